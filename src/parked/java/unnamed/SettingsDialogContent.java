package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.sun.stream.R;

import java.util.List;

public final class SettingsDialogContent implements mr0 {

    public final boolean isTv;
    public final wq0 titleModifier;
    public final wq0 subtitleModifier;
    public final List scopeItems;
    public final hr0 content;
    public final wx1 streamState;
    public final wq0 closeAction;
    public final String heading;
    public final lr0 footerContent;
    public final wq0 iconStreaming; public final wq0 iconAndroidDx; public final wq0 iconLanguage; public final wq0 iconDiagnostics;
    public final boolean skipFirstItem;

    public SettingsDialogContent(wq0 titleModifier, wq0 subtitleModifier, wq0 closeAction, wq0 streamIcon,
                                 wq0 dsIcon, wq0 langIcon, wq0 infoIcon, wq0 revokeIcon,
                                 hr0 content, lr0 footerContent, wx1 streamState, String heading,
                                 String title, List scopeItems, boolean isTv, boolean skipFirst) {
        this.isTv = isTv;
        this.titleModifier = titleModifier;
        this.subtitleModifier = subtitleModifier;
        this.scopeItems = scopeItems;
        this.content = content;
        this.streamState = streamState;
        this.closeAction = closeAction;
        this.heading = heading;
        this.footerContent = footerContent;
        this.iconStreaming = streamIcon;
        this.iconAndroidDx = dsIcon;
        this.iconLanguage = langIcon;
        this.iconDiagnostics = infoIcon;
        this.skipFirstItem = skipFirst;
        this.revokeAction = revokeIcon;
        this.subtitleText = title;

    }

    public final wq0 revokeAction;
    public final String subtitleText;

    @Override
    public final Object d(Object scopeObject, Object composerObject, Object changedObject) {
        f00 left = r5.L;
        f00 middleTwo = r5.O;
        f00 middle = r5.M;
        f00 right = r5.N;

        cq scope = (cq) scopeObject;
        gt0 composer2 = (gt0) composerObject;
        int changed = (Integer) changedObject;
        lo center = r5.x;
        ko theme1 = r5.z;
        Integer zero = 0;
        Integer footerFlags = 6;

        if ((changed & 6) == 0) {
            changed |= composer2.f(scope) ? 4 : 2;
        }
        kb3 unit = kb3.a;
        if (composer2.R(changed & 1, (changed & 19) != 18)) {
            boolean isSettingsList = this.isTv;
            float tabVal = 840.0f;
            if (isSettingsList)
                tabVal = 820.0f;

            ef0 dialogWidth = new ef0(tabVal);
            float value2 = scope.d() * 0.9f;
            ef0 dialogMaxSize = new ef0(value2);
            boolean flag = dialogWidth.compareTo(dialogMaxSize) > 0;
            if (!flag) dialogMaxSize = dialogWidth;
            ef0 dialogContent2 = dialogMaxSize;

            float density = ((sa0) composer2.j(n10.h)).W();
            if (density < 1.0f) {
                density = 1.0f;
            }
            float dialogWidthValue = dialogContent2.m;
            boolean compactWidth = !isSettingsList && ef0.a(dialogWidthValue, 360.0f * density) < 0;
            // On short screens the footer scrolls with the items instead of being pinned below them.
            boolean footerInScroll = !isSettingsList && ef0.a(scope.c(), density * 235.0f) < 0;

            sm1 base = sm1.a;
            vm1 footerModifier = t7.Y(tk2.i(tk2.e(base, 1.0f), 48.0f, 0.0f, 2), "diagnostics-footer");
            c00 dialogContent = r47.G(1625978521
                    , new ComposeLambda4(titleModifier
                            , subtitleModifier, isSettingsList, scopeItems, content,
                            streamState), composer2);
            c00 title = r47.G(1834819962, new SettingsFooterLambda(isSettingsList,
                    closeAction, streamState, scopeItems, content, 1), composer2);
            c00 content2 = r47.G(-1442978939, new ComposeLambda(3,
                            footerModifier, dialogContent, title, compactWidth)
                    , composer2);
            vm1 dialogSize = tk2.g(tk2.p(base, dialogWidthValue), scope.c() * 0.9f);
            Object s = composer2.O();
            if (s == z00.a) {
                s = PointerHandlers.dialogPointerHandler;
                composer2.k0(s);
            }
            vm1 dialog = t7.Y(PlayerUi.dialogModifier(qx2.a(dialogSize, unit, (PointerInputEventHandler) s),
                    isSettingsList, composer2, 384, 0), isSettingsList ? "tv-settings-dialog" : "mobile-settings-dialog");

            zi top = ej.c;
            sy rootColumn = qy.a(top, theme1, composer2, 0);
            int rootHash = Long.hashCode(composer2.T);
            a02 rootLocals = composer2.l();
            vm1 rootModifier = v41.Q(composer2, dialog);
            composer2.d0();
            boolean inserting = composer2.S;
            xf0 updatableNode = r91.b0;
            if (inserting) {
                composer2.k(updatableNode);
            } else {
                composer2.n0();
            }
            li1.M(right, composer2, rootColumn);
            li1.M(middle, composer2, rootLocals);
            l50.s(rootHash, composer2, middleTwo, composer2);
            li1.M(left, composer2, rootModifier);

            vm1 leftSideRowTwo = tk2.i(tk2.e(base, 1.0f), 48.0f, 0.0f, 2);
            sb2 headerRow = rb2.a(ej.a, center, composer2, 48);
            int headerHash = Long.hashCode(composer2.T);
            a02 headerLocals = composer2.l();
            vm1 leftSideColumn = v41.Q(composer2, leftSideRowTwo);
            composer2.d0();
            if (composer2.S) {
                composer2.k(updatableNode);
            } else {
                composer2.n0();
            }
            li1.M(right, composer2, headerRow);
            li1.M(middle, composer2, headerLocals);
            l50.s(headerHash, composer2, middleTwo, composer2);
            li1.M(left, composer2, leftSideColumn);
            ga1 headingWeight = new ga1(1.0f, true);
            long headingSize = xj3.C(isSettingsList ? 22 : 24);
            xp0 headingWeightStyle = xp0.t;
            s23.b(this.heading, headingWeight, 0L, headingSize, headingWeightStyle, null, 0L, 0L, 0, false, 0, 0, null,
                    composer2, 1572864, 0, 262060);
            r47.c(closeAction, t7.Y(za2.i(SettingsNavigation.itemModifier(isSettingsList, scopeItems, content,
                            streamState, 9, composer2, 6), streamState.g() == 9 ? PlayerUi.accent : xx.h, jb2.a),
                    "settings-header-close"), false, null, null, null,
                    r47.G(786042370, new SessionOptions(10, streamState), composer2), composer2, 1572864, 60);
            composer2.p(true);

            vm1 page = t7.Y(xj3.d0(tk2.e(new ga1(1.0f, true), 1.0f), xj3.V(composer2), false, 14),
                    "diagnostics-scroll");
            sy scrollColumn = qy.a(top, theme1, composer2, 0);
            int scrollHash = Long.hashCode(composer2.T);
            a02 scrollLocals = composer2.l();
            vm1 scrollModifier = v41.Q(composer2, page);
            composer2.d0();
            if (composer2.S) {
                composer2.k(updatableNode);
            } else {
                composer2.n0();
            }
            li1.M(right, composer2, scrollColumn);
            li1.M(middle, composer2, scrollLocals);
            l50.s(scrollHash, composer2, middleTwo, composer2);
            li1.M(left, composer2, scrollModifier);
            lr0 footer = this.footerContent;
            if (footer != null) {
                composer2.a0(-1202242091);
                sy footerColumn = qy.a(new bj(8.0f, new i6()), theme1, composer2, 6);
                int footerHash = Long.hashCode(composer2.T);
                a02 footerLocals = composer2.l();
                vm1 footerColumnModifier = v41.Q(composer2, base);
                composer2.d0();
                if (composer2.S) {
                    composer2.k(updatableNode);
                } else {
                    composer2.n0();
                }
                li1.M(right, composer2, footerColumn);
                li1.M(middle, composer2, footerLocals);
                l50.s(footerHash, composer2, middleTwo, composer2);
                li1.M(left, composer2, footerColumnModifier);

                footer.k(composer2, zero);
                composer2.p(true);
                t7.h(composer2, tk2.g(base, 8.0f));
                composer2.p(false);
            } else {
                composer2.a0(-1201997036);
                composer2.p(false);
            }

            List titles = j05.x(new String[]{
                    MediaUtils.getLocalizedString("stream_settings")
                    , "Android DX", MediaUtils.getLocalizedString("language"), MediaUtils.getLocalizedString("diagnostics_page")});

            final String languageValueTextTemporaryPerseverance = i61.m(LanguageManager.getSelectedLanguage(), "auto") ?
                    MediaUtils.formatTemplate("settings_automatic_effective"
                    , new lx1[]{
                                    new lx1("language", xj3.G((String) LanguageManager.effectiveLanguage.getValue()))}) :
                    xj3.G(LanguageManager.getSelectedLanguage());

            List subtitles = j05.x(new String[]{MediaUtils.getLocalizedString(isSettingsList ? "settings_stream_scope" : "settings_stream_local_scope"), MediaUtils.getLocalizedString(""), languageValueTextTemporaryPerseverance, MediaUtils.getLocalizedString("settings_diagnostics_scope")});

            List listMutableList = j05.x(new String[]{"settings-streaming", "settings-android-dx", "diagnostics-language", "settings-diagnostics"});
            List listMutableList2 = j05.x(new wq0[]{this.iconStreaming, this.iconAndroidDx, this.iconLanguage, this.iconDiagnostics});

            Iterable rangesKtList;
            if (isSettingsList) {
                rangesKtList = j05.x(new Integer[]{zero, 2, 3});
            }
            else if (this.skipFirstItem) {
                rangesKtList = rx.I0(new q31(0, 3, 1));
            }
            else {
                rangesKtList = rx.I0(new q31(1, 3, 1));
            }
            composer2.a0(-38737974);
            int listIndex = 0;
            for (Object index2 : rangesKtList) {
                int cmpResult = listIndex + 1;
                if (listIndex < 0) {
                    j05.N();
                    throw null;
                }
                int m = ((Number) index2).intValue();
                if (listIndex > 0) {
                    composer2.a0(880631763);
                    t7.h(composer2, tk2.g(base, 8.0f));
                } else {
                    composer2.a0(1529808748);
                }

                composer2.p(false);
                int selectedIndex = streamState.g();
                int itemIndex = m + 1;
                boolean selected = selectedIndex == itemIndex;
                long itemColor = selected ? PlayerUi.onAccent : xx.e;
                vm1 modifier5 = t7.Y(sm3.o(za2.i(ei3.p(tk2.e(base, 1.0f).d(SettingsNavigation.itemModifier(isSettingsList,
                                scopeItems, content, streamState, itemIndex, composer2, 0)), jb2.a(12.0f)),
                        selected ? PlayerUi.accent : ul1.b, m62.g), false, null, new ta2(0),
                        (wq0) listMutableList2.get(m), 11), (String) listMutableList.get(m));

                vm1 modifier6 = gx5.G(tk2.i(modifier5, 64.0f, 0.0f, 2), 12.0f, 10.0f);
                sb2 itemRow = rb2.a(new bj(12.0f, new i6()), center, composer2, 54);
                int itemHash = Long.hashCode(composer2.T);
                a02 itemLocals = composer2.l();
                vm1 itemModifier = v41.Q(composer2, modifier6);
                composer2.d0();
                if (composer2.S) {
                    composer2.k(updatableNode);
                } else {
                    composer2.n0();
                }
                li1.M(right, composer2, itemRow);
                li1.M(middle, composer2, itemLocals);
                l50.s(itemHash, composer2, middleTwo, composer2);
                li1.M(left, composer2, itemModifier);
                ga1 modifier10 = new ga1(1.0f, true);
                sy textColumn = qy.a(top, theme1, composer2, 0);
                int textHash = Long.hashCode(composer2.T);
                a02 textLocals = composer2.l();
                vm1 textModifier = v41.Q(composer2, modifier10);
                composer2.d0();
                if (composer2.S) {
                    composer2.k(updatableNode);
                } else {
                    composer2.n0();
                }
                li1.M(right, composer2, textColumn);
                li1.M(middle, composer2, textLocals);
                l50.s(textHash, composer2, middleTwo, composer2);
                li1.M(left, composer2, textModifier);
                String title2 = (String) titles.get(m);
                long l2 = xj3.C(16);
                long l3 = xj3.C(20);
                s23.b(title2, null, itemColor, l2, xp0.r, null, 0L, l3, 0, false, 0, 0, null, composer2, 1597440, 48, 260010);

                s23.b((String) subtitles.get(m), gx5.I(base, 0.0f, 4.0f, 0.0f, 0.0f, 13),
                        selected ? itemColor : d35.c(4290430421L), xj3.C(12), null, null, 0L, xj3.C(16), 0, false, 0,
                        0, null, composer2, 24624, 48, 260072);
                composer2.p(true);
                rm1.o(
                        R.drawable.lucide_chevron_right, tk2.l(base, 20.0f), itemColor, composer2, 48, 0);
                composer2.p(true);

                listIndex = cmpResult;
            }
            composer2.p(false);
            t7.h(composer2, tk2.g(base, 8.0f));
            vm1 modifier13 = t7.Y(tk2.i(SettingsNavigation.itemModifier(isSettingsList, scopeItems, content,
                    streamState, 5, composer2, 6), 48.0f, 0.0f, 2), "settings-revoke-access");

            long revokeContentColor = streamState.g() == 5 ? PlayerUi.onAccent : d35.c(4294922834L);
            long revokeBackground = streamState.g() == 5 ? PlayerUi.accent : xx.h;
            nr revokeColors = pr.c(revokeBackground, revokeContentColor, composer2);
            c00 composerActionLambda = r47.G(748726897, new ComposeLambdaAction(
                    isSettingsList, streamState, 1), composer2);
            fl4.h(this.revokeAction, modifier13, false, null, revokeColors, null, composerActionLambda, composer2, 805306368, 492);
            String text = subtitleText;
            if (text == null) {
                composer2.a0(-1198642558);
            }
            else {
                composer2.a0(-1198642557);
                s23.b(text, null, d35.c(4290430421L), xj3.C(12), null, null, 0L, xj3.C(16), 0, false, 0, 0, null,
                        composer2, 24960, 48, 260074);
            }

            composer2.p(false);
            if (footerInScroll) {
                composer2.a0(-38661994);
                content2.k(composer2, footerFlags);
            }
            else {
                composer2.a0(-1198514124);
            }

            composer2.p(false);
            composer2.p(true);
            if (!footerInScroll) {
                composer2.a0(1234444460);
                content2.k(composer2, footerFlags);
            }
            else {
                composer2.a0(-386919714);
            }

            composer2.p(false);
            composer2.p(true);
            return unit;
        }
        composer2.U();
        return unit;
    }
}
