/*
 * Names a task status for display: value 0 prints IN_PROGRESS, and every other value, negative
 * ones included, prints SUCCESS.
 */
package unnamed;

public final class TaskStatus extends Icon2 {
    public final int ordinalValue;

    public TaskStatus(int i) {
        super();
        this.ordinalValue = i;
    }

    @Override
    public final String toString() {
        switch (this.ordinalValue) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
