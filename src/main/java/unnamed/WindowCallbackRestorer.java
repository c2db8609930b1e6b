/*
 * Undoes a window touch-filter installation when a Compose DisposableEffect is disposed: dispose
 * drops the key from the registry and puts the original Window.Callback back.
 */
package unnamed;

import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

public final class WindowCallbackRestorer implements DisposableEffectResult {
    public final WindowListenerRegistry registry;
    public final WindowKey key;
    public final Window window;
    public final Window.Callback originalCallback;
    public final WindowTouchFilterCallback interceptor;


    public WindowCallbackRestorer(WindowListenerRegistry registry, WindowKey key, Window window, WindowTouchFilterCallback interceptor, Window.Callback originalCallback) {
        this.registry = registry;
        this.key =  key;
        this.window = window;
        this.interceptor = interceptor;
        this.originalCallback = originalCallback;
    }

    @Override
    public final void dispose() {
        this.registry.remove(this.key);
        // The original callback is restored only if the interceptor is still installed, so a
        // callback set on the window later is not overwritten.
        if (this.window.getCallback() == this.interceptor) {
            this.window.setCallback(this.originalCallback);
        }
    }

}
