/*
 * Closeable database handle exposing statements, name and write-ahead-logging toggle.
 */
package unnamed;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    Statements getStatements();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
