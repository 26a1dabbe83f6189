/*
 * Round-trips UpdateInfo through a Parcel using its own writeToParcel and CREATOR. It checks that
 * every field, including those of both nested VersionInfo values, comes back unchanged, and that
 * null strings and a null nested value come back as null.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    private static UpdateInfo roundTrip(UpdateInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        return UpdateInfo.CREATOR.createFromParcel(parcel);
    }

    private static void assertVersion(VersionInfo expected, VersionInfo actual) {
        assertEquals(expected.first, actual.first);
        assertEquals(expected.second, actual.second);
        assertEquals(expected.third, actual.third);
        assertEquals(expected.fourth, actual.fourth);
        assertEquals(expected.fifth, actual.fifth);
        assertEquals(expected.sixth, actual.sixth);
        assertEquals(expected.enabled, actual.enabled);
        assertEquals(expected.name, actual.name);
    }

    @Test
    public void everyFieldComesBack() {
        VersionInfo first = new VersionInfo(1, 2, 3, 4, 5, 6, true, "stable");
        // Negative values, zero, Integer.MAX_VALUE and enabled set to false check that each value
        // comes back exactly, not only typical ones.
        VersionInfo second = new VersionInfo(-7, 8, 900, 0, 11, Integer.MAX_VALUE, false, "beta");
        UpdateInfo back = roundTrip(new UpdateInfo("Title", "Desc", "2.1", "ab12", "https://example.org/a.apk", first, second));
        assertEquals("Title", back.title);
        assertEquals("Desc", back.description);
        assertEquals("2.1", back.version);
        assertEquals("ab12", back.hash);
        assertEquals("https://example.org/a.apk", back.url);
        assertVersion(first, back.first);
        assertVersion(second, back.second);
    }

    @Test
    public void nullsComeBackAsNull() {
        VersionInfo second = new VersionInfo(1, 0, 0, 0, 0, 2, true, null);
        // Null fields sit between set ones, and ParcelWriter writes nothing for them, so a skipped
        // field must not shift the fields after it. The null name inside second checks the same
        // rule within a nested value.
        UpdateInfo back = roundTrip(new UpdateInfo(null, "Desc", null, null, "u", null, second));
        assertNull(back.title);
        assertEquals("Desc", back.description);
        assertNull(back.version);
        assertNull(back.hash);
        assertEquals("u", back.url);
        assertNull(back.first);
        assertVersion(second, back.second);
    }
}
