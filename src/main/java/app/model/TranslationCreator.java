/*
 * Rebuilds Translation objects from a Parcel through its package-private constructor, and sizes
 * arrays for Translation.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TranslationCreator implements Parcelable.Creator<Translation> {
    TranslationCreator() {
    }

    @Override
    public Translation createFromParcel(Parcel source) {
        return new Translation(source);
    }

    @Override
    public Translation[] newArray(int size) {
        return new Translation[size];
    }
}
