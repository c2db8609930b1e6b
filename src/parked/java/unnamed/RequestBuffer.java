/*
 * Holds request state for its owner; head and tail start at -1 before any position is set.
 */
package unnamed;

public final class RequestBuffer {

   public RequestNode current;
   public int count;
   public final TransportHolder queue;
   public final RequestOwner owner;
   public int head;
   public int tail;

   public RequestBuffer(RequestOwner owner) {
      super();
      this.queue = new TransportHolder(8);
      this.head = -1;
      this.tail = -1;
      this.owner = owner;
   }
}
