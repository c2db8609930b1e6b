/*
 * Singleton encoder that writes a holder's metrics value as the field "storageMetrics", tagged 1
 * through a ProtoField-keyed property map.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ValueEncoder {
    public static final StorageMetricsEncoder INSTANCE;
    public static final FieldSpec storageMetricsDescriptor;

    static {
        INSTANCE = new StorageMetricsEncoder();
        final FieldTag tag = new FieldTag(1);
        final HashMap map = new HashMap<>();
        map.put(ProtoField.class, tag);
        storageMetricsDescriptor = new FieldSpec("storageMetrics", Collections.unmodifiableMap(new HashMap<>(map)));
    }

    /**
     * o must be a StorageMetricsHolder and o2 an EncoderContext; anything else throws
     * ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        ((EncoderContext)o2).add(StorageMetricsEncoder.storageMetricsDescriptor, ((StorageMetricsHolder)o).metrics);
    }
}
