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

public class ContactEditorFragment extends AddContactFragment
    implements LoaderManager.LoaderCallbacks {

  public String contactUri2 = null;
  public ContactDataLoader contactLoader = null;
  public AccountEntry2 originalData = null;

  public boolean dataLoaded = false;

  public String phoneNumber = null;
  public String emailAddress = null;

  public long primaryRefId = 0;

  public long rawContactId = 0;

  /**
   * Appends nulls to the target list until it is as long as the source list.
   */
  public static void padWithNulls(ContactEditorFragment fragment, ArrayList source, ArrayList target) {
    // The list is only padded when both lists exist and the source is longer. Equal or shorter
    // sources, and null lists, leave the target unchanged.
    if (source != null && target != null && source.size() > target.size()) {
      int sourceSize = source.size();
      int targetSize = target.size();
      // The number of nulls added is the difference in length, for example a source of 5 and a
      // target of 3 get 2 nulls, so both lists end up with 5 entries.
      for (int i = 0; i < sourceSize - targetSize; i++) {
        target.add(null);
      }
    }
  }

  /**
   * Creates a new editor fragment for the given contact.
   */
  public static ContactEditorFragment newInstance(String uri, long rawContactId) {
    final ContactEditorFragment result = new ContactEditorFragment();

    final Bundle args = new Bundle();
    // The URI and raw contact id keys are the ones onCreateView reads back. PROFILE_FLAG and
    // PREFERENCE_FLAG are not set here, so they read as false.
    args.putString("URI", uri);
    args.putLong("keyRawContactId", rawContactId);
    result.setArguments(args);

    return result;
  }
  
  /**
   * Creates a new editor fragment for the given contact, prefilled with a phone number.
   */
  public static ContactEditorFragment newInstanceWithPhone(String uri, long rawContactId, String phoneNumber) {
    final ContactEditorFragment result = new ContactEditorFragment();

    final Bundle args = new Bundle();
    args.putString("URI", uri);
    // The number passed in is added to the phone list once the contact has loaded, so it shows up
    // as a new number to be saved.
    args.putString("PHONE_NUMBER", phoneNumber);
    args.putLong("keyRawContactId", rawContactId);
    result.setArguments(args);

    return result;
  }

  /**
   * Creates a new editor fragment for the given contact, prefilled with an e-mail address.
   */
  public static ContactEditorFragment newInstanceWithEmail(String uri, long rawContactId, String emailAddress) {
    final ContactEditorFragment result = new ContactEditorFragment();

    final Bundle args = new Bundle();
    args.putString("URI", uri);
    // The address passed in is added to the email list once the contact has loaded, so it is saved
    // as a new address.
    args.putString("EMAIL_ADDRESS", emailAddress);
    args.putLong("keyRawContactId", rawContactId);
    result.setArguments(args);

    return result;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The profile and preference flags are read before super.onCreateView, so they are already set
    // when the parent class runs.
    isProfile = getArguments().getBoolean("PROFILE_FLAG");
    isPreferenceMode = getArguments().getBoolean("PREFERENCE_FLAG");
    
    super.onCreateView(inflater, container, savedInstanceState);

    contactUri2 = getArguments().getString("URI");

    //普通電話番号
    phoneNumber = getArguments().getString("PHONE_NUMBER");

    emailAddress = getArguments().getString("EMAIL_ADDRESS");

    rawContactId = getArguments().getLong("keyRawContactId");

    // The account divider is always hidden here. For a non-default account, onLoadFinished shows
    // the type and name without turning it back on.
    accountDivider.setVisibility(View.GONE);

    // The save button is given action code 7 on ClickActionListener, which selects the editor's
    // save path.
    saveButton.setOnClickListener(new ClickActionListener(this, 7));

    return rootView;
  }


  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // initLoader can throw IllegalStateException when called at a bad point in the fragment
    // lifecycle. The exception is caught, so in that case the contact is simply not loaded.
    try {
      LoaderManager.getInstance(this).initLoader(0, null, this);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final Loader onCreateLoader(int i, Bundle bundle) {
    // The loader is kept in a field so that onLoadFinished can check whether it has been reset.
    contactLoader = new ContactDataLoader(getActivity(), contactUri2, rawContactId, isProfile, hasPendingChanges);
    return contactLoader;
  }

  public final ArrayList buildSaveOperations(final FragmentActivity parentActivity,
      final AccountEntry2 original, final AccountEntry2 updated,
      long nameRawContactId, long rawContactId) {

    // A null return means validation failed and nothing should be saved, while an empty list means
    // the contact was valid but nothing changed, so callers have to tell the two apart.
    if (!ContactUtils.isValidContact(parentActivity, updated)) {
      return null;
    }

    final ArrayList operationList = new ArrayList();
    final boolean isJapanese = ContactsApplication.getInstance().isJapanese();

    // Name.
    if (nameRawContactId == 0) {
      // The locale decides which name columns are written: Japanese mode writes the two phonetic
      // (furigana) columns, and the other mode writes the middle name instead.
      if (isJapanese) {
        // A name row is only written when the name comparison reports a change, so an unchanged
        // name adds no operation.
        if (!ContactUtils.isSameJapaneseName(original, updated)) {
          operationList.add(ContentProviderOperation.newInsert(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.getNote())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.getSummary())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                          updated.getDisplayName())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                          updated.getPath())
                  .build());
        }
      } else {
        // The western comparison is used here, so a change only to the phonetic fields does not
        // count as a name change in this mode.
        if (!ContactUtils.isSameWesternName(original, updated)) {
          operationList.add(ContentProviderOperation.newInsert(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.getNote())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.getSummary())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                          updated.getCategory()).build());
        }
      }
    } else {
      // Updating an existing name.
      if (isJapanese) {
        // Same field mapping as the insert above: given name from getNote, family name from
        // getSummary, and phonetic family and given names from getDisplayName and getPath.
        if (!ContactUtils.isSameJapaneseName(original, updated)) {
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                  .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(nameRawContactId)})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.getNote())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.getSummary())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,
                          updated.getDisplayName())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,
                          updated.getPath()).build());
        }
      } else {
        if (!ContactUtils.isSameWesternName(original, updated)) {
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                  .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(nameRawContactId)})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                          updated.getNote())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                          updated.getSummary())
                  .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                          updated.getCategory()).build());
        }
      }
    }

    ///////////////////
    // Starred
    if (!isProfile && updated.getPlaylists() != null && (!updated.getPlaylists().isEmpty())) {
      // updated.getTitle() is parsed as the contact's own URI, so starring updates the Contacts
      // row rather than a Data row. The value is true only when a() of the first element is
      // exactly "1".
      operationList.add(ContentProviderOperation.newUpdate(Uri.parse(updated.getTitle()))
          .withSelection(ContactsContract.Contacts._ID + " = ?",
              new String[]{String.valueOf(nameRawContactId)})
          .withValue(ContactsContract.Contacts.STARRED, "1".equals(updated.getPlaylists().get(0).a())).build());
    }

    ////////////////////////////////////////////
    // photos(画像の差し替え)
    if (updated.getSynced()) {
      // A new photo is written straight to the raw contact's display_photo URI, outside the
      // operation batch, so it is stored even if the batch later fails.
      if (photoBytes != null) {
        final Uri displayPhotoUri = Uri.withAppendedPath(
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId),
                "display_photo");
        ContactEditFragment.writePhotoToUri(this.getActivity(), this.photoUri, displayPhotoUri);
      } else {
        // 画像削除時
        final String selection = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId +
                " AND " + ContactsContract.Data.MIMETYPE + "=='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
        final Cursor cursor = parentActivity.getContentResolver().query(getDataUri(), null, selection, null, null);
        // -1 means no photo row was found. In that case no operation is added, because there is
        // nothing to clear.
        int rowId=-1;
        // getColumnIndexOrThrow is called before moveToFirst, so a result without an _ID column
        // throws even when there are no rows.
        final int columnIdxRowId = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
        if (cursor.moveToFirst()) {
          // Only the first Photo row is used; any further Photo rows for this raw contact are left
          // unchanged.
          rowId = cursor.getInt(columnIdxRowId);
        }
        cursor.close();
        if (rowId != -1) {
          // The photo row is kept and its PHOTO column is set to null rather than the row being
          // deleted.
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
      if ((updated.getNicknames() != null) && (updated.getNicknames().size() > 0)) {
        for (int i = 0; i < updated.getNicknames().size(); i++) {
          // Entries with a null or empty nickname are skipped, so blank editor rows never create
          // empty data rows.
          if (!TextUtils.isEmpty(updated.getNicknames().get(i).b())) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                            updated.getNicknames().get(i).b())
                    .build());
          }
        }
      }
    } else {
      // Only indices of the updated list are visited. An original entry at an index past the
      // updated list's end gets no operation, which is why padWithNulls can lengthen the updated
      // list with nulls so those indices are reached.
      if ((updated.getNicknames() != null) && (updated.getNicknames().size() > 0)) {
        for (int i = 0; i < updated.getNicknames().size(); i++) {
          // i + 1 > size is the same test as i >= size: this slot has no original counterpart.
          if (i + 1 > original.getNicknames().size()) {
            if (!TextUtils.isEmpty(updated.getNicknames().get(i).b())) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                              updated.getNicknames().get(i).b())
                      .build());
            }
          } else {
            if ((updated.getNicknames().get(i) != null) && (original.getNicknames().get(i) != null)) {
              // If either side's nickname text is null, the original row is deleted, even if the
              // updated side still holds text.
              if ((original.getNicknames().get(i).b() != null) && (updated.getNicknames().get(i).b() != null)) {
                // Nicknames are compared with case-sensitive equals, so a change that only affects
                // letter case still produces an update.
                if (!original.getNicknames().get(i).b().equals(updated.getNicknames().get(i).b())) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getNicknames().get(i).a())})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                                  updated.getNicknames().get(i).b())
                          .build());
                }
              } else {
                // Delete this ith nickname data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getNicknames().get(i).a())})
                        .build());
              }
            } else if ((original.getNicknames().get(i) != null) && (updated.getNicknames().get(i) == null)) {
              // Delete this ith nickname data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getNicknames().get(i).a())})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Phones
    if ((original.getImages() == null) || (original.getImages().size() == 0)) {
      // Phone fields on each entry: e() is the number, g() the type, d() the label.
      if ((updated.getImages() != null) && (updated.getImages().size() > 0)) {
        for (int i = 0; i < updated.getImages().size(); i++) {
          // A phone row without a number is skipped, even if it has a type or label.
          if (!TextUtils.isEmpty(updated.getImages().get(i).e())) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                            updated.getImages().get(i).e())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            updated.getImages().get(i).g())
                    .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                            updated.getImages().get(i).d())
                    .build());
          }
        }
      }
    } else {
      if ((updated.getImages() != null) && (updated.getImages().size() > 0)) {
        for (int i = 0; i < updated.getImages().size(); i++) {
          if (i + 1 > original.getImages().size()) {
            if (!TextUtils.isEmpty(updated.getImages().get(i).e())) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                              updated.getImages().get(i).e())
                      .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                              updated.getImages().get(i).g())
                      .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                              updated.getImages().get(i).d())
                      .build());
            }
          } else {
            if ((updated.getImages().get(i) != null) && (original.getImages().get(i) != null)) {
              if ((original.getImages().get(i).e() != null) && (updated.getImages().get(i).e() != null)) {
                // The label is checked from both sides so that a label going from null to set, or
                // from set to null, counts as a change without calling equals on null. The type is
                // an int and is compared with !=.
                if (!original.getImages().get(i).e().equals(updated.getImages().get(i).e())
                        || (original.getImages().get(i).d() != null) && (!original.getImages().get(i).d().equals(updated.getImages().get(i).d()))
                        || (updated.getImages().get(i).d() != null) && (!updated.getImages().get(i).d().equals(original.getImages().get(i).d()))
                        || (original.getImages().get(i).g() != updated.getImages().get(i).g())) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getImages().get(i).f())})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getImages().get(i).a())})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                  updated.getImages().get(i).e())
                          .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                  updated.getImages().get(i).g())
                          .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                                  updated.getImages().get(i).d())
                          .build());
                }
              } else if ((original.getImages().get(i).e() != null) && (updated.getImages().get(i).e() == null)) {
                // Delete this ith phone data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getImages().get(i).a())})
                        .build());
              }
            } else if ((original.getImages().get(i) != null) && (updated.getImages().get(i) == null)) {
              // Delete this ith phone data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getImages().get(i).a())})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Emails
    if ((original.getFolders() == null) || (original.getFolders().size() == 0)) {
      // Email fields on each entry: a() is the address, g() the type, e() the label. The row _ID
      // is b(), unlike phones, which use a().
      if ((updated.getFolders() != null) && (updated.getFolders().size() > 0)) {
        for (int i = 0; i < updated.getFolders().size(); i++) {
          if (!TextUtils.isEmpty(updated.getFolders().get(i).a())) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                            updated.getFolders().get(i).a())
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            updated.getFolders().get(i).g())
                    .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                            updated.getFolders().get(i).e())
                    .build());
          }
        }
      }
    } else {
      if ((updated.getFolders() != null) && (updated.getFolders().size() > 0)) {
        for (int i = 0; i < updated.getFolders().size(); i++) {
          if (i + 1 > original.getFolders().size()) {
            if (!TextUtils.isEmpty(updated.getFolders().get(i).a())) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                              updated.getFolders().get(i).a())
                      .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                              updated.getFolders().get(i).g())
                      .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                              updated.getFolders().get(i).e())
                      .build());
            }
          } else {
            if ((updated.getFolders().get(i) != null) && (original.getFolders().get(i) != null)) {
              if ((original.getFolders().get(i).a() != null) && (updated.getFolders().get(i).a() != null)) {
                // Type and label changes alone are enough to trigger an update, even when the
                // address is unchanged.
                if (!original.getFolders().get(i).a().equals(updated.getFolders().get(i).a())
                        || ((original.getFolders().get(i).e() != null) && (!original.getFolders().get(i).e().equals(updated.getFolders().get(i).e())))
                        || ((updated.getFolders().get(i).e() != null) && (!updated.getFolders().get(i).e().equals(original.getFolders().get(i).e())))
                        || (original.getFolders().get(i).g() != updated.getFolders().get(i).g())) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getFolders().get(i).f())})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getFolders().get(i).b())})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                                  updated.getFolders().get(i).a())
                          .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                  updated.getFolders().get(i).g())
                          .withValue(ContactsContract.CommonDataKinds.Email.LABEL,
                                  updated.getFolders().get(i).e())
                          .build());
                }
              } else if ((original.getFolders().get(i).a() != null) && (updated.getFolders().get(i).a() == null)) {
                // Delete this ith email data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getFolders().get(i).b())})
                        .build());
              }
            } else if ((original.getFolders().get(i) != null) && (updated.getFolders().get(i) == null)) {
              // Delete this ith email data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getFolders().get(i).b())})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Sns
    if ((original.getFiles() == null) || (original.getFiles().size() == 0)) {
      // IM fields on each entry: c() is the handle, d() the protocol, a() the custom protocol
      // name, b() the row _ID.
      if ((updated.getFiles() != null) && (updated.getFiles().size() > 0)) {
        for (int i = 0; i < updated.getFiles().size(); i++) {
          if (!TextUtils.isEmpty(updated.getFiles().get(i).c())) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                            updated.getFiles().get(i).c())
                    .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                            updated.getFiles().get(i).d())
                    .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                            updated.getFiles().get(i).a())
                    .build());
          }
        }
      }
    } else {
      if ((updated.getFiles() != null) && (updated.getFiles().size() > 0)) {
        for (int i = 0; i < updated.getFiles().size(); i++) {
          if (i + 1 > original.getFiles().size()) {
            if (!TextUtils.isEmpty(updated.getFiles().get(i).c())) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                              updated.getFiles().get(i).c())
                      .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                              updated.getFiles().get(i).d())
                      .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                              updated.getFiles().get(i).a())
                      .build());
            }
          } else {
            if ((updated.getFiles().get(i) != null) && (original.getFiles().get(i) != null)) {
              if ((original.getFiles().get(i).c() != null) && (updated.getFiles().get(i).c() != null)) {
                // An IM update uses the rawContactId parameter for the selection, while the phone,
                // email, website, address, event and organization updates read it from the entry.
                if (!original.getFiles().get(i).c().equals(updated.getFiles().get(i).c())
                        || ((original.getFiles().get(i).a() != null) && (!original.getFiles().get(i).a().equals(updated.getFiles().get(i).a())))
                        || ((updated.getFiles().get(i).a() != null) && (!updated.getFiles().get(i).a().equals(original.getFiles().get(i).a())))
                        || (original.getFiles().get(i).d() != updated.getFiles().get(i).d())) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(rawContactId)})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getFiles().get(i).b())})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                                  updated.getFiles().get(i).c())
                          .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL,
                                  updated.getFiles().get(i).d())
                          .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL,
                                  updated.getFiles().get(i).a())
                          .build());
                }
              } else if ((original.getFiles().get(i).c() != null) && (updated.getFiles().get(i).c() == null)) {
                // Delete this ith IM data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getFiles().get(i).b())})
                        .build());
              }
            } else if ((original.getFiles().get(i) != null) && (updated.getFiles().get(i) == null)) {
              // Delete this ith IM data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getFiles().get(i).b())})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Urls
    if ((original.getHistory() == null) || (original.getHistory().size() == 0)) {
      // Website fields on each entry: e() is the URL, d() the type, b() the label, a() the row
      // _ID, c() the raw contact id used by updates.
      if ((updated.getHistory() != null) && (updated.getHistory().size() > 0)) {
        for (int i = 0; i < updated.getHistory().size(); i++) {
          if (!TextUtils.isEmpty(updated.getHistory().get(i).e())) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Website.URL,
                            updated.getHistory().get(i).e())
                    .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                            updated.getHistory().get(i).d())
                    .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                            updated.getHistory().get(i).b())
                    .build());
          }
        }
      }
    } else {
      if ((updated.getHistory() != null) && (updated.getHistory().size() > 0)) {
        for (int i = 0; i < updated.getHistory().size(); i++) {
          if (i + 1 > original.getHistory().size()) {
            if (!TextUtils.isEmpty(updated.getHistory().get(i).e())) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Website.URL,
                              updated.getHistory().get(i).e())
                      .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                              updated.getHistory().get(i).d())
                      .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                              updated.getHistory().get(i).b())
                      .build());
            }
          } else {
            if ((updated.getHistory().get(i) != null) && (original.getHistory().get(i) != null)) {
              if ((original.getHistory().get(i).e() != null) && (updated.getHistory().get(i).e() != null)) {
                // A website update is built when the URL text, the label or the type differs;
                // equal values at the same index produce no operation.
                if (!original.getHistory().get(i).e().equals(updated.getHistory().get(i).e())
                        || ((original.getHistory().get(i).b() != null) && (!original.getHistory().get(i).b().equals(updated.getHistory().get(i).b())))
                        || ((updated.getHistory().get(i).b() != null) && (!updated.getHistory().get(i).b().equals(original.getHistory().get(i).b())))
                        || (original.getHistory().get(i).d() != updated.getHistory().get(i).d())) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getHistory().get(i).c())})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getHistory().get(i).a())})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.Website.URL,
                                  updated.getHistory().get(i).e())
                          .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                                  updated.getHistory().get(i).d())
                          .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                                  updated.getHistory().get(i).b())
                          .build());
                }
              } else if ((original.getHistory().get(i).e() != null) && (updated.getHistory().get(i).e() == null)) {
                // Delete this ith website data item
                operationList.add(ContentProviderOperation.newDelete(getDataUri())
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getHistory().get(i).a())})
                        .build());
              }
            } else if ((original.getHistory().get(i) != null) && (updated.getHistory().get(i) == null)) {
              // Delete this ith website data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getHistory().get(i).a())})
                      .build());
            }
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Address
    if ((original.getChildren() == null) || (original.getChildren().size() == 0)) {
      // Address rows are tested with hasAddress rather than a single text field, because an
      // address is made of several parts.
      if ((updated.getChildren() != null) && (updated.getChildren().size() > 0)) {
        for (int i = 0; i < updated.getChildren().size(); i++) {
          if (ContactUtils.hasAddress(updated.getChildren().get(i))) {
            // Here, with no original addresses, the stored text always comes from formatAddress,
            // even if the entry's b() already holds formatted text.
            String formattedAddress = ContactUtils.formatAddress(updated.getChildren().get(i));

            if (!TextUtils.isEmpty(formattedAddress)) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, updated.getChildren().get(i).e())
                      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, updated.getChildren().get(i).c())
                      .build());
            }
          }
        }
      }
    } else {
      if ((updated.getChildren() != null) && (updated.getChildren().size() > 0)) {
        for (int i = 0; i < updated.getChildren().size(); i++) {
          if (i + 1 > original.getChildren().size()) {
            if (ContactUtils.hasAddress(updated.getChildren().get(i))) {
              // For added and changed addresses, b() is preferred as the formatted text, and
              // formatAddress is only the fallback when it is empty.
              String formattedAddress = updated.getChildren().get(i).b();
              if (TextUtils.isEmpty(formattedAddress)) {
                formattedAddress = ContactUtils.formatAddress(updated.getChildren().get(i));
              }

              // If both b() and formatAddress give empty text, the address is skipped even though
              // hasAddress accepted it.
              if (!TextUtils.isEmpty(formattedAddress)) {
                operationList.add(ContentProviderOperation.newInsert(getDataUri())
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                                String.valueOf(rawContactId))
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, updated.getChildren().get(i).e())
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, updated.getChildren().get(i).c())
                        .build());
              }
            }
          } else if ((updated.getChildren().get(i) != null) && (original.getChildren().get(i) != null)) {
            // Both sides must have address content before they are compared. If the original has
            // content and the updated side does not, the row is deleted in the branch below.
            if (ContactUtils.hasAddress(original.getChildren().get(i)) && ContactUtils.hasAddress(updated.getChildren().get(i))) {
              if (!ContactUtils.isSameAddress(original.getChildren().get(i), updated.getChildren().get(i))) {
                String formattedAddress = updated.getChildren().get(i).b();
                if (TextUtils.isEmpty(formattedAddress)) {
                  formattedAddress = ContactUtils.formatAddress(updated.getChildren().get(i));
                }

                if (!TextUtils.isEmpty(formattedAddress)) {
                  operationList.add(ContentProviderOperation
                          .newUpdate(getDataUri())
                          .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getChildren().get(i).d())})
                          .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getChildren().get(i).a())})
                          .withValue(ContactsContract.Data.MIMETYPE,
                                  ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                          .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                          .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, updated.getChildren().get(i).e())
                          .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, updated.getChildren().get(i).c())
                          .build());
                }
              }
            } else if (ContactUtils.hasAddress(original.getChildren().get(i)) && !ContactUtils.hasAddress(updated.getChildren().get(i))) {
              // Delete this ith address data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getChildren().get(i).a())})
                      .build());
            }
          } else if ((original.getChildren().get(i) != null) && (updated.getChildren().get(i) == null)) {
            // Delete this ith address data item
            operationList.add(ContentProviderOperation.newDelete(getDataUri())
                    .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getChildren().get(i).a())})
                    .build());
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Event
    if ((original.getLinks() == null) || (original.getLinks().size() == 0)) {
      // Event fields on each entry: b() is the start date, e() the type, c() the label, a() the
      // row _ID, d() the raw contact id for updates.
      if ((updated.getLinks() != null) && (updated.getLinks().size() > 0)) {
        for (int i = 0; i < updated.getLinks().size(); i++) {
          // An event with no start date is skipped, because the date is its only required value.
          if (!TextUtils.isEmpty(updated.getLinks().get(i).b())) {
            // Only custom events carry a label.
            final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                            updated.getLinks().get(i).b())
                    .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                            updated.getLinks().get(i).e());
            // The label is attached only for TYPE_CUSTOM, so a label left on an event of another
            // type is not stored.
            if (updated.getLinks().get(i).e() == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
              builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                      updated.getLinks().get(i).c());
            }
            operationList.add(builder.build());
          }
        }
      }
    } else {
      if ((updated.getLinks() != null) && (updated.getLinks().size() > 0)) {
        for (int i = 0; i < updated.getLinks().size(); i++) {
          if (i + 1 > original.getLinks().size()) {
            if (!TextUtils.isEmpty(updated.getLinks().get(i).b())) {
              final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                              updated.getLinks().get(i).b())
                      .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                              updated.getLinks().get(i).e());
              if (updated.getLinks().get(i).e() == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                        updated.getLinks().get(i).c());
              }
              operationList.add(builder.build());
            }
          } else if ((updated.getLinks().get(i) != null) && (original.getLinks().get(i) != null)) {
            if ((original.getLinks().get(i).b() != null) && (updated.getLinks().get(i).b() != null)) {
              // The label difference triggers an update even for non-custom events, but the label
              // column is still only written for TYPE_CUSTOM, so such an update rewrites the date
              // and type with the same values.
              if (!original.getLinks().get(i).b().equals(updated.getLinks().get(i).b())
                      || ((original.getLinks().get(i).c() != null) && (!original.getLinks().get(i).c().equals(updated.getLinks().get(i).c())))
                      || ((updated.getLinks().get(i).c() != null) && (!updated.getLinks().get(i).c().equals(original.getLinks().get(i).c())))
                      || (original.getLinks().get(i).e() != updated.getLinks().get(i).e())) {
                final ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newUpdate(getDataUri())
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getLinks().get(i).d())})
                        .withSelection(ContactsContract.Data._ID + " = ?",
                                new String[]{String.valueOf(original.getLinks().get(i).a())})
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Event.START_DATE,
                                updated.getLinks().get(i).b())
                        .withValue(ContactsContract.CommonDataKinds.Event.TYPE,
                                updated.getLinks().get(i).e());
                if (updated.getLinks().get(i).e() == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                  builder.withValue(ContactsContract.CommonDataKinds.Event.LABEL,
                          updated.getLinks().get(i).c());
                }
                operationList.add(builder.build());
              }
            } else if ((original.getLinks().get(i).b() != null) && (updated.getLinks().get(i).b() == null)) {
              // Delete this ith event data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?",
                              new String[]{String.valueOf(original.getLinks().get(i).a())})
                      .build());
            }
          } else if ((original.getLinks().get(i) != null) && (updated.getLinks().get(i) == null)) {
            // Delete this ith event data item
            operationList.add(ContentProviderOperation.newDelete(getDataUri())
                    .withSelection(ContactsContract.Data._ID + " = ?",
                            new String[]{String.valueOf(original.getLinks().get(i).a())})
                    .build());
          }
        }
      }
    }

    ////////////////////////////////////////////
    // Organizations
    if ((original.getBookmarks() == null) || (original.getBookmarks().size() == 0)) {
      // Organization fields on each entry: a() is the company, c() the department, e() the title,
      // g() the type, d() the label, b() the row _ID, f() the raw contact id for updates.
      if ((updated.getBookmarks() != null) && (updated.getBookmarks().size() > 0)) {
        for (int i = 0; i < updated.getBookmarks().size(); i++) {
          // hasOrganization decides whether an entry has any content. An entry that fails it is
          // neither inserted nor, if it was new, kept.
          if (ContactUtils.hasOrganization(updated.getBookmarks().get(i))) {
            operationList.add(ContentProviderOperation.newInsert(getDataUri())
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                            updated.getBookmarks().get(i).a())
                    .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                            updated.getBookmarks().get(i).c())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                            updated.getBookmarks().get(i).e())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            updated.getBookmarks().get(i).g())
                    .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                            updated.getBookmarks().get(i).d())
                    .build());
          }
        }
      }
    } else {
      if ((updated.getBookmarks() != null) && (updated.getBookmarks().size() > 0)) {
        for (int i = 0; i < updated.getBookmarks().size(); i++) {
          if (i + 1 > original.getBookmarks().size()) {
            if (ContactUtils.hasOrganization(updated.getBookmarks().get(i))) {
              operationList.add(ContentProviderOperation.newInsert(getDataUri())
                      .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                              String.valueOf(rawContactId))
                      .withValue(ContactsContract.Data.MIMETYPE,
                              ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                              updated.getBookmarks().get(i).a())
                      .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                              updated.getBookmarks().get(i).c())
                      .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                              updated.getBookmarks().get(i).e())
                      .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                              updated.getBookmarks().get(i).g())
                      .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                              updated.getBookmarks().get(i).d())
                      .build());
            }
          } else if ((updated.getBookmarks().get(i) != null) && (original.getBookmarks().get(i) != null)) {
            if (ContactUtils.hasOrganization(original.getBookmarks().get(i)) && ContactUtils.hasOrganization(updated.getBookmarks().get(i))) {
              // isSameOrganization decides what counts as a change. When it reports equal, no
              // update is built, even if fields it does not compare differ.
              if (!ContactUtils.isSameOrganization(original.getBookmarks().get(i), updated.getBookmarks().get(i))) {
                operationList.add(ContentProviderOperation
                        .newUpdate(getDataUri())
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{String.valueOf(updated.getBookmarks().get(i).f())})
                        .withSelection(ContactsContract.Data._ID + " = ?", new String[]{String.valueOf(original.getBookmarks().get(i).b())})
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                                updated.getBookmarks().get(i).a())
                        .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                                updated.getBookmarks().get(i).c())
                        .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                                updated.getBookmarks().get(i).e())
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                updated.getBookmarks().get(i).g())
                        .withValue(ContactsContract.CommonDataKinds.Organization.LABEL,
                                updated.getBookmarks().get(i).d())
                        .build());
              }
            } else if (ContactUtils.hasOrganization(original.getBookmarks().get(i)) && !ContactUtils.hasOrganization(updated.getBookmarks().get(i))) {
              // Delete this ith organization data item
              operationList.add(ContentProviderOperation.newDelete(getDataUri())
                      .withSelection(ContactsContract.Data._ID + " = ?",
                              new String[]{String.valueOf(original.getBookmarks().get(i).b())})
                      .build());
            }
          } else if ((original.getBookmarks().get(i) != null) && (updated.getBookmarks().get(i) == null)) {
            // Delete this ith organization data item
            operationList.add(ContentProviderOperation.newDelete(getDataUri())
                    .withSelection(ContactsContract.Data._ID + " = ?",
                            new String[]{String.valueOf(original.getBookmarks().get(i).b())})
                    .build());
          }
        }
      }
    }

    ////////////////////////////////////////////
    //Note
    String originalNoteContent = "";
    String updatedNoteContent = "";
    // Both values start as "", so a missing note list and an empty one are treated the same as an
    // empty note.
    if ((original.getQueue() != null) && (!original.getQueue().isEmpty())) {
      originalNoteContent = original.getQueue().get(0).b();
    }
    if ((updated.getQueue() != null) && (!updated.getQueue().isEmpty())) {
      updatedNoteContent = updated.getQueue().get(0).b();
    }

    // The three branches follow from the two contents: empty to non-empty is an insert, non-empty
    // to empty is a delete, and non-empty to different non-empty is an update of the original
    // row's _ID.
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
                          new String[]{String.valueOf(original.getQueue().get(0).a())})
                  .build());
        } else { // Update
          operationList.add(ContentProviderOperation.newUpdate(getDataUri())
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId))
                  .withSelection(ContactsContract.Data._ID + " = ?",
                          new String[]{String.valueOf(original.getQueue().get(0).a())})
                  .withValue(ContactsContract.Data.MIMETYPE,
                          ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                  .withValue(ContactsContract.CommonDataKinds.Note.NOTE, updatedNoteContent)
                  .build());
        }
      }
    }

    // Group membership and the ringtone are skipped for the profile, which has no group rows or
    // ringtone to edit here.
    if (!isProfile) {
      // Groups
      HashMap<String, String> oldMap = new HashMap<String, String>();
      if ((original.getEntries() != null) && (original.getEntries().size() > 0)) {
        for (int i = 0; i < original.getEntries().size(); i++) {
          oldMap.put(String.valueOf(original.getEntries().get(i).a()), original.getEntries().get(i).b());
        }
      }
      HashMap<String, String> newMap = new HashMap<String, String>();
      if ((updated.getEntries() != null) && (updated.getEntries().size() > 0)) {
        for (int i = 0; i < updated.getEntries().size(); i++) {
          newMap.put(String.valueOf(updated.getEntries().get(i).a()), updated.getEntries().get(i).b());

          // Only groups that are new in the updated list are inserted; memberships present on both
          // sides are left as they are.
          if (!oldMap.containsKey(String.valueOf(updated.getEntries().get(i).a()))) {
            // 新規にグループが追加された場合はINSERT
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
                            String.valueOf(rawContactId))
                    .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
                            String.valueOf(updated.getEntries().get(i).a()))
                    .build());
          }
        }
      }
      //  取り消されたグループが有る場合は削除処理
      for (Map.Entry<String, String> ent : oldMap.entrySet()) {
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
      if ((original.getPlaylists() != null) && (!original.getPlaylists().isEmpty())) {
        oldSaveText = original.getPlaylists().get(0).b();
      }
      String newSaveText = (ringtoneUri != null)?ringtoneUri.toString():null;

      // A null ringtone is written as null, which clears a custom ringtone that was set before.
      // Two nulls count as equal, so no update is made.
      if (!ContactUtils.isSameString(oldSaveText, newSaveText)) {
        operationList.add(ContentProviderOperation.newUpdate(Uri.parse(updated.getTitle()))
                .withValue(ContactsContract.Contacts.CUSTOM_RINGTONE, newSaveText)
                .build());
      }
    }

    // The operations are only built here; the caller is responsible for applying them as a batch.
    return operationList;
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    final Map tempData = (Map) data;

    // Results that arrive after the loader was reset are ignored, because the views they would
    // fill may no longer belong to a live loader.
    if (contactLoader != null && contactLoader.isReset()) {
      return;
    }
    if (tempData == null) {
      return;
    }

    // dataLoaded is set before the null checks on contact below, so it only means a result map
    // arrived, not that the contact was found.
    dataLoaded = true;

    contact = (AccountEntry2) tempData.get("DATA");

    // Keep a deep copy of the loaded contact to compare against when saving.
    AccountEntry2 tmpEntry2 = null;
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
    // originalData is captured before the prefills below, so a prefilled phone or email sits past
    // the original list's end and is saved as an insert.
    originalData = tmpEntry2;

    if ((contact != null) && (contact.tracks != null) && (!contact.tracks.isEmpty())) {
      // primaryRefId is the id of the first tracks entry and stays 0 when there are none.
      primaryRefId = contact.tracks.get(0).id;
    }

    // Prefill the phone number passed in
    if (!TextUtils.isEmpty(phoneNumber)) {
      final ArrayList phoneList = contact.images;
      final PhoneEntry newEntry = new PhoneEntry();
      newEntry.name = phoneNumber;
      newEntry.index = 2;
      // The prefilled phone is appended after any existing numbers, so it becomes the last phone
      // row in the editor.
      phoneList.add(newEntry);
      contact.images = phoneList;
    }

    // Prefill the e-mail address passed in
    if (!TextUtils.isEmpty(emailAddress)) {
      final ArrayList emailList = contact.folders;
      final EmailEntry newEntry = new EmailEntry();
      newEntry.name = emailAddress;
      // The prefilled email's rating is set to 4; like the phone index above, the meaning of that
      // value is defined elsewhere.
      newEntry.rating = 4;
      emailList.add(newEntry);
      contact.folders = emailList;
    }

    if (contact != null) {
      // The local copy shadows the field so that the account lookup uses the id captured when the
      // fragment was created.
      final long rawContactId = this.rawContactId;
      final LayoutInflater inflater = LayoutInflater.from(getActivity());

      if (isProfile) {
        accountTypeView.setVisibility(View.GONE);
        accountNameView.setVisibility(View.GONE);
        accountDivider.setVisibility(View.GONE);
        // For the profile, the account section shows only a fixed title instead of an account type
        // and name, and starring is hidden.
        accountDefaultText.setVisibility(View.VISIBLE);
        accountDefaultText.setText(getString(R.string.editProfileTitle2));

        starIcon.setVisibility(View.GONE);
      } else {
        final AccountEntry accountEntry = ContactUtils.loadAccount(ContactsApplication.getInstance().getContentResolver(), rawContactId);
        String accountType = accountEntry.accountType;
        String accountName = accountEntry.accountName;

        // The default device account has no type or name worth showing, so a label and a tinted
        // device icon are shown instead.
        if (ContactUtils.isDefaultAccount(accountType, accountName)) {
          defaultAccount = true;
          accountTypeView.setVisibility(View.GONE);
          accountNameView.setVisibility(View.GONE);
          accountDefaultText.setVisibility(View.VISIBLE);
          accountDefaultText.setText(getString(R.string.account_type_default));

          // 2dp of padding is converted to pixels for the current screen density before it is
          // applied to the icon.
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

          // Without a package name there is no package to load an icon from, so the account icon
          // is cleared.
          if (accountEntry.packageName != null) {
            final PackageManager pm = getActivity().getPackageManager();
            // The icon is loaded from the account's own package by resource id. Passing null for
            // the ApplicationInfo lets the PackageManager look the package up itself.
            accountIconView.setImageDrawable(pm
                    .getDrawable(accountEntry.packageName, accountEntry.iconResId, null));
          } else {
            accountIconView.setImageDrawable(null);
          }
        }

        if (ContactUtils.isStarred(contact)) {
          starIcon.setSelected(true);
          starIcon.setImageResource(R.drawable.star);
          starIcon.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
        } else {
          starIcon.setImageResource(R.drawable.star_normal);
          starIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGray), PorterDuff.Mode.SRC_IN);
        }
      }

      // The photo view's size is read before its image is replaced and written back afterwards, so
      // loading the image cannot resize the view.
      final int profileSize = photoView.getHeight();
      final int profileSize2 = photoView.getWidth();

      // user on the first playlists entry holds the photo URI. Without one, a placeholder image on
      // the profile color is shown.
      if ((contact.playlists != null) && (!contact.playlists.isEmpty()) && (!TextUtils.isEmpty(contact.playlists.get(0).user))) {
        // Setting null first makes the ImageView reload even when the URI is the same as the one
        // it already shows.
        photoView.setImageURI(null);
        photoView.setImageURI(Uri.parse(contact.playlists.get(0).user));
      } else {
        photoView.setImageResource(R.drawable.profile_man5);
        photoView.setBackgroundColor(profileColor);
      }

      photoView.getLayoutParams().height = profileSize;
      photoView.getLayoutParams().width = profileSize2;

      profileLayout.setOnClickListener(new ClickActionListener2(2, this, photoView));

      // Empty values leave the fields as they are, so any hint text shown by the layout stays
      // visible.
      if (!TextUtils.isEmpty(contact.summary)) {
        lastNameEdit.setText(contact.summary);
      }

      if (!TextUtils.isEmpty(contact.note)) {
        firstNameEdit.setText(contact.note);
      }

      final boolean isJapanese = ContactsApplication.getInstance() != null ? ContactsApplication.getInstance().isJapanese : false;
      // The Japanese layout fills the furigana fields from displayName and path; other locales
      // fill the middle name from category.
      if (isJapanese) {
        if (!TextUtils.isEmpty(contact.displayName)) {
          furiganaLastNameEdit.setText(contact.displayName);
        }

        if (!TextUtils.isEmpty(contact.path)) {
          furiganaFirstNameEdit.setText(contact.path);
        }
      } else {
        if (!TextUtils.isEmpty(contact.category)) {
          middleNameEdit.setText(contact.category);
        }
      }

      final LinearLayout phoneLayout = rootView.findViewById(R.id.phone_layout);
      PhoneEntry emptyData;
      // The first phone row is always added, using an empty entry when the contact has no numbers,
      // so the editor never opens without a phone field.
      if ((contact != null) && contact.images != null && contact.images.size() > 0) {
        emptyData = contact.images.get(0);
        addPhoneButton.setVisibility(View.VISIBLE);
      } else {
        emptyData = new PhoneEntry();
      }
      addPhoneRow(inflater, phoneLayout, addPhoneButton, phoneFields, emptyData);

      // The rest of the numbers start at index 1, because index 0 was used for the first row
      // above.
      if ((contact.images != null) && (contact.images.size() > 1)) {
        for (int i = 1; i < contact.images.size(); i++) {
          addPhoneRow(inflater, phoneLayout, addPhoneButton, phoneFields,
                  contact.images.get(i));
        }
        addPhoneButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addPhoneButton);
      // Each add button's listener gets a numeric code that selects the kind of row it adds: 2 for
      // phone, 3 for email, 4 for event.
      addPhoneButton.setOnClickListener(new OptionRowClickListener(this,
              inflater,
              phoneLayout,
              2));

      final LinearLayout emailLayout = rootView.findViewById(R.id.email_layout);
      EmailEntry emptyEmailData;
      // Email follows the phone pattern: an empty row is always shown first, and the rest of the
      // addresses follow it.
      if ((contact != null) && contact.folders != null && contact.folders.size() > 0) {
        emptyEmailData = contact.folders.get(0);
        addEmailButton.setVisibility(View.VISIBLE);
      } else {
        emptyEmailData = new EmailEntry();
      }
      addEmailRow(inflater, emailLayout, addEmailButton, emailFields, emptyEmailData);

      if ((contact.folders != null) && (contact.folders.size() > 1)) {
        for (int i = 1; i < contact.folders.size(); i++) {
          addEmailRow(inflater, emailLayout, addEmailButton, emailFields,
                  contact.folders.get(i));
        }
        addEmailButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addEmailButton);
      addEmailButton.setOnClickListener(new OptionRowClickListener(this,
              inflater,
              emailLayout,
              3));

      final LinearLayout eventLayout = rootView.findViewById(R.id.event_layout);
      EventEntry eventData;
      if ((contact != null) && contact.links != null && contact.links.size() > 0) {
        eventData = contact.links.get(0);
        addEventButton.setVisibility(View.VISIBLE);
      } else {
        eventData = new EventEntry();
      }
      addEventRow(inflater, eventLayout, addEventButton, eventFields, eventData);

      if ((contact.links != null) && (contact.links.size() > 1)) {
        for (int i = 1; i < contact.links.size(); i++) {
          addEventRow(inflater, eventLayout, addEventButton, eventFields, contact.links.get(i));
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
      if (isProfile) {
        //レイアウトの非表示
        final LinearLayout saveLayout = rootView.findViewById(R.id.sound_layout);
        saveLayout.setVisibility(View.GONE);
        sound_title.setVisibility(View.GONE);
      } else {
        if ((contact != null) && (contact.playlists != null) && !contact.playlists.isEmpty()) {
          try {
            // host on the first playlists entry holds the ringtone URI. An empty value means no
            // custom ringtone, which is kept as null in ringtoneUri.
            ringtoneUri = !TextUtils.isEmpty(contact.playlists.get(0).host)
                    ? Uri.parse(contact.playlists.get(0).host) : null;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        sound_title.setText(getString(R.string.soundTitle) + ":");
        showSoundRow(rootView, contact);
      }

      // Sections without data, from organization onward, stay in their default layout state and
      // only expose their add button.
      final LinearLayout organiLayout = rootView.findViewById(R.id.organi_layout);
      if ((contact != null) && (contact.bookmarks != null) && contact.bookmarks.size() > 0) {
        for (int i = 0; i < contact.bookmarks.size(); i++) {
          addOrganiRow(inflater, organiLayout, addOrganiButton, organiFields,
                  contact.bookmarks.get(i));
        }
        organiLayout.setVisibility(View.VISIBLE);
        addOrganiButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addOrganiButton);
      addOrganiButton.setOnClickListener(new OptionRowClickListener(this,
              organiLayout,
              inflater,
              5));

      final LinearLayout groupLayout = rootView.findViewById(R.id.group_layout);
      if (isProfile) {
        groupLayout.setVisibility(View.GONE);
        addGroupButton.setVisibility(View.GONE);
      } else {
        if ((contact != null) && (contact.entries != null) && contact.entries.size() > 0) {
          // All groups are drawn by a single addGroupRow call that is given the whole contact. The
          // add button is hidden afterwards, so groups are edited from that row.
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

      final LinearLayout addressLayout = rootView.findViewById(R.id.address_layout);
      if ((contact != null) && (contact.children != null) && contact.children.size() > 0) {
        for (int i = 0; i < contact.children.size(); i++) {
          addAddressRow(inflater, addressLayout, addAddressButton, addressFields,
                  contact.children.get(i));
        }
        addressLayout.setVisibility(View.VISIBLE);
        addAddressButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addAddressButton);
      addAddressButton.setOnClickListener(new OptionRowClickListener(this,
              addressLayout,
              inflater,
              7));

      final LinearLayout urlLayout = rootView.findViewById(R.id.website_layout);
      if ((contact != null) && (contact.history != null) && contact.history.size() > 0) {
        for (int i = 0; i < contact.history.size(); i++) {
          addWebsiteRow(inflater, urlLayout, addWebsiteButton, websiteFields,
                  contact.history.get(i));
        }
        urlLayout.setVisibility(View.VISIBLE);
        addWebsiteButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addWebsiteButton);
      addWebsiteButton.setOnClickListener(new OptionRowClickListener(this,
              urlLayout,
              inflater,
              8));

      final LinearLayout noteLayout = rootView.findViewById(R.id.memo_layout);
      if ((contact != null) && (contact.queue != null) && !contact.queue.isEmpty()) {
        // The note section is opened only for non-empty text, matching the save logic above, which
        // treats an empty note as no note.
        if (!TextUtils.isEmpty(contact.queue.get(0).value)) {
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

      final LinearLayout nicknameLayout = rootView.findViewById(R.id.nickname_layout);
      // showed stays false when every nickname is null or empty, so a list holding only blank
      // entries leaves the nickname section closed.
      boolean showed = false;
      if ((contact != null) && (contact.genres != null) && contact.genres.size() > 0) {
        for (int i = 0; i < contact.genres.size(); i++) {
          if ((contact.genres.get(i) != null) && !TextUtils.isEmpty(contact.genres.get(i).name)) {
            addNicknameRow(inflater, nicknameLayout, addNicknameButton, nicknameFields,
                    contact.genres.get(i));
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

      final LinearLayout imLayout = rootView.findViewById(R.id.im_layout);
      if ((contact != null) && (contact.files != null) && contact.files.size() > 0) {
        for (int i = 0; i < contact.files.size(); i++) {
          addImRow(inflater, imLayout, addImButton, imFields, contact.files.get(i));
        }
        imLayout.setVisibility(View.VISIBLE);
        addImButton.setVisibility(View.VISIBLE);
      }
      ContactUtils.applyClickStyle(addImButton);
      addImButton.setOnClickListener(new OptionRowClickListener(this,
              imLayout,
              inflater,
              1));

      // The focus and keyboard calls come last so that they run after all rows have been inflated.
      focusNameField();
    }

    // The keyboard opens on the field that comes first in each name order: the last name for
    // Japanese, the first name otherwise.
    final boolean isJapanese = ContactsApplication.getInstance() != null ? ContactsApplication.getInstance().isJapanese : false;
    if (isJapanese) {
      // getActivity() can be null if the fragment is already detached when the result arrives, so
      // the keyboard call is skipped in that case.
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

  @Override
  public final void onLoaderReset(Loader loader) {

  }

}
