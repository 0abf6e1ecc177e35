/*
 * Click handler shared by three contact screens, where mode picks both the action and how owner,
 * tag and data are cast. Mode 0 opens AddContactFragment's date picker for an event row's
 * TextView. Mode 1 shows a single-choice dialog on ContactDetailAddFragment offering a new contact
 * or an existing one. Any other mode hands one event of ContactDetailFragment to a calendar app as
 * a yearly all-day entry. The caller must pass objects of the types its mode expects, or the casts
 * throw ClassCastException.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.Serializable;
import java.util.Calendar;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.EventEntry;
import util.ContactUtils;

public final class ContactEventClickListener implements View.OnClickListener {
    /**
     * 0 is the date picker, 1 is the contact choice dialog, and any other value is the calendar
     * entry.
     */
    public final int mode;
    public final AdFragment owner;
    /**
     * A TextView in mode 0 and the event's label String in the default mode.
     */
    public final Object tag;
    public final Serializable data;

    public ContactEventClickListener(AdFragment owner, Object obj, Serializable serializable, int i) {
        this.mode = i;
        this.owner = owner;
        this.tag = obj;
        this.data = serializable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AddContactFragment.showDatePickerDialog((AddContactFragment) this.owner, (TextView) this.tag, (EventEntry) this.data);
                return;
            case 1:
                ContactDetailAddFragment addToContactFragment = (ContactDetailAddFragment) this.owner;
                CharSequence[] charSequenceArr = new CharSequence[2];
                charSequenceArr[0] = addToContactFragment.getString(R.string.addNewContactTitle);
                charSequenceArr[1] = addToContactFragment.getString(R.string.addContactTitle);
                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(addToContactFragment.getActivity(), 0, charSequenceArr);
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(addToContactFragment.getActivity(), R.style.AppMaterialTheme_All));
                builder.setDialogTitle(addToContactFragment.getString(R.string.selectDialogMess));
                builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new DialogCancelListener(this, 11));
                builder.create().show();
                return;
            default:
                ContactDetailFragment contactDetailFragment = (ContactDetailFragment) this.owner;
                // The title joins the contact name and the label, so "Taro" and "Birthday" give
                // "Taro Birthday".
                String str = contactDetailFragment.contact.displayName + " " + ((String) this.tag);
                String str2 = ((EventEntry) this.data).date;
                int i = ContactDetailFragment.NO_FLAGS;
                // When parseDate yields null, the click does nothing.
                Calendar c1 = ContactUtils.parseDate(str2);
                if (c1 != null) {
                    try {
                        // An EDIT intent on the event item type opens a calendar editor already
                        // filled in. beginTime is in epoch milliseconds, and FREQ=YEARLY makes the
                        // entry repeat every year.
                        Intent intent = new Intent("android.intent.action.EDIT");
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra("beginTime", c1.getTimeInMillis());
                        intent.putExtra("allDay", true);
                        intent.putExtra("rrule", "FREQ=YEARLY");
                        intent.putExtra("title", str);
                        contactDetailFragment.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        ContactUtils.showStartActivityError();
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
