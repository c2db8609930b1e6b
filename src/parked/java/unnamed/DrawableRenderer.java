/*
 * Three-argument compose callback that casts its arguments to a ColorValue, a Composer and an int
 * flag mask. Depending on composer.R's answer for that mask, it either passes the stored drawable
 * to PlatformHelper.q.h or calls composer.U. It returns Unit on every path.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableRenderer implements ComposeFunction {
    public final int kind;
    public final Drawable drawable;

    public DrawableRenderer(Drawable drawable, int kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Drawable drawable = this.drawable;
        // Both branches run identical code, so the kind chosen in the constructor does not change
        // what is drawn.
        switch (kind) {
            case 0: {
                long color = ((ColorValue) first).a;
                Composer composer = (Composer) second;
                int changed = ((Number) third).intValue();
                // The second argument is false only when bits 0 and 4 of changed equal exactly 16:
                // changed = 16 gives false, while 0 or 17 give true.
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    PlatformHelper.q.h(drawable, composer, 48);
                } else {
                    composer.U();
                }
                break;
            }
            default: {
                long color = ((ColorValue) first).a;
                Composer composer = (Composer) second;
                int changed = ((Number) third).intValue();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    PlatformHelper.q.h(drawable, composer, 48);
                } else {
                    composer.U();
                }
                break;
            }
        }
        return unit;
    }
}
