/*
 * Runnable whose id picks one of three actions on its argument. Id 3 drains an input session's
 * queued IME actions into keyboard show/hide calls and input restarts; id 4 passes a
 * VideoFileRenderer to its static d method; any other id posts ActionRunnable(20, repository) to a
 * NetworkRepository's dispatcher.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.VideoFileRenderer;

public final class SwitchRunnable implements Runnable {
   public final int $id;
   public final Object $arg;

   public SwitchRunnable(int id, Object arg) {
      this.$id = id;
      this.$arg = arg;
   }

   @Override
   public final void run() {
      switch (this.$id) {
         case 3:
            InputSession session = (InputSession) this.$arg;
            ImeBinding ime = session.ime;
            Boolean inputRequest = null;
            // Clears the session's pending marker before the queue is examined.
            session.pending = null;
            EventQueue queue = session.queue;
            View view = session.view;
            // When another focused view is a text editor, the queued actions are discarded with no
            // keyboard or input change, leaving that editor alone.
            if (!view.isFocused()) {
               View focused = view.getRootView().findFocus();
               if (focused != null && focused.onCheckIsTextEditor()) {
                  queue.flush();
                  return;
               }
            }

            Object[] events = queue.events;
            int count = queue.count;
            Boolean showKeyboard = null;

            // Ordinals 0 and 1 set both the input request and the visibility; 2 and 3 change
            // visibility only when no false request was seen. E.g. ordinals [1, 2] leave
            // showKeyboard false, so the keyboard hides.
            for (int i = 0; i < count; i++) {
               ImeAction action = (ImeAction) events[i];
               switch (action.ordinal()) {
                  case 0:
                     inputRequest = Boolean.TRUE;
                     showKeyboard = inputRequest;
                     break;
                  case 1:
                     inputRequest = Boolean.FALSE;
                     showKeyboard = inputRequest;
                     break;
                  case 2:
                  case 3:
                     if (!Objects2.equal(inputRequest, Boolean.FALSE)) {
                        showKeyboard = action == ImeAction.ShowKeyboard;
                     }
                     break;
                  default:
                     ErrorReporter.unexpectedAction();
                     // An unknown ordinal is reported and the method returns before the queue is
                     // flushed.
                     return;
               }
            }

            queue.flush();
            // A true request restarts input before the keyboard is shown or hidden; a false one
            // restarts it afterwards.
            if (Objects2.equal(inputRequest, Boolean.TRUE)) {
               ((InputMethodManager) ((Lazy) ime.manager).getValue()).restartInput((View) ime.view);
            }

            if (showKeyboard != null) {
               if (showKeyboard) {
                  ((KeyboardController) ((ControllerRef) ime.controllerRef).controller).show();
               } else {
                  ((KeyboardController) ((ControllerRef) ime.controllerRef).controller).hide();
               }
            }

            if (Objects2.equal(inputRequest, Boolean.FALSE)) {
               ((InputMethodManager) ((Lazy) ime.manager).getValue()).restartInput((View) ime.view);
            }
            break;
         case 4:
            VideoFileRenderer.d((VideoFileRenderer) this.$arg);
            break;
         default:
            NetworkRepository repository = (NetworkRepository) this.$arg;
            ((Dispatcher) repository.dispatcher).post(new ActionRunnable(20, repository));
      }

   }
}
