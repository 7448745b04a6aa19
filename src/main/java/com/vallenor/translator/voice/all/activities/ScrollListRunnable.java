/*
 * Posted by LayoutListener when history is not empty. It hides the empty-state text, shows the
 * list and jumps without animation to the last exchange.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;

class ScrollListRunnable implements Runnable {
    final LayoutListener listener;

    ScrollListRunnable(LayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.emptyStateText.setVisibility(View.GONE);
        this.listener.activity.translationList.setVisibility(View.VISIBLE);
        // With 4 exchanges this scrolls to index 3.
        this.listener.activity.translationList.scrollToPosition(this.listener.activity.exchanges.size() - 1);
    }
}
