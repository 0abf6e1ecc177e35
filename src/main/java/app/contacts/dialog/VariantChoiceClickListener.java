/*
 * Applies the option picked from a list dialog to a contact, with an operation code derived from
 * the variant given at construction, then dismisses the dialog.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import jp.com.quavetia.contactsxpro.AccountEntry2;

public final class VariantChoiceClickListener implements DialogInterface.OnClickListener
{
    public final AccountEntry2 contact;
    public final String[] options;
    public final int variant;
    public final Activity activity;

    public VariantChoiceClickListener(FragmentActivity activity, AccountEntry2 contact,
                                      String[] list, int mode)
    {
        this.variant = mode;
        this.activity = activity;
        this.contact = contact;
        this.options = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AccountEntry2 contact = this.contact;
        Activity activity = this.activity;
        String[] list = this.options;

        // Variants 0, 1 and 2 map to codes 1, 2 and 3, and every other variant maps to 4. For
        // example, variant 2 passes 3 and variant 7 passes 4.
        if (variant == 0)
        {
            // which indexes options, so the dialog rows must be in the same order as that array.
            ContactUtils.applyContactOption(activity, contact, list[which], 1);
            dialog.dismiss();
        }
        else if (variant == 1)
        {
            ContactUtils.applyContactOption(activity, contact, list[which], 2);
            dialog.dismiss();
        }
        else if (variant == 2)
        {
            ContactUtils.applyContactOption(activity, contact, list[which], 3);
            dialog.dismiss();
        }
        else
        {
            ContactUtils.applyContactOption(activity, contact, list[which], 4);
            dialog.dismiss();
        }
    }
}
