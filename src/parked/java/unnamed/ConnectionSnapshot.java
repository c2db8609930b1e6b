/*
 * Captures a ConnectionWriter's entries list and schema writer with a handler; the list reference
 * is shared, not copied, and handled starts false.
 */
package unnamed;

import java.util.List;

public final class ConnectionSnapshot {
    public final List items;
    public final SnapshotHandler handler;
    public final SchemaWriter schemaWriter;
    public boolean handled;

    public ConnectionSnapshot(ConnectionWriter writer, SnapshotHandler handler) {
        this.items = writer.entries;
        this.handler = handler;
        this.schemaWriter = writer.schemaWriter;
    }
}
