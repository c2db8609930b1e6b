/*
 * Keeps the app's UI language as Compose snapshot state and loads the translation table that
 * matches it. The effective language is the user's selection, or the detected system language
 * while the selection is "auto". detectSystemLanguage and setLanguage each update one of those two
 * inputs and then call applyLanguage. applyLanguage maps the effective language to a raw JSON
 * resource, flattens it into a key-to-string map published through languageStrings, and records
 * what it applied in currentLanguage. All state is static, so one language setting is shared by
 * the whole process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.stream.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public abstract class LanguageManager {
    /**
     * Allowed values for setLanguage; any value not in this list is rejected there before it
     * reaches preferences or state.
     */
    public static final List supportedLanguages = CollectionsKt.listOf(new String[]{"", "", "", "", "", "", "", "", "", ""});
    /**
     * Snapshot state with structural equality, so Compose readers recompose only when the
     * selection changes to an unequal value; "auto" means follow systemLanguage.
     */
    public static final MutableState selectedLanguage = SnapshotStateKt.mutableStateOf("auto", SnapshotStateKt.structuralEqualityPolicy());
    public static final MutableState systemLanguage = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Plain field, not snapshot state: it holds the language whose table was last loaded, which
     * applyLanguage compares against to skip redundant reloads.
     */
    public static String currentLanguage = "";
    /**
     * Maps each string key to its translated text; applyLanguage replaces the whole map on each
     * language change.
     */
    public static final MutableState languageStrings = SnapshotStateKt.mutableStateOf(MapsKt.emptyMap(), SnapshotStateKt.structuralEqualityPolicy());

    public static String getLanguage() {
        if (Intrinsics.areEqual(getSelectedLanguage(), "auto")) {
            return (String) systemLanguage.getValue();
        }
        return getSelectedLanguage();
    }

    public static String getSelectedLanguage() {
        return (String) selectedLanguage.getValue();
    }

    public static boolean isDefaultLanguage() {
        return Intrinsics.areEqual(getLanguage(), "");
    }

    public static void applyLanguage(final Context context) {
        final String language = getLanguage();
        // Skips the reload when the effective language matches the one already applied, so
        // repeated calls cost almost nothing.
        if (Intrinsics.areEqual(currentLanguage, language)) {
            return;
        }
        final int resourceId;
        // Picks the raw resource by hash code first and then confirms with equals, because
        // different strings can share a hash; when nothing is confirmed the id stays 0, meaning
        // there is no table to load.
        switch (language.hashCode()) {
            case 3201:
                resourceId = language.equals("") ? R.raw.sun_language_de : 0;
                break;
            case 3246:
                resourceId = language.equals("") ? R.raw.sun_language_es : 0;
                break;
            case 3276:
                resourceId = language.equals("") ? R.raw.sun_language_fr : 0;
                break;
            case 3383:
                resourceId = language.equals("") ? R.raw.sun_language_ja : 0;
                break;
            case 3428:
                resourceId = language.equals("") ? R.raw.sun_language_ko : 0;
                break;
            case 106935481:
                resourceId = language.equals("") ? R.raw.sun_language_pt_br : 0;
                break;
            case 115813226:
                resourceId = language.equals("") ? R.raw.sun_language_zh_cn : 0;
                break;
            default:
                resourceId = 0;
                break;
        }
        Object langMap = MapsKt.emptyMap();
        if (resourceId != 0) {
            // Failures while loading the translation table are kept as a failure result and fall back to the empty table
            Object result;
            try {
                InputStream inputStream = context.getResources().openRawResource(resourceId);
                inputStream.getClass();
                Charset charset = Charsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                JSONObject json;
                try {
                    // If reading or parsing throws, closeFinally closes the reader while keeping
                    // the original error, and that error then reaches the outer catch.
                    json = new JSONObject(TextStreamsKt.readText(reader));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(reader, th);
                        throw th2;
                    }
                }
                reader.close();
                Iterator<String> keys = json.keys();
                Sequence sequence = SequencesKt.asSequence(keys);
                Map<String, String> map = new LinkedHashMap<>();
                for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    map.put(key, json.getString(key));
                }
                result = map;
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            if (!(result instanceof Result.Failure)) {
                langMap = result;
            }
            langMap = (Map) langMap;
        }
        // The table is published before currentLanguage is recorded. A failed or missing table
        // still publishes an empty map and counts as applied, so that language is not retried
        // until the effective language changes.
        languageStrings.setValue(langMap);
        currentLanguage = language;
    }

    public static void detectSystemLanguage(final Context sunStreamApplication) {
        Locale locale = sunStreamApplication.getResources().getConfiguration().getLocales().get(0);
        String tag = locale != null ? locale.toLanguageTag() : "";
        String normalizedTag = tag != null ? tag : "";
        // Normalizes the tag so that underscore and hyphen forms, and any letter case, compare
        // equal; Locale.ROOT keeps the lowercasing independent of the device locale.
        normalizedTag = normalizedTag.replace('_', '-');
        normalizedTag.getClass();
        normalizedTag = normalizedTag.toLowerCase(Locale.ROOT);

        String systemLang = "";
        // The branches are tried in order and the first match fixes the system language; a tag
        // matched by none of them falls through to the primary-subtag check below.
        if (normalizedTag.equals("") || StringsKt.startsWith(normalizedTag, "", false)
                || normalizedTag.equals("") || StringsKt.startsWith(normalizedTag, "", false)) {
            systemLang = "";
        } else if (normalizedTag.equals("") || normalizedTag.equals("") || normalizedTag.equals("")
                || StringsKt.startsWith(normalizedTag, "zh-hans", false)) {
            systemLang = "";
        } else if (normalizedTag.equals("")) {
            systemLang = "";
        } else {
            // Fall back to the primary language subtag when it is one of the known languages
            String primary = StringsKt.substringBefore(normalizedTag, '-', normalizedTag);
            if (!CollectionsKt.listOf(new String[]{"", "", "", "", "", ""}).contains(primary)) {
                primary = null;
            }
            if (primary != null) {
                systemLang = primary;
            }
        }

        // The value is stored even when nothing matched. applyLanguage then reloads the table,
        // which has an effect only while the selection is "auto".
        systemLanguage.setValue(systemLang);
        applyLanguage(sunStreamApplication);
    }

    public static void setLanguage(final Context context, final String language) {
        context.getClass();
        language.getClass();
        boolean condition = false;
        if (supportedLanguages.contains(language)) {
            condition = true;
        }
        if (condition) {
            // Mode 0 is Context.MODE_PRIVATE; apply writes to disk asynchronously, so the
            // in-memory state below is updated without waiting for the write.
            SharedPreferences prefs = context.getSharedPreferences("sun_language", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("selection", language);
            editor.apply();
            // Must be set before applyLanguage, which reads the effective language from this
            // state.
            selectedLanguage.setValue(language);
            applyLanguage(context);
            return;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
