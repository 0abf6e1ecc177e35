package com.google.android.gms.internal.ads;

import jp.com.quavetia.contactsxpro.ContactsApplication;

/**
 * The app's theme checks on the saved theme_color code (ThemeUtils calls these too).
 */
public final class a_2 {

    /**
     * True for theme "2", the custom-colour theme: the one whose colours the user picks.
     */
    public static boolean q() {
        return r("2");
    }

    /**
     * True when the current theme code is the given one.
     */
    public static boolean r(String code) {
        // A null code gives false. The comparison is exact and case-sensitive against the
        // application's current theme code.
        return code != null && code.equals(ContactsApplication.getInstance().getThemeCode());
    }
}
