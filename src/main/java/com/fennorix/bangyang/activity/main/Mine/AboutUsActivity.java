/*
 * Shows an about screen: initViews sets the layout, and loadData, which looks up views that exist
 * only once that layout is set, loads a bundled HTML page from the app assets into a
 * JavaScript-enabled WebView and starts rotation animations on two circle images. Clicks are not
 * handled.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;

public class AboutUsActivity extends EduActivity{

    private WebView webIntro;
    private ImageView bigCircle,smallCircle;

    /**
     * Flag "0" turns the image 90 degrees clockwise and any other value 90 degrees anticlockwise,
     * both about the view's own centre. REVERSE mode swings it back on every other repeat, so each
     * swing lasts 3000 ms, and the very large repeat count keeps it going for as long as the
     * screen is in practical use.
     */
    public void startRotation(ImageView imageView,String flag) {
        RotateAnimation rotateAnimation = null;
        if (flag.equals("0")) {
            rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(1000000);
        rotateAnimation.setDuration(3000);
        imageView.setAnimation(rotateAnimation);
    }

    @Override
    public void loadData() {
        webIntro = (WebView) findViewById(R.id.web_intro);
        webIntro.getSettings().setJavaScriptEnabled(true);
        String str = "file:///android_asset/intro.html";
        webIntro.loadUrl(str);

        smallCircle = (ImageView) findViewById(R.id.iv_small_circle);
        bigCircle = (ImageView) findViewById(R.id.iv_big_circle);
        // Opposite flags make the two circles swing in opposite directions at the same time.
        startRotation(bigCircle, "0");
        startRotation(smallCircle, "1");
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_about_us);
    }
}
