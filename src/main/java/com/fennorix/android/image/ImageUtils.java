/*
 * Decodes an image file at reduced resolution, turns it upright from its EXIF orientation tag, and
 * rewrites it as a JPEG under a size budget. saveScaledBitmap drives the whole path. A bounds-only
 * decode picks a sample size, and a second decode loads the pixels. fixOrientation then applies
 * readRotation and rotateBitmap, and compressToSize lowers the JPEG quality until the bytes fit
 * before they are written to the output file. rotateBitmap passes its input bitmap to
 * IoUtils.recycle and returns a new one in its place.
 */
package com.fennorix.android.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.fennorix.android.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    public static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Any other tag value, a missing
     * tag, or an IOException while reading the file yields 0.
     */
    @TargetApi(5)
    public static int readRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return degree;
    }

    /**
     * Builds a rotated, filtered copy through a Matrix. For 90 or 270 degrees the sides swap, so
     * 4000x3000 becomes 3000x4000. The input goes to IoUtils.recycle after the copy is made, so
     * the returned bitmap replaces it.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        final Bitmap swapped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        IoUtils.recycle(bitmap);
        return swapped;
    }

    /**
     * Returns the same bitmap when readRotation gives 0, and otherwise the rotated copy from
     * rotateBitmap.
     */
    public static Bitmap fixOrientation(String path, Bitmap bitmap) {
        int rotation = readRotation(path);
        if (rotation != 0) {
            Bitmap rotated = rotateBitmap(rotation, bitmap);
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * Any Throwable, including OutOfMemoryError, is logged and becomes null. With
     * inJustDecodeBounds set, null is the normal result and only the options' out fields are
     * filled.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * The first encode is at quality 100, and each retry drops by 10, so at most eleven encodes
     * run, from 100 down to 0. The size check uses whole KB from integer division, so 2047 bytes
     * still passes a 1 KB limit. If quality reaches 0, the loop stops even when the data is still
     * too large.
     */
    public static ByteArrayInputStream compressToSize(Bitmap bitmap, int sizeInKB) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Lower the JPEG quality step by step until the data fits, never going below 0
        while (outputStream.toByteArray().length / 1024 > sizeInKB && quality > 0) {
            // Clears the previous attempt so the next check measures only the new encoding.
            outputStream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        return new ByteArrayInputStream(outputStream.toByteArray());
    }

    /**
     * Nothing is written when the file cannot be decoded, and write errors are logged rather than
     * thrown.
     */
    public static void saveScaledBitmap(File output, String path, float maxWidth, float maxHeight, int kbSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        int inSampleSize = 1;
        // Only the longer side is checked, and square images are checked by height. For example,
        // 4000x3000 with maxWidth 1280 gives 4000/1280 = 3.125, so 3.
        if (actualWidth > actualHeight) {
            if (actualWidth > maxWidth) {
                inSampleSize = (int) (options.outWidth / maxWidth);
            }
        } else {
            if (actualHeight > maxHeight) {
                inSampleSize = (int) (options.outHeight / maxHeight);
            }
        }
        // Keeps the sample size at least 1 for any division that comes out at 0 or below.
        options.inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels using the chosen sample size.
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap != null) {
            Bitmap img = fixOrientation(path, bitmap);
            ByteArrayInputStream imageDataStream = compressToSize(img, kbSize);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(output);
                // available() on a ByteArrayInputStream is the full remaining count, so one read
                // copies every byte.
                byte[] buffer = new byte[imageDataStream.available()];
                imageDataStream.read(buffer);
                outputStream.write(buffer, 0, buffer.length);
                outputStream.flush();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            } finally {
                // Runs on success and on failure, closing both streams and recycling whichever
                // bitmap fixOrientation returned.
                IoUtils.closeQuietly(imageDataStream, outputStream);
                IoUtils.recycle(img);
            }
        }
    }

}
