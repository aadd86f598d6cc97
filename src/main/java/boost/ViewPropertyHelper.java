/*
 * Static pass-throughs that each set one animation property directly on a View, with no animation
 * in between.
 */
package boost;

import android.view.View;

/**
 * Sets the view's own animation properties.
 */
public class ViewPropertyHelper {
    /**
     * Alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    /**
     * A scale of 1 is natural size, so 0.5 shows the view at half width.
     */
    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    /**
     * Rotation is in degrees around the view's pivot.
     */
    public static void setRotation(View view, float value) {
        view.setRotation(value);
    }

    public static void setRotationX(View view, float value) {
        view.setRotationX(value);
    }

    public static void setRotationY(View view, float value) {
        view.setRotationY(value);
    }
}
