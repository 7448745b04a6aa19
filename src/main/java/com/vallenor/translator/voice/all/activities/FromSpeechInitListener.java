package com.vallenor.translator.voice.all.activities;

import app.base.core.common.shared.utils.Speech;

/**
 * onReady does nothing; readiness triggers no action here.
 */
class FromSpeechInitListener implements Speech.OnInitListener {

    final SlectLangFrom activity;

    FromSpeechInitListener(SlectLangFrom slectlangfrom) {
        activity = slectlangfrom;
    }

    @Override
    public void onReady() {
    }
}
