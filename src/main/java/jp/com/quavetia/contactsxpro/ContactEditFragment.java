/*
 * Backs the contact edit screen: it keeps the edited contact in `contact` and opens one dialog per
 * data kind (name, nickname, phone, email, IM, address, event, website, organization, memo), each
 * handing its fields to a listener object. New rows are written by the static insert methods, and
 * all data queries and updates go through `getDataUri`, so `isProfile` decides whether profile or
 * normal contact data is touched. Deletes run in a fixed order: a static finder collects every
 * matching entry, a delete method turns the matches into id strings, and `showDeleteConfirm`
 * passes those ids to its OK listener. Photos follow their own path: `launchPhotoPicker` stores
 * the temporary `cameraPhotoUri` and `photoUri` and launches `photoLauncher`. `onReceive` chooses
 * the result URI and calls `savePhoto`, which copies the image into every raw contact's display
 * photo and then deletes only those temporary files. Primary-flag and starred updates are not run
 * inline but are queued on the application executor.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.PrefixSaveClickListener;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;
import app.contacts.dialog.StarredUpdateTask;

/**
 * Holds editing state in public fields that the separate listener and handler classes receive
 * through the `this` reference. Most dialogs follow the same pattern: inflate a layout, set the
 * spinner selection from the entry's type, attach a selection listener, build a themed dialog with
 * an OK listener, show it, then request focus. A null entry argument means "add" and a non-null
 * one means "edit" throughout.
 */
public class ContactEditFragment extends AdFragment {

    // 最大サイズ・デフォルト
    public static int maxPhotoDimension;
    // 最大サイズ
    public int photoDimension;
    /**
     * Set to a fresh temporary URI on every `launchPhotoPicker` call. It is the capture output for
     * the camera and is also handed to the picker intent. `deleteTempPhoto` deletes a saved URI
     * only when it equals this field or `photoUri`, so both must still hold the values from the
     * latest launch when the save runs.
     */
    public Uri cameraPhotoUri;
    /**
     * Set to a temporary crop URI by `launchPhotoPicker`. `onReceive` falls back to this value
     * when the result intent carries no data URI, so it must be set before any result arrives.
     */
    public Uri photoUri;

    // 連絡先データ
    public AccountEntry2 contact = null;

    /**
     * Toggled by `saveRawContacts` after its tasks are queued. Each queued task receives the
     * negation of the value it had before the flip, so consecutive calls alternate the value sent.
     */
    public boolean savePending = false;

    /**
     * Parsed as the `ACTION_EDIT` data in `openContactEditor` and passed to every
     * `StarredUpdateTask`. A value that cannot be used there makes the editor launch fall into its
     * error branch.
     */
    public String contactUri = null;

    public boolean isNewContact = false;

    // グループ表示設定
    public boolean showContactsGroup = true;

    // デフォルト画像
    public String defaultPicture = "0";

    // プロフィール色
    public int profileColor = R.integer.default_profile_color_gray;

    // プロフィールモード
    public boolean isProfile = false;

    // プリファレンスモード
    public boolean isPreferenceMode = false;

    public Uri selectedPhotoUri = null;
    // 選択された着信音 (null は既定の着信音)
    public Uri ringtoneUri = null;
    public TextView titleView = null;
    public boolean hasPendingChanges = false;
    /**
     * Read together with `isEditing` by `isEditable`. Either flag alone does not allow editing:
     * `isReadOnly` true blocks it even while `isEditing` is true.
     */
    public boolean isReadOnly = false;
    public boolean isEditing = false;

    /**
     * The four launchers are registered in field initializers, so registration happens while the
     * fragment is being constructed; AndroidX requires `registerForActivityResult` to be called
     * before the fragment is created. Each shares the `ActivityResultHandler` class and passes it
     * this fragment plus a distinct integer so the handler can tell the results apart.
     * `launchPhotoPicker` uses `photoLauncher`.
     */
    public final ActivityResultLauncher<Intent> photoLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 0));
    public final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 1));
    public final ActivityResultLauncher<Intent> ringtonePickerLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 2));
    public final ActivityResultLauncher<Intent> audioPickerLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 3));

    /**
     * Company, department and title are joined with no separator; a null part counts as empty, so
     * all null gives "".
     */
    public static String buildOrganizationText(OrganizationEntry org) {
        // The text is plain concatenation, so the parts run together. For example, company "Abc",
        // department null and title "Chief" give "AbcChief". A null `org` itself is not guarded
        // and fails on the first field access.
        StringBuilder sb = new StringBuilder();
        sb.append(org.company != null ? org.company : "");
        sb.append(org.department != null ? org.department : "");
        sb.append(org.title != null ? org.title : "");
        return sb.toString();
    }

    /**
     * Each finder returns every list entry equal to the one to remove under its own rule. A null
     * list or null target gives an empty result, and so does a target whose key field is null,
     * except for addresses and organizations.
     */
    public static ArrayList findMatchingEvents(List<EventEntry> eventEntries, EventEntry eventToRemove) {
        // An event matches only if all three hold: the date strings are equal, the integer types
        // are equal, and the labels are equal under `Objects.equals`, where two null labels count
        // as equal. For example, a target dated "2000-01-01" of type 3 with a null label matches
        // every entry with that same date, type 3 and a null label, so duplicates are returned
        // together.
        ArrayList matches = new ArrayList();
        if (eventEntries != null) {
            for (int i = 0; i < eventEntries.size(); i++) {
                // The target is checked for null inside the loop. A null target therefore skips
                // every element and the result stays empty, however long the list is.
                final EventEntry entry2 = eventToRemove;
                if (entry2 != null) {
                    if (entry2.date != null
                            && entry2.date.equals(eventEntries.get(i).date)
                            && entry2.type == eventEntries.get(i).type
                            && Objects.equals(entry2.label, eventEntries.get(i).label)
                    ) {
                        matches.add(eventEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingIms(List<ImEntry> imEntries, ImEntry imToRemove) {
        ArrayList matches = new ArrayList();
        if (imEntries != null) {
            for (int i = 0; i < imEntries.size(); i++) {
                final ImEntry entry2 = imToRemove;
                if (entry2 != null) {
                    // An IM needs equal handle text, the same protocol number and an equal custom
                    // label, with nulls equal to nulls. The same handle under two different
                    // protocols is therefore kept apart.
                    if (entry2.data != null
                            && entry2.data.equals(imEntries.get(i).data)
                            && entry2.protocol == imEntries.get(i).protocol
                            && Objects.equals(entry2.customLabel, imEntries.get(i).customLabel)
                    ) {
                        matches.add(imEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingEmails(List<EmailEntry> emailEntries, EmailEntry emailToRemove) {
        ArrayList matches = new ArrayList();
        if (emailEntries != null) {
            for (int i = 0; i < emailEntries.size(); i++) {
                final EmailEntry entry2 = emailToRemove;
                if (entry2 != null) {
                    // Only the address text is compared, exactly and case-sensitively. Type and
                    // label are ignored, so the same address saved once as home and once as work
                    // both match and are deleted together.
                    if (entry2.address != null && entry2.address.equals(emailEntries.get(i).address)) {
                        matches.add(emailEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingMemos(List<MemoEntry> memoEntries, MemoEntry memoToRemove) {
        ArrayList matches = new ArrayList();
        if (memoEntries != null) {
            for (int i = 0; i < memoEntries.size(); i++) {
                final MemoEntry entry2 = memoToRemove;
                if (entry2 != null) {
                    // The memo text must be exactly equal, including case and whitespace. A memo
                    // differing only by a trailing line break is treated as a different entry.
                    if (entry2.note != null && entry2.note.equals(memoEntries.get(i).note)) {
                        matches.add(memoEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingNicknames(List<RawDataEntry> nicknameEntries, RawDataEntry nicknameToRemove) {
        ArrayList matches = new ArrayList();
        if (nicknameEntries != null) {
            for (int i = 0; i < nicknameEntries.size(); i++) {
                final RawDataEntry entry2 = nicknameToRemove;
                if (entry2 != null) {
                    // Nicknames match on the name string alone. Entries with a null name never
                    // match, even when the target's name is null too, because the target's null
                    // check fails first.
                    if (entry2.name != null && entry2.name.equals(nicknameEntries.get(i).name)) {
                        matches.add(nicknameEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingOrganizations(List<OrganizationEntry> organizationEntries, OrganizationEntry organizationToRemove) {
        ArrayList matches = new ArrayList();
        if (organizationEntries != null) {
            for (int i = 0; i < organizationEntries.size(); i++) {
                final OrganizationEntry entry2 = organizationToRemove;
                if (entry2 != null) {
                    // Matching relies on OrganizationEntry.equals.
                    if (entry2.equals(organizationEntries.get(i))) {
                        matches.add(organizationEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingPhones(ArrayList<PhoneEntry> phoneEntries, PhoneEntry phoneToRemove) {
        ArrayList matches = new ArrayList();
        if (phoneEntries != null) {
            for (int i = 0; i < phoneEntries.size(); i++) {
                final PhoneEntry entry2 = phoneToRemove;
                if (entry2 != null) {
                    // Numbers are compared as raw strings with no normalization. "090-1234-5678"
                    // and "09012345678" therefore count as different phones, and only exact
                    // textual duplicates are collected.
                    if (entry2.number != null && entry2.number.equals(phoneEntries.get(i).number)) {
                        matches.add(phoneEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingAddresses(List<AddressEntry> addressEntries, AddressEntry addressToRemove) {
        ArrayList matches = new ArrayList();
        if (addressEntries != null) {
            for (int i = 0; i < addressEntries.size(); i++) {
                final AddressEntry entry2 = addressToRemove;
                if (entry2 != null) {
                    // Null fields match null fields here, so an all-null address matches every
                    // all-null entry.
                    if (Objects.equals(entry2.postalCode, addressEntries.get(i).postalCode)
                            && Objects.equals(entry2.country, addressEntries.get(i).country)
                            && Objects.equals(entry2.region, addressEntries.get(i).region)
                            && Objects.equals(entry2.city, addressEntries.get(i).city)
                            && Objects.equals(entry2.street, addressEntries.get(i).street)
                            && Objects.equals(entry2.neighborhood, addressEntries.get(i).neighborhood)
                            && Objects.equals(entry2.formattedAddress, addressEntries.get(i).formattedAddress)
                    ) {
                        matches.add(addressEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    public static ArrayList findMatchingWebsites(List<WebsiteEntry> websiteEntries, WebsiteEntry websiteToRemove) {
        ArrayList matches = new ArrayList();
        if (websiteEntries != null) {
            for (int i = 0; i < websiteEntries.size(); i++) {
                final WebsiteEntry entry2 = websiteToRemove;
                if (entry2 != null) {
                    if (entry2.url != null && entry2.url.equals(websiteEntries.get(i).url)) {
                        matches.add(websiteEntries.get(i));
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Copies the image bytes at `uri` into `contactPhotoUri`, which is opened through an asset
     * file descriptor in "rw" mode. Nothing happens when either URI is null. All failures end in a
     * log line rather than an exception, so callers cannot tell whether the copy succeeded.
     */
    public static void writePhotoToUri(ContextWrapper context, Uri uri, Uri contactPhotoUri) {
        boolean streamFromCameraApp = false;

        if (!(uri == null || contactPhotoUri == null)) {
            // /storage/ 以外を指す file URI からは書き込まない
            if ("file".equals(uri.getScheme())) {
                try {
                    // Only the path part is used for the file check. A `content` URI skips this
                    // block entirely and goes straight to the copy with the flag still false.
                    File file = new File(uri.getPath());
                    // A file URI is written only when its canonical path starts with "/storage/";
                    // resolving the canonical path first means "..", symlinks and the like cannot
                    // make a path outside that tree pass the prefix test.
                    streamFromCameraApp = !file.getCanonicalFile().getCanonicalPath().startsWith("/storage/");
                } catch (IOException e) {
                    // If the path cannot be resolved the flag stays false, so the copy still goes
                    // ahead for this URI.
                    streamFromCameraApp = false;
                }
            }
            if (!streamFromCameraApp) {
                // Both streams come from the caller's context resolver, so the caller's context
                // must still be alive while the copy runs.
                ContentResolver resolver = context.getContentResolver();
                // Try-with-resources closes the input stream first and the output stream last, the
                // reverse of their declaration order. The target descriptor therefore stays open
                // until every chunk has been written.
                try (FileOutputStream os = resolver.openAssetFileDescriptor(contactPhotoUri, "rw").createOutputStream();
                        InputStream is = resolver.openInputStream(uri)
                ) {
                    // Copies in 16 KiB chunks; the loop ends on a read of 0 or -1, so an empty
                    // source leaves the target photo as an empty write.
                    final byte[] buf = new byte[16 * 1024];
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                } catch (IOException | NullPointerException e) {
                    Log.e("LogOutput", "Failed to write photo: " + uri.toString() + " because: " + e);
                }
            }
        }
    }

    /**
     * Only a TextView first child is recolored; an empty or null view is left as it is.
     */
    public static void tintSpinnerText(AdapterView view) {
        // Called with the spinner as its argument, it recolors the selected item's text to the
        // application background color.
        if (view != null) {
            if (view.getChildCount() > 0 && view.getChildAt(0) != null) {
                if (view.getChildAt(0) instanceof TextView) {
                    ((TextView) view.getChildAt(0)).setTextColor(ContactsApplication.getInstance().backgroundColor);
                }
            }
        }
    }

    public static void insertEvent(ContactEditFragment activity, String date, String year, String type, long contactId) {
        try {
            ContentValues values = new ContentValues();
            // `contactId` is stored as `raw_contact_id`, so the caller must pass a raw contact id,
            // not an aggregate contact id.
            values.put("raw_contact_id", contactId);
            values.put("mimetype", "vnd.android.cursor.item/contact_event");
            // The date string is stored as given, with no parsing or validation. The year argument
            // goes into `data2` as text.
            values.put("data1", date);
            values.put("data2", year);
            // data3 is added only when year is "0".
            if ("0".equals(year)) {
                values.put("data3", type);
            }
            // The row goes to `getDataUri`, so in profile mode the event is written to the
            // profile's data table instead of the normal contacts data.
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            // The notification runs only after a successful insert; any exception jumps to the
            // catch, which prints the stack trace and drops the insert.
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a temporary `AddressEntry` only to format it. The separate fields are not written as
     * their own columns: the row stores just the formatted text, the type string and the label.
     */
    public static void insertAddress(ContactEditFragment activity, String postalCode, String country, String region, String city, String neighborhood, String street, String type, String label, long id) {
        try {
            AddressEntry address = new AddressEntry();
            address.postalCode = postalCode;
            address.country = country;
            address.region = region;
            address.city = city;
            address.neighborhood = neighborhood;
            address.street = street;
            // type must be numeric: parseInt throws on anything else, and the catch below then
            // skips the insert without any notice.
            address.type = Integer.parseInt(type);
            address.label = label;
            address.rawContactId = id;
            // The stored `data1` is whatever `ContactUtils.formatAddress` produces from the fields
            // set above. Its field order therefore decides how the address reads later, and what
            // `showAddressDialog` rebuilds for its comparison.
            String formatAddress = ContactUtils.formatAddress(address);
            // Nothing is inserted when every field formats to empty text, but the change
            // notification below is still sent.
            if (!TextUtils.isEmpty(formatAddress)) {
                ContentValues values = new ContentValues();
                values.put("raw_contact_id", id);
                values.put("mimetype", "vnd.android.cursor.item/postal-address_v2");
                values.put("data1", formatAddress);
                // The original type string is stored here, not the parsed integer. For "1",
                // parsing succeeds and the text "1" is written; for a non-number, the insert never
                // happens.
                values.put("data2", type);
                values.put("data3", label);
                activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
                ContactUtils.notifyContactsChanged(activity.getActivity());
            }
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertIm(ContactEditFragment activity, String data, String protocol, String customProtocol, long id) {
        try {
            ContentValues values = new ContentValues();
            values.put("raw_contact_id", id);
            values.put("mimetype", "vnd.android.cursor.item/im");
            // In the contacts IM row, `data1` holds the handle, `data5` the protocol and `data6`
            // the custom protocol name. The custom value is written even when the protocol is not
            // custom.
            values.put("data1", data);
            values.put("data5", protocol);
            values.put("data6", customProtocol);
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertWebsite(ContactEditFragment activity, String url, String type, String label, long id) {
        try {
            ContentValues values = new ContentValues();
            values.put("raw_contact_id", id);
            values.put("mimetype", "vnd.android.cursor.item/website");
            values.put("data1", url);
            values.put("data2", type);
            values.put("data3", label);
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertOrganization(ContactEditFragment activity, String company, String department, String title, String type, String label, long id) {
        try {
            ContentValues values = new ContentValues();
            values.put("raw_contact_id", id);
            values.put("mimetype", "vnd.android.cursor.item/organization");
            // The organization columns are not consecutive: company goes to `data1`, title to
            // `data4` and department to `data5`, with type and label in `data2` and `data3` as for
            // the other kinds.
            values.put("data1", company);
            values.put("data5", department);
            values.put("data4", title);
            values.put("data2", type);
            values.put("data3", label);
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertNote(ContactEditFragment activity, String note, long id) {
        try {
            ContentValues values = new ContentValues();
            values.put("raw_contact_id", id);
            values.put("mimetype", "vnd.android.cursor.item/note");
            // A note row has only `data1`; there is no type or label.
            values.put("data1", note);
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertPhone(ContactEditFragment activity, String number, String type, String label, long contactId) {
        try {
            ContentValues values = new ContentValues();
            // The raw contact id is stored as a string here, while the other insert methods store
            // it as a long.
            values.put("raw_contact_id", String.valueOf(contactId));
            values.put("mimetype", "vnd.android.cursor.item/phone_v2");
            // `data1` holds the number as typed. No formatting or normalization is applied before
            // the insert.
            values.put("data1", number);
            values.put("data2", type);
            values.put("data3", label);
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertEmail(ContactEditFragment activity, String email, String type, String label, long contactId) {
        try {
            ContentValues values = new ContentValues();
            values.put("raw_contact_id", contactId);
            values.put("mimetype", "vnd.android.cursor.item/email_v2");
            // The email address goes into `data1` unchecked. An empty or malformed address is
            // inserted as is.
            values.put("data1", email);
            values.put("data2", type);
            values.put("data3", label);
            activity.getActivity().getContentResolver().insert(activity.getDataUri(), values);
            ContactUtils.notifyContactsChanged(activity.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With both arguments non-null, the picked image is written to each raw contact's display
     * photo. With either one null, the existing photo row is updated to a null `data15` instead.
     * `removePhoto` relies on the second path. A readable image is required before anything is
     * written.
     */
    public final void savePhoto(FragmentActivity activity, Uri photUri) {
        // Profile contacts live under the profile data URI and have a single raw contact, so only
        // that one photo row is touched; other contacts get every raw contact under them updated
        // in the loop below.
        if (isProfile) {
            long dataId = -1;
            // The raw contact id is a number concatenated into the selection, and the `mimetype`
            // condition limits the query to photo rows of that raw contact.
            String whereStr = "raw_contact_id = " + this.contact.rawContactId + " AND mimetype==\'vnd.android.cursor.item/photo\'";
            // The cursor is closed right after the id is read. In profile mode the query goes to
            // the profile data URI, matching the single profile raw contact.
            Cursor cur = getActivity().getContentResolver().query(getDataUri(), null, whereStr, null, null);
            int columnId = cur.getColumnIndexOrThrow("_id");
            // dataId stays -1 when the raw contact has no photo row, so the clearing update below
            // then matches no row and changes nothing.
            if (cur.moveToFirst()) {
                dataId = cur.getLong(columnId);
            }
            cur.close();

            if (activity != null && photUri != null) {
                try {
                    InputStream input = activity.getContentResolver().openInputStream(photUri);
                    // The picked image is decoded only to check that it is a readable bitmap; a
                    // null result aborts the whole save before anything is written. The decoded
                    // bitmap and the input stream are not used afterwards.
                    Bitmap image = BitmapFactory.decodeStream(input);
                    if (image == null) {
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }

            try {
                // This builds the display-photo path under the raw contact. Writing a full image
                // stream there, rather than a blob column, is how the contacts provider accepts a
                // large photo.
                Uri rawContactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                        this.contact.rawContactId), "display_photo");

                if (activity != null && photUri != null) {
                    writePhotoToUri(activity, photUri, rawContactPhotoUri);
                    // The temporary file is removed only after the copy has finished, since the
                    // copy reads from it.
                    deleteTempPhoto(activity, photUri);
                } else {
                    // Clearing writes a null photo blob into the existing photo row found above
                    // and keeps it flagged as super primary. The row stays in place, emptied
                    // rather than deleted.
                    ContentValues values = new ContentValues();
                    values.put("raw_contact_id", this.contact.rawContactId);
                    values.put("is_super_primary", Integer.valueOf(1));
                    values.put("data15", (byte[]) null);
                    values.put("mimetype", "vnd.android.cursor.item/photo");
                    getActivity().getContentResolver().update(getDataUri(), values,
                            "_id = " + dataId, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // One photo write per raw contact, so every account linked to this contact ends up
            // with the same picture.
            ArrayList<AccountEntry> accounts = ContactUtils.getRawAccounts(getActivity(), this.contact.id);
            // `getRawAccounts` supplies one entry per raw contact of the aggregate `contact.id`.
            // An empty result skips the loop, so nothing is written, but the temporary file is
            // still deleted after the loop.
            for (int i = 0; i < accounts.size(); i++) {
                long rawId = accounts.get(i).rawContactId;

                int phooId = -1;
                String whereStr = "raw_contact_id = " + rawId + " AND mimetype==\'vnd.android.cursor.item/photo\'";
                Cursor cur = getActivity().getContentResolver().query(getDataUri(), null, whereStr, null, null);
                int columnId = cur.getColumnIndexOrThrow("_id");
                if (cur.moveToFirst()) {
                    // The row id is read as an int here, while the profile branch reads a long. A
                    // contact with no photo row keeps -1, so its clearing update matches nothing.
                    phooId = cur.getInt(columnId);
                }
                cur.close();

                if (activity != null && photUri != null) {
                    try {
                        InputStream input = activity.getContentResolver().openInputStream(photUri);
                        Bitmap image = BitmapFactory.decodeStream(input);
                        // This check runs again for each raw contact; a failure on any pass
                        // returns at once, leaving raw contacts handled on earlier passes already
                        // updated and later ones untouched.
                        if (image == null) {
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    Uri rawContactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                            rawId), "display_photo");

                    if (activity != null && photUri != null) {
                        // The same source URI is read again for every raw contact, so the
                        // temporary file must survive until the loop ends. That is why the
                        // deletion sits after the loop.
                        writePhotoToUri(activity, photUri, rawContactPhotoUri);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("raw_contact_id", rawId);
                        values.put("is_super_primary", Integer.valueOf(1));
                        values.put("data15", (byte[]) null);
                        values.put("mimetype", "vnd.android.cursor.item/photo");
                        getActivity().getContentResolver().update(getDataUri(), values,
                                "_id = " + phooId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If a readability check returns early inside the loop, this line is never reached and
            // the temporary file remains.
            deleteTempPhoto(activity, photUri);
        }
    }

    // The temporary capture or crop file is deleted once all writes are done; other sources are kept.
    private void deleteTempPhoto(FragmentActivity activity, Uri uri) {
        // The URIs compared here are the ones stored by the latest `launchPhotoPicker` call. A
        // newer launch before the save would replace them, and the old temporary file would then
        // not be recognized.
        if (activity != null && uri != null && (uri.equals(photoUri) || uri.equals(cameraPhotoUri))) {
            activity.getContentResolver().delete(uri, null, null);
        }
    }

    // 住所編集ダイアログ
    public final void showAddressDialog(ArrayList<AddressEntry> addressEntries, AddressEntry addressToUpdate) {
        String joinedAddress;
        // Null fields are turned into empty strings first, so the concatenation below never
        // inserts the text "null" into the joined form.
        if (addressToUpdate != null) {
            String postalCode = addressToUpdate.postalCode;
            if (postalCode == null) {
                postalCode = "";
            }

            String country = addressToUpdate.country;
            if (country == null) {
                country = "";
            }

            String region = addressToUpdate.region;
            if (region == null) {
                region = "";
            }

            String city = addressToUpdate.city;
            if (city == null) {
                city = "";
            }

            String neighborhood = addressToUpdate.neighborhood;
            if (neighborhood == null) {
                neighborhood = "";
            }

            String street = addressToUpdate.street;
            if (street == null) {
                street = "";
            }

            // The joined form has no separators between fields except the spaces around the postal
            // code in the non-Japanese order. Spaces and line breaks are stripped from it and from
            // the stored formatted address before the two are compared further down, so the
            // comparison only lines up when the field order here matches how the formatted address
            // was built.
            StringBuilder sb = new StringBuilder();
            if (ContactsApplication.getInstance().isJapanese) {
                // Japanese order goes from large to small: country, postal code, region, city,
                // neighborhood, street. Example: "JP"+"1000001" then
                // region+city+neighborhood+street.
                sb.append(country.concat(postalCode));
                sb.append(region + city + neighborhood + street);
            } else {
                sb.append(street.concat(neighborhood));
                // Western order goes from small to large: street and neighborhood, then city,
                // region, postal code and country, with spaces around the postal code.
                sb.append(city + region + " " + postalCode + " " + country);
            }
            // A worked example in the non-Japanese order: street "1 Main St", neighborhood "",
            // city "Springfield", region "IL", postal code "62701" and country "US" join to "1
            // Main StSpringfieldIL 62701 US". After spaces and line breaks are stripped, that
            // becomes "1MainStSpringfieldIL62701US".
            joinedAddress = sb.toString().replaceAll(" ", "").replaceAll("\\n", "");
        } else {
            joinedAddress = "";
        }

        // The values array is handed to both the spinner listener and the OK listener, which map
        // spinner positions to stored type values. It is not recycled here because those listeners
        // keep using it after this method returns.
        final TypedArray editAddressValues = getResources().obtainTypedArray(R.array.editAddressValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_address_dialog, null);

        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);
        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);

        final Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        // The separate drop-down icon gets a listener bound to the spinner, so tapping the icon as
        // well as the spinner itself is handled.
        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 3));

        // 郵便番号
        final EditText postCode = (EditText) inflate.findViewById(R.id.postCode);

        final EditText editText = (EditText) inflate.findViewById(R.id.customEdittext);

        // The spinner's entries come from its layout, and this cast assumes the layout set up an
        // `ArrayAdapter` of `CharSequence`.
        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) spinner.getAdapter();

        // Type 0 is a custom type; its label always sits in the last spinner entry, so custom
        // entries select that last position and load the label into the custom field.
        if (addressToUpdate == null) {
            spinner.setSelection(0);
        } else if (addressToUpdate.type == 0) {
            spinner.setSelection(adapter.getCount() - 1);
            postCode.setText(addressToUpdate.postalCode);
            editText.setText(addressToUpdate.label);
        } else {
            postCode.setText(addressToUpdate.postalCode);
            // The label from `getAddressTypeLabel` is looked up by equality among the adapter
            // entries. `getPosition` gives -1 when the text is not found, so that label must
            // appear in the spinner's entry array.
            spinner.setSelection(adapter.getPosition(ContactUtils.getAddressTypeLabel(getActivity(), addressToUpdate.type, addressToUpdate.label)));
        }

        // The listener receives the custom label field, the postal code field and the entry being
        // edited, so a change of type can show or fill those fields. The trailing integer is
        // specific to this dialog.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, editAddressValues, editText, postCode, addressToUpdate, 2));

        // 国
        final EditText countryEditText = (EditText) inflate.findViewById(R.id.country);
        // 都道府県
        final EditText regionEditText = (EditText) inflate.findViewById(R.id.region);
        // 市区町村・郡
        final EditText cityEditText = (EditText) inflate.findViewById(R.id.city);
        final EditText neighborhoodEditText = (EditText) inflate.findViewById(R.id.neighborhood);
        final EditText streetEditText = (EditText) inflate.findViewById(R.id.street);
        // 表示用
        final EditText formatEditText = (EditText) inflate.findViewById(R.id.formattedAddress);

        boolean isCombine = false;
        boolean isAddress = false;
        if (addressToUpdate != null) {
            // Spaces and line breaks are stripped here exactly as for `joinedAddress`, so
            // differences in spacing alone never count as a hand-edited address.
            String formattedSpace = addressToUpdate.formattedAddress;
            if (!TextUtils.isEmpty(formattedSpace)) {
                formattedSpace = formattedSpace.replaceAll(" ", "").replaceAll("\\n", "");
            }
            // When the whole address was stored in street and also equals the formatted address,
            // it is treated as one combined free-text address and edited as a single field.
            if (!TextUtils.isEmpty(addressToUpdate.street) && !TextUtils.isEmpty(addressToUpdate.formattedAddress)
                    && addressToUpdate.street.equals(addressToUpdate.formattedAddress)) {
                isCombine = true;
                isAddress = false;
            } else {
                isCombine = false;
                // When the stored formatted address differs from what the separate fields would
                // produce, the formatted text is shown on its own so that a hand-edited version is
                // not lost.
                isAddress = !TextUtils.isEmpty(joinedAddress) && !TextUtils.isEmpty(formattedSpace)
                        && !joinedAddress.equals(formattedSpace);
            }

            // In either free-text mode all structured fields are hidden and only the
            // formatted-address field stays editable.
            if (isCombine || isAddress) {
                formatEditText.setVisibility(View.VISIBLE);
                if (isCombine) {
                    formatEditText.setText(addressToUpdate.street);
                } else {
                    formatEditText.setText(addressToUpdate.formattedAddress);
                }

                postCode.setVisibility(View.GONE);
                countryEditText.setVisibility(View.GONE);
                regionEditText.setVisibility(View.GONE);
                cityEditText.setVisibility(View.GONE);
                neighborhoodEditText.setVisibility(View.GONE);
                streetEditText.setVisibility(View.GONE);
            } else {
                // In structured mode each field is filled from the entry. The postal code was
                // already set above, and the neighborhood row appears only when it has a value.
                countryEditText.setText(addressToUpdate.country);
                regionEditText.setText(addressToUpdate.region);
                cityEditText.setText(addressToUpdate.city);
                streetEditText.setText(addressToUpdate.street);
                if (!TextUtils.isEmpty(addressToUpdate.neighborhood)) {
                    neighborhoodEditText.setVisibility(View.VISIBLE);
                    neighborhoodEditText.setText(addressToUpdate.neighborhood);
                } else {
                    neighborhoodEditText.setVisibility(View.GONE);
                    neighborhoodEditText.setText("");
                }
            }
        }

        // Every dialog here is built on a `ContextThemeWrapper` with the same app theme, so the
        // dialog styling does not depend on the host activity's theme.
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (addressToUpdate == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.addressName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.addressName)));
        }
        // The OK listener receives both mode flags and the formatted field, so it knows whether to
        // save the free text or the separate fields. Changing the visibility rules above without
        // matching the listener would save the wrong views.
        builder.setView(inflate)
            .setPositiveButton("OK", new SaveAddressClickListener(this, editAddressValues, spinner, editText,
                addressToUpdate, postCode, countryEditText, regionEditText,
                cityEditText, neighborhoodEditText, streetEditText, addressEntries,
                isCombine, isAddress, formatEditText))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 4));

        // The soft input mode is set on the window after `create` and before `show`, so the
        // keyboard request is in place when the dialog first appears.
        final Dialog alertDialog = builder.create();
        // The keyboard opens with the dialog so the field that gets focus below can be typed into
        // at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        // Focus goes to the custom label for custom types. Otherwise Japanese layouts start at the
        // postal code, or at the formatted field in free-text mode, and other locales start at the
        // street.
        if (addressToUpdate != null && addressToUpdate.type == 0) {
            ContactUtils.requestEditFocus(getActivity(), editText);
        } else {
            if (ContactsApplication.getInstance().isJapanese) {
                if (!isCombine && !isAddress) {
                    ContactUtils.requestEditFocus(getActivity(), postCode);
                } else {
                    ContactUtils.requestEditFocus(getActivity(), formatEditText);
                }
            } else {
                ContactUtils.requestEditFocus(getActivity(), streetEditText);
            }
        }
    }

    // メールアドレス編集ダイアログ
    public final void showEmailDialog(ArrayList<EmailEntry> emailEntries, EmailEntry selectedEmail) {
        // Email add or edit dialog. A null `selectedEmail` opens it empty with the first type
        // selected. Otherwise the address, type and custom label are restored before the listeners
        // are attached.
        final TypedArray editEmailValues = getResources().obtainTypedArray(R.array.editEmailValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_email_dialog, null);

        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);
        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);

        final Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        ContactUtils.tintDropDown(dropDown);
        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 2));

        final EditText customEdittext = (EditText) inflate.findViewById(R.id.customEdittext);

        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) spinner.getAdapter();

        if (selectedEmail == null) { // 新規
            spinner.setSelection(0);
        } else if (selectedEmail.type == 0) {
            // Custom email types always select the last spinner entry and restore the custom
            // label, matching the other typed dialogs.
            spinner.setSelection(adapter.getCount() - 1);
            customEdittext.setText(selectedEmail.label);
        } else {
            spinner.setSelection(adapter.getPosition(ContactUtils.getEmailTypeLabel(getActivity(), selectedEmail.type, selectedEmail.label)));
        }

        final EditText editText = (EditText) inflate.findViewById(R.id.edittext);

        if (selectedEmail != null) {
            editText.setText(selectedEmail.address);
        }

        // The selection listener receives the custom label field and the address field, so a
        // change of type can show or hide the custom label input.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, editEmailValues,
            customEdittext, editText, selectedEmail, 1));
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (selectedEmail == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.emailName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.emailName)));
        }
        // `AccountSaveListener` serves four dialogs, told apart by its last argument: 0 for phone,
        // 1 for email, 2 for IM and 3 for website in this class. It also receives the full entry
        // list, presumably to compare against existing entries when saving.
        builder.setView(inflate)
            .setPositiveButton("OK",
                new AccountSaveListener(this, editEmailValues, spinner, customEdittext,
                    selectedEmail, editText, emailEntries, 1))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 3));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        if (selectedEmail != null && selectedEmail.type == 0) {
            ContactUtils.requestEditFocus(getActivity(), customEdittext);
        } else {
            ContactUtils.requestEditFocus(getActivity(), editText);
        }
    }

    // イベント編集ダイアログ
    public final void showEventDialog(ArrayList<EventEntry> eventEntries,
                                 EventEntry selectedEvent, boolean isNotUniqueBirthday) {

        final TypedArray editEventValues = getResources().obtainTypedArray(R.array.editEventValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_event_dialog, null);
        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);

        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);
        Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        ContactUtils.tintDropDown(dropDown);
        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 1));

        EditText editText = (EditText) inflate.findViewById(R.id.customEdittext);

        // The event spinner gets a fresh adapter instead of the layout one so that the first entry
        // can be left out.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        TypedArray typedArray = getResources().obtainTypedArray(R.array.editEventEntries);
        for (int i = 0; i < typedArray.length(); i++) {
            if (i == 0) {
                // Entry 0 is left out when isNotUniqueBirthday is set, which keeps a second entry
                // of that type from being offered. Because of this, spinner positions no longer
                // line up with editEventValues, and the listener receives the same flag so it can
                // offset the index.
                if (!isNotUniqueBirthday && !TextUtils.isEmpty(typedArray.getString(i))) {
                    adapter.add(typedArray.getString(i));
                }
            } else if (!TextUtils.isEmpty(typedArray.getString(i))) {
                adapter.add(typedArray.getString(i));
            }
        }
        // The fresh adapter replaces the one from the layout, so `adapter.getCount() - 1` below
        // refers to the filtered list. The custom entry must stay last for that to hold.
        spinner.setAdapter(adapter);
        typedArray.recycle();

        if (selectedEvent == null) {
            spinner.setSelection(0);
        } else if (selectedEvent.type == 0) {
            spinner.setSelection(adapter.getCount() - 1);
            editText.setText(selectedEvent.label);
        } else {
            // The type label is looked up in the filtered adapter. If `isNotUniqueBirthday`
            // removed the matching entry, the lookup gives -1.
            spinner.setSelection(adapter.getPosition(ContactUtils.getEventTypeLabel(getActivity(), selectedEvent.type, selectedEvent.label)));
        }

        spinner.setOnItemSelectedListener(
            new SpinnerSelectListener(this, isNotUniqueBirthday,
                editEventValues, editText, selectedEvent));

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (selectedEvent == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.eventTypeName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.eventTypeName)));
        }
        builder.setView(inflate)
            .setPositiveButton("OK", null)
            .setNegativeButton(getString(R.string.noCallText), null)
            .setOnCancelListener(new CancelDismissListener(this, 5));

        final AlertDialog alertDialog = builder.create();
        // The show listener is attached before `show` so that it runs when the dialog first
        // appears. It receives the dialog itself, so it can reach the dialog's buttons.
        alertDialog.setOnShowListener(new DialogShowListener3(this, alertDialog, selectedEvent, spinner, isNotUniqueBirthday, editEventValues, editText, eventEntries));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        // Only a custom event type focuses the label field; any other type leaves focus where the
        // dialog puts it.
        if (selectedEvent != null && selectedEvent.type == 0) {
            // The focus listener is attached before `requestFocus`, so the focus change this line
            // triggers is already observed by it.
            editText.setOnFocusChangeListener(new EditTextFocusListener(this, editText, 1));
            editText.requestFocus();
        }
    }

    // IM編集ダイアログ
    public final void showImDialog(ArrayList<ImEntry> imEntries, ImEntry selectedIm) {
        final TypedArray editIMValues = getResources().obtainTypedArray(R.array.editIMValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_im_dialog, null);

        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);
        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);

        final Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        ContactUtils.tintDropDown(dropDown);
        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 4));

        final EditText customEdittext = (EditText) inflate.findViewById(R.id.customEdittext);
        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) spinner.getAdapter();

        if (selectedIm == null) {
            spinner.setSelection(0);
        } else if (selectedIm.protocol == -1) {
            spinner.setSelection(adapter.getCount() - 1);
            // Only the IM dialog makes the custom field visible here; the other dialogs leave
            // visibility to their selection listeners.
            customEdittext.setVisibility(View.VISIBLE);
            customEdittext.setText(selectedIm.customLabel);
        } else {
            // `getImLabel` is called without a context, unlike the other label helpers. Its text
            // must still match a spinner entry for `getPosition` to find it.
            spinner.setSelection(adapter.getPosition(ContactUtils.getImLabel(selectedIm.protocol, selectedIm.customLabel)));
        }

        final EditText editText = (EditText) inflate.findViewById(R.id.edittext);
        if (selectedIm != null) {
            editText.setText(selectedIm.data);
        }

        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, editIMValues,
            customEdittext, editText, selectedIm, 3));

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (selectedIm == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.imName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.imName)));
        }
        builder.setView(inflate)
            .setPositiveButton("OK", new AccountSaveListener(this, editIMValues, spinner, customEdittext, selectedIm, editText, imEntries, 2))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 5));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        // Focus always goes to the handle field, even for custom protocols, unlike the phone,
        // email and website dialogs.
        ContactUtils.requestEditFocus(getActivity(), editText);
    }

    // メモ編集ダイアログ
    public final void showMemoDialog(ArrayList<MemoEntry> memoEntries, MemoEntry selectedMemo) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_memo_dialog, null);

        final EditText memoEditText = (EditText) inflate.findViewById(R.id.edittext);

        if (selectedMemo != null) {
            memoEditText.setText(selectedMemo.note);
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (selectedMemo == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.memoName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.memoName)));
        }

        builder.setView(inflate)
            .setPositiveButton("OK", new MultiModeDialogClickListener(this, selectedMemo, memoEditText, memoEntries, 3))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 8));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        ContactUtils.requestEditFocus(getActivity(), memoEditText);
    }

    // 名前編集ダイアログ
    public final void showNameDialog(List<AccountEntry> rawContacts) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        EditText middleNameTextEdittext = null;
        View inflate = layoutInflater.inflate(R.layout.edit_name_dialog, null);
        final EditText familyNameTextEdittext = (EditText) inflate.findViewById(R.id.seiEdittext);
        final EditText givenNameTextEdittext = (EditText) inflate.findViewById(R.id.naEdittext);
        // `setText` takes a null `CharSequence` and shows empty text, so the family and given
        // names need no null guard, unlike the phonetic and middle names.
        familyNameTextEdittext.setText(contact.familyName);
        givenNameTextEdittext.setText(contact.givenName);

        final EditText phoneticFamilyNameTextEdittext = (EditText) inflate.findViewById(R.id.furiganaSeiEdittext);
        final EditText phoneticGivenNameTextEdittext = (EditText) inflate.findViewById(R.id.furiganaNaEdittext);
        boolean isJapanese = ContactsApplication.getInstance().isJapanese;
        if (isJapanese) {
            phoneticFamilyNameTextEdittext.setText(contact.phoneticFamilyName == null ? "" : contact.phoneticFamilyName);
            // The reading fields follow edits to the name fields only on the Japanese layout; the
            // middle name field is used only on other layouts.
            familyNameTextEdittext.addTextChangedListener(new AppendTextWatcher(phoneticFamilyNameTextEdittext, 0));
            phoneticGivenNameTextEdittext.setText(contact.phoneticGivenName == null ? "" : contact.phoneticGivenName);
            givenNameTextEdittext.addTextChangedListener(new AppendTextWatcher(phoneticGivenNameTextEdittext, 1));
        } else {
            middleNameTextEdittext = (EditText) inflate.findViewById(R.id.middleNamedittext);
            middleNameTextEdittext.setText(contact.middleName == null ? "" : contact.middleName);
        }

        // middleNameTextEdittext is still null on the Japanese layout when it is passed here.
        ContactUtils.applyEditTextStyle(middleNameTextEdittext);

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setTitle(getString(R.string.editTitle, getString(R.string.nameName)));
        // The OK listener receives `isJapanese` along with every field, including the middle name
        // field, which is null on the Japanese layout. The raw contacts to update are also passed,
        // so one save can update several raw contacts.
        builder.setView(inflate)
            .setPositiveButton("OK", new ContactSaveClickListener(this, rawContacts, isJapanese, givenNameTextEdittext, familyNameTextEdittext, phoneticFamilyNameTextEdittext, phoneticGivenNameTextEdittext, middleNameTextEdittext))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 0));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        ContactUtils.requestEditFocus(getActivity(), familyNameTextEdittext);
    }

    // ニックネーム入力ダイアログ表示
    public final void showNicknameInputDialog(View view, int mode, EditText nicknameEdittext, ArrayList<RawDataEntry> curEntries) {
        // Builds the add or edit dialog around a nickname view that the caller has already
        // inflated. This lets the list-choice path in `showNicknameDialog` reuse the same view and
        // text field.
        String title = null;

        // An empty or null entry list always opens an add dialog, whatever the mode; mode 1 with
        // entries opens an edit dialog. Any other mode leaves title null.
        if (mode == 0 || curEntries == null || curEntries.isEmpty()) {
            title = getString(R.string.addNickname);
        } else if (mode == 1) {
            title = getString(R.string.editTitle, getString(R.string.nicknameName));
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setTitle(title);
        // The OK listener gets the mode, the current entries and the text field, so the same
        // dialog serves both adding and editing.
        builder.setView(view)
            .setPositiveButton("OK", new MultiActionClickListener(this, mode, curEntries, nicknameEdittext))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 1));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        ContactUtils.requestEditFocus(getActivity(), nicknameEdittext);
    }

    // ニックネーム編集ダイアログ
    public final void showNicknameDialog(ArrayList<RawDataEntry> curEntries, int mode) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.edit_nickname_dialog, null);
        EditText nicknameEdittext = (EditText) view.findViewById(R.id.nicknameEdittext);

        // 編集、削除ダイアログ
        if ((mode == 1 || mode == 2) && curEntries != null && !curEntries.isEmpty()) {
            // A single nickname needs no picker: in delete mode it goes straight to confirmation,
            // and in edit mode it is put into the input field.
            if (curEntries.size() == 1) {
                if (mode == 2) {
                    String title = getString(R.string.deleteTitle, getString(R.string.nicknameName));
                    // The nickname text is passed as `itemName` and the delete title as `title`.
                    // Through `showDeleteConfirm`'s crossed parameters, the dialog is titled with
                    // the delete title and its message names the nickname.
                    deleteNicknames(curEntries, curEntries.get(0), curEntries.get(0).name, title);
                    return;
                } else {
                    nicknameEdittext.setText(curEntries.get(0).name);
                }
            } else if (curEntries.size() > 1) {
                CharSequence[] array = new CharSequence[curEntries.size()];

                for (int i = 0; i < curEntries.size(); i++) {
                    // Null nicknames appear as empty rows so the list positions stay matched to
                    // curEntries.
                    String nickname = curEntries.get(i).name == null ? "" : curEntries.get(i).name;
                    array[i] = nickname;
                }

                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(),
                    0,
                    array);

                AlertDialogBuilder builder;
                builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitle(getString(R.string.selectDialogMess));
                builder.setSingleChoiceItems(arrayAdapter,
                    R.layout.simple_list_item,
                    new NicknameChoiceListener(mode, view, nicknameEdittext, curEntries, this));
                builder.create().show();

                return;
            }
        }

        // This is reached for mode 0, for a null or empty list, for editing a single nickname
        // (with its text already filled in), and for any other mode value.
        showNicknameInputDialog(view, mode, nicknameEdittext, curEntries);
    }

    // 会社情報編集ダイアログ
    public final void showOrganizationDialog(ArrayList<OrganizationEntry> orgs, OrganizationEntry orgToUpdate) {
        final TypedArray editOrgValues = getResources().obtainTypedArray(R.array.editOrgValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_org_dialog, null);

        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);
        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);

        final Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        ContactUtils.tintDropDown(dropDown);
        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 6));

        final EditText editText = (EditText) inflate.findViewById(R.id.customEdittext);

        final EditText companyEditText = (EditText) inflate.findViewById(R.id.companyEdittext);
        if (orgToUpdate != null) {
            companyEditText.setText(orgToUpdate.company);
        }

        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) spinner.getAdapter();
        if (orgToUpdate == null) {
            spinner.setSelection(0);
        } else if (orgToUpdate.type == 0) {
            spinner.setSelection(adapter.getCount() - 1);
            editText.setText(orgToUpdate.label);
        } else {
            spinner.setSelection(adapter.getPosition(ContactUtils.getOrganizationTypeLabel(getActivity(), orgToUpdate.type, orgToUpdate.label)));
        }

        // The selection listener gets the company field as its second text view, while the other
        // dialogs pass their value field.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, editOrgValues, editText, companyEditText, orgToUpdate, 5));

        final EditText departmentEditText = (EditText) inflate.findViewById(R.id.departmentEdittext);
        if (orgToUpdate != null) {
            departmentEditText.setText(orgToUpdate.department);
        }

        final EditText titleEditText = (EditText) inflate.findViewById(R.id.positionEdittext);
        if (orgToUpdate != null) {
            titleEditText.setText(orgToUpdate.title);
        }

        final AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (orgToUpdate == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.organizationName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.organizationName)));
        }
        // Saving goes to `PrefixSaveClickListener` from the common package, which receives all
        // three text fields and the organization list.
        builder.setView(inflate)
            .setPositiveButton("OK", new PrefixSaveClickListener(this, editOrgValues, spinner, editText, orgToUpdate, companyEditText, departmentEditText, titleEditText, orgs))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 7));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        if (orgToUpdate != null && orgToUpdate.type == 0) {
            ContactUtils.requestEditFocus(getActivity(), editText);
        } else {
            ContactUtils.requestEditFocus(getActivity(), companyEditText);
        }
    }

    // phone編集ダイアログ
    public final void showPhoneDialog(ArrayList<PhoneEntry> phoneEntries, PhoneEntry selectedPhone) {
        final TypedArray editPhoneNumberValues = getResources().obtainTypedArray(R.array.editPhoneNumberValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_phone_dialog, null);

        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);
        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);
        final Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        ContactUtils.tintDropDown(dropDown);

        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 0));

        final EditText customEdittext = (EditText) inflate.findViewById(R.id.customEdittext);
        final EditText editText = (EditText) inflate.findViewById(R.id.edittext);

        // The returned array is not used.
        getResources().getStringArray(R.array.editPhoneNumberEntries);
        ArrayAdapter adapTmp = (ArrayAdapter) spinner.getAdapter();
        ArrayAdapter adapter = adapTmp;


        spinner.setAdapter(adapter);

        if (selectedPhone == null) {
            spinner.setSelection(0);
        } else {
            if (selectedPhone.type == 0) {
                spinner.setSelection(adapter.getCount() - 1);

                customEdittext.setText(selectedPhone.label);
            } else {
                spinner.setSelection(adapter.getPosition(ContactUtils.getPhoneTypeLabel(getActivity(), selectedPhone.type, selectedPhone.label)));
            }
        }

        // The last argument, 0, matches the phone code used for `AccountSaveListener` below.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, editPhoneNumberValues,
            customEdittext, editText, selectedPhone, 0));

        if (selectedPhone != null)
            editText.setText(selectedPhone.number);

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (selectedPhone == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.phoneNumberName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.phoneNumberName)));
        }
        builder.setView(inflate)
            .setPositiveButton("OK", new AccountSaveListener(this, editPhoneNumberValues, spinner, customEdittext,
                selectedPhone, editText, phoneEntries, 0))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 2));

        final Dialog alertDialog = builder.create();

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        if (selectedPhone != null && selectedPhone.type == 0) {
            ContactUtils.requestEditFocus(getActivity(), customEdittext);
        } else {
            ContactUtils.requestEditFocus(getActivity(), editText);
        }
    }

    // WEBサイト編集ダイアログ
    public final void showWebsiteDialog(ArrayList<WebsiteEntry> websiteEntries, WebsiteEntry selectedWebsite) {
        final TypedArray editWebSiteValues = getResources().obtainTypedArray(R.array.editWebSiteValues);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.edit_website_dialog, null);

        ImageView dropDown = (ImageView) inflate.findViewById(R.id.dropDown);
        dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor);
        final Spinner spinner = (Spinner) inflate.findViewById(R.id.spinner);
        ContactUtils.tintDropDown(dropDown);

        dropDown.setOnClickListener(new SpinnerOpenClick(spinner, 5));

        final EditText customEdittext = (EditText) inflate.findViewById(R.id.customEdittext);
        final EditText editText = (EditText) inflate.findViewById(R.id.edittext);

        if (selectedWebsite == null) {
            editText.setText("https://");
        } else {
            editText.setText(selectedWebsite.url);
        }

        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) spinner.getAdapter();
        if (selectedWebsite == null) {
            spinner.setSelection(0);
        } else if (selectedWebsite.type == 0) {
            spinner.setSelection(adapter.getCount() - 1);
            customEdittext.setText(selectedWebsite.label);
        } else {
            spinner.setSelection(adapter.getPosition(ContactUtils.getWebsiteTypeLabel(getActivity(), selectedWebsite.type, selectedWebsite.label)));
        }

        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, editWebSiteValues,
            customEdittext, editText, selectedWebsite, 4));

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        if (selectedWebsite == null) {
            builder.setTitle(getString(R.string.addTitle, getString(R.string.websiteName)));
        } else {
            builder.setTitle(getString(R.string.editTitle, getString(R.string.websiteName)));
        }
        builder.setView(inflate)
            .setPositiveButton("OK", new AccountSaveListener(this, editWebSiteValues, spinner,
                customEdittext, selectedWebsite, editText, websiteEntries, 3))
            .setNegativeButton(getString(R.string.noCallText),
                new ContactDialogClickListener(this, 6));

        final Dialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        if (selectedWebsite != null && selectedWebsite.type == 0) {
            ContactUtils.requestEditFocus(getActivity(), customEdittext);
        } else {
            ContactUtils.requestEditFocus(getActivity(), editText);
        }
    }

    /**
     * Every data insert, query and update in this class goes through this URI, so the profile and
     * normal contact data are never mixed up.
     */
    public final Uri getDataUri() {
        if (isProfile) {
            return Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data");
        } else {
            return ContactsContract.Data.CONTENT_URI;
        }
    }

    /**
     * Arguments arrive as strings, and `primaryFlag` is written into both primary columns. The
     * operation is queued on the application executor instead of being applied now, so the caller
     * cannot tell whether it succeeded.
     */
    public final void setEmailPrimary(String dataId, String primaryFlag, String rawContactId) {
        ArrayList operations = new ArrayList();
        // The second withSelection replaces the first, so only the _id condition filters the
        // update. is_primary and is_super_primary are both set to the same flag.
        operations.add(ContentProviderOperation.newUpdate(getDataUri()).withSelection("raw_contact_id = ?", new String[]{rawContactId}).withSelection("_id = ?", new String[]{dataId}).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("is_primary", primaryFlag).withValue("is_super_primary", primaryFlag).build());
        // Without a running application instance the update is dropped silently.
        if (ContactsApplication.getInstance() != null) {
            BackgroundTask backgroundTask = new BackgroundTask(operations);
            ContactsApplication.getInstance().executor.submit(backgroundTask);
        }
    }

    /**
     * This builds the same single-operation batch as `setEmailPrimary` but with the phone
     * mimetype. Again only the `_id` selection takes effect, and the work runs later on the
     * application executor.
     */
    public final void setPhonePrimary(String dataId, String primaryFlag, String rawContactId) {
        ArrayList operations = new ArrayList();
        operations.add(ContentProviderOperation.newUpdate(getDataUri()).withSelection("raw_contact_id = ?", new String[]{rawContactId}).withSelection("_id = ?", new String[]{dataId}).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("is_primary", primaryFlag).withValue("is_super_primary", primaryFlag).build());
        BackgroundTask backgroundTask = new BackgroundTask(operations);
        ContactsApplication.getInstance().executor.submit(backgroundTask);
    }

    /**
     * The listener acts on list position, so items 0 through 8 must stay in this order. The memo
     * item appears at index 9 only while the contact has no memos.
     */
    public final void showAddDataMenu() {
        CharSequence[] items = null;

        if (contact != null) {
            // The add-memo item is offered only when the contact has no memo yet; it then takes
            // index 9, after the nine fixed items.
            if (contact.memos == null || contact.memos.isEmpty()) { // addMemo不足対応
                items = new CharSequence[10];
                items[9] = getString(R.string.addMemo);
            } else {
                items = new CharSequence[9];
            }
        }

        // When contact is null, items is still null here.
        items[0] = getString(R.string.addNickname);
        items[1] = getString(R.string.addPhoneNumber);
        items[2] = getString(R.string.addEmail);
        items[3] = getString(R.string.addIm);
        items[4] = getString(R.string.addAddress);
        items[5] = getString(R.string.addEvent);

        items[6] = getString(R.string.addwebSite);
        items[7] = getString(R.string.addOrganization);
        items[8] = getString(R.string.addContact);

        CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(), 0, items);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        dialogBuilder.setTitle(getString(R.string.selectDialogMess));
        dialogBuilder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ContactDialogClickListener(this, 10));
        dialogBuilder.create().show();
    }

    /**
     * Lists the accounts of `contact.id` through `getContactAccounts`, while the photo and group
     * code use `getRawAccounts`. The labels are account types, with a default string when a type
     * is empty.
     */
    public final void showEditAccountChooser() {
        ArrayList<AccountEntry> accounts = ContactUtils.getContactAccounts(getActivity(), contact.id);
        int accountSize = accounts.size();

        // Zero accounts does nothing; one account opens the editor straight away; several accounts
        // ask which raw contact to edit.
        if (!accounts.isEmpty()) {
            if (accounts.size() == 1) {
                openContactEditor(accounts.get(0).rawContactId);
            } else {
                CharSequence[] array = new CharSequence[accountSize];

                for (int i = 0; i < accounts.size(); i++) {
                    array[i] = TextUtils.isEmpty(accounts.get(i).accountType) ? getString(R.string.account_type_default)
                        : accounts.get(i).accountType;
                }

                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(),
                    0,
                    array);

                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitle(getString(R.string.selectEditAccountDialogMess));
                builder.setSingleChoiceItems(arrayAdapter,
                    R.layout.simple_list_item,
                    new MultiDeleteClickListener(this, accounts, 0)
                );
                builder.create().show();
            }
        }
    }

    /**
     * Profile contacts go to the in-app editor. Others are opened with `ACTION_EDIT` on
     * `contactUri`, and any failure (including no app to handle the intent) shows the default
     * error instead of being thrown.
     */
    public final void openContactEditor(long contactToEdit) {
        // プロフィールの URI は ACTION_EDIT で開けないため、プロフィールの編集画面を開く
        if (isProfile) {
            openProfileEditor(contactToEdit);
            return;
        }
        try {
            // contactUri is parsed as it is; the raw contact id chosen above travels in the
            // keyRawContactId extra.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(contactUri));
            intent.putExtra("keyRawContactId", contactToEdit);
            startActivity(intent);
        } catch (Exception e) {
            ContactUtils.showDefaultError();
            e.printStackTrace();
        }
    }

    public final void showProfileMenu() {
        // The listener picks an action by list position, so reordering these entries changes what
        // each item does.
        CharSequence[] array = new CharSequence[7];

        array[0] = getString(R.string.editName);
        array[1] = getString(R.string.editNickname);
        array[2] = getString(R.string.deleteNickname);

        array[3] = getString(R.string.takePicture);
        array[4] = getString(R.string.selectPhoto);
        array[5] = getString(R.string.deletePhotoTitle);

        array[6] = getString(R.string.shareProfileImg);

        CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(), 0, array);

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setTitle(getString(R.string.selectDialogMess));
        builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ContactDialogClickListener(this, 13));
        builder.create().show();
    }

    /**
     * Starts `AddContacActivity` in profile edit mode. It passes the preference-mode flag, the
     * contact's `url` field and the raw contact id as extras, and reads `contact` without a null
     * guard.
     */
    public final void openProfileEditor(long rawContactId) {
        try {
            Intent intent = new Intent(getActivity(), AddContacActivity.class);

            intent.putExtra("PROFILE_FLAG", true);
            intent.putExtra("PROFILE_EDIT_FLAG", true);
            intent.putExtra("PREFERENCE_FLAG", isPreferenceMode);
            intent.putExtra("URL", contact.url);
            intent.putExtra("keyRawContactId", rawContactId);
            startActivity(intent);
        } catch (Exception e) {
            ContactUtils.showDefaultError();
            e.printStackTrace();
        }
    }

    /**
     * Thirteen items in a fixed order. Position 12 opens the external editor option, and the
     * listener depends on every index below it staying where it is.
     */
    public final void showSelectEditMenu() {
        // The listener picks an action by list position, so reordering these entries changes what
        // each item does.
        CharSequence[] array = new CharSequence[13];

        array[0] = getString(R.string.selectEditName);
        array[1] = getString(R.string.selectEditNickname);
        array[2] = getString(R.string.takePicture);
        array[3] = getString(R.string.selectPhoto);
        array[4] = getString(R.string.selectEditPhoneNumber);
        array[5] = getString(R.string.selectEditEmail);

        array[6] = getString(R.string.selectEditIm);
        array[7] = getString(R.string.selectEditAddress);
        array[8] = getString(R.string.selectEditEvent);
        array[9] = getString(R.string.selectEditWebSite);
        array[10] = getString(R.string.selectEditOrganization);
        array[11] = getString(R.string.selectEditMemo);

        array[12] = getString(R.string.selectOpenEdit);

        CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(), 0, array);

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setTitle(getString(R.string.selectDialogMess));
        builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ContactDialogClickListener(this, 14));
        builder.create().show();
    }

    /**
     * With one raw account the group dialog opens at once. With several, the user picks one first,
     * and the handler receives both the current group list and the accounts so the chosen position
     * can be resolved. With none, nothing happens.
     */
    public final void chooseAccountToAddTo(ArrayList<DownloadState> ids) {
        ArrayList<AccountEntry> accounts = ContactUtils.getRawAccounts(getActivity(), contact.id);
        int size = accounts.size();

        if (!accounts.isEmpty()) {
            if (accounts.size() == 1) {
                showGroupSelectDialog(ids, accounts.get(0));
            } else {
                CharSequence[] array = new CharSequence[size];

                for (int i = 0; i < accounts.size(); i++) {
                    array[i] = TextUtils.isEmpty(accounts.get(i).accountType) ? getString(R.string.account_type_default) :
                        accounts.get(i).accountType;
                }

                CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(), 0, array);

                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitle(getString(R.string.selectEditAccountDialogMess));
                builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item,
                    new DialogClickHandler(this, 3, ids, accounts));
                builder.create().show();
            }
        }
    }

    /**
     * Here `DownloadState` records carry group data. `downloadedBytes` is the key used to match
     * groups, `url` is the value stored per key, `etag` and `checksum` are compared with account
     * name and type, and `cancelled` marks an entry as preselected. `groupArray` holds the groups
     * the contact is already in.
     */
    public final void showGroupSelectDialog(ArrayList<DownloadState> groupArray, AccountEntry account) {
        HashMap<Long, CharSequence> groupMap;
        List<DownloadState> groupData;

        groupMap = new HashMap<>();

        if (groupArray != null && !groupArray.isEmpty()) {
            for (int i = 0; i < groupArray.size(); i++) {
                // Duplicate keys in `groupArray` keep only the last `url`, since each `put`
                // overwrites the earlier value.
                groupMap.put(groupArray.get(i).downloadedBytes, groupArray.get(i).url);
            }
        }

        // `loadGroupData` returns lists keyed by name, and only the "DATA" list is used. The
        // `showContactsGroup` setting from `onCreate` is passed through to it.
        HashMap<String, List<DownloadState>> groups = ContactUtils.loadGroupData(getActivity(), true, showContactsGroup);
        // Nothing is shown when there is no group data.
        if (groups.get("DATA") != null && groups.get("DATA").size() > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = layoutInflater.inflate(R.layout.group_select, null);

            groupData = ContactUtils.filterGroups(ContactsApplication.getInstance(), groups.get("DATA"));

            ArrayList<DownloadState> tmpGroupList = new ArrayList<>();

            for (int i = 0; i < groupData.size(); i++) {
                // A null account yields an empty group list. An account with empty name and type
                // matches only groups that also have both empty; otherwise name and type must both
                // match exactly.
                if (account != null) {
                    if (ContactUtils.isBothEmpty(account.accountName, account.accountType)) {
                        if (ContactUtils.isBothEmpty(groupData.get(i).etag, groupData.get(i).checksum)) {
                            tmpGroupList.add(groupData.get(i));
                        }
                    } else if (account.accountName != null && account.accountType != null
                        && account.accountName.equals(groupData.get(i).etag)
                        && account.accountType.equals(groupData.get(i).checksum)
                    ) {
                        tmpGroupList.add(groupData.get(i));
                    }
                }
            }

            for (int i = 0; i < tmpGroupList.size(); i++) {
                if (groupMap.containsKey(tmpGroupList.get(i).downloadedBytes)) {
                    // Entries already in the contact's groups are preselected by setting
                    // `cancelled` on the shared objects. The flag therefore stays set on those
                    // group records after the dialog closes.
                    tmpGroupList.get(i).cancelled = true;
                }

                // The system group with id "Contacts" is flagged as the default group for the
                // adapter.
                if ("Contacts".equals(tmpGroupList.get(i).localPath)) tmpGroupList.get(i).isDefaultGroup = true;
            }

            // Groups the contact already belongs to but that were filtered out above are appended
            // as selected entries, so saving the dialog does not drop those memberships.
            if (groupArray != null) {
                ArrayList<DownloadState> missed = new ArrayList<>();
                DownloadState tmpEntry;
                for (int i = 0; i < groupArray.size(); i++) {
                    tmpEntry = groupArray.get(i);
                    boolean found = false;
                    for (int j = 0; j < tmpGroupList.size(); j++) {
                        DownloadState item = tmpGroupList.get(j);

                        // Matching is by the numeric key only, and null items on either side are
                        // skipped rather than treated as equal.
                        if ((item != null && tmpEntry != null && item.downloadedBytes == tmpEntry.downloadedBytes)) {
                            found = true;
                            break;
                        }
                    }


                    if (!found) {
                        missed.add(tmpEntry);
                    }
                }

                if (missed.size() > 0) {
                    for (int i = 0; i < missed.size(); i++) {
                        missed.get(i).cancelled = true;
                        tmpGroupList.add(missed.get(i));
                    }
                }
            }

            // The adapter and item click listener share the same list, so toggling a row changes
            // the `cancelled` flag that the save listener later reads.
            GroupCheckAdapter adapter = new GroupCheckAdapter(1, getActivity(), tmpGroupList);
            ListView listView = (ListView) inflate.findViewById(R.id.list);
            ContactUtils.applyListStyle(listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new CheckableItemClickListener(this, adapter, 3));

            ArrayList<DownloadState> curEntries = new ArrayList<>();
            // `setCancelable(false)` means the dialog closes only through its two buttons. The
            // save listener gets the account, the shown list, the original key map and an empty
            // list to fill.
            new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All))
                .setIcon(R.mipmap.ic_launcher_round).setTitle("").setView(inflate).setCancelable(false).setPositiveButton("OK", new GroupSaveListener(this, adapter, curEntries, account, tmpGroupList, groupMap, 1)).setNegativeButton(getString(R.string.noCallText), new ContactDialogClickListener(this, 11)).show();
        }
    }

    /**
     * Offers four sound sources in fixed positions (ringtone, alarm, notification, music), which
     * the listener maps by index.
     */
    public final void showRingtoneMenu() {
        MultiLayoutArrayAdapter arrayAdapter;
        AlertDialogBuilder builder;

        String[] array = new String[4];
        array[0] = getString(R.string.selectRingtone);
        array[1] = getString(R.string.selectAlarm);
        array[2] = getString(R.string.selectNotification);
        array[3] = getString(R.string.selectMusic);
        builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));

        arrayAdapter = new MultiLayoutArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, array, -1, 0);
        builder.setAdapter(arrayAdapter, null);
        builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ContactDialogClickListener(this, 12)).show();
    }

    /**
     * Receives the photo result. It updates the application's `startTime` when an instance exists,
     * picks the photo URI and saves it. A result with no data URI relies on `photoUri` from the
     * latest `launchPhotoPicker` call.
     */
    public void onReceive(Context context, Intent intent) {
        if (ContactsApplication.getInstance() != null) {
            ContactsApplication.getInstance().startTime = System.currentTimeMillis();
        }

        Uri photUri = null;
        // A URI in the result intent takes precedence; otherwise the output URI prepared for the
        // picker is used.
        if (intent != null && intent.getData() != null) {
            photUri = intent.getData();
        } else {
            photUri = photoUri;
        }

        // context is cast directly to FragmentActivity, so this method expects to be called with
        // an activity.
        savePhoto((FragmentActivity) context, photUri);
    }

    /**
     * Editing is possible only while in edit mode and not read-only.
     */
    public final boolean isEditable() {
        return this.isEditing && !this.isReadOnly;
    }

    /**
     * Queues one starred update per raw contact, all on the same `contactUri`, then flips
     * `savePending`. With no activity attached, the tasks are skipped but the flag still flips.
     */
    public final void saveRawContacts() {
        if (contact != null) {
            if (contact.rawContacts != null
                && !contact.rawContacts.isEmpty()) {

                // One starred-state task is queued per raw contact, but each one targets the same
                // contactUri with the same value.
                for (int i = 0; i < contact.rawContacts.size(); i++) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        StarredUpdateTask starredTask =
                            new StarredUpdateTask(contactUri, 0L, !savePending);
                        ContactsApplication.getInstance().executor.submit(starredTask);
                    }
                }

                // The flag is flipped once after all tasks are queued, so each call toggles
                // starred on and off in turn. An empty or null raw contact list leaves it
                // unchanged.
                savePending = !savePending;
            }
        }
    }

    /**
     * Asks before deleting. The id list goes to `MultiDeleteClickListener`, which does the
     * deletion after OK. An empty id list still shows the dialog.
     */
    public final void showDeleteConfirm(String title, String message, final ArrayList<String> idList) {
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        // The message argument is used as the dialog title and the title argument is put into the
        // confirm text; the delete methods pass their item name and title in that crossed order.
        builder.setTitle(message);
        builder.setMessage(getString(R.string.confirmDeleteText, title));
        builder.setPositiveButton("OK", new MultiDeleteClickListener(this, idList, 1))
            .setNegativeButton(getString(R.string.noCallText), new ContactDialogClickListener(this, 9));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the fragment is fully created before its fields are
        // reassigned.
        super.onCreate(savedInstanceState);

        String pref = "isShowContactsGroup";
        // Three display fields are reassigned from calls given a key string. The literal passed in
        // each call equals that field's initializer, so the values before `onCreate` match those
        // literals.
        showContactsGroup = com.bumptech.glide.c_2.q(pref, true);
        pref = "defaultPicture";
        defaultPicture = com.bumptech.glide.c_2.p(pref, "0");
        pref = "key_test_color7";
        profileColor = com.bumptech.glide.c_2.o(R.integer.default_profile_color_gray, pref);
    }

    public final void deleteEmails(ArrayList<EmailEntry> emailEntries, EmailEntry emailToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Every entry that matches, not only the tapped one, is collected, so duplicate values are
        // all deleted together.
        ArrayList matches = findMatchingEmails(emailEntries, emailToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((EmailEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteEvents(ArrayList<EventEntry> eventEntries, EventEntry eventToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Events must match on date, type and label together. An event copied into the same date
        // with another type is left untouched.
        ArrayList matches = findMatchingEvents(eventEntries, eventToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((EventEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteIms(ArrayList<ImEntry> imEntries, ImEntry imToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Only IM entries with the same handle, protocol and custom label are collected for
        // deletion.
        ArrayList matches = findMatchingIms(imEntries, imToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((ImEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteMemos(ArrayList<MemoEntry> memoEntries, MemoEntry memoToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Every memo with identical text is collected. A contact holding the same note twice loses
        // both after one confirmation.
        ArrayList matches = findMatchingMemos(memoEntries, memoToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((MemoEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteNicknames(ArrayList<RawDataEntry> nicknameEntries, RawDataEntry nicknameToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Ids are taken from the `RawDataEntry` objects, so each nickname row is deleted by its
        // own data id.
        ArrayList matchingNicknames = findMatchingNicknames(nicknameEntries, nicknameToRemove);

        for (int i = 0; i < matchingNicknames.size(); i++) {
            idList.add(String.valueOf(((RawDataEntry) matchingNicknames.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteOrganizations(ArrayList<OrganizationEntry> orgs, OrganizationEntry orgToUpdate, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Which organizations count as duplicates here is decided by `OrganizationEntry.equals`.
        ArrayList matches = findMatchingOrganizations(orgs, orgToUpdate);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((OrganizationEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deletePhones(ArrayList<PhoneEntry> phoneEntries, PhoneEntry phoneToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Phones with the same number text are deleted together, whatever their type or label.
        ArrayList matches = findMatchingPhones(phoneEntries, phoneToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((PhoneEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteAddresses(ArrayList<AddressEntry> addressEntries, AddressEntry addressToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // An all-null target collects every all-null address, as the finder shows, so they are all
        // deleted together.
        ArrayList matches = findMatchingAddresses(addressEntries, addressToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((AddressEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }

    public final void deleteWebsites(ArrayList<WebsiteEntry> websiteEntries, WebsiteEntry websiteToRemove, String itemName, String title) {
        ArrayList<String> idList = new ArrayList<>();
        // Every entry with the exact same URL text is collected for deletion together.
        ArrayList matches = findMatchingWebsites(websiteEntries, websiteToRemove);

        for (int i = 0; i < matches.size(); i++) {
            idList.add(String.valueOf(((WebsiteEntry) matches.get(i)).id));
        }

        showDeleteConfirm(itemName, title, idList);
    }


    /**
     * Passing nulls makes savePhoto take its clearing branch.
     */
    public void removePhoto() {
        // With both arguments null, `savePhoto` clears the photo. In profile mode it clears the
        // profile's photo row; otherwise it clears the photo row of every raw contact.
        savePhoto(null, null);
    }

    // 写真取得メニュー
    public final void launchPhotoPicker(int photoSource) {
        // The provider's maximum display photo size is queried once and kept in the static field;
        // if it is still 0 afterwards, 720 px is used for this call only, so the query is repeated
        // next time.
        int dimension = maxPhotoDimension;
        if (dimension == 0) {
            final Cursor maxDimensionsCursor = getActivity().getContentResolver().query(
                ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                new String[]{"display_max_dim"}, null, null, null);

            if (maxDimensionsCursor != null) {
                try {
                    if (maxDimensionsCursor.moveToFirst()) {
                        maxPhotoDimension = maxDimensionsCursor.getInt(0);
                    }
                } finally {
                    maxDimensionsCursor.close();
                }
            }
            dimension = maxPhotoDimension;
            if (dimension == 0) {
                dimension = 720;
            }
        }
        // `photoDimension` keeps the size chosen for this launch, while the static
        // `maxPhotoDimension` is shared by all instances of the fragment.
        photoDimension = dimension;

        // Both temporary URIs are replaced on every call, whichever source is picked, so a result
        // from an earlier launch no longer matches them in `deleteTempPhoto`.
        cameraPhotoUri = com.bumptech.glide.GlideUtils.getTempUri(getActivity());
        photoUri = com.bumptech.glide.GlideUtils.getTempCropUri(getActivity());

        Intent intent = null;
        // Source 7 opens the camera and source 2 opens the picker; any other value leaves intent
        // null for launch.
        if (photoSource == 7) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture intent is given `cameraPhotoUri` as its output, so the image lands in
            // the temporary file instead of coming back in the result intent. This is why
            // `onReceive` falls back to a stored URI.
            com.bumptech.glide.GlideUtils.grantOutputUri(intent, cameraPhotoUri);
        } else if (photoSource == 2) {
            intent = ContactUtils.createPhotoPickIntent(cameraPhotoUri);
        }

        try {
            // Only a missing activity to handle the intent is caught and printed. No result then
            // arrives, and the temporary URIs stay set until the next call.
            photoLauncher.launch(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
