/*
 * Runs one task chosen by tag, treating first and second as that task's two inputs. Each case
 * casts them to the types it needs, so a mismatched pair fails with ClassCastException. Most cases
 * return kb3.a; some return a computed value, or null after a failed requirement. A tag without
 * its own case, such as 10 or 11, takes the default branch.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.textclassifier.TextClassification;
import android.widget.TextView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.internet.RtcTransport;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskRunner implements Condition {
    public final Object first;
	public final Object second;
	public final int tag;
	
	public TaskRunner(int i, Object p1, Object p2) {
        this.tag = i;
		this.first = p1;
		this.second = p2;
	}
	
	/**
	 * Ignores taskRef and fixes tag 15, which delivers a ready result from request to callback.
	 */
	public TaskRunner(ResultOwner taskRef, ResultHolder request, ResultListener callback) {
        this.tag = 15;
		this.first = request;
		this.second = callback;
	}

	@Override
	public Object run() {
		Object result = null;
		switch (this.tag) {
			case 0:
				// Builds a cache over the loader and config with the default policies.
				return new PrunedMapCache((CacheLoader) first, CachePolicies.DEFAULT, (CacheConfig) second);
			case 1:
				CounterHolder counterHolder = (CounterHolder) first;
				CompletionHandler completion = (CompletionHandler) second;
				// Completion fires only when the counter reads exactly 0 at this moment; otherwise
				// nothing happens.
				if (((AtomicCounter) counterHolder.counter).get() == 0) {
					completion.complete();
				}
				return kb3.a;
			case 2:
				PackedSet state = (PackedSet) first;
				ItemSink output = (ItemSink) second;
				// Walks an open-addressed table whose control bytes sit eight per long, handing
				// each occupied slot's item to output.
				Object[] keys = state.items;
				long[] result1 = state.groups;
				// The last group scanned is groups.length - 2; with fewer than two longs nothing
				// is visited.
				int index = result1.length - 2;
				if (index >= 0) {
					for (int i = 0;; i++) {
						long key = result1[i];
						// Skips a group only when every control byte has its high bit set and its
						// low bit clear, so no slot in it is full.
						if (((~key << 7) & key & -9187201950435737472L) != -9187201950435737472L) {
							// num is 8 before index and 7 at index, since ~(i - index) is negative
							// only when i equals index; with three longs, group 0 scans slots 0..7
							// and group 1 slots 8..14.
							int num = 8 - ((~(i - index)) >>> 31);
							for (int j = 0; j < num; j++) {
								// A control byte below 128 marks a full slot; the low byte is slot
								// j, and the shift brings the next one down.
								if (((255 & key) < 128)) {
									int index1 = (i << 3) + j;
									Object seatingInfo = keys[index1];
									output.accept(seatingInfo);
								}
								key >>= 8;
							}
							// Only the last group is short, so the walk ends there.
							if (num != 8) {
								break;
							}
						}
						if (i == index) {
							break;
						}
					}
				}
				
				return kb3.a;
			case 3:
				return RtcTransport.applyPolicy((RtcTransport) first, (SessionParams) second);
			case 4:
				DispatchLambda networkRequest = (DispatchLambda) first;
				ConnectivityManager connectivityManager = (ConnectivityManager) second;
				synchronized (SharedNetworkCallback.lock) {
					SharedNetworkCallback.requests.remove(networkRequest);
					// When the last request leaves, the shared callback is unregistered and the
					// cached network, state and registered flag are reset, so a later request
					// starts afresh.
					if (SharedNetworkCallback.requests.isEmpty()) {
						Logger4.getInstance().debug(NetworkTags.TAG, "NetworkRequestConstraintController unregister shared callback");
						connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
						SharedNetworkCallback.lastNetwork = null;
						SharedNetworkCallback.lastState = null;
						SharedNetworkCallback.registered = false;
					}
				}
				return kb3.a;
			case 5:
				HostSession session = (HostSession) first;
				CaptureController captureController = (CaptureController) second;
				// Returns a Boolean, true only while the session is active and capture is on.
				return session.isActive() && captureController.capturing.get();
			case 6:
				String peerId = (String) first;
				ip1 state1 = (ip1) second;
				// Replaces the state with a copy taking peerId as its string argument, the masks
				// deciding which arguments apply.
				state1.setValue(SessionParams.copy((SessionParams) state1.getValue(), 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, peerId, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -524289, 15));
				return kb3.a;
			case 7:
				SessionRequest request = (SessionRequest) first;
				Condition callback = (Condition) second;
				ConnectionState connectionState = ConnectionState.INSTANCE;
				synchronized (connectionState) {
					// Acts only for a request whose reconnect token is empty and which is still
					// current.
					if (request.reconnectToken.equals("") && connectionState.currentRequest() == request) {
						synchronized (connectionState) {
							// Rechecked under the same reentrant monitor; without an activity the
							// request is queued instead of started, and callback still runs
							// afterwards.
							if (connectionState.currentRequest() == request) {
								SunNativeStreamActivity instance = ConnectionState.activity;
								if (instance != null) {
									SunNativeStreamActivity.startSession(instance, null, request, 1);
								} else {
									connectionState.enqueue(request, new DeferredAction(15));
								}
							}
						}
						callback.run();
					}
				}
				return kb3.a;
			case 8:
				SessionRequest request1 = (SessionRequest) first;
				Context context = (Context) second;
				// A request naming a host needs an active local session for it; otherwise
				// failRequirement is called and, if it returns, run returns null.
				if (request1.hostId.length() != 0) {
					ControllerInputHelper helper = LocalRtcSession.helper;
					LocalRtcSession session1 = ControllerInputHelper.currentSessionFor(request1.hostId);
					boolean allowed = session1 != null && session1.isActive();
					if (!allowed) {
						Logger3.failRequirement("Failed requirement.");
						return result;
					}
				}
				synchronized (ConnectionState.INSTANCE) {
					ConnectionRegistry registry = ConnectionRegistry.INSTANCE;
					StreamConfig config = ConnectionRegistry.createConfig(context, request1);
					// Config and generation change together under the registry lock, so each
					// stored config comes with a new generation value.
					synchronized (ConnectionRegistry.lock) {
						ConnectionRegistry.config = config;
						ConnectionRegistry.generation++;
					}
					ConnectionState.activeRequest = request1;
				}
				result = kb3.a;
				return result;
			case 9:
				String userId = (String) first;
				TransportHolder holder = (TransportHolder) second;
				ConcurrentHashMap map = ConnectionState.transports;
				// Registration needs a non-empty userId, no other connected transport in the map
				// and no existing entry for userId; any failure calls failRequirement and returns
				// null.
				boolean nonEmpty = userId.length() > 0;
				if (nonEmpty) {
					Collection values = map.values();
					values.getClass();
					Iterable iterable = (Iterable) values;
					boolean hasOther = false;
					if (!((Collection) iterable).isEmpty()) {
						for (Object item : iterable) {
							TransportHolder current = (TransportHolder) item;
							// holder itself is skipped, so it never counts as another connection.
							if (current == holder) continue;
							if (current.isConnected()) {
								hasOther = true;
								break;
							}
						}
					}
					if (hasOther) {
						Logger3.failRequirement("Failed requirement.");
						return result;
					}
					
					// putIfAbsent stores only when nothing is mapped yet, so a second registration
					// for the same id fails.
					if (map.putIfAbsent(userId, holder) == null) {
						return kb3.a;
					} else {
						Logger3.failRequirement("Failed requirement.");
						return result;
					}
				}
				Logger3.failRequirement("Failed requirement.");
				return result;
			case 12:
				TextClassificationHelper.runAction((Context) first, (TextClassification) second);
				return kb3.a;
			case 13:
				CoroutineScope2 scope = (CoroutineScope2) first;
				Callback callback1 = (Callback) second;
				// Launches a coroutine in scope wrapping callback1 with the UNDISPATCHED start
				// mode.
				JsonRequests.launch(scope, null, StartMode.UNDISPATCHED, new CallbackLauncher(1, null, callback1), 1);
				return kb3.a;
			case 14:
				SelectionManager textInput = (SelectionManager) first;
				long fieldSize = ((SizeValue) ((ip1) second).getValue()).value;
				PackedOffset cursorPos = textInput.dragPosition();
				// packed value of an unspecified position
				long targetPosition = 9205357640488583168L;
				// Without a drag position, non-empty visible text, a handle kind or a laid-out
				// field, the unspecified position is returned.
				if (cursorPos != null) {
					long rawOffset = cursorPos.packed;
					TextContent text = textInput.visibleText();
					if (text != null && text.text.length() != 0) {
						HandleKind phase = (HandleKind) textInput.handleState.getValue();
						int selector = phase == null ? -1 : HandleSwitchMap.$SwitchMap$unnamed$HandleKind[phase.ordinal()];
						if (selector != -1) {
							long selectionEnd;
							// Kinds mapped to 1 or 2 take the selection's high 32 bits, kind 3 its
							// low 32 bits; anything else is reported unreachable and returns null.
							if (selector == 1 || selector == 2) {
								long selection = textInput.currentValue().selection;
								int zero = TextRanges.ZERO;
								selectionEnd = selection >> 32;
							} else if (selector == 3) {
								long selection = textInput.currentValue().selection;
								int zero = TextRanges.ZERO;
								selectionEnd = selection & 0xFFFFFFFFL;
							} else {
								ErrorReporter.unreachable();
								return result;
							}
							int offset = (int) selectionEnd;
							FieldState state3 = textInput.fieldState;
							if (state3 != null) {
								LayoutProxy measured = state3.layout();
								if (measured != null) {
									FieldState state4 = textInput.fieldState;
									if (state4 != null) {
										TextContent content = (TextContent) state4.delegate.text;
										if (content != null) {
											// Mapped through offsetMap and clamped to 0..length so
											// lineAt gets a valid offset.
											int clamped = MathUtil.clampInt(textInput.offsetMap.toTransformed(offset), 0, content.text.length());
											float cursorX = Float.intBitsToFloat((int) (measured.toLayout(rawOffset) >> 32));
											v23 result2 = measured.result;
											LayoutChildren children = result2.b;
											int paragraphIndex = children.lineAt(clamped);
											float left = result2.e(paragraphIndex);
											float right = result2.f(paragraphIndex);
											// Clamps the drag x to the line's horizontal extent,
											// ordering the two bounds with min and max.
											float constrainedX = MathUtil.clampFloat(cursorX, Math.min(left, right), Math.max(left, right));
											if (!(!SizeValue.isSameLong(fieldSize, 0L)) || !(Math.abs(cursorX - constrainedX) > ((int) (fieldSize >> 32) / 2))) {
												float startTop = children.lineTop(paragraphIndex);
												float centerY = ((children.lineBottom(paragraphIndex) - startTop) / 2.0f) + startTop;
												// Packs x high and the line's vertical center low as
												// raw float bits.
												targetPosition = (((long) Float.floatToRawIntBits(centerY)) & 0xFFFFFFFFL) | (((long) Float.floatToRawIntBits(constrainedX)) << 32);
											}
										}
									}
								}
							}
						}
					}
				}
				
				return new PackedOffset(targetPosition);
			case 15:
				ResultHolder request2 = (ResultHolder) first;
				ResultListener callback2 = (ResultListener) second;
				ResultState state5 = (ResultState) request2.state;
				// Only a ReadyState is delivered; other states do nothing, and an
				// IllegalArgumentException from deliver is swallowed, so both paths return kb3.a.
				if (state5 instanceof ReadyState) {
					try {
						callback2.deliver(((ReadyState) state5).value);
					} catch (IllegalArgumentException ignored) {
					}
					return kb3.a;
				} else {
					return kb3.a;
				}
			case 16:
				TrustedDevice device = (TrustedDevice) first;
				StateSync.assign((ip1) second, device.revoke);
				return kb3.a;
			// Applies first as a Callback to second cast to InviteRequest.
			default:
				((Callback) first).apply((InviteRequest) second);
				return kb3.a;
		}
	}
}
