/*
 * Plays an AnimationType on a view through AnimatorFactory and relays the platform animator's
 * lifecycle to its own listeners. The duration must be set and the listeners added before playOn,
 * which copies the duration into the composer and notifies start at once.
 */
package v9;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationType;
import animation.AnimatorFactory;

/** One view animation to play (duration in ms) with listeners told when it starts, ends or is cancelled. */
public class Animator2 {
    public interface AnimatorListener {
        void onAnimationStart(Animator2 animator);

        void onAnimationEnd(Animator2 animator);

        void onAnimationCancel(Animator2 animator);
    }

    public final AnimationType type;
    /**
     * Used as is when the caller sets nothing, so one second.
     */
    public int duration = 1000;
    public final List<AnimatorListener> listeners = new ArrayList<>();

    public Animator2(AnimationType type) {
        this.type = type;
    }

    public void playOn(View view) {
        AnimatorFactory.Composer composer = AnimatorFactory.with(type);
        composer.duration = duration;
        // Start listeners run before the platform animator is built or started.
        for (AnimatorListener listener : listeners)
            listener.onAnimationStart(this);
        Animator animator = composer.playOn(view);
        // On Android, a cancelled animator also calls onAnimationEnd after onAnimationCancel, so a
        // cancelled run reaches listeners as cancel and then end.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimatorListener listener : listeners)
                    listener.onAnimationEnd(Animator2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimatorListener listener : listeners)
                    listener.onAnimationCancel(Animator2.this);
            }
        });
    }
}
