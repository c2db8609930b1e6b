/*
 * Immutable text style value holding sixteen attributes, from the colour group through draw style.
 * Three constructors chain toward the one that stores every field: the masked one swaps in
 * defaults, and the long-colour one wraps the colour into colorAlpha and leaves drawStyle null.
 * Equality is split into two comparisons whose conjunction is equals, and hashCode mixes in the
 * same sixteen fields, so adding or removing a field means updating all three. merge, hashCode and
 * toString read the colour group through its b(), c() and a() parts.
 */
package unnamed;

public final class SpanStyle implements hh
{
    /**
     * Colour group; toString prints its b() as color, c() as brush and a() as alpha.
     */
    public final h23 colorAlpha;
    /**
     * Packed long, compared with q33.a and printed through q33.d, as letterSpacing is.
     */
    public final long fontSize;
    public final xp0 fontWeight;
    public final tp0 fontStyle;
    public final up0 fontSynthesis;
    public final wo0 fontFamily;
    public final String fontFeatureSettings;
    public final long letterSpacing;
    public final kn baselineShift;
    public final i23 textGeometricTransform;
    public final wf1 localeList;
    /**
     * Packed colour long, compared with xx.d and printed through xx.j.
     */
    public final long background;
    public final t03 textDecoration;
    public final vi2 shadow;
    public final s12 platformStyle;
    /**
     * Only set to a non-null value through the constructor that takes every field; the other two
     * constructors leave it null.
     */
    public final ch0 drawStyle;
    
    /**
     * Each set mask bit replaces its argument with a default: 0x1 and 0x800 use xx.i for color and
     * background, 0x2 and 0x80 use q33.c for fontSize and letterSpacing, and every other bit
     * through 0x2000 uses null. With mask 0x3, color and fontSize are replaced and the rest kept;
     * platformStyle is always null here.
     */
    public SpanStyle(final long color, final long fontSize, final xp0 fontWeight, final tp0 fontStyle, final up0 fontSynthesis, final wo0 fontFamily, final String fontFeatureSettings, final long letterSpacing, final kn baselineShift, final i23 textGeometricTransform, final wf1 localeList, final long background, final t03 textDecoration, final vi2 shadow, final int mask) {
        this((mask & 0x1) != 0x0 ? xx.i : color, (mask & 0x2) != 0x0 ? q33.c : fontSize, (mask & 0x4) != 0x0 ? null : fontWeight, (mask & 0x8) != 0x0 ? null : fontStyle, (mask & 0x10) != 0x0 ? null : fontSynthesis, (mask & 0x20) != 0x0 ? null : fontFamily, (mask & 0x40) != 0x0 ? null : fontFeatureSettings, (mask & 0x80) != 0x0 ? q33.c : letterSpacing, (mask & 0x100) != 0x0 ? null : baselineShift, (mask & 0x200) != 0x0 ? null : textGeometricTransform, (mask & 0x400) != 0x0 ? null : localeList, (mask & 0x800) != 0x0 ? xx.i : background, (mask & 0x1000) != 0x0 ? null : textDecoration, (mask & 0x2000) != 0x0 ? null : shadow, null);
    }
    
    /**
     * Compares every field except colorAlpha, textDecoration, shadow and drawStyle, with an
     * identity shortcut; the argument must not be null unless it is this same object.
     */
    public final boolean equalsTextAttributes(final SpanStyle spanStyle) {
        return this == spanStyle || (q33.a(this.fontSize, spanStyle.fontSize) && i61.m(this.fontWeight, spanStyle.fontWeight) && i61.m(this.fontStyle, spanStyle.fontStyle) && i61.m(this.fontSynthesis, spanStyle.fontSynthesis) && i61.m(this.fontFamily, spanStyle.fontFamily) && i61.m(this.fontFeatureSettings, spanStyle.fontFeatureSettings) && q33.a(this.letterSpacing, spanStyle.letterSpacing) && i61.m(this.baselineShift, spanStyle.baselineShift) && i61.m(this.textGeometricTransform, spanStyle.textGeometricTransform) && i61.m(this.localeList, spanStyle.localeList) && xx.d(this.background, spanStyle.background) && i61.m(this.platformStyle, spanStyle.platformStyle));
    }
    
    /**
     * Compares the four fields the other check skips; it has no identity shortcut and dereferences
     * the argument, so a null argument fails.
     */
    public final boolean equalsParagraphAttributes(final SpanStyle spanStyle) {
        return i61.m(this.colorAlpha, spanStyle.colorAlpha) && i61.m(this.textDecoration, spanStyle.textDecoration) && i61.m(this.shadow, spanStyle.shadow) && i61.m(this.drawStyle, spanStyle.drawStyle);
    }
    
    /**
     * A null argument returns this unchanged; otherwise this style and all of the argument's
     * attributes, with the colour split into its three parts, go to on2.a, whose result is
     * returned.
     */
    public final SpanStyle merge(final SpanStyle spanStyle) {
        if (spanStyle == null) {
            return this;
        }
        final h23 colorAlpha = spanStyle.colorAlpha;
        return on2.a(this, colorAlpha.b(), colorAlpha.c(), colorAlpha.a(), spanStyle.fontSize, spanStyle.fontWeight, spanStyle.fontStyle, spanStyle.fontSynthesis, spanStyle.fontFamily, spanStyle.fontFeatureSettings, spanStyle.letterSpacing, spanStyle.baselineShift, spanStyle.textGeometricTransform, spanStyle.localeList, spanStyle.background, spanStyle.textDecoration, spanStyle.shadow, spanStyle.platformStyle, spanStyle.drawStyle);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpanStyle)) {
            return false;
        }
        // Both halves must hold, and together they cover all sixteen fields.
        return this.equalsTextAttributes((SpanStyle)o) && this.equalsParagraphAttributes((SpanStyle)o);
    }
    
    @Override
    public final int hashCode() {
        // Most steps add a field's hash and multiply by 31; fontSize, letterSpacing and background
        // go through l50.f instead; a null field adds 0, and drawStyle, added last, is not
        // multiplied.
        final h23 colorAlpha = this.colorAlpha;
        // The colour group contributes its three parts, not its own hashCode.
        final long b = colorAlpha.b();
        final int j = xx.j;
        final int n = Long.hashCode(b) * 31;
        final uq c = colorAlpha.c();
        int hashCode;
        if (c != null) {
            hashCode = c.hashCode();
        }
        else {
            hashCode = 0;
        }
        final int n2 = ((n + hashCode) * 31 + Float.hashCode(colorAlpha.a())) * 31;
        final r33[] unitTypes = q33.b;
        final int n3 = l50.f(n2, 31, this.fontSize);
        final xp0 fontWeight = this.fontWeight;
        int m;
        if (fontWeight != null) {
            // The weight contributes its m field directly as its hash.
            m = fontWeight.m;
        }
        else {
            m = 0;
        }
        final int n4 = (n3 + m) * 31;
        final tp0 fontStyle = this.fontStyle;
        int hashCode2;
        if (fontStyle != null) {
            hashCode2 = Integer.hashCode(fontStyle.a);
        }
        else {
            hashCode2 = 0;
        }
        final int n5 = (n4 + hashCode2) * 31;
        final up0 fontSynthesis = this.fontSynthesis;
        int hashCode3;
        if (fontSynthesis != null) {
            hashCode3 = Integer.hashCode(fontSynthesis.a);
        }
        else {
            hashCode3 = 0;
        }
        final int n6 = (n5 + hashCode3) * 31;
        final wo0 fontFamily = this.fontFamily;
        int hashCode4;
        if (fontFamily != null) {
            hashCode4 = fontFamily.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final int n7 = (n6 + hashCode4) * 31;
        final String fontFeatureSettings = this.fontFeatureSettings;
        int hashCode5;
        if (fontFeatureSettings != null) {
            hashCode5 = fontFeatureSettings.hashCode();
        }
        else {
            hashCode5 = 0;
        }
        final int n8 = l50.f((n7 + hashCode5) * 31, 31, this.letterSpacing);
        final kn baselineShift = this.baselineShift;
        int hashCode6;
        if (baselineShift != null) {
            // baselineShift contributes the Float hash of its a field.
            hashCode6 = Float.hashCode(baselineShift.a);
        }
        else {
            hashCode6 = 0;
        }
        final int n9 = (n8 + hashCode6) * 31;
        final i23 textGeometricTransform = this.textGeometricTransform;
        int hashCode7;
        if (textGeometricTransform != null) {
            hashCode7 = textGeometricTransform.hashCode();
        }
        else {
            hashCode7 = 0;
        }
        final int n10 = (n9 + hashCode7) * 31;
        final wf1 localeList = this.localeList;
        int hashCode8;
        if (localeList != null) {
            // Hashes the list's m field rather than the list object.
            hashCode8 = localeList.m.hashCode();
        }
        else {
            hashCode8 = 0;
        }
        final int f = l50.f((n10 + hashCode8) * 31, 31, this.background);
        final t03 textDecoration = this.textDecoration;
        int a;
        if (textDecoration != null) {
            // The decoration's int a is added as is.
            a = textDecoration.a;
        }
        else {
            a = 0;
        }
        final int n11 = (f + a) * 31;
        final vi2 shadow = this.shadow;
        int hashCode9;
        if (shadow != null) {
            hashCode9 = shadow.hashCode();
        }
        else {
            hashCode9 = 0;
        }
        final int n12 = (n11 + hashCode9) * 31;
        final s12 platformStyle = this.platformStyle;
        int hashCode10;
        if (platformStyle != null) {
            hashCode10 = platformStyle.hashCode();
        }
        else {
            hashCode10 = 0;
        }
        final int n13 = (n12 + hashCode10) * 31;
        final ch0 drawStyle = this.drawStyle;
        int hashCode11;
        if (drawStyle != null) {
            hashCode11 = drawStyle.hashCode();
        }
        else {
            hashCode11 = 0;
        }
        return n13 + hashCode11;
    }
    
    @Override
    public final String toString() {
        // Fields are listed in a fixed order; colour longs go through xx.j and size longs through
        // q33.d, so the raw longs never appear in the output.
        final h23 colorAlpha = this.colorAlpha;
        final long b = colorAlpha.b();
        final String j = xx.j(b);
        final uq c = colorAlpha.c();
        final float a = colorAlpha.a();
        final String d = q33.d(this.fontSize);
        final String d2 = q33.d(this.letterSpacing);
        final long a2 = this.background;
        final StringBuilder sb = new StringBuilder("SpanStyle(color=");
        sb.append(j);
        sb.append(", brush=");
        sb.append(c);
        sb.append(", alpha=");
        sb.append(a);
        sb.append(", fontSize=");
        sb.append(d);
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        sb.append(this.fontStyle);
        sb.append(", fontSynthesis=");
        sb.append(this.fontSynthesis);
        sb.append(", fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontFeatureSettings=");
        // The fontFeatureSettings value and the letterSpacing and baselineShift labels are handed
        // to l50.z with the builder instead of being appended one by one.
        l50.z(sb, this.fontFeatureSettings, ", letterSpacing=", d2, ", baselineShift=");
        sb.append(this.baselineShift);
        sb.append(", textGeometricTransform=");
        sb.append(this.textGeometricTransform);
        sb.append(", localeList=");
        sb.append(this.localeList);
        sb.append(", background=");
        sb.append(xx.j(a2));
        sb.append(", textDecoration=");
        sb.append(this.textDecoration);
        sb.append(", shadow=");
        sb.append(this.shadow);
        sb.append(", platformStyle=");
        sb.append(this.platformStyle);
        sb.append(", drawStyle=");
        sb.append(this.drawStyle);
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Stores every argument as given, with no defaulting or null checks; the other constructors
     * end here.
     */
    public SpanStyle(final h23 colorAlpha, final long fontSize, final xp0 fontWeight, final tp0 fontStyle, final up0 fontSynthesis, final wo0 fontFamily, final String fontFeatureSettings, final long letterSpacing, final kn baselineShift, final i23 textGeometricTransform, final wf1 localeList, final long background, final t03 textDecoration, final vi2 shadow, final s12 platformStyle, final ch0 drawStyle) {
        this.colorAlpha = colorAlpha;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
        this.platformStyle = platformStyle;
        this.drawStyle = drawStyle;
    }
    
    /**
     * Builds colorAlpha from the colour, using a my wrapper for a concrete value and g23.a
     * otherwise; drawStyle is left null.
     */
    public SpanStyle(final long color, final long fontSize, final xp0 fontWeight, final tp0 fontStyle, final up0 fontSynthesis, final wo0 fontFamily, final String fontFeatureSettings, final long letterSpacing, final kn baselineShift, final i23 textGeometricTransform, final wf1 localeList, final long background, final t03 textDecoration, final vi2 shadow, final s12 platformStyle) {
        // 16L stands for an unspecified color
        this(color != 16L ? new my(color) : g23.a, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformStyle, null);
    }
}
