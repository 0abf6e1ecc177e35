/*
 * Click handler for a choice dialog whose rows are AccountEntry options. The tapped row's
 * rawContactId is passed, together with the stored strings, to ContactEditFragment.insertAddress,
 * and then the dialog is dismissed.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import app.model.AccountEntry;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final ContactEditFragment owner;
    public final String key;
    public final String kind;
    public final String name;
    public final String value;
    public final String label;
    public final String extra;
    public final List options;
    public final String extra2;
    public final String extra3;

    /**
     * The parameter order differs from the field order: key comes fourth, and extra1 is stored in
     * the field extra.
     */
    public ChoiceDialogListener(final String kind, final String name, final String value, final String key, final String label, final String extra1, final String extra2, final String extra3, final ArrayList options, final ContactEditFragment owner) {
        this.owner = owner;
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.key = key;
        this.label = label;
        this.extra = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // position indexes options directly, so options must follow the dialog's row order and
        // hold only AccountEntry objects.
        ContactEditFragment.insertAddress(this.owner, kind, name, value, key, label, extra, this.extra2, this.extra3, ((AccountEntry) options.get(position)).rawContactId);
        dialog.dismiss();
    }
}
