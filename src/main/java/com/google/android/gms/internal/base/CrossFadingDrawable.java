/*
 * Draws a start drawable and, once a transition is armed, fades an end drawable in over it,
 * optionally fading the start drawable out at the same time. Arming sets the state to 1; the next
 * draw records the clock and moves to state 2, and each later draw computes the end alpha from
 * elapsed time and calls invalidateSelf until time is up. Both children share this drawable's
 * bounds, color filter and callbacks. Their changing configurations feed a shared constant state,
 * which is exposed only when both children have one.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class CrossFadingDrawable extends Drawable implements Drawable.Callback
{
    // Animation state: 0 idle, 1 about to start, 2 running.
    private int a;
    // Start time of the running transition.
    private long b;
    // Whether the start drawable fades out while the end drawable fades in.
    private boolean h;
    /**
     * Cached answer of b(): whether both children have constant state.
     */
    private boolean n;
    // Alpha range covered by the transition.
    private int d;

    // Transition duration in milliseconds.
    private int f;
    /**
     * Start drawable, shown before the transition and, with cross-fading, faded out during it.
     */
    private Drawable k;
    /**
     * End drawable, returned by a().
     */
    private Drawable l;

    /**
     * Opacity cached by getOpacity, valid once o is set.
     */
    private int p;
    /**
     * Offset added to the transition alpha; a() resets it to 0.
     */
    private int c;
    /**
     * Set after the first successful mutate, so the children are mutated only once.
     */
    private boolean i;
    /**
     * Holds the configuration masks handed out through getConstantState.
     */
    private CrossFadingDrawableState j;
    private boolean o;
    /**
     * Set once n has been computed.
     */
    private boolean m;
    // Full alpha of this drawable.
    private int e;
    // Current alpha of the end drawable.
    private int g_2;

    /**
     * Both children get this drawable as their callback, so their invalidations and schedules are
     * forwarded up.
     */
    public CrossFadingDrawable(Drawable startDrawable, Drawable endDrawable)
    {
        this(null);

        // Null children are replaced by the shared empty drawable.
        if (startDrawable == null)
        {
            startDrawable = EmptyDrawable.a;
        }

        this.k = startDrawable;
        startDrawable.setCallback(this);
        // Each child's configuration mask accumulates in the state's b field, which
        // getChangingConfigurations ORs in.
        this.j.b |= startDrawable.getChangingConfigurations();

        if (endDrawable == null)
        {
            endDrawable = EmptyDrawable.a;
        }

        this.l = endDrawable;
        endDrawable.setCallback(this);
        this.j.b |= endDrawable.getChangingConfigurations();
    }

    /**
     * Starts idle with full alpha 255, the end drawable hidden and cross-fading on.
     */
    CrossFadingDrawable(CrossFadingDrawableState state)
    {
        this.a = 0;
        this.e = 255;
        this.g_2 = 0;
        this.h = true;
        this.j = new CrossFadingDrawableState(state);
    }

    /**
     * Checks the children on the first call only and returns the cached result afterwards.
     */
    private final boolean b()
    {
        if (!this.m)
        {
            this.n = this.k.getConstantState() != null && this.l.getConstantState() != null;
            this.m = true;
        }

        return this.n;
    }

    public final Drawable a()
    {
        return this.l;
    }

    /**
     * Arms a fresh 250 ms transition covering the full current alpha, with the end drawable
     * starting at 0; invalidateSelf requests the draw that starts the clock.
     */
    public final void a(int duration)
    {
        this.c = 0;
        this.d = this.e;
        this.g_2 = 0;
        this.f = 250;
        this.a = 1;
        invalidateSelf();
    }

    /**
     * Example with d 255, c 0 and f 250: 125 ms after the start, normalized is 0.5 and the end
     * alpha is 127; from 250 ms on it stays at 255 and the state returns to 0. In state 0, or in
     * state 2 with a negative start time, done stays true and no new frame is requested.
     */
    @Override
    public final void draw(Canvas canvas)
    {
        boolean done = true;

        switch (this.a)
        {
            case 1:
                this.b = SystemClock.uptimeMillis();
                this.a = 2;
                done = false;
                break;

            case 2:
                if (this.b >= 0L)
                {
                    float normalized = (float)(SystemClock.uptimeMillis() - this.b) / this.f;
                    done = normalized >= 1.0F;
                    if (done)
                    {
                        this.a = 0;
                    }

                    // This might be > 1, so we need to clamp it to 1.
                    this.g_2 = (int)(Math.min(normalized, 1.0F) * this.d + this.c);
                }
        }

        int alpha = this.g_2;
        boolean crossFade = this.h;
        Drawable startDrawable = this.k;
        Drawable endDrawable = this.l;
        if (done)
        {
            // Once finished, the start drawable shows only when not cross-fading or when the end
            // drawable never appeared.
            if (!crossFade || alpha == 0)
            {
                startDrawable.draw(canvas);
            }

            // The end drawable is drawn only after its alpha has reached full alpha.
            if (alpha == this.e)
            {
                endDrawable.setAlpha(this.e);
                endDrawable.draw(canvas);
            }
        }
        else
        {
            // The start alpha drops to the complement of the end alpha and is restored after
            // drawing, so the child keeps full alpha outside this call.
            if (crossFade)
            {
                startDrawable.setAlpha(this.e - alpha);
            }

            startDrawable.draw(canvas);
            if (crossFade)
            {
                startDrawable.setAlpha(this.e);
            }

            if (alpha > 0)
            {
                endDrawable.setAlpha(alpha);
                endDrawable.draw(canvas);
                endDrawable.setAlpha(this.e);
            }

            // Requests another frame so the animation keeps advancing.
            invalidateSelf();
        }
    }

    /**
     * Combines the base mask, the stored mask and the children's accumulated mask.
     */
    @Override
    public final int getChangingConfigurations()
    {
        return super.getChangingConfigurations() | this.j.a | this.j.b;
    }

    @Override
    public final Drawable.ConstantState getConstantState()
    {
        if (b())
        {
            // Stores the combined mask in the state before handing it out.
            this.j.a = getChangingConfigurations();
            return this.j;
        }
        else
        {
            return null;
        }
    }

    @Override
    public final int getIntrinsicHeight()
    {
        return Math.max(this.k.getIntrinsicHeight(), this.l.getIntrinsicHeight());
    }

    @Override
    public final int getIntrinsicWidth()
    {
        return Math.max(this.k.getIntrinsicWidth(), this.l.getIntrinsicWidth());
    }

    @Override
    public final int getOpacity()
    {
        // Resolved from both children on the first call and cached afterwards.
        if (!this.o)
        {
            this.p = Drawable.resolveOpacity(this.k.getOpacity(), this.l.getOpacity());
            this.o = true;
        }

        return this.p;
    }

    /**
     * Reports a child's invalidation as this drawable's own, so the host redraws the whole
     * composite.
     */
    @Override
    public final void invalidateDrawable(Drawable who)
    {
        Drawable.Callback callback = getCallback();
        if (callback != null)
        {
            callback.invalidateDrawable(this);
        }
    }

    /**
     * Mutates both children only on the first call where the base mutate returns this; throws when
     * b() finds a child without constant state.
     */
    @Override
    public final Drawable mutate()
    {
        if (!this.i && super.mutate() == this)
        {
            if (!b())
            {
                throw new IllegalStateException("One or more children of this LayerDrawable does not have constant state; this drawable cannot be mutated.");
            }

            this.k.mutate();
            this.l.mutate();
            this.i = true;
        }

        return this;
    }

    /**
     * Both children always fill this drawable's bounds.
     */
    @Override
    protected final void onBoundsChange(Rect bounds)
    {
        this.k.setBounds(bounds);
        this.l.setBounds(bounds);
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when)
    {
        Drawable.Callback callback = getCallback();
        if (callback != null)
        {
            callback.scheduleDrawable(this, what, when);
        }
    }

    /**
     * If the end drawable is fully shown, it stays fully shown at the new alpha: with both at 255,
     * setAlpha(128) makes both 128.
     */
    @Override
    public final void setAlpha(int alpha)
    {
        if (this.g_2 == this.e)
        {
            this.g_2 = alpha;
        }

        this.e = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter cf)
    {
        this.k.setColorFilter(cf);
        this.l.setColorFilter(cf);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what)
    {
        Drawable.Callback callback = getCallback();
        if (callback != null)
        {
            callback.unscheduleDrawable(this, what);
        }
    }
}
