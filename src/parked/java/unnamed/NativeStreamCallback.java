/*
 * Handles back presses by choosing a call on holder.target according to holder.kind. For the
 * default kind the target is a SunNativeStreamActivity, and its state and UI mode pick one of
 * three calls. The constructor copies holder.b and the owner into inherited fields. setEnabled
 * recomputes the value passed to f.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class NativeStreamCallback extends fq1 {
    public final qm holder;
    public boolean enabled;

    public NativeStreamCallback(qm holder, rt1 owner) {
        super();
        boolean z = holder.b;
        this.a = owner;
        this.b = z;
        this.holder = holder;
        this.enabled = true;
    }

    @Override
    public final void onBackPressed() {
        qm holder = this.holder;
        switch (holder.kind) {
            case 0:
                ((i00) holder.target).c.a();
                return;
            case 1:
                ((l55) holder.target).s();
                throw null;
            case 2:
                ((k8) holder.target).e(holder);
                return;
            default:
                SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) holder.target;
                // Checked first: while e0 is non-null the press goes to I(false) and the
                // configuration is never read.
                if (sunNativeStreamActivity.e0 != null) {
                    sunNativeStreamActivity.I(false);
                    return;
                } else if ((sunNativeStreamActivity.getResources().getConfiguration().uiMode & 15) == 4) {
                    sunNativeStreamActivity.z();
                    return;
                } else {
                    SunNativeStreamActivity.r0(sunNativeStreamActivity, null, 2);
                    return;
                }
        }
    }

    @Override
    public final void onStart() {
        switch (this.holder.kind) {
        }
    }

    @Override
    public final void onAttach(dq1 event) {
        new om(event);
        switch (this.holder.kind) {
        }
    }

    @Override
    public final void onDetach(dq1 event) {
        event.getClass();
        new om(event);
        switch (this.holder.kind) {
        }
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
        // f gets true only when this flag and holder.b are both true.
        f(z && this.holder.b);
    }
}
