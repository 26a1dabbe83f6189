/*
 * Immutable update description of five strings and two VersionInfo values, written into a Parcel
 * as one object of numbered fields. Ids 1 to 5 carry the strings and ids 6 and 7 nest the two
 * VersionInfo objects, each of which writes its own fields.
 */
package update;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;

public final class UpdateInfo extends AbstractParcelable {

    public static final Parcelable.Creator<UpdateInfo> CREATOR = new IndexedCreator(14);

    public final String title;

    public final String description;

    public final String version;

    public final String hash;

    public final String url;

    public final VersionInfo first;

    public final VersionInfo second;

    public UpdateInfo(String title, String description, String version, String hash, String url, VersionInfo first, VersionInfo second) {
        super();
        this.title = title;
        this.description = description;
        this.version = version;
        this.hash = hash;
        this.url = url;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.title);
        ParcelWriter.writeString(dest, 2, this.description);
        ParcelWriter.writeString(dest, 3, this.version);
        ParcelWriter.writeString(dest, 4, this.hash);
        ParcelWriter.writeString(dest, 5, this.url);
        // flags is passed through so the nested objects are written with the same Parcelable flags
        // as this one.
        ParcelWriter.writeParcelable(dest, 6, this.first, flags);
        ParcelWriter.writeParcelable(dest, 7, this.second, flags);
        ParcelWriter.endObject(dest, start);
    }
}
