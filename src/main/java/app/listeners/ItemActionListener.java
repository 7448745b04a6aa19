/*
 * Declares one callback that reports an action code for a list position, together with the whole
 * list of translation pairs.
 */
package app.listeners;

import app.model.TranslationPair;

import java.util.ArrayList;

public interface ItemActionListener {
    void onItemAction(int position, int action, ArrayList<TranslationPair> translationPairList);
}
