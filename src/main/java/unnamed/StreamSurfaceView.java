/*
 * Surface view that lets its owning SunNativeStreamActivity decide, per motion event, whether the
 * mouse pointer is hidden. When it is hidden, pointer resolution returns system icon type 0, the
 * null pointer icon; otherwise it returns the default icon.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.SurfaceView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class StreamSurfaceView extends SurfaceView {
    public final SunNativeStreamActivity activity;

    public StreamSurfaceView(SunNativeStreamActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // Throws on a null event before the activity is consulted.
        event.getClass();
        byte[] byteTable = SunNativeStreamActivity.sharedBytes;
        if (activity.shouldHidePointer(event)) {
            Context context = getContext();
            return PointerIcon.getSystemIcon(context, 0);
        } else {
            return super.onResolvePointerIcon(event, pointerIndex);
        }
    }
}
