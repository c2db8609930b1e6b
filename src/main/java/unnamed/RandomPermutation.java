/*
 * Holds a permutation of 0..n-1 in order, its inverse, and a Random. insert builds a new, larger
 * permutation and leaves this one unchanged, drawing its choices from this object's Random and
 * seeding the result's Random from it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class RandomPermutation {
    public final int[] order;
    public final Random random;
    public final int[] inverse;

    public RandomPermutation() {
        this(new Random());
    }

    public RandomPermutation(Random random) {
        this(new int[0], random);
    }

    /**
     * Places the new values 0..i-1, shuffled by an inside-out Fisher–Yates pass into iArr3, at i
     * sorted random slots in 0..order.length, and shifts every old value up by i; equal slots put
     * new values side by side before the old element there. Example: order [0,1], i 1, slot 1
     * gives [1,0,2].
     */
    public final RandomPermutation insert(int i) {
        int i2;
        Random random = this.random;
        int[] iArr = new int[i];
        int[] iArr3 = new int[i];
        for (int i3 = 0; i3 < i; i3++) {
            int[] iArr2 = this.order;
            iArr[i3] = random.nextInt(iArr2.length + 1);
            int nextInt = random.nextInt(i3 + 1);
            iArr3[i3] = iArr3[nextInt];
            iArr3[nextInt] = i3;
        }
        Arrays.sort(iArr);
        int[] iArr4 = this.order;
        int[] iArr5 = new int[iArr4.length + i];
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 0; i6 < iArr4.length + i; i6++) {
            if (i5 >= i || i4 != iArr[i5]) {
                int i7 = i4 + 1;
                int i8 = iArr4[i4];
                iArr5[i6] = i8;
                if (i8 >= 0) {
                    iArr5[i6] = i8 + i;
                }
                i4 = i7;
            } else {
                iArr5[i6] = iArr3[i5];
                i5++;
            }
        }
        return new RandomPermutation(iArr5, new Random(random.nextLong()));
    }

    /**
     * Builds inverse so that inverse[order[k]] == k, which needs order to hold each of 0..length-1
     * once; the array is kept as passed, not copied.
     */
    public RandomPermutation(int[] iArr, Random random) {
        this.order = iArr;
        this.random = random;
        this.inverse = new int[iArr.length];
        for (int i = 0; i < iArr.length; i++) {
            this.inverse[iArr[i]] = i;
        }
    }
}
