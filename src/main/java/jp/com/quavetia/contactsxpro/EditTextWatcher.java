/*
 * Keeps a contact entry object in step with one editable row of a contact form. After each text
 * change it copies the text into the entry, or clears the entry when the text is empty. If the row
 * is the container's last child, it also shows or hides an indicator view. The kind value picks
 * the entry type: 0 email, 2 website, 3 IM, 4 raw data, 1 event, and anything else phone.
 */
package jp.com.quavetia.contactsxpro;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;

public final class EditTextWatcher implements TextWatcher {
    /**
     * For kind 1 this is the EventEntry being edited; for every other kind it is the EditText
     * whose text is read.
     */
    public final Object target;
    /**
     * For kind 1 this is the TextView whose visibility is toggled; otherwise it is the entry
     * object that receives the text.
     */
    public final Object data;
    /**
     * This row is compared with the container's last child to decide whether the indicator is
     * updated.
     */
    public final LinearLayout row;
    public final LinearLayout container;
    /**
     * For kind 1 this view's text is tested for emptiness; for other kinds it is the view shown or
     * hidden.
     */
    public final TextView indicator;
    // Selects which entry type is edited; 1 is the event variant built by the second constructor.
    public final int kind;

    /**
     * Callers must pass data of the entry class matching kind, or the first edit throws
     * ClassCastException; for example, kind 2 with an EmailEntry fails on the WebsiteEntry cast.
     */
    public EditTextWatcher(EditText target, Serializable data, LinearLayout row, LinearLayout container, TextView indicator, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.row = row;
        this.container = container;
        this.indicator = indicator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is not used; each case rereads the text from one of its stored
        // views.
        switch (kind) {
            case 0:
                String name = ((EditText)target).getText().toString();
                // Empty text stores null rather than an empty string, so a cleared field reads as
                // unset.
                if (TextUtils.isEmpty(name)) {
                    ((EmailEntry)data).address = null;
                    // Visibility changes only for the last row. With three rows, edits to the
                    // first two leave the indicator as it is.
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.GONE);
                    }
                } else {
                    ((EmailEntry)data).address = name;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Event rows swap roles: they read the indicator's text, clear the EventEntry date
            // when it is empty, and toggle the data TextView.
            case 1:
                String number = indicator.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    ((EventEntry)target).date = null;
                    if(row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        ((TextView)data).setVisibility(View.GONE);
                    }
                } else {
                    if(row.equals(container.getChildAt(container.getChildCount() - 1))){
                        ((TextView)data).setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                String website = ((EditText)target).getText().toString();
                if (TextUtils.isEmpty(website)) {
                    ((WebsiteEntry)data).url = null;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.GONE);
                    }
                } else {
                    ((WebsiteEntry)data).url = website;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                String imName = ((EditText)target).getText().toString();
                if (TextUtils.isEmpty(imName)) {
                    ((ImEntry)data).data = null;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.GONE);
                    }
                } else {
                    ((ImEntry)data).data = imName;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                String dataName = ((EditText)target).getText().toString();
                if (TextUtils.isEmpty(dataName)) {
                    ((RawDataEntry)data).name = null;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.GONE);
                    }
                } else {
                    ((RawDataEntry)data).name = dataName;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Any kind outside 0 to 4, such as 5 or -1, is handled as a phone number.
            default:
                String phoneName = ((EditText)target).getText().toString();
                if (TextUtils.isEmpty(phoneName)) {
                    ((PhoneEntry)data).number = null;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.GONE);
                    }
                } else {
                    ((PhoneEntry)data).number = phoneName;
                    if (row.equals(container.getChildAt(container.getChildCount() - 1))) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Fixes kind to 1 and places the EventEntry in target and the toggled TextView in data,
     * matching the casts in case 1.
     */
    public EditTextWatcher(TextView indicator, EventEntry target, LinearLayout row, LinearLayout container, TextView data) {
        this.kind = 1;
        this.indicator = indicator;
        this.target = target;
        this.row = row;
        this.container = container;
        this.data = data;
    }
}
