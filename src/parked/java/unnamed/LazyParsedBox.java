/*
 * Box entry whose body is sliced out of a shared source ByteBuffer and passed to a subclass's
 * parseContent. parse records where the body starts and how long it is, then moves the source past
 * it. It clears the mapped and parsed flags and calls parseDetails at once. parseDetails maps the
 * slice, parses it and then drops it.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class LazyParsedBox implements ParsedEntry {
    public static final BoxLogger LOG = BoxLogger.forClass(LazyParsedBox.class);
    public ByteBuffer data;
    public long offset;
    public long size = -1L;
    public final String name;
    public boolean mapped;
    public boolean parsed;
    public ByteBufferInput source;

    public LazyParsedBox(String name) {
        this.name = name;
        this.mapped = true;
        // Both flags start true, so map does nothing and parseDetails finds no data until parse
        // has supplied a source.
        this.parsed = true;
    }

    public abstract void parseContent(ByteBuffer byteBuffer);

    // Takes a slice of this entry's bytes from the source, leaving the source position unchanged
    public final synchronized void map() {
        if (!this.mapped) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                BoxLogger logger = LOG;
                String name = this.name;
                logger.debug(name.length() != 0 ? "mem mapping ".concat(name) : new String("mem mapping "));
                ByteBuffer sourceBuffer = this.source.buffer;
                int position = sourceBuffer.position();
                ((Buffer) sourceBuffer).position((int) this.offset);
                // Example: offset 100 and size 40 give a slice over source bytes 100 to 139 with
                // its own position at 0; the source position is then restored.
                ByteBuffer slice = sourceBuffer.slice();
                ((Buffer) slice).limit((int) this.size);
                ((Buffer) sourceBuffer).position(position);
                this.data = slice;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            this.mapped = true;
        }
    }

    @Override
    public final void parse(ByteBufferInput input, ByteBuffer header, long size, EntryParser parser) {
        this.offset = input.getPosition();
        header.remaining();
        this.size = size;
        this.source = input;
        // The source is left just past this entry's body; for example, position 100 with size 40
        // leaves it at 140.
        long end = input.getPosition() + size;
        ((Buffer) input.buffer).position((int) end);
        this.mapped = false;
        this.parsed = false;
        parseDetails();
    }

    public final synchronized void parseDetails() {
        map();
        BoxLogger logger = LOG;
        String name = this.name;
        logger.debug(name.length() != 0 ? "parsing details of ".concat(name) : new String("parsing details of "));
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            // The slice is rewound to position 0 before parsing, and data is cleared afterward, so
            // a later call finds null and skips parsing.
            this.parsed = true;
            ((Buffer) byteBuffer).rewind();
            parseContent(byteBuffer);
            if (byteBuffer.remaining() > 0) {
                byteBuffer.slice();
            }
            this.data = null;
        }
    }
}
