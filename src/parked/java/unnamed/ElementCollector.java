/*
 * Casts each accepted object to Element and walks it through ElementTraversal.visit with a
 * CollectLambda built from 6 and a new list.
 */
package unnamed;

import java.util.ArrayList;

public final class ElementCollector implements s30
{
    @Override
    public final void accept(final Object o) {
        final Element element = (Element)o;
        final ArrayList list = new ArrayList();
        new ArrayList();
        ElementTraversal.visit(element, new CollectLambda(6, list));
    }
}
