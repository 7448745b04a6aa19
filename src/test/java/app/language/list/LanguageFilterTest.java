/*
 * Checks that LanguageFilter narrows a LanguageAdapter2's rows by display name, ignoring case, and
 * that each query is matched against the full list, not the previous result. The filter is run
 * synchronously by calling its two halves directly.
 */
package app.language.list;

import static org.junit.Assert.assertEquals;

import com.vallenor.translator.voice.all.activities.AppTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.LanguageInfo;

public class LanguageFilterTest extends AppTest {
    /**
     * Joins the names the adapter currently shows, e.g. "English,Spanish", with a comma only
     * between names.
     */
    private static String shown(LanguageAdapter2 adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(names.length() > 0 ? "," : "").append(((LanguageInfo) adapter.getItem(i)).getDisplayName());
        }
        return names.toString();
    }

    /**
     * Calling performFiltering and publishResults directly skips Filter's worker thread, so the
     * adapter is updated before the next assertion.
     */
    private static void filter(LanguageFilter filter, String query) {
        filter.publishResults(query, filter.performFiltering(query));
    }

    @Test
    public void filtersNamesIgnoringCaseAlwaysFromTheFullList() {
        ArrayList<LanguageInfo> all = new ArrayList<>();
        for (String name : Arrays.asList("English", "Spanish", "Chinese (Simplified)")) {
            // Rank is the list index 0, 1, 2 and the other strings are empty, since only display
            // names matter to the filter.
            all.add(new LanguageInfo(all.size(), "", "", "", name, false));
        }
        LanguageAdapter2 adapter = new LanguageAdapter2(RuntimeEnvironment.getApplication(), all, null);
        LanguageFilter filter = new LanguageFilter(adapter);
        filter(filter, "PAN");
        assertEquals("Spanish", shown(adapter));
        // "sh" finds English as well as Spanish although "PAN" left only Spanish, so filtering
        // starts again from all items.
        filter(filter, "sh");
        assertEquals("English,Spanish", shown(adapter));
        filter(filter, "(simp");
        assertEquals("Chinese (Simplified)", shown(adapter));
        filter(filter, "xyz");
        assertEquals("", shown(adapter));
        filter(filter, "");
        assertEquals("English,Spanish,Chinese (Simplified)", shown(adapter));
        // With items null, filtering must still leave the adapter reporting zero rows rather than
        // throwing.
        adapter.items = null;
        filter(filter, "e");
        assertEquals(0, adapter.getCount());
    }
}
