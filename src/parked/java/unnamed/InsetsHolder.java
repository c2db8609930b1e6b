/*
 * Holds the current insets and visibility of one window-inset type in observable state, refreshed
 * from WindowInsetsCompat by update. The four edge getters ignore density and layout direction and
 * return the stored values as they are. Identity rests on the type alone, so equals and hashCode
 * treat two holders of the same type as equal whatever their names.
 */
package unnamed;

public final class InsetsHolder implements InsetsProvider {
    public final int type;
    public final String name;
    public final AnimatedValue insetsState;
    public final AnimatedValue visible;

    public InsetsHolder(int type, String name) {
        this.type = type;
        this.name = name;
        // Starts at zero insets and visible until the first update.
        this.insetsState = Utils.createState(InsetsRect.ZERO);
        this.visible = Utils.createState(Boolean.TRUE);
    }

    @Override
    public int getLeft(Density density, LayoutDirection ld) {
        return getInsets().left;
    }

    @Override
    public int getTop(Density density) {
        return getInsets().top;
    }

    @Override
    public int getRight(Density density, LayoutDirection ld) {
        return getInsets().right;
    }

    @Override
    public int getBottom(Density density) {
        return getInsets().bottom;
    }

    public InsetsRect getInsets() {
        return (InsetsRect) this.insetsState.getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof InsetsHolder) && this.type == ((InsetsHolder) other).type;
    }

    public int hashCode() {
        return this.type;
    }

    public String toString() {
        int l = getInsets().left;
        int t = getInsets().top;
        int r = getInsets().right;
        int b = getInsets().bottom;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.name);
        stringBuilder.append("(");
        stringBuilder.append(l);
        stringBuilder.append(", ");
        stringBuilder.append(t);
        Strings.appendPair(r, b, ", ", ", ", stringBuilder);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    public void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }

    public void update(WindowInsetsCompat windowInsetsCompat, int typeMask) {
        int i = this.type;
        // A mask of 0 means update regardless; otherwise the mask bits must overlap the type. With
        // type 8, mask 3 gives 3 & 8 = 0 and skips, while mask 10 gives 10 & 8 = 8 and updates.
        if (typeMask == 0 || (typeMask & i) != 0) {
            InsetsRect insets = windowInsetsCompat.impl.getInsets(i);
            this.insetsState.setValue(insets);
            setVisible(windowInsetsCompat.impl.isVisible(i));
        }
    }
}
