package unnamed;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;
import java.util.List;

public final class LanguageDialogContent implements mr0 {

    public final float fontScale;
    public final boolean isOpen;
    public final Context context;
    public final ve2 scrollState;
    public final hq focusRequester;
    public final wq0 onDismiss;

    public LanguageDialogContent(float fontScale, boolean isOpen, hq focusRequester, ve2 scrollState, wq0 onDismiss, Context context) {
        this.fontScale = fontScale;
        this.isOpen = isOpen;
        this.focusRequester = focusRequester;
        this.scrollState = scrollState;
        this.onDismiss = onDismiss;
        this.context = context;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        f00 setModifier = r5.L;
        f00 setCompositeKeyHash = r5.O;
        f00 setLocalMap = r5.M;
        f00 setMeasurePolicy = r5.N;
        cq DialogCard = (cq) obj;
        gt0 composer = (gt0) obj2;
        int intValue = (Integer) obj3;
        DialogCard.getClass();
        if ((intValue & 6) == 0) {
            intValue |= composer.f(DialogCard) ? 4 : 2;
        }
        boolean shouldCompose = composer.R(intValue & 1, (intValue & 0x13) != 18);
        kb3 unit = kb3.a;
        if (shouldCompose) {
            ef0 maxWidth = new ef0(680.0F);
            float availableWidth = DialogCard.d() * 0.9F;
            ef0 available = new ef0(availableWidth);
            float dialogWidth = (maxWidth.compareTo(available) > 0 ? available : maxWidth).m;
            int wideCompare = ef0.a(dialogWidth, 560.0F);
            float fontScale = this.fontScale;
            // Two columns only when the dialog is wide enough and the text is not scaled up much.
            int columns = wideCompare >= 0 && fontScale <= 1.3F ? 2 : 1;
            Object[] effectKeys = new Object[4];
            boolean isOpen = this.isOpen;
            effectKeys[0] = isOpen;
            effectKeys[1] = new ef0(dialogWidth);
            effectKeys[2] = fontScale;
            effectKeys[3] = LanguageManager.getSelectedLanguage();
            boolean changed = composer.g(isOpen);
            hq focusRequester = this.focusRequester;
            boolean effectChanged = changed | composer.h(focusRequester);
            Object effect = composer.O();
            th empty = z00.a;
            if (effectChanged || effect == empty) {
                effect = new ConnectionStatusCoroutine(isOpen, focusRequester, null, 0);
                composer.k0(effect);
            }
            v44.m(effectKeys, (lr0) effect, composer);
            sm1 modifier = sm1.a;
            vm1 sized = tk2.i(tk2.p(modifier, dialogWidth), 0.0F, DialogCard.c() * 0.9F, 1);
            Object tapHandler = composer.O();
            if (tapHandler == empty) {
                tapHandler = PointerHandlers.dialogTaps;
                composer.k0(tapHandler);
            }
            vm1 dialogModifier = t7.Y(ed0.f(qx2.a(sized, unit, (PointerInputEventHandler) tapHandler), false, composer, 48, 2),
                    "mobile-language-dialog");
            ko start = r5.z;
            sy columnPolicy = qy.a(ej.c, start, composer, 0);
            int columnHash = Long.hashCode(composer.T);
            a02 columnLocals = composer.l();
            vm1 columnModifier = v41.Q(composer, dialogModifier);
            t00.c.getClass();
            composer.d0();
            boolean inserting = composer.S;
            xf0 nodeFactory = r91.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setMeasurePolicy, composer, columnPolicy);
            li1.M(setLocalMap, composer, columnLocals);
            l50.s(columnHash, composer, setCompositeKeyHash, composer);
            li1.M(setModifier, composer, columnModifier);
            String title = MediaUtils.getLocalizedString("language");
            long titleColor = xx.e;
            ap0 outfitFontFamily = TvPairingScreenKt.OutfitFontFamily;
            s23.b(title, null, titleColor, xj3.C(24), xp0.t, outfitFontFamily, 0L, 0L, 0, false, 0, 0, null, composer, 14180736, 0, 261930);
            t7.h(composer, tk2.g(modifier, 8.0F));
            String subtitle = MediaUtils.getLocalizedString("tv_language_immediate");
            long subtitleColor = MathUtil.c(4290430421L);
            long subtitleSize = xj3.C(12);
            long subtitleLineHeight = xj3.C(16);
            s23.b(subtitle, null, subtitleColor, subtitleSize, xp0.q, outfitFontFamily, 0L, subtitleLineHeight, 0, false, 0, 0, null, composer, 14180736, 48, 259882);
            t7.h(composer, tk2.g(modifier, 16.0F));
            vm1 gridModifier = t7.Y(xj3.d0(tk2.e(new ga1(1.0F, false), 1.0F), this.scrollState, false, 14), "mobile-language-grid");
            sy gridPolicy = qy.a(new bj(8.0F, new i6()), start, composer, 6);
            int gridHash = Long.hashCode(composer.T);
            a02 gridLocals = composer.l();
            vm1 gridMaterialized = v41.Q(composer, gridModifier);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setMeasurePolicy, composer, gridPolicy);
            li1.M(setLocalMap, composer, gridLocals);
            l50.s(gridHash, composer, setCompositeKeyHash, composer);
            li1.M(setModifier, composer, gridMaterialized);
            composer.a0(978213133);
            ArrayList rows = rx.i0(LanguageManager.supportedLanguages, columns);
            int size = rows.size();
            wq0 onDismiss = this.onDismiss;
            for (int rowIndex = 0; rowIndex < size; rowIndex++) {
                List<String> row = (List<String>) rows.get(rowIndex);
                vm1 rowModifier = tk2.e(modifier, 1.0F);
                sb2 rowPolicy = rb2.a(new bj(8.0F, new i6()), r5.w, composer, 6);
                int rowHash = Long.hashCode(composer.T);
                a02 rowLocals = composer.l();
                vm1 rowMaterialized = v41.Q(composer, rowModifier);
                t00.c.getClass();
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setMeasurePolicy, composer, rowPolicy);
                li1.M(setLocalMap, composer, rowLocals);
                l50.s(rowHash, composer, setCompositeKeyHash, composer);
                li1.M(setModifier, composer, rowMaterialized);
                composer.a0(60046984);
                for (String language : row) {
                    vm1 weight = new ga1(1.0F, true);
                    vm1 focusModifier;
                    if (i61.m(language, LanguageManager.getSelectedLanguage())) {
                        focusModifier = l93.o(modifier, focusRequester);
                    } else {
                        focusModifier = modifier;
                    }
                    vm1 optionModifier = weight.d(focusModifier);
                    Context context = this.context;
                    boolean clickChanged = composer.h(context) | composer.f(language) | composer.f(onDismiss);
                    Object onClick = composer.O();
                    if (clickChanged || onClick == empty) {
                        onClick = new LanguageOptionClick(context, language, onDismiss, 0);
                        composer.k0(onClick);
                    }
                    MathUtil.languageOption(language, optionModifier, false, true, null, (wq0) onClick, composer, 3072, 20);
                }
                composer.p(false);
                composer.p(true);
            }
            composer.p(false);
            composer.p(true);
            t7.h(composer, tk2.g(modifier, 16.0F));
            vm1 cancelModifier = t7.Y(tk2.i(tk2.e(modifier, 1.0F), 48.0F, 0.0F, 2), "language-cancel");
            ib2 cancelShape = jb2.a(12.0F);
            gx1 buttonDefaults = pr.a;
            long containerColor = PlayerUi.buttonBackground;
            long contentColor = xx.e;
            fl4.b(onDismiss, cancelModifier, false, cancelShape, pr.a(containerColor, contentColor, 0L, 0L, composer, 12), null, null, null, null, PairingParser.cancelContent, composer, 805306416, 484);
            composer.p(true);
            return unit;
        }
        composer.U();
        return unit;
    }
}
