/*
 * Receives playback state changes, several of them tied to the affected ItemList item.
 */
package unnamed;

public interface PlaybackListener {
    void onStop();

    void onBufferStart(ItemList item);

    void onBufferEnd(ItemList item);

    void onMuteChanged(boolean muted);

    void onError(ItemList item);

    void onPlayingChanged(boolean playing);
}
