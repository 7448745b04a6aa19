/*
 * Dismisses SpeechManager's progress dialog, which must be non-null here, and shows a short toast
 * saying the language can't be spoken, using the manager's activity.
 */
package app.speech;

import android.widget.Toast;

class UnsupportedLanguageRunnable implements Runnable {
    final SpeechManager speechManager;

    UnsupportedLanguageRunnable(SpeechManager speechManager) {
        super();
        this.speechManager = speechManager;
    }

    @Override
    public void run()
    {
        this.speechManager.progressDialog.dismiss();
        Toast.makeText(this.speechManager.activity, "This Language is not supported for Speaking", Toast.LENGTH_SHORT).show();
    }
}
