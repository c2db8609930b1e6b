/*
 * Streams objects as JSON through an Android JsonWriter and serves as both the object and the
 * value context handed to serializers. writeObject picks a form by runtime type: null, numbers,
 * byte arrays as Base64 strings, other arrays and collections as JSON arrays, String-keyed maps as
 * objects, then registered object serializers inside braces, registered value serializers written
 * bare, enums by name, and last the fallback serializer inside braces. Named fields pass through
 * writeNamedValue, which omits or writes null fields depending on skipNulls. Serializers call back
 * into add, addLong, addString and addBoolean, so nested values recurse through writeObject.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectWriteContext, ValueWriteContext {
    /**
     * Set to true by the constructor; checkActive reports only when this is false.
     */
    public final boolean active;
    public final JsonWriter writer;
    /**
     * Keyed by exact runtime class, because lookup uses obj.getClass(); a subclass does not match
     * its parent's entry.
     */
    public final Map objectSerializers;
    public final Map typeAdapters;
    public final ObjectSerializer rootSerializer;
    /**
     * When true, null fields are dropped entirely instead of being written as a name followed by
     * null.
     */
    public final boolean skipNulls;

    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, DefaultObjectSerializer fallbackSerializer, boolean z) {
        this.active = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.objectSerializers = hashMap;
        this.typeAdapters = hashMap2;
        this.rootSerializer = fallbackSerializer;
        this.skipNulls = z;
    }

    @Override
    public ObjectWriteContext add(FieldInfo fieldInfo, Object obj) throws IOException {
        // The field name comes from the FieldInfo, and null handling follows skipNulls.
        writeNamedValue(obj, fieldInfo.name);
        return this;
    }

    @Override
    public ValueWriteContext addString(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public ValueWriteContext addBoolean(boolean z) throws IOException {
        checkActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public ObjectWriteContext addLong(FieldInfo fieldInfo, long j) throws IOException {
        String str = fieldInfo.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        // The name is written before the value, as JsonWriter requires inside an object.
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(j);
        return this;
    }

    public JsonValueWriter writeObject(Object obj) throws IOException {
        int i = 0;
        JsonWriter jsonWriter = this.writer;
        // A null here, whether top-level or an array or collection element, is always written as
        // JSON null, whatever skipNulls is.
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            // A byte array becomes one Base64 string instead of a JSON array; flag 2 is
            // Base64.NO_WRAP, so the string has no line breaks.
            if (obj instanceof byte[]) {
                checkActive();
                jsonWriter.value(Base64.encodeToString((byte[]) obj, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                int[] iArr = (int[]) obj;
                int length = iArr.length;
                while (i < length) {
                    jsonWriter.value(iArr[i]);
                    i++;
                }
            } else if (obj instanceof long[]) {
                long[] jArr = (long[]) obj;
                int length2 = jArr.length;
                while (i < length2) {
                    checkActive();
                    jsonWriter.value(jArr[i]);
                    i++;
                }
            } else if (obj instanceof double[]) {
                double[] dArr = (double[]) obj;
                int length3 = dArr.length;
                while (i < length3) {
                    jsonWriter.value(dArr[i]);
                    i++;
                }
            } else if (obj instanceof boolean[]) {
                boolean[] zArr = (boolean[]) obj;
                int length4 = zArr.length;
                while (i < length4) {
                    jsonWriter.value(zArr[i]);
                    i++;
                }
            } else if (obj instanceof Number[]) {
                Number[] numberArr = (Number[]) obj;
                int length5 = numberArr.length;
                while (i < length5) {
                    // Number elements recurse so that null elements become JSON null.
                    writeObject(numberArr[i]);
                    i++;
                }
            } else {
                Object[] objArr = (Object[]) obj;
                int length6 = objArr.length;
                while (i < length6) {
                    // Elements recurse, so nested arrays, maps and objects nest in the output.
                    writeObject(objArr[i]);
                    i++;
                }
            }
            jsonWriter.endArray();
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeObject(it.next());
            }
            jsonWriter.endArray();
        } else if (obj instanceof Map) {
            jsonWriter.beginObject();
            // Each value is written under its key through writeNamedValue, so skipNulls also
            // applies to map entries.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    writeNamedValue(entry.getValue(), name);
                } catch (ClassCastException e) {
                    // A non-String key fails the cast; for example an Integer key 5 is reported as
                    // "5 of type class java.lang.Integer".
                    throw new SerializationException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
        } else {
            // Lookup order is object serializer, then value serializer, then enum, then the
            // fallback.
            Serializer serializer = (ObjectSerializer) this.objectSerializers.get(obj.getClass());
            if (serializer != null) {
                jsonWriter.beginObject();
                // The serializer writes its fields through add and addLong while the object is
                // open.
                serializer.encode(obj, this);
                jsonWriter.endObject();
            } else {
                Serializer valueSerializer = (ValueSerializer) this.typeAdapters.get(obj.getClass());
                if (valueSerializer != null) {
                    // Value serializers write a single bare value through addString or addBoolean,
                    // with no braces around it.
                    valueSerializer.encode(obj, this);
                } else if (obj instanceof Enum) {
                    addString(((Enum) obj).name());
                } else {
                    jsonWriter.beginObject();
                    // The fallback gets the same object wrapping as a registered object
                    // serializer.
                    this.rootSerializer.encode(obj, this);
                    jsonWriter.endObject();
                }
            }
        }
        return this;
    }

    public JsonValueWriter writeNamedValue(Object obj, String str) throws IOException {
        // With skipNulls a null field leaves no trace; without it the name is written followed by
        // null.
        if (this.skipNulls) {
            if (obj == null) {
                return this;
            }
            checkActive();
            this.writer.name(str);
            writeObject(obj);
        } else {
            checkActive();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
            } else {
                writeObject(obj);
            }
        }
        return this;
    }

    /**
     * Called before writes to report that a context is being used after it stopped being active.
     */
    public void checkActive() {
        if (!this.active) {
            Logger2.report("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
