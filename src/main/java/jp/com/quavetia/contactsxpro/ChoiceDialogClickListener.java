/*
 * Handles a click in a choice dialog for the contact editor, with the action number picking which
 * ContactEditFragment insert to run. Actions 0 to 4 pass three strings and the raw contact id of
 * the tapped account entry, then dismiss the dialog. Any other action treats the arguments as
 * views.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.model.AccountEntry;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * For actions 0 to 4, arg1 to arg3 are strings and arg4 is a List of AccountEntry. For any
     * other action they are a TextView, a view to show, a parent LinearLayout and the child
     * LinearLayout to remove.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final ContactEditFragment contactEditFragment;

    public ChoiceDialogClickListener(ContactEditFragment fragment, Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.action = i;
        this.contactEditFragment = fragment;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // The clicked index i picks the account from arg4, so the list must be in the same
                // order as the dialog items and i must be in range.
                ContactEditFragment.insertPhone(this.contactEditFragment, (String) this.arg1, (String) this.arg2, (String) this.arg3, ((AccountEntry) ((List) this.arg4).get(i)).rawContactId);
                dialogInterface.dismiss();
                return;
            case 1:
                ContactEditFragment.insertEmail(this.contactEditFragment, (String) this.arg1, (String) this.arg2, (String) this.arg3, ((AccountEntry) ((List) this.arg4).get(i)).rawContactId);
                dialogInterface.dismiss();
                return;
            case 2:
                ContactEditFragment.insertIm(this.contactEditFragment, (String) this.arg1, (String) this.arg2, (String) this.arg3, ((AccountEntry) ((List) this.arg4).get(i)).rawContactId);
                dialogInterface.dismiss();
                return;
            case 3:
                ContactEditFragment.insertWebsite(this.contactEditFragment, (String) this.arg1, (String) this.arg2, (String) this.arg3, ((AccountEntry) ((List) this.arg4).get(i)).rawContactId);
                dialogInterface.dismiss();
                return;
            case 4:
                ContactEditFragment.insertEvent(this.contactEditFragment, (String) this.arg1, (String) this.arg2, (String) this.arg3, ((AccountEntry) ((List) this.arg4).get(i)).rawContactId);
                dialogInterface.dismiss();
                return;
            default:
                // Only empty text reveals arg2 and removes arg4 from arg3; this branch does not
                // dismiss the dialog.
                if (TextUtils.isEmpty(((TextView) this.arg1).getText())) {
                    ((TextView) this.arg2).setVisibility(View.VISIBLE);
                    ((LinearLayout) this.arg3).removeView((LinearLayout) this.arg4);
                    return;
                }
                return;
        }
    }
}
