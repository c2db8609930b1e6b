/*
 * Maps string keys to text for the current language, fills named placeholders in such text, and
 * turns a video-spec JSON packet into a WebRtcMediaPolicy. Both formatTemplate and the Compose
 * helpers rest on getLocalizedString, which reads the shared TranslationTable and the
 * LanguageManager state. parseVideoSpec is separate. It checks the packet's key set and fixed
 * audio and colour values first, and builds the policy only when they pass. Otherwise it reports
 * an error code and returns null.
 */
package unnamed

import androidx.compose.ui.focus.focusRequester
import java.util.Collections
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * The app's part of MediaUtils: the localized string lookup and template formatting. The rest of
 * MediaUtils (library statics merged into the same class) is parked at
 * src/parked/java/unnamed/MediaUtils.kt until its library types are had.
 */
object MediaUtils {
    /** A localized text by its key (the gamepad test's texts). */
    @JvmStatic
    fun text(key: String): String = getLocalizedString(key)

    /** The modifier, focused through [focus]. */
    @JvmStatic
    fun withFocus(modifier: androidx.compose.ui.Modifier, focus: androidx.compose.ui.focus.FocusRequester): androidx.compose.ui.Modifier =
        modifier.focusRequester(focus)


    /**
     * Each TranslationTable entry is a pair: the first text is used for the default language, and
     * the second is the fallback when no usable translation is loaded. An unknown key throws
     * IllegalStateException, so every caller, including composables such as ModeDialog, needs its
     * keys present in the table.
     */
    @JvmStatic
    fun getLocalizedString(key: String): String {
        // The loaded translation is used only when it belongs to the current language and is
        // not empty; otherwise the entry's own fallback value is returned.
        val language = TranslationTable.entries[key]
            ?: throw IllegalStateException("Missing language key: $key")

        // The default language never uses loaded translations.
        if (LanguageManager.isDefaultLanguage()) {
            return language.first
        }

        val cachedTranslation = (LanguageManager.languageStrings.value as Map<String, String>)[key]
        if (cachedTranslation != null && LanguageManager.currentLanguage == LanguageManager.getLanguage() && cachedTranslation.isNotEmpty()) {
            return cachedTranslation
        }

        return language.second
    }

    /**
     * Each placeholder match is passed to TemplateReplacer along with the name map. For example,
     * "name" to "Ann" gives the one-entry map name→Ann. When a name repeats among three or more
     * pairs, putAll lets the last pair win. With exactly two pairs that repeat a name, the map
     * also keeps the second value.
     */
    @JvmStatic
    fun formatTemplate(key: String, vararg replacements: Pair<String, String>): String {
        // Populates the localized [key] template with the provided [replacements].
        // Zero and one replacement use an empty and a singleton map; more use a linked map.
        val replacementMap: Map<String, String> = when (replacements.size) {
            0 -> emptyMap()
            1 -> {
                val single = replacements[0]
                Collections.singletonMap(single.first, single.second)
            }
            else -> LinkedHashMap<String, String>(replacements.size).also { map ->
                map.putAll(replacements)
            }
        }

        // A placeholder is a pair of braces around a name that starts with an ASCII letter and
        // continues with letters, digits or underscores. So {user_1} matches, while {1user} and
        // {user name} do not.
        val pattern = Regex("\\{([A-Za-z][A-Za-z0-9_]*)\\}")
        // The template comes from getLocalizedString, so an unknown key throws before any
        // replacement is tried.
        val template = getLocalizedString(key)
        return pattern.replace(template, TemplateReplacer(9, replacementMap))
    }

    /**
     * All twelve listed keys go to requireExactKeys before any value is read. The numeric bounds
     * given later are width 2–3840, height 2–2160, fps 24–1000 and bitrate_mbps 3–100. Every
     * string field is read through getSafeString with the same 160 argument.
     */
    @JvmStatic
    fun parseVideoSpec(packet: JSONObject): WebRtcMediaPolicy? {
        ProtocolValidator.requireExactKeys(
            packet,
            "width",
            "height",
            "fps",
            "fps_mode",
            "bitrate_mbps",
            "codec",
            "codec_profile",
            "bit_depth",
            "chroma",
            "audio_codec",
            "audio_channels",
            "audio_sample_rate"
        )

        // Only 8-bit depth, 420 chroma, opus audio, 2 channels and 48000 Hz pass. Any other value
        // is reported and gives null before the remaining fields are read.
        if (ProtocolValidator.getBoundedInt(packet, "bit_depth", 8, 8) != 8 ||
            ProtocolValidator.getSafeString(packet, "chroma", 160) != "420" ||
            ProtocolValidator.getSafeString(packet, "audio_codec", 160) != "opus" ||
            ProtocolValidator.getBoundedInt(packet, "audio_channels", 2, 2) != 2 ||
            ProtocolValidator.getBoundedInt(packet, "audio_sample_rate", 48000, 48000) != 48000
        ) {
            // This is the same error code that NativeSession.acceptBinding reports when a binding
            // transcript fails to parse.
            ErrorReporter.report("NATIVE_BINDING_INVALID")
            return null
        }

        // The constructor order is width, height, fps, bitrate, codec, profile and then fps_mode,
        // which differs from the key list above.
        return WebRtcMediaPolicy(
            ProtocolValidator.getBoundedInt(packet, "width", 2, 3840),
            ProtocolValidator.getBoundedInt(packet, "height", 2, 2160),
            ProtocolValidator.getBoundedInt(packet, "fps", 24, 1000),
            ProtocolValidator.getBoundedInt(packet, "bitrate_mbps", 3, 100),
            ProtocolValidator.getSafeString(packet, "codec", 160),
            ProtocolValidator.getSafeString(packet, "codec_profile", 160),
            ProtocolValidator.getSafeString(packet, "fps_mode", 160)
        )
    }
}
