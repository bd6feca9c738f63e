/*
 * Tests PicScanActivity, the picture pager, against the server. Pictures are first uploaded with
 * QuesFileUploadClient to get server paths, and the screen is opened on those paths. The test
 * waits until both pages have drawables, then rotates one picture, saves another and closes the
 * screen. A saved file is found by comparing its bytes with the uploaded PNG among the files in
 * the external kh folder. The second test saves a path the server does not have and expects the
 * failure toast.
 */
package com.fennorix.bangyang.activity.main.PicScan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.service.QuesFileUploadClient;
import com.fennorix.bangyang.view.ZoomImageView;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicScanActivityTest {

    /** A picture of the given size and colour sent as an answer's picture is, giving its path. */
    private static String upload(String name, int width, int height, int color) throws Exception {
        // The PNG is written to the app cache, so its bytes can be read again later and compared
        // with the saved copy.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the anonymous handler store the reply, because a captured local
        // variable cannot be reassigned.
        final Response[] reply = {null};
        QuesFileUploadClient.uploadQuestionFiles(RuntimeEnvironment.getApplication(), new ResponseHandler() {
            @Override
            public void onResponse(Response response) {
                reply[0] = response;
            }
        }, file.getPath());
        Network.await(() -> reply[0] != null);
        // The server's path for the file becomes one of the img_urls entries.
        return reply[0].getString("path");
    }

    private static PicScanActivity open(String... paths) {
        // position is the last index, so with two paths the pager opens on page 1.
        Intent intent = new Intent().putStringArrayListExtra("img_urls", new ArrayList<String>(Arrays.asList(paths)))
                .putExtra("position", paths.length - 1);
        return Robolectric.buildActivity(PicScanActivity.class, intent).setup().get();
    }

    /** The page showing the blue picture (the upload is stored as a JPEG, so near blue). */
    private static Bitmap shownBlue(PicScanActivity scan) {
        // Looks through every child the pager holds rather than a fixed index. The test accepts a
        // centre pixel with blue above 200 and red below 60, which allows for compression error
        // but rules out the red square.
        ViewPager pager = (ViewPager) scan.findViewById(R.id.vp_scan);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Bitmap bitmap = ((BitmapDrawable) ((ZoomImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            if (Color.blue(pixel) > 200 && Color.red(pixel) < 60) {
                return bitmap;
            }
        }
        throw new AssertionError("no page shows that picture");
    }

    private static File[] saved() {
        // listFiles returns null when the folder does not exist yet, and this is treated as no
        // files, so the count before the first save is 0.
        File[] files = new File(StorageUtils2.getExternalDir(), "kh").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void picturesPageRotateSaveAndClose() throws Exception {
        StubSession.sync();
        String square = upload("square.png", 30, 30, Color.RED);
        String wide = upload("wide.png", 40, 20, Color.BLUE);
        PicScanActivity scan = open(square, wide);
        ViewPager pager = (ViewPager) scan.findViewById(R.id.vp_scan);
        // loading false and both drawables set means both pages have loaded; the progress bar is
        // then expected to be gone.
        Network.await(() -> !scan.loading && pager.getChildCount() == 2
                && ((ZoomImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ZoomImageView) pager.getChildAt(1)).getDrawable() != null);
        assertEquals(View.GONE, scan.findViewById(R.id.roundProgressBar).getVisibility());
        assertEquals(1, pager.getCurrentItem());

        // Turning the 40x20 picture right makes it 20 wide, and turning it left again gives back
        // 40.
        scan.findViewById(R.id.lay_rotate_right).performClick();
        assertEquals(20, shownBlue(scan).getWidth());
        scan.findViewById(R.id.lay_rotate_left).performClick();
        assertEquals(40, shownBlue(scan).getWidth());

        // Page 0 shows the red square, so download saves that picture.
        pager.setCurrentItem(0);
        int before = saved().length;
        scan.findViewById(R.id.lay_download).performClick();
        Network.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已成功保存到本地文件", ShadowToast.getTextOfLatestToast());
        // Exactly one new file is expected, and one of the saved files must hold the same bytes as
        // the PNG that was uploaded.
        assertEquals(before + 1, saved().length);
        byte[] sent = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png").toPath());
        boolean found = false;
        for (File file : saved()) {
            found |= Arrays.equals(sent, Files.readAllBytes(file.toPath()));
        }
        assertTrue(found);

        scan.findViewById(R.id.lay_return_pic_scan).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPictureTheServerHasNotIsNotSaved() {
        StubSession.sync();
        // The server has nothing at this path, so the save fails and shows the failure toast.
        PicScanActivity scan = open("upload/none");
        scan.findViewById(R.id.lay_download).performClick();
        Network.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存本地失敗", ShadowToast.getTextOfLatestToast());
    }
}
