/*
 * Handles a tap on a language row: passes the row index and the language now at that index to the
 * adapter's listener, then has the adapter show its interstitial.
 */
package app.language.list;

import android.view.View;

class LanguageClickListener implements  View.OnClickListener {
    final LanguageAdapter adapter;

    final int position;

    LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onLanguageClick(position, adapter.languages.get(position));
        adapter.showInterstitialAd();
    }
}
