/*
 * Abstract query-tree node with a child list; subclasses implement copy, matches and matchesAny.
 */
package unnamed;

import java.util.ArrayList;

public abstract class QueryNode {
    public ArrayList children;

    public abstract QueryNode copy();

    public abstract boolean matches(NodeArray node);

    public abstract boolean matchesAny(NodeArray node);
}
