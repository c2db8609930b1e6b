/*
 * Builds the player's content for one composable slot. When both the current and the target screen
 * state hold ScreenType.PLAYER, it emits a PlayerContentLambda carrying the item list, both
 * actions, the title and the flag. Otherwise it makes only the a0 and p(false) calls, with a
 * different key. The constructor fixes kind to 2, so d always takes its default branch and casts
 * the captured fields back to the types the constructor accepted.
 */
package unnamed;

import android.content.Context;

import com.sun.stream.android.media.MediaPolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Kind 2 (the player's content) of the merged lambda class: nothing in the build constructs it.
 * Kinds 0 and 1 (the stream settings dialog's bottom bar and resolution card) are in the build
 * (src/main/java/unnamed/StreamSettingsLambda.java).
 */
public final class StreamSettingsLambda implements mr0
{
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object payload;
    
    /**
     * Always sets kind to 2. The third and fourth arguments must be the current and target screen
     * states, because d reads them with getValue as ScreenType values.
     */
    public StreamSettingsLambda(final ip1 third, final ip1 fourth, final ArrayList fifth, final wq0 first, final wq0 second, final String payload, final boolean flag) {
        this.kind = 2;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.payload = payload;
        this.flag = flag;
    }
    
    @Override
    public final Object d(final Object o, final Object o2, final Object o3) {
        switch (this.kind) {
            default: {
                final jo2 currentScreen = (ip1)this.third;
                final jo2 targetScreen = (ip1)this.fourth;
                final ArrayList items = (ArrayList)this.fifth;
                final wq0 firstAction = (wq0)this.first;
                final wq0 secondAction = (wq0)this.second;
                final String title = (String)this.payload;
                final tc scope = (tc)o;
                final gt0 composer2 = (gt0)o2;
                ((Integer)o3).getClass();
                scope.getClass();
                // Both conditions must hold, so a current PLAYER screen whose target differs still
                // takes the empty branch below.
                if ((ScreenType)currentScreen.getValue() == ScreenType.PLAYER && (ScreenType)targetScreen.getValue() == (ScreenType)currentScreen.getValue()) {
                    composer2.a0(482680281);
                    i61.c(rk.a.a(scope.a), r47.G(-1600345788, new PlayerContentLambda(items, firstAction, secondAction, scope, title, this.flag), composer2), composer2, 56);
                    composer2.p(false);
                    return kb3.a;
                }
                // Each branch calls a0 with its own key and then p(false), so both paths make the
                // same pair of calls and differ only in the key.
                composer2.a0(483264569);
                composer2.p(false);
                return kb3.a;
            }
        }
    }
}
