/*
 * Abstract base that builds its RemoteBinder parent with null and defines FLAG_NONE as 0.
 */
package unnamed;

public abstract class AbstractMessage extends RemoteBinder implements MessageContract {
   public static final int FLAG_NONE = 0;

   protected AbstractMessage() {
      super(null);
   }
}
