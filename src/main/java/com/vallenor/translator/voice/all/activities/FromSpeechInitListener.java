/*
 * Init listener for the source-language screen whose onReady is empty, so the speech engine
 * becoming ready triggers no action.
 */
package com.vallenor.translator.voice.all.activities;

import app.speech.SpeechManager;

class FromSpeechInitListener implements SpeechManager.OnInitListener {

    final SlectLangFrom activity;

    FromSpeechInitListener(SlectLangFrom slectlangfrom) {
        activity = slectlangfrom;
    }

    @Override
    public void onReady() {
    }
}
