/*
 * Holds one static, shared, mutable set of three id strings.
 */
package app.contacts.dialog;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SpecialIds {
    public static final HashSet specialIds = new HashSet(Arrays.asList(new String[]{"-1", "-2", "-3"}));
}
