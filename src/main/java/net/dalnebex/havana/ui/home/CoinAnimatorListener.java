/*
 * Cancels the animator from inside its own repeat callback, so the bouncing coin needs no separate
 * teardown; a removed fragment still sees the current cycle finish before the cancel lands.
 */
package net.dalnebex.havana.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Keeps the home coin bouncing only while its fragment is on screen: the endless animator is
 * cancelled at its next repeat once the fragment has left its activity.
 */
class CoinAnimatorListener extends AnimatorListenerAdapter {
    final HomeFragment fragment;
    final ObjectAnimator animator;

    CoinAnimatorListener(HomeFragment fragment, ObjectAnimator animator) {
        super();
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!fragment.isAdded()) {
            // Cancels the stored animator, not the one passed in, so this listener must be
            // attached to that same animator for the stop to take effect.
            animator.cancel();
        }
    }
}
