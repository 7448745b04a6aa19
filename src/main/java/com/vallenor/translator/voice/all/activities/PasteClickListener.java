/*
 * Copies clipboard text into MainView's search input when tapped. A null or empty clipboard shows
 * the paste_error toast instead. Any exception from reading or setting the text is shown as a long
 * toast with the exception's text.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;
import android.widget.Toast;

import com.vallenor.voice.translator.R;

import app.speech.AppUtils;

class PasteClickListener implements View.OnClickListener {
    final MainView activity;

    PasteClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String data = AppUtils.readClipboardText(this.activity);
            if (data == null) {
                AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.paste_error));
            } else if (!data.equalsIgnoreCase("")) {
                this.activity.searchInput.setText(data);
            } else {
                AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.paste_error));
            }
        } catch (Exception e1) {
            Toast.makeText(this.activity, e1.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
