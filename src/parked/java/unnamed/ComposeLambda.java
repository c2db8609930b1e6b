/*
 * Composable bodies selected by switchCase: case 0 draws a title tile with cover image or fallback
 * icon and title text, case 1 a device's primary and optional secondary buttons, case 2 a camera
 * invitation with fingerprint, acceptance control and status, case 4 a pairing card with the
 * grouped session token and a confirm button. Each case runs its body only when composer.R returns
 * true and calls composer.U otherwise. The second constructor fixes case 1; with the first, slot
 * types must match the chosen case's casts.
 */
package unnamed;

import android.graphics.Bitmap;

import com.sun.stream.R;

import java.util.ArrayList;

/** Several composable lambdas sharing one class; switchCase selects the body. */
public final class ComposeLambda implements lr0
{
    public final int switchCase;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    
    public ComposeLambda(final int switchCase, final Object first, final Object second, final Object third, final boolean flag) {
        this.switchCase = switchCase;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    /**
     * Stores device, session state and the secondary content whose presence alone decides whether
     * case 1 adds a second button.
     */
    public ComposeLambda(final Device first, final boolean flag, final SessionState2 second, final lr0 third) {
        this.switchCase = 1;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final Object k(final Object o, final Object o2) {
        // Shared locals for all cases; z00.a is the empty marker the remember checks compare
        // against, and kb3.a is returned from every path.
        final zi columnArrangement = ej.c;
        final yi rowArrangement = ej.a;
        final xf0 nodeFactory = r91.b0;
        final sm1 modifier = sm1.a;
        final th empty = z00.a;
        final boolean flag = this.flag;
        final kb3 unit = kb3.a;
        switch (this.switchCase) {
            case 0: {
                // Case 0 slots: first is the tile shape, second the title entry, third the state
                // holding the optional cover.
                final ib2 shape = (ib2)this.first;
                final TitleEntry entry = (TitleEntry)this.second;
                final jo2 cover = (jo2)this.third;
                final gt0 composer = (gt0)o;
                final int changed = (Integer)o2;
                // Passes the lowest changed bit and whether the low two bits differ from 2; on
                // false the body is skipped through composer.U.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    final sy column = qy.a(columnArrangement, r5.z, composer, 0);
                    final int keyHash = Long.hashCode(composer.T);
                    final a02 locals = composer.l();
                    final vm1 materialized = v41.Q(composer, modifier);
                    // Emits the outer column node: composer.k creates it from nodeFactory when
                    // composer.S is true, otherwise n0 reuses it; the setters then apply policy,
                    // locals and key hash, li1.B, then the modifier, in that fixed order, and a
                    // later composer.p(true) closes the node.
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    }
                    else {
                        composer.n0();
                    }
                    final f00 setPolicy = r5.N;
                    li1.M(setPolicy, composer, column);
                    final f00 setLocals = r5.M;
                    li1.M(setLocals, composer, locals);
                    final f00 setKeyHash = r5.O;
                    li1.M(setKeyHash, composer, Integer.valueOf(keyHash));
                    li1.B(composer);
                    final f00 setModifier = r5.L;
                    li1.M(setModifier, composer, materialized);
                    // Tile box height is 110 when flag is set and 85 otherwise, with shape passed
                    // into the same modifier chain.
                    final vm1 box = za2.i(ei3.p(tk2.g(tk2.e(modifier, 1.0F), flag ? 110.0F : 85.0F), shape), xx.c(0.25F, xx.b), m62.g);
                    final mo center = r5.r;
                    final ti1 boxPolicy = wp.d(center, false);
                    final int keyHash2 = Long.hashCode(composer.T);
                    final a02 locals2 = composer.l();
                    final vm1 materialized2 = v41.Q(composer, box);
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    }
                    else {
                        composer.n0();
                    }
                    li1.M(setPolicy, composer, boxPolicy);
                    li1.M(setLocals, composer, locals2);
                    li1.M(setKeyHash, composer, Integer.valueOf(keyHash2));
                    li1.B(composer);
                    li1.M(setModifier, composer, materialized2);
                    // Each branch opens its own a0 group key and closes it with p(false), keeping
                    // group nesting balanced whichever branch runs.
                    if ((vb)cover.getValue() != null) {
                        composer.a0(1414525964);
                        final vb image = (vb)cover.getValue();
                        final String title = entry.title;
                        final jl0 scale = tk2.c;
                        // The painter is rebuilt only when composer.f reports a different image or
                        // the slot still holds z00.a; k0 stores it for later recompositions.
                        final boolean changedImage = composer.f(image);
                        Object painter = composer.O();
                        if (changedImage || painter == empty) {
                            final Bitmap bitmap = image.a;
                            // width in the high 32 bits, height in the low 32 bits
                            final long size = (long)bitmap.getWidth() << 32 | bitmap.getHeight() & 0xffffffffL;
                            final uo created = new uo(image, size);
                            created.g = 1;
                            composer.k0(created);
                            painter = created;
                        }
                        wr4.f((uo)painter, title, scale, center, d40.a, 1.0F, null, composer, 24968, 0);
                        composer.p(false);
                    }
                    else {
                        composer.a0(1414656443);
                        // With no cover, a drawable resource is drawn with null as its text
                        // argument and tk2.l(modifier, 48.0F) as its modifier.
                        wr4.f(mp.z(R.drawable.ic_steam, composer, 0), null, tk2.l(modifier, 48.0F), null, null, 0.0F, null, composer, 440, 120);
                        composer.p(false);
                    }
                    // Closes the box node; the spacer and title text that follow sit in the
                    // column, which the second p(true) closes.
                    composer.p(true);
                    t7.h(composer, tk2.g(modifier, 7.0F));
                    r23.b(entry.title, null, 0L, xj3.C(14), null, null, 0L, null, 0L, 2, false, 2, 0, null, null, composer, 3072, 3120, 120822);
                    composer.p(true);
                }
                else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                final Device device = (Device)this.first;
                final SessionState2 sessionState2 = (SessionState2)this.second;
                final lr0 secondary = (lr0)this.third;
                final gt0 composer = (gt0)o;
                final int changed = (Integer)o2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The click callback is remembered per device: a new DeviceCallback with 0
                    // replaces the stored one only when composer.h sees a different device or the
                    // slot is empty.
                    final boolean changedDevice = composer.h(device);
                    Object onClick = composer.O();
                    if (changedDevice || onClick == empty) {
                        onClick = new DeviceCallback(device, 0);
                        composer.k0(onClick);
                    }
                    // The fourth argument is true only when flag is set, the session has no job
                    // and the device is online and ready; an online device that is not ready
                    // therefore gets false.
                    HostScreenKt.StatusCard(false, (wq0)onClick, tk2.i(modifier, 48.0F, 0.0F, 2), flag && sessionState2.job == null && device.online && device.ready, false, false, false, false, DeviceButtons.primaryContent, composer, 805306758, 496);
                    // third is only tested for null: when present, a second card with a
                    // DeviceCallback using 1 is added; the empty else group keeps the slot layout
                    // keyed per branch.
                    if (secondary != null) {
                        composer.a0(-86977781);
                        final boolean changedDevice2 = composer.h(device);
                        Object onSecondaryClick = composer.O();
                        if (changedDevice2 || onSecondaryClick == empty) {
                            onSecondaryClick = new DeviceCallback(device, 1);
                            composer.k0(onSecondaryClick);
                        }
                        HostScreenKt.StatusCard(false, (wq0)onSecondaryClick, null, false, false, false, false, false, DeviceButtons.secondaryContent, composer, 805306374, 508);
                        composer.p(false);
                    }
                    else {
                        composer.a0(-86786542);
                        composer.p(false);
                    }
                }
                else {
                    composer.U();
                }
                return unit;
            }
            case 2: {
                // Case 2 slots: the invitation, the accepted flag state and the status text state.
                final CameraInvitation cameraInvitation = (CameraInvitation)this.first;
                final ip1 accepted = (ip1)this.second;
                final jo2 status = (ip1)this.third;
                final gt0 composer = (gt0)o;
                final int changed = (Integer)o2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    vm1 columnModifier;
                    // With flag set the column uses the plain modifier; otherwise xj3.d0 wraps it
                    // with xj3.V(composer). Both branches still open and close a keyed group.
                    if (flag) {
                        composer.a0(-588356760);
                        composer.p(false);
                        columnModifier = modifier;
                    }
                    else {
                        composer.a0(-588355995);
                        columnModifier = xj3.d0(modifier, xj3.V(composer), false, 14);
                        composer.p(false);
                    }
                    final sy column = qy.a(columnArrangement, r5.z, composer, 0);
                    final int keyHash = Long.hashCode(composer.T);
                    final a02 locals = composer.l();
                    final vm1 materialized = v41.Q(composer, columnModifier);
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    }
                    else {
                        composer.n0();
                    }
                    final f00 setPolicy = r5.N;
                    li1.M(setPolicy, composer, column);
                    final f00 setLocals = r5.M;
                    li1.M(setLocals, composer, locals);
                    final f00 setKeyHash = r5.O;
                    li1.M(setKeyHash, composer, Integer.valueOf(keyHash));
                    li1.B(composer);
                    final f00 setModifier = r5.L;
                    li1.M(setModifier, composer, materialized);
                    // Three lines: name with host in parentheses, a localized message, then the
                    // SHA-256 fingerprint at size 11.
                    s23.b(cameraInvitation.name + " (" + cameraInvitation.host + ")", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    s23.b(StringResources.getLocalizedString("ui_b748ccaf0413"), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    s23.b("SHA-256: ".concat(cameraInvitation.fingerprint), null, 0L, xj3.C(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
                    // The acceptance control appears only for an unexpired invitation; with flag
                    // set it is a Checkbox, otherwise a row holding za2.b and the same localized
                    // label, each bound to accepted through a remembered StateLambda (11 or 12).
                    if (!cameraInvitation.expired) {
                        composer.a0(-698225036);
                        if (flag) {
                            composer.a0(-1823637677);
                            final String localizedString = StringResources.getLocalizedString("ui_b09d1201a667");
                            final boolean booleanValue = (Boolean)accepted.getValue();
                            final boolean changedState = composer.f(accepted);
                            Object onChange = composer.O();
                            if (changedState || onChange == empty) {
                                onChange = new StateLambda(accepted, 11);
                                composer.k0(onChange);
                            }
                            BoxLayout.Checkbox(384, 16, (hr0)onChange, composer, null, localizedString, booleanValue, true);
                            composer.p(false);
                        }
                        else {
                            composer.a0(-1823633613);
                            final sb2 row = rb2.a(rowArrangement, r5.x, composer, 48);
                            final int keyHash2 = Long.hashCode(composer.T);
                            final a02 locals2 = composer.l();
                            final vm1 materialized2 = v41.Q(composer, modifier);
                            // The inline row node follows the column's create-or-reuse and setter
                            // order, and needs both p(true) to end the node and p(false) to end
                            // its group.
                            composer.d0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            }
                            else {
                                composer.n0();
                            }
                            li1.M(setPolicy, composer, row);
                            li1.M(setLocals, composer, locals2);
                            li1.M(setKeyHash, composer, Integer.valueOf(keyHash2));
                            li1.B(composer);
                            li1.M(setModifier, composer, materialized2);
                            final boolean booleanValue2 = (Boolean)accepted.getValue();
                            final boolean changedState2 = composer.f(accepted);
                            Object onChange2 = composer.O();
                            if (changedState2 || onChange2 == empty) {
                                onChange2 = new StateLambda(accepted, 12);
                                composer.k0(onChange2);
                            }
                            za2.b(booleanValue2, (hr0)onChange2, null, false, null, composer, 0, 60);
                            s23.b(StringResources.getLocalizedString("ui_b09d1201a667"), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                            composer.p(true);
                            composer.p(false);
                        }
                        composer.p(false);
                    }
                    else {
                        composer.a0(-697832948);
                        composer.p(false);
                    }
                    // Status text is drawn only when non-empty; both branches' groups share the
                    // single p(false) that follows.
                    if (((String)status.getValue()).length() > 0) {
                        composer.a0(-1823624541);
                        s23.b((String)status.getValue(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    }
                    else {
                        composer.a0(-697773428);
                    }
                    composer.p(false);
                    // Closes the column node opened for this case.
                    composer.p(true);
                }
                else {
                    composer.U();
                }
                return unit;
            }
            case 4: {
                // Case 4 slots: a nullable session token, the confirm callback and the focus
                // requester shared by the confirm card and FocusEffect.
                final String sessionToken = (String)this.first;
                final wq0 onConfirm = (wq0)this.second;
                final jo0 requester = (jo0)this.third;
                final gt0 composer = (gt0)o;
                final int changed = (Integer)o2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    final vm1 background = za2.i(tk2.q(tk2.e(modifier, 1.0F), 0.0F, 820.0F, 1), ColorLong.TEXT, jb2.a(20.0F));
                    final long textColor = xx.e;
                    final vm1 padding = gx5.F(m62.g(background, 1.0F, xx.c(0.14F, textColor), jb2.a(20.0F)), 24.0F);
                    final sy column = qy.a(new bj(12.0F, new i6()), r5.z, composer, 6);
                    final int keyHash = Long.hashCode(composer.T);
                    final a02 locals = composer.l();
                    final vm1 materialized = v41.Q(composer, padding);
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    }
                    else {
                        composer.n0();
                    }
                    li1.M(r5.N, composer, column);
                    li1.M(r5.M, composer, locals);
                    li1.M(r5.O, composer, Integer.valueOf(keyHash));
                    li1.B(composer);
                    li1.M(r5.L, composer, materialized);
                    // Title size is 22 when flag is set and 24 otherwise; textColor xx.e is the
                    // same value fed to xx.c with 0.14F in the padding chain.
                    r23.b(StringResources.getLocalizedString("host_pairing"), null, textColor, xj3.C(flag ? 22 : 24), xp0.t, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131026);
                    r23.b(StringResources.getLocalizedString("receiver_pairing_instructions"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    r23.b(StringResources.getLocalizedString("device_identity_code") + " (SHA-256)", null, ColorLong.TEXT_SECONDARY, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                    // groups of 8 characters, 4 groups per line
                    ArrayList groups;
                    if (sessionToken != null) {
                        // Example: a 64-character token gives eight 8-character chunks, then two
                        // lines of four; a null token skips grouping entirely.
                        groups = rx.i0(yp2.a0(sessionToken, 8), 4);
                    }
                    else {
                        groups = null;
                    }
                    String grouped;
                    if (groups == null) {
                        composer.a0(-2015848820);
                        composer.p(false);
                        grouped = null;
                    }
                    else {
                        composer.a0(-1866142699);
                        // The joining transform is remembered once, with no change key, since its
                        // arguments are constants.
                        Object rememberedValue = composer.O();
                        if (rememberedValue == empty) {
                            rememberedValue = new Request2(1, (byte)0);
                            composer.k0(rememberedValue);
                        }
                        grouped = rx.v0(groups, "\n", null, null, (hr0)rememberedValue, 30);
                        composer.p(false);
                    }
                    // With no token the card shows the localized host_trust_failed text in place
                    // of the code.
                    final String code = (grouped == null) ? StringResources.getLocalizedString("host_trust_failed") : grouped;
                    final long fontSize = xj3.C(16);
                    r23.b(code, t7.Y(modifier, "receiver-identity-code"), 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131060);
                    // The confirm card receives onConfirm, and its modifier is passed through
                    // StringResources.withCallback with requester.
                    HostScreenKt.StatusCard(true, onConfirm, StringResources.withCallback(tk2.i(tk2.e(modifier, 1.0F), 48.0F, 0.0F, 2), requester), false, false, false, false, false, r47.n, composer, 805306422, 504);
                    composer.p(true);
                    // FocusEffect for requester is created only when the slot is empty, then
                    // passed to v44.j along with unit.
                    Object rememberedValue2 = composer.O();
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new FocusEffect(requester, null, 1);
                        composer.k0(rememberedValue2);
                    }
                    v44.j((lr0)rememberedValue2, composer, unit);
                }
                else {
                    composer.U();
                }
                return unit;
            }
        }
        // Reached only for a switchCase outside 0, 1, 2 and 4, with nothing emitted.
        return unit;
    }
}
