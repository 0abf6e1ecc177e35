/*
 * Passes the attribute picked in a single-choice dialog to a shared handler, together with
 * parallel name, value and key arrays and a prefix. It then dismisses the dialog and can close the
 * host activity.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.Attribute;

public final class ItemChoiceClickListener implements DialogInterface.OnClickListener
{
    public final Activity activity;
    public final String[] names;
    public final String[] values;
    public final String[] keys;
    public final List<Attribute> items;
    public final String prefix;
    public final boolean finishAfter;

    public ItemChoiceClickListener(Activity activity, String[] names, String[] values,
                                   String[] types, ArrayList<Attribute> items, String prefix,
                                   boolean finishAfter)
    {
        this.activity = activity;
        this.names = names;
        this.values = values;
        this.keys = types;
        this.items = items;
        this.prefix = prefix;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Activity activity = this.activity;
        String[] names = this.names;
        String[] values = this.values;
        String[] keys = this.keys;
        List<Attribute> items = this.items;
        String prefix = this.prefix;
        boolean finishAfter = this.finishAfter;

        // which indexes items, so the dialog must list entries in the same order as items; the
        // chosen entry's value and type are passed, not its index.
        ContactUtils.handleItemChoice(activity, names, values, keys, items.get(which).value,
                items.get(which).type, prefix);
        dialog.dismiss();

        // Finishing happens after dismiss and without an exit animation; a null activity skips it.
        if (finishAfter)
        {
            if (activity != null)
            {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
