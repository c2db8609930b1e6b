/*
 * Encoder that writes a connection info's network type and mobile subtype into a ProtoWriter, each
 * under its own field key created once when the class loads. The value must be a
 * ConnectionInfoImpl, because both fields are read through that cast.
 */
package unnamed;

import java.io.IOException;

public final class NetworkStateEncoder implements ScheduledTask {
   public static final NetworkStateEncoder INSTANCE = new NetworkStateEncoder();
   public static final FieldKey NETWORK_TYPE;
   public static final FieldKey MOBILE_SUBTYPE;

   @Override
   public final void encode(Object value, Object context) throws IOException {
      ConnectionInfo info = (ConnectionInfo) value;
      ProtoWriter writer = (ProtoWriter) context;
      NetworkKind networkType = ((ConnectionInfoImpl) info).networkType;
      writer.add(NETWORK_TYPE, networkType);
      MobileKind mobileSubtype = ((ConnectionInfoImpl) info).mobileSubtype;
      writer.add(MOBILE_SUBTYPE, mobileSubtype);
   }

   public NetworkStateEncoder() {
   }

   static {
      NETWORK_TYPE = FieldKey.of("networkType");
      MOBILE_SUBTYPE = FieldKey.of("mobileSubtype");
   }
}
