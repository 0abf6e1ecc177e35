/*
 * Saves the postal address entered in a ContactEditFragment dialog when its button is pressed. A
 * new address goes through ContactEditFragment.insertAddress: directly for a profile, into the
 * single raw contact when there is one, or through an account-choice dialog handled by
 * ChoiceDialogListener when there are several. An edited address becomes one update operation per
 * matching entry in accounts, and the list runs on the application's executor as a BackgroundTask.
 * The labels TypedArray is recycled at the end of the click.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AddressEntry;
import util.ContactUtils;

public final class SaveAddressClickListener implements DialogInterface.OnClickListener {
    public final ContactEditFragment owner;

    /**
     * These are label strings indexed by spinner position; typeStr comes from here, not from the
     * spinner's item text.
     */
    public final android.content.res.TypedArray labels;

    public final android.widget.Spinner typeSpinner;

    public final android.widget.EditText labelEdit;

    /**
     * This is null for a new address. Otherwise it is the entry being edited, which the non-custom
     * update path overwrites with the dialog's field values.
     */
    public final AddressEntry existingBean;

    public final android.widget.EditText streetEdit;

    public final android.widget.EditText cityEdit;

    public final android.widget.EditText regionEdit;

    public final android.widget.EditText postalCodeEdit;

    public final android.widget.EditText countryEdit;

    public final android.widget.EditText poBoxEdit;

    /**
     * This is the list searched by findMatchingAddresses for copies of existingBean when an
     * address is updated.
     */
    public final java.util.List accounts;

    /**
     * When this or useCustomField is set, the update stores customFieldEdit's text as data1
     * instead of a rebuilt address.
     */
    public final boolean isFixedAccount;

    public final boolean useCustomField;

    public final android.widget.EditText customFieldEdit;

        public SaveAddressClickListener(ContactEditFragment owner, android.content.res.TypedArray labels, android.widget.Spinner typeSpinner, android.widget.EditText labelEdit, AddressEntry existingBean, android.widget.EditText streetEdit, android.widget.EditText cityEdit, android.widget.EditText regionEdit, android.widget.EditText postalCodeEdit, android.widget.EditText countryEdit, android.widget.EditText poBoxEdit, ArrayList accounts, boolean isFixedAccount, boolean useCustomField, android.widget.EditText customFieldEdit) {
            this.owner = owner;
            this.labels = labels;
            this.typeSpinner = typeSpinner;
            this.labelEdit = labelEdit;
            this.existingBean = existingBean;
            this.streetEdit = streetEdit;
            this.cityEdit = cityEdit;
            this.regionEdit = regionEdit;
            this.postalCodeEdit = postalCodeEdit;
            this.countryEdit = countryEdit;
            this.poBoxEdit = poBoxEdit;
            this.accounts = accounts;
            this.isFixedAccount = isFixedAccount;
            this.useCustomField = useCustomField;
            this.customFieldEdit = customFieldEdit;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The spinner position indexes straight into labels, so the spinner entries and the
            // TypedArray must have the same order and length.
            int typeId = typeSpinner.getSelectedItemPosition();
            String typeStr = labels.getString(typeId);
            typeSpinner.getSelectedItem().toString();
            // label stays null when there is no label field, and that null is then written as
            // data3 or passed on to the insert.
            String label = (labelEdit != null && labelEdit.getText() != null) ? labelEdit.getText().toString() : null;

            if (existingBean == null) {
                // A profile edit inserts under the profile contact's id and skips the raw-contact
                // account lookup.
                if (owner.isProfile) {
                    ContactEditFragment.insertAddress(owner, streetEdit.getText().toString(),
                            cityEdit.getText().toString(),
                            regionEdit.getText().toString(),
                            postalCodeEdit.getText().toString(),
                            countryEdit.getText().toString(),
                            poBoxEdit.getText().toString(),
                            typeStr,
                            label,
                            owner.contact.id);
                } else {
                    ArrayList<AccountEntry> accountEntryList = ContactUtils.getRawContactAccounts(owner.getActivity(), owner.contact.id);
                    // When the contact has no raw contacts, nothing is inserted and no dialog
                    // appears.
                    if (!accountEntryList.isEmpty()) {
                        if (accountEntryList.size() == 1) {
                            ContactEditFragment.insertAddress(owner, streetEdit.getText().toString(),
                                    cityEdit.getText().toString(),
                                    regionEdit.getText().toString(),
                                    postalCodeEdit.getText().toString(),
                                    countryEdit.getText().toString(),
                                    poBoxEdit.getText().toString(),
                                    typeStr,
                                    label,
                                    accountEntryList.get(0).rawContactId);
                        } else {
                            ChoiceDialogListener clickListener = null;
                            // The field texts are read now, so ChoiceDialogListener inserts these
                            // values even if the fields change before an account is chosen.
                            String street = streetEdit.getText().toString();
                            String city = cityEdit.getText().toString();
                            String region = regionEdit.getText().toString();
                            String postalCode = postalCodeEdit.getText().toString();
                            String country = countryEdit.getText().toString();
                            String poBox = poBoxEdit.getText().toString();
                            CharSequence[] items = new CharSequence[accountEntryList.size()];
                            // There is one item per raw contact in list order, so the chosen index
                            // matches accountEntryList. An empty accountType shows the default
                            // account label; for example, types ["", "x"] give [default label,
                            // "x"].
                            for (int i = items.length, j = 0; j < i; j++) {
                                if (TextUtils.isEmpty(accountEntryList.get(j).accountType)) {
                                    items[j] = owner.getString(R.string.account_type_default);
                                } else {
                                    items[j] = accountEntryList.get(j).accountType;
                                }
                            }
                            CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(owner.getActivity(), 0, items);
                            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(owner.getActivity(), R.style.AppMaterialTheme_All));
                            builder.setTitleText(owner.getString(R.string.selectEditAccountDialogMess));
                            clickListener = new ChoiceDialogListener(street, city, region, postalCode, country, poBox, typeStr, label, accountEntryList, owner);
                            builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, clickListener);
                            builder.create().show();
                        }
                    }
                }
            } else {
                // All update operations are collected here and handed to a single BackgroundTask
                // after the loop.
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                // The loop runs once per matching entry and each operation selects that entry's
                // own ids, so every matching copy is updated.
                ArrayList<AddressEntry> existingBeanList = ContactEditFragment.findMatchingAddresses(accounts, existingBean);
                for (int i = 0; i < existingBeanList.size(); i++) {
                    // Fixed-account or custom-field entries save the single free-text field as
                    // data1; otherwise data1 is rebuilt from the edited parts, which the dialog
                    // passed in the order post code, country, region, city, neighborhood, street.
                    if (isFixedAccount || useCustomField) {
                        // data2 receives the label text typeStr and data3 the custom label, which
                        // may be null.
                        operations.add(ContentProviderOperation.newUpdate(owner.getDataUri())
                                .withSelection("raw_contact_id = ?", new String[]{String.valueOf(existingBeanList.get(i).rawContactId)})
                                .withSelection("_id = ?", new String[]{String.valueOf(existingBeanList.get(i).id)})
                                .withValue("mimetype", "vnd.android.cursor.item/postal-address_v2")
                                .withValue("data1", customFieldEdit.getText().toString())
                                .withValue("data2", typeStr)
                                .withValue("data3", label)
                                .build());
                    } else {
                        existingBean.postalCode = streetEdit.getText().toString();
                        existingBean.country = cityEdit.getText().toString();
                        existingBean.region = regionEdit.getText().toString();
                        existingBean.city = postalCodeEdit.getText().toString();
                        existingBean.neighborhood = countryEdit.getText().toString();
                        existingBean.street = poBoxEdit.getText().toString();
                        // An empty formatted address adds no operation for this entry, so an
                        // all-blank edit leaves the stored rows unchanged.
                        String addressSplit = ContactUtils.buildFormattedAddress(existingBean);
                        if (!TextUtils.isEmpty(addressSplit)) {
                            operations.add(ContentProviderOperation.newUpdate(owner.getDataUri())
                                    .withSelection("raw_contact_id = ?", new String[]{String.valueOf(existingBeanList.get(i).rawContactId)})
                                    .withSelection("_id = ?", new String[]{String.valueOf(existingBeanList.get(i).id)})
                                    .withValue("mimetype", "vnd.android.cursor.item/postal-address_v2")
                                    .withValue("data1", addressSplit)
                                    .withValue("data2", typeStr)
                                    .withValue("data3", label)
                                    .build());
                        }
                    }
                }
                // Without the application instance, the collected operations are discarded and
                // nothing is written.
                if (ContactsApplication.getInstance() != null) {
                    BackgroundTask edittask = new BackgroundTask(operations);
                    ContactsApplication.getInstance().executor.submit(edittask);
                }
            }
            // Both paths reach this point; the choice dialog already holds typeStr as a String, so
            // it does not need the array after recycling.
            labels.recycle();
        }
}
