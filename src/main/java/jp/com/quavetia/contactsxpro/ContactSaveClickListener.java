/*
 * Turns the name fields of a contact edit dialog into ContentProviderOperations and hands them to
 * a BackgroundTask on a new executor when a button is clicked. With no existing entries it looks
 * up the contact's raw-contact accounts. Exactly one account gets a name row inserted, several
 * open an account picker whose choice goes to ActionClickListener2 with this listener, and none
 * adds nothing. With existing entries it updates the name row of the first entry and of every
 * later entry equal to it. The extended flag decides whether phonetic names or the middle name are
 * written beside given and family names.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.ContactUtils;
import app.model.AccountEntry;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;

public final class ContactSaveClickListener implements DialogInterface.OnClickListener {
   /**
    * Built once and never cleared here, so every click appends to operations left by earlier
    * clicks and submits the whole list again.
    */
   public final ArrayList operations;
   public final EditText phoneticFamilyField;
   public final EditText phoneticGivenField;
   public final EditText middleNameField;
   public final ContactEditFragment fragment;
   public final EditText givenNameField;
   public final EditText familyNameField;
   /**
    * Null selects the lookup-and-insert path; otherwise these entries choose which raw contacts
    * get updated.
    */
   public final List existing;
   /**
    * When true, phonetic given and family names are written (data7, data9); when false, the middle
    * name is written (data5) instead.
    */
   public final boolean extended;

   public ContactSaveClickListener(ContactEditFragment fragment, List existing, boolean extended, EditText givenNameField, EditText familyNameField, EditText phoneticFamilyField, EditText phoneticGivenField, EditText middleNameField) {
      this.fragment = fragment;
      this.existing = existing;
      this.extended = extended;
      this.givenNameField = givenNameField;
      this.familyNameField = familyNameField;
      this.phoneticFamilyField = phoneticFamilyField;
      this.phoneticGivenField = phoneticGivenField;
      this.middleNameField = middleNameField;
      this.operations = new ArrayList();
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ArrayList operations = this.operations;
      EditText phoneticGivenField = this.phoneticGivenField;
      EditText phoneticFamilyField = this.phoneticFamilyField;
      EditText middleNameField = this.middleNameField;
      boolean extended = this.extended;
      EditText familyNameField = this.familyNameField;
      EditText givenNameField = this.givenNameField;
      ContactEditFragment fragment = this.fragment;
      List existing = this.existing;
      if (existing == null) {
         // Raw-contact accounts for the edited contact's id.
         ArrayList accounts = ContactUtils.getRawContactAccounts(fragment.getActivity(), fragment.contact.id);
         // With no accounts nothing is added, yet the list is still submitted below.
         if (!accounts.isEmpty()) {
            if (accounts.size() == 1) {
               // Single account: a new name row is inserted bound to its rawContactId rather than
               // an existing row being updated.
               if (extended) {
                  // Structured-name columns: data2 given name, data3 family name, data7 phonetic
                  // given, data9 phonetic family.
                  operations.add(ContentProviderOperation.newInsert(fragment.getDataUri()).withValue("raw_contact_id", String.valueOf(((AccountEntry) accounts.get(0)).rawContactId)).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", givenNameField.getText().toString()).withValue("data3", familyNameField.getText().toString()).withValue("data9", phoneticFamilyField.getText().toString()).withValue("data7", phoneticGivenField.getText().toString()).build());
               } else {
                  operations.add(ContentProviderOperation.newInsert(fragment.getDataUri()).withValue("raw_contact_id", String.valueOf(((AccountEntry) accounts.get(0)).rawContactId)).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", givenNameField.getText().toString()).withValue("data3", familyNameField.getText().toString()).withValue("data5", middleNameField.getText().toString()).build());
               }
            } else {
               // Several raw contacts: let the user pick the account to edit
               CharSequence[] accountNames = new CharSequence[accounts.size()];
               for (int index = 0; index < accounts.size(); index++) {
                  // Blank account names are listed under the default account label so every choice
                  // has text.
                  accountNames[index] = TextUtils.isEmpty(((AccountEntry) accounts.get(index)).accountName)
                        ? fragment.getString(R.string.account_type_default) : ((AccountEntry) accounts.get(index)).accountName;
               }
               CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, accountNames);
               AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
               builder.setTitleText(fragment.getString(R.string.selectEditAccountDialogMess));
               // This branch adds no operation itself; the submission below runs right after the
               // dialog is shown, before the user picks an account.
               builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ActionClickListener2(13, this, accounts));
               Dialog accountDialog = builder.create();
               accountDialog.getWindow().setSoftInputMode(4);
               accountDialog.show();
            }
         }
      } else {
         fragment.getClass();
         ArrayList rows = new ArrayList<>();
         // Example: for existing [A, B, C] where only C equals A, rows becomes [A, C] and B is
         // skipped; an empty list gives no rows and no updates.
         if (existing.size() > 0) {
            AccountEntry first = (AccountEntry) existing.get(0);
            rows.add(first);
            for (int index = 1; index < existing.size(); index++) {
               if (first != null && first.equals(existing.get(index))) {
                  rows.add((AccountEntry) existing.get(index));
               }
            }
         }
         // One update is built per selected row, in list order.
         for (int index = 0; index < rows.size(); index++) {
            if (extended) {
               ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(fragment.getDataUri());
               String[] selectionArgs = new String[1];
               selectionArgs[0] = String.valueOf(((AccountEntry) rows.get(index)).rawContactId);
               // The raw contact's name row is the one updated.
               operations.add(builder.withSelection("raw_contact_id = ? AND mimetype = ?", new String[]{selectionArgs[0], "vnd.android.cursor.item/name"}).withValue("data2", givenNameField.getText().toString()).withValue("data3", familyNameField.getText().toString()).withValue("data9", phoneticFamilyField.getText().toString()).withValue("data7", phoneticGivenField.getText().toString()).build());
            } else {
               ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(fragment.getDataUri());
               String[] selectionArgs = new String[1];
               selectionArgs[0] = String.valueOf(((AccountEntry) rows.get(index)).rawContactId);
               operations.add(builder.withSelection("raw_contact_id = ? AND mimetype = ?", new String[]{selectionArgs[0], "vnd.android.cursor.item/name"}).withValue("data2", givenNameField.getText().toString()).withValue("data3", familyNameField.getText().toString()).withValue("data5", middleNameField.getText().toString()).build());
            }
         }
      }

      // A new cached pool is made per click; shutdown accepts no further tasks but lets the
      // submitted BackgroundTask finish, and onClick returns without waiting for it.
      ExecutorService service = Executors.newCachedThreadPool();
      service.submit(new BackgroundTask(operations));
      service.shutdown();
   }
}
