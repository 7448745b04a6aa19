/*
 * Wraps a list of Translation objects, storing and returning the list as given, not copied.
 */
package app.model;

import java.util.ArrayList;

public class TranslationList {
    ArrayList<Translation> items;

    public ArrayList<Translation> getItems() {
        return items;
    }

    public void setItems(ArrayList<Translation> items) {
        this.items = items;
    }
}
