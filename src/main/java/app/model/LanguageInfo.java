/*
 * Holds one language entry (codes, display name, rank, selection flag and an optional Locale) and
 * moves it between Android components as a Parcel. writeToParcel and the Parcel constructor handle
 * the same six fields in the same order, so a field added to one must be added to the other at the
 * same position. The selection flag is not in that sequence. The Locale is set only by
 * buildLocale, the copy constructor, copyFrom or unparcelling.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LanguageInfo implements Parcelable {
    public static final Parcelable.Creator<LanguageInfo> CREATOR = new LanguageInfoCreator();
    private String country;
    private String displayName;
    private String language;
    private Locale locale;
    private int rank;
    private boolean selected = false;
    private String variant;

    public LanguageInfo(int r, String l, String c, String v, String d, boolean s) {
        this.rank = r;
        this.language = l;
        this.country = c;
        this.variant = v;
        this.displayName = d;
        this.selected = s;
    }

    /**
     * Reads in exactly the order writeToParcel writes: rank, language, country, variant, display
     * name, then the serialized Locale. selected keeps its false default.
     */
    LanguageInfo(Parcel src) {
        this.rank = src.readInt();
        this.language = src.readString();
        this.country = src.readString();
        this.variant = src.readString();
        this.displayName = src.readString();
        this.locale = (Locale) src.readSerializable();
    }

    public LanguageInfo() {
    }


    /**
     * Copies every field except selected, so the copy starts unselected. Translation uses this to
     * hold its own LanguageInfo.
     */
    public LanguageInfo(LanguageInfo other) {
        this.rank = other.getRank();
        this.language = other.getLanguage();
        this.country = other.getCountry();
        this.variant = other.getVariant();
        this.displayName = other.getDisplayName();
        this.locale = other.getLocale();
    }

    public String getCountry() {
        return this.country;
    }

    public void setRank(int r) {
        this.rank = r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeString(language);
        dest.writeString(country);
        dest.writeString(variant);
        dest.writeString(displayName);
        dest.writeSerializable(locale);
    }

    /**
     * Unlike the copy constructor, this takes the selection from flag instead of leaving it false.
     * The Locale reference is shared, which is harmless because Locale is immutable.
     */
    public void copyFrom(LanguageInfo other, boolean flag) {
        rank = other.getRank();
        language = other.getLanguage();
        country = other.getCountry();
        variant = other.getVariant();
        displayName = other.getDisplayName();
        locale = other.getLocale();
        selected = flag;
    }

    public void setCountry(String countryCode) {
        this.country = countryCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public int getRank() {
        return this.rank;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Uses only language and country, so variant is ignored: language "en" and country "US" give
     * en_US. Objects made with the six-argument constructor have a null Locale until this runs.
     */
    public void buildLocale() {
        this.locale = new Locale(language, country);
    }

    public boolean isSelected() {
        return this.selected;
    }
}
