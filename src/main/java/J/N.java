/*
 * Declares a flat table of static native entry points whose bodies are supplied by a native
 * library, not by Java. N has no fields, no static block and no Java logic, so each call crosses
 * into native code carrying only its arguments, and any state between calls lives on the native
 * side. Parameters and results use only long, int, boolean, double, Object or void, so callers
 * pass data as primitives and untyped references and must cast Object results themselves. A body
 * has to be bound before a method's first call, or the JVM throws UnsatisfiedLinkError at that
 * call site.
 */
package J;

/**
 * Callers reach every entry as N.name(...); if no native body is bound when a method is first
 * invoked, UnsatisfiedLinkError is raised at that call rather than when N itself is loaded.
 */
public class N {

    /**
     * Under by-name JNI lookup a '$' in the Java name is mangled as _00024, so this entry resolves
     * to the symbol Java_J_N_M_00024EEDULN; binding through RegisterNatives uses the Java name
     * unchanged.
     */
    public static native Object M$EEDULN(long arg0, Object arg1);

    /**
     * Native code can leave any exception pending, including checked ones, and it is rethrown here
     * even though no throws clause is declared, so the compiler cannot tell callers what these
     * methods raise.
     */
    public static native long M$H6DbEe(Object arg0);

    /**
     * An underscore in the name is mangled as _1 for by-name lookup, so this entry resolves to
     * Java_J_N_M_1jYDRX.
     */
    public static native long M$_jYDRX();

    /**
     * A long argument crosses as a 64-bit jlong, and an int passed by a caller is widened to long
     * before the call, so 7 arrives as 7L.
     */
    public static native void M0ETufK1(long arg0);

    /**
     * Each Object parameter arrives as a jobject: any reference, including null, compiles here,
     * and primitives are autoboxed, so an int 5 arrives as an Integer. Checking the argument types
     * is left to the native body.
     */
    public static native boolean M0QLvzVF(Object arg0, Object arg1, Object arg2, Object arg3);

    /**
     * None of these methods is declared synchronized, so concurrent Java callers enter native code
     * at the same time, and any locking has to happen on the native side.
     */
    public static native long M0vTiIkf(long arg0);

    /**
     * The result is typed only as Object, so callers must cast it, and a wrong cast fails with
     * ClassCastException in the caller, not inside this call.
     */
    public static native Object M0wsxYTj(long arg0);

    public static native Object M17ZiJL0(Object arg0, Object arg1, Object arg2);

    public static native void M1MiuEoS(long arg0, long arg1);

    /**
     * A reference passed in is a JNI local reference that is valid only for the duration of the
     * call; keeping it after return needs a global reference created on the native side.
     */
    public static native void M1g7bVP2(long arg0, Object arg1);

    public static native void M1iEnUrt(long arg0);

    public static native void M21XnFAY(Object arg0, Object arg1, Object arg2);

    public static native long M2GJJGyQ(long arg0, Object arg1, long arg2);

    public static native Object M2dEpLUH(long arg0);

    /**
     * The nine values are matched to the native body by position alone. Swapping two Object
     * arguments, or the two int arguments, still compiles.
     */
    public static native long M3mJB0tB(Object arg0, Object arg1, Object arg2, Object arg3, long arg4, int arg5, int arg6, boolean arg7, boolean arg8);

    public static native Object M3nNk6Te(long arg0);

    public static native long M4R0A5nM(Object arg0);

    public static native boolean M4qex4PR(long arg0);

    public static native boolean M5GgGmFV(Object arg0, long arg1);

    public static native Object M5LU7owI(long arg0);

    public static native boolean M5dzAYj$(Object arg0, int arg1, int arg2);

    public static native void M5zzsw8F(Object arg0);

    public static native void M6NArIul(Object arg0);

    public static native void M6dlTsHc(Object arg0, Object arg1, Object arg2);

    public static native long M6nFR7r9(Object arg0, Object arg1);

    public static native Object M7739WsR(long arg0);

    public static native void M7UrRAQp(long arg0, long arg1);

    /**
     * The int result is a 32-bit jint, and nothing in N bounds its range.
     */
    public static native int M7dLuSbu(long arg0);

    public static native Object M7dhHrIy(Object arg0);

    public static native Object M825LMwj(Object arg0);

    public static native void M8YqsX$q(Object arg0, long arg1, Object arg2);

    public static native void M8reqV0J(long arg0, long arg1);

    public static native void M9RCsjkA(Object arg0, Object arg1, int arg2, Object arg3, Object arg4);

    public static native long M9aJXsjN(Object arg0, int arg1, int arg2, int arg3);

    public static native boolean MAzolpuI(long arg0, int arg1, int arg2);

    public static native long MB4_4HUy();

    public static native Object MBXINmz5(Object arg0);

    public static native long MD1N4YzC(long arg0, long arg1, Object arg2);

    public static native void MD2jGJIR(long arg0);

    public static native Object MDFrlnzT(long arg0);

    public static native long MDRjNN1y(long arg0, long arg1);

    public static native void MDTAP0Nk(int arg0, Object arg1, Object arg2);

    public static native boolean MDq_Ff$4(Object arg0, Object arg1, boolean arg2);

    public static native void MDqm$Xmp(Object arg0, int arg1, Object arg2, int arg3, int arg4, int arg5);

    public static native void ME2Hhs12(long arg0, long arg1);

    public static native void MEGD1qSn(long arg0, int arg1, int arg2, Object arg3, int arg4, int arg5, Object arg6, Object arg7);

    /**
     * Takes no arguments and returns nothing, so it can act only on state held on the native side.
     */
    public static native void MEPvOOAb();

    public static native long MEa3UO_m(Object arg0);

    public static native void MEdgGxJq();

    public static native void MFDaAOGV(Object arg0, Object arg1);

    public static native Object MFhnxg30(int arg0);

    public static native long MFusWD01(long arg0, Object arg1);

    public static native void MFveWP7n(Object arg0, long arg1);

    public static native Object MG7fomcY(long arg0, Object arg1);

    public static native Object MGKvsD0e(Object arg0, long arg1, Object arg2);

    public static native Object MH8qzAIt(Object arg0);

    public static native boolean MHLoaG9b(long arg0, Object arg1);

    public static native long MHOlfDq2(Object arg0);

    public static native void MHrA5o8n(int arg0);

    public static native Object MI6SMxkt();

    public static native void MIXdWn9A(long arg0, Object arg1, int arg2, long arg3);

    public static native Object MIt25MoG(long arg0);

    public static native void MJBnuTz2(long arg0);

    public static native void MJVlqU$N(Object arg0, int arg1, Object arg2, int arg3, Object arg4, int arg5, Object arg6, int arg7, Object arg8, int arg9, int arg10, int arg11);

    public static native long MJejs4$A(long arg0, Object arg1, Object arg2);

    /**
     * This is the only double parameter in the class and it crosses as a 64-bit jdouble. A long
     * passed here is widened implicitly and loses precision above 2^53: for example, 2^53 + 1
     * arrives as 2^53.
     */
    public static native void MK$dl2vF(long arg0, double arg1);

    public static native void MK1nTE14();

    public static native void MKLLGO8R(long arg0);

    public static native Object MKSPR50A(long arg0);

    public static native boolean MKS_EGOY(Object arg0, Object arg1, int arg2, Object arg3);

    public static native Object MLE4GhnH(Object arg0);

    public static native void MLMat$fR(Object arg0, boolean arg1);

    public static native void MLSmrM23(Object arg0);

    public static native Object MLm$ahSM(long arg0);

    public static native Object MM0lQJDB(Object arg0);

    public static native long MM6G5xGU();

    public static native boolean MMVXUBYm();

    public static native void MMr6rmzb(Object arg0);

    public static native void MMv8RAm7(Object arg0);

    public static native boolean MO2sJorf(Object arg0, long arg1);

    public static native long MO7ykNu9(Object arg0, int arg1, int arg2);

    public static native void MOJjxuWl();

    public static native boolean MOSJ1xki(long arg0, Object arg1);

    public static native void MPIcGg4d(Object arg0);

    public static native long MPsKvOoh(Object arg0, int arg1);

    public static native void MQGmWrWX(Object arg0, int arg1, Object arg2, int arg3, Object arg4, int arg5, Object arg6, int arg7, int arg8, int arg9);

    public static native void MQcpjeBr(Object arg0, boolean arg1);

    public static native Object MQmgQYSz(long arg0, int arg1, int arg2, int arg3, long arg4);

    public static native long MR$NWhRL(long arg0);

    public static native long MR3m7x4D(long arg0, Object arg1, long arg2);

    public static native Object MR7dbZmC(long arg0);

    public static native void MRCqqvhw(long arg0);

    public static native Object MRL$99Qs(long arg0, Object arg1);

    public static native boolean MRckRMcO(long arg0);

    public static native long MS_C30sr(long arg0);

    public static native void MT4FWjFn(Object arg0, long arg1, Object arg2);

    public static native boolean MTPFkKMi(long arg0, Object arg1);

    public static native long MTVArf2L();

    public static native boolean MTqVlSa2(long arg0, Object arg1);

    public static native Object MTyhDi1c(Object arg0);

    public static native long MU5v6DrR(long arg0, Object arg1, Object arg2);

    public static native void MUS8_Wc2(long arg0, long arg1);

    public static native void MUmM1fXr(int arg0);

    public static native long MUu9uu0C(Object arg0);

    public static native long MVC3KkDy(long arg0, Object arg1, Object arg2, long arg3, Object arg4);

    public static native void MVoHeMKY(long arg0, Object arg1);

    public static native boolean MX3uy8Fu(Object arg0, Object arg1);

    public static native Object MX3yRoMU(long arg0);

    public static native void MXdkNAdC(long arg0);

    public static native boolean MYJvq54P(long arg0, long arg1);

    public static native boolean MYSN7kq0(long arg0);

    public static native void MYXGXbHi(long arg0, Object arg1);

    /**
     * With fourteen parameters interleaving Object and long, argument position is the only
     * contract. Because a long autoboxes to Long, passing a long in an Object slot still compiles.
     */
    public static native Object MYxXRfyc(Object arg0, Object arg1, long arg2, long arg3, long arg4, long arg5, Object arg6, Object arg7, long arg8, long arg9, long arg10, long arg11, long arg12, long arg13);

    public static native void MZ4AJf3T(long arg0, int arg1, long arg2, Object arg3);

    public static native boolean MZYO8ZZo(long arg0, long arg1);

    public static native long MZrMdBSx(long arg0);

    public static native void M_ELvkTy(long arg0, Object arg1);

    public static native long M_YMMZf6(long arg0);

    public static native boolean MbMuHszR(Object arg0, Object arg1);

    public static native void MbRKt8Fb(long arg0);

    public static native void Mbc3y9UJ(Object arg0, int arg1, Object arg2, int arg3, Object arg4, int arg5, Object arg6, int arg7, Object arg8, int arg9, Object arg10, int arg11, int arg12, int arg13);

    public static native long Mc1yUPoU(long arg0, Object arg1);

    public static native Object Mc6cay01(long arg0);

    public static native boolean McLWs2Qx(Object arg0, Object arg1);

    public static native void Mcckrc1$(long arg0, boolean arg1);

    public static native Object McnM5t8_(long arg0);

    public static native Object Mdm0bbn8(long arg0);

    public static native long MeVdoSQi(long arg0, boolean arg1, boolean arg2);

    public static native void MfA3r5$J(long arg0);

    public static native long MfEhaSV_();

    public static native Object MgMBWGNz(Object arg0);

    public static native void MgpJuQUh(long arg0, Object arg1);

    public static native void MhKwhzbc(long arg0);

    public static native long MhSJXkua(long arg0);

    public static native void MhWN2LtL();

    public static native void MiI2tv0E(long arg0, int arg1);

    /**
     * Seventeen positional parameters, mostly int with a few Object in between. A misplaced int
     * compiles silently, so call sites must follow this exact order.
     */
    public static native void MiPTdUcC(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, Object arg6, int arg7, int arg8, int arg9, int arg10, Object arg11, int arg12, Object arg13, int arg14, Object arg15, int arg16);

    public static native int Mi_cnTZf(Object arg0);

    public static native void MigXbzvS(Object arg0, int arg1, Object arg2, int arg3, Object arg4, int arg5, int arg6, int arg7, int arg8, int arg9, Object arg10, int arg11, Object arg12, int arg13, Object arg14, int arg15, int arg16, int arg17);

    public static native void MijJoMRJ();

    public static native void MioeoqOK(long arg0, Object arg1, Object arg2);

    public static native boolean MioyxvA1(Object arg0, Object arg1, long arg2);

    public static native void Miw631gj(Object arg0, Object arg1, Object arg2);

    public static native boolean Mj4AeEel();

    public static native Object MjGyq5pJ(Object arg0, long arg1);

    public static native Object MjYjCi3W(Object arg0, Object arg1);

    public static native Object MjeRCcwb(Object arg0, long arg1, Object arg2);

    public static native void MkDKtT0R(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, Object arg6, int arg7, int arg8, Object arg9, int arg10, Object arg11, int arg12, Object arg13, int arg14);

    public static native Object MkzpXdC7(long arg0);

    public static native Object MlD$3wnP(long arg0);

    public static native void MlqxOSjz(long arg0);

    public static native long Mm6UFSY1();

    public static native long Mmh_dytD(long arg0);

    public static native void MmrhYXo$(long arg0);

    public static native Object MnNLCTmj(Object arg0);

    public static native Object MnrQ76Jk(long arg0);

    public static native void MoUWJXH7(long arg0, Object arg1, int arg2);

    public static native boolean MolrzZC3(long arg0, long arg1);

    public static native void Moq86LBp(Object arg0, long arg1);

    public static native void MosNfZUY();

    public static native Object MqFTf6md(Object arg0);

    public static native long MqPFZLwc();

    public static native void MqTuDlRg(Object arg0);

    public static native boolean MqYTGc3U(long arg0, boolean arg1);

    public static native void MqiF1Zu$(long arg0);

    public static native void MrBQuWV5(long arg0, boolean arg1);

    public static native void MsGvGVCS(long arg0, int arg1);

    public static native boolean MsQvk_H7(Object arg0);

    public static native Object Mt1VGf4n(Object arg0, Object arg1, Object arg2);

    public static native void Mt9nCH5z(long arg0);

    public static native long MtWqEviI(long arg0);

    public static native Object Mt_8l5fS(long arg0);

    public static native boolean MtuWJk48(long arg0, long arg1);

    public static native void Mu3cPkva(Object arg0, int arg1, Object arg2, int arg3, Object arg4, int arg5, Object arg6, int arg7, Object arg8, int arg9, Object arg10, int arg11, int arg12, int arg13, int arg14);

    public static native void MuEPVTxj(long arg0, Object arg1, Object arg2, Object arg3);

    public static native void MuPtkKf1(Object arg0, Object arg1, Object arg2);

    public static native Object MuVs1m1N(long arg0);

    public static native boolean MudP3V4Q(long arg0, Object arg1, int arg2, int arg3);

    public static native void Mv2l6tww(long arg0, long arg1);

    public static native Object MvDdRWoh(Object arg0, Object arg1, Object arg2);

    public static native long MvKLRSA0(long arg0);

    public static native Object MvOxhbp5(Object arg0);

    public static native Object MwUApG62(Object arg0);

    public static native boolean Mwp$naK3(long arg0, long arg1);

    public static native void MxIz_mMv(Object arg0, int arg1);

    public static native long MxVaPANP(long arg0, Object arg1);

    public static native long Mxdnh6fy(long arg0);

    public static native long Mxm61Mha(long arg0, long arg1, Object arg2);

    public static native Object MygshFox(Object arg0);

    public static native Object Mz3YJOS_(long arg0);

    /**
     * The underscore makes the by-name symbol Java_J_N_Mz4URH_1T.
     */
    public static native void Mz4URH_T();

    public static native void MzP6gAiB(Object arg0, Object arg1);

    public static native int MzwErI5a(long arg0);

    /**
     * Like the other (long, long) entries, the two values share a type, so argument order is the
     * only thing that tells them apart.
     */
    public static native void MzznQVi_(long arg0, long arg1);
}
