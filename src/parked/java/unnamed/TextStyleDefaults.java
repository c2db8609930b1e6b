/*
 * Builds fifteen shared text styles once, when the class loads, each by passing
 * ColorTokens.defaultTextStyle to TextStyleData.copy together with five values read from sa3. The
 * static fields are final and assigned only in this block, so every caller sees the same
 * instances. The block goes on to make fifteen more copies with further sa3 values in the same
 * pattern.
 */
package unnamed;

public abstract class TextStyleDefaults {
    public static final TextStyleData bodyLarge;
    public static final TextStyleData bodyMedium;
    public static final TextStyleData bodySmall;
    public static final TextStyleData displayLarge;
    public static final TextStyleData displayMedium;
    public static final TextStyleData displaySmall;
    public static final TextStyleData headlineLarge;
    public static final TextStyleData headlineMedium;
    public static final TextStyleData headlineSmall;
    public static final TextStyleData labelLarge;
    public static final TextStyleData labelMedium;
    public static final TextStyleData labelSmall;
    public static final TextStyleData titleLarge;
    public static final TextStyleData titleMedium;
    public static final TextStyleData titleSmall;

    static {
        TextStyleData textStyleData = ColorTokens.defaultTextStyle;
        // These locals name slots for displayLarge only; later calls read sa3 directly but pass
        // values in the same argument positions.
        FontWeightRef fontWeight = sa3.e;
        long fontSize = sa3.c;
        long lineHeight = sa3.b;
        // Every call passes the base, 0L, five sa3 values, two nulls and the same final int; the
        // five values form one consecutive block of sa3 fields given third, fifth, first, fourth,
        // second, so a through e arrive as c, e, a, d, b.
        displayLarge = TextStyleData.copy(textStyleData, 0L, fontSize, fontWeight, sa3.a, sa3.d, lineHeight, null, null, 16645977);
        // Each later style takes the next block of five: f through j as h, j, f, i, g, then k
        // through o, p through t and so on.
        displayMedium = TextStyleData.copy(textStyleData, 0L, sa3.h, sa3.j, sa3.f, sa3.i, sa3.g, null, null, 16645977);
        displaySmall = TextStyleData.copy(textStyleData, 0L, sa3.m, sa3.o, sa3.k, sa3.n, sa3.l, null, null, 16645977);
        headlineLarge = TextStyleData.copy(textStyleData, 0L, sa3.r, sa3.t, sa3.p, sa3.s, sa3.q, null, null, 16645977);
        headlineMedium = TextStyleData.copy(textStyleData, 0L, sa3.w, sa3.y, sa3.u, sa3.x, sa3.v, null, null, 16645977);
        // The block z, A, B, C, D is passed as B, D, z, C, A, and from bodyMedium the names with
        // digits continue the sequence, as Y, Z, a0, b0, c0.
        headlineSmall = TextStyleData.copy(textStyleData, 0L, sa3.B, sa3.D, sa3.z, sa3.C, sa3.A, null, null, 16645977);
        titleLarge = TextStyleData.copy(textStyleData, 0L, sa3.G, sa3.I, sa3.E, sa3.H, sa3.F, null, null, 16645977);
        titleMedium = TextStyleData.copy(textStyleData, 0L, sa3.L, sa3.N, sa3.J, sa3.M, sa3.K, null, null, 16645977);
        titleSmall = TextStyleData.copy(textStyleData, 0L, sa3.Q, sa3.S, sa3.O, sa3.R, sa3.P, null, null, 16645977);
        bodyLarge = TextStyleData.copy(textStyleData, 0L, sa3.V, sa3.X, sa3.T, sa3.W, sa3.U, null, null, 16645977);
        bodyMedium = TextStyleData.copy(textStyleData, 0L, sa3.a0, sa3.c0, sa3.Y, sa3.b0, sa3.Z, null, null, 16645977);
        bodySmall = TextStyleData.copy(textStyleData, 0L, sa3.f0, sa3.h0, sa3.d0, sa3.g0, sa3.e0, null, null, 16645977);
        labelLarge = TextStyleData.copy(textStyleData, 0L, sa3.k0, sa3.m0, sa3.i0, sa3.l0, sa3.j0, null, null, 16645977);
        labelMedium = TextStyleData.copy(textStyleData, 0L, sa3.p0, sa3.r0, sa3.n0, sa3.q0, sa3.o0, null, null, 16645977);
        labelSmall = TextStyleData.copy(textStyleData, 0L, sa3.u0, sa3.w0, sa3.s0, sa3.v0, sa3.t0, null, null, 16645977);
        // The pattern runs on for fifteen more blocks, from x0 through B0 up to P1 through T1.
        TextStyleData.copy(textStyleData, 0L, sa3.z0, sa3.B0, sa3.x0, sa3.A0, sa3.y0, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.E0, sa3.G0, sa3.C0, sa3.F0, sa3.D0, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.J0, sa3.L0, sa3.H0, sa3.K0, sa3.I0, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.O0, sa3.Q0, sa3.M0, sa3.P0, sa3.N0, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.T0, sa3.V0, sa3.R0, sa3.U0, sa3.S0, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.Y0, sa3.a1, sa3.W0, sa3.Z0, sa3.X0, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.d1, sa3.f1, sa3.b1, sa3.e1, sa3.c1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.i1, sa3.k1, sa3.g1, sa3.j1, sa3.h1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.n1, sa3.p1, sa3.l1, sa3.o1, sa3.m1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.s1, sa3.u1, sa3.q1, sa3.t1, sa3.r1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.x1, sa3.z1, sa3.v1, sa3.y1, sa3.w1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.C1, sa3.E1, sa3.A1, sa3.D1, sa3.B1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.H1, sa3.J1, sa3.F1, sa3.I1, sa3.G1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.M1, sa3.O1, sa3.K1, sa3.N1, sa3.L1, null, null, 16645977);
        TextStyleData.copy(textStyleData, 0L, sa3.R1, sa3.T1, sa3.P1, sa3.S1, sa3.Q1, null, null, 16645977);
    }
}
