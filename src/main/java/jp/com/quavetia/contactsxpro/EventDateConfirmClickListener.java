/*
 * Confirm handler for an event date dialog. Action 0 reads the event type from the spinner, an
 * optional label and a yyyy-MM-dd date from the DatePicker in host.view. With no existing item it
 * inserts a new event: directly for a profile or a single raw-contact account, or through an
 * account choice dialog when there are several. With an existing item it updates every matching
 * event row in one batch run on the application executor. It then recycles the type array and
 * dismisses the dialog; any other action only dismisses.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import util.ContactUtils;

public final class EventDateConfirmClickListener implements View.OnClickListener {

    public final int action;

    public final DialogButtonsShowListener host;

    public EventDateConfirmClickListener(DialogButtonsShowListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
        case 0:
            // Every value is reached through host.owner cast to ClickActionListener and its target
            // cast to DialogShowListener3; any other types there throw ClassCastException.
            int position = ((DialogShowListener3)((ClickActionListener)host.owner).target).spinner.getSelectedItemPosition();

            String type;

            // When flag is set, the spinner position is shifted by one into the array, so position
            // 2 reads entry 3.
            if (((DialogShowListener3)((ClickActionListener)host.owner).target).flag) {
                type = ((DialogShowListener3)((ClickActionListener)host.owner).target).array.getString(position+1);
            } else {
                type = ((DialogShowListener3)((ClickActionListener)host.owner).target).array.getString(position);
            }

            String label = null;
            // label stays null when the target has no text view.
            if (((DialogShowListener3)((ClickActionListener)host.owner).target).text != null && ((DialogShowListener3)((ClickActionListener)host.owner).target).text.getText() != null) {
                label = ((DialogShowListener3)((ClickActionListener)host.owner).target).text.getText().toString();
            }
            // getMonth is zero-based, hence the +1; each part is padded to at least two digits, so
            // month index 0 gives "01" and day 5 gives "05".
            String date = String.format("%1$02d", ((DatePicker)host.view).getYear())+"-"+String.format("%1$02d", ((DatePicker)host.view).getMonth()+1)+"-"+String.format("%1$02d", ((DatePicker)host.view).getDayOfMonth());

            // A null item means a new event is being added rather than an existing one edited.
            if (((DialogShowListener3)((ClickActionListener)host.owner).target).item == null) {
                // A profile inserts against contact.id directly, without looking up accounts.
                if (((DialogShowListener3)((ClickActionListener)host.owner).target).owner.isProfile) {
                    ContactEditFragment.insertEvent(((DialogShowListener3)((ClickActionListener)host.owner).target).owner, date, type, label, ((DialogShowListener3)((ClickActionListener)host.owner).target).owner.contact.id);
                } else {
                    ArrayList<AccountEntry> accounts = ContactUtils.getRawContactAccounts(((DialogShowListener3)((ClickActionListener)host.owner).target).owner.getActivity(), ((DialogShowListener3)((ClickActionListener)host.owner).target).owner.contact.id);

                    // With no raw-contact accounts, nothing is inserted and the dialog is just
                    // dismissed.
                    if (!accounts.isEmpty()) {
                        if (accounts.size() == 1) {
                            ContactEditFragment.insertEvent(((DialogShowListener3)((ClickActionListener)host.owner).target).owner, date, type, label, accounts.get(0).rawContactId);
                        } else {
                            ContactEditFragment fragment = ((DialogShowListener3)((ClickActionListener)host.owner).target).owner;

                            CharSequence[] items = new CharSequence[accounts.size()];
                            for (int i=0; i<accounts.size(); i++) {
                                // An account with an empty name is listed under the default
                                // account label.
                                items[i] = (TextUtils.isEmpty(accounts.get(i).accountName)) ? fragment.getString(R.string.account_type_default) : accounts.get(i).accountName;
                            }

                            CharSequenceArrayAdapter dataAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                            builder.setTitle(fragment.getString(R.string.selectEditAccountDialogMess));
                            // The insert is deferred to ChoiceDialogClickListener (code 4), which
                            // receives the date, type, label and account list.
                            builder.setSingleChoiceItems(dataAdapter, R.layout.simple_list_item, new ChoiceDialogClickListener(fragment, date, type, label, accounts, 4));
                            builder.create().show();
                        }
                    }
                }
            } else {
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

                // Collects every event row matching the edited item, so all copies of it are
                // updated together.
                ArrayList<EventEntry> sames = ContactEditFragment.findMatchingEvents(((DialogShowListener3)((ClickActionListener)host.owner).target).events, ((DialogShowListener3)((ClickActionListener)host.owner).target).item);

                for (int i = 0; i < sames.size(); i++) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(((DialogShowListener3)((ClickActionListener)host.owner).target).owner.getDataUri())
                            .withSelection(ContactsContract.Data.RAW_CONTACT_ID+" = ?", new String[] {String.valueOf(sames.get(i).rawContactId)})
                            .withSelection(ContactsContract.Data._ID+" = ?", new String[]{String.valueOf(sames.get(i).id)})
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, date)
                            .withValue(ContactsContract.CommonDataKinds.Event.TYPE, type);
                    // Type "0" is the custom event type, the only one whose label is written.
                    if (("0").equals(type)) {
                        builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL, label);
                    }
                    ops.add(builder.build());
                }

                // The batch runs off the UI thread through BackgroundTask; with no application
                // instance it is dropped.
                if (ContactsApplication.getInstance() != null) {
                    BackgroundTask task = new BackgroundTask(ops);
                    ExecutorService executor = ContactsApplication.getInstance().executor;
                    executor.submit(task);
                }
            }
            ((DialogShowListener3)((ClickActionListener)host.owner).target).array.recycle();
            // The target's type array was recycled just above, so it cannot be read again
            // afterwards.
            host.dialog.dismiss();
            break;
        default:
            host.dialog.dismiss();
        }
    }

}
