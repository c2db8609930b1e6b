/*
 * Message class with three int fields, registered with the y27 base in the static block; its f
 * method answers numbered requests from that base.
 */
package unnamed;

public final class ProtoMessage2 extends y27 {

  private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();

  // Field names are looked up reflectively by the message schema.
  private int zzd;
  private int zze;
  private int zzf;

  static {
    y27.k(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object f(int method) {
    // method is shifted down by one. Method 1 returns the byte 1, 3 builds the p47 schema, 4 a new
    // instance, 5 an id5, and 6 the shared default instance.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = {"", "", bn1.U, "", bn1.V};
        return new p47(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new ProtoMessage2();
      }
      case 4: {
        return new id5(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default:
        throw null;
    }
  }
}
