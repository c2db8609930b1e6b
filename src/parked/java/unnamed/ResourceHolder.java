/*
 * Holds a single l6 created with each instance, exposed as resources.
 */
package unnamed;

public final class ResourceHolder {
    public final l6 resources = new l6();
}
