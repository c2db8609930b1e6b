/*
 * Loads a base64 seed string at most once while a flag from d54.e.c is on, decodes it, and parses
 * it into fr6 and, behind a second flag, into dt6. If two further flags allow, it schedules an id4
 * task on the given executor after a configured number of minutes. Decode and parse errors are
 * caught and logged.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VariationsSeedLoader {
    public fr6 seedData;
    public final AtomicBoolean fetchStarted = new AtomicBoolean(false);
    public final ScheduledExecutorService scheduler;
    public dt6 compressedSeedData;
    public String variationsSeedBase64;

    public VariationsSeedLoader(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public final void fetchIfEnabled() {
        nc4 enabledKey = uc4.aa;
        d54 fh = d54.e;
        Boolean enabled = (Boolean) fh.c.a(enabledKey);
        // getAndSet lets only the first caller that finds the flag on start the load. A call made
        // while the flag is off leaves fetchStarted false, so a later call can still load.
        if (enabled && !fetchStarted.getAndSet(true)) {
            loadSeed();
        }
    }

    public final void loadSeed() {
        try {
            String base64Seed = null;
            if (gx5.x("GET_VARIATIONS_HEADER")) {
                base64Seed = hf3.c();
            }
            // A missing or empty seed returns early and leaves every field as it was.
            if (base64Seed == null || base64Seed.isEmpty()) {
                return;
            }
            // The string is stored before decoding. If Base64.decode then throws
            // IllegalArgumentException, the string stays set while seedData keeps its old value.
            this.variationsSeedBase64 = base64Seed;
            byte[] decodedBytes = Base64.decode(base64Seed, Base64.URL_SAFE | Base64.NO_WRAP);
            this.seedData = fr6.z(decodedBytes, po6.a());
            nc4 preprocessKey = uc4.da;
            d54 fhProcess = d54.e;
            boolean enableSeedPreprocessing = (Boolean) fhProcess.c.a(preprocessKey);
            if (enableSeedPreprocessing) {
                this.compressedSeedData = dt6.z(decodedBytes, po6.a());
            }
            if ((Boolean) fhProcess.c.a(uc4.ba) && (Boolean) fhProcess.c.a(uc4.aa)) {
                ScheduledExecutorService sch = this.scheduler;
                id4 task = new id4(15, this);
                int intervalMinutes = (Integer) fhProcess.c.a(uc4.ca);
                // schedule runs the task once after the delay; for example, a value of 30 delays
                // it by 30 minutes.
                sch.schedule(task, intervalMinutes, TimeUnit.MINUTES);
            }
        } catch (IllegalArgumentException | jp6 e) {
            g67.C.h.e("ChromeVariations", e);
        }
    }
}
