/*
 * Robolectric tests for MainView and for the SplashView that leads to it. They cover the language
 * labels and flags read from PrefsManager, and history saved as TranslationList JSON under
 * saved_translation_data and rebuilt into pairs. They also cover when a typed or searched request
 * is translated or refused, swapping languages and pasting from the clipboard. The drawer's share,
 * rate and settings actions and the back-press sequence that ends in RateDialog are tested last.
 * History is stored flat, each original followed by its translation, and the tests both seed and
 * read it in that shape.
 */
package com.vallenor.translator.voice.all.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.vallenor.voice.translator.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.model.LanguageInfo;
import app.model.Translation;
import app.model.TranslationList;
import app.prefs.PrefsManager;
import app.speech.AppUtils;

public class MainViewTest extends AppTest {
    private static PrefsManager prefs() {
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds one history entry whose language carries the given rank, code, flag and display name,
     * with an empty third field and false for the last flag.
     */
    private static Translation said(String text, int rank, String code, String flag, String name) {
        return new Translation(text, new LanguageInfo(rank, code, "", flag, name, false));
    }

    @Test
    public void splashHandsOverToMainViewAndLeaves() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        idle();
        // Nothing is started right after setup; only after one more second of looper time does the
        // splash start MainView and finish itself.
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainView.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsDefaultLanguagesAndEmptyState() {
        MainView main = startMain();
        // With nothing saved, the screen shows English to Spanish with the US and Spanish flags,
        // shows the empty-state text instead of the list, puts an AdView in the banner container
        // and gives the toolbar a drawer icon.
        assertEquals("English", main.fromLangText.getText().toString());
        assertEquals("Spanish", main.toLangText.getText().toString());
        assertEquals(R.drawable.flag_us, shadowOf(main.fromFlag.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.flag_es, shadowOf(main.toFlag.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.emptyStateText.getVisibility());
        assertEquals(View.GONE, main.translationList.getVisibility());
        assertTrue(((LinearLayout) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertNotNull("the drawer toggle", ((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void mainScreenShowsSavedLanguagesCutBeforeParenthesisAndRebuildsHistoryPairs() {
        // A saved display name with a parenthesis is cut before it for the label, so "Chinese
        // (Simplified)" shows as "Chinese" while fromLanguage keeps the full name.
        prefs().saveFromLanguage("12", "zh", "CN", "flag_cn", "Chinese (Simplified)");
        ArrayList<Translation> history = new ArrayList<>();
        // 24 stored items alternate English original and Spanish translation, so MainView must
        // rebuild them as 12 pairs, with item 2k the original and item 2k+1 its translation; the
        // last pair is "Water 11" and "agua 11".
        for (int i = 0; i < 12; i++) {
            history.add(said("Water " + i, 21, "en", "flag_us", "English"));
            history.add(said("agua " + i, 26, "es", "flag_es", "Spanish"));
        }
        TranslationList saved = new TranslationList();
        saved.setItems(history);
        prefs().putString("saved_translation_data", AppUtils.toJson(saved));
        MainView main = startMain();
        settle(main);
        assertEquals("Chinese", main.fromLangText.getText().toString());
        assertEquals("Chinese (Simplified)", main.fromLanguage.getDisplayName());
        assertEquals(R.drawable.flag_cn, shadowOf(main.fromFlag.getDrawable()).getCreatedFromResId());
        assertEquals(12, main.exchanges.size());
        assertEquals("Water 11", main.exchanges.get(11).getOriginal().getText());
        assertEquals("agua 11", main.exchanges.get(11).getTranslated().getText());
        assertEquals(12, main.translationList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.translationList.getVisibility());
        // The list is scrolled so that pair 11 is the last visible row, and the first visible row
        // is past 0, so not all 12 rows fit on screen.
        LinearLayoutManager rows = (LinearLayoutManager) main.translationList.getLayoutManager();
        assertEquals("scrolled to the end", 11, rows.findLastVisibleItemPosition());
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        assertEquals(View.GONE, main.emptyStateText.getVisibility());
    }

    @Test
    public void typedTextIsTranslatedIntoANewOpenPairAndSaved() {
        MainView main = startMain();
        // The typed text becomes the original with its first letter capitalised, the input is
        // cleared, and the new pair's row shows its expand layout.
        typeAndTranslate(main, "hello friend");
        assertEquals(1, main.exchanges.size());
        assertEquals("Hello friend", main.exchanges.get(0).getOriginal().getText());
        assertEquals("hola amigo", main.exchanges.get(0).getTranslated().getText());
        assertEquals("Spanish", main.exchanges.get(0).getTranslated().getLanguage().getDisplayName());
        assertEquals("", main.searchInput.getText().toString());
        assertEquals(View.VISIBLE, main.translationList.getVisibility());
        assertEquals(View.GONE, main.emptyStateText.getVisibility());
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.item_expand_layout).getVisibility());
        // The saved JSON stores the original and then its translation, so index 1 holds the
        // Spanish text.
        TranslationList saved = AppUtils.fromJson(prefs().getString("saved_translation_data", ""), TranslationList.class);
        assertEquals("hola amigo", saved.getItems().get(1).getText());
    }

    @Test
    public void searchActionTranslatesTrimmedTextAndAutoSpeaksIt() {
        MainView main = startMain();
        // With the engine ready and Spanish available, the search action trims the surrounding
        // spaces, capitalises the first letter, and the engine speaks the translation without a
        // tap.
        ttsReady();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        main.searchInput.setText("  where is the station?  ");
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Where is the station?", main.exchanges.get(0).getOriginal().getText());
        assertEquals("dónde está el estación?", main.exchanges.get(0).getTranslated().getText());
        assertEquals("dónde está el estación?", shadowOf(app.speech.SpeechManager.getInstance().tts).getLastSpokenText());
    }

    @Test
    public void translateGates() {
        MainView main = startMain();
        // Empty input toasts the speech prompt, while whitespace-only input passes that check but
        // toasts "No translation found!" and adds no pair.
        typeAndTranslate(main, "");
        assertEquals(main.getString(R.string.speech_prompt_toast), toast());

        typeAndTranslate(main, "   ");
        assertEquals("No translation found!", toast());
        assertEquals(0, main.exchanges.size());

        // Without removeads the first "water" adds no pair and the repeat adds one; after
        // removeads is set, "friend" adds the second pair.
        typeAndTranslate(main, "water");
        assertEquals("Every second request waits for removeads", 0, main.exchanges.size());
        typeAndTranslate(main, "water");
        assertEquals(1, main.exchanges.size());
        prefs().putBoolean("removeads", true);
        typeAndTranslate(main, "friend");
        assertEquals(2, main.exchanges.size());

        // With is_keep_history off, "hello" still appears as a third pair, but the saved JSON
        // keeps four items, which is two pairs.
        prefs().putBoolean("is_keep_history", false);
        typeAndTranslate(main, "hello");
        assertEquals(3, main.exchanges.size());
        assertEquals(2, AppUtils.fromJson(prefs().getString("saved_translation_data", ""), TranslationList.class).getItems().size() / 2);

        // With no active network, the request is refused with a toast and the pair count stays at
        // 3.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeAndTranslate(main, "hello");
        assertEquals("Please connect internet", toast());
        assertEquals(3, main.exchanges.size());
    }

    @Test
    public void swapExchangesStoredLanguages() {
        MainView main = startMain();
        // Swapping exchanges the labels, the flags and both stored sides: the from code becomes es
        // and the to id becomes 21, English's rank.
        click(main.swapButton);
        assertEquals("Spanish", main.fromLangText.getText().toString());
        assertEquals("English", main.toLangText.getText().toString());
        assertEquals(R.drawable.flag_es, shadowOf(main.fromFlag.getDrawable()).getCreatedFromResId());
        assertEquals("es", prefs().getFromLanguage().get("from_lang_code"));
        assertEquals("21", prefs().getToLanguage().get("to_lang_id"));
    }

    @Test
    public void pastePutsClipboardTextIntoInputOrWarns() {
        MainView main = startMain();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard toasts paste_error; plain text on the clipboard is copied into the
        // input unchanged.
        click(main.pasteButton);
        assertEquals(main.getString(R.string.paste_error), toast());
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "good morning"));
        click(main.pasteButton);
        assertEquals("good morning", main.searchInput.getText().toString());
    }

    @Test
    public void drawerOpensSettingsSharesAndRates() {
        MainView main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // Share starts a chooser wrapping a text intent whose text ends with the store details
        // path for the app's package, and the drawer is closed once the looper settles.
        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.vallenor.voice.translator"));
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Rate opens the market: details link for the same package, and settings starts
        // SettingView and finishes MainView.
        navigation.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Uri.parse("market://details?id=com.vallenor.voice.translator"), nextStarted(main).getData());

        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingView.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoAppTakesTheMarketLink() {
        MainView main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        // checkActivities makes a start fail when no activity resolves the intent. With only a
        // browser registered for the http store page, the market link cannot start, so the page
        // that rate opens is the web one.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.vallenor.voice.translator"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(web.getData(), nextStarted(main).getData());
    }

    @Test
    public void backClosesTheDrawerThenAsksForARating() {
        MainView main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer and shows no dialog.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // The next back press shows RateDialog. Its rate button opens the https store page, toasts
        // thanks and dismisses the dialog without finishing MainView.
        main.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btRate));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.vallenor.voice.translator"), nextStarted(main).getData());
        assertEquals("Thank for your rating and comment :)", toast());
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A further back press shows the dialog again, and its exit button finishes MainView.
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btExit));
        assertTrue(main.isFinishing());
    }
}
