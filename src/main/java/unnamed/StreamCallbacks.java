/*
 * Callback interface through which stream code reports status, size changes, progress, completion,
 * failures and I/O errors.
 */
package unnamed;

import java.io.IOException;

public interface StreamCallbacks {
    void onStatus(int status);

    void onSizeChanged(int width, int height);

    void onProgress(long progress, boolean complete);

    void onFinished();

    void onFailure(String message, Exception error);

    void onIoError(IOException error);
}
