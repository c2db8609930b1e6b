/*
 * Builds a static provider list at class load that holds one DefaultExceptionHandler; an error
 * while creating it becomes a ServiceConfigurationError with the original message and cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderLoader {
    public static final List<ExceptionHandler> providers;

    static {
        Iterator<ExceptionHandler> iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandler[]{new DefaultExceptionHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        providers = IterableUtils.toList(IterableUtils.toIterable(iterator));
    }
}
