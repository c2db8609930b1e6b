/*
 * Runs many unrelated suspending tasks from one class: the index fixed at construction picks which
 * block invokeSuspend executes, and captured holds the object that block works on. invoke is the
 * entry point. It calls create to build a fresh instance bound to the same index and captured
 * object, then starts that instance with Unit. Suspending blocks keep their resume point in label.
 * They set label before a suspending call and return COROUTINE_SUSPENDED when that call suspends,
 * then jump back to the matching step when resumed with its result. Blocks 1 and 11 never suspend;
 * they read label as an integer argument.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.sun.stream.android.SunStreamApplication
import com.sun.stream.android.internet.RtcTransport
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope

/**
 * Most constructors pass arity 2 to StreamCoroutine, matching invoke's two parameters: the
 * receiver and the continuation.
 */
class StreamCoroutine2 : StreamCoroutine, CoroutineFunction {
    /**
     * Fixed for the instance's life and copied by create. Any index without its own branch in
     * create yields a new instance with index 23 that casts captured to RegistrationLoop.
     */
    @JvmField
    val index: Int

    /**
     * Cast to a block-specific type at each use, so a mismatched object throws ClassCastException.
     * Block 15 instead stores the receiver scope passed to create and writes it back before each
     * frame wait.
     */
    @JvmField
    var captured: Any? = null

    /**
     * Starts at 0 in blocks that suspend. Any value a block does not expect makes it call
     * Checks.fail and return null. Blocks 1 and 11 use it as an argument: the channel count and
     * the target list index.
     */
    @JvmField
    var label: Int = 0

    /**
     * Used by create for blocks 1 and 11, so the integer argument held in label reaches the new
     * instance.
     */
    constructor(captured: Any?, label: Int, completion: Continuation<Unit>?, index: Int) : super(2, completion) {
        this.index = index
        this.captured = captured
        this.label = label
    }

    /**
     * Used only for block 15; captured stays null until create assigns the receiver to it.
     */
    constructor(arity: Int, completion: Continuation<Unit>?) : super(arity, completion) {
        this.index = 15
    }

    /**
     * General form used by create for the blocks that carry only a captured object; label starts
     * at 0.
     */
    constructor(captured: Any?, completion: Continuation<Unit>?, index: Int) : super(2, completion) {
        this.index = index
        this.captured = captured
    }

    /**
     * Each call runs on a new instance from create, so state left in this instance's label never
     * leaks into a new run. For blocks 1 and 11 the result of invokeSuspend is dropped and Unit is
     * returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (this.index) {
        1, 11 -> {
            (this.create(p2 as Continuation<*>, p1) as StreamCoroutine2).invokeSuspend(Unit)
            Unit
        }
        // these blocks loop until cancelled and never produce a value
        12, 17 -> {
            (this.create(p2 as Continuation<*>, p1) as StreamCoroutine2).invokeSuspend(Unit)
            COROUTINE_SUSPENDED
        }
        else -> (this.create(p2 as Continuation<*>, p1) as StreamCoroutine2).invokeSuspend(Unit)
    }

    /**
     * Carries over captured, plus label for blocks 1 and 11, and casts captured to the type that
     * index's block expects. Only block 15 uses the receiver value; every other index ignores it.
     * Index 18 has no branch, so it falls to the last case.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> = when (this.index) {
        0 -> StreamCoroutine2(this.captured as RtcSession, completion as Continuation<Unit>, 0)
        1 -> StreamCoroutine2(this.captured as Context, this.label, completion as Continuation<Unit>, 1)
        2 -> StreamCoroutine2(this.captured as ConstraintTrackingWorker, completion as Continuation<Unit>, 2)
        3 -> StreamCoroutine2(this.captured as StreamStatsMonitor, completion as Continuation<Unit>, 3)
        4 -> StreamCoroutine2(this.captured as ListRefresher, completion as Continuation<Unit>, 4)
        5 -> StreamCoroutine2(this.captured as EventSender, completion as Continuation<Unit>, 5)
        6 -> StreamCoroutine2(this.captured as NetworkProbe, completion as Continuation<Unit>, 6)
        7 -> StreamCoroutine2(this.captured as ClipboardSync, completion as Continuation<Unit>, 7)
        8 -> StreamCoroutine2(this.captured as ConnectionManager, completion as Continuation<Unit>, 8)
        9 -> StreamCoroutine2(this.captured as AudioCapturer, completion as Continuation<Unit>, 9)
        10 -> StreamCoroutine2(this.captured as OffsetAnimationHolder, completion as Continuation<Unit>, 10)
        11 -> StreamCoroutine2(this.captured as ScrollableListState, this.label, completion as Continuation<Unit>, 11)
        12 -> StreamCoroutine2(this.captured as FrameLoopOwner, completion as Continuation<Unit>, 12)
        13 -> StreamCoroutine2(this.captured as RequestHolder, completion as Continuation<Unit>, 13)
        14 -> StreamCoroutine2(this.captured as SignalWatcher, completion as Continuation<Unit>, 14)
        15 -> StreamCoroutine2(2, completion as Continuation<Unit>).also { it.captured = value }
        16 -> StreamCoroutine2(this.captured as ConnectionStateReporter, completion as Continuation<Unit>, 16)
        17 -> StreamCoroutine2(this.captured as TextState, completion as Continuation<Unit>, 17)
        19 -> StreamCoroutine2(this.captured as PointerHandlerNode, completion as Continuation<Unit>, 19)
        20 -> StreamCoroutine2(this.captured as InputRegistrar, completion as Continuation<Unit>, 20)
        21 -> StreamCoroutine2(this.captured as AutoQualityController, completion as Continuation<Unit>, 21)
        22 -> StreamCoroutine2(this.captured as StatsPoller, completion as Continuation<Unit>, 22)
        else -> StreamCoroutine2(this.captured as RegistrationLoop, completion as Continuation<Unit>, 23)
    }

    /**
     * Entered once from invoke with Unit, then again on each resume with the result of the call
     * that suspended. Within the chosen block, label decides which step runs.
     */
    override fun invokeSuspend(value: Any?): Any? {
        when (this.index) {
            0 -> {
                // Block 0 tears down an RtcSession. Label 0 runs the channel teardown, label 1
                // closes the socket and awaits the pending job, and label 2 only finishes.
                val step = this.label
                if (step != 0 && step != 1 && step != 2) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (step == 0) {
                    ResultChecks.throwOnFailure(value)
                }
                try {
                    // On resume the incoming value is checked inside the try, so a failure from
                    // the teardown or the pending job still reaches the catch that closes the
                    // transport.
                    if (step != 0) {
                        ResultChecks.throwOnFailure(value)
                    }
                    if (step == 0) {
                        val channel = (this.captured as RtcSession).channel
                        if (channel != null) {
                            // Runs with the bound 8000 through Timeouts.runWithTimeout. Label
                            // becomes 1 first, so a resume skips straight to the socket close. A
                            // null channel skips the teardown entirely.
                            val teardown = SessionTeardownBlock(channel, null, 0)
                            this.label = 1
                            if (Timeouts.runWithTimeout(8000L, teardown, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    // Skipped on a resume at label 2, because the socket was already closed and
                    // the job is what just completed.
                    if (step != 2) {
                        (this.captured as RtcSession).socket?.close()
                        val pendingJob = (this.captured as RtcSession).pendingJob
                        if (pendingJob != null) {
                            this.label = 2
                            if (pendingJob.await(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Closes the transport on any failure and rethrows, so the error still reaches
                    // the caller.
                    val transport: RtcTransport? = (this.captured as RtcSession).transport
                    transport?.close()
                    throw e
                }
                // The same close runs on the normal path; together with the catch it works like a
                // finally block. A return for suspension leaves the try before either close runs.
                val transport: RtcTransport? = (this.captured as RtcSession).transport
                transport?.close()
                return Unit
            }
            12 -> {
                // Block 12 alternates without end between receiving from owner.signal and, while a
                // frame handler is set, waiting one frame and calling onFrame. resumedInLoop marks
                // a resume at label 1, where the signal was already received, so the block goes
                // straight into the loop.
                val owner = this.captured as FrameLoopOwner
                var resumedInLoop = false
                when (this.label) {
                    0 -> ResultChecks.throwOnFailure(value)
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        resumedInLoop = true
                    }
                    // A resume after a frame wait makes the onFrame call that the loop would have
                    // made next. It then falls through to the signal wait below, keeping the order
                    // frame, onFrame, signal.
                    2 -> {
                        ResultChecks.throwOnFailure(value)
                        (owner.frameHandler as FrameHandlerImpl?)?.onFrame()
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!resumedInLoop) {
                    val signal = owner.signal
                    if (signal != null) {
                        this.label = 1
                        if (signal.receive(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                while (true) {
                    if (owner.frameHandler != null) {
                        val action = FrameAction(28, 0.toByte())
                        this.label = 2
                        // Label 2 is stored before the wait, so if it suspends, the resume
                        // performs this iteration's onFrame call.
                        if (FrameClocks.clockFor(context).awaitFrame(WrappedFrameAction(action, 1), this) === COROUTINE_SUSPENDED) {
                            break
                        }
                        (owner.frameHandler as FrameHandlerImpl?)?.onFrame()
                    }
                    // The signal is read again on each pass, so a signal set or cleared on the
                    // owner takes effect on the next iteration.
                    val signal = owner.signal
                    if (signal != null) {
                        this.label = 1
                        if (signal.receive(this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                return COROUTINE_SUSPENDED
            }
            15 -> {
                // Block 15 waits for one frame per iteration while the job in the scope's context
                // is active. It returns Unit once the job is no longer active.
                val coroutinescope: CoroutineScope
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        coroutinescope = this.captured as CoroutineScope
                    }
                    1 -> {
                        coroutinescope = this.captured as CoroutineScope
                        ResultChecks.throwOnFailure(value)
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (JobState.isActive(coroutinescope.coroutineContext)) {
                    val action = FrameAction(28, 0.toByte())
                    // Stored again before each suspension so that the resume at label 1 can read
                    // the scope back from captured.
                    this.captured = coroutinescope
                    this.label = 1
                    if (FrameClocks.clockFor(context).awaitFrame(action, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            14 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 14 hands the watcher's signal to a SignalBlock run through
                        // Scopes.runScoped.
                        val signal = (this.captured as SignalWatcher).signal
                        this.label = 1
                        // The callee's result, including COROUTINE_SUSPENDED, is returned
                        // unchanged. After a suspension, the resume at label 1 returns the value
                        // it receives.
                        return Scopes.runScoped(SignalBlock(signal, null, 29), this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        return value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            2 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        val worker = this.captured as ConstraintTrackingWorker
                        this.label = 1
                        // Same shape as block 14: the worker call's result is returned directly,
                        // and label 1 hands back the value delivered on resume.
                        return ConstraintTrackingWorker.c(worker, this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        return value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            13 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        val request = (this.captured as RequestHolder).request
                        this.label = 1
                        // Same shape again: the request's execute result is returned directly, or
                        // delivered later through the resume at label 1.
                        return request.execute(this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        return value
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            16 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        this.label = 1
                        // Block 16 waits 500 ms before sampling the connection state. Label 1
                        // resumes after that wait.
                        if (Delays.delayMillis(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // currentState is read outside the lock; only the compare-and-store below runs
                // synchronized.
                val state = (this.captured as ConnectionStateReporter).currentState()
                val reporter = this.captured as ConnectionStateReporter
                // Locking on the reporter makes the check and the update of lastState one step.
                // Two runs that see the same new state therefore report it once.
                val changed = synchronized(reporter) {
                    // No report when reporting is disabled or the state matches the last one
                    // stored. For example, with lastState A, state B reports and stores B; a later
                    // run with B reports nothing.
                    if (reporter.enabled && state != reporter.lastState) {
                        reporter.lastState = state
                        true
                    } else {
                        false
                    }
                }
                if (changed) {
                    val target = this.captured as ConnectionStateReporter
                    val report = ReportBlock(target, true, null, 0)
                    val scope = target.scope
                    // Reports are launched on the reporter's own scope and not awaited, so this
                    // block returns Unit without waiting for them.
                    Launcher.launch(scope, null, null, LaunchBlock(0, null, report), 3)
                    // A second ReportBlock, differing only in its last argument, is launched only
                    // when secondaryEnabled is set.
                    if (target.secondaryEnabled) {
                        val secondaryReport = ReportBlock(target, true, null, 1)
                        Launcher.launch(scope, null, null, LaunchBlock(0, null, secondaryReport), 3)
                    }
                }
                return Unit
            }
            11 -> {
                ResultChecks.throwOnFailure(value)
                // Block 11 moves the list to item index label at offset 0 without suspending.
                val listState = this.captured as ScrollableListState
                val targetIndex = this.label
                val position = listState.position
                // A pending prefetch is cancelled and dropped only if the list is not already at
                // the target. For example, target 5 with index 5 and offset 0 keeps it; index 5
                // with offset 12 cancels it.
                if ((position.indexState as IntState).getInt() != targetIndex || (position.offsetState as IntState).getInt() != 0) {
                    val prefetcher = listState.prefetcher
                    prefetcher.cancel()
                    prefetcher.pending = null
                }
                // The position is updated in every case, even when it already matched the target.
                position.update(targetIndex, 0)
                position.lastKey = null
                listState.remeasurer?.remeasure()
                return Unit
            }
            10 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 10 animates the captured offset to 0 with a spring spec. When
                        // resumed at label 1 the animation has finished, and Unit is returned.
                        val offset = (this.captured as OffsetAnimationHolder).offset as AnimatedValue
                        val spec = AnimationSpecs.spring(0.0f, 400.0f, 0.5f, 1)
                        this.label = 1
                        if (Animations.animateTo(offset, 0.0f, spec, AnimationCallback(14), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            8 -> {
                // Block 8 polls until the client is ready, then runs the session. Label 1 resumes
                // inside the polling loop, and label 2 resumes after runSession.
                val manager = this.captured as ConnectionManager
                val step = this.label
                if (step == 0) {
                    ResultChecks.throwOnFailure(value)
                } else if (step != 1 && step != 2) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    if (step != 0) {
                        ResultChecks.throwOnFailure(value)
                    }
                    if (step != 2) {
                        // Each pass calls checkReady and then waits 10 ms, so the loop keeps going
                        // for as long as ready stays false.
                        while (!manager.client.ready) {
                            manager.checkReady()
                            this.label = 1
                            if (Delays.delayMillis(10L, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        // Set before runSession so that a resume skips both the poll and a second
                        // session run.
                        this.label = 2
                        if (ConnectionManager.runSession(manager, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: CancellationException) {
                    // cancellation ends the session quietly
                } catch (e: ConnectionException) {
                    // ConnectionException is caught before the general Exception, so its reason
                    // goes to onConnectionError instead of a generic disconnect.
                    manager.onConnectionError(e.reason, e)
                } catch (e: Exception) {
                    // Any other Exception disconnects with the reason CONNECTION_LOST. Throwables
                    // that are not Exceptions are not caught here and propagate.
                    manager.disconnect(false, "CONNECTION_LOST", e)
                }
                return Unit
            }
            1 -> {
                // Plays a short test tone on each output channel in turn
                ResultChecks.throwOnFailure(value)
                // label is the number of interleaved channels per frame. The values 6 and 8 choose
                // multichannel masks; any other value uses the stereo mask.
                val label = this.label
                val channelMask = if (label == 6) {
                    252
                } else if (label == 8) {
                    AudioFormat.CHANNEL_OUT_FRONT_CENTER or
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT or
                        AudioFormat.CHANNEL_OUT_FRONT_RIGHT or
                        AudioFormat.CHANNEL_OUT_BACK_LEFT or
                        AudioFormat.CHANNEL_OUT_BACK_RIGHT or
                        AudioFormat.CHANNEL_OUT_LOW_FREQUENCY or
                        AudioFormat.CHANNEL_OUT_SIDE_LEFT or
                        AudioFormat.CHANNEL_OUT_SIDE_RIGHT
                } else {
                    AudioFormat.CHANNEL_OUT_STEREO
                }
                val minBufferSize = AudioTrack.getMinBufferSize(48000, channelMask, 2)
                // Android returns a non-positive size when the format cannot be used, and then the
                // block ends without playing anything.
                if (minBufferSize > 0) {
                    // runCatching turns a builder failure into null, which skips playback. The
                    // buffer is the larger of the minimum and 96000*label/4 bytes; for label 2
                    // that is 48000 bytes.
                    val audiotrack = runCatching {
                        AudioTrack.Builder()
                            .setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(2).build())
                            .setAudioFormat(AudioFormat.Builder().setEncoding(2).setSampleRate(48000).setChannelMask(channelMask).build())
                            .setBufferSizeInBytes(maxOf(minBufferSize, 96000 * label / 4))
                            .setTransferMode(AudioTrack.MODE_STREAM)
                            .build()
                    }.getOrNull()
                    if (audiotrack != null) {
                        try {
                            audiotrack.play()
                            // A tone holds 21600 frames of label two-byte samples, so 43200*label
                            // bytes, which is 0.45 s at 48000 Hz. The silence buffer holds 7200
                            // frames, which is 0.15 s.
                            val toneSize = 43200 * label
                            val toneBuffer = ByteArray(toneSize)
                            val silenceSize = label * 14400
                            val silenceBuffer = ByteArray(silenceSize)
                            // Channels play one after another, each for 0.6 s including its gap.
                            // For label 2 the whole test lasts 1.2 s.
                            for (channel in 0 until label) {
                                // the low-frequency channel of surround layouts gets a low tone
                                val pitchHz = if (channel == 3 && label >= 6) 100.0 else 520.0 + 70.0 * channel
                                // Apart from the low channel, pitch rises 70 Hz per channel: 520,
                                // 590 and 660 Hz for channels 0 to 2. offset advances two bytes
                                // per sample through the tone buffer.
                                var offset = 0
                                for (frame in 0 until 21600) {
                                    // The envelope ramps linearly over 480 frames, 10 ms, at both
                                    // ends and is 1 in between; frame 240 gives 0.5. This softens
                                    // the start and end of each tone.
                                    val envelope = minOf(minOf(frame.toDouble() / 480.0, (21600 - frame).toDouble() / 480.0), 1.0)
                                    // Peak amplitude is 0.18 of the 16-bit full scale, about 5898.
                                    val sampleValue = (sin(2.0 * 3.141592653589793 * pitchHz * frame / 48000.0) * 0.18 * 32767.0 * envelope).toInt().toShort()
                                    for (target in 0 until label) {
                                        // Only the channel under test carries the tone; every
                                        // other channel in the same frame gets zero.
                                        val sample: Short = if (target == channel) sampleValue else 0
                                        val next = offset + 1
                                        // Each sample is stored low byte first, followed by its
                                        // high byte.
                                        toneBuffer[offset] = (sample.toInt() and 255).toByte()
                                        offset = next + 1
                                        toneBuffer[next] = ((sample.toInt() ushr 8) and 255).toByte()
                                    }
                                }
                                // WRITE_BLOCKING makes each write wait until the track has
                                // accepted every byte, so the loop keeps pace with playback.
                                audiotrack.write(toneBuffer, maxOf(0, 0), toneSize, AudioTrack.WRITE_BLOCKING)
                                audiotrack.write(silenceBuffer, maxOf(0, 0), silenceSize, AudioTrack.WRITE_BLOCKING)
                            }
                            audiotrack.stop()
                        } finally {
                            // Runs in finally, so the track is released even when play or a write
                            // throws.
                            audiotrack.release()
                        }
                    }
                }
                return Unit
            }
            9 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 9 starts the capturer and returns Unit once start completes,
                        // either directly or after the resume at label 1.
                        val capturer = this.captured as AudioCapturer
                        this.label = 1
                        if (capturer.start(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            7 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 7 runs one clipboard sync and then returns Unit.
                        val clipboardSync = this.captured as ClipboardSync
                        this.label = 1
                        if (clipboardSync.sync(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            6 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 6 runs the probe through ProbeRunner with a null second argument
                        // and returns Unit once it completes.
                        val probe = this.captured as NetworkProbe
                        this.label = 1
                        if (ProbeRunner.run(probe, null, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            5 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 5 sends StreamEvent.DEFAULT through the sender and returns Unit
                        // after the send.
                        val sender = this.captured as EventSender
                        this.label = 1
                        if (sender.send(StreamEvent.DEFAULT, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            4 -> {
                // Block 4 awaits the pending items and publishes them as a new snapshot whose
                // version is one higher, for example 3 to 4. It returns the list.
                val refresher = this.captured as ListRefresher
                val state = refresher.state as StateHolder
                val step = this.label
                if (step == 0) {
                    ResultChecks.throwOnFailure(value)
                } else if (step != 1) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val result: Any?
                    if (step == 1) {
                        ResultChecks.throwOnFailure(value)
                        result = value
                    } else {
                        val pending = refresher.pendingItems as Awaitable
                        this.label = 1
                        result = pending.await(this)
                        if (result === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    val list = CollectionUtils.toList(result as Iterable<*>)
                    state.updateState(null, ItemsSnapshot(list, (state.value as ItemsSnapshot).version + 1L, 4))
                    return list
                } catch (e: Exception) {
                    // On an Exception, a snapshot is published with the previous items, the next
                    // version and true, and then the error is rethrown.
                    val current = state.value as ItemsSnapshot
                    val version = (state.value as ItemsSnapshot).version + 1L
                    val items = current.items
                    state.updateState(null, ItemsSnapshot(version, items, true))
                    throw e
                }
            }
            3 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 3 collects the monitor's stats updates with a collector built from
                        // three counters that start at 0, plus the monitor.
                        val first = Counter(0)
                        val second = Counter(0)
                        val third = Counter(0)
                        val monitor = this.captured as StreamStatsMonitor
                        val updates = monitor.stats.updates
                        val collector = StatsCollectorBlock(first, second, 2, third, monitor)
                        this.label = 1
                        UpdateStream.collect(updates, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        return Unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            22 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 22 collects the poller's stats updates with a collector built from
                        // one counter that starts at 0 and the poller.
                        val counter = Counter(0)
                        val poller = this.captured as StatsPoller
                        val updates = poller.stats.updates
                        val collector = ValueCollectorBlock(5, counter, poller)
                        this.label = 1
                        UpdateStream.collect(updates, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        return Unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            21 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        val controller = this.captured as AutoQualityController
                        this.label = 1
                        // Block 21 collects the controller's stats updates with a collector built
                        // from a fresh ValueTracker and the controller.
                        val tracker = ValueTracker()
                        val updates = controller.stats.updates
                        val collector = ValueCollectorBlock(2, tracker, controller)
                        UpdateStream.collect(updates, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(value)
                        return Unit
                    }
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            20 -> {
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        // Block 20 runs the registrar's RegistrationBlock through Scopes.runScoped
                        // and returns Unit after it completes.
                        val registrar = this.captured as InputRegistrar
                        this.label = 1
                        if (Scopes.runScoped(RegistrationBlock(registrar, null, 0), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            17 -> {
                // Labels 0 and 1 enter the same loop, because the delay is the loop's only
                // suspension point.
                if (this.label != 0 && this.label != 1) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(value)
                // refreshes the displayed status text every 250 ms until cancelled
                do {
                    (this.captured as TextState).value = AudioDiagnostics.statusText
                    // Set inside the loop so that a resume after the delay also sits at label 1.
                    this.label = 1
                } while (Delays.delayMillis(250L, this) !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
            19 -> {
                // Block 19 runs the node's pointer input handler with the node as receiver.
                val node = this.captured as PointerHandlerNode
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        val handler: PointerInputEventHandler = node.pointerInputHandler
                        // Label 2 is stored before the call, and a resume at either 1 or 2 ends
                        // the block with Unit.
                        this.label = 2
                        if (handler.invoke(node, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1, 2 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                // Reached for index 23 and for any index without its own branch. It runs the
                // RegistrationLoop and returns Unit after it completes.
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(value)
                        val loop = this.captured as RegistrationLoop
                        this.label = 1
                        if (loop.run(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
