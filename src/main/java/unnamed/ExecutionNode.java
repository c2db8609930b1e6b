/*
 * Linked-list node that pairs a runnable with an executor. Its next link is mutable so nodes can
 * be chained, and EMPTY holds neither a runnable nor an executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public static final ExecutionNode EMPTY = new ExecutionNode();
    public final Executor executor;
    public ExecutionNode next;
    public final Runnable runnable;

    public ExecutionNode() {
        this.runnable = null;
        this.executor = null;
    }

    public ExecutionNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
