/*
 * Drives MainView's translation history list: opening rows one at a time, the row buttons, open
 * state surviving view recycling, and deletion. History comes either from translating through the
 * UI or from a TranslationList saved as JSON under saved_translation_data before the activity
 * starts. Each row stands for one pair of entries, the source text and its translation, so 60
 * saved entries make 30 rows. The list is forced through measure and layout at fixed sizes so the
 * RecyclerView creates and binds the rows being checked.
 */
package com.vallenor.translator.voice.all.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.voice.translator.R;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.model.LanguageInfo;
import app.model.Translation;
import app.model.TranslationList;
import app.prefs.PrefsManager;
import app.speech.AppUtils;
import app.speech.SpeechManager;

public class HistoryRowsTest extends AppTest {
    /**
     * Gives VISIBLE when the row is open and GONE when it is closed.
     */
    private static int expanded(MainView main, int position) {
        return row(main, position).findViewById(R.id.item_expand_layout).getVisibility();
    }

    /** Lays the list out 1200 px tall, scrolled to show position first. */
    private static void showFrom(RecyclerView list, int position) {
        // scrollToPosition only records the target; the measure and layout that follow apply it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
    }

    private static void clickIn(MainView main, int position, int id) {
        click(row(main, position).findViewById(id));
    }

    @Test
    public void rowsOpenOneAtATimeAndSpeakCopyShareAndRefill() {
        // removeads is stored before startMain so the activity reads it on start.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("removeads", true);
        MainView main = startMain();
        ttsReady();
        // es-ES is made available on the shadow engine before the speak button is tried.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        typeAndTranslate(main, "water");
        typeAndTranslate(main, "friend");
        // settle lets the open and close animations finish before visibility is read.
        settle(main);
        assertEquals(View.GONE, expanded(main, 0));
        // After two translations the newer one, "friend" at position 1, is open and the older row
        // is closed.
        assertEquals(View.VISIBLE, expanded(main, 1));

        // Opening row 0 closes row 1, so at most one row is open, and the arrow on row 0 gets an
        // animation.
        clickIn(main, 0, R.id.tolang_layout);
        assertEquals(View.VISIBLE, expanded(main, 0));
        assertEquals(View.GONE, expanded(main, 1));
        assertNotNull(row(main, 0).findViewById(R.id.expand_btn).getAnimation());
        // A second click on the open row closes it, and a third opens it again.
        clickIn(main, 0, R.id.tolang_layout);
        assertEquals(View.GONE, expanded(main, 0));
        clickIn(main, 0, R.id.tolang_layout);
        assertEquals(View.VISIBLE, expanded(main, 0));

        // Speak, copy and share all act on row 0's translated text, "agua", not on the typed
        // "water".
        clickIn(main, 0, R.id.speak_btn);
        assertEquals("agua", shadowOf(SpeechManager.getInstance().tts).getLastSpokenText());
        clickIn(main, 0, R.id.copy_btn);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("agua", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copied), toast());
        clickIn(main, 0, R.id.share_btn);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("agua", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Clicking the source side puts the source text back in the search box, where it reads
        // "Water".
        clickIn(main, 0, R.id.from_layout);
        assertEquals("Water", main.searchInput.getText().toString());
    }

    @Test
    public void anOpenRowIsStillOpenAfterScrollingAwayAndBackAndOtherRowsAreClosed() {
        // 30 English and Spanish pairs, 60 entries in all, give 30 rows.
        ArrayList<Translation> history = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            history.add(new Translation("word " + i, new LanguageInfo(21, "en", "US", "flag_us", "English", false)));
            history.add(new Translation("palabra " + i, new LanguageInfo(26, "es", "ES", "flag_es", "Spanish", false)));
        }
        TranslationList saved = new TranslationList();
        saved.setItems(history);
        // Stored before startMain so the activity starts with this history.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("saved_translation_data", AppUtils.toJson(saved));
        MainView main = startMain();
        RecyclerView list = main.translationList;
        showFrom(list, 0);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tolang_layout));
        // Scrolling to 29 and 14 and back recycles row 0's view, so its open state has to come
        // back from the data, not from the view.
        showFrom(list, 29);
        showFrom(list, 14);
        showFrom(list, 0);
        // Every row on screen is checked: only position 0 is open and only its arrow carries an
        // animation.
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = list.getChildAt(i);
            boolean open = list.getChildAdapterPosition(shown) == 0;
            assertEquals(open ? View.VISIBLE : View.GONE, shown.findViewById(R.id.item_expand_layout).getVisibility());
            assertEquals(open, shown.findViewById(R.id.expand_btn).getAnimation() != null);
        }
        // Opening another row still closes row 0 after all the recycling.
        click(list.getChildAt(1).findViewById(R.id.tolang_layout));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_expand_layout).getVisibility());
    }

    @Test
    public void deleteRemovesBothEntriesOfThePairAndShowsEmptyStateAtTheEnd() {
        ArrayList<Translation> history = new ArrayList<>();
        for (String word : new String[]{"one", "two", "three"}) {
            history.add(new Translation(word, new LanguageInfo(21, "en", "US", "flag_us", "English", false)));
            history.add(new Translation(word + "-es", new LanguageInfo(26, "es", "ES", "flag_es", "Spanish", false)));
        }
        TranslationList saved = new TranslationList();
        saved.setItems(history);
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("saved_translation_data", AppUtils.toJson(saved));
        MainView main = startMain();

        // Deleting row 1 removes both "two" and "two-es" from main.history and from the saved
        // JSON, and the other entries keep their order.
        clickIn(main, 1, R.id.delete_btn);
        String[] left = {"one", "one-es", "three", "three-es"};
        ArrayList<Translation> stored = AppUtils.fromJson(prefs.getString("saved_translation_data", ""), TranslationList.class).getItems();
        for (int i = 0; i < left.length; i++) {
            assertEquals(left[i], main.history.get(i).getText());
            assertEquals(left[i], stored.get(i).getText());
        }
        // Two rows remain, and the second now pairs "three" with "three-es".
        assertEquals("three-es", main.exchanges.get(1).getTranslated().getText());
        // Deleting row 1 and then row 0 empties the list, which is then hidden while the
        // empty-state text is shown.
        clickIn(main, 1, R.id.delete_btn);
        clickIn(main, 0, R.id.delete_btn);
        assertTrue(main.exchanges.isEmpty());
        assertEquals(View.VISIBLE, main.emptyStateText.getVisibility());
        assertEquals(View.GONE, main.translationList.getVisibility());
    }
}
