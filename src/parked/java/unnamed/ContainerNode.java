/*
 * A tree node with an id that keeps its leaf children and container children in two separate
 * lists. It offers linear lookup by type and a readable dump of both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerNode extends TreeNode {
    public final long id;
    public final ArrayList<LeafNode> leaves = new ArrayList<>();
    public final ArrayList<ContainerNode> containers = new ArrayList<>();

    public ContainerNode(long id, int type) {
        super(type);
        this.id = id;
    }

    /**
     * Linear scan that returns the first leaf of the given type, or null when none matches; later
     * leaves with the same type are never returned.
     */
    public final LeafNode findLeaf(int type) {
        ArrayList<LeafNode> leaves = this.leaves;
        int size = leaves.size();
        for (int index = 0; index < size; index++) {
            LeafNode leaf = leaves.get(index);
            if (leaf.type == type) {
                return leaf;
            }
        }
        return null;
    }

    /**
     * Same first-match rule as findLeaf, applied to the container children.
     */
    public final ContainerNode findContainer(int type) {
        ArrayList<ContainerNode> containers = this.containers;
        int size = containers.size();
        for (int index = 0; index < size; index++) {
            ContainerNode container = containers.get(index);
            if (container.type == type) {
                return container;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        String header = TreeNode.typeName(type);
        String headList = Arrays.toString(this.leaves.toArray());
        String containerList = Arrays.toString(this.containers.toArray());
        // Sizes the builder from the header, the 9-character " leaves: ", the leaf list, the
        // 13-character " containers: " and the container list, so it never has to grow.
        int length = header.length() + 9 + String.valueOf(headList).length() + 13 + String.valueOf(containerList).length();
        StringBuilder stringBuilder = new StringBuilder(length);
        gridSlotLoop.appendAll(stringBuilder, header, " leaves: ", headList, " containers: ");
        return stringBuilder.append(containerList).toString();
    }
}
