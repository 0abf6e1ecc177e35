/*
 * Saves the contents of a dialog when its button is pressed, in one of three modes set at
 * construction. Mode 0 inserts a new dial prefix and mode 1 updates an existing prefix row by id.
 * Both then reload the prefix list into the PrefixActivity adapter so the screen shows the change.
 * Mode 2 saves a contact's organization: a new one is inserted into a raw contact, which the user
 * chooses when there are several accounts. An edited one is updated through
 * ContentProviderOperations run on the application's executor. The fields hold different types per
 * mode and are cast back in onClick.
 */
package jp.com.quavetia.common.activity;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AccountSaveListener;
import jp.com.quavetia.contactsxpro.BackgroundTask;
import jp.com.quavetia.contactsxpro.CharSequenceArrayAdapter;
import jp.com.quavetia.contactsxpro.ContactEditFragment;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import app.database.PrefixDatabase;
import app.dialog.AlertDialogBuilder;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import app.model.PrefixSettings;
import util.ContactUtils;

public final class PrefixSaveClickListener implements DialogInterface.OnClickListener {
    // Selects whether a prefix is added, a prefix is updated or an organization is saved.
    public final int mode;
    /**
     * Holds a ClickActionListener in mode 0 and a BlockDialogClickListener in mode 1, each with a
     * PrefixActivity as target; holds a ContactEditFragment in mode 2.
     */
    public final Object owner;
    /**
     * The divide-prefix check box in modes 0 and 1; in mode 2, a TypedArray that maps spinner
     * positions to the stored organization type.
     */
    public final Object toggleBox;
    /**
     * The fixed prefix number in modes 0 and 1, saved only while toggleBox is checked; in mode 2,
     * the optional label text field.
     */
    public final EditText nameField;
    /**
     * The prefix name in modes 0 and 1; the company text in mode 2.
     */
    public final EditText divideField;
    /**
     * The prefix number in modes 0 and 1; the department text in mode 2.
     */
    public final EditText numberField;
    /**
     * The international check box in modes 0 and 1; the type Spinner in mode 2.
     */
    public final View spinner;
    /**
     * The exclusion check box in modes 0 and 1; in mode 2, the OrganizationEntry being edited, or
     * null when a new organization is added.
     */
    public final Object accountRef;
    /**
     * The remove-fixed-zero check box in modes 0 and 1; in mode 2, the title EditText, which is
     * why it is cast before reading.
     */
    public final TextView suffixField;
    /**
     * The remove-mobile-zero check box in modes 0 and 1; in mode 2, the list of the contact's
     * existing organizations.
     */
    public final Object removeMobileZeroBox;

    /**
     * Used for modes 0 and 1; the four trailing check boxes map in order to the international,
     * exclusion, remove-fixed-zero and remove-mobile-zero flags.
     */
    public PrefixSaveClickListener(Object PrefixCheck, CheckBox prefixCheckBox, EditText editText, EditText editText2, EditText editText3, final CheckBox checkBox, final CheckBox checkBox2, final CheckBox checkBox3, final CheckBox checkBox4, int case_1 ){
        this.mode = case_1;
        this.owner = PrefixCheck;
        this.toggleBox = prefixCheckBox;
        this.nameField = editText;
        this.divideField = editText2;
        this.numberField = editText3;
        this.spinner = checkBox;
        this.accountRef = checkBox2;
        this.suffixField = checkBox3;
        this.removeMobileZeroBox = checkBox4;
    }


    /**
     * Always sets mode 2; orgCompany, orgDepartment and contactEntry become the company,
     * department and title fields.
     */
    public PrefixSaveClickListener( ContactEditFragment contactsApplication, TypedArray typedArray, Spinner spinner, EditText visibility, OrganizationEntry orgTitle, EditText orgCompany, EditText orgDepartment, EditText contactEntry, ArrayList list ){
        this.mode = 2;
        this.owner = contactsApplication;
        this.toggleBox = typedArray;
        this.spinner = spinner;
        this.nameField = visibility;
        this.accountRef = orgTitle;
        this.divideField = orgCompany;
        this.numberField = orgDepartment;
        this.suffixField = contactEntry;
        this.removeMobileZeroBox = list;
    }

    @Override
    public final void onClick( DialogInterface dialog, int materialThemeOverlayConfig ) {
        switch (this.mode) {
            case 0:
                CheckBox checkBox = (CheckBox) this.toggleBox;
                // The fixed number is kept only for a divided prefix; otherwise an empty string is
                // stored.
                String removeToDemarcationNum = checkBox.isChecked() ? this.nameField.getText().toString() : "";
                ClickActionListener prefixActivity = ( ClickActionListener ) this.owner;
                // Each check box becomes 1 when checked and 0 when not, and the new row takes its
                // order from ContactUtils.nextPrefixOrder().
                ContactUtils.insertPrefix((PrefixActivity) prefixActivity.target, this.divideField.getText().toString(), checkBox.isChecked(), this.numberField.getText().toString(), removeToDemarcationNum, ContactUtils.nextPrefixOrder(), ((CheckBox) this.spinner).isChecked() ? 1 : 0, ((CheckBox) this.accountRef).isChecked() ? 1 : 0, ((CheckBox) this.suffixField).isChecked() ? 1 : 0, ((CheckBox) this.removeMobileZeroBox).isChecked() ? 1 : 0);
                // Reloading the whole list and replacing the adapter data makes the new row
                // appear; notifyDataSetChanged then redraws the list.
                ArrayList prefixList = ContactUtils.loadPrefixList();
                ContactsAdapter prefixListAdapter = ((PrefixActivity) prefixActivity.target).adapter;
                prefixListAdapter.data = prefixList;
                prefixListAdapter.notifyDataSetChanged();
                return;
            case 1:
                CheckBox checkBox2 = (CheckBox) this.toggleBox;
                String text = checkBox2.isChecked() ?
                        this.nameField.getText().toString() : "";
                ContactsApplication contactsApplication = ContactsApplication.getInstance();
                String divideNum = this.divideField.getText().toString();
                int isDemarcation = checkBox2.isChecked() ? 1 : 0;
                String appointPrefix = this.numberField.getText().toString();
                BlockDialogClickListener blockDialogClickListener = (BlockDialogClickListener) this.owner;
                // The row to update is picked by the id of the PrefixSettings the edit dialog was
                // opened for.
                int prefixId = ( (PrefixSettings) blockDialogClickListener.payload).id;
                int international = ((CheckBox) this.spinner).isChecked() ? 1 : 0;
                int exclusion = ((CheckBox) this.accountRef).isChecked() ? 1 : 0;
                int removeFixedZero = ((CheckBox) this.suffixField).isChecked() ? 1 : 0;
                int removeMobileZero = ((CheckBox) this.removeMobileZeroBox).isChecked() ? 1 : 0;
                char[] charTable = ContactUtils.charTable;
                SQLiteDatabase writableDatabase = PrefixDatabase.getInstance(contactsApplication).getWritableDatabase();
                try {
                    // Text values go through ContactUtils.toSqlLiteral before being joined into
                    // the statement, and flags are written as 0 or 1. For example, with the divide
                    // box checked and the remove-mobile-zero box unchecked, the statement holds
                    // FLAG_DIVIDE_PREFIX=1 and FLAG_REMOVE0_MOBILE=0.
                    writableDatabase.execSQL("UPDATE PREFIX SET PREFIX_NAME=" + ContactUtils.toSqlLiteral(divideNum)
                            + ", FLAG_DIVIDE_PREFIX=" + isDemarcation + ", PREFIX_NUMBER=" + ContactUtils.toSqlLiteral(appointPrefix)
                            + ", PREFIX_NUMBER_FIXED=" + ContactUtils.toSqlLiteral(text) + ", FLAG_INTERNATIONAL=" + international
                            + ", FLAG_EXCLUSION=" + exclusion + ", FLAG_REMOVE0_FIXED=" + removeFixedZero
                            + ", FLAG_REMOVE0_MOBILE=" + removeMobileZero + " WHERE _id=" + prefixId);
                } catch (Exception e) {
                    // A failed update is only printed; the list is still reloaded below and shows
                    // the rows as stored.
                    e.printStackTrace();
                }
                ArrayList existPrefixList = ContactUtils.loadPrefixList();
                ContactsAdapter existPrefixAdapter = ((PrefixActivity) blockDialogClickListener.target).adapter;
                existPrefixAdapter.data = existPrefixList;
                existPrefixAdapter.notifyDataSetChanged();
                return;
            default:
                TypedArray fragment = (TypedArray) this.toggleBox;
                Spinner spinner3 = (Spinner) this.spinner;
                // The spinner position indexes the TypedArray, so the stored type comes from that
                // array, not from the text the spinner displays.
                String selectedItem = fragment.getString(spinner3.getSelectedItemPosition());
                spinner3.getSelectedItem().toString();
                // The label is null when there is no label field or no text, so data3 may be
                // written as null.
                String optionalcall = this.nameField != null &&
                        this.nameField.getText() != null ? this.nameField.getText().toString() : null;
                // A null OrganizationEntry means the organization is new and must be inserted
                // rather than updated.
                if (this.accountRef == null ) {
                    ContactEditFragment contactEditFragment = (ContactEditFragment) this.owner;
                    if (!contactEditFragment.isProfile) {
                        // A non-profile contact may have raw contacts in several accounts; with no
                        // account found, nothing is saved.
                        ArrayList list = ContactUtils.getAccounts(contactEditFragment.getActivity(), contactEditFragment.contact.id);
                        if (!list.isEmpty()) {
                            // With exactly one account, the organization goes straight to that
                            // account's raw contact.
                            if (list.size() == 1) {
                                ContactEditFragment.insertOrganization(contactEditFragment, this.divideField.getText().toString(), this.numberField.getText().toString(), ( (EditText) this.suffixField).getText().toString(), selectedItem, optionalcall, ( (AccountEntry) list.get(0)).rawContactId);
                            } else {
                                // Several accounts: let the user choose where to save.
                                String contacts = this.divideField.getText().toString();
                                String optionalrawcat =this.numberField.getText().toString();
                                String setMonitatorName = ((EditText) this.suffixField).getText().toString();
                                CharSequence[] c = new CharSequence[list.size()];
                                int i3 = 0;
                                while (i3 < list.size()) {
                                    // An account with an empty name is listed under the default
                                    // account label, so every row has text.
                                    c[i3] = TextUtils.isEmpty(((AccountEntry) list.get(i3)).accountName) ? contactEditFragment.getString(R.string.account_type_default) : ((AccountEntry) list.get(i3)).accountName;
                                    i3++;
                                }
                                CharSequenceArrayAdapter charSequenceArrayAdapter = new CharSequenceArrayAdapter(contactEditFragment.getActivity(), 0, c);
                                AlertDialogBuilder d2 = new AlertDialogBuilder( new ContextThemeWrapper(contactEditFragment.getActivity(), R.style.AppMaterialTheme_All));
                                d2.setTitle(contactEditFragment.getString(R.string.selectEditAccountDialogMess));
                                // AccountSaveListener receives the entered values and the account
                                // list, so the insert happens after the user picks a row.
                                d2.setSingleChoiceItems(charSequenceArrayAdapter, R.layout.simple_list_item, new AccountSaveListener(contacts, optionalrawcat, setMonitatorName, selectedItem, optionalcall, list, contactEditFragment));
                                d2.create().show();
                            }
                        }
                    } else {
                        // A profile is saved to its own raw contact without asking for an account.
                        ContactEditFragment.insertOrganization(contactEditFragment, this.divideField.getText().toString(), this.numberField.getText().toString(), ( (EditText) this.suffixField).getText().toString(), selectedItem, optionalcall, contactEditFragment.contact.rawContactId);
                    }
                } else {
                    ArrayList<ContentProviderOperation> operationPool = new ArrayList<>();
                    ContactEditFragment contactEditFragment2 = (ContactEditFragment) this.owner;
                    List oldOrganizationList = (List) this.removeMobileZeroBox;
                    // Finds the stored organizations that match the edited one; each match gets
                    // its own update operation.
                    ArrayList arrayList2 = ContactEditFragment.findMatchingOrganizations(oldOrganizationList, (OrganizationEntry) this.accountRef);
                    for (int i5 = 0; i5 < arrayList2.size(); i5++) {
                        // Writes the organization columns under the organization MIME type: data1
                        // company, data5 department, data4 title, data2 type and data3 label.
                        ContentProviderOperation build = ContentProviderOperation.newUpdate(contactEditFragment2.getDataUri()).withSelection("raw_contact_id = ?", new String[]{String.valueOf(( (OrganizationEntry) arrayList2.get(i5)).rawContactId)}).withSelection("_id = ?", new String[]{String.valueOf(( (OrganizationEntry) arrayList2.get(i5)).id)}).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", this.divideField.getText().toString()).withValue("data5", this.numberField.getText().toString()).withValue("data4", ( (EditText) this.suffixField).getText().toString()).withValue("data2", selectedItem).withValue("data3", optionalcall).build();
                        operationPool.add(build);
                    }
                    // The operations run on the application's executor, off the click thread; if
                    // no application instance exists, they are not run.
                    if (ContactsApplication.getInstance() != null) {
                        BackgroundTask backgroundTask = new BackgroundTask(operationPool);
                        ContactsApplication.getInstance().executor.submit( backgroundTask );
                    }
                }
                // The TypedArray is released after its value has been read above; neither
                // organization branch uses it afterwards.
                fragment.recycle();
                return;
        }
    }
}
