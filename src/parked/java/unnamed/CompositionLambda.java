/*
 * A composable lambda with two bodies, selected by caseIndex; each receives the Composer and the
 * changed-flags int. Case 0 emits one layout node. It combines a padded modifier with captured1
 * and prepares measuring with the default arrangement and style. It then opens the node, stores
 * the measure helper, density, group hash and modifier in it, renders captured2 inside it, and
 * closes it. The other case only renders captured2 through the ContentLambda held in captured1.
 * Both bodies skip when the composer reports that nothing needs composing.
 */
package unnamed;

public final class CompositionLambda implements Function2 {
    public final int caseIndex;
    public final Object captured2;
    public final Object captured1;

    public CompositionLambda(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.captured1 = obj;
        this.captured2 = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // shouldCompose uses the low two bits of changed, together with bit 0, to decide
                // whether this group can be skipped.
                boolean changed2 = (changed & 3) != 2;
                Unit unit = Unit.INSTANCE;
                if (composer.shouldCompose(changed & 1, changed2)) {
                    LayoutModifier layoutModifierA = ModifierChain2.withPadding(Alignment.DEFAULT, Dimens.horizontal, Dimens.vertical);
                    LayoutNode3 layoutNodeQ = LayoutUtils.combine(layoutModifierA, (ModifierChain) this.captured1);
                    TextStyle textStyle = ComposableKeys.DEFAULT_STYLE;
                    final Content content = (Content) this.captured2;
                    MeasureHelper measureHelperA = MeasureHelpers.create(Arrangement.DEFAULT, textStyle, composer, 54);
                    int groupHash = SlotUtil.groupHash(composer);
                    Density densityL = composer.currentDensity();
                    LayoutNode3 modifier = LayoutNodes.materialize(composer, layoutNodeQ);
                    ScopeFactory.INSTANCE.getClass();
                    composer.startNode();
                    // A node is created only on first insertion; on recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(Keys2.NODE_FACTORY);
                    } else {
                        composer.useNode();
                    }
                    FloatUtils.set(ComposableKeys.MEASURE_KEY, composer, measureHelperA);
                    FloatUtils.set(ComposableKeys.DENSITY_KEY, composer, densityL);
                    Key2 key2 = ComposableKeys.HASH_KEY;
                    // The hash is written when inserting, or when the check of the remembered
                    // value against groupHash fails. An unchanged hash is therefore not rewritten.
                    if (composer.inserting || !Objects2.positiveInfinity1D(composer.rememberedValue(), groupHash)) {
                        HashUtil.updateHash(groupHash, composer, groupHash, key2);
                    }
                    FloatUtils.set(ComposableKeys.MODIFIER_KEY, composer, modifier);
                    // The content is emitted between startNode and endNode, so it belongs to this
                    // node; endNode(true) closes the node opened above.
                    content.render(ModifierWrapper.INSTANCE, composer, 6);
                    composer.endNode(true);
                } else {
                    composer.skip();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                boolean z2 = (changed3 & 3) != 2;
                Unit unit2 = Unit.INSTANCE;
                if (composer2.shouldCompose(changed3 & 1, z2)) {
                    ((ContentLambda) this.captured1).render((ContentItem) this.captured2, composer2, 6);
                } else {
                    composer2.skip();
                }
                return unit2;
        }
    }
}
