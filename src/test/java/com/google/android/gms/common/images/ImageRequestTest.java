/*
 * Tests the image request classes of this package under Robolectric, using a 4x4 bitmap and a
 * fixed URI. A listener request is driven with three different inputs, and its callback arguments
 * are kept in one flat list, three entries per call. An ImageView request is checked for the
 * drawable it leaves in the view, and WebImage is checked through a parcel round trip.
 */
package com.google.android.gms.common.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.internal.SafeParcelRoundTripTest;
import com.google.android.gms.internal.base.CrossFadingDrawable;
import com.google.android.gms.internal.base.zak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri uri = Uri.parse("https://example.com/a.png");
    private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    @Test
    public void listenerGetsPlaceholderAndBitmapButNotCachedResults() {
        final List<Object> calls = new ArrayList<>();
        ImageManager.OnImageLoadedListener listener = new ImageManager.OnImageLoadedListener() {
            @Override
            public void onImageLoaded(Uri loaded, Drawable drawable, boolean isRequestedDrawable) {
                calls.add(loaded);
                calls.add(drawable);
                calls.add(isRequestedDrawable);
            }
        };
        ListenerImageRequest request = new ListenerImageRequest(listener, uri);
        request.a(context, (zak) null, false);
        request.a(context, null);
        request.a(context, bitmap, true);
        // Six entries are two callbacks of three values each, so one of the three calls above
        // produced no callback.
        assertEquals(6, calls.size());
        assertEquals(uri, calls.get(0));
        // The first callback carries the URI, a null drawable and false for isRequestedDrawable.
        assertNull(calls.get(1));
        assertEquals(false, calls.get(2));
        // The second callback wraps the same bitmap in a BitmapDrawable and passes true.
        assertSame(bitmap, ((BitmapDrawable) calls.get(4)).getBitmap());
        assertEquals(true, calls.get(5));
    }

    @Test
    public void imageViewCrossFadesToTheBitmap() {
        ImageView view = new ImageView(context);
        new ImageViewImageRequest(view, uri).a(context, bitmap, false);
        // With false, the view is left with a CrossFadingDrawable around the bitmap; the call with
        // true below leaves a plain BitmapDrawable.
        CrossFadingDrawable fade = (CrossFadingDrawable) view.getDrawable();
        assertSame(bitmap, ((BitmapDrawable) fade.a()).getBitmap());
        new ImageViewImageRequest(view, uri).a(context, bitmap, true);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // Requests for the same URI on two different views are not equal, so equality takes the
        // target view into account.
        assertFalse(new ImageViewImageRequest(view, uri).equals(new ImageViewImageRequest(new ImageView(context), uri)));
    }

    @Test
    public void webImageComesBackAsWritten() {
        SafeParcelRoundTripTest.roundTrip(new WebImage(1, uri, 640, 480), WebImage.CREATOR);
    }
}
