/*
 * Receives row events from MainView's translation list. A row action records the position and
 * forwards it to MainView.onItemAction together with the exchanges list. Opening a row counts
 * toward the ad flag, and if it is the last exchange the list also scrolls to its end. Tapping a
 * sentence copies its text into the search input, or shows a toast when the text is empty.
 */
package com.vallenor.translator.voice.all.activities;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChangeListener;
import app.prefs.PrefsManager;

class ResultListener implements ChangeListener {
    final MainView activity;

    ResultListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onRowAction(int position, int action) {
        // selectedIndex is already updated when onItemAction runs.
        this.activity.selectedIndex = position;
        this.activity.onItemAction(position, action, this.activity.exchanges);
    }

    @Override
    public void onRowToggled(int position, boolean opened) {
        // Only true events are counted. Every third one (pendingCount 3, 6, 9…) sets adDue,
        // and for the last exchange it also skips the list call below.
        if (opened) {
            // restoreLanguages is set only when position is the last exchange.
            if (position == this.activity.exchanges.size() - 1) {
                // The last exchange also sets restoreLanguages, which other rows never touch.
                this.activity.restoreLanguages = true;
                this.activity.pendingCount++;
                if (this.activity.pendingCount % 3 == 0) {
                    this.activity.adDue = true;
                    PrefsManager.getInstance(this.activity).getBoolean("removeads", false);
                    return;
                }
                RecyclerView list = this.activity.translationList;
                // The target is getItemCount, one past the last index; with 5 items it asks for
                // position 5.
                list.smoothScrollToPosition(list.getAdapter().getItemCount());
                return;
            }
            // Other rows increment the same counter but never scroll.
            this.activity.pendingCount++;
            if (this.activity.pendingCount % 3 == 0) {
                this.activity.adDue = true;
                PrefsManager.getInstance(this.activity).getBoolean("removeads", false);
            }
        }
    }

    @Override
    public void onSentenceClicked(String inputText) {
        // inputText must not be null, since equalsIgnoreCase is called on it; only an exactly
        // empty string shows the toast.
        if (inputText.equalsIgnoreCase("")) {
            Toast.makeText(this.activity, "Data connot copy !", Toast.LENGTH_LONG).show();
        } else {
            this.activity.searchInput.setText(inputText);
        }
    }
}
