/*
 * Drives InstallReceiver through a real broadcast under Robolectric and checks both of its
 * branches. A pending-user-action status must start the attached confirm intent with
 * FLAG_ACTIVITY_NEW_TASK, and any other status must show EXTRA_STATUS_MESSAGE as a toast. Both
 * tests build the same intent through send and change only the status and the attached intent.
 */
package app.ageel.jo.opseria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(int status, Intent extra) {
        Intent intent = new Intent(app, InstallReceiver.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_INVALID_APK")
                .putExtra(Intent.EXTRA_INTENT, extra);
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // receiver has run and its effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pendingUserActionStartsTheConfirmScreen() {
        send(PackageInstaller.STATUS_PENDING_USER_ACTION, new Intent("android.content.pm.action.CONFIRM_INSTALL"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.getAction());
        // Masking keeps only the NEW_TASK bit, so other flags on the started intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void otherStatusShowsTheMessage() {
        send(PackageInstaller.STATUS_FAILURE_INVALID, null);
        assertEquals("INSTALL_FAILED_INVALID_APK", ShadowToast.getTextOfLatestToast());
    }
}
