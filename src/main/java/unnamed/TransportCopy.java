/*
 * Checks Internet transport names against a fixed list and returns user-facing text in English or
 * Indonesian. bitrateLabel checks the transport first and then fills the {max} placeholder of a
 * localized template. getTransportCopy maps four fixed keys to strings, and for any other key it
 * logs an error and returns null.
 */
package unnamed;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TransportCopy {
   /**
    * Only libwebrtc is listed, so any other transport name leads to the error report.
    */
   public static final List SUPPORTED_TRANSPORTS = CollectionsKt.listOf("libwebrtc");

   public static String bitrateLabel(String transport, int maxBitrate, boolean english) {
      // Throws a NullPointerException on a null transport before any lookup happens.
      transport.getClass();
      requireSupportedTransport(transport);
      // With maxBitrate 8000, every {max} in the template becomes 8000.
      return ListFactory.localizedRtcText("rtc_bitrate", english).replace("{max}", String.valueOf(maxBitrate));
   }

   public static void requireSupportedTransport(String transport) {
      transport.getClass();
      // An unlisted transport is reported but not stopped: bitrateLabel still goes on to build its
      // label.
      if (!SUPPORTED_TRANSPORTS.contains(transport)) {
         ErrorReporter.report("INTERNET_TRANSPORT_INVALID");
      }
   }

   public static String getTransportCopy(String key, boolean english) {
      switch (key) {
         case "unsupported":
            if (english) {
               return "The selected Internet transport is unavailable on these devices.";
            }
            return "Transport Internet yang dipilih tidak tersedia pada pasangan perangkat ini.";
         case "label":
            if (english) {
               return "Internet transport";
            }
            return "Transport Internet";
         case "libwebrtc":
            if (english) {
               return "Video/audio use RTP/SRTP; input and control use DataChannel";
            }
            return "Video/audio melalui RTP/SRTP; input dan kontrol melalui DataChannel";
         case "invalid":
            if (english) {
               return "The Internet transport selection is invalid.";
            }
            return "Pilihan transport Internet tidak valid.";
         default:
            break;
      }

      // Reached only for keys outside the four cases, so callers must handle a null result.
      Log.e("TransportCopy", "Invalid Internet transport copy");
      return null;
   }
}
