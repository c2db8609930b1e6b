/*
 * Maps a track reference to a selection index, track group and selected flag.
 */
package unnamed;

public interface MediaSelector {
    SelectionKey DEFAULT_SELECTION = new SelectionKey(4);

    int selectIndex(TrackRef trackRef);

    ByteConsumer getTrackGroup(TrackRef trackRef);

    boolean isSelected(TrackRef trackRef);
}
