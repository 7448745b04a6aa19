/*
 * Handles a tap in the target-language list. It adds the tapped language to the recent list, saves
 * both recent lists, then returns RESULT_OK and closes the picker.
 */
package com.vallenor.translator.voice.all.activities;

import android.app.Activity;
import android.content.Intent;

import app.language.list.LanguageAdapter;
import app.model.LanguageInfo;

class ToLanguageClickListener implements LanguageAdapter.OnLanguageClickListener {

    final SlectLangTo activity;

    ToLanguageClickListener(SlectLangTo selectlangto) {
        activity = selectlangto;
    }

    @Override
    public void onLanguageClick(int i, LanguageInfo languageinfo) {
        activity.addToRecent(i, languageinfo);
        activity.saveFromRecent();
        activity.saveToRecent();
        // RESULT_OK with an empty intent, sent after both recent lists are saved.
        activity.setResult(Activity.RESULT_OK, new Intent());
        // Finishing after setResult delivers that result to the screen that started this picker,
        // such as the settings screen's request 1221.
        activity.finish();
    }
}
