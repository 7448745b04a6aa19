/*
 * Language picker that loads the language list from assets on a background task, then shows the
 * recent picks for the current direction above the full list, with a search list swapped in while
 * a query is typed. A pick passed to addRecentLanguage is written to PrefsManager as the chosen
 * language and folded into recentFrom or recentTo, and both recent lists are persisted by
 * onLanguageSelected and by back. The updatingList and itemSelected flags let onQueryTextChange
 * ignore the query resets the screen makes itself. The screen also hosts banner and interstitial
 * ads and attaches to SpeechManager on resume.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.vallenor.voice.translator.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.language.list.LanguageAdapter;
import app.language.list.LanguageAdapter2;
import app.model.LanguageInfo;
import app.model.LanguageInfoList;
import app.prefs.PrefsManager;
import app.speech.AppUtils;
import app.speech.SectionHeaderDecoration;
import app.speech.SpeechManager;

/**
 * Language picker. The RecyclerView shows the recent languages followed by every language from
 * languages.json, and the ListView shows search results. AppUtils.pickingFromLanguage decides
 * whether a pick is saved as the from or the to language.
 */
public class SlectLangFrom extends AppCompatActivity implements SearchView.OnQueryTextListener, LanguageAdapter2.LanguageSelectListener {
    RecyclerView recyclerView;
    public LanguageAdapter languageAdapter;
    private LanguageAdapter.OnLanguageClickListener itemListener;
    public ArrayList<LanguageInfo> allLanguages = new ArrayList<>();
    RelativeLayout progressLayout;
    /**
     * countryCode, languageCode, languageName, flag and languageId are scratch values for the
     * entry being parsed in loadLanguages; afterwards they hold the last entry.
     */
    private String countryCode;
    /**
     * True while applySelectedLanguage resets the search query, so the change event that reset
     * fires is ignored.
     */
    private boolean updatingList = false;
    private String languageCode;
    private String languageName;
    private String flag;
    /**
     * Recent languages for the current direction followed by allLanguages. In this class it is
     * refilled in place with clear and addAll, never reassigned, so the section decoration that
     * holds this same list sees the current contents.
     */
    public ArrayList<LanguageInfo> displayedLanguages = new ArrayList<>();
    /**
     * Recent from-language picks; stays empty unless loadLanguages finds stored from_recent_data.
     */
    private ArrayList<LanguageInfo> recentFrom = new ArrayList<>();
    /**
     * Set just before a search pick clears the query; onQueryTextChange consumes it once and
     * resets it.
     */
    public boolean itemSelected = false;
    private SearchView searchView = null;
    private ArrayList<LanguageInfo> recentTo = new ArrayList<>();
    public LanguageAdapter2 searchAdapter;
    ListView listView;
    int languageId;
    SpeechManager.SpeechCallback translatorCallback = new FromSpeechCallback(this);
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    LanguageInfoList recentHolder = new LanguageInfoList();
    private String pendingQuery = null;

    /**
     * itemListener is created here so it exists before setupRecyclerView hands it to the adapter
     * in onCreate.
     */
    public SlectLangFrom() {
        this.itemListener = new FromLanguageClickListener(this);
    }

    private SectionHeaderDecoration.SectionCallbacks createSectionCallback(final List<LanguageInfo> items) {
        return new FromLanguageSections(this, items);
    }

    /**
     * Any exception from SpeechManager initialisation is caught here and shown as a toast with the
     * exception text.
     */
    private void initSpeech(Locale locale, String name) {
        try {
            SpeechManager.getInstance().init(getApplicationContext(), new FromSpeechInitListener(this));
        } catch (Exception excp) {
            Toast.makeText(this, excp.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches a divider, a vertical LinearLayoutManager, section headers of _50sdp height and
     * then the adapter. The section callback receives the displayedLanguages list itself, which is
     * why that list is only mutated in place.
     */
    private void setupRecyclerView() {
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, new LinearLayoutManager(this).getOrientation()));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen._50sdp), true, createSectionCallback(this.displayedLanguages)));
        this.languageAdapter = new LanguageAdapter(this, this.itemListener);
        this.recyclerView.setAdapter(this.languageAdapter);
    }

    @Override
    // LanguageAdapter2.LanguageSelectListener
    public void onLanguageSelected(int position, LanguageInfo language) {
        this.itemSelected = true;
        this.searchView.setQuery("", false);
        this.searchView.clearFocus();
        this.listView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        addRecentLanguage(position, language);
        this.searchView.clearFocus();
        saveRecentFrom();
        saveRecentTo();
        setResult(RESULT_OK, new Intent());
    }

    /**
     * Stops any current speech, then either initialises SpeechManager when it is not enabled or
     * applies the locale and toasts the value setLanguageAndVoice returns.
     */
    public void changeLocale(Locale locale, String name) {
        SpeechManager.getInstance().stop();
        if (!SpeechManager.getInstance().isEnabled()) {
            try {
                initSpeech(locale, name);
                return;
            } catch (Exception e) {
                Log.i("error : ", e.toString());
                return;
            }
        } else {
            AppUtils.showToast(this, String.valueOf(SpeechManager.getInstance().setLanguageAndVoice(locale, true, false)));
            return;
        }
    }

    /**
     * Saves the pick as the from language when pickingFromLanguage, otherwise as the to language,
     * then updates the matching recent list. Entries are matched by rank, so a language already present
     * is only selected, neither duplicated nor moved. A list holding three or more loses index 2
     * before the new entry goes to the front, e.g. [A, B, C] plus D gives [D, A, B].
     */
    public void addRecentLanguage(int position, LanguageInfo language) {
        LanguageInfo recentLanguage = new LanguageInfo();
        // The entry kept in the recent list is a new LanguageInfo filled by copyFrom, separate
        // from the object in the source list.
        recentLanguage.copyFrom(language, true);
        boolean alreadyInRecent = false;
        if (AppUtils.pickingFromLanguage) {
            PrefsManager.getInstance(this).saveFromLanguage(
                    String.valueOf(recentLanguage.getRank()),
                    recentLanguage.getLanguage(),
                    recentLanguage.getCountry(),
                    recentLanguage.getVariant(),
                    recentLanguage.getDisplayName());
            for (LanguageInfo item : this.recentFrom) {
                if (item.getRank() == recentLanguage.getRank()) {
                    alreadyInRecent = true;
                    break;
                }
            }
            if (!alreadyInRecent) {
                if (this.recentFrom.size() > 2) {
                    this.recentFrom.remove(2);
                }
                this.recentFrom.add(0, recentLanguage);
                // The old range is notified before the list is cleared and rebuilt as recentFrom
                // followed by allLanguages; updateLanguages also receives the rank to select.
                this.languageAdapter.notifyItemRangeChanged(0, this.displayedLanguages.size());
                this.displayedLanguages.clear();
                this.displayedLanguages.addAll(this.recentFrom);
                this.displayedLanguages.addAll(this.allLanguages);
                this.languageAdapter.updateLanguages(this.displayedLanguages, recentLanguage.getRank());
            } else {
                // A language already in the recent list keeps its place; only the selection moves
                // to its rank.
                this.languageAdapter.setSelectedPosition(recentLanguage.getRank());
            }
        } else {
            PrefsManager.getInstance(this).saveToLanguage(
                    String.valueOf(recentLanguage.getRank()),
                    recentLanguage.getLanguage(),
                    recentLanguage.getCountry(),
                    recentLanguage.getVariant(),
                    recentLanguage.getDisplayName());
            for (LanguageInfo item : this.recentTo) {
                if (item.getRank() == recentLanguage.getRank()) {
                    alreadyInRecent = true;
                    break;
                }
            }
            if (!alreadyInRecent) {
                if (this.recentTo.size() > 2) {
                    this.recentTo.remove(2);
                }
                this.recentTo.add(0, recentLanguage);
                // Same rebuild as the from branch, with recentTo at the front.
                this.languageAdapter.notifyItemRangeChanged(0, this.displayedLanguages.size());
                this.displayedLanguages.clear();
                this.displayedLanguages.addAll(this.recentTo);
                this.displayedLanguages.addAll(this.allLanguages);
                this.languageAdapter.updateLanguages(this.displayedLanguages, recentLanguage.getRank());
            } else {
                this.languageAdapter.setSelectedPosition(recentLanguage.getRank());
            }
        }
        this.languageAdapter.setSelectedPosition(recentLanguage.getRank());
    }

    /**
     * Filter results arrive asynchronously, so SearchResultsVisibilityRunnable runs 100 ms after the query changes
     * rather than immediately.
     */
    public void showSearchResultsDelayed(String query) {
        new Handler().postDelayed(new SearchResultsVisibilityRunnable(this, query), 100);
    }

    /**
     * Rebuilds displayedLanguages for the current direction and selects the rank saved in
     * preferences, using the given default string when none is stored. updatingList stays true for
     * the whole method so the setQuery("") below does not start a search. It is called from
     * onPostExecute after searchAdapter has been created, which it needs.
     */
    public void applySelectedLanguage() {
        this.updatingList = true;
        int recentRank;
        if (AppUtils.pickingFromLanguage) {
            recentRank = Integer.parseInt(PrefsManager.getInstance(this).getString("from_lang_id", "21"));
            this.languageAdapter.notifyItemRangeChanged(0, this.displayedLanguages.size());
            this.displayedLanguages.clear();
            this.displayedLanguages.addAll(this.recentFrom);
            this.displayedLanguages.addAll(this.allLanguages);
            this.languageAdapter.updateLanguages(this.displayedLanguages, recentRank);
        } else {
            recentRank = Integer.parseInt(PrefsManager.getInstance(this).getString("to_lang_id", "26"));
            this.languageAdapter.notifyItemRangeRemoved(0, this.displayedLanguages.size());
            this.displayedLanguages.clear();
            this.displayedLanguages.addAll(this.recentTo);
            this.displayedLanguages.addAll(this.allLanguages);
            this.languageAdapter.updateLanguages(this.displayedLanguages, recentRank);
        }
        this.searchAdapter.setSelectedPosition(recentRank);
        // Scrolls to the top, where the recent picks are listed.
        this.recyclerView.smoothScrollToPosition(0);
        if (this.searchView != null) {
            this.searchView.setQuery("", false);
            this.searchView.clearFocus();
        }
        // Returns from the search results to the full list if they were showing.
        if (this.listView.getVisibility() == View.VISIBLE) {
            this.listView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        this.updatingList = false;
    }

    /**
     * Runs on the background thread of LoadLanguagesTask and appends without clearing, so it
     * relies on running once per activity. Each entry of the data array becomes an unselected
     * LanguageInfo in allLanguages; a JSONException stops parsing and keeps any entries already
     * added. Recent lists are replaced only when stored JSON exists, and every restored entry is
     * marked selected; otherwise they stay the empty lists from their initializers.
     */
    public void loadLanguages() {
        try {
            JSONObject jObj = new JSONObject(readLanguagesJson());
            JSONArray languageJsonArray = jObj.getJSONArray("data");
            for (int i = 0; i < languageJsonArray.length(); i++) {
                JSONObject languge = languageJsonArray.getJSONObject(i);
                this.languageId = languge.getInt("id");
                this.languageCode = languge.getString("language_code");
                this.countryCode = languge.getString("country_code");
                this.flag = languge.getString("flag");
                this.languageName = languge.getString("language");
                this.allLanguages.add(new LanguageInfo(this.languageId, this.languageCode, this.countryCode, this.flag, this.languageName, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String fromRecent = PrefsManager.getInstance(this).getString("from_recent_data", "");
        if (!TextUtils.isEmpty(fromRecent)) {
            this.recentFrom = AppUtils.fromJson(fromRecent, LanguageInfoList.class).getItems();
            Iterator<LanguageInfo> it = this.recentFrom.iterator();
            while (it.hasNext()) {
                it.next().setSelected(true);
            }
        }
        String toRecent = PrefsManager.getInstance(this).getString("to_recent_data", "");
        if (!TextUtils.isEmpty(toRecent)) {
            this.recentTo = AppUtils.fromJson(toRecent, LanguageInfoList.class).getItems();
            Iterator<LanguageInfo> it2 = this.recentTo.iterator();
            while (it2.hasNext()) {
                it2.next().setSelected(true);
            }
        }
    }

    /**
     * Reads languages.json from assets into a UTF-8 string, sizing the buffer from available() and
     * reading once; returns null on IOException.
     */
    public String readLanguagesJson() {
        try {
            InputStream is;
            if (PrefsManager.getInstance(this).getInt("pos", 0) == 0) {
                is = getAssets().open("languages.json");
            } else {
                is = getAssets().open("languages.json");
            }
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both recent lists are saved and RESULT_OK with an empty Intent is set before finish, so the
     * result is OK even when nothing was picked.
     */
    @Override
    public void onBackPressed() {
        saveRecentFrom();
        saveRecentTo();
        setResult(RESULT_OK, new Intent());
        finish();
        showInterstitial();
    }


    /**
     * setupRecyclerView must run before fetchLanguages, because onPostExecute uses
     * languageAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lang_layout);
        this.bannerAd = new AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        this.bannerAd.loadAd();
        this.recyclerView = findViewById(R.id.recyclerview_data);
        this.listView = findViewById(R.id.lv_records);
        this.progressLayout = findViewById(R.id.layout_progress);
        setupRecyclerView();
        fetchLanguages();
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        this.interstitialAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Runs each time the menu is prepared: it re-fetches the SearchView, restyles its icons, text
     * and hint colours, and re-attaches this activity as the query listener.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_nav);
        SearchView.SearchAutoComplete tv = this.searchView.findViewById(R.id.search_src_text);
        tv.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv.setHintTextColor(ContextCompat.getColor(this, R.color.off_white));
        tv.setHint(getString(R.string.action_search));
        this.searchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * When either flag is set, returning false consumes that one programmatic change and clears
     * itemSelected. Until LoadLanguagesTask has created searchAdapter, typed text is not filtered.
     * Otherwise the filter runs and the results list is shown after a delay.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (this.updatingList || this.itemSelected) {
            this.itemSelected = false;
            return false;
        }
        if (this.searchAdapter != null) {
            this.itemSelected = false;
            this.searchAdapter.createFilter().filter(newText);
            showSearchResultsDelayed(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SpeechManager.getInstance().attach(this, this.translatorCallback);
    }

    /**
     * Wraps recentFrom in a LanguageInfoList so it serialises to JSON in the shape loadLanguages
     * reads back.
     */
    public void saveRecentFrom() {
        LanguageInfoList listHolder = new LanguageInfoList();
        listHolder.setItems(this.recentFrom);
        PrefsManager.getInstance(this).putString("from_recent_data", AppUtils.toJson(listHolder));
    }

    public void saveRecentTo() {
        LanguageInfoList listHolder = new LanguageInfoList();
        listHolder.setItems(this.recentTo);
        PrefsManager.getInstance(this).putString("to_recent_data", AppUtils.toJson(listHolder));
    }

    public void showInterstitial() {
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));    // Initiate the Interstitial Ad
        this.interstitialAd.loadAd(); // Load the Interstitial Ad
    }

    /**
     * Starts LoadLanguagesTask; its empty string parameter is not read.
     */
    public void fetchLanguages() {
        new LoadLanguagesTask().execute(new String[] { "" });
    }
    /**
     * onPreExecute shows the progress layout, doInBackground parses the languages off the UI
     * thread, and onPostExecute fills both adapters back on the UI thread.
     */
    private class LoadLanguagesTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            try {
                // Any exception is only printed; onPostExecute still runs with whatever was
                // loaded.
                SlectLangFrom.this.loadLanguages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // On first load displayedLanguages is still empty here; applySelectedLanguage fills it
            // below.
            SlectLangFrom.this.languageAdapter.updateLanguages(SlectLangFrom.this.displayedLanguages, -1);
            // The search list works over allLanguages only, without the recent entries.
            SlectLangFrom.this.searchAdapter = new LanguageAdapter2(SlectLangFrom.this, SlectLangFrom.this.allLanguages, SlectLangFrom.this);
            SlectLangFrom.this.listView.setAdapter(SlectLangFrom.this.searchAdapter);
            try {
                SlectLangFrom.this.applySelectedLanguage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The progress layout is hidden even when applySelectedLanguage throws, because that
            // call is caught.
            SlectLangFrom.this.progressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SlectLangFrom.this.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
