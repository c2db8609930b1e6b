/*
 * Immutable record of one codec check: the spec tested, the resulting CodecState, the component,
 * frame count, reason code, performance points, configuration flags and an override flag. The main
 * constructor stores the fields and then checks the rules that link them, so an instance can only
 * exist once it meets them. copy and the mask constructor both end in that constructor and are
 * checked the same way. toJson serializes the record, matchesCheck decides whether it applies to a
 * given spec, and equals and hashCode cover all eleven fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CodecEvidence {
    /**
     * The eleven reason codes a record may carry; the constructor rejects any other string, null
     * included.
     */
    public static final Set REASON_CODES;
    public final CodecSpec check;
    public final CodecState state;
    public final String component;
    public final boolean optimized;
    /**
     * Nullable in every state, but a Verified record may not hold FALSE and an override record
     * needs TRUE.
     */
    public final Boolean hardware;
    /**
     * Kept in 0..64; it may be nonzero only for Verified records, where it must be at least 1.
     */
    public final int frames;
    public final String reason;
    public final boolean declaredRate;
    /**
     * At most 64 strings, each at most 512 characters.
     */
    public final List performancePoints;
    /**
     * At most two Boolean entries; a Verified record must list its optimized value, and every
     * other state keeps this empty.
     */
    public final List configurations;
    /**
     * Allowed only on a Verified, hardware, optimized check of CodecProbe.defaultSpec with exactly
     * one frame; it also narrows matchesCheck to that exact spec.
     */
    public final boolean nativeHevcRateOverride;

    /**
     * Only configurations and nativeHevcRateOverride can change; every other field comes from the
     * source. Mask bit 512 keeps the source configurations and bit 1024 keeps its override,
     * ignoring the passed values. For example, mask 512 with override true gives the old
     * configurations with override true, which the constructor then checks again.
     */
    public static CodecEvidence copy(CodecEvidence codecEvidence, List configurations, boolean override, int mask) {
        CodecSpec codecSpec = codecEvidence.check;
        CodecState codecState = codecEvidence.state;
        String component = codecEvidence.component;
        boolean optimized = codecEvidence.optimized;
        Boolean hardware = codecEvidence.hardware;
        int frames = codecEvidence.frames;
        String reason = codecEvidence.reason;
        boolean declaredRate = codecEvidence.declaredRate;
        List performancePoints = codecEvidence.performancePoints;
        if ((mask & 512) != 0) {
            configurations = codecEvidence.configurations;
        }
        if ((mask & 1024) != 0) {
            override = codecEvidence.nativeHevcRateOverride;
        }
        // getClass on a null reference throws NullPointerException, so these calls reject null
        // before construction.
        codecSpec.getClass();
        codecState.getClass();
        component.getClass();
        reason.getClass();
        performancePoints.getClass();
        configurations.getClass();
        return new CodecEvidence(codecSpec, codecState, component, optimized, hardware, frames, reason, declaredRate, performancePoints, configurations, override);
    }

    public final CodecSpec getCheck() {
        return this.check;
    }

    public final String getComponent() {
        return this.component;
    }

    public final boolean isOptimized() {
        return this.optimized;
    }

    public final String getReason() {
        return this.reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodecEvidence)) {
            return false;
        }
        CodecEvidence codecEvidence = (CodecEvidence) obj;
        // Intrinsics.areEqual treats two nulls as equal, which matters for hardware; state is
        // compared by reference.
        if (!Intrinsics.areEqual(this.check, codecEvidence.check) || this.state != codecEvidence.state || !Intrinsics.areEqual(this.component, codecEvidence.component) || this.optimized != codecEvidence.optimized || !Intrinsics.areEqual(this.hardware, codecEvidence.hardware) || this.frames != codecEvidence.frames || !Intrinsics.areEqual(this.reason, codecEvidence.reason) || this.declaredRate != codecEvidence.declaredRate || !Intrinsics.areEqual(this.performancePoints, codecEvidence.performancePoints) || !Intrinsics.areEqual(this.configurations, codecEvidence.configurations)) {
            return false;
        }
        if (this.nativeHevcRateOverride != codecEvidence.nativeHevcRateOverride) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field that equals compares, in the same order, multiplying by 31 between
        // steps; a null hardware adds 0.
        int checkHash = this.check.hashCode() * 31;
        int stateHash = (this.state.hashCode() + checkHash) * 31;
        int optimizedHash = Strings.hashBoolean(HashCombiner.addString(this.component, stateHash, 31), 31, this.optimized);
        Boolean bool = this.hardware;
        int hardwareHash = (optimizedHash + (bool == null ? 0 : bool.hashCode())) * 31;
        int framesHash = HashCombiner.combine(this.frames, hardwareHash, 31);
        int declaredRateHash = Strings.hashBoolean(HashCombiner.addString(this.reason, framesHash, 31), 31, this.declaredRate);
        int pointsHash = (this.performancePoints.hashCode() + declaredRateHash) * 31;
        int configurationsHash = (this.configurations.hashCode() + pointsHash) * 31;
        return Boolean.hashCode(this.nativeHevcRateOverride) + configurationsHash;
    }

    /**
     * Each broken rule below ends construction with an exception, from Requirements.fail or else
     * from the throw null after it.
     */
    public CodecEvidence(CodecSpec check, CodecState state, String component, boolean optimized, Boolean hardware, int frames, String reason, boolean declaredRate, List performancePoints, List configurations, boolean nativeHevcRateOverride) {
        check.getClass();
        state.getClass();
        component.getClass();
        performancePoints.getClass();
        configurations.getClass();
        this.check = check;
        this.state = state;
        this.component = component;
        this.optimized = optimized;
        this.hardware = hardware;
        this.frames = frames;
        this.reason = reason;
        this.declaredRate = declaredRate;
        this.performancePoints = performancePoints;
        this.configurations = configurations;
        this.nativeHevcRateOverride = nativeHevcRateOverride;
        // Bounds for every record: component at most 256 characters, frames from 0 to 64, and
        // reason one of REASON_CODES.
        if (component.length() > 256 || frames < 0 || frames >= 65 || !REASON_CODES.contains(reason)) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        CodecState verified = CodecState.Verified;
        // A Verified record must name a component, count at least one frame and give reason
        // frame_observed.
        if (state == verified && (component.isEmpty() || frames <= 0 || !reason.equals("frame_observed"))) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        // Only Verified may have nonzero frames, so an Unsupported record with frames 3 fails
        // here.
        if (frames != 0 && state != verified) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        // Verified with hardware FALSE is rejected; null and TRUE pass.
        if (state == verified && Intrinsics.areEqual(hardware, Boolean.FALSE)) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        // Unsupported narrows the reason to three of the eleven codes.
        if (state == CodecState.Unsupported && !SetsKt.setOf(new String[]{"no_component", "profile_rejected", "output_path_not_implemented"}).contains(reason)) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        // An empty performancePoints list skips the length loop.
        if (performancePoints.size() > 64) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        if (!performancePoints.isEmpty()) {
            Iterator it = performancePoints.iterator();
            while (it.hasNext()) {
                if (((String) it.next()).length() > 512) {
                    Requirements.fail("Failed requirement.");
                    throw null;
                }
            }
        }
        if (this.configurations.size() > 2 || !CollectionsKt.toList(this.configurations).equals(this.configurations)) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        List configurationList = this.configurations;
        // For Verified the list must hold the optimized value: optimized true with [false] fails,
        // but [false, true] passes. Any other state needs an empty list.
        if (this.state == verified ? !configurationList.contains(Boolean.valueOf(this.optimized)) : !configurationList.isEmpty()) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
        if (this.nativeHevcRateOverride && (!Intrinsics.areEqual(this.check, CodecProbe.defaultSpec) || this.state != verified || !Intrinsics.areEqual(this.hardware, Boolean.TRUE) || !this.optimized || this.frames != 1)) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
    }

    /**
     * Each set mask bit replaces one argument: 4 sets component to "", 8 optimized to false, 16
     * hardware to null, 32 frames to 0, 128 declaredRate to false, 256 performancePoints to an
     * empty list, and 1024 the override to false. Bit 512 derives configurations from state:
     * Verified gives a one-element list of the effective optimized value and any other state gives
     * an empty list, so bit 512 always meets the configuration rule. check, state and reason have
     * no bit.
     */
    public CodecEvidence(CodecSpec check, CodecState state, String component, boolean optimized, Boolean hardware, int frames, String reason, boolean declaredRate, List performancePoints, ArrayList configurations, boolean nativeHevcRateOverride, int mask) {
        this(check, state, (mask & 4) != 0 ? "" : component, (mask & 8) != 0 ? false : optimized, (mask & 16) != 0 ? null : hardware, (mask & 32) != 0 ? 0 : frames, reason, (mask & 128) != 0 ? false : declaredRate, (mask & 256) != 0 ? EmptyList.INSTANCE : performancePoints, (mask & 512) != 0 ? (state == CodecState.Verified ? CollectionsKt.listOf(Boolean.valueOf((mask & 8) != 0 ? false : optimized)) : EmptyList.INSTANCE) : configurations, (mask & 1024) != 0 ? false : nativeHevcRateOverride);
    }

    /**
     * Writes check as its key(), state by enum name and both lists as JSON arrays. A null hardware
     * becomes JSONObject.NULL so the key stays present. nativeHevcRateOverride is not written.
     */
    public final JSONObject toJson() {
        try {
            JSONObject object = new JSONObject().put("check", this.check.key()).put("state", this.state.name()).put("component", this.component).put("optimized", this.optimized);
            Object hardwareValue = this.hardware;
            return object.put("hardware", hardwareValue == null ? JSONObject.NULL : hardwareValue).put("frames", this.frames).put("reason", this.reason).put("declaredRate", this.declaredRate).put("performancePoints", new JSONArray(this.performancePoints)).put("configurations", new JSONArray(this.configurations));
        } catch (Throwable th) {
            // rethrow throws th itself, so the caller gets the original exception type, checked
            // ones included.
            throw rethrow(th);
        }
    }

    /**
     * The family must match. With the override set, the spec must also equal check exactly, so an
     * override record for CodecProbe.defaultSpec matches no other spec of its family.
     */
    public final boolean matchesCheck(CodecSpec codecSpec) {
        codecSpec.getClass();
        if (this.check.family().equals(codecSpec.family())) {
            return !this.nativeHevcRateOverride || Intrinsics.areEqual(this.check, codecSpec);
        }
        return false;
    }

    @Override
    public final String toString() {
        CodecSpec codecSpec = this.check;
        CodecState codecState = this.state;
        String componentName = this.component;
        boolean isOptimized = this.optimized;
        Boolean bool = this.hardware;
        int frameCount = this.frames;
        String reasonCode = this.reason;
        boolean hasDeclaredRate = this.declaredRate;
        List points = this.performancePoints;
        List configurationList = this.configurations;
        boolean override = this.nativeHevcRateOverride;
        StringBuilder sb = new StringBuilder("CodecEvidence(check=");
        sb.append(codecSpec);
        sb.append(", state=");
        sb.append(codecState);
        sb.append(", component=");
        sb.append(componentName);
        sb.append(", optimized=");
        sb.append(isOptimized);
        sb.append(", hardware=");
        sb.append(bool);
        sb.append(", frames=");
        sb.append(frameCount);
        sb.append(", reason=");
        sb.append(reasonCode);
        sb.append(", declaredRate=");
        sb.append(hasDeclaredRate);
        sb.append(", performancePoints=");
        sb.append(points);
        sb.append(", configurations=");
        sb.append(configurationList);
        sb.append(", nativeHevcRateOverride=");
        sb.append(override);
        sb.append(")");
        return sb.toString();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    static {
        REASON_CODES = SetsKt.setOf(new String[]{"not_checked", "frame_observed", "no_component", "profile_rejected", "sample_missing", "component_error", "timeout", "interrupted", "format_mismatch", "resource_unavailable", "output_path_not_implemented"});
    }
}
