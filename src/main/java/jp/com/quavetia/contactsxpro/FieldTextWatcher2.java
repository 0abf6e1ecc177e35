/*
 * Copies an EditText's text into a model object after every edit. The text goes either into an
 * AddressEntry's formattedAddress or into an AccountEntry2's memos as a single MemoEntry. Empty
 * text stores null instead, so the target never keeps an empty string or an empty memo list.
 */
package jp.com.quavetia.contactsxpro;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.Serializable;
import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;

/**
 * Mode 0 writes the text to an address entry, any other mode writes it as the memo of an account entry.
 */
public final class FieldTextWatcher2 implements TextWatcher {
	public final EditText editText;

	/**
	 * Held as Serializable and cast on each edit to the type the mode expects. A target of the
	 * other type throws ClassCastException at the first change.
	 */
	public final Serializable target;

	public final int mode;

	public FieldTextWatcher2(final EditText editText, final Serializable target, final int mode) {
		this.mode = mode;
		this.editText = editText;
		this.target = target;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		String text;
		switch (mode) {
			case 0:
				// The text is read from editText rather than from the Editable argument.
				text = editText.getText().toString();
				if (TextUtils.isEmpty(text)) {
					((AddressEntry) target).formattedAddress = null;
				} else {
					((AddressEntry) target).formattedAddress = text;
				}
				break;
			default:
				text = editText.getText().toString();
				if (TextUtils.isEmpty(text)) {
					((AccountEntry2) target).memos = null;
				} else {
					// A fresh one-element list is built on each edit and replaces whatever memos
					// were set before.
					ArrayList<MemoEntry> array = new ArrayList<MemoEntry>();
					MemoEntry entry = new MemoEntry();
					entry.note=text;
					array.add(entry);
					((AccountEntry2) target).memos = array;
				}
				break;
		}
	}
}
