/*
 * The README's start command: opens UpdateActivity the way Android would, under Robolectric, with
 * the APK path, SHA-256, title, version and description given as -D properties, taps Update and
 * prints what the screen shows. Not part of the test run.
 */
package app.ageel.jo.opseria;

import static org.junit.Assert.assertTrue;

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
public class UpdateScreenRun {
    /** Opens UpdateActivity with the update and path, taps Update and returns the text of each view it shows. */
    static String[] tapUpdate(UpdateInfo info, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra(UpdateActivity.EXTRA_INFO, info)
                .putExtra(UpdateActivity.EXTRA_PATH, path);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen.getChildAt(1).performClick());
        String[] shown = new String[screen.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) screen.getChildAt(i)).getText().toString();
        }
        return shown;
    }

    @Test
    public void run() {
        UpdateInfo info = new UpdateInfo(System.getProperty("title", "Update"), System.getProperty("description", ""),
                System.getProperty("version", ""), System.getProperty("sha256"), null, null, null);
        for (String line : tapUpdate(info, System.getProperty("apk"))) {
            System.out.println(line);
        }
    }
}
