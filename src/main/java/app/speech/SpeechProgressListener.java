/*
 * Gets TextToSpeech progress events off the main thread and passes start, done and error on to
 * SpeechManager's callback. Each event goes through the activity's runOnUiThread, so the callback
 * runs on the UI thread. Completion is not reported while SpeechManager.interrupted is set.
 */
package app.speech;

import android.speech.tts.UtteranceProgressListener;

class SpeechProgressListener extends UtteranceProgressListener {
    final SpeechManager speechManager;

    SpeechProgressListener(SpeechManager speechManager) {
        super();
        this.speechManager = speechManager;
    }

    @Override
    public void onDone(String s) {
        // An event is dropped if either the callback or the activity is null.
        if (this.speechManager.callback != null && this.speechManager.activity != null && !this.speechManager.interrupted) {
            this.speechManager.activity.runOnUiThread(new SpeechDoneRunnable(this, s));
        }
        // Cleared even when completion was not reported, so the next utterance reports normally.
        this.speechManager.interrupted = false;
    }

    @Override
    public void onStop(String s, boolean interrupted) {
        // A stopped utterance may end here instead of in onDone, so the flag is cleared here too.
        this.speechManager.interrupted = false;
    }

    @Override
    public void onError(String s) {
        if (this.speechManager.callback != null && this.speechManager.activity != null) {
            this.speechManager.activity.runOnUiThread(new SpeechErrorRunnable(this, s));
        }
    }

    @Override
    public void onStart(String s) {
        if (this.speechManager.callback != null && this.speechManager.activity != null) {
            this.speechManager.activity.runOnUiThread(new SpeechStartRunnable(this, s));
        }
    }
}
