/*
 * Posted by LayoutListener when history is empty; it shows the empty-state text and hides the
 * translation list, the reverse of ScrollListRunnable.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
    final LayoutListener listener;

    ShowEmptyRunnable(LayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.emptyStateText.setVisibility(View.VISIBLE);
        this.listener.activity.translationList.setVisibility(View.GONE);
    }
}
