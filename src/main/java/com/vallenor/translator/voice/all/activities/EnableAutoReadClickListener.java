/*
 * On click, sets the shared pickingFromLanguage flag and opens the target-language picker with
 * request code 1221, the same code the disable listener uses.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.view.View;

import app.speech.AppUtils;

class EnableAutoReadClickListener implements View.OnClickListener {

    final SettingView activity;

    EnableAutoReadClickListener(SettingView settingview) {
        activity = settingview;
    }

    @Override
    public void onClick(View view) {
        // The flag, not the request code, distinguishes this launch from the disable one.
        AppUtils.pickingFromLanguage = true;
        activity.startActivityForResult(new Intent(activity, SlectLangTo.class), 1221);
    }
}
