/*
 * Looks up service handles by class and offers a separate presence check.
 */
package unnamed;

public interface ServiceLocator {
    boolean hasService(Class<?> type);

    ServiceHandle getService(Class<?> type);
}
