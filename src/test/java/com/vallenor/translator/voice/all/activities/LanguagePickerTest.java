/*
 * Robolectric tests for the language picker screens: SlectLangTo, which MainView opens for either
 * side, and SlectLangFrom, which also drives the speech engine. A pick writes the chosen language
 * id into PrefsManager for the side named by the static AppUtils.pickingFromLanguage flag. It also
 * records the pick in that side's recent list, stored as LanguageInfoList JSON under
 * from_recent_data or to_recent_data. The flag is global static state, so a test that needs a
 * given side sets it or clicks the matching MainView row before picking. The private helpers read
 * those preferences back, find rows by display name and measure the header space the section
 * decoration reserves above a row.
 */
package com.vallenor.translator.voice.all.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.voice.translator.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.model.LanguageInfo;
import app.model.LanguageInfoList;
import app.prefs.PrefsManager;
import app.speech.AppUtils;
import app.speech.SectionHeaderDecoration;
import app.speech.SpeechManager;

public class LanguagePickerTest extends AppTest {
    /**
     * Accessor for the application's PrefsManager, used to read back what the picker saved.
     */
    private static PrefsManager prefs() {
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Linear scan for the first entry at or after from whose display name matches exactly,
     * returning -1 when there is none; a from above 0 lets a caller skip an earlier match of the
     * same name.
     */
    private static int indexOf(List<LanguageInfo> list, String name, int from) {
        for (int i = from; i < list.size(); i++) {
            if (list.get(i).getDisplayName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses the LanguageInfoList JSON stored under key and returns each item's rank in stored
     * order, so assertions can check both which picks were kept and their newest-first order.
     */
    private static List<Integer> recentRanks(String key) {
        List<Integer> ranks = new ArrayList<>();
        for (LanguageInfo language : AppUtils.fromJson(prefs().getString(key, ""), LanguageInfoList.class).getItems()) {
            ranks.add(language.getRank());
        }
        return ranks;
    }

    /**
     * Asks the second item decoration (index 1, the SectionHeaderDecoration in the picker) for the
     * offsets of the row at position and returns only the top, which is the header space above
     * that row.
     */
    private static int headerOffset(RecyclerView list, int position) {
        Rect offsets = new Rect();
        list.getItemDecorationAt(1).getItemOffsets(offsets, row(list, position), list, new RecyclerView.State());
        return offsets.top;
    }

    @Test
    public void pickingTheFromLanguageSavesItAndMainViewReloads() {
        MainView main = startMain();
        click(main.toLangLayout);
        // Clicking the to side first shows that both sides open the picker with request code 1221
        // and differ only in AppUtils.pickingFromLanguage, which is false here and true after the
        // from click.
        assertEquals(1221, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertFalse(AppUtils.pickingFromLanguage);
        click(main.fromLangLayout);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1221, request.requestCode);
        assertTrue(AppUtils.pickingFromLanguage);
        // The picker is built from the exact intent MainView started, so it runs with whatever
        // that intent carries.
        SlectLangTo picker = Robolectric.buildActivity(SlectLangTo.class, request.intent).setup().get();
        settle(picker);

        List<LanguageInfo> shown = picker.displayList;
        // On a fresh start the list holds seven entries, with English, the current from language,
        // first and the only one marked selected.
        assertEquals(7, shown.size());
        assertEquals("English", shown.get(0).getDisplayName());
        assertTrue(shown.get(0).isSelected());
        assertFalse(shown.get(1).isSelected());
        assertTrue(picker.recyclerView.getItemDecorationAt(0) instanceof DividerItemDecoration);
        assertTrue(picker.recyclerView.getItemDecorationAt(1) instanceof SectionHeaderDecoration);
        // Rows 0 and 1 each get a header offset of _50sdp pixels, and row 2 gets none.
        int header = picker.getResources().getDimensionPixelSize(R.dimen._50sdp);
        assertEquals(header, headerOffset(picker.recyclerView, 0));
        assertEquals(header, headerOffset(picker.recyclerView, 1));
        assertEquals(0, headerOffset(picker.recyclerView, 2));
        View english = row(picker.recyclerView, 0);
        assertEquals(View.VISIBLE, english.findViewById(R.id.imgv_checked).getVisibility());
        assertEquals(R.drawable.flag_us, shadowOf(((android.widget.ImageView) english.findViewById(R.id.imgv_flag)).getDrawable()).getCreatedFromResId());

        // Picking French (rank 23) saves it as the from language, puts it ahead of English (rank
        // 21) in from_recent_data and finishes the picker with RESULT_OK.
        click(row(picker.recyclerView, indexOf(shown, "French", 0)).findViewById(R.id.rl_parent));
        assertEquals("23", prefs().getFromLanguage().get("from_lang_id"));
        assertEquals(List.of(23, 21), recentRanks("from_recent_data"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // The picker's result is handed back to MainView here, and MainView then shows French and
        // its flag on the from side.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("French", main.fromLangText.getText().toString());
        assertEquals(R.drawable.flag_fr, shadowOf(main.fromFlag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recentListKeepsTheThreeNewestPicksOfItsSide() {
        SlectLangTo picker = start(SlectLangTo.class);
        List<LanguageInfo> all = picker.allLanguages;
        // Picks items 0 to 3 and then repeats item 2. The recent list keeps three entries, newest
        // first, as ranks 3, 2, 1. The repeat neither duplicates item 2 nor moves it forward, yet
        // it still becomes the saved from language.
        for (int i = 0; i < 4; i++) {
            picker.addToRecent(0, all.get(i));
        }
        picker.addToRecent(0, all.get(2));
        // saveFromRecent writes the picker's recent list to from_recent_data, which the next
        // assertion reads back.
        picker.saveFromRecent();
        assertEquals(List.of(all.get(3).getRank(), all.get(2).getRank(), all.get(1).getRank()), recentRanks("from_recent_data"));
        assertEquals(String.valueOf(all.get(2).getRank()), prefs().getFromLanguage().get("from_lang_id"));
        assertEquals(all.get(3).getRank(), picker.displayList.get(0).getRank());
        // The shown list is the three recent entries followed by every language, so a recent
        // language appears twice.
        assertEquals(3 + all.size(), picker.displayList.size());

        // Clearing the static flag turns the same picker to the to side: the next pick goes to
        // to_lang_id and leaves from_lang_id untouched.
        AppUtils.pickingFromLanguage = false;
        picker.addToRecent(0, all.get(5));
        assertEquals(String.valueOf(all.get(5).getRank()), prefs().getToLanguage().get("to_lang_id"));
        assertEquals(String.valueOf(all.get(2).getRank()), prefs().getFromLanguage().get("from_lang_id"));
        // Once back is handled, to_recent_data holds only item 5, the from list still has three
        // entries and the result is RESULT_OK.
        picker.onBackPressed();
        assertEquals(List.of(all.get(5).getRank()), recentRanks("to_recent_data"));
        assertEquals(3, recentRanks("from_recent_data").size());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void searchFiltersNamesIntoTheListViewAndAPickThereSaves() throws Exception {
        SlectLangTo picker = start(SlectLangTo.class);
        SearchView search = find(picker.getWindow().getDecorView(), SearchView.class);
        // The query is upper case, yet it must narrow the adapter to Spanish alone, so name
        // matching ignores case.
        search.setQuery("PAN", false);
        // Waits for the filter result: up to 200 rounds of a 10 ms sleep plus a looper idle,
        // stopping as soon as the adapter holds exactly one item; if it never does, the next
        // assertion fails.
        for (int i = 0; i < 200 && picker.languageAdapter.getCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Spanish", ((LanguageInfo) picker.languageAdapter.getItem(0)).getDisplayName());
        // Advances the main looper 200 ms before checking that the filtered ListView is shown over
        // the RecyclerView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, picker.listView.getVisibility());
        assertEquals(View.INVISIBLE, picker.recyclerView.getVisibility());

        // The row view is built straight from the adapter and clicked. Spanish (rank 26) is saved
        // and starts a one-item recent list, the ListView is hidden and the picker finishes.
        click(picker.languageAdapter.getView(0, null, picker.listView));
        assertEquals("26", prefs().getFromLanguage().get("from_lang_id"));
        assertEquals(List.of(26), recentRanks("from_recent_data"));
        assertEquals(View.GONE, picker.listView.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void spokenCheckPickerSavesThePickAndSetsTheEnginesLanguage() throws Exception {
        // Checks that SlectLangFrom is registered as an activity of the application before
        // starting it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), SlectLangFrom.class), 0));
        SlectLangFrom picker = start(SlectLangFrom.class);
        int french = indexOf(picker.displayedLanguages, "French", 0);
        // The first pick of French saves rank 23, and afterwards SpeechManager holds a
        // TextToSpeech instance.
        click(row(picker.recyclerView, french).findViewById(R.id.rl_parent));
        assertEquals("23", prefs().getFromLanguage().get("from_lang_id"));
        TextToSpeech tts = SpeechManager.getInstance().tts;
        assertNotNull("the first pick starts the engine", tts);

        // Once the engine is ready and French is available, a second pick sets the engine to
        // Locale.FRANCE and toasts isLanguageAvailable's result as a string.
        ttsReady();
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        // The search starts at index 1 to skip a French row at index 0 and reach the next one.
        french = indexOf(picker.displayedLanguages, "French", 1);
        click(row(picker.recyclerView, french).findViewById(R.id.rl_parent));
        assertEquals(Locale.FRANCE, shadowOf(tts).getCurrentLanguage());
        assertEquals(String.valueOf(tts.isLanguageAvailable(Locale.FRANCE)), toast());

        // Calling onLanguageSelected directly with German (rank 24) puts it ahead of French (rank
        // 23) in the from recent list.
        picker.onLanguageSelected(0, picker.allLanguages.get(indexOf(picker.allLanguages, "German", 0)));
        assertEquals(List.of(24, 23), recentRanks("from_recent_data"));
    }
}
