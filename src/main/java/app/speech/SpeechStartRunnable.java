/*
 * Posted to the UI thread by SpeechProgressListener, only when the callback was set, to pass a
 * starting utterance id to onStart.
 */
package app.speech;

class SpeechStartRunnable implements Runnable {
    final String utteranceId;

    final SpeechProgressListener listener;

    SpeechStartRunnable(SpeechProgressListener speechProgressListener, String s) {
        super();
        this.listener = speechProgressListener;
        this.utteranceId = s;
    }

    @Override
    public void run() {
        this.listener.speechManager.callback.onStart(this.utteranceId);
    }
}
