package com.vallenor.translator.voice.all.activities;

import android.text.TextUtils;

class SearchResultsVisibilityRunnable implements Runnable {

    final String query;
    final SlectLangFrom activity;

    SearchResultsVisibilityRunnable(SlectLangFrom selectlangfrom, String s) {
        activity = selectlangfrom;
        query = s;
    }

    @Override
    public void run() {
        // Once an item is picked, visibility is left untouched.
        if (activity.itemSelected) {
            return;
        }
        // The list shows over the recycler only for a non-empty query with at least one match.
        if (!TextUtils.isEmpty(query) && activity.searchAdapter.getCount() > 0) {
            activity.listView.setVisibility(0);
            activity.recyclerView.setVisibility(4);
        } else {
            activity.listView.setVisibility(8);
            activity.recyclerView.setVisibility(3);
        }
    }
}
