/*
 * Runs decoder probes against a worker reached by Messenger and serves the last result to the rest
 * of the app. probe claims the single probing slot under lock and starts a daemon thread. On that
 * thread runProbe registers a CodecWorkerConnection, fetches the worker's listing and probes each
 * decoder through call, which blocks in await until the reply comes or 30 seconds pass. The
 * finished report goes into one volatile field. lastDiagnostics, getCodecList, rankingFor,
 * getCodecProbe and prepareSession all read that field, and ticker moves each time it is replaced.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's codec probe manager. SunStreamApplication initializes it once per process (the flag
 * set under lock): it keeps the application context and starts the first probe of the decoders.
 */
public final class CodecFactory {
    public static final CodecFactory INSTANCE = new CodecFactory();
    public static final Object lock = new Object();
    public static boolean initialized;
    public static Context appContext;

    /** Keeps the application context and starts the probe of the device's decoders (see probe). */
    public static void initialize(Context context) {
        // Only the application context is kept, so this static field never holds an Activity. The
        // first probe starts at once on its own thread.
        appContext = context.getApplicationContext();
        probe(appContext);
    }

    /** Components using a codec of their own (the webcam's encoder); probes wait while any is attached. */
    public static final Set<Object> attached = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void attach(Object owner) {
        attached.add(owner);
    }

    /**
     * detach only removes the owner. It does not start a probe that was skipped while the owner
     * was attached.
     */
    public static void detach(Object owner) {
        attached.remove(owner);
    }

    /** True while a probe runs. */
    public static volatile boolean probing;
    /** Moves on each time a probe ends, so screens showing what the decoders can do look again. */
    public static final MutableStateFlow<Long> ticker = StateFlowKt.MutableStateFlow(0L);
    /** The last probe's report: the worker's context hash, its codec listing and one evidence per decoder. */
    private static volatile JSONObject report;

    public static boolean isProbing() {
        return probing;
    }

    /** The last probe's report, or null when no probe has finished. */
    public static JSONObject probeResult() {
        // The same JSONObject is handed to every caller, not a copy, until the next probe replaces
        // it.
        return report;
    }

    /** The last probe's findings as text, one decoder a line ("name mime: state reason"), or null. */
    public static String lastDiagnostics() {
        // The report is read once into a local, so a probe finishing during the loop can't mix two
        // reports in one text.
        JSONObject result = report;
        if (result == null) return null;
        StringBuilder text = new StringBuilder();
        JSONArray evidence = result.optJSONArray("evidence");
        // A report without an evidence array gives the empty string. Null is returned only when no
        // probe has finished.
        for (int i = 0; evidence != null && i < evidence.length(); i++) {
            JSONObject item = evidence.optJSONObject(i);
            JSONObject check = item.optJSONObject("check");
            // Newlines go only between entries, so there is no trailing newline. A reason-only
            // entry prints as, for example, "dec video/avc: Unknown component_error".
            if (text.length() > 0) text.append('\n');
            text.append(item.optString("component")).append(' ').append(check == null ? "" : check.optString("mime"))
                .append(": ").append(item.optString("state")).append(' ').append(item.optString("reason"));
        }
        return text.toString();
    }

    /** The receiver answers capability questions once no codec probe is running. */
    public static boolean isReceiverReady(Context context) {
        return !probing;
    }

    /** The last probe's decoder evidence, parsed; evidence the probe could not complete is left out. */
    public static List<CodecEvidence> getCodecList() {
        List<CodecEvidence> list = new ArrayList<>();
        JSONObject result = report;
        // A missing report or evidence array yields an empty list, never null.
        JSONArray evidence = result != null ? result.optJSONArray("evidence") : null;
        for (int i = 0; evidence != null && i < evidence.length(); i++) {
            try {
                list.add(CodecEvidenceParser.parse(evidence.getJSONObject(i)));
            } catch (Exception incomplete) {
                // A decoder reported with its reason alone has no full evidence.
            }
        }
        return list;
    }

    /** The last probe's evidence of a decoder it verified for query's type, or null (CodecUtil puts that decoder first). */
    public static CodecEvidence rankingFor(CodecQuery query) {
        // Entries are scanned in report order, so the first Verified decoder of the type wins.
        // Encoders and Unknown or Unsupported decoders are passed over.
        for (CodecEvidence evidence : getCodecList()) {
            if (!evidence.check.isEncoder() && query.mimeType.equals(evidence.check.getMime()) && evidence.state == CodecState.Verified) {
                return evidence;
            }
        }
        return null;
    }

    /** A decoder query for a picture of that size and rate, with the profile checks asked for. */
    public static CodecQuery createQuery(String mime, int width, int height, int frameRate, boolean checkHdrProfile, boolean checkAvcHigh444Profile) {
        return new CodecQuery(mime, new VideoConfig(width, height, frameRate, checkHdrProfile, checkAvcHigh444Profile));
    }

    /** The last probe as (its context, its evidence), or null when no probe has finished. */
    public static kotlin.Pair<String, List<CodecEvidence>> getCodecProbe() {
        JSONObject result = report;
        return result == null ? null : new kotlin.Pair<>(result.optString("context"), getCodecList());
    }

    /**
     * The video format a stream with these settings asks the decoder for, as StreamingSettings
     * builds its own decoder query: the target bitrate in bits per second, 10 bits for HDR, low
     * latency for latency pacing.
     */
    public static VideoFormat profileFor(StreamingSettings settings) {
        // The target bitrate is multiplied by 1,000,000, so 20 becomes 20,000,000 bits per second.
        // HDR sets both the 10-bit depth and the HDR flag. Low latency is on only when framePacing
        // is exactly "latency".
        return new VideoFormat(settings.width, settings.height, settings.fps, settings.getTargetBitrate() * 1_000_000,
            settings.hdr ? 10 : 8, "latency".equals(settings.framePacing), settings.hdr, false, settings.fullRange);
    }

    /**
     * Checks the request's codec against the probe's evidence before a session starts: a codec whose
     * every decoder was found unsupported throws Unsupported; while a probe runs, Pending. Without
     * evidence the decoder is prepared when the stream starts.
     */
    public static void prepareSession(Context context, SessionRequest request) throws CodecProbeException {
        // Size and rate are checked first, so a bad request throws IllegalArgumentException even
        // when no codec is named.
        if (request.width <= 0 || request.height <= 0 || request.fps <= 0) {
            throw new IllegalArgumentException("Invalid stream size");
        }
        String codec = request.expectedCodec;
        // With no expected codec there is nothing to check against the evidence, and the session
        // goes ahead.
        if (codec == null || codec.isEmpty()) return;
        String mime = MimeTypes.forCodec(codec);
        // Pending is thrown while a probe runs, because the evidence is about to be replaced.
        if (probing) throw new CodecProbeException(SupportState.Pending);
        boolean any = false;
        // Any decoder of the type that is Verified or Unknown lets the session go ahead. For
        // example, Unsupported plus Unknown returns, while two Unsupported decoders throw.
        for (CodecEvidence evidence : getCodecList()) {
            if (evidence.check.isEncoder() || !mime.equals(evidence.check.getMime())) continue;
            if (evidence.state != CodecState.Unsupported) return;
            any = true;
        }
        // When the type has no parsed evidence at all (no report, or only reason-only entries),
        // any stays false and the method returns normally.
        if (any) throw new CodecProbeException(SupportState.Unsupported);
    }

    /** Starts a probe of the device's decoders in the codec-probe process, unless one runs or a codec is in use. */
    public static void probe(Context context) {
        synchronized (lock) {
            // The check and the set happen under one lock, so two callers can't both start a
            // probe. A request made while one runs, or while an owner is attached, is dropped
            // rather than queued.
            if (probing || !attached.isEmpty()) return;
            probing = true;
        }
        Thread thread = new Thread(() -> {
            try {
                // A failed probe clears the report, so readers see no result rather than the
                // previous one.
                report = runProbe(context.getApplicationContext());
            } catch (Exception e) {
                report = null;
            } finally {
                // report is written before probing clears, and both are volatile. So a thread that
                // sees probing false also sees the new report. ticker moves on failure as well.
                probing = false;
                ticker.setValue(ticker.getValue() + 1);
            }
        }, "codec-probe-client");
        // As a daemon, the thread does not keep the JVM alive, even though each worker call may
        // block it for up to 30 seconds.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Binds the CodecProbeService, asks it for its codec listing (what 1), then probes each
     * decoder in turn with the default check in its MIME type (what 2); a decoder whose probe
     * brings no evidence is reported with its reason alone and the next one is probed.
     */
    public static JSONObject runProbe(Context context) throws Exception {
        CodecWorkerConnection connection = new CodecWorkerConnection(context);
        // The connection is published under the registry lock before use and withdrawn in the
        // finally block.
        synchronized (ConnectionRegistry.lock) {
            ConnectionRegistry.instance = connection;
        }
        try {
            // Waits for the bound worker's Messenger. If none arrives within 30 seconds, await
            // throws and the whole probe ends with a null report.
            Messenger worker = (Messenger) await(connection.worker);
            Bundle listing = call(connection, worker, 1, new Bundle());
            String candidatesJson = listing.getString("candidates");
            // Without a candidates listing no decoder can be probed, so the probe fails.
            if (candidatesJson == null) throw new IllegalStateException("Codec listing failed");
            JSONArray candidates = new JSONArray(candidatesJson);
            JSONArray evidence = new JSONArray();
            for (int i = 0; i < candidates.length(); i++) {
                JSONObject candidate = candidates.getJSONObject(i);
                // Encoders stay in the stored candidates but are never probed.
                if (candidate.getBoolean("encode")) continue;
                // Every decoder gets the same check: the default spec's format under the
                // candidate's MIME type, not hardware-only, any profile, decode direction.
                CodecSpec spec = new CodecSpec(CodecProbe.defaultSpec.getFormat(), candidate.getString("mime"), false, "", false);
                Bundle request = new Bundle();
                request.putString("check", spec.key().toString());
                request.putString("component", candidate.getString("name"));
                request.putBoolean("optimized", true);
                // Decoders are probed one at a time. A timeout or worker failure here throws and
                // ends the probe. A reply that merely lacks evidence does not.
                Bundle reply = call(connection, worker, 2, request);
                // Without evidence, the entry keeps only check, component, state and reason.
                // CodecEvidenceParser rejects it, so only lastDiagnostics shows it.
                String result = reply.getString("evidence");
                // The worker sends the fallback-verified flag beside the evidence (toJson leaves it out).
                evidence.put(result != null ? new JSONObject(result).put("nativeHevcRateOverride", reply.getBoolean("nativeHevcRateOverride"))
                    : new JSONObject().put("check", spec.key()).put("component", candidate.getString("name")).put("state", CodecState.Unknown.name()).put("reason", "component_error"));
            }
            // The report holds the worker's context string, its full listing, and one evidence
            // entry per decoder in listing order.
            return new JSONObject().put("context", listing.getString("context")).put("candidates", candidates).put("evidence", evidence);
        } finally {
            connection.shutdown(false);
            synchronized (ConnectionRegistry.lock) {
                // The registry is cleared only if it still holds this connection, so a newer
                // connection registered in the meantime stays in place.
                if (ConnectionRegistry.instance == connection) ConnectionRegistry.instance = null;
            }
        }
    }

    /** Sends one request to the worker and waits for the reply matched to it by arg1. */
    public static Bundle call(CodecWorkerConnection connection, Messenger worker, int what, Bundle data) throws Exception {
        CompletableDeferred reply = CompletableDeferredKt.CompletableDeferred(null);
        int id;
        // The id is taken and the pending entry stored under one lock before the message is sent.
        // This gives each outstanding call its own arg1, and a fast reply always finds its entry.
        synchronized (connection.pendingCalls) {
            id = ++connection.attempts;
            connection.pendingCalls.put(id, reply);
        }
        Message message = Message.obtain(null, what);
        message.arg1 = id;
        message.setData(data);
        // replyTo tells the worker where to send the answer that carries the same arg1.
        message.replyTo = connection.messenger;
        worker.send(message);
        // Blocks the calling thread until ConnectionHandler completes the deferred with the
        // reply's Bundle, or until the 30-second timeout.
        return (Bundle) await(reply);
    }

    private static Object await(CompletableDeferred deferred) throws Exception {
        // The latch turns the deferred's completion into a blocking wait with a timeout, which a
        // plain Java thread can use.
        CountDownLatch done = new CountDownLatch(1);
        deferred.invokeOnCompletion(cause -> {
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            // On timeout the deferred is cancelled before the exception is thrown.
            deferred.cancel(null);
            throw new IllegalStateException("Codec worker timed out");
        }
        // A deferred that completed exceptionally or was cancelled surfaces as
        // IllegalStateException, with the cause attached.
        Throwable failure = deferred.getCompletionExceptionOrNull();
        if (failure != null) throw new IllegalStateException("Codec worker failed", failure);
        return deferred.getCompleted();
    }
}
