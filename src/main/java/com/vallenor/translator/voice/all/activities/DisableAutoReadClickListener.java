/*
 * On click, clears the shared pickingFromLanguage flag and opens the target-language picker with
 * request code 1221, so its result returns to the settings screen.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.view.View;

import app.speech.AppUtils;

class DisableAutoReadClickListener implements View.OnClickListener {

    final SettingView activity;

    DisableAutoReadClickListener(SettingView settingview) {
        activity = settingview;
    }

    @Override
    public void onClick(View view) {
        // Set before the picker starts, so the flag is in place when it opens.
        AppUtils.pickingFromLanguage = false;
        activity.startActivityForResult(new Intent(activity, SlectLangTo.class), 1221);
    }
}
