/*
 * Bundles what is needed to request audio focus: the change listener, the handler it runs on and
 * the attributes source. On API 26 and later it also builds an AudioFocusRequest in advance. Below
 * API 26, request stays null and the callback is wrapped together with the handler.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusHelper {
    public final AudioAttributesProvider attributesProvider;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;
    public final Object request;

    public AudioFocusHelper(AudioFocusCallback playbackCallback, Handler callbackHandler,
            AudioAttributesProvider attributesProvider) {
        this.handler = callbackHandler;
        this.attributesProvider = attributesProvider;
        // Before API 26 the handler is carried by FocusListenerCompat. From API 26 it goes to the
        // request builder instead, and the callback is used directly.
        this.listener = (Build.VERSION.SDK_INT < 26)
                ? new FocusListenerCompat(playbackCallback, callbackHandler)
                : playbackCallback;

        AudioFocusRequest audioFocusRequest = null;
        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest = new AudioFocusRequest.Builder(1)
                    .setAudioAttributes(attributesProvider.getAttributes())
                    .setWillPauseWhenDucked(false)
                    .setOnAudioFocusChangeListener(playbackCallback, callbackHandler)
                    .setAcceptsDelayedFocusGain(true)
                    .build();
        }
        this.request = audioFocusRequest;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioFocusHelper)) return false;
        AudioFocusHelper other2 = (AudioFocusHelper) other;
        // request is left out of equality because it is derived from the compared inputs.
        return Objects.equals(this.listener, other2.listener)
                && Objects.equals(this.handler, other2.handler)
                && Objects.equals(this.attributesProvider, other2.attributesProvider);
    }

    public int hashCode() {
        // The constants 1 and false are the same for every instance, so only the three compared
        // fields vary the hash. This keeps it consistent with equals.
        return Objects.hash(1, this.listener, this.handler, this.attributesProvider, Boolean.FALSE);
    }
}
