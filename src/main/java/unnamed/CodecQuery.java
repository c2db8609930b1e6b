/*
 * Both fields are final. rankingFor matches decoders by mimeType alone and does not consult
 * config.
 */
package unnamed;

/** A video decoder asked for: the MIME type and what it must play. */
public final class CodecQuery {
    public final String mimeType;
    public final VideoConfig config;

    public CodecQuery(String mimeType, VideoConfig config) {
        this.mimeType = mimeType;
        this.config = config;
    }
}
