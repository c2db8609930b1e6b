/*
 * Wraps a text layout input so it can act as a key compared on the inputs to layout. equals checks
 * text, layout-relevant style, placeholders, maxLines, softWrap, overflow, density, layout
 * direction, font resolver and constraints. hashCode folds the same inputs, with the style
 * expanded into its span attributes, paragraph style and platform style.
 */
package unnamed;

public final class ConfigWrapper2 {
    public final LayoutInput config;

    public ConfigWrapper2(LayoutInput config) {
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigWrapper2)) {
            return false;
        }
        LayoutInput input = this.config;
        ConfigWrapper2 other = (ConfigWrapper2) obj;
        LayoutInput otherInput = other.config;
        // Style is compared with layoutEquals rather than equals, and fontResolver by reference.
        // Two inputs that differ only in what layoutEquals ignores therefore count as equal.
        return Checks.areEqual(input.text, otherInput.text) && input.style.layoutEquals(otherInput.style) && Checks.areEqual(input.placeholders, otherInput.placeholders) && input.maxLines == otherInput.maxLines && input.softWrap == otherInput.softWrap && input.overflow == otherInput.overflow && Checks.areEqual(input.density, otherInput.density) && input.layoutDirection == otherInput.layoutDirection && input.fontResolver == otherInput.fontResolver && ConstraintsSpec.same(input.constraints, otherInput.constraints);
    }

    @Override
    public final int hashCode() {
        LayoutInput input = this.config;
        // textHash is computed first but added only after the platform style, so text and style
        // feed the same running sum.
        int textHash = input.text.hashCode() * 31;
        TextStyleSpec style = input.style;
        SpanStyleSpec spanStyle = style.spanStyle;
        long colorLong = spanStyle.color;
        UnitKind[] unitKinds = UnitKinds.ALL;
        int result = Long.hashCode(colorLong) * 31;
        FontWeightSpec fontWeight = spanStyle.fontWeight;
        // Each nullable part adds 0 when absent before the running value is multiplied by 31, so
        // an absent part and one hashing to 0 look alike. fontWeight adds its numeric weight, and
        // fontStyle and fontSynthesis add their int values.
        result = (result + (fontWeight != null ? fontWeight.weight : 0)) * 31;
        FontStyleSpec fontStyle = spanStyle.fontStyle;
        result = (result + (fontStyle != null ? Integer.hashCode(fontStyle.value) : 0)) * 31;
        FontSynthesisSpec fontSynthesis = spanStyle.fontSynthesis;
        result = (result + (fontSynthesis != null ? Integer.hashCode(fontSynthesis.value) : 0)) * 31;
        FontFamilySpec fontFamily = spanStyle.fontFamily;
        result = (result + (fontFamily != null ? fontFamily.hashCode() : 0)) * 31;
        String featureSettings = spanStyle.fontFeatureSettings;
        // letterSpacing, and later background, are long values mixed through Strings.combineLong
        // with factor 31 instead of the inline pattern.
        result = Strings.combineLong((result + (featureSettings != null ? featureSettings.hashCode() : 0)) * 31, 31, spanStyle.letterSpacing);
        BaselineShiftSpec baselineShift = spanStyle.baselineShift;
        result = (result + (baselineShift != null ? Float.hashCode(baselineShift.multiplier) : 0)) * 31;
        GeometricTransform transform = spanStyle.geometricTransform;
        result = (result + (transform != null ? transform.hashCode() : 0)) * 31;
        LocaleListSpec localeList = spanStyle.localeList;
        result = (result + (localeList != null ? localeList.locales.hashCode() : 0)) * 31;
        long backgroundColor = spanStyle.background;
        int unspecified = ColorTable.UNSPECIFIED;
        result = Strings.combineLong(result, 31, backgroundColor);
        ShadowSpec shadow = spanStyle.shadow;
        result = (result + (shadow != null ? shadow.hashCode() : 0)) * 31;
        result = (style.paragraphStyle.hashCode() + result) * 31;
        PlatformStyleSpec platformStyle = style.platformStyle;
        result = (result + (platformStyle != null ? platformStyle.hashCode() : 0) + textHash) * 31;
        // placeholders and maxLines go in first, then softWrap through combineFlag and overflow
        // through HashCombiner.combine. Density, direction and resolver hashes follow, and the
        // hash of the constraints long is added last without a further multiply.
        result = Strings.combineFlag(((input.placeholders.hashCode() + result) * 31 + input.maxLines) * 31, 31, input.softWrap);
        result = HashCombiner.combine(input.overflow, result, 31);
        result = (input.density.hashCode() + result) * 31;
        result = (input.layoutDirection.hashCode() + result) * 31;
        result = (input.fontResolver.hashCode() + result) * 31;
        return Long.hashCode(input.constraints) + result;
    }
}
