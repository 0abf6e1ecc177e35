/*
 * Small int helpers: ordinalToIndex turns a 1-based ordinal into an index, and copyFirstValues
 * returns the first i of 1 to 6.
 */
package com.bumptech.glide;

public abstract class IntUtils {
    public static final int[] ENUM_VALUES = {1, 2, 3, 4, 5, 6};

    public static void checkNoCast(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static int ordinalToIndex(int ordinal) {
        if (ordinal == 0) {
            // Ordinal 0 raises NullPointerException.
            throw null;
        }
        return ordinal - 1;
    }

    public static int[] copyFirstValues(int i) {
        int[] iArr = new int[i];
        // i above 6 throws ArrayIndexOutOfBoundsException.
        System.arraycopy(ENUM_VALUES, 0, iArr, 0, i);
        return iArr;
    }
}
