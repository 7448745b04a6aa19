/*
 * Starts speech input after checking whether the locale of MainView's toLanguage can be used for
 * recognition. The locale is turned into a hyphenated tag and looked up in
 * AppUtils.speechLanguages, and a fixed set of tags is accepted on top of that lookup. Any other
 * tag gets a toast that names the language.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;

import app.speech.AppUtils;

class FromSpeakClickListener implements View.OnClickListener {
    final MainView activity;

    FromSpeakClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks toLanguage rather than fromLanguage, and does nothing unless listenEnabled is set.
        if (this.activity.listenEnabled) {
            // Sets MainView.swapped to true; ToSpeakClickListener sets it to false.
            this.activity.swapped = true;
            // For example, a locale that prints as en_US becomes en-US before the lookup.
            String code = String.valueOf(this.activity.toLanguage.getLocale()).replace("_", "-");
            boolean supported = AppUtils.speechLanguages.contains(code);
            // These six codes count as supported even when they are absent from
            // AppUtils.speechLanguages.
            if (code.equalsIgnoreCase("ji-IL") || code.equalsIgnoreCase("iw-IL") || code.equalsIgnoreCase("ko-KP") || code.equalsIgnoreCase("in-ID") || code.equalsIgnoreCase("jw-ID") || code.equalsIgnoreCase("zh-HK")) {
                // Rewriting a tag does not repeat the lookup, because supported is forced to true
                // just below.
                if (code.equalsIgnoreCase("zh-HK")) {
                    code = "yue-Hant-HK";
                }
                if (code.equalsIgnoreCase("iw-IL")) {
                    code = "he_IL";
                }
                supported = true;
            }
            // zh-TW and zh-CN pass in any letter case, even when speechLanguages does not contain
            // them.
            if (code.equalsIgnoreCase("zh-tw") || code.equalsIgnoreCase("zh-cn") || supported) {
                this.activity.startSpeechInput();
            } else {
                AppUtils.showToast(this.activity, "Speak to text not supported for " + this.activity.toLanguage.getDisplayName());
            }
        }
    }
}
