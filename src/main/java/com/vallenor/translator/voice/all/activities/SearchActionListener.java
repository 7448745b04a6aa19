/*
 * Starts a translation when the keyboard's search action fires. It clears swapped, stores the
 * trimmed field text in MainView.inputText and calls translateInput with the speech_prompt_toast
 * string.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vallenor.voice.translator.R;

class SearchActionListener implements TextView.OnEditorActionListener {
    final MainView activity;

    SearchActionListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default handling runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        this.activity.swapped = false;
        this.activity.inputText = v.getText().toString().trim();
        this.activity.translateInput(this.activity.getResources().getString(R.string.speech_prompt_toast));
        // Returning true marks the action as consumed, so no default handling follows.
        return true;
    }
}
