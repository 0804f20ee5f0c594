package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Plays an AnimationType on a view: AnimatorFactory.with(type), set duration, then playOn(view). */
public final class AnimatorFactory {
    private AnimatorFactory() {
    }

    /** An animation of the type to configure (duration, listeners) and play on a view. */
    public static v9.Animator2 create(AnimationType type) {
        return new v9.Animator2(type);
    }

    public static Composer with(AnimationType type) {
        return new Composer(type);
    }

    /** One animation to play; duration is in milliseconds. */
    public static final class Composer {
        public final AnimationType type;
        /**
         * One second unless the caller changes it before playOn.
         */
        public long duration = 1000L;
        /** Listeners told when the animation starts and ends. */
        public final java.util.List<Animator.AnimatorListener> callbacks = new java.util.ArrayList<>();

        Composer(AnimationType type) {
            this.type = type;
        }

        public Animator playOn(View view) {
            AnimatorSet set = new AnimatorSet();
            // A view not laid out yet reports height 0. The screen height is used then, so slides
            // still travel off-screen.
            float height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
            switch (type) {
                case FadeIn:
                    set.play(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                    break;
                case FadeOut:
                    set.play(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
                    break;
                case SlideInUp:
                    set.playTogether(ObjectAnimator.ofFloat(view, "translationY", height, 0f),
                            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                    break;
                // Covers SlideOutDown and any type added later.
                default:
                    set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0f, height),
                            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
                    break;
            }
            // Setting the duration on the set applies it to every child animator, replacing their
            // own.
            set.setDuration(duration);
            // Listeners added after playOn are not attached to this run.
            for (Animator.AnimatorListener listener : callbacks)
                set.addListener(listener);
            set.start();
            // Each call builds a new set; it is returned so the caller can cancel or watch it.
            return set;
        }
    }
}
