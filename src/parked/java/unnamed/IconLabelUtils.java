/*
 * Two compose-style icon functions. a passes its ImageVector through ComposerKt.K and forwards the
 * result to b, along with its own masked flag word. b builds an optional tint filter and an
 * optional semantics modifier from the content description. It then picks a size modifier and
 * hands the combined modifier chain, with the painter, to wp.a. Both functions store an
 * IconLabelHelper holding their arguments into the ScopeUpdate from composer.t() when that is
 * non-null. The shared defaultPadding serves as b's fallback size.
 */
package unnamed;

public abstract class IconLabelUtils {
    /**
     * Built once from sm1.a and ListFactory.LargePadding; b uses it as the size modifier when the
     * painter's reported size fails its checks.
     */
    public static final vm1 defaultPadding = Modifiers.l(sm1.a, ListFactory.LargePadding);

    public static final void a(ImageVector imageVector, String contentDescription, vm1 modifier, long tint, Composer composer, int changed, int defaults) {
        composer.b0(-126890956);
        // Each parameter owns a bit slot in dirty: imageVector 4/2, contentDescription 32/16,
        // modifier 256/128, tint 2048/1024. The higher bit is chosen when composer.f or composer.e
        // returns true. Unlike the others, the imageVector slot is filled even when the caller
        // already set bits there.
        int dirty = (composer.f(imageVector) ? 4 : 2) | changed;
        if ((changed & 48) == 0) {
            dirty |= composer.f(contentDescription) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        // With bit 4 of defaults set, the modifier slot is forced to 384 (both bits) without
        // asking the composer, and modifier is later replaced by sm1.a.
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.e(tint) ? 2048 : 1024;
        }
        vm1 resolvedModifier;
        // 1171 covers bit 0 plus the low bit of each slot (1, 2, 16, 128, 1024). The flag is false
        // only when these equal 1170, meaning bit 0 is clear and every low slot bit is set.
        if (composer.R(dirty & 1, (dirty & 1171) != 1170)) {
            composer.W();
            if ((changed & 1) == 0 || composer.A()) {
                if (modifierDefault != 0) {
                    modifier = sm1.a;
                }
            } else {
                composer.U();
            }
            resolvedModifier = modifier;
            composer.q();
            // The painter slot receives the constant 8. Since 8 & 6 = 0, b's painter check still
            // finds that slot empty and computes it from composer.h. The other three slots are
            // copied from dirty using the masks 112, 896 and 7168.
            b(ComposerKt.K(imageVector, composer), contentDescription, resolvedModifier, tint, composer, (dirty & 112) | 8 | (dirty & 896) | (dirty & 7168), 0);
        } else {
            composer.U();
            resolvedModifier = modifier;
        }
        ScopeUpdate scopeUpdate = composer.t();
        if (scopeUpdate != null) {
            // The tag 0 marks the ImageVector variant. b stores the same kind of helper with tag
            // 1.
            scopeUpdate.block = new IconLabelHelper(imageVector, contentDescription, resolvedModifier, tint, changed, defaults, 0);
        }
    }

    public static final void b(Painter painter, String contentDescription, vm1 modifier, long tint, Composer composer, int changed, int defaults) {
        int dirty;
        composer.b0(-2142239481);
        // The caller's painter slot is kept only when it already has bits in 6; otherwise
        // composer.h decides between 4 and 2.
        if ((changed & 6) == 0) {
            dirty = (composer.h(painter) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.f(contentDescription) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            // With bit 3 of defaults set, the tint slot is given 1024 without calling composer.e.
            dirty |= ((defaults & 8) == 0 && composer.e(tint)) ? 2048 : 1024;
        }
        if (composer.R(dirty & 1, (dirty & 1171) != 1170)) {
            composer.W();
            if ((changed & 1) == 0 || composer.A()) {
                if ((defaults & 8) != 0) {
                    tint = ((ColorValue) composer.j(LocalValues.a)).a;
                    // -7169 is ~7168, so this clears the whole tint slot once the tint has been
                    // read from LocalValues.a. The later change test then has no caller bits to
                    // rely on.
                    dirty &= -7169;
                }
            } else {
                composer.U();
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
            }
            composer.q();
            // True when the tint slot holds exactly 2048, or when slot xor 3072 exceeds 2048 and
            // composer.e(tint) is true. After the clear above, the slot is 0 and 0 ^ 3072 = 3072 >
            // 2048, so composer.e decides.
            boolean tintChanged = (((dirty & 7168) ^ 3072) > 2048 && composer.e(tint)) || (dirty & 3072) == 2048;
            Object colorFilter = composer.O();
            Object empty = ComposerSentinel.INSTANCE;
            // The filter is rebuilt only on a tint change or when composer.O() returned
            // ComposerSentinel.INSTANCE. A tint equal to ColorValue.i gives a null filter, so no
            // ClickAction is built.
            if (tintChanged || colorFilter == empty) {
                if (ColorValue.d(tint, ColorValue.i)) {
                    colorFilter = null;
                } else {
                    colorFilter = new ClickAction(tint, 5);
                }
                composer.k0(colorFilter);
            }
            ClickAction tintFilter = (ClickAction) colorFilter;
            vm1 sizeModifier = sm1.a;
            vm1 semanticsModifier;
            if (contentDescription != null) {
                composer.a0(-536990979);
                // The LabelSemantics object is rebuilt only when the description slot holds
                // exactly 32, or when nothing usable was returned by composer.O().
                boolean descriptionChanged = (dirty & 112) == 32;
                Object semantics = composer.O();
                if (descriptionChanged || semantics == empty) {
                    semantics = new LabelSemantics(contentDescription, 6);
                    composer.k0(semantics);
                }
                semanticsModifier = Semantics.a(sizeModifier, false, (Callback) semantics);
                composer.p(false);
            } else {
                composer.a0(-536832197);
                composer.p(false);
                semanticsModifier = sizeModifier;
            }
            // Fall back to the default size when the painter has no finite intrinsic size
            if (!PackedSize.a(painter.d(), 9205357640488583168L)) {
                long intrinsicSize = painter.d();
                if (Float.isInfinite(Float.intBitsToFloat((int) (intrinsicSize >> 32))) && Float.isInfinite(Float.intBitsToFloat((int) (intrinsicSize & 4294967295L)))) {
                    sizeModifier = defaultPadding;
                }
            } else {
                sizeModifier = defaultPadding;
            }
            // The chain is applied in this order: modifier, then the size modifier, then
            // AppUtils.y with the painter and tint filter, then the semantics modifier.
            wp.a(AppUtils.y(modifier.d(sizeModifier), painter, null, TransportCodes.b, 0.0f, tintFilter, 22).d(semanticsModifier), composer, 0);
        } else {
            composer.U();
        }
        ScopeUpdate scopeUpdate = composer.t();
        if (scopeUpdate != null) {
            scopeUpdate.block = new IconLabelHelper(painter, contentDescription, modifier, tint, changed, defaults, 1);
        }
    }
}
