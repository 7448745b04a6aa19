/*
 * Forwards a click on a history row's speak control to the adapter's listener as row action code
 * 1, with the position captured when the row was bound.
 */
package app.language.list;

import android.view.View;

class SpeakClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;

    SpeakClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRowAction(position, 1);
    }
}
