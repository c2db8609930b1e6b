/*
 * Implements several callback interfaces in one class, with the constructor's kind value choosing
 * the branch taken by transferDouble, dispose and call: colour transfer curves, native release,
 * and native-pointer lookups. Static helpers read or cast platform values, or build a message and
 * throw an exception.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.contentcapture.ContentCaptureSession;

import java.io.IOException;

import org.webrtc.CallSessionFileRotatingLogSink;
import org.webrtc.DataChannel;
import org.webrtc.DtmfSender;
import org.webrtc.EglThread;
import org.webrtc.JniCommon;
import org.webrtc.NativeLifecycleLock;

public final class DispatchHandler implements NativeLifecycleLock.NativeDisposer, TransferFunction, LongCallable, NativeLifecycleLock.NativePointerCallable, Cancellable, EglThread.ReleaseMonitor
{
  // Selects which behaviour the interface methods perform.
  public final int kind;
  
  public DispatchHandler(int kind){
    this.kind = kind;
  }
  
  public static int readFontWeightAdjustment(Configuration configuration) { return configuration.fontWeightAdjustment; }
  public static ContentCaptureSession asContentCaptureSession(Object obj) { return (ContentCaptureSession) obj; }
  public static void throwClassCast() { throw new ClassCastException(); }
  @Override
  public float identityFloat(float endWeight) {
    return endWeight;
  }
  
  @Override
  public double transferDouble(double rgb) {
    // Any kind other than 6 to 10 reaches the extended inverse transfer at the end.
    switch (kind){
      case 6:
        // Piecewise curve: linear below the threshold and a power law above it. It works on the
        // magnitude and copySign restores the sign, so -0.5 gives the negative of the result for
        // 0.5.
        return Math.copySign(Math.abs(rgb) >= 0.0031308049535603718 ? (Math.pow(Math.abs(rgb), 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 : Math.abs(rgb) / 0.07739938080495357, rgb);
      case 7:
        // Undoes case 6 step for step: the linear part multiplies where case 6 divides, and the
        // offset-then-2.4-power reverses case 6's 0.4166 power and offset.
        return Math.copySign(Math.abs(rgb) >= 0.04045 ? Math.pow(0.9478672985781991 * Math.abs(rgb) + 0.05213270142180095, 2.4) : Math.abs(rgb) * 0.07739938080495357, rgb);
      case 8:
        return ColorSpaces.transfer(ColorSpaces.primaryParameters, rgb);
      case 9:
        return ColorSpaces.inverseTransfer(ColorSpaces.primaryParameters, rgb);
      case 10:
        return ColorSpaces.extendedTransfer(ColorSpaces.secondaryParameters, rgb);
    }
    return ColorSpaces.extendedInverseTransfer(ColorSpaces.secondaryParameters, rgb);
  }
  
  @Override
  public void cancel() {
  }
  
  public static void throwIllegalStateWithPrefix(Object obj, String s) {
    throw new IllegalStateException(new StringBuilder(s).append(obj).toString());
  }
  
  public static void throwRuntime(String msg) {
    throw new RuntimeException(msg);
  }
  
  @Override
  public void dispose(long ptr) {
    // Kinds other than 1 and 15 release the pointer through JniCommon.
    switch (kind){
      case 1:
        CallSessionFileRotatingLogSink.a(ptr);
        return;
      case 15:
        DataChannel.d(ptr);
        return;
      
    }
    JniCommon.nativeReleaseRef(ptr);
  }
  
  public static void throwIllegalArgumentWithChar(String str, int i2, int i3) {
    // The value i3 is appended as a character, so ("x=", 5, 65) gives the message "x=5A".
    throw new IllegalArgumentException(new StringBuilder(str).append(i2).append((char) i3).toString());
  }
  
  public static void throwIllegalArgumentWithValues(String prefix, Object start, Object mid, Object end, Object idx) {
    throw new IllegalArgumentException(new StringBuilder(prefix).append(start).append(mid).append(end).append(idx).toString());
  }
  
  public static void throwUnsupported() {
    throw new CodedException(0, 0);
  }
  
  public static void throwIllegalStateWithSuffix(Object obj, String s) {
    // The message is s followed by obj, the same order as in throwIllegalStateWithPrefix.
    throw new IllegalStateException(new StringBuilder(s).append(obj).toString());
  }
  
  @Override
  public boolean onRelease(EglThread thread) {
    return EglThread.c(thread);
  }
  
  @Override
  public Object call(long ptr) {
    // Kinds other than 17, 18 and 19 use DtmfSender.e.
    switch (kind){
      case 17:
        return DtmfSender.c(ptr);
      case 18:
        return DtmfSender.a(ptr);
      case 19:
        return DtmfSender.d(ptr);
    }
    return DtmfSender.e(ptr);
  }
  
  public static void throwIoException(String msg) {
    // The IOException is rethrown unchecked, so callers need no throws clause; sneakyThrow never
    // returns, and its return type only lets the throw statement compile.
    try {
      throw new IOException(msg);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T erases to Throwable, so this cast never fails at run time.
    throw (T) thrown;
  }
}
