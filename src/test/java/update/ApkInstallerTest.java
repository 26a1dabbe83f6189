/*
 * Tests ApkInstaller.installUpdate against Robolectric's package manager. setUp registers the app
 * at version code 5, signed with KEY, and writes a 20,000-byte file whose SHA-256 is known; each
 * case then registers archive info for that file. One test walks the refusal messages, each
 * reached only once every earlier check passes. Another checks that an accepted file returns null,
 * has all of its bytes streamed into a session and has its status sent to InstallReceiver. The
 * last checks signerHashes.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;

import app.ageel.jo.opseria.InstallReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApkInstallerTest.RecordingSession.class)
public class ApkInstallerTest {
    /** Keeps what the installer writes into a session. */
    @Implements(PackageInstaller.Session.class)
    public static class RecordingSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * These are static so the test can read them after installUpdate returns; each openWrite
         * call replaces both.
         */
        static String name;
        static ByteArrayOutputStream written;

        @Implementation
        @Override
        protected OutputStream openWrite(String entry, long offset, long length) throws IOException {
            name = entry;
            written = new ByteArrayOutputStream();
            // Both write methods are overridden, so bytes go only into written and are not passed
            // on to the shadow's stream.
            return new FilterOutputStream(super.openWrite(entry, offset, length)) {
                @Override public void write(int b) { written.write(b); }
                @Override public void write(byte[] b, int off, int len) { written.write(b, off, len); }
            };
        }
    }

    /**
     * These are two distinct one-certificate signatures: KEY matches the installed app, OTHER does
     * not.
     */
    private static final Signature KEY = new Signature(new byte[] {1, 2, 3});
    private static final Signature OTHER = new Signature(new byte[] {4, 5, 6});

    private Application app;
    private ShadowPackageManager packages;
    private File apk;
    private String sha256;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        // The installed app is at version 5; the cases below use 5 to be refused as not newer and
        // 6 to pass that check.
        packages.installPackage(info(app.getPackageName(), 5, KEY));
        byte[] bytes = new byte[20_000];
        Arrays.fill(bytes, (byte) 7);
        apk = new File(app.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), bytes);
        // This is the lowercase hex digest of the file. refusesInHeaderOrder later uppercases it
        // and the later checks still get past the hash, so the comparison ignores case.
        sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    private static PackageInfo info(String name, long versionCode, Signature... signers) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.setLongVersionCode(versionCode);
        p.signingInfo = new SigningInfo();
        shadowOf(p.signingInfo).setSignatures(signers);
        return p;
    }

    private String install(PackageInfo archive) throws Exception {
        // With a null archive no info is registered for the path, which installUpdate reports as
        // not a valid app file.
        if (archive != null) packages.setPackageArchiveInfo(apk.getPath(), archive);
        return ApkInstaller.installUpdate(app, apk.getPath(), sha256);
    }

    @Test
    public void refusesInHeaderOrder() throws Exception {
        assertEquals("app.ageel.jo.opseria", app.getPackageName());
        assertEquals("Downloaded file is missing", ApkInstaller.installUpdate(app, apk.getPath() + ".gone", sha256));
        // Replacing the first two hex digits with 00 gives a hash that no longer matches the file.
        assertEquals("File check failed (SHA-256 does not match)", ApkInstaller.installUpdate(app, apk.getPath(), "00" + sha256.substring(2)));
        // From here on the hash is uppercase, so every later refusal also shows that the hash
        // check accepts it.
        sha256 = sha256.toUpperCase();
        assertEquals("Not a valid app file", install(null));
        // Each archive fails exactly one check: first the wrong package at version 6, then the
        // right package but not above 5, then newer but signed only with OTHER.
        assertEquals("Wrong app (package com.other)", install(info("com.other", 6, KEY)));
        assertEquals("Not a newer version", install(info(app.getPackageName(), 5, KEY)));
        assertEquals("Signed with a different key: refused", install(info(app.getPackageName(), 6, OTHER)));
        // With every earlier check passing, the missing install permission is refused and the
        // unknown-sources settings screen is opened for this package.
        packages.setCanRequestPackageInstalls(false);
        assertEquals("Allow \"Install unknown apps\" for Opseria, then tap Update again", install(info(app.getPackageName(), 6, KEY)));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:app.ageel.jo.opseria", settings.getDataString());
        // None of the refusals leaves an install session behind.
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    @Test
    public void commitsTheWholeFileToInstallReceiver() throws Exception {
        packages.setCanRequestPackageInstalls(true);
        // Signed by both OTHER and KEY, the archive is accepted, so one matching signer among
        // several is enough.
        assertNull(install(info(app.getPackageName(), 6, OTHER, KEY)));
        assertEquals("base.apk", RecordingSession.name);
        // Equality means the last stream opened received the whole file, in order.
        assertTrue(Arrays.equals(Files.readAllBytes(apk.toPath()), RecordingSession.written.toByteArray()));
        // The first broadcast sent is the session's status intent, addressed to InstallReceiver.
        Intent status = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(InstallReceiver.class.getName(), status.getComponent().getClassName());
    }

    @Test
    public void signerHashesAreOnePerCertificate() throws Exception {
        String key = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(KEY.toByteArray()));
        // Each certificate gets one hash, the lowercase hex SHA-256 of its bytes, in signer order,
        // so KEY's hash comes first.
        Set<?> two = ApkInstaller.signerHashes(info("p", 1, KEY, OTHER));
        assertEquals(2, two.size());
        assertEquals(key, two.iterator().next());
        // Duplicate certificates collapse to a single hash.
        assertEquals(Set.of(key), ApkInstaller.signerHashes(info("p", 1, KEY, KEY)));
        // Both null info and info without signingInfo give an empty set.
        assertTrue(ApkInstaller.signerHashes(null).isEmpty());
        assertTrue(ApkInstaller.signerHashes(new PackageInfo()).isEmpty());
    }
}
