/*
 * Task whose invoke does one of three jobs, chosen by variant. Variant 0 groups a GroupSource's
 * entries into a KeyedMap and wraps it in GroupedEntries. Variant 1 allocates an empty OutputSpec
 * array as long as the given InputSpec array. Any other variant returns the datastore file under
 * the application context's files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public final class DataStoreTask implements ActivityTask {
    public final int variant;
    public final Object input;

    public DataStoreTask(int variant, Object input) {
        this.variant = variant;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object input = this.input;
        switch (variant) {
            case 0:
                {
                    // Groups the entries by key; several entries under one key share an EntryList.
                    ArrayList entries = ((GroupSource) input).entries;
                    int size = entries.size();
                    // The map is sized to the entry count, the most distinct keys the loop can
                    // add.
                    KeyedMap groups = new KeyedMap(size);
                    int count = entries.size();
                    for (int i = 0; i < count; i++) {
                        KeyedEntry entry = (KeyedEntry) entries.get(i);
                        Object value = entry;
                        Object extra = entry.extra;
                        int id = entry.key;
                        Object key;
                        // An entry with extra data is keyed by a CompositeKey of id and extra;
                        // otherwise the boxed int id alone is the key. The same id with and
                        // without extra therefore lands in separate groups.
                        if (extra != null) {
                            key = new CompositeKey(id, entry.extra);
                        } else {
                            key = id;
                        }
                        // A negative slot means the key is absent, and its bitwise complement is
                        // where to insert; for example, -3 inserts at 2.
                        int slot = groups.findSlot(key);
                        boolean absent = slot < 0;
                        Object existing;
                        if (absent) {
                            existing = null;
                        } else {
                            existing = groups.values[slot];
                        }
                        // A key's value grows from a single entry to an EntryList: the second
                        // entry builds a list holding both, and later entries are appended to that
                        // list.
                        if (existing != null) {
                            if (existing instanceof EntryList) {
                                EntryList list = (EntryList) existing;
                                list.add(value);
                                value = list;
                            } else {
                                Object[] emptyArray = EmptyArrays.OBJECTS;
                                EntryList list = new EntryList(2);
                                list.add(existing);
                                list.add(value);
                                value = list;
                            }
                        }
                        if (absent) {
                            int insertAt = ~slot;
                            groups.keys[insertAt] = key;
                            groups.values[insertAt] = value;
                        } else {
                            groups.values[slot] = value;
                        }
                    }
                    return new GroupedEntries(groups);
                }
            case 1:
                return new OutputSpec[((InputSpec[]) input).length];
            default:
                {
                    Context context = (Context) input;
                    // getClass acts as a null check on context before its application context is
                    // read.
                    context.getClass();
                    return new File(context.getApplicationContext().getFilesDir(), "datastore/ad_quality_data.pb");
                }
        }
    }
}
