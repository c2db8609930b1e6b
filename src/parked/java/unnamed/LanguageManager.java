package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.stream.R;
import com.sun.stream.android.SunStreamApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class LanguageManager {
    public static final List supportedLanguages = ListFactory.listOf(new String[]{"", "", "", "", "", "", "", "", "", ""});
    public static final AnimatedValue selectedLanguage = Utils.createState("auto");
    public static final AnimatedValue systemLanguage = Utils.createState("");
    public static String currentLanguage = "";
    public static final AnimatedValue languageStrings = Utils.createState(EmptyState.EMPTY);

    public static String getLanguage() {
        if (StreamUtilsKt.equalsNullable(getSelectedLanguage(), "auto")) {
            return (String) systemLanguage.getValue();
        }
        return getSelectedLanguage();
    }

    public static String getSelectedLanguage() {
        return (String) selectedLanguage.getValue();
    }

    public static boolean isDefaultLanguage() {
        return StreamUtilsKt.equalsNullable(getLanguage(), "");
    }

    public static void applyLanguage(final Context context) {
        final String language = getLanguage();
        if (StreamUtilsKt.equalsNullable(currentLanguage, language)) {
            return;
        }
        final int resourceId;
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
        Object langMap = EmptyState.EMPTY;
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
                    json = new JSONObject(ComposerKt.readText(reader));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        StreamingUtils.closeFinally(reader, th);
                        throw th2;
                    }
                }
                reader.close();
                Iterator<String> keys = json.keys();
                ItemSequence sequence = IterableUtils.asIterable(keys);
                Map<String, String> map = new LinkedHashMap<>();
                for (Iterator iterator = ((SingleUseSequence) sequence).iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    map.put(key, json.getString(key));
                }
                result = map;
            } catch (Throwable e) {
                result = new FailureResult(e);
            }
            if (!(result instanceof FailureResult)) {
                langMap = result;
            }
            langMap = (Map) langMap;
        }
        languageStrings.setValue(langMap);
        currentLanguage = language;
    }

    public static void detectSystemLanguage(final SunStreamApplication sunStreamApplication) {
        Locale locale = sunStreamApplication.getResources().getConfiguration().getLocales().get(0);
        String tag = locale != null ? locale.toLanguageTag() : "";
        String normalizedTag = tag != null ? tag : "";
        normalizedTag = normalizedTag.replace('_', '-');
        normalizedTag.getClass();
        normalizedTag = normalizedTag.toLowerCase(Locale.ROOT);

        String systemLang = "";
        if (normalizedTag.equals("") || StringChecks.startsWith(normalizedTag, "", false)
                || normalizedTag.equals("") || StringChecks.startsWith(normalizedTag, "", false)) {
            systemLang = "";
        } else if (normalizedTag.equals("") || normalizedTag.equals("") || normalizedTag.equals("")
                || StringChecks.startsWith(normalizedTag, "zh-hans", false)) {
            systemLang = "";
        } else if (normalizedTag.equals("")) {
            systemLang = "";
        } else {
            // Fall back to the primary language subtag when it is one of the known languages
            String primary = StringSplits.substringBefore(normalizedTag, '-');
            if (!ListFactory.listOf(new String[]{"", "", "", "", "", ""}).contains(primary)) {
                primary = null;
            }
            if (primary != null) {
                systemLang = primary;
            }
        }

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
            SharedPreferences prefs = context.getSharedPreferences("sun_language", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("selection", language);
            editor.apply();
            selectedLanguage.setValue(language);
            applyLanguage(context);
            return;
        }
        Requirements.fail("Failed requirement.");
    }
}
