/*
 * Returns an sb2 built from an arrangement and an alignment. The pair ej.a and r5.w always gets
 * the shared instance a. Any other pair reuses the value from composer.O unless an argument is
 * marked changed or that value equals z00.a; a new sb2 is then stored with k0.
 */
package unnamed;

public abstract class rb2 {

    public static final sb2 a = new sb2(ej.a, r5.w);

    public static final sb2 a(aj arrangement, lo alignment
            , gt0 composer, int changed) {
        if (arrangement.equals(ej.a) && i61.m(alignment, r5.w)) {
            composer.a0(-1073830487);
            composer.p(false);
            return a;
        }
        composer.a0(-1073779616);
        // The arrangement counts as changed when the flags masked by 6 are 4, and is left to
        // composer.f when they are 0. Traced: 0 ^ 6 = 6 > 4 calls f; 4 forces an update; 2 ^ 6 = 4
        // skips. The alignment test does the same with 48 and 32.
        boolean shouldUpdate =
                ((changed & 14 ^ 6) > 4 && composer.f(arrangement)) || (changed & 6) == 4;
        shouldUpdate |=
                ((changed & 112 ^ 48) > 32 && composer.f(alignment)) || (changed & 48) == 32;
        Object cached = composer.O();
        if (shouldUpdate || cached == z00.a) {
            cached = new sb2(arrangement, alignment);
            composer.k0(cached);
        }
        sb2 policy = (sb2) cached;
        composer.p(false);
        return policy;
    }

}
