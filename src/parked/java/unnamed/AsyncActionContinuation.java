/*
 * Holds several small suspend-block bodies in one continuation class and picks the body by label.
 * A caller passes a receiver and a parent continuation to invoke. invoke then calls create to
 * build a fresh instance with the same label and inputs plus that receiver, and runs invokeSuspend
 * on it with the unit value. invokeSuspend first rethrows any failure carried by its incoming
 * result, then does the label's work. That work is one of: swapping a session job, timing a TCP
 * connect, applying options, starting a stream, awaiting a result on a dispatcher, checking holder
 * identity, resetting a device action, or editing a versioned entry map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single continuation type whose label selects the body. Labels 0 to 13 are used, and create()
 * turns any label above 12 into 13. target and argument hold the per-label inputs. Labels 2, 3, 9
 * and 10 are in src/main/java/unnamed/inbuild/AsyncActionContinuation.java.
 */
public final class AsyncActionContinuation extends SuspendBlock implements BinaryFunction {
    /**
     * Receiver of the block. It is not final because create assigns it after construction for the
     * labels that take it from the call rather than from the parent instance.
     */
    public Object target;
    public final Object argument;
    /**
     * Chooses the branch in invoke, create and invokeSuspend. Any label not matched by a case
     * falls to the default branch, which works on the VersionedHolder and VersionedEntry inputs.
     */
    public final int label;

    public AsyncActionContinuation(Object first, Object second, ContinuationRef continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.target = first;
        this.argument = second;
    }

    /**
     * Leaves target null; create fills it with the call's receiver right after this constructor
     * returns.
     */
    public AsyncActionContinuation(Object obj, ContinuationRef continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitResult unit = UnitResult.INSTANCE;
        // Each case casts the receiver to the type its body expects and runs the body on a new
        // instance bound to that receiver. Labels 4, 5 and 11 discard the body's result and return
        // unit instead.
        switch (this.label) {
            case 0: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                return ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
            }
            case 1: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                return ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
            }
            case 4: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
                throw null;
            }
            case 7: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                return ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
            }
            case 8: {
                IoHolder ioHolder = (IoHolder) obj;
                return ((AsyncActionContinuation) create((ContinuationRef) obj2, ioHolder)).invokeSuspend(unit);
            }
            case 11: {
                CoroutineScope2 scope = (CoroutineScope2) obj;
                ((AsyncActionContinuation) create((ContinuationRef) obj2, scope)).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                VersionedHolder holder = (VersionedHolder) obj;
                return ((AsyncActionContinuation) create((ContinuationRef) obj2, holder)).invokeSuspend(unit);
            }
            default: {
                VersionedHolder holder = (VersionedHolder) obj;
                return ((AsyncActionContinuation) create((ContinuationRef) obj2, holder)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final ContinuationRef create(ContinuationRef c, Object obj) {
        // Labels 4, 5 and 11 copy both stored inputs and ignore the new receiver obj. The other
        // labels carry over only the argument and take obj as the target.
        switch (this.label) {
            case 0: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((SessionHolder) this.argument, c, 0);
                continuation.target = obj;
                return continuation;
            }
            case 1: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((HostInfo) this.argument, c, 1);
                continuation.target = obj;
                return continuation;
            }
            case 4:
                return new AsyncActionContinuation((HostSession) this.target, (OperationState) this.argument, c, 4);
            case 5:
                return new AsyncActionContinuation((HostSession) this.target, (JSONObject) this.argument, c, 5);
            case 6: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((PendingRequest) this.argument, c, 6);
                continuation.target = obj;
                return continuation;
            }
            case 7: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((BinaryFunction) this.argument, c, 7);
                continuation.target = obj;
                return continuation;
            }
            case 8: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((IoHolder) this.argument, c, 8);
                continuation.target = obj;
                return continuation;
            }
            case 11:
                return new AsyncActionContinuation((TrustedDevice) this.target, (ValueState) this.argument, c, 11);
            case 12: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((String) this.argument, c, 12);
                continuation.target = obj;
                return continuation;
            }
            default: {
                AsyncActionContinuation continuation = new AsyncActionContinuation((VersionedEntry) this.argument, c, 13);
                continuation.target = obj;
                return continuation;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int label = this.label;
        int i = 0;
        Object result = null;
        switch (label) {
            case 0: {
                ResultChecks.throwIfFailure(obj);
                CoroutineScope2 scope = (CoroutineScope2) this.target;
                SessionHolder sessionHolder = (SessionHolder) this.argument;
                // Takes the previous job out of the slot and hands it to the new event loop,
                // leaving the slot empty for the publish step below.
                JobHandle sessionJob = (JobHandle) sessionHolder.activeJob.getAndSet(null);
                AtomicReference atomicReference = sessionHolder.activeJob;
                LaunchedTask task = CoroutineBuilders.launch(scope, null, null, new RtcStreamEventLoop(sessionJob, sessionHolder, null, 19), 3);
                // publish the new task only if no other job was stored in the meantime
                while (true) {
                    if (atomicReference.compareAndSet(null, task)) {
                        i = 1;
                    } else if (atomicReference.get() == null) {
                        continue;
                    }
                    // i is 1 only after a successful store. If another task already occupies the
                    // slot, the block returns false. A failed swap that then finds the slot empty
                    // again is retried.
                    return i != 0;
                }
            }
            case 1: {
                CoroutineScope2 scope = (CoroutineScope2) this.target;
                ResultChecks.throwIfFailure(obj);
                // Timing starts before the socket is created, so the measured span covers setup,
                // the connect with its 1500 ms timeout, and the close.
                long startTime = System.nanoTime();
                HostInfo hostInfo = (HostInfo) this.argument;
                Object outcome;
                try {
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(hostInfo.host, hostInfo.port), 1500);
                    } catch (Throwable connectError) {
                        // Closes the socket with the connect error attached, then rethrows the
                        // error so the outer catch records it as the failure.
                        StreamingUtils.closeFinally(socket, connectError);
                        throw connectError;
                    }
                    socket.close();
                    outcome = UnitResult.INSTANCE;
                } catch (Throwable error) {
                    // Any failure, such as a refused or timed-out connect, becomes a failure
                    // outcome instead of escaping, and the latency is still reported for it.
                    outcome = new NullBucket(error);
                }
                Throwable failure = ResultUtils.exceptionOrNull(outcome);
                // Converts nanoseconds to milliseconds as a double. For example, 12,345,678 ns
                // gives 12.345678 ms, which rounds to 12 below.
                double elapsedMillis = (System.nanoTime() - startTime) / 1E06;
                if (!Double.isNaN(elapsedMillis)) {
                    // Values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE
                    // instead of overflowing in the cast.
                    int roundedMillis = elapsedMillis > 2.147483647E09 ? Integer.MAX_VALUE
                            : elapsedMillis < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(elapsedMillis);
                    // The reachable flag is true only when neither the connect nor the close
                    // threw.
                    result = new LatencyResult(hostInfo.id, roundedMillis, hostInfo.host, failure == null);
                } else {
                    Logger3.throwArgumentError("Cannot round NaN value.");
                }
                return result;
            }
            case 4: {
                ResultChecks.throwIfFailure(obj);
                HostSession hostSession = (HostSession) this.target;
                hostSession.options.apply(hostSession, ((OperationState) this.argument).value);
                return UnitResult.INSTANCE;
            }
            case 5: {
                ResultChecks.throwIfFailure(obj);
                ((HostSession) this.target).checkActive();
                String token = ProtocolValidator.getSafeString((JSONObject) this.argument, "transportToken", 20);
                // If the token does not parse, the result is null, and a parsed value of zero is
                // rejected too; both cases leave valid false.
                UnsignedId transportId = PairingParser.parseUnsigned(token);
                boolean valid;
                if (transportId != null) {
                    long value = transportId.value;
                    if (value != 0L) {
                        String text;
                        if (value == 0L) {
                            text = "0";
                        } else if (value > 0L) {
                            text = Long.toString(value, 10);
                        } else {
                            // decimal form of the value read as unsigned
                            char[] chars = new char[64];
                            // Divides by 10 as unsigned, using an unsigned shift and then a
                            // division by 5. For value -1, read as 18446744073709551615, the
                            // quotient is 1844674407370955161, and value - quotient*10 wraps to 5,
                            // which is the last digit.
                            long quotient = (value >>> 1) / 5L;
                            char lastDigit = Character.forDigit((int) (value - quotient * 10L), 10);
                            int pos = 63;
                            chars[63] = lastDigit;
                            // The remaining digits are written right to left, from index 62
                            // downward, until the quotient reaches zero.
                            for (; quotient > 0L; quotient /= 10L) {
                                pos--;
                                chars[pos] = Character.forDigit((int) (quotient % 10L), 10);
                            }
                            text = new String(chars, pos, 64 - pos);
                        }
                        // The decimal rendering and the original token are both passed to
                        // Objects2.positiveInfinity1D, and its result decides validity.
                        valid = Objects2.positiveInfinity1D(text, token);
                    } else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
                ProtocolValidator.require(valid);
                HostSession hostSession = (HostSession) this.target;
                StreamingSettings streamOptions = hostSession.buildSettings(hostSession.codec);
                ConnectionState connectionState = ConnectionState.INSTANCE;
                HostSession session = (HostSession) this.target;
                Context context = session.context;
                DeviceRecord device = session.config.device;
                String hostId = device.hostId;
                String id = device.id;
                String gameId = device.gameId;
                long serverId = transportId.value;
                // Direct mode is requested only when the session flag is set and the session also
                // reports support for it.
                boolean directMode = ((HostSession) this.target).directMode && ((HostSession) this.target).supportsDirectMode();
                // The stretch setting picks the orientation text: stretch when set, fit otherwise.
                String orientation = streamOptions.stretch ? "stretch" : "fit";
                int width = streamOptions.width;
                int height = streamOptions.height;
                int fps = streamOptions.fps;
                String extraOptions = streamOptions.toJson().toString();
                String peerId = ((HostSession) this.target).transport.getAccessId();
                String codec = streamOptions.codec;
                // Starts the player with the device identifiers, the parsed server id, the stream
                // size, frame rate, codec and settings JSON. The phase and the streaming event
                // below are set only after this call returns.
                ConnectionState.start(context, new SessionRequest("internet", 1, orientation, "gameRawRelative", hostId, id, null, directMode, width, height, fps, false, false, extraOptions, gameId, serverId, peerId, codec, null, null, 792640));
                ((HostSession) this.target).phase = SessionPhase.PLAYER_STARTED;
                ((HostSession) this.target).events.emit("streaming");
                return UnitResult.INSTANCE;
            }
            case 6: {
                ResultChecks.throwIfFailure(obj);
                CoroutineScope2 scope = (CoroutineScope2) this.target;
                throw null;
            }
            case 7: {
                ResultChecks.throwIfFailure(obj);
                // getClass raises a NullPointerException when the context holds no dispatcher,
                // before the cast is attempted.
                ContextElement element = ((CoroutineScope2) this.target).getContext().get(ComposableKeys.DISPATCHER);
                element.getClass();
                TaskDispatcher dispatcher = (TaskDispatcher) element;
                ResultHolder deferred = ResultFactory.create();
                // An undispatched start runs the coroutine on this thread until its first
                // suspension, so it may complete the deferred before the wait loop begins.
                CoroutineBuilders.startOn(DefaultOptionsProvider.INSTANCE, dispatcher, StartMode.UNDISPATCHED, new StreamCoroutine(deferred, (BinaryFunction) this.argument, null, 16));
                Object value;
                // wait for the result on the dispatcher, retrying after an interrupt
                while (!deferred.isCompleted()) {
                    try {
                        value = CoroutineBuilders.runBlockingOn(dispatcher, new AwaitResultBlock(deferred, null, 1));
                    } catch (InterruptedException e) {
                        continue;
                    }
                    return value;
                }
                // Reached when the deferred is complete before a blocking wait returns, including
                // right after an interrupted wait.
                value = deferred.getCompleted();
                return value;
            }
            case 8: {
                ResultChecks.throwIfFailure(obj);
                IoHolder ioHolder = (IoHolder) this.target;
                IoHolder expectedAttempt = (IoHolder) this.argument;
                // True only when the expected holder is neither an ActiveIoHolder nor an
                // EmptyIoHolder and is the very same instance as the current holder; the check
                // compares references, not equals.
                return !(expectedAttempt instanceof ActiveIoHolder) && !(expectedAttempt instanceof EmptyIoHolder) && ioHolder == expectedAttempt;
            }
            case 11: {
                ResultChecks.throwIfFailure(obj);
                // With no trusted device selected, the device action state falls back to List.
                if ((TrustedDevice) this.target == null) {
                    ValueState state = (ValueState) this.argument;
                    DeviceAction action = DeviceAction.List;
                    int index = DeviceActionDefaults.INDEX;
                    state.setValue(action);
                }
                return UnitResult.INSTANCE;
            }
            case 12: {
                ResultChecks.throwIfFailure(obj);
                MessageBuilder mutableItem = (VersionedHolderBuilder) ((VersionedHolder) this.target).toBuilder();
                Collections.unmodifiableMap(((VersionedHolder) mutableItem.instance).getEntries()).getClass();
                String key = (String) this.argument;
                // A null key raises a NullPointerException here, before the builder's entries are
                // touched.
                key.getClass();
                // The entry map is changed only after copyOnWrite, and the newly built holder is
                // returned rather than target.
                mutableItem.copyOnWrite();
                ((VersionedHolder) mutableItem.instance).getMutableEntries().remove(key);
                return (VersionedHolder) mutableItem.build();
            }
            default: {
                ResultChecks.throwIfFailure(obj);
                MessageBuilder mutableItem = (VersionedHolderBuilder) ((VersionedHolder) this.target).toBuilder();
                Collections.unmodifiableMap(((VersionedHolder) mutableItem.instance).getEntries()).getClass();
                VersionedEntry entry = (VersionedEntry) this.argument;
                String key = entry.getKey();
                key.getClass();
                mutableItem.copyOnWrite();
                ((VersionedHolder) mutableItem.instance).getMutableEntries().put(key, entry);
                return (VersionedHolder) mutableItem.build();
            }
        }
    }
}
