/*
 * Keeps an original and a translated Translation, and hands the header and item list to the
 * superclass constructor.
 */
package app.model;

import java.util.List;

public class TranslationPair extends b.c.a.a.b_2<Translation> {
    private Translation original;
    private Translation translated;

    public TranslationPair(String header, Translation original, Translation translated, List<Translation> items) {
        super(header, items);
        this.original = original;
        this.translated = translated;
    }

    public Translation getOriginal() {
        return original;
    }

    public Translation getTranslated() {
        return translated;
    }
}
