/*
 * Records each requested native library name in a synchronized set. Only the first request for a
 * name logs a line, because add returns false for duplicates.
 */
package unnamed

import android.util.Log

/**
 * Loads the app's native libraries. Here no native library can load (GUIDE "Native libraries"):
 * the bridges in com.sun.stream.android.internet stand in for them, so a load only notes the name.
 */
object NativeLibraries {
    private val loaded = java.util.Collections.synchronizedSet(HashSet<String>())

    @JvmStatic
    fun load(name: String) {
        if (loaded.add(name)) Log.i("SunNative", "$name: bridges stand in for the native library")
    }
}
