/*
 * Dialog OK handler that appends the label of each selected Option in the GroupRowAdapter to
 * items, joins all of items with ";" after each, then either asks for a shortcut name or sends a
 * group message. With showDialog a name dialog opens whose OK button runs DialogConfirmListener in
 * mode 0, which reads this listener's context, initialText, iconIndex and colorIndex to build the
 * shortcut.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.GroupRowAdapter;
import app.model.Option;

public final class GroupSelectClickListener implements DialogInterface.OnClickListener {

    public final GroupRowAdapter state;
    /**
     * Labels are appended to this list rather than replacing it, so anything it already holds,
     * including labels from an earlier click, stays in the joined string.
     */
    public final ArrayList items;
    public final boolean showDialog;
    public final Context context;
    public final String initialText;

    public final int iconIndex;
    public final int colorIndex;

    public GroupSelectClickListener(GroupRowAdapter state, ArrayList items, boolean showDialog,
                             FragmentActivity activity, String initialText,
                             int iconIndex, int colorIndex
    ) {
        this.state = state;
        this.items = items;
        this.showDialog = showDialog;
        this.context = activity;
        this.initialText = initialText;
        this.iconIndex = iconIndex;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ArrayList stateItems = null;
        switch (state.mode) {
            default:
                stateItems = state.items;
                break;
        }

        if (stateItems != null) {
            for (int j = 0; j < stateItems.size(); j++) {
                // Entries must be Option objects; only those with selected set contribute their
                // label.
                final Option opt = (Option) stateItems.get(j);
                if (opt.selected) {
                    items.add(opt.label);
                }
            }
        }
        // Labels "a" and "b" give "a;b;"; an empty list gives an empty string, for which
        // DialogConfirmListener creates no shortcut.
        StringBuilder strBuilder = new StringBuilder();
        for (int i2 = 0; i2 < items.size(); i2++) {
            strBuilder.append((String) items.get(i2));
            strBuilder.append(";");
        }

        if (showDialog) {
            final View view = LayoutInflater.from(context).inflate(R.layout.input_custom, null);
            final EditText editText = (EditText) view.findViewById(R.id.customEdittext);

            editText.setText(initialText);

            AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(context, R.style.AppMaterialTheme_All));

            builder.setTitle(context.getString(R.string.editTitle, context.getString(R.string.shortcutNameHint)));
            builder.setView(view)
                    .setPositiveButton("OK",
                            new DialogConfirmListener(GroupSelectClickListener.this, editText, strBuilder))
                    .setNegativeButton(context.getString(R.string.noCallText), new DialogCancelListener(this, 27));

            Dialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(4);
            dialog.show();

            ContactUtils.showSoftKeyboard(context, editText);
        } else {
            // Without the dialog the joined string goes straight to sendGroupMessage.
            ContactUtils.sendGroupMessage(context, strBuilder.toString());
        }
    }
}
