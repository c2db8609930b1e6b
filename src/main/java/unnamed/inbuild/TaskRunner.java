package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * TaskRunner's player cases: 10, SunStreamTask's reconnect attempt on the status line; 11, a
 * finished task's message, shown on the main thread (MainThreadTask case 20). The rest of
 * the merged class stays parked (src/parked/java/unnamed/TaskRunner.java).
 */
public final class TaskRunner implements Function0 {
    public final Object first;
	public final Object second;
	public final int tag;
	
	public TaskRunner(int i, Object p1, Object p2) {
        this.tag = i;
		this.first = p1;
		this.second = p2;
	}

	@Override
	public Object invoke() {
		switch (this.tag) {
			case 10:
				SunNativeStreamActivity activity = (SunNativeStreamActivity) first;
				Ref.IntRef state2 = (Ref.IntRef) second;
				View view = activity.statistics;
				if (view != null) {
					view.setVisibility(8);
					View statusView = activity.status;
					if (statusView != null) {
						statusView.setVisibility(0);
						TextView statusText = (TextView) statusView;
						Pair[] args = new Pair[2];
						args[0] = new Pair("arg1", String.valueOf(state2.element));
						Integer maxAttempts = 5;
						args[1] = new Pair("arg2", String.valueOf(maxAttempts));
						statusText.setText(MediaUtils.formatTemplate("app_message_68", args));
						return Unit.INSTANCE;
					}
					Intrinsics.throwUninitializedPropertyAccessException("status");
					throw null;
				}
				Intrinsics.throwUninitializedPropertyAccessException("statistics");
				throw null;
			case 11:
				SunNativeStreamActivity activity1 = (SunNativeStreamActivity) first;
				String errorMsg = (String) second;
				activity1.busy.set(false);
				activity1.runOnUiThread(new MainThreadTask(20, activity1, errorMsg));
				return Unit.INSTANCE;
			default:
				return Unit.INSTANCE;
		}
	}
}
