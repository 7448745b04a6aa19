/*
 * Forwards a click on a history row's copy control to the adapter's listener as row action code 2,
 * with the position captured when the row was bound.
 */
package app.language.list;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;

    CopyClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRowAction(position, 2);

    }
}
