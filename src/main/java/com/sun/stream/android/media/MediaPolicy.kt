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
}
