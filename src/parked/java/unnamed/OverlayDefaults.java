/*
 * Composables for a switch-style overlay. drawSwitchOverlay picks an alpha from the checked flag
 * and two interaction states. It then provides a content color and a LocalDrawStyle value around
 * SwitchOverlayContent. resolveColor tints a color only when it equals the current scheme color,
 * scaling the tint by elevation. LocalDrawStyle is a composition local created once from
 * LocalDefault(21).
 */
package unnamed;

public abstract class OverlayDefaults {
    public static final int[] fabColorCases = {23, 66, 160};
    public static final o10 LocalDrawStyle;

    static {
        LocalDefault factory = new LocalDefault(21);
        LocalDrawStyle = new o10(factory);
    }

    /**
     * Each parameter has a three-bit slot in changed or changed1, starting above bit 0. If the
     * caller left a slot unset, the composer compares the value and sets 4 (different) or 2
     * (same).
     */
    public static final void drawSwitchOverlay(final vm1 modifier, final boolean checked, final yi2 offset, final long color, final long contentColor, final float elevation, final cp shape, final Glow glow, StateSource stateSource, final Content checkedContent, gt0 composer, final int changed, final int changed1) {
        StateSource stateSource2;
        int dirty;
        int dirty1;
        composer.b0(-813380697);
        if ((changed & 6) == 0) {
            dirty = changed | (composer.f(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // The second slot is compared against a constant false, and the tenth slot below
            // against 0.0f, not against parameters.
            dirty |= composer.g(false) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.g(checked) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.f(offset) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.e(color) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composer.e(contentColor) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composer.c(elevation) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composer.f(shape) ? 8388608 : 4194304;
        }
        if ((100663296 & changed) == 0) {
            dirty |= composer.f(glow) ? 67108864 : 33554432;
        }
        if ((changed & 805306368) == 0) {
            dirty |= composer.c(0.0f) ? 536870912 : 268435456;
        }
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.f(stateSource) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 48) == 0) {
            dirty1 |= composer.h(checkedContent) ? 32 : 16;
        }
        // The body is skipped only when two things hold: the force bit and the low bit of each of
        // the ten slots give exactly 306783378 (every slot "same"), and dirty1 & 19 equals 18. The
        // skip also needs composer.R to agree; composer.U() then runs instead of the body.
        if (!composer.R(dirty & 1, (306783379 & dirty) != 306783378 || (dirty1 & 19) != 18)) {
            composer.U();
        } else {
            // Without a caller-supplied StateSource, one is created on first composition and
            // remembered. Each branch is wrapped in its own group key.
            if (stateSource == null) {
                composer.a0(781552596);
                Object rememberedValue = composer.O();
                if (rememberedValue == ComposerSentinel.a) {
                    rememberedValue = Strings.rememberNewState(composer);
                }
                stateSource2 = (StateSource) rememberedValue;
                composer.p(false);
            } else {
                composer.a0(25210723);
                composer.p(false);
                stateSource2 = stateSource;
            }
            ip1 derivedState = StreamingUtils.rememberDerivedState(stateSource2, composer, 0);
            jo2 updatedBoolean = MiscUtils.rememberUpdatedBoolean(stateSource2, composer, 0);
            boolean booleanValue = ((Boolean) derivedState.getValue()).booleanValue();
            boolean booleanValue2 = ((Boolean) updatedBoolean.getValue()).booleanValue();
            float alpha;
            // Alpha is 1.0 when checked, 0.8 when unchecked with either state true, and 0.6 when
            // unchecked with both false. For example, checked=false with the derived state true
            // gives 0.8.
            if ((checked || !booleanValue2) && (checked || !booleanValue)) {
                alpha = checked ? 1.0f : 0.6f;
            } else {
                alpha = 0.8f;
            }
            // The current LocalDrawStyle value plus zero is provided again, so the content sees
            // the same value.
            float f2 = ((ef0) composer.j(LocalDrawStyle)).m + 0.0f;
            u52[] providedValueArr = new u52[2];
            ColorProvider colorProvider = ColorProvider.instance;
            ColorUtils colorUtils = new ColorUtils(contentColor);
            providedValueArr[0] = colorProvider.provide(colorUtils);
            o10 drawStyle = LocalDrawStyle;
            providedValueArr[1] = drawStyle.a(new ef0(f2));
            // The overlay content receives every drawing parameter and the computed alpha inside
            // the scope that provides both values.
            StreamUtilsKt.provideAll(providedValueArr, ComposableLambdas.composableLambda(-1992904601, new SwitchOverlayContent(color, modifier, elevation, stateSource2, offset, glow, shape, alpha, derivedState, checked, checkedContent), composer), composer, 56);
        }
        // If a restart scope exists, it gets an OverlayUpdateBlock holding the original arguments
        // and masks. That includes the caller's stateSource, which may be null, not the remembered
        // one.
        ScopeUpdate endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new OverlayUpdateBlock(modifier, checked, offset, color, contentColor, elevation, shape, glow, stateSource, checkedContent, changed, changed1);
        }
    }

    /**
     * A color different from the scheme color is returned unchanged. At elevation 0 a matching
     * color becomes the scheme color again. Otherwise the animated color, with alpha
     * (4.5·ln(f+1)+2)/100, is blended with it. For example, f=1 gives 4.5·0.693+2 ≈ 5.12, so the
     * alpha is about 0.051.
     */
    public static final long resolveColor(long j, float f, gt0 composer) {
        uo2 compositionLocal = ColorLocals.instance;
        long color = ((ColorSchemeHolder) composer.j(compositionLocal)).getColor();
        if (ColorUtils.isSameColor(j, color)) {
            composer.a0(117557530);
            ColorSchemeHolder colorSchemeHolder = (ColorSchemeHolder) composer.j(compositionLocal);
            if (ef0.b(f, 0.0f)) {
                j = colorSchemeHolder.getColor();
            } else {
                float m = (4.5f * ((float) Math.log(f + 1.0f))) + 2.0f;
                ColorUtils animatedColor = (ColorUtils) colorSchemeHolder.animatedValue.getValue();
                j = Color2.blend(ColorUtils.withAlpha(m / 100.0f, animatedColor.value), colorSchemeHolder.getColor());
            }
            composer.p(false);
        } else {
            composer.a0(117637169);
            composer.p(false);
        }
        return j;
    }
}
