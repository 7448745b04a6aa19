/*
 * Translates the current text of MainView's search input when tapped. Unlike SearchActionListener,
 * it does not trim the text.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;

import com.vallenor.voice.translator.R;

class SpeakTextClickListener implements View.OnClickListener {
    final MainView activity;

    SpeakTextClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.inputText = String.valueOf(this.activity.searchInput.getText());
        // Clears swapped, as SearchActionListener does for typed input.
        this.activity.swapped = false;
        this.activity.translateInput(this.activity.getResources().getString(R.string.speech_prompt_toast));
    }
}
