/*
 * When the dialog is confirmed, applies the checked flags to each AccountEntry's visible field. It
 * then writes account names and types as newline-joined strings to the VISIBLE_ACCOUNT shared
 * preferences.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountEntry;

public final class VisibleAccountClickListener implements DialogInterface.OnClickListener {

    public final PreferenceActivity.TestFragment fragment;
    public final List accounts;
    /**
     * Matches accounts by position and must be at least as long as that list, or the loop throws.
     */
    public final boolean[] checked;

    public VisibleAccountClickListener(PreferenceActivity.TestFragment fragment, ArrayList accounts, boolean[] checked) {
        this.fragment = fragment;
        this.accounts = accounts;
        this.checked = checked;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        int index = 0;
        StringBuilder t1 = new StringBuilder();
        StringBuilder t2 = new StringBuilder();

        for (AccountEntry entry : (List<AccountEntry>)accounts) {
            // Unchecking a visible entry hides it, and checking a hidden entry shows it and
            // appends its name and type. The stored strings therefore hold only entries switched
            // to visible in this pass.
            if (entry.visible) {
                if (checked[index]) {

                } else {
                    entry.visible = false;
                }
            } else {
                if (checked[index]) {
                    entry.visible = true;
                    t1.append(entry.accountName);
                    // A newline follows each appended value unless its position is the last one in
                    // checked.
                    if(index != checked.length -1) {
                        t1.append("\n");
                    }
                    t2.append(entry.accountType);
                    if(index != checked.length -1) {
                        t2.append("\n");
                    }
                }
            }
            index++;
        }

        Context context = fragment.getActivity();
        SharedPreferences.Editor editor = context.getSharedPreferences("VISIBLE_ACCOUNT", 0).edit();
        editor.putString("visibleAccountType", t2.toString());
        editor.putString("visibleAccountName", t1.toString());
        // commit writes synchronously and returns only after the values are stored.
        editor.commit();
    }
}
