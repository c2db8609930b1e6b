/*
 * Mutable builder for a track format. One constructor copies every field from an existing
 * DataSource2, the other sets defaults, and toBuilder makes a new DataSource2 from the current
 * fields. Callers set fields directly or through the setters before calling toBuilder.
 */
package unnamed;

import java.util.List;

public final class TrackBuilder {
    public String label;
    public String description;
    /**
     * The no-argument constructor starts this as ImmutableArray.empty rather than null.
     */
    public FrozenList contentType;
    public String album;
    public int trackNumber;
    public int discNumber;
    public int width;
    public int height;
    public String language;
    public MetadataSource drmInfo;
    public String sampleMime;
    public String title;
    public String artist;
    public int maxInputSize;
    public int maxVideoWidth;
    public List initData;
    public DrmData drmSession;
    public boolean isDefault;
    public int pcmEncoding;
    public int channelCount;
    public int sampleRate;
    public int bitrate;
    public float frameRate;
    public int rotationDegrees;
    public boolean isForced;
    public float pixelRatio;
    public byte[] projectionData;
    public int stereoMode;
    public ColorSpec colorInfo;
    public int encoderDelay;
    public int encoderPadding;
    public int maxSubLayers;
    public int channelMask;
    public int decoderFlags;
    public int priority;
    public int sequenceNumber;
    public int selectionFlags;
    public int repeatCount;
    public int validityFlags;

    public long offsetUs;
    /**
     * Neither constructor copies this from the source, so it starts at 0 in both.
     */
    public int revision;

    /**
     * Assigns field by field, so contentType, initData and projectionData share the source's
     * objects rather than being cloned.
     */
    public TrackBuilder(DataSource2 dataSource) {
        this.label = dataSource.label;
        this.description = dataSource.description;
        this.contentType = dataSource.contentType;
        this.album = dataSource.album;
        this.trackNumber = dataSource.trackNumber;
        this.discNumber = dataSource.discNumber;
        this.width = dataSource.width;
        this.height = dataSource.height;
        this.language = dataSource.language;
        this.drmInfo = dataSource.drmInfo;
        this.sampleMime = dataSource.sampleMime;
        this.title = dataSource.title;
        this.artist = dataSource.artist;
        this.maxInputSize = dataSource.maxInputSize;
        this.maxVideoWidth = dataSource.maxVideoWidth;
        this.initData = dataSource.initData;
        this.drmSession = dataSource.drmSession;
        this.offsetUs = dataSource.offsetUs;
        this.isDefault = dataSource.isDefault;
        this.pcmEncoding = dataSource.pcmEncoding;
        this.channelCount = dataSource.channelCount;
        this.sampleRate = dataSource.sampleRate;
        this.bitrate = dataSource.bitrate;
        this.frameRate = dataSource.frameRate;
        this.rotationDegrees = dataSource.rotationDegrees;
        this.isForced = dataSource.isForced;
        this.pixelRatio = dataSource.pixelRatio;
        this.projectionData = dataSource.projectionData;
        this.stereoMode = dataSource.stereoMode;
        this.colorInfo = dataSource.colorInfo;
        this.encoderDelay = dataSource.encoderDelay;
        this.encoderPadding = dataSource.encoderPadding;
        this.maxSubLayers = dataSource.maxSubLayers;
        this.channelMask = dataSource.channelMask;
        this.decoderFlags = dataSource.decoderFlags;
        this.priority = dataSource.priority;
        this.sequenceNumber = dataSource.sequenceNumber;
        this.selectionFlags = dataSource.selectionFlags;
        this.repeatCount = dataSource.repeatCount;
        this.validityFlags = dataSource.validityFlags;
    }

    /**
     * Most dimension, audio and coding fields start at -1. Other defaults are frame rate -1.0,
     * pixel ratio 1.0, repeatCount 1 and offsetUs Long.MAX_VALUE. trackNumber, discNumber,
     * rotationDegrees and priority keep Java's 0, and strings stay null.
     */
    public TrackBuilder() {
        FrozenListIterator emptyIterator = FrozenList.emptyIterator;
        this.contentType = ImmutableArray.empty;
        this.height = -1;
        this.width = -1;
        this.maxInputSize = -1;
        this.maxVideoWidth = -1;
        this.offsetUs = Long.MAX_VALUE;
        this.pcmEncoding = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.bitrate = -1;
        this.frameRate = -1.0f;
        this.pixelRatio = 1.0f;
        this.stereoMode = -1;
        this.encoderDelay = -1;
        this.encoderPadding = -1;
        this.maxSubLayers = -1;
        this.channelMask = -1;
        this.decoderFlags = -1;
        this.selectionFlags = -1;
        this.repeatCount = 1;
        this.validityFlags = 0;
        this.revision = 0;
    }

    public final DataSource2 toBuilder() {
        // Builds a new DataSource2 from the current field values.
        return new DataSource2(this);
    }

    public final void setPriority(int i) {
        this.priority = i;
    }

    public final void setLabel(int i) {
        // Stores the number as decimal text, so setLabel(7) gives "7".
        this.label = Integer.toString(i);
    }

    public final void setTitle(String str) {
        // Title and artist both pass through MimeNormalizer.normalize before they are stored.
        this.title = MimeNormalizer.normalize(str);
    }

    public final void setArtist(String str) {
        this.artist = MimeNormalizer.normalize(str);
    }
}
