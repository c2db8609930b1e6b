/*
 * Immutable holder that groups a File with the Storage and Tracer passed in with it.
 */
package unnamed;

import java.io.File;

public final class FileBundle {
    public final File file;
    public final Storage store;
    public final Tracer tracer;

    public FileBundle(File file, Storage storage, Tracer tracer) {
        this.file = file;
        this.store = storage;
        this.tracer = tracer;
    }
}
