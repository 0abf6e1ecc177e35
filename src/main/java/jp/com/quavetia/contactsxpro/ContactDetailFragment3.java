/*
 * Fills the contact entry form either from a serialized AccountEntry2 passed under KEY_DETAIL_BEAN
 * or, without one, from a name, phone number or email given to the two factory methods.
 * onCreateView reads the arguments and copies the bean's star state, names and each list (phones,
 * emails, events, organizations, addresses, websites, memos, nicknames, IMs) into rows through the
 * inherited add*Row helpers. It then chooses the account shown in the account views and recorded
 * in accountTypeValue and accountNameValue. After that it adds blank rows when no bean was given
 * and wires the photo, account, save and section buttons. rootView, contact, accountList and the
 * section views are inherited and are only read here.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.io.Serializable;
import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;

public class ContactDetailFragment3 extends AddContactFragment {
    public static String sLastText;
    /**
     * True only when the arguments carried a bean; onCreateView checks it later so the phone,
     * email and event sections do not get a second first row.
     */
    public boolean hasDetailBean = false;
    /**
     * Set in onCreateView from R.id.group_layout; null until then, and hidden together with the
     * add-group button for a profile.
     */
    public LinearLayout groupLayout = null;

    /**
     * Neither factory sets PROFILE_FLAG or KEY_DETAIL_BEAN, so a fragment made here reads
     * isProfile as false (the Bundle.getBoolean default) and finds no bean, and onCreateView
     * builds a blank form whose first phone row holds insertPhone.
     */
    public static ContactDetailFragment3 newPhoneInstance(String insertName, String insertPhone) {
        ContactDetailFragment3 f = new ContactDetailFragment3();
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", insertPhone);
        args.putString("INSERT_NAME", insertName);
        f.setArguments(args);
        return f;
    }

    /**
     * Same as newPhoneInstance, but the value goes under EMAIL_ADDRESS, so onCreateView prefills
     * the first email row instead; a null insertName leaves the name fields as they are.
     */
    public static ContactDetailFragment3 newEmailInstance(String insertName, String insertEmail) {
        ContactDetailFragment3 f = new ContactDetailFragment3();
        Bundle args = new Bundle();
        args.putString("EMAIL_ADDRESS", insertEmail);
        args.putString("INSERT_NAME", insertName);
        f.setArguments(args);
        return f;
    }

    /**
     * Turns on this fragment's part in the host's options menu.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The arguments must be set, as the factory methods do, because getArguments() is dereferenced
     * at once; a KEY_DETAIL_BEAN value that is not an AccountEntry2 fails the cast. Returns the
     * inherited rootView.
     */
    @Override
    public final View onCreateView(
        final LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // rootView and every view used below are inherited rather than assigned in this method,
        // and are first read after this call, so it must stay first.
        super.onCreateView(inflater, container, savedInstanceState);

        final String insertPhone = getArguments().getString("PHONE_NUMBER");
        final String insertEmail = getArguments().getString("EMAIL_ADDRESS");
        final String insertName = getArguments().getString("INSERT_NAME");
        isProfile = getArguments().getBoolean("PROFILE_FLAG");
        Serializable beanObj = getArguments().getSerializable("KEY_DETAIL_BEAN");
        if (beanObj != null) {
            hasDetailBean = true;
            contact = (AccountEntry2) beanObj;
            // Bean rows are inflated with an inflater taken from the activity, while the blank
            // rows added after the bean branch use the inflater parameter.
            LayoutInflater tmpInflater = LayoutInflater.from(getActivity());

            // star
            if (com.google.android.gms.internal.ads.a_2.r("0")) {
                // The three tests are tried in order, and the final else matches the first. The
                // first, second and final cases set a background drawable and mark the star
                // selected only when the contact is starred. The third tints the icon instead,
                // with primaryColor when starred and darkGray otherwise.
                starIcon.setBackgroundResource(R.drawable.starred_button_blue);
                if (ContactUtils.isStarred(contact)) {
                    starIcon.setSelected(true);
                }
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
                starIcon.setBackgroundResource(R.drawable.starred_button_pink);
                if (ContactUtils.isStarred(contact)) {
                    starIcon.setSelected(true);
                }
            } else if (com.google.android.gms.internal.ads.a_2.q()) {
                if (ContactUtils.isStarred(contact)) {
                    starIcon.setSelected(true);
                    starIcon.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
                } else {
                    starIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGray), PorterDuff.Mode.SRC_IN);
                }
            } else {
                starIcon.setBackgroundResource(R.drawable.starred_button_blue);
                if (ContactUtils.isStarred(contact)) {
                    starIcon.setSelected(true);
                }
            }

            // 名前
            if (!TextUtils.isEmpty(contact.familyName)) {
                // Each name field is written only when the bean value is non-empty, so an empty
                // value leaves the field untouched.
                lastNameEdit.setText(contact.familyName);
            }
            if (!TextUtils.isEmpty(contact.givenName)) {
                firstNameEdit.setText(contact.givenName);
            }
            // With isJapanese set, the phonetic family and given names fill the furigana fields
            // and the middle name is skipped; otherwise only the middle name is copied. A null
            // application instance takes the middle-name path.
            if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().isJapanese) {
                if (!TextUtils.isEmpty(contact.phoneticFamilyName)) {
                    furiganaLastNameEdit.setText(contact.phoneticFamilyName);
                }
                if (!TextUtils.isEmpty(contact.phoneticGivenName)) {
                    furiganaFirstNameEdit.setText(contact.phoneticGivenName);
                }
            } else {
                if (!TextUtils.isEmpty(contact.middleName)) {
                    middleNameEdit.setText(contact.middleName);
                }
            }
            // 電話番号
            LinearLayout tmpLayout = rootView.findViewById(R.id.phone_layout);
            PhoneEntry mEntry;
            // The phone section always gets a first row: the first stored phone, or a new empty
            // PhoneEntry when the list is null or empty, in which case the add button's visibility
            // is left as it was.
            if (contact != null && contact.phones != null && 0 < contact.phones.size()) {
                mEntry = contact.phones.get(0);
                addPhoneButton.setVisibility(View.VISIBLE);
            } else {
                mEntry = new PhoneEntry();
            }
            addPhoneRow(tmpInflater, tmpLayout, addPhoneButton, phoneFields, mEntry);
            ArrayList<PhoneEntry> phones = contact.phones;
            // Remaining phones start at index 1 because index 0 went into the row above; for three
            // phones this adds rows for indexes 1 and 2, giving three rows in all.
            if (phones != null && phones.size() > 1) {
                int loopSize = contact.phones.size();
                for (int i = 1; i < loopSize; i++) {
                    addPhoneRow(tmpInflater, tmpLayout, addPhoneButton, phoneFields, contact.phones.get(i));
                }
                addPhoneButton.setVisibility(View.VISIBLE);
            }
            addPhoneButton.setOnClickListener(new SectionClickListener(this, tmpInflater, tmpLayout, 3));

            // メール
            tmpLayout = rootView.findViewById(R.id.email_layout);
            final EmailEntry mailEntry;
            // Emails follow the phone pattern: one first row from index 0 or from a blank
            // EmailEntry, then indexes 1 and up.
            if (contact != null && contact.emails != null && 0 < contact.emails.size()) {
                mailEntry = contact.emails.get(0);
                addEmailButton.setVisibility(View.VISIBLE);
            } else {
                mailEntry = new EmailEntry();
            }
            addEmailRow(tmpInflater, tmpLayout, addEmailButton, emailFields, mailEntry);
            if (contact.emails != null && 1 < contact.emails.size()) {
                int loopSize = contact.emails.size();
                for (int i = 1; i < loopSize; i++) {
                    addEmailRow(tmpInflater, tmpLayout, addEmailButton, emailFields, contact.emails.get(i));
                }
                addEmailButton.setVisibility(View.VISIBLE);
            }
            addEmailButton.setOnClickListener(new SectionClickListener(this, tmpInflater, tmpLayout, 4));

            // 誕生日/イベント
            tmpLayout = rootView.findViewById(R.id.event_layout);
            EventEntry eventEntry;
            // Events follow the same pattern, so even a contact with no events shows one blank
            // event row.
            if (contact != null && contact.events != null && 0 < contact.events.size()) {
                eventEntry = contact.events.get(0);
                addEventButton.setVisibility(View.VISIBLE);
            } else {
                eventEntry = new EventEntry();
            }
            addEventRow(tmpInflater, tmpLayout, addEventButton, eventFields, eventEntry);
            if (contact.events != null && 1 < contact.events.size()) {
                int loopSize = contact.events.size();
                for (int i = 1; i < loopSize; i++) {
                    addEventRow(tmpInflater, tmpLayout, addEventButton, eventFields, contact.events.get(i));
                }
                addEventButton.setVisibility(View.VISIBLE);
            }
            addEventButton.setOnClickListener(new SectionClickListener(this, tmpInflater, tmpLayout, 5));

            // 会社
            tmpLayout = rootView.findViewById(R.id.organi_layout);
            // Organizations, like the addresses, websites and IMs below, get rows only when the
            // list is non-empty, and only then are the section layout and its add button made
            // visible; with no entries both keep the visibility they already had.
            if (contact.organizations != null && 0 < contact.organizations.size()) {
                int loopSize = contact.organizations.size();
                for (int i = 0; i < loopSize; i++) {
                    addOrganiRow(tmpInflater, tmpLayout, addOrganiButton, organiFields, contact.organizations.get(i));
                }
                tmpLayout.setVisibility(View.VISIBLE);
                addOrganiButton.setVisibility(View.VISIBLE);
            }
            ContactUtils.styleAddButton(addOrganiButton);
            addOrganiButton.setOnClickListener(new SectionClickListener(this, tmpLayout, tmpInflater, 6));

            // 住所
            tmpLayout = rootView.findViewById(R.id.address_layout);
            if (contact.addresses != null && 0 < contact.addresses.size()) {
                int loopSize = contact.addresses.size();
                for (int i = 0; i < loopSize; i++) {
                    addAddressRow(tmpInflater, tmpLayout, addAddressButton, addressFields, contact.addresses.get(i));
                }
                tmpLayout.setVisibility(View.VISIBLE);
                addAddressButton.setVisibility(View.VISIBLE);
            }
            addAddressButton.setOnClickListener(new SectionClickListener(this, tmpLayout, tmpInflater, 7));

            // ウェブサイト
            tmpLayout = rootView.findViewById(R.id.website_layout);
            if (contact.websites != null && 0 < contact.websites.size()) {
                int loopSize = contact.websites.size();
                for (int i = 0; i < loopSize; i++) {
                    addWebsiteRow(tmpInflater, tmpLayout, addWebsiteButton, websiteFields, contact.websites.get(i));
                }
                tmpLayout.setVisibility(View.VISIBLE);
                addWebsiteButton.setVisibility(View.VISIBLE);
            }
            addWebsiteButton.setOnClickListener(new SectionClickListener(this, tmpLayout, tmpInflater, 8));

            // メモ
            tmpLayout = rootView.findViewById(R.id.memo_layout);
            // Memos differ from the other sections: when present, the layout is shown but the
            // add-memo button is hidden rather than shown.
            if (contact.memos != null && 0 < contact.memos.size()) {
                int loopSize = contact.memos.size();
                for (int i = 0; i < loopSize; i++) {
                    addMemoRow(tmpInflater, tmpLayout, addMemoButton, contact);
                }
                tmpLayout.setVisibility(View.VISIBLE);
                addMemoButton.setVisibility(View.GONE);
            }
            addMemoButton.setOnClickListener(new SectionClickListener(this, tmpLayout, tmpInflater, 9));

            // ニックネーム
            tmpLayout = rootView.findViewById(R.id.nickname_layout);
            // Only nicknames that are non-null with a non-empty name become rows, and the layout
            // is shown only if at least one did; a list holding a null and an entry with an empty
            // name adds nothing and leaves the section's visibility unchanged.
            boolean hasNickName = false;
            if (contact.nicknames != null && 0 < contact.nicknames.size()) {
                int loopSize = contact.nicknames.size();
                for (int i = 0; i < loopSize; i++) {
                    if (contact.nicknames.get(i) != null
                            && !TextUtils.isEmpty(contact.nicknames.get(i).name)) {
                        hasNickName = true;
                        addNicknameRow(tmpInflater, tmpLayout, addNicknameButton, nicknameFields, contact.nicknames.get(i));
                    }
                }
            }
            if (hasNickName) {
                tmpLayout.setVisibility(View.VISIBLE);
                addNicknameButton.setVisibility(View.VISIBLE);
            }
            addNicknameButton.setOnClickListener(new SectionClickListener(this, tmpLayout, tmpInflater, 10));

            // IM
            tmpLayout = rootView.findViewById(R.id.im_layout);
            if (contact.ims != null && 0 < contact.ims.size()) {
                int loopSize = contact.ims.size();
                for (int i = 0; i < loopSize; i++) {
                    addImRow(tmpInflater, tmpLayout, addImButton, imFields, contact.ims.get(i));
                }
                tmpLayout.setVisibility(View.VISIBLE);
                addImButton.setVisibility(View.VISIBLE);
            }
            addImButton.setOnClickListener(new SectionClickListener(this, tmpLayout, tmpInflater, 11));
            // focusNameField is called again from onViewCreated, so focus reaches the name field
            // whether or not a bean was given.
            focusNameField();
        } else {
            hasDetailBean = false;
        }

        // プロファイルボタン
        photoView.setImageResource(R.drawable.profile_man5);
        photoView.setBackgroundColor(profileColor);
        profileLayout.setOnClickListener(new ClickActionListener2(2, ContactDetailFragment3.this, photoView));

        // A profile hides the account type, name and divider and shows the addProfileTitle text in
        // their place; no listener is put on accountLayout in this case.
        if (isProfile) {
            // Prifileの場合
            accountTypeView.setVisibility(View.GONE);
            accountNameView.setVisibility(View.GONE);
            accountDivider.setVisibility(View.GONE);
            accountDefaultText.setVisibility(View.VISIBLE);
            accountDefaultText.setText(getString(R.string.addProfileTitle));
        } else {
            if (accountList != null) {
                // The strings returned for the recentlyAccountType and recentlyAccountName keys
                // pick one of three cases: the default account, a named account to match, or
                // neither. The literal string "null" is treated like an empty value.
                String defaultType = com.bumptech.glide.c_2.p("recentlyAccountType", "null");
                String defaultName = com.bumptech.glide.c_2.p("recentlyAccountName", "null");
                // Default-account case: the default text replaces the type and name views, and the
                // account icon becomes the device drawable, padded by 2 dp and tinted with the
                // application text color.
                if (ContactUtils.isDefaultAccount(defaultType, defaultName)) {
                    defaultAccount = true;
                    accountTypeView.setVisibility(View.GONE);
                    accountNameView.setVisibility(View.GONE);
                    accountDefaultText.setVisibility(View.VISIBLE);
                    accountDefaultText.setText(getString(R.string.account_type_default));
                    int padding = ContactUtils.dpToPx(2, getActivity());
                    accountIconView.setPadding(padding, padding, padding, padding);
                    Context tmpContext = getActivity();
                    Drawable iconDrawable = ResourcesCompat.getDrawable(tmpContext.getResources(), R.drawable.device, tmpContext.getTheme());
                    ContactUtils.tintDrawable(iconDrawable, ContactsApplication.getInstance().textColor);
                    accountIconView.setImageDrawable(iconDrawable);
                    // The device icon stays on screen, but the first com.google entry in
                    // accountList is recorded in accountTypeValue and accountNameValue, and its
                    // icon goes into photoDrawable when the entry names a package.
                    for (int i = 0; i < accountList.size(); i++) {
                        if ("com.google".equals(((AccountEntry) accountList.get(i)).accountType)) {
                            accountTypeValue = ((AccountEntry) accountList.get(i)).accountType;
                            accountNameValue = ((AccountEntry) accountList.get(i)).accountName;
                            if (((AccountEntry) accountList.get(i)).packageName != null) {
                                PackageManager pm = getActivity().getPackageManager();
                                photoDrawable = pm.getDrawable(((AccountEntry) accountList.get(i)).packageName,
                                        ((AccountEntry) accountList.get(i)).iconRes, null);
                            }
                            break;
                        }
                    }
                } else if (!TextUtils.isEmpty(defaultType) && !TextUtils.isEmpty(defaultName)
                        && !"null".equals(defaultType) && !"null".equals(defaultName)) {
                    // Stored-account case: only an entry whose type and name both equal the stored
                    // strings fills the views; with no match the views are shown, but their text,
                    // the two value fields and the icon keep their earlier values.
                    accountTypeView.setVisibility(View.VISIBLE);
                    accountNameView.setVisibility(View.VISIBLE);
                    accountDefaultText.setVisibility(View.GONE);
                    for (int i = 0; i < accountList.size(); i++) {
                        if (defaultType.equals(((AccountEntry) accountList.get(i)).accountType)
                                && defaultName.equals(((AccountEntry) accountList.get(i)).accountName)) {
                            accountTypeView.setText(((AccountEntry) accountList.get(i)).accountType);
                            accountNameView.setText(((AccountEntry) accountList.get(i)).accountName);
                            accountTypeValue = ((AccountEntry) accountList.get(i)).accountType;
                            accountNameValue = ((AccountEntry) accountList.get(i)).accountName;
                            if (((AccountEntry) accountList.get(i)).packageName != null) {
                                PackageManager pm = getActivity().getPackageManager();
                                accountIconView.setImageDrawable(pm.getDrawable(((AccountEntry) accountList.get(i)).packageName,
                                        ((AccountEntry) accountList.get(i)).iconRes, null));
                                photoDrawable = accountIconView.getDrawable();
                            } else {
                                accountIconView.setImageDrawable(null);
                            }
                            break;
                        }
                    }
                } else {
                    // Fallback case: a visible com.google entry wins and stops the loop; otherwise
                    // the last visible non-Google entry remains. For [other A visible, google
                    // hidden, other B visible] the result is B; for [other A visible, google
                    // visible, other B] it is the google entry. Visible means allAccountVisible is
                    // set or ContactUtils.isAccountVisible accepts the pair.
                    accountTypeView.setVisibility(View.VISIBLE);
                    accountNameView.setVisibility(View.VISIBLE);
                    accountDefaultText.setVisibility(View.GONE);
                    // 表示対象の最初のGoogleアカウント、なければ表示対象の最後のアカウント
                    AccountEntry accountEntry = null;
                    int loopSize = accountList.size();
                    for (int i = 0; i < loopSize; i++) {
                        if ("com.google".equals(((AccountEntry) accountList.get(i)).accountType)) {
                            if (ContactsApplication.getInstance().allAccountVisible
                                    || ContactUtils.isAccountVisible(((AccountEntry) accountList.get(i)).accountType, ((AccountEntry) accountList.get(i)).accountName)) {
                                accountEntry = (AccountEntry) accountList.get(i);
                                break;
                            }
                        } else {
                            if (ContactsApplication.getInstance().allAccountVisible
                                    || ContactUtils.isAccountVisible(((AccountEntry) accountList.get(i)).accountType, ((AccountEntry) accountList.get(i)).accountName)) {
                                accountEntry = (AccountEntry) accountList.get(i);
                            }
                        }
                    }
                    // With no visible entry nothing here changes. A chosen entry that counts as
                    // the default account gets the same device-icon display as the first case; any
                    // other entry has its type, name and icon shown and its values recorded.
                    if (accountEntry != null) {
                        if (ContactUtils.isDefaultAccount(accountEntry.accountType, accountEntry.accountName)) {
                            defaultAccount = true;
                            accountTypeView.setVisibility(View.GONE);
                            accountNameView.setVisibility(View.GONE);
                            accountDefaultText.setVisibility(View.VISIBLE);
                            accountDefaultText.setText(getString(R.string.account_type_default));
                            int padding = ContactUtils.dpToPx(2, getActivity());
                            accountIconView.setPadding(padding, padding, padding, padding);
                            Context tmpContext = getActivity();
                            Drawable iconDrawable = ResourcesCompat.getDrawable(tmpContext.getResources(), R.drawable.device, tmpContext.getTheme());
                            ContactUtils.tintDrawable(iconDrawable, ContactsApplication.getInstance().textColor);
                            accountIconView.setImageDrawable(iconDrawable);
                        } else {
                            accountTypeView.setText(accountEntry.accountType);
                            accountNameView.setText(accountEntry.accountName);
                            accountTypeValue = accountEntry.accountType;
                            accountNameValue = accountEntry.accountName;
                            if (accountEntry.packageName != null) {
                                PackageManager pm = getActivity().getPackageManager();
                                accountIconView.setImageDrawable(pm.getDrawable(accountEntry.packageName, accountEntry.iconRes, null));
                                photoDrawable = accountIconView.getDrawable();
                            } else {
                                accountIconView.setImageDrawable(null);
                            }
                        }
                    }
                }
            }
            // Only non-profile forms let the account row be tapped.
            accountLayout.setOnClickListener(new SaveContactClickListener(this, 0));
        }

        // 保存ボタン
        saveButton.setOnClickListener(new SaveContactClickListener(this, 1));

        // 渡された名前があれば入力欄に表示
        if (insertName != null) {
            // The name is split on single spaces: the first word becomes lastName, and words from
            // index 1 on are fed one by one into the firstName builder calls, with the i !=
            // loopSize - 1 test skipping the call with " " after the last word. Because split
            // drops trailing empty strings, "Taro " yields one element and fills no field, while a
            // leading or doubled space yields empty words.
            if (insertName.contains(" ")) {
                String[] names = insertName.split(" ");
                if (1 < names.length) {
                    String lastName = names[0];
                    int loopSize = names.length;
                    String firstName = "";
                    for (int i = 1; i < loopSize; i++) {
                        firstName = android.support.v4.media.a_2.q(firstName).append(names[i]).toString();
                        if (i != (loopSize - 1)) {
                            firstName = android.support.v4.media.a_2.A(firstName, " ");
                        }
                    }
                    // The Japanese order puts the first word in the last-name field; otherwise the
                    // first word goes to the first-name field and the text built from the
                    // remaining words goes to the last-name field. For "Yamada Taro" in Japanese
                    // mode, lastNameEdit gets "Yamada".
                    if (ContactsApplication.getInstance().isJapanese) {
                        lastNameEdit.setText(lastName);
                        firstNameEdit.setText(firstName);
                    } else {
                        lastNameEdit.setText(firstName);
                        firstNameEdit.setText(lastName);
                    }
                }
            } else {
                // A name with no space goes whole into the last-name field in either language.
                lastNameEdit.setText(insertName);
            }
        }
        LinearLayout phoneLayout = rootView.findViewById(R.id.phone_layout);
        // insertPhone is given type 2 here. When a bean is present this entry is never used, so a
        // passed number appears only on the blank-form path.
        PhoneEntry phoneEntry = new PhoneEntry();
        if (insertPhone != null) {
            phoneEntry.number = insertPhone;
            phoneEntry.type = 2;
        }
        // Skipped when a bean was given, because the bean branch already added the first phone,
        // email and event rows.
        if (!hasDetailBean) {
            addPhoneRow(inflater, phoneLayout, addPhoneButton, phoneFields, phoneEntry);
        }
        // These calls run after the bean branch, and a view keeps a single click listener. The
        // SectionClickListener codes set from here on therefore replace the ones the bean branch
        // set on the same buttons, and these are the ones in effect.
        ContactUtils.styleAddButton(addPhoneButton);
        addPhoneButton.setOnClickListener(new SectionClickListener(this, inflater, phoneLayout, 12));

        EmailEntry emailEntry = new EmailEntry();
        if (insertEmail != null) {
            emailEntry.address = insertEmail;
            emailEntry.type = 4;
        }
        LinearLayout emailLayout = rootView.findViewById(R.id.email_layout);
        if (!hasDetailBean) {
            addEmailRow(inflater, emailLayout, addEmailButton, emailFields, emailEntry);
        }
        ContactUtils.styleAddButton(addEmailButton);
        addEmailButton.setOnClickListener(new SectionClickListener(this, inflater, emailLayout, 13));

        LinearLayout eventLayout = rootView.findViewById(R.id.event_layout);
        if (!hasDetailBean) {
            addEventRow(inflater, eventLayout, addEventButton, eventFields, new EventEntry());
        }
        ContactUtils.styleAddButton(addEventButton);
        addEventButton.setOnClickListener(new SectionClickListener(this, inflater, eventLayout, 14));

        // A profile hides the sound section entirely; otherwise the title gets a trailing colon,
        // and showSoundRow receives contact, which is the bean when one was given.
        TextView soundTitle = rootView.findViewById(R.id.soundTitle);
        if (isProfile) {
            LinearLayout soundLayout = rootView.findViewById(R.id.sound_layout);
            soundLayout.setVisibility(View.GONE);
            soundTitle.setVisibility(View.GONE);
        } else {
            soundTitle.setText(getString(R.string.soundTitle) + ":");
            showSoundRow(rootView, contact);
        }

        final LinearLayout organiLayout = rootView.findViewById(R.id.organi_layout);
        ContactUtils.styleAddButton(addOrganiButton);
        addOrganiButton.setOnClickListener(new SectionClickListener(this, organiLayout, inflater, 15));

        // groupLayout is kept in a field, unlike the other section layouts. A profile hides it
        // along with its add button; otherwise ClickActionListener2 with code 0 handles the add
        // button.
        groupLayout = rootView.findViewById(R.id.group_layout);
        if (isProfile) {
            groupLayout.setVisibility(View.GONE);
            addGroupButton.setVisibility(View.GONE);
        } else {
            ContactUtils.styleAddButton(addGroupButton);
            addGroupButton.setOnClickListener(new ClickActionListener2(0, ContactDetailFragment3.this, inflater));
        }

        final LinearLayout addressLayout = rootView.findViewById(R.id.address_layout);
        ContactUtils.styleAddButton(addAddressButton);
        addAddressButton.setOnClickListener(new SectionClickListener(this, addressLayout, inflater, 16));
        final LinearLayout websiteLayout = rootView.findViewById(R.id.website_layout);
        ContactUtils.styleAddButton(addWebsiteButton);
        addWebsiteButton.setOnClickListener(new SectionClickListener(this, websiteLayout, inflater, 17));
        final LinearLayout imLayout = rootView.findViewById(R.id.im_layout);
        ContactUtils.styleAddButton(addImButton);
        addImButton.setOnClickListener(new SectionClickListener(this, imLayout, inflater, 0));
        final LinearLayout memoLayout = rootView.findViewById(R.id.memo_layout);
        ContactUtils.styleAddButton(addMemoButton);
        addMemoButton.setOnClickListener(new SectionClickListener(this, memoLayout, inflater, 1));
        final LinearLayout nicknameLayout = rootView.findViewById(R.id.nickname_layout);
        ContactUtils.styleAddButton(addNicknameButton);
        addNicknameButton.setOnClickListener(new SectionClickListener(this, nicknameLayout, inflater, 2));
        // The text watcher is attached only for non-profile forms, the only ones that show the
        // account name view.
        if (!isProfile) {
            accountNameView.addTextChangedListener(new SearchTextWatcher(this, 0));
        }
        return rootView;
    }

    /**
     * Requests focus on the name field once the view exists, which covers the blank-form path
     * where onCreateView does not call focusNameField.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity();
        focusNameField();
    }
}
