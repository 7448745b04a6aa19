/*
 * Opens SlectLangTo for the target side, using the same request code 1221 as
 * FromLangClickListener.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.view.View;

class ToLangClickListener implements View.OnClickListener {
    final MainView activity;

    ToLangClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker reads this flag as it loads, so it must be cleared before the activity
        // starts.
        app.speech.AppUtils.pickingFromLanguage = false;
        this.activity.startActivityForResult(new Intent(this.activity, SlectLangTo.class), 1221);
    }
}
