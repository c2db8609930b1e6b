/*
 * Runnable that builds a status and delivers it to the StatusReceiver held as the second element
 * of the target's callback pair. Type 0 sends status code 6, and every other type sends code 4.
 */
package unnamed;

public final class DelayedPostRunnable implements Runnable {
   public final int type;
   public final CallbackHost target;

   public DelayedPostRunnable(CallbackHost target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void run() {
      switch (this.type) {
         case 0:
            StatusReceiver receiver = (StatusReceiver) ((ObjectPair) this.target.callbacks).second;
            receiver.receive(JsonCanonicalizer.buildStatus(6, null, null));
            break;
         default:
            StatusReceiver fallbackReceiver = (StatusReceiver) ((ObjectPair) this.target.callbacks).second;
            fallbackReceiver.receive(JsonCanonicalizer.buildStatus(4, null, null));
      }

   }
}
