/*
 * Posted to the UI thread by SpeechProgressListener, only when the callback was set, to pass a
 * finished utterance id to onResult.
 */
package app.speech;

class SpeechDoneRunnable implements Runnable {
    final String utteranceId;

    final SpeechProgressListener listener;

    SpeechDoneRunnable(SpeechProgressListener speechProgressListener, String s) {
        super();
        this.listener = speechProgressListener;
        this.utteranceId = s;
    }

    @Override
    public void run() {
        this.listener.speechManager.callback.onResult(this.utteranceId);
    }
}
