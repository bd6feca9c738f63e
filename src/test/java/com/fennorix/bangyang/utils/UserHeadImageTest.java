/*
 * Lays a UserHeadImage out at 100 by 100 pixels, draws it into a bitmap and reads single pixels,
 * first with only a name set and then with a picture set.
 */
package com.fennorix.bangyang.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserHeadImageTest {

    /**
     * EXACTLY specs make the view fill the whole 100 by 100 bitmap whatever its content; it is
     * then laid out at the origin and drawn.
     */
    private static Bitmap draw(UserHeadImage head) {
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        head.measure(exactly, exactly);
        head.layout(0, 0, 100, 100);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(screen));
        return screen;
    }

    @Test
    public void drawsTheNameOnItsBackgroundOrTheGivenPicture() {
        UserHeadImage head = new UserHeadImage(RuntimeEnvironment.getApplication());
        head.setUserHeadText("张三");
        head.refresh();
        // (5, 50) is at the left edge, mid height, where the background rather than the name's
        // text should show.
        assertEquals(Color.GRAY, draw(head).getPixel(5, 50));

        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        head.setImageBitmap(picture);
        assertEquals(Color.RED, draw(head).getPixel(50, 50));
    }
}
