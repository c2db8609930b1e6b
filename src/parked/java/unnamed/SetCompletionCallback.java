/*
 * Completion callback that passes a set to its base and records DONE once finished.
 */
package unnamed;

import java.util.Set;

public final class SetCompletionCallback extends CodedSizes implements CompletionCallback {
    public SetCompletionCallback(Set set) {
        super(set);
    }

    @Override
    public void onFinished() {
        record(Status.DONE);
    }
}
