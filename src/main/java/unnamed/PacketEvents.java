/*
 * Callbacks for completion, failures, I/O errors, seeks, size changes and state changes.
 */
package unnamed;

import java.io.IOException;

public interface PacketEvents {
    void onComplete();

    void onFailure(String message, Exception error);

    void onIoError(IOException exception);

    void onSeek(long time, boolean flag);

    void onSize(int width, int height);

    void onState(int state);
}
