package com.vallenor.translator.voice.all.activities;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainView activity;

    LayoutListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it runs once, because a global layout listener is otherwise called on
        // every layout pass.
        this.activity.translationList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.updateTranslationList();
        this.activity.setupAdapter();
        if (this.activity.history.size() > 0) {
            MainView mainView = this.activity;
            mainView.runOnUiThread(new ScrollListRunnable(this));
            return;
        }
        MainView mainView2 = this.activity;
        mainView2.runOnUiThread(new ShowEmptyRunnable(this));
    }
}
