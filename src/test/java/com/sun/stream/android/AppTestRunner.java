/*
 * A JUnit runner for Robolectric tests that changes class loading and setup. It copies every
 * setting of the default InstrumentationConfiguration by reflection and widens only shouldAcquire
 * to include the app package. Before each test it installs the key store provider inside the
 * sandbox. A static block sets the default HTTPS socket factory once, when the runner class is
 * loaded.
 */
package com.sun.stream.android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric never loads classes under "com.sun." into its sandbox (it takes them for the JDK's
 * own), so the app's package would run against the plain android-all classes. This runner takes
 * the app's package com.sun.stream into the sandbox, like any app code: acquired, not instrumented,
 * so it sees the same clock as the app's other packages.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * The trailing dot limits the match to this package and its subpackages, so a name such as
     * com.sun.streamer is not acquired.
     */
    static final String APP_PACKAGE = "com.sun.stream.";

    static {
        // The device's trust store: in its host (tests and the console) it trusts the stand-in
        // backend's certificate, which the app itself never does. The JDK's TLS settings are made
        // here, before Robolectric's provider (Conscrypt, which lacks some of the JDK's curves) comes first.
        SSLContext trust = standin.InternetBackend.trust();
        trust.createSSLEngine();
        // Applies to every HttpsURLConnection created afterwards in this JVM that does not set its
        // own factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(trust.getSocketFactory());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // All nine private fields are copied into the new configuration, so whatever the default
        // would instrument or exclude stays the same. A renamed field makes field throw
        // IllegalStateException.
        InstrumentationConfiguration base = super.createClassLoaderConfig(method);
        return new InstrumentationConfiguration(
                this.<Map<String, String>>field(base, "classNameTranslations"),
                this.<Collection<MethodRef>>field(base, "interceptedMethods"),
                this.<Collection<String>>field(base, "instrumentedPackages"),
                field(base, "instrumentedClasses"),
                field(base, "classesToNotAcquire"),
                field(base, "packagesToNotAcquire"),
                field(base, "classesToNotInstrument"),
                field(base, "packagesToNotInstrument"),
                field(base, "classesToNotInstrumentRegex")) {
            @Override
            public boolean shouldAcquire(String name) {
                // Names under the app package are always acquired; every other name keeps the
                // default decision.
                return name.startsWith(APP_PACKAGE) || super.shouldAcquire(name);
            }
        };
    }

    /**
     * The device's "AndroidKeyStore" provider (stubs/devicekeystore) is put in place inside the
     * sandbox before the application is created.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // install is looked up on the sandbox's copy of the class, so it acts on the sandbox's
        // classes. It runs before super.beforeTest sets up the application.
        sandbox.bootstrappedClass(devicekeystore.AndroidKeyStoreStandIn.class).getMethod("install").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @SuppressWarnings("unchecked")
    private <T> T field(InstrumentationConfiguration config, String name) {
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(config);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the whole configuration instead of silently
            // dropping a setting.
            throw new IllegalStateException(e);
        }
    }
}
