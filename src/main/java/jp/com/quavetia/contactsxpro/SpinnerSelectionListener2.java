/*
 * Handles a label spinner selection in the add-contact form by updating the type or label of one
 * contact detail entry. The kind fixed at construction picks which host value array is read and
 * which entry class the target is cast to: 0 email, 1 event, 2 organization, 3 address, 4 website,
 * 5 IM, and any other value phone. Each branch tints the spinner text and looks up the value
 * string at the selected position. It then opens the host's add-label dialog, stores the parsed
 * numeric type, or falls back to a custom label taken from the spinner item's text.
 */
package jp.com.quavetia.contactsxpro;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.io.Serializable;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import android.text.TextUtils;

// 項目種別ごとのラベル選択スピナー
public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    /**
     * Fragment that owns the value arrays read here and opens the add-label dialog.
     */
    public final AddContactFragment host;
    /**
     * Entry that receives the selection; it must be the class matching kind, or the cast in
     * onItemSelected throws ClassCastException.
     */
    public final Serializable target;

    public final int kind;
    /**
     * Passed through unchanged to the host's add-label dialog.
     */
    public final LayoutInflater inflater;
    /**
     * Spinner handed to the add-label dialog; the lookup itself reads the selection from the
     * parent argument instead.
     */
    public final Spinner spinner;

    public SpinnerSelectionListener2(final AddContactFragment object, final Serializable entry, final LayoutInflater layoutInflater, final Spinner spinnerView, final int select) {
        kind = select;
        this.host = object;
        target = entry;
        inflater = layoutInflater;
        spinner = spinnerView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Each case follows the same steps; only the value array, the cast class, the add-label
        // marker and the label resource differ.
        switch (kind) {
            // email
            case 0: {
                // The parent is assumed to be a Spinner, and its current selected position is used
                // for the lookup rather than the position argument.
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                // When the host has no value array for this kind, the entry is left untouched.
                if (host.emailValues != null) {
                    // A selected position past the end of the array leaves select null, which is
                    // treated as a custom label: with three values and position 3 selected, type
                    // becomes 0 and label takes the item's text.
                    if (host.emailValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.emailValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    if (select != null) {
                        // The value "0" marks the add-new-label item; the entry keeps its current
                        // type and label while the dialog opens with the email label choices. An
                        // empty value also yields a custom label, and any other value is parsed as
                        // the numeric type.
                        if ("0".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editEmailEntries);
                        } else if (TextUtils.isEmpty(select)) {
                            ((EmailEntry) target).type = 0;
                            ((EmailEntry) target).label = spinnerView.getSelectedItem().toString();
                        } else {
                            ((EmailEntry) target).type = Integer.parseInt(select);
                        }
                    } else {
                        ((EmailEntry) target).type = 0;
                        ((EmailEntry) target).label = spinnerView.getSelectedItem().toString();
                    }
                }
                return;
            }
            // event
            case 1: {
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                if (host.eventValues != null) {
                    if (host.eventValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.eventValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    if (select != null) {
                        // Only "0" is special here; an empty value string goes straight to
                        // Integer.parseInt, which throws NumberFormatException for it.
                        if ("0".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editEventEntries);
                        } else {
                            ((EventEntry) target).type = Integer.parseInt(select);
                        }
                    } else {
                        ((EventEntry) target).type = 0;
                        ((EventEntry) target).label = spinnerView.getSelectedItem().toString();
                    }
                }
                return;
            }
            // organization
            case 2: {
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                if (host.organiValues != null) {
                    if (host.organiValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.organiValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    if (select != null) {
                        if ("0".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editOrgEntries);
                        } else {
                            ((OrganizationEntry) target).type = Integer.parseInt(select);
                        }
                    } else {
                        ((OrganizationEntry) target).type = 0;
                        // This branch checks for a null selected item, so the type is reset to 0
                        // even when there is no item text, and the previous label is kept.
                        if (spinnerView.getSelectedItem() != null) {
                            ((OrganizationEntry) target).label = spinnerView.getSelectedItem().toString();
                        }
                    }
                }
                return;
            }
            // address
            case 3: {
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                if (host.addressValues != null) {
                    if (host.addressValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.addressValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    // Address follows the event rules: "0" opens the dialog, other values are
                    // parsed, and a position past the array end stores type 0 with the item text
                    // as label.
                    if (select != null) {
                        if ("0".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editAddressEntries);
                        } else {
                            ((AddressEntry) target).type = Integer.parseInt(select);
                        }
                    } else {
                        ((AddressEntry) target).type = 0;
                        ((AddressEntry) target).label = spinnerView.getSelectedItem().toString();
                    }
                }
                return;
            }
            // website
            case 4: {
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                if (host.websiteValues != null) {
                    if (host.websiteValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.websiteValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    // Website uses the same rules as address, with the website label choices for
                    // the dialog.
                    if (select != null) {
                        if ("0".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editWebSiteEntries);
                        } else {
                            ((WebsiteEntry) target).type = Integer.parseInt(select);
                        }
                    } else {
                        ((WebsiteEntry) target).type = 0;
                        ((WebsiteEntry) target).label = spinnerView.getSelectedItem().toString();
                    }
                }
                return;
            }
            // im
            case 5: {
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                if (host.imValues != null) {
                    if (host.imValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.imValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    if (select != null) {
                        // For IM the add-new-label marker is "-1" instead of "0" and the parsed
                        // value is stored as the protocol. A position past the array end sets
                        // protocol to -1 and customLabel to the item text.
                        if ("-1".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editIMEntries);
                        } else {
                            ((ImEntry) target).protocol = Integer.parseInt(select);
                        }
                    } else {
                        ((ImEntry) target).protocol = -1;
                        ((ImEntry) target).customLabel = spinnerView.getSelectedItem().toString();
                    }
                }
                return;
            }
            // phone
            default: {
                final Spinner spinnerView = (Spinner) parent;

                ContactEditFragment.tintSpinnerText(parent);

                String select = null;
                if (host.phoneValues != null) {
                    if (host.phoneValues.length() > spinnerView.getSelectedItemPosition()) {
                        select = host.phoneValues.getString(spinnerView.getSelectedItemPosition());
                    }
                    if (select != null) {
                        // Phone repeats the email rules: "0" opens the dialog, and an empty value
                        // or a position past the array end stores type 0 with the item text as
                        // label. Other values are parsed as the type.
                        if ("0".equals(select)) {
                            // Add New Label...
                            host.showAddLabelDialog(inflater, spinner, R.array.editPhoneNumberEntries);
                        } else if (TextUtils.isEmpty(select)) {
                            ((PhoneEntry) target).type = 0;
                            ((PhoneEntry) target).label = spinnerView.getSelectedItem().toString();
                        } else {
                            ((PhoneEntry) target).type = Integer.parseInt(select);
                        }
                    } else {
                        ((PhoneEntry) target).type = 0;
                        ((PhoneEntry) target).label = spinnerView.getSelectedItem().toString();
                    }
                }
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
