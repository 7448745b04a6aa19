/*
 * Supplies section headers for a LanguageInfo list. A header starts wherever an item's selected
 * flag differs from the previous item's, and its title depends on that flag.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.res.Resources;

import com.vallenor.voice.translator.R;

import app.model.LanguageInfo;
import app.speech.SectionHeaderDecoration;

import java.util.List;

class LanguageSectionAdapter implements SectionHeaderDecoration.SectionCallbacks {
   final SlectLangTo activity;
   final List languages;

   LanguageSectionAdapter(SlectLangTo list, List languages) {
      this.activity = list;
      this.languages = languages;
   }

   @Override
   public CharSequence getHeaderTitle(int position) {
      Resources resources;
      int titleRes;
      // Selected items get the recently-used title; all others get the all-languages title.
      if(((LanguageInfo)this.languages.get(position)).isSelected()) {
         resources = this.activity.getResources();
         titleRes = R.string.recenlty_used;
      } else {
         resources = this.activity.getResources();
         titleRes = R.string.all_languages;
      }

      return resources.getString(titleRes);
   }

   @Override
   public boolean isHeaderPosition(int position) {
      boolean isHeader;
      if(position == 0) {
         isHeader = true;
      } else if(((LanguageInfo)this.languages.get(position)).isSelected() != ((LanguageInfo)this.languages.get(position - 1)).isSelected()) {
         isHeader = true;
      } else {
         isHeader = false;
      }

      return isHeader;
   }
}
