/*
 * Exposes a Modifier2 array as a ModifierSource; the array is stored as passed.
 */
package unnamed;

public final class ModifierList implements ModifierSource {
    public final Modifier2[] modifiers;

    public ModifierList(Modifier2[] modifiers) {
        this.modifiers = modifiers;
    }
}
