/*
 * Supplies section headers for the source-language list. Entries marked selected fall under the
 * recently used header and the rest under all languages. A new header starts wherever the selected
 * flag differs from the entry before it.
 */
package com.vallenor.translator.voice.all.activities;

import app.speech.SectionHeaderDecoration;
import app.model.LanguageInfo;

import com.vallenor.voice.translator.R;

import java.util.List;

class FromLanguageSections implements SectionHeaderDecoration.SectionCallbacks {

    final SlectLangFrom activity;
    final List languages;

    FromLanguageSections(SlectLangFrom selectlangfrom, List list) {
        activity = selectlangfrom;
        languages = list;
    }

    @Override
    public CharSequence getHeaderTitle(int i) {
        // The title depends only on the entry's own flag, so the selected entries need to be
        // grouped together to get one header each.
        return ((LanguageInfo) languages.get(i)).isSelected() ? activity.getResources().getString(R.string.recenlty_used) : activity.getResources().getString(R.string.all_languages);
    }

    @Override
    public boolean isHeaderPosition(int i) {
        // Position 0 always starts a section. For example, flags true, true, false give headers at
        // positions 0 and 2.
        boolean flag = true;
        if (i != 0) {
            flag = ((LanguageInfo) languages.get(i)).isSelected() != ((LanguageInfo) languages.get(i - 1)).isSelected();
        }
        return flag;
    }
}
