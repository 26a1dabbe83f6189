package app.ageel.jo.opseria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import update.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen for the path, taps Update and returns what it shows. */
    private String[] tapUpdate(String path) {
        UpdateInfo info = new UpdateInfo("Opseria 2.0", "Faster sync", "2.0", "ab12", "https://example.org/u.apk", null, null);
        Intent intent = new Intent(app, UpdateActivity.class)
                .putExtra(UpdateActivity.EXTRA_INFO, info)
                .putExtra(UpdateActivity.EXTRA_PATH, path);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen.getChildAt(1).performClick());
        return new String[] {((TextView) screen.getChildAt(0)).getText().toString(), ((TextView) screen.getChildAt(2)).getText().toString()};
    }

    @Test
    public void showsTheUpdateAndTheReason() {
        String[] shown = tapUpdate(app.getCacheDir() + "/none.apk");
        assertEquals("Opseria 2.0\n2.0\nFaster sync", shown[0]);
        assertEquals("Downloaded file is missing", shown[1]);
    }

    @Test
    public void showsAnExceptionInsteadOfCrashing() {
        String[] shown = tapUpdate(app.getCacheDir().getPath());
        assertTrue(shown[1], shown[1].startsWith("java.io.FileNotFoundException"));
    }
}
