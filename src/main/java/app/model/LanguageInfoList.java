/*
 * Wraps a list of LanguageInfo entries, storing and returning the list as given, not copied.
 */
package app.model;

import java.util.ArrayList;

public class LanguageInfoList {
    ArrayList<LanguageInfo> items;

    public ArrayList<LanguageInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<LanguageInfo> items) {
        this.items = items;
    }
}
