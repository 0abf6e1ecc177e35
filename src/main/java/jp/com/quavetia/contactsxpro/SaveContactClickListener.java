/*
 * Handles one button on the contact edit screen in two ways, chosen by mode. Mode 0 shows a themed
 * list dialog over the fragment's accountList; any other mode gathers the form into the fragment's
 * contact object and inserts it. The save path reads every edit and view directly from
 * ContactDetailFragment3. It stores the chosen account in shared preferences as the recent
 * account, then checks the contact with ContactUtils.validateContact. Only a contact that passes
 * becomes one batch of ContentProviderOperation inserts: a raw contact first, then one data row
 * per filled field. That batch goes to ContactSaveTask on the application's executor; nothing here
 * calls the content provider itself.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;

import app.action.MultiActionHandler;
import com.bumptech.glide.c_2;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ContactsAdapter;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import app.model.ShareInfo;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;

/**
 * Click handler for the contact detail screen; mode 0 opens the account picker, any other mode
 * saves the edited contact as a new raw contact.
 */
public final class SaveContactClickListener implements View.OnClickListener {
    /**
     * Picks the behaviour of onClick: 0 opens the dialog, and any other value runs the save path.
     */
    public final int mode;
    /**
     * Fragment that both paths read from. The save path also writes to its contact, photoList and
     * lastSaveTime.
     */
    public final ContactDetailFragment3 fragment;

    public SaveContactClickListener(ContactDetailFragment3 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Builds the account choice dialog over the fragment's account list; the same list
            // object goes to both the adapter and the item click listener.
            case 0: {
                ContactDetailFragment3 f = fragment;
                ArrayList groups = f.accountList;
                ContactsAdapter adapter =
                        new ContactsAdapter(f, f.getActivity(), groups, 2);
                // The ContextThemeWrapper applies AppMaterialTheme_All to the dialog only, leaving
                // the activity's own theme unchanged.
                AlertDialogBuilder builder = new AlertDialogBuilder(
                        new ContextThemeWrapper(f.getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitle(f.getString(R.string.addGroupDialogTitle));
                // Item taps go to ActionClickListener2, built with mode 0 and the fragment. show()
                // is called on what setAdapter returns, so each click opens a new dialog at once.
                builder.setAdapter(adapter, new ActionClickListener2(
                        0, f, groups)).show();
                break;
            }
            default: {
                // Save path: copy the form into f.contact, store the recent account, validate,
                // then build and submit the insert batch.
                ContactDetailFragment3 f = fragment;
                // A click within 1000 ms of the last accepted one does nothing. Example: with the
                // last save at 5000 ms elapsed, a click at 5600 gives 600 < 1000 and is dropped,
                // while a click at 6100 goes on. elapsedRealtime is not affected by wall-clock
                // changes, so resetting the clock cannot reopen or stretch this window.
                if (SystemClock.elapsedRealtime() - f.lastSaveTime < 1000L) break;
                // The timestamp is taken before validation, so even a save that validateContact
                // rejects starts a new one-second window.
                f.lastSaveTime = SystemClock.elapsedRealtime();
                String lastName = null;
                // A name field becomes null only when getText() returns null. An empty box gives
                // an empty string, and that string goes into the insert unchanged.
                if(f.lastNameEdit.getText() != null) lastName = f.lastNameEdit.getText().toString();
                f.contact.familyName = lastName;
                String firstName = null;
                if(f.firstNameEdit.getText() != null) firstName = f.firstNameEdit.getText().toString();
                f.contact.givenName = firstName;
                // In Japanese mode the furigana boxes fill the phonetic names and the middle name
                // is left alone; otherwise only the middle name is read. The StructuredName insert
                // below follows the same split, so each mode writes only the name fields it reads
                // here.
                if (ContactsApplication.getInstance().isJapanese) {
                    EditText editText = f.furiganaLastNameEdit;
                    // The furigana and middle-name edits may be null. When one is, the contact
                    // keeps whatever value it already held for that field.
                    if (editText != null) {
                        String furiganaLastName = null;
                        if(editText.getText() != null) furiganaLastName = f.furiganaLastNameEdit.getText().toString();
                        f.contact.phoneticFamilyName = furiganaLastName;
                    }
                    editText = f.furiganaFirstNameEdit;
                    if (editText != null) {
                        String furiganaFirstName = null;
                        if(editText.getText() != null) furiganaFirstName = f.furiganaFirstNameEdit.getText().toString();
                        f.contact.phoneticGivenName = furiganaFirstName;
                    }
                } else {
                    EditText editText = f.middleNameEdit;
                    if (editText != null) {
                        String middleName = null;
                        if(editText.getText() != null) middleName = f.middleNameEdit.getText().toString();
                        f.contact.middleName = middleName;
                    }
                }
                // The contact takes the fragment's lists by reference, not as copies, so the
                // fragment and the saved contact share them. memos and groups are not set here and
                // keep whatever the contact already holds.
                f.contact.phones = f.phoneFields;
                f.contact.emails = f.emailFields;
                f.contact.events = f.eventFields;
                f.contact.organizations = f.organiFields;
                f.contact.addresses = f.addressFields;
                f.contact.websites = f.websiteFields;
                f.contact.nicknames = f.nicknameFields;
                f.contact.ims = f.imFields;
                String str = null;
                String str2 = null;
                // Account type (str) and account name (str2) stay null for the profile, whose raw
                // contact is inserted with no account below.
                if (!f.isProfile) {
                    // If both views are empty, or the type equals the sentinel
                    // com.android.default.account.null, there is no account and both values become
                    // null. Otherwise each value is kept, and only an empty one turns to null.
                    // Example: type "com.google" with an empty name gives str "com.google" and
                    // str2 null.
                    if ((TextUtils.isEmpty(f.accountTypeView.getText()) && TextUtils.isEmpty(f.accountNameView.getText())) || "com.android.default.account.null".equals(f.accountTypeView.getText())) {
                        str = null;
                        str2 = null;
                    } else {
                        str = TextUtils.isEmpty(f.accountTypeView.getText()) ? null : f.accountTypeView.getText().toString();
                        str2 = TextUtils.isEmpty(f.accountNameView.getText()) ? null : f.accountNameView.getText().toString();
                    }
                }
                // Star and photo are gathered only for a normal contact. A profile save leaves
                // starred and playlists as they were.
                if (!f.isProfile) {
                    // One ShareInfo carries this save's star and photo state. domain is set to "1"
                    // only when the star is selected.
                    ShareInfo photo = new ShareInfo();
                    if (f.starIcon.isSelected()) photo.domain = "1";
                    // ContactSaveTask stars the new contact from its starred flag.
                    f.contact.starred = f.starIcon.isSelected() ? 1 : 0;
                    // password holds the photo URI as a string only when photoUri is set;
                    // otherwise it keeps its default.
                    Uri uri = f.photoUri;
                    if (uri != null) {
                        try {
                            photo.password = uri.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Each save that gets past the debounce appends one entry to the fragment's
                    // photoList, and contact.playlists points at that same list.
                    f.photoList.add(photo);
                    f.contact.playlists = f.photoList;
                }
                // From here the code reads through f2, the same fragment as f.
                ContactDetailFragment3 f2 = fragment;
                // Remembers this save's account under recentlyAccountType and recentlyAccountName
                // in the SharedPreferences returned by c_2.h().
                String[] keys = {"recentlyAccountType", "recentlyAccountName"};
                // When type and name are both null or empty, both keys get the sentinel
                // com.android.default.account.null, so a no-account choice is stored as a value.
                // The profile path always lands here, because str and str2 stay null for it.
                // Otherwise the raw values are stored, and one of them may be null.
                String[] values = {(TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) ? "com.android.default.account.null" : str, (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) ? "com.android.default.account.null" : str2};
                SharedPreferences.Editor editor = c_2.h().edit();
                for (int i = 0; i < 2; i++) {
                    editor.putString(keys[i], values[i]);
                }
                // commit() writes synchronously on this thread. It runs before validation, so the
                // recent account is stored even when the contact is then rejected.
                editor.commit();
                // Nothing is inserted unless validateContact accepts the contact filled in above.
                // z records whether this is the profile.
                boolean validateContact = ContactUtils.validateContact(f2.getActivity(), f2.contact);
                boolean z = f2.isProfile;
                if (validateContact) {
                    // Every data row points back to operation 0 through withValueBackReference, so
                    // the raw contact insert must stay first in this list.
                    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                    // A profile gets its raw contact under the Profile URI with a null account.
                    if (z) {
                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
                    } else {
                        // A normal contact uses the account chosen above. When no account was
                        // chosen, both values are null.
                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, str)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, str2).build());
                    }
                    // Japanese mode writes the given, family and both phonetic names. The name row
                    // is added even when every name is null or empty, unlike the optional kinds
                    // below.
                    if (ContactsApplication.getInstance().isJapanese) {
                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                                        f2.contact.givenName)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                                        f2.contact.familyName)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                                        f2.contact.phoneticGivenName)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                                        f2.contact.phoneticFamilyName).build());
                    } else {
                        // Outside Japanese mode the row holds the given, family and middle names.
                        // The phonetic names are not written here.
                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                                        f2.contact.givenName)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                                        f2.contact.familyName)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                                        f2.contact.middleName).build());
                    }
                    // Each repeated kind below adds one row per entry whose key value is non-empty
                    // and skips blank entries. An empty list, or a list of blanks, adds nothing.
                    ArrayList<RawDataEntry> nicknames = f2.contact.nicknames;
                    if (nicknames != null && nicknames.size() > 0) {
                        for (int i = 0; i < f2.contact.nicknames.size(); i++) {
                            if (!TextUtils.isEmpty(f2.contact.nicknames.get(i).name)) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Nickname.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                                                f2.contact.nicknames.get(i).name).build());
                            }
                        }
                    }
                    // Phone rows carry the entry's type and label alongside the number.
                    ArrayList<PhoneEntry> phones = f2.contact.phones;
                    if (phones != null && phones.size() > 0) {
                        for (int i2 = 0; i2 < f2.contact.phones.size(); i2++) {
                            if (!TextUtils.isEmpty(f2.contact.phones.get(i2).number)) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                                f2.contact.phones.get(i2).number)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                                f2.contact.phones.get(i2).type)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                                                f2.contact.phones.get(i2).label).build());
                            }
                        }
                    }
                    // Email rows carry the entry's type and label alongside the address.
                    ArrayList<EmailEntry> emails = f2.contact.emails;
                    if (emails != null && emails.size() > 0) {
                        for (int i3 = 0; i3 < f2.contact.emails.size(); i3++) {
                            if (!TextUtils.isEmpty(f2.contact.emails.get(i3).address)) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS,
                                                f2.contact.emails.get(i3).address)
                                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                                f2.contact.emails.get(i3).type)
                                        .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                                                f2.contact.emails.get(i3).label).build());
                            }
                        }
                    }
                    // For IM rows, the entry's type goes into PROTOCOL and its customLabel into
                    // CUSTOM_PROTOCOL, while data holds the handle.
                    ArrayList<ImEntry> ims = f2.contact.ims;
                    if (ims != null && ims.size() > 0) {
                        for (int i4 = 0; i4 < f2.contact.ims.size(); i4++) {
                            if (!TextUtils.isEmpty(f2.contact.ims.get(i4).data)) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                                                f2.contact.ims.get(i4).data)
                                        .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                                                f2.contact.ims.get(i4).type)
                                        .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                                                f2.contact.ims.get(i4).customLabel).build());
                            }
                        }
                    }
                    // Addresses are tested on the string from ContactUtils.formatAddress, not on a
                    // single field. Only that formatted string is stored, with type and label and
                    // no separate street or city columns.
                    ArrayList<AddressEntry> addresses = f2.contact.addresses;
                    if (addresses != null && addresses.size() > 0) {
                        ArrayList<AddressEntry> addresses2 = f2.contact.addresses;
                        if (addresses2 != null) {
                            int i5 = 0;
                            // The bound is read once before the loop, and the index moves forward
                            // at the end of the body.
                            for (int size = addresses2.size(); i5 < size; size = size) {
                                AddressEntry addressEntry = addresses2.get(i5);
                                String formatAddress = ContactUtils.formatAddress(addressEntry);
                                if (!TextUtils.isEmpty(formatAddress)) {
                                    ops.add(ContentProviderOperation
                                            .newInsert(ContactsContract.Data.CONTENT_URI)
                                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
                                            .withValue(ContactsContract.Data.MIMETYPE,
                                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formatAddress)
                                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addressEntry.type)
                                            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, addressEntry.label).build());
                                }
                                i5++;
                            }
                        }
                    }
                    // An event row is written only when its date text is non-empty. START_DATE
                    // receives that text as the entry holds it.
                    ArrayList<EventEntry> events = f2.contact.events;
                    if (events != null && events.size() > 0) {
                        for (int i6 = 0; i6 < f2.contact.events.size(); i6++) {
                            if (!TextUtils.isEmpty(f2.contact.events.get(i6).date)) {
                                ContentProviderOperation.Builder withValue = ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                                                f2.contact.events.get(i6).date)
                                        .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                                                f2.contact.events.get(i6).type);
                                // A label is added only for type 0, which is the custom type in
                                // ContactsContract, so a preset event type carries no label.
                                // Example: type 0 with label "Wedding" stores both values, while
                                // any other type stores only the date and type.
                                if (f2.contact.events.get(i6).type == 0) {
                                    withValue = withValue.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                                            f2.contact.events.get(i6).label);
                                }
                                ops.add(withValue.build());
                            }
                        }
                    }
                    // Website rows carry URL, type and label. Entries with an empty URL are
                    // skipped.
                    ArrayList<WebsiteEntry> websites = f2.contact.websites;
                    if (websites != null && websites.size() > 0) {
                        for (int i7 = 0; i7 < f2.contact.websites.size(); i7++) {
                            if (!TextUtils.isEmpty(f2.contact.websites.get(i7).url)) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Website.URL, f2.contact.websites.get(i7).url)
                                        .withValue(ContactsContract.CommonDataKinds.Website.TYPE, f2.contact.websites.get(i7).type)
                                        .withValue(ContactsContract.CommonDataKinds.Website.LABEL, f2.contact.websites.get(i7).label)
                                        .build());
                            }
                        }
                    }
                    // Organizations are filtered with ContactUtils.isValidOrganization instead of
                    // a single-field check. Each accepted one is stored with company, department,
                    // title, type and label.
                    ArrayList<OrganizationEntry> organizations = f2.contact.organizations;
                    if (organizations != null && organizations.size() > 0) {
                        for (int i8 = 0; i8 < f2.contact.organizations.size(); i8++) {
                            if (ContactUtils.isValidOrganization(f2.contact.organizations.get(i8))) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                                                f2.contact.organizations.get(i8).company)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                                                f2.contact.organizations.get(i8).department)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                                                f2.contact.organizations.get(i8).title)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                                f2.contact.organizations.get(i8).type)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                                                f2.contact.organizations.get(i8).label).build());
                            }
                        }
                    }
                    // Only the first memo is considered. Any further memos in the list are not
                    // written.
                    ArrayList<MemoEntry> memos = f2.contact.memos;
                    if (memos != null && memos.size() > 0) {
                        if (!TextUtils.isEmpty(f2.contact.memos.get(0).note)) {
                            ops.add(ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.MIMETYPE,
                                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE,
                                            f2.contact.memos.get(0).note).build());
                        }
                    }
                    // Group membership rows are skipped for the profile. Every group in
                    // contact.groups is added without an emptiness check, and its downloadedBytes
                    // value, turned into a string, becomes GROUP_ROW_ID.
                    if (!z) {
                        ArrayList<DownloadState> groups = f2.contact.groups;
                        if (groups != null && groups.size() > 0) {
                            for (int i9 = 0; i9 < f2.contact.groups.size(); i9++) {
                                ops.add(ContentProviderOperation
                                        .newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                                        .withValueBackReference(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, 0)
                                        .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
                                                String.valueOf(f2.contact.groups.get(i9).downloadedBytes)).build());
                            }
                        }
                    }
                    // The batch is submitted only when the application instance exists. Otherwise
                    // the save ends without writing anything.
                    if (ops.size() > 0 && ContactsApplication.getInstance() != null) {
                        // A MultiActionHandler is built from the fragment with mode 15. It is
                        // handed to ContactSaveTask together with the operations and the contact.
                        MultiActionHandler activityRunnable = new MultiActionHandler(f2, 15);
                        AccountEntry2 contact = f2.contact;
                        // The task goes to the application's executor. onClick does not wait on
                        // the returned Future.
                        ContactsApplication.getInstance().executor.submit(new ContactSaveTask(activityRunnable, ops, contact));
                    }
                }
                break;
            }
        }
    }
}
