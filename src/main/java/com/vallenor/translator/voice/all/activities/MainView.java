/*
 * Runs the main translator screen. The user picks a source and a target language, enters text by
 * typing or by speech recognition, and each result is added to a scrolling list that can be
 * spoken, copied, shared or deleted. A request flows from translateInput through startTranslation
 * to a TranslateTask. Its onTranslated callback adds a source entry and a translated entry to the
 * flat history list, regroups them into pairs for the adapter and saves the list as JSON in
 * preferences. The swapped flag decides which stored language is the source of each request, and
 * restoreLanguages reads the chosen languages back from preferences after every change. Speech
 * output goes through the shared SpeechManager, which is attached on resume, stopped on pause and
 * shut down on destroy.
 */
package com.vallenor.translator.voice.all.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.vallenor.voice.translator.R;

import app.callbacks.ResultCallback;
import app.prefs.PrefsManager;
import app.language.list.HistoryAdapter;
import app.listeners.ItemActionListener;
import app.listeners.ItemClickListener;
import app.speech.AppUtils;
import app.speech.DividerItemDecoration;
import app.speech.HistoryDb;
import app.speech.SpeechManager;
import app.speech.TranslateTask;
import app.model.LanguageInfo;
import app.model.LanguageInfoList;
import app.model.Translation;
import app.model.TranslationList;
import app.model.TranslationPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own listener for drawer items, translation results, speech results and list row
 * actions, so the adapter and helper objects call back into this one instance.
 */
public class MainView extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TranslateTask.TranslateListener, ResultCallback, ItemActionListener, ItemClickListener {
    /**
     * Static reference set in initLanguages and used by speakText for its error toast; it points
     * at the most recently created screen.
     */
    public static MainView instance;
    ImageView fromMicButton;
    ImageView toMicButton;
    TextView fromLangText;
    TextView toLangText;
    EditText searchInput;
    RecyclerView translationList;
    Button translateButton;
    ImageButton pasteButton;
    TextView emptyStateText;
    ImageView fromFlag;
    ImageView toFlag;
    LinearLayout fromLangLayout;
    LinearLayout toLangLayout;
    ImageView swapButton;

    public LanguageInfo fromLanguage;

    public LanguageInfo toLanguage;

    HistoryAdapter adapter;

    public ProgressDialog progressDialog;
    /**
     * Wrapper that saveHistory serializes to JSON and that loadHistory replaces with the parsed
     * copy; its items become the history list.
     */
    private TranslationList historyStore = new TranslationList();

    public boolean fromVoicePending = false;

    public boolean toVoicePending = false;
    private boolean isDaily;

    /**
     * Counts translation requests for the alternating rule in translateInput; the shown code only
     * ever sets it to 1 or 2.
     */
    private int adCounter = 1;

    String fromLanguageName;

    String toLanguageName;

    /**
     * Pairs that updateTranslationList builds from history and the adapter shows; pair k matches
     * history entries 2k and 2k+1.
     */
    public ArrayList<TranslationPair> exchanges = new ArrayList<>();

    /**
     * Flat list in which each source entry is followed directly by its translated entry; adding
     * and deleting work two entries at a time, and updateTranslationList relies on that pairing.
     */
    public ArrayList<Translation> history = new ArrayList<>();

    private boolean adShown = false;

    private boolean launchedFromPause = false;

    private boolean paused = false;

    /**
     * When true, the target language becomes the source of a request and the source becomes the
     * target, both for text translation and for the speech recognizer's locale.
     */
    public boolean swapped = false;

    public boolean speakEnabled = true;

    public boolean listenEnabled = true;

    public boolean adDue = false;

    public boolean restoreLanguages = false;

    /**
     * Text sent by the next translation, filled from speech recognition results in
     * onActivityResult; onTranslated may capitalize it before storing it.
     */
    public String inputText = "";

    private boolean justTranslated = false;
    public boolean comingSoonRequested = false;
    /**
     * Index into exchanges of the pair that speakText, isLanguageUnsupported and
     * saveTranslationToDb work on; updateTranslationList points it at the newest pair after a
     * translation.
     */
    public int selectedIndex;
    private Intent languageIntent;
    public int pendingCount = 0;
    /**
     * One flag per pair, sized when setupAdapter runs and handed to the adapter.
     */
    private boolean[] expandedFlags;
    private AdView adView;
    /**
     * Handed to SpeechManager each time onResume runs.
     */
    SpeechManager.SpeechCallback speechCallback = new ProgressDismissCallback(this);
    private TextView statusText = null;

    /**
     * Receives the reply to the ordered broadcast sent by initLanguages and records the speech
     * languages that the reply reports.
     */
    public class SpeechLanguageReceiver extends BroadcastReceiver {
        private String languagePreference;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing true makes getResultExtras return an empty bundle instead of null when the
            // reply carries no extras, so the key checks below cannot fail on null.
            Bundle extras = getResultExtras(true);
            if (extras.containsKey("android.speech.extra.LANGUAGE_PREFERENCE")) {
                languagePreference = extras.getString("android.speech.extra.LANGUAGE_PREFERENCE");
                Log.e("supportedLanguages", languagePreference);
            }
            if (extras.containsKey("android.speech.extra.SUPPORTED_LANGUAGES")) {
                // The supported list is copied only while the shared list is empty, so the first
                // reply wins and later replies leave it unchanged.
                if (AppUtils.speechLanguages.size() == 0)
                    AppUtils.speechLanguages = extras.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES");
            }
        }
    }

    /**
     * Starts the shared speech engine with the application context rather than the activity; any
     * exception during setup is shown as a long toast instead of stopping the screen.
     */
    private void initSpeech(@Nullable String languageName) {
        try {
            SpeechManager.getInstance().init(getApplicationContext(), new NoOpCallback(this));
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the display name of the translated language of the pair at selectedIndex in the
     * history database and returns true when the database has it; callers then show a coming-soon
     * toast instead of speaking.
     */
    private boolean isLanguageUnsupported() {
        if (HistoryDb.getInstance(this).hasLanguage(exchanges.get(selectedIndex).getTranslated().getLanguage().getDisplayName())) {
            return true;
        }
        return false;
    }

    private void loadHistory() {
        // The list is cleared first so that, when no JSON is stored, the screen starts with an
        // empty history rather than earlier contents.
        history.clear();
        String json = PrefsManager.getInstance(this).getString("saved_translation_data", "");
        if (!TextUtils.isEmpty(json)) {
            // Both the wrapper and the history reference are replaced: history becomes the item
            // list of the parsed wrapper.
            historyStore = AppUtils.fromJson(json, TranslationList.class);
            history = historyStore.getItems();
        }
        translationList.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    /**
     * Shows a cancelable progress dialog with the translating message in black at 1.2 times size,
     * creating the dialog on the first call and reusing it afterwards, then starts the task in the
     * current direction.
     */
    private void startTranslation() {
        SpannableString string;
        RelativeSizeSpan relativeSizeSpan;
        this.adShown = false;
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(true);
            string = new SpannableString(getResources().getString(R.string.translating_message));
            string.setSpan(new ForegroundColorSpan(Color.BLACK), 0, string.length(), 0);
            relativeSizeSpan = new RelativeSizeSpan(1.2f);
        } else {
            this.progressDialog.setCancelable(true);
            string = new SpannableString(getResources().getString(R.string.translating_message));
            string.setSpan(new ForegroundColorSpan(Color.BLACK), 0, string.length(), 0);
            relativeSizeSpan = new RelativeSizeSpan(1.2f);
        }
        string.setSpan(relativeSizeSpan, 0, string.length(), 0);
        this.progressDialog.setMessage(string);
        this.progressDialog.show();
        // With swapped false and codes "en" to "fr", language is "en" and language2 is "fr"; with
        // swapped true the same settings give "fr" to "en".
        String language = this.swapped ? this.toLanguage.getLanguage() : this.fromLanguage.getLanguage();
        String language2 = this.swapped ? this.fromLanguage.getLanguage() : this.toLanguage.getLanguage();
        TranslateTask translateTask = new TranslateTask(this, this);
        // The text and both codes are handed over through setParams before execute starts the
        // task.
        translateTask.setParams(this.inputText, language, language2);
        translateTask.execute(new String[]{""});
    }

    /**
     * Empties the input box and hides the soft keyboard once a translation has been stored.
     */
    private void clearInput() {
        this.searchInput.setText("");
        AppUtils.hideKeyboard(this, this.searchInput);
    }

    /**
     * Copies both saved language records from preferences into the existing fromLanguage and
     * toLanguage objects, so initLanguages must have created them first; it runs at startup, when
     * language pickers return and after syncLanguagePrefs.
     */
    private void restoreLanguages() {
        HashMap<String, String> fromLanguage = PrefsManager.getInstance(this).getFromLanguage();
        // The stored id is text and is parsed to an int for the rank; the flag name is also set as
        // the locale variant before buildLocale is called.
        this.fromLanguage.setRank(Integer.parseInt(fromLanguage.get("from_lang_id")));
        this.fromLanguage.setLanguage(fromLanguage.get("from_lang_code"));
        this.fromLanguage.setCountry(fromLanguage.get("from_country_code"));
        this.fromLanguage.setVariant(fromLanguage.get("from_flag"));
        this.fromLanguageName = fromLanguage.get("from_language");
        this.fromLanguage.setDisplayName(this.fromLanguageName);
        this.fromLanguage.buildLocale();
        HashMap<String, String> toLanguage = PrefsManager.getInstance(this).getToLanguage();
        this.toLanguage.setRank(Integer.parseInt(toLanguage.get("to_lang_id")));
        this.toLanguage.setLanguage(toLanguage.get("to_lang_code"));
        this.toLanguage.setCountry(toLanguage.get("to_country_code"));
        this.toLanguage.setVariant(toLanguage.get("to_flag"));
        this.toLanguageName = toLanguage.get("to_language");
        this.toLanguage.setDisplayName(this.toLanguageName);
        this.toLanguage.buildLocale();
        // Only the shown label is shortened and the full name stays in the language object: a name
        // such as "Chinese (Simplified)" is cut at the first space and shown as "Chinese".
        if (this.fromLanguageName.contains("(")) {
            this.fromLanguageName = this.fromLanguageName.split(" ")[0];
        }
        if (this.toLanguageName.contains("(")) {
            this.toLanguageName = this.toLanguageName.split(" ")[0];
        }
        this.fromLangText.setText(this.fromLanguageName);
        this.toLangText.setText(this.toLanguageName);
        String str = toLanguage.get("to_flag");
        // The flag image is found by drawable name, so the stored flag value must match a drawable
        // resource name in this package.
        this.toFlag.setImageResource(getResources().getIdentifier("drawable/" + str, null, getPackageName()));
        String str2 = fromLanguage.get("from_flag");
        this.fromFlag.setImageResource(getResources().getIdentifier("drawable/" + str2, null, getPackageName()));
        String string2 = PrefsManager.getInstance(this).getString("from_recent_data", "");
        String string3 = PrefsManager.getInstance(this).getString("to_recent_data", "");
        // Seeds each recent-language list with the current language only when nothing is stored
        // yet, saved as a one-item list in JSON.
        if (TextUtils.isEmpty(string2)) {
            ArrayList<LanguageInfo> arrayList = new ArrayList<>();
            arrayList.add(this.fromLanguage);
            LanguageInfoList languageInfoList = new LanguageInfoList();
            languageInfoList.setItems(arrayList);
            PrefsManager.getInstance(this).putString("from_recent_data", AppUtils.toJson(languageInfoList));
        }
        if (TextUtils.isEmpty(string3)) {
            ArrayList<LanguageInfo> arrayList2 = new ArrayList<>();
            arrayList2.add(this.toLanguage);
            LanguageInfoList languageInfoList2 = new LanguageInfoList();
            languageInfoList2.setItems(arrayList2);
            PrefsManager.getInstance(this).putString("to_recent_data", AppUtils.toJson(languageInfoList2));
        }
    }

    /**
     * Lays the list out vertically with a divider between rows, then attaches the click and editor
     * handlers to the language selectors, swap button, microphone buttons, input box, translate
     * button and paste button.
     */
    private void setupListeners() {
        this.translationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = this.translationList.getItemAnimator();
        // Change animations are switched off only when the list's animator supports that setting.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        this.translationList.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        this.fromLangLayout.setOnClickListener(new FromLangClickListener(this));
        this.toLangLayout.setOnClickListener(new ToLangClickListener(this));
        this.swapButton.setOnClickListener(new RotateClickListener(this));
        this.toMicButton.setOnClickListener(new FromSpeakClickListener(this));
        this.fromMicButton.setOnClickListener(new ToSpeakClickListener(this));
        this.searchInput.setOnEditorActionListener(new SearchActionListener(this));
        this.translateButton.setOnClickListener(new SpeakTextClickListener(this));
        this.pasteButton.setOnClickListener(new PasteClickListener(this));
    }

    /**
     * Skips saving when the keep-history setting is off (default on); otherwise the whole history
     * is written as JSON under the key that loadHistory reads.
     */
    private void saveHistory() {
        if (PrefsManager.getInstance(this).getBoolean("is_keep_history", true)) {
            this.historyStore.setItems(this.history);
            PrefsManager.getInstance(this).putString("saved_translation_data", AppUtils.toJson(this.historyStore));
        }
    }

    /**
     * Handles row buttons by action code: 1 speaks, 2 copies the translated text to the clipboard,
     * 3 shares it, 4 deletes the pair; other codes do nothing.
     */
    public void onItemAction(int position, int action, ArrayList<TranslationPair> translationPairList) {
        if (action == 1) {
            this.comingSoonRequested = true;
            // For speaking, the database check and the spoken pair both come from selectedIndex;
            // position only supplies the language name that is passed on to speakText.
            if (isLanguageUnsupported()) {
                AppUtils.showToast(this, "Coming Soon!");
            } else {
                speakText(this.exchanges.get(position).getTranslated().getLanguage().getDisplayName());
            }
        } else if (action == 2) {
            AppUtils.copyToClipboard(this, this.exchanges.get(position).getTranslated().getLanguage().getLanguage(), this.exchanges.get(position).getTranslated().getText(), getResources().getString(R.string.copied));
        } else if (action == 3) {
            shareText("", this.exchanges.get(position).getTranslated().getText());
        } else if (action == 4) {
            try {
                // The pair is removed first, then both history entries, the higher index before
                // the lower so the lower one does not shift: for position 1, entry 3 is removed,
                // then entry 2.
                this.exchanges.remove(position);
                // History holds two entries (source and translation) per exchange
                this.history.remove((position * 2) + 1);
                this.history.remove(position * 2);
                // When the last pair is gone, the placeholder text takes the list's place.
                if (this.history.size() <= 0) {
                    this.emptyStateText.setVisibility(View.VISIBLE);
                    this.translationList.setVisibility(View.GONE);
                }
                this.adapter.updateItems(this.exchanges);
                saveHistory();
            } catch (Exception e) {
                Toast.makeText(this, "onChildClicked " + e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes the progress dialog. An empty result only shows a toast. Otherwise it stores the
     * source and translated entries, rebuilds the pairs, scrolls to the newest row and saves the
     * history.
     */
    @Override
    public void onTranslated(String str) {
        Translation exchange;
        Translation exchange2;
        try {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (TextUtils.isEmpty(str)) {
                AppUtils.showToast(this, "No translation found!");
            } else if (this.swapped) {
                if (this.fromLanguage.getLanguage().equalsIgnoreCase("en")) {
                    // English text gets its first character upper-cased, so "hello there" becomes
                    // "Hello there"; text in other languages is stored as returned.
                    str = str.toUpperCase().charAt(0) + str.substring(1, str.length());
                }
                if (this.toLanguage.getLanguage().equalsIgnoreCase("en")) {
                    this.inputText = this.inputText.toUpperCase().charAt(0) + this.inputText.substring(1, this.inputText.length());
                }
                exchange = new Translation(this.inputText, this.toLanguage);
                exchange2 = new Translation(str, this.fromLanguage);
                clearInput();
                this.justTranslated = true;
                this.history.add(exchange);
                this.history.add(exchange2);
                // The shared flag asks for the newest row to be expanded; updateTranslationList
                // must run before updateItems so that the new pair is already in exchanges.
                AppUtils.expandNewestRow = true;
                updateTranslationList();
                this.adapter.updateItems(this.exchanges);
                // Scrolling to the item count targets the row just added at the end of the list.
                this.translationList.smoothScrollToPosition(this.translationList.getAdapter().getItemCount());
                this.emptyStateText.setVisibility(View.GONE);
                this.translationList.setVisibility(View.VISIBLE);
                saveHistory();
            } else {
                if (this.fromLanguage.getLanguage().equalsIgnoreCase("en")) {
                    this.inputText = this.inputText.toUpperCase().charAt(0) + this.inputText.substring(1, this.inputText.length());
                }
                String substring = this.toLanguage.getLanguage().equalsIgnoreCase("en") ? str.toUpperCase().charAt(0) + str.substring(1, str.length()) : str;
                exchange2 = new Translation(this.inputText, this.fromLanguage);
                exchange = new Translation(substring, this.toLanguage);
                clearInput();
                this.justTranslated = true;
                this.history.add(exchange2);
                this.history.add(exchange);
                AppUtils.expandNewestRow = true;
                updateTranslationList();
                this.adapter.updateItems(this.exchanges);
                this.translationList.smoothScrollToPosition(this.translationList.getAdapter().getItemCount());
                this.emptyStateText.setVisibility(View.GONE);
                this.translationList.setVisibility(View.VISIBLE);
                saveHistory();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser with a plain-text send intent; the first argument becomes the
     * subject and the second the body.
     */
    public void shareText(String str, String str2) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, str);
        shareIntent.putExtra(Intent.EXTRA_TEXT, str2);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Settings opens the settings screen and finishes this one; share sends a store link to this
     * app's package as plain text; rate opens the store page through the market scheme and falls
     * back to a web address when no app handles that scheme. Every item closes the drawer, and
     * true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Intent intent;
        int id = menuItem.getItemId();
        if (id == R.id.nav_settings) {
            startActivity(new Intent(getApplicationContext(), SettingView.class));
            finish();
        } else if (id == R.id.nav_share) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Best Voice Languages Translator App download at: https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "choose one"));
        } else if (id == R.id.nav_rate) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Translates inputText, not the argument; the argument is only the message shown when
     * inputText is empty, and with no network it is swapped for a connection message before being
     * shown.
     */
    public void translateInput(String str) {
        if (!TextUtils.isEmpty(this.inputText)) {
            if (AppUtils.isNetworkConnected(this)) {
                // Every other request translates at once; the others only when ads are removed
                if (this.adCounter == 1) {
                    this.adShown = false;
                    this.adCounter++;
                    startTranslation();
                    return;
                }
                this.adShown = true;
                this.adCounter = 1;
                if (PrefsManager.getInstance(this).getBoolean("removeads", false))
                    startTranslation();
                return;
            }
            str = "Please connect internet";
        }
        AppUtils.showToast(this, str);
    }

    /**
     * Stops any speech in progress first. When the engine is not yet enabled, this call only
     * starts it and nothing is spoken. Otherwise the selected pair's translated text is spoken in
     * that language's locale, with this activity as the result callback.
     */
    public void speakText(String str) {
        // The argument does not choose what is spoken. It only sets this flag and is passed to
        // initSpeech.
        if (str.equalsIgnoreCase("Serbian")) {
            AppUtils.forceOnlineSpeech = true;
        }
        SpeechManager.getInstance().stop();
        if (!SpeechManager.getInstance().isEnabled()) {
            try {
                initSpeech(str);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            try {
                SpeechManager.getInstance().setLanguageAndVoice(this.exchanges.get(this.selectedIndex).getTranslated().getLanguage().getLocale(), true, false);
                SpeechManager.getInstance().speak(this.exchanges.get(this.selectedIndex).getTranslated().getText(), this);
            } catch (Exception e) {
                Toast.makeText(instance, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Publishes this instance, creates fresh language objects that restoreLanguages later fills,
     * and sends an ordered broadcast asking the named package for its speech language details; the
     * reply reaches SpeechLanguageReceiver.
     */
    public void initLanguages() {
        instance = this;
        this.fromLanguage = new LanguageInfo();
        this.toLanguage = new LanguageInfo();
        this.languageIntent = new Intent("android.speech.action.GET_LANGUAGE_DETAILS");
        this.languageIntent.setPackage("com.google.android.googlequicksearchbox");
        sendOrderedBroadcast(this.languageIntent, null, new SpeechLanguageReceiver(), null, Activity.RESULT_OK, null, null);
    }


    /**
     * The flags array is sized from exchanges at the time of the call, one entry per pair, and is
     * handed to the adapter together with the list view.
     */
    public void setupAdapter() {
        this.expandedFlags = new boolean[this.exchanges.size()];
        this.adapter = new HistoryAdapter(this, this.exchanges, this.translationList, this.expandedFlags, new ResultListener(this));
        this.translationList.setAdapter(this.adapter);
    }

    /**
     * Records the display name of the selected pair's translated language as one row of
     * tbl_history.
     */
    public void saveTranslationToDb() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("input_language", this.exchanges.get(this.selectedIndex).getTranslated().getLanguage().getDisplayName());
        HistoryDb.getInstance(this).insertRow("tbl_history", null, contentValues);
    }

    /**
     * Request 1220 carries speech recognition results from startSpeechInput; 1221 and 1222 reload
     * the saved languages.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        switch (i) {
            case 1220:
                if (i2 == Activity.RESULT_OK && intent != null) {
                    // The first recognized alternative becomes the input; the speech error text is
                    // passed on so that it is shown if that input is empty.
                    this.inputText = intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                    translateInput(getString(R.string.speech_error));
                    return;
                }
                AppUtils.showToast(this, getString(R.string.speech_error));
                return;
            case 1221:
                if (i2 == Activity.RESULT_OK && intent != null) {
                    restoreLanguages();
                    return;
                }
                AppUtils.showToast(this, getString(R.string.general_error));
                return;
            case 1222:
                restoreLanguages();
                // Languages are reloaded for any result of this request; history is emptied only
                // when the result is OK and IS_CLEARED is true.
                if (i2 == Activity.RESULT_OK && intent.getBooleanExtra("IS_CLEARED", false)) {
                    this.history.clear();
                    this.exchanges.clear();
                    getSharedPreferences("SharedPref", MODE_PRIVATE).edit().remove("KEY_TRANSLATION").apply();
                    this.emptyStateText.setVisibility(View.VISIBLE);
                    this.translationList.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * Back closes an open drawer; otherwise it shows the rating dialog, and because the superclass
     * method is not called the screen stays open.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        new RateDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar).show();
    }

    /**
     * Sets up the toolbar with a drawer toggle, loads a 50-dp banner ad into its container and
     * binds every view. The calls after that depend on order: initLanguages creates the language
     * objects that restoreLanguages fills, and each setup call needs the views found above.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.navigation_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        adView = new AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();

        fromMicButton = findViewById(R.id.from_mic_btn);
        toMicButton = findViewById(R.id.tomic_btn);
        fromLangText = findViewById(R.id.trans_from_txtv);
        toLangText = findViewById(R.id.trans_to_txtv);
        searchInput = findViewById(R.id.edtxtv_search);
        translationList = findViewById(R.id.rv_data);
        translateButton = findViewById(R.id.translate_btn);
        pasteButton = findViewById(R.id.paste_imgbtn);
        emptyStateText = findViewById(R.id.press_mic_tv);
        fromFlag = findViewById(R.id.fromflag_img);
        toFlag = findViewById(R.id.toflag_img);
        fromLangLayout = findViewById(R.id.from_lang_layout);
        toLangLayout = findViewById(R.id.to_lang_layout);
        swapButton = findViewById(R.id.language_swap_btn);
        isDaily = PrefsManager.getInstance(this).getBoolean("is_daily", true);
        PrefsManager.getInstance(this);
        initLanguages();
        setupListeners();
        loadHistory();
        restoreLanguages();

        // The speech engine is started only when the shared manager does not report itself
        // enabled, so a recreated screen does not start it twice.
        if (!SpeechManager.getInstance().isEnabled()) {
            try {
                initSpeech(null);
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shuts the shared speech engine down before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        SpeechManager.getInstance().shutdown();
        super.onDestroy();
    }

    /**
     * Stops speech output whenever the screen is paused; the paused field records that this has
     * happened.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        SpeechManager.getInstance().stop();
    }

    /**
     * Errors while restoring saved view state are shown as a toast instead of crashing the screen.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        try {
            super.onRestoreInstanceState(bundle);
        } catch (Exception e) {
            Toast.makeText(this, "onRestoreInstanceState " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches this activity and its progress-dismissing callback to the shared speech manager
     * again each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        SpeechManager.getInstance().attach(this, speechCallback);
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Requires a network connection, then starts the system recognizer in free-form mode for the
     * current source locale, which is the target language's locale when swapped. Results come back
     * to onActivityResult under 1220; a device with no recognizer gets a toast.
     */
    public void startSpeechInput() {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showToast(this, getString(R.string.internet_required));
            return;
        }

        Locale locale = (swapped ? toLanguage : fromLanguage).getLocale();
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", locale.toString());
        intent.putExtra("android.speech.extra.PROMPT", getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 1220);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, getString(R.string.speech_not_supported_simple));
        }
    }

    /**
     * Builds exchanges from history. When exchanges is empty, every two history entries become one
     * pair labeled with the source language name; otherwise only the last two entries are added as
     * a pair with an empty label. For example, six entries and no pairs give three pairs, from
     * entries 0-1, 2-3 and 4-5.
     */
    public void updateTranslationList() {
        if (this.exchanges.size() <= 0) {
            for (int i = 0; i < this.history.size(); i += 2) {
                Translation exchange = this.history.get(i);
                Translation exchange2 = this.history.get(i + 1);
                ArrayList<Translation> arrayList = new ArrayList<>();
                arrayList.add(exchange2);
                this.exchanges.add(new TranslationPair(exchange.getLanguage().getDisplayName(), exchange, exchange2, arrayList));
            }
        } else {
            Translation exchange3 = this.history.get(this.history.size() - 2);
            Translation exchange4 = this.history.get(this.history.size() - 1);
            ArrayList<Translation> arrayList2 = new ArrayList<>();
            arrayList2.add(exchange4);
            this.exchanges.add(new TranslationPair("", exchange3, exchange4, arrayList2));
        }
        // This runs only right after a translation. The newest pair becomes selected and, when
        // autospeak is on (the default), its translation is spoken unless the database check finds
        // the language.
        if (this.justTranslated) {
            this.justTranslated = false;
            String displayName = this.exchanges.get(this.exchanges.size() - 1).getTranslated().getLanguage().getDisplayName();
            if (displayName != null) {
                this.selectedIndex = this.exchanges.size() - 1;
                if (PrefsManager.getInstance(this).getBoolean("autospeak", true)) {
                    if (isLanguageUnsupported()) {
                        AppUtils.showToast(this, "Coming Soon");
                    } else {
                        speakText(displayName);
                    }
                }
            }
        }
    }

    // Stores the current source language as target and the target as source
    public void syncLanguagePrefs() {
        // Both saved records are read in full before either is written, so the second save does
        // not read a record the first has already overwritten; restoreLanguages then refreshes
        // labels and flags.
        HashMap<String, String> fromLanguage = PrefsManager.getInstance(this).getFromLanguage();
        String str = fromLanguage.get("from_lang_id");
        String str2 = fromLanguage.get("from_lang_code");
        String str3 = fromLanguage.get("from_country_code");
        String str4 = fromLanguage.get("from_flag");
        String str5 = fromLanguage.get("from_language");
        HashMap<String, String> toLanguage = PrefsManager.getInstance(this).getToLanguage();
        String str6 = toLanguage.get("to_lang_id");
        String str7 = toLanguage.get("to_lang_code");
        String str8 = toLanguage.get("to_country_code");
        String str9 = toLanguage.get("to_flag");
        String str10 = toLanguage.get("to_language");
        PrefsManager.getInstance(this).saveToLanguage(str, str2, str3, str4, str5);
        PrefsManager.getInstance(this).saveFromLanguage(str6, str7, str8, str9, str10);
        restoreLanguages();
    }

}
