/*
 * Handles the keep-history radio group. It compares the checked id with the "on" button, stores
 * the choice in the settings screen's keepHistory field, shows a matching toast and saves it under
 * the "is_keep_history" preference.
 */
package com.vallenor.translator.voice.all.activities;

import android.widget.RadioGroup;

import app.speech.AppUtils;
import app.prefs.PrefsManager;

import com.vallenor.voice.translator.R;

class KeepHistoryChangeListener implements RadioGroup.OnCheckedChangeListener {

    final SettingView activity;

    KeepHistoryChangeListener(SettingView settingview) {
        activity = settingview;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        int messageRes;
        // Any checked id other than the on button counts as off.
        if (checkedId == activity.keepHistoryOnBtn.getId()) {
            activity.keepHistory = true;
            messageRes = R.string.history_on;
        } else {
            activity.keepHistory = false;
            messageRes = R.string.history_off;
        }
        AppUtils.showToast(activity, activity.getResources().getString(messageRes));
        // The field is set first, so the saved value always matches the toast.
        PrefsManager.getInstance(activity).putBoolean("is_keep_history", activity.keepHistory);
    }
}
