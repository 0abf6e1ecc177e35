/*
 * Handles taps on the add buttons of a ContactDetailFragment3 form. index picks one of nine
 * sections: IM, memo, nickname, phone, email, event, organization, address or website. The click
 * adds a row for that section to layout through the owner's matching add…Row method and hides that
 * section's add button. Indexes 0 to 8 and 9 to 17 map to the same nine sections in different
 * orders. The owner's buttons, field lists and contact are read at click time, so they must exist
 * before the first click.
 */
package jp.com.quavetia.contactsxpro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class SectionClickListener implements View.OnClickListener {
    public final ContactDetailFragment3 owner;
    public final LayoutInflater inflater;
    public final LinearLayout layout;
    /**
     * Chooses the section. For example, 3 and 12 both add a phone row, and 0 and 11 both add an IM
     * row.
     */
    public final int index;

    /**
     * This constructor and the one at the end store the same four fields; they differ only in the
     * order of the inflater and layout parameters.
     */
    public SectionClickListener(final ContactDetailFragment3 owner, final LayoutInflater inflater, final LinearLayout layout, final int index) {
        this.index = index;
        this.owner = owner;
        this.inflater = inflater;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
        case 0:
            // IM, memo, nickname, organization, address and website show layout before adding the
            // row, so the row is visible even if the container was GONE. Phone, email and event
            // leave its visibility as it is.
            layout.setVisibility(View.VISIBLE);
            owner.addImButton.setVisibility(View.GONE);
            // The row gets owner.imFields and a newly constructed ImEntry. Other sections follow
            // the same pattern with their own field list and entry type.
            owner.addImRow(inflater, layout, owner.addImButton, this.owner.imFields, new ImEntry());
            break;

        case 1:
            layout.setVisibility(View.VISIBLE);
            owner.addMemoButton.setVisibility(View.GONE);
            // Memo rows take the owner's contact instead of a field list and a new entry.
            owner.addMemoRow(inflater, layout, owner.addMemoButton, owner.contact);
            break;
    
        case 2:
            layout.setVisibility(View.VISIBLE);
            owner.addNicknameButton.setVisibility(View.GONE);
            owner.addNicknameRow(inflater, layout, owner.addNicknameButton, this.owner.nicknameFields, new RawDataEntry());
            break;

        case 3:
            // Phone, email, event and organization add the row before hiding the button. IM, memo,
            // nickname, address and website hide the button first.
            owner.addPhoneRow(inflater, layout, owner.addPhoneButton, owner.phoneFields, new PhoneEntry());
            owner.addPhoneButton.setVisibility(View.GONE);
            break;
    
        case 4:
            owner.addEmailRow(inflater, layout, owner.addEmailButton, owner.emailFields, new EmailEntry());
            owner.addEmailButton.setVisibility(View.GONE);
            break;
    
        case 5:
            owner.addEventRow(inflater, layout, owner.addEventButton, owner.eventFields, new EventEntry());
            owner.addEventButton.setVisibility(View.GONE);
            break;

        case 6:
            layout.setVisibility(View.VISIBLE);
            owner.addOrganiRow(inflater, layout, owner.addOrganiButton, this.owner.organiFields, new OrganizationEntry());
            owner.addOrganiButton.setVisibility(View.GONE);
            break;

        case 7:
            layout.setVisibility(View.VISIBLE);
            owner.addAddressButton.setVisibility(View.GONE);
            owner.addAddressRow(inflater, layout, owner.addAddressButton, this.owner.addressFields, new AddressEntry());
            break;

        case 8:
            layout.setVisibility(View.VISIBLE);
            owner.addWebsiteButton.setVisibility(View.GONE);
            owner.addWebsiteRow(inflater, layout, owner.addWebsiteButton, this.owner.websiteFields, new WebsiteEntry());
            break;

        // Indexes 9 to 16 repeat the sections above: 9 memo, 10 nickname, 11 IM, 12 phone, 13
        // email, 14 event, 15 organization, 16 address.
        case 9:
            layout.setVisibility(View.VISIBLE);
            owner.addMemoButton.setVisibility(View.GONE);
            owner.addMemoRow(inflater, layout, owner.addMemoButton, owner.contact);
            break;

        case 10:
            layout.setVisibility(View.VISIBLE);
            owner.addNicknameButton.setVisibility(View.GONE);
            owner.addNicknameRow(inflater, layout, owner.addNicknameButton, this.owner.nicknameFields, new RawDataEntry());
            break;

        case 11:
            layout.setVisibility(View.VISIBLE);
            owner.addImButton.setVisibility(View.GONE);
            owner.addImRow(inflater, layout, owner.addImButton, this.owner.imFields, new ImEntry());
            break;

        case 12:
            owner.addPhoneRow(inflater, layout, owner.addPhoneButton, owner.phoneFields, new PhoneEntry());
            owner.addPhoneButton.setVisibility(View.GONE);
            break;
    
        case 13:
            owner.addEmailRow(inflater, layout, owner.addEmailButton, owner.emailFields, new EmailEntry());
            owner.addEmailButton.setVisibility(View.GONE);
            break;

        case 14:
            owner.addEventRow(inflater, layout, owner.addEventButton, owner.eventFields, new EventEntry());
            owner.addEventButton.setVisibility(View.GONE);
            break;

        case 15:
            layout.setVisibility(View.VISIBLE);
            owner.addOrganiRow(inflater, layout, owner.addOrganiButton, this.owner.organiFields, new OrganizationEntry());
            owner.addOrganiButton.setVisibility(View.GONE);
            break;

        case 16:
            layout.setVisibility(View.VISIBLE);
            owner.addAddressButton.setVisibility(View.GONE);
            owner.addAddressRow(inflater, layout, owner.addAddressButton, this.owner.addressFields, new AddressEntry());
            break;

        // Index 17 and any other unmatched value, negatives included, add a website row.
        default:
            layout.setVisibility(View.VISIBLE);
            owner.addWebsiteButton.setVisibility(View.GONE);
            owner.addWebsiteRow(inflater, layout, owner.addWebsiteButton, this.owner.websiteFields, new WebsiteEntry());
            break;
        }
    }

    public SectionClickListener(final ContactDetailFragment3 owner, final LinearLayout layout, final LayoutInflater inflater, final int index) {
        this.index = index;
        this.owner = owner;
        this.layout = layout;
        this.inflater = inflater;
    }
}
