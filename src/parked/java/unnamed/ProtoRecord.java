/*
 * Lite protocol message holding a config, an int read by getVersion and a byte payload, plus a
 * shared default instance registered when the class loads. Parsing, builders and the parser all
 * start from that default instance. The two dynamicMethod overloads answer the runtime's numbered
 * requests for initialization status, schema, new instances, builders, the default instance and,
 * in the first overload only, the parser.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {
   private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
   // Field names are looked up reflectively by the message schema.
   private int zza;
   private RecordConfig zzc;
   private int zzb;
   private ByteData zzd;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private PrimaryPart primaryPart;
   private SecondaryPart secondaryPart;

   public ProtoRecord() {
      // New records start with the empty payload rather than null.
      this.zzd = ByteData.EMPTY;
   }

   public static ProtoRecord parseFrom(ByteData data, ExtensionLookup extensionRegistry) {
      return (ProtoRecord) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   /**
    * Falls back to the default config when none has been set.
    */
   public final RecordConfig getConfig() {
      RecordConfig config = this.zzc;
      if (config == null) {
         config = RecordConfig.getDefaultInstance();
      }

      return config;
   }

   public static ProtoRecordBuilder newBuilder() {
      return (ProtoRecordBuilder) DEFAULT_INSTANCE.newBuilderInstance();
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage argument) {
      // Request codes are first mapped through StringBuilderUtil.methodIndex. Index 0 reports the
      // message as initialized, 2 builds the schema, 3 to 5 return a new record, a builder and the
      // default instance, and 6 returns the parser.
      switch (StringBuilderUtil.methodIndex(method)) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{"", "", "", ""};
            ProtoRecord defaultInstance = DEFAULT_INSTANCE;
            String info = "";
            return new RawMessageSchema(defaultInstance, info, objects);
         case 3:
            return new ProtoRecord();
         case 4:
            return new ProtoRecordBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Creates the parser lazily with double-checked locking on the class. PARSER is
            // volatile, so a parser published by one thread is seen fully built by the others.
            MessageParser cached = PARSER;
            if (cached == null) {
               MessageParser created;
               synchronized (ProtoRecord.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new DefaultMessageParser(DEFAULT_INSTANCE);
                     PARSER = created;
                  }
               }
               return created;
            }

            return cached;
      }
   }

   /**
    * Sets bit 0 of zza together with storing the config.
    */
   public final void setConfig(RecordConfig config) {
      this.zzc = config;
      this.zza |= 1;
   }

   static {
      LiteMessage.registerDefault(ProtoRecord.class, DEFAULT_INSTANCE);
   }

   public static MessageParser parser() {
      return DEFAULT_INSTANCE.parserInstance();
   }

   public final int getVersion() {
      return this.zzb;
   }

   public final void setPayload(ByteData value) {
      // getClass rejects a null payload with NullPointerException before the field changes.
      value.getClass();
      this.zzd = value;
   }

   public final ByteData getPayload() {
      return this.zzd;
   }

   public final Object dynamicMethod(int method) {
      // This overload shifts the code down by one with no index mapping. Shifted codes 0 and 2 to
      // 5 return initialization status, schema info, a new record, an instance provider and the
      // default instance.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objectArr = {"", "", ""};
            ProtoRecord defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", objectArr);
         case 3:
            return new ProtoRecord();
         case 4:
            return new DefaultInstanceProvider(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
