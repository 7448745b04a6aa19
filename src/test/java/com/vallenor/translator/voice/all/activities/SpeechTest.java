/*
 * Robolectric tests for SpeechManager as MainView drives it after each translation: it speaks
 * through the device TextToSpeech or plays online audio through its MediaPlayer behind a progress
 * dialog. A failed online language is recorded in HistoryDb and then answered with Coming Soon,
 * and results reach an attached SpeechCallback. Voice input goes through a recognition intent with
 * request code 1220 whose language must appear in the list a registered broadcast receiver
 * returns. The tests read tts, mediaPlayer and progressDialog straight from
 * SpeechManager.getInstance().
 */
package com.vallenor.translator.voice.all.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.vallenor.voice.translator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.prefs.PrefsManager;
import app.speech.HistoryDb;
import app.speech.SpeechManager;

/** Speaking translations (device engine or online) and voice input through the recogniser. */
public class SpeechTest extends AppTest {
    /** The device's part for online speech: its player can play any source. */
    private static void playerPlaysAnything() {
        // Every source is reported as 5000 ms long with no preparation delay, so the shadow player
        // can prepare and start any URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static ShadowMediaPlayer player() {
        // Shadow of the manager's current player, looked up again on each call.
        return shadowOf(SpeechManager.getInstance().mediaPlayer);
    }

    @Test
    public void speaksOnlineWithProgressWhenTheEngineLacksTheLanguage() {
        // Spanish is not marked available in the engine, so speech goes online. The dialog shows
        // speaking_message and is dismissed once playback starts, the source URL carries tl=es and
        // q=agua, and the engine speaks nothing.
        playerPlaysAnything();
        MainView main = startMain();
        ttsReady();
        typeAndTranslate(main, "water");
        ProgressDialog speaking = SpeechManager.getInstance().progressDialog;
        assertTrue(ShadowDialog.getShownDialogs().contains(speaking));
        assertEquals(main.getString(R.string.speaking_message), shadowOf(speaking).getMessage().toString());
        assertFalse("dismissed once playing", speaking.isShowing());
        Uri source = player().getSourceUri();
        assertEquals("es", source.getQueryParameter("tl"));
        assertEquals("agua", source.getQueryParameter("q"));
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertNull(shadowOf(SpeechManager.getInstance().tts).getLastSpokenText());
    }

    @Test
    public void serbianAlwaysGoesOnline() {
        playerPlaysAnything();
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).saveToLanguage("58", "sr", "RS", "flag_rs", "Serbian");
        MainView main = startMain();
        ttsReady();
        // Even though the engine reports sr-RS available, Serbian is still played online with
        // tl=sr.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("sr", "RS"));
        typeAndTranslate(main, "water");
        assertEquals("voda", player().getSourceUri().getQueryParameter("q"));
        assertEquals("sr", player().getSourceUri().getQueryParameter("tl"));
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void failedOnlineSpeechIsRecordedAndThenAnswersComingSoon() {
        playerPlaysAnything();
        MainView main = startMain();
        ttsReady();
        typeAndTranslate(main, "water");
        // A player error toasts "Coming Soon" and records Spanish in HistoryDb, after which the
        // row's speak button toasts "Coming Soon!".
        player().invokeErrorListener(1, -1004);
        assertEquals("Coming Soon", toast());
        assertTrue(HistoryDb.getInstance(main).hasLanguage("Spanish"));
        idle();
        click(row(main, 0).findViewById(R.id.speak_btn));
        assertEquals("Coming Soon!", toast());
    }

    @Test
    public void autoSpeakSkipsALanguageRecordedAsFailed() {
        // A history row stored as lower-case "spanish" is enough to skip auto-speak for Spanish
        // even though the engine supports it.
        ContentValues failed = new ContentValues();
        failed.put("input_language", "spanish");
        HistoryDb.getInstance(RuntimeEnvironment.getApplication()).insertRow("tbl_history", null, failed);
        MainView main = startMain();
        ttsReady();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        typeAndTranslate(main, "water");
        assertEquals("Coming Soon", toast());
        assertNull(shadowOf(SpeechManager.getInstance().tts).getLastSpokenText());
    }

    @Test
    public void aStopThatTheEngineReportsAsStoppedDoesNotSwallowTheNextResult() {
        MainView main = startMain();
        ttsReady();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        ArrayList<String> results = new ArrayList<>();
        SpeechManager speech = SpeechManager.getInstance();
        // The callback collects the ids passed to onResult so the test can count how many results
        // arrive.
        speech.attach(main, new SpeechManager.SpeechCallback() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onFailure(String id) {
            }

            @Override
            public void onResult(String id) {
                results.add(id);
            }
        });
        // The user stops speech while the engine speaks (stop sets interrupted), and the engine
        // reports a stop rather than a completion.
        speech.interrupted = true;
        shadowOf(speech.tts).getUtteranceProgressListener().onStop("stopped", true);
        // After that stop, the next translation is spoken by the engine, and its completion must
        // reach onResult exactly once, with the manager's hashCode string as the id.
        typeAndTranslate(main, "water");
        assertEquals(Arrays.asList(String.valueOf(speech.hashCode())), results);
    }

    /** The device's recogniser answers the language broadcast with these languages. */
    private static void recogniserSupports(String... languages) {
        // Registers an exported receiver for the language-details broadcast that puts the given
        // tags in the result extras under SUPPORTED_LANGUAGES, so a broadcast asking for
        // recognition languages gets exactly this list back.
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = new Bundle();
                extras.putStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES", new ArrayList<>(Arrays.asList(languages)));
                setResultExtras(extras);
            }
        }, new IntentFilter("android.speech.action.GET_LANGUAGE_DETAILS"), Context.RECEIVER_EXPORTED);
    }

    /**
     * Takes the recognition request MainView started and checks its action and request code 1220.
     * It then answers RESULT_OK with heard as the first candidate and "other" second, and idles so
     * the result is handled.
     */
    private static ShadowActivity.IntentForResult recognise(MainView main, String heard) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", request.intent.getAction());
        assertEquals(1220, request.requestCode);
        Intent result = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList(heard, "other")));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        return request;
    }

    @Test
    public void fromMicTranslatesWhatIsHeardFromTheFromLanguage() {
        recogniserSupports("en-US", "es-ES");
        MainView main = startMain();
        click(main.fromMicButton);
        // The recogniser is asked for "en_US", the from locale written with an underscore, while
        // the supported list uses "en-US"; only the first candidate is translated.
        assertEquals("en_US", recognise(main, "hello friend").intent.getStringExtra("android.speech.extra.LANGUAGE"));
        assertEquals("Hello friend", main.exchanges.get(0).getOriginal().getText());
        assertEquals("hola amigo", main.exchanges.get(0).getTranslated().getText());
    }

    @Test
    public void toMicTranslatesWhatIsHeardFromTheToLanguageInSwappedOrder() {
        recogniserSupports("en-US", "es-ES");
        MainView main = startMain();
        click(main.toMicButton);
        // From the to mic the heard Spanish is the original and English the translation, swapping
        // the pair's languages; the heard text is kept as spoken while the English result is
        // capitalised.
        assertEquals("es_ES", recognise(main, "hola amigo").intent.getStringExtra("android.speech.extra.LANGUAGE"));
        assertEquals("hola amigo", main.exchanges.get(0).getOriginal().getText());
        assertEquals("Spanish", main.exchanges.get(0).getOriginal().getLanguage().getDisplayName());
        assertEquals("Hello friend", main.exchanges.get(0).getTranslated().getText());
        assertEquals("English", main.exchanges.get(0).getTranslated().getLanguage().getDisplayName());
    }

    @Test
    public void voiceInputRefusals() {
        // Only en-US is supported, so the to mic refuses Spanish with a toast and starts nothing.
        // A cancelled recognition toasts speech_error, and with no network the from mic toasts
        // internet_required and starts nothing.
        recogniserSupports("en-US");
        MainView main = startMain();
        click(main.toMicButton);
        assertEquals("Speak to text not supported for Spanish", toast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        click(main.fromMicButton);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.speech_error), toast());

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main.fromMicButton);
        assertEquals(main.getString(R.string.internet_required), toast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
