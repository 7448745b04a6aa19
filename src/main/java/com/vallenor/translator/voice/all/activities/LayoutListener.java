/*
 * Runs once after the translation list's layout pass. It unregisters itself, refreshes MainView's
 * list data and adapter, and then posts ScrollListRunnable or ShowEmptyRunnable depending on
 * whether history has entries.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainView activity;

    LayoutListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from repeating the refresh.
        this.activity.translationList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.updateTranslationList();
        this.activity.setupAdapter();
        if (this.activity.history.size() > 0) {
            this.activity.runOnUiThread(new ScrollListRunnable(this));
            return;
        }
        this.activity.runOnUiThread(new ShowEmptyRunnable(this));
    }
}
