/*
 * Base dialog that sets its window width to a fraction of the display width each time it is shown;
 * subclasses get this through show.
 */
package com.google.uid.shared.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.uid.shared.R;

/**
 *
 * Information: Dialog(宽度占据80%)
 */

public class ScreenWidthDialog extends Dialog {
    public static final float WIDTH_RATIO = 0.8F;

    public ScreenWidthDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    /**
     * The FloatRange bounds are only an annotation hint, and the value is not checked here.
     * Example: a ratio of 0.8 on a 1080-pixel display gives a width of 864.
     */
    protected void applyWidthRatio(@FloatRange(from = 0.5, to = 0.9f) float ratio) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (display.getWidth() * ratio);
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void show() {
        // The width is set again on every show, after the base show has run.
        super.show();
        applyWidthRatio(WIDTH_RATIO);
    }
}
