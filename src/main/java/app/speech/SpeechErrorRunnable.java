/*
 * Posted to the UI thread by SpeechProgressListener, only when the callback was set, to pass a
 * failed utterance id to onFailure.
 */
package app.speech;

class SpeechErrorRunnable implements Runnable {
    final String utteranceId;

    final SpeechProgressListener listener;

    SpeechErrorRunnable(SpeechProgressListener speechProgressListener, String s) {
        super();
        this.listener = speechProgressListener;
        this.utteranceId = s;
    }

    @Override
    public void run() {
        this.listener.speechManager.callback.onFailure(this.utteranceId);
    }
}
