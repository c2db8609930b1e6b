/*
 * One class implements many callback interfaces, and the type code chosen at construction decides
 * how each callback treats the untyped target field. Each constructor fixes type and usually
 * target. Each method casts target to the object its role expects, so calling a method that does
 * not match the stored target fails at the cast. Roles here include initialization-task
 * completion, JS engine reference release, service connection results, a bounded sample stack,
 * gamepad input forwarded to a streaming activity, listener dispatch and time conversion.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiplexHandler implements ServiceConnectionCallback, TimeConverter, ConnectionReportCallback,
      TimestampConsumer, ReleaseCallback, ProgressCallback, ConnectionFailedListener, FutureListener, GamepadListener,
      AdFailureCallback, ListenerDispatcher, ValueSink {
   /**
    * Role selector that the methods switch on. Most switches route unexpected values into a
    * default branch, so an unknown code takes the default role rather than failing.
    */
   public final int type;
   /**
    * Role-specific object whose runtime type depends on the type code and the constructor used. It
    * is not final because the bare-type constructor fills it in per type.
    */
   public Object target;
   /**
    * Empty locator placed after the primary locator in the chain built by the bare-type
    * constructor.
    */
   public static final BasicServiceLocator EMPTY = new BasicServiceLocator(0, (byte) 0);

   /**
    * Stores type and target only; the extra argument is not kept.
    */
   public MultiplexHandler(int type, Object extra, Object target) {
      this.type = type;
      this.target = target;
   }

   /**
    * Builds a default target for a bare type code. Code 10 leaves target null, 13 gets a
    * copy-on-write list, and 17 gets the ArrayDeque used by pushSample and peek2. Any other code
    * gets a LocatorChain over the primary locator followed by EMPTY.
    */
   public MultiplexHandler(int type) {
      this.type = type;
      switch (type) {
         case 10:
            break;
         case 13:
            this.target = new CopyOnWriteArrayList();
            break;
         case 17:
            this.target = new ArrayDeque();
            break;
         default:
            int generation = ServiceRegistry.generation;
            ServiceLocator[] locators = new ServiceLocator[]{DefaultLocators.primary, EMPTY};
            LocatorChain chain = new LocatorChain(16, locators);
            this.target = chain;
      }
   }

   /**
    * JS-engine role (type 20). The listener becomes the target used by release; the initializer is
    * only null-checked and is not stored.
    */
   public MultiplexHandler(ServicePluginEntryPoint initializer, JsEngineReference listener) {
      this.type = 20;
      this.target = listener;
      Objects.requireNonNull(initializer);
   }

   /**
    * Type 8 wraps a copy of data in a LongArrayList, or an empty list when data is null. The
    * caller's array is never stored, so later changes to it do not reach the list.
    */
   public MultiplexHandler(long[] data) {
      this.type = 8;
      if (data != null) {
         long[] copy = Arrays.copyOf(data, data.length);
         LongArrayList list = new LongArrayList(copy.length);
         int size = list.size;
         if (size >= 0) {
            int length = copy.length;
            if (copy.length != 0) {
               int required = copy.length + size;
               // Grows the backing array to the larger of the required size and 1.5 times its
               // current length. For example, 4 slots with 6 required gives max(6, 6) = 6 slots,
               // and 10 slots with 12 required gives 15.
               if (list.values.length < required) {
                  list.values = Arrays.copyOf(list.values, Math.max(required, list.values.length * 3 / 2));
               }

               long[] values = list.values;
               int currentSize = list.size;
               if (size != currentSize) {
                  ArrayUtil.copyInto(values, values, length + size, size, currentSize);
               }

               // The copied values go in starting at the old size, and the size then grows by the
               // input length.
               ArrayUtil.copyInto(copy, values, size, 0, length);
               list.size += copy.length;
            }

            this.target = list;
         } else {
            Errors.fail("");
            throw null;
         }
      } else {
         this.target = new LongArrayList();
      }
   }

   /**
    * Initialization role (type 29). Its task is completed by onSuccess and onError, both of which
    * take their default branch for this type.
    */
   public MultiplexHandler(InitializationTask task) {
      this.type = 29;
      Objects.requireNonNull(task);
      this.target = task;
   }

   /**
    * Service-client role (type 2), whose target is read by onResult.
    */
   public MultiplexHandler(ServiceClient client) {
      this.type = 2;
      Objects.requireNonNull(client);
      this.target = client;
   }

   /**
    * Generic constructor for roles whose target is built by the caller.
    */
   public MultiplexHandler(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onSuccess(Object result) {
      switch (this.type) {
         case 0:
         default:
            String message = (String) result;
            // onError takes the same lock on this handler, so recording a task's success and
            // recording its failure never interleave.
            synchronized (this) {
               InitializationTask task = (InitializationTask) this.target;
               task.finished = true;
               AdServices.INSTANCE.clock.getClass();
               // Records a successful status with an empty description and the milliseconds since
               // startTime, cast to int. It then hands the message to the task's executor wrapped
               // in a TaskRunnable.
               task.recordAdapterStatus("com.google.android.gms.ads.MobileAds",
                     (int) (SystemClock.elapsedRealtime() - ((InitializationTask) this.target).startTime), "", true);
               ((InitializationTask) this.target).executor.execute(new TaskRunnable(8, this, message));
               break;
            }
         case 23:
            result = (Void) result;
            // Status role (type 23). Success marks the holder's status ready, and onError marks it
            // not ready.
            StatusHolder holder = (StatusHolder) this.target;
            holder.status.setReady(true);
            break;
         case 27:
            // Tracker role (type 27). The received config is stored under the state's lock, and
            // the pending future is read under the same lock. The future is then completed with a
            // new session, or cancelled without interrupting when no session is created.
            NativeDisplayTracker tracker = (NativeDisplayTracker) this.target;
            TrackerConfig config = (TrackerConfig) result;
            TrackerState state = tracker.state;
            synchronized (state) {
               state.config = config;
            }

            TrackerState currentState = tracker.state;
            FutureTaskBase future;
            synchronized (currentState) {
               future = currentState.future;
            }

            DisplaySession session = tracker.createSession("Google", true);
            // A null future means no one is waiting, so a created session is dropped.
            if (session != null && future != null) {
               future.set(session);
            } else if (future != null) {
               future.cancel(false);
            }
      }
   }

   @Override
   public final void release() {
      switch (this.type) {
         // JS-engine role. A configuration flag chooses between reporting the failure with an
         // IllegalStateException and simply rejecting the reference.
         case 20:
            AdLog.debug("Rejecting reference for JS Engine.");
            Flag flag = Flags.REPORT_JS_ENGINE_REJECTION;
            AdConfig config = AdConfig.INSTANCE;
            boolean reportFailure = (Boolean) config.flags.get(flag);
            FailableResult reference = (JsEngineReference) this.target;
            if (reportFailure) {
               IllegalStateException error = new IllegalStateException("Unable to create JS engine reference.");
               reference.reportFailure("SdkJavascriptFactory.createNewReference.FailureCallback", error);
            } else {
               reference.reject();
            }
            break;
         // All other types complete the handle of a CancellableHandleFuture target.
         default:
            ((CancellableHandleFuture) this.target).completeHandle();
      }
   }

   @Override
   public final void onError(Throwable error) {
      switch (this.type) {
         case 0:
         default:
            // Mirrors onSuccess, but records a failed status labelled as an internal error.
            // Instead of scheduling a message, it fails the task's init future.
            synchronized (this) {
               InitializationTask task = (InitializationTask) this.target;
               task.finished = true;
               AdServices.INSTANCE.clock.getClass();
               task.recordAdapterStatus("com.google.android.gms.ads.MobileAds",
                     (int) (SystemClock.elapsedRealtime() - ((InitializationTask) this.target).startTime),
                     "Internal Error.", false);
               ((InitializationTask) this.target).initFuture.setException(new Exception());
               break;
            }
         case 23:
            StatusHolder holder = (StatusHolder) this.target;
            holder.status.setReady(false);
            break;
         case 27:
            // Tracker role. The error goes to the error reporter only when the display-error flag
            // is on; otherwise it is dropped.
            Flag flag = Flags.REPORT_OMID_DISPLAY_ERRORS;
            AdConfig config = AdConfig.INSTANCE;
            if ((Boolean) config.flags.get(flag)) {
               AdServices.INSTANCE.errorReporter.report("omid native display exp", error);
            }
      }
   }

   /**
    * Status code 0 counts as success and fetches the remote service using the client's scopes. Any
    * other code goes to the client's failure listener if one is set, and is otherwise ignored.
    */
   @Override
   public final void onResult(ConnectionStatus status) {
      boolean success = status.statusCode == 0;
      ServiceClient client = (ServiceClient) this.target;
      if (success) {
         client.getRemoteService(null, client.getScopes());
      } else {
         ConnectionFailedListener listener = client.failedListener;
         if (listener != null) {
            listener.onFailure(status);
         }
      }
   }

   @Override
   public final void onFailure(ConnectionStatus status) {
      // Fails the target future with a generic RuntimeException; the status itself is not passed
      // on.
      RuntimeException error = new RuntimeException("Connection failed.");
      ((FutureTaskBase) this.target).setException(error);
   }

   /**
    * Pushes a sample onto the head of the deque target while its size is below a fixed limit
    * computed from the key array, and throws QueueFullException otherwise. Because push and peek
    * both use the head, peek2 sees the newest sample.
    */
   public final void pushSample(long first, long second, long third) {
      try {
         int[] keys = new int[]{1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205};
         int key0 = keys[0];
         int key1 = keys[1];
         int key2 = keys[2];
         int key3 = keys[3];
         int key4 = keys[4];
         int key5 = keys[5];
         int key6 = keys[6];
         int key7 = keys[7];
         int limitBase = IntMixer.mix(key2 | key1 & ~key0, key0 & key3 | key4, key5, key6);
         int limitMask = key7 % 452867621;
         int limit = limitBase ^ limitMask;
         TimedSample sample = new TimedSample(first, second, third);
         if (((ArrayDeque) this.target).size() < limit) {
            ((ArrayDeque) this.target).push(sample);
         } else {
            throw new QueueFullException();
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, propagates unchanged through rethrow.
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the most recently pushed sample without removing it. On an empty deque, peek returns
    * null, so orElseThrow raises the error from QueueErrors.EMPTY_SUPPLIER.
    */
   public final TimedSample peek2() {
      return (TimedSample) Optional.ofNullable((TimedSample) ((ArrayDeque) this.target).peek())
            .orElseThrow(QueueErrors.EMPTY_SUPPLIER);
   }

   /**
    * For a device with an assigned player, sends event 6 for that player. It then sends event 8
    * describing the controller type, the low three flag bits, a capability mask and the packed
    * ids.
    */
   @Override
   public final void onInputEvent(GamepadDevice device) {
      SunNativeStreamActivity activity = (SunNativeStreamActivity) this.target;
      int deviceId = device.deviceId;
      byte[] sharedBuffer = SunNativeStreamActivity.sharedBuffer;
      Number player = activity.getPlayerForDevice(deviceId);
      // Devices without an assigned player are ignored.
      if (player != null) {
         int playerIndex = player.intValue();
         SunNativeStreamActivity.sendInputDefault(activity, 6, 1, 0, 0, 0, playerIndex, null, 88);
         boolean isSwitchPro = device instanceof SwitchProDevice;
         // A SwitchProDevice gets capability 1 and any other device gets 1 | 2 | 4 = 7.
         // MotionGamepadDevice adds 8, so a non-Switch-Pro motion device reports 15.
         int capabilities = (!isSwitchPro && !isSwitchPro ? 4 : 0) | ((!isSwitchPro ? 2 : 0) | 1)
               | (device instanceof MotionGamepadDevice ? 8 : 0);
         // A BasicGamepadDevice always reports controller type 1; other devices report their own
         // controllerType.
         byte controllerType = !(device instanceof BasicGamepadDevice) ? device.controllerType : (byte) 1;
         int flags = device.flags & 7;
         int vendorId = device.vendorId;
         // Vendor goes in the high 16 bits and product in the low 16. For example, vendor 1 with
         // product 2 gives 65538, and any out-of-range id sends 0.
         int productId = device.productId;
         // Vendor and product ids are packed into one value only when both fit in 16 bits.
         SunNativeStreamActivity.sendInputDefault(activity, 8, controllerType, flags, capabilities,
               vendorId >= 0 && vendorId < 65536 && productId >= 0 && productId < 65536 ? vendorId << 16 | productId : 0,
               playerIndex, null, 64);
      }
   }

   /**
    * Forwards a raw button event and its four arguments for the device's player, dropping events
    * from devices with no player.
    */
   @Override
   public final void onButton(int deviceId, int eventType, int arg0, int arg1, int arg2, int arg3) {
      SunNativeStreamActivity activity = (SunNativeStreamActivity) this.target;
      byte[] sharedBuffer = SunNativeStreamActivity.sharedBuffer;
      Integer player = activity.getPlayerForDevice(deviceId);
      if (player != null) {
         SunNativeStreamActivity.sendInputDefault(activity, eventType, arg0, arg1, arg2, arg3, player, null, 64);
      }
   }

   /**
    * Turns a full controller state into per-button and per-axis events, sending only what changed
    * since the last successful send for that device and player.
    */
   @Override
   public final void onAxisChanged(int deviceId, int buttons, float axis0, float axis1, float axis2, float axis3,
         float axis4, float axis5) {
      SunNativeStreamActivity activity = (SunNativeStreamActivity) this.target;
      byte[] sharedBuffer = SunNativeStreamActivity.sharedBuffer;
      // Both branches run the same logic. This one holds the activity's input lock so that the
      // button-state map and the axis cache are updated together with other locked input handling.
      if (activity.isInputSynchronized()) {
         synchronized (activity.inputLock) {
            Integer player = activity.getPlayerForDevice(deviceId);
            if (player != null) {
               int playerIndex = player;
               // Maps button number n (1 to 16) to the bit it occupies in buttons. For example,
               // button 1 checks bit 4096 and button 12 checks bit 1.
               int[] buttonMasks = new int[]{4096, 8192, 16384, 32768, 256, 512, 32, 16, 1024, 64, 128, 1, 2, 4, 8, 65536};
               Integer storedButtons = (Integer) activity.deviceButtonStates.get(deviceId);
               int previousButtons;
               if (storedButtons != null) {
                  previousButtons = storedButtons;
               } else {
                  previousButtons = 0;
               }

               // Starts from the stored state, so a button whose send fails keeps its old bit and
               // is detected and sent again on the next call.
               int newButtons = previousButtons;
               int buttonNumber = 0;

               for (int index = 0; index < 16; index++) {
                  int mask = buttonMasks[index];
                  buttonNumber++;
                  // Only buttons whose bit differs from the stored state are sent, as event 4 with
                  // 1 for pressed and 0 for released.
                  if (((previousButtons ^ buttons) & mask) != 0) {
                     int pressed = buttons & mask;
                     if (SunNativeStreamActivity.sendInputDefault(activity, 4, pressed != 0 ? 1 : 0, buttonNumber, 0, 0,
                           playerIndex, null, 88)) {
                        newButtons = newButtons & ~mask | pressed;
                     }
                  }
               }

               activity.deviceButtonStates.put(deviceId, newButtons);
               float[] axes = new float[]{axis0, axis1, axis2, axis3, axis4, axis5};
               int axisIndex = 0;
               int position = 0;

               // Axis numbers run from 1 to 6 and index playerAxisValues directly, and the row is
               // playerIndex - 1. Player indexes therefore start at 1, and each row needs at least
               // 7 entries.
               while (position < 6) {
                  float value = axes[position];
                  int axisNumber = axisIndex + 1;
                  int normalized;
                  // The first four axes are sticks with a dead zone, the rest are triggers.
                  if (axisIndex < 4) {
                     GamepadSettings settings = activity.gamepadSettings;
                     // The dead zone is a percentage turned into a fraction, so 10 becomes 0.1.
                     // Missing settings mean no dead zone, and a negative value is treated as 0.
                     float deadZone = (settings != null ? settings.deadZonePercent : 0) / 100.0F;
                     // NaN and infinite values fail this check and are sent as 0.
                     if (Math.abs(value) <= Float.MAX_VALUE) {
                        float offset = value - 0.0F;
                        float magnitude = Math.abs(offset);
                        if (deadZone < 0.0F) {
                           deadZone = 0.0F;
                        }

                        if (magnitude <= deadZone) {
                           normalized = 0;
                        } else {
                           // Stick values outside the dead zone scale to a signed range and are
                           // clamped. For example, 1.0 gives 32767 and -1.2 clamps to -32767.
                           normalized = MathUtils2.clampInt(MathUtils.roundToInt(offset / 1.0F * 32767.0F), -32767, 32767);
                        }
                     } else {
                        normalized = 0;
                     }
                  } else if (!(Math.abs(value) <= Float.MAX_VALUE)) {
                     normalized = 0;
                  } else {
                     // Trigger values are clamped to 0..1 and scaled to 0..65535, and anything at
                     // or below 0 becomes 0. For example, 1.5 clamps to 1 and sends 65535.
                     float scaled = MathUtils2.clampFloat((value - 0.0F) / 1.0F, 0.0F, 1.0F);
                     if (!(scaled <= MathUtils2.clampFloat(0.0F, 0.0F, 1.0F))) {
                        normalized = MathUtils2.clampInt(MathUtils.roundToInt(scaled * 65535.0F), 0, 65535);
                     } else {
                        normalized = 0;
                     }
                  }

                  int[][] axisValues = activity.playerAxisValues;
                  int playerSlot = playerIndex - 1;
                  // A value is sent only when it differs from the cached value for this player and
                  // axis. The cache changes only when the send succeeds, so a failed value is sent
                  // again on a later call.
                  if (axisValues[playerSlot][axisNumber] != normalized) {
                     // A shared counter caps trace output at 100000 lines across all calls.
                     if (GamepadTrace.enabled && GamepadTrace.traceCount.getAndIncrement() < 100000) {
                        Log.d("SunGamepadTrace", "" + System.nanoTime() / 1000L + " " + String.valueOf("raw_usb device="
                              + deviceId + " player=" + playerIndex + " axis=" + axisNumber + " value=" + value
                              + " normalized=" + normalized));
                     }

                     // Event 5 carries the axis number and its normalized value.
                     if (SunNativeStreamActivity.sendInputDefault(activity, 5, 1, axisNumber, normalized, 0, playerIndex,
                           null, 80)) {
                        activity.playerAxisValues[playerSlot][axisNumber] = normalized;
                     }
                  }

                  position++;
                  axisIndex = axisNumber;
               }
            }
         }
      } else {
         // Same handling as the locked branch, without taking the input lock.
         Integer player = activity.getPlayerForDevice(deviceId);
         if (player != null) {
            int playerIndex = player;
            int[] buttonMasks = new int[]{4096, 8192, 16384, 32768, 256, 512, 32, 16, 1024, 64, 128, 1, 2, 4, 8, 65536};
            Integer storedButtons = (Integer) activity.deviceButtonStates.get(deviceId);
            int previousButtons;
            if (storedButtons != null) {
               previousButtons = storedButtons;
            } else {
               previousButtons = 0;
            }

            int newButtons = previousButtons;
            int buttonNumber = 0;

            for (int index = 0; index < 16; index++) {
               int mask = buttonMasks[index];
               buttonNumber++;
               if (((previousButtons ^ buttons) & mask) != 0) {
                  int pressed = buttons & mask;
                  if (SunNativeStreamActivity.sendInputDefault(activity, 4, pressed != 0 ? 1 : 0, buttonNumber, 0, 0,
                        playerIndex, null, 88)) {
                     newButtons = newButtons & ~mask | pressed;
                  }
               }
            }

            activity.deviceButtonStates.put(deviceId, newButtons);
            float[] axes = new float[]{axis0, axis1, axis2, axis3, axis4, axis5};
            int axisIndex = 0;
            int position = 0;

            while (position < 6) {
               float value = axes[position];
               int axisNumber = axisIndex + 1;
               int normalized;
               if (axisIndex < 4) {
                  GamepadSettings settings = activity.gamepadSettings;
                  float deadZone = (settings != null ? settings.deadZonePercent : 0) / 100.0F;
                  if (Math.abs(value) <= Float.MAX_VALUE) {
                     float offset = value - 0.0F;
                     float magnitude = Math.abs(offset);
                     if (deadZone < 0.0F) {
                        deadZone = 0.0F;
                     }

                     if (magnitude <= deadZone) {
                        normalized = 0;
                     } else {
                        normalized = MathUtils2.clampInt(MathUtils.roundToInt(offset / 1.0F * 32767.0F), -32767, 32767);
                     }
                  } else {
                     normalized = 0;
                  }
               } else if (Math.abs(value) <= Float.MAX_VALUE) {
                  float scaled = MathUtils2.clampFloat((value - 0.0F) / 1.0F, 0.0F, 1.0F);
                  if (scaled <= MathUtils2.clampFloat(0.0F, 0.0F, 1.0F)) {
                     normalized = 0;
                  } else {
                     normalized = MathUtils2.clampInt(MathUtils.roundToInt(scaled * 65535.0F), 0, 65535);
                  }
               } else {
                  normalized = 0;
               }

               int[][] axisValues = activity.playerAxisValues;
               int playerSlot = playerIndex - 1;
               if (axisValues[playerSlot][axisNumber] != normalized) {
                  if (GamepadTrace.enabled && GamepadTrace.traceCount.getAndIncrement() < 100000) {
                     Log.d("SunGamepadTrace", "" + System.nanoTime() / 1000L + " "
                           + HashUtil.labeled(deviceId, playerIndex, "raw_usb device=", " player=", " axis=")
                                 .append(axisNumber).append(" value=").append(value).append(" normalized=")
                                 .append(normalized).toString());
                  }

                  if (SunNativeStreamActivity.sendInputDefault(activity, 5, 1, axisNumber, normalized, 0, playerIndex,
                        null, 80)) {
                     activity.playerAxisValues[playerSlot][axisNumber] = normalized;
                  }
               }

               position++;
               axisIndex = axisNumber;
            }
         }
      }
   }

   /**
    * Forwards to the connection delegate target; onProgress forwards progress updates to the same
    * kind of target.
    */
   @Override
   public final void onClose() {
      ((ConnectionDelegate) this.target).onClose();
   }

   /**
    * Drops the device's stored button state, under the input lock when input is synchronized,
    * before telling the activity the device was removed. A null device fails at the first line
    * with NullPointerException.
    */
   @Override
   public final void onDeviceRemoved(GamepadDevice device) {
      device.getClass();
      SunNativeStreamActivity activity = (SunNativeStreamActivity) this.target;
      byte[] sharedBuffer = SunNativeStreamActivity.sharedBuffer;
      if (activity.isInputSynchronized()) {
         synchronized (activity.inputLock) {
            activity.deviceButtonStates.remove(Integer.valueOf(device.deviceId));
         }
      } else {
         activity.deviceButtonStates.remove(Integer.valueOf(device.deviceId));
      }

      ((SunNativeStreamActivity) this.target).onInputDeviceRemoved(device.deviceId);
   }

   /**
    * Passes the converted error to the ad load listener target. A RemoteException from the
    * listener is logged and not rethrown.
    */
   @Override
   public final void sendMessage(f4 error) {
      try {
         // Lets the compiler accept the RemoteException handler below.
         if (false) {
            throw (RemoteException) null;
         }
         AdLoadListener listener = (AdLoadListener) this.target;
         listener.onAdFailedToLoad(error.q());
      } catch (RemoteException e) {
         AdLog.error("", e);
      }
   }

   /**
    * Stores the value in the AtomicReference target, replacing any previous value.
    */
   @Override
   public void setValue(StoredValue value) {
      ((AtomicReference) target).set(value);
   }

   /**
    * Calls the given listener with the stored target: type 24 passes it as a status event, 25 as a
    * render context, and any other type as update info.
    */
   @Override
   public void dispatch(Object listener) {
      switch (this.type) {
         case 24:
            StatusListener statusListener = (StatusListener) listener;
            StatusEvent event = (StatusEvent) this.target;
            statusListener.onStatus(event);
            break;
         case 25:
            TickListener tickListener = (TickListener) listener;
            RenderContext context = (RenderContext) this.target;
            tickListener.onTick(context);
            break;
         default:
            UpdateListener updateListener = (UpdateListener) listener;
            UpdateInfo info = (UpdateInfo) this.target;
            updateListener.onUpdate(info);
      }
   }

   /**
    * Converts microseconds to a sample index clamped to [0, totalSamples - 1]. For example, 500000
    * us at a sampleRate of 48000 gives 24000, a time past the end gives the last index, and
    * totalSamples 0 gives 0. timeUs * sampleRate is computed in long before dividing, so very
    * large times can overflow.
    */
   @Override
   public long convertTime(long timeUs) {
      AudioFormatInfo format = (AudioFormatInfo) this.target;
      format.getClass();
      String platform = PlatformInfo.name;
      long scaled = timeUs * format.sampleRate;
      long total = format.totalSamples;
      return Math.max(0L, Math.min(scaled / 1000000L, total + -1L));
   }

   /**
    * Hands the timestamp and timebase to the caption reader, together with the output array held
    * as the first element of the target pair.
    */
   @Override
   public void onTimestamp(long elapsedRealtimeNanos, ParsableData timebase) {
      CaptionSampleReader.consume(elapsedRealtimeNanos, timebase, (SampleOutput[]) ((ObjectPair) target).first);
   }

   @Override
   public void onProgress(int progress) {
      ((ConnectionDelegate) this.target).onProgress(progress);
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the original throwable propagates as is. The
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
