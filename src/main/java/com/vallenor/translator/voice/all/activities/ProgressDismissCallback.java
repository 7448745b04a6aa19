/*
 * Speech callback for MainView that reacts only to onStart, where it dismisses MainView's progress
 * dialog. Results and failures are ignored.
 */
package com.vallenor.translator.voice.all.activities;

import android.app.ProgressDialog;

import app.speech.SpeechManager;

class ProgressDismissCallback implements SpeechManager.SpeechCallback {
    final MainView activity;

    ProgressDismissCallback(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String spokenText) {
    }

    @Override
    public void onStart(String translation) {
        ProgressDialog dialog = this.activity.progressDialog;
        // progressDialog can be null when no dialog was created, so it is checked before dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(String errorCode) {
    }
}
