/*
 * Base class for Robolectric tests. resetApp clears singletons and AppUtils statics before each
 * test, including every instance field of the kept SpeechManager, and makes AsyncTask work run on
 * the calling thread; startTranslationServer calls TranslationServer.main once per test class. The
 * static helpers drive the UI synchronously: start and click run the main looper until idle, row
 * forces a large layout so the RecyclerView binds the wanted row, settle advances animations frame
 * by frame, and find searches the view tree depth first.
 */
package com.vallenor.translator.voice.all.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PrefsManager;
import translation.TranslationServer;
import app.speech.AppUtils;
import app.speech.HistoryDb;
import app.speech.SpeechManager;

/**
 * Runs each test on a fresh app: the state that the app keeps in statics between screens is reset,
 * background tasks run at once, and the translation stand-in is up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startTranslationServer() throws Exception {
        TranslationServer.main(new String[0]);
    }

    @Before
    public void resetApp() throws Exception {
        // Each singleton reference is nulled so nothing from a previous test's run is reused.
        PrefsManager.instance = null;
        // HistoryDb's field is reached by reflection with setAccessible instead of a plain
        // assignment like the ones around it.
        Field db = HistoryDb.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // The SpeechManager instance itself is kept; its non-static fields are reset, booleans to
        // false, ints to 0 and every other type to null.
        SpeechManager speech = SpeechManager.getInstance();
        for (Field field : SpeechManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(speech, field.getType() == boolean.class ? (Object) false : field.getType() == int.class ? (Object) 0 : null);
            }
        }
        AppUtils.translateUrlTemplate = "";
        AppUtils.pickingFromLanguage = true;
        AppUtils.expandNewestRow = false;
        AppUtils.speechLanguages = new ArrayList<>();
        AppUtils.savedText = "";
        AppUtils.forceOnlineSpeech = false;
        MainView.instance = null;
        // Runnable::run makes AsyncTask work execute at once on the thread that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Runs every task already due on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T start(Class<T> activity) {
        // setup takes the activity through create, start, resume and visible, and idle then runs
        // anything posted during those steps.
        T started = Robolectric.buildActivity(activity).setup().get();
        idle();
        return started;
    }

    static MainView startMain() {
        return start(MainView.class);
    }

    /** The device's speech engine reports itself ready. */
    static void ttsReady() {
        // Fires the init listener that SpeechManager's tts gave the shadow engine, passing
        // TextToSpeech.SUCCESS.
        shadowOf(SpeechManager.getInstance().tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void typeAndTranslate(MainView main, String text) {
        // Text is set first so the click handler sees it, and click idles the looper so the result
        // is in place on return.
        main.searchInput.setText(text);
        click(main.translateButton);
    }

    static View row(MainView main, int position) {
        return row(main.translationList, position);
    }

    /** The row at position, after laying the list out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // An exact 480 by 4000 measure and layout let the list place rows without a window; a far
        // row outside the laid-out height would have no view holder and the call below would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the looper and draws the window for a second, so that animations settle. */
    static void settle(Activity activity) {
        // A 1 by 1 bitmap is enough for the draw pass that moves view animations forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each make 960 ms of looper time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The first view of that type in the tree, in the order a person reads it. */
    static <T extends View> T find(View view, Class<T> type) {
        // The root is checked before its children, and children in index order, so the first match
        // wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition stops the search at views with no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Removes and returns the next intent the activity started, or null when there is none.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
