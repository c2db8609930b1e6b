/*
 * Single-method interface that supplies a Class value through getType.
 */
package unnamed;

public interface ClassSupplier {
    Class getType();
}
