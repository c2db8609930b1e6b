package unnamed;

public final class NonNullPassthrough extends Continuation2 {
   /**
    * A failure result is thrown. Any other result is returned unchanged.
    */
   @Override
   public final Object handleResult(Object result) {
      ResultChecks.throwIfFailure(result);
      return result;
   }

   public NonNullPassthrough(ContinuationHandle completion, ExecutionContext context) {
      super(completion, context);
   }
}
