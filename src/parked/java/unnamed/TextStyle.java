/*
 * Represents a text style as a span part, a paragraph part and an optional platform part, with
 * equality, hashing and a descriptive string over all three. Styles are built from flat arguments
 * with a mask that selects defaults, derived from a parent by copy or mergeValues, or combined by
 * merge. Every path ends in the three-part constructor, and the two-part constructor rebuilds the
 * platform part from the platform pieces held by span and paragraph.
 */
package unnamed;

public final class TextStyle {
    /**
     * Built in the static block below with every mask bit set, so all its parts hold unspecified,
     * zero or null values; merge treats a style equal to it as having nothing to add.
     */
    public static final TextStyle Default;
    public final SpanStyle spanStyle;
    public final ParagraphStyle paragraphStyle;
    public final PlatformTextStyle platformStyle;

    /**
     * The color is read from the span's foreground rather than stored on this object.
     */
    public final long getColor() {
        return this.spanStyle.foreground.color();
    }

    /**
     * Identity returns true at once. Otherwise the paragraph styles must satisfy
     * Objects2.positiveInfinity1D and the span styles equalsTextAttributes; platformStyle is not
     * compared here.
     */
    public final boolean hasSameLayoutAttributes(TextStyle other) {
        return this == other || (Objects2.positiveInfinity1D(this.paragraphStyle, other.paragraphStyle) && this.spanStyle.equalsTextAttributes(other.spanStyle));
    }

    /**
     * A null other, or one equal to Default, returns this object unchanged. Otherwise span and
     * paragraph are merged separately, and the two-part constructor derives the platform part from
     * the merged results.
     */
    public final TextStyle merge(TextStyle other) {
        if (other != null && !other.equals(Default)) {
            return new TextStyle(this.spanStyle.merge(other.spanStyle), this.paragraphStyle.merge(other.paragraphStyle));
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextStyle)) {
            return false;
        }
        // All three parts must pass Objects2.positiveInfinity1D; platformStyle may be null on
        // either side.
        TextStyle style = (TextStyle) other;
        if (!Objects2.positiveInfinity1D(this.spanStyle, style.spanStyle)) {
            return false;
        }
        if (!Objects2.positiveInfinity1D(this.paragraphStyle, style.paragraphStyle)) {
            return false;
        }
        if (!Objects2.positiveInfinity1D(this.platformStyle, style.platformStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Span and paragraph must be non-null here. With span hash 1, paragraph hash 2 and no
        // platform style, the result is (2 + 1 * 31) * 31 = 1023.
        int result = this.spanStyle.hashCode() * 31;
        result = (this.paragraphStyle.hashCode() + result) * 31;
        return result + (this.platformStyle != null ? this.platformStyle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Color and unit values are formatted through their helpers before the builder appends the
        // labelled fields.
        String color = ColorValue.format(getColor());
        SpanStyle span = this.spanStyle;
        BrushValue brush = span.foreground.brush();
        float alpha = span.foreground.alpha();
        String fontSize = TextUnitValue.format(span.fontSize);
        String letterSpacing = TextUnitValue.format(span.letterSpacing);
        String background = ColorValue.format(span.background);
        ParagraphStyle paragraphStyle = this.paragraphStyle;
        String textAlign = TextAlignNames.describe(paragraphStyle.textAlign);
        String textDirection = TextDirectionNames.describe(paragraphStyle.textDirection);
        String lineHeight = TextUnitValue.format(paragraphStyle.lineHeight);
        String lineBreak = LineBreakNames.describe(paragraphStyle.lineBreak);
        String hyphens = HyphensNames.describe(paragraphStyle.hyphens);
        StringBuilder builder = new StringBuilder("TextStyle(color=");
        builder.append(color);
        builder.append(", brush=");
        builder.append(brush);
        builder.append(", alpha=");
        builder.append(alpha);
        builder.append(", fontSize=");
        builder.append(fontSize);
        builder.append(", fontWeight=");
        builder.append(span.fontWeight);
        builder.append(", fontStyle=");
        builder.append(span.fontStyle);
        builder.append(", fontSynthesis=");
        builder.append(span.fontSynthesis);
        builder.append(", fontFamily=");
        builder.append(span.fontFamily);
        builder.append(", fontFeatureSettings=");
        Strings.appendParts(builder, span.fontFeatureSettings, ", letterSpacing=", letterSpacing, ", baselineShift=");
        builder.append(span.baselineShift);
        builder.append(", textGeometricTransform=");
        builder.append(span.textGeometricTransform);
        builder.append(", localeList=");
        builder.append(span.localeList);
        builder.append(", background=");
        builder.append(background);
        builder.append(", textDecoration=");
        builder.append(span.textDecoration);
        builder.append(", shadow=");
        builder.append(span.shadow);
        builder.append(", drawStyle=");
        builder.append(span.drawStyle);
        builder.append(", textAlign=");
        builder.append(textAlign);
        builder.append(", textDirection=");
        Strings.appendParts(builder, textDirection, ", lineHeight=", lineHeight, ", textIndent=");
        return builder.append(paragraphStyle.textIndent).append(", platformStyle=").append(this.platformStyle)
                .append(", lineHeightStyle=").append(paragraphStyle.lineHeightStyle)
                .append(", lineBreak=").append(lineBreak).append(", hyphens=").append(hyphens)
                .append(", textMotion=").append(paragraphStyle.textMotion).append(")").toString();
    }

    // bits of mask mark arguments that take their default value
    public TextStyle(long color, long fontSize, FontFamilyRef fontWeight, FontFamilyValue fontFamily, long letterSpacing, int textAlign, long lineHeight, PlatformTextStyle platformStyle, int mask) {
        // The mask bits tested are 1 color, 2 font size, 4 font weight, 0x20 font family, 0x80
        // letter spacing, 0x8000 text align, 0x20000 line height and 0x80000 platform style. All
        // other span and paragraph slots get null, zero or unspecified. The platform pieces go
        // into span and paragraph only when platformStyle is non-null and its bit is clear.
        this(new SpanStyle((mask & 1) != 0 ? ColorValue.UNSPECIFIED : color,
                        (mask & 2) != 0 ? TextUnitValue.UNSPECIFIED : fontSize,
                        (mask & 4) != 0 ? null : fontWeight,
                        null,
                        null,
                        (mask & 0x20) != 0 ? null : fontFamily,
                        null,
                        (mask & 0x80) != 0 ? TextUnitValue.UNSPECIFIED : letterSpacing,
                        null,
                        null,
                        null,
                        ColorValue.UNSPECIFIED,
                        null,
                        null,
                        (mask & 0x80000) != 0 || platformStyle == null ? null : platformStyle.spanStyle),
                new ParagraphStyle((0x8000 & mask) != 0 ? 0 : textAlign,
                        0,
                        (mask & 0x20000) != 0 ? TextUnitValue.UNSPECIFIED : lineHeight,
                        null,
                        (mask & 0x80000) != 0 || platformStyle == null ? null : platformStyle.paragraphStyle,
                        null,
                        0,
                        0,
                        null),
                (mask & 0x80000) != 0 ? null : platformStyle);
    }

    static {
        // 16777215 is 0xFFFFFF, which sets every bit the constructor tests, so all the zero and
        // null arguments here are replaced by defaults.
        Default = new TextStyle(0L, 0L, null, null, 0L, 0, 0L, null, 16777215);
    }

    /**
     * Stores the three parts as given, with no null checks.
     */
    public TextStyle(SpanStyle spanStyle, ParagraphStyle paragraphStyle, PlatformTextStyle platformStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
        this.platformStyle = platformStyle;
    }

    /**
     * platformStyle is null when neither part carries a platform piece; otherwise a new
     * PlatformTextStyle wraps both pieces, one of which may be null.
     */
    public TextStyle(SpanStyle spanStyle, ParagraphStyle paragraphStyle) {
        this(spanStyle, paragraphStyle,
                spanStyle.platformStyle == null && paragraphStyle.platformStyle == null
                        ? null
                        : new PlatformTextStyle(spanStyle.platformStyle, paragraphStyle.platformStyle));
    }

    /**
     * Unlike the constructor, a set mask bit here keeps the parent's value and a clear bit takes
     * the argument. The bits are 1 color, 2 font size, 4 font weight, 0x20 font family, 0x80
     * letter spacing, 0x20000 line height, 0x80000 platform style and 0x100000 line height style.
     * Every other span and paragraph field, textAlign included, comes from the parent.
     */
    public static TextStyle copy(TextStyle parent, long color, long fontSize, FontFamilyRef fontWeight, FontFamilyValue fontFamily, long letterSpacing, long lineHeight, PlatformTextStyle platformStyle, LineHeightStyleValue lineHeightStyle, int mask) {
        if ((mask & 1) != 0) {
            color = parent.spanStyle.foreground.color();
        }
        long newFontSize = (mask & 2) != 0 ? parent.spanStyle.fontSize : fontSize;
        FontFamilyRef newFontWeight = (mask & 4) != 0 ? parent.spanStyle.fontWeight : fontWeight;
        SpanStyle span = parent.spanStyle;
        FontStyleValue fontStyle = span.fontStyle;
        FontSynthesisValue fontSynthesis = span.fontSynthesis;
        FontFamilyValue newFontFamily = (mask & 0x20) != 0 ? span.fontFamily : fontFamily;
        String fontFeatureSettings = span.fontFeatureSettings;
        long newLetterSpacing = (mask & 0x80) != 0 ? span.letterSpacing : letterSpacing;
        BaselineShiftValue baselineShift = span.baselineShift;
        GeometricTransform textGeometricTransform = span.textGeometricTransform;
        LocaleListValue localeList = span.localeList;
        long background = span.background;
        TextDecorationValue textDecoration = span.textDecoration;
        ShadowValue shadow = span.shadow;
        TextDrawStyle drawStyle = span.drawStyle;
        ParagraphStyle paragraph = parent.paragraphStyle;
        int textAlign = paragraph.textAlign;
        // With bit 0x10000 clear, the text direction becomes 1 rather than an argument or the
        // parent's value.
        int textDirection = (mask & 0x10000) != 0 ? paragraph.textDirection : 1;
        long newLineHeight = (mask & 0x20000) != 0 ? paragraph.lineHeight : lineHeight;
        TextIndentValue textIndent = paragraph.textIndent;
        PlatformTextStyle newPlatformStyle;
        if ((mask & 0x80000) != 0) {
            newPlatformStyle = parent.platformStyle;
        } else {
            newPlatformStyle = platformStyle;
        }
        LineHeightStyleValue newLineHeightStyle = (mask & 0x100000) != 0 ? paragraph.lineHeightStyle : lineHeightStyle;
        int lineBreak = paragraph.lineBreak;
        int hyphens = paragraph.hyphens;
        TextMotionValue textMotion = paragraph.textMotion;
        // 16L is the packed value of an unspecified color
        SpanStyle newSpan = new SpanStyle(ColorValue.sameColor(color, span.foreground.color())
                ? span.foreground
                : color != 16L ? new SolidColorStyle(color) : UnspecifiedColorStyle.INSTANCE,
                newFontSize, newFontWeight, fontStyle, fontSynthesis, newFontFamily, fontFeatureSettings, newLetterSpacing,
                baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow,
                newPlatformStyle != null ? newPlatformStyle.spanStyle : null, drawStyle);
        ParagraphStyle newParagraph = new ParagraphStyle(textAlign, textDirection, newLineHeight, textIndent,
                newPlatformStyle != null ? newPlatformStyle.paragraphStyle : null, newLineHeightStyle, lineBreak, hyphens,
                textMotion);
        return new TextStyle(newSpan, newParagraph, newPlatformStyle);
    }

    /**
     * Here a set mask bit means default, as in the constructor: unspecified color, size, letter
     * spacing and line height, null weight and family, and zero alignment. Background is passed as
     * unspecified and alpha as NaN to the fast merges.
     */
    public static TextStyle mergeValues(TextStyle parent, long color, long fontSize, FontFamilyRef fontWeight, FontFamilyValue fontFamily, long letterSpacing, int textAlign, long lineHeight, int mask) {
        long newColor = (mask & 1) != 0 ? ColorValue.UNSPECIFIED : color;
        long newFontSize = (mask & 2) != 0 ? TextUnitValue.UNSPECIFIED : fontSize;
        FontFamilyRef newFontWeight = (mask & 4) != 0 ? null : fontWeight;
        FontFamilyValue newFontFamily = (mask & 0x20) != 0 ? null : fontFamily;
        long newLetterSpacing = (mask & 0x80) != 0 ? TextUnitValue.UNSPECIFIED : letterSpacing;
        long background = ColorValue.UNSPECIFIED;
        int newTextAlign = (0x8000 & mask) != 0 ? 0 : textAlign;
        long newLineHeight = (mask & 0x20000) != 0 ? TextUnitValue.UNSPECIFIED : lineHeight;
        SpanStyle span = SpanStyleMerger.fastMerge(parent.spanStyle, newColor, null, Float.NaN, newFontSize, newFontWeight,
                null, null, newFontFamily, null, newLetterSpacing, null, null, null, background, null, null, null, null);
        ParagraphStyle paragraph = ParagraphStyleMerger.fastMerge(parent.paragraphStyle, newTextAlign, 0, newLineHeight,
                null, null, null, 0, 0, null);
        // The test compares references: when both fast merges return the parent's own objects, the
        // parent itself is returned and no new style is allocated.
        if (parent.spanStyle == span && parent.paragraphStyle == paragraph) {
            return parent;
        }
        return new TextStyle(span, paragraph);
    }
}
