/*
 * Handles MediaPlayer errors for SpeechManager. It logs the two codes, and when languageResult is
 * nonzero it dismisses and clears the progress dialog, shows a toast and has MainView save the
 * translation. It then reports failure to the callback with an empty id.
 */
package app.speech;

import android.media.MediaPlayer;
import android.util.Log;

import com.vallenor.translator.voice.all.activities.MainView;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final SpeechManager speechManager;

    MediaErrorListener(SpeechManager speechManager) {
        super();
        this.speechManager = speechManager;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("error", String.format("Error(%s%s)", what, extra));
        if (this.speechManager.languageResult != 0) {
            this.speechManager.progressDialog.dismiss();
            this.speechManager.progressDialog = null;
            AppUtils.showToast(this.speechManager.context, "Coming Soon");
            MainView.instance.saveTranslationToDb();
        }
        if (this.speechManager.callback != null) {
            this.speechManager.callback.onFailure("");
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
