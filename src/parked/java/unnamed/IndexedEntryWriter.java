/*
 * An operation with no int arguments and two object arguments: execute reads a value and a
 * Function2 from the reader and calls target.apply(controller, value). DEFAULT is the shared
 * instance whose counts match those two reads.
 */
package unnamed;

public final class IndexedEntryWriter extends LayoutSpec {
    public static final IndexedEntryWriter DEFAULT = new IndexedEntryWriter(0, 2, 1);

    public IndexedEntryWriter(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }

    @Override // unnamed.LayoutSpec
    public final void execute(SchemaReader schemaReader,
                              UpdateTarget target, SlotWriter slotWriter, ChangeList changeList, OperationContext context) {
        Object value = schemaReader.getObject(0);
        Function2 controller = (Function2) schemaReader.getObject(1);
        target.apply(controller, value);
    }
}
