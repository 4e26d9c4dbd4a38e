/*
 * Moves each added row in from one screen width to the side and back to its place: animateAdd
 * offsets the view, reports the start, runs a view property animation to zero and reports the
 * finish from the end listener.
 */
package com.evvemex.sam.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Added rows slide in sideways, even rows from the left and odd rows from the right, and settle in
 * place. Removes, moves and changes are DefaultItemAnimator's.
 */
public class SlideInLeftRightAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        int width = view.getRootView().getWidth();
        // Even positions start at minus the width, odd ones at plus it; for example, width 1080 at
        // position 3 starts at 1080.
        view.setTranslationX(holder.getLayoutPosition() % 2 == 0 ? -width : width);
        dispatchAddStarting(holder);
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared so that it does not fire again for later animations on
                // this reused view.
                view.animate().setListener(null);
                view.setTranslationX(0);
                dispatchAddFinished(holder);
            }
        }).start();
        // Returns false because the animation has already started here, so no runPendingAnimations
        // pass is requested.
        return false;
    }
}
