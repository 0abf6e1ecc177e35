/*
 * Handles long presses on dial pad keys, choosing the behavior from the action code fixed at
 * construction. Code 0 offers the typed number with each saved prefix in a single-choice dialog,
 * and the pick goes to DialogOptionListener. Code 1 dials the voicemail number, 2 inserts a plus
 * sign and stops the key tone, and 3 clears the input and the display name. Any other code
 * forwards to the delete button's own long click, and every branch reads or changes state held on
 * the given DialPadActivity.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;

import com.bumptech.glide.c_2;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.view.MyAutoCompleteTextView;
import jp.com.quavetia.contactsx.R;
import app.model.PrefixSettings;
import util.ContactUtils;

public final class DialPadLongClickListener implements View.OnLongClickListener {

    /**
     * Selects the branch in onLongClick; any value other than 0 to 3 falls to the delete-button
     * branch.
     */
    public final int action;

    public final DialPadActivity activity;

    public DialPadLongClickListener(DialPadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        switch (action) {
        case 0:
            // An empty input shows nothing and leaves result false, so the press is not consumed.
            String number = this.activity.numberInput.getText().toString();
            if (!TextUtils.isEmpty(number)) {
                ArrayList<PrefixSettings> list = ContactUtils.getPrefixSettings();
                // With no saved prefixes no dialog opens and the press stays unconsumed.
                if (list.size() > 0) {
                    CharSequence[] items = new CharSequence[list.size()];
                    boolean isDefault = c_2.q("defaultPrefixSetting", false);
                    PrefixSettings defaultPref;

                    defaultPref = ContactUtils.getDefaultPrefix(this.activity);

                    for (int i=0; i<list.size(); i++) {
                        PrefixSettings pref = list.get(i);
                        // When the default-prefix flag is set, the entry equal to the default
                        // prefix gets the no-prefix label; items stays index-aligned with list
                        // either way.
                        if (isDefault && ContactUtils.isSamePrefix(defaultPref, pref)) {
                            items[i] = this.activity.getString(R.string.noPrefixCall);
                        } else {
                            items[i] = ContactUtils.getPrefixLabel(pref);
                        }
                    }

                    CharSequenceArrayAdapter dataAdapter = new CharSequenceArrayAdapter(this.activity, 0, items);
                    AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.activity, R.style.AppMaterialTheme_All));
                    builder.setTitle(this.activity.numberInput.getText().toString());
                    // The listener gets the same list, flag and default prefix used to build the
                    // labels, so it can map the chosen index back to a prefix.
                    builder.setSingleChoiceItems(dataAdapter, R.layout.simple_list_item, new DialogOptionListener(this, number, list, isDefault, defaultPref));
                    builder.create().show();
                    result = true;
                }
            }
            break;
        case 1:
            String mailBox = ContactUtils.getVoiceMailNumber();
            if (!TextUtils.isEmpty(mailBox)) {
                final String voicemailLabel = this.activity.getString(R.string.voiceMailLabel);
                ContactUtils.callNumber(this.activity, mailBox);
            }
            // Consumed even when no voicemail number is set.
            return true;
        case 2:
            final MyAutoCompleteTextView digits = this.activity.numberInput;
            DialPadActivity.insertDigits(this.activity, digits, "+");
            this.activity.stopTone();
            return true;
        case 3:
            this.activity.numberInput.setText(null);
            this.activity.displayName = "";
            return true;

        default:
            // Forwarded only while the delete button exists and is visible; otherwise the press
            // returns false.
            if (this.activity.deleteButton != null && this.activity.deleteButton.getVisibility() == View.VISIBLE) {
                result = this.activity.deleteButton.performLongClick();
            }
        }

        return result;
    }

}
