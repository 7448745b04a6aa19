/*
 * Settings screen that shows the saved from and to languages with their flags, the keep-history
 * and auto-speak toggles, and banner, interstitial and native ads. onCreate binds the views, then
 * initState reads the toggle values and both languages from PrefsManager, checks the matching
 * radio buttons and only afterwards attaches the change and click listeners. loadLanguages runs
 * again when request 1221 returns OK, so the rows follow whatever the picker saved in preferences.
 * Leaving with back opens MainView and then offers the preloaded interstitial.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.vallenor.voice.translator.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import app.model.LanguageInfo;
import app.model.LanguageInfoList;
import app.prefs.PrefsManager;
import app.speech.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingView extends AppCompatActivity {

    ImageView fromFlag, toFlag;
    TextView fromText, toText;
    /**
     * Both come from getToggleSettings in initState; keepHistory decides which history button
     * starts checked.
     */
    boolean keepHistory, isDaily;
    boolean cleared = false;
    SegmentedGroup keepHistorySegment, autoSpeakSegment;
    RadioButton keepHistoryOffBtn, keepHistoryOnBtn, dailyNotificationOnBtn,
            dailyNotificationOffBtn, autoSpeakOnBtn, autoSpeakOffBtn;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    NativeAd nativeAd;
    LinearLayout nativeAdView, fromLangLayout, toLangLayout;
    private NativeAdLayout nativeAdContainer;
    /**
     * toAcc is filled from the from-language preferences and fromAcc from the to-language ones;
     * each also seeds its recent list when that list is empty.
     */
    private LanguageInfo toAcc, fromAcc;
    boolean autoSpeak = false;
    /**
     * Display names as shown on screen, cut to their first word when they contain a parenthesis.
     */
    String fromLanguageName, toLanguageName;


    /**
     * Binds a loaded native ad into a newly inflated native_ad_layout inside native_ad_container.
     * unregisterView comes first so any earlier registration of this ad is dropped before views
     * are registered again. The layout is inflated with attachToRoot false and then added
     * explicitly, and the ad-choices container is looked up through the whole activity only after
     * that addView.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, nativeAdContainer);
        // Cleared first so repeated calls leave a single AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    // Lets the ad listener show a loaded native ad on this screen.
    static void displayNativeAd(SettingView activity, NativeAd nativeAd) {
        activity.showNativeAd(nativeAd);
    }

    /**
     * Reads both saved languages from PrefsManager into toAcc and fromAcc, shows their names and
     * flags, and seeds the recent-language lists. Integer.parseInt throws NumberFormatException
     * when an id entry is missing or not numeric, so both maps must hold every key read here.
     */
    private void loadLanguages() {
        HashMap<String, String> fLMap = PrefsManager.getInstance(this).getFromLanguage();
        toAcc.setRank(Integer.parseInt(fLMap.get("from_lang_id")));
        toAcc.setLanguage(fLMap.get("from_lang_code"));
        toAcc.setCountry(fLMap.get("from_country_code"));
        toAcc.setVariant(fLMap.get("from_flag"));
        this.fromLanguageName = fLMap.get("from_language");
        toAcc.setDisplayName(this.fromLanguageName);
        toAcc.buildLocale();

        HashMap<String, String> tLMap = PrefsManager.getInstance(this).getToLanguage();
        fromAcc.setRank(Integer.parseInt(tLMap.get("to_lang_id")));
        fromAcc.setLanguage(tLMap.get("to_lang_code"));
        fromAcc.setCountry(tLMap.get("to_country_code"));
        fromAcc.setVariant(tLMap.get("to_flag"));
        this.toLanguageName = tLMap.get("to_language");
        fromAcc.setDisplayName(this.toLanguageName);
        fromAcc.buildLocale();

        // Only names containing '(' are shortened, to the text before the first space; e.g.
        // "English (US)" is shown as "English".
        if (this.fromLanguageName.contains("(")) {
            this.fromLanguageName = this.fromLanguageName.split(" ")[0];
        }
        if (this.toLanguageName.contains("(")) {
            this.toLanguageName = this.toLanguageName.split(" ")[0];
        }

        fromText.setText(this.fromLanguageName);
        toText.setText(this.toLanguageName);

        String toFlagName = tLMap.get("to_flag");
        // getIdentifier resolves the flag drawable from its stored name and returns 0 when no
        // drawable matches.
        toFlag.setImageResource(getResources().getIdentifier("drawable/" + toFlagName, null, getPackageName()));

        String fromFlagName = fLMap.get("from_flag");
        fromFlag.setImageResource(getResources().getIdentifier("drawable/" + fromFlagName, null, getPackageName()));
        String fromRecent = PrefsManager.getInstance(this).getString("from_recent_data", "");
        String toRecent = PrefsManager.getInstance(this).getString("to_recent_data", "");
        // Seeds from_recent_data with a one-item list holding the current from language, and only
        // when nothing is stored yet, so an existing recent list is not overwritten here.
        if (TextUtils.isEmpty(fromRecent)) {
            ArrayList<LanguageInfo> items = new ArrayList<>();
            items.add(this.toAcc);
            LanguageInfoList recentHolder = new LanguageInfoList();
            recentHolder.setItems(items);
            PrefsManager.getInstance(this).putString("from_recent_data", AppUtils.toJson(recentHolder));
        }
        if (TextUtils.isEmpty(toRecent)) {
            ArrayList<LanguageInfo> items = new ArrayList<>();
            items.add(this.fromAcc);
            LanguageInfoList recentHolder = new LanguageInfoList();
            recentHolder.setItems(items);
            PrefsManager.getInstance(this).putString("to_recent_data", AppUtils.toJson(recentHolder));
        }
    }

    @Override
    public void onBackPressed() {
        // MainView is started and this screen finished before the interstitial is offered.
        startActivity(new Intent(getApplicationContext(), MainView.class));
        finish();
        showInterstitial();
    }

    /**
     * Must run after onCreate has bound the views. Both LanguageInfo holders are created before
     * loadLanguages fills them. The radio buttons are toggled before the listeners are attached,
     * so setting the initial state does not reach the change listeners.
     */
    public void initState() {
        this.toAcc = new LanguageInfo();
        this.fromAcc = new LanguageInfo();
        // Auto-speak defaults to on when it has never been saved.
        this.autoSpeak = PrefsManager.getInstance(this).getBoolean("autospeak", true);
        HashMap<String, Boolean> map = PrefsManager.getInstance(this).getToggleSettings();
        // These unbox Boolean map values, so a missing key throws NullPointerException.
        this.isDaily = map.get("is_daily");
        this.keepHistory = map.get("is_keep_history");
        if (this.keepHistory) {
            this.keepHistoryOnBtn.toggle();
        } else {
            this.keepHistoryOffBtn.toggle();
        }
        if (this.autoSpeak) {
            this.autoSpeakOnBtn.toggle();
        } else {
            this.autoSpeakOffBtn.toggle();
        }
        loadLanguages();
        this.autoSpeakSegment.setOnCheckedChangeListener(new AutoSpeakChangeListener(this));
        this.keepHistorySegment.setOnCheckedChangeListener(new KeepHistoryChangeListener(this));
        this.fromLangLayout.setOnClickListener(new EnableAutoReadClickListener(this));
        this.toLangLayout.setOnClickListener(new DisableAutoReadClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1221 is handled; on success loadLanguages re-reads both languages from
        // preferences.
        if (requestCode == 1221) {
            // Any other result, or a null Intent, for request 1221 shows a general error and
            // leaves the displayed languages unchanged.
            if (resultCode == RESULT_OK && data != null) {
                loadLanguages();
            } else {
                AppUtils.showToast(this, getString(R.string.general_error));
            }
        }
    }

    /**
     * Loading is asynchronous; the ad is shown only once the listener receives it.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getString(R.string.fb_native));
        this.nativeAd.setAdListener(new AdLoadListener(this));
        this.nativeAd.loadAd();
    }

    public void onClickClear(View view) {
        this.cleared = true;
        // History is cleared by storing an empty string under saved_translation_data rather than
        // removing the key.
        PrefsManager.getInstance(this).putString("saved_translation_data", "");
        AppUtils.showToast(this, getResources().getString(R.string.history_cleared));
    }

    public void setSegmentColors() {
        // Both segments use the same pair of tint colors.
        this.keepHistorySegment.setTintColor(Color.rgb(23, 125, 223), Color.rgb(255, 255, 225));
        this.autoSpeakSegment.setTintColor(Color.rgb(23, 125, 223), Color.rgb(255, 255, 225));
    }

    /**
     * Shows the current interstitial only if it has finished loading, then replaces it with a new
     * one and starts loading, so the next call has a fresh ad. interstitialAd must already be set,
     * which onCreate does.
     */
    public void showInterstitial() {
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));    // Initiate the Interstitial Ad
        this.interstitialAd.loadAd(); // Load the Interstitial Ad
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before setSegmentColors and initState, which both use them.
        setContentView(R.layout.setting_layout);
        this.bannerAd = new AdView(getApplicationContext(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        this.bannerAd.loadAd();

        this.keepHistorySegment = findViewById(R.id.keep_history_segment);
        this.autoSpeakSegment = findViewById(R.id.auto_speak_segment);
        this.keepHistoryOffBtn = findViewById(R.id.keep_hisotry_off_btn);
        this.keepHistoryOnBtn = findViewById(R.id.keep_history_on_btn);
        this.dailyNotificationOnBtn = findViewById(R.id.daily_notification_on_btn);
        this.dailyNotificationOffBtn = findViewById(R.id.daily_notification_off_btn);
        this.autoSpeakOnBtn = findViewById(R.id.autospeak_on_btn);
        this.autoSpeakOffBtn = findViewById(R.id.autospeak_off_btn);
        this.fromLangLayout = findViewById(R.id.from_lang_layout);
        this.toLangLayout = findViewById(R.id.to_lang_layout);
        this.fromText = findViewById(R.id.trans_from_txtv);
        this.toText = findViewById(R.id.trans_to_txtv);
        this.fromFlag = findViewById(R.id.fromflag_img);
        this.toFlag = findViewById(R.id.toflag_img);
        setSegmentColors();
        initState();
        // Created here so that showInterstitial, reached through back, has an ad to check.
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        this.interstitialAd.loadAd();
        loadNativeAd();
    }
}
