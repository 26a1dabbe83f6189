/*
 * The README's start command: opens UpdateActivity the way Android would, under Robolectric, with
 * the APK path, SHA-256, title, version and description given as -D properties, taps Update and
 * prints what the screen shows. Not part of the test run.
 */
package app.ageel.jo.opseria;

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
    @Test
    public void run() {
        UpdateInfo info = new UpdateInfo(System.getProperty("title", "Update"), System.getProperty("description", ""),
                System.getProperty("version", ""), System.getProperty("sha256"), null, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra(UpdateActivity.EXTRA_INFO, info)
                .putExtra(UpdateActivity.EXTRA_PATH, System.getProperty("apk"));
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        for (int i = 0; i < screen.getChildCount(); i++) {
            System.out.println(((TextView) screen.getChildAt(i)).getText());
        }
    }
}
