/*
 * Implements Dispatcher with a single format method whose behaviour is chosen by mode, an integer
 * fixed at construction. The three constructors set 15, 20 or 10 and ignore their arguments. The
 * modes cover diagnostic text (map entries, joined lists, codec probe results, endpoint and
 * speed-test lines, host codec support, license rows), unwrapping and constant results, fan-out to
 * registered observers, finding the Activity behind a composition's Context, and attachment
 * bookkeeping on node state. Any mode without its own case, including 2, 11, 12 and 24, falls to
 * the default and reads the epoch of an EpochCounter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.InputDevice;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MultiFormatter implements Dispatcher {
    /**
     * Set only by the constructors; format switches on it on every call.
     */
    public final int mode;

    public MultiFormatter(CoroutineContextHolder coroutineContextHolder) {
        // Mode 15 makes format return Boolean.TRUE for any input.
        this.mode = 15;
    }

    /**
     * Mode 20 makes format return the unit value.
     */
    public MultiFormatter(int i, ModeHint modeHint) {
        this.mode = 20;
    }

    /**
     * Mode 10 resolves the Resolvable it is given.
     */
    public MultiFormatter(int i) {
        this.mode = 10;
    }

    @Override
    public final Object format(Object obj) {
        int mode = this.mode;
        // Loop counter, used only by the observer fan-out in mode 13.
        int index = 0;
        switch (mode) {
            case 0: {
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder builder = new StringBuilder().append(key).append(" : ");
                // Object arrays are expanded so their contents show: key "abi" with {"arm64",
                // "x86"} gives "abi : [arm64, x86]".
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                }
                return builder.append(value).toString();
            }
            case 1: {
                List list = (List) obj;
                // Joins the list with single spaces.
                return CollectionHelpers.joinToString(list, " ", null, null, null, 62);
            }
            case 3: {
                CodecQuery codecQuery = (CodecQuery) obj;
                CodecFilter result = CodecFactory.findResult(codecQuery);
                String mimeType = codecQuery.mimeType;
                // Any mime type other than AVC or HEVC is labelled AV1.
                String codecName = EqualityChecks.areEqual(mimeType, "video/avc") ? "H.264" : EqualityChecks.areEqual(mimeType, "video/hevc") ? "HEVC / H.265" : "AV1";
                // Counts as supported only when a result exists and its status is Verified; a
                // missing result counts as unsupported.
                String support = (result != null ? result.status : null) == VerificationStatus.Verified ? "Supported" : "Unsupported";
                VideoSize videoSize = codecQuery.size;
                String detail = null;
                // A non-blank detail is appended after a middle dot; a blank or missing detail
                // becomes the empty string.
                if (result != null && result.detail != null && !TextUtils2.isBlank(result.detail)) {
                    detail = " · ".concat(result.detail);
                }
                if (detail == null) {
                    detail = "";
                }
                String reason = result != null ? result.reason : null;
                String message = null;
                // Known reason codes map to fixed English messages; an unknown code leaves the
                // message null.
                if (reason != null) {
                    switch (reason) {
                        case "interrupted":
                            message = "Inspection was interrupted";
                            break;
                        case "sample_missing":
                            message = "No test sample for this exact profile";
                            break;
                        case "timeout":
                            message = "No matching frame within the probe deadline";
                            break;
                        case "resource_unavailable":
                            message = "Native codec resources are unavailable";
                            break;
                        case "component_error":
                            message = "Native component inspection failed";
                            break;
                        case "profile_rejected":
                            message = "Native component rejected this profile";
                            break;
                        case "frame_observed":
                            message = "Native frame observed";
                            break;
                        case "output_path_not_implemented":
                            message = "This Nimbus output path does not implement this encoder";
                            break;
                        case "format_mismatch":
                            message = "Observed frame does not match the requested profile";
                            break;
                        case "no_component":
                            message = "No decoder/encoder component for this format";
                            break;
                        default:
                            break;
                    }
                }
                // Without a mapped message, the factory's last diagnostics are used, and failing
                // that a localized fallback.
                if (message == null) {
                    message = CodecFactory.lastDiagnostics();
                    if (message == null) {
                        message = MediaUtils.getLocalizedString("codec_profile_missing_diagnostics");
                    }
                }
                boolean encode = codecQuery.encoder;
                String direction = encode ? "Encode" : "Decode";
                int width = videoSize.width;
                int height = videoSize.height;
                int frameRate = videoSize.frameRate;
                int bitDepth = videoSize.bitDepth;
                StringBuilder sb = new StringBuilder();
                sb.append(direction);
                sb.append(" · ");
                sb.append(codecName);
                sb.append(" · MediaCodec · ");
                sb.append(width);
                // Height, frame rate, bit depth and the support word go to helpers together with
                // their separators; the detail and the newline-separated message come last.
                StringBuilderHelpers.appendIntPair(height, frameRate, " × ", " · ", sb);
                StringBuilderHelpers.appendLabeledInt(sb, " FPS · ", bitDepth, "-bit · ", support);
                return StringConcatHelpers.appendAllAndBuild(sb, detail, "\n", message);
            }
            case 4: {
                EndpointStatus endpoint = (EndpointStatus) obj;
                boolean reachable = endpoint.reachable;
                String localizedString = MediaUtils.getLocalizedString(reachable ? "ready" : "failed");
                String name = endpoint.name;
                String address = endpoint.address;
                String formatTemplate;
                // Reachable endpoints show latency through the "reachable" template with ms bound
                // to latencyMs; unreachable ones show a plain localized string.
                if (reachable) {
                    KeyValue[] args = new KeyValue[1];
                    args[0] = new KeyValue("ms", endpoint.latencyMs);
                    formatTemplate = MediaUtils.formatTemplate("reachable", args);
                } else {
                    formatTemplate = MediaUtils.getLocalizedString("unreachable");
                }
                return StringBuilderHelpers.appendAndBuild(new StringBuilder().append(localizedString).append(" · ").append(name).append(" (").append(address), ") · ", formatTemplate);
            }
            case 5: {
                SpeedTestResult speedResult = (SpeedTestResult) obj;
                String address = speedResult.address;
                String name = speedResult.name;
                Number mbps = speedResult.mbps;
                // A null speed means the test failed, so the error text is shown in place of a
                // rating.
                if (mbps != null) {
                    double doubleValue = mbps.doubleValue();
                    String localizedString2 = MediaUtils.getLocalizedString("speed_label");
                    // Rating bands are below 10 limited, below 25 fair, below 50 good, otherwise
                    // great; 31.4 Mbps prints as 31.4 and good. String.format uses the default
                    // locale, so the decimal separator can be a comma.
                    return String.format("%s · %s (%s) · %.1f Mbps · %s", Arrays.copyOf(new Object[]{localizedString2, name, address, Double.valueOf(doubleValue), doubleValue < 10.0d ? MediaUtils.getLocalizedString("speed_limited") : doubleValue < 25.0d ? MediaUtils.getLocalizedString("speed_fair") : doubleValue < 50.0d ? MediaUtils.getLocalizedString("speed_good") : MediaUtils.getLocalizedString("speed_great")}, 5));
                }
                String localizedString3 = MediaUtils.getLocalizedString("failed");
                String error = speedResult.error;
                return StringBuilderHelpers.appendAndBuild(new StringBuilder().append(localizedString3).append(" · ").append(name).append(" (").append(address), ") · ", error);
            }
            case 6: {
                HostBinding binding = (HostBinding) obj;
                return binding.target.value;
            }
            case 7:
                return ValueUnwrapper.unwrap(obj);
            case 8:
                return Boolean.TRUE;
            case 9:
                return UnitValue.INSTANCE;
            case 10:
                return ((Resolvable) obj).resolve();
            case 13:
                // Each observer is called in list order while the registry lock is held; the size
                // is read once before the loop.
                synchronized (ObserverRegistry.lock) {
                    List observers = ObserverRegistry.observers;
                    int size = observers.size();
                    while (index < size) {
                        ((Dispatcher) observers.get(index)).format(obj);
                        index++;
                    }
                }
                return UnitValue.INSTANCE;
            case 14: {
                KeyValue codecEntry = (KeyValue) obj;
                String codec = (String) codecEntry.first;
                Boolean bool = (Boolean) codecEntry.second;
                // Any code other than h264 and hevc is labelled AV1.
                String label = EqualityChecks.areEqual(codec, "h264") ? "H.264" : EqualityChecks.areEqual(codec, "hevc") ? "HEVC" : "AV1";
                // Three-way status: true is available, false is unavailable and null is not
                // reported.
                if (EqualityChecks.areEqual(bool, Boolean.TRUE)) {
                    label = label + " (" + MediaUtils.getLocalizedString("host_diagnostics_available") + ")";
                } else if (EqualityChecks.areEqual(bool, Boolean.FALSE)) {
                    label = label + " (" + MediaUtils.getLocalizedString("host_diagnostics_unavailable") + ")";
                } else if (bool == null) {
                    label = label + " (" + MediaUtils.getLocalizedString("host_diagnostics_not_reported") + ")";
                } else {
                    BranchErrors.noBranchMatched();
                    return null;
                }
                return label;
            }
            case 15:
                return Boolean.TRUE;
            case 16:
                return UnitValue.INSTANCE;
            case 17: {
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                ProjectInfo projectInfo = (ProjectInfo) entry.getValue();
                // One tab-separated row of key, project name and license for each entry.
                return key + "\t" + projectInfo.name + "\t" + projectInfo.license;
            }
            case 18:
                return null;
            case 19: {
                List list3 = (List) obj;
                // The first two numbers of the list become the parser's two arguments.
                return new PathSegmentParser(((Number) list3.get(0)).intValue(), ((Number) list3.get(1)).intValue());
            }
            case 20:
                return UnitValue.INSTANCE;
            case 21:
                return UnitValue.INSTANCE;
            case 22:
                return UnitValue.INSTANCE;
            case 23:
                return UnitValue.INSTANCE;
            case 25: {
                LocalsConsumer localsConsumer = (LocalsConsumer) obj;
                // Reads the Context provided to the current composition.
                Context context = (Context) CompositionLocalReader.current(localsConsumer, CompositionLocals.ContextLocal);
                // Walk the wrapper chain until an Activity is found.
                while (true) {
                    // Activity is itself a ContextWrapper, so a context that is not a wrapper ends
                    // the search with null before the Activity test is reached.
                    if (!(context instanceof ContextWrapper)) {
                        return null;
                    }
                    if (context instanceof Activity) {
                        return (Activity) context;
                    }
                    // Unwraps one layer; a wrapper around an Activity is resolved on the second
                    // pass.
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            case 26: {
                NodeAttachment attachment = (NodeAttachment) obj;
                // Detached attachments and released nodes are left untouched.
                if (attachment.isAttached()) {
                    NodeState state = attachment.node;
                    if (!state.released) {
                        Dispatcher callback = attachment.source.callback();
                        // A pending value only clears the state. Otherwise a missing callback
                        // clears the last event, target and callback, and a present callback
                        // clears event and target, schedules the attachment and keeps the
                        // callback.
                        if (attachment.source.pendingValue() != null) {
                            state.clear();
                        } else if (callback == null) {
                            state.lastEvent = null;
                            state.lastTarget = null;
                            state.callback = null;
                            state.clear();
                        } else {
                            state.lastEvent = null;
                            state.lastTarget = null;
                            state.schedule(attachment, 9223372034707292159L, 0L);
                            state.callback = callback;
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 27: {
                NodeAttachment attachment = (NodeAttachment) obj;
                if (attachment.isAttached()) {
                    // Nothing happens without a key, without an entry table, or when the key has
                    // no entry.
                    EntryKey entryKey = attachment.key;
                    if (entryKey != null) {
                        NodeState state = attachment.node;
                        EntryHandle handle = null;
                        EntryTable entries = state.entries;
                        if (entries != null) {
                            handle = (EntryHandle) entries.remove(entryKey);
                        }
                        if (handle != null) {
                            // The tracker forgets the key before the handle is detached and then
                            // disposed.
                            KeyTracker tracker = state.tracker;
                            if (tracker != null) {
                                tracker.forget(entryKey);
                            }
                            state.detach(handle);
                            handle.dispose();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 28:
                return UnitValue.INSTANCE;
            default: {
                // Reached for every mode without its own case.
                EpochCounter session = (EpochCounter) obj;
                return session.epoch;
            }
        }
    }
}
