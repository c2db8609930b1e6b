/*
 * A message type holding a growable list of Item values. It has a single default instance, which
 * is created and registered with xo6 when the class loads and is the source of builders and the
 * parser.
 */
package unnamed;

public final class ItemList
        extends xo6 {
    private static final ItemList DEFAULT_INSTANCE;

    private ep6 items;
    private static volatile aq6 parser;

    public static final int CURRENT_VERSION = 1;

    public ItemList() {
        this.items = dq6.q;
    }

    public static ProtoBuilderImpl newBuilder() {
        return (ProtoBuilderImpl) DEFAULT_INSTANCE.q();
    }

    /**
     * When the list's flag m is false, the list is first replaced by D called with double its size
     * (3 items gives 6, 0 gives 0), and only then is the value appended.
     */
    public final void addItem(Item value) {
        ep6 items;
        items = this.items;
        if (!((zn6) items).m) {
            int size = items.size();
            this.items = items.D(size + size);
        }
        this.items.add(value);
    }

    @Override
    public final Object v(int n, xo6 messageLite) {
        int fn;
        fn = Strings.ordinal(n);
        if (fn != 0) {
            if (fn != 2) {
                if (fn != 3) {
                    if (fn != 4) {
                        if (fn != 5) {
                            if (fn != 6) {
                                throw null;
                            }
                            // The parser is created once, by double-checked locking on the
                            // volatile field, so concurrent first calls share one wo6.
                            aq6 current = parser;
                            if (current == null) {
                                aq6 created;
                                synchronized (ItemList.class) {
                                    created = parser;
                                    if (created == null) {
                                        created = new wo6(DEFAULT_INSTANCE);
                                        parser = created;
                                    }
                                }
                                return created;
                            }
                            return current;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilderImpl(DEFAULT_INSTANCE);
                }
                return new ItemList();
            }
            Object[] objArray = {"", Item.class};
            return new eq6(DEFAULT_INSTANCE, "", objArray);
        }
        return (byte) 1;
    }

    static {
        DEFAULT_INSTANCE = new ItemList();
        xo6.t(ItemList.class, ItemList.DEFAULT_INSTANCE);
    }
}
