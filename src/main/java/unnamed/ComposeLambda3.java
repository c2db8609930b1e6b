package unnamed;

import com.sun.stream.R;

public final class ComposeLambda3 implements mr0 {
	public final int mode;
	public final Object primary;
	public final boolean locked;
	public final boolean active;
	public final Object secondary;

	public final Object d(Object o, Object o1, Object o2) {
		int i = (Integer)o2;
		switch(mode) {
			case 0: {
				int changed;
				Modifier modifier = (Modifier)o;
				Composer composer = (Composer)o1;
				int flags = i;
				StreamingSettings settings = (StreamingSettings)primary;
				Function1 onChange = (Function1)secondary;
				if ((flags & 6) == 0) changed = (composer.changed(modifier) ? 4 : 2) | flags;
				else changed = flags;
				if((changed & 19) != 18 || !composer.getSkipping()) {
					Object remembered = composer.rememberedValue();
					Object empty = Composer.Companion.getEmpty();
					MutableInteractionSource interactionSource = (MutableInteractionSource)(remembered == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : remembered);
					State interactionState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
					MeasurePolicy measurePolicy = rb2.a(ej.b, r5.w, composer, 6);
					int compositeKeyHash = composer.getCompoundKeyHash();
					CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
					Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
					t00.c.getClass();
					composer.startReusableNode();
					if(composer.getInserting()) composer.createNode(ComposeUiNode.Companion.getConstructor());
					else composer.useNode();
					ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
					ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
					ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(compositeKeyHash));
					li1.B(composer);
					ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
					boolean checked = locked || settings.playAudioOnPc;
					boolean enabled = !locked;
					Modifier tagged = TestTagKt.testTag(Modifier.Companion, "play-audio-on-pc");
					SwitchColors colors = StreamSettingsKt.r(active && ((Boolean)interactionState.getValue()).booleanValue(), false, composer, 2);
					boolean invalid = composer.changed(onChange) | composer.changedInstance(settings);
					Object callback = composer.rememberedValue();
					if(invalid || callback == empty) {
						callback = new dk(onChange, settings, 2);
						composer.updateRememberedValue(callback);
					}
					yx2.a(checked, (Function1)callback, tagged, enabled, colors, interactionSource, composer, 1573248, 8);
					composer.endNode();
				}
				else composer.skipToGroupEnd();
				return kb3.a;
			}
			default: {
				String key = (String)primary;
				String label = (String)secondary;
				Composer composer = (Composer)o1;
				if((i & 17) != 16 || !composer.getSkipping()) {
					if(((Boolean)composer.consume(StreamSettingsKt.b)).booleanValue() && fq2.W(key, "camera-lens-", false)) {
						composer.startReplaceGroup(108153978);
						int icon = key.equals("camera-lens-0") ? R.drawable.lucide_smartphone : R.drawable.lucide_camera;
						long tint = locked ? ed0.b : active ? SettingsRowParts.DARK_GRAY : UiKit.CONTENT;
						StreamSettingsKt.o(icon, null, tint, composer, 0, 2);
						t7.h(composer, tk2.p(Modifier.Companion, 10.0f));
						composer.endReplaceGroup();
					}
					else {
						composer.startReplaceGroup(108450927);
						composer.endReplaceGroup();
					}
					s23.b(label, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
				}
				else composer.skipToGroupEnd();
				return kb3.a;
			}
		}
	}

	public ComposeLambda3(String primary, boolean locked, boolean active, String secondary) {
		mode = 1;
		this.primary = primary;
		this.locked = locked;
		this.active = active;
		this.secondary = secondary;
	}

	public ComposeLambda3(boolean locked, StreamingSettings primary, boolean active, Function1 secondary) {
		mode = 0;
		this.locked = locked;
		this.primary = primary;
		this.active = active;
		this.secondary = secondary;
	}
}
