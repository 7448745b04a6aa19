/*
 * Toggles between the search results list and the full language list for the query it was built
 * with. It does nothing once an item has been selected.
 */
package com.vallenor.translator.voice.all.activities;

import android.text.TextUtils;
import android.view.View;

class SearchResultsVisibilityRunnable implements Runnable {

    final String query;
    final SlectLangFrom activity;

    SearchResultsVisibilityRunnable(SlectLangFrom selectlangfrom, String s) {
        activity = selectlangfrom;
        query = s;
    }

    @Override
    public void run() {
        if (activity.itemSelected) {
            return;
        }
        // Results show only for a non-empty query with at least one adapter match. A null or empty
        // query, or no matches, hides the results list.
        if (!TextUtils.isEmpty(query) && activity.searchAdapter.getCount() > 0) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.INVISIBLE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(3);
        }
    }
}
