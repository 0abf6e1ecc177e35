/*
 * Adds a new editable row to one section of ContactEditorFragment when that section's add control
 * is clicked, with the section chosen by the action code. Codes 0 to 8 pick nickname, IM, phone,
 * email, event, organization, group, address and website, and any other code adds a memo row. Each
 * case hides the section's add button and calls the fragment's matching add method with the
 * inflater, the container and that button. Most sections also pass their field list and a new
 * empty entry.
 */
package jp.com.quavetia.contactsxpro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class OptionRowClickListener implements View.OnClickListener {
    public final int action;
    public final ContactEditorFragment fragment;
    public final LayoutInflater inflater;
    public final LinearLayout container;

    public OptionRowClickListener(ContactEditorFragment contactEditorFragment, LayoutInflater inflater, LinearLayout linearLayout, int i) {
        this.action = i;
        this.fragment = contactEditorFragment;
        this.inflater = inflater;
        this.container = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout container = this.container;
        int action = this.action;
        ContactEditorFragment fragment = this.fragment;
        // Nickname, IM, organization, group, address, website and memo make the container visible
        // first. Phone, email and event leave its visibility as it is.
        switch (action) {
            case 0:
                container.setVisibility(View.VISIBLE);
                fragment.addNicknameButton.setVisibility(View.GONE);
                // For nickname, IM, group, address, website and memo, the button is hidden before
                // the add call. For phone, email, event and organization, it is hidden after the
                // call, so the add method runs while the button is still visible.
                fragment.addNicknameRow(this.inflater, this.container, fragment.addNicknameButton, fragment.nicknameFields, new RawDataEntry());
                return;
            case 1:
                container.setVisibility(View.VISIBLE);
                fragment.addImButton.setVisibility(View.GONE);
                fragment.addImRow(this.inflater, this.container, fragment.addImButton, fragment.imFields, new ImEntry());
                return;
            case 2:
                fragment.addPhoneRow(this.inflater, container, fragment.addPhoneButton, fragment.phoneFields, new PhoneEntry());
                fragment.addPhoneButton.setVisibility(View.GONE);
                return;
            case 3:
                fragment.addEmailRow(this.inflater, container, fragment.addEmailButton, fragment.emailFields, new EmailEntry());
                fragment.addEmailButton.setVisibility(View.GONE);
                return;
            case 4:
                fragment.addEventRow(this.inflater, container, fragment.addEventButton, fragment.eventFields, new EventEntry());
                fragment.addEventButton.setVisibility(View.GONE);
                return;
            case 5:
                container.setVisibility(View.VISIBLE);
                fragment.addOrganiRow(this.inflater, this.container, fragment.addOrganiButton, fragment.organiFields, new OrganizationEntry());
                fragment.addOrganiButton.setVisibility(View.GONE);
                return;
            case 6:
                container.setVisibility(View.VISIBLE);
                fragment.addGroupButton.setVisibility(View.GONE);
                // The group row is given the contact itself and true in place of a field list and
                // a new entry.
                fragment.addGroupRow(this.inflater, this.container, fragment.addGroupButton, fragment.contact, true);
                return;
            case 7:
                container.setVisibility(View.VISIBLE);
                fragment.addAddressButton.setVisibility(View.GONE);
                fragment.addAddressRow(this.inflater, this.container, fragment.addAddressButton, fragment.addressFields, new AddressEntry());
                return;
            case 8:
                container.setVisibility(View.VISIBLE);
                fragment.addWebsiteButton.setVisibility(View.GONE);
                fragment.addWebsiteRow(this.inflater, this.container, fragment.addWebsiteButton, fragment.websiteFields, new WebsiteEntry());
                return;
            default: {
                container.setVisibility(View.VISIBLE);
                fragment.addMemoButton.setVisibility(View.GONE);
                TextView extraButton = fragment.addMemoButton;
                AccountEntry2 contactData = fragment.contact;
                // The memo row, like the group row, works from the contact rather than from a
                // field list.
                fragment.addMemoRow(this.inflater, container, extraButton, contactData);
                return;
            }
        }
    }

    /**
     * This constructor sets the same fields as the first one, with container and inflater swapped
     * in the parameter list, so either argument order builds the same listener.
     */
    public OptionRowClickListener(ContactEditorFragment contactEditorFragment, LinearLayout linearLayout, LayoutInflater inflater, int i) {
        this.action = i;
        this.fragment = contactEditorFragment;
        this.container = linearLayout;
        this.inflater = inflater;
    }
}
