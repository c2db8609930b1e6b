/*
 * Pairs a name n with a kind m; the kind decides how toString renders it. The static constants
 * give named instances of kinds 0, 1 and 2.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

public final class ra6 implements cj0 {

    public static ra6 B;
    public final int m;
    public String n;

    /**
     * Kind 6, with the name read from source.b(). A RemoteException is logged through ma5.g and
     * leaves the name null.
     */
    public ra6(s25 source){
        m = 6;
        String value;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            value = source.b();
        } catch (RemoteException e) {
            ma5.g("", e);
            value = null;
        }
        n = value;
    }

    @Override
    public String toString(){
        // Kinds 0, 1, 2 and 6 print the bare name, and kind 4 wraps it in angle brackets, giving
        // <x>. Any other kind, such as 5 from the no-argument constructor, falls back to
        // Object.toString.
        switch (m){
            case 0:
                return n;
            case 1:
                return n;
            case 2:
                return n;
            case 4:
                return "<" + this.n + ">";
            case 6:
                return n;
            default:
                return super.toString();
        }
    }

    @Override
    public Object i(){
        return this;
    }

    public ra6(String name, int kind){
        this.m = kind;
        this.n = name;
    }

    /**
     * Kind 5 with a null name.
     */
    public ra6() {
        m = 5;
    }

    @Override
    public boolean p(CharSequence charSequence, int startIndex, int endIndex, x93 rangeSpec) {
        // When the range from startIndex to endIndex equals n, it keeps the low two bits of
        // rangeSpec.c, sets the 4 bit and returns false; for example, c = 9 becomes 5. Otherwise
        // it returns true. A null n never matches, since TextUtils.equals treats a null and a
        // non-null value as different.
        if (TextUtils.equals(charSequence.subSequence(startIndex, endIndex), n)) {
            rangeSpec.c = rangeSpec.c & 3 | 4;
            return false;
        }
        return true;
    }

    /**
     * Kind 0 constants named for hash algorithms; the kind 1 and kind 2 groups follow.
     */
    public static final ra6 o = new ra6("SHA1", 0);
    public static final ra6 p = new ra6("SHA224", 0);
    public static final ra6 q = new ra6("SHA256", 0);
    public static final ra6 r = new ra6("SHA384", 0);
    public static final ra6 s = new ra6("SHA512", 0);

    public static final ra6 t = new ra6("ASSUME_AES_GCM", 1);
    public static final ra6 u = new ra6("", 1);
    public static final ra6 v = new ra6("", 1);
    public static final ra6 w = new ra6("ASSUME_AES_CTR_HMAC", 1);
    public static final ra6 x = new ra6("ASSUME_AES_EAX", 1);
    public static final ra6 y = new ra6("ASSUME_AES_GCM_SIV", 1);

    public static final ra6 z = new ra6("IEEE_P1363", 2);
    public static final ra6 A = new ra6("", 2);
}
