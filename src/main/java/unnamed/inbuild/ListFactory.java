package unnamed;

/**
 * The member of the merged ListFactory that the build calls: the internet (RTC) texts in English
 * or the other language. The rest of ListFactory stays parked (src/parked/java/unnamed/ListFactory.java).
 */
public final class ListFactory {
    private ListFactory() {
    }

    public static String localizedRtcText(String key, boolean english) {
        switch (key) {
            case "rtc_input_released":
                if (english) {
                    return "Connection restored. Enable Capture input to resume control.";
                }
                return "Koneksi pulih. Aktifkan Capture input untuk melanjutkan kendali.";
            case "rtc_bitrate":
                if (english) {
                    return "Maximum bitrate: {max} Mbps \u00b7 Adaptive";
                }
                return "Bitrate maksimum: {max} Mbps \u00b7 Adaptif";
            case "rtc_reconnecting_session":
                if (english) {
                    return "Reconnecting";
                }
                return "Menghubungkan ulang";
            case "rtc_reconnecting":
                if (english) {
                    return "Reconnecting \u00b7 {seconds} seconds remaining";
                }
                return "Menghubungkan ulang \u00b7 Sisa {seconds} detik";
            case "rtc_quality":
                if (english) {
                    return "For Internet, the profile sets the quality limits. Actual bitrate and FPS adapt to connection conditions within those limits.";
                }
                return "Untuk Internet, profil menentukan batas kualitas. Bitrate dan FPS aktual menyesuaikan kondisi koneksi hingga batas tersebut.";
            case "rtc_recovering":
                if (english) {
                    return "Recovering connection \u00b7 {seconds} seconds remaining";
                }
                return "Memulihkan koneksi \u00b7 Sisa {seconds} detik";
            case "rtc_codec_unavailable":
                if (english) {
                    return "The selected codec is not available for Internet on these devices. Choose another codec and try again.";
                }
                return "Codec yang dipilih belum tersedia untuk Internet pada pasangan perangkat ini. Pilih codec lain lalu coba lagi.";
            case "rtc_recovering_session":
                if (english) {
                    return "Recovering connection";
                }
                return "Memulihkan koneksi";
            case "rtc_auto_bitrate":
                if (english) {
                    return "Auto uses the profile limit; Off uses your limit. Bitrate/FPS adapt to the connection.";
                }
                return "Otomatis memakai batas profil; Nonaktif memakai batas Anda. Bitrate/FPS menyesuaikan koneksi.";
            default:
                break;
        }
        // Unknown keys come back unchanged. The {max} and {seconds} placeholders are left for the
        // caller to fill in.
        return key;
    }
}
