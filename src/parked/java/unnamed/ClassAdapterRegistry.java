/*
 * Builds a static EncoderTable once, at class load, mapping seven classes to encoder singletons,
 * with DefaultEncoders.FALLBACK passed as the table's fallback.
 */
package unnamed;

import java.util.HashMap;

public abstract class ClassAdapterRegistry {
   public static final EncoderTable adapters;

   static {
      HashMap factories = new HashMap();
      // provide never receives an entry, so every remove below finds nothing and the table gets an
      // empty second map.
      HashMap provide = new HashMap();
      FallbackEncoder annotations = DefaultEncoders.FALLBACK;
      // Every key is a distinct class, so no put replaces an earlier encoder.
      factories.put(ClassAdapterRegistry.class, ClassAdapterRegistryEncoder.INSTANCE);
      provide.remove(ClassAdapterRegistry.class);
      factories.put(Action.class, ActionEncoder.INSTANCE);
      provide.remove(Action.class);
      factories.put(ImmediateLockGroup.class, TimeRangeEncoder.INSTANCE);
      provide.remove(ImmediateLockGroup.class);
      factories.put(ValuePlaceholder.class, ValuePlaceholderEncoder.INSTANCE);
      provide.remove(ValuePlaceholder.class);
      factories.put(VariableEntry.class, VariableEntryEncoder.INSTANCE);
      provide.remove(VariableEntry.class);
      factories.put(WslFeatureChecker.class, StorageMetricsEncoder.INSTANCE);
      provide.remove(WslFeatureChecker.class);
      factories.put(GroupPolicy.class, GroupPolicyEncoder.INSTANCE);
      provide.remove(GroupPolicy.class);
      // Both maps are copied into new HashMaps, so the table holds its own instances rather than
      // these locals.
      adapters = new EncoderTable(
         new HashMap(factories),
         new HashMap(provide),
         8,
         annotations
      );
   }
}
