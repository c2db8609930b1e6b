/*
 * Keeps a comma-separated list of module names and appends each name once; registering "x" twice
 * yields "media3.common, x".
 */
package unnamed;

import java.util.HashSet;

public abstract class ModuleNameRegistry {
    public static String moduleNames = "media3.common";
    public static final HashSet registeredModules = new HashSet();

    public static synchronized void register(String str) {
        if (registeredModules.add(str)) {
            moduleNames = moduleNames + ", " + str;
        }
    }
}
