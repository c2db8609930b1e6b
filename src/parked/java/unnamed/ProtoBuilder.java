/*
 * Builder for a lite message that only passes the message on to the base builder.
 */
package unnamed;

public final class ProtoBuilder extends LiteMessageBuilder {
   public ProtoBuilder(LiteMessage message) {
      super(message);
   }
}
