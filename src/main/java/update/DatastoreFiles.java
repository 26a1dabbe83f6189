/*
 * Builds, without touching the disk, the File <app files dir>/datastore/<name>.preferences_pb,
 * always resolved through the application context.
 */
package update;

import android.content.Context;

import java.io.File;

public abstract class DatastoreFiles {
    public static final File datastoreFile(Context context, String name) {
        String fileName = name.concat(".preferences_pb");
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }
}
