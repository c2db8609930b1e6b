package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * UI building blocks that each take a composer plus packed int flags. Argument i owns the 3-bit
 * slot starting at bit 1+3*i (2/4 for i=0, 16/32 for i=1, 128/256 for i=2 and so on). The higher
 * bit records a true result from the composer comparison and the lower bit a false one; both bits
 * are set when the argument is defaulted. Each function ends by handing the scope its original
 * arguments and flags.
 */
public abstract class PlayerUi {
    public static final int stability;
    public static final long backgroundColor;
    public static final long borderColor;

    static {
        stability = 0;
        backgroundColor = d35.c(4294949632L);
        borderColor = d35.c(4280954173L);
    }

    /**
     * Defaults bits 4, 8 and 0x10 resolve enabled to true, filled to true and outlined to false.
     * Caller bits for onClick, modifier and content are used only when their slot is nonzero.
     */
    public static final void styledPanel(wq0 onClick, vm1 modifier, boolean enabled, boolean filled, boolean outlined, c00 content,
            gt0 composer, int changed, int defaults) {
        // getClass() throws NullPointerException here, so a null onClick fails before any composer
        // call.
        onClick.getClass();
        composer.b0(2111492428);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        int filledDefault = defaults & 8;
        if (filledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.g(filled) ? 2048 : 1024;
        }
        int outlinedDefault = defaults & 0x10;
        if (outlinedDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.g(outlined) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(content) ? 131072 : 65536;
        }
        // 0x12493 keeps bit 0 and the low bit of all six slots, and 74898 is 0x12492. The
        // comparison is false only when bit 0 is clear and every slot holds its lower,
        // false-result bit.
        if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (filledDefault != 0) {
                filled = true;
            }
            if (outlinedDefault != 0) {
                outlined = false;
            }
            // Only filled chooses the content color; outlined and enabled go to the panel content
            // instead.
            long contentColor = filled ? xx.b : xx.e;
            u52[] provided = new u52[2];
            provided[0] = x30.a.a(new xx(contentColor));
            o10 textStyleLocal = r23.a;
            provided[1] = textStyleLocal.a(n33.a((n33) composer.j(textStyleLocal), 0L, xj3.C(13), null, null, 0L, 0L, null, null,
                    16777213));
            i61.d(provided, r47.G(1606542860, new StyledPanelContent(modifier, outlined, filled, enabled, onClick, content), composer),
                    composer, 56);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            // The original changed and defaults are stored, not dirty, so a later call redoes the
            // comparisons and default resolution.
            scope.d = new StyledPanelUpdate(onClick, modifier, enabled, filled, outlined, content, changed, defaults);
        }
    }

    /**
     * Defaults bit 2 makes portrait false and bit 4 makes spacing 8.0.
     */
    public static final void playerLayout(vm1 modifier, boolean portrait, float spacing, float maxWidth, c00 header, c00 primary,
            c00 secondary, gt0 composer, int changed, int defaults) {
        composer.b0(-1690065051);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int portraitDefault = defaults & 2;
        if (portraitDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.g(portrait) ? 32 : 16;
        }
        int spacingDefault = defaults & 4;
        if (spacingDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.c(spacing) ? 256 : 128;
        }
        // maxWidth is never compared, because both bits of its slot are forced on.
        int dirty2 = dirty | 0xc00;
        if ((changed & 0x6000) == 0) {
            dirty2 |= composer.h(header) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty2 |= composer.h(primary) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty2 |= composer.h(secondary) ? 1048576 : 524288;
        }
        float spacingOut;
        // 0x92493 covers bit 0 and the low bit of seven slots, and 599186 is 0x92492. The maxWidth
        // slot is always set to 0xc00, so its low bit 0x400 always counts as matched.
        if (composer.R(dirty2 & 1, (0x92493 & dirty2) != 599186)) {
            if (portraitDefault != 0) {
                portrait = false;
            }
            if (spacingDefault != 0) {
                spacing = 8.0F;
            }
            // The portrait branch uses the fixed 650.0 and ignores spacing, which is read only by
            // the landscape scroll column.
            if (portrait) {
                composer.a0(-654865305);
                l93.a(modifier.d(tk2.c), null, r47.G(-300325932, new PortraitLayoutContent(650.0F, primary, secondary, header), composer),
                        composer, 3072, 6);
                composer.p(false);
                spacingOut = spacing;
            } else {
                composer.a0(-654843672);
                vm1 rowModifier = gx5.G(modifier.d(tk2.c), 24.0F, 10.0F);
                sb2 rowPolicy = rb2.a(new bj(32.0F, new i6()), r5.w, composer, 6);
                int rowKeyHash = Long.hashCode(composer.T);
                a02 rowLocals = composer.l();
                vm1 rowMaterialized = v41.Q(composer, rowModifier);
                t00.c.getClass();
                composer.d0();
                boolean inserting = composer.S;
                xf0 nodeFactory = r91.b0;
                if (inserting) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                f00 setPolicy = r5.N;
                li1.M(setPolicy, composer, rowPolicy);
                f00 setLocals = r5.M;
                li1.M(setLocals, composer, rowLocals);
                Integer keyHash = rowKeyHash;
                f00 setKeyHash = r5.O;
                li1.M(setKeyHash, composer, keyHash);
                li1.B(composer);
                f00 setModifier = r5.L;
                li1.M(setModifier, composer, rowMaterialized);
                float leftWeight = 1.25F;
                // The value is a positive constant, so this check and the Float.MAX_VALUE clamp
                // never trigger. With 1.25 here against 1.0 for the right column, the ratio is
                // 5:4.
                if (!(1.25F > 0.0)) {
                    c21.a("invalid weight; must be greater than zero");
                }
                vm1 leftColumnModifier = tk2.b(new ga1(1.25F > Float.MAX_VALUE ? Float.MAX_VALUE : leftWeight, true), 1.0F);
                bj leftSpacing = new bj(8.0F, new i6());
                ko horizontalStart = r5.z;
                sy leftPolicy = qy.a(leftSpacing, horizontalStart, composer, 6);
                int leftKeyHash = Long.hashCode(composer.T);
                a02 leftLocals = composer.l();
                vm1 leftMaterialized = v41.Q(composer, leftColumnModifier);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, leftPolicy);
                li1.M(setLocals, composer, leftLocals);
                l50.s(leftKeyHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, leftMaterialized);
                vm1 scrollModifier = xj3.d0(ty.a(sm1.a), xj3.V(composer), false, 14);
                sy scrollPolicy = qy.a(new bj(spacingOut = spacing, new i6()), horizontalStart, composer, 0);
                // The primary slot sits at bits 16-18 (0x70000). Shifting right by 6 and masking
                // with 0x1c00 leaves it at bits 10-12.
                int primaryFlags = dirty2 >> 6 & 0x1c00;
                int scrollKeyHash = Long.hashCode(composer.T);
                a02 scrollLocals = composer.l();
                vm1 scrollMaterialized = v41.Q(composer, scrollModifier);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, scrollPolicy);
                li1.M(setLocals, composer, scrollLocals);
                l50.s(scrollKeyHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, scrollMaterialized);
                // A second shift by 6 moves primary's bits into slot 1 (0x70) of the callee. The
                // added 6 sets both bits of slot 0 for the column scope argument.
                Integer primaryChanged = primaryFlags >> 6 & 0x70 | 6;
                ty columnScope = ty.a;
                primary.d(columnScope, composer, primaryChanged);
                composer.p(true);
                // The header slot sits at bits 13-15 (0xe000). Shifting right by 12 and masking
                // with 0xe moves it to slot 0 of the callee.
                header.k(composer, dirty2 >> 12 & 0xe);
                composer.p(true);
                if (!(1.0F > 0.0)) {
                    c21.a("invalid weight; must be greater than zero");
                }
                vm1 rightColumnModifier = tk2.b(new ga1(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 1.0F);
                bj rightSpacing = new bj(8.0F, new i6());
                // The secondary slot sits at bits 19-21. Shifting right by 9 puts it at bits
                // 10-12. The added 0x30 is dropped by the next shift and mask.
                int secondaryFlags = dirty2 >> 9 & 0x1c00 | 0x30;
                sy rightPolicy = qy.a(rightSpacing, horizontalStart, composer, 6);
                int rightKeyHash = Long.hashCode(composer.T);
                a02 rightLocals = composer.l();
                vm1 rightMaterialized = v41.Q(composer, rightColumnModifier);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, rightPolicy);
                li1.M(setLocals, composer, rightLocals);
                l50.s(rightKeyHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, rightMaterialized);
                secondary.d(columnScope, composer, secondaryFlags >> 6 & 0x70 | 6);
                composer.p(true);
                composer.p(true);
                composer.p(false);
            }
            // On a full run the update records 650.0 for maxWidth. On the skip path it keeps the
            // caller's value.
            maxWidth = 650.0F;
        } else {
            composer.U();
            spacingOut = spacing;
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new PlayerLayoutUpdate(modifier, portrait, spacingOut, maxWidth, header, primary, secondary, changed, defaults);
        }
    }

    /**
     * changed holds the slots for title through checking. gamepadTitle holds the slots for
     * hasHelp, helpText and steamAvailable. changed1 is the defaults mask: 0x10 selected, 0x20
     * active, 0x200 checking, 0x400 hasHelp, 0x800 helpText, 0x1000 steamAvailable.
     */
    public static final void deviceRow(String title, String platform, wq0 icon, vm1 dimmed, String selected, boolean active,
            boolean enabled, boolean offline, boolean paired, boolean checking, boolean hasHelp, String helpText,
            boolean steamAvailable, gt0 composer, int changed, int gamepadTitle, int changed1) {
        title.getClass();
        platform.getClass();
        icon.getClass();
        composer.b0(-1285521637);
        // The caller's bits are only ORed in here, so title, platform, icon, dimmed, enabled,
        // offline and paired are always compared.
        int dirtyTexts = changed | (composer.f(title) ? 4 : 2) | (composer.f(platform) ? 32 : 16);
        boolean iconChanged = composer.h(icon);
        int changedBit = 256;
        int dirtyModifier = dirtyTexts | (iconChanged ? 256 : 128) | (composer.f(dimmed) ? 2048 : 1024);
        int selectedDefault = changed1 & 0x10;
        int dirtySelected;
        String selectedValue;
        if (selectedDefault != 0) {
            dirtySelected = dirtyModifier | 0x6000;
            selectedValue = selected;
        } else {
            selectedValue = selected;
            dirtySelected = dirtyModifier | (composer.f(selected) ? 16384 : 8192);
        }
        int activeDefault = changed1 & 0x20;
        int dirtyActive;
        if (activeDefault != 0) {
            dirtyActive = dirtySelected | 0x30000;
        } else {
            dirtyActive = dirtySelected | (composer.g(active) ? 131072 : 65536);
        }
        int dirtyFlags = dirtyActive | (composer.g(enabled) ? 1048576 : 524288) | (composer.g(offline) ? 8388608 : 4194304)
                | (composer.g(paired) ? 67108864 : 33554432);
        int checkingDefault = changed1 & 0x200;
        int dirty;
        if (checkingDefault != 0) {
            dirty = dirtyFlags | 0x30000000;
        } else {
            dirty = dirtyFlags | (composer.g(checking) ? 536870912 : 268435456);
        }
        int hasHelpDefault = changed1 & 0x400;
        int dirtyHelp;
        if (hasHelpDefault != 0) {
            dirtyHelp = gamepadTitle | 6;
        } else {
            dirtyHelp = gamepadTitle | (composer.g(hasHelp) ? 4 : 2);
        }
        int helpTextDefault = changed1 & 0x800;
        int dirty1;
        if (helpTextDefault != 0) {
            dirty1 = dirtyHelp | 0x30;
        } else {
            dirty1 = dirtyHelp | (composer.f(helpText) ? 32 : 16);
        }
        int steamDefault = changed1 & 0x1000;
        if (steamDefault != 0) {
            dirty1 |= 0x180;
        } else if ((gamepadTitle & 0x180) == 0) {
            // Only steamAvailable honours a nonzero caller slot in gamepadTitle; hasHelp and
            // helpText are always compared unless defaulted.
            dirty1 |= !composer.g(steamAvailable) ? 128 : changedBit;
        }
        String helpTextValue;
        // Both flag words are tested. 306783378 is 0x12492492 for the ten slots in changed, and
        // 146 is 0x92 for the three slots in gamepadTitle.
        if (composer.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x93) != 146)) {
            if (selectedDefault != 0) {
                // The default "" matches no platform case, so the row falls back to the cast icon.
                selectedValue = "";
            }
            if (activeDefault != 0) {
                active = false;
            }
            if (checkingDefault != 0) {
                checking = false;
            }
            hasHelp = hasHelpDefault != 0 ? false : hasHelp;
            if (helpTextDefault != 0) {
                helpTextValue = null;
            } else {
                helpTextValue = helpText;
            }
            steamAvailable = steamDefault != 0 ? false : steamAvailable;
            vm1 rowModifier = tk2.i(tk2.e(dimmed, 1.0F), 67.0F, 0.0F, 2);
            // 131072 (0x20000) is the true-result bit of the active slot at bits 16-18. A
            // defaulted active slot reads 0x30000, so it never forces a rebuild.
            int activeBits = dirty & 0x70000;
            int activeChanged = activeBits == 131072 ? 1 : 0;
            Object layerBlock = composer.O();
            th empty = z00.a;
            if (activeChanged != 0 || layerBlock == empty) {
                layerBlock = new DispatchFunction2(2, active);
                composer.k0(layerBlock);
            }
            vm1 backgroundModifier = za2.i(ei3.p(u44.j(rowModifier, (hr0) layerBlock), jb2.a(12.0F)), borderColor, m62.g);
            int activeChangedAgain = activeBits == 131072 ? 1 : 0;
            Object semanticsBlock = composer.O();
            if (activeChangedAgain != 0 || semanticsBlock == empty) {
                semanticsBlock = new DispatchFunction2(3, active);
                composer.k0(semanticsBlock);
            }
            vm1 clickableModifier = gx5.F(sm3.o(eh2.a(backgroundModifier, false, (hr0) semanticsBlock), enabled, null, new ta2(0), icon, 10),
                    10.0F);
            lo centerVertically = r5.x;
            sb2 rowPolicy = rb2.a(new bj(10.0F, new i6()), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.T);
            a02 rowLocals = composer.l();
            vm1 rowMaterialized = v41.Q(composer, clickableModifier);
            t00.c.getClass();
            composer.d0();
            boolean inserting = composer.S;
            xf0 nodeFactory = r91.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            f00 setPolicy = r5.N;
            li1.M(setPolicy, composer, rowPolicy);
            f00 setLocals = r5.M;
            li1.M(setLocals, composer, rowLocals);
            Integer keyHash = rowKeyHash;
            f00 setKeyHash = r5.O;
            li1.M(setKeyHash, composer, keyHash);
            li1.B(composer);
            f00 setModifier = r5.L;
            li1.M(setModifier, composer, rowMaterialized);
            // selected must be non-null unless defaulted. Locale.ROOT keeps the case folding the
            // same in every device locale.
            String platformKey = selectedValue.toLowerCase(Locale.ROOT);
            platformKey.getClass();
            // Unknown platforms leave the icon null and fall back to the cast icon below.
            Integer platformIcon;
            // The labeled blocks group the keys. debian, ubuntu and linux fall through to the
            // linux icon. ipados, ios, mac, apple and macos share the apple icon. android and
            // windows get their own icons.
            resolved: {
                linuxFamily: {
                    switch (platformKey) {
                        case "debian":
                            break linuxFamily;
                        case "ipados":
                            break;
                        case "android":
                            platformIcon = R.drawable.tv_android;
                            break resolved;
                        case "ubuntu":
                            break linuxFamily;
                        case "ios":
                            break;
                        case "mac":
                            break;
                        case "apple":
                            break;
                        case "linux":
                            break linuxFamily;
                        case "macos":
                            break;
                        case "windows":
                            platformIcon = R.drawable.tv_windows;
                            break resolved;
                        default:
                            platformIcon = null;
                            break resolved;
                    }
                    platformIcon = R.drawable.tv_apple;
                    break resolved;
                }
                platformIcon = R.drawable.tv_linux;
            }
            sm1 modifierCompanion = sm1.a;
            vm1 iconBoxSize = tk2.l(modifierCompanion, 44.0F);
            long accent = PlayerUi.backgroundColor;
            long boxColor;
            // steamAvailable decides both the box color and the icon tint below.
            if (steamAvailable) {
                boxColor = accent;
            } else {
                boxColor = d35.c(4281628918L);
            }
            vm1 iconBox = za2.i(iconBoxSize, boxColor, jb2.a(10.0F));
            ti1 boxPolicy = wp.d(r5.r, false);
            int boxKeyHash = Long.hashCode(composer.T);
            a02 boxLocals = composer.l();
            vm1 boxMaterialized = v41.Q(composer, iconBox);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, boxPolicy);
            li1.M(setLocals, composer, boxLocals);
            l50.s(boxKeyHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, boxMaterialized);
            ix1 platformPainter = mp.z(platformIcon != null ? platformIcon.intValue() : R.drawable.help_cast, composer, 0);
            vm1 iconSize = tk2.l(modifierCompanion, 30.0F);
            long iconTint = steamAvailable ? xx.b : xx.e;
            wr4.f(platformPainter, null, iconSize, null, null, 0.0F, new vo(iconTint, 5), composer, 440, 56);
            composer.p(true);
            if (!(1.0F > 0.0)) {
                c21.a("invalid weight; must be greater than zero");
            }
            ga1 columnWeight = new ga1(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            sy columnPolicy = qy.a(ej.c, r5.z, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            a02 columnLocals = composer.l();
            vm1 columnMaterialized = v41.Q(composer, columnWeight);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, columnPolicy);
            li1.M(setLocals, composer, columnLocals);
            l50.s(columnKeyHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, columnMaterialized);
            sb2 titleRowPolicy = rb2.a(new bj(4.0F, new i6()), centerVertically, composer, 54);
            int titleRowKeyHash = Long.hashCode(composer.T);
            a02 titleRowLocals = composer.l();
            vm1 titleRowMaterialized = v41.Q(composer, modifierCompanion);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, titleRowPolicy);
            li1.M(setLocals, composer, titleRowLocals);
            l50.s(titleRowKeyHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, titleRowMaterialized);
            if (!(1.0F > 0.0)) {
                c21.a("invalid weight; must be greater than zero");
            }
            // dirty & 0xe forwards title's slot as slot 0 of the text call.
            f93.o(title, new ga1(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), 20, xp0.t, 0L, 2, 0, composer,
                    dirty & 0xe | 0x30d80, 80);
            // hasHelp, not steamAvailable, decides whether the ic_steam icon is drawn.
            if (hasHelp) {
                composer.a0(1286952849);
                wr4.f(mp.z(R.drawable.ic_steam, composer, 0), Strings.localized("steam_available"), tk2.l(modifierCompanion, 18.0F), null,
                        null, 0.0F, null, composer, 392, 120);
            } else {
                composer.a0(1240917225);
            }
            composer.p(false);
            if (helpTextValue != null) {
                composer.a0(1286957301);
                ix1 gamepadPainter = mp.z(R.drawable.help_gamepad_2, composer, 0);
                vm1 gamepadSize = tk2.l(modifierCompanion, 18.0F);
                long gamepadTint = xx.e;
                // dirty1 & 0x70 forwards helpText's slot, because helpText is passed as the second
                // argument.
                wr4.f(gamepadPainter, helpTextValue, gamepadSize, null, null, 0.0F, new vo(gamepadTint, 5), composer,
                        0x180188 | dirty1 & 0x70, 56);
                composer.p(false);
            } else {
                composer.a0(1241120585);
                composer.p(false);
            }
            composer.p(true);
            String statusKey;
            String statusText;
            // offline takes precedence and shows "busy_player". An unpaired row shows the platform
            // text, and a paired row shows "offline".
            if (offline) {
                statusKey = "busy_player";
                statusText = Strings.localized(statusKey);
            } else if (!paired) {
                statusText = platform;
            } else {
                statusKey = "offline";
                statusText = Strings.localized(statusKey);
            }
            // The xx.e color is used only when the platform text is shown; both localized statuses
            // use the accent.
            f93.o(statusText, tk2.e(modifierCompanion, 1.0F), 16, xp0.r, !offline && !paired ? xx.e : accent, 2, 0, composer, 200112,
                    64);
            composer.p(true);
            // checking takes precedence, so the selected marker is drawn only when checking is
            // false and active is true.
            if (checking) {
                composer.a0(-2003586442);
                j52.a(tk2.l(modifierCompanion, 18.0F), PlayerUi.backgroundColor, 2.0F, 0L, 0, 0.0F, composer, 438);
                composer.p(false);
            } else {
                if (active) {
                    composer.a0(-2003582760);
                    j01.a(i61.v(), Strings.localized("selected_device"), tk2.l(modifierCompanion, 24.0F), PlayerUi.backgroundColor,
                            composer, 3456, 0);
                } else {
                    composer.a0(-1981437885);
                }
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.U();
            helpTextValue = helpText;
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new DeviceRowUpdate(title, platform, icon, dimmed, selectedValue, active, enabled, offline, paired, checking,
                    hasHelp, helpTextValue, steamAvailable, changed, gamepadTitle, changed1);
        }
    }

    /**
     * Defaults bit 4 replaces gamepadTitle with "active_devices" and bit 8 replaces refreshTitle
     * with "refresh".
     */
    public static final void sectionHeader(int changed, int defaults, wq0 checking, gt0 composer, String gamepadTitle,
            String refreshTitle, boolean supportsGamepad) {
        checking.getClass();
        composer.b0(-1816425909);
        // With defaults bit 4 set, gamepadTitle is never compared and its slot is forced to the
        // lower bit.
        int dirty = changed | (composer.g(supportsGamepad) ? 4 : 2) | (composer.h(checking) ? 32 : 16)
                | ((defaults & 4) == 0 && composer.f(gamepadTitle) ? 256 : 128);
        int refreshBit;
        String refreshText;
        if ((defaults & 8) == 0) {
            refreshText = refreshTitle;
            if (composer.f(refreshTitle)) {
                refreshBit = 2048;
            } else {
                refreshBit = 1024;
            }
        } else {
            refreshText = refreshTitle;
            refreshBit = 1024;
        }
        int dirty2 = dirty | refreshBit;
        String titleOut;
        // 0x493 against 1170 (0x492) covers bit 0 and the slots of supportsGamepad, checking,
        // gamepadTitle and refreshTitle.
        if (composer.R(dirty2 & 1, (dirty2 & 0x493) != 1170)) {
            composer.W();
            String titleText;
            // When bit 0 of changed is set and composer.A() is false, the passed texts are kept
            // and no defaults are resolved.
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                titleText = gamepadTitle;
            } else {
                titleText = (defaults & 4) != 0 ? Strings.localized("active_devices") : gamepadTitle;
                if ((defaults & 8) != 0) {
                    refreshText = Strings.localized("refresh");
                }
            }
            composer.q();
            ap0 fontFamily = f93.a;
            long titleSize = xj3.C(12);
            xp0 titleWeight = xp0.s;
            n33 titleStyle = new n33(0L, titleSize, titleWeight, fontFamily, 0L, 0, 0L, null, 16777177);
            long refreshSize = xj3.C(13);
            xp0 refreshWeight = xp0.r;
            n33 refreshStyle = new n33(0L, refreshSize, refreshWeight, fontFamily, 0L, 0, 0L, null, 16777177);
            b33 measurer = m62.B(composer);
            // Combined measured width of both labels, converted with the current density.
            float width = ((sa0) composer.j(n10.h))
                    .O((int) (b33.a(measurer, titleText, titleStyle, 0L, 1012).c >> 32)
                            + (int) (b33.a(measurer, refreshText, refreshStyle, 0L, 1012).c >> 32));
            l93.a(tk2.i(tk2.e(sm1.a, 1.0F), 38.0F, 0.0F, 2), null,
                    r47.G(-1354102859,
                            new GamepadSettingsLambda(width, titleOut = titleText, titleStyle, checking, supportsGamepad, refreshText,
                                    refreshStyle),
                            composer),
                    composer, 3078, 6);
        } else {
            composer.U();
            titleOut = gamepadTitle;
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new SectionHeaderUpdate(changed, defaults, checking, titleOut, refreshText, supportsGamepad);
        }
    }

    /**
     * compactScaleShift is the second flag word, holding the slots for isMobilePort, managers,
     * selectedCover, modifier, isIphone and connection.
     */
    public static final void settingsPanel(String launchGame, ArrayList gamepadSupported, boolean streaming, String selectedId,
            String activeName, lx1 result, UiState track, wq0 trackDevice, wq0 retakePhoto, hr0 devices, boolean isMobilePort,
            List managers, boolean selectedCover, vm1 modifier, boolean isIphone, PreviewSession connection, gt0 composer,
            int changed, int compactScaleShift) {
        track.getClass();
        trackDevice.getClass();
        retakePhoto.getClass();
        devices.getClass();
        managers.getClass();
        composer.b0(540263718);
        int dirtyStart = changed | (composer.f(launchGame) ? 4 : 2) | (composer.h(gamepadSupported) ? 32 : 16);
        boolean streamingChanged = composer.g(streaming);
        int unchanged128 = 128;
        int dirtyStreaming = dirtyStart | (streamingChanged ? 256 : 128);
        boolean selectedIdChanged = composer.f(selectedId);
        int unchanged1024 = 1024;
        int dirtySelectedId = dirtyStreaming | (selectedIdChanged ? 2048 : 1024);
        boolean activeNameChanged = composer.f(activeName);
        int unchanged8192 = 8192;
        int dirtyActiveName = dirtySelectedId | (activeNameChanged ? 16384 : 8192);
        boolean resultChanged = composer.f(result);
        int unchanged65536 = 65536;
        int dirty = dirtyActiveName | (resultChanged ? 131072 : 65536) | (composer.f(track) ? 1048576 : 524288)
                | (composer.h(trackDevice) ? 8388608 : 4194304) | (composer.h(retakePhoto) ? 67108864 : 33554432)
                | (composer.h(devices) ? 536870912 : 268435456);
        int dirtyLow;
        if ((compactScaleShift & 6) == 0) {
            dirtyLow = compactScaleShift | (composer.g(isMobilePort) ? 4 : 2);
        } else {
            dirtyLow = compactScaleShift;
        }
        if ((compactScaleShift & 0x30) == 0) {
            dirtyLow |= composer.h(managers) ? 32 : 16;
        }
        if ((compactScaleShift & 0x180) == 0) {
            dirtyLow |= composer.g(selectedCover) ? 256 : unchanged128;
        }
        if ((compactScaleShift & 0xc00) == 0) {
            dirtyLow |= composer.f(modifier) ? 2048 : unchanged1024;
        }
        if ((compactScaleShift & 0x6000) == 0) {
            dirtyLow |= composer.g(isIphone) ? 16384 : unchanged8192;
        }
        int dirty1 = (0x30000 & compactScaleShift) == 0 ? dirtyLow | (composer.h(connection) ? 131072 : unchanged65536) : dirtyLow;
        // Same test as in styledPanel, applied to both flag words: 0x12492493 against 0x12492492
        // on dirty, and 0x12493 against 0x12492 on dirty1.
        if (composer.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x12493 & dirty1) != 74898)) {
            // A null connection counts as not internet, and the later null checks rely on this.
            boolean internet = connection != null && connection.internet;
            Object[] saveInputs = new Object[0];
            Object stateFactory = composer.O();
            th empty = z00.a;
            if (stateFactory == empty) {
                stateFactory = new xf0(27);
                composer.k0(stateFactory);
            }
            wx1 listState = (wx1) t7.T(saveInputs, (wq0) stateFactory, composer, 48);
            Object scrolledHolder = composer.O();
            if (scrolledHolder == empty) {
                scrolledHolder = q26.D(Boolean.FALSE);
                composer.k0(scrolledHolder);
            }
            ip1 scrolled = (ip1) scrolledHolder;
            Integer currentIndex = listState.g();
            Boolean coverKey = selectedCover;
            // Rebuilt when selectedCover's slot equals 256 (0x100, its true-result bit), when
            // listState or managers compare true, or when nothing is cached yet. The
            // non-short-circuit | runs every comparison on each pass.
            boolean effectInvalid = (dirty1 & 0x380) == 256 | composer.f(listState) | composer.h(managers);
            Object effect = composer.O();
            wx1 effectState;
            if (!effectInvalid && effect != empty) {
                effectState = listState;
            } else {
                SelectionEffect selectionEffect = new SelectionEffect(selectedCover, managers, scrolled, effectState = listState, null);
                composer.k0(selectionEffect);
                effect = selectionEffect;
            }
            v44.l(currentIndex, coverKey, managers, (lr0) effect, composer);
            boolean internetMode;
            // isIphone picks the test tag and is passed as portrait. dirty1 >> 9 & 0x70 moves
            // isIphone's slot (bits 13-15) into playerLayout's portrait slot. 0x1b6000 marks the
            // header, primary and secondary slots with both bits. Defaults 12 sets bit 4, so the
            // 0.0 spacing is replaced with 8.0. Bit 8 is never read by playerLayout.
            playerLayout(t7.Y(modifier, isIphone ? "mobile-portrait-player" : "mobile-landscape-player"), isIphone, 0.0F, 0.0F,
                    r47.G(-2030510317, new PanelHeaderContent(isIphone, track, trackDevice), composer),
                    r47.G(-340291422,
                            new DeviceListLambda(launchGame, internetMode = internet, connection, streaming, isMobilePort,
                                    gamepadSupported, result, selectedId, managers, selectedCover, effectState, scrolled),
                            composer),
                    r47.G(432750529,
                            new PlayerUiLambda(gamepadSupported, internetMode, devices, isMobilePort, selectedId, streaming, retakePhoto,
                                    activeName, connection),
                            composer),
                    composer, dirty1 >> 9 & 0x70 | 0x1b6000, 12);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new SettingsPanelUpdate(launchGame, gamepadSupported, streaming, selectedId, activeName, result, track,
                    trackDevice, retakePhoto, devices, isMobilePort, managers, selectedCover, modifier, isIphone, connection, changed,
                    compactScaleShift);
        }
    }

    /**
     * Mask bit 4 resolves bold to false. text is always compared.
     */
    public static final void captionText(String text, long color, boolean bold, gt0 composer, int changed, int mask) {
        composer.b0(688668962);
        int dirty = changed | (composer.f(text) ? 4 : 2);
        if ((changed & 0x30) == 0) {
            dirty |= composer.e(color) ? 32 : 16;
        }
        int boldDefault = mask & 4;
        int dirty2;
        if (boldDefault != 0) {
            dirty2 = dirty | 0x180;
        } else {
            dirty2 = dirty | (composer.g(bold) ? 256 : 128);
        }
        // 0x93 against 146 (0x92) covers bit 0 plus the slots of text, color and bold.
        if (composer.R(dirty2 & 1, (dirty2 & 0x93) != 146)) {
            if (boldDefault != 0) {
                bold = false;
            }
            lo centerVertically = r5.x;
            sb2 rowPolicy = rb2.a(new bj(5.0F, new i6()), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.T);
            a02 rowLocals = composer.l();
            sm1 modifierCompanion = sm1.a;
            vm1 rowMaterialized = v41.Q(composer, modifierCompanion);
            t00.c.getClass();
            composer.d0();
            if (composer.S) {
                composer.k(r91.b0);
            } else {
                composer.n0();
            }
            li1.M(r5.N, composer, rowPolicy);
            li1.M(r5.M, composer, rowLocals);
            Integer keyHash = rowKeyHash;
            li1.M(r5.O, composer, keyHash);
            li1.B(composer);
            li1.M(r5.L, composer, rowMaterialized);
            wp.a(za2.i(tk2.l(modifierCompanion, 7.0F), color, jb2.a), composer, 0);
            float maxWeight = Float.MAX_VALUE;
            if (bold) {
                composer.a0(-1259929172);
                if (!(1.0F > 0.0)) {
                    c21.a("invalid weight; must be greater than zero");
                }
                ga1 weight = new ga1(!(1.0F > Float.MAX_VALUE) ? 1.0F : maxWeight, true);
                ap0 fontFamily = f93.a;
                // dirty2 << 3 & 0x380 moves color's slot (bits 4-6) to bits 7-9, the slot that
                // matches color's position in this call.
                s23.b(text, weight, color, xj3.C(13), null, fontFamily, 0L, 0L, 0, false, 0, 0, null, composer,
                        dirty2 & 0xe | 0x6000 | dirty2 << 3 & 0x380, 0, 261992);
                composer.p(false);
            } else {
                composer.a0(-1564660550);
                if (!(1.0F > 0.0)) {
                    c21.a("invalid weight; must be greater than zero");
                }
                // dirty2 << 9 & 0xe000 moves color's slot to bits 13-15 for this call.
                f93.o(text, new ga1(maxWeight = !(1.0F > Float.MAX_VALUE) ? 1.0F : maxWeight, true), 9, null, color, 0, 0, composer,
                        dirty2 & 0xe | 0x180 | dirty2 << 9 & 0xe000, 104);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new CaptionTextUpdate(text, color, bold, changed, mask);
        }
    }

    /**
     * state, internet and switchable are read before any composer call, so a null connection fails
     * at getClass() first.
     */
    public static final void connectionSettings(PreviewSession connection, boolean selectedLocal, boolean isMobilePort,
            gt0 composer, int changed) {
        connection.getClass();
        SessionInfo state = connection.state;
        boolean internet = connection.internet;
        boolean switchable = connection.switchable;
        composer.b0(306174397);
        int dirty = changed | (composer.h(connection) ? 4 : 2) | (composer.g(selectedLocal) ? 32 : 16)
                | (composer.g(isMobilePort) ? 256 : 128);
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            // The Local/Internet choices are built only when the session is switchable and not
            // selectedLocal; otherwise kj0.m is used.
            int disabledOnMobile = switchable && !selectedLocal ? 1 : 0;
            String title = Strings.localized("settings_connection");
            String current = internet ? "Internet" : "Local";
            List options;
            if (disabledOnMobile != 0) {
                lx1[] choices = new lx1[2];
                Boolean available = Boolean.TRUE;
                choices[0] = new lx1("Local", available);
                choices[1] = new lx1("Internet", available);
                options = j05.x(choices);
            } else {
                options = kj0.m;
            }
            boolean connectionChanged = composer.h(connection);
            Object onSelect = composer.O();
            if (connectionChanged || onSelect == z00.a) {
                onSelect = new ActionDispatcher(2, connection);
                composer.k0(onSelect);
            }
            StreamSettingsKt.settingSelector(title, current, options, null, "player-settings-connection", (hr0) onSelect, composer,
                    24576, 8);
            // The pair panel is enabled only when the session is switchable and this is not the
            // mobile port.
            boolean disabledUiEnabled = switchable && !isMobilePort;
            if (internet) {
                composer.a0(-1268506267);
                boolean waitingForPairing;
                // The reconnect action is chosen only for a paired session whose status is not
                // "auth_failed"; any other state uses onPair.
                if (connection.paired && !state.status.equals("auth_failed")) {
                    waitingForPairing = true;
                } else {
                    waitingForPairing = false;
                }
                wq0 pairAction = waitingForPairing ? connection.onReconnect : connection.onPair;
                sm1 modifierCompanion = sm1.a;
                // Defaults 24 is 8|16, so filled is replaced with true and outlined with false.
                // The enabled value passed here is kept.
                styledPanel(pairAction, t7.Y(tk2.i(tk2.e(modifierCompanion, 1.0F), 48.0F, 0.0F, 2), "mobile-internet-pair"),
                        disabledUiEnabled, false, false, r47.G(-1669307871, new PairingLambda(4, waitingForPairing), composer), composer,
                        196656, 24);
                // The cancel panel is shown only while a pairing code is pending, meaning the code
                // is non-empty.
                if (state.pairingCode.length() > 0) {
                    composer.a0(-1267963891);
                    // Defaults 20 is 4|16, so the literal false for enabled is replaced with true
                    // and outlined resolves to false.
                    styledPanel(connection.onCancelPairing,
                            t7.Y(tk2.i(tk2.e(modifierCompanion, 1.0F), 48.0F, 0.0F, 2), "mobile-internet-cancel-pairing"), false,
                            false, false, mp.q, composer, 199728, 20);
                    composer.p(false);
                } else {
                    composer.a0(-1267571803);
                    composer.p(false);
                }
                String transportNote = li1.q("mobile_fixed_transport");
                long noteColor = t33.c;
                ap0 fontFamily = f93.a;
                s23.b(transportNote, null, noteColor, xj3.C(13), null, fontFamily, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0,
                        261994);
                composer.p(false);
            } else {
                composer.a0(-1267399195);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new ConnectionSettingsUpdate(connection, selectedLocal, isMobilePort, changed);
        }
    }

    public static final long getBackgroundColor() {
        return backgroundColor;
    }
}
