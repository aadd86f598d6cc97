/*
 * Exercises the bitmap helpers on real pixel data under Robolectric's native graphics mode. It
 * covers scaling and resizing, rendering a drawable, saving to a file, size-capped JPEG
 * compression and icon down-sampling. Two private helpers feed the tests. noise builds a
 * reproducible opaque random image, and distance measures how far two images' pixels differ, so
 * compression loss can be compared without relying on exact byte counts.
 */
package com.google.uid.shared.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wallpaper and shortcut-icon bitmap steps, on real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /**
     * The fixed seed 7 makes every call yield the same pixels, so compressed sizes stay stable
     * from run to run. Random colors also compress poorly, which the compressToLimit test needs in
     * order to exceed 50 KB at quality 50.
     */
    private static Bitmap noise(int width, int height) {
        Random random = new Random(7);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xff000000 sets full alpha, and nextInt(0x1000000) fills the 24 color
            // bits, so every pixel is opaque with a random RGB value.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Sums the absolute green-channel difference over every third pixel in both directions. That
     * sample is enough to rank two lossy copies by error. b must be at least as large as a, or
     * getPixel goes out of bounds.
     */
    private static long distance(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y += 3) {
            for (int x = 0; x < a.getWidth(); x += 3) {
                sum += Math.abs(Color.green(a.getPixel(x, y)) - Color.green(b.getPixel(x, y)));
            }
        }
        return sum;
    }

    @Test
    public void scaleAndResizeGiveTheAskedSizeAndRecycleTheSource() {
        Bitmap src = noise(200, 100);
        // A factor of 0.5 turns 200x100 into 100x50. The asserts also check that each helper
        // recycles its input, so src and scaled must not be used after the calls.
        Bitmap scaled = BitmapUtils.scaleBitmap(src, 0.5f);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
        assertTrue(src.isRecycled());

        // resizeBitmap takes the target width and height directly, so a 100x50 source becomes
        // 30x60 with no regard for aspect ratio.
        Bitmap resized = BitmapUtils.resizeBitmap(scaled, 30, 60);
        assertEquals(30, resized.getWidth());
        assertEquals(60, resized.getHeight());
        assertTrue(scaled.isRecycled());
    }

    @Test
    public void drawableRendersAtOnePixelWithoutIntrinsicSize() {
        // A ColorDrawable has no intrinsic size, so the helper falls back to a 1x1 bitmap, and
        // that single pixel must carry the drawable's color.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(new ColorDrawable(Color.RED));
        assertEquals(1, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    @Test
    public void saveWritesADecodableFile() throws Exception {
        File dir = Files.createTempDirectory("wallpaper").toFile();
        assertTrue(BitmapUtils.saveBitmap(noise(40, 30), dir.getAbsolutePath(), "wp.png", Bitmap.CompressFormat.PNG));
        Bitmap read = BitmapFactory.decodeFile(new File(dir, "wp.png").getAbsolutePath());
        assertEquals(40, read.getWidth());
        // The target directory was never created, so saveBitmap must report false instead of
        // throwing.
        assertFalse(BitmapUtils.saveBitmap(noise(4, 4), new File(dir, "missing").getAbsolutePath(), "wp.png", Bitmap.CompressFormat.PNG));
    }

    @Test
    public void compressToLimitGoesBelowQualityFiftyWhenThatIsTooBig() {
        Bitmap src = noise(500, 500);
        ByteArrayOutputStream q50 = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 50, q50);
        // This is the test's precondition: quality 50 must already exceed 50 KB, which forces
        // compressToLimit to go lower.
        assertTrue(q50.size() > 50 * 1024);
        Bitmap atQ50 = BitmapFactory.decodeByteArray(q50.toByteArray(), 0, q50.size());

        Bitmap limited = BitmapUtils.compressToLimit(src);
        assertEquals(500, limited.getWidth());
        // A larger error than the quality-50 decode shows that the helper compressed harder than
        // quality 50, while the width stayed 500.
        assertTrue(distance(src, limited) > distance(src, atQ50));
    }

    @Test
    public void compressAndDecodeSamplesIconsDown() {
        Bitmap icon = BitmapUtils.compressAndDecode(noise(512, 512));
        // A 512x512 source must come back no taller than 128 px.
        assertTrue(icon.getHeight() <= 128);
    }
}
