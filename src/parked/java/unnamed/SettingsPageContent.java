/*
 * Implements ur0.k as a two-argument composable body whose work is picked by the variant that the
 * chosen constructor fixes. Variant 0 takes the composer and changed flags from the arguments. It
 * emits an outer column holding an optional logo, a row with a back button and a weighted title,
 * an optional header, a scrolling column with the content slot, and an optional footer. Any other
 * variant passes the stored fields on to SettingsListPage. Both constructors fill the same fields
 * with different meanings, so k casts each field back according to the variant.
 */
package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Backs two composable lambdas: variant 0 draws the settings page, any other
 * variant restarts {@link SettingsScreens#SettingsListPage}. The fields are
 * shared between both variants and hold different values in each.
 */
public final class SettingsPageContent implements ur0 {
  /**
   * 0 means the page constructor was used and 1 the list constructor. k treats every value other
   * than 0 as the list case.
   */
  public final int variant;
  public final boolean $compact;
  public final boolean $showTVLogo;
  public final Object $header;
  public final String $title;
  public final Object $content;
  public final Object $footer;
  public final fr0 $onBack;
  public final Object $modifier;
  public final Object $focusRequester;
  public final Object $colors;
  public final Object $settingsSheetReachedEnd;

  public SettingsPageContent(boolean compact, boolean showTVLogo, ur0 header, String title, j00 content, ur0 footer, fr0 onBack, nn1 modifier, so0 focusRequester, cp1 colors, ap2 settingsSheetReachedEnd) {
    this.variant = 0;
    this.$compact = compact;
    this.$showTVLogo = showTVLogo;
    this.$header = header;
    this.$title = title;
    this.$content = content;
    this.$footer = footer;
    this.$onBack = onBack;
    this.$modifier = modifier;
    this.$focusRequester = focusRequester;
    this.$colors = colors;
    this.$settingsSheetReachedEnd = settingsSheetReachedEnd;
  }

  /**
   * List arguments reuse the page fields: items go in $header, the three texts in $footer,
   * $content and $modifier, state in $focusRequester, secondaryAction in $colors and itemCallback
   * in $settingsSheetReachedEnd.
   */
  public SettingsPageContent(String title, ArrayList items, boolean compact, String primaryText, String secondaryText, String tertiaryText, tu2 state, fr0 onBack, boolean showTVLogo, fr0 secondaryAction, qr0 itemCallback, int changed) {
    this.variant = 1;
    this.$title = title;
    this.$header = items;
    this.$compact = compact;
    this.$footer = primaryText;
    this.$content = secondaryText;
    this.$modifier = tertiaryText;
    this.$focusRequester = state;
    this.$onBack = onBack;
    this.$showTVLogo = showTVLogo;
    this.$colors = secondaryAction;
    this.$settingsSheetReachedEnd = itemCallback;
  }

  @Override
  public final Object k(Object first, Object second) {
    // Fields are read once into Object locals, and each case casts them to the types its own
    // constructor stored.
    int variant = this.variant;
    oc3 unit = oc3.a;
    Object settingsSheetReachedEnd = this.$settingsSheetReachedEnd;
    Object colors = this.$colors;
    Object focusRequester = this.$focusRequester;
    Object modifier = this.$modifier;
    Object content = this.$content;
    Object footer = this.$footer;
    Object header = this.$header;
    switch (variant) {
      case 0: {
        ur0 headerSlot = (ur0) header;
        j00 contentSlot = (j00) content;
        ur0 footerSlot = (ur0) footer;
        nn1 backBaseModifier = (nn1) modifier;
        so0 focus = (so0) focusRequester;
        cp1 backColors = (cp1) colors;
        ap2 reachedEnd = (ap2) settingsSheetReachedEnd;
        pt0 composer = (pt0) first;
        int changed = (Integer) second;
        Integer noChanges = 0;
        // The check gets the low bit of changed and whether its two low bits are other than 2; for
        // example, changed = 2 passes false as the second argument. When the check fails, the else
        // branch calls U() and nothing below is emitted.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
          kn1 companion = kn1.a;
          boolean compact = this.$compact;
          // Compact pages start from the modifier built with 820, 0.9 and 24, and others from
          // kl2.c. Both then get q43.b and e72.g.
          nn1 pageBackground = qb2.q(compact ? sj3.y(kl2.b(kl2.e(kl2.q(companion, 0.0F, 820.0F, 1), 0.9F), 0.9F), ac2.a(24.0F))
              : kl2.c, q43.b, e72.g);
          nn1 pageBorder;
          if (compact) {
            pageBorder = e72.f(companion, 1.0F, fy.c(0.14F, fy.e), ac2.a(24.0F));
          } else {
            pageBorder = companion;
          }
          nn1 pageModifier = pageBackground.d(pageBorder);
          WeakHashMap insetsCache = hi3.w;
          ug firstInsets = bz2.j(composer).e;
          ug secondInsets = bz2.j(composer).b;
          // Three inset values from bz2.j(composer) are nested pairwise into nc3 and applied
          // around the page modifier. The result is then tagged mobile-settings-page.
          nc3 combinedInsets = new nc3(firstInsets, secondInsets);
          ug thirdInsets = bz2.j(composer).c;
          nn1 pageTagged = v7.R(uy5.y(qa3.A(pageModifier, new nc3(combinedInsets, thirdInsets)), nd0.e(compact, composer)), "mobile-settings-page");
          oo horizontalAlignment = s5.z;
          zy columnPolicy = xy.a(ij.c, horizontalAlignment, composer, 0);
          int columnKeyHash = Long.hashCode(composer.T);
          s02 columnLocals = composer.l();
          nn1 columnModifier = o80.H(composer, pageTagged);
          // Node emission pattern used three times. d0 starts the node, k creates it with
          // nodeFactory while the composer is inserting (S true), and n0 reuses the existing one
          // otherwise. The setters then push policy, locals, key hash and modifier.
          composer.d0();
          boolean inserting = composer.S;
          gg0 nodeFactory = ca1.b0;
          if (inserting) {
            composer.k(nodeFactory);
          } else {
            composer.n0();
          }
          m00 setPolicy = s5.N;
          bj1.T(setPolicy, composer, columnPolicy);
          m00 setLocals = s5.M;
          bj1.T(setLocals, composer, columnLocals);
          Integer columnHash = columnKeyHash;
          m00 setKeyHash = s5.O;
          bj1.T(setKeyHash, composer, columnHash);
          bj1.H(composer);
          m00 setModifier = s5.L;
          bj1.T(setModifier, composer, columnModifier);
          // Logo and brand text appear only when showTVLogo is set and the page is not compact.
          // Each branch opens a group with its own key and closes it with p(false), so group
          // nesting stays balanced either way.
          if (this.$showTVLogo && !compact) {
            composer.a0(-584279037);
            sm4.h(v7.F(R.drawable.tv_logo, composer, 0), null, kl2.l(companion, 22.0F), null, null, 0.0F, null, composer,
                440, 120);
            p33.b("SUN STREAM", null, 0L, ll3.x(11), gq0.t, null, 0L, 0L, 0, false, 0, 0, null, composer,
                1597446, 0, 262062);
            composer.p(false);
          } else {
            composer.a0(-584089720);
            composer.p(false);
          }
          // Row height is 48 when compact and 52 otherwise.
          nn1 rowModifier = kl2.i(kl2.e(companion, 1.0F), compact ? 48.0F : 52.0F, 0.0F, 2);
          po verticalAlignment = s5.x;
          jc2 rowPolicy = ic2.a(ij.a, verticalAlignment, composer, 48);
          int rowKeyHash = Long.hashCode(composer.T);
          s02 rowLocals = composer.l();
          nn1 rowNodeModifier = o80.H(composer, rowModifier);
          composer.d0();
          if (composer.S) {
            composer.k(nodeFactory);
          } else {
            composer.n0();
          }
          bj1.T(setPolicy, composer, rowPolicy);
          bj1.T(setLocals, composer, rowLocals);
          s50.s(rowKeyHash, composer, setKeyHash, composer);
          bj1.T(setModifier, composer, rowNodeModifier);
          // The focus requester is attached only in compact mode. The back background is nd0.a
          // only when compact and reachedEnd holds true; otherwise it is fy.h.
          nn1 backModifier = v7.R(qb2.q(backBaseModifier.d(compact ? oj5.o(companion, focus) : companion),
              compact && ((Boolean) reachedEnd.getValue()).booleanValue() ? nd0.a : fy.h, ac2.a),
              "mobile-settings-back");
          j00 backIcon = iq6.N(139741272, new SettingsBackIconContent(compact, reachedEnd, 1), composer);
          e67.b(this.$onBack, backModifier, false, null, backColors, null, backIcon, composer, 1597440, 44);
          ra1 titleWeight = new ra1(1.0F, true);
          long titleSize = ll3.x(compact ? 22 : 24);
          gq0 titleFontWeight = gq0.t;
          String title = this.$title;
          p33.b(title, titleWeight, 0L, titleSize, titleFontWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262060);
          // Closes the row node holding the back button and title.
          composer.p(true);
          // A null header still opens and closes a group, keyed differently from the non-null
          // case, so exactly one group sits here either way. Header and footer slots are called
          // with 0 as their changed flags.
          if (headerSlot == null) {
            composer.a0(-583243297);
          } else {
            composer.a0(2059395682);
            headerSlot.k(composer, noChanges);
          }
          composer.p(false);
          // Opens a group keyed by the title; the p(false) right after the scroll node closes it,
          // so the scroll area sits under the current title's group.
          composer.Y(2059396759, title);
          nn1 scrollModifier = v7.R(ll3.b0(kl2.e(az.a(companion), 1.0F), ll3.Q(composer), false, 14), "mobile-settings-scroll");
          // Item spacing is 8 when compact and 16 otherwise.
          float spacing = compact ? 8.0F : 16.0F;
          zy scrollPolicy = xy.a(new fj(spacing, new j6()), horizontalAlignment, composer, 0);
          int scrollKeyHash = Long.hashCode(composer.T);
          s02 scrollLocals = composer.l();
          nn1 scrollNodeModifier = o80.H(composer, scrollModifier);
          composer.d0();
          if (composer.S) {
            composer.k(nodeFactory);
          } else {
            composer.n0();
          }
          bj1.T(setPolicy, composer, scrollPolicy);
          bj1.T(setLocals, composer, scrollLocals);
          s50.s(scrollKeyHash, composer, setKeyHash, composer);
          bj1.T(setModifier, composer, scrollNodeModifier);
          Integer contentChanged = 6;
          contentSlot.d(az.a, composer, contentChanged);
          // p(true) ends the scroll node and p(false) ends the title-keyed group.
          composer.p(true);
          composer.p(false);
          if (footerSlot == null) {
            composer.a0(-582910977);
          } else {
            composer.a0(2059406402);
            footerSlot.k(composer, noChanges);
          }
          composer.p(false);
          // Ends the outer column node opened near the start of this case.
          composer.p(true);
        } else {
          composer.U();
        }
        return unit;
      }
      default: {
        ArrayList items = (ArrayList) header;
        String primaryText = (String) footer;
        String secondaryText = (String) content;
        String tertiaryText = (String) modifier;
        tu2 state = (tu2) focusRequester;
        fr0 secondaryAction = (fr0) colors;
        qr0 itemCallback = (qr0) settingsSheetReachedEnd;
        pt0 composer = (pt0) first;
        // This case never reads second; the changed flags passed on come from oj5.I(1).
        int updatedChanged = oj5.I(1);
        SettingsScreens.SettingsListPage(this.$title, items, this.$compact, primaryText, secondaryText, tertiaryText, state, this.$onBack, this.$showTVLogo, secondaryAction, itemCallback, composer, updatedChanged);
        return unit;
      }
    }
  }
}
