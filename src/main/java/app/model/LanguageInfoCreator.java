/*
 * Supplies the Parcelable.Creator that turns Parcel data back into LanguageInfo objects and
 * allocates arrays of them for typed array reads.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LanguageInfo through its package-private Parcel constructor.
 */
final class LanguageInfoCreator implements Parcelable.Creator<LanguageInfo> {
    @Override
    public LanguageInfo createFromParcel(Parcel source) {
        return new LanguageInfo(source);
    }

    @Override
    public LanguageInfo[] newArray(int size) {
        return new LanguageInfo[size];
    }
}
