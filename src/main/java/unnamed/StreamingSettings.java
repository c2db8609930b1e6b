/*
 * Holds one immutable set of streaming, input and audio preferences and works out which stream
 * configuration to request from a host. Checks come in layers: isValid tests field ranges;
 * isWithinLimits, isDisplaySupported and isSupportedByPlatform add size, frame-rate and decoder
 * checks; getSupportState grades a value against a capabilities JSON object using recorded decoder
 * evidence and preparation limits. getCandidates expands one value into resolution, frame-rate and
 * codec variants. chooseSettings filters and grades those variants, passes them to
 * MediaPolicy.negotiate and maps the chosen CodecConfig back to a settings value. The mask-taking
 * constructor and copy let callers supply only some fields, with each set bit selecting a default
 * or a base value for one field.
 */
package unnamed;

import com.sun.stream.android.media.MediaPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is final and is assigned once in the canonical constructor. equals, hashCode and
 * toString each cover all 36 fields, so the toMutableSet deduplication used below drops a
 * candidate only when every field matches.
 */
public final class StreamingSettings {
    /**
     * Five equalizer band values. This class uses only the list's size, which isValid requires
     * nativeEqGains to match.
     */
    public static final List nativeEqBands = CollectionsKt.listOf(new Integer[]{60, 230, 910, 3600, 14000});
    public final int width;
    public final int height;
    public final int fps;
    /**
     * Manual bitrate. isValid accepts 1 to 100 even when automaticBitrate is set, getSummary
     * labels it Mbps, and getBitrateConfig passes 0 instead while automaticBitrate is true.
     */
    public final int bitrate;
    public final boolean automaticBitrate;
    /**
     * isValid accepts only "auto", "h264", "hevc" or "av1". With "auto", getSupportState grades
     * h264, hevc and av1 and keeps the best result.
     */
    public final String codec;
    public final boolean hdr;
    public final boolean stretch;
    /**
     * isValid accepts 2, 6 or 8; canPlayAudioOnPc requires exactly 2.
     */
    public final int audioChannels;
    public final boolean playAudioOnPc;
    /**
     * isValid accepts 0 to 30 inclusive.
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
     * isValid accepts "latency", "balanced", "limited" or "smooth". Only "latency" sets the
     * latency flag passed to CodecConfig and VideoFormat.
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
     * isValid accepts "none", "left" or "right".
     */
    public final String scrollStick;
    public final boolean gamepadTouchpad;
    public final boolean pictureInPicture;
    public final boolean recoverInput;
    public final boolean nativeEqualizer;
    /**
     * One integer per nativeEqBands entry, each from -12 to 12 for isValid. The constructor stores
     * the caller's list reference as is.
     */
    public final List nativeEqGains;
    public final String internetTransport;
    /**
     * Either "normal" or "uncapped", and isValid allows "uncapped" only with codec "av1".
     * getCandidates forces "normal" on preset variants and "uncapped" on evidence variants.
     */
    public final String fpsMode;
    /**
     * Selects BitrateMode.Auto in getBitrateConfig, and changes the checks made by canReuseFor and
     * getBitrateError.
     */
    public final boolean automaticResolution;

    /**
     * Stores every argument with no checks. Range and membership rules are applied later by
     * isValid, and null checks happen in copy through getClass.
     */
    public StreamingSettings(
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

    /**
     * Each set bit of defaultMask replaces the matching argument with a built-in default, in field
     * order: bit 0x1 for width through bit 0x80000000 for nativeEqualizer. extraDefaultMask does
     * the same for the last four fields. For example, defaultMask 0x3 with width 1280 and height
     * 720 yields 1920×1080, and every clear bit keeps the passed value.
     */
    public StreamingSettings(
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
        int defaultMask,
        int extraDefaultMask
    ) {
        // automaticResolution has no parameter here. It becomes true when bit 0x8 of
        // extraDefaultMask is clear and false when that bit is set. Bit 0x1 substitutes a new
        // all-zero gain list.
        this(
            (defaultMask & 0x00000001) != 0 ? 1920 : width,
            (defaultMask & 0x00000002) != 0 ? 1080 : height,
            (defaultMask & 0x00000004) != 0 ? 60 : fps,
            (defaultMask & 0x00000008) != 0 ? 20 : bitrate,
            (defaultMask & 0x00000010) != 0 ? true : automaticBitrate,
            (defaultMask & 0x00000020) != 0 ? "auto" : codec,
            (defaultMask & 0x00000040) != 0 ? false : hdr,
            (defaultMask & 0x00000080) != 0 ? false : stretch,
            (defaultMask & 0x00000100) != 0 ? 2 : audioChannels,
            (defaultMask & 0x00000200) != 0 ? false : playAudioOnPc,
            (defaultMask & 0x00000400) != 0 ? 7 : deadzone,
            (defaultMask & 0x00000800) != 0 ? false : flipButtons,
            (defaultMask & 0x00001000) != 0 ? true : touchscreenTrackpad,
            (defaultMask & 0x00002000) != 0 ? false : mouseBackForward,
            (defaultMask & 0x00004000) != 0 ? false : desktopMouse,
            (defaultMask & 0x00008000) != 0 ? false : performanceStats,
            (defaultMask & 0x00010000) != 0 ? false : equalizer,
            (defaultMask & 0x00020000) != 0 ? false : unlockFps,
            (defaultMask & 0x00040000) != 0 ? false : fullRange,
            (defaultMask & 0x00080000) != 0 ? "latency" : framePacing,
            (defaultMask & 0x00100000) != 0 ? false : reduceRefresh,
            (defaultMask & 0x00200000) != 0 ? false : hideWarnings,
            (defaultMask & 0x00400000) != 0 ? false : latencyMessage,
            (defaultMask & 0x00800000) != 0 ? true : usbGamepad,
            (defaultMask & 0x01000000) != 0 ? false : overrideUsb,
            (defaultMask & 0x02000000) != 0 ? true : autoGamepad,
            (defaultMask & 0x04000000) != 0 ? true : gamepadMouse,
            (defaultMask & 0x08000000) != 0 ? "right" : scrollStick,
            (defaultMask & 0x10000000) != 0 ? false : gamepadTouchpad,
            (defaultMask & 0x20000000) != 0 ? false : pictureInPicture,
            (defaultMask & 0x40000000) != 0 ? false : recoverInput,
            (defaultMask & 0x80000000) != 0 ? false : nativeEqualizer,
            (extraDefaultMask & 0x00000001) != 0 ? defaultEqGains() : nativeEqGains,
            (extraDefaultMask & 0x00000002) != 0 ? "libwebrtc" : internetTransport,
            (extraDefaultMask & 0x00000004) != 0 ? "normal" : fpsMode,
            (extraDefaultMask & 0x00000008) == 0
        );
    }

    /**
     * Returns a fresh mutable list of five zeros, one per nativeEqBands value, so each
     * default-built instance owns its own gain list.
     */
    private static ArrayList defaultEqGains() {
        ArrayList gains = new ArrayList(5);
        for (int i = 0; i < 5; ++i) {
            gains.add(0);
        }
        return gains;
    }

    /**
     * Builds a new instance from base and explicit arguments. For each field, a set bit in mask
     * (first 32 fields) or extraMask (last four) keeps base's value and ignores the argument,
     * while a clear bit uses the argument. Bit order matches the mask constructor. For example,
     * mask -0x21 clears only bit 0x20, so the result is base with just the codec replaced, and
     * extraMask 15 keeps base's last four fields.
     */
    public static StreamingSettings copy(
        StreamingSettings base,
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
        int mask,
        int extraMask
    ) {
        int width2 = (mask & 0x00000001) != 0 ? base.width : width;
        int height2 = (mask & 0x00000002) != 0 ? base.height : height;
        int fps2 = (mask & 0x00000004) != 0 ? base.fps : fps;
        int bitrate2 = (mask & 0x00000008) != 0 ? base.bitrate : bitrate;
        boolean automaticBitrate2 = (mask & 0x00000010) != 0 ? base.automaticBitrate : automaticBitrate;
        String codec2 = (mask & 0x00000020) != 0 ? base.codec : codec;
        boolean hdr2 = (mask & 0x00000040) != 0 ? base.hdr : hdr;
        boolean stretch2 = (mask & 0x00000080) != 0 ? base.stretch : stretch;
        int audio2 = (mask & 0x00000100) != 0 ? base.audioChannels : audioChannels;
        boolean playAudio2 = (mask & 0x00000200) != 0 ? base.playAudioOnPc : playAudioOnPc;
        int deadzone2 = (mask & 0x00000400) != 0 ? base.deadzone : deadzone;
        boolean flipButtons2 = (mask & 0x00000800) != 0 ? base.flipButtons : flipButtons;
        boolean touchscreenTrackpad2 = (mask & 0x00001000) != 0 ? base.touchscreenTrackpad : touchscreenTrackpad;
        boolean mouseBackForward2 = (mask & 0x00002000) != 0 ? base.mouseBackForward : mouseBackForward;
        boolean desktopMouse2 = (mask & 0x00004000) != 0 ? base.desktopMouse : desktopMouse;
        boolean performanceStats2 = (mask & 0x00008000) != 0 ? base.performanceStats : performanceStats;
        boolean equalizer2 = (mask & 0x00010000) != 0 ? base.equalizer : equalizer;
        boolean unlockFps2 = (mask & 0x00020000) != 0 ? base.unlockFps : unlockFps;
        boolean fullRange2 = (mask & 0x00040000) != 0 ? base.fullRange : fullRange;
        String framePacing2 = (mask & 0x00080000) != 0 ? base.framePacing : framePacing;
        boolean reduceRefresh2 = (mask & 0x00100000) != 0 ? base.reduceRefresh : reduceRefresh;
        boolean hideWarnings2 = (mask & 0x00200000) != 0 ? base.hideWarnings : hideWarnings;
        boolean latencyMessage2 = (mask & 0x00400000) != 0 ? base.latencyMessage : latencyMessage;
        boolean usbGamepad2 = (mask & 0x00800000) != 0 ? base.usbGamepad : usbGamepad;
        boolean overrideUsb2 = (mask & 0x01000000) != 0 ? base.overrideUsb : overrideUsb;
        boolean autoGamepad2 = (mask & 0x02000000) != 0 ? base.autoGamepad : autoGamepad;
        boolean gamepadMouse2 = (mask & 0x04000000) != 0 ? base.gamepadMouse : gamepadMouse;
        String scrollStick2 = (mask & 0x08000000) != 0 ? base.scrollStick : scrollStick;
        boolean gamepadTouchpad2 = (mask & 0x10000000) != 0 ? base.gamepadTouchpad : gamepadTouchpad;
        boolean pictureInPicture2 = (mask & 0x20000000) != 0 ? base.pictureInPicture : pictureInPicture;
        boolean recoverInput2 = (mask & 0x40000000) != 0 ? base.recoverInput : recoverInput;
        boolean nativeEqualizer2 = (mask & 0x80000000) != 0 ? base.nativeEqualizer : nativeEqualizer;
        List nativeEqGains2 = (extraMask & 0x00000001) != 0 ? base.nativeEqGains : nativeEqGains;
        String internetTransport2 = (extraMask & 0x00000002) != 0 ? base.internetTransport : internetTransport;
        String fpsMode2 = (extraMask & 0x00000004) != 0 ? base.fpsMode : fpsMode;
        boolean automaticResolution2 = (extraMask & 0x00000008) != 0 ? base.automaticResolution : automaticResolution;
        // Each getClass call throws NullPointerException on a null value. A null base, or a null
        // string or gain list left after masking, therefore fails here instead of later in
        // hashCode.
        base.getClass();
        codec2.getClass();
        framePacing2.getClass();
        scrollStick2.getClass();
        nativeEqGains2.getClass();
        internetTransport2.getClass();
        fpsMode2.getClass();
        return new StreamingSettings(
            width2,
            height2,
            fps2,
            bitrate2,
            automaticBitrate2,
            codec2,
            hdr2,
            stretch2,
            audio2,
            playAudio2,
            deadzone2,
            flipButtons2,
            touchscreenTrackpad2,
            mouseBackForward2,
            desktopMouse2,
            performanceStats2,
            equalizer2,
            unlockFps2,
            fullRange2,
            framePacing2,
            reduceRefresh2,
            hideWarnings2,
            latencyMessage2,
            usbGamepad2,
            overrideUsb2,
            autoGamepad2,
            gamepadMouse2,
            scrollStick2,
            gamepadTouchpad2,
            pictureInPicture2,
            recoverInput2,
            nativeEqualizer2,
            nativeEqGains2,
            internetTransport2,
            fpsMode2,
            automaticResolution2
        );
    }

    /**
     * Returns a Pair of MediaPolicy's negotiation result and the display-compatible candidate
     * whose stream config equals that result's selectedConfig, or null when none matches. flags
     * bits reset optional arguments: 2 swaps in a budget that rates everything Verified, 4 sets
     * whitelistLimit to 266, 8, 16 and 32 zero the transition mode and the hard and soft limits,
     * 128 drops the validator, 256 drops the fallbacks, 512 drops the request, and 1024 sets
     * displayBitrateCap to 100.
     */
    public static Pair chooseSettings(
        StreamingSettings base,
        JSONObject capabilities,
        Function1 budget,
        int whitelistLimit,
        int transitionMode,
        int hardLimit,
        int softLimit,
        Function1 transitionValidator,
        ArrayList fallbackSettings,
        SelectionOptions request,
        int displayBitrateCap,
        int flags
    ) {
        // The replacement budget ignores its candidate and always returns
        // ValidationState.Verified.
        Function1 effectiveBudget = (flags & 2) != 0 ? (Function1) candidateSettings -> ValidationState.Verified : budget;
        int effectiveWhitelistLimit = (flags & 4) != 0 ? 266 : whitelistLimit;
        int effectiveTransitionMode = (flags & 8) != 0 ? 0 : transitionMode;
        int effectiveHardLimit = (flags & 16) != 0 ? 0 : hardLimit;
        int effectiveSoftLimit = (flags & 32) != 0 ? 0 : softLimit;
        Function1 effectiveTransitionValidator = (flags & 128) != 0 ? null : transitionValidator;
        Iterable effectiveFallbackSettings = (flags & 256) != 0 ? CollectionsKt.emptyList() : fallbackSettings;
        SelectionOptions effectiveRequest = (flags & 512) != 0 ? null : request;
        if ((flags & 1024) != 0) {
            displayBitrateCap = 100;
        }

        base.getClass();
        capabilities.getClass();

        // A missing display object leaves both sizes at 0, which fails the check below and keeps
        // base's resolution.
        JSONObject displayJson = capabilities.optJSONObject("display");
        int displayWidth = displayJson != null ? displayJson.optInt("width") : 0;
        int displayHeight = displayJson != null ? displayJson.optInt("height") : 0;

        // The transition settings take the display's size only when the request asks for
        // matchDisplay and the display is at least 2×2.
        boolean hasTransitionRequest =
            effectiveRequest != null &&
            effectiveRequest.matchDisplay &&
            displayWidth >= 2 &&
            displayHeight >= 2;

        // With a request, the transition settings are base with a new width, height and bitrate
        // and automaticBitrate forced false. Mask -28 clears only bits 0x1, 0x2, 0x8 and 0x10.
        // Width is the longer display side capped at 3840 and height the shorter side capped at
        // 2160, each rounded down to even, so a 2400×1081 display gives 2400×1080. Bitrate is
        // min(base.bitrate, cap) unless forceBitrateCap is set: base 30 with cap 20 gives 20, and
        // base 10 gives 10, or 20 when forced.
        StreamingSettings transitionSettings =
            effectiveRequest != null
                ? copy(
                    base,
                    hasTransitionRequest
                        ? (Math.min(3840, Math.max(displayWidth, displayHeight)) & 0xFFFFFFFE)
                        : base.width,
                    hasTransitionRequest
                        ? (Math.min(2160, Math.min(displayWidth, displayHeight)) & 0xFFFFFFFE)
                        : base.height,
                    0,
                    !effectiveRequest.forceBitrateCap
                        ? Math.min(base.bitrate, displayBitrateCap)
                        : displayBitrateCap,
                    false,
                    null,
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
                    null,
                    false,
                    -28,
                    0xF
                )
                : base;

        // Without a request, every variant from getCandidates competes. With one, only the
        // transition settings compete, plus any fallbacks.
        List baseCandidates =
            effectiveRequest == null
                ? base.getCandidates(capabilities)
                : CollectionsKt.listOf(transitionSettings);

        // Passing through toMutableSet drops duplicates by equals and keeps first-seen order, so a
        // fallback equal to a generated candidate appears once, in the earlier position.
        Iterable allCandidates =
            CollectionsKt.toList(
                CollectionsKt.toMutableSet(
                    CollectionsKt.plus(baseCandidates, effectiveFallbackSettings)
                )
            );

        // Candidates failing isDisplaySupported are removed before grading. The final lookup of
        // the selected settings searches only this filtered list.
        ArrayList displayCompatibleCandidates = new ArrayList();
        Iterator iterator = allCandidates.iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (((StreamingSettings) candidate).isDisplaySupported()) {
                displayCompatibleCandidates.add(candidate);
            }
        }

        // The cache maps a CodecConfig key to a (SupportState, ValidationState) pair, so
        // candidates sharing a key are graded once. transitionEntries keeps one entry per filtered
        // candidate, in the same order.
        LinkedHashMap supportCache = new LinkedHashMap();
        ArrayList transitionEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(displayCompatibleCandidates, 10));

        Iterator candidateIterator = displayCompatibleCandidates.iterator();
        while (candidateIterator.hasNext()) {
            StreamingSettings candidate = (StreamingSettings) candidateIterator.next();
            CodecConfig streamConfig = candidate.toStreamConfig();

            // With a request, the key is CodecConfig.copy(streamConfig, 0, 2015) rather than the
            // config itself, so candidates whose configs give equal copies share one grading.
            CodecConfig cacheKey =
                effectiveRequest == null
                    ? streamConfig
                    : CodecConfig.copy(streamConfig, 0, 2015);

            Object cachedSupport = supportCache.get(cacheKey);
            if (cachedSupport == null) {
                // When a transition validator is present, getSupportState is skipped and the
                // support state is recorded as Pending.
                SupportState supportState =
                    effectiveTransitionValidator == null
                        ? candidate.getSupportState(capabilities, false)
                        : SupportState.Pending;

                ValidationState validationState;
                // A non-null validator result becomes the validation state. A validator that
                // returns null falls through to the mapping from the support state.
                if (effectiveTransitionValidator != null
                    && (validationState = (ValidationState) effectiveTransitionValidator.invoke(candidate)) != null) {
                    // transition validator override
                } else {
                    // Maps by SupportState ordinal: 0 becomes Verified, 3 becomes Unsupported, and
                    // any other ordinal becomes Unverified. Reordering the SupportState constants
                    // changes this mapping.
                    int supportIndex = supportState.ordinal();
                    if (supportIndex == 0) {
                        validationState = ValidationState.Verified;
                    } else if (supportIndex == 3) {
                        validationState = ValidationState.Unsupported;
                    } else {
                        validationState = ValidationState.Unverified;
                    }
                }

                cachedSupport = new Pair(supportState, validationState);
                supportCache.put(cacheKey, cachedSupport);
            }

            Pair supportPair = (Pair) cachedSupport;
            SupportState supportState = (SupportState) supportPair.getFirst();
            ValidationState validationState = (ValidationState) supportPair.getSecond();

            // The eligibility flag is true only when all of these hold: there is no request, or
            // the config equals the transition config; the validation state is not Unsupported;
            // fpsMode is "normal"; and a validator is present or the support state is Verified or
            // Prepare. The budget is invoked once per candidate, uncached.
            CandidateEntry entry =
                new CandidateEntry(
                    streamConfig,
                    (ValidationState) effectiveBudget.invoke(candidate),
                    validationState,
                    (effectiveRequest == null || streamConfig.equals(transitionSettings.toStreamConfig()))
                        && validationState != ValidationState.Unsupported
                        && Intrinsics.areEqual(candidate.fpsMode, "normal")
                        && (
                            effectiveTransitionValidator != null
                                || CollectionsKt.listOf(
                                    new SupportState[]{
                                        SupportState.Verified,
                                        SupportState.Prepare
                                    }
                                ).contains(supportState)
                        )
                );

            transitionEntries.add(entry);
        }

        // A missing refresh rate counts as 60. SelectionRequest receives it multiplied by 1000, so
        // 60 becomes 60000 and 144 becomes 144000.
        Double capabilityFps = HostCapabilities.refreshRate(capabilities);
        double displayFps = capabilityFps != null ? capabilityFps.doubleValue() : 60.0;

        // The fifth argument is true unless base.unlockFps is set.
        SelectionRequest selectionRequest =
            new SelectionRequest(
                effectiveWhitelistLimit,
                effectiveTransitionMode,
                effectiveHardLimit,
                (int) (displayFps * 1000.0),
                !base.unlockFps,
                effectiveSoftLimit
            );

        // Negotiation uses the transition settings' config as its reference, which without a
        // request is base's own config.
        NegotiationFailure negotiationFailure =
            MediaPolicy.INSTANCE.negotiate(
                transitionSettings.toStreamConfig(),
                selectionRequest,
                transitionEntries,
                effectiveRequest
            );

        // Scans the display-compatible candidates in order and keeps the first whose
        // toStreamConfig equals selectedConfig. If none matches, the second element of the
        // returned Pair is null.
        StreamingSettings selectedSettings = null;
        Iterator selectedIterator = displayCompatibleCandidates.iterator();
        while (selectedIterator.hasNext()) {
            Object candidate = selectedIterator.next();
            if (((StreamingSettings) candidate).toStreamConfig().equals(negotiationFailure.selectedConfig)) {
                selectedSettings = (StreamingSettings) candidate;
                break;
            }
        }

        return new Pair(negotiationFailure, selectedSettings);
    }

    /**
     * Returns a message key for a rejected manual bitrate, or null when the bitrate is automatic
     * or acceptable. A value below 3 is always rejected. Otherwise, unless resolution is
     * automatic, MediaPolicy decides whether the bitrate is too low for the width, height and fps.
     */
    public final String getBitrateError() {
        if (automaticBitrate) {
            return null;
        }

        if (bitrate < 3) {
            return "video_bitrate_minimum";
        }

        if (!automaticResolution && MediaPolicy.INSTANCE.belowStandardBitrate(width, height, fps, bitrate)) {
            return "video_bitrate_below_standard";
        }

        return null;
    }

    /**
     * Returns true either when this matches other on every field that shapes the stream, or when
     * capabilities still support this value. Both paths first require isWithinLimits and, for a
     * manual bitrate, a value of at least 3.
     */
    public final boolean canReuseFor(StreamingSettings other, JSONObject capabilities) {
        other.getClass();
        capabilities.getClass();

        if (!isWithinLimits()) {
            return false;
        }

        int currentBitrate = this.bitrate;
        boolean currentAutoBitrate = this.automaticBitrate;
        if (!currentAutoBitrate && currentBitrate < 3) {
            return false;
        }

        boolean currentAutoResolution = this.automaticResolution;

        boolean bitrateMatches = other.bitrate == this.bitrate;
        // Options such as stretch, audio and input fields are not compared, so values differing
        // only there still match. Bitrate must match only when it is manual.
        if (other.width == this.width
            && other.height == this.height
            && other.fps == this.fps
            && Intrinsics.areEqual(other.codec, this.codec)
            && Intrinsics.areEqual(other.fpsMode, this.fpsMode)
            && other.automaticResolution == currentAutoResolution
            && other.hdr == this.hdr
            && other.unlockFps == this.unlockFps
            && other.fullRange == this.fullRange
            && other.automaticBitrate == this.automaticBitrate
            && (currentAutoBitrate || bitrateMatches)
            && Intrinsics.areEqual(other.framePacing, this.framePacing)) {
            return true;
        }

        // Past the field match, decoder support is required. Both later checks pass
        // allowMissingCaps true, so absent capability entries do not reject by themselves.
        if (!this.isSupportedByDecoder()) {
            return false;
        }

        // With automatic resolution only the frame-rate and HDR display checks apply, and codec
        // evidence is not consulted.
        if (currentAutoResolution) {
            return this.supportsDisplay(capabilities, true);
        }

        return this.getSupportState(capabilities, true) != SupportState.Unsupported;
    }

    /**
     * Checks frame rate and HDR against the host display. Without a refresh rate, the fps check is
     * skipped when allowMissingCaps is true and uses 60 otherwise.
     */
    public final boolean supportsDisplay(JSONObject capabilities, boolean allowMissingCaps) {
        Double capabilityFps = HostCapabilities.refreshRate(capabilities);
        Double displayFps = capabilityFps != null ? capabilityFps : (allowMissingCaps ? null : 60.0);

        // fps may exceed the refresh rate by at most 1. At 60 Hz, 60 and 61 pass and 62 fails,
        // unless unlockFps is set.
        boolean fpsWithinLimit = this.unlockFps || displayFps == null || !(this.fps > displayFps.doubleValue() + 1.0);
        // HDR needs hdr10Display to be true, or, with allowMissingCaps, the key to be absent
        // altogether.
        boolean hdrSupported = !this.hdr || (allowMissingCaps && !capabilities.has("hdr10Display")) || capabilities.optBoolean("hdr10Display");
        return fpsWithinLimit && hdrSupported;
    }

    public final String getCodec() {
        return this.codec;
    }

    /**
     * Compares all 36 fields. Strings and the gain list go through null-safe Intrinsics.areEqual,
     * so lists must hold equal elements in the same order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamingSettings)) {
            return false;
        }

        StreamingSettings settings = (StreamingSettings) other;

        if (this.width != settings.width) {
            return false;
        }
        if (this.height != settings.height) {
            return false;
        }
        if (this.fps != settings.fps) {
            return false;
        }
        if (this.bitrate != settings.bitrate) {
            return false;
        }
        if (this.automaticBitrate != settings.automaticBitrate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codec, settings.codec)) {
            return false;
        }
        if (this.hdr != settings.hdr) {
            return false;
        }
        if (this.stretch != settings.stretch) {
            return false;
        }
        if (this.audioChannels != settings.audioChannels) {
            return false;
        }
        if (this.playAudioOnPc != settings.playAudioOnPc) {
            return false;
        }
        if (this.deadzone != settings.deadzone) {
            return false;
        }
        if (this.flipButtons != settings.flipButtons) {
            return false;
        }
        if (this.touchscreenTrackpad != settings.touchscreenTrackpad) {
            return false;
        }
        if (this.mouseBackForward != settings.mouseBackForward) {
            return false;
        }
        if (this.desktopMouse != settings.desktopMouse) {
            return false;
        }
        if (this.performanceStats != settings.performanceStats) {
            return false;
        }
        if (this.equalizer != settings.equalizer) {
            return false;
        }
        if (this.unlockFps != settings.unlockFps) {
            return false;
        }
        if (this.fullRange != settings.fullRange) {
            return false;
        }
        if (!Intrinsics.areEqual(this.framePacing, settings.framePacing)) {
            return false;
        }
        if (this.reduceRefresh != settings.reduceRefresh) {
            return false;
        }
        if (this.hideWarnings != settings.hideWarnings) {
            return false;
        }
        if (this.latencyMessage != settings.latencyMessage) {
            return false;
        }
        if (this.usbGamepad != settings.usbGamepad) {
            return false;
        }
        if (this.overrideUsb != settings.overrideUsb) {
            return false;
        }
        if (this.autoGamepad != settings.autoGamepad) {
            return false;
        }
        if (this.gamepadMouse != settings.gamepadMouse) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scrollStick, settings.scrollStick)) {
            return false;
        }
        if (this.gamepadTouchpad != settings.gamepadTouchpad) {
            return false;
        }
        if (this.pictureInPicture != settings.pictureInPicture) {
            return false;
        }
        if (this.recoverInput != settings.recoverInput) {
            return false;
        }
        if (this.nativeEqualizer != settings.nativeEqualizer) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nativeEqGains, settings.nativeEqGains)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.internetTransport, settings.internetTransport)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fpsMode, settings.fpsMode)) {
            return false;
        }

        return this.automaticResolution == settings.automaticResolution;
    }

    /**
     * Delegates to the BitrateConfig, so an automatic bitrate yields whatever that config computes
     * rather than the bitrate field.
     */
    public final int getTargetBitrate() {
        return this.getBitrateConfig().targetBitrate();
    }

    public final boolean getEqualizer() {
        return this.equalizer;
    }

    /**
     * Returns "Uncapped" for that fps mode, and otherwise the numeric rate, such as "120 FPS".
     */
    public final String getFpsLabel() {
        if (Intrinsics.areEqual(this.fpsMode, "uncapped")) {
            return "Uncapped";
        }
        return this.fps + " FPS";
    }

    /**
     * Mixes the same 36 fields as equals with a multiply-by-31 chain. Booleans contribute 1231 or
     * 1237, the values Boolean.hashCode uses, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.width);
        result = result * 31 + this.height;
        result = result * 31 + this.fps;
        result = result * 31 + this.bitrate;
        result = result * 31 + (this.automaticBitrate ? 1231 : 1237);
        result = result * 31 + this.codec.hashCode();
        result = result * 31 + (this.hdr ? 1231 : 1237);
        result = result * 31 + (this.stretch ? 1231 : 1237);
        result = result * 31 + this.audioChannels;
        result = result * 31 + (this.playAudioOnPc ? 1231 : 1237);
        result = result * 31 + this.deadzone;
        result = result * 31 + (this.flipButtons ? 1231 : 1237);
        result = result * 31 + (this.touchscreenTrackpad ? 1231 : 1237);
        result = result * 31 + (this.mouseBackForward ? 1231 : 1237);
        result = result * 31 + (this.desktopMouse ? 1231 : 1237);
        result = result * 31 + (this.performanceStats ? 1231 : 1237);
        result = result * 31 + (this.equalizer ? 1231 : 1237);
        result = result * 31 + (this.unlockFps ? 1231 : 1237);
        result = result * 31 + (this.fullRange ? 1231 : 1237);
        result = result * 31 + this.framePacing.hashCode();
        result = result * 31 + (this.reduceRefresh ? 1231 : 1237);
        result = result * 31 + (this.hideWarnings ? 1231 : 1237);
        result = result * 31 + (this.latencyMessage ? 1231 : 1237);
        result = result * 31 + (this.usbGamepad ? 1231 : 1237);
        result = result * 31 + (this.overrideUsb ? 1231 : 1237);
        result = result * 31 + (this.autoGamepad ? 1231 : 1237);
        result = result * 31 + (this.gamepadMouse ? 1231 : 1237);
        result = result * 31 + this.scrollStick.hashCode();
        result = result * 31 + (this.gamepadTouchpad ? 1231 : 1237);
        result = result * 31 + (this.pictureInPicture ? 1231 : 1237);
        result = result * 31 + (this.recoverInput ? 1231 : 1237);
        result = result * 31 + (this.nativeEqualizer ? 1231 : 1237);
        result = result * 31 + this.nativeEqGains.hashCode();
        result = result * 31 + this.internetTransport.hashCode();
        result = result * 31 + this.fpsMode.hashCode();
        return result * 31 + (this.automaticResolution ? 1231 : 1237);
    }

    /**
     * Automatic resolution shows "Auto". Exactly 3840×2160 and 7680×4320 show "4K" and "8K".
     * Anything else shows the height, so 1920×1080 gives "1080p" and portrait 1080×1920 gives
     * "1920p".
     */
    public final String getResolutionLabel() {
        if (this.automaticResolution) {
            return "Auto";
        }

        Integer widthBoxed = this.width;
        int heightInt = this.height;
        Integer heightBoxed = heightInt;

        if (new Pair(widthBoxed, heightBoxed).equals(new Pair(3840, 2160))) {
            return "4K";
        }

        if (new Pair(widthBoxed, heightBoxed).equals(new Pair(7680, 4320))) {
            return "8K";
        }

        return heightInt + "p";
    }

    /**
     * True only with hdr and fullRange both off and exactly two audio channels.
     */
    public final boolean canPlayAudioOnPc() {
        return !this.hdr && !this.fullRange && this.audioChannels == 2;
    }

    /**
     * Joins size, frame-rate label, bitrate, codec and dynamic range with " · ", for example
     * "1920×1080 · 60 FPS · 20 Mbps · hevc · SDR". With automaticBitrate the bitrate part reads
     * "Auto (N Mbps)", using getTargetBitrate.
     */
    public final String getSummary() {
        String resolutionLabel = this.getFpsLabel();
        String bitrateLabel;

        if (this.automaticBitrate) {
            int targetBitrate = this.getTargetBitrate();
            bitrateLabel = "Auto (" + targetBitrate + " Mbps)";
        } else {
            bitrateLabel = this.bitrate + " Mbps";
        }

        String dynamicRangeLabel = this.hdr ? "HDR" : "SDR";
        String audioLabel = this.codec;

        StringBuilder builder = new StringBuilder();
        builder.append(this.width);
        builder.append("×");
        builder.append(this.height);
        builder.append(" · ");
        builder.append(resolutionLabel);
        builder.append(" · ").append(bitrateLabel).append(" · ").append(audioLabel);
        return builder.append(" · ").append(dynamicRangeLabel).toString();
    }

    /**
     * Writes the settings fields under their own names, with the gain list as a JSON array.
     * JSONObject.put declares the checked JSONException, so the catch passes any throwable to
     * rethrow, which throws it unchanged without this method declaring it.
     */
    public final JSONObject toJson() {
        try {
            return new JSONObject()
                .put("width", this.width)
                .put("height", this.height)
                .put("fps", this.fps)
                .put("fpsMode", this.fpsMode)
                .put("bitrate", this.bitrate)
                .put("automaticBitrate", this.automaticBitrate)
                .put("codec", this.codec)
                .put("hdr", this.hdr)
                .put("stretch", this.stretch)
                .put("audioChannels", this.audioChannels)
                .put("playAudioOnPc", this.playAudioOnPc)
                .put("deadzone", this.deadzone)
                .put("flipButtons", this.flipButtons)
                .put("touchscreenTrackpad", this.touchscreenTrackpad)
                .put("mouseBackForward", this.mouseBackForward)
                .put("desktopMouse", this.desktopMouse)
                .put("performanceStats", this.performanceStats)
                .put("equalizer", this.equalizer)
                .put("unlockFps", this.unlockFps)
                .put("fullRange", this.fullRange)
                .put("framePacing", this.framePacing)
                .put("reduceRefresh", this.reduceRefresh)
                .put("hideWarnings", this.hideWarnings)
                .put("latencyMessage", this.latencyMessage)
                .put("usbGamepad", this.usbGamepad)
                .put("overrideUsb", this.overrideUsb)
                .put("autoGamepad", this.autoGamepad)
                .put("gamepadMouse", this.gamepadMouse)
                .put("scrollStick", this.scrollStick)
                .put("gamepadTouchpad", this.gamepadTouchpad)
                .put("pictureInPicture", this.pictureInPicture)
                .put("recoverInput", this.recoverInput)
                .put("nativeEqualizer", this.nativeEqualizer)
                .put("nativeEqGains", new JSONArray(this.nativeEqGains))
                .put("internetTransport", this.internetTransport);
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Builds the CodecConfig used for decoder checks, caching in chooseSettings and negotiation.
     * Codec, size and fps come from getBitrateConfig, not directly from the fields.
     */
    public final CodecConfig toStreamConfig() {
        BitrateConfig bitrateConfig = this.getBitrateConfig();
        String codec = bitrateConfig.codec;
        int width = bitrateConfig.width;
        int height = bitrateConfig.height;
        int fps = bitrateConfig.fps;
        // The target is scaled by 1,000,000, so a target of 20 becomes 20000000.
        int bitrateBps = bitrateConfig.targetBitrate() * 1000000;
        int bitDepth = this.hdr ? 10 : 8;
        boolean latencyOverSmoothness = Intrinsics.areEqual(this.framePacing, "latency");
        boolean fullRange = this.fullRange;
        String fpsMode = this.fpsMode;
        boolean hdr = this.hdr;
        return new CodecConfig(
            codec,
            fpsMode,
            width,
            height,
            fps,
            bitrateBps,
            bitDepth,
            latencyOverSmoothness,
            hdr,
            false,
            fullRange,
            512
        );
    }

    /**
     * automaticResolution selects BitrateMode.Auto. automaticBitrate selects BitrateTarget.Auto
     * with a manual bitrate of 0; otherwise the stored bitrate is passed with
     * BitrateTarget.Target.
     */
    public final BitrateConfig getBitrateConfig() {
        BitrateMode bitrateMode = this.automaticResolution ? BitrateMode.Auto : BitrateMode.Manual;
        BitrateTarget bitrateTarget = this.automaticBitrate ? BitrateTarget.Auto : BitrateTarget.Target;
        int manualBitrate = this.automaticBitrate ? 0 : this.bitrate;
        return new BitrateConfig(
            bitrateMode,
            this.width,
            this.height,
            this.fps,
            this.codec,
            bitrateTarget,
            manualBitrate
        );
    }

    /**
     * Returns the variants of this value that pass isDisplaySupported, deduplicated by equals in
     * first-seen order. The order is: this itself; every queried size crossed with every queried
     * frame rate and with av1, hevc and h264; av1 entries built from recorded decoder evidence;
     * and, for HDR settings, SDR copies of all of those.
     */
    public final ArrayList getCandidates(JSONObject capabilities) {
        capabilities.getClass();

        int width = this.width;
        int height = this.height;
        // This value's own size is queried first, so its variants lead the preset variants.
        List topResolutions = CollectionsKt.listOf(new Pair(width, height));
        List fallbackResolutions = MediaPolicy.getPresetsTier2();
        fallbackResolutions.getClass();

        // Tier-2 presets are walked in reverse list order and come after the own size.
        List reversedResolutions = CollectionsKt.asReversed(fallbackResolutions);
        ArrayList queryResolutions = new ArrayList(CollectionsKt.collectionSizeOrDefault(reversedResolutions, 10));
        Iterator resolutionIterator = reversedResolutions.iterator();
        while (true) {
            Iterator iterator = resolutionIterator;
            if (!iterator.hasNext()) {
                break;
            }

            Pair resolution = (Pair) iterator.next();
            // Portrait settings query the presets with swapped sides
            if (width < height) {
                // A preset of (1920, 1080) becomes (1080, 1920) here. A square own size is not
                // treated as portrait, because width < height is false.
                resolution = new Pair(resolution.getSecond(), resolution.getFirst());
            }

            queryResolutions.add(resolution);
        }

        // Deduplicating after the own size is prepended means a size that is already a preset is
        // queried once, at the front.
        Iterable queryConfigs = CollectionsKt.toList(
            CollectionsKt.toMutableSet(
                CollectionsKt.plus(topResolutions, queryResolutions)
            )
        );

        ArrayList candidatesFromQueries = new ArrayList();
        for (Object configObject : queryConfigs) {
            Pair resolution = (Pair) configObject;
            int candidateWidth = ((Number) resolution.getFirst()).intValue();
            int candidateHeight = ((Number) resolution.getSecond()).intValue();

            List queryFpsValues = MediaPolicy.getPresetsTier1();
            queryFpsValues.getClass();

            // Frame rates follow the same pattern: this.fps first, then the tier-1 presets
            // reversed, deduplicated. The list does not depend on the size, so it is identical for
            // every size.
            Iterable queryFps = CollectionsKt.toList(
                CollectionsKt.toMutableSet(
                    CollectionsKt.plus(
                        CollectionsKt.listOf(this.fps),
                        CollectionsKt.asReversed(queryFpsValues)
                    )
                )
            );

            ArrayList candidatesForResolution = new ArrayList();
            for (Object fpsObject : queryFps) {
                int fps = ((Number) fpsObject).intValue();

                // For R sizes and F frame rates this yields R × F × 3 copies. The codec loop is
                // innermost, so av1 comes first for each size and rate.
                Iterable queryCodecs = CollectionsKt.listOf(new String[]{"av1", "hevc", "h264"});
                ArrayList candidatesForFps = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryCodecs, 10));
                for (Object codecObject : queryCodecs) {
                    String codec = (String) codecObject;
                    // Mask -0x28 clears bits 0x1, 0x2, 0x4 and 0x20, so only size, fps and codec
                    // come from the loops. extraMask 11 leaves bit 0x4 clear, forcing fpsMode
                    // "normal". Every other field, including hdr, bitrate and gains, is taken from
                    // this.
                    StreamingSettings candidate =
                        copy(
                            this,
                            candidateWidth,
                            candidateHeight,
                            fps,
                            0,
                            false,
                            codec,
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
                            -0x28,
                            11
                        );

                    candidatesForFps.add(candidate);
                }

                CollectionsKt.addAll(candidatesForResolution, candidatesForFps);
            }

            CollectionsKt.addAll(candidatesFromQueries, candidatesForResolution);
        }

        boolean hdr = this.hdr;
        // Evidence is read from the "av1" capability entry, or "av1Hdr" for HDR settings. A
        // missing entry or evidence array gives an empty index range and no evidence candidates.
        JSONObject codecCapabilities = capabilities.optJSONObject("av1".concat(hdr ? "Hdr" : ""));
        JSONArray evidence = codecCapabilities != null
            ? codecCapabilities.optJSONArray("evidence")
            : null;

        IntRange indices = RangesKt.until(0, evidence != null ? evidence.length() : 0);
        ArrayList evidenceCandidates = new ArrayList();

        Iterator indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
            int index = ((IntIterator) indexIterator).nextInt();
            StreamingSettings configured = null;
            if (evidence != null) {
                // Entries that are not objects, or lack a check object, are skipped.
                JSONObject evidenceItem = evidence.optJSONObject(index);
                if (evidenceItem != null) {
                    JSONObject check = evidenceItem.optJSONObject("check");
                    if (check != null) {
                        JSONObject profile = check.optJSONObject("profile");
                        // Only decode checks (encode exactly Boolean.FALSE) for "video/av01" that
                        // carry a profile become candidates. A missing encode key or any other
                        // mime skips the entry.
                        if (profile != null
                            && Intrinsics.areEqual(check.opt("encode"), Boolean.FALSE)
                            && Intrinsics.areEqual(check.optString("mime"), "video/av01")) {
                            // Uses the same masks as the preset variants, but size and fps come
                            // from the profile, the codec is av1 and fpsMode is "uncapped". optInt
                            // reads an absent profile key as 0, and a zero fps is removed by the
                            // isDisplaySupported filter below.
                            configured =
                                copy(
                                    this,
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
                                    -0x28,
                                    11
                                );
                        }
                    }
                }
            }

            if (configured != null) {
                evidenceCandidates.add(configured);
            }
        }

        // This order decides which of two equal entries survives deduplication: this first, then
        // preset variants, then evidence variants.
        List resultWithQueries = CollectionsKt.plus(
            CollectionsKt.plus(CollectionsKt.listOf(this), candidatesFromQueries),
            evidenceCandidates
        );

        // HDR settings also offer SDR copies of every candidate
        List hdrVariants = hdr
            ? new ArrayList(CollectionsKt.collectionSizeOrDefault(resultWithQueries, 10))
            : CollectionsKt.emptyList();

        if (hdr) {
            for (Object candidateObject : resultWithQueries) {
                // Mask -0x41 clears only bit 0x40, so each copy equals its source except that hdr
                // is false. These SDR copies come after every HDR entry.
                hdrVariants.add(
                    copy(
                        (StreamingSettings) candidateObject,
                        0,
                        0,
                        0,
                        0,
                        false,
                        null,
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
                        null,
                        false,
                        -0x41,
                        15
                    )
                );
            }
        }

        Iterable allResults = CollectionsKt.toList(
            CollectionsKt.toMutableSet(
                CollectionsKt.plus(resultWithQueries, hdrVariants)
            )
        );

        // The filter also drops variants that isValid or the decoder rejects. For example, the
        // h264 variants of HDR settings fail isValid, while their SDR copies can remain.
        ArrayList filteredResults = new ArrayList();
        for (Object resultObject : allResults) {
            StreamingSettings settings = (StreamingSettings) resultObject;
            if (settings.isDisplaySupported()) {
                filteredResults.add(settings);
            }
        }

        return filteredResults;
    }

    /**
     * Any non-zero product mask from MediaPolicy for this stream config counts as decoder support.
     */
    public final boolean isSupportedByDecoder() {
        CodecConfig streamConfig = this.toStreamConfig();
        MediaPolicy mediaPolicy = MediaPolicy.INSTANCE;
        return mediaPolicy.getProductMask(streamConfig) != 0;
    }

    /**
     * Grades each codec separately and returns the best of Verified, Prepare and Pending found, or
     * Unsupported. Failing isDisplaySupported or supportsDisplay returns Unsupported at once.
     * allowMissingCaps turns a missing codec entry into Pending rather than Unsupported, and keeps
     * an Unsupported probe result without consulting preparation limits.
     */
    public final SupportState getSupportState(
        JSONObject capabilities,
        boolean allowMissingCaps
    ) {
        capabilities.getClass();

        if (this.isDisplaySupported() && this.supportsDisplay(capabilities, allowMissingCaps)) {
            // Codec "auto" tries h264, hevc and av1; any other codec is graded alone.
            Iterable codecList = Intrinsics.areEqual(this.codec, "auto")
                ? CollectionsKt.listOf(new String[]{"h264", "hevc", "av1"})
                : CollectionsKt.listOf(this.codec);

            ArrayList candidateStates = new ArrayList(CollectionsKt.collectionSizeOrDefault(codecList, 10));
            Iterator iterator = codecList.iterator();
            while (iterator.hasNext()) {
                String codec = (String) iterator.next();
                // Mask -0x21 replaces only the codec, so each decoder check uses this value's
                // other fields with the codec under test.
                StreamingSettings eligibleSettings =
                    copy(
                        this,
                        0,
                        0,
                        0,
                        0,
                        false,
                        codec,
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
                        null,
                        false,
                        -0x21,
                        15
                    );

                if (!eligibleSettings.isSupportedByDecoder()) {
                    candidateStates.add(SupportState.Unsupported);
                    continue;
                }

                // HDR with h264 skips every lookup and is graded Unsupported by the final add at
                // the end of the loop.
                if (!this.hdr || !Intrinsics.areEqual(codec, "h264")) {
                    // Capability entries are keyed by codec name, with "Hdr" appended for HDR
                    // settings, for example "hevcHdr".
                    JSONObject codecJson = capabilities.optJSONObject(codec + (this.hdr ? "Hdr" : ""));
                    if (codecJson == null) {
                        candidateStates.add(allowMissingCaps ? SupportState.Pending : SupportState.Unsupported);
                        continue;
                    }

                    // h264 maps to video/avc, hevc to video/hevc, and any other codec to
                    // video/av01.
                    String mimeType = Intrinsics.areEqual(codec, "h264")
                        ? "video/avc"
                        : (Intrinsics.areEqual(codec, "hevc") ? "video/hevc" : "video/av01");

                    Object audioAttributes = CodecSpec.Companion;
                    // The query format uses this value's size and fps, its target bitrate times
                    // 1,000,000, 10-bit depth for HDR or 8-bit otherwise, and the latency flag
                    // from framePacing.
                    VideoFormat videoSize =
                        new VideoFormat(
                            this.width,
                            this.height,
                            this.fps,
                            this.getTargetBitrate() * 1000000,
                            this.hdr ? 10 : 8,
                            Intrinsics.areEqual(this.framePacing, "latency"),
                            this.hdr,
                            false,
                            this.fullRange
                        );

                    CodecSpec codecQuery =
                        new CodecSpec(videoSize, mimeType, false, "", false);

                    JSONArray evidenceArray = codecJson.optJSONArray("evidence");
                    // An evidence key that is not an array, or an array with more than 64 entries,
                    // is not examined and leaves this codec Pending.
                    if (codecJson.has("evidence")
                        && (evidenceArray == null || evidenceArray.length() > 64)) {
                        candidateStates.add(SupportState.Pending);
                        continue;
                    }

                    List matches;
                    if (evidenceArray == null) {
                        matches = null;
                    } else {
                        IntRange indices = RangesKt.until(0, evidenceArray.length());
                        ArrayList parsedEvidence = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                        Iterator evidenceIterator = indices.iterator();
                        boolean evidenceValid = true;
                        while (evidenceIterator.hasNext()) {
                            int evidenceIndex = ((IntIterator) evidenceIterator).nextInt();
                            Object parsedObject;

                            // A parse exception becomes a Result failure and then null. That ends
                            // the loop and treats the whole array as invalid, not just the one
                            // entry.
                            try {
                                parsedObject = CodecEvidenceParser.parse(evidenceArray.getJSONObject(evidenceIndex));
                            } catch (Throwable exception) {
                                parsedObject = ResultKt.createFailure(exception);
                            }

                            if (parsedObject instanceof Result.Failure) {
                                parsedObject = null;
                            }

                            CodecEvidence parsedFilter = (CodecEvidence) parsedObject;
                            if (parsedFilter == null) {
                                evidenceValid = false;
                                break;
                            }

                            parsedEvidence.add(parsedFilter);
                        }

                        // Unreadable evidence leaves the codec pending
                        if (!evidenceValid) {
                            candidateStates.add(SupportState.Pending);
                            continue;
                        }

                        // Keeps only evidence whose check equals the query exactly. Without an
                        // evidence key, matches stays null and the probe receives no match.
                        ArrayList selectedEvidence = new ArrayList();
                        Iterator parsedIterator = parsedEvidence.iterator();
                        while (parsedIterator.hasNext()) {
                            Object parsedFilter = parsedIterator.next();
                            if (((CodecEvidence) parsedFilter).check.equals(codecQuery)) {
                                selectedEvidence.add(parsedFilter);
                            }
                        }

                        matches = selectedEvidence;
                    }

                    List finalMatches = matches != null ? matches : CollectionsKt.emptyList();
                    // Two or more matching entries are ambiguous and leave the codec Pending. One
                    // match is passed to CodecProbe.resolveState, and no match passes null.
                    if (finalMatches.size() > 1) {
                        SupportState state = SupportState.Pending;
                        candidateStates.add(state);
                        continue;
                    }

                    CodecEvidence matchedFilter = (CodecEvidence) CollectionsKt.firstOrNull(finalMatches);
                    SupportState state = CodecProbe.resolveState(codecQuery, matchedFilter);
                    // A Verified result stands, and with allowMissingCaps an Unsupported result
                    // stands too. Any other result on an HDR, 4:4:4 or non-8-bit query also
                    // stands. Only 8-bit, non-HDR, non-4:4:4 queries are re-graded from
                    // preparation limits.
                    if (state == SupportState.Verified) {
                        // keep candidate state
                    } else if (allowMissingCaps && state == SupportState.Unsupported) {
                        // keep candidate state
                    } else {
                        VideoFormat queryVideoSize = codecQuery.getFormat();
                        if (queryVideoSize.getHdr()
                            || queryVideoSize.getChroma444()
                            || queryVideoSize.getBitDepth() != 8) {
                            // keep candidate state
                        } else {
                            // The limits array is accepted only with 1 to 64 objects, each holding
                            // the six integer size keys and a numeric maxFps. One bad entry
                            // discards the whole list, and the state becomes Pending.
                            JSONArray limitsArray = codecJson.optJSONArray("preparationLimits");
                            List preparationLimits = null;

                            if (limitsArray != null) {
                                int limitCount = limitsArray.length();
                                if (1 <= limitCount && limitCount < 65) {
                                    IntRange limitIndices = RangesKt.until(0, limitsArray.length());
                                    preparationLimits = new ArrayList(CollectionsKt.collectionSizeOrDefault(limitIndices, 10));
                                    Iterator limitIterator = limitIndices.iterator();
                                    invalidLimit:
                                    while (limitIterator.hasNext()) {
                                        int limitIndex = ((IntIterator) limitIterator).nextInt();
                                        JSONObject limitJson = limitsArray.optJSONObject(limitIndex);
                                        // An entry that is not an object also discards the whole
                                        // list.
                                        if (limitJson == null) {
                                            preparationLimits = null;
                                            break invalidLimit;
                                        }

                                        List requiredNumericKeys = CollectionsKt.listOf(new String[]{
                                            "widthMin",
                                            "widthMax",
                                            "heightMin",
                                            "heightMax",
                                            "widthAlignment",
                                            "heightAlignment"
                                        });

                                        boolean hasIntegerKeys = true;
                                        Iterator keyIterator = requiredNumericKeys.iterator();
                                        while (keyIterator.hasNext()) {
                                            Object value = limitJson.opt((String) keyIterator.next());
                                            // instanceof Integer rejects a value held as any other
                                            // type, even a whole-number double, and such an entry
                                            // invalidates the list.
                                            if (!(value instanceof Integer)) {
                                                hasIntegerKeys = false;
                                                break;
                                            }
                                        }

                                        if (!hasIntegerKeys || !(limitJson.opt("maxFps") instanceof Number)) {
                                            preparationLimits = null;
                                            break invalidLimit;
                                        }

                                        Object limitObject;
                                        try {
                                            int widthMin = limitJson.getInt("widthMin");
                                            int widthMax = limitJson.getInt("widthMax");
                                            int heightMin = limitJson.getInt("heightMin");
                                            int heightMax = limitJson.getInt("heightMax");
                                            int widthAlignment = limitJson.getInt("widthAlignment");
                                            int heightAlignment = limitJson.getInt("heightAlignment");
                                            double maxFps = limitJson.getDouble("maxFps");

                                            PreparationLimit limit =
                                                new PreparationLimit(
                                                    widthMin,
                                                    widthMax,
                                                    heightMin,
                                                    heightMax,
                                                    widthAlignment,
                                                    heightAlignment,
                                                    maxFps
                                                );

                                            // Each limit needs 1 ≤ min ≤ max ≤ 65536 on both
                                            // sides, alignments from 1 to 3840, and a finite
                                            // positive maxFps. The abs test rejects infinities,
                                            // and the > 0 test rejects NaN and zero. A failure
                                            // throws here and is caught below like a read error.
                                            if (1 > widthMin
                                                || widthMin > widthMax
                                                || widthMax > 65536
                                                || 1 > heightMin
                                                || heightMin > heightMax
                                                || heightMax > 65536
                                                || 1 > widthAlignment
                                                || widthAlignment >= 3841
                                                || 1 > heightAlignment
                                                || heightAlignment >= 3841
                                                || Math.abs(maxFps) > 1.7976931348623157E308
                                                || !(maxFps > 0.0)) {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }

                                            limitObject = limit;
                                        } catch (Throwable exception) {
                                            limitObject = ResultKt.createFailure(exception);
                                        }

                                        if (limitObject instanceof Result.Failure) {
                                            limitObject = null;
                                        }

                                        PreparationLimit preparationLimit = (PreparationLimit) limitObject;
                                        if (preparationLimit == null) {
                                            preparationLimits = null;
                                            break invalidLimit;
                                        }

                                        preparationLimits.add(preparationLimit);
                                    }
                                }
                            }

                            if (preparationLimits == null) {
                                state = SupportState.Pending;
                            } else {
                                VideoFormat queryLimits = codecQuery.getFormat();
                                boolean canPrepare = false;

                                // Prepare needs one limit that covers both size ranges, both
                                // alignments and the frame rate. For example, width 64–4096
                                // aligned to 2, height 64–2160 aligned to 2 and maxFps 60 accepts
                                // 1920×1080 at 60, but not 1921 wide or 120 fps. With no covering
                                // limit the state is Unsupported.
                                Iterator limitSearchIterator = preparationLimits.iterator();
                                while (limitSearchIterator.hasNext()) {
                                    PreparationLimit limit = (PreparationLimit) limitSearchIterator.next();

                                    int requestedWidth = queryLimits.getWidth();
                                    int prepareStep = limit.widthAlignment;
                                    if (requestedWidth <= limit.widthMax
                                        && limit.widthMin <= requestedWidth
                                        && limit.heightMin <= queryLimits.getHeight()
                                        && queryLimits.getHeight() <= limit.heightMax
                                        && queryLimits.getWidth() % prepareStep == 0
                                        && queryLimits.getHeight() % limit.heightAlignment == 0
                                        && queryLimits.getFps() <= limit.maxFps) {
                                        canPrepare = true;
                                        break;
                                    }
                                }

                                state = canPrepare ? SupportState.Prepare : SupportState.Unsupported;
                            }
                        }
                    }

                    // An uncapped value graded Verified when the codec entry has no evidence key
                    // is downgraded to Pending.
                    if (Intrinsics.areEqual(this.fpsMode, "uncapped")
                        && state == SupportState.Verified
                        && !codecJson.has("evidence")) {
                        state = SupportState.Pending;
                    }

                    candidateStates.add(state);
                    continue;
                }

                candidateStates.add(SupportState.Unsupported);
            }

            // Takes the first of Verified, Prepare and Pending found among the per-codec states.
            // With "auto", one verified codec outweighs others that are Unsupported; if no
            // preferred state is present, the result is Unsupported.
            List preferredStates = CollectionsKt.listOf(new SupportState[]{
                SupportState.Verified,
                SupportState.Prepare,
                SupportState.Pending
            });

            Iterator preferredIterator = preferredStates.iterator();
            SupportState preferredState = null;
            while (preferredIterator.hasNext()) {
                Object preferredObject = preferredIterator.next();
                if (candidateStates.contains(preferredObject)) {
                    preferredState = (SupportState) preferredObject;
                    break;
                }
            }

            return preferredState != null ? preferredState : SupportState.Unsupported;
        }

        return SupportState.Unsupported;
    }

    /**
     * True only when strict grading, which treats a missing codec entry as Unsupported, yields
     * Verified.
     */
    public final boolean isVerified(JSONObject capabilities) {
        capabilities.getClass();
        if (this.getSupportState(capabilities, false) != SupportState.Verified) {
            Intrinsics.areEqual(this.fpsMode, "normal");
            return false;
        }
        return true;
    }

    /**
     * Requires isSupportedByPlatform first. Outside BitrateMode.Auto this reduces to isVerified.
     * In Auto it searches getCandidates for a verified entry with the same fps and fpsMode and
     * either the same codec, or any codec when this codec is "auto". An empty candidate list gives
     * false.
     */
    public final boolean hasVerifiedAlternative(JSONObject capabilities) {
        capabilities.getClass();
        if (!this.isSupportedByPlatform()) {
            return false;
        }

        if (this.getBitrateConfig().mode != BitrateMode.Auto) {
            return this.isVerified(capabilities);
        }

        List candidates = this.getCandidates(capabilities);
        if (candidates.isEmpty()) {
            return false;
        }

        for (Object candidateObject : candidates) {
            StreamingSettings candidate = (StreamingSettings) candidateObject;
            // Candidates with a different fps or fpsMode are skipped before the more costly
            // isVerified grading runs.
            if (candidate.fps == this.fps && Intrinsics.areEqual(candidate.fpsMode, this.fpsMode)) {
                String requestedCodec = this.codec;
                if (Intrinsics.areEqual(requestedCodec, "auto") || Intrinsics.areEqual(requestedCodec, candidate.codec)) {
                    if (candidate.isVerified(capabilities)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Lists all 36 fields in declaration order, in the form StreamingSettings(width=..., ...,
     * automaticResolution=...).
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StreamingSettings(width=")
            .append(this.width)
            .append(", height=")
            .append(this.height)
            .append(", fps=");
        builder.append(this.fps).append(", bitrate=").append(this.bitrate).append(", automaticBitrate=").append(this.automaticBitrate);
        builder.append(", codec=").append(this.codec).append(", hdr=").append(this.hdr).append(", stretch=").append(this.stretch);
        builder.append(", audioChannels=").append(this.audioChannels).append(", playAudioOnPc=").append(this.playAudioOnPc).append(", deadzone=").append(this.deadzone);
        builder.append(", flipButtons=").append(this.flipButtons).append(", touchscreenTrackpad=").append(this.touchscreenTrackpad).append(", mouseBackForward=")
            .append(this.mouseBackForward).append(", desktopMouse=").append(this.desktopMouse);
        builder.append(", performanceStats=").append(this.performanceStats).append(", equalizer=").append(this.equalizer).append(", unlockFps=").append(this.unlockFps);
        builder.append(", fullRange=").append(this.fullRange).append(", framePacing=").append(this.framePacing).append(", reduceRefresh=").append(this.reduceRefresh);
        builder.append(", hideWarnings=").append(this.hideWarnings).append(", latencyMessage=").append(this.latencyMessage).append(", usbGamepad=")
            .append(this.usbGamepad).append(", overrideUsb=").append(this.overrideUsb);
        builder.append(", autoGamepad=").append(this.autoGamepad).append(", gamepadMouse=").append(this.gamepadMouse).append(", scrollStick=").append(this.scrollStick);
        builder.append(", gamepadTouchpad=").append(this.gamepadTouchpad).append(", pictureInPicture=").append(this.pictureInPicture).append(", recoverInput=")
            .append(this.recoverInput).append(", nativeEqualizer=").append(this.nativeEqualizer);
        builder.append(", nativeEqGains=").append(this.nativeEqGains).append(", internetTransport=").append(this.internetTransport).append(", fpsMode=")
            .append(this.fpsMode).append(", automaticResolution=").append(this.automaticResolution).append(")");
        return builder.toString();
    }

    /**
     * Stricter than isDisplaySupported. The size must exactly equal a tier-2 preset pair, so
     * 1080×1920 does not match a 1920×1080 entry. fps must be a tier-1 preset unless fpsMode is
     * "uncapped", and isValid and the decoder check must both pass.
     */
    public final boolean isSupportedByPlatform() {
        if (MediaPolicy.getPresetsTier2().contains(new Pair(this.width, this.height))
            && (MediaPolicy.getPresetsTier1().contains(this.fps) || Intrinsics.areEqual(this.fpsMode, "uncapped"))
            && this.isValid()) {
            return this.isSupportedByDecoder();
        }
        return false;
    }

    /**
     * Checks value ranges only, not capabilities. It requires bitrate 1 to 100 even when
     * automatic, a known codec and no HDR with h264, 2, 6 or 8 channels, deadzone 0 to 30, known
     * framePacing and scrollStick values, at most one equalizer enabled, and one gain per band.
     */
    public final boolean isValid() {
        if (1 <= this.bitrate && this.bitrate < 101) {
            if (CollectionsKt.listOf(new String[]{"auto", "h264", "hevc", "av1"}).contains(this.codec)
                && (!this.hdr || !Intrinsics.areEqual(this.codec, "h264"))
                && CollectionsKt.listOf(new Integer[]{2, 6, 8}).contains(this.audioChannels)
                && this.deadzone >= 0
                && this.deadzone < 31
                && CollectionsKt.listOf(new String[]{"latency", "balanced", "limited", "smooth"}).contains(this.framePacing)
                && CollectionsKt.listOf(new String[]{"none", "left", "right"}).contains(this.scrollStick)
                && (!this.equalizer || !this.nativeEqualizer)
                && this.nativeEqGains.size() == nativeEqBands.size()) {
                if (this.nativeEqGains == null || this.nativeEqGains.isEmpty()) {
                    return (Intrinsics.areEqual(this.fpsMode, "normal")
                        || Intrinsics.areEqual(this.fpsMode, "uncapped")
                        && Intrinsics.areEqual(this.codec, "av1"));
                }

                // Each gain must lie from -12 to 12, so 12 and -12 pass while 13 and -13 return
                // false.
                for (Object gainObject : this.nativeEqGains) {
                    int gain = ((Number) gainObject).intValue();
                    if (-12 > gain || gain >= 13) {
                        return false;
                    }
                }

                // fpsMode "uncapped" passes only with av1, so an uncapped hevc value fails here,
                // as does any fpsMode other than "normal".
                return (Intrinsics.areEqual(this.fpsMode, "normal")
                    || Intrinsics.areEqual(this.fpsMode, "uncapped") && Intrinsics.areEqual(this.codec, "av1"));
            }
        }

        return false;
    }

    /**
     * Requires a tier-2 preset size, fps from 1 to 1000 and isValid, with no decoder check.
     */
    public final boolean isWithinLimits() {
        if (MediaPolicy.getPresetsTier2().contains(new Pair(this.width, this.height))
            && 1 <= this.fps
            && this.fps < 1001) {
            return this.isValid();
        }
        return false;
    }

    /**
     * Accepts any size MediaPolicy.isSupportedSize allows, not only preset pairs, plus fps from 1
     * to 1000, isValid and decoder support. getCandidates, chooseSettings and getSupportState all
     * filter with it.
     */
    public final boolean isDisplaySupported() {
        if (MediaPolicy.isSupportedSize(this.width, this.height)
            && 1 <= this.fps
            && this.fps < 1001
            && this.isValid()) {
            return this.isSupportedByDecoder();
        }
        return false;
    }

    /**
     * Throws its argument unchanged, because the cast to T is erased and T is inferred as an
     * unchecked type. That lets toJson propagate JSONException without declaring it. The
     * RuntimeException return type only lets a caller write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
