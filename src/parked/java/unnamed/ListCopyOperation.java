/*
 * Operation that inserts each element of a list argument into the output at consecutive positions,
 * adding every element to both the top and the bottom side.
 */
package unnamed;

import java.util.List;

public final class ListCopyOperation extends LayoutSpec {
    public ListCopyOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    public static final ListCopyOperation DEFAULT = new ListCopyOperation(0, 2, 1);

    @Override
    public final void execute(Depacketizer reader, NodeTarget output, SlotEditor frameData, ChangeTracker state, OperationArgs codecList) {
        int i = ((IndexValue) reader.getArg(0)).value;
        List list = (List) reader.getArg(1);
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            Object obj = list.get(i2);
            // Element k goes to position i + k; for example, start 3 with three items fills 3, 4
            // and 5 on both sides.
            output.insertTop(i + i2, obj);
            output.insertBottom(i + i2, obj);
        }
    }
}
