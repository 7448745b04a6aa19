/*
 * Speech callback for the source-language screen whose failure, result and start handlers all have
 * empty bodies, so speech events there cause no action.
 */
package com.vallenor.translator.voice.all.activities;

import app.speech.SpeechManager;

class FromSpeechCallback implements SpeechManager.SpeechCallback {

    final SlectLangFrom activity;

    FromSpeechCallback(SlectLangFrom slectlangfrom) {
        activity = slectlangfrom;
    }

    @Override
    public void onFailure(String s) {
    }

    @Override
    public void onResult(String s) {
    }

    @Override
    public void onStart(String s) {
    }
}
