/*
 * Abstract node whose subclasses supply a KeyFormat through getTransformer.
 */
package unnamed;

public abstract class ResponseNodeBase extends BaseNode {
    public abstract KeyFormat getTransformer();
}
