/*
 * Groups platform helpers: package signature checks, typeface creation, magnifier support, and
 * composer-driven text-classification actions. isGoogleSignedPackage reads a package's signing
 * certificates in a way that depends on the API level. It compares them with one of two
 * certificate sets from i07, and if none can be read it falls back to findMatchingSignature. The
 * three static instances differ only in variant, which sets magnifier support and the wrapper
 * createMagnifier returns. Both typeface loaders end in createTypeface.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.textclassifier.TextClassification;
import android.widget.Magnifier;

import java.util.Arrays;
import java.util.List;

public final class PlatformHelper implements d12, z12 {
    public static final PlatformHelper LATEST;
    public static final PlatformHelper LEGACY;
    public static final PlatformHelper MODERN_CHECK;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public static PlatformHelper instance = null;
    /**
     * Variant 1 (LEGACY) reports no magnifier support and wraps the Magnifier in e12. Variants 2
     * and 3 behave the same here and use f12.
     */
    public final int variant;

    static {
        PlatformHelper platformHelper = new PlatformHelper(1);
        LEGACY = platformHelper;
        PlatformHelper platformHelper2 = new PlatformHelper(2);
        MODERN_CHECK = platformHelper2;
        PlatformHelper platformHelper3 = new PlatformHelper(3);
        LATEST = platformHelper3;
    }

    public PlatformHelper(int i) {
        this.variant = i;
    }

    /**
     * The title read sits between composer.a0 with a fixed key and composer.p(false), so the two
     * calls always pair up. Calling toString relies on getTitle being non-null.
     */
    public static String getActionTitle(RemoteAction remoteAction, gt0 composer) {
        composer.a0(-1376593684);
        CharSequence title = remoteAction.getTitle();
        String obj = title.toString();
        composer.p(false);
        return obj;
    }

    /**
     * Uses the same a0/p pairing as getActionTitle, but String.valueOf turns a null label into the
     * text "null" instead of throwing.
     */
    public static String getClassificationLabel(TextClassification textClassification, gt0 composer) {
        composer.a0(950061013);
        CharSequence label = textClassification.getLabel();
        String obj = String.valueOf(label);
        composer.p(false);
        return obj;
    }

    /**
     * Returns true as soon as any certificate of the package equals any entry of the chosen set.
     * Null package info returns false.
     */
    public static boolean isGoogleSignedPackage(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        // Store packages count as trusted only when they are installed as system apps.
        boolean z = true;
        if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null || (applicationInfo.flags & 129) == 0) {
                z = false;
            }
        }
        try {
            // z true selects i07.c and false selects i07.b. The same z later decides whether the
            // fallback tries all of i07.a or only its first entry.
            wq3 trustedCertificates = z ? i07.c : i07.b;
            int i = Build.VERSION.SDK_INT;
            os3 certificates;
            // Below API 28 only the legacy signatures array is used, and only when it has exactly
            // one entry. Zero or several entries give the empty os3.s, which leads to the
            // exception below.
            if (i < 28) {
                Signature[] signatures = packageInfo.signatures;
                byte[] single = null;
                if (signatures != null && signatures.length == 1) {
                    single = signatures[0].toByteArray();
                }
                if (single != null) {
                    Object[] elements = {single};
                    MiscUtils.I(elements, 1);
                    certificates = new os3(elements, 1);
                } else {
                    certificates = os3.s;
                }
            } else {
                if (i < 28) {
                    throw new IllegalStateException();
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                // From API 28 the whole signing history is collected, but only for a single
                // signer. Several signers or a missing history give the empty list.
                if (signingInfo != null && !signingInfo.hasMultipleSigners() && signingInfo.getSigningCertificateHistory() != null) {
                    Object[] elements = new Object[4];
                    Signature[] history = signingInfo.getSigningCertificateHistory();
                    int count = 0;
                    for (int i2 = 0; i2 < history.length; i2++) {
                        byte[] bytes = history[i2].toByteArray();
                        int newCount = count + 1;
                        // A negative count means the increment overflowed past Integer.MAX_VALUE.
                        if (newCount < 0) {
                            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                        }
                        int capacity = elements.length;
                        // The buffer grows by half plus one. With capacity 4, the fifth
                        // certificate makes it 4 + 2 + 1 = 7, and the eighth makes it 7 + 3 + 1 =
                        // 11.
                        if (newCount > capacity) {
                            int expanded = (capacity >> 1) + capacity + 1;
                            if (expanded < newCount) {
                                int highestOneBit = Integer.highestOneBit(count);
                                expanded = highestOneBit + highestOneBit;
                            }
                            // A computed size that overflows to a negative value is capped at
                            // Integer.MAX_VALUE.
                            if (expanded < 0) {
                                expanded = Integer.MAX_VALUE;
                            }
                            elements = Arrays.copyOf(elements, expanded);
                        }
                        elements[count] = bytes;
                        count = newCount;
                    }
                    // An empty history yields os3.s rather than a zero-length list object.
                    certificates = count == 0 ? os3.s : new os3(elements, count);
                } else {
                    certificates = os3.s;
                }
            }
            if (!certificates.isEmpty()) {
                List j = certificates.j();
                int size = j.size();
                for (int i2 = 0; i2 < size; i2++) {
                    byte[] certificate = (byte[]) j.get(i2);
                    vo3 listIterator = trustedCertificates.listIterator(0);
                    while (listIterator.hasNext()) {
                        if (Arrays.equals(certificate, (byte[]) listIterator.next())) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // An empty certificate list is raised as IllegalArgumentException so it reaches the
            // same catch fallback as other argument failures.
            throw new IllegalArgumentException("Unable to obtain package certificate history.");
        } catch (IllegalArgumentException unused) {
            Log.i("GoogleSignatureVerifier", "package info is not set correctly");
            // The fallback checks only the single legacy signature. With z true it accepts any
            // entry of i07.a, otherwise only the first.
            return (z ? findMatchingSignature(packageInfo, i07.a) : findMatchingSignature(packageInfo, i07.a[0])) != null;
        }
    }

    /**
     * Returns the first given signature that equals the package's one legacy signature. Returns
     * null when the array is missing or does not have exactly one entry.
     */
    public static xu6 findMatchingSignature(PackageInfo packageInfo, xu6... signatures) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null) {
            return null;
        }
        if (signatureArr.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        iw6 candidate = new iw6(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < signatures.length; i++) {
            if (signatures[i].equals(candidate)) {
                return signatures[i];
            }
        }
        return null;
    }

    /**
     * From API 34 the send goes through Api34.s. Older levels call PendingIntent.send directly,
     * which throws CanceledException if the intent was cancelled.
     */
    public static void sendRemoteAction(RemoteAction remoteAction) throws PendingIntent.CanceledException {
        PendingIntent actionIntent = remoteAction.getActionIntent();
        if (Build.VERSION.SDK_INT >= 34) {
            Api34.s(actionIntent);
        } else {
            actionIntent.send();
        }
    }

    @Override
    public final Typeface loadDefaultTypeface(int i, FontFamilyRef xp) {
        // A null family name lets createTypeface return a built-in default for style 0.
        return createTypeface(null, xp, i);
    }

    @Override
    public final Typeface loadTypefaceFromFamily(ot0 family, FontFamilyRef xp, int i) {
        // getClass() throws NullPointerException on a null family before its name is read.
        family.getClass();
        return createTypeface(family.getName(), xp, i);
    }

    public final void drawDrawable(Drawable drawable, gt0 composer, int i) {
        composer.b0(257732500);
        // Uses 4 when the composer reports the drawable as changed and 2 otherwise, ORed with the
        // caller's flags i.
        int changed = (composer.h(drawable) ? 4 : 2) | i;
        // The body runs only when R returns true. R receives the lowest bit of changed and whether
        // its low two bits differ from 2; otherwise U is called.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            LayoutNode3 l = Modifiers.l(sm1.a, l40.e);
            boolean h = composer.h(drawable);
            Object O = composer.O();
            // The stored O is reused unless the drawable changed or the slot holds
            // EmptyValueSentinel.a. In that case a new ActionDispatcher is built and handed to k0.
            if (h || O == EmptyValueSentinel.a) {
                O = new ActionDispatcher(23, drawable);
                composer.k0(O);
            }
            wp.a(MiscUtils.j(l, (Callback) O), composer, 0);
        } else {
            composer.U();
        }
        ScopeUpdate t = composer.t();
        if (t != null) {
            // The v7 keeps i, this and the drawable so the same call can be rebuilt from the
            // scope.
            t.d = new v7(i, this, drawable, 22);
        }
    }

    @Override
    public final boolean supportsMagnifier() {
        switch (this.variant) {
            case 1:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final c12 createMagnifier(View view, sa0 density) {
        switch (this.variant) {
            case 1:
                return new e12(new Magnifier(view));
            default:
                return new f12(new Magnifier(view));
        }
    }

    public static Typeface createTypeface(String str, FontFamilyRef xp, int i) {
        Typeface create;
        // For style 0 with no family name, an xp that i61.m matches to FontFamilyRef.q or t
        // returns the shared DEFAULT or DEFAULT_BOLD directly.
        if (i == 0 && i61.m(xp, FontFamilyRef.q) && (str == null || str.length() == 0)) {
            return Typeface.DEFAULT;
        }
        if (i == 0 && i61.m(xp, FontFamilyRef.t) && (str == null || str.length() == 0)) {
            return Typeface.DEFAULT_BOLD;
        }
        // A null name uses Typeface.DEFAULT as the base; an empty non-null name still goes to
        // Typeface.create.
        if (str == null) {
            create = Typeface.DEFAULT;
        } else {
            create = Typeface.create(str, 0);
        }
        // xp.m is passed as the weight and i == 1 sets italic. For example, i = 1 with "serif"
        // gives the serif face at weight xp.m in italic.
        return Typeface.create(create, xp.m, i == 1);
    }

    /**
     * Adds nothing when context is null. A negative sizeReporter.c adds one entry built from the
     * classification itself; otherwise c indexes the classification's action list.
     */
    public static void addClassificationActions(SessionOptions options, Context context, SizeReporter sizeReporter) {
        if (context == null) {
            return;
        }
        int i = sizeReporter.c;
        TextClassification textClassification = sizeReporter.b;
        Drawable drawable = sizeReporter.d;
        Content content = null;
        if (i < 0) {
            ClassificationWrapper j = new ClassificationWrapper(23, textClassification);
            // Icon content is built only for a non-null drawable; otherwise null goes to
            // SessionOptions.b.
            if (drawable != null) {
                content = new Content(-1123224187, true, new j03(drawable, 0));
            }
            SessionOptions.b(options, j, content, new TaskRunner(12, context, textClassification), 6);
            return;
        }
        // List.get throws when the index is past the end of the actions list.
        RemoteAction action = (RemoteAction) textClassification.getActions().get(i);
        ClassificationWrapper j2 = new ClassificationWrapper(24, action);
        if (drawable != null) {
            content = new Content(1106162332, true, new j03(drawable, 1));
        }
        SessionOptions.b(options, j2, content, new pq1(20, action), 6);
    }
}
