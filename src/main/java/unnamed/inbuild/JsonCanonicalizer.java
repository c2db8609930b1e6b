/*
 * Turns a JSONObject into a LinkedHashMap that maps each key, in the order json.keys() yields
 * them, to a string. Nested objects go through the same method and are then rendered through a
 * TreeMap, so their keys print sorted. Every other value contributes its toString(). Any failure,
 * including a null argument, leaves through sneakyThrow unchanged.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONObject;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

// App members of JsonCanonicalizer; its library internals stay parked
public final class JsonCanonicalizer {
    private JsonCanonicalizer() {
    }

    public static final LinkedHashMap jsonToMap(JSONObject json) {
        try {
            json.getClass();
            Iterator<String> keys = json.keys();
            keys.getClass();
            Sequence sequence = SequencesKt.asSequence(keys);
            LinkedHashMap map = new LinkedHashMap<>();
            for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
                Object key = iterator.next();
                Object value = json.get((String) key);
                String text;
                if (value instanceof JSONObject) {
                    LinkedHashMap nested = jsonToMap((JSONObject) value);
                    // The TreeMap copy sorts the nested keys, so a nested object {"b":1,"a":2} is
                    // stored as the text {a=2, b=1} whatever order its keys come in.
                    text = new TreeMap<>(nested).toString();
                } else {
                    text = value.toString();
                }
                map.put(key, text);
            }
            return map;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is erased, so the cast checks nothing and a checked exception escapes undeclared; the
     * return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
