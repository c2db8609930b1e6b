/*
 * Turns a selected row index into the matching entry of choices and passes that entry to onChange.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The resolution row's selection (kind 27): onChange gets the chosen option's settings. */
public final class IndexedSelectHandler implements Function1 {
    public final int kind;
    public final Function1 onChange;
    public final List choices;

    public IndexedSelectHandler(int kind, Function1 onChange, List choices) {
        this.kind = kind;
        this.onChange = onChange;
        this.choices = choices;
    }

    @Override
    public Object invoke(Object index) {
        // The index arrives boxed as a Number; an index outside choices throws from List.get, so
        // the row's options and choices must have the same order and size.
        onChange.invoke(choices.get(((Number) index).intValue()));
        return Unit.INSTANCE;
    }
}
