/*
 * Routes dialog button and list choices back into MainActivity, chosen by an action code fixed at
 * construction. Code 0 handles a two-item chooser: insert a contact, or open a second chooser
 * wired to a new listener with code 1, which starts the camera or image scanner activity. Codes 2
 * to 4 share a one-second throttle on activity.lastPauseTime. Code 2 builds a prefix selection
 * dialog in Japanese locale, and codes 3 and 4 fire VIEW intents for two package ids. Codes 6 and
 * 7 finish the activity, and the default code handles a chooser that starts adding a group or a
 * folder.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;

import jp.com.quavetia.common.activity.ContactsAdapter;
import jp.com.quavetia.common.activity.PrefixToggleClickListener;
import jp.com.quavetia.contactsx.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final MainActivity activity;

    public DialogClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0:
                MainActivity activity = this.activity;
                // which is the chosen row index; 0 and 1 are handled and any other index only
                // dismisses.
                if (which != 0) {
                    if (which == 1) {
                        CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(activity, 0, new CharSequence[]{activity.getString(R.string.addQRCodeFromCamera), activity.getString(R.string.addQRCodeFromImg)});
                        AlertDialogBuilder builder = new AlertDialogBuilder((Context)new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                        builder.setDialogTitle(activity.getString(R.string.selectDialogMess));
                        // The nested chooser gets its own listener with code 1; the outer dialog
                        // is still dismissed just after this one is shown.
                        builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new DialogClickListener(activity, 1));
                        builder.create().show();
                    }
                } else {
                    try {
                        activity.launchInsertContact();
                    } catch (ActivityNotFoundException e) {
                        ContactUtils.showMessage(activity, activity.getString(R.string.insertContactAppNotFoundMess));
                    }
                }
                dialog.dismiss();
                return;
            case 1:
                MainActivity activity2 = this.activity;
                if (which != 0) {
                    if (which == 1) {
                        activity2.startActivity(new Intent(activity2, ScannedBarcodeFromImgActivity.class));
                    }
                } else {
                    activity2.startActivity(new Intent(activity2, ScannedBarcodeActivity.class));
                }
                dialog.dismiss();
                return;
            case 2:
                MainActivity activity3 = this.activity;
                // Ignores taps within 1000 ms of the last accepted one. With lastPauseTime 5000, a
                // tap at 5600 is dropped and a tap at 6000 is accepted and stores 6000. The same
                // field gates codes 2, 3 and 4, so accepting one blocks the others for a second.
                if (SystemClock.elapsedRealtime() - activity3.lastPauseTime >= 1000) {
                    activity3.lastPauseTime = SystemClock.elapsedRealtime();
                    // Outside Japanese locale this code only updates the timestamp and shows
                    // nothing.
                    if (ContactsApplication.getInstance().isJapanese) {

                        final ScrollView prefixLayout = (ScrollView)((LayoutInflater)activity3.getSystemService("layout_inflater")).inflate(R.layout.select_prefix, (ViewGroup)null);
                        ContactUtils.applyLayoutTheme(prefixLayout);

                        final TextView prefixMessage = prefixLayout.findViewById(androidx.media.R.id.text);
                        prefixMessage.setText("\u901a\u5e38\u767a\u4fe1\u6642\u306b\u5229\u7528\u3059\u308b\u30b5\u30fc\u30d3\u30b9\u304c\u3042\u308b\u5834\u5408\u306f\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044(\u203b \u4e8b\u524d\u767b\u9332\u3084\u6761\u4ef6\u3001\u5909\u66f4\u306e\u3042\u308b\u30b5\u30fc\u30d3\u30b9\u304c\u3054\u3056\u3044\u307e\u3059\u306e\u3067\u3001\u3054\u5229\u7528\u524d\u306b\u5fc5\u305a\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044)");

                        final TextView text2 = prefixLayout.findViewById(androidx.media.R.id.text2);
                        final TextView text3 = prefixLayout.findViewById(R.id.text3);
                        final TextView text4 = prefixLayout.findViewById(R.id.text4);
                        final TextView text5 = prefixLayout.findViewById(R.id.text5);
                        final EditText text2EditText = prefixLayout.findViewById(R.id.name);
                        final EditText text3EditText = prefixLayout.findViewById(R.id.prefixNo);
                        final EditText text4EditText = prefixLayout.findViewById(R.id.prefixNoFixed);
                        final CheckBox text2CheckBox = prefixLayout.findViewById(R.id.internationalCheckBox);
                        final CheckBox text3CheckBox = prefixLayout.findViewById(R.id.divideFixedCheckBox);
                        final CheckBox text4CheckBox = prefixLayout.findViewById(R.id.exclusionCheckBox);
                        final CheckBox text5CheckBox = prefixLayout.findViewById(R.id.remove0FixedCheckBox);
                        final CheckBox text6CheckBox = prefixLayout.findViewById(R.id.remove0MobileCheckBox);

                        final RadioGroup radioGroup = prefixLayout.findViewById(R.id.darioGroup);
                        // The radio group listener receives every label, input and checkbox it may
                        // need to change when the selection changes.
                        radioGroup.setOnCheckedChangeListener(new RadioVisibilityListener(activity3, prefixLayout, text2, text3, text4, text2EditText, text3EditText, text2CheckBox, text3CheckBox, text4CheckBox, text5CheckBox, text6CheckBox));

                        // Toggling the divide-fixed checkbox is handled in mode 2, which gets the
                        // fixed-line label, input and the related checkboxes.
                        text3CheckBox.setOnClickListener(new PrefixToggleClickListener(activity3, text3CheckBox, text4, text4EditText, text5, text5CheckBox, text6CheckBox, text4CheckBox, 2));

                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context)new ContextThemeWrapper(activity3, R.style.AppMaterialTheme_All));
                        dialogBuilder.setDialogTitle("\u30d7\u30ec\u30d5\u30a3\u30c3\u30af\u30b9\u756a\u53f7\u306e\u9078\u629e");
                        // Both buttons get null listeners and the dialog cannot be cancelled, so
                        // closing it depends on the buttons. ContactSettingsShowListener receives
                        // the dialog and all inputs once it is shown.
                        dialogBuilder.setView(prefixLayout).setCancelable(false).setPositiveButton("\u5229\u7528\u3059\u308b", null).setNegativeButton("\u4eca\u306f\u5229\u7528\u3057\u306a\u3044",null);
                        final AlertDialog prefixDialog = dialogBuilder.create();
                        prefixDialog.setOnShowListener(new ContactSettingsShowListener(activity3, prefixDialog, text2EditText, text3EditText, text3CheckBox, text4EditText, text2CheckBox, text4CheckBox, text5CheckBox, text6CheckBox));
                        prefixDialog.show();

                    }
                }
                return;
            case 3:
                MainActivity organizedActivity = this.activity;
                if (SystemClock.elapsedRealtime() - organizedActivity.lastPauseTime >= 1000) {
                    organizedActivity.lastPauseTime = SystemClock.elapsedRealtime();
                    organizedActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.com.quavetia.contactsxpro")));
                }
                return;
            case 4:
                MainActivity organizedActivity2 = this.activity;
                if (SystemClock.elapsedRealtime() - organizedActivity2.lastPauseTime >= 1000) {
                    organizedActivity2.lastPauseTime = SystemClock.elapsedRealtime();
                    organizedActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.com.quavetia.contactsx")));
                }
                return;
            case 5:
                // Code 5 ignores the click.
                return;
            case 6:
                try {
                    // Any exception from opening the page is reported and printed rather than
                    // thrown.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.example/inquiry/")));
                } catch (Exception e2) {
                    ContactUtils.reportError();
                    e2.printStackTrace();
                }
                // Finishes the activity whether or not the page opened.
                this.activity.finish();
                return;
            case 7:
                this.activity.finish();
                return;
            default:
                MainActivity activity4 = this.activity;
                // Row 0 starts the add-group flow, row 1 the add-folder flow, and any other row
                // just dismisses.
                if (which != 0) {
                    if (which != 1) {
                        dialog.dismiss();
                        return;
                    }
                    // Resets the text colour and clears colorPicker first, so the folder icon is
                    // tinted from the default value through adjustColor.
                    activity4.defaultTextColor = -614926;
                    activity4.colorPicker = null;
                    final View addFolderView = LayoutInflater.from(activity4).inflate(R.layout.add_folder_dialog, (ViewGroup) null);
                    final EditText folderNameInput = addFolderView.findViewById(R.id.folderName);
                    final ImageView folderIcon = addFolderView.findViewById(R.id.folderIcon);
                    folderIcon.setImageResource(R.drawable.folder);
                    folderIcon.setColorFilter(ContactUtils.adjustColor(activity4.defaultTextColor), PorterDuff.Mode.SRC_IN);
                    folderIcon.setBackgroundColor(ContactsApplication.getInstance().accentColorValue);
                    // ClickActionListener2 with code 21 gets this listener, and through it the
                    // activity, plus the icon it may recolour.
                    folderIcon.setOnClickListener(new ClickActionListener2(21, this, folderIcon));

                    AlertDialogBuilder builder = new AlertDialogBuilder((Context) new ContextThemeWrapper(activity4, R.style.AppMaterialTheme_All));
                    builder.setDialogTitle(activity4.getString(R.string.addFolderTitle));
                    //フォルダー追加
                    builder.setView(addFolderView)
                            .setPositiveButton("OK",new NoOpDialogListener2(1))
                            .setNegativeButton(activity4.getString(R.string.noCallText), new NoOpDialogListener2(0));

                    final AlertDialog editShowDialog = builder.create();
                    Window w = editShowDialog.getWindow();
                    // The soft input mode must be set on the window before show so the keyboard
                    // appears with the dialog; showKeyboard then targets the folder name field.
                    w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // Button behaviour is attached after show by DialogButtonsShowListener in mode
                    // 2, which also gets the folder name input.
                    editShowDialog.setOnShowListener(new DialogButtonsShowListener(this, editShowDialog, folderNameInput, 2));
                    editShowDialog.show();

                    ContactUtils.showKeyboard(activity4, folderNameInput);
                    // The chooser is dismissed only after the folder dialog is on screen.
                    dialog.dismiss();
                    return;
                }
                // The group path resets its own state (lastVersionCode, defaultTabColor,
                // colorPicker) before building the list.
                activity4.lastVersionCode = 0;
                activity4.defaultTabColor = -614926;
                activity4.colorPicker = null;

                final ArrayList addGroupList = ContactUtils.getGroupList(activity4);
                final ContactsAdapter adapter2 = new ContactsAdapter(activity4, activity4, addGroupList, 4);
                final AlertDialogBuilder builder2 = new AlertDialogBuilder((Context)new ContextThemeWrapper(activity4, R.style.AppMaterialTheme_All));
                builder2.setDialogTitle(activity4.getString(R.string.addGroupDialogTitle));
                // ActionClickListener2 with code 22 gets the same addGroupList that feeds
                // adapter2, so a clicked index maps to the same row shown.
                builder2.setAdapter(adapter2, new ActionClickListener2(22, this, addGroupList)).show();
                dialog.dismiss();
                return;
        }
    }
}
