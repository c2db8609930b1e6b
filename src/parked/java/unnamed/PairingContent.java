/*
 * Selects one of several callback bodies in a single two-argument method, chosen by the index
 * given at construction: 0 to 28, plus a default for any other value. Index 0 folds a value into a
 * comma-separated String, and index 1 appends a value to a StringBuilder with a comma separator.
 * Both return their result to the caller. Every other index treats its arguments as a composer and
 * an Integer of changed flags and returns the shared kb3.a value. Those bodies emit a label, an
 * icon-and-label row, or nothing, and call composer.U() on the branch where R returns false.
 */
package unnamed;

import com.sun.stream.R;

public final class PairingContent implements lr0 {
    /**
     * Set at construction and read on every call to k. It alone chooses which switch branch runs,
     * so two instances with the same index behave identically.
     */
    public final int index;

    /**
     * Accepts any int without checking. Values outside 0 to 28, negatives included, land in the
     * default branch.
     */
    public PairingContent(int i) {
        this.index = i;
    }

    /**
     * The argument types depend on index. Case 0 expects a String and an n50, case 1 a
     * StringBuilder and a TextItem, and every other case a gt0 and an Integer. A mismatch throws
     * ClassCastException at the cast.
     */
    @Override
    public final Object k(Object obj, Object obj2) {
        gt0 composer;
        // Changed flags of a composable body; it is skipped when nothing changed.
        int changed;
        // Shared value returned by every composer branch, so callers get the same object whatever
        // was drawn.
        kb3 unit = kb3.a;
        switch (this.index) {
            case 0:
                String acc = (String) obj;
                n50 el = (n50) obj2;
                // Calling getClass on each argument throws NullPointerException at once if either
                // is null, before any concatenation happens.
                acc.getClass();
                el.getClass();
                // An empty accumulator yields just the element's text; otherwise a comma and a
                // space join the two. For example, ("", X) gives "X", then ("X", Y) gives "X, Y".
                return acc.length() == 0 ? el.toString() : acc + ", " + el;
            case 1:
                StringBuilder sb = (StringBuilder) obj;
                TextItem s = (TextItem) obj2;
                // The separator is added only once the builder holds more than one character, so a
                // builder holding a single opening character such as "[" gets its first item with
                // no leading comma. The same builder is returned so calls can chain.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                return sb.append(s);
            // Draws the localized access-code title through r23.b, passing xj3.C(16) and 3072
            // where the other plain label cases pass 0L and 0.
            case 2:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                // R receives bit 0 of changed and a flag that is false only when the low two bits
                // equal 2. For example, changed = 2 gives R(0, false), changed = 3 gives R(1,
                // true), and changed = 0 gives R(0, true).
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("access_code_title"), null, 0L, xj3.C(16), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                } else {
                    composer.U();
                }
                return unit;
            // Draws nothing. Its only work is the R check and the U call on the false branch, the
            // same as cases 17 and 24.
            case 3:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (!composer.R(changed & 1, (changed & 3) != 2)) {
                    composer.U();
                }
                return unit;
            // Cases 4 and 5 are identical label bodies that look up the same key.
            case 4:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString(""), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            case 5:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString(""), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Same localized "close" label as the default branch.
            case 6:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("close"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // A single localized label, with every optional r23.b argument left at its zero or
            // null value.
            case 7:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("android_51"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Builds an icon-and-label row: rb2.a makes the layout from bj(8.0f, ...) and r5.x,
            // then the node is opened, configured, given an icon and a label, and closed with
            // p(true).
            case 8:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    lo contentAlignment = r5.x;
                    sb2 measurable = rb2.a(new bj(8.0f, new i6()), contentAlignment, composer, 54);
                    // The composer's T value is reduced to an int with Long.hashCode and stored on
                    // the node through r5.O below.
                    int startRestartGroup = Long.hashCode(composer.T);
                    a02 rememberCompositionContext = composer.l();
                    vm1 composed1 = v41.Q(composer, sm1.a);
                    // d0 is paired with the p(true) call after the label. Between them, the branch
                    // on composer.S calls k(r91.b0) when S is set and n0 otherwise.
                    composer.d0();
                    if (composer.S) {
                        composer.k(r91.b0);
                    } else {
                        composer.n0();
                    }
                    // Four li1.M calls set the measurable, the a02 context, the hashed T value and
                    // the v41.Q result through r5.N, r5.M, r5.O and r5.L, with li1.B called
                    // between the third and the fourth.
                    li1.M(r5.N, composer, measurable);
                    li1.M(r5.M, composer, rememberCompositionContext);
                    li1.M(r5.O, composer, startRestartGroup);
                    li1.B(composer);
                    li1.M(r5.L, composer, composed1);
                    // Icon child: the help_cast drawable, sized with tk2.l(..., 20.0f) and tinted
                    // by vo with a long value read from composer.j(x30.a).
                    ix1 cacheKey = mp.z(R.drawable.help_cast, composer, 0);
                    vm1 composed2 = tk2.l(sm1.a, 20.0f);
                    long colorLong6 = ((xx) composer.j(x30.a)).a;
                    wr4.f(cacheKey, null, composed2, null, null, 0.0f, new vo(colorLong6, 5), composer, 440, 56);
                    // Label child. This call and case 9 pass xp0.t and the flag 196608 where the
                    // plain labels pass null and 0.
                    r23.b(StringResources.getLocalizedString("android_54"), null, 0L, 0L, xp0.t, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                    composer.p(true);
                } else {
                    composer.U();
                }
                return unit;
            // Same styled label as the one in case 8, on its own, without the row or icon.
            case 9:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("android_55"), null, 0L, 0L, xp0.t, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                } else {
                    composer.U();
                }
                return unit;
            // Same row as case 8, but with a lock drawable, a fixed t33.c tint instead of a
            // composer lookup, and ga1(1.0f, false) passed as the label's second argument.
            case 10:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    lo contentAlignment2 = r5.x;
                    sb2 measurable2 = rb2.a(new bj(8.0f, new i6()), contentAlignment2, composer, 54);
                    int startRestartGroup2 = Long.hashCode(composer.T);
                    a02 rememberCompositionContext2 = composer.l();
                    vm1 composed3 = v41.Q(composer, sm1.a);
                    composer.d0();
                    if (composer.S) {
                        composer.k(r91.b0);
                    } else {
                        composer.n0();
                    }
                    li1.M(r5.N, composer, measurable2);
                    li1.M(r5.M, composer, rememberCompositionContext2);
                    li1.M(r5.O, composer, startRestartGroup2);
                    li1.B(composer);
                    li1.M(r5.L, composer, composed3);
                    ix1 cacheKey2 = mp.z(R.drawable.lucide_lock, composer, 0);
                    vm1 composed4 = tk2.l(sm1.a, 20.0f);
                    long colorLong7 = t33.c;
                    wr4.f(cacheKey2, null, composed4, null, null, 0.0f, new vo(colorLong7, 5), composer, 440, 56);
                    r23.b(StringResources.getLocalizedString("android_trusted_title"), new ga1(1.0f, false), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
                    composer.p(true);
                } else {
                    composer.U();
                }
                return unit;
            // The label text comes from v41.V, given an Indonesian string and its English
            // counterpart, rather than from a resource key.
            case 11:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(v41.V("Kode pairing baru", "New pairing code"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Cases 12 and 14 are identical revoke labels.
            case 12:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(v41.V("Cabut akses", "Revoke"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            case 13:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("android_send_request"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            case 14:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(v41.V("Cabut akses", "Revoke"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Cases 15 and 18 pass the literal "Stop" without localization, with 6 in the flag
            // slot where localized labels pass 0.
            case 15:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b("Stop", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Cases 16 and 22 are identical cancel labels.
            case 16:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("cancel"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Empty body, like case 3.
            case 17:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (!composer.R(changed & 1, (changed & 3) != 2)) {
                    composer.U();
                }
                return unit;
            case 18:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b("Stop", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Plain localized label.
            case 19:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("android_50"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Cases 20 and 23 take their text from li1.q with a key instead of from
            // StringResources.
            case 20:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(li1.q("code_field"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // A literal String with the flag 6, in the same form as cases 15 and 18.
            case 21:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b("", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            case 22:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("cancel"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            case 23:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(li1.q("submit_code"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
            // Empty body, like cases 3 and 17.
            case 24:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (!composer.R(changed & 1, (changed & 3) != 2)) {
                    composer.U();
                }
                return unit;
            // Cases 25 to 27 are identical and use s23.b, which takes a shorter argument list than
            // r23.b.
            case 25:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    s23.b(StringResources.getLocalizedString(""), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            case 26:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    s23.b(StringResources.getLocalizedString(""), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            case 27:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    s23.b(StringResources.getLocalizedString(""), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            // Like cases 25 to 27, but also passes xj3.C(24) and the OutfitFontFamily from
            // TvPairingScreenKt, with different flag and mask arguments.
            case 28:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    String localizedString = StringResources.getLocalizedString("");
                    ap0 fontFamily2 = TvPairingScreenKt.OutfitFontFamily;
                    s23.b(localizedString, null, 0L, xj3.C(24), null, fontFamily2, 0L, 0L, 0, false, 0, 0, null, composer, 12607488, 0, 261998);
                } else {
                    composer.U();
                }
                return unit;
            // Any index not listed, including negatives and values above 28, renders the localized
            // "close" label.
            default:
                composer = (gt0) obj;
                changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r23.b(StringResources.getLocalizedString("close"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return unit;
        }
    }
}
