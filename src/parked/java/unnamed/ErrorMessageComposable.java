/*
 * A composable lambda that lays out a fixed-size text field and renders it through
 * TextFieldLayout.render. It starts from Alignment.DEFAULT and, only when content is present, adds
 * remembered semantics and top padding. The result is appended to the caller's modifier and sized
 * to 280 by 56. When isHighlighted is set, it also attaches semantics carrying the default error
 * string and picks the highlighted colour. Label, placeholder, content, padding and colours are
 * passed to a FieldDecorationLambda that is wrapped as the field's decoration.
 */
package unnamed;

import com.sun.stream.R;

public final class ErrorMessageComposable implements Function2 {
    public final LayoutNode3 modifier;
    public final Function2 content;
    public final boolean isHighlighted;
    public final FieldColors colors;
    public final TextFieldValue textFieldValue;
    public final Callback onValueChange;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final KeyboardConfig keyboardConfig;
    public final KeyboardCallbacks keyboardCallbacks;
    public final boolean readOnly;
    public final int minLines;
    public final int maxLines;
    public final TextTransform visualTransformation;
    public final LabelStyle labelStyle;
    public final Function2 placeholder;
    public final Function2 label;
    public final DpOffset contentPadding;

    public ErrorMessageComposable(LayoutNode3 modifier, Function2 content, boolean isHighlighted, FieldColors colors, TextFieldValue textFieldValue, Callback onValueChange, boolean enabled, TextStyle textStyle, KeyboardConfig keyboardConfig, KeyboardCallbacks keyboardCallbacks, boolean readOnly, int minLines, int maxLines, TextTransform visualTransformation, LabelStyle labelStyle, Function2 placeholder, Function2 label, DpOffset contentPadding) {
        this.modifier = modifier;
        this.content = content;
        this.isHighlighted = isHighlighted;
        this.colors = colors;
        this.textFieldValue = textFieldValue;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.keyboardConfig = keyboardConfig;
        this.keyboardCallbacks = keyboardCallbacks;
        this.readOnly = readOnly;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.visualTransformation = visualTransformation;
        this.labelStyle = labelStyle;
        this.placeholder = placeholder;
        this.label = label;
        this.contentPadding = contentPadding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Uses the low bits of changed to decide whether to run the body; when it does not run,
        // skipToGroupEnd keeps the group's previous output.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            LayoutNode3 layoutNode3 = Alignment.DEFAULT;
            if (this.content != null) {
                // Both branches open a replace group, so the composer's group structure changes in
                // step when content switches between null and non-null.
                composer.startReplaceGroup(-1901539802);
                // The semantics callback is created once and remembered, so later compositions
                // reuse the same PropertyLambda; the sentinel means nothing has been stored yet.
                Object properties = composer.rememberedValue();
                if (properties == EmptyValueSentinel.INSTANCE) {
                    properties = new PropertyLambda(5);
                    composer.updateRememberedValue(properties);
                }
                // Only the top edge is padded, by Dimens.topPadding; the other edges are given as
                // 0.
                layoutNode3 = ComposeHelpers.padding(SemanticsModifier.semantics(layoutNode3, true, (Callback) properties),
                        0.0f, Dimens.topPadding(composer), 0.0f, 0.0f, 13);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1901156115);
                composer.endGroup(false);
            }
            LayoutNode3 combined = this.modifier.then(layoutNode3);
            // The string is resolved on every composition but is used only when the field is
            // highlighted.
            String errorMessage = JsonRequests.stringResource(R.string.default_error_message, composer);
            boolean z = this.isHighlighted;
            // The size is applied after any semantics, so the field is 280 by 56 whether or not it
            // is highlighted.
            LayoutNode3 sized = ModifierChain2.size(z ? SemanticsModifier.semantics(combined, false, new TextLambda(errorMessage, 12)) : combined,
                    280.0f, 56.0f);
            FieldColors fieldColors = this.colors;
            long j = z ? fieldColors.highlightedColor : fieldColors.defaultColor;
            // The chosen colour is wrapped in a LongState and passed to render along with the
            // decoration.
            LongState longState = new LongState(j);
            Function2 function2 = this.label;
            DpOffset dpOffset = this.contentPadding;
            TextFieldValue textFieldValue = this.textFieldValue;
            boolean z2 = this.enabled;
            boolean z3 = this.readOnly;
            TextTransform transform = this.visualTransformation;
            LabelStyle style = this.labelStyle;
            boolean z4 = this.isHighlighted;
            Function2 function22 = this.content;
            Function2 function23 = this.placeholder;
            // The decoration captures the current field values, so it reflects this composition's
            // state, label, placeholder and padding.
            Content decoration = ComposableLambdas.composableLambda(674541106,
                    new FieldDecorationLambda(textFieldValue, z2, z3, transform, style, z4, function22, function23,
                            function2, fieldColors, dpOffset), composer);
            TextFieldLayout.render(this.textFieldValue, this.onValueChange,
                    sized,
                    z2, this.textStyle, this.keyboardConfig, this.keyboardCallbacks, z3, this.minLines, this.maxLines, this.visualTransformation, null,
                    this.labelStyle, longState, decoration, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
