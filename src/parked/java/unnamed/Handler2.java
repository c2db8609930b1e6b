/*
 * Interface with a three-argument handle method and a one-argument dispatch method.
 */
package unnamed;

public interface Handler2 {
    void handle(sn5 model, nq3 serializer, fz3 callback);

    void dispatch(gi5 command);
}
