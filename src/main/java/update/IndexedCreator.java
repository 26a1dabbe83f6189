/*
 * Reads back, field by field by id, an object that ParcelWriter wrote, and builds it: kind 13 is
 * a VersionInfo (ints 1 to 7, the name 8), kind 14 an UpdateInfo (strings 1 to 5, the two
 * VersionInfo values 6 and 7). A field of another id is stepped over.
 */
package update;

import android.os.Parcel;
import android.os.Parcelable;

public final class IndexedCreator implements Parcelable.Creator {
    private final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        in.readInt();
        // Java reads the length before it adds the position that follows it.
        int end = in.readInt() + in.dataPosition();
        int[] ints = new int[9];
        Object[] values = new Object[9];
        while (in.dataPosition() < end) {
            int id = in.readInt();
            int next = in.readInt() + in.dataPosition();
            if (kind == 13 && id >= 1 && id <= 7) ints[id] = in.readInt();
            else if (kind == 13 && id == 8 || kind == 14 && id >= 1 && id <= 5) values[id] = in.readString();
            else if (kind == 14 && (id == 6 || id == 7)) values[id] = VersionInfo.CREATOR.createFromParcel(in);
            in.setDataPosition(next);
        }
        in.setDataPosition(end);
        if (kind == 13) {
            return new VersionInfo(ints[1], ints[2], ints[3], ints[4], ints[5], ints[6], ints[7] != 0, (String) values[8]);
        }
        return new UpdateInfo((String) values[1], (String) values[2], (String) values[3], (String) values[4],
                (String) values[5], (VersionInfo) values[6], (VersionInfo) values[7]);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 13 ? new VersionInfo[size] : new UpdateInfo[size];
    }
}
