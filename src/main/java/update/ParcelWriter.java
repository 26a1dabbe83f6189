/*
 * Writes an object of numbered fields into a Parcel. Every field, and the object itself, starts
 * with a header of two ints, its id and the byte length of what follows, so a reader can take
 * fields by id and step over those it does not know. A null string or nested value is not written
 * at all, and so reads back as null.
 */
package update;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelWriter {

    public static void writeHeader(Parcel dest, int id, int size) {
        dest.writeInt(id);
        dest.writeInt(size);
    }

    /** Writes a header whose length endObject fills in; returns where the content starts. */
    public static int beginObject(Parcel dest, int id) {
        writeHeader(dest, id, 0);
        return dest.dataPosition();
    }

    public static void endObject(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static void writeString(Parcel dest, int id, String s) {
        if (s == null) return;
        int start = beginObject(dest, id);
        dest.writeString(s);
        endObject(dest, start);
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable p, int flags) {
        if (p == null) return;
        int start = beginObject(dest, id);
        p.writeToParcel(dest, flags);
        endObject(dest, start);
    }
}
