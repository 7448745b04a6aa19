/*
 * Filters LanguageAdapter2's rows by case-insensitive substring match on display names.
 * performFiltering searches adapter.filteredItems, which it first fills with a copy of
 * adapter.items. publishResults then writes the result list back into adapter.items and redraws.
 * This keeps the searched list apart from the shown list.
 */
package app.language.list;

import android.widget.Filter;

import app.model.LanguageInfo;

import java.util.ArrayList;
import java.util.Locale;

class LanguageFilter extends Filter {
    final LanguageAdapter2 adapter;

    LanguageFilter(LanguageAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        final FilterResults oReturn = new FilterResults();
        final ArrayList<LanguageInfo> results = new ArrayList();
        // With no items, values stays null, so publishResults sets items to null and getCount
        // reports 0.
        if (adapter.items == null)
            return oReturn;
        // The copy is taken only when missing or empty, so later searches run over the first full
        // list and not over a previous result.
        if (adapter.filteredItems == null || adapter.filteredItems.size() == 0)
            adapter.filteredItems = new ArrayList(adapter.items);
        if (constraint != null && constraint.length() != 0) {
            // Both sides are lowercased, so "GER" becomes "ger" and matches "German".
            String constraintStr = constraint.toString().toLowerCase(Locale.ENGLISH);
            for (int i = 0; i < adapter.filteredItems.size(); i++) {
                String filterableString = adapter.filteredItems.get(i).getDisplayName();

                String data = filterableString.toLowerCase(Locale.US);
                if (data.startsWith(constraintStr.toString()) || data.contains(constraintStr.toString())) {
                    results.add(adapter.filteredItems.get(i));
                }
            }


            oReturn.values = results;
            oReturn.count = results.size();
        } else {
            // A null or empty query returns the whole searched copy, which restores the full list.
            oReturn.values = adapter.filteredItems;
            oReturn.count = adapter.filteredItems.size();
        }
        return oReturn;

    }

    @Override
    public void publishResults(CharSequence contraint,
                                  FilterResults results) {
        adapter.items = (ArrayList<LanguageInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
