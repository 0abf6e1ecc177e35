/*
 * Serves as the button and item handler for several unrelated dialogs, chosen by mode. The types
 * that target and payload must hold change with mode. Modes 0 and 1 delete a block-call entry and
 * swap a freshly built BlockCallListAdapter onto the activity's ListView. Mode 2 is a call-timer
 * item menu whose confirmation is handled by CallTimerRefreshListener, which reads this object's
 * fields. Mode 3 is a prefix item menu that edits, copies or deletes. Mode 4 comes only from the
 * second constructor and launches an Intent.
 */
package jp.com.quavetia.common.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.TextViewCompat;

import java.io.Serializable;
import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;
import app.model.ConnectionConfig;
import app.model.PrefixSettings;
import util.ContactUtils;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class BlockDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * A target or payload that does not match the mode fails at the cast in onClick.
     */
    public final int mode;
    /**
     * target is the activity, adapter or Intent acted on, and payload is the entry, prefix
     * settings or Context. CallTimerRefreshListener reads both fields directly.
     */
    public final Object target, payload;

	/**
	 * For modes 0 to 3, the Serializable payload is the ConnectionConfig or PrefixSettings the
	 * dialog acts on.
	 */
	public BlockDialogClickListener(Object o, Serializable s, int mode) {
        this.mode = mode;
        this.target = o;
        this.payload = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0: {
                BlockCallActivity activity = (BlockCallActivity)target;
                ConnectionConfig bean1 = (ConnectionConfig)payload;
                // Mode 0 requires a non-empty host as well as a non-null entry. The entry is
                // deleted by its version and settings are reloaded. A new adapter built from the
                // refetched list then replaces the old one, which is never modified.
                if (bean1 != null && !TextUtils.isEmpty(bean1.host)) {
                    ContactUtils.deleteBlockCall(bean1.version);
                    ContactUtils.reloadSettings(activity);
                    ArrayList stateValue1 = ContactUtils.getBlockCallList();
                    BlockCallListAdapter adapter1 = new BlockCallListAdapter(activity, activity, stateValue1);
                    ListView listView1 = activity.listView;
                    if (listView1 != null) {
                        listView1.setAdapter(adapter1);
                    }
                }
            }
            break;
            case 1: {
                // Mode 1 comes from the delete-area confirmation in BlockCallRowClickListener, so
                // target is the list adapter and its BlockCallActivity supplies the ListView.
                // Unlike mode 0, it only checks that the entry is non-null.
                ConnectionConfig bean = (ConnectionConfig)payload;
                if (bean != null) {
                    ContactUtils.deleteBlockCall(bean.version);
                    BlockCallListAdapter current = (BlockCallListAdapter)target;
                    ContactUtils.reloadSettings((BlockCallActivity)current.activity);
                    ArrayList stateValue = ContactUtils.getBlockCallList();
                    BlockCallListAdapter adapter = new BlockCallListAdapter((BlockCallActivity)current.activity, (BlockCallActivity)current.activity, stateValue);
                    ListView listView = ((BlockCallActivity)current.activity).listView;
                    if (listView != null) {
                        listView.setAdapter(adapter);
                    }
                }
            }
            break;
            case 2:
                // Only the first menu item acts. The confirmation's OK goes to
                // CallTimerRefreshListener mode 1, which deletes the entry and rebuilds the
                // call-timer list; the negative button goes to mode 0, which does nothing.
                if (which == 0) {
                    ConnectionConfig entry = (ConnectionConfig)payload;
                    if (entry != null && !TextUtils.isEmpty(entry.host)) {
                        CallTimerActivity activity = (CallTimerActivity)target;
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                        builder.setTitle(activity.getString(R.string.deleteBlockCallTitle));
                        // The host is the format argument of confirmDeleteText, so the message
                        // includes it.
                        String confirmText = activity.getString(R.string.confirmDeleteText, entry.host);
                        builder.setMessage(confirmText);
                        builder.setPositiveButton("OK", new CallTimerRefreshListener(this, 1)).setNegativeButton(activity.getString(R.string.noCallText), new CallTimerRefreshListener(this, 0));
                        builder.create().show();
                    }
                }

                // The menu dialog is closed whichever item was chosen, after any confirmation
                // dialog has been shown.
                dialog.dismiss();
                break;
            case 3:
                // Prefix item menu: 0 edits, 1 copies the number, 2 deletes
                switch(which) {
                    case 2: {
                        PrefixActivity prefixActivity = (PrefixActivity)target;
                        PrefixSettings bean = (PrefixSettings)payload;
                        // bean.id, not a list index, is what PrefixDeleteListener receives as the
                        // element to delete.
                        int positionOfElement = bean.id;
                        // The confirmation text goes in a padded TextView used as the dialog's
                        // custom view; the 10 dp padding is converted to pixels for the current
                        // screen.
                        TextView alertCenterView = new TextView(prefixActivity);
                        int p10 = ContactUtils.dpToPx(10, prefixActivity);
                        alertCenterView.setPadding(p10, p10, p10, p10);
                        Object[] args1 = new Object[1];
                        args1[0] = prefixActivity.getString(R.string.deletePrefixText);
                        // confirmDeleteText is formatted with the prefix-deletion label and,
                        // below, deleteTitle with the prefix-name label, each as a single format
                        // argument.
                        String message = prefixActivity.getString(R.string.confirmDeleteText, args1);
                        alertCenterView.setText(message);
                        TextViewCompat.setTextAppearance(alertCenterView, android.R.style.TextAppearance_Medium);
                        AlertDialogBuilder builder1 = new AlertDialogBuilder(new ContextThemeWrapper(prefixActivity, R.style.AppMaterialTheme));
                        Object[] args2 = new Object[1];
                        args2[0] = prefixActivity.getString(R.string.prefixName);
                        String title = prefixActivity.getString(R.string.deleteTitle, args2);
                        builder1.setTitle(title);
                        builder1.setView(alertCenterView).setPositiveButton("OK", new PrefixDeleteListener(prefixActivity, positionOfElement)).setNegativeButton(prefixActivity.getString(R.string.noCallText), new DialogCancelListener(prefixActivity, 5));
                        builder1.create().show();
                    }
                    break;
                    case 1: {
                        PrefixActivity activity = (PrefixActivity)target;
                        ClipboardManager clipbd = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        PrefixSettings prefixSettings = (PrefixSettings)payload;
                        // The prefix name becomes the clip's label and the number its text; the
                        // copied message shows only the number.
                        ClipData clip = ClipData.newPlainText(prefixSettings.name, prefixSettings.number);
                        clipbd.setPrimaryClip(clip);
                        ContactUtils.showCopiedMessage(activity, prefixSettings.number);
                    }
                    break;
                    case 0:
                        PrefixActivity what = (PrefixActivity)target;
                        LayoutInflater inflater = LayoutInflater.from(what);
                        View layout = inflater.inflate(R.layout.edit_prefix_dialog, null);
                        TextView numberName = (TextView)layout.findViewById(R.id.numberName);
                        EditText name = (EditText)layout.findViewById(R.id.name);
                        PrefixSettings prefixSettings1 = (PrefixSettings)payload;
                        String prefixName = prefixSettings1.name;
                        name.setText(prefixName);
                        EditText number = (EditText)layout.findViewById(R.id.number);
                        number.setText(prefixSettings1.number);
                        CheckBox checked = (CheckBox)layout.findViewById(R.id.internationalCheckBox);
                        int isIntl = prefixSettings1.international;
                        // Stored flags use 1 for on; any other value, such as 0, leaves the box
                        // unchecked.
                        checked.setChecked(isIntl == 1 ? true : false);
                        LinearLayout number2Layout = (LinearLayout)layout.findViewById(R.id.fixedPrefixLayout);
                        EditText number2 = (EditText)layout.findViewById(R.id.number2);
                        CheckBox checked2 = (CheckBox)layout.findViewById(R.id.divideFixedCheckBox);
                        CheckBox fixBox = (CheckBox)layout.findViewById(R.id.remove0FixedCheckBox);
                        int keep0 = prefixSettings1.remove0Fixed;
                        boolean yes = keep0 == 1 ? true : false;
                        fixBox.setChecked(yes);
                        // The two zero-removal boxes and the exclusion box are shown only when the
                        // app's isJapanese flag is set; otherwise they are GONE, and the exclusion
                        // box is not set from the entry at all.
                        if (ContactsApplication.getInstance().isJapanese) {
                            fixBox.setVisibility(View.VISIBLE);
                        } else {
                            fixBox.setVisibility(View.GONE);
                        }
                        CheckBox mobileBox = (CheckBox)layout.findViewById(R.id.remove0MobileCheckBox);
                        int zeroRemoved = prefixSettings1.remove0Mobile;
                        boolean noZero = zeroRemoved == 1 ? true : false;
                        mobileBox.setChecked(noZero);
                        if (ContactsApplication.getInstance().isJapanese) {
                            mobileBox.setVisibility(View.VISIBLE);
                        } else {
                            mobileBox.setVisibility(View.GONE);
                        }
                        CheckBox checkBox1 = (CheckBox)layout.findViewById(R.id.exclusionCheckBox);
                        if (ContactsApplication.getInstance().isJapanese) {
                            checkBox1.setVisibility(View.VISIBLE);
                            boolean excluded = prefixSettings1.exclusion == 1;
                            checkBox1.setChecked(excluded);
                        } else {
                            checkBox1.setVisibility(View.GONE);
                        }
                        Context inflateContext = what;
                        // The divide-fixed box gets a click handler holding every view it may need
                        // to change.
                        PrefixToggleClickListener cl1 = new PrefixToggleClickListener(this, checked2, numberName, number2, number2Layout, checkBox1, fixBox, mobileBox, 1);
                        checked2.setOnClickListener(cl1);
                        String div = prefixSettings1.numberFixed;
                        // A non-empty numberFixed opens the dialog in the divided layout with that
                        // value; a null or empty one opens it undivided with an empty string.
                        if (!TextUtils.isEmpty(div)) {
                            PrefixActivity.setupDividedPrefix(what, div, numberName, number2, number2Layout, checked2, checkBox1, fixBox, mobileBox);
                        } else {
                            PrefixActivity.setupUndividedPrefix(what, "", numberName, number2, number2Layout, checked2, checkBox1, fixBox, mobileBox);
                        }
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(what, R.style.AppMaterialTheme));
                        Object[] lbl = new Object[1];
                        lbl[0] = inflateContext.getString(R.string.prefixName);
                        String label = inflateContext.getString(R.string.editTitle, lbl);
                        builder.setTitle(label);
                        // OK hands every input view to PrefixSaveClickListener mode 1; cancel goes
                        // to DialogCancelListener mode 4.
                        builder.setView(layout).setPositiveButton("OK", new PrefixSaveClickListener(this, checked2, number2, name, number, checked, checkBox1, fixBox, mobileBox, 1)).setNegativeButton(inflateContext.getString(R.string.noCallText), new DialogCancelListener(this, 4));
                        Dialog dialog2 = builder.create();
                        // The window's soft input mode is set before show(), and the keyboard is
                        // requested for the name field only after the dialog is showing.
                        dialog2.getWindow().setSoftInputMode(4);
                        dialog2.show();
                        ContactUtils.showSoftKeyboard(inflateContext, name);
                        // This break leaves only the inner switch, so the menu dialog is still
                        // dismissed below.
                        break;
                    }

                dialog.dismiss();
                break;
            default: {
                // The Context sits in payload and the Intent in target, and both go to
                // ContactUtils.launchIntent.
                Context context = (Context)payload;
                Intent mIntent = (Intent)target;
                ContactUtils.launchIntent(context, mIntent);
            }

            break;
        }
    }

    /**
     * Always sets mode 4, storing the Context in payload and the Intent in target.
     */
    public BlockDialogClickListener(Context context, Intent intent) {
        this.mode = 4;
        this.payload = context;
        this.target = intent;
    }
}
