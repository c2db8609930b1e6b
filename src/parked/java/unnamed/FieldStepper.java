/*
 * Steps the count field of one target up or down by one; the kind decides how the target is cast.
 */
package unnamed;

public final class FieldStepper {
    public final int kind;
    public final Object target;

    public final void increment() {
        // Kind 0 expects a Composer and any other kind expects a ListState; a target of the wrong
        // type throws ClassCastException on first use.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) this.target;
                composer.count++;
                break;
            default:
                ListState listState = (ListState) this.target;
                listState.count++;
                break;
        }
    }

    public final void decrement() {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) this.target;
                composer.count--;
                break;
            default:
                ListState listState = (ListState) this.target;
                listState.count--;
                break;
        }
    }

    public FieldStepper(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
