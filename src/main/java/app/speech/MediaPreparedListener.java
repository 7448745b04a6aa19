package app.speech;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final SpeechManager speechManager;

    MediaPreparedListener(SpeechManager speechManager) {
        super();
        this.speechManager = speechManager;
    }

    /**
     * Start is reported with an empty id since no utterance exists. Exceptions are only logged. The
     * forced online route shows no dialog, so there may be none to dismiss.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (this.speechManager.callback != null) {
                this.speechManager.callback.onStart("");
            }

            if (this.speechManager.progressDialog != null) {
                this.speechManager.progressDialog.dismiss();
            }
            this.speechManager.mediaPlayer.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
