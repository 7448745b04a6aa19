/*
 * On a tap, if the adapter's item list is set, passes the position and the item at it to the
 * adapter's listener and then calls showAdAndReload; if the list is null the tap does nothing.
 */
package app.language.list;

import android.view.View;

class LanguageItemClickListener implements View.OnClickListener {
    final LanguageAdapter2 adapter;
    final int position;

    LanguageItemClickListener(LanguageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.items != null) {
            adapter.listener.onLanguageSelected(position, adapter.items.get(position));
            adapter.showAdAndReload();
        }
    }
}
