/*
 * Builds four key templates once, when the class loads, and maps between key variants and output
 * prefix types in both directions. The mapping is not symmetric. serializeVariant yields only
 * TINK, RAW or CRUNCHY, while parseVariant also accepts LEGACY and reads it as CRUNCHY. A LEGACY
 * prefix therefore comes back as CRUNCHY after a round trip. Any value not listed throws
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesGcmSivKeyTemplates {
   public static final LegacyKeyTemplate TEMPLATE_LEGACY;
   public static final CrunchyKeyTemplate TEMPLATE_CRUNCHY;
   public static final TinkKeyTemplate TEMPLATE_TINK;
   public static final RawKeyTemplate TEMPLATE_RAW;

   static {
      KeyFormat fmt = KeyFormatRegistry.getFormat("type.googleapis.com/google.crypto.tink.AesGcmKey");
      TEMPLATE_TINK = new TinkKeyTemplate(AesGcmKeyParameters.class, ParameterConverters.GCM_CONVERTER);
      TEMPLATE_RAW = new RawKeyTemplate(fmt, ParameterConverters.RAW_CONVERTER);
      TEMPLATE_CRUNCHY = new CrunchyKeyTemplate(ya6.class, ParameterConverters.CRUNCHY_CONVERTER);
      TEMPLATE_LEGACY = new LegacyKeyTemplate(fmt, ParameterConverters.LEGACY_CONVERTER);
   }

   public static OutputPrefix serializeVariant(KeyVariant variant) throws GeneralSecurityException {
      if(variant == KeyVariant.TINK) {
         return OutputPrefix.TINK;
      } else if(variant == KeyVariant.RAW) {
         return OutputPrefix.RAW;
      } else if(variant == KeyVariant.CRUNCHY) {
         return OutputPrefix.CRUNCHY;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Unable to serialize variant: ");
         message.append(variant);
         // The checks compare by identity, so any variant other than the three listed ends here,
         // null included.
         throw new GeneralSecurityException(message.toString());
      }
   }

   public static KeyVariant parseVariant(OutputPrefix outputPrefix) throws GeneralSecurityException {
      if(outputPrefix == OutputPrefix.TINK) {
         return KeyVariant.TINK;
      } else if(outputPrefix != OutputPrefix.RAW) {
         if(outputPrefix == OutputPrefix.CRUNCHY || outputPrefix == OutputPrefix.LEGACY) {
            return KeyVariant.CRUNCHY;
         } else {
            StringBuilder message = new StringBuilder();
            message.append("Unable to parse OutputPrefixType: ");
            // The message uses the prefix's value field, so a null outputPrefix throws
            // NullPointerException here rather than the security exception.
            message.append(outputPrefix.value);
            throw new GeneralSecurityException(message.toString());
         }
      } else {
         return KeyVariant.RAW;
      }
   }
}
