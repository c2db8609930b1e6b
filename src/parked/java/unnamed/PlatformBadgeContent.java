package unnamed;

import com.sun.stream.R;

import java.util.Locale;

/**
 * Holds the four constructor values unchanged; h() reads them on every call to draw the badge.
 */
public final class PlatformBadgeContent implements nr0 {
    public final boolean compact;
    public final HostInfo item;
    public final String title;
    public final boolean focused;

    public PlatformBadgeContent(boolean compact, HostInfo item, String title, boolean focused) {
        this.compact = compact;
        this.item = item;
        this.title = title;
        this.focused = focused;
    }

    @Override
    public final Object h(Object scope, Object colorArg, Object composerArg, Object changed) {
        aq receiver = (aq) scope;
        long accentColor = ((xx) colorArg).a;
        gt0 composer = (gt0) composerArg;
        int changed1 = ((Number) changed).intValue();
        int changed2 = changed1;
        // Only when bits 6 are clear is the receiver compared: 4 means it changed, 2 means it did
        // not.
        if ((changed1 & 6) == 0) {
            changed2 = changed1 | (composer.f(receiver) ? 4 : 2);
        }

        // The same rule for the accent color on bits 48: 32 means it changed, 16 means it did not.
        if ((changed1 & 48) == 0) {
            changed2 |= composer.e(accentColor) ? 32 : 16;
        }

        // The second argument is false only when bits 147 equal 146 (2|16|128 set, bit 0 clear);
        // if the call returns false, composer.U() runs instead of drawing.
        if (composer.R(changed2 & 1, (changed2 & 147) != 146)) {
            // Each branch opens a group with its own key, and the shared p(false) below closes
            // whichever one was opened.
            if (!this.compact) {
                composer.a0(41210752);
                wp.a(za2.i(tk2.c, d35.c(4280493618L), jb2.a(25.0F)), composer, 0);
            } else {
                composer.a0(1277614038);
            }

            composer.p(false);

            vm1 modifier = gx5.F(tk2.c, 20.0F);
            lo alignment = r5.x;
            bj border = new bj(20.0F, new i6());
            String platform = this.item.platform;
            sb2 surface = rb2.a(border, alignment, composer, 54);

            // The key and locals are read before d0(), and the setters below apply them in the
            // order policy, locals, key, modifier; the nested nodes repeat this same sequence.
            int composeIt = Long.hashCode(composer.T);
            a02 subcomposeModel = composer.l();

            vm1 mention = v41.Q(composer, modifier);

            composer.d0();

            xf0 nodeFactory = r91.b0;
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }

            f00 setPolicy = r5.N;
            li1.M(setPolicy, composer, surface);

            f00 setLocals = r5.M;
            li1.M(setLocals, composer, subcomposeModel);

            f00 setKey = r5.O;
            li1.M(setKey, composer, Integer.valueOf(composeIt));
            li1.B(composer);

            f00 setModifier = r5.L;
            li1.M(setModifier, composer, mention);

            GamepadDriver gamepad = this.item.gamepad;

            // Pick the platform icon from the lower-cased platform name.
            String cull = platform.toLowerCase(Locale.ROOT);
            int iconRes;
            switch (cull) {
                case "debian":
                    iconRes = R.drawable.ic_platform_debian;
                    break;
                case "android":
                    iconRes = R.drawable.tv_android;
                    break;
                case "ubuntu":
                    iconRes = R.drawable.ic_platform_ubuntu;
                    break;
                case "linux":
                    iconRes = R.drawable.tv_linux;
                    break;
                case "apple":
                case "ios":
                case "mac":
                case "macos":
                case "ipados":
                    iconRes = R.drawable.tv_apple;
                    break;
                default:
                    iconRes = R.drawable.tv_windows;
            }

            sm1 base = sm1.a;
            vm1 iconBoxModifier = za2.i(tk2.l(base, 85.0F), d35.c(4280581375L), jb2.a(19.432F));
            ti1 boxPolicy = wp.d(r5.r, false);
            int boxKey = Long.hashCode(composer.T);
            a02 boxLocals = composer.l();
            vm1 boxModifier = v41.Q(composer, iconBoxModifier);

            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }

            li1.M(setPolicy, composer, boxPolicy);
            li1.M(setLocals, composer, boxLocals);
            l50.s(boxKey, composer, setKey, composer);
            li1.M(setModifier, composer, boxModifier);

            // This size check uses platform as given, not the lower-cased value that chose the
            // icon.
            wr4.f(mp.z(iconRes, composer, 0), null, tk2.l(base, i61.m(platform, "android") ? 48.633F : 46.566F), null,
                    null, 0.0F, null, composer, 56, 120);
            composer.p(true);

            if (!(1.0F > 0.0)) {
                c21.a("invalid weight; must be greater than zero");
            }

            vm1 columnModifier = tk2.g(new ga1(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 86.0F);
            sy columnPolicy = qy.a(new bj(3.0F, new i6()), r5.z, composer, 6);
            int columnKey = Long.hashCode(composer.T);
            a02 columnLocals = composer.l();
            vm1 columnMaterialized = v41.Q(composer, columnModifier);

            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }

            li1.M(setPolicy, composer, columnPolicy);
            li1.M(setLocals, composer, columnLocals);
            l50.s(columnKey, composer, setKey, composer);
            li1.M(setModifier, composer, columnMaterialized);

            vm1 nameRowModifier = tk2.g(tk2.e(base, 1.0F), 45.0F);
            sb2 nameRowPolicy = rb2.a(ej.a, alignment, composer, 48);
            int nameRowKey = Long.hashCode(composer.T);
            a02 nameRowLocals = composer.l();
            vm1 nameRowMaterialized = v41.Q(composer, nameRowModifier);

            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }

            li1.M(setPolicy, composer, nameRowPolicy);
            li1.M(setLocals, composer, nameRowLocals);
            l50.s(nameRowKey, composer, setKey, composer);
            li1.M(setModifier, composer, nameRowMaterialized);

            String name = this.item.name;
            if (!(1.0F > 0.0)) {
                c21.a("invalid weight; must be greater than zero");
            }

            // The accent change bits move up by 9: 16 becomes 0x2000 and 32 becomes 0x4000, and
            // 0xe000 keeps only those high bits.
            TvPairingScreenKt.TvText(name, new ga1(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), 36, xp0.t,
                    accentColor, 0, 0, composer, changed2 << 9 & 0xe000 | 0xd80, 96);

            // Both branches open and close their own keyed group, so the Steam icon adds no
            // unbalanced group.
            if (rx.s0((Iterable) this.item.features, (Iterable) ox0.a).contains("steam_big_picture")) {
                composer.a0(-113102886);
                t7.h(composer, tk2.p(base, 10.0F));
                wr4.f(mp.z(R.drawable.ic_steam, composer, 0), MediaUtils.getLocalizedString("steam_available"),
                        tk2.l(base, 40.0F), null, null, 0.0F, null, composer, 392, 120);
                composer.p(false);
            } else {
                composer.a0(-112920296);
                composer.p(false);
            }

            // A null or disconnected gamepad shows no icon.
            if (gamepad != null && gamepad.connected) {
                composer.a0(-112848500);
                t7.h(composer, tk2.p(base, 10.0F));
                wr4.f(mp.z(R.drawable.tv_gamepad, composer, 0), gamepad.description(), tk2.l(base, 39.0F), null, null,
                        0.0F, new vo(accentColor, 5), composer, 392, 56);
                composer.p(false);
            } else {
                composer.a0(-112590952);
                composer.p(false);
            }
            // Closes the name row; the next two p(true) calls close the column and then the outer
            // row, in reverse order of opening.
            composer.p(true);

            vm1 modifier2 = tk2.g(tk2.e(base, 1.0F), 38.0F);

            // Offline or focused hosts show the title in the inactive color.
            long titleColor = this.item.state != HostState.ONLINE || this.focused ? TvColors.inactive : accentColor;

            TvPairingScreenKt.TvText(this.title, modifier2, 30, null, titleColor, 0, 0, composer, 432, 104);

            composer.p(true);
            composer.p(true);
            // A non-compact badge draws a second layer after the content, sized by receiver.b(); a
            // compact badge draws neither layer.
            if (!this.compact) {
                composer.a0(41278545);
                wp.a(za2.i(receiver.b(), xx.c(0.45F, xx.b), jb2.a(25.0F)), composer, 0);
            } else {
                composer.a0(1279731958);
            }

            composer.p(false);
        } else {
            composer.U();
        }

        return kb3.a;
    }
}
