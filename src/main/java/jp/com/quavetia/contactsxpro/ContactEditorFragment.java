/*
 * Edits an existing raw contact: a factory stores the target URI and raw contact id, plus an
 * optional phone number or e-mail, in the fragment arguments, and onCreateView copies them into
 * fields. onViewCreated then starts loader 0, whose ContactDataLoader is built from those fields.
 * onLoadFinished keeps the loaded contact, stores a serialized deep copy of it as the comparison
 * baseline, looks up the name row id, appends any passed-in phone or e-mail, and fills the
 * inherited form rows. buildSaveOperations compares baseline and edited data index by index for
 * each kind of detail. It returns a list of insert, update and delete operations for a caller to
 * apply.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactDataLoader;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import util.ContactUtils;

/**
 * Implements the raw LoaderCallbacks type, so the loader result arrives as a plain Object and
 * onLoadFinished casts it to a Map. Most views and state it touches, such as rootView, contact,
 * photoView, the add buttons and the field lists, are inherited from AddContactFragment.
 */
public class ContactEditorFragment extends AddContactFragment
    implements LoaderManager.LoaderCallbacks {

  /**
   * URI string read from the "URI" argument in onCreateView and handed to ContactDataLoader; it
   * stays null until onCreateView runs, so the loader must not be created earlier.
   */
  public String contactUri2 = null;
  /**
   * Set in onCreateLoader; onLoadFinished checks its isReset() so that results delivered after a
   * reset are dropped.
   */
  public ContactDataLoader contactLoader = null;
  /**
   * Deep copy of the loaded contact made by serializing and deserializing it in onLoadFinished. It
   * stays null when that round trip throws, and it is not changed by later edits to contact or by
   * the prefilled phone or e-mail.
   */
  public AccountEntry2 originalData = null;

  /**
   * Becomes true once onLoadFinished gets a non-null result, even if that result holds no contact;
   * no code here sets it back to false.
   */
  public boolean dataLoaded = false;

  /**
   * Optional values from the "PHONE_NUMBER" and "EMAIL_ADDRESS" arguments; when non-empty,
   * onLoadFinished appends each as a new entry to the loaded contact rather than replacing
   * existing ones.
   */
  public String phoneNumber = null;
  public String emailAddress = null;

  /**
   * _ID of the StructuredName data row of the edited raw contact, filled in onLoadFinished. A
   * value of 0 means no such row was found, which buildSaveOperations reads as "insert a name row"
   * when passed as its name row id.
   */
  public long primaryRefId = 0;

  /**
   * Read from "keyRawContactId" in onCreateView; Bundle.getLong gives 0 when the key is absent.
   */
  public long rawContactId = 0;

  /**
   * Appends nulls to the target list until it is as long as the source list.
   */
  public static void padWithNulls(ContactEditorFragment fragment, ArrayList source, ArrayList target) {
    // Nothing happens when either list is null or the target is already as long as the source or
    // longer. Example: source of 5 and target of 2 appends 3 nulls, giving a target of 5. In
    // buildSaveOperations a null entry at index i of an updated list takes the delete branch for
    // the original row at i, which is what such padding produces.
    if (source != null && target != null && source.size() > target.size()) {
      int sourceSize = source.size();
      int targetSize = target.size();
      // Both sizes are captured before the loop because target grows on each add; looping against
      // target.size() directly would stop after about half the needed nulls.
      for (int i = 0; i < sourceSize - targetSize; i++) {
        target.add(null);
      }
    }
  }

  /**
   * Creates a new editor fragment for the given contact.
   */
  public static ContactEditorFragment newInstance(String uri, long rawContactId) {
    // The keys written here must match those read in onCreateView. PROFILE_FLAG and
    // PREFERENCE_FLAG are not set, so getBoolean yields false for both and the fragment edits an
    // ordinary contact.
    final ContactEditorFragment result = new ContactEditorFragment();

    final Bundle args = new Bundle();
    args.putString("URI", uri);
    args.putLong("keyRawContactId", rawContactId);
    result.setArguments(args);

    return result;
  }
  
  /**
   * Creates a new editor fragment for the given contact, prefilled with a phone number.
   */
  public static ContactEditorFragment newInstanceWithPhone(String uri, long rawContactId, String phoneNumber) {
    // Same arguments as newInstance plus "PHONE_NUMBER", which onLoadFinished appends to the
    // loaded phones as an extra entry.
    final ContactEditorFragment result = new ContactEditorFragment();

    final Bundle args = new Bundle();
    args.putString("URI", uri);
    args.putString("PHONE_NUMBER", phoneNumber);
    args.putLong("keyRawContactId", rawContactId);
    result.setArguments(args);

    return result;
  }

  /**
   * Creates a new editor fragment for the given contact, prefilled with an e-mail address.
   */
  public static ContactEditorFragment newInstanceWithEmail(String uri, long rawContactId, String emailAddress) {
    // Same arguments as newInstance plus "EMAIL_ADDRESS", which onLoadFinished appends to the
    // loaded e-mails as an extra entry.
    final ContactEditorFragment result = new ContactEditorFragment();

    final Bundle args = new Bundle();
    args.putString("URI", uri);
    args.putString("EMAIL_ADDRESS", emailAddress);
    args.putLong("keyRawContactId", rawContactId);
    result.setArguments(args);

    return result;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The profile and preference flags are assigned before super.onCreateView, so they already
    // hold their argument values while the inherited view setup runs. getArguments() must be
    // non-null, which the three factories guarantee.
    isProfile = getArguments().getBoolean("PROFILE_FLAG");
    isPreferenceMode = getArguments().getBoolean("PREFERENCE_FLAG");
    
    super.onCreateView(inflater, container, savedInstanceState);

    // The URI and other arguments are copied after the super call but still before onViewCreated,
    // which starts the loader that reads contactUri2 and rawContactId.
    contactUri2 = getArguments().getString("URI");

    //普通電話番号
    phoneNumber = getArguments().getString("PHONE_NUMBER");

    emailAddress = getArguments().getString("EMAIL_ADDRESS");

    rawContactId = getArguments().getLong("keyRawContactId");

    // Hidden here for every mode; onLoadFinished hides it again for a profile and leaves it hidden
    // otherwise.
    accountDivider.setVisibility(View.GONE);

    // setOnClickListener replaces any listener the super class attached, so the save button runs
    // ClickActionListener action 7 with this fragment.
    saveButton.setOnClickListener(new ClickActionListener(this, 7));

    // rootView is the inherited field; the value returned by super.onCreateView is not used.
    return rootView;
  }


  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // initLoader with id 0 reuses an existing loader after a configuration change instead of
    // reloading. An IllegalStateException is only printed, leaving the form unfilled for that
    // view.
    try {
      LoaderManager.getInstance(this).initLoader(0, null, this);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final Loader onCreateLoader(int i, Bundle bundle) {
    // Built from fields set in onCreateView, so the fragment must have gone through onCreateView
    // first. hasPendingChanges is the inherited flag passed through to the loader; the reference
    // is kept for the isReset check.
    contactLoader = new ContactDataLoader(getActivity(), contactUri2, rawContactId, isProfile, hasPendingChanges);
    return contactLoader;
  }

  /**
   * Returns null when ContactUtils.isValidContact rejects updated; otherwise returns a possibly
   * empty list of operations in a fixed order: name, starred, photo, nicknames, phones, emails,
   * IMs, websites, addresses, events, organizations, note, groups, ringtone. The list is only
   * built here and is not applied. original must be non-null because its getters are called
   * directly. Lists of each kind are matched by index, not by row id. nameRawContactId of 0
   * selects a name insert; otherwise it is the name row _ID.
   */
  public final ArrayList buildSaveOperations(final FragmentActivity parentActivity,
      final AccountEntry2 original, final AccountEntry2 updated,
      long nameRawContactId, long rawContactId) {

    // Validation runs before anything else, so a rejected contact produces no operations and no
    // immediate photo write.
    if (!ContactUtils.isValidContact(parentActivity, updated)) {
      return null;
    }

    final ArrayList operationList = new ArrayList();
    // Chooses which name fields are compared and written: the Japanese branch uses phonetic family
    // and given names, the other branch uses the middle name. Each branch only checks its own
    // fields, so for example a middle name change is not detected when isJapanese is true.
    final boolean isJapanese = ContactsApplication.getInstance().isJapanese();

    // Name.
    if (nameRawContactId == 0) {
      // No name row was found for the raw contact, so a new StructuredName row is inserted, but
      // only when the compared name fields differ from the original.
      if (isJapanese) {
        if (!ContactUtils.isSameJapaneseName(original, updated)) {
          operationList.add(ContentProviderOperation.newInsert(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.givenName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.familyName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                          updated.phoneticFamilyName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                          updated.phoneticGivenName)
                  .build());
        }
      } else {
        // Western-name insert: given, family and middle names are written; the phonetic fields are
        // not set.
        if (!ContactUtils.isSameWesternName(original, updated)) {
          operationList.add(ContentProviderOperation.newInsert(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.givenName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.familyName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                          updated.middleName).build());
        }
      }
    } else {
      // Updating an existing name.
      if (isJapanese) {
        // Same field mapping as the insert above.
        if (!ContactUtils.isSameJapaneseName(original, updated)) {
          // Updates the existing name row chosen by nameRawContactId, which onLoadFinished stored
          // in primaryRefId.
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                  .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(nameRawContactId)})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.givenName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.familyName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                          updated.phoneticFamilyName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                          updated.phoneticGivenName).build());
        }
      } else {
        if (!ContactUtils.isSameWesternName(original, updated)) {
          // Western-name update of the same row, writing given, family and middle names only.
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                  .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(nameRawContactId)})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.givenName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.familyName)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                          updated.middleName).build());
        }
      }
    }

    ///////////////////
    // Starred
    if (!isProfile && updated.getPhotoInfos() != null && (!updated.getPhotoInfos().isEmpty())) {
      // updated.url is parsed as the contact's own URI, so starring updates the Contacts row
      // rather than a Data row. The value is true only when the first element's domain is
      // exactly "1".
      operationList.add(ContentProviderOperation.newUpdate(Uri.parse(updated.url))
          .withSelection(ContactsContract.Contacts._ID + " = ?",
              new String[]{String.valueOf(nameRawContactId)})
          .withValue(ContactsContract.Contacts.STARRED, "1".equals(updated.getPhotoInfos().get(0).domain)).build());
    }

    ////////////////////////////////////////////
    // photos(画像の差し替え)
    if (photoChanged) {
      // A new photo is written at once through ContactEditFragment.writePhotoToUri from photoUri
      // to the raw contact's display_photo URI; it does not go into the returned list, so it takes
      // effect even if the list is never applied. With photoChanged set and photoBytes null, the
      // photo was removed.
      if (photoBytes != null) {
        final Uri displayPhotoUri = Uri.withAppendedPath(
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId),
                "display_photo");
        ContactEditFragment.writePhotoToUri(this.getActivity(), this.photoUri, displayPhotoUri);
      } else {
        // 画像削除時
        final String selection = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId +
                " AND " + ContactsContract.Data.MIMETYPE + "=='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
        // Looks up the raw contact's Photo data row; only the first matching row is used.
        final Cursor cursor = parentActivity.getContentResolver().query(getDataUri(), null, selection, null, null);
        // -1 marks "no photo row"; in that case no operation is added because there is nothing to
        // clear.
        int rowId=-1;
        final int columnIdxRowId = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
        if (cursor.moveToFirst()) {
          rowId = cursor.getInt(columnIdxRowId);
        }
        cursor.close();
        if (rowId != -1) {
          // The photo row is kept and its PHOTO value set to null, with IS_SUPER_PRIMARY set to 1,
          // rather than deleting the row.
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                  .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(rowId)})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                  .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, null)
                  .build());
        }
      }
    }

    ////////////////////////////////////////////
    // Nicknames
    if ((original.getNicknames() == null) || (original.getNicknames().size() == 0)) {
      // With no original nicknames, each updated nickname with a non-empty name is inserted and
      // empty names are skipped.
      if ((updated.getNicknames() != null) && (updated.getNicknames().size() > 0)) {
        for (int i = 0; i < updated.getNicknames().size(); i++) {
          if (!TextUtils.isEmpty(updated.getNicknames().get(i).name)) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                            updated.getNicknames().get(i).name)
                    .build());
          }
        }
      }
    } else {
      if ((updated.getNicknames() != null) && (updated.getNicknames().size() > 0)) {
        // Entries are matched by position. Example: 2 originals and 3 updated entries compare
        // indexes 0 and 1 and insert index 2. Originals at indexes past the end of the updated
        // list are not visited.
        for (int i = 0; i < updated.getNicknames().size(); i++) {
          // i + 1 > size is the same as i >= size, meaning the updated entry has no original at
          // the same index.
          if (i + 1 > original.getNicknames().size()) {
            if (!TextUtils.isEmpty(updated.getNicknames().get(i).name)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                              updated.getNicknames().get(i).name)
                      .build());
            }
          } else {
            // When both names are non-null and differ, the row with the original id is updated; an
            // empty updated string such as "" still counts as different and is written as an empty
            // name. A null name on either side deletes the original row.
            if ((updated.getNicknames().get(i) != null) && (original.getNicknames().get(i) != null)) {
              if ((original.getNicknames().get(i).name != null) && (updated.getNicknames().get(i).name != null)) {
                if (!original.getNicknames().get(i).name.equals(updated.getNicknames().get(i).name)) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getNicknames().get(i).id)})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                                  updated.getNicknames().get(i).name)
                          .build());
                }
              } else {
                // Delete this ith nickname data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getNicknames().get(i).id)})
                        .build());
              }
            } else if ((original.getNicknames().get(i) != null) && (updated.getNicknames().get(i) == null)) {
              // Delete this ith nickname data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getNicknames().get(i).id)})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Phones
    if ((original.getPhones() == null) || (original.getPhones().size() == 0)) {
      // Phone fields on each entry: number, type and label.
      if ((updated.getPhones() != null) && (updated.getPhones().size() > 0)) {
        for (int i = 0; i < updated.getPhones().size(); i++) {
          // With no original phones, each entry with a non-empty number is inserted together with
          // its type and label.
          if (!TextUtils.isEmpty(updated.getPhones().get(i).number)) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                            updated.getPhones().get(i).number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            updated.getPhones().get(i).type)
                    .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                            updated.getPhones().get(i).label)
                    .build());
          }
        }
      }
    } else {
      if ((updated.getPhones() != null) && (updated.getPhones().size() > 0)) {
        for (int i = 0; i < updated.getPhones().size(); i++) {
          // Updated phones past the originals' length are inserted when their number is non-empty.
          if (i + 1 > original.getPhones().size()) {
            if (!TextUtils.isEmpty(updated.getPhones().get(i).number)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                              updated.getPhones().get(i).number)
                      .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                              updated.getPhones().get(i).type)
                      .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                              updated.getPhones().get(i).label)
                      .build());
            }
          } else {
            // Both entries present at this index: compare them; a null updated entry falls to the
            // delete branch below.
            if ((updated.getPhones().get(i) != null) && (original.getPhones().get(i) != null)) {
              if ((original.getPhones().get(i).number != null) && (updated.getPhones().get(i).number != null)) {
                // An update is made when the number differs, when either side has a non-null label
                // that the other lacks or differs from, or when the type differs. Example:
                // original label null and updated label "Work" is caught by the third test; both
                // labels null trigger none of the label tests.
                if (!original.getPhones().get(i).number.equals(updated.getPhones().get(i).number)
                        || (original.getPhones().get(i).label != null) && (!original.getPhones().get(i).label.equals(updated.getPhones().get(i).label))
                        || (updated.getPhones().get(i).label != null) && (!updated.getPhones().get(i).label.equals(original.getPhones().get(i).label))
                        || (original.getPhones().get(i).type != updated.getPhones().get(i).type)) {
                  // The update is scoped by the updated entry's own rawContactId and the original
                  // entry's row id, and writes number, type and label together.
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getPhones().get(i).rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getPhones().get(i).id)})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                  updated.getPhones().get(i).number)
                          .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                  updated.getPhones().get(i).type)
                          .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                                  updated.getPhones().get(i).label)
                          .build());
                }
              } else if ((original.getPhones().get(i).number != null) && (updated.getPhones().get(i).number == null)) {
                // Delete this ith phone data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getPhones().get(i).id)})
                        .build());
              }
            } else if ((original.getPhones().get(i) != null) && (updated.getPhones().get(i) == null)) {
              // Delete this ith phone data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getPhones().get(i).id)})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Emails
    if ((original.getEmails() == null) || (original.getEmails().size() == 0)) {
      // Email fields on each entry: address, type and label; id is the row _ID.
      if ((updated.getEmails() != null) && (updated.getEmails().size() > 0)) {
        for (int i = 0; i < updated.getEmails().size(); i++) {
          // E-mails follow the phone rules, keyed on a non-empty address; the address goes into
          // Email.DATA.
          if (!TextUtils.isEmpty(updated.getEmails().get(i).address)) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                            updated.getEmails().get(i).address)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            updated.getEmails().get(i).type)
                    .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                            updated.getEmails().get(i).label)
                    .build());
          }
        }
      }
    } else {
      if ((updated.getEmails() != null) && (updated.getEmails().size() > 0)) {
        for (int i = 0; i < updated.getEmails().size(); i++) {
          // Updated e-mails beyond the original count are inserted when the address is non-empty.
          if (i + 1 > original.getEmails().size()) {
            if (!TextUtils.isEmpty(updated.getEmails().get(i).address)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                              updated.getEmails().get(i).address)
                      .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                              updated.getEmails().get(i).type)
                      .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                              updated.getEmails().get(i).label)
                      .build());
            }
          } else {
            // Both entries present: an address, label or type difference updates the row; an
            // updated address of null with an original address deletes it. An original address of
            // null with a non-null updated address adds no operation.
            if ((updated.getEmails().get(i) != null) && (original.getEmails().get(i) != null)) {
              if ((original.getEmails().get(i).address != null) && (updated.getEmails().get(i).address != null)) {
                if (!original.getEmails().get(i).address.equals(updated.getEmails().get(i).address)
                        || ((original.getEmails().get(i).label != null) && (!original.getEmails().get(i).label.equals(updated.getEmails().get(i).label)))
                        || ((updated.getEmails().get(i).label != null) && (!updated.getEmails().get(i).label.equals(original.getEmails().get(i).label)))
                        || (original.getEmails().get(i).type != updated.getEmails().get(i).type)) {
                  // Scoped by the updated entry's rawContactId and the original row id, writing
                  // address, type and label.
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getEmails().get(i).rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getEmails().get(i).id)})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                                  updated.getEmails().get(i).address)
                          .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                  updated.getEmails().get(i).type)
                          .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                                  updated.getEmails().get(i).label)
                          .build());
                }
              } else if ((original.getEmails().get(i).address != null) && (updated.getEmails().get(i).address == null)) {
                // Delete this ith email data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getEmails().get(i).id)})
                        .build());
              }
            } else if ((original.getEmails().get(i) != null) && (updated.getEmails().get(i) == null)) {
              // Delete this ith email data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getEmails().get(i).id)})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Sns
    if ((original.getIms() == null) || (original.getIms().size() == 0)) {
      // IM fields on each entry: data is the handle, protocol the protocol, customLabel the
      // custom protocol name, id the row _ID.
      if ((updated.getIms() != null) && (updated.getIms().size() > 0)) {
        for (int i = 0; i < updated.getIms().size(); i++) {
          // IM entries are inserted only with a non-empty handle; protocol and custom protocol go
          // in even when null.
          if (!TextUtils.isEmpty(updated.getIms().get(i).data)) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                            updated.getIms().get(i).data)
                    .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                            updated.getIms().get(i).protocol)
                    .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                            updated.getIms().get(i).customLabel)
                    .build());
          }
        }
      }
    } else {
      if ((updated.getIms() != null) && (updated.getIms().size() > 0)) {
        for (int i = 0; i < updated.getIms().size(); i++) {
          // Updated IMs past the originals are inserted when their handle is non-empty.
          if (i + 1 > original.getIms().size()) {
            if (!TextUtils.isEmpty(updated.getIms().get(i).data)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                              updated.getIms().get(i).data)
                      .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                              updated.getIms().get(i).protocol)
                      .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                              updated.getIms().get(i).customLabel)
                      .build());
            }
          } else {
            // Compares handle, custom protocol name and protocol; a difference in any one updates
            // the row, with the null-safe label logic used for phones applied to customLabel.
            if ((updated.getIms().get(i) != null) && (original.getIms().get(i) != null)) {
              if ((original.getIms().get(i).data != null) && (updated.getIms().get(i).data != null)) {
                if (!original.getIms().get(i).data.equals(updated.getIms().get(i).data)
                        || ((original.getIms().get(i).customLabel != null) && (!original.getIms().get(i).customLabel.equals(updated.getIms().get(i).customLabel)))
                        || ((updated.getIms().get(i).customLabel != null) && (!updated.getIms().get(i).customLabel.equals(original.getIms().get(i).customLabel)))
                        || (original.getIms().get(i).protocol != updated.getIms().get(i).protocol)) {
                  // Unlike phones and e-mails, this update is scoped by the method's rawContactId
                  // parameter rather than by a rawContactId on the entry.
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getIms().get(i).id)})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                                  updated.getIms().get(i).data)
                          .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                                  updated.getIms().get(i).protocol)
                          .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                                  updated.getIms().get(i).customLabel)
                          .build());
                }
              } else if ((original.getIms().get(i).data != null) && (updated.getIms().get(i).data == null)) {
                // Delete this ith IM data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getIms().get(i).id)})
                        .build());
              }
            } else if ((original.getIms().get(i) != null) && (updated.getIms().get(i) == null)) {
              // Delete this ith IM data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getIms().get(i).id)})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Urls
    if ((original.getWebsites() == null) || (original.getWebsites().size() == 0)) {
      // Website fields on each entry: url, type, label, id (the row _ID) and rawContactId, used
      // by updates.
      if ((updated.getWebsites() != null) && (updated.getWebsites().size() > 0)) {
        for (int i = 0; i < updated.getWebsites().size(); i++) {
          // Websites are inserted only with a non-empty URL, along with type and label.
          if (!TextUtils.isEmpty(updated.getWebsites().get(i).url)) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Website.URL,
                            updated.getWebsites().get(i).url)
                    .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                            updated.getWebsites().get(i).type)
                    .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                            updated.getWebsites().get(i).label)
                    .build());
          }
        }
      }
    } else {
      if ((updated.getWebsites() != null) && (updated.getWebsites().size() > 0)) {
        for (int i = 0; i < updated.getWebsites().size(); i++) {
          // Updated websites past the originals are inserted when their URL is non-empty.
          if (i + 1 > original.getWebsites().size()) {
            if (!TextUtils.isEmpty(updated.getWebsites().get(i).url)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Website.URL,
                              updated.getWebsites().get(i).url)
                      .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                              updated.getWebsites().get(i).type)
                      .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                              updated.getWebsites().get(i).label)
                      .build());
            }
          } else {
            // Both entries present: a change in URL, label or type updates the row; a null updated
            // URL with a non-null original deletes it.
            if ((updated.getWebsites().get(i) != null) && (original.getWebsites().get(i) != null)) {
              if ((original.getWebsites().get(i).url != null) && (updated.getWebsites().get(i).url != null)) {
                if (!original.getWebsites().get(i).url.equals(updated.getWebsites().get(i).url)
                        || ((original.getWebsites().get(i).label != null) && (!original.getWebsites().get(i).label.equals(updated.getWebsites().get(i).label)))
                        || ((updated.getWebsites().get(i).label != null) && (!updated.getWebsites().get(i).label.equals(original.getWebsites().get(i).label)))
                        || (original.getWebsites().get(i).type != updated.getWebsites().get(i).type)) {
                  // Scoped by the updated entry's rawContactId and the original row's id.
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getWebsites().get(i).rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getWebsites().get(i).id)})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Website.URL,
                                  updated.getWebsites().get(i).url)
                          .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                                  updated.getWebsites().get(i).type)
                          .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                                  updated.getWebsites().get(i).label)
                          .build());
                }
              } else if ((original.getWebsites().get(i).url != null) && (updated.getWebsites().get(i).url == null)) {
                // Delete this ith website data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getWebsites().get(i).id)})
                        .build());
              }
            } else if ((original.getWebsites().get(i) != null) && (updated.getWebsites().get(i) == null)) {
              // Delete this ith website data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getWebsites().get(i).id)})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Address
    if ((original.getAddresses() == null) || (original.getAddresses().size() == 0)) {
      // Address entries are judged by ContactUtils.hasAddress rather than by a single text field.
      if ((updated.getAddresses() != null) && (updated.getAddresses().size() > 0)) {
        for (int i = 0; i < updated.getAddresses().size(); i++) {
          // Entries that hasAddress rejects are skipped, so blank address rows produce no
          // operation.
          if (ContactUtils.hasAddress(updated.getAddresses().get(i))) {
            // Here, with no original addresses, the stored text always comes from formatAddress,
            // even if the entry's formattedAddress already holds formatted text.
            String formattedAddress = ContactUtils.formatAddress(updated.getAddresses().get(i));

            // Formatted text that comes out empty also skips the insert.
            if (!TextUtils.isEmpty(formattedAddress)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, updated.getAddresses().get(i).type)
                      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, updated.getAddresses().get(i).label)
                      .build());
            }
          }
        }
      }
    } else {
      if ((updated.getAddresses() != null) && (updated.getAddresses().size() > 0)) {
        for (int i = 0; i < updated.getAddresses().size(); i++) {
          // Updated addresses beyond the originals' count are candidates for insertion.
          if (i + 1 > original.getAddresses().size()) {
            if (ContactUtils.hasAddress(updated.getAddresses().get(i))) {
              // For added and changed addresses, formattedAddress is preferred as the formatted text, and
              // formatAddress is only the fallback when it is empty.
              String formattedAddress = updated.getAddresses().get(i).formattedAddress;
              if (TextUtils.isEmpty(formattedAddress)) {
                formattedAddress = ContactUtils.formatAddress(updated.getAddresses().get(i));
              }

              // If both formattedAddress and formatAddress give empty text, the address is skipped even though
              // hasAddress accepted it.
              if (!TextUtils.isEmpty(formattedAddress)) {
                operationList.add(ContentProviderOperation.newInsert(getDataUri())
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                                String.valueOf(rawContactId))
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, updated.getAddresses().get(i).type)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, updated.getAddresses().get(i).label)
                        .build());
              }
            }
          } else if ((updated.getAddresses().get(i) != null) && (original.getAddresses().get(i) != null)) {
            // An update needs both sides to hold an address and isSameAddress to report a
            // difference. If the original has no address and the updated one does, neither branch
            // matches and nothing is written at this index.
            if (ContactUtils.hasAddress(original.getAddresses().get(i)) && ContactUtils.hasAddress(updated.getAddresses().get(i))) {
              if (!ContactUtils.isSameAddress(original.getAddresses().get(i), updated.getAddresses().get(i))) {
                // Same text preference as for added addresses: formattedAddress first,
                // formatAddress as fallback.
                String formattedAddress = updated.getAddresses().get(i).formattedAddress;
                if (TextUtils.isEmpty(formattedAddress)) {
                  formattedAddress = ContactUtils.formatAddress(updated.getAddresses().get(i));
                }

                if (!TextUtils.isEmpty(formattedAddress)) {
                  // Writes FORMATTED_ADDRESS, type and label only; other StructuredPostal columns
                  // of the row are not set by this operation.
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getAddresses().get(i).rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getAddresses().get(i).id)})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                          .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, updated.getAddresses().get(i).type)
                          .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, updated.getAddresses().get(i).label)
                          .build());
                }
              }
            } else if (ContactUtils.hasAddress(original.getAddresses().get(i)) && !ContactUtils.hasAddress(updated.getAddresses().get(i))) {
              // Delete this ith address data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getAddresses().get(i).id)})
                      .build());
            }
          } else if ((original.getAddresses().get(i) != null) && (updated.getAddresses().get(i) == null)) {
            // Delete this ith address data item
            operationList.add(ContentProviderOperation.newDelete(getDataUri())
                    .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getAddresses().get(i).id)})
                    .build());
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Event
    if ((original.getEvents() == null) || (original.getEvents().size() == 0)) {
      // Event fields on each entry: date (the start date), type, label, id (the row _ID) and
      // rawContactId for updates.
      if ((updated.getEvents() != null) && (updated.getEvents().size() > 0)) {
        for (int i = 0; i < updated.getEvents().size(); i++) {
          // An event needs a non-empty date to be inserted; events with an empty date are skipped.
          if (!TextUtils.isEmpty(updated.getEvents().get(i).date)) {
            // Only custom events carry a label.
            final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                            updated.getEvents().get(i).date)
                    .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                            updated.getEvents().get(i).type);
            // For a non-custom type the LABEL column is left unset, so any label the user typed is
            // not stored.
            if (updated.getEvents().get(i).type == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
              builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                      updated.getEvents().get(i).label);
            }
            // The builder is finished only after the optional label, so the label becomes part of
            // the same insert.
            operationList.add(builder.build());
          }
        }
      }
    } else {
      if ((updated.getEvents() != null) && (updated.getEvents().size() > 0)) {
        for (int i = 0; i < updated.getEvents().size(); i++) {
          if (i + 1 > original.getEvents().size()) {
            // Extra updated events past the originals are inserted with the same date and label
            // rules.
            if (!TextUtils.isEmpty(updated.getEvents().get(i).date)) {
              final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                              updated.getEvents().get(i).date)
                      .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                              updated.getEvents().get(i).type);
              // Label is added only for TYPE_CUSTOM, as in the insert for a contact without
              // original events.
              if (updated.getEvents().get(i).type == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                        updated.getEvents().get(i).label);
              }
              operationList.add(builder.build());
            }
          } else if ((updated.getEvents().get(i) != null) && (original.getEvents().get(i) != null)) {
            if ((original.getEvents().get(i).date != null) && (updated.getEvents().get(i).date != null)) {
              // A label difference also counts here, so a label change on a non-custom event
              // yields an update that does not write the label.
              if (!original.getEvents().get(i).date.equals(updated.getEvents().get(i).date)
                      || ((original.getEvents().get(i).label != null) && (!original.getEvents().get(i).label.equals(updated.getEvents().get(i).label)))
                      || ((updated.getEvents().get(i).label != null) && (!updated.getEvents().get(i).label.equals(original.getEvents().get(i).label)))
                      || (original.getEvents().get(i).type != updated.getEvents().get(i).type)) {
                // Scoped by the updated entry's rawContactId and the original row's id; date and
                // type are always rewritten.
                final ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newUpdate(getDataUri())
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getEvents().get(i).rawContactId)})
                        .withSelection(ContactsContract.Data._ID + " = ?",
                                new String[]{String.valueOf(original.getEvents().get(i).id)})
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                                updated.getEvents().get(i).date)
                        .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                                updated.getEvents().get(i).type);
                // As in the inserts, LABEL is written only for custom events.
                if (updated.getEvents().get(i).type == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                  builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                          updated.getEvents().get(i).label);
                }
                operationList.add(builder.build());
              }
            } else if ((original.getEvents().get(i).date != null) && (updated.getEvents().get(i).date == null)) {
              // Delete this ith event data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?",
                              new String[]{String.valueOf(original.getEvents().get(i).id)})
                      .build());
            }
          } else if ((original.getEvents().get(i) != null) && (updated.getEvents().get(i) == null)) {
            // Delete this ith event data item
            operationList.add(ContentProviderOperation.newDelete(getDataUri())
                    .withSelection(ContactsContract.Data._ID + " = ?",
                            new String[]{String.valueOf(original.getEvents().get(i).id)})
                    .build());
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Organizations
    if ((original.getOrganizations() == null) || (original.getOrganizations().size() == 0)) {
      // Organization fields on each entry: company, department, title, type, label, id (the row
      // _ID) and rawContactId for updates.
      if ((updated.getOrganizations() != null) && (updated.getOrganizations().size() > 0)) {
        for (int i = 0; i < updated.getOrganizations().size(); i++) {
          // Organizations are gated by ContactUtils.hasOrganization; company, department, title,
          // type and label are written together.
          if (ContactUtils.hasOrganization(updated.getOrganizations().get(i))) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                            updated.getOrganizations().get(i).company)
                    .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                            updated.getOrganizations().get(i).department)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                            updated.getOrganizations().get(i).title)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            updated.getOrganizations().get(i).type)
                    .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                            updated.getOrganizations().get(i).label)
                    .build());
          }
        }
      }
    } else {
      if ((updated.getOrganizations() != null) && (updated.getOrganizations().size() > 0)) {
        for (int i = 0; i < updated.getOrganizations().size(); i++) {
          if (i + 1 > original.getOrganizations().size()) {
            // Updated organizations beyond the originals are inserted when hasOrganization accepts
            // them.
            if (ContactUtils.hasOrganization(updated.getOrganizations().get(i))) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                              updated.getOrganizations().get(i).company)
                      .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                              updated.getOrganizations().get(i).department)
                      .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                              updated.getOrganizations().get(i).title)
                      .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                              updated.getOrganizations().get(i).type)
                      .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                              updated.getOrganizations().get(i).label)
                      .build());
            }
          } else if ((updated.getOrganizations().get(i) != null) && (original.getOrganizations().get(i) != null)) {
            // Both sides must hold organization data for a comparison; if only the updated side
            // does, no operation is added at this index.
            if (ContactUtils.hasOrganization(original.getOrganizations().get(i)) && ContactUtils.hasOrganization(updated.getOrganizations().get(i))) {
              // isSameOrganization decides whether anything changed; when it reports equal, no
              // update is written.
              if (!ContactUtils.isSameOrganization(original.getOrganizations().get(i), updated.getOrganizations().get(i))) {
                // Scoped by the updated entry's rawContactId and the original row id, rewriting
                // all five organization columns.
                operationList.add(ContentProviderOperation
                        .newUpdate(getDataUri())
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getOrganizations().get(i).rawContactId)})
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getOrganizations().get(i).id)})
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                                updated.getOrganizations().get(i).company)
                        .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                                updated.getOrganizations().get(i).department)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                                updated.getOrganizations().get(i).title)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                updated.getOrganizations().get(i).type)
                        .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                                updated.getOrganizations().get(i).label)
                        .build());
              }
            } else if (ContactUtils.hasOrganization(original.getOrganizations().get(i)) && !ContactUtils.hasOrganization(updated.getOrganizations().get(i))) {
              // Delete this ith organization data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?",
                              new String[]{String.valueOf(original.getOrganizations().get(i).id)})
                      .build());
            }
          } else if ((original.getOrganizations().get(i) != null) && (updated.getOrganizations().get(i) == null)) {
            // Delete this ith organization data item
            operationList.add(ContentProviderOperation.newDelete(getDataUri())
                    .withSelection(ContactsContract.Data._ID + " = ?",
                            new String[]{String.valueOf(original.getOrganizations().get(i).id)})
                    .build());
          }
        }
      }
    }

    ////////////////////////////////////////////
    //Note
    String originalNoteContent = "";
    // Only the first note of each side is compared; a missing or empty list counts as "", so null
    // lists and empty notes are treated alike.
    String updatedNoteContent = "";
    if ((original.getNotes() != null) && (!original.getNotes().isEmpty())) {
      originalNoteContent = original.getNotes().get(0).note;
    }
    if ((updated.getNotes() != null) && (!updated.getNotes().isEmpty())) {
      updatedNoteContent = updated.getNotes().get(0).note;
    }

    // Three outcomes when the notes differ. Example: original "" and updated "memo" inserts;
    // original "memo" and updated "" deletes the original row; original "a" and updated "b"
    // updates it.
    if (!ContactUtils.isSameString(originalNoteContent, updatedNoteContent)) {
      if (TextUtils.isEmpty(originalNoteContent)) {// Insert
        if (!TextUtils.isEmpty(updatedNoteContent)) {
          operationList.add(ContentProviderOperation.newInsert(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.Note.NOTE, updatedNoteContent)
                  .build());
        }
      } else {
        if (TextUtils.isEmpty(updatedNoteContent)) { // Delete
          operationList.add(ContentProviderOperation.newDelete(getDataUri())
                  .withSelection(ContactsContract.Data._ID + " = ?",
                          new String[]{String.valueOf(original.getNotes().get(0).id)})
                  .build());
        } else { // Update
          // The update also writes RAW_CONTACT_ID into the row and picks the row by the original
          // note's id.
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withSelection(ContactsContract.Data._ID + " = ?",
                          new String[]{String.valueOf(original.getNotes().get(0).id)})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.Note.NOTE, updatedNoteContent)
                  .build());
        }
      }
    }

    // Group membership and ringtone are handled only for ordinary contacts, never for the profile.
    if (!isProfile) {
      // Groups
      HashMap<String, String> oldMap = new HashMap<String, String>();
      // Group keys are the string form of downloadedBytes, which is also the value written as
      // GROUP_ROW_ID; duplicate keys collapse into one map entry.
      if ((original.groups != null) && (original.groups.size() > 0)) {
        for (int i = 0; i < original.groups.size(); i++) {
          oldMap.put(String.valueOf(original.groups.get(i).downloadedBytes), original.groups.get(i).url);
        }
      }
      HashMap<String, String> newMap = new HashMap<String, String>();
      if ((updated.groups != null) && (updated.groups.size() > 0)) {
        for (int i = 0; i < updated.groups.size(); i++) {
          // Each updated group is recorded in newMap so that the removal pass below can find
          // groups no longer present.
          newMap.put(String.valueOf(updated.groups.get(i).downloadedBytes), updated.groups.get(i).url);

          // A membership row is inserted only for groups not already in the original set; groups
          // present on both sides produce no operation.
          if (!oldMap.containsKey(String.valueOf(updated.groups.get(i).downloadedBytes))) {
            // 新規にグループが追加された場合はINSERT
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
                            String.valueOf(updated.groups.get(i).downloadedBytes))
                    .build());
          }
        }
      }
      //  取り消されたグループが有る場合は削除処理
      for (Map.Entry<String, String> ent : oldMap.entrySet()) {
        // Each original group missing from newMap has its membership row deleted by MIME type, raw
        // contact and group row id. These group operations use Data.CONTENT_URI directly instead
        // of getDataUri().
        if (!newMap.containsKey(ent.getKey())) {
          // 取り消されたグループが有る場合はDELETE
          operationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                  .withSelection(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + " = ? AND " +
                                  ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID + " = ? AND " +
                                  ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " = ?",
                          new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(rawContactId),
                                  String.valueOf(ent.getKey())})
                  .build());
        }
      }

      // リングトーンの保存
      String oldSaveText = null;
      // The stored ringtone is read from host of the original's first getPhotoInfos() entry and
      // stays null when that list is null or empty.
      if ((original.getPhotoInfos() != null) && (!original.getPhotoInfos().isEmpty())) {
        oldSaveText = original.getPhotoInfos().get(0).host;
      }
      // The current value comes from the ringtoneUri field, set in onLoadFinished and possibly
      // changed later by the sound row; null means no custom ringtone.
      String newSaveText = (ringtoneUri != null)?ringtoneUri.toString():null;

      // isSameString decides equality; on a difference CUSTOM_RINGTONE is written on the URI
      // parsed from updated.url, and a null value clears the custom ringtone.
      if (!ContactUtils.isSameString(oldSaveText, newSaveText)) {
        operationList.add(ContentProviderOperation.newUpdate(Uri.parse(updated.url))
                .withValue(ContactsContract.Contacts.CUSTOM_RINGTONE, newSaveText)
                .build());
      }
    }

    // The list may be empty when nothing changed, which is distinct from the null returned for an
    // invalid contact.
    return operationList;
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    // The loader result is a Map, and the contact is read from its "DATA" key.
    final Map tempData = (Map) data;

    // A result arriving after the loader was reset is dropped without touching any state.
    if (contactLoader != null && contactLoader.isReset()) {
      return;
    }
    // A null result also returns early, leaving dataLoaded false and the form unfilled.
    if (tempData == null) {
      return;
    }

    dataLoaded = true;

    // contact is the inherited field that the form rows read and edit; it may be null here, and
    // later steps check for that.
    contact = (AccountEntry2) tempData.get("DATA");

    // Keep a deep copy of the loaded contact to compare against when saving.
    AccountEntry2 tmpEntry2 = null;
    // The object stream round trip gives a copy with no shared references, so edits to contact
    // cannot change the baseline. Every object reachable from contact must be Serializable; on any
    // failure originalData becomes null.
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      final ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(contact);
      oos.flush();
      final ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
      final ObjectInputStream ois = new ObjectInputStream(bis);
      tmpEntry2 = (AccountEntry2) ois.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    }
    originalData = tmpEntry2;

    // The name row is looked up by raw contact id and StructuredName MIME type; if several match,
    // the first row's _ID is used.
    if (contact != null) {
      // primaryRefId is the _ID of the edited raw contact's name row and stays 0 when it has none,
      // so that a name is inserted then.
      final Cursor nameCursor = getActivity().getContentResolver().query(getDataUri(),
              new String[]{ContactsContract.Data._ID},
              ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
              new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
      // A null cursor or no matching row leaves primaryRefId unchanged.
      if (nameCursor != null) {
        if (nameCursor.moveToFirst()) {
          primaryRefId = nameCursor.getLong(0);
        }
        nameCursor.close();
      }
    }

    // Prefill the phone number passed in
    if (!TextUtils.isEmpty(phoneNumber) && contact != null) {
      // The existing phone list is reused when present, so the new entry lands after the loaded
      // ones. Its index is past the end of originalData's phones, so a save inserts it as a new
      // row.
      final ArrayList phoneList = contact.phones != null ? contact.phones : new ArrayList();
      final PhoneEntry newEntry = new PhoneEntry();
      newEntry.number = phoneNumber;
      // The type is fixed to 2 for every prefilled number.
      newEntry.type = 2;
      phoneList.add(newEntry);
      contact.phones = phoneList;
    }

    // Prefill the e-mail address passed in
    if (!TextUtils.isEmpty(emailAddress) && contact != null) {
      // As with the phone, the address is appended after the loaded e-mails and is saved as an
      // insert.
      final ArrayList emailList = contact.emails != null ? contact.emails : new ArrayList();
      final EmailEntry newEntry = new EmailEntry();
      newEntry.address = emailAddress;
      // The type is fixed to 4 for every prefilled address.
      newEntry.type = 4;
      emailList.add(newEntry);
      contact.emails = emailList;
    }

    if (contact != null) {
      // Local copy of the field with the same value, used for the account lookup below.
      final long rawContactId = this.rawContactId;
      final LayoutInflater inflater = LayoutInflater.from(getActivity());

      // A profile shows a fixed title in place of account type and name, and hides the star
      // toggle.
      if (isProfile) {
        accountTypeView.setVisibility(View.GONE);
        accountNameView.setVisibility(View.GONE);
        accountDivider.setVisibility(View.GONE);
        accountDefaultText.setVisibility(View.VISIBLE);
        accountDefaultText.setText(getString(R.string.editProfileTitle2));

        starIcon.setVisibility(View.GONE);
      } else {
        // Account data for the raw contact is read through the application's content resolver.
        final AccountEntry accountEntry = ContactUtils.loadAccount(ContactsApplication.getInstance().getContentResolver(), rawContactId);
        String accountType = accountEntry.accountType;
        String accountName = accountEntry.accountName;

        // For the device's default account a text label and a device icon tinted with the app text
        // color are shown instead of the account type and name.
        if (ContactUtils.isDefaultAccount(accountType, accountName)) {
          defaultAccount = true;
          accountTypeView.setVisibility(View.GONE);
          accountNameView.setVisibility(View.GONE);
          accountDefaultText.setVisibility(View.VISIBLE);
          accountDefaultText.setText(getString(R.string.account_type_default));

          final int padding = ContactUtils.dipToPx(2, getActivity());
          accountIconView.setPadding(padding, padding, padding, padding);
          Drawable deviceIcon = ResourcesCompat
                  .getDrawable(getActivity().getResources(), R.drawable.device,
                          getActivity().getTheme());
          ContactUtils
                  .tintDrawable(deviceIcon, ContactsApplication.getInstance().textColor);
          accountIconView.setImageDrawable(deviceIcon);
        } else {
          accountTypeView.setVisibility(View.VISIBLE);
          accountNameView.setVisibility(View.VISIBLE);
          accountDefaultText.setVisibility(View.GONE);
          accountTypeView.setText(accountType);
          accountNameView.setText(accountName);

          // When the account names a package, its icon resource is loaded through PackageManager;
          // a null theme argument means the package's default theme is used, and a null
          // packageName shows no icon.
          if (accountEntry.packageName != null) {
            final PackageManager pm = getActivity().getPackageManager();
            accountIconView.setImageDrawable(pm
                    .getDrawable(accountEntry.packageName, accountEntry.iconRes, null));
          } else {
            accountIconView.setImageDrawable(null);
          }
        }

        // The star state is taken from ContactUtils.isStarred; a starred contact gets the selected
        // star tinted with the primary color, otherwise the normal star tinted dark gray.
        if (ContactUtils.isStarred(contact)) {
          starIcon.setSelected(true);
          starIcon.setImageResource(R.drawable.star);
          starIcon.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
        } else {
          starIcon.setImageResource(R.drawable.star_normal);
          starIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGray), PorterDuff.Mode.SRC_IN);
        }
      }

      // The current photo view size is captured before the image changes and written back to its
      // layout params afterwards, so the new image does not resize the view.
      final int profileSize = photoView.getHeight();
      final int profileSize2 = photoView.getWidth();

      // password on the first playlists entry holds the photo URI. Without one, a placeholder image on
      // the profile color is shown.
      if ((contact.playlists != null) && (!contact.playlists.isEmpty()) && (!TextUtils.isEmpty(contact.playlists.get(0).password))) {
        // Clearing the URI first makes ImageView load the image again, since setting the same URI
        // twice in a row is ignored.
        photoView.setImageURI(null);
        photoView.setImageURI(Uri.parse(contact.playlists.get(0).password));
      } else {
        // With no photo URI a placeholder image is drawn over the profileColor background.
        photoView.setImageResource(R.drawable.profile_man5);
        photoView.setBackgroundColor(profileColor);
      }

      photoView.getLayoutParams().height = profileSize;
      photoView.getLayoutParams().width = profileSize2;

      // Tapping the profile area runs ClickActionListener2 action 2 with the photo view.
      profileLayout.setOnClickListener(new ClickActionListener2(2, this, photoView));

      // Name fields are set only when the loaded value is non-empty, so empty values leave
      // whatever text the inherited setup put there.
      if (!TextUtils.isEmpty(contact.familyName)) {
        lastNameEdit.setText(contact.familyName);
      }

      if (!TextUtils.isEmpty(contact.givenName)) {
        firstNameEdit.setText(contact.givenName);
      }

      // A missing application instance is treated as non-Japanese.
      final boolean isJapanese = ContactsApplication.getInstance() != null ? ContactsApplication.getInstance().isJapanese : false;
      // The Japanese layout fills the furigana fields from the phonetic names; other locales fill
      // the middle name.
      if (isJapanese) {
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

      // At least one phone row always exists: the first loaded phone, or an empty PhoneEntry when
      // there are none. The add button is shown only when real phones were loaded.
      final LinearLayout phoneLayout = rootView.findViewById(R.id.phone_layout);
      PhoneEntry emptyData;
      if ((contact != null) && contact.phones != null && contact.phones.size() > 0) {
        emptyData = contact.phones.get(0);
        addPhoneButton.setVisibility(View.VISIBLE);
      } else {
        emptyData = new PhoneEntry();
      }
      addPhoneRow(inflater, phoneLayout, addPhoneButton, phoneFields, emptyData);

      // The remaining phones get their own rows in list order after the first one.
      if ((contact.phones != null) && (contact.phones.size() > 1)) {
        for (int i = 1; i < contact.phones.size(); i++) {
          addPhoneRow(inflater, phoneLayout, addPhoneButton, phoneFields,
                  contact.phones.get(i));
        }
        addPhoneButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addPhoneButton);
      // Each section's add button gets an OptionRowClickListener with its own action number;
      // phone, e-mail and event pass the inflater before the layout, and the later sections pass
      // the layout first.
      addPhoneButton.setOnClickListener(new OptionRowClickListener(this,
              inflater,
              phoneLayout,
              2));

      // E-mail rows follow the phone rule: an empty EmailEntry row appears when the contact has no
      // e-mails.
      final LinearLayout emailLayout = rootView.findViewById(R.id.email_layout);
      EmailEntry emptyEmailData;
      if ((contact != null) && contact.emails != null && contact.emails.size() > 0) {
        emptyEmailData = contact.emails.get(0);
        addEmailButton.setVisibility(View.VISIBLE);
      } else {
        emptyEmailData = new EmailEntry();
      }
      addEmailRow(inflater, emailLayout, addEmailButton, emailFields, emptyEmailData);

      // Remaining e-mails are added in list order after the first one.
      if ((contact.emails != null) && (contact.emails.size() > 1)) {
        for (int i = 1; i < contact.emails.size(); i++) {
          addEmailRow(inflater, emailLayout, addEmailButton, emailFields,
                  contact.emails.get(i));
        }
        addEmailButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addEmailButton);
      addEmailButton.setOnClickListener(new OptionRowClickListener(this,
              inflater,
              emailLayout,
              3));

      // Events also always get one row, empty when none were loaded.
      final LinearLayout eventLayout = rootView.findViewById(R.id.event_layout);
      EventEntry eventData;
      if ((contact != null) && contact.events != null && contact.events.size() > 0) {
        eventData = contact.events.get(0);
        addEventButton.setVisibility(View.VISIBLE);
      } else {
        eventData = new EventEntry();
      }
      addEventRow(inflater, eventLayout, addEventButton, eventFields, eventData);

      // Remaining events are added in list order after the first one.
      if ((contact.events != null) && (contact.events.size() > 1)) {
        for (int i = 1; i < contact.events.size(); i++) {
          addEventRow(inflater, eventLayout, addEventButton, eventFields, contact.events.get(i));
        }
        addEventButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addEventButton);
      addEventButton.setOnClickListener(new OptionRowClickListener(this,
              inflater,
              eventLayout,
              4));

      //////////////////////////////////////////////
      // サウンド
      final TextView sound_title = rootView.findViewById(R.id.soundTitle);
      // Sound settings do not apply to a profile, so the section and its title are hidden.
      if (isProfile) {
        //レイアウトの非表示
        final LinearLayout saveLayout = rootView.findViewById(R.id.sound_layout);
        saveLayout.setVisibility(View.GONE);
        sound_title.setVisibility(View.GONE);
      } else {
        // ringtoneUri is taken from host of the first playlists entry; an empty value gives null,
        // and a parse exception leaves ringtoneUri as it was. This value is what
        // buildSaveOperations compares when deciding whether to write a ringtone.
        if ((contact != null) && (contact.playlists != null) && !contact.playlists.isEmpty()) {
          try {
            ringtoneUri = !TextUtils.isEmpty(contact.playlists.get(0).host)
                    ? Uri.parse(contact.playlists.get(0).host) : null;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        sound_title.setText(getString(R.string.soundTitle) + ":");
        // The sound row is drawn after ringtoneUri is set, so it can show the loaded value.
        showSoundRow(rootView, contact);
      }

      // Unlike phones, organizations get rows only for loaded entries; with none, the section
      // keeps its prior visibility and only the add button applies.
      final LinearLayout organiLayout = rootView.findViewById(R.id.organi_layout);
      if ((contact != null) && (contact.organizations != null) && contact.organizations.size() > 0) {
        for (int i = 0; i < contact.organizations.size(); i++) {
          addOrganiRow(inflater, organiLayout, addOrganiButton, organiFields,
                  contact.organizations.get(i));
        }
        organiLayout.setVisibility(View.VISIBLE);
        addOrganiButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addOrganiButton);
      // Organization action 5 takes the layout before the inflater.
      addOrganiButton.setOnClickListener(new OptionRowClickListener(this,
              organiLayout,
              inflater,
              5));

      // Groups are hidden entirely for a profile.
      final LinearLayout groupLayout = rootView.findViewById(R.id.group_layout);
      if (isProfile) {
        groupLayout.setVisibility(View.GONE);
        addGroupButton.setVisibility(View.GONE);
      } else {
        if ((contact != null) && (contact.groups != null) && contact.groups.size() > 0) {
          // All loaded groups go into a single row built from the whole contact, and the add
          // button is then hidden.
          addGroupRow(inflater, groupLayout, addGroupButton, contact, false);
          groupLayout.setVisibility(View.VISIBLE);
          addGroupButton.setVisibility(View.GONE);
        }
        ContactUtils.applyClickStyle(addGroupButton);
        addGroupButton.setOnClickListener(new OptionRowClickListener(this,
                groupLayout,
                inflater,
                6));
      }

      // Address rows are created for each loaded address, and the section and add button are shown
      // only when there is at least one.
      final LinearLayout addressLayout = rootView.findViewById(R.id.address_layout);
      if ((contact != null) && (contact.addresses != null) && contact.addresses.size() > 0) {
        for (int i = 0; i < contact.addresses.size(); i++) {
          addAddressRow(inflater, addressLayout, addAddressButton, addressFields,
                  contact.addresses.get(i));
        }
        addressLayout.setVisibility(View.VISIBLE);
        addAddressButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addAddressButton);
      addAddressButton.setOnClickListener(new OptionRowClickListener(this,
              addressLayout,
              inflater,
              7));

      // Website rows are created for each loaded website, in the same way as addresses.
      final LinearLayout urlLayout = rootView.findViewById(R.id.website_layout);
      if ((contact != null) && (contact.websites != null) && contact.websites.size() > 0) {
        for (int i = 0; i < contact.websites.size(); i++) {
          addWebsiteRow(inflater, urlLayout, addWebsiteButton, websiteFields,
                  contact.websites.get(i));
        }
        urlLayout.setVisibility(View.VISIBLE);
        addWebsiteButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addWebsiteButton);
      addWebsiteButton.setOnClickListener(new OptionRowClickListener(this,
              urlLayout,
              inflater,
              8));

      // Only the first memo is shown, and only when its text is non-empty; the add button is then
      // hidden because one memo row is the most shown.
      final LinearLayout noteLayout = rootView.findViewById(R.id.memo_layout);
      if ((contact != null) && (contact.memos != null) && !contact.memos.isEmpty()) {
        if (!TextUtils.isEmpty(contact.memos.get(0).note)) {
          addMemoRow(inflater, noteLayout, addMemoButton, contact);
          noteLayout.setVisibility(View.VISIBLE);
          addMemoButton.setVisibility(View.GONE);
        }
      }
      ContactUtils.applyClickStyle(addMemoButton);
      addMemoButton.setOnClickListener(new OptionRowClickListener(this,
              noteLayout,
              inflater,
              9));

      // Null nicknames and empty names get no row; showed records whether any row was added, and
      // only then is the section made visible.
      final LinearLayout nicknameLayout = rootView.findViewById(R.id.nickname_layout);
      boolean showed = false;
      if ((contact != null) && (contact.nicknames != null) && contact.nicknames.size() > 0) {
        for (int i = 0; i < contact.nicknames.size(); i++) {
          if ((contact.nicknames.get(i) != null) && !TextUtils.isEmpty(contact.nicknames.get(i).name)) {
            addNicknameRow(inflater, nicknameLayout, addNicknameButton, nicknameFields,
                    contact.nicknames.get(i));
            showed = true;
          }
        }
      }
      if (showed) {
        nicknameLayout.setVisibility(View.VISIBLE);
        addNicknameButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addNicknameButton);
      addNicknameButton.setOnClickListener(new OptionRowClickListener(this,
              nicknameLayout,
              inflater,
              0));

      // IM rows are created for each loaded IM, and the section is shown only when there is at
      // least one.
      final LinearLayout imLayout = rootView.findViewById(R.id.im_layout);
      if ((contact != null) && (contact.ims != null) && contact.ims.size() > 0) {
        for (int i = 0; i < contact.ims.size(); i++) {
          addImRow(inflater, imLayout, addImButton, imFields, contact.ims.get(i));
        }
        imLayout.setVisibility(View.VISIBLE);
        addImButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addImButton);
      addImButton.setOnClickListener(new OptionRowClickListener(this,
              imLayout,
              inflater,
              1));

      // Focus moves to the name field after all rows exist.
      focusNameField();
    }

    // The keyboard request runs even when contact was null. It targets the family-name field in
    // the Japanese layout and the given-name field otherwise, and is skipped once the fragment has
    // no activity.
    final boolean isJapanese = ContactsApplication.getInstance() != null ? ContactsApplication.getInstance().isJapanese : false;
    if (isJapanese) {
      if (getActivity() != null) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(lastNameEdit, 0);
      }
    } else {
      if (getActivity() != null) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(firstNameEdit, 0);
      }
    }
  }

  /**
   * Nothing is released on reset; the form keeps its current contact and views, and onLoadFinished
   * ignores results from a reset loader.
   */
  @Override
  public final void onLoaderReset(Loader loader) {

  }

}
