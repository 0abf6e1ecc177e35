/*
 * Binds the rows of a contact's detail screen into a RecyclerView. Each item is a phone, email,
 * IM, address, event, memo, website or organization entry, a list of group records, or a ringtone
 * entry, and onBindViewHolder picks how to fill the row by the item's runtime type. The branches
 * choose which of the four text views show and apply the application-wide font size and color.
 * They also decide whether the row carries its kind's icon and divider. For most kinds that
 * decision reads the fragment's own items list at the previous position, so that list has to line
 * up with the one this adapter was built from. Holders come from one layout and are recycled, so
 * the branches blank the text views they hide.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.c_2;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RingtoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;

/**
 * 電話帳リストのアダプター。
 */
public final class ContactListAdapter4 extends RecyclerView.Adapter {
    /**
     * Supplies the activity used for labels and icons, plus the items list, isProfile and
     * isNewContact that steer binding.
     */
    public final ContactDetailFragment2 fragment;
    /**
     * Holds mixed entry types and lists of group records, so it is a raw List and every element is
     * type-checked when bound.
     */
    public List items;

    public ContactListAdapter4(ContactDetailFragment2 f, ArrayList list) {
        this.fragment = f;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder below, so the cast holds.
        ContactViewHolder4 holder2 = (ContactViewHolder4) holder;
        Object data = null;
        if (this.items != null) {
            // A position past the end leaves data null, and the row is then cleared by the final
            // else branch.
            try {
                data = this.items.get(position);
            } catch (IndexOutOfBoundsException e) {
            }
        }
        if (data != null) {
            if (data instanceof PhoneEntry) {
                PhoneEntry selected = (PhoneEntry) data;
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                // Size and color come from the application instance on every bind, so a changed
                // setting shows once rows rebind.
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                ContactUtils.applyFont(holder2.primaryText, false);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                ContactUtils.applyFont(holder2.secondaryText, false);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                ContactUtils.applyFont(holder2.tertiaryText, false);
                // The shown label is built from the entry's custom label and its type code.
                String label = ContactUtils.formatPhoneLabel(fragment.getActivity(), selected.label, selected.type);
                // Phone rows get the icon only at position 0 and never check the previous item;
                // the divider is hidden on every phone row.
                if (position == 0) {
                    String selIcon = c_2.p("selectCallIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadPhoneIcon(fragment.getActivity(), ContactUtils.defaultPhoneIcon(), selIcon));
                } else {
                    holder2.icon.setImageDrawable(null);
                }
                holder2.divider.setVisibility(View.GONE);
                // A value of 1 in either primary flag appends the default-marker text, e.g. a
                // "Mobile" label becomes "Mobile" followed by defaultText.
                if (1 == selected.isPrimary || 1 == selected.isSuperPrimary) {
                    label = label + fragment.getString(R.string.defaultText);
                }
                holder2.primaryText.setText(label);
                // A blocked number shows with the block title in parentheses after it, e.g.
                // "0312345678 (" + title + ")", while other numbers show as is.
                holder2.secondaryText.setText(ContactUtils.isBlockedNumber(selected.number)
                        ? selected.number + " (" + fragment.getActivity().getString(R.string.blockCallTitle) + ")"
                        : selected.number);
            }
            if (data instanceof EmailEntry) {
                // Stays false unless one of the checks below finds that this row starts a run of
                // email entries.
                boolean isNeedMailIcon = false;
                EmailEntry vo = (EmailEntry) data;
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                String label = ContactUtils.formatEmailLabel(fragment.getActivity(), vo.label, vo.type);
                // Only the first row of each kind shows the icon and divider.
                if (position != 0) {
                    // This holds only when fragment.items has an item at position - 1 that is not
                    // an EmailEntry. For example, with [Phone, Email, Email], position 1 follows a
                    // Phone and gets the icon, but position 2 does not. A null or too-short
                    // fragment list also gives no icon.
                    if (!(fragment.items == null || fragment.items.size() <= position + -1 || (fragment.items.get(position + -1) instanceof EmailEntry))) {
                        isNeedMailIcon = true;
                    }
                } else {
                    isNeedMailIcon = true;
                }
                if (isNeedMailIcon) {
                    String selIcon = c_2.p("selectMailIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadMailIcon(fragment.getActivity(), ContactUtils.defaultMailIcon(), selIcon));
                    holder2.divider.setVisibility(View.VISIBLE);
                    // With a small-icon theme and customColor5Enabled, the divider is forced to 1
                    // pixel high and painted dividerColor.
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.icon.setImageDrawable(null);
                    holder2.divider.setVisibility(View.GONE);
                }
                // Email labels take the same default-marker suffix as phone labels.
                if (1 == vo.isPrimary || 1 == vo.isSuperPrimary) {
                    label = label + fragment.getString(R.string.defaultText);
                }
                holder2.secondaryText.setText(vo.address);
                holder2.primaryText.setText(label);
            }
            if (data instanceof ImEntry) {
                boolean isNeedImIcon = false;
                ImEntry vo2 = (ImEntry) data;
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                // Same rule as for email: an icon and divider at position 0, or when the
                // fragment's previous item is a different kind.
                if (position != 0) {
                    if (!(fragment.items == null || fragment.items.size() <= position + -1 || (fragment.items.get(position + -1) instanceof ImEntry))) {
                        isNeedImIcon = true;
                    }
                } else {
                    isNeedImIcon = true;
                }
                if (isNeedImIcon) {
                    String selIcon = c_2.p("selectImIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadImIcon(fragment.getActivity(), ContactUtils.defaultImIcon(), selIcon));
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.icon.setImageDrawable(null);
                    holder2.divider.setVisibility(View.GONE);
                }
                holder2.secondaryText.setText(vo2.data);
                // The label comes from the IM type and custom label alone, with no default marker.
                holder2.primaryText.setText(ContactUtils.formatImLabel(vo2.type, vo2.customLabel));
            }
            if (data instanceof AddressEntry) {
                boolean isNeedAddressIcon = false;
                AddressEntry vo3 = (AddressEntry) data;
                // Unlike most kinds, address rows keep subText visible, because it carries the
                // address type.
                holder2.subText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.subText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.subText.setVisibility(View.VISIBLE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                // A stored formatted address is used as is, and the address is built from its
                // parts only when that string is null or empty.
                String tempAddress = vo3.formattedAddress;
                if (TextUtils.isEmpty(tempAddress)) {
                    tempAddress = ContactUtils.formatAddress(vo3);
                }
                // Same rule as for email, with AddressEntry as the kind checked.
                if (position != 0) {
                    if (!(fragment.items == null || fragment.items.size() <= position + -1 || (fragment.items.get(position + -1) instanceof AddressEntry))) {
                        isNeedAddressIcon = true;
                    }
                } else {
                    isNeedAddressIcon = true;
                }
                if (isNeedAddressIcon) {
                    String selIcon = c_2.p("selectAddressIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadAddressIcon(fragment.getActivity(), ContactUtils.defaultAddressIcon(), selIcon));
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.icon.setImageDrawable(null);
                    holder2.divider.setVisibility(View.GONE);
                }
                // A non-empty address fills primaryText alone, so secondaryText is hidden and
                // subText shows the type label.
                if (!TextUtils.isEmpty(tempAddress)) {
                    holder2.primaryText.setText(tempAddress);
                    holder2.secondaryText.setVisibility(View.GONE);
                    holder2.subText.setText(ContactUtils.formatAddressType(fragment.getActivity(), vo3.type, vo3.label));
                }
            }
            if (data instanceof EventEntry) {
                boolean isNeedEventIcon = false;
                EventEntry vo4 = (EventEntry) data;
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                // The label comes from the event type code and custom label.
                String label = ContactUtils.formatEventLabel(fragment.getActivity(), vo4.type, vo4.label);
                if (position != 0) {
                    if (!(fragment.items == null || fragment.items.size() <= position + -1 || (fragment.items.get(position + -1) instanceof EventEntry))) {
                        isNeedEventIcon = true;
                    }
                } else {
                    isNeedEventIcon = true;
                }
                if (isNeedEventIcon) {
                    String selIcon = c_2.p("selectCalendaIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadCalendarIcon(fragment.getActivity(), ContactUtils.defaultCalendarIcon(), selIcon));
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.icon.setImageDrawable(null);
                    holder2.divider.setVisibility(View.GONE);
                }
                // The raw date string is parsed first and then formatted for display.
                String date = ContactUtils.formatEventDate(ContactUtils.parseEventDate(vo4.date));
                if (3 == vo4.type) {
                    int year = ContactUtils.ageInYears(vo4.date);
                    if (year != 0) {
                        date = date + "\u3000(" + year + fragment.getString(R.string.ageText) + ")";
                    }
                }
                holder2.secondaryText.setText(date);
                holder2.primaryText.setText(label);
            }
            if (data instanceof MemoEntry) {
                MemoEntry vo5 = (MemoEntry) data;
                // With an empty note the row is not bound at all, so the holder keeps whatever it
                // showed before.
                if (!TextUtils.isEmpty(vo5.note)) {
                    holder2.subText.setText("");
                    holder2.subText.setVisibility(View.GONE);
                    holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                    holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                    holder2.primaryText.setVisibility(View.VISIBLE);
                    holder2.secondaryText.setText("");
                    holder2.secondaryText.setVisibility(View.GONE);
                    holder2.tertiaryText.setText("");
                    holder2.tertiaryText.setVisibility(View.GONE);
                    // Memo rows always show the icon. Their divider depends only on the position
                    // being above 0, not on the previous item's kind.
                    String selIcon = c_2.p("selectMemoIcon", "1");
                    Drawable gridIcon = ContactUtils.loadMemoIcon(fragment.getActivity(), ContactUtils.defaultMemoIcon(), selIcon);
                    holder2.icon.setImageDrawable(gridIcon);
                    if (position > 0) {
                        holder2.divider.setVisibility(View.VISIBLE);
                        if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                            holder2.divider.getLayoutParams().height = 1;
                            holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                        }
                    } else {
                        holder2.divider.setVisibility(View.GONE);
                    }
                    holder2.primaryText.setText(vo5.note);
                }
            }
            if (data instanceof WebsiteEntry) {
                boolean isNeedWebsiteIcon = false;
                WebsiteEntry vo6 = (WebsiteEntry) data;
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                // Same rule as for email, with WebsiteEntry as the kind checked.
                if (position != 0) {
                    if (!(fragment.items == null || fragment.items.size() <= position + -1 || (fragment.items.get(position + -1) instanceof WebsiteEntry))) {
                        isNeedWebsiteIcon = true;
                    }
                } else {
                    isNeedWebsiteIcon = true;
                }
                if (isNeedWebsiteIcon) {
                    String selIcon = c_2.p("selectWebsiteIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadWebsiteIcon(fragment.getActivity(), ContactUtils.defaultWebsiteIcon(), selIcon));
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.icon.setImageDrawable(null);
                    holder2.divider.setVisibility(View.GONE);
                }
                holder2.secondaryText.setText(vo6.url);
                // The label is built from the type and the URL itself, and the URL also fills the
                // second line.
                holder2.primaryText.setText(ContactUtils.formatWebsiteLabel(fragment.getActivity(), vo6.type, vo6.url));
            }
            if (data instanceof OrganizationEntry) {
                boolean isNeedOrganizationIcon = false;
                OrganizationEntry vo7 = (OrganizationEntry) data;
                // Organization rows use all four text views: company, title, department and the
                // type label in subText.
                holder2.subText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.subText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.subText.setVisibility(View.VISIBLE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.secondaryText.setVisibility(View.VISIBLE);
                holder2.tertiaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.tertiaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.tertiaryText.setVisibility(View.VISIBLE);
                ContactEditFragment.buildOrganizationText(vo7);
                // Same rule as for email, with OrganizationEntry as the kind checked.
                if (position != 0) {
                    if (!(fragment.items == null || fragment.items.size() <= position + -1 || (fragment.items.get(position + -1) instanceof OrganizationEntry))) {
                        isNeedOrganizationIcon = true;
                    }
                } else {
                    isNeedOrganizationIcon = true;
                }
                if (isNeedOrganizationIcon) {
                    String selIcon = c_2.p("selectOrganiIcon", "1");
                    holder2.icon.setImageDrawable(ContactUtils.loadOrganizationIcon(fragment.getActivity(), ContactUtils.defaultOrganizationIcon(), selIcon));
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.icon.setImageDrawable(null);
                    holder2.divider.setVisibility(View.GONE);
                }
                // Null parts become empty strings, so text from a recycled row does not linger.
                if (vo7.company == null) {
                    holder2.primaryText.setText("");
                } else {
                    holder2.primaryText.setText(vo7.company);
                }
                if (vo7.title == null) {
                    holder2.secondaryText.setText("");
                } else {
                    holder2.secondaryText.setText(vo7.title);
                }
                if (vo7.department == null) {
                    holder2.tertiaryText.setText("");
                } else {
                    holder2.tertiaryText.setText(vo7.department);
                }
                // The organization's type label goes in subText.
                holder2.subText.setText(ContactUtils.formatOrganizationLabel(fragment.getActivity(), vo7.label, vo7.type));
            }
            // For the profile, group-list and ringtone rows are not bound at all and keep
            // the recycled holder's old content.
            if (!fragment.isProfile && (data instanceof ArrayList)) {
                // Each element is one group the contact belongs to.
                ArrayList<DownloadState> glist = (ArrayList) data;
                HashMap map = new HashMap();
                String title;
                // With no groups the title is the no-group text. For a new contact the
                // phone-account name is added in parentheses.
                if (glist.isEmpty()) {
                    title = fragment.getString(R.string.noGroupTitle);
                    if (fragment.isNewContact) {
                        // This check repeats the one above it, so the account suffix depends only
                        // on isNewContact.
                        if (fragment.isNewContact) {
                            title = title + "(" + fragment.getString(R.string.account_phone) + ")";
                        }
                    }
                } else {
                    StringBuilder buf = new StringBuilder();
                    // Group names from url are joined with commas and no spaces, e.g. "A", "B",
                    // "C" gives "A,B,C".
                    for (int i = 0; i < glist.size(); i++) {
                        buf.append(glist.get(i).url);
                        if (i != glist.size() - 1) {
                            buf.append(",");
                        }
                        map.put(glist.get(i).downloadedBytes, glist.get(i).etag);
                    }
                    title = buf.toString();
                }
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setText("");
                holder2.secondaryText.setVisibility(View.GONE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                String selIcon = c_2.p("selectGroupIcon", "1");
                Drawable gridIcon2 = ContactUtils.loadGroupIcon(fragment.getActivity(), ContactUtils.defaultGroupIcon(), selIcon);
                holder2.icon.setImageDrawable(gridIcon2);
                // The divider depends only on the position being above 0, as for memo rows.
                if (position > 0) {
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.divider.setVisibility(View.GONE);
                }
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setText(title);
                // A height of -1 is MATCH_PARENT, so the single visible line fills the row's
                // height.
                holder2.primaryText.getLayoutParams().height = -1;
            }
            if (!fragment.isProfile && (data instanceof RingtoneEntry)) {
                String ringtoneString = ((RingtoneEntry) data).uri;
                // A null URI shows the literal "Default ringtone". Otherwise the raw URI string is
                // shown.
                if (ringtoneString == null) {
                    ringtoneString = "Default ringtone";
                }
                String selIcon = c_2.p("selectSoundIcon", "1");
                holder2.icon.setImageDrawable(ContactUtils.loadSoundIcon(fragment.getActivity(), ContactUtils.defaultSoundIcon(), selIcon));
                // The divider depends only on the position being above 0, as for memo and group
                // rows.
                if (position > 0) {
                    holder2.divider.setVisibility(View.VISIBLE);
                    if (ContactUtils.usesSmallIcons(ContactsApplication.getInstance().getThemeCode()) && ContactsApplication.getInstance().customColor5Enabled) {
                        holder2.divider.getLayoutParams().height = 1;
                        holder2.divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
                    }
                } else {
                    holder2.divider.setVisibility(View.GONE);
                }
                holder2.subText.setText("");
                holder2.subText.setVisibility(View.GONE);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
                holder2.primaryText.setVisibility(View.VISIBLE);
                holder2.secondaryText.setText("");
                holder2.secondaryText.setVisibility(View.GONE);
                holder2.tertiaryText.setText("");
                holder2.tertiaryText.setVisibility(View.GONE);
                holder2.primaryText.setText(ringtoneString);
                holder2.primaryText.getLayoutParams().height = -1;
            }
        } else {
            // A null or out-of-range item gets no icon, no divider and blank texts, but the
            // visibility of its text views is left as it was.
            holder2.icon.setImageDrawable(null);
            holder2.divider.setVisibility(View.GONE);
            holder2.subText.setText("");
            holder2.primaryText.setText("");
            holder2.secondaryText.setText("");
            holder2.tertiaryText.setText("");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates item18, unattached so RecyclerView can attach it, and the
        // holder also gets the fragment.
        return new ContactViewHolder4(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.item18, parent, false));
    }
}
