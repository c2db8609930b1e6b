package com.sun.stream.android.media

/**
 * The stream presets this app offers and the bitrate it picks for them: the supported resolutions
 * (landscape, smallest first), the supported frame rates and the bitrate tiers (Mbps) by pixel rate.
 */
object MediaPolicy {

    private val RESOLUTIONS: List<Pair<Int, Int>> = listOf(
        854 to 480,
        1280 to 720,
        1600 to 900,
        1920 to 1080,
        2560 to 1440,
        3840 to 2160,
    )

    private val FRAME_RATES: List<Int> = listOf(30, 60, 90, 120)

    /** Bitrate tiers: the pixel rate (width × height × fps) up to which each bitrate in Mbps holds. */
    private val BITRATE_TIERS: List<Pair<Long, Int>> = listOf(
        854L * 480 * 60 to 5,
        1280L * 720 * 60 to 10,
        1920L * 1080 * 60 to 20,
        1920L * 1080 * 120 to 35,
        2560L * 1440 * 120 to 50,
        3840L * 2160 * 60 to 80,
    )

    const val MIN_BITRATE_MBPS = 3
    const val MAX_BITRATE_MBPS = 100

    @JvmStatic
    fun resolutions(): List<Pair<Int, Int>> = RESOLUTIONS

    @JvmStatic
    fun supportedResolutions(): List<Pair<Int, Int>> = RESOLUTIONS

    @JvmStatic
    fun getResolutions(): List<Pair<Int, Int>> = RESOLUTIONS

    @JvmStatic
    fun getPresetsTier2(): List<Pair<Int, Int>> = RESOLUTIONS

    @JvmStatic
    fun frameRates(): List<Int> = FRAME_RATES

    @JvmStatic
    fun supportedFrameRates(): List<Int> = FRAME_RATES

    @JvmStatic
    fun getPresetsTier1(): List<Int> = FRAME_RATES

    /**
     * The automatic bitrate in Mbps for a stream: the first tier whose pixel rate covers
     * width × height × fps, else the top bitrate. Portrait sizes count like landscape ones.
     */
    fun automaticBitrate(width: Int, height: Int, fps: Int): Int {
        val pixelRate = width.toLong() * height.toLong() * fps.toLong()
        val tier = BITRATE_TIERS.firstOrNull { pixelRate <= it.first }
        return tier?.second ?: MAX_BITRATE_MBPS
    }

    /** True when a bitrate in Mbps is under the automatic bitrate of its size and frame rate. */
    fun belowStandardBitrate(width: Int, height: Int, fps: Int, bitrateMbps: Int): Boolean =
        bitrateMbps < automaticBitrate(width, height, fps)

    /**
     * A stream size the app can decode and show: both sides even and positive, the long side at
     * most 7680 and the short side at most 4320 (8K).
     */
    @JvmStatic
    fun isSupportedSize(width: Int, height: Int): Boolean =
        width > 0 && height > 0 && width % 2 == 0 && height % 2 == 0 &&
            maxOf(width, height) <= 7680 && minOf(width, height) <= 4320

    /**
     * Which decoder products can play a stream config, one bit per codec: 1 h264, 2 hevc, 4 av1
     * ("auto" offers all three). HDR or more than 8 bits rule out h264. 0 means none can.
     */
    fun getProductMask(config: unnamed.CodecConfig): Int {
        val codecs = when (config.codec) {
            "h264" -> 1
            "hevc" -> 2
            "av1" -> 4
            "auto" -> 7
            else -> 0
        }
        if (config.width <= 0 || config.height <= 0 || config.fps !in 1..1000) {
            return 0
        }
        return if (config.hdr || config.bitDepth > 8) codecs and 1.inv() else codecs
    }

    /**
     * Picks the stream config among the candidates (in preference order): only eligible ones whose
     * budget is not Unsupported and, when the request caps fps to the display, whose fps is at most
     * the display rate plus 1. The requested config wins if it is among them, then the first
     * Verified one, then the first. selectedConfig is null when none is left.
     */
    fun negotiate(
        requested: unnamed.CodecConfig,
        request: unnamed.SelectionRequest,
        entries: List<unnamed.CandidateEntry>,
        options: unnamed.SelectionOptions?,
    ): unnamed.NegotiationFailure {
        val usable = entries.filter {
            it.eligible && it.budgetState != unnamed.ValidationState.Unsupported &&
                (!request.capFpsToDisplay || it.config.fps * 1000L <= request.displayFpsMilli + 1000L)
        }
        val chosen = usable.firstOrNull { it.config == requested }
            ?: usable.firstOrNull { it.validationState == unnamed.ValidationState.Verified }
            ?: usable.firstOrNull()
        return unnamed.NegotiationFailure(chosen?.config)
    }
}
