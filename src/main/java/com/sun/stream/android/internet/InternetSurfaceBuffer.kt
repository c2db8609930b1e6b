package com.sun.stream.android.internet

import org.webrtc.VideoFrame
import unnamed.VideoOutput
import java.util.concurrent.atomic.AtomicInteger

/**
 * A decoded frame that lives on the decoder's output surface: it can only be shown, by [display],
 * on the renderer it was decoded for, not read back.
 */
class InternetSurfaceBuffer(
    private val width: Int,
    private val height: Int,
    val data: ByteArray,
    private val renderer: VideoOutput.Renderer,
) : VideoFrame.Buffer {
    private val references = AtomicInteger(1)

    fun display() = renderer.present(this)

    override fun getWidth(): Int = width

    override fun getHeight(): Int = height

    override fun toI420(): VideoFrame.I420Buffer? = null

    override fun retain() {
        references.incrementAndGet()
    }

    override fun release() {
        references.decrementAndGet()
    }

    override fun cropAndScale(
        cropX: Int,
        cropY: Int,
        cropWidth: Int,
        cropHeight: Int,
        scaleWidth: Int,
        scaleHeight: Int,
    ): VideoFrame.Buffer? = null
}
