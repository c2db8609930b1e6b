/*
 * Single shared instance, built when the class loads from a fresh EmptyValueToken(1) and the main
 * thread's Looper, exposing the token as dispatcher.
 */
package unnamed;

import android.os.Looper;

public final class MainDispatcher implements DelayHandler {
    public static final MainDispatcher INSTANCE;
    public final EmptyValueToken dispatcher;

    static {
        EmptyValueToken token = new EmptyValueToken(1);
        Looper mainLooper = Looper.getMainLooper();
        MainDispatcher instance = new MainDispatcher(token, mainLooper);
        INSTANCE = instance;
    }

    public MainDispatcher(EmptyValueToken dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
    }
}
