/*
 * Declares one invoke callback that takes a modifier, content, a composer and an int.
 */
package unnamed;

public interface ComposableInvoker {

    void invoke(
            Object modifier,
            Content content,
            Composer composer,
            int cc
    );
}
