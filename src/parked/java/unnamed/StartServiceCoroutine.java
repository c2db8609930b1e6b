/*
 * Holds one of two actions, chosen by index and run on first and second. Index 0 aborts a session
 * on an AndroidHostService. Any other index calls sg.b on an sg and stores what sg.a returns. e
 * builds a fresh copy bound to the continuation it is given and runs that copy's q at once, and q
 * does the work and returns kb3.a.
 */
package unnamed;

import com.sun.stream.android.androidhost.AndroidHostService;

public final class StartServiceCoroutine extends ox2 implements hr0 {

    public final int index;

    public StartServiceCoroutine(Object first, Object second, p40 continuation, int index) {
        super(1, continuation);
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public final Object first;
    public final Object second;

    @Override
    public final Object e(Object data) {
        int index = this.index;
        kb3 unit = kb3.a;
        Object secondValue = this.second;
        Object firstValue = this.first;
        p40 continuation = (p40) data;
        switch (index) {
            case 0:
                new StartServiceCoroutine((AndroidHostService) firstValue, (StreamSession2) secondValue, continuation, 0).q(unit);
                return unit;
            default:
                new StartServiceCoroutine((sg) firstValue, secondValue, continuation, 1).q(unit);
                return unit;
        }
    }

    @Override
    public final Object q(Object data) {
        int index = this.index;
        kb3 unit = kb3.a;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (index) {
            case 0:
                // g80.w(data) runs first in both branches, before any other work.
                g80.w(data);
                AndroidHostService service = (AndroidHostService) firstValue;
                // The abort message is the localized "android_80" string, and the StreamSession2's
                // requestId identifies the session.
                String localizedString = MediaUtils.getLocalizedString("android_80");
                String requestId = ((StreamSession2) secondValue).requestId;
                service.abortSession(localizedString, requestId);
                return unit;
            default:
                g80.w(data);
                sg anim = (sg) firstValue;
                sg.b(anim);
                // sg.b runs before sg.a, and the single result of sg.a is written to both anim.c.n
                // and anim.e, so both hold the same value.
                final Object anim4 = sg.a(anim, secondValue);
                anim.c.n.setValue(anim4);
                anim.e.setValue(anim4);
                return unit;
        }
    }
}
