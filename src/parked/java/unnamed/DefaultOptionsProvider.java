/*
 * Singleton scope whose options are always the shared Dispatcher2 instance.
 */
package unnamed;

public final class DefaultOptionsProvider implements CoroutineScope2 {
   public static final DefaultOptionsProvider INSTANCE = new DefaultOptionsProvider();

   @Override
   public ScopeContext getOptions() {
      return Dispatcher2.INSTANCE;
   }
}
