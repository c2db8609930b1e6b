package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Field types depend on the constructor. openAsset and postResult need the first constructor's
 * types, and update needs the second's. Mixing them raises ClassCastException.
 */
public final class AssetFileLoader {
    public Serializable sourceType;
    public boolean enabled;
    public final Object backend;
    public final Object dependency;
    public Object state;
    public final Object items;
    public final Object spec;
    public Object fallback;

    public AssetFileLoader(AssetManager manager, Executor executor, InstallCallback callback, String assetName, File file) {
        enabled = false;
        this.backend = executor;
        this.dependency = callback;
        this.state = assetName;
        this.items = file;
        // Picks a profile version by SDK level. Level 31 and above share one value, levels 24 to
        // 30 map per release, and anything lower leaves spec null.
        int sdk = Build.VERSION.SDK_INT;
        byte[] version;
        if (sdk >= 31) {
            version = StreamUtilsKt.profileVersionS;
        } else {
            switch (sdk) {
                case 24:
                case 25:
                    version = StreamUtilsKt.profileVersionN;
                    break;
                case 26:
                    version = StreamUtilsKt.profileVersionO;
                    break;
                case 27:
                    version = StreamUtilsKt.profileVersionOMr1;
                    break;
                case 28:
                case 29:
                case 30:
                    version = StreamUtilsKt.profileVersionP;
                    break;
                default:
                    version = null;
                    break;
            }
        }
        spec = version;
    }

    public AssetFileLoader(Loader backend, Density2 density, FallbackLoader fallback, StyleSpec style, List items, boolean enabled) {
        this.backend = backend;
        this.dependency = style;
        this.enabled = enabled;
        this.spec = density;
        this.fallback = fallback;
        this.items = items;
    }

    public void update(UpdateSourceType sourceType) {
        AmplitudeSetter current = (AmplitudeSetter) this.state;
        // The setter is rebuilt only when none exists, the source type changed (compared by
        // reference) or the current one is stale. Otherwise the existing instance is kept.
        if (current == null || sourceType != (UpdateSourceType) this.sourceType || current.isStale()) {
            this.sourceType = sourceType;
            Loader backend = (Loader) this.backend;
            StyleSpec style = StyleResolver.resolve((StyleSpec) dependency, sourceType);
            Density2 density = (Density2) this.spec;
            FallbackLoader fallback = (FallbackLoader) this.fallback;
            List diagnosticListener = (List) this.items;
            boolean enabled = this.enabled;
            current = new AmplitudeSetter(backend, density, fallback, style, diagnosticListener, enabled);
        }
        this.state = current;
    }

    public FileInputStream openAsset(AssetManager manager, String name) throws IOException {
        try {
            // A FileNotFoundException returns null. The callback fires only when the message
            // mentions compression. Other IOExceptions reach the caller.
            return manager.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((InstallCallback) dependency).onAssetCompressed();
            }
            return null;
        }
    }

    /**
     * The result is delivered on the executor, not on the calling thread.
     */
    public void postResult(int code, Serializable data) {
        ((Executor) backend).execute(new DeferredResultTask(this, code, data, 1));
    }
}
