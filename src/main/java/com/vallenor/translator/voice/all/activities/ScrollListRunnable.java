package com.vallenor.translator.voice.all.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted by LayoutListener only when history is non-empty. It shows the list and passes it the
 * index of the last exchange.
 */
class ScrollListRunnable implements Runnable {
    final LayoutListener listener;

    ScrollListRunnable(LayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.emptyStateText.setVisibility(View.GONE);
        this.listener.activity.translationList.setVisibility(View.VISIBLE);
        RecyclerView list = this.listener.activity.translationList;
        LayoutListener layoutListener = this.listener;
        list.scrollToPosition(layoutListener.activity.exchanges.size() - 1);
    }
}
