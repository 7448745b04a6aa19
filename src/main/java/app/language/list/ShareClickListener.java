/*
 * Forwards a click on a history row's share control to the adapter's listener as row action code
 * 3, with the position captured when the row was bound.
 */
package app.language.list;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;

    ShareClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRowAction(position, 3);
    }
}
