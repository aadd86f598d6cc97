package boost;

/**
 * A thin wrapper over android.animation.Animator in the shape that BaseViewAnimator and
 * ScaleAnimator use.
 */
public class Animator {
    final android.animation.Animator animator;

    Animator(android.animation.Animator animator) {
        this.animator = animator;
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);

        void onAnimationRepeat(Animator animator);
    }
}
