package boost;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorFactory {
    /**
     * Animates the named float property of the view, as ObjectAnimator.ofFloat does.
     */
    public static Animator createFloatAnimator(View target, String property, float... values) {
        return new Animator(ObjectAnimator.ofFloat(target, property, values));
    }
}
