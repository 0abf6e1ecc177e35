/*
 * Dialog listener that copies the check states in a parallel boolean array onto each
 * AccountEntry's visibility flag. It then saves the account list through the fragment and
 * refreshes the application's cached visibleAccounts and allAccountVisible.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.AccountEntry;

public final class VisibleAccountClickListener2 implements DialogInterface.OnClickListener {
    public final PreferenceActivity.PreferenceFunctionFragment fragment;
    public final List accounts;
    public final boolean[] selected;

    public VisibleAccountClickListener2(PreferenceActivity.PreferenceFunctionFragment fragment,ArrayList accounts,boolean[] selected) {
        super();
        this.fragment=fragment;
        this.accounts=accounts;
        this.selected=selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each entry ends with visible equal to selected[i]. The selected array needs at least as
        // many entries as accounts, or an ArrayIndexOutOfBoundsException is thrown.
        int i=0;
        for (Iterator iterator=this.accounts.iterator();iterator.hasNext();i++) {
            AccountEntry bean=(AccountEntry) iterator.next();
            if (bean.visible) {
                if (!this.selected[i]) {
                    bean.visible=false;
                }
            } else {
                if (this.selected[i]) {
                    bean.visible=true;
                }
            }
        }
        this.fragment.saveVisibleAccount(this.accounts);
        // After saving, the application's cached account state is rebuilt from the stored
        // "visibleAccountBean" value, with a null default.
        ContactsApplication instance=ContactsApplication.getInstance();
        instance.visibleAccounts=instance.parseVisibleAccounts(com.bumptech.glide.c_2.p("visibleAccountBean", null));
        instance.allAccountVisible=instance.hasAllAccount();
    }

}
