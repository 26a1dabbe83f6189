/*
 * Covers small helpers of the update package: reading an InputSource to its end, joining chunks up
 * to a length, counting written bytes, locating a datastore file, the failure a handler throws and
 * the properties it registers, and UpdateComponents casting each ComponentSet slot to its type.
 */
package update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import assembly.ComponentSet;
import streams.InputSource;
import support.Registry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    @Test
    public void readsEverySourceToItsEnd() throws Exception {
        byte[] big = new byte[3000];
        new Random(1).nextBytes(big);
        // The inputs are an empty array, a three-byte array and 3000 random bytes.
        for (byte[] input : new byte[][] {{}, {1, 2, 3}, big}) {
            assertArrayEquals(input, ByteStreams.readAllBytes(new InputSource(new ByteArrayInputStream(input))));
        }
        ArrayDeque<byte[]> chunks = new ArrayDeque<>();
        chunks.add(Arrays.copyOf(big, 128));
        chunks.add(Arrays.copyOfRange(big, 128, 640));
        // The chunks hold 640 bytes but only 200 are asked for, so the result takes all 128 bytes
        // of the first chunk and 72 of the second.
        assertArrayEquals(Arrays.copyOf(big, 200), ByteStreams.concatChunks(chunks, 200));
    }

    @Test
    public void countsBytesAndChecksBounds() {
        CountingOutputStream out = new CountingOutputStream(0);
        out.write(1);
        out.write(new byte[3]);
        out.write(new byte[10], 2, 5);
        // 1 + 3 + 5 = 9: the offset write counts only its length, not the array's 10 bytes.
        assertEquals(9, out.byteCount);
        // Offset 8 plus length 3 runs past the 10-byte array, so the write throws and the count
        // stays at 9.
        assertThrows(IndexOutOfBoundsException.class, () -> out.write(new byte[10], 8, 3));
        assertEquals(9, out.byteCount);
    }

    @Test
    public void datastoreFileIsUnderTheFilesDir() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected path is the files dir, then datastore/, then the name with .preferences_pb
        // added.
        assertEquals(new File(app.getFilesDir(), "datastore/settings.preferences_pb"), DatastoreFiles.datastoreFile(app, "settings"));
    }

    @Test
    public void handlerRefusesNamingTheType() {
        // Registry.described is static and shared by every test, so the counts here are taken
        // relative to its size beforehand.
        int before = Registry.described.size();
        Exception e = assertThrows(RuntimeException.class, () -> UnsupportedQuadHandler.INSTANCE.fail(42L, null));
        assertTrue(e.getMessage(), e.getMessage().contains("java.lang.Long"));
        // Using the handler and failing adds four properties; the last is keyed by Tag and holds
        // tag number 4.
        assertEquals(before + 4, Registry.described.size());
        assertSame(Tag.class, Registry.described.get(before + 3).getKey());
        assertEquals(4, ((TagValue) Registry.described.get(before + 3).getValue()).tag);
    }

    @Test
    public void componentsAreCastToTheirTypes() {
        ComponentSet set = new ComponentSet();
        set.installer = new UpdateInstaller();
        set.signatures = new SignatureCheck();
        set.verifier = new UpdateVerifier();
        set.config = new UpdateConfig();
        set.reporter = new UpdateReporter();
        set.store = new UpdateStore();
        UpdateComponents components = new UpdateComponents(set);
        assertSame(set.installer, components.installer);
        assertSame(set.signatures, components.signatures);
        assertSame(set.verifier, components.verifier);
        assertSame(set.config, components.config);
        assertSame(set.reporter, components.reporter);
        assertSame(set.store, components.store);
        // An UpdateConfig in the store slot makes the constructor's cast fail.
        set.store = new UpdateConfig();
        assertThrows(ClassCastException.class, () -> new UpdateComponents(set));
    }
}
