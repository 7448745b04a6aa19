/*
 * Handles a tap in the source-language list. It records the tapped language as recent and saves
 * both recent lists. It then builds a Locale from the language and country of the entry at that
 * position and passes it, with the entry's display name, to changeLocale.
 */
package com.vallenor.translator.voice.all.activities;

import java.util.Locale;

import app.language.list.LanguageAdapter;
import app.model.LanguageInfo;

class FromLanguageClickListener implements LanguageAdapter.OnLanguageClickListener {

    final SlectLangFrom activity;

    FromLanguageClickListener(SlectLangFrom selectlangfrom) {
        activity = selectlangfrom;
    }

    @Override
    public void onLanguageClick(int i, LanguageInfo languageinfo) {
        activity.addRecentLanguage(i, languageinfo);
        activity.saveRecentFrom();
        activity.saveRecentTo();
        // Reads the entry from displayedLanguages by position instead of using languageinfo, so i
        // must be a valid index there.
        String languageCode = String.valueOf(activity.displayedLanguages.get(i).getLanguage());
        String displayName = activity.displayedLanguages.get(i).getDisplayName();
        String countryCode = String.valueOf(activity.displayedLanguages.get(i).getCountry());
        Locale locale = new Locale(languageCode, countryCode);
        activity.changeLocale(locale, displayName);
    }
}
