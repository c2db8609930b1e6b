/*
 * Callback contract that receives two byte arrays in a single call.
 */
package unnamed;

public interface BytePairConsumer {
   public void accept(byte[] first, byte[] second);
}
