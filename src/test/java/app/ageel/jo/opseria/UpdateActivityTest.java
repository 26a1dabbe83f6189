/*
 * Checks what UpdateActivity shows after Update is tapped, using UpdateScreenRun.tapUpdate. The
 * returned array holds the details text, the button label and the result text, in view order.
 */
package app.ageel.jo.opseria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import update.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen for the path, taps Update and returns what it shows. */
    private static String[] tapUpdate(String path) {
        UpdateInfo info = new UpdateInfo("Opseria 2.0", "Faster sync", "2.0", "ab12", "https://example.org/u.apk", null, null);
        return UpdateScreenRun.tapUpdate(info, path);
    }

    @Test
    public void showsTheUpdateAndTheReason() {
        String[] shown = tapUpdate(app.getCacheDir() + "/none.apk");
        // Title, version and description appear in that order, although the constructor takes
        // description before version.
        assertEquals("Opseria 2.0\n2.0\nFaster sync", shown[0]);
        assertEquals("Downloaded file is missing", shown[2]);
    }

    @Test
    public void showsAnExceptionInsteadOfCrashing() {
        // Passing the cache directory itself as the path makes the install throw, and the click
        // handler's catch shows the exception's toString.
        String[] shown = tapUpdate(app.getCacheDir().getPath());
        assertTrue(shown[2], shown[2].startsWith("java.io.FileNotFoundException"));
    }
}
