/*
 * Camera torch callback that keeps each camera's torch mode in TorchState.torchModes (1 on, 0 off,
 * -1 unavailable). After each change it recomputes the combined TorchState.torchState from every
 * stored camera, then calls TorchState.update once a context has been stored.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import java.util.LinkedHashMap;

public final class TorchStateCallback extends CameraManager.TorchCallback {
   @Override
   public final void onTorchModeChanged(String cameraId, boolean enabled) {
      LinkedHashMap torchModes = TorchState.torchModes;
      // A later callback for the same camera id replaces its entry. E.g. A off and B unavailable
      // gives 0; A then turning on gives 1.
      torchModes.put(cameraId, enabled ? 1 : 0);

      // 1 if any torch is on, otherwise 0 if any torch is off, otherwise -1
      boolean anyOn = false;
      for (Object mode : torchModes.values()) {
         if (((Number) mode).intValue() == 1) {
            anyOn = true;
            break;
         }
      }

      int state;
      if (anyOn) {
         state = 1;
      } else {
         boolean anyOff = false;
         for (Object mode : TorchState.torchModes.values()) {
            if (((Number) mode).intValue() == 0) {
               anyOff = true;
               break;
            }
         }
         state = anyOff ? 0 : -1;
      }

      TorchState.torchState = state;
      Context context = TorchState.context;
      // Without a stored context the state is still recorded; update only runs once context is
      // set.
      if (context != null) {
         TorchState.update(context);
      }
   }

   @Override
   public final void onTorchModeUnavailable(String cameraId) {
      LinkedHashMap torchModes = TorchState.torchModes;
      int state = -1;
      // Marking this camera unavailable still lets the other cameras decide the state; it stays -1
      // only when no camera is on or off.
      torchModes.put(cameraId, -1);

      // 1 if any torch is on, otherwise 0 if any torch is off, otherwise -1
      boolean anyOn = false;
      for (Object mode : torchModes.values()) {
         if (((Number) mode).intValue() == 1) {
            anyOn = true;
            break;
         }
      }

      if (anyOn) {
         state = 1;
      } else {
         for (Object mode : TorchState.torchModes.values()) {
            if (((Number) mode).intValue() == 0) {
               state = 0;
               break;
            }
         }
      }

      TorchState.torchState = state;
      Context context = TorchState.context;
      if (context != null) {
         TorchState.update(context);
      }
   }
}
