/*
 * Speech-engine init listener for MainView whose onReady does nothing, for callers that need a
 * listener but no follow-up.
 */
package com.vallenor.translator.voice.all.activities;

import app.speech.SpeechManager;

class NoOpCallback implements SpeechManager.OnInitListener {
    final MainView activity;

    NoOpCallback(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
    }
}
