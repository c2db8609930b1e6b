package unnamed;

public final class LazyValueProvider
implements Transformer {

   public final LazyValue lazyValue;



   public LazyValueProvider(ActivityTask task) {
      super();
      this.lazyValue = new LazyValue(task);
   }



   @Override
   public final Object compute(CompositionContext context) {
      return this.lazyValue.getValue();
   }
}
