/*
 * A final subclass that only passes its wrapped message to the base constructor.
 */
package unnamed;

public final class TaskWrapper extends ContextWrapperBase {
    public TaskWrapper(GeneratedMessage inner) {
        super(inner);
    }
}
