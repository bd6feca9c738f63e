/*
 * Shows a fixed default picture that the user can turn left or right in 90-degree steps. A back
 * button closes the screen, and a delete button sets the default picture as the view background.
 * Each turn rotates the decoded original by the running total angle rather than rotating the last
 * result, so earlier turns never compound. initViews sets the layout and must run before loadData,
 * because every findViewById there depends on it.
 */
package com.fennorix.bangyang.activity.main.PicEditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;

/**
 * 图片编辑器界面
 */
public class PicEditorActivity extends EduActivity {

    //头部
    private TextView titleText;
    private TextView saveText;
    private LinearLayout returnLayout;

    //正文
    private LinearLayout turnLeftLayout;
    private LinearLayout turnRightLayout;
    private LinearLayout deleteLayout;
    private ImageView showImage;

    //底部
    private ImageView returnImage;
    private ImageView turnLeftImage;
    private ImageView turnRightImage;
    private ImageView deleteImage;

    private TextView returnText;
    private TextView turnLeftText;
    private TextView turnRightText;
    private TextView deleteText;


    //保存左旋 右旋 撤销/返回 图标的数组
    private int[] normalIcons = {R.drawable.btn_return_normal, R.drawable.btn_turn_left_normal
            , R.drawable.btn_trun_right_normal, R.drawable.btn_delete_normal};
    private int[] pressedIcons = {R.drawable.btn_return_press, R.drawable.btn_trun_left_press
            , R.drawable.btn_trun_right_press, R.drawable.btn_delete_press};

    private TextView[] turnTexts;
    private ImageView[] turnImages;

    /**
     * Decoded once in loadData and never replaced, so it is the source for every rotation.
     */
    private Bitmap originalBitmap;
    /**
     * Cumulative angle in degrees, not wrapped: five right turns give 450, which draws the same as
     * 90.
     */
    private int rotation = 0;

    /**
     * 旋转方法
     */
    private void rotateBitmap(int rotation , Bitmap bitmap){
        // Builds a new rotated bitmap from the given source on each call and swaps it into the
        // view as a drawable.
        Matrix matrix = new Matrix();
        // A scale of 1 leaves the size unchanged, so only the rotation affects the result.
        matrix.postScale(1f,1f);
        matrix.postRotate(rotation, 50, 100);
        Bitmap originalBitmap = bitmap;
        // createBitmap sizes the result to the rotated bounds: a 200x100 source turned by 90 or
        // -90 comes out 100x200, while 180 keeps it 200x100.
        Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        BitmapDrawable drawable = new BitmapDrawable(rotatedBitmap);
        // Lets the view resize to the new aspect ratio after a quarter turn.
        showImage.setAdjustViewBounds(true);
        showImage.setImageDrawable(drawable);
    }

    @Override
    public void loadData() {
        //初始化顶部
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("编辑图片");
        saveText = (TextView) findViewById(R.id.tv_title_right);
        saveText.setText("保存");
        saveText.setOnClickListener(this);

        returnLayout = (LinearLayout) findViewById(R.id.lay_return);
        returnLayout.setOnClickListener(this);
        turnLeftLayout = (LinearLayout) findViewById(R.id.lay_turn_left);
        turnLeftLayout.setOnClickListener(this);
        turnRightLayout = (LinearLayout) findViewById(R.id.lay_turn_right);
        turnRightLayout.setOnClickListener(this);
        deleteLayout = (LinearLayout) findViewById(R.id.lay_delete);
        deleteLayout.setOnClickListener(this);

        showImage = (ImageView) findViewById(R.id.iv_show);
        originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_default);
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        showImage.setImageBitmap(originalBitmap);

        returnImage = (ImageView) findViewById(R.id.iv_return);
        turnLeftImage = (ImageView) findViewById(R.id.iv_turn_left);
        turnRightImage = (ImageView) findViewById(R.id.iv_turn_right);
        deleteImage = (ImageView) findViewById(R.id.iv_delete);

        returnText = (TextView) findViewById(R.id.tv_return);
        turnLeftText = (TextView) findViewById(R.id.tv_turn_left);
        turnRightText = (TextView) findViewById(R.id.tv_turn_right);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        turnImages = new ImageView[]{turnLeftImage, turnRightImage};
        turnTexts = new TextView[]{turnLeftText, turnRightText};
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pic_editor);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lay_return:
                finish();
                break;
            case R.id.lay_turn_left:
                // Left turns make the angle negative: two left turns give -180, and a right turn
                // after that gives -90, which draws the same as 270.
                rotation -= 90;
                rotateBitmap(rotation, originalBitmap);
                break;
            case R.id.lay_turn_right:
                rotation += 90;
                rotateBitmap(rotation, originalBitmap);
                break;
            case R.id.lay_delete:
                // Changes only the background; the picture set with setImageDrawable stays drawn
                // on top of it.
                showImage.setBackgroundResource(R.drawable.pic_default);
                break;
        }
    }
}
