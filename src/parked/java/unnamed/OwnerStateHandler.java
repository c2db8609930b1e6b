/*
 * Dispatcher whose apply acts on the shared inputState of an InputController according to state,
 * fixed at construction: 0 marks input completed and submitting and applies an event's text, 1
 * adds the current snapshot text to a list, 2 applies a TextChange, and any other state inserts a
 * TextChange in single-line mode. The constructor taking an EditMarker sets state 3, which takes
 * the default branch.
 */
package unnamed;

import java.util.List;

public final class OwnerStateHandler implements Dispatcher {

    public final int state;
    public final InputController owner;

    public OwnerStateHandler(InputController owner, EditMarker marker) {
        this.state = 3;
        this.owner = owner;
    }

    public final Object apply(Object input) {
        switch (this.state) {
            case 0:
                ActionEvent event = (ActionEvent) input;
                Boolean done = Boolean.TRUE;
                this.owner.inputState.completed.setValue(done);
                this.owner.inputState.submitting.setValue(done);
                InputState inputState = this.owner.inputState;
                CharSequence text = ((TextProvider) event).getText();
                InputController.applyText(inputState, (String) text, this.owner.singleLine);
                return done;
            case 1:
                List values = (List) input;
                Boolean added;
                // Returns false and leaves the list untouched when there is no current value.
                if (this.owner.inputState.currentValue() != null) {
                    Snapshot snapshot = this.owner.inputState.currentValue();
                    values.add(snapshot.text);
                    added = true;
                    return added;
                }

                added = false;

                return added;
            case 2:
                TextChange change = (TextChange) input;
                InputController.applyText(this.owner.inputState, change.text, this.owner.singleLine);
                return true;
            default:
                TextChange insertion = (TextChange) input;
                // Only single-line owners handle the insertion; otherwise apply returns false.
                if (this.owner.singleLine) {
                    ValueChangeListener listener = this.owner.inputState.listener;
                    if (listener != null) {
                        // With a listener present, the insertion goes through the transformer
                        // steps, and the resulting value goes to the listener, with null as its
                        // first argument, and then to the sink.
                        List steps = ListFactory.of(new Step[]{new DefaultStep(), new ValidationStep(insertion, 1)});
                        InputState state = this.owner.inputState;
                        TransformStepOperator transformer = state.owner;
                        ValueSink sink = state.sink;
                        f23 value = transformer.toTextValue(steps);
                        listener.onValueChange(null, value);
                        sink.send(value);
                    } else {
                        f23 current = this.owner.textValue;
                        String currentText = current.a.n;
                        long selection = current.b;
                        int initialRange = SelectionRange.initial;
                        // Without a listener the text is edited directly: selection packs its
                        // start in the high 32 bits and its end in the low 32, and both are passed
                        // with the insertion to TextUtils2.substring.
                        String updated = TextUtils2.substring(currentText, (int) (selection >> 32), (int) (selection & 0xffffffffL), insertion).toString();
                        int start = (int) (this.owner.textValue.b >> 32);
                        int end = insertion.text.length() + start;
                        // Collapses the cursor to just after the inserted text; e.g. a start of 5
                        // with a 3-character insertion packs the range 8 to 8.
                        long range = IntRange2.packRange(end, end);
                        this.owner.inputState.sink.send(new f23(4, range, updated));
                    }

                    Boolean handled = true;
                    return handled;
                }

                Boolean handled = false;

                return handled;
        }
    }

    public OwnerStateHandler(InputController owner, int state) {
        this.state = state;
        this.owner = owner;
    }
}
