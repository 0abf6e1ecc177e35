/*
 * Holds a fixed table of eighteen attribute resource ids.
 */
package jp.com.quavetia.contactsxpro;

public abstract class ThemeAttributeIds {
    /**
     * The ids are in ascending numeric order, and each id's index is its position here, so adding
     * or removing one shifts every later index.
     */
    public static final int[] themeAttrs = {
            2130968810,
            2130968830,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969016,
            2130969097,
            2130969098,
            2130969099,
            2130969423,
            2130969591,
            2130969592,
            2130969593,
            2130969657,
            2130969663,
            2130969895,
            2130969913,
    };
}
