/*
 * Handles taps on MainView's swapButton. It clears comingSoonRequested, plays a 300 ms half-turn
 * spin on the button and calls syncLanguagePrefs.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RotateClickListener implements View.OnClickListener {
    final MainView activity;

    RotateClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.comingSoonRequested = false;
        // Spins from 180 to 0 degrees about the view's center over 300 ms. fillAfter keeps the
        // end state.
        RotateAnimation rotate = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        this.activity.swapButton.startAnimation(rotate);
        // This property animation targets the current rotation plus zero, so it leaves the
        // rotation where it is; the visible spin comes from the RotateAnimation started above.
        this.activity.swapButton.animate().rotation(this.activity.swapButton.getRotation() + 0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        // This runs right after the animation starts and does not wait for it to finish.
        this.activity.syncLanguagePrefs();
    }
}
