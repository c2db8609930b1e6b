/*
 * Builds one of two objects, chosen by the id fixed at construction, from the four providers it
 * holds. For id 0 it builds a ConfigStore from the executor in B, a ConfigReader over the context
 * in C and the holder in A, and the loader in D. Any other id builds a SettingsProvider from A
 * resolved lazily, the tracer in B, and the current options in D's settings source. Each get()
 * call asks the providers again and builds a new object.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SwitchingProvider implements FactoryProvider {

    public final LazyProvider providerA;
    public final Provider2 providerB;
    public final Provider2 providerC;
    public final Provider2 providerD;
    public final int id;

    public SwitchingProvider(LazyProvider providerA, LazyProvider providerB, LazyProvider providerC, Object providerD, int id) {
        this.id = id;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        // The fourth provider arrives as Object and is cast here, so a wrong type fails at
        // construction rather than in get().
        this.providerD = (Provider2) providerD;
    }

    @Override
    public final Object get() {
        int id = this.id;
        Provider2 providerD = this.providerD;
        Provider2 providerC = this.providerC;
        LazyProvider providerA = this.providerA;
        Provider2 providerB = this.providerB;
        switch (id) {
            case 0:
                Object obj = providerA.get();
                return new ConfigStore((Executor) providerB.get(), new ConfigReader((Context) providerC.get(), (ConfigHolder) obj), (ConfigLoader) providerD.get());
            default:
                LazyValue lazy = LazyProvider.resolve(providerA);
                Tracer tracer = (Tracer) providerB.get();
                ServiceBundle bundle = (ServiceBundle) providerC.get();
                SettingsSource settingsSource = (SettingsSource) providerD.get();
                // The options are read with current() while get() runs, so the SettingsProvider
                // holds the options as they were at that moment.
                return new SettingsProvider(lazy, tracer, settingsSource.getOptions().current());
        }
    }
}
