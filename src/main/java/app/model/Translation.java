/*
 * Pairs a piece of text with the language it is in and parcels both, text first.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Translation implements Parcelable {
    public static final Creator<Translation> CREATOR;
    private LanguageInfo language;
    private String text;

    static {
        CREATOR = new TranslationCreator();
    }

    /**
     * The read order must match writeToParcel. Passing LanguageInfo's class loader lets
     * readParcelable find its CREATOR.
     */
    Translation(Parcel src) {
        this.text = src.readString();
        this.language = (LanguageInfo) src.readParcelable(LanguageInfo.class.getClassLoader());
    }

    /**
     * Takes its own copy of l, so later edits to l do not reach this object. The copy starts
     * unselected.
     */
    public Translation(String t, LanguageInfo l) {
        this.text = t;
        this.language = new LanguageInfo(l);
    }

    public LanguageInfo getLanguage() {
        return this.language;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(language, flags);
    }
}
