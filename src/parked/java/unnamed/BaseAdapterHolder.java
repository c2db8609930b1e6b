/*
 * Abstract holder whose subclasses must supply a BaseAdapter through getAdapter.
 */
package unnamed;

public abstract class BaseAdapterHolder extends AbstractHolder {
    public abstract BaseAdapter getAdapter();
}
