/*
 * Writer contract for int64 and message fields; each call returns a ProtoWriter and may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface ProtoWriter {
    ProtoWriter writeInt64(FieldInfo field, long value) throws IOException;
    ProtoWriter writeMessage(FieldInfo field, Object message) throws IOException;
}
