/*
 * Produces the file for a data store and claims its absolute path in a process-wide set, so two
 * stores on the same file fail at once.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreFileProvider extends LambdaBase implements ActivityTask {
    public final CoroutineOwner fileHolder;

    public DataStoreFileProvider(final CoroutineOwner coroutineOwner) {
        super(0);
        this.fileHolder = coroutineOwner;
    }

    @Override
    public final Object invoke() {
        final File file = (File)this.fileHolder.produceFile.invoke();
        final String absolutePath = file.getAbsolutePath();
        // The check and the insert both run under ACTIVE_FILES_LOCK, so two callers cannot both
        // pass the contains test for one path; a path already present throws
        // IllegalStateException.
        synchronized (CoroutineOwner.ACTIVE_FILES_LOCK) {
            final Set activeFiles = CoroutineOwner.ACTIVE_FILES;
            if (activeFiles.contains(absolutePath)) {
                throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
            }
            absolutePath.getClass();
            activeFiles.add(absolutePath);
            return file;
        }
    }
}
