/*
 * Signals a cancellation that carries an integer code, which callers read from its public final
 * field after catching it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CodedCancellationException extends CancellationException {
   public final int code;

   public CodedCancellationException(int code) {
      this.code = code;
   }
}
