/*
 * Holds the mutable description of one timeline window: its media item, live settings,
 * seekability, times in microseconds and period index range. A new instance starts with a shared
 * unset uid and a static placeholder media item. reset refills every field so the object can be
 * reused, setting all three times to an unset marker and the period range to 0..0. equals and
 * hashCode cover the same twelve fields, so two windows are equal exactly when all of them match.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class MediaTimeline {
    public boolean isSeekable;
    public boolean isDynamic;
    public LiveSettings manifest;
    public boolean isPlaceholder;
    public long defaultPositionUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public Object uid;
    public PlaybackItem mediaItem;
    public long presentationStartUs;
    public long windowStartUs;
    public long windowDurationUs;
    /**
     * Shared marker for an unassigned uid, compared by identity through Objects.equals.
     */
    public static final Object UNSET_TAG = new Object();
    public static final PlaybackItem EMPTY_MEDIA_ITEM;

    static {
        FixedList emptyList = FixedList.EMPTY;
        Uri uri = Uri.EMPTY;
        LocalConfig localConfig = uri != null ? new LocalConfig(uri, emptyList) : null;
        // Placeholder media item used whenever no item is supplied.
        EMPTY_MEDIA_ITEM = new PlaybackItem("androidx.media3.common.Timeline", new ClipSettings(), localConfig, new LiveSettings(), ItemMetadata.EMPTY);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
        Integer.toString(8, 36);
        Integer.toString(9, 36);
        Integer.toString(10, 36);
        Integer.toString(11, 36);
        Integer.toString(12, 36);
        Integer.toString(13, 36);
    }

    public MediaTimeline() {
        this.uid = UNSET_TAG;
        this.mediaItem = EMPTY_MEDIA_ITEM;
    }

    public void reset(PlaybackItem mediaItem, boolean seekable, boolean dynamic, LiveSettings manifest, long defaultPositionUs) {
        this.uid = UNSET_TAG;
        // A null item falls back to the placeholder, so hashCode can call mediaItem.hashCode()
        // without a null check.
        this.mediaItem = (mediaItem != null) ? mediaItem : EMPTY_MEDIA_ITEM;
        // Long.MIN_VALUE + 1 is used as the unset marker for all three times.
        this.presentationStartUs = -9223372036854775807L;
        this.windowStartUs = -9223372036854775807L;
        this.windowDurationUs = -9223372036854775807L;
        this.isSeekable = seekable;
        this.isDynamic = dynamic;
        this.manifest = manifest;
        this.defaultPositionUs = defaultPositionUs;
        // The range is reset to the single period 0.
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.isPlaceholder = false;
    }

    /**
     * A window counts as live exactly when live settings are present.
     */
    public boolean isLive() {
        return this.manifest != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MediaTimeline.class != o.getClass()) {
            return false;
        }
        MediaTimeline other = (MediaTimeline) o;
        return Objects.equals(this.uid, other.uid) && Objects.equals(this.mediaItem, other.mediaItem) && Objects.equals(this.manifest, other.manifest) && this.presentationStartUs == other.presentationStartUs && this.windowStartUs == other.windowStartUs && this.windowDurationUs == other.windowDurationUs && this.isSeekable == other.isSeekable && this.isDynamic == other.isDynamic && this.isPlaceholder == other.isPlaceholder && this.defaultPositionUs == other.defaultPositionUs && this.firstPeriodIndex == other.firstPeriodIndex && this.lastPeriodIndex == other.lastPeriodIndex;
    }

    @Override
    public int hashCode() {
        // Starts the usual 31-based combine: a uid hash of 0 gives (0 + 217) * 31 = 6727.
        int result = (this.uid.hashCode() + 217) * 31;
        result = this.mediaItem.hashCode() + result;
        LiveSettings m = this.manifest;
        // 961 is 31 * 31, so one slot of the chain is skipped here; a null manifest contributes 0.
        result = (result * 961) + (m == null ? 0 : m.hashCode());
        result = 31 * result;
        long pst = this.presentationStartUs;
        // Each long folds its high 32 bits into its low 32 bits with XOR, as Long.hashCode does.
        result += (int) (pst ^ (pst >>> 32));
        result = 31 * result;
        long wst = this.windowStartUs;
        result += (int) (wst ^ (wst >>> 32));
        result = 31 * result;
        long wdus = this.windowDurationUs;
        result += (int) (wdus ^ (wdus >>> 32));
        result = 31 * result;
        // Each boolean adds 1 or 0.
        result += this.isSeekable ? 1 : 0;
        result = 31 * result;
        result += this.isDynamic ? 1 : 0;
        result = 31 * result;
        result += this.isPlaceholder ? 1 : 0;
        // 961 again skips one slot before the default position.
        result = result * 961;
        long dpus = this.defaultPositionUs;
        result += (int) (dpus ^ (dpus >>> 32));
        result = 31 * result;
        result = result + this.firstPeriodIndex;
        result = 31 * result;
        result = result + this.lastPeriodIndex;
        return 31 * result;
    }
}
