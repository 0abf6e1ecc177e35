/*
 * Handles the confirm and cancel buttons of the default prefix dialog, whose dialog and views are
 * held by ContactSettingsShowListener. Type 0 reads the selected radio id from the activity's
 * lastDialogState and saves the matching prefix id through ContactUtils.saveDefaultPrefix. It then
 * calls c_2.u with "defaultPrefixSetting" and true, closes the dialog, and refreshes the group
 * title through MainActivity.setGroupTitle. Any other type closes the dialog and refreshes the
 * title without saving.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public final class PrefixDialogClickListener implements View.OnClickListener {
    public final int type;
    public final ContactSettingsShowListener holder;

    public PrefixDialogClickListener(ContactSettingsShowListener contactSettingsShowListener, int i) {
        this.type = i;
        this.holder = contactSettingsShowListener;
    }

    @Override
    public final void onClick(View view) {
        ContactSettingsShowListener contactSettingsShowListener = this.holder;
        switch (this.type) {
            case 0:
                // -1 means no radio button is selected. In that case only a toast appears and the
                // dialog stays open.
                if (contactSettingsShowListener.activity.lastDialogState != -1) {
                    AppCompatDialog appCompatDialog = contactSettingsShowListener.dialog;
                    // Preset buttons map to fixed ids. radio1 gives 2, and radio3 through radio12
                    // each give their own number plus one, so radio7 saves 8 and radio12 saves 13.
                    switch (contactSettingsShowListener.activity.lastDialogState) {
                        case R.id.radio1:
                            ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 2L);
                            break;
                        case R.id.radio10:
                            ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 11L);
                            break;
                        case R.id.radio11:
                            ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 12L);
                            break;
                        case R.id.radio12:
                            ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 13L);
                            break;
                        // radio13 is the custom entry. Both nameField and phoneticField must be
                        // non-empty, otherwise a toast is shown and the method returns before the
                        // common steps below.
                        case R.id.radio13:
                            if (contactSettingsShowListener.nameField.getText() == null || !TextUtils.isEmpty(contactSettingsShowListener.nameField.getText().toString())) {
                                CompoundButton compoundButton = contactSettingsShowListener.firstCheckBox;
                                CompoundButton compoundButton2 = contactSettingsShowListener.secondCheckBox;
                                CompoundButton compoundButton3 = contactSettingsShowListener.thirdCheckBox;
                                CompoundButton compoundButton4 = contactSettingsShowListener.fourthCheckBox;
                                CompoundButton compoundButton5 = contactSettingsShowListener.fifthCheckBox;
                                if (contactSettingsShowListener.phoneticField.getText() == null || !TextUtils.isEmpty(contactSettingsShowListener.phoneticField.getText().toString())) {
                                    String obj;
                                    // The emailField text is passed only when the first checkbox
                                    // is ticked; otherwise an empty string is passed in its place.
                                    if (compoundButton.isChecked()) {
                                        obj = contactSettingsShowListener.emailField.getText().toString();
                                    } else {
                                        obj = "";
                                    }
                                    // The other four checkboxes are passed as 1 or 0 along with
                                    // the current time, and the id returned by createCustomPrefix
                                    // is saved as the default.
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, ContactUtils.createCustomPrefix(contactSettingsShowListener.activity, contactSettingsShowListener.nameField.getText().toString(), compoundButton.isChecked(), contactSettingsShowListener.phoneticField.getText().toString(), obj, ContactUtils.getCurrentTime(), compoundButton2.isChecked() ? 1 : 0, compoundButton3.isChecked() ? 1 : 0, compoundButton4.isChecked() ? 1 : 0, compoundButton5.isChecked() ? 1 : 0));
                                    appCompatDialog.dismiss();
                                    break;
                                }
                                ContactUtils.showToast(contactSettingsShowListener.activity, "\u540d\u524d\u3068\u30d7\u30ec\u30d5\u30a3\u30c3\u30af\u30b9\u756a\u53f7\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044");
                                return;
                            }
                            ContactUtils.showToast(contactSettingsShowListener.activity, "\u540d\u524d\u3068\u30d7\u30ec\u30d5\u30a3\u30c3\u30af\u30b9\u756a\u53f7\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044");
                            return;
                        default:
                            // An id matched by no case saves nothing but still runs the common
                            // steps below.
                            switch (contactSettingsShowListener.activity.lastDialogState) {
                                case R.id.radio3:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 4L);
                                    break;
                                case R.id.radio4:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 5L);
                                    break;
                                case R.id.radio5:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 6L);
                                    break;
                                case R.id.radio6:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 7L);
                                    break;
                                case R.id.radio7:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 8L);
                                    break;
                                case R.id.radio8:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 9L);
                                    break;
                                case R.id.radio9:
                                    ContactUtils.saveDefaultPrefix(contactSettingsShowListener.activity, 10L);
                                    break;
                            }
                            break;
                    }
                    // Reached after every preset save and after a valid custom entry. Only the
                    // toast exits skip it.
                    com.bumptech.glide.c_2.u("defaultPrefixSetting", true);
                    appCompatDialog.dismiss();
                    MainActivity.setGroupTitle(contactSettingsShowListener.activity);
                    return;
                }
                ContactUtils.showToast(contactSettingsShowListener.activity, "利用するサービスが選択されていません");
                return;
            default:
                // The cancel path closes the dialog and refreshes the group title, leaving the
                // saved default prefix unchanged.
                contactSettingsShowListener.dialog.dismiss();
                MainActivity.setGroupTitle(contactSettingsShowListener.activity);
        }
    }
}
