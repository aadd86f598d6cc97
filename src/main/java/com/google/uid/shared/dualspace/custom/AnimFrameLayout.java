/*
 * Turns a tap outside the second child into a dismiss callback. On ACTION_DOWN the child's hit
 * rectangle is captured, and if the touch lies outside it the gesture is claimed. On ACTION_UP or
 * ACTION_CANCEL the listener is called only when that gesture also ends outside the same
 * rectangle. Touches that start inside the child go to the normal FrameLayout handling.
 */
package com.google.uid.shared.dualspace.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class AnimFrameLayout extends FrameLayout {
    private DismissListener dismissListener;
    private Rect hitRect;
    private View targetView;
    /**
     * Set on ACTION_DOWN and read on the matching up or cancel, which ties the two ends of one
     * gesture together.
     */
    private boolean touchedOutside;

    public AnimFrameLayout(Context context) {
        super(context);
        initHitRect();
    }

    public AnimFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHitRect();
    }

    public AnimFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initHitRect();
    }

    private void initHitRect() {
        this.hitRect = new Rect();
    }

    private boolean isInsideHitRect(int x, int y) {
        return this.hitRect.contains(x, y);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch that starts and ends outside the second child requests a dismiss
        switch (motionEvent.getAction()) {
            // getChildAt returns null when there are fewer than two children, so this layout
            // needs at least two.
            case MotionEvent.ACTION_DOWN:
                this.touchedOutside = false;
                this.targetView = getChildAt(1);
                // getHitRect gives the child's bounds in this layout's coordinates, the same space
                // as getX and getY here, so the two can be compared directly.
                this.targetView.getHitRect(this.hitRect);
                if (!isInsideHitRect((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    this.touchedOutside = true;
                    // Returning true claims the gesture, so the up or cancel for it is delivered
                    // here.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.touchedOutside) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // Example: a child at (0,100)-(400,300), down at (200,50) and up at (200,60)
                    // are both outside, so onDismiss runs if a listener is set. An up at (200,150)
                    // ends inside, so nothing is called, but the event is still consumed.
                    if (!(isInsideHitRect(x, y) || this.dismissListener == null)) {
                        this.dismissListener.onDismiss();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

}
