/*
 * Dialog OK handler that gathers the rows held by a GroupRowAdapter and passes their values on for
 * mail. Each Preference2 row's value goes into up to three lists by its enabled, visible and
 * locked flags. With customInput a name dialog opens whose OK button passes the lists to
 * GroupSaveListener; otherwise they go to openFixedPhraseMail or to sendMail, depending on the
 * "isMailFixedPhrase" value read through c_2.q.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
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
import jp.com.quavetia.contactsxpro.GroupSaveListener;
import jp.com.quavetia.contactsxpro.GroupRowAdapter;
import app.model.Preference2;

public final class GroupDialogClickListener implements DialogInterface.OnClickListener {

    public final GroupRowAdapter state;
    public final boolean customInput;
    public final Activity activity;
    public final String initialText;

    public final long groupId;
    public final String groupName;

    public final int firstValue;
    public final int secondValue;

    public GroupDialogClickListener(GroupRowAdapter state,
                             boolean customInput,
                             FragmentActivity activity,
                             String initialText,
                             int firstValue,
                             int secondValue,
                             String groupName,
                             long groupId
    ) {
        this.state = state;
        this.customInput = customInput;
        this.activity = activity;
        this.initialText = initialText;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.groupName = groupName;
        this.groupId = groupId;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final ArrayList<String> selectedPhones = new ArrayList<>();
        final ArrayList<String> visiblePhones = new ArrayList<>();
        final ArrayList<String> lockedPhones = new ArrayList<>();

        ArrayList items;

        // The switch has only a default branch, so items is always state.items.
        switch (state.mode) {
            default:
                items = state.items;
                break;
        }

        // A null list or null rows add nothing; one row can land in several lists, so a row that
        // is enabled and locked has its value in both selectedPhones and lockedPhones.
        if (items != null) {
            for (int j = 0; j < items.size(); j++) {
                final Preference2 pref = (Preference2) items.get(j);
                if (pref != null) {
                    if (pref.enabled) {
                        selectedPhones.add(pref.value);
                    }
                    if (pref.visible) {
                        visiblePhones.add(pref.value);
                    }
                    if (pref.locked) {
                        lockedPhones.add(pref.value);
                    }
                }
            }
        }

        Context context = activity;

        if (customInput) {
            final View nameLayout = LayoutInflater.from(context).inflate(R.layout.input_custom, null);
            final EditText editText = (EditText) nameLayout.findViewById(R.id.customEdittext);

            editText.setText(initialText);

            AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(context, R.style.AppMaterialTheme_All));

            builder.setTitle(context.getString(R.string.editTitle, context.getString(R.string.shortcutNameHint)));
            builder.setView(nameLayout)
                    .setPositiveButton("OK",
                            new GroupSaveListener(this, editText, selectedPhones, visiblePhones, lockedPhones))
                    .setNegativeButton(context.getString(R.string.noCallText), new DialogCancelListener(this, 26));

            Dialog dialog = builder.create();
            // 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard is shown along with the dialog;
            // showSoftKeyboard then targets the name field.
            dialog.getWindow().setSoftInputMode(4);
            dialog.show();

            ContactUtils.showSoftKeyboard(context, editText);
        } else {
            if (com.bumptech.glide.c_2.q("isMailFixedPhrase", false)) {
                int mode;
                // Group id -4 is passed on as mode -4; every other id uses mode 2.
                if (-4L == groupId) {
                    mode = -4;
                } else {
                    mode = 2;
                }
                ContactUtils.openFixedPhraseMail(activity,
                        selectedPhones.toArray(new String[0]),
                        visiblePhones.toArray(new String[0]),
                        lockedPhones.toArray(new String[0]), mode, String.valueOf(groupId), groupName, false);
            } else {
                ContactUtils.sendMail(context,
                        selectedPhones.toArray(new String[0]),
                        visiblePhones.toArray(new String[0]),
                        lockedPhones.toArray(new String[0]), null, null, null);
            }
        }

    }
}
