/*
 * Helpers that scale, resize, render, save and recompress Bitmaps. compressAndDecode chains them:
 * it JPEG-encodes the source, decodes it back subsampled by height, then passes the result to
 * compressToLimit, which lowers JPEG quality until the bytes fit about 50 KB. scaleBitmap and
 * resizeBitmap recycle their input when a new bitmap is produced, so callers must not use the
 * source afterwards.
 */
package com.google.uid.shared.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {


    /*
    * 把Bitmap压缩的50kb以内方法
    */
    public static Bitmap compressToLimit(Bitmap src) {
        // Output of the quality-50 pass that is already under the limit is decoded unchanged.
        // Otherwise the loop tries qualities 40, 30, 20 and 10, then stops. The last attempt is
        // decoded even if it is still over the limit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        int quality = 40;

        while ((baos.toByteArray().length / 1024) > 50) {
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;

            if (quality < 10) {
                break;
            }
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        if (src == null) {
            return null;
        }
        final int width = src.getWidth();
        final int height = src.getHeight();
        Matrix matrixOrigin = new Matrix();
        matrixOrigin.preScale(scale, scale);
        // The full source rectangle is used, so a scale of 0.5 on a 400x300 bitmap yields 200x150.
        Bitmap newBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrixOrigin, false);
        // createBitmap can return the source itself when the transform changes nothing, so the
        // source is recycled only when a distinct bitmap was made.
        if (!newBitmap.equals(src)) {
            src.recycle();
        }
        return newBitmap;
    }

    public static Bitmap resizeBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        Bitmap bitmap;

        int srcHeight = src.getHeight();
        int srcWidth = src.getWidth();

        Matrix matrix = new Matrix();

        // Separate factors stretch the image to exactly the requested size without keeping the
        // aspect ratio: a 400x200 source asked for 100x100 scales by 0.25 and 0.5.
        float scaleWidth = ((float) width) / srcWidth;
        float scaleHeight = ((float) height) / srcHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        bitmap = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, false);
        if (bitmap != src && !src.isRecycled()) {
            src.recycle();
        }
        return bitmap;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned rather than a copy, so recycling the result
        // also affects the drawable.
        if (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
        } else {
            // Drawables without an intrinsic size, such as plain colours, are rendered into a 1x1
            // bitmap.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, String fileDir, String fileName, Bitmap.CompressFormat format) {
        File file = new File(fileDir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 50 applies to JPEG and WEBP; PNG is lossless and ignores it.
            bitmap.compress(format, 50, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static Bitmap compressAndDecode(Bitmap src) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // Above 1024 KB at quality 50, one retry at quality 40 is made, with no further passes
        // here.
        if ((baos.toByteArray().length / 1024) > 1024) {
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only reads the dimensions, so no pixel memory is allocated; it consumes the
        // stream, which is why a new stream is created below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais, null, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 126f;
        //缩放比。
        int be = (int) (options.outHeight / hh);
        if (be <= 0) be = 1;//be=1表示不缩放
        options.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意该次已把options.inJustDecodeBounds 设置为 false
        bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);

        bitmap = compressToLimit(bitmap);

        return bitmap;
    }
}
