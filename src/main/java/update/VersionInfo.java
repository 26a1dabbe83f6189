/*
 * Immutable value of six ints, a flag and a name that writes itself into a Parcel as one object of
 * numbered fields. writeToParcel opens the object, emits ids 1 to 7 each as a header followed by
 * an int, writes the name under id 8, then closes the object at the recorded start.
 */
package update;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;

public final class VersionInfo extends AbstractParcelable {

    public static final Parcelable.Creator<VersionInfo> CREATOR = new IndexedCreator(13);

    public final int first;

    public final int second;

    public final int third;

    public final int fourth;

    public final int fifth;

    public final int sixth;

    public final boolean enabled;

    public final String name;

    public VersionInfo(int first, int second, int third, int fourth, int fifth, int sixth, boolean enabled, String name) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.enabled = enabled;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is what endObject needs to close the object, so these two
        // calls must bracket every field write.
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.first);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.second);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.third);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.fourth);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(this.fifth);
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(this.sixth);
        ParcelWriter.writeHeader(dest, 7, 4);
        // The flag travels as an int: 1 for true, 0 for false.
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(dest, 8, this.name);
        ParcelWriter.endObject(dest, start);
    }
}
