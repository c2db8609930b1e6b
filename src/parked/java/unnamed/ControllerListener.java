/*
 * Declares a callback interface, exposed as an Android IInterface, for playback state changes,
 * progress, seek start and errors.
 */
package unnamed;

import android.os.IInterface;

public interface ControllerListener extends IInterface {
    void onPlay();
    void onPause();
    void onStop();
    void onBuffering();
    void onReady();
    void onComplete();
    void onError(AdError error);

    void onProgress(int i);
    void onSeekStart();
}
