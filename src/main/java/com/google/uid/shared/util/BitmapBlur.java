/*
 * Blurs a bitmap with the RenderScript intrinsic blur and returns a new bitmap of the same size
 * and config. It returns null below API 17 or when any step throws. The intrinsic reads from an
 * input allocation and writes into an output allocation backed by a fresh bitmap. That result is
 * copied back before all RenderScript objects are destroyed.
 */
package com.google.uid.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.boost.Logger;

public class BitmapBlur {
    /**
     * With the factor 1, a 200x100 input stays 200x100, so the blur runs at full resolution.
     */
    private static final float BLUR_SCALE = 1.f;




    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius) {
        Bitmap bm = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return bm;
        }
        try {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * BLUR_SCALE), Math.round(bitmap.getHeight() * BLUR_SCALE), false);
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, output);
            // The platform accepts radii above 0 up to 25; any other value throws into the catch
            // and the method returns null.
            theIntrinsic.setRadius(blurRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(output);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();
            bm = output;
        } catch (Throwable e) {
            Logger.warn(e);
        }


        return bm;
    }
}
