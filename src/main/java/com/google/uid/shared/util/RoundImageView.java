/*
 * Image view that clips its drawing to a path with curved top corners, using the size stored in
 * onLayout. onDraw reads viewWidth and viewHeight, which are zero until the first layout pass, so
 * the image draws unclipped before then.
 */
package com.google.uid.shared.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    float viewWidth;
    float viewHeight;


    public RoundImageView(Context context) {
        this(context, null);
        setSoftwareLayerIfNeeded(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setSoftwareLayerIfNeeded(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSoftwareLayerIfNeeded(context, attrs);
    }

    private void setSoftwareLayerIfNeeded(Context context, AttributeSet attrs) {

        // clipPath is not hardware accelerated before API 18
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each top corner is a quadratic curve 15 px deep with the corner point as control; the
        // bottom corners use 0 offsets and stay square. For a 100x60 view the path runs from
        // (15,0) to (85,0), curves to (100,15), goes down to (100,60), across to (0,60), up to
        // (0,15), and curves back to (15,0).
        if (viewWidth >= 12 && viewHeight > 12) {
            Path path = new Path();
            path.moveTo(15, 0);
            path.lineTo(viewWidth - 15, 0);
            path.quadTo(viewWidth , 0, viewWidth, 15);
            path.lineTo(viewWidth , viewHeight - 0);
            path.quadTo(viewWidth, viewHeight, viewWidth - 0, viewHeight);
            path.lineTo(0, viewHeight);
            path.quadTo(0, viewHeight, 0.0f, viewHeight - 0);
            path.lineTo(0, 15);
            path.quadTo(0, 0, 15, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
