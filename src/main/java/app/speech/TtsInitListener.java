/*
 * Completes TextToSpeech setup for SpeechManager, but only when its tts is non-null. On success it
 * marks the manager enabled and installs the utterance listener. On failure it marks it disabled
 * and calls onReady on the given callback, which is reached only on that failure path.
 */
package app.speech;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener {
    final SpeechManager.OnInitListener initFailureCallback;

    final SpeechManager speechManager;

    TtsInitListener(SpeechManager speechManager, SpeechManager.OnInitListener speechManagerOnInitListener) {
        super();
        this.speechManager = speechManager;
        this.initFailureCallback = speechManagerOnInitListener;
    }

    @Override
    public void onInit(int status) {
        if (this.speechManager.tts != null) {
            if (status == TextToSpeech.SUCCESS) {
                this.speechManager.enabled = true;
                this.speechManager.setUtteranceListener();
            } else {
                this.speechManager.enabled = false;
                if (this.initFailureCallback != null) {
                    this.initFailureCallback.onReady();
                }
            }
        }
    }
}
