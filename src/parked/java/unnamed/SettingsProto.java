/*
 * Message class in the same form as FrameConfig: a registered default instance, a dispatch switch
 * on the method ordinal and a parser created on first use. The constructor sets zzb to
 * ByteString.n, the list fields to the EMPTY lists and zzg to an empty string. zze shares zzc's
 * list object and zzh shares zzf's. parseFrom parses a byte array against the default instance,
 * runs checkInitialized on the result and then casts it.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageBase
{
    private int zza;
    private long zzd;
    private InnerRecord zzi;
    private InnerSummary zzj;
    private InnerOptions zzk;
    private ByteString zzb;
    private ProtoList zzc;
    private ProtoList zze;
    private MessageList zzf;
    private String zzg;
    private MessageList zzh;
    private static final SettingsProto defaultInstance;
    private static volatile MessageParser parser;

    static {
        registerDefault(SettingsProto.class, defaultInstance = new SettingsProto());
    }

    public SettingsProto() {
        this.zzb = ByteString.n;
        this.zzc = ProtoEmptyList.EMPTY;
        this.zze = this.zzc;
        this.zzf = EmptyProtoList.EMPTY;
        this.zzg = "";
        this.zzh = this.zzf;
    }

    public static SettingsProto parseFrom(final byte[] array, final ExtensionRegistry extensionRegistry) throws ProtoParseException {
        // Passing array.length parses the whole array.
        final GeneratedMessageBase message = parsePartial(SettingsProto.defaultInstance, array, array.length, extensionRegistry);
        checkInitialized(message);
        return (SettingsProto)message;
    }

    @Override
    public final Object dispatch(final int method, final GeneratedMessageBase base) {
        switch (Strings.ordinalOf(method)) {
            default: {
                // throw null raises a NullPointerException for ordinal 1 and for any ordinal not
                // listed.
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Unlike FrameConfig, this info array includes RepeatedEntry.class among its
                // objects.
                return new RawMessageInfo(SettingsProto.defaultInstance, "", new Object[] { "", "", "", "", "", RepeatedEntry.class, "", "", "", "", "", "" });
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                // Ordinal 4 returns a MessageCopy here, where FrameConfig returns a
                // LazyMessageBuilder.
                return new MessageCopy(SettingsProto.defaultInstance);
            }
            case 5: {
                return SettingsProto.defaultInstance;
            }
            case 6: {
                final MessageParser parser = SettingsProto.parser;
                // Double-checked locking on the volatile field, so at most one DefaultParser is
                // stored even when threads race.
                if (parser == null) {
                    synchronized (SettingsProto.class) {
                        final MessageParser parser2 = SettingsProto.parser;
                        MessageParser defaultParser = parser2;
                        if (parser2 == null) {
                            defaultParser = new DefaultParser(SettingsProto.defaultInstance);
                            SettingsProto.parser = defaultParser;
                        }
                        return defaultParser;
                    }
                }
                return parser;
            }
        }
    }
}
