package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * CharacterStyle implementation for text decoration.
 * Used to apply underline and strikethrough styling to spans.
 */
public final class TextDecorationSpan extends CharacterStyle {
    public final boolean underline;
    public final boolean strikeThrough;

    /**
     * Creates decoration span with specified flags.
     *
     * @param underline underline text decoration
     * @param strikeThrough strikethrough text decoration
     */
    public TextDecorationSpan(boolean underline, boolean strikeThrough) {
        this.underline = underline;
        this.strikeThrough = strikeThrough;
    }

    /**
     * Updates text paint with decoration settings.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
    }
}
