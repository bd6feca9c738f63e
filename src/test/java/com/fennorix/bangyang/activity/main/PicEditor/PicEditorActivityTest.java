/*
 * Checks PicEditorActivity's buttons with Robolectric's native graphics, so bitmap pixels can be
 * written and read. The test swaps in a two-colour picture through reflection and turns it left
 * and right. After each turn it reads the shown bitmap's top-middle pixel to tell which half is on
 * top. It then taps delete and return.
 */
package com.fennorix.bangyang.activity.main.PicEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.bangyang.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicEditorActivityTest {

    /** The colour at the top middle of the picture shown. */
    private static int top(PicEditorActivity editor) {
        // Expects the shown drawable to be a BitmapDrawable; the cast fails otherwise.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_show)).getDrawable()).getBitmap();
        // Samples row 1 of the middle column. Example: the 40x20 picture has red at x<20 and blue
        // at x≥20; turned left, it becomes 20x40 with the blue half on top.
        return shown.getPixel(shown.getWidth() / 2, 1);
    }

    @Test
    public void turnsLeftAndRightDeletesAndReturns() throws Exception {
        PicEditorActivity editor = Robolectric.buildActivity(PicEditorActivity.class).setup().get();
        assertEquals("编辑图片", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        // The editor's picture (its art is one plain colour) as one with a red left and a blue right half.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Fills the whole picture red first; the loop then paints columns 20 to 39 blue.
        picture.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        // originalBitmap is private, so reflection replaces it, and the turns then act on this
        // picture.
        Field original = PicEditorActivity.class.getDeclaredField("originalBitmap");
        original.setAccessible(true);
        original.set(editor, picture);

        editor.findViewById(R.id.lay_turn_left).performClick();
        assertEquals(Color.BLUE, top(editor));
        editor.findViewById(R.id.lay_turn_right).performClick();
        editor.findViewById(R.id.lay_turn_right).performClick();
        // One left turn followed by two right turns is a net single right turn, which brings the
        // red left half to the top.
        assertEquals(Color.RED, top(editor));

        editor.findViewById(R.id.lay_delete).performClick();
        // After delete, the picture view has a background set.
        assertNotNull(editor.findViewById(R.id.iv_show).getBackground());

        editor.findViewById(R.id.lay_return).performClick();
        assertTrue(editor.isFinishing());
    }
}
