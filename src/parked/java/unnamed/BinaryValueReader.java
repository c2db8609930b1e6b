/*
 * Decodes a tagged binary value format from a ByteCursor into doubles, Booleans, Strings, Dates,
 * HashMaps and ArrayLists. readValue dispatches on a type tag and recurses for containers. readMap
 * and readString handle the counted-map and length-prefixed string layouts. Every read advances
 * the shared cursor, so calls must follow the exact encoding order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class BinaryValueReader extends CodedSizes {
    public long[] arrayA;
    public long[] arrayB;
    public long count;

    public BinaryValueReader(Object obj) {
        super(obj);
    }

    /**
     * Reads a length int, then that many bytes decoded with the platform default charset; the
     * start offset is captured before skip moves the cursor.
     */
    public static String readString(ByteCursor byteCursor) {
        int readInt = byteCursor.readInt();
        int i = byteCursor.offset;
        byteCursor.skip(readInt);
        return new String(byteCursor.bytes, i, readInt);
    }

    public static HashMap readMap(ByteCursor byteCursor) {
        int readSize = byteCursor.readSize();
        HashMap hashMap = new HashMap(readSize);
        // Entries whose tag is unknown decode to null and are left out of the map.
        for (int i = 0; i < readSize; i++) {
            String readString = readString(byteCursor);
            Serializable value = readValue(byteCursor.readType(), byteCursor);
            if (value != null) {
                hashMap.put(readString, value);
            }
        }
        return hashMap;
    }

    // Type tags: 0 number, 1 boolean, 2 string, 3 object, 8 map, 10 array, 11 date.
    public static Serializable readValue(int i, ByteCursor byteCursor) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 8) {
                            return readMap(byteCursor);
                        }
                        if (i != 10) {
                            if (i != 11) {
                                return null;
                            }
                            // The date is stored as a double count of milliseconds and truncated
                            // to long, so 1.5E12 gives a Date at 1500000000000 ms; two trailing
                            // bytes are then skipped.
                            Date date = new Date((long) Double.longBitsToDouble(byteCursor.readLong()));
                            byteCursor.skip(2);
                            return date;
                        }
                        int readSize = byteCursor.readSize();
                        ArrayList arrayList = new ArrayList(readSize);
                        for (int i2 = 0; i2 < readSize; i2++) {
                            Serializable value = readValue(byteCursor.readType(), byteCursor);
                            if (value != null) {
                                arrayList.add(value);
                            }
                        }
                        return arrayList;
                    }
                    HashMap hashMap = new HashMap();
                    // Object entries have no count: a key is read before each tag, and tag 9 ends
                    // the object, so the terminator is also preceded by a key.
                    while (true) {
                        String readString = readString(byteCursor);
                        int readType = byteCursor.readType();
                        if (readType == 9) {
                            break;
                        }
                        Serializable value2 = readValue(readType, byteCursor);
                        if (value2 != null) {
                            hashMap.put(readString, value2);
                        }
                    }
                    return hashMap;
                }
                return readString(byteCursor);
            }
            // The boolean is a single byte read through readType and is true only when that byte
            // equals 1.
            return Boolean.valueOf(byteCursor.readType() == 1);
        }
        return Double.valueOf(Double.longBitsToDouble(byteCursor.readLong()));
    }
}
