/*
 * A composable lambda that renders a text-input style block for a connection error. It stores
 * every argument as a field and, when run, sizes the modifier, builds a brush from the text style
 * colour and passes the rest to TextComposer.render. An inner lambda built from several of the
 * same fields is supplied as one of render's arguments. When an icon is present, it also adds
 * semantics and a status-bar-height padding.
 */
package unnamed;

import com.sun.stream.R;

/**
 * Immutable holder, so each invocation renders exactly the values supplied at construction.
 */
public final class ConnectionErrorContent implements ComposableFunction {
    public final LayoutModifier modifier;
    public final ComposableFunction icon;
    public final TextAppearance textStyle;
    public final String text;
    public final Callback onClick;
    public final boolean enabled;
    public final InputTextStyle shape;
    public final TextColors colors;
    public final TypographySpec typography;
    public final boolean isError;
    public final int maxLines;
    public final int minLines;
    public final TextLayoutSpec layout;
    public final InteractionTracker fontFamily;
    public final OffsetSpec textLayout;

    public ConnectionErrorContent(LayoutModifier modifier, ComposableFunction icon, TextAppearance textStyle, String text, Callback onClick, boolean enabled, InputTextStyle shape, TextColors colors, TypographySpec typography, boolean isError, int maxLines, int minLines, TextLayoutSpec layout, InteractionTracker fontFamily, OffsetSpec textLayout) {
        this.modifier = modifier;
        this.icon = icon;
        this.textStyle = textStyle;
        this.text = text;
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.typography = typography;
        this.isError = isError;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.layout = layout;
        this.fontFamily = fontFamily;
        this.textLayout = textLayout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int changedFlags = ((Number) obj2).intValue();
        // Runs the body unless bit 0 is clear and the lower two bits read 2, which is the
        // composer's "unchanged, may skip" case.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            ComposableFunction icon = this.icon;
            LayoutModifier base = EmptyModifier.INSTANCE;
            // The two replaceable groups with distinct keys keep the slot layout stable when the
            // icon switches between present and absent.
            if (icon != null) {
                composer.startReplaceableGroup(-903490605);
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == ComposerSentinel.EMPTY) {
                    rememberedValue = new ClickHandler(5);
                    composer.updateRememberedValue(rememberedValue);
                }
                // Marks the node with merged semantics via a remembered ClickHandler. The
                // padding's second value is the status-bar height and the others are zero; 13 is
                // passed as render mode bits.
                base = Paddings.paddingOf(SemanticsModifiers.semantics(base, true, (Callback) rememberedValue), 0.0F, WaitCoroutine.statusBarHeight(composer), 0.0F, 0.0F, 13);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-903106918);
                composer.endGroup(false);
            }
            // The caller's modifier comes first, so the icon-only semantics and padding are
            // appended after it.
            LayoutModifier outer = modifier.then(base);
            UiUtils.stringResource(R.string.default_error_message, composer);
            // Enforces a minimum size of 280 by 56 without capping larger sizes.
            LayoutModifier sized = Sizing.defaultMinSize(outer, 280.0F, 56.0F);
            TextAppearance textStyle = this.textStyle;
            long color = textStyle.color;
            // A solid brush from the text style's colour, handed to render together with the other
            // style fields.
            SolidColorBrush brush = new SolidColorBrush(color);
            // The inner lambda receives the icon and text style too, so it can draw them within
            // the rendered block.
            ComposableBlock composableFunction22 = Lambdas.composableLambda(-1189274459, new ConnectionErrorLambda(this.text, this.enabled, this.isError, this.layout, this.fontFamily, icon, textStyle, this.textLayout), composer);

            // Arguments are passed positionally, so their order must match render's signature; the
            // null fills the slot between layout and the InteractionTracker field.
            TextComposer.render(
                    text,
                    this.onClick,
                    sized,
                    this.enabled,
                    this.shape,
                    this.colors,
                    this.typography,
                    this.isError,
                    this.maxLines,
                    this.minLines,
                    this.layout,
                    null,
                    this.fontFamily,
                    brush,
                    composableFunction22,
                    composer,
                    0
            );
        } else {
            composer.skipToGroupEnd();
        }
        // Composable lambdas return Unit, which is represented here by this singleton.
        return UnitValue.INSTANCE;
    }
}
