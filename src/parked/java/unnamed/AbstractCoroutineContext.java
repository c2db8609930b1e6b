/*
 * Base for dispatcher-style context elements registered under CompositionKeys.INTERCEPTOR. get and
 * minusKey respond to that key directly and to any DerivedKey that is this element's key or has it
 * as base key, letting the key's caster decide whether this instance qualifies. Subclasses supply
 * dispatch; limitedParallelism checks the count and wraps this instance in a
 * ParallelismLimitedContext.
 */
package unnamed;

public abstract class AbstractCoroutineContext extends AbstractContext implements ContextElement {
    public static final DerivedKey ELEMENT_KEY;

    public AbstractCoroutineContext() {
        super(CompositionKeys.INTERCEPTOR);
    }

   @Override
   public final ContextElement get(ContextKey key) {
      key.getClass();
      // A DerivedKey outside this element's key family returns null at once; a matching one
      // returns the caster's non-null result, otherwise null.
      if (key instanceof DerivedKey) {
         DerivedKey derivedKey = (DerivedKey) key;
         ContextKey ownKey = this.key;
         if (ownKey != derivedKey && derivedKey.baseKey != ownKey) {
            return null;
         }
         ContextElement element = (ContextElement) derivedKey.caster.invoke(this);
         if (element != null) {
            return element;
         }
      } else if (CompositionKeys.INTERCEPTOR == key) {
         return this;
      }
      return null;
   }

   /**
    * True for every instance that is not an InlineDispatcher; the context argument is not
    * consulted.
    */
   public boolean isDispatchNeeded(CoroutineContext context) {
      return !(this instanceof InlineDispatcher);
   }

   public abstract void dispatch(CoroutineContext context, Runnable block);

   public void dispatchSafely(CoroutineContext context, Runnable block) {
      DispatchUtils.safeDispatch(this, context, block);
   }

   public AbstractCoroutineContext limitedParallelism(int parallelism) {
      ArgChecks.checkParallelism(parallelism);
      return new ParallelismLimitedContext(this, parallelism);
   }

   @Override
   public final CoroutineContext minusKey(ContextKey key) {
      CoroutineContext result = this;
      key.getClass();
      if (key instanceof DerivedKey) {
         DerivedKey derivedKey = (DerivedKey) key;
         ContextKey ownKey = this.key;
         if (ownKey != derivedKey && derivedKey.baseKey != ownKey) {
            return this;
         }
         if ((ContextElement) derivedKey.caster.invoke(this) == null) {
            return result;
         }
      } else if (CompositionKeys.INTERCEPTOR != key) {
         return result;
      }
      // Reached only when the key matches, so removing this element leaves Dispatcher2.INSTANCE in
      // its place; non-matching keys and caster-rejected DerivedKeys leave the context unchanged.
      result = Dispatcher2.INSTANCE;
      return result;
   }

   @Override
   public String toString() {
      return getClass().getSimpleName() + '@' + ComposeUtils.identityHexString(this);
   }

   static {
      // Its base key is INTERCEPTOR, which is this class's own key, so get and minusKey treat
      // ELEMENT_KEY as a match.
      ELEMENT_KEY = new DerivedKey(CompositionKeys.INTERCEPTOR, new SharedLambda(29));
   }
}
