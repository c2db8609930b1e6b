/*
 * Field encoder that writes a TimeRange as two fields, startMs tagged 1 and endMs tagged 2. The
 * shared INSTANCE and both keys are built once in the static initializer, and encode adds the two
 * fields to the given EncoderContext in that order.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class TimeRangeEncoder implements FieldEncoder {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldKey startMsKey;
    public static final FieldKey endMsKey;

    static {
        // Each key holds an unmodifiable copy of a map from the ProtoTag class to its tag value,
        // so later changes to startMap or endMap cannot reach it.
        ProtoTagValue startTag = new ProtoTagValue(1);
        HashMap startMap = new HashMap<>();
        startMap.put(ProtoTag.class, startTag);
        startMsKey = new FieldKey("startMs", Collections.unmodifiableMap(new HashMap<>(startMap)));
        ProtoTagValue endTag = new ProtoTagValue(2);
        HashMap endMap = new HashMap<>();
        endMap.put(ProtoTag.class, endTag);
        endMsKey = new FieldKey("endMs", Collections.unmodifiableMap(new HashMap<>(endMap)));
    }

    @Override
    public final void encode(Object value, Object contextArg) throws IOException {
        TimeRange range = (TimeRange) value;
        EncoderContext context = (EncoderContext) contextArg;
        context.add(startMsKey, range.startMs);
        context.add(endMsKey, range.endMs);
    }
}
