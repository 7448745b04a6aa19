/*
 * Handles the auto-speak radio group. It compares the checked id with the "on" button to decide on
 * or off, stores the choice in the settings screen's autoSpeak field, shows a matching toast and
 * saves it under the "autospeak" preference.
 */
package com.vallenor.translator.voice.all.activities;

import android.widget.RadioGroup;

import app.speech.AppUtils;
import app.prefs.PrefsManager;

import com.vallenor.voice.translator.R;

class AutoSpeakChangeListener implements RadioGroup.OnCheckedChangeListener {

    final SettingView activity;

    AutoSpeakChangeListener(SettingView settingview) {
        activity = settingview;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        int messageRes;
        // Any checked id other than the on button counts as off.
        if (checkedId == activity.autoSpeakOnBtn.getId()) {
            activity.autoSpeak = true;
            messageRes = R.string.autospeak_on;
        } else {
            activity.autoSpeak = false;
            messageRes = R.string.autospeak_off;
        }
        AppUtils.showToast(activity, activity.getResources().getString(messageRes));
        // The field is set before this line, so the saved value always matches the toast just
        // shown.
        PrefsManager.getInstance(activity).putBoolean("autospeak", activity.autoSpeak);
    }
}
