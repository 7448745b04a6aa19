/*
 * Starts speech input after checking whether the hyphenated tag of MainView's fromLanguage locale
 * can be used for recognition. It accepts the same extra tags as FromSpeakClickListener, plus
 * zh-TW and zh-CN in any case, and rewrites only zh-HK. Any other tag must be found in
 * AppUtils.speechLanguages, or a toast names the language.
 */
package com.vallenor.translator.voice.all.activities;

import android.view.View;

import app.speech.AppUtils;

class ToSpeakClickListener implements View.OnClickListener {
    final MainView activity;

    ToSpeakClickListener(MainView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mirrors FromSpeakClickListener: checks fromLanguage, needs speakEnabled and sets swapped
        // to false.
        if (this.activity.speakEnabled) {
            this.activity.swapped = false;
            // A locale that prints as fr_FR becomes fr-FR before the lookup.
            String code = String.valueOf(this.activity.fromLanguage.getLocale()).replace("_", "-");
            boolean supported = AppUtils.speechLanguages.contains(code);
            if (code.equalsIgnoreCase("ji-IL") || code.equalsIgnoreCase("iw-IL") || code.equalsIgnoreCase("ko-KP") || code.equalsIgnoreCase("in-ID") || code.equalsIgnoreCase("jw-ID") || code.equalsIgnoreCase("zh-HK")) {
                if (code.equalsIgnoreCase("zh-HK")) {
                    code = "yue-Hant-HK";
                }
                // Forced to true for these tags whether or not the lookup above found them.
                supported = true;
            }
            if (code.equalsIgnoreCase("zh-tw") || code.equalsIgnoreCase("zh-cn") || supported) {
                this.activity.startSpeechInput();
            } else {
                AppUtils.showToast(this.activity, "Speak to text not Supported for " + this.activity.fromLanguage.getDisplayName());
            }
        }
    }
}
