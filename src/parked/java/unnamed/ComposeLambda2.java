/*
 * Runs one of several composable or span-setting bodies, chosen by id, over the two values
 * captured at construction and the three arguments passed to invoke. Cases 0, 1 and 2 are content
 * bodies: each checks the composer's flags and either renders or skips to the group end, then
 * returns the shared VoidResult. Case 5 resolves a typeface and sets it as a span on a Spannable.
 * Case 4 and the default case open a replace group, cache objects in remembered slots and return a
 * LayoutNode3 built from them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

// Several composable lambdas share this class; id selects which body runs. Cases 3, 6 and 7 are in
// src/main/java/unnamed/inbuild/ComposeLambda2.java.
public final class ComposeLambda2 implements ContentRenderer
{

	public final int id;
	/**
	 * Holds a different type in each case (Content, Callback, Condition, Spannable or
	 * ValueHolder), cast at the top of that case.
	 */
	public final Object first;
	public final Object second;

	public ComposeLambda2(int i, Object obj, Object obj2)
	{
		this.id = i;
		this.first = obj;
		this.second = obj2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3)
	{
		int id = this.id;
		// ec is compared with rememberedValue to spot a slot that has never been filled, and u is
		// what the bodies that return nothing give back.
		ModifierRoot bs = ModifierRoot.INSTANCE;
		EmptyValueToken ec = EmptyValueSentinel.EMPTY;
		VoidResult u = VoidResult.INSTANCE;
		Object tb = this.second;
		Object ld = this.first;
		switch (id) {
			case 0: {
				Content childrenRenderer = (Content) ld;
				ColorTransition ct = (ColorTransition) tb;
				ContentHolder lh = (ContentHolder) obj;
				UiComposer c = (UiComposer) obj2;
				int flags = ((Integer) obj3).intValue();
				lh.getClass();
				// The second argument is false only when bit 4 is set and bit 0 is clear: flags 16
				// gives (16 & 17) == 16, so false, while flags 17 gives true.
				if (c.shouldRecompute((flags & 1), (flags & 17) != 16)) {
					Boolean b = (Boolean) ct.getValue();
					b.getClass();
					childrenRenderer.invoke(b, c, 0);
				} else {
					c.skipToGroupEnd();
				}
				return u;
			}
			case 1: {
				ModifierChain ml = (ModifierChain) tb;
				Content cml = (Content) ld;
				Scope2 rs = (Scope2) obj;
				UiComposer c = (UiComposer) obj2;
				int flags = ((Integer) obj3).intValue();
				if (c.shouldRecompute((flags & 1), (flags & 17) != 16)) {
					// The style read from the composition is passed on with a remembered wrapper
					// lambda keyed 311252164, so the wrapper is reused across passes.
					LazyRowSettingsItem lr1 = (LazyRowSettingsItem) c.consume(LocalKeys.STYLE);
					SettingRow.provideStyle(lr1.value, ComposableLambdas.rememberLambda(311252164, new ComposeLambda(5, ml, cml), c), c, 48);
				} else {
					c.skipToGroupEnd();
				}
				return u;
			}
			case 2: {
				Callback sc = (Callback) ld;
				ItemSource csm = (ItemSource) tb;
				Slot mu = (Slot) obj;
				UiComposer c = (UiComposer) obj2;
				int flags = ((Integer) obj3).intValue();
				if (c.shouldRecompute((flags & 1), (flags & 17) != 16)) {
					// The collector is built once and kept in its slot; clearing items on each
					// pass lets sc.apply fill it again from scratch before render.
					Object obji = c.rememberedValue();
					if (obji == ec) {
						obji = new ItemCollector();
						c.updateRememberedValue(obji);
					}
					ItemCollector itemCollector = (ItemCollector) obji;
					itemCollector.items.clear();
					sc.apply(itemCollector);
					itemCollector.render(csm, c, 0);
				} else {
					c.skipToGroupEnd();
				}
				return u;
			}
			case 4: {
				Condition ac = (Condition) ld;
				Callback lb = (Callback) tb;
				LayoutNode3 lm = (LayoutNode3) obj;
				UiComposer c = (UiComposer) obj2;
				((Integer) obj3).getClass();
				c.startReplaceGroup(759876635);
				// The remembered slots are read in a fixed order (scope, animator, animation
				// lambda, selector), so adding or reordering a rememberedValue call would pair the
				// wrong cached object with each step.
				Object obj4 = c.rememberedValue();
				if (obj4 == ec) {
					obj4 = Utils.createScopeFor(ac);
					c.updateRememberedValue(obj4);
				}
				ColorTransition decoratedCoroutineJob = (ColorTransition) obj4;
				Object obj5 = c.rememberedValue();
				if (obj5 == ec) {
					// The animator starts from the color held by the scope's current value, with
					// the default spring and default color.
					long cl = ((ColorWrapper) decoratedCoroutineJob.getValue()).value;
					ColorWrapper cc = new ColorWrapper(cl);
					SpringConfig sc1 = AnimationDefaults.spring;
					long dc = AnimationDefaults.defaultColor;
					ColorWrapper cw = new ColorWrapper(dc);
					obj5 = new ColorAnimator(cc, sc1, cw, 8);
					c.updateRememberedValue(obj5);
				}

				ColorAnimator at = (ColorAnimator) obj5;
				boolean z2 = c.changedState(at);
				Object obj6 = c.rememberedValue();
				// The animation lambda is rebuilt whenever the animator's state is reported
				// changed, and that lambda is what runEffect receives.
				if (z2 || obj6 == ec) {
					obj6 = new AnimationLambda(decoratedCoroutineJob, at, null, 19);
					c.updateRememberedValue(obj6);
				}

				Effects.runEffect((SuspendBlock) obj6, c, u);
				ColorState focusModifier = at.state;
				boolean z3 = c.changed(focusModifier);
				Object obj7 = c.rememberedValue();
				if (z3 || obj7 == ec) {
					obj7 = new ColorSelector(focusModifier, 0);
					c.updateRememberedValue(obj7);
				}

				LayoutNode3 layoutNodeWrapper = (LayoutNode3) lb.apply((Condition) obj7);
				c.endReplaceGroup(false);
				return layoutNodeWrapper;
			}
			case 5: {
				Spannable $this$setSpan = (Spannable) ld;
				SpanContext lambda = (SpanContext) tb;
				TextSpanStyle spanStyle = (TextSpanStyle) obj;
				// The second and third integer arguments are used as the span's start and end
				// offsets.
				int mergedTypeface = ((Integer) obj2).intValue();
				int startPosition = ((Integer) obj3).intValue();
				FontFamilyValue fontFamily = spanStyle.fontFamily;
				FontFamilyRef fontWeight = spanStyle.fontWeight;
				if (fontWeight == null) {
					fontWeight = FontFamilyRef.DEFAULT_WEIGHT;
				}
				FontStyleValue fStyle = spanStyle.fontStyle;
				int fontStyleInt = 0;
				if (fStyle != null) {
					fontStyleInt = fStyle.value;
				}
				FontSynthesisValue synthesis = spanStyle.fontSynthesis;
				// Missing style fields fall back to weight DEFAULT_WEIGHT, style 0 and synthesis
				// 65535.
				int fontSynthesisState = 65535;
				if (synthesis != null) {
					fontSynthesisState = synthesis.value;
				}
				FontResolver builtinResolver = (FontResolver) lambda.resolver;
				FontMatch resolvedTypeface = ((TypefaceLoader) builtinResolver.loader).resolve(fontFamily, fontWeight, fontStyleInt, fontSynthesisState);
				Typeface fSize;
				// Any result other than LoadedTypeface is pushed as a new head of the resolver's
				// cache chain, linked to the previous head, and the typeface is read back from
				// that new entry.
				if (!(resolvedTypeface instanceof LoadedTypeface)) {
					FontCacheEntry resolvedTypeface2 = builtinResolver.cache;
					builtinResolver.cache = new FontCacheEntry(resolvedTypeface, resolvedTypeface2);
					Object typeface = builtinResolver.cache.value;
					typeface.getClass();
					fSize = (Typeface) typeface;
				} else {
					Object cacheEntry = ((LoadedTypeface) resolvedTypeface).typeface;
					cacheEntry.getClass();
					fSize = (Typeface) cacheEntry;
				}

				// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
				// take the typeface.
				$this$setSpan.setSpan(new FontTypefaceSpan(1, fSize), mergedTypeface, startPosition, 33);
				return u;
			}
			default: {
				ValueHolder handler = (ValueHolder) ld;
				PointerConfig pointerConfig = (PointerConfig) tb;
				LayoutNode3 obj11 = (LayoutNode3) obj;
				UiComposer composer7 = (UiComposer) obj2;
				((Integer) obj3).getClass();
				composer7.startReplaceGroup(-102778667);
				Object obj12 = composer7.rememberedValue();
				if (obj12 == ec) {
					obj12 = Effects.createScope(composer7);
					composer7.updateRememberedValue(obj12);
				}

				CoroutineScope2 coroutineScopeHelper = (CoroutineScope2) obj12;
				Object obj13 = composer7.rememberedValue();
				if (obj13 == ec) {
					obj13 = Utils.createState(null);
					composer7.updateRememberedValue(obj13);
				}

				MutableValue upState2 = (MutableValue) obj13;
				// Holds handler in a state object, so the pointer handler always reads the newest
				// handler without being rebuilt only because of it.
				MutableValue downState2 = Utils.rememberValueState(handler, composer7);
				boolean z8 = composer7.changed(pointerConfig);
				Object obj14 = composer7.rememberedValue();
				if (z8 || obj14 == ec) {
					obj14 = new CallbackDispatcher(14, upState2, pointerConfig);
					composer7.updateRememberedValue(obj14);
				}

				Effects.launchEffect(pointerConfig, (Callback) obj14, composer7);
				boolean z9 = composer7.changedState(coroutineScopeHelper);
				// Using | rather than || makes every changed check run on each pass, whatever an
				// earlier one returned.
				boolean z10 = composer7.changed(pointerConfig) | z9;
				boolean z11 = z10 | composer7.changed(downState2);
				Object obj15 = composer7.rememberedValue();
				if (z11 || obj15 == ec) {
					obj15 = new PointerHandler(coroutineScopeHelper, upState2, pointerConfig, downState2);
					composer7.updateRememberedValue(obj15);
				}

				// The pointer input is attached to the root modifier, keyed by pointerConfig.
				LayoutNode3 node = PointerModifiers.pointerInput(bs, pointerConfig, (PointerInputEventHandler) obj15);
				composer7.endReplaceGroup(false);
				return node;
			}
		}
	}

	/**
	 * Note the argument order: obj goes to second and composable to first, the reverse of the
	 * other constructor.
	 */
	public ComposeLambda2(Object obj, Content composable, int i)
	{
		this.id = i;
		this.second = obj;
		this.first = composable;
	}
}
