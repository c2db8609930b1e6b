/*
 * Adapts an implementer's signaling members to LocalSession through default methods, so a class
 * implements only the members declared here. Listening, health, sending, binding and grants map
 * one-to-one. Policies move between WebRtcMediaPolicy and ClockInfo in both directions using the
 * same field order.
 */
package unnamed;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The local signaling of a transport (RtcTransport's LocalSession) under the member names that
 * LocalRtcExchange answers to; each LocalSession member hands on to its counterpart here.
 */
public interface NativeSession extends LocalSession {
    void setSink(Function1<? super JSONObject, Unit> sink);

    void verifyBinding(JSONObject transcript) throws org.json.JSONException;

    boolean isApproved(JSONObject session, WebRtcMediaPolicy policy);

    boolean isBound();

    JSONObject getSnapshot();

    WebRtcMediaPolicy getPolicy();

    boolean enqueueEvent(JSONObject event) throws org.json.JSONException;

    void release();

    @Override
    default ClockInfo getMediaPolicy() {
        WebRtcMediaPolicy policy = getPolicy();
        // getPolicy must not return null here, or this dereference throws NullPointerException.
        // Fields are copied in the order width, height, fps, bitrate, codec, profile, fpsMode,
        // which is the same order matchesGrant uses to rebuild a WebRtcMediaPolicy. A policy taken
        // from here and passed back therefore yields the same values.
        return new ClockInfo(policy.width, policy.height, policy.fps, policy.bitrateMbps, policy.codec, policy.codecProfile, policy.fpsMode);
    }

    @Override
    default void listen(Function1<? super JSONObject, Unit> listener) {
        setSink(listener);
    }

    @Override
    default boolean healthy() {
        return isBound();
    }

    @Override
    default boolean send(JSONObject event) {
        try {
            return enqueueEvent(event);
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    @Override
    default void markMediaReady() {
        release();
    }

    @Override
    default void acceptBinding(JSONObject transcript) {
        try {
            verifyBinding(transcript);
        } catch (org.json.JSONException e) {
            // Only JSONException is caught and reported. Any other exception from verifyBinding
            // reaches the caller.
            ErrorReporter.report("NATIVE_BINDING_INVALID");
        }
    }

    @Override
    default JSONObject grant() {
        return getSnapshot();
    }

    /** A policy that is no valid WebRTC media policy matches no grant. */
    @Override
    default boolean matchesGrant(JSONObject grant, ClockInfo policy) {
        WebRtcMediaPolicy media;
        try {
            // Any RuntimeException thrown while building the policy ends the check with false,
            // before isApproved is called.
            media = new WebRtcMediaPolicy(policy.getWidth(), policy.getHeight(), policy.getFrameRate(), policy.getBitrate(), policy.getCodec(), policy.getProfile(), policy.getFpsMode());
        } catch (RuntimeException e) {
            return false;
        }
        return isApproved(grant, media);
    }
}
