/*
 * Holds one set of streaming preferences in final fields, covering video size, frame rate,
 * bitrate, codec, HDR, audio, controller and equalizer options, and decides which variants of it a
 * host can play. Instances come from the bitmask constructor, which fills in defaults, or from
 * copy, which keeps chosen fields of an existing config; collectCandidates uses copy to expand one
 * config into resolution, frame-rate and codec variants. Each variant is screened by
 * isSupportedConfig and MediaPolicy, then rated against the host JSON by getSupportLevel, which
 * reads per-codec evidence and preparation limits. planStream turns those ratings into route
 * candidates for MediaPolicy.planRoute, and toJson with saveSettings persists a config to shared
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.stream.android.media.MediaPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * equals and hashCode cover all 36 instance fields, which is what lets candidate lists be
 * deduplicated through sets and compared element by element.
 */
public final class StreamConfig {
    /**
     * In this class the five entries are read only as a count: isSupportedConfig requires
     * nativeEqGains to have exactly as many elements as this list.
     */
    public static final List RETRY_DELAYS_SECONDS;
    public final int width;
    public final int height;
    public final int fps;
    /**
     * Megabits per second: toPlaybackProfile multiplies it by 1,000,000, isSupportedConfig accepts
     * 1 to 100, and getBitrateWarning reports values below 3 unless automaticBitrate is set.
     */
    public final int bitrate;
    public final boolean automaticBitrate;
    /**
     * Accepted values are "auto", "h264", "hevc" and "av1"; with "auto", getSupportLevel rates all
     * three real codecs and keeps the best result.
     */
    public final String codec;
    public final boolean hdr;
    public final boolean stretch;
    public final int audioChannels;
    public final boolean playAudioOnPc;
    /**
     * isSupportedConfig accepts 0 to 30 inclusive.
     */
    public final int deadzone;
    public final boolean flipButtons;
    public final boolean touchscreenTrackpad;
    public final boolean mouseBackForward;
    public final boolean desktopMouse;
    public final boolean performanceStats;
    public final boolean equalizer;
    public final boolean unlockFps;
    public final boolean fullRange;
    /**
     * One of "latency", "balanced", "limited" or "smooth"; only "latency" sets the low-latency
     * flag in toPlaybackProfile and in getSupportLevel's expected format.
     */
    public final String framePacing;
    public final boolean reduceRefresh;
    public final boolean hideWarnings;
    public final boolean latencyMessage;
    public final boolean usbGamepad;
    public final boolean overrideUsb;
    public final boolean autoGamepad;
    public final boolean gamepadMouse;
    /**
     * One of "none", "left" or "right"; the constructor's default is "right".
     */
    public final String scrollStick;
    public final boolean gamepadTouchpad;
    public final boolean pictureInPicture;
    public final boolean recoverInput;
    public final boolean nativeEqualizer;
    /**
     * Must hold five numbers, each from -12 to 12, for isSupportedConfig to pass; the constructor
     * keeps the caller's list reference, so later changes to that list change equals and hashCode
     * results.
     */
    public final List nativeEqGains;
    public final String internetTransport;
    /**
     * "normal" or "uncapped"; isSupportedConfig allows "uncapped" only with the "av1" codec, and
     * only "normal" candidates can receive a detection mode in planStream.
     */
    public final String fpsMode;
    /**
     * toJson does not write this field; saveSettings stores it under its own preference key next
     * to the JSON string.
     */
    public final boolean automaticResolution;

    // Each set bit in flags / flags2 replaces the matching argument by its default value.
    public StreamConfig(
            int width,
            int height,
            int fps,
            int bitrate,
            boolean automaticBitrate,
            String codec,
            boolean hdr,
            boolean stretch,
            int audioChannels,
            boolean playAudioOnPc,
            int deadzone,
            boolean flipButtons,
            boolean touchscreenTrackpad,
            boolean mouseBackForward,
            boolean desktopMouse,
            boolean performanceStats,
            boolean equalizer,
            boolean unlockFps,
            boolean fullRange,
            String framePacing,
            boolean reduceRefresh,
            boolean hideWarnings,
            boolean latencyMessage,
            boolean usbGamepad,
            boolean overrideUsb,
            boolean autoGamepad,
            boolean gamepadMouse,
            String scrollStick,
            boolean gamepadTouchpad,
            boolean pictureInPicture,
            boolean recoverInput,
            boolean nativeEqualizer,
            ArrayList nativeEqGains,
            String internetTransport,
            String fpsMode,
            int flags,
            int flags2
    ) {
        // Example: flags = 1 | 4 = 5 yields width 1920 and fps 60 while every other argument is
        // used as passed. automaticResolution has no parameter here and becomes true unless bit 8
        // of flags2 is set. The sign bit of flags controls nativeEqualizer. The default gain list
        // is a new list of five zeros, so it meets the length rule in isSupportedConfig.
        this(
                (flags & 1) != 0 ? 1920 : width,
                (flags & 2) != 0 ? 1080 : height,
                (flags & 4) != 0 ? 60 : fps,
                (flags & 8) != 0 ? 20 : bitrate,
                (flags & 16) != 0 ? true : automaticBitrate,
                (flags & 32) != 0 ? "auto" : codec,
                (flags & 64) != 0 ? false : hdr,
                (flags & 128) != 0 ? false : stretch,
                (flags & 256) != 0 ? 2 : audioChannels,
                (flags & 512) != 0 ? false : playAudioOnPc,
                (flags & 1024) != 0 ? 7 : deadzone,
                (flags & 2048) != 0 ? false : flipButtons,
                (flags & 4096) != 0 ? true : touchscreenTrackpad,
                (flags & 8192) != 0 ? false : mouseBackForward,
                (flags & 16384) != 0 ? false : desktopMouse,
                (flags & 32768) != 0 ? false : performanceStats,
                (flags & 65536) != 0 ? false : equalizer,
                (flags & 131072) != 0 ? false : unlockFps,
                (flags & 262144) != 0 ? false : fullRange,
                (flags & 524288) != 0 ? "latency" : framePacing,
                (flags & 1048576) != 0 ? false : reduceRefresh,
                (flags & 2097152) != 0 ? false : hideWarnings,
                (flags & 4194304) != 0 ? false : latencyMessage,
                (flags & 8388608) != 0 ? true : usbGamepad,
                (flags & 16777216) != 0 ? false : overrideUsb,
                (33554432 & flags) != 0 ? true : autoGamepad,
                (67108864 & flags) != 0 ? true : gamepadMouse,
                (134217728 & flags) != 0 ? "right" : scrollStick,
                (268435456 & flags) != 0 ? false : gamepadTouchpad,
                (536870912 & flags) != 0 ? false : pictureInPicture,
                (1073741824 & flags) != 0 ? false : recoverInput,
                (flags & -2147483648) != 0 ? false : nativeEqualizer,
                (flags2 & 1) != 0 ? new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0)) : nativeEqGains,
                (flags2 & 2) != 0 ? "libwebrtc" : internetTransport,
                (flags2 & 4) != 0 ? "normal" : fpsMode,
                (flags2 & 8) == 0
        );
    }

    /**
     * The mask works the opposite way from the constructor: a set bit keeps the field from s and a
     * clear bit takes the argument, so callers pass placeholder zeros, falses and nulls for kept
     * fields. Example: flags -28 has every bit set except 1, 2, 8 and 16, so planStream replaces
     * width, height, bitrate and automaticBitrate and keeps fps and the rest. flags2 15 keeps the
     * last four fields. Kept strings and the gain list are the same objects as in s.
     */
    public static StreamConfig copy(
            StreamConfig s,
            int width,
            int height,
            int fps,
            int bitrate,
            boolean automaticBitrate,
            String codec,
            boolean hdr,
            boolean stretch,
            int audioChannels,
            boolean playAudioOnPc,
            int deadzone,
            boolean flipButtons,
            boolean touchscreenTrackpad,
            boolean mouseBackForward,
            boolean desktopMouse,
            boolean performanceStats,
            boolean equalizer,
            boolean unlockFps,
            boolean fullRange,
            String framePacing,
            boolean reduceRefresh,
            boolean hideWarnings,
            boolean latencyMessage,
            boolean usbGamepad,
            boolean overrideUsb,
            boolean autoGamepad,
            boolean gamepadMouse,
            String scrollStick,
            boolean gamepadTouchpad,
            boolean pictureInPicture,
            boolean recoverInput,
            boolean nativeEqualizer,
            List nativeEqGains,
            String internetTransport,
            String fpsMode,
            boolean automaticResolution,
            int flags,
            int flags2
    ) {
        int resolvedWidth = (flags & 1) != 0 ? s.width : width;
        int resolvedHeight = (flags & 2) != 0 ? s.height : height;
        int resolvedFps = (flags & 4) != 0 ? s.fps : fps;
        int resolvedBitrate = (flags & 8) != 0 ? s.bitrate : bitrate;
        boolean resolvedAutoBitrate = (flags & 16) != 0 ? s.automaticBitrate : automaticBitrate;
        String resolvedCodec = (flags & 32) != 0 ? s.codec : codec;
        boolean resolvedHdr = (flags & 64) != 0 ? s.hdr : hdr;
        boolean resolvedStretch = (flags & 128) != 0 ? s.stretch : stretch;
        int resolvedAudioChannels = (flags & 256) != 0 ? s.audioChannels : audioChannels;
        boolean resolvedPlayAudio = (flags & 512) != 0 ? s.playAudioOnPc : playAudioOnPc;
        int resolvedDeadzone = (flags & 1024) != 0 ? s.deadzone : deadzone;
        boolean resolvedFlipButtons = (flags & 2048) != 0 ? s.flipButtons : flipButtons;
        boolean resolvedTouchscreenTrackpad = (flags & 4096) != 0 ? s.touchscreenTrackpad : touchscreenTrackpad;
        boolean resolvedMouseBackForward = (flags & 8192) != 0 ? s.mouseBackForward : mouseBackForward;
        boolean resolvedDesktopMouse = (flags & 16384) != 0 ? s.desktopMouse : desktopMouse;
        boolean resolvedPerformanceStats = (flags & 32768) != 0 ? s.performanceStats : performanceStats;
        boolean resolvedEqualizer = (flags & 65536) != 0 ? s.equalizer : equalizer;
        boolean resolvedUnlockFps = (flags & 131072) != 0 ? s.unlockFps : unlockFps;
        boolean resolvedFullRange = (flags & 262144) != 0 ? s.fullRange : fullRange;
        String resolvedFramePacing = (flags & 524288) != 0 ? s.framePacing : framePacing;
        boolean resolvedReduceRefresh = (flags & 1048576) != 0 ? s.reduceRefresh : reduceRefresh;
        boolean resolvedHideWarnings = (flags & 2097152) != 0 ? s.hideWarnings : hideWarnings;
        boolean resolvedLatencyMessage = (flags & 4194304) != 0 ? s.latencyMessage : latencyMessage;
        boolean resolvedUsbGamepad = (flags & 8388608) != 0 ? s.usbGamepad : usbGamepad;
        boolean resolvedOverrideUsb = (flags & 16777216) != 0 ? s.overrideUsb : overrideUsb;
        boolean resolvedAutoGamepad = (33554432 & flags) != 0 ? s.autoGamepad : autoGamepad;
        boolean resolvedGamepadMouse = (67108864 & flags) != 0 ? s.gamepadMouse : gamepadMouse;
        String resolvedScrollStick = (134217728 & flags) != 0 ? s.scrollStick : scrollStick;
        boolean resolvedGamepadTouchpad = (268435456 & flags) != 0 ? s.gamepadTouchpad : gamepadTouchpad;
        boolean resolvedPictureInPicture = (536870912 & flags) != 0 ? s.pictureInPicture : pictureInPicture;
        boolean resolvedRecoverInput = (1073741824 & flags) != 0 ? s.recoverInput : recoverInput;
        // -2147483648 is the sign bit, so any negative flags value keeps nativeEqualizer from s.
        boolean resolvedNativeEqualizer = (flags & -2147483648) != 0 ? s.nativeEqualizer : nativeEqualizer;
        List resolvedNativeEqGains = (flags2 & 1) != 0 ? s.nativeEqGains : nativeEqGains;
        String resolvedInternetTransport = (flags2 & 2) != 0 ? s.internetTransport : internetTransport;
        String resolvedFpsMode = (flags2 & 4) != 0 ? s.fpsMode : fpsMode;
        boolean resolvedAutomaticResolution = (flags2 & 8) != 0 ? s.automaticResolution : automaticResolution;
        // The primary constructor rejects null for the six reference fields, so a clear bit paired
        // with a null string or list argument fails there with a NullPointerException.
        return new StreamConfig(
                resolvedWidth,
                resolvedHeight,
                resolvedFps,
                resolvedBitrate,
                resolvedAutoBitrate,
                resolvedCodec,
                resolvedHdr,
                resolvedStretch,
                resolvedAudioChannels,
                resolvedPlayAudio,
                resolvedDeadzone,
                resolvedFlipButtons,
                resolvedTouchscreenTrackpad,
                resolvedMouseBackForward,
                resolvedDesktopMouse,
                resolvedPerformanceStats,
                resolvedEqualizer,
                resolvedUnlockFps,
                resolvedFullRange,
                resolvedFramePacing,
                resolvedReduceRefresh,
                resolvedHideWarnings,
                resolvedLatencyMessage,
                resolvedUsbGamepad,
                resolvedOverrideUsb,
                resolvedAutoGamepad,
                resolvedGamepadMouse,
                resolvedScrollStick,
                resolvedGamepadTouchpad,
                resolvedPictureInPicture,
                resolvedRecoverInput,
                resolvedNativeEqualizer,
                resolvedNativeEqGains,
                resolvedInternetTransport,
                resolvedFpsMode,
                resolvedAutomaticResolution
        );
    }

    /**
     * Returns the route plan from MediaPolicy paired with the first usable candidate whose
     * playback profile equals plan.selected, or null as the second element when none does. flags2
     * works like the constructor mask: each set bit replaces one argument with a default, and bits
     * 1 and 64 are not tested. The evidence function, the grant function and the override
     * predicate are each applied to candidates, so their results decide the verification and
     * detection fields of every route candidate.
     */
    public static IntPair planStream(
            StreamConfig s,
            JSONObject host,
            GrantStateHolder grant,
            int codec,
            int profile,
            int level,
            int flags,
            ClickAction evidence,
            ArrayList candidates,
            ProbeLimits display,
            int clientFps,
            ProbeEvaluator overrideSelected,
            boolean includeResolutionVariants,
            int flags2
    ) {
        StreamConfig selected = s;
        ClickAction resolvedGrant = (flags2 & 2) != 0 ? new FixedAction(8) : grant;
        int resolvedCodec = (flags2 & 4) != 0 ? 266 : codec;
        int resolvedProfile = (flags2 & 8) != 0 ? 0 : profile;
        int resolvedLevel = (flags2 & 16) != 0 ? 0 : level;
        int resolvedFlags = (flags2 & 32) != 0 ? 0 : flags;
        ClickAction resolvedEvidence = (flags2 & 128) != 0 ? null : evidence;
        // autoCandidates is still the empty list at this point, so when bit 256 is set
        // resolvedCandidates stays empty even after autoCandidates is reassigned further down.
        Collection autoCandidates = EmptyList.INSTANCE;
        Iterable resolvedCandidates = (flags2 & 256) != 0 ? autoCandidates : candidates;
        ProbeLimits resolvedDisplay = (flags2 & 512) != 0 ? null : display;
        int resolvedClientFps = (flags2 & 1024) != 0 ? 100 : clientFps;
        ClickAction resolvedOverrideSelected = (flags2 & 2048) != 0 ? new FixedAction(9) : overrideSelected;
        boolean resolvedIncludeResolutionVariants = (flags2 & 4096) != 0 ? false : includeResolutionVariants;
        JSONObject displayJson = host.optJSONObject("display");
        int displayWidth = displayJson != null ? displayJson.optInt("width") : 0;
        int displayHeight = displayJson != null ? displayJson.optInt("height") : 0;
        // The host's display size is used only when display limits are given, matchDisplay is true
        // and both reported sides are at least 2 pixels; otherwise the config's own width and
        // height are kept.
        boolean useDisplaySize = resolvedDisplay != null && resolvedDisplay.matchDisplay && displayWidth >= 2
                && displayHeight >= 2;
        // Example: a 1081x2400 display gives width min(3840, 2400) & ~1 = 2400 and height
        // min(2160, 1081) & ~1 = 1080, so the longer side always becomes the width. Mask -28 with
        // 15 swaps in only width, height and bitrate and clears automaticBitrate. The cap value is
        // resolvedClientFps: with 100 and s.bitrate 20 the bitrate stays 20, while uncappedBitrate
        // sets it to 100.
        if (resolvedDisplay != null) {
            // Even dimensions clamped to 3840x2160, bitrate capped unless the display allows more.
            selected = copy(s,
                    useDisplaySize ? Math.min(3840, Math.max(displayWidth, displayHeight)) & ~1 : s.width,
                    useDisplaySize ? Math.min(2160, Math.min(displayWidth, displayHeight)) & ~1 : s.height,
                    0,
                    !resolvedDisplay.uncappedBitrate ? Math.min(s.bitrate, resolvedClientFps) : resolvedClientFps,
                    false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false,
                    null, false, false, false, false, false, false, false, null, false, false, false, false, null,
                    null, null, false, -28, 15);
        }
        // Without resolution variants, the automatic list is the host-derived expansion from
        // collectCandidates, or just the display-fitted config when display limits exist. With
        // variants requested, only caller-supplied candidates are planned.
        if (!resolvedIncludeResolutionVariants) {
            if (resolvedDisplay == null) {
                autoCandidates = s.collectCandidates(host);
            } else {
                autoCandidates = ListUtils.singletonList(selected);
            }
        }
        // Passing through a set collapses configs that are equal by equals and hashCode, so a
        // caller candidate identical to an automatic one is planned once.
        Iterable mergedCandidates = CollectionUtils.toList(
                CollectionUtils.toSet(CollectionUtils.plus(autoCandidates, resolvedCandidates)));
        // Candidates that fail the size, frame-rate, config or policy checks never reach the route
        // planner and can never be returned as the match.
        ArrayList usableCandidates = new ArrayList();
        for (Object candidate : mergedCandidates) {
            if (((StreamConfig) candidate).isUsableCandidate()) {
                usableCandidates.add(candidate);
            }
        }
        // Keyed by CodecRequest, so candidates whose playback profiles are equal share one
        // (readiness, verification) pair, and getSupportLevel or the evidence function runs once
        // per distinct profile. toPlaybackProfile reads only codec, fps mode, size, fps, bitrate,
        // HDR, framePacing and fullRange, so configs differing only in controller or audio
        // settings give requests built from the same arguments.
        LinkedHashMap statesByRequest = new LinkedHashMap();
        ArrayList routeCandidates = new ArrayList(CollectionSizes.sizeOrDefault(usableCandidates));
        for (Object o : usableCandidates) {
            StreamConfig candidate = (StreamConfig) o;
            CodecRequest request = candidate.toPlaybackProfile();
            Object cached = statesByRequest.get(request);
            if (cached == null) {
                // With an evidence function, host readiness is not computed and is recorded as
                // Pending; the function's result decides verification instead.
                ReadinessState readiness = resolvedEvidence == null
                        ? candidate.getSupportLevel(host, false)
                        : ReadinessState.Pending;
                VerificationState verification = resolvedEvidence == null
                        ? null
                        : (VerificationState) resolvedEvidence.apply(candidate);
                // Reached when no evidence function was given, or when it returned null for this
                // candidate.
                if (verification == null) {
                    // Maps the readiness ordinal to a verification state.
                    int ordinal = readiness.ordinal();
                    if (ordinal == 0) {
                        verification = VerificationState.Verified;
                    } else if (ordinal == 3) {
                        verification = VerificationState.Unsupported;
                    } else {
                        verification = VerificationState.Unverified;
                    }
                }
                cached = new IntPair(readiness, verification);
                statesByRequest.put(request, cached);
            }
            IntPair entry = (IntPair) cached;
            ReadinessState readiness = (ReadinessState) entry.first;
            VerificationState verification = (VerificationState) entry.second;
            // Candidates keep DetectionMode.None unless they use "normal" fps mode and meet one of
            // the two conditions below.
            DetectionMode detection = DetectionMode.None;
            if (Objects2.areEqual(candidate.fpsMode, "normal")) {
                // Detected needs both a Verified state and a true answer from the override
                // predicate for this exact candidate.
                if (verification == VerificationState.Verified && (Boolean) resolvedOverrideSelected.apply(candidate)) {
                    detection = DetectionMode.Detected;
                } else if (!resolvedIncludeResolutionVariants
                        && (resolvedDisplay == null || request.equals(selected.toPlaybackProfile()))
                        && verification != VerificationState.Unsupported
                        && (resolvedEvidence != null || ListUtils.listOf(
                                new ReadinessState[]{ReadinessState.Verified, ReadinessState.Prepare})
                                .contains(readiness))) {
                    detection = DetectionMode.Manual;
                }
            }
            // The grant function supplies a second, separate verification state per candidate next
            // to the cached one.
            routeCandidates.add(new RouteCandidate(request, (VerificationState) resolvedGrant.apply(candidate),
                    verification, detection));
        }
        // A host without a refresh rate is treated as 60 Hz; the rate is passed multiplied by 1000
        // and truncated to int, so 60.0 becomes 60000 and 120.0 becomes 120000.
        Double hostFps = Objects2.refreshRate(host);
        double refreshRate = hostFps != null ? hostFps.doubleValue() : 60.0;
        // Frame-rate locking follows s.unlockFps; the display copy keeps that field from s, so it
        // matches selected as well.
        RoutePlan plan = MediaPolicy.INSTANCE.planRoute(selected.toPlaybackProfile(),
                new RouteConstraints(resolvedCodec, resolvedProfile, resolvedLevel, (int) (refreshRate * 1000.0),
                        !s.unlockFps, resolvedFlags),
                routeCandidates, resolvedDisplay);
        // Scans only usable candidates in list order and keeps the first whose profile equals the
        // planned one, so two candidates with equal profiles always resolve to the earlier one.
        Object match = null;
        for (Object candidate : usableCandidates) {
            if (((StreamConfig) candidate).toPlaybackProfile().equals(plan.selected)) {
                match = candidate;
                break;
            }
        }
        return new IntPair(plan, match);
    }

    public final boolean matchesAutoCandidate(JSONObject host) {
        // Throws NullPointerException for a null host before any other work.
        host.getClass();
        if (!isRouteSupported()) {
            return false;
        }
        // With manual resolution, the answer is simply whether this exact config is Verified on
        // the host.
        if (toStreamRequest().mode != ResolutionMode.Auto) {
            return isVerified(host);
        }
        // With automatic resolution, the config matches when some expanded candidate has the same
        // fps and fps mode, an acceptable codec ("auto" accepts any) and a Verified rating; an
        // empty expansion returns false.
        ArrayList candidates = collectCandidates(host);
        if (candidates.isEmpty()) {
            return false;
        }
        for (Object o : candidates) {
            StreamConfig candidate = (StreamConfig) o;
            if (candidate.fps == fps && Objects2.areEqual(candidate.fpsMode, this.fpsMode)) {
                String c = codec;
                if ((Objects2.areEqual(c, "auto") || Objects2.areEqual(c, candidate.codec)) &&
                        candidate.isVerified(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The size must appear in the policy's fixed resolution list, and fps in its frame-rate list
     * unless fps mode is "uncapped", in which case any fps value passes this step.
     */
    public final boolean isRouteSupported() {
        if (MediaPolicy.supportedResolutions().contains(new IntPair(width, height)) &&
                (MediaPolicy.supportedFrameRates().contains(fps) || Objects2.areEqual(fpsMode, "uncapped"))) {
            return isSupportedConfig() && isSupportedByPolicy();
        }
        return false;
    }

    /**
     * Checks value ranges without the host. Example: hdr with "h264" fails, "auto" with "uncapped"
     * fails because uncapped requires "av1", and five gains of 0 with bitrate 20, stereo audio and
     * deadzone 7 pass the middle checks.
     */
    public final boolean isSupportedConfig() {
        if (1 <= bitrate && bitrate < 101) {
            List codecs = ListUtils.listOf(new String[]{"auto", "h264", "hevc", "av1"});
            if (codecs.contains(codec) && (!hdr || !Objects2.areEqual(codec, "h264"))
                    && ListUtils.listOf(new Integer[]{2, 6, 8}).contains(audioChannels)) {
                if (deadzone >= 0 && deadzone < 31
                        && ListUtils.listOf(new String[]{"latency", "balanced", "limited", "smooth"}).contains(framePacing)
                        && ListUtils.listOf(new String[]{"none", "left", "right"}).contains(scrollStick)
                        && (!equalizer || !nativeEqualizer)) {
                    // Requires exactly five gains; a shorter or longer list fails the whole check.
                    if (nativeEqGains.size() == RETRY_DELAYS_SECONDS.size()) {
                        for (Object gain : nativeEqGains) {
                            int value = ((Number) gain).intValue();
                            // Each gain is truncated to int first, so 12.9 passes as 12 while 13
                            // or -13 fails.
                            if (-12 > value || value >= 13) {
                                return false;
                            }
                        }
                        // The last rule: "normal" mode passes with any accepted codec, "uncapped"
                        // only with "av1", and any other mode string fails.
                        if (Objects2.areEqual(fpsMode, "normal")
                                || Objects2.areEqual(fpsMode, "uncapped") && Objects2.areEqual(codec, "av1")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Differs from isUsableCandidate in using the policy's fixed resolution list instead of
     * CodecProbe.isValidSize and in skipping the policy score, so it can accept a config the
     * policy scores at 0.
     */
    public final boolean isMediaSupported() {
        if (MediaPolicy.supportedResolutions().contains(new IntPair(width, height))) {
            if (1 <= fps && fps < 1001 && isSupportedConfig()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used as the gate for every candidate list; accepts any size CodecProbe considers valid and
     * any fps from 1 to 1000, so fps values outside the policy's frame-rate list can pass.
     */
    public final boolean isUsableCandidate() {
        if (CodecProbe.isValidSize(width, height)) {
            if (1 <= fps && fps < 1001 && isSupportedConfig() && isSupportedByPolicy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a message key or null. Automatic bitrate never warns; bitrate 2 always gives
     * "video_bitrate_minimum"; bitrate 3 or more warns "video_bitrate_below_standard" only for
     * manual resolution when the policy says the route profile is below standard.
     */
    public final String getBitrateWarning() {
        if (automaticBitrate) {
            return null;
        }
        if (bitrate < 3) {
            return "video_bitrate_minimum";
        }
        if (automaticResolution || !MediaPolicy.INSTANCE.belowStandardBitrate(toPlaybackProfile().toRouteProfile())) {
            return null;
        }
        return "video_bitrate_below_standard";
    }

    /**
     * Decides whether this config can replace other on the host. Both arguments throw
     * NullPointerException when null.
     */
    public final boolean isCompatibleWith(StreamConfig other, JSONObject host) {
        other.getClass();
        host.getClass();
        // A media-unsupported config, or a manual bitrate below 3, is rejected before the two
        // configs are compared.
        if (!isMediaSupported() || (!(automaticBitrate || bitrate >= 3))) {
            return false;
        }
        // If every stream-affecting field matches, the change is accepted without consulting the
        // policy or the host, so edits limited to audio, controls, equalizer or display stretch
        // always succeed here. Bitrate is compared only when this config uses manual bitrate.
        if (other.width != width ||
                other.height != height ||
                other.fps != fps ||
                !Objects2.areEqual(other.codec, codec) ||
                !Objects2.areEqual(other.fpsMode, fpsMode) ||
                other.automaticResolution != automaticResolution ||
                other.hdr != hdr ||
                other.unlockFps != unlockFps ||
                other.fullRange != fullRange ||
                other.automaticBitrate != automaticBitrate ||
                (!automaticBitrate && other.bitrate != bitrate) ||
                !Objects2.areEqual(other.framePacing, framePacing)) {
            if (!isSupportedByPolicy()) {
                return false;
            }
            // Automatic resolution checks only refresh rate and HDR capability, since the final
            // size is chosen later.
            if (automaticResolution) {
                return meetsDisplayRequirements(host, true);
            }
            // Pending and Prepare ratings count as compatible; only Unsupported rejects.
            if (getSupportLevel(host, true) != ReadinessState.Unsupported) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * When modeKnown is true, a host without a refresh rate skips the frame-rate check; when
     * false, such a host is assumed to run at 60 Hz.
     */
    public final boolean meetsDisplayRequirements(JSONObject host, boolean modeKnown) {
        Double hostFps = Objects2.refreshRate(host);
        if (hostFps == null) {
            hostFps = modeKnown ? null : 60.0;
        }
        // One frame of slack: a 59.94 Hz host allows fps 60 (60 > 60.94 is false) but rejects fps
        // 120. unlockFps skips this check.
        if (!unlockFps && hostFps != null && fps > hostFps + 1.0) {
            return false;
        }
        // HDR passes when hdr10Display is true, or when modeKnown is true and the host has no
        // hdr10Display key at all; a key present with false always rejects HDR.
        return !hdr || (modeKnown && !host.has("hdr10Display")) || host.optBoolean("hdr10Display");
    }

    public final String getCodec() {
        return codec;
    }

    /**
     * Compares every field, including the gain list by its own equals, so two configs differing
     * only in a controller option are unequal and survive set deduplication as separate
     * candidates.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamConfig)) {
            return false;
        }
        StreamConfig s = (StreamConfig) other;
        if (width != s.width) {
            return false;
        }
        if (height != s.height) {
            return false;
        }
        if (fps != s.fps) {
            return false;
        }
        if (bitrate != s.bitrate) {
            return false;
        }
        if (automaticBitrate != s.automaticBitrate) {
            return false;
        }
        if (!Objects2.areEqual(codec, s.codec)) {
            return false;
        }
        if (hdr != s.hdr) {
            return false;
        }
        if (stretch != s.stretch) {
            return false;
        }
        if (audioChannels != s.audioChannels) {
            return false;
        }
        if (playAudioOnPc != s.playAudioOnPc) {
            return false;
        }
        if (deadzone != s.deadzone) {
            return false;
        }
        if (flipButtons != s.flipButtons) {
            return false;
        }
        if (touchscreenTrackpad != s.touchscreenTrackpad) {
            return false;
        }
        if (mouseBackForward != s.mouseBackForward) {
            return false;
        }
        if (desktopMouse != s.desktopMouse) {
            return false;
        }
        if (performanceStats != s.performanceStats) {
            return false;
        }
        if (equalizer != s.equalizer) {
            return false;
        }
        if (unlockFps != s.unlockFps) {
            return false;
        }
        if (fullRange != s.fullRange) {
            return false;
        }
        if (!Objects2.areEqual(framePacing, s.framePacing)) {
            return false;
        }
        if (reduceRefresh != s.reduceRefresh) {
            return false;
        }
        if (hideWarnings != s.hideWarnings) {
            return false;
        }
        if (latencyMessage != s.latencyMessage) {
            return false;
        }
        if (usbGamepad != s.usbGamepad) {
            return false;
        }
        if (overrideUsb != s.overrideUsb) {
            return false;
        }
        if (autoGamepad != s.autoGamepad) {
            return false;
        }
        if (gamepadMouse != s.gamepadMouse) {
            return false;
        }
        if (!Objects2.areEqual(scrollStick, s.scrollStick)) {
            return false;
        }
        if (gamepadTouchpad != s.gamepadTouchpad) {
            return false;
        }
        if (pictureInPicture != s.pictureInPicture) {
            return false;
        }
        if (recoverInput != s.recoverInput) {
            return false;
        }
        if (nativeEqualizer != s.nativeEqualizer) {
            return false;
        }
        if (!Objects2.areEqual(nativeEqGains, s.nativeEqGains)) {
            return false;
        }
        if (!Objects2.areEqual(internetTransport, s.internetTransport)) {
            return false;
        }
        if (Objects2.areEqual(fpsMode, s.fpsMode)) {
            return automaticResolution == s.automaticResolution;
        }
        return false;
    }

    /**
     * With automatic bitrate the stream request carries 0, so the reported value comes entirely
     * from StreamRequest.targetBitrate().
     */
    public final int getTargetBitrate() {
        return toStreamRequest().targetBitrate();
    }

    public final boolean isEqualizerEnabled() {
        return equalizer;
    }

    public final int getFps() {
        return fps;
    }

    /**
     * Mixes the same 36 fields that equals compares, so equal configs hash alike, which set-based
     * deduplication of candidates depends on.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(width) * 31;
        result = HashUtil.mixInt(height, result, 31);
        result = HashUtil.mixInt(fps, result, 31);
        result = StringBuilderUtil.mixBoolean(HashUtil.mixInt(bitrate, result, 31), 31, automaticBitrate);
        result = StringBuilderUtil.mixBoolean(HashUtil.mixString(codec, result, 31), 31, hdr);
        result = StringBuilderUtil.mixBoolean(result, 31, stretch);
        result = StringBuilderUtil.mixBoolean(HashUtil.mixInt(audioChannels, result, 31), 31, playAudioOnPc);
        result = HashUtil.mixInt(deadzone, result, 31);
        result = StringBuilderUtil.mixBoolean(result, 31, flipButtons);
        result = StringBuilderUtil.mixBoolean(result, 31, touchscreenTrackpad);
        result = StringBuilderUtil.mixBoolean(result, 31, mouseBackForward);
        result = StringBuilderUtil.mixBoolean(result, 31, desktopMouse);
        result = StringBuilderUtil.mixBoolean(result, 31, performanceStats);
        result = StringBuilderUtil.mixBoolean(result, 31, equalizer);
        result = StringBuilderUtil.mixBoolean(result, 31, unlockFps);
        result = StringBuilderUtil.mixBoolean(result, 31, fullRange);
        result = HashUtil.mixString(framePacing, result, 31);
        result = StringBuilderUtil.mixBoolean(result, 31, reduceRefresh);
        result = StringBuilderUtil.mixBoolean(result, 31, hideWarnings);
        result = StringBuilderUtil.mixBoolean(result, 31, latencyMessage);
        result = StringBuilderUtil.mixBoolean(result, 31, usbGamepad);
        result = StringBuilderUtil.mixBoolean(result, 31, overrideUsb);
        result = StringBuilderUtil.mixBoolean(result, 31, autoGamepad);
        result = StringBuilderUtil.mixBoolean(result, 31, gamepadMouse);
        result = HashUtil.mixString(scrollStick, result, 31);
        result = StringBuilderUtil.mixBoolean(result, 31, gamepadTouchpad);
        result = StringBuilderUtil.mixBoolean(result, 31, pictureInPicture);
        result = StringBuilderUtil.mixBoolean(result, 31, recoverInput);
        result = StringBuilderUtil.mixBoolean(result, 31, nativeEqualizer);
        result = (nativeEqGains.hashCode() + result) * 31;
        result = HashUtil.mixString(internetTransport, result, 31);
        result = HashUtil.mixString(fpsMode, result, 31);
        return Boolean.hashCode(automaticResolution) + result;
    }

    public final String getFpsMode() {
        return fpsMode;
    }

    /**
     * Example: "uncapped" gives "Uncapped"; otherwise fps 60 gives "60 FPS".
     */
    public final String formatFps() {
        if (Objects2.areEqual(fpsMode, "uncapped")) {
            return "Uncapped";
        }
        return fps + " FPS";
    }

    public final boolean isHdr() {
        return hdr;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Example: automatic resolution gives "Auto" whatever the size; 3840x2160 gives "4K";
     * 1920x1080 gives "1080p", and portrait 1080x1920 gives "1920p" because the height is printed.
     */
    public final String formatResolution() {
        if (!automaticResolution) {
            IntPair resolution = new IntPair(width, height);
            if (resolution.equals(new IntPair(3840, 2160))) {
                return "4K";
            }
            if (resolution.equals(new IntPair(7680, 4320))) {
                return "8K";
            }
            return height + "p";
        }
        return "Auto";
    }

    public final boolean isFpsLocked() {
        return !unlockFps;
    }

    /**
     * True only for SDR, limited range and two audio channels.
     */
    public final boolean isStereoDefault() {
        return !hdr && !fullRange && audioChannels == 2;
    }

    /**
     * Example: "1920×1080 · 60 FPS · 20 Mbps · hevc · SDR"; with automatic bitrate the bitrate
     * part is built from getTargetBitrate and the "Auto (" and " Mbps)" pieces.
     */
    public final String describe() {
        String str = formatFps();
        String str2 = automaticBitrate ? HashUtil.surround(getTargetBitrate(), "Auto (", " Mbps)") : bitrate + " Mbps";
        String str3 = hdr ? "HDR" : "SDR";
        StringBuilder sb = new StringBuilder();
        sb.append(width);
        sb.append("×");
        sb.append(height);
        sb.append(" · ");
        sb.append(str);
        StringBuilderUtil.appendAll(sb, " · ", str2, " · ", codec);
        return StringBuilderUtil.appendAndBuild(sb, " · ", str3);
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Writes every field except automaticResolution, which saveSettings stores separately; the
     * gain list is turned into a JSON array.
     */
    public final JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("width", width)
                    .put("height", height)
                    .put("fps", fps)
                    .put("fpsMode", fpsMode)
                    .put("bitrate", bitrate)
                    .put("automaticBitrate", automaticBitrate)
                    .put("codec", codec)
                    .put("hdr", hdr)
                    .put("stretch", stretch)
                    .put("audioChannels", audioChannels)
                    .put("playAudioOnPc", playAudioOnPc)
                    .put("deadzone", deadzone)
                    .put("flipButtons", flipButtons)
                    .put("touchscreenTrackpad", touchscreenTrackpad)
                    .put("mouseBackForward", mouseBackForward)
                    .put("desktopMouse", desktopMouse)
                    .put("performanceStats", performanceStats)
                    .put("equalizer", equalizer)
                    .put("unlockFps", unlockFps)
                    .put("fullRange", fullRange)
                    .put("framePacing", framePacing)
                    .put("reduceRefresh", reduceRefresh)
                    .put("hideWarnings", hideWarnings)
                    .put("latencyMessage", latencyMessage)
                    .put("usbGamepad", usbGamepad)
                    .put("overrideUsb", overrideUsb)
                    .put("autoGamepad", autoGamepad)
                    .put("gamepadMouse", gamepadMouse)
                    .put("scrollStick", scrollStick)
                    .put("gamepadTouchpad", gamepadTouchpad)
                    .put("pictureInPicture", pictureInPicture)
                    .put("recoverInput", recoverInput)
                    .put("nativeEqualizer", nativeEqualizer)
                    .put("nativeEqGains", new JSONArray(nativeEqGains))
                    .put("internetTransport", internetTransport);
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, propagates unchanged without a
            // throws clause; the throw keyword only satisfies the compiler because sneakyThrow
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Combines the resolved StreamRequest values with the HDR, pacing and range flags: bitrate 20
     * becomes 20,000,000, HDR sets bit depth 10 instead of 8, and "latency" pacing sets the
     * low-latency flag. This profile is the cache key in planStream and the value compared with
     * the plan's selection.
     */
    public final CodecRequest toPlaybackProfile() {
        StreamRequest request = toStreamRequest();
        return new CodecRequest(
                request.codec,
                fpsMode,
                request.width,
                request.height,
                request.fps,
                request.targetBitrate() * 1000000,
                hdr ? 10 : 8,
                Objects2.areEqual(framePacing, "latency"),
                hdr,
                false,
                fullRange,
                512
        );
    }

    /**
     * Automatic bitrate sends 0 with FpsTarget.Auto; manual bitrate sends the stored value with
     * FpsTarget.Target.
     */
    public final StreamRequest toStreamRequest() {
        ResolutionMode mode = automaticResolution ? ResolutionMode.Auto : ResolutionMode.Manual;
        FpsTarget target = automaticBitrate ? FpsTarget.Auto : FpsTarget.Target;
        int targetBitrate = automaticBitrate ? 0 : bitrate;
        return new StreamRequest(
                mode,
                width,
                height,
                fps,
                codec,
                target,
                targetBitrate
        );
    }

    /**
     * Field order here follows the declarations, while toJson writes fpsMode right after fps.
     */
    @Override
    public final String toString() {
        StringBuilder builder = HashUtil.builderOf(width, height, "StreamingSettings(width=", ", height=", ", fps=");
        HashUtil.appendInts(fps, bitrate, ", bitrate=", ", automaticBitrate=", builder);
        return builder.append(automaticBitrate).append(", codec=").append(codec).append(", hdr=").append(hdr)
                .append(", stretch=").append(stretch).append(", audioChannels=").append(audioChannels)
                .append(", playAudioOnPc=").append(playAudioOnPc).append(", deadzone=").append(deadzone)
                .append(", flipButtons=").append(flipButtons).append(", touchscreenTrackpad=")
                .append(touchscreenTrackpad).append(", mouseBackForward=").append(mouseBackForward)
                .append(", desktopMouse=").append(desktopMouse).append(", performanceStats=").append(performanceStats)
                .append(", equalizer=").append(equalizer).append(", unlockFps=").append(unlockFps)
                .append(", fullRange=").append(fullRange).append(", framePacing=").append(framePacing)
                .append(", reduceRefresh=").append(reduceRefresh).append(", hideWarnings=").append(hideWarnings)
                .append(", latencyMessage=").append(latencyMessage).append(", usbGamepad=").append(usbGamepad)
                .append(", overrideUsb=").append(overrideUsb).append(", autoGamepad=").append(autoGamepad)
                .append(", gamepadMouse=").append(gamepadMouse).append(", scrollStick=").append(scrollStick)
                .append(", gamepadTouchpad=").append(gamepadTouchpad).append(", pictureInPicture=")
                .append(pictureInPicture).append(", recoverInput=").append(recoverInput)
                .append(", nativeEqualizer=").append(nativeEqualizer).append(", nativeEqGains=").append(nativeEqGains)
                .append(", internetTransport=").append(internetTransport).append(", fpsMode=").append(fpsMode)
                .append(", automaticResolution=").append(automaticResolution).append(")").toString();
    }

    /**
     * Expands this config into variants for the host: the current and supported resolutions, then
     * the current and supported frame rates, then av1, hevc and h264 for each pair, plus av1
     * uncapped configs taken from host evidence, and SDR copies when HDR is on. The result starts
     * with this config, is deduplicated, and keeps only candidates that pass isUsableCandidate.
     */
    public final ArrayList collectCandidates(JSONObject host) {
        host.getClass();
        List pairs = ListUtils.singletonList(new IntPair(width, height));
        List resolutions = MediaPolicy.supportedResolutions();
        ReversedListView reversedResolutions = new ReversedListView(resolutions);
        ArrayList swappedResolutions = new ArrayList(CollectionSizes.sizeOrDefault(reversedResolutions));
        Iterator it = reversedResolutions.iterator();
        while (true) {
            // Steps the underlying list iterator backward, so supported resolutions are visited
            // from the last entry to the first.
            ListIterator delegate = (ListIterator) ((ReversedIterator) it).delegate;
            if (!delegate.hasPrevious()) {
                break;
            }
            IntPair resolution = (IntPair) delegate.previous();
            // Portrait configurations get portrait resolutions.
            if (width < height) {
                Object width2 = resolution.second;
                Object height2 = resolution.first;
                resolution = new IntPair(width2, height2);
            }
            swappedResolutions.add(resolution);
        }
        // Puts the config's own size first; a size already in the policy list then appears once,
        // at that first position.
        Iterable candidateResolutions = CollectionUtils.toList(
                CollectionUtils.toSet(CollectionUtils.plus(pairs, swappedResolutions)));
        ArrayList resolutionConfigs = new ArrayList();
        for (IntPair resolution : (Iterable<IntPair>) candidateResolutions) {
            int candidateWidth = ((Number) resolution.first).intValue();
            int candidateHeight = ((Number) resolution.second).intValue();
            // The config's own fps leads, followed by the supported frame rates in reverse order,
            // with duplicates removed.
            List configurations = ListUtils.singletonList(fps);
            List fpsValues = MediaPolicy.supportedFrameRates();
            Iterable frameRates = CollectionUtils.toList(
                    CollectionUtils.toSet(CollectionUtils.plus(configurations, new ReversedListView(fpsValues))));
            ArrayList rateFirstValues = new ArrayList();
            for (Number rate : (Iterable<Number>) frameRates) {
                int f = rate.intValue();
                // Each resolution and rate pair yields three candidates, in the order av1, hevc,
                // h264.
                Iterable codecs = ListUtils.listOf(new String[]{"av1", "hevc", "h264"});
                ArrayList codecFirstValues = new ArrayList(CollectionSizes.sizeOrDefault(codecs));
                for (String c : (Iterable<String>) codecs) {
                    // Mask -40 with 11 replaces width, height, fps, codec and fpsMode (forced to
                    // "normal") and keeps everything else, including bitrate and HDR, from this
                    // config.
                    codecFirstValues.add(copy(this,
                            candidateWidth,
                            candidateHeight,
                            f,
                            0,
                            false,
                            c,
                            false,
                            false,
                            0,
                            false,
                            0,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            false,
                            false,
                            null,
                            null,
                            "normal",
                            false,
                            -40,
                            11));
                }
                // The per-codec copies accumulate per frame rate, then per resolution, so the list
                // is ordered resolution first, then rate, then codec.
                ListUtils2.addAllTo(codecFirstValues, rateFirstValues);
            }
            ListUtils2.addAllTo(rateFirstValues, resolutionConfigs);
        }
        // Evidence is read from the "av1Hdr" object for HDR configs and from "av1" otherwise; a
        // missing object or array means no evidence candidates.
        JSONObject mode = host.optJSONObject(hdr ? "av1Hdr" : "av1");
        JSONArray evidence = mode == null ? null : mode.optJSONArray("evidence");
        IndexRange evidenceIndices = KotlinRangeExtensions.until(0, evidence == null ? 0 : evidence.length());
        ArrayList evidenceConfigs = new ArrayList();
        Iterator indexIterator = evidenceIndices.iterator();
        while (((RangeIterator) indexIterator).hasNextValue) {
            int i = ((IndexIterator) indexIterator).nextInt();
            JSONObject item;
            JSONObject check;
            JSONObject profile;
            StreamConfig streamConfig;
            // An entry counts only if it has check and profile objects, check.encode is exactly
            // false, and check.mime is "video/av01"; anything else is skipped without stopping the
            // loop.
            if (evidence != null && (item = evidence.optJSONObject(i)) != null
                    && (check = item.optJSONObject("check")) != null
                    && (profile = check.optJSONObject("profile")) != null
                    && Objects2.areEqual(check.opt("encode"), Boolean.FALSE)
                    && Objects2.areEqual(check.optString("mime"), "video/av01")) {
                // Width, height and fps come from the profile with 0 for missing keys, so
                // incomplete profiles are later dropped by the usability filter; fpsMode is
                // "uncapped" and codec "av1", the one pairing isSupportedConfig accepts.
                streamConfig = copy(this,
                        profile.optInt("width"),
                        profile.optInt("height"),
                        profile.optInt("fps"),
                        0,
                        false,
                        "av1",
                        false,
                        false,
                        0,
                        false,
                        0,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        false,
                        false,
                        null,
                        null,
                        "uncapped",
                        false,
                        -40,
                        11);
            } else {
                streamConfig = null;
            }
            if (streamConfig != null) {
                evidenceConfigs.add(streamConfig);
            }
        }
        // Order is this config, then resolution variants, then evidence variants, so the caller's
        // own settings come first.
        ArrayList mergedCandidates = CollectionUtils.plus(
                CollectionUtils.plus(ListUtils.singletonList(this), resolutionConfigs), evidenceConfigs);
        Iterable sdrVariants;
        // Mask -65 with 15 replaces only hdr with false, giving an SDR twin of every candidate so
        // SDR routes remain available when HDR is on.
        if (hdr) {
            ArrayList sdrCopies = new ArrayList(CollectionSizes.sizeOrDefault(mergedCandidates));
            sdrVariants = sdrCopies;
            for (Object candidate : mergedCandidates) {
                sdrCopies.add(copy((StreamConfig) candidate, 0, 0, 0, 0, false, null, false, false, 0, false, 0,
                        false, false, false, false, false, false, false, false, null, false, false, false, false,
                        false, false, false, null, false, false, false, false, null, null, null, false, -65, 15));
            }
        } else {
            sdrVariants = EmptyList.INSTANCE;
        }
        // Deduplication after adding SDR twins removes twins that equal an existing candidate.
        Iterable deduplicatedCandidates = CollectionUtils.toList(
                CollectionUtils.toSet(CollectionUtils.plus(mergedCandidates, sdrVariants)));
        ArrayList compatibleCandidates = new ArrayList();
        for (Object resolution : deduplicatedCandidates) {
            StreamConfig candidate = (StreamConfig) resolution;
            if (candidate.isUsableCandidate()) {
                compatibleCandidates.add(resolution);
            }
        }
        return compatibleCandidates;
    }

    /**
     * A policy score of exactly 0 means unsupported; any other score, including a negative one,
     * counts as supported.
     */
    public final boolean isSupportedByPolicy() {
        return MediaPolicy.INSTANCE.supportScore(toPlaybackProfile()) != 0;
    }

    /**
     * Writes synchronously with commit and returns whether it succeeded. The JSON string and the
     * automaticResolution flag are written in one edit so they stay consistent.
     */
    public final boolean saveSettings(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("tv_streaming_v4", 0);
        String oldJson = preferences.getString("settings", null);
        boolean oldResolution = preferences.getBoolean("automaticResolution", false);
        boolean saved = preferences.edit().putString("settings", toJson().toString()).putBoolean("automaticResolution", automaticResolution).commit();
        // On failure it tries to write back the previous values; a null old string removes the key
        // again, and the result of this second commit is ignored.
        if (!saved) {
            preferences.edit().putString("settings", oldJson).putBoolean("automaticResolution", oldResolution).commit();
        }
        return saved;
    }

    /**
     * Rates this config on the host as Verified, Prepare, Pending or Unsupported. Each candidate
     * codec is rated separately and the best rating wins. modeKnown true makes missing host data
     * count as Pending instead of Unsupported, and makes meetsDisplayRequirements lenient about
     * missing refresh and HDR keys.
     */
    public final ReadinessState getSupportLevel(JSONObject host, boolean modeKnown) {
        host.getClass();
        // Basic range, policy and display checks fail fast before any host codec data is read.
        if (!isUsableCandidate() || !meetsDisplayRequirements(host, modeKnown)) {
            return ReadinessState.Unsupported;
        }
        // "auto" rates h264, hevc and av1; any other codec is rated alone.
        Iterable candidateCodecs = Objects2.areEqual(codec, "auto")
                ? ListUtils.listOf(new String[]{"h264", "hevc", "av1"})
                : ListUtils.singletonList(codec);
        ArrayList codecStates = new ArrayList(CollectionSizes.sizeOrDefault(candidateCodecs));
        Iterator it = candidateCodecs.iterator();
        while (it.hasNext()) {
            String hostCodec = (String) it.next();
            ReadinessState state;
            // Mask -33 with 15 replaces only the codec, so the policy judges this exact config
            // with hostCodec.
            if (!copy(this, 0, 0, 0, 0, false, hostCodec, false, false, 0, false, 0, false, false, false, false,
                    false, false, false, false, null, false, false, false, false, false, false, false, null, false,
                    false, false, false, null, null, null, false, -33, 15).isSupportedByPolicy()) {
                state = ReadinessState.Unsupported;
            } else if (hdr && Objects2.areEqual(hostCodec, "h264")) {
                state = ReadinessState.Unsupported;
            } else {
                // Host data is keyed by codec name plus "Hdr" for HDR configs, for example
                // "hevcHdr".
                String suffix = hdr ? "Hdr" : "";
                JSONObject codecHost = host.optJSONObject(hostCodec + suffix);
                if (codecHost == null) {
                    // A host without data for this codec is Unsupported unless modeKnown is true,
                    // in which case it is Pending.
                    state = !modeKnown ? ReadinessState.Unsupported : ReadinessState.Pending;
                } else {
                    // h264 maps to "video/avc", hevc to "video/hevc", and every other codec to
                    // "video/av01".
                    String mime = Objects2.areEqual(hostCodec, "h264") ? "video/avc" : Objects2.areEqual(hostCodec, "hevc") ? "video/hevc" : "video/av01";
                    // The expected format uses the same values as toPlaybackProfile, with a
                    // different final argument; bitrate 20 becomes 20,000,000 here too.
                    VideoFormat format = new VideoFormat(width, height, fps, getTargetBitrate() * 1000000, hdr ? 10 : 8, Objects2.areEqual(framePacing, "latency"), hdr, false, fullRange, 128);
                    CodecSpec expectedSpec = new CodecSpec(format, mime, 12);
                    // For automatic bitrate with a default spec, the route bitrate for this codec
                    // replaces the target bitrate. A route bitrate of 0 or less falls back to
                    // getTargetBitrate: with a route value of 0 and a target of 15, the spec
                    // carries 15,000,000.
                    if (automaticBitrate && CodecProbe.isDefaultSpec(expectedSpec)) {
                        int routeBitrate = MediaPolicy.INSTANCE.routeBitrate(0,
                                CodecRequest.copy(toPlaybackProfile(), hostCodec, false, 2046).toRouteProfile());
                        Integer peakBitrate = routeBitrate;
                        if (routeBitrate <= 0) {
                            peakBitrate = null;
                        }
                        int bitrateBps = (peakBitrate != null ? peakBitrate.intValue() : getTargetBitrate()) * 1000000;
                        expectedSpec = CodecSpec.copy(expectedSpec, VideoFormat.copy(format, 0, 0, 0, bitrateBps, 0, false, false, false, 503), null, null, 14);
                    }
                    // An "evidence" key that is not an array, or an array longer than 64, skips
                    // evidence parsing and leads to Pending. A missing key is treated as an empty
                    // list.
                    JSONArray evidenceJson = codecHost.optJSONArray("evidence");
                    decided:
                    {
                        fallback:
                        {
                            if (!codecHost.has("evidence") || evidenceJson != null && evidenceJson.length() <= 64) {
                                List evidenceList;
                                if (evidenceJson != null) {
                                    IndexRange indices = KotlinRangeExtensions.until(0, evidenceJson.length());
                                    ArrayList parsedCandidates = new ArrayList(CollectionSizes.sizeOrDefault(indices));
                                    Iterator indexIterator = indices.iterator();
                                    while (((RangeIterator) indexIterator).hasNextValue) {
                                        int index = ((IndexIterator) indexIterator).nextInt();
                                        Object parsed;
                                        try {
                                            JSONObject item = evidenceJson.getJSONObject(index);
                                            parsed = CodecEvidenceParser.parse(item);
                                        } catch (Throwable failure) {
                                            parsed = new Failure(failure);
                                        }
                                        // Any exception while reading or parsing an entry turns it
                                        // into null, and one null entry abandons all evidence for
                                        // this codec with a Pending rating.
                                        if (parsed instanceof Failure) {
                                            parsed = null;
                                        }
                                        CodecEvidence evidence = (CodecEvidence) parsed;
                                        if (evidence == null) {
                                            break fallback;
                                        }
                                        parsedCandidates.add(evidence);
                                    }
                                    ArrayList compatibleEvidence = new ArrayList();
                                    evidenceList = compatibleEvidence;
                                    for (Object o : parsedCandidates) {
                                        CodecEvidence evidence = (CodecEvidence) o;
                                        // Under that proofType, evidence captured with the
                                        // reference spec counts only when it equals the expected
                                        // spec exactly, not merely when it matches.
                                        boolean requiresExactSpec = Objects2.areEqual(codecHost.optString("proofType"),
                                                "startup-frame-with-native-hevc-rate-override")
                                                && Objects2.areEqual(evidence.spec, CodecProbe.REFERENCE_SPEC);
                                        if (evidence.matches(expectedSpec)
                                                && (!requiresExactSpec || Objects2.areEqual(evidence.spec, expectedSpec))) {
                                            compatibleEvidence.add(o);
                                        }
                                    }
                                } else {
                                    evidenceList = null;
                                }
                                if (evidenceList == null) {
                                    evidenceList = EmptyList.INSTANCE;
                                }
                                // More than one matching evidence entry is ambiguous and falls
                                // through to Pending; zero or one goes to CodecProbe.resolveState,
                                // with null for none.
                                if (evidenceList.size() <= 1) {
                                    state = CodecProbe.resolveState(expectedSpec, (CodecEvidence) CollectionUtils.firstOrNull(evidenceList));
                                    // Verified is final. An Unsupported result is also final when
                                    // modeKnown is true; all other results may still be upgraded
                                    // through preparation limits.
                                    if (state != ReadinessState.Verified && (!modeKnown || state != ReadinessState.Unsupported)) {
                                        VideoFormat expectedFormat = expectedSpec.format;
                                        // Only 8-bit SDR formats without the extended profile can
                                        // use preparation limits; other formats keep the
                                        // resolveState result.
                                        if (!expectedFormat.hdr && !expectedFormat.extendedProfile && expectedFormat.bitDepth == 8) {
                                            JSONArray limitsJson = codecHost.optJSONArray("preparationLimits");
                                            if (limitsJson != null) {
                                                int length = limitsJson.length();
                                                // A missing array or one with 0 or more than 64
                                                // entries skips the limits and gives Pending.
                                                if (1 <= length && length < 65) {
                                                    IndexRange limitIndices = KotlinRangeExtensions.until(0, limitsJson.length());
                                                    ArrayList limitList = new ArrayList(CollectionSizes.sizeOrDefault(limitIndices));
                                                    Iterator limitIterator = limitIndices.iterator();
                                                    while (true) {
                                                        // Reached only after every limit entry parsed.
                                                        // Example: a limit with height 64 to 1088, height
                                                        // alignment 16 and maxFps 60 rejects 1920x1080@60
                                                        // because 1080 % 16 = 8, while alignment 8 accepts
                                                        // it.
                                                        if (!((RangeIterator) limitIterator).hasNextValue) {
                                                            // All limits parsed: prepare if the format fits any of them.
                                                            for (Object o : limitList) {
                                                                PreparationLimit limit = (PreparationLimit) o;
                                                                int formatWidth = expectedFormat.width;
                                                                int formatHeight = expectedFormat.height;
                                                                int formatFps = expectedFormat.fps;
                                                                if (formatWidth <= limit.widthMax && limit.widthMin <= formatWidth
                                                                        && formatHeight <= limit.heightMax && limit.heightMin <= formatHeight
                                                                        && formatWidth % limit.widthAlignment == 0
                                                                        && formatHeight % limit.heightAlignment == 0
                                                                        && formatFps <= limit.maxFps) {
                                                                    state = ReadinessState.Prepare;
                                                                    break decided;
                                                                }
                                                            }
                                                            // Every limit parsed but none fits, so the format is
                                                            // ruled out as Unsupported.
                                                            state = ReadinessState.Unsupported;
                                                            break decided;
                                                        }
                                                        // A non-object entry, a key that is not an Integer,
                                                        // a non-numeric maxFps or a failed range check ends
                                                        // parsing early and leads to Pending.
                                                        JSONObject limitJson = limitsJson.optJSONObject(((IndexIterator) limitIterator).nextInt());
                                                        if (limitJson == null) {
                                                            break;
                                                        }
                                                        List keys = ListUtils.listOf(new String[]{"widthMin", "widthMax",
                                                                "heightMin", "heightMax", "widthAlignment",
                                                                "heightAlignment"});
                                                        boolean allIntegers = true;
                                                        for (Object key : keys) {
                                                            // opt returns Integer only for JSON numbers that fit
                                                            // an int, so larger values and decimals fail this
                                                            // test.
                                                            if (!(limitJson.opt((String) key) instanceof Integer)) {
                                                                allIntegers = false;
                                                                break;
                                                            }
                                                        }
                                                        if (!allIntegers) {
                                                            break;
                                                        }
                                                        if (!(limitJson.opt("maxFps") instanceof Number)) {
                                                            break;
                                                        }
                                                        Object parsed;
                                                        try {
                                                            int widthMin = limitJson.getInt("widthMin");
                                                            int widthMax = limitJson.getInt("widthMax");
                                                            int heightMin = limitJson.getInt("heightMin");
                                                            int heightMax = limitJson.getInt("heightMax");
                                                            int widthAlignment = limitJson.getInt("widthAlignment");
                                                            int heightAlignment = limitJson.getInt("heightAlignment");
                                                            double maxFps = limitJson.getDouble("maxFps");
                                                            PreparationLimit limit = new PreparationLimit(widthMin, widthMax, heightMin, heightMax, widthAlignment, heightAlignment, maxFps);
                                                            // Bounds must satisfy 1 <= min <= max <= 65536 on
                                                            // both axes.
                                                            if (1 > widthMin || widthMin > widthMax || widthMax > 65536 || 1 > heightMin
                                                                    || (heightMin > heightMax || heightMax > 65536)) {
                                                                throw new IllegalArgumentException("Failed requirement.");
                                                            }
                                                            // Alignments must be 1 to 3840, which also keeps the
                                                            // modulo checks above from dividing by zero. maxFps
                                                            // must be finite and positive, and NaN fails both
                                                            // comparisons.
                                                            if (1 > widthAlignment || widthAlignment >= 3841 || (1 > heightAlignment
                                                                    || heightAlignment >= 3841
                                                                    || !(Math.abs(maxFps) <= Double.MAX_VALUE)
                                                                    || !(maxFps > 0.0))) {
                                                                throw new IllegalArgumentException("Failed requirement.");
                                                            }
                                                            parsed = limit;
                                                        } catch (Throwable failure) {
                                                            parsed = new Failure(failure);
                                                        }
                                                        if (parsed instanceof Failure) {
                                                            parsed = null;
                                                        }
                                                        PreparationLimit limit = (PreparationLimit) parsed;
                                                        if (limit == null) {
                                                            break;
                                                        }
                                                        limitList.add(limit);
                                                    }
                                                }
                                            }
                                            // Reached when limits are absent, empty, too many or
                                            // invalid.
                                            state = ReadinessState.Pending;
                                        }
                                    }
                                    break decided;
                                }
                            }
                        }
                        state = ReadinessState.Pending;
                    }
                    // An uncapped config is not Verified without an "evidence" key on the host
                    // codec object.
                    if (Objects2.areEqual(fpsMode, "uncapped") && state == ReadinessState.Verified && !codecHost.has("evidence")) {
                        state = ReadinessState.Pending;
                    }
                }
            }
            codecStates.add(state);
        }
        ReadinessState bestLevel;
        // Preference order is Verified, then Prepare, then Pending, with Unsupported when none of
        // these appear. Example: h264 Pending, hevc Verified and av1 Unsupported give Verified.
        Iterator levelIterator = ListUtils.listOf(new ReadinessState[]{ReadinessState.Verified, ReadinessState.Prepare, ReadinessState.Pending}).iterator();
        while (true) {
            if (levelIterator.hasNext()) {
                ReadinessState found = (ReadinessState) levelIterator.next();
                if (codecStates.contains(found)) {
                    bestLevel = found;
                    break;
                }
            } else {
                bestLevel = null;
                break;
            }
        }
        if (bestLevel == null) {
            bestLevel = ReadinessState.Unsupported;
        }
        return bestLevel;
    }

    /**
     * Returns true only when getSupportLevel, with modeKnown false, rates the config Verified;
     * every other outcome returns false. host must not be null.
     */
    public final boolean isVerified(JSONObject host) {
        host.getClass();
        if (getSupportLevel(host, false) == ReadinessState.Verified) {
            return true;
        }
        if (Objects2.areEqual(fpsMode, "normal")) {
            return false;
        }
        return false;
    }

    /**
     * Stores values as given with no range checks; those are left to isSupportedConfig and the
     * other checks.
     */
    public StreamConfig(
            int width,
            int height,
            int fps,
            int bitrate,
            boolean automaticBitrate,
            String codec,
            boolean hdr,
            boolean stretch,
            int audioChannels,
            boolean playAudioOnPc,
            int deadzone,
            boolean flipButtons,
            boolean touchscreenTrackpad,
            boolean mouseBackForward,
            boolean desktopMouse,
            boolean performanceStats,
            boolean equalizer,
            boolean unlockFps,
            boolean fullRange,
            String framePacing,
            boolean reduceRefresh,
            boolean hideWarnings,
            boolean latencyMessage,
            boolean usbGamepad,
            boolean overrideUsb,
            boolean autoGamepad,
            boolean gamepadMouse,
            String scrollStick,
            boolean gamepadTouchpad,
            boolean pictureInPicture,
            boolean recoverInput,
            boolean nativeEqualizer,
            List nativeEqGains,
            String internetTransport,
            String fpsMode,
            boolean automaticResolution
    ) {
        // Each getClass call throws NullPointerException when its argument is null, so no instance
        // can hold a null string or gain list.
        codec.getClass();
        framePacing.getClass();
        scrollStick.getClass();
        nativeEqGains.getClass();
        internetTransport.getClass();
        fpsMode.getClass();
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
        this.automaticBitrate = automaticBitrate;
        this.codec = codec;
        this.hdr = hdr;
        this.stretch = stretch;
        this.audioChannels = audioChannels;
        this.playAudioOnPc = playAudioOnPc;
        this.deadzone = deadzone;
        this.flipButtons = flipButtons;
        this.touchscreenTrackpad = touchscreenTrackpad;
        this.mouseBackForward = mouseBackForward;
        this.desktopMouse = desktopMouse;
        this.performanceStats = performanceStats;
        this.equalizer = equalizer;
        this.unlockFps = unlockFps;
        this.fullRange = fullRange;
        this.framePacing = framePacing;
        this.reduceRefresh = reduceRefresh;
        this.hideWarnings = hideWarnings;
        this.latencyMessage = latencyMessage;
        this.usbGamepad = usbGamepad;
        this.overrideUsb = overrideUsb;
        this.autoGamepad = autoGamepad;
        this.gamepadMouse = gamepadMouse;
        this.scrollStick = scrollStick;
        this.gamepadTouchpad = gamepadTouchpad;
        this.pictureInPicture = pictureInPicture;
        this.recoverInput = recoverInput;
        this.nativeEqualizer = nativeEqualizer;
        this.nativeEqGains = nativeEqGains;
        this.internetTransport = internetTransport;
        this.fpsMode = fpsMode;
        this.automaticResolution = automaticResolution;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable is rethrown as is,
        // and the declared RuntimeException result is never produced.
        throw (T) thrown;
    }

    static {
        // Five entries, which fixes the required length of nativeEqGains.
        RETRY_DELAYS_SECONDS = ListUtils.listOf(new Integer[]{60, 230, 910, 3600, 14000});
    }
}
