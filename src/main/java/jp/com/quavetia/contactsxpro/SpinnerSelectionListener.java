/*
 * Reacts to a type spinner in the contact edit form by showing or hiding a custom-label field and
 * writing the chosen type into one entry object. mode picks the entry kind: 0 phone, 1 email, 2
 * address, 3 IM, and any other value organization. values maps the spinner position to a type
 * string, where the custom choice is "0", or "-1" for IM. Choosing it shows inputField at
 * referenceField's height, focuses it and stores its current text as the label. Any other choice
 * collapses the field, clears the label and stores the parsed type.
 */
package jp.com.quavetia.contactsxpro;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.Serializable;

import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Picks the case in onItemSelected and the class that target is cast to; it must match
	 * target's real type, or the cast throws ClassCastException.
	 */
	public final int mode;
	/**
	 * Indexed by the spinner's selected position. Each string other than the custom value must
	 * parse as an int, or Integer.parseInt throws NumberFormatException.
	 */
	public final TypedArray values;
	public final EditText inputField;
	/**
	 * Only its layout height is read, to size inputField when the custom choice is shown.
	 */
	public final EditText referenceField;
	/**
	 * May be null, in which case only the views change.
	 */
	public final Serializable target;
	public final ContactEditFragment owner;

	public SpinnerSelectionListener(ContactEditFragment owner, TypedArray values,
                                    EditText inputField, EditText referenceField, Serializable target, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.values = values;
		this.inputField = inputField;
		this.referenceField = referenceField;
		this.target = target;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String value = null;
		switch (mode) {
			case 0:
			{
				Spinner spinner = (Spinner) parent;
				ContactEditFragment.tintSpinnerText(parent);
				// The type comes from the spinner's current selection, not from the position
				// argument.
				value = values.getString(spinner.getSelectedItemPosition());
				if ("0".equals(value)) {
					// The field takes referenceField's height back because the other branch sets
					// it to 0.
					inputField.getLayoutParams().height = referenceField.getLayoutParams().height;
					inputField.setVisibility(View.VISIBLE);
					inputField.requestFocus();
					PhoneEntry entry = (PhoneEntry) target;
					if (entry != null) {
						// Stores only the text present at selection time; this listener does not
						// copy later typing in inputField.
						entry.label = inputField.getText().toString();
						entry.type = 0;
					}
				} else {
					// Height 0 together with GONE collapses the field until the custom choice
					// restores its height.
					inputField.getLayoutParams().height = 0;
					inputField.setVisibility(View.GONE);
					PhoneEntry entry = (PhoneEntry) target;
					if (entry != null) {
						entry.label = null;
						// For example, a values entry of "2" stores type 2 with a null label.
						entry.type = Integer.parseInt(value);
					}
				}
				return;
			}
			case 1:
			{
				value = values.getString(((Spinner) parent).getSelectedItemPosition());
				ContactEditFragment.tintSpinnerText(parent);
				if ("0".equals(value)) {
					inputField.getLayoutParams().height = referenceField.getLayoutParams().height;
					inputField.setVisibility(View.VISIBLE);
					inputField.requestFocus();
					EmailEntry entry = (EmailEntry) target;
					if (entry != null) {
						entry.label = inputField.getText().toString();
						entry.type = 0;
					}
				} else {
					inputField.getLayoutParams().height = 0;
					inputField.setVisibility(View.GONE);
					EmailEntry entry = (EmailEntry) target;
					if (entry != null) {
						entry.label = null;
						entry.type = Integer.parseInt(value);
					}
				}
				return;
			}
			case 2:
			{
				Spinner spinner = (Spinner) parent;
				ContactEditFragment.tintSpinnerText(parent);
				value = values.getString(spinner.getSelectedItemPosition());
				if ("0".equals(value)) {
					inputField.getLayoutParams().height = referenceField.getLayoutParams().height;
					inputField.setVisibility(View.VISIBLE);
					inputField.requestFocus();
					AddressEntry entry = (AddressEntry) target;
					if (entry != null) {
						entry.label = inputField.getText().toString();
						entry.type = 0;
					}
				} else {
					inputField.getLayoutParams().height = 0;
					inputField.setVisibility(View.GONE);
					AddressEntry entry = (AddressEntry) target;
					if (entry != null) {
						entry.label = null;
						entry.type = Integer.parseInt(value);
					}
				}
				return;
			}
			case 3:
			{
				Spinner spinner = (Spinner) parent;
				ContactEditFragment.tintSpinnerText(parent);
				value = values.getString(spinner.getSelectedItemPosition());
				// IM uses -1 rather than 0 as its custom type and keeps the text in customLabel
				// instead of label.
				if ("-1".equals(value)) {
					inputField.getLayoutParams().height = referenceField.getLayoutParams().height;
					inputField.requestFocus();
					inputField.setVisibility(View.VISIBLE);
					ImEntry entry = (ImEntry) target;
					if (entry != null) {
						entry.customLabel = inputField.getText().toString();
						entry.type = -1;
					}
				} else {
					inputField.getLayoutParams().height = 0;
					inputField.setVisibility(View.GONE);
					ImEntry entry = (ImEntry) target;
					if (entry != null) {
						entry.customLabel = null;
						entry.type = Integer.parseInt(value);
					}
				}
				return;
			}
			case 4:
			{
				Spinner spinner = (Spinner) parent;
				ContactEditFragment.tintSpinnerText(parent);
				value = values.getString(spinner.getSelectedItemPosition());
				if ("0".equals(value)) {
					inputField.getLayoutParams().height = referenceField.getLayoutParams().height;
					inputField.setVisibility(View.VISIBLE);
					inputField.requestFocus();
					WebsiteEntry entry = (WebsiteEntry) target;
					if (entry != null) {
						entry.label = inputField.getText().toString();
						entry.type = 0;
					}
				} else {
					inputField.getLayoutParams().height = 0;
					inputField.setVisibility(View.GONE);
					WebsiteEntry entry = (WebsiteEntry) target;
					if (entry != null) {
						entry.label = null;
						entry.type = Integer.parseInt(value);
					}
				}
				return;
			}
			// Any mode other than 0 to 4 lands here and treats target as an OrganizationEntry.
			default:
			{
				Spinner spinner = (Spinner) parent;
				ContactEditFragment.tintSpinnerText(parent);
				value = values.getString(spinner.getSelectedItemPosition());
				if ("0".equals(value)) {
					inputField.getLayoutParams().height = referenceField.getLayoutParams().height;
					inputField.setVisibility(View.VISIBLE);
					inputField.requestFocus();
					OrganizationEntry entry = (OrganizationEntry) target;
					if (entry != null) {
						entry.label = inputField.getText().toString();
						entry.type = 0;
					}
				} else {
					inputField.getLayoutParams().height = 0;
					inputField.setVisibility(View.GONE);
					OrganizationEntry entry = (OrganizationEntry) target;
					if (entry != null) {
						entry.label = null;
						entry.type = Integer.parseInt(value);
					}
				}
				return;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
