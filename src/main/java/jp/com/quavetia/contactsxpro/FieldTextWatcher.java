/*
 * Copies an EditText's text into one field of an organization or address entry after each change,
 * storing null when the text is empty. A companion view is shown only while text is present. Mode
 * 0 writes OrganizationEntry fields directly by field code, and every other mode delegates to
 * AddContactFragment.setAddressField. The text is read from editText, not from the Editable
 * argument.
 */
package jp.com.quavetia.contactsxpro;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;

public final class FieldTextWatcher implements TextWatcher {

   /**
    * 0 selects organization fields; any other value selects address fields.
    */
   public final int mode;

   public final AddContactFragment owner;
   public final EditText editText;
   /**
    * Must be an OrganizationEntry in mode 0 and an AddressEntry otherwise, or the first edit
    * throws ClassCastException.
    */
   public final Serializable target;
   /**
    * In mode 0, code 0 is company, 1 title and 2 department; other codes change no field, though
    * the view still toggles.
    */
   public final int field;
   public final TextView view;

   public FieldTextWatcher(AddContactFragment owner, EditText editText, Serializable target, int field, TextView view, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.editText = editText;
      this.target = target;
      this.field = field;
      this.view = view;

   }

   @Override
   public final void afterTextChanged(Editable editable) {
      int mode = this.mode;
      AddContactFragment owner = this.owner;
      Serializable target = this.target;
      int field = this.field;
      View view = this.view;
      EditText editText = this.editText;
      switch (mode) {
         case 0 : {
            String text = editText.getText().toString();
            // Empty text clears the field to null rather than storing an empty string.
            if (TextUtils.isEmpty(text)) {
               OrganizationEntry entry = (OrganizationEntry)target;
               int rowIndex = AddContactFragment.DEFAULT_ROW_INDEX;
               owner.getClass();
               if (field != 0) {
                  if (field != 1) {
                     if (field == 2) {
                        entry.department = null;
                     }
                  } else {
                     entry.title = null;
                  }
               } else {
                  entry.company = null;
               }
               // The companion view is shown only while the field has text.
               view.setVisibility(View.GONE);
            } else {
               OrganizationEntry entry = (OrganizationEntry)target;
               int rowIndex = AddContactFragment.DEFAULT_ROW_INDEX;
               owner.getClass();
               if (field != 0) {
                  if (field != 1) {
                     if (field == 2) {
                        entry.department = text;
                     }
                  } else {
                     entry.title = text;
                  }
               } else {
                  entry.company = text;
               }
               view.setVisibility(View.VISIBLE);
            }
            return;
         }
         default : {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text)) {
               // The address path follows the same rule, passing null for empty text.
               AddContactFragment.setAddressField(owner, (AddressEntry)target, field, null);
               view.setVisibility(View.GONE);
            } else {
               AddContactFragment.setAddressField(owner, (AddressEntry)target, field, text);
               view.setVisibility(View.VISIBLE);
            }
            return;
         }
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {

   }
}
