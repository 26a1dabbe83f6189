/*
 * Session settings that API 31 added, for an app that updates itself.
 */
package compat;

import android.content.pm.PackageInstaller;

public abstract class ApiCompat {
    public static void updateSessionParams(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
