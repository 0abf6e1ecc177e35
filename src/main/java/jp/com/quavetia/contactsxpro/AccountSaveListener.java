/*
 * Saves one contact detail when a dialog button is pressed: a phone number, email, IM handle or
 * website (modes 0 to 3), or an organization (mode 4). For modes 0 to 3 a null entry means a new
 * item. A profile contact gets a new item on its own raw contact. Otherwise the contact's accounts
 * are fetched: a single account receives the item directly, while several accounts open a second
 * dialog whose ChoiceDialogClickListener finishes the insert. A non-null entry is edited instead,
 * by building one ContentProviderOperation update per matching entry and handing the batch to a
 * BackgroundTask on the application's executor. In mode 4 the clicked item index selects the
 * account that the organization is inserted into.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ContactUtils;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;

public final class AccountSaveListener implements DialogInterface.OnClickListener {
    /**
     * The fields are typed Object because their content depends on the mode. For modes 0 to 3 they
     * hold the type TypedArray, the type Spinner, the label and value EditTexts and the edited
     * entry. For mode 4 they hold five strings. onClick casts them back for each mode.
     */
    public final Serializable entry;
    public final Object labelText;
    public final Object typeValues;
    public final Object typeSpinner;
    public final Object valueText;
    /**
     * For modes 0 to 3 this holds the entries currently shown for the detail, which are searched
     * for rows that match the edited one. For mode 4 it holds the account list, whose positions
     * match the choice dialog's items.
     */
    public final List entries;
    /**
     * Any value outside 0 to 3 runs the organization branch of onClick.
     */
    public final int mode;
    public final ContactEditFragment fragment;

    // phone (0), email (1), IM (2) or website (3)
    public AccountSaveListener(ContactEditFragment fragment, TypedArray typeValues, Spinner typeSpinner, EditText labelText, Serializable entry, EditText valueText, List entries, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.typeValues = typeValues;
        this.typeSpinner = typeSpinner;
        this.labelText = labelText;
        this.entry = entry;
        this.valueText = valueText;
        this.entries = entries;
    }

    // organization (4)
    public AccountSaveListener(String str, String str1, String str2, String str3, String str4, ArrayList arrayList, ContactEditFragment editFragment) {
        this.mode = 4;
        this.fragment = editFragment;
        this.typeValues = str;
        this.typeSpinner = str1;
        this.labelText = str2;
        this.valueText = str3;
        this.entry = str4;
        this.entries = arrayList;
    }


    /**
     * For modes 0 to 3 the which argument is ignored. In mode 4 it is the index of the chosen
     * account.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which
    ) {
        ContactEditFragment fragment = this.fragment;
        int mode = this.mode;
        List entries = this.entries;
        Object valueText = this.valueText;
        Serializable entry = this.entry;
        Object labelText = this.labelText;
        Object typeSpinner = this.typeSpinner;
        Object typeValues = this.typeValues;


        switch (mode) {
            case 0: {
                // phone
                ArrayList operationList;
                int index;
                TypedArray typeArray = (TypedArray) typeValues;
                Spinner spinner = (Spinner) typeSpinner;
                // The TypedArray and the spinner must be parallel: the spinner position indexes
                // the array to get the stored type code, while the spinner's visible text is kept
                // as the default label.
                String type = typeArray.getString(spinner.getSelectedItemPosition());
                String label = spinner.getSelectedItem().toString();

                // When ContactUtils.needsCustomLabel returns true, the type is stored as "0" and
                // the label stays the spinner's selected text. Otherwise the label comes from the
                // label field, or is null when that field is missing or empty.
                if (ContactUtils.needsCustomLabel(type)) {
                    type = String.valueOf(0);
                } else {
                    EditText editText = (EditText) labelText;
                    if (editText == null || TextUtils.isEmpty(editText.getText()))
                        label = null;
                    else
                        label = editText.getText().toString();
                }
                PhoneEntry phone = (PhoneEntry) entry;

                // A null entry means the dialog adds a new phone rather than editing an existing
                // one.
                if (phone == null) {
                    // Profile contacts are written to the contact's own raw contact without asking
                    // for an account.
                    if (fragment.isProfile) {
                        ContactEditFragment.insertPhone(fragment, ((EditText) valueText).getText().toString(), type, label, fragment.contact.rawContactId);
                    } else {
                        ArrayList accounts = ContactUtils.getAccounts(fragment.getActivity(), fragment.contact.id);
                        // When the contact has no accounts, nothing is inserted and the click has
                        // no effect.
                        if (!accounts.isEmpty()) {
                            if (accounts.size() == 1) {
                                ContactEditFragment.insertPhone(fragment, ((EditText) valueText).getText().toString(), type, label, ((AccountEntry) accounts.get(0)).rawContactId);
                            } else {
                                // The number is read into a string now, so the later account
                                // choice inserts the text as it is at this click.
                                String number = ((EditText) valueText).getText().toString();

                                CharSequence[] arr = new CharSequence[accounts.size()];
                                for (int j = 0; j < accounts.size(); j++) {
                                    // Accounts with an empty display name are listed under the
                                    // default account label, so every item in the choice list has
                                    // text.
                                    arr[j] = TextUtils.isEmpty(((AccountEntry) accounts.get(j)).displayName) ? fragment.getString(R.string.account_type_default) : ((AccountEntry) accounts.get(j)).displayName;
                                }
                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, arr);
                                AlertDialogBuilder alert = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                alert.setTitleText(fragment.getString(R.string.selectEditAccountDialogMess));
                                // ChoiceDialogClickListener receives the captured number, type,
                                // label, account list and mode 0, and handles the account the user
                                // picks.
                                alert.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ChoiceDialogClickListener(fragment, number, type, label, accounts, 0));
                                alert.create().show();
                            }
                        }
                    }
                } else {
                    operationList = new ArrayList();

                    // Collects the shown phones that findMatchingPhones pairs with the edited one.
                    // One update is built per match, so every matched row gets the same new
                    // number, type and label.
                    List linkedPhones = ContactEditFragment.findMatchingPhones((ArrayList) entries, phone);
                    for (index = 0; index < linkedPhones.size(); ++index) {
                        // Each update writes the phone MIME type, with data1 as the number, data2
                        // as the type code and data3 as the label, which is the contacts
                        // provider's column layout for phone rows. The row is matched by the data
                        // _id of the match.
                        operationList.add(ContentProviderOperation.newUpdate(fragment.getDataUri()).withSelection("raw_contact_id = ?", new String[]{
                                String.valueOf(((PhoneEntry) linkedPhones.get(index)).rawContactId)
                        }).withSelection("_id = ?", new String[]{
                                String.valueOf(((PhoneEntry) linkedPhones.get(index)).id)
                        }).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", ((EditText) valueText).getText().toString()
                        ).withValue("data2", type).withValue("data3", label).build());
                    }


                    // Without an application instance the built operations are dropped and nothing
                    // is written. The write runs on the executor, so onClick returns before the
                    // provider is updated.
                    if (ContactsApplication.getInstance() != null) {
                        BackgroundTask task = new BackgroundTask((ArrayList<ContentProviderOperation>) operationList);
                        ContactsApplication.getInstance().executor.submit(task);
                    }
                    // The TypedArray is released here, after its last read.
                    typeArray.recycle();
                }
                return;
            }

            case 1: {
                // email
                ArrayList operationList;
                int index;
                TypedArray typeArray = (TypedArray) typeValues;
                Spinner spinner = (Spinner) typeSpinner;
                String type = typeArray.getString(spinner.getSelectedItemPosition());
                String label = spinner.getSelectedItem().toString();

                // Email treats type "4" the same as a type that needs a custom label: it is stored
                // as "0" and the spinner text is kept as the label.
                if (ContactUtils.needsCustomLabel(type) || "4".equals(type)) {
                    type = String.valueOf(0);
                } else {
                    EditText editText = (EditText) labelText;
                    if (editText == null || TextUtils.isEmpty(editText.getText()))
                        label = null;
                    else
                        label = editText.getText().toString();
                }
                EmailEntry email = (EmailEntry) entry;

                // Same insert path as for phones, using insertEmail, with mode 1 passed to the
                // account choice dialog.
                if (email == null) {
                    if (fragment.isProfile) {
                        ContactEditFragment.insertEmail(fragment, ((EditText) valueText).getText().toString(), type, label, fragment.contact.rawContactId);
                    } else {
                        ArrayList accounts = ContactUtils.getAccounts(fragment.getActivity(), fragment.contact.id);
                        if (!accounts.isEmpty()) {
                            if (accounts.size() == 1) {
                                ContactEditFragment.insertEmail(fragment, ((EditText) valueText).getText().toString(), type, label, ((AccountEntry) accounts.get(0)).rawContactId);
                            } else {
                                String address = ((EditText) valueText).getText().toString();

                                CharSequence[] arr = new CharSequence[accounts.size()];
                                for (int j = 0; j < accounts.size(); j++) {
                                    arr[j] = TextUtils.isEmpty(((AccountEntry) accounts.get(j)).displayName) ? fragment.getString(R.string.account_type_default) : ((AccountEntry) accounts.get(j)).displayName;
                                }
                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, arr);
                                AlertDialogBuilder alert = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                alert.setTitleText(fragment.getString(R.string.selectEditAccountDialogMess));
                                alert.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ChoiceDialogClickListener(fragment, address, type, label, accounts, 1));
                                alert.create().show();
                            }
                        }
                    }
                } else {
                    operationList = new ArrayList();

                    // Same update path as for phones, but the rows use the email MIME type, with
                    // data1 holding the address, data2 the type and data3 the label.
                    List linkedEmails = ContactEditFragment.findMatchingEmails(entries, email);
                    for (index = 0; index < linkedEmails.size(); ++index) {
                        operationList.add(ContentProviderOperation.newUpdate(fragment.getDataUri()).withSelection("raw_contact_id = ?", new String[]{
                                String.valueOf(((EmailEntry) linkedEmails.get(index)).rawContactId)
                        }).withSelection("_id = ?", new String[]{
                                String.valueOf(((EmailEntry) linkedEmails.get(index)).id)
                        }).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", ((EditText) valueText).getText().toString()
                        ).withValue("data2", type).withValue("data3", label).build());
                    }

                    if (ContactsApplication.getInstance() != null) {
                        BackgroundTask task = new BackgroundTask((ArrayList<ContentProviderOperation>) operationList);
                        ContactsApplication.getInstance().executor.submit(task);
                    }
                }
                // Here the TypedArray is released whether the email was inserted or updated.
                typeArray.recycle();
                return;
            }

            // IM applies no label rule: the type comes from the spinner position, and the label
            // field's text is passed on as a second value.
            case 2: {
                // IM
                String type = TypedArray.class.cast(typeValues).getString(((Spinner) typeSpinner).getSelectedItemPosition());
                ((Spinner) typeSpinner).getSelectedItem().toString();
                // The value is null only when the field or its text is null. An empty field gives
                // an empty string, whereas the phone and email branches turn empty text into null.
                String imValue = (labelText != null && ((EditText) labelText).getText() != null) ? ((EditText) labelText).getText().toString() : null;
                ImEntry im = ImEntry.class.cast(entry);

                // Same insert path as for phones, using insertIm, with mode 2 passed to the choice
                // dialog.
                if (im == null) {
                    if (fragment.isProfile) {
                        ContactEditFragment.insertIm(fragment, ((EditText) valueText).getText().toString(), type, imValue, fragment.contact.rawContactId);
                    } else {
                        final ArrayList<AccountEntry> accounts = ContactUtils.getAccounts(fragment.getActivity(), fragment.contact.id);

                        if (!accounts.isEmpty()) {
                            if (accounts.size() == 1) {
                                ContactEditFragment.insertIm(fragment, ((EditText) valueText).getText().toString(), type, imValue, accounts.get(0).rawContactId);
                            } else {
                                String imAddress = ((EditText) valueText).getText().toString();
                                CharSequence[] accountNames = new CharSequence[accounts.size()];

                                for (int j = 0; j < accounts.size(); j++) {
                                    accountNames[j] = TextUtils.isEmpty(accounts.get(j).displayName) ? fragment.getString(R.string.account_type_default) : accounts.get(j).displayName;
                                }

                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, accountNames);
                                AlertDialogBuilder alert = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                alert.setTitleText(fragment.getString(R.string.selectEditAccountDialogMess));
                                alert.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ChoiceDialogClickListener(fragment, imAddress, type, imValue, accounts, 2));
                                alert.create().show();
                            }
                        }
                    }
                } else {
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    List<ImEntry> imEntries = ContactEditFragment.findMatchingIms(entries, im);

                    for (int j = 0; j < imEntries.size(); j++) {
                        // IM rows store the type in data5 and the extra value in data6, the
                        // contacts provider's protocol and custom protocol columns, rather than in
                        // data2 and data3.
                        operations.add(ContentProviderOperation.newUpdate(fragment.getDataUri()).withSelection("raw_contact_id = ?", new String[]{String.valueOf(imEntries.get(j).rawContactId)}
                        ).withSelection("_id = ?", new String[]{String.valueOf(imEntries.get(j).id)}
                        ).withValue("mimetype", "vnd.android.cursor.item/im").withValue("data1", ((EditText) valueText).getText().toString()).withValue("data5", type).withValue("data6", imValue).build());
                    }

                    if (ContactsApplication.getInstance() != null) {
                        BackgroundTask task = new BackgroundTask(operations);
                        ContactsApplication.getInstance().executor.submit(task);
                    }
                }

                TypedArray.class.cast(typeValues).recycle();
                return;
            }

            // Websites read the type and the extra value the same way IM does, but store them in
            // data2 and data3, as phones do.
            case 3: {
                // website
                String type = TypedArray.class.cast(typeValues).getString(((Spinner) typeSpinner).getSelectedItemPosition());
                ((Spinner) typeSpinner).getSelectedItem().toString();
                String imValue = (labelText != null && ((EditText) labelText).getText() != null) ? ((EditText) labelText).getText().toString() : null;
                WebsiteEntry websiteEntry = (WebsiteEntry) entry;

                // Same insert path as for phones, using insertWebsite, with mode 3 passed to the
                // choice dialog.
                if (websiteEntry == null) {
                    if (fragment.isProfile) {
                        ContactEditFragment.insertWebsite(fragment, ((EditText) valueText).getText().toString(), type, imValue, fragment.contact.rawContactId);
                    } else {
                        final ArrayList<AccountEntry> accounts = ContactUtils.getAccounts(fragment.getActivity(), fragment.contact.id);

                        if (!accounts.isEmpty()) {
                            if (accounts.size() == 1) {
                                ContactEditFragment.insertWebsite(fragment, ((EditText) valueText).getText().toString(), type, imValue, accounts.get(0).rawContactId);
                            } else {
                                String imAddress = ((EditText) valueText).getText().toString();
                                CharSequence[] accountNames = new CharSequence[accounts.size()];

                                for (int j = 0; j < accounts.size(); j++) {
                                    accountNames[j] = TextUtils.isEmpty(accounts.get(j).displayName) ? fragment.getString(R.string.account_type_default) : accounts.get(j).displayName;
                                }

                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, accountNames);
                                AlertDialogBuilder alert = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                alert.setTitleText(fragment.getString(R.string.selectEditAccountDialogMess));
                                alert.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ChoiceDialogClickListener(fragment, imAddress, type, imValue, accounts, 3));
                                alert.create().show();
                            }
                        }
                    }
                } else {
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    List<WebsiteEntry> websiteEntries = ContactEditFragment.findMatchingWebsites(entries, websiteEntry);

                    for (int j = 0; j < websiteEntries.size(); j++) {
                        // The second selection replaces the first, so the entry's data row id picks the row.
                        operations.add(ContentProviderOperation.newUpdate(fragment.getDataUri()).withSelection("raw_contact_id = ?", new String[]{String.valueOf(websiteEntries.get(j).rawContactId)}
                        ).withSelection("_id = ?", new String[]{String.valueOf(websiteEntries.get(j).id)}
                        ).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", ((EditText) valueText).getText().toString()).withValue("data2", type).withValue("data3", imValue).build());
                    }


                    if (ContactsApplication.getInstance() != null) {
                        BackgroundTask task = new BackgroundTask(operations);
                        ContactsApplication.getInstance().executor.submit(task);
                    }
                }

                // Released after either the insert path or the update path.
                TypedArray.class.cast(typeValues).recycle();
                return;
            }

            // Reached for mode 4 and for any other mode outside 0 to 3. which indexes the entries
            // list, so it must be a valid account position in the dialog's item order.
            default:
                // organization
                ContactEditFragment.insertOrganization(fragment, (String) typeValues, (String) typeSpinner, (String) labelText, (String) valueText, (String) entry, ((AccountEntry) entries.get(which)).rawContactId);
                // Only this branch dismisses the dialog itself.
                dialogInterface.dismiss();
                return;
        }
    }
}
