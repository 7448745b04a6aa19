/*
 * When online playback ends, stops and releases SpeechManager's MediaPlayer, then reports
 * completion to the callback with an empty id. A released player can't be restarted, so the next
 * playback needs a new one.
 */
package app.speech;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final SpeechManager speechManager;

    MediaCompletionListener(SpeechManager speechManager) {
        super();
        this.speechManager = speechManager;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        speechManager.mediaPlayer.stop();
        speechManager.mediaPlayer.release();
        if (this.speechManager.callback != null) {
            this.speechManager.callback.onResult("");
        }
    }
}
