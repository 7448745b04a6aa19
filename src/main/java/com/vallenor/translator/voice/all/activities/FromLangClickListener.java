/*
 * Opens SlectLangTo for the source side and waits for its result under request code 1221.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.view.View;

class FromLangClickListener implements View.OnClickListener {
    final MainView activity;

    FromLangClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This must be set before the picker starts, because SlectLangTo reads the static flag to
        // decide which side's lists it shows and saves.
        app.speech.AppUtils.pickingFromLanguage = true;
        this.activity.startActivityForResult(new Intent(this.activity, SlectLangTo.class), 1221);
    }
}
