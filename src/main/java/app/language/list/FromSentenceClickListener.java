/*
 * Reports a tap on a history row's source area by passing the text its source sentence view shows
 * at that moment to the adapter's listener.
 */
package app.language.list;

import android.view.View;

class FromSentenceClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryAdapter.HistoryViewHolder holder;

    FromSentenceClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSentenceClicked(holder.fromSentence.getText().toString());
    }
}
