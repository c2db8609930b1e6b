/*
 * Renders a message object as indented text by reflection. printMessage finds fields through the
 * message's get, has and set methods, decides which are set, and passes each to appendField.
 * appendField writes field names in snake_case and recurses into lists, maps and nested messages,
 * each nested level two spaces deeper. Unknown fields stored on the message come last, under
 * numeric names. Everything is appended to the caller's StringBuilder, each field on a new line.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Source of spaces for appendIndent, which copies at most 80 at a time.
     */
    public static final char[] SPACES;

    static {
        Arrays.fill(SPACES = new char[80], ' ');
    }

    /**
     * Lists and maps print one field per element under the same name, a map entry as a nested key
     * and value block. Strings are quoted, byte strings encoded and quoted, and messages printed
     * inside braces; anything else follows a colon as its toString.
     */
    public static void appendField(final StringBuilder sb, int i, String string, final Object o) {
        if (o instanceof List) {
            final Iterator iterator = ((List) o).iterator();
            while (iterator.hasNext()) {
                appendField(sb, i, string, iterator.next());
            }
            return;
        }
        if (o instanceof Map) {
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                appendField(sb, i, string, entry);
            }
            return;
        }
        sb.append('\n');
        appendIndent(i, sb);
        // For example fooBar becomes foo_bar and URL becomes u_r_l, since every capital after the
        // first character gets an underscore.
        if (string.isEmpty()) {
            sb.append(string);
        } else {
            // camelCase field name to snake_case
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(Character.toLowerCase(string.charAt(0)));
            for (int j = 1; j < string.length(); ++j) {
                final char char1 = string.charAt(j);
                if (Character.isUpperCase(char1)) {
                    sb2.append("_");
                }
                sb2.append(Character.toLowerCase(char1));
            }
            sb.append(sb2.toString());
        }
        if (o instanceof String) {
            sb.append(": \"");
            string = (String) o;
            Label_0567:
            {
                boolean b = false;
                boolean b2 = false;
                boolean b3 = false;
                for (int k = 0; k < string.length(); ++k) {
                    final char char2 = string.charAt(k);
                    // Any character outside printable ASCII (space to tilde) sends the whole
                    // string through Base64Escaper.encode as UTF-8 bytes, and the break skips the
                    // quote escaping below.
                    if (char2 < ' ' || char2 > '~') {
                        string = Base64Escaper.encode(string.getBytes(StandardCharsets.UTF_8));
                        break Label_0567;
                    }
                    if (char2 != '\"') {
                        if (char2 != '\'') {
                            if (char2 == '\\') {
                                b = true;
                            }
                        } else {
                            b2 = true;
                        }
                    } else {
                        b3 = true;
                    }
                }
                // Backslashes are doubled first, so the backslashes added for quotes are not
                // doubled again; the text a"b\ becomes a\"b\\.
                if (b) {
                    string = string.replace("\\", "\\\\");
                }
                if (b2) {
                    string = string.replace("'", "\\'");
                }
                if (b3) {
                    string = string.replace("\"", "\\\"");
                }
            }
            sb.append(string);
            sb.append('\"');
            return;
        }
        if (o instanceof ByteString) {
            sb.append(": \"");
            final ByteString byteString = (ByteString) o;
            final int size = byteString.size();
            byte[] bytes;
            // An empty ByteString uses the shared ByteArrays.EMPTY array instead of allocating a
            // new one.
            if (size == 0) {
                bytes = ByteArrays.EMPTY;
            } else {
                bytes = new byte[size];
                byteString.copyBytes(size, bytes);
            }
            sb.append(Base64Escaper.encode(bytes));
            sb.append('\"');
            return;
        }
        if (o instanceof ProtoMessage) {
            sb.append(" {");
            printMessage((ProtoMessage) o, sb, i + 2);
            sb.append("\n");
            appendIndent(i, sb);
            sb.append("}");
            return;
        }
        if (o instanceof Map.Entry) {
            // The key and value fields sit two spaces deeper, and the closing brace goes back to
            // the outer indent.
            i += 2;
            sb.append(" {");
            final Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) o;
            appendField(sb, i, "key", entry2.getKey());
            appendField(sb, i, "value", entry2.getValue());
            sb.append("\n");
            appendIndent(i - 2, sb);
            sb.append("}");
            return;
        }
        sb.append(": ");
        sb.append(o);
    }

    /**
     * Writes i spaces in chunks of at most 80, so 170 becomes 80, 80 and 10; zero or negative i
     * writes nothing.
     */
    public static void appendIndent(int i, final StringBuilder sb) {
        while (i > 0) {
            final int min = Math.min(80, i);
            sb.append(TextFormatPrinter.SPACES, 0, min);
            i -= min;
        }
    }

    /**
     * Only methods declared on the message's own class are scanned, leaving out static ones and
     * names under three characters. Setter names of any visibility are recorded; only public
     * no-argument has and get methods are kept, the getters in a TreeMap so fields print in
     * alphabetical order of getter name.
     */
    public static void printMessage(final ProtoMessage protoMessage, final StringBuilder sb, final int i) {
        final HashSet<String> set = new HashSet<String>();
        final HashMap<Object, Method> hashMap = new HashMap<Object, Method>();
        final TreeMap<Object, Method> treeMap = new TreeMap<Object, Method>();
        for (final Method method : protoMessage.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    set.add(method.getName());
                } else {
                    if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 0) {
                        continue;
                    }
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        for (final Map.Entry<Object, Method> entry : treeMap.entrySet()) {
            // s is the field part of the getter name, for example FooBar from getFooBar.
            final String s = ((String) entry.getKey()).substring(3);
            // A getter such as getItemsList that returns a List prints each element under the name
            // Items; getters ending in OrBuilderList and one named getList are not handled here.
            if (s.endsWith("List") && !s.endsWith("OrBuilderList") && !s.equals("List")) {
                final Method value = entry.getValue();
                if (value != null && value.getReturnType().equals(List.class)) {
                    appendField(sb, i, s.substring(0, s.length() - 4), ProtoMessage.invokeGetter(value, protoMessage));
                    continue;
                }
            }
            // Likewise getTagsMap prints under Tags, but only if it returns Map, is public and has
            // no Deprecated annotation.
            if (s.endsWith("Map") && !s.equals("Map")) {
                final Method value2 = entry.getValue();
                if (value2 != null && value2.getReturnType().equals(Map.class)
                        && !value2.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(value2.getModifiers())) {
                    appendField(sb, i, s.substring(0, s.length() - 3), ProtoMessage.invokeGetter(value2, protoMessage));
                    continue;
                }
            }
            // Other getters count as fields only when a matching setter exists, and getXBytes is
            // skipped when getX also exists, so the same field is not printed twice.
            if (set.contains("set" + s)
                    && (!s.endsWith("Bytes") || !treeMap.containsKey("get" + s.substring(0, s.length() - 5)))) {
                final Method value = entry.getValue();
                final Method key = hashMap.get("has" + s);
                if (value == null) {
                    continue;
                }
                final Object invokeGetter = ProtoMessage.invokeGetter(value, protoMessage);
                boolean b;
                // False, 0, the empty string, the empty ByteString and enum ordinal 0 count as
                // unset. Floats and doubles test their raw bits, so -0.0 counts as set. A nested
                // message is set unless it is the very object its dynamicMethod(6) returns, and
                // any other type is always printed.
                if (key == null) {
                    // Without a has-method a field counts as set when it differs from its zero value
                    if (invokeGetter instanceof Boolean) {
                        if (!(boolean) invokeGetter) {
                            b = false;
                        } else {
                            b = true;
                        }
                    } else if (invokeGetter instanceof Integer) {
                        if ((int) invokeGetter != 0) {
                            b = true;
                        } else {
                            b = false;
                        }
                    } else if (invokeGetter instanceof Float) {
                        if (Float.floatToRawIntBits((float) invokeGetter) != 0) {
                            b = true;
                        } else {
                            b = false;
                        }
                    } else if (invokeGetter instanceof Double) {
                        if (Double.doubleToRawLongBits((double) invokeGetter) != 0L) {
                            b = true;
                        } else {
                            b = false;
                        }
                    } else if (invokeGetter instanceof String) {
                        b = (invokeGetter.equals("") ^ true);
                    } else if (invokeGetter instanceof ByteString) {
                        b = !invokeGetter.equals(ByteString.EMPTY);
                    } else if (invokeGetter instanceof LiteMessage) {
                        b = invokeGetter != (ProtoMessage) ((ProtoMessage) invokeGetter).dynamicMethod(6);
                    } else if (invokeGetter instanceof Enum) {
                        b = ((Enum) invokeGetter).ordinal() != 0;
                    } else {
                        b = true;
                    }
                } else {
                    // A has method's boolean result alone decides whether the field prints.
                    b = (boolean) ProtoMessage.invokeGetter(key, protoMessage);
                }
                if (b) {
                    appendField(sb, i, s, invokeGetter);
                }
            }
        }
        final UnknownFieldSet unknownFields = protoMessage.unknownFields;
        if (unknownFields != null) {
            for (int k = 0; k < unknownFields.count; ++k) {
                // Each unknown field is named by its tag shifted right by three bits, so tag 26
                // prints as 3.
                appendField(sb, i, String.valueOf(unknownFields.tags[k] >>> 3), unknownFields.values[k]);
            }
        }
    }
}
