/*
 * Binds one row of a contact detail list and turns taps on it into actions. The constructor finds
 * the row's icon, sub-text and three text views, applies the application-wide font size and color,
 * and registers the holder as the row's click and long-click listener. Both handlers map the
 * tapped view back to its adapter position and fetch the entry from the fragment's adapter items.
 * They then branch on the entry's class: a tap acts directly (dial, email, map, calendar, web
 * page, account chooser, ringtone picker), while a long press opens a themed single-choice menu
 * whose listener receives this holder and the entry. State is read from and written to
 * ContactDetailFragment2: its contact, adapter, isReadOnly flag and ringtoneUri.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RingtoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;
import app.model.PrefixSettings;

/**
 * Keeps no bound entry. Each click reads the current entry from the fragment's adapter by
 * position, so the action matches the list as it is at the moment of the tap.
 */
public final class ContactViewHolder4 extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {

    public final ImageView icon;
    public final TextView subText;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final View divider;
    /**
     * Supplies the recycler view, adapter, contact and context that both click handlers need.
     */
    public final ContactDetailFragment2 fragment;

    public ContactViewHolder4(
            ContactDetailFragment2 fragment, View v) {
        super(v);

        this.fragment = fragment;
        icon = (ImageView) v.findViewById(androidx.media.R.id.icon);

        subText = (TextView) v.findViewById(R.id.subText);
        divider = v.findViewById(R.id.divider);
        // Size and color are read from the application singleton once, when the holder is created,
        // so later changes to those values only reach holders created afterwards.
        subText.setTextSize(ContactsApplication.getInstance().fontSize);
        subText.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.setupTextView(subText,false);

        primaryText = (TextView) v.findViewById(R.id.text1);
        primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
        primaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.setupTextView(primaryText,false);
        // secondaryText is used right away, so a row layout without a view of this id fails here
        // with a NullPointerException.
        secondaryText = (TextView) v.findViewById(androidx.media.R.id.text2);
        secondaryText.setTextSize(ContactsApplication.getInstance().fontSize);
        secondaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.setupTextView(secondaryText,false);

        tertiaryText = (TextView) v.findViewById(R.id.text3);
        tertiaryText.setTextSize(ContactsApplication.getInstance().fontSize);
        tertiaryText.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.setupTextView(tertiaryText,false);

        // Both gestures go to this holder, so every row shares the same dispatch by entry type.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);

        ContactUtils.setupRowView(v);
    }

    @Override
    public final void onClick(View v) {
        ContactDetailFragment2 fragment = this.fragment;
        // getChildAdapterPosition gives -1 for a view that has no adapter position, for example
        // while an update is pending.
        int position = fragment.recyclerView.getChildAdapterPosition(v);

        ContactListAdapter4 adapter = fragment.adapter;

        if (null == adapter) {
            return;
        }

        List items = adapter.items;

        // A position past the end of the list, as after the list shrank, is ignored; -1 is
        // rejected explicitly.
        if ((null == items) || (items.size() <= position) || (position == -1)) {
            return;
        }

        Object entry = fragment.adapter.items.get(position);

        // instanceof is false for null, so a null entry matches no branch and the tap does
        // nothing. Each type is tested in its own if rather than an else-if chain.
        if ((entry != null) && (entry instanceof PhoneEntry)) {
            PhoneEntry phoneEntry = (PhoneEntry)entry;
            // An empty name is passed when there is no contact or its display name is empty.
            String name = "";;
            if ((fragment.contact != null)
                    && (!TextUtils.isEmpty(fragment.contact.displayName))) {
                name = fragment.contact.displayName;
            }

            ContactUtils.dialNumber(fragment.getActivity(),
                    name, phoneEntry.number, false);
        }
        if ((entry != null) && (entry instanceof EmailEntry)) {
            EmailEntry emailEntry = (EmailEntry)entry;
            // The single address is passed both as a one-element recipient array with count 1 and
            // as a separate argument, together with the contact's display name.
            ContactUtils.composeEmail(fragment.getActivity(),
                    new String[] {emailEntry.address}, 1,
                    emailEntry.address,
                    fragment.contact.displayName);
        }

        if ((entry != null) && (entry instanceof ImEntry)) {
            ImEntry imEntry = (ImEntry)entry;
        }
        if ((entry != null) && (entry instanceof AddressEntry)) {
            AddressEntry addressEntry = (AddressEntry)entry;
            // A formatted address is used as it is. Otherwise the parts are joined with no
            // separators, and each null part becomes an empty string.
            if (!TextUtils.isEmpty(addressEntry.formattedAddress)) {
                ContactDetailFragment2.showLocation(fragment, addressEntry.formattedAddress);
            } else {
                String street = (addressEntry.street != null) ? addressEntry.street : "";
                String city = (addressEntry.city != null) ? addressEntry.city : "";
                String region = (addressEntry.region != null) ? addressEntry.region : "";
                String postal = (addressEntry.postalCode != null) ? addressEntry.postalCode : "";
                String country = (addressEntry.country != null) ? addressEntry.country : "";
                // The part order depends on the language flag. For example, street "1-2", city
                // "Tokyo" and country "JP" give "1-2TokyoJP" when isJapanese is set and
                // "JPTokyo1-2" otherwise.
                if (ContactsApplication.getInstance().isJapanese) {
                    String addr = street + city + region + postal + country;
                    ContactDetailFragment2.showLocation(fragment, addr);
                } else {
                    String addr = country + postal + region + city + street;
                    ContactDetailFragment2.showLocation(fragment, addr);
                }
            }
        }
        if ((entry != null) && (entry instanceof EventEntry)) {
            EventEntry eventEntry = (EventEntry)entry;
            String text = ContactUtils.formatEventLabel(fragment.getActivity(), eventEntry.type, eventEntry.label);
            String calendarEventName = fragment.contact.displayName + " " + text;
            String dateString = eventEntry.date;
            // A date string that cannot be parsed gives null, and the tap is then ignored without
            // any message.
            Calendar dateToAdd = ContactUtils.parseCalendar(dateString);
            if (dateToAdd != null) {
                try {
                    // Opens a calendar editor prefilled with a yearly, all-day event on that date,
                    // titled with the contact name and the event label. If starting it fails, for
                    // instance because no app handles the intent, the failure is reported and
                    // swallowed.
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra("beginTime", dateToAdd.getTimeInMillis());
                    intent.putExtra("allDay", true);
                    intent.putExtra("rrule", "FREQ=YEARLY");
                    intent.putExtra("title", calendarEventName);
                    fragment.startActivity(intent);
                } catch (Exception ex) {
                    ContactUtils.reportError();
                    ex.printStackTrace();
                }
            }
        }
        if ((entry != null) && (entry instanceof WebsiteEntry)) {
            WebsiteEntry webEntry = (WebsiteEntry)entry;
            try {
                // A failure to parse the URL or to start a viewer for it is caught, reported and
                // swallowed, so the row stays usable.
                Uri webSite = Uri.parse(webEntry.url);
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW, webSite);
                fragment.startActivity(websiteIntent);
            } catch (Exception ex) {
                ContactUtils.reportError();
                ex.printStackTrace();
            }
        }
        if ((entry != null) && (entry instanceof OrganizationEntry)) {
            OrganizationEntry orgEntry = (OrganizationEntry)entry;
        }
        // A row whose item is a list leads to choosing an account to add to, and it reacts only
        // when the fragment is editable.
        if ((entry != null) && (fragment.isEditable()) && (entry instanceof ArrayList)) {
            ArrayList accountItems = (ArrayList)entry;
            fragment.chooseAccountToAddTo(accountItems);
        }
        // Ringtone rows react only when the fragment is editable and not read-only; ringtoneUri
        // keeps its old value if the entry has no URI or the parse fails.
        if (!fragment.isReadOnly && fragment.isEditable() && (entry != null) && (entry instanceof RingtoneEntry)) {
            RingtoneEntry rte = (RingtoneEntry)entry;
            String strUri = rte.uri;
            if (strUri != null) {
                try {
                    fragment.ringtoneUri = Uri.parse(strUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The menu opens even when no URI could be stored, in which case ringtoneUri keeps its
            // earlier value.
            fragment.showRingtoneMenu();
        }
    }

    /**
     * Every path returns true, so the long press is always consumed and no click fires after it.
     */
    @Override
    public final boolean onLongClick(View v) {
        ContactDetailFragment2 fragment = this.fragment;
        int position = fragment.recyclerView.getChildAdapterPosition(v);
        ContactListAdapter4 adapter = fragment.adapter;

        if (null == adapter) {
            return true;
        }

        List items = adapter.items;

        // A view without an adapter position, or a position past the end of the list, is ignored.
        if ((null == items) || (items.size() <= position) || (position < 0)) {
            return true;
        }

        Object entry = fragment.adapter.items.get(position);
        if ((entry != null) && (entry instanceof PhoneEntry)) {
            PhoneEntry phoneEntry = (PhoneEntry)entry;
            ArrayList<PrefixSettings> numbers = ContactUtils.loadPrefixSettings();
            // The first 11 slots hold fixed actions, followed by one slot per saved prefix. For
            // example, with 3 prefixes the menu has 14 items, and prefix i sits at index 11 + i.
            int kind = 11;
            CharSequence actionNames[] = new CharSequence[kind + numbers.size()];

            actionNames[0] = fragment.getString(R.string.editPhoneNumber);
            actionNames[1] = fragment.getString(R.string.call);
            actionNames[2] = fragment.getString(R.string.editNumberBeforeCall);
            actionNames[3] = fragment.getString(R.string.sms);
            actionNames[4] = fragment.getString(R.string.copy);
            actionNames[5] = fragment.getString(R.string.deletePhoneNumber);
            // An isPrimary of exactly 1 makes item 6 remove the default number; any other value
            // offers to set it.
            if (1 == phoneEntry.isPrimary) {
                actionNames[6] = fragment.getString(R.string.removeDefaultNumber);
            } else {
                actionNames[6] = fragment.getString(R.string.setDefaultNumber);
            }
            // Items 7 and 10 likewise switch their label to match the number's current prefix and
            // block state.
            boolean isPrefixed = ContactUtils.isPhoneNumberPrefixed(phoneEntry.number);
            if (isPrefixed) {
                actionNames[7] = fragment.getString(R.string.prefixPhoneNumberMess);
            }else {
                actionNames[7] = fragment.getString(R.string.notPrefixPhoneNumberMess);
            }
            actionNames[8] = fragment.getString(R.string.shortcutCallMenuName);
            actionNames[9] = fragment.getString(R.string.shortcutSMSMenuName);
            if (ContactUtils.isBlockedNumber(phoneEntry.number)) {
                actionNames[10] = fragment.getString(R.string.removeBlockCall);
            } else {
                actionNames[10] = fragment.getString(R.string.addBlockCall);
            }

            // When the boolean stored under "defaultPrefixSetting" is true, the prefix equal to
            // the default one is labeled as calling without a prefix. When it is false, every
            // prefix shows its own label.
            boolean addDefaultPrefix = com.bumptech.glide.c_2.q("defaultPrefixSetting", false);
            PrefixSettings defaultPrefix = ContactUtils.loadDefaultPrefix(fragment.getActivity());

            for (int i = 0; i < numbers.size(); ++i) {
                PrefixSettings entry1 = numbers.get(i);
                if (addDefaultPrefix) {
                    if (ContactUtils.isSamePrefix(defaultPrefix, entry1)) {
                        actionNames[i + kind] = fragment.getString(R.string.noPrefixCall);
                    } else {
                        actionNames[i + kind] = ContactUtils.getPrefixLabel(entry1);
                    }
                } else {
                    actionNames[i + kind] = ContactUtils.getPrefixLabel(entry1);
                }
            }

            CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper_1 = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper_1);

            builder.setTitle(phoneEntry.number);
            // The listener receives the same prefix list, the offset of 11 and the default-prefix
            // values, so it can turn a chosen index back into a fixed action or into prefix index
            // - 11.
            builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new CallLogActionListener(this, phoneEntry, v, numbers, kind, addDefaultPrefix, defaultPrefix, 1));
            AlertDialog dlg = builder.create();
            // Of all the menus here, only the phone menu gets a show listener, which is built with
            // this holder and the dialog.
            dlg.setOnShowListener(new DialogShowListener2(this, dlg, 1));
            dlg.show();
        }
        if ((entry != null) && (entry instanceof EmailEntry)) {
            EmailEntry emailEntry = (EmailEntry)entry;
            // Slot 4 switches between setting and removing the default email, following isPrimary
            // as the phone menu does.
            CharSequence actionNames[] = new CharSequence[6];

            actionNames[0] = fragment.getString(R.string.editEmail);
            actionNames[1] = fragment.getString(R.string.email);
            actionNames[2] = fragment.getString(R.string.copyEmail);
            actionNames[3] = fragment.getString(R.string.deleteEmail);
            if (1 == emailEntry.isPrimary) {
                actionNames[4] = fragment.getString(R.string.removeDefaultEmail);
            } else {
                actionNames[4] = fragment.getString(R.string.setDefaultEmail);
            }
            actionNames[5] = fragment.getString(R.string.shortcutMailMenuName);

            CharSequenceArrayAdapter mMaterialArrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);

            builder.setTitle(emailEntry.address);
            // Each menu passes its own number along with its entry to ActionClickListener2: 8 for
            // email, 9 for IM, 10 for event, 11 for memo, 12 for website and 7 for ringtone.
            builder.setSingleChoiceItems(mMaterialArrayAdapter, R.layout.simple_list_item, new ActionClickListener2(8, this, emailEntry));
            AlertDialog dlg = builder.create();
            dlg.show();
        }
        if ((entry != null) && (entry instanceof ImEntry)) {
            ImEntry imEntry = (ImEntry)entry;
            CharSequence actionNames[] = new CharSequence[3];

            actionNames[0] = fragment.getString(R.string.editIm);
            actionNames[1] = fragment.getString(R.string.copyIm);
            actionNames[2] = fragment.getString(R.string.deleteIm);

            CharSequenceArrayAdapter mMaterialArrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);

            builder.setTitle(imEntry.data);
            builder.setSingleChoiceItems(mMaterialArrayAdapter, R.layout.simple_list_item, new ActionClickListener2(9, this, imEntry));
            AlertDialog dlg = builder.create();
            dlg.show();
        }
        if ((entry != null) && (entry instanceof AddressEntry)) {
            AddressEntry address = (AddressEntry)entry;
            ArrayList addresses = fragment.contact.addresses;
            ArrayList<AddressEntry> sameAddresses = new ArrayList<AddressEntry>();
            // Collects every address of the contact whose text equals the pressed one. This
            // includes the pressed entry itself if it is in the list, and the result goes to the
            // menu listener.
            if (addresses != null) {
                // collect the entries whose address text matches the pressed one
                for (int i = 0; i < addresses.size(); i++) {
                    AddressEntry other = (AddressEntry)addresses.get(i);
                    if (other != null){
                        String formatted1 = address.formattedAddress;
                        String formatted2 = other.formattedAddress;
                        if (TextUtils.isEmpty(formatted1)) {
                            // An empty formatted address falls back to the joined parts, and a
                            // null part is appended as the text "null". For example, poBox null
                            // and street "X" start with "nullX", so two addresses missing the same
                            // fields still compare equal.
                            formatted1 = "" + address.poBox + address.street + address.city + address.region + address.postalCode + address.country;
                        }
                        if (TextUtils.isEmpty(formatted2)) {
                            formatted2 = "" + other.poBox + other.street + other.city + other.region + other.postalCode + other.country;
                        }

                        if (formatted1.equals(formatted2)) {
                            sameAddresses.add((AddressEntry)addresses.get(i));
                        }
                    }
                }
            }

            CharSequence account_types[] = new CharSequence[sameAddresses.size()];
            for (int j = 0; j < sameAddresses.size(); j++) {
                if (TextUtils.isEmpty(sameAddresses.get(j).accountType)) {
                    account_types[j] = fragment.getString(R.string.account_type_default);
                } else {
                    account_types[j] = sameAddresses.get(j).accountType;
                }
            }

            CharSequence actionNames[] = new CharSequence[3];

            actionNames[0] = fragment.getString(R.string.editAddress);
            actionNames[1] = fragment.getString(R.string.copyAddress);
            actionNames[2] = fragment.getString(R.string.deleteAddress);

            // The dialog title uses the formatted address when present, and otherwise the text
            // that buildAddressText returns.
            String addressText = address.formattedAddress;
            if (TextUtils.isEmpty(addressText)) {
                addressText = ContactUtils.buildAddressText(address);
            }
            CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);

            builder.setTitle(addressText);
            // The listener receives the matching addresses, the action labels and the pressed
            // entry.
            builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new MultiModeDialogClickListener(this, sameAddresses, actionNames, address, 2));
            AlertDialog dlg = builder.create();
            dlg.show();
        }

        if ((entry != null) && (entry instanceof EventEntry)) {
            EventEntry eventEntry = (EventEntry)entry;
            CharSequence actionNames[] = new CharSequence[3];

            actionNames[0] = fragment.getString(R.string.editEvent);
            actionNames[1] = fragment.getString(R.string.copyEvent);
            actionNames[2] = fragment.getString(R.string.deleteEvent);

            CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);

            builder.setTitle(eventEntry.date);
            builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new ActionClickListener2(10, this, eventEntry));
            AlertDialog dlg = builder.create();
            dlg.show();
        }

        if ((entry != null) && (entry instanceof MemoEntry)) {
            MemoEntry memoEntry = (MemoEntry)entry;
            // An empty memo gets no menu at all.
            if (!TextUtils.isEmpty(memoEntry.note)) {
                CharSequence actionNames[] = new CharSequence[3];

                actionNames[0] = fragment.getString(R.string.editMemo);
                actionNames[1] = fragment.getString(R.string.copyMemo);
                actionNames[2] = fragment.getString(R.string.deleteMemo);

                CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
                ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
                AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);

                builder.setTitle(memoEntry.note);
                builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new ActionClickListener2(11, this, memoEntry));
                AlertDialog dlg = builder.create();
                dlg.show();
            }
        }

        if ((entry != null) && (entry instanceof WebsiteEntry)) {
            WebsiteEntry web = (WebsiteEntry)entry;
            CharSequence actionNames[] = new CharSequence[3];

            actionNames[0] = fragment.getString(R.string.editWebSite);
            actionNames[1] = fragment.getString(R.string.copyWebSite);
            actionNames[2] = fragment.getString(R.string.deleteWebSite);

            CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);

            builder.setTitle(web.url);
            builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new ActionClickListener2(12, this, web));
            AlertDialog dlg = builder.create();
            dlg.show();
        }

        if ((entry != null) && (entry instanceof OrganizationEntry)) {
            OrganizationEntry orgEntry = (OrganizationEntry)entry;
            // The same organization text serves as the dialog title and is handed to the click
            // handler.
            String orgText = ContactEditFragment.buildOrganizationText(orgEntry);
            CharSequence actionNames[] = new CharSequence[3];
            actionNames[0] = fragment.getString(R.string.editOrganization);
            actionNames[1] = fragment.getString(R.string.copyOrganization);
            actionNames[2] = fragment.getString(R.string.deleteOrganization);
            CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);
            builder.setTitle(orgText);
            builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new DialogClickHandler(this, 1, orgEntry, orgText));
            AlertDialog dlg = builder.create();
            dlg.show();
        }
        if ((entry != null) && (entry instanceof ArrayList)) {
            ArrayList accountItems = (ArrayList)entry;
        }
        // Ringtone rows need the same editable and not-read-only state as on tap before they offer
        // a menu.
        if (!fragment.isReadOnly && fragment.isEditable() && (entry != null) && (entry instanceof RingtoneEntry)) {
            RingtoneEntry ring = (RingtoneEntry)entry;
            String title = ring.name;
            CharSequence actionNames[] = new CharSequence[1];
            actionNames[0] = fragment.getString(R.string.copy);
            CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, actionNames);
            ContextThemeWrapper themewrapper = new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All);
            AlertDialogBuilder builder = new AlertDialogBuilder(themewrapper);
            // A null ringtone name shows a fixed English title, while the listener receives the
            // null name as it is.
            builder.setTitle(title == null ? "Default ringtone" : title);
            builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new ActionClickListener2(7, this, title));
            AlertDialog dlg = builder.create();
            dlg.show();
        }

        return true;
    }
}
