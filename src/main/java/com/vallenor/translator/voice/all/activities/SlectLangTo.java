/*
 * Loads the language catalogue from the languages.json asset on a background task, merges it with
 * the saved recent picks and lets the user choose one. The RecyclerView, through LanguageAdapter
 * and a section-header decoration, shows displayList. The ListView, through LanguageAdapter2,
 * shows allLanguages filtered by the search text. A pick stores the chosen language through
 * PrefsManager's saveFromLanguage or saveToLanguage, saves both recent lists and finishes with
 * RESULT_OK and an Intent carrying no extras. The updating and suppressQuery flags keep query
 * changes made by the code from running the filter again.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

import app.language.list.LanguageAdapter;
import app.language.list.LanguageAdapter2;
import app.model.LanguageInfo;
import app.model.LanguageInfoList;
import app.prefs.PrefsManager;
import app.speech.AppUtils;
import app.speech.SectionHeaderDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the source or target language, chosen by the static AppUtils.pickingFromLanguage.
 * FromLangClickListener sets it to true and ToLangClickListener sets it to false. The list shows
 * up to three recent picks for that side, then every language. Typing in the search view switches
 * to a filtered ListView.
 */
public class SlectLangTo extends AppCompatActivity implements SearchView.OnQueryTextListener, LanguageAdapter2.LanguageSelectListener {
    /**
     * languageId, languageCode, countryCode, flag and languageName are scratch fields that
     * loadLanguages overwrites for each JSON entry; after loading they hold the last entry.
     */
    int languageId;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private String languageCode;
    private String countryCode;
    private String flag;
    private String languageName;
    RecyclerView recyclerView;
    /**
     * Loading overlay, visible from LoadLanguagesTask.onPreExecute until the end of onPostExecute.
     */
    RelativeLayout progressLayout;
    public LanguageAdapter adapter;
    /**
     * Created only in onPostExecute, so it is null until loading finishes; onQueryTextChange
     * checks for that.
     */
    public LanguageAdapter2 languageAdapter;
    /**
     * Passed to LanguageAdapter when setupRecyclerView builds it.
     */
    private LanguageAdapter.OnLanguageClickListener itemListener = new ToLanguageClickListener(this);
    /**
     * Full catalogue in file order, filled once by loadLanguages on the worker thread.
     */
    public ArrayList<LanguageInfo> allLanguages = new ArrayList<>();
    /**
     * True while applyLanguageSelection rebuilds the lists and clears the query, so
     * onQueryTextChange ignores the change that causes.
     */
    private boolean updating = false;
    /**
     * What the RecyclerView shows: the current side's recent picks followed by allLanguages. The
     * section decoration holds this same list object, so the code clears and refills it and never
     * replaces it.
     */
    public ArrayList<LanguageInfo> displayList = new ArrayList<>();
    /**
     * Recent source-language picks, newest first, restored from the from_recent_data preference.
     * addToRecent keeps this list at three entries or fewer.
     */
    private ArrayList<LanguageInfo> fromRecent = new ArrayList<>();
    /**
     * Set before a setQuery call made by the code so the onQueryTextChange it triggers is skipped;
     * that skipped call resets it to false.
     */
    public boolean suppressQuery = false;
    ListView listView;
    /**
     * Null until the options menu is built, which is why applyLanguageSelection checks it.
     */
    private SearchView searchView = null;
    /**
     * Recent target-language picks, kept by the same rules as fromRecent and stored under
     * to_recent_data.
     */
    private ArrayList<LanguageInfo> toRecent = new ArrayList<>();
    LanguageInfoList recentHolder = new LanguageInfoList();
    private String pendingQuery = null;

    /**
     * Builds the section callbacks that the header decoration uses over the given list.
     */
    private SectionHeaderDecoration.SectionCallbacks createAdapter(List<LanguageInfo> items) {
        return new LanguageSectionAdapter(this,items);
    }

    /**
     * Builds the RecyclerView once: a divider, a vertical LinearLayoutManager, section headers
     * sized by the _50sdp dimension over displayList, and an empty LanguageAdapter that
     * LoadLanguagesTask fills later.
     */
    private void setupRecyclerView() {
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, new LinearLayoutManager(this).getOrientation()));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen._50sdp), true, createAdapter(this.displayList)));
        this.adapter = new LanguageAdapter(this, this.itemListener);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Called by LanguageAdapter2 when a row in the filtered list is picked. It clears the search
     * with suppressQuery set, so the cleared text does not run the filter again. It then switches
     * back to the RecyclerView, records the pick, saves both recent lists and returns RESULT_OK.
     */
    @Override
    public void onLanguageSelected(int position, LanguageInfo language) {
        this.suppressQuery = true;
        this.searchView.setQuery("", false);
        this.searchView.clearFocus();
        this.listView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        addToRecent(position, language);
        this.searchView.clearFocus();
        saveFromRecent();
        saveToRecent();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Saves the picked language as the current side's selection and puts it at the front of that
     * side's recent list. Duplicates are matched by rank: a language already in the recent list is
     * only highlighted and is not moved. Otherwise, when three entries are already stored, the
     * third is dropped first, so [A, B, C] plus D gives [D, A, B]. displayList is then rebuilt
     * from the recent list followed by allLanguages.
     */
    public void addToRecent(int position, LanguageInfo language) {
        LanguageInfo item = new LanguageInfo();
        // The code works on a copy filled by copyFrom, not on the passed object.
        item.copyFrom(language, true);
        boolean isDuplicate;

        if (AppUtils.pickingFromLanguage) {
            // The selection is saved before the duplicate check, so it is stored even when the
            // language is already among the recent picks.
            PrefsManager.getInstance(this).saveFromLanguage(String.valueOf(item.getRank()), item.getLanguage(), item.getCountry(), item.getVariant(), item.getDisplayName());
            isDuplicate = false;
            Iterator<LanguageInfo> it = fromRecent.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getRank() == item.getRank()) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                // the recent list keeps at most three entries
                if (fromRecent.size() > 2) {
                    fromRecent.remove(2);
                }
                fromRecent.add(0, item);
                adapter.notifyItemRangeChanged(0, displayList.size());
                displayList.clear();
                displayList.addAll(fromRecent);
                displayList.addAll(allLanguages);
                adapter.updateLanguages(displayList, item.getRank());
            } else {
                adapter.setSelectedPosition(item.getRank());
            }
        } else {
            // Same steps as the source branch, using saveToLanguage and toRecent.
            PrefsManager.getInstance(this).saveToLanguage(String.valueOf(item.getRank()), item.getLanguage(), item.getCountry(), item.getVariant(), item.getDisplayName());
            isDuplicate = false;
            Iterator<LanguageInfo> it = toRecent.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getRank() == item.getRank()) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                // the recent list keeps at most three entries
                if (toRecent.size() > 2) {
                    toRecent.remove(2);
                }
                toRecent.add(0, item);
                adapter.notifyItemRangeChanged(0, displayList.size());
                displayList.clear();
                displayList.addAll(toRecent);
                displayList.addAll(allLanguages);
                adapter.updateLanguages(displayList, item.getRank());
            } else {
                adapter.setSelectedPosition(item.getRank());
            }
        }
        adapter.setSelectedPosition(item.getRank());
    }

    /**
     * Runs EmptyStateUpdater for the query 100 ms later on the calling thread's looper.
     * onQueryTextChange calls this right after starting the asynchronous filter.
     */
    public void searchDelayed(String query) {
        new Handler().postDelayed(new EmptyStateUpdater(this, query), 100);
    }

    /**
     * Rebuilds displayList for the side chosen by AppUtils.pickingFromLanguage, marks the stored
     * selection in both adapters, scrolls to the top and resets the search UI. The id comes from
     * the from_lang_id or to_lang_id preference, with 21 or 26 used when nothing is stored.
     * parseInt throws on a stored value that is not a number, and onPostExecute catches that.
     */
    public void applyLanguageSelection() {
        this.updating = true;
        int selectedId;
        if (AppUtils.pickingFromLanguage) {
            selectedId = Integer.parseInt(PrefsManager.getInstance(this).getString("from_lang_id", "21"));
            adapter.notifyItemRangeChanged(0, displayList.size());
            displayList.clear();
            displayList.addAll(fromRecent);
            displayList.addAll(allLanguages);
            adapter.updateLanguages(displayList, selectedId);
        } else {
            selectedId = Integer.parseInt(PrefsManager.getInstance(this).getString("to_lang_id", "26"));
            adapter.notifyItemRangeRemoved(0, displayList.size());
            displayList.clear();
            displayList.addAll(toRecent);
            displayList.addAll(allLanguages);
            adapter.updateLanguages(displayList, selectedId);
        }
        this.languageAdapter.setSelectedPosition(selectedId);
        this.recyclerView.smoothScrollToPosition(0);
        if (this.searchView != null) {
            this.searchView.setQuery("", false);
            this.searchView.clearFocus();
        }
        // Returns from a filtered search to the full list.
        if (this.listView.getVisibility() == View.VISIBLE) {
            this.listView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        this.updating = false;
    }

    /**
     * Parses the data array of languages.json into allLanguages, then restores both recent lists
     * from preferences. Each entry needs the keys id, language_code, country_code, flag and
     * language. A missing key or malformed JSON throws JSONException, which ends parsing but keeps
     * the entries already added. Runs on the LoadLanguagesTask worker thread.
     */
    public void loadLanguages() {
        try {
            JSONArray items = new JSONObject(readLanguagesJson()).getJSONArray("data");
            for (int i1 = 0; i1 < items.length(); i1++) {
                JSONObject item = items.getJSONObject(i1);
                this.languageId = item.getInt("id");
                this.languageCode = item.getString("language_code");
                this.countryCode = item.getString("country_code");
                this.flag = item.getString("flag");
                this.languageName = item.getString("language");
                LanguageInfo language = new LanguageInfo(this.languageId, this.languageCode, this.countryCode, this.flag, this.languageName, false);
                this.allLanguages.add(language);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String fromJson = PrefsManager.getInstance(this).getString("from_recent_data", "");
        // A missing or empty preference leaves the list as it was; a stored list replaces it, and
        // every restored entry is marked selected.
        if (!TextUtils.isEmpty(fromJson)) {
            this.fromRecent = AppUtils.fromJson(fromJson, LanguageInfoList.class).getItems();
            Iterator<LanguageInfo> it = this.fromRecent.iterator();
            while (it.hasNext()) {
                it.next().setSelected(true);
            }
        }
        String toJson = PrefsManager.getInstance(this).getString("to_recent_data", "");
        if (!TextUtils.isEmpty(toJson)) {
            this.toRecent = AppUtils.fromJson(toJson, LanguageInfoList.class).getItems();
            Iterator<LanguageInfo> it2 = this.toRecent.iterator();
            while (it2.hasNext()) {
                it2.next().setSelected(true);
            }
        }
    }

    /**
     * Reads the whole languages.json asset into a UTF-8 string. The buffer is sized by available()
     * and filled by one read call. On an IOException it logs the error and returns null.
     */
    public String readLanguagesJson() {
        String str;
        try {
            InputStream open = ((PrefsManager.getInstance(this).getInt("pos", 0) == 0 ? getAssets() : getAssets()).open("languages.json"));
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            str = new String(buffer, "UTF-8");
        } catch (IOException e1) {
            e1.printStackTrace();
            str = null;
        }
        return str;
    }

    /**
     * Back saves both recent lists and returns RESULT_OK just as a pick does, then shows the
     * interstitial if it has loaded and queues a new one.
     */
    @Override
    public void onBackPressed() {
        saveFromRecent();
        saveToRecent();
        setResult(RESULT_OK, new Intent());
        finish();
        showInterstitial();
    }

    /**
     * Inflates the layout and attaches and loads a banner ad. setupRecyclerView runs before
     * loadData so onPostExecute has an adapter to fill. An interstitial is preloaded for
     * showInterstitial.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lang_layout);
        this.recyclerView = findViewById(R.id.recyclerview_data);
        this.listView = findViewById(R.id.lv_records);
        this.progressLayout = findViewById(R.id.layout_progress);
        this.bannerAd = new AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        this.bannerAd.loadAd();
        setupRecyclerView();
        loadData();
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
     * Runs each time the menu is prepared: it fetches the SearchView again, restyles its icons and
     * text colours and attaches this listener again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_nav);
        AutoCompleteTextView searchEditText = this.searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.off_white));
        searchEditText.setHint(getString(R.string.action_search));
        this.searchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Filters the ListView through LanguageAdapter2 and schedules the empty-state check. A change
     * that arrives while updating or suppressQuery is set is skipped, and suppressQuery is cleared
     * so the next change is handled again. Before LoadLanguagesTask finishes, languageAdapter is
     * null and typed text is not filtered.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (!this.updating && !this.suppressQuery) {
            if (this.languageAdapter != null) {
                this.suppressQuery = false;
                this.languageAdapter.createFilter().filter(query);
                searchDelayed(query);
            }
            return true;
        }
        this.suppressQuery = false;
        return false;
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering already happens on every
     * change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Serialises fromRecent with AppUtils.toJson into from_recent_data, which loadLanguages reads
     * back.
     */
    public void saveFromRecent() {
        LanguageInfoList data = new LanguageInfoList();
        data.setItems(this.fromRecent);
        PrefsManager.getInstance(this).putString("from_recent_data", AppUtils.toJson(data));
    }

    public void saveToRecent() {
        LanguageInfoList data = new LanguageInfoList();
        data.setItems(this.toRecent);
        PrefsManager.getInstance(this).putString("to_recent_data", AppUtils.toJson(data));
    }

    /**
     * Shows the interstitial only if it has finished loading, then always replaces it with a new
     * instance and starts loading that one for the next call.
     */
    public void showInterstitial() {
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        this.interstitialAd.loadAd();
    }

    /**
     * doInBackground ignores the string argument passed here.
     */
    public void loadData() {
        new LoadLanguagesTask().execute(new String[]{""});
    }

    /**
     * Loads languages off the main thread and sets up the adapters on it. onPreExecute shows the
     * overlay. doInBackground calls loadLanguages, logs any exception and returns an empty string
     * in both cases. onPostExecute fills LanguageAdapter, builds LanguageAdapter2 over
     * allLanguages for the ListView, applies the saved selection and hides the overlay.
     */
    private class LoadLanguagesTask extends AsyncTask<String, Void, String> {
        private LoadLanguagesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SlectLangTo.this.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... progress) {
            try {
                SlectLangTo.this.loadLanguages();
                return "";
            } catch (Exception e1) {
                e1.printStackTrace();
                return "";
            }
        }

        @Override
        public void onPostExecute(String result) {
            // displayList is still empty at this point, so this call only primes the adapter with
            // no selection (-1); applyLanguageSelection fills the list afterwards.
            SlectLangTo.this.adapter.updateLanguages(SlectLangTo.this.displayList, -1);
            SlectLangTo.this.languageAdapter = new LanguageAdapter2(SlectLangTo.this, SlectLangTo.this.allLanguages, SlectLangTo.this);
            SlectLangTo.this.listView.setAdapter(SlectLangTo.this.languageAdapter);
            try {
                // The try block means an exception from applyLanguageSelection, such as a bad
                // stored id, still lets the overlay be hidden below.
                SlectLangTo.this.applyLanguageSelection();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            SlectLangTo.this.progressLayout.setVisibility(View.GONE);
        }
    }
}
