/*
 * installUpdate runs its checks in a fixed order and returns a reason at the first failure: file
 * present, SHA-256 match, readable archive with this app's package, strictly higher version code,
 * a shared signer, then install permission. Only when all pass does it stream the file into a
 * PackageInstaller session and commit it, with the outcome broadcast to InstallReceiver.
 * signerHashes turns a package's certificates into the fingerprint sets compared in the key check.
 */
package update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.ageel.jo.opseria.InstallReceiver;

import collect.ArrayJoin;
import collect.CollectionConversions;
import collect.EmptySetHolder;
import compat.ApiCompat;
import format.ByteFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Verifies a downloaded APK (hash, package, version and signing key) and hands it to the system package installer.
 */
public abstract class ApkInstaller {

    /** @return null on success; otherwise a short, user-facing reason. */
    public static String installUpdate(Context c, String path, String sha256) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        // A missing file is reported as a reason, not an exception; I/O and package lookup
        // failures further on are thrown.
        File apk = new File(path);
        if (!apk.exists()) return "Downloaded file is missing";

        // Re-hash the file before handing it to the system installer.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // The whole file is fed to the digest in 64 KiB blocks; try-with-resources closes it even
        // if a read throws.
        try (FileInputStream in = new FileInputStream(apk)) {
            byte[] buf = new byte[65_536];
            int read;
            while ((read = in.read(buf)) >= 0) md.update(buf, 0, read);
        }
        String actual = ArrayJoin.join(md.digest(), "", new ByteFormatter(1), 30);
        // Case is ignored, so upper- or lowercase expected hashes both match; a null sha256 never
        // matches.
        if (actual == null || !actual.equalsIgnoreCase(sha256))
            return "File check failed (SHA-256 does not match)";

        // The same flags serve the archive and the installed package, so both expose the same kind
        // of signer data to signerHashes.
        int metaFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        PackageInfo archive = c.getPackageManager().getPackageArchiveInfo(path, metaFlags);
        if (archive == null) return "Not a valid app file";
        if (!Objects.equals(archive.packageName, c.getPackageName()))
            return "Wrong app (package " + archive.packageName + ")";
        // Newer means strictly higher: installed 42 with archive 42 is refused.
        long archiveCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? archive.getLongVersionCode() : archive.versionCode;
        PackageInfo installed = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        long installedCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? installed.getLongVersionCode() : installed.versionCode;
        if (archiveCode <= installedCode)
            return "Not a newer version";

        // Refuse a different key: at least one signer must be shared. An empty set (signing info could not be
        // read) is never treated as matching.
        Set<String> ours = signerHashes(c.getPackageManager().getPackageInfo(c.getPackageName(), metaFlags));
        Set<String> theirs = signerHashes(archive);
        Set<String> shared = new LinkedHashSet<>(ours);
        shared.retainAll(theirs);
        if (ours.isEmpty() || theirs.isEmpty() || shared.isEmpty())
            return "Signed with a different key: refused";

        // Checked before any session exists, so a refusal here leaves nothing half-created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !c.getPackageManager().canRequestPackageInstalls()) {
            // Send the user to this app's Install-unknown-apps settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                c.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + c.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return "Allow \"Install unknown apps\" for Opseria, then tap Update again";
        }

        PackageInstaller installer = c.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(c.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ApiCompat.updateSessionParams(params);

        // The session id doubles as the PendingIntent request code, giving each session its own
        // status broadcast.
        int id = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(id)) {
            // The APK is written whole under one entry with its known length; fsync before close
            // makes the data durable before commit.
            try (OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                try (FileInputStream in = new FileInputStream(apk)) {
                    int read;
                    byte[] buf = new byte[8192];
                    while ((read = in.read(buf)) >= 0) out.write(buf, 0, read);
                }
                session.fsync(out);
            } catch (IOException e) {
                // A failed copy abandons the session, so no half-written install stays staged.
                session.abandon();
                throw e;
            }

            Intent result = new Intent(c, InstallReceiver.class);
            // From API 31 a PendingIntent must declare mutability; it is mutable so the installer
            // can add its status extras to the intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            PendingIntent status = PendingIntent.getBroadcast(c, id, result, flags);
            // commit returns before installation happens; the outcome arrives later at
            // InstallReceiver, so null only means the hand-off succeeded.
            session.commit(status.getIntentSender());
        }
        return null;
    }

    /** SHA-256 fingerprints of the certificates that signed this package. */
    public static Set<String> signerHashes(PackageInfo pkg) throws NoSuchAlgorithmException {
        // A null package leaves sigs null and yields the empty set.
        Signature[] sigs = null;
        if (pkg != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo s = pkg.signingInfo;
                if (s == null) return EmptySetHolder.INSTANCE;
                // With several signers the current content signers are used; with one, its
                // certificate history, so a rotated key can still share a fingerprint with an
                // earlier one.
                sigs = s.hasMultipleSigners() ? s.getApkContentsSigners() : s.getSigningCertificateHistory();
            } else {
                sigs = pkg.signatures;
            }
        }
        if (sigs == null) return EmptySetHolder.INSTANCE;
        List<String> out = new ArrayList<>(sigs.length);
        for (Signature s : sigs) {
            // Each certificate's encoded bytes get a fresh digest, formatted and joined with no
            // separator.
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            out.add(ArrayJoin.join(d.digest(s.toByteArray()), "", new ByteFormatter(2), 30));
        }
        // Converting to a set drops duplicate fingerprints.
        return CollectionConversions.toSet(out);
    }
}
