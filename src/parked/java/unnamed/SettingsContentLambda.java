package unnamed;

import com.sun.stream.R;

/**
 * Four composable row contents, selected by index. invoke takes the scope, the color, the composer
 * and the changed flags.
 */
public final class SettingsContentLambda implements FactoryContract {

    public final int index;

    public static final SettingsContentLambda SettingsInfoContent = new SettingsContentLambda(0);

    public static final SettingsContentLambda PrivacyOptionsContent = new SettingsContentLambda(1);

    public static final SettingsContentLambda TrustedContent = new SettingsContentLambda(2);

    public static final SettingsContentLambda LockedTrustedContent = new SettingsContentLambda(3);

    public SettingsContentLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.index;
        ApplierFunction applierFunction = ComposerKeys.nodeFactory;
        Unit unit = Unit.INSTANCE;
        BoxScope boxScope = BoxScope.INSTANCE;
        switch (i) {
            case 0: {
                Scope2 scope = (Scope2) obj;
                long color = ((ColorValue) obj2).value;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                // Bits 16 and 32 record whether the color is unchanged or changed. It is compared
                // only when the caller left both bits unset.
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                // Runs the body unless the flags report nothing changed. Bit 1 forces it to run.
                if (composer.shouldExecute(changed & 1, (changed & 145) != 144)) {
                    LayoutNode3 rowModifier = LayoutUtils.padding(Modifiers.fullWidth, 20.0f, 0.0f, 2);
                    TextStyle verticalAlignment = ComposableKeys.centerVertically;
                    Measurement measurePolicy = RowPolicies.create(Arrangement.start, verticalAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    LayoutNode3 modifier = LayoutNodes.materializeModifier(composer, rowModifier);
                    ComposeUiNode.companion.getClass();
                    // A node is created when inserting and reused otherwise. Its properties are
                    // set in a fixed order before endNode.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(applierFunction);
                    } else {
                        composer.useNode();
                    }
                    FloatUtils.setProperty(ComposableKeys.setMeasurePolicy, composer, measurePolicy);
                    FloatUtils.setProperty(ComposableKeys.setLocalMap, composer, locals);
                    FloatUtils.setProperty(ComposableKeys.setCompositeKeyHash, composer, Integer.valueOf(hashCode));
                    FloatUtils.applyKeyHash(composer);
                    FloatUtils.setProperty(ComposableKeys.setModifier, composer, modifier);
                    // Shifting by 9 moves the color flags into BodyText's color slot, for example
                    // 32 << 9 = 16384 within the 57344 mask.
                    TvPairingScreenKt.BodyText("Settings & Info", new PaddingHolder(1.0f, true), 32, null, color, 0, 0, composer, ((changed << 9) & 57344) | 390, 104);
                    DefaultCapabilities.drawImage(PlaceholderState.loadPainter(R.drawable.tv_chevron, composer, 0), null, Modifiers.size(boxScope, 55.0f), null, null, 0.0f, new ClickAction(color, 5), composer, 440, 56);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Scope2 scope = (Scope2) obj;
                long color = ((ColorValue) obj2).value;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                if (composer.shouldExecute(changed & 1, (changed & 145) != 144)) {
                    // This case is a single full-width text without a row node.
                    TvPairingScreenKt.BodyText(MediaUtils.getString("privacy_options"), Modifiers.fillMaxWidth(boxScope, 1.0f), 16, null, color, 0, 3, composer, ((changed << 9) & 57344) | 432, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Scope2 scope = (Scope2) obj;
                long color = ((ColorValue) obj2).value;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                // This case also tracks the scope because the row is aligned through it. Its skip
                // mask therefore includes the scope bits.
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(scope) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
                    LayoutNode3 rowModifier = scope.align(ComposableKeys.alignCenterStart);
                    TextStyle verticalAlignment = ComposableKeys.centerVertically;
                    Measurement measurePolicy = RowPolicies.create(new Stroke(12.0f, new HorizontalAlignment()), verticalAlignment, composer, 54);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    LayoutNode3 modifier = LayoutNodes.materializeModifier(composer, rowModifier);
                    ComposeUiNode.companion.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(applierFunction);
                    } else {
                        composer.useNode();
                    }
                    FloatUtils.setProperty(ComposableKeys.setMeasurePolicy, composer, measurePolicy);
                    FloatUtils.setProperty(ComposableKeys.setLocalMap, composer, locals);
                    FloatUtils.setProperty(ComposableKeys.setCompositeKeyHash, composer, Integer.valueOf(hashCode));
                    FloatUtils.applyKeyHash(composer);
                    FloatUtils.setProperty(ComposableKeys.setModifier, composer, modifier);
                    // Shifting by 6 moves the color flags into the icon's color slot, for example
                    // 32 << 6 = 2048 within the 7168 mask.
                    IconViews.painterIcon(PlaceholderState.loadPainter(R.drawable.lucide_lock, composer, 0), Modifiers.size(boxScope, 28.0f), color, composer, ((changed << 6) & 7168) | 440);
                    TvPairingScreenKt.BodyText(MediaUtils.getString("android_trusted_title"), null, 32, null, color, 0, 0, composer, ((changed << 9) & 57344) | 384, 106);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Index 3 renders exactly as index 2 does.
            default: {
                Scope2 scope = (Scope2) obj;
                long color = ((ColorValue) obj2).value;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(scope) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
                    LayoutNode3 rowModifier = scope.align(ComposableKeys.alignCenterStart);
                    TextStyle verticalAlignment = ComposableKeys.centerVertically;
                    Measurement measurePolicy = RowPolicies.create(new Stroke(12.0f, new HorizontalAlignment()), verticalAlignment, composer, 54);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    Density locals = composer.currentLocals();
                    LayoutNode3 modifier = LayoutNodes.materializeModifier(composer, rowModifier);
                    ComposeUiNode.companion.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(applierFunction);
                    } else {
                        composer.useNode();
                    }
                    FloatUtils.setProperty(ComposableKeys.setMeasurePolicy, composer, measurePolicy);
                    FloatUtils.setProperty(ComposableKeys.setLocalMap, composer, locals);
                    FloatUtils.setProperty(ComposableKeys.setCompositeKeyHash, composer, Integer.valueOf(hashCode));
                    FloatUtils.applyKeyHash(composer);
                    FloatUtils.setProperty(ComposableKeys.setModifier, composer, modifier);
                    IconViews.painterIcon(PlaceholderState.loadPainter(R.drawable.lucide_lock, composer, 0), Modifiers.size(boxScope, 28.0f), color, composer, ((changed << 6) & 7168) | 440);
                    TvPairingScreenKt.BodyText(MediaUtils.getString("android_trusted_title"), null, 32, null, color, 0, 0, composer, ((changed << 9) & 57344) | 384, 106);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
