/*
 * Speaks text through one shared instance, either with the device text-to-speech engine or by
 * streaming audio from a URL built from a template. init loads the template and creates the
 * engine, and attach supplies the callback and activity. setLanguage decides whether the engine
 * supports the language, and speak then chooses between local and online playback. Failures on the
 * online route report an empty result through the callback. All state lives in fields of the
 * singleton, so settings made by one caller carry over to the next.
 */
package app.speech;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.vallenor.voice.translator.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class SpeechManager {

    /**
     * Created eagerly, so every caller of getInstance shares this object and its fields.
     */
    private static final SpeechManager instance = new SpeechManager();
    public MediaPlayer mediaPlayer;
    public TextToSpeech tts;
    public boolean enabled = false;
    int languageResult;
    public Voice primaryVoice;
    public Voice secondaryVoice;
    public ProgressDialog progressDialog = null;
    public SpeechCallback callback;
    public Activity activity;
    private String urlTemplate;
    private Locale language;
    /**
     * Set only by setLanguage. speak reads it to decide whether the local engine is used.
     */
    private boolean languageSupported = false;
    public boolean interrupted = false;
    public Context context;

    private SpeechManager() {

    }

    public static SpeechManager getInstance() {
        return instance;
    }

    /**
     * The utterance id is the singleton's hash code, so every utterance gets the same id.
     * QUEUE_FLUSH drops anything still queued before speaking.
     */
    private void speakWithId(String text) {
        if (tts != null) {
            String messageID = this.hashCode() + "";
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, messageID);
        }
    }

    /**
     * Streams audio for text in lang. The outcome arrives asynchronously at the prepared, error
     * and completion listeners, each of which is given this manager.
     */
    private void playAudioUrl(final String text, String lang) {
        try {
            // A player still preparing, completed, or released by stop is let go before the next.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context,
                    Uri.parse(buildUrl(text, lang)));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
            mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
        } catch (IOException e) {
            // A data source that cannot be opened ends the request with an empty result.
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onResult("");
            }
        } catch (Exception e) {
            // Any other exception also posts UnsupportedLanguageRunnable after 500 ms on a Handler
            // for the calling thread, so that thread must have a Looper.
            new Handler().postDelayed(new UnsupportedLanguageRunnable(this), 500);
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onResult("");
            }
        }
    }

    // "**" is replaced with the language code, "##" with the encoded text
    private String buildUrl(String text, String lang) throws UnsupportedEncodingException {
        // With lang "fr" and text "good day", each "**" becomes fr and each "##" becomes good+day,
        // because URLEncoder turns spaces into plus signs.
        String url = urlTemplate.replace("**", lang);
        url = url.replace("##", URLEncoder.encode(text, "UTF-8"));
        return url;
    }

    @SuppressWarnings("deprecation")
    private void speakLegacy(String text) {
        // Used below API 21. The fixed utterance id "MessageId" goes in the parameter map instead
        // of being passed as an argument.
        if (tts != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, hashMap);
        }
    }

    public int setLanguage(Locale locale) {
        // Returns 0, the value of LANG_AVAILABLE, without asking the engine when tts is null or
        // the locale equals the current one; languageSupported then keeps its earlier value. For
        // example, calling with French twice asks the engine only once.
        languageResult = 0;
        if (!(tts == null || (language != null && language.equals(locale)))) {
            // language is updated before the engine answers, so an unsupported locale is still
            // remembered and a repeat call for it is skipped.
            language = locale;
            languageResult = tts.setLanguage(locale);
            if (languageResult == TextToSpeech.LANG_MISSING_DATA
                    || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
                languageSupported = false;
            } else {
                languageSupported = true;
            }
        }
        return languageResult;
    }

    public int setLanguageAndVoice(Locale locale, boolean switchVoice, boolean secondary) {
        int result = setLanguage(locale);

        // Voices are switched only for US English. secondary true selects the secondary voice, and
        // false selects the primary voice.
        if (switchVoice && locale.equals(Locale.US)) {
            if (secondary) {
                useSecondaryVoice();
            } else {
                useDefaultVoice();
            }
        }

        return result;
    }

    /**
     * Replaces any earlier callback and activity. The singleton keeps them until the next attach.
     */
    public void attach(final Activity activity, SpeechCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void init(final Context context, final OnInitListener listener) {
        // Must run before speak, which reads this context. Each call creates a new engine bound to
        // the named engine package and hands listener to TtsInitListener.
        this.context = context;
        // The speech URL template is kept encrypted in the "speech" asset, like the translate URL,
        // and read once.
        if (urlTemplate == null) {
            urlTemplate = AssetDecryptor.loadEncryptedString(context, "speech");
        }
        tts = new TextToSpeech(this.context, new TtsInitListener(this, listener), "com.google.android.tts");
    }

    /**
     * Tries three routes in order: forced online playback when AppUtils.forceOnlineSpeech is set,
     * then the local engine if the language is supported, then online playback with a progress
     * dialog.
     */
    public void speak(String text, Context context) {
        if (AppUtils.forceOnlineSpeech) {
            if (AppUtils.isNetworkConnected(this.context)) {
                // The forceOnlineSpeech flag is consumed after one attempt, whether or not playback
                // started.
                playAudioUrl(text, this.language.getLanguage());
            } else {
                AppUtils.showToast(this.context, "Internet Connection Required");
                if (callback != null) {
                    callback.onResult("");
                }
            }
            AppUtils.forceOnlineSpeech = false;
        } else if (languageSupported) {
            // speakWithId uses the four-argument speak, which is available from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                speakWithId(text);
            } else {
                speakLegacy(text);
            }
        } else {
            // The online route fills the URL with the current language's code, so language must
            // have been set by setLanguage.
            if (AppUtils.isNetworkConnected(this.context)) {
                // The dialog is built once with the context passed in, then kept. The first time
                // it cannot be cancelled; on later calls it can.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(false);
                    SpannableString ss1 = new SpannableString(context.getString(R.string.speaking_message));
                    ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), 0);
                    ss1.setSpan(new RelativeSizeSpan(1.2f), 0, ss1.length(), 0);
                    progressDialog.setMessage(ss1);
                } else {
                    progressDialog.setCancelable(true);
                    SpannableString ss1 = new SpannableString(context.getResources().getString(R.string.speaking_message));
                    ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), 0);
                    ss1.setSpan(new RelativeSizeSpan(1.2f), 0, ss1.length(), 0);
                    progressDialog.setMessage(ss1);
                }
                // The dialog is shown before playback is requested.
                progressDialog.show();
                playAudioUrl(text, this.language.getLanguage());
            } else {
                // With no connection, a toast is shown and the callback receives an empty result.
                AppUtils.showToast(this.context, "Internet Connection Required");
                if (callback != null) {
                    callback.onResult("");
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Applies only on API 21 and up while the current language is US English; otherwise nothing
     * changes.
     */
    public void useDefaultVoice() {
        if (tts != null && language != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && language.equals(Locale.US)) {
                tts.setVoice(primaryVoice);
            }
        }
    }

    /**
     * Same conditions as useDefaultVoice, but switches to secondaryVoice.
     */
    public void useSecondaryVoice() {
        if (tts != null && language != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && language.equals(Locale.US)) {
                tts.setVoice(secondaryVoice);
            }
        }
    }

    public void setUtteranceListener() {
        // init must have run first, because tts is used here without a null check.
        tts.setOnUtteranceProgressListener(new SpeechProgressListener(SpeechManager.this));
    }

    public void shutdown() {
        // Releases both the engine and the player, printing any exception instead of rethrowing
        // it. The fields still point at the released objects afterwards.
        try {
            if (tts != null)
                tts.shutdown();
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // interrupted is set only when the engine was actually speaking. The player is released
        // only while it is playing, so a player that is still preparing is left for playAudioUrl
        // to release.
        try {
            if (tts != null && tts.isSpeaking()) {
                interrupted = true;
                tts.stop();
            }

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init passes this to TtsInitListener.
     */
    public interface OnInitListener {
        void onReady();
    }

    /**
     * The failure paths in playAudioUrl and speak report an empty string through onResult.
     */
    public interface SpeechCallback {

        void onStart(String string);

        void onFailure(String string);

        void onResult(String utteranceId);

    }
}
