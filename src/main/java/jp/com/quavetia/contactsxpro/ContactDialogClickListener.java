/*
 * Dispatches a choice from one of the contact editor's list dialogs: mode says which dialog fired,
 * and which is the tapped row. Mode 10 opens an empty editor for a new field, and mode 12 starts a
 * ringtone or audio picker through the fragment's result launchers. Mode 13 and any other unlisted
 * mode edit existing data such as the name, nickname, photo and each multi-valued field. Several
 * entries in a multi-valued field first get a selection dialog handled by
 * ItemSelectionDialogListener, and no entries open a blank editor. Modes 0 to 9 and 11 change
 * nothing and leave the dialog open.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.InputStream;
import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;

/**
 * 連絡先編集画面のダイアログ選択リスナー。
 */
public final class ContactDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Fixed at construction, so one listener serves one dialog, and the same which value means
     * different actions under different modes.
     */
    public final int mode;
    /**
     * Each branch reads the contact data, result launchers and dialog helpers from this fragment,
     * and calls getActivity() on it for context, resources and messages.
     */
    public final ContactEditFragment fragment;

    public ContactDialogClickListener(ContactEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        // Stays null unless mode 13's share branch decodes the photo. It is declared before the
        // switch so that branch can test it after its try block.
        Bitmap bitmap = null;
        ContactEditFragment fragment = this.fragment;
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // These modes neither act nor dismiss, so the dialog stays on screen after the
                // tap.
                break;
            case 10:
                // Mode 10 rows 0 to 9 are nickname, phone, email, IM, address, event, website,
                // organization, the system insert screen and memo. Each add dialog gets null list
                // and entry so it opens blank.
                if (which == 0) {
                    // Unlike the other add branches, nickname is opened with the existing nickname
                    // list and the value 0 as its second argument.
                    fragment.showNicknameDialog(fragment.contact.nicknames, 0);
                } else if (which == 1) {
                    fragment.showPhoneDialog(null, null);
                } else if (which == 2) {
                    fragment.showEmailDialog(null, null);
                } else if (which == 3) {
                    fragment.showImDialog(null, null);
                } else if (which == 4) {
                    fragment.showAddressDialog(null, null);
                } else if (which == 5) {
                    // The third argument is ContactUtils.hasBirthday over the current events with
                    // a null entry, because no existing event is being edited here.
                    fragment.showEventDialog(null, null, ContactUtils.hasBirthday(fragment.contact.events, null));
                } else if (which == 6) {
                    fragment.showWebsiteDialog(null, null);
                } else if (which == 7) {
                    fragment.showOrganizationDialog(null, null);
                } else if (which == 8) {
                    try {
                        // Row 8 hands off to the platform's contact-insert screen. Any exception
                        // from starting it, not only ActivityNotFoundException, shows the
                        // missing-contacts-app message instead.
                        fragment.startActivity(new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI));
                    } catch (Exception e) {
                        ContactUtils.showContactsAppMissingError();
                        e.printStackTrace();
                    }
                } else if (which == 9) {
                    fragment.showMemoDialog(null, null);
                }
                // Dismissed for every row, including any which outside 0 to 9 that does nothing.
                dialog.dismiss();
                break;
            case 12:
                if (which == 0) {
                    // Mode 12 row 0 lets the picker offer a silent choice and sets no ringtone
                    // type extra, so the picker uses its default type.
                    Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                    intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                    Uri currentUri = fragment.ringtoneUri;
                    if (currentUri != null) {
                        // The current URI is re-parsed from its string and passed as the existing
                        // selection for the picker to mark. With no current ringtone the extra is
                        // simply omitted.
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentUri.toString()));
                    }
                    try {
                        // The picked URI comes back through the fragment's ringtonePickerLauncher
                        // callback, not through this method. A device without a picker gets a
                        // message instead of a crash.
                        fragment.ringtonePickerLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.noRingTonePickerError));
                        e.printStackTrace();
                    }
                } else if (which == 1) {
                    // Row 1 hides the silent choice and asks for RingtoneManager type 4, which is
                    // TYPE_ALARM.
                    Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                    intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
                    intent.putExtra("android.intent.extra.ringtone.TYPE", 4);
                    Uri currentUri = fragment.ringtoneUri;
                    if (currentUri != null) {
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentUri.toString()));
                    }
                    try {
                        fragment.ringtonePickerLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.noRingTonePickerError));
                        e.printStackTrace();
                    }
                } else if (which == 2) {
                    // Row 2 hides the silent choice and asks for RingtoneManager type 2, which is
                    // TYPE_NOTIFICATION.
                    Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                    intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
                    intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
                    Uri currentUri = fragment.ringtoneUri;
                    if (currentUri != null) {
                        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentUri.toString()));
                    }
                    try {
                        fragment.ringtonePickerLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.noRingTonePickerError));
                        e.printStackTrace();
                    }
                } else if (which == 3) {
                    // Row 3 picks any audio file from MediaStore's external audio collection. Its
                    // result goes to audioPickerLauncher, a different callback from the three
                    // ringtone rows.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.PICK");
                        intent.setData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        Uri currentUri = fragment.ringtoneUri;
                        if (currentUri != null) {
                            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentUri.toString()));
                        }
                        // Any exception from this launch, not only ActivityNotFoundException,
                        // switches to the GET_CONTENT fallback below.
                        fragment.audioPickerLauncher.launch(intent);
                    } catch (Exception e) {
                        // Fall back to a generic audio content picker
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.setType("audio/*");
                        Uri currentUri = fragment.ringtoneUri;
                        if (currentUri != null) {
                            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentUri.toString()));
                        }
                        try {
                            fragment.audioPickerLauncher.launch(intent);
                        } catch (ActivityNotFoundException e1) {
                            ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.noRingTonePickerError));
                            e1.printStackTrace();
                        }
                    }
                }
                // After dismissing, mode 12 falls into case 11 and returns. Mode 11 itself
                // therefore returns without dismissing anything.
                dialog.dismiss();
                // falls through
            case 11:
                return;
            case 13:
                // Mode 13 rows: 0 is the name, 1 and 2 are nickname with 1 and 2 as the second
                // argument, 3 and 4 are the photo picker with arguments 7 and 2, 5 deletes the
                // photo, and 6 shares it.
                switch (which) {
                    case 0:
                        fragment.showNameDialog(fragment.contact.rawContacts);
                        break;
                    case 1:
                        fragment.showNicknameDialog(fragment.contact.nicknames, 1);
                        break;
                    case 2:
                        fragment.showNicknameDialog(fragment.contact.nicknames, 2);
                        break;
                    case 3:
                        fragment.launchPhotoPicker(7);
                        break;
                    case 4:
                        fragment.launchPhotoPicker(2);
                        break;
                    case 5: {
                        // Deletion is confirmed first. OK and the negative button both call back
                        // through DialogActionListener with this listener and codes 1 and 0, and
                        // nothing is deleted in this method.
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                        builder.setTitle(fragment.getString(R.string.deletePhotoTitle2));
                        builder.setMessage(fragment.getString(R.string.confirmDeleteText, fragment.getString(R.string.photoLabel)));
                        builder.setPositiveButton("OK", new DialogActionListener(this, 1))
                                .setNegativeButton(fragment.getString(R.string.noCallText), new DialogActionListener(this, 0));
                        builder.create().show();
                        break;
                    }
                    case 6: {
                        // With no photo URI, row 6 does nothing apart from the dismiss after this
                        // switch.
                        String photoUri = ContactUtils.getPhotoUri(fragment.contact);
                        if (photoUri != null) {
                            // Decode the photo only to make sure it is readable before sharing it
                            try {
                                // The size comes from a dimension resource. If that resolves to 0,
                                // the launcher's large icon size is used instead.
                                int iconSize = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                                if (iconSize == 0) {
                                    iconSize = ((ActivityManager) fragment.getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                                }
                                InputStream stream = fragment.getActivity().getContentResolver().openInputStream(Uri.parse(photoUri));
                                // decodeStream returns null for unreadable data, which makes
                                // createScaledBitmap throw. The catch then leaves bitmap null, so
                                // sharing is refused below.
                                bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(stream), iconSize, iconSize, true);
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.SEND");
                                intent.putExtra("android.intent.extra.STREAM", Uri.parse(photoUri));
                                intent.setType("image/*");
                                fragment.startActivity(Intent.createChooser(intent, "Share with"));
                                break;
                            }
                            // Reached only when a photo URI exists but opening, decoding or
                            // scaling it threw.
                            ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.noShareProfileImg));
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Every mode-13 row is dismissed here. The delete confirmation built above is a
                // separate dialog and stays up.
                dialog.dismiss();
                return;
            default:
                // Rows for every other mode: 0 is the name, 1 is nickname with 1 as the second
                // argument, 2 and 3 are the photo pickers, 4 to 11 each handle one multi-valued
                // field, and 12 edits the account or profile.
                switch (which) {
                    case 0:
                        fragment.showNameDialog(fragment.contact.rawContacts);
                        break;
                    case 1:
                        fragment.showNicknameDialog(fragment.contact.nicknames, 1);
                        break;
                    case 2:
                        fragment.launchPhotoPicker(7);
                        break;
                    case 3:
                        fragment.launchPhotoPicker(2);
                        break;
                    case 4: {
                        final java.util.ArrayList phoneList = fragment.contact.phones;
                        // A null list and an empty list both open a blank phone dialog. A single
                        // entry skips the selection list and opens with the whole list plus that
                        // entry.
                        if (phoneList != null && !phoneList.isEmpty()) {
                            if (phoneList.size() == 1) {
                                fragment.showPhoneDialog(fragment.contact.phones, (PhoneEntry) phoneList.get(0));
                            } else if (phoneList.size() > 1) {
                                // Collects the distinct non-empty detail strings. Each row shows
                                // its detail on a second line only if at least two differ. For
                                // example, details A, A, B give two distinct values, so showDetail
                                // is 1; A, A and empty give one, so it is 0.
                                java.util.ArrayList<String> phoneDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < phoneList.size(); i++) {
                                    if (phoneList.get(i) != null && !TextUtils.isEmpty(((PhoneEntry) phoneList.get(i)).detail) && !phoneDetails.contains(((PhoneEntry) phoneList.get(i)).detail))
                                        phoneDetails.add(((PhoneEntry) phoneList.get(i)).detail);
                                }
                                int showDetail = phoneDetails.size() > 1 ? 1 : 0;
                                // One row per list entry in list order, entries with empty detail
                                // included, so row i stands for phoneList.get(i), and the same
                                // list is handed to the selection listener.
                                CharSequence[] items = new CharSequence[phoneList.size()];
                                for (int i = 0; i < phoneList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // Each row reads number:label, with the label resolved from
                                    // type and custom label by ContactUtils.getPhoneLabel.
                                    sb.append(((PhoneEntry) phoneList.get(i)).number + ":" + ContactUtils.getPhoneLabel(fragment.getActivity(), ((PhoneEntry) phoneList.get(i)).type, ((PhoneEntry) phoneList.get(i)).label));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((PhoneEntry) phoneList.get(i)).detail);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                // Code 0 marks the phone list for ItemSelectionDialogListener.
                                // Email, IM, address, event, website, organization and memo use 1
                                // to 7 in that order below.
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, phoneList, 0));
                                builder.create().show();
                            }
                        } else {
                            fragment.showPhoneDialog(null, null);
                        }
                        break;
                    }
                    case 5: {
                        final java.util.ArrayList emailList = fragment.contact.emails;
                        // Same three-way split as phones: empty or null, exactly one entry, or a
                        // selection dialog. Every path breaks, so control never reaches the IM
                        // case.
                        if (emailList != null && !emailList.isEmpty()) {
                            if (emailList.size() == 1) {
                                fragment.showEmailDialog(emailList, (EmailEntry) emailList.get(0));
                                break;
                            } else {
                                java.util.ArrayList<String> emailDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < emailList.size(); i++) {
                                    if (emailList.get(i) != null && !TextUtils.isEmpty(((EmailEntry) emailList.get(i)).detail) && !emailDetails.contains(((EmailEntry) emailList.get(i)).detail))
                                        emailDetails.add(((EmailEntry) emailList.get(i)).detail);
                                }
                                int showDetail = emailDetails.size() > 1 ? 1 : 0;
                                CharSequence[] items = new CharSequence[emailList.size()];
                                for (int i = 0; i < emailList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // Email rows read address:label, and the same distinct-detail
                                    // rule decides the second line.
                                    sb.append(((EmailEntry) emailList.get(i)).address + ":" + ContactUtils.getEmailLabel(fragment.getActivity(), ((EmailEntry) emailList.get(i)).type, ((EmailEntry) emailList.get(i)).label));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((EmailEntry) emailList.get(i)).detail);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, emailList, 1));
                                builder.create().show();
                                break;
                            }
                        } else {
                            fragment.showEmailDialog(null, null);
                            break;
                        }
                    }
                    case 6: {
                        final java.util.ArrayList imList = fragment.contact.ims;
                        // Same split for IM entries. Each path ends in its own break.
                        if (imList != null && !imList.isEmpty()) {
                            if (imList.size() == 1) {
                                fragment.showImDialog(imList, (ImEntry) imList.get(0));
                                break;
                            } else {
                                java.util.ArrayList<String> imDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < imList.size(); i++) {
                                    if (imList.get(i) != null && !TextUtils.isEmpty(((ImEntry) imList.get(i)).data) && !imDetails.contains(((ImEntry) imList.get(i)).data))
                                        imDetails.add(((ImEntry) imList.get(i)).data);
                                }
                                int showDetail = imDetails.size() > 1 ? 1 : 0;
                                CharSequence[] items = new CharSequence[imList.size()];
                                for (int i = 0; i < imList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // IM labels come from the protocol and the custom label via
                                    // ContactUtils.getImLabel, which, unlike the other label
                                    // helpers, takes no Activity.
                                    sb.append(((ImEntry) imList.get(i)).data + ":" + ContactUtils.getImLabel(((ImEntry) imList.get(i)).protocol, ((ImEntry) imList.get(i)).customLabel));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((ImEntry) imList.get(i)).data);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, imList, 2));
                                builder.create().show();
                                break;
                            }
                        } else {
                            fragment.showImDialog(null, null);
                            break;
                        }
                    }
                    case 7: {
                        final java.util.ArrayList addressList = fragment.contact.addresses;
                        // Same split for addresses. The single-entry path passes
                        // fragment.contact.addresses, which is the same list held in addressList.
                        if (addressList != null && !addressList.isEmpty()) {
                            if (addressList.size() == 1) {
                                fragment.showAddressDialog(fragment.contact.addresses, (AddressEntry) addressList.get(0));
                                break;
                            } else {
                                java.util.ArrayList<String> addrDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < addressList.size(); i++) {
                                    if (addressList.get(i) != null && !TextUtils.isEmpty(((AddressEntry) addressList.get(i)).detail) && !addrDetails.contains(((AddressEntry) addressList.get(i)).detail))
                                        addrDetails.add(((AddressEntry) addressList.get(i)).detail);
                                }
                                int showDetail = addrDetails.size() > 1 ? 1 : 0;
                                CharSequence[] items = new CharSequence[addressList.size()];
                                for (int i = 0; i < addressList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // The text before the colon comes from
                                    // ContactUtils.getAddressHeader rather than a single field of
                                    // the entry.
                                    sb.append(ContactUtils.getAddressHeader((AddressEntry) addressList.get(i)) + ":" + ContactUtils.getAddressLabel(fragment.getActivity(), ((AddressEntry) addressList.get(i)).type, ((AddressEntry) addressList.get(i)).label));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((AddressEntry) addressList.get(i)).detail);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, addressList, 3));
                                builder.create().show();
                                break;
                            }
                        } else {
                            fragment.showAddressDialog(null, null);
                            break;
                        }
                    }
                    case 8: {
                        final java.util.ArrayList eventList = fragment.contact.events;
                        if (eventList != null && !eventList.isEmpty()) {
                            if (eventList.size() == 1) {
                                // A single event opens with hasBirthday computed against that
                                // entry and passed as the dialog's third argument.
                                fragment.showEventDialog(eventList, (EventEntry) eventList.get(0), ContactUtils.hasBirthday(eventList, (EventEntry) eventList.get(0)));
                                break;
                            } else {
                                java.util.ArrayList<String> eventDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < eventList.size(); i++) {
                                    if (eventList.get(i) != null && !TextUtils.isEmpty(((EventEntry) eventList.get(i)).detail) && !eventDetails.contains(((EventEntry) eventList.get(i)).detail))
                                        eventDetails.add(((EventEntry) eventList.get(i)).detail);
                                }
                                int showDetail = eventDetails.size() > 1 ? 1 : 0;
                                CharSequence[] items = new CharSequence[eventList.size()];
                                for (int i = 0; i < eventList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // Event rows show the entry's date field as stored, followed
                                    // by the resolved label.
                                    sb.append(((EventEntry) eventList.get(i)).date + ":" + ContactUtils.getEventLabel(fragment.getActivity(), ((EventEntry) eventList.get(i)).type, ((EventEntry) eventList.get(i)).label));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((EventEntry) eventList.get(i)).detail);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, eventList, 4));
                                builder.create().show();
                                break;
                            }
                        } else {
                            // An empty or null event list opens a blank event dialog, with
                            // hasBirthday computed over that list and a null entry.
                            fragment.showEventDialog(null, null, ContactUtils.hasBirthday(eventList, null));
                            break;
                        }
                    }
                    case 9: {
                        final java.util.ArrayList websiteList = fragment.contact.websites;
                        // Same split for websites.
                        if (websiteList != null && !websiteList.isEmpty()) {
                            if (websiteList.size() == 1) {
                                fragment.showWebsiteDialog(websiteList, (WebsiteEntry) websiteList.get(0));
                                break;
                            } else {
                                java.util.ArrayList<String> webDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < websiteList.size(); i++) {
                                    if (websiteList.get(i) != null && !TextUtils.isEmpty(((WebsiteEntry) websiteList.get(i)).detail) && !webDetails.contains(((WebsiteEntry) websiteList.get(i)).detail))
                                        webDetails.add(((WebsiteEntry) websiteList.get(i)).detail);
                                }
                                int showDetail = webDetails.size() > 1 ? 1 : 0;
                                CharSequence[] items = new CharSequence[websiteList.size()];
                                for (int i = 0; i < websiteList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // Website rows read url:label, and the detail follows on a
                                    // second line only when at least two distinct details exist.
                                    sb.append(((WebsiteEntry) websiteList.get(i)).url + ":" + ContactUtils.getWebsiteLabel(fragment.getActivity(), ((WebsiteEntry) websiteList.get(i)).type, ((WebsiteEntry) websiteList.get(i)).label));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((WebsiteEntry) websiteList.get(i)).detail);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, websiteList, 5));
                                builder.create().show();
                                break;
                            }
                        } else {
                            fragment.showWebsiteDialog(null, null);
                            break;
                        }
                    }
                    case 10: {
                        final java.util.ArrayList orgList = fragment.contact.organizations;
                        // Same split for organizations.
                        if (orgList != null && !orgList.isEmpty()) {
                            if (orgList.size() == 1) {
                                fragment.showOrganizationDialog(orgList, (OrganizationEntry) orgList.get(0));
                                break;
                            } else {
                                java.util.ArrayList<String> orgDetails = new java.util.ArrayList<>();
                                for (int i = 0; i < orgList.size(); i++) {
                                    if (orgList.get(i) != null && !TextUtils.isEmpty(((OrganizationEntry) orgList.get(i)).detail) && !orgDetails.contains(((OrganizationEntry) orgList.get(i)).detail))
                                        orgDetails.add(((OrganizationEntry) orgList.get(i)).detail);
                                }
                                int showDetail = orgDetails.size() > 1 ? 1 : 0;
                                CharSequence[] items = new CharSequence[orgList.size()];
                                for (int i = 0; i < orgList.size(); i++) {
                                    StringBuilder sb = new StringBuilder();
                                    // Organization row text is built by
                                    // ContactEditFragment.buildOrganizationText, followed by the
                                    // label from ContactUtils.getOrganizationLabel.
                                    sb.append(ContactEditFragment.buildOrganizationText((OrganizationEntry) orgList.get(i)) + ":" + ContactUtils.getOrganizationLabel(fragment.getActivity(), ((OrganizationEntry) orgList.get(i)).type, ((OrganizationEntry) orgList.get(i)).label));
                                    if (showDetail == 1) {
                                        sb.append("\n");
                                        sb.append(((OrganizationEntry) orgList.get(i)).detail);
                                    }
                                    items[i] = sb.toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, orgList, 6));
                                builder.create().show();
                                break;
                            }
                        } else {
                            fragment.showOrganizationDialog(null, null);
                            break;
                        }
                    }
                    case 11: {
                        final java.util.ArrayList memoList = fragment.contact.memos;
                        // Same split for memos, but the multi-entry path builds its rows
                        // differently.
                        if (memoList != null && !memoList.isEmpty()) {
                            if (memoList.size() == 1) {
                                fragment.showMemoDialog(memoList, (MemoEntry) memoList.get(0));
                                break;
                            } else {
                                CharSequence[] items = new CharSequence[memoList.size()];
                                for (int i = 0; i < memoList.size(); i++) {
                                    // Memos skip the distinct-detail check. Every row shows
                                    // detail, then a line break and the note, with an empty string
                                    // when note is null.
                                    items[i] = new StringBuilder().append(((MemoEntry) memoList.get(i)).detail).append("\n").append(((MemoEntry) memoList.get(i)).note == null ? "" : ((MemoEntry) memoList.get(i)).note).toString();
                                }
                                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                                builder.setTitle(fragment.getString(R.string.selectDialogMess));
                                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ItemSelectionDialogListener(this, memoList, 7));
                                builder.create().show();
                                break;
                            }
                        } else {
                            fragment.showMemoDialog(null, null);
                            break;
                        }
                    }
                    case 12:
                        // A profile contact opens the profile editor for its raw contact id; any
                        // other contact goes to the account chooser instead.
                        if (fragment.isProfile) {
                            fragment.openProfileEditor(fragment.contact.rawContactId);
                        } else {
                            fragment.showEditAccountChooser();
                        }
                        break;
                    default:
                        break;
                }
                // Dismissed for every row. Selection and confirmation dialogs opened above are
                // separate dialogs and stay up.
                dialog.dismiss();
                return;
        }
    }
}
