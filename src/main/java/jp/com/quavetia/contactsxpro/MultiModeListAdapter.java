/*
 * Adapts a ListView in one of three modes, and the untyped items and selection fields change
 * meaning with the mode, so every read casts them. The first constructor takes a text array and a
 * parallel boolean array. Its rows wire CheckableClickListener in mode 0 and PositionClickListener
 * in mode 1, and those listeners presumably call the static toggle helpers, which flip the boolean
 * array and then call refresh. The second constructor fixes mode 2, where each ThemeOption row
 * shows a title, a summary and an icon that carries an ActionClickListener.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import java.util.ArrayList;
import java.util.Arrays;

import jp.com.quavetia.common.activity.ActionClickListener;
import jp.com.quavetia.common.activity.CallTimerActivity;
import jp.com.quavetia.common.activity.PreferenceItemHolder;
import jp.com.quavetia.common.view.ContactsxCheckBox;
import jp.com.quavetia.contactsx.R;
import app.model.ThemeOption;
import util.ContactUtils;

/**
 * Modes 0 and 1 show a checkable list of texts, any other mode shows call timer rows.
 */
public final class MultiModeListAdapter extends ArrayAdapter<Object> {
	/**
	 * The texts (CharSequence[]) in modes 0 and 1, the owning activity otherwise.
	 */
	public final Object items;

	/**
	 * The checked states (boolean[]) in modes 0 and 1, the row entries (ArrayList) otherwise.
	 */
	public Object selection;

	public final Context context;

	public final int mode;

	public MultiModeListAdapter(final Context context, final CharSequence[] items, final boolean[] checkedArray, final int mode) {
		super(context, android.R.layout.simple_list_item_1, items);
		this.mode = mode;
		this.context = context;
		this.items = items;
		selection = checkedArray;
	}

	/**
	 * Position 0 toggles every entry, any other position toggles only itself.
	 */
	public static void reverseChecked(final MultiModeListAdapter adapter, final int which) {
		if (which == 0) {
			boolean[] checkedArray = (boolean[]) adapter.selection;
			// Every entry is set to the opposite of entry 0's state, not flipped one by one, so
			// mixed states become uniform. Example: [true, false, true] clicked at 0 becomes
			// [false, false, false].
			boolean isChecked = !checkedArray[0];
			if (checkedArray != null) {
				Arrays.fill(checkedArray, isChecked);
			}
		} else {
			((boolean[]) adapter.selection)[which] = !((boolean[]) adapter.selection)[which];
		}
		// refresh is what makes the checkboxes show the new states; changing the array alone does
		// not redraw rows.
		adapter.refresh();
	}

	/**
	 * Toggles only the entry at which (the rows of mode 1, where every entry is its own choice).
	 */
	public static void toggleChecked(final MultiModeListAdapter adapter, final int which) {
		((boolean[]) adapter.selection)[which] = !((boolean[]) adapter.selection)[which];
		adapter.refresh();
	}

	/**
	 * Returns null when items is null or the position is outside the array.
	 * ArrayIndexOutOfBoundsException is caught as its parent IndexOutOfBoundsException.
	 */
	public final CharSequence getTextAt(final int position) {
		CharSequence name = null;
		switch (mode) {
			case 0:
				if (items != null) {
					try {
						name = ((CharSequence[]) items)[position];
					} catch (IndexOutOfBoundsException e) {
					}
				}
				break;
			default:
				if ((CharSequence[]) items != null) {
					try {
						name = ((CharSequence[]) items)[position];
					} catch (IndexOutOfBoundsException e) {
					}
				}
				break;
		}
		return name;
	}

	/**
	 * Both branches call notifyDataSetChanged, so in every mode the list rebinds its visible rows.
	 */
	public final void refresh() {
		switch (mode) {
			case 0:
				notifyDataSetChanged();
				break;
			default:
				notifyDataSetChanged();
				break;
		}
	}

	@Override
	public final int getCount() {
		int count = 0;
		switch (mode) {
			case 0:
				count = (items != null) ? ((CharSequence[]) items).length : 0;
				break;
			case 1:
				count = (items != null) ? ((CharSequence[]) items).length : 0;
				break;
			default:
				ArrayList<ThemeOption> timerOption = (ArrayList<ThemeOption>) selection;
				count = timerOption != null ? timerOption.size() : 0;
				break;
		}
		return count;
	}

	@Override
	public final Object getItem(final int position) {
		switch (mode) {
			case 0:
				return getTextAt(position);
			case 1:
				return getTextAt(position);
			default:
				// A null list or an out-of-range position both give null.
				ArrayList<ThemeOption> timerOption = (ArrayList<ThemeOption>) selection;
				try {
					if (timerOption != null) {
						return timerOption.get(position);
					} else {
						return null;
					}
				} catch (IndexOutOfBoundsException e) {
					return null;
				}
		}

	}

	@Override
	public final View getView(final int position, final View concertView, final ViewGroup parent) {
		// A recycled row arrives as concertView and brings its holder in the tag. Listeners and
		// texts are still set again on each bind because a reused row may show a different
		// position.
		View currentView = concertView;

		switch (mode) {
			case 0:
				CheckableRowHolder checkableRowHolder;
				if (currentView == null) {
					final LayoutInflater inflater = LayoutInflater.from(context);
					// Inflating without a parent means the layout_ parameters on the layout's root
					// are ignored.
					currentView = inflater.inflate(R.layout.item_contact_group, null);
					checkableRowHolder = new CheckableRowHolder();
					checkableRowHolder.checkBox = (ContactsxCheckBox) currentView.findViewById(androidx.appcompat.R.id.checkbox);
					// The tint is applied once when the row is created, and recycled rows keep it.
					CompoundButtonCompat.setButtonTintList(checkableRowHolder.checkBox,
							ContactsApplication.getInstance().primaryColorStateList);
					checkableRowHolder.labelView = (TextView) currentView.findViewById(R.id.groupName);
					// setTextSize(float) takes scaled pixels, so this is 18 sp, the same size as
					// in mode 1.
					checkableRowHolder.labelView.setTextSize(18.0F);
					checkableRowHolder.labelView.setTextColor(ContactsApplication.getInstance().backgroundColor);
					ContactUtils.applyTextStyle(checkableRowHolder.labelView, false);
					currentView.setTag(checkableRowHolder);
				} else {
					checkableRowHolder = (CheckableRowHolder) currentView.getTag();
				}
				CharSequence name = getTextAt(position);
				checkableRowHolder.labelView.setText(name);
				// The checked state is read at the same index, so selection must be at least as
				// long as items.
				checkableRowHolder.checkBox.setChecked(((boolean[]) selection)[position]);
				// The box and the whole row get separate listeners, told apart by the final
				// argument, 0 or 1.
				checkableRowHolder.checkBox.setOnClickListener(new CheckableClickListener(this, position, 0));
				currentView.setOnClickListener(new CheckableClickListener(this, position, 1));
				break;
			case 1:
				ContactRowHolder contactRowHolder;
				if (currentView == null) {
					final LayoutInflater inflater = LayoutInflater.from(context);
					currentView = inflater.inflate(R.layout.item_contact_group, null);
					contactRowHolder = new ContactRowHolder();
					contactRowHolder.checkBox = (ContactsxCheckBox) currentView.findViewById(androidx.appcompat.R.id.checkbox);
					CompoundButtonCompat.setButtonTintList(contactRowHolder.checkBox,
							ContactsApplication.getInstance().primaryColorStateList);
					contactRowHolder.nameView = (TextView) currentView.findViewById(R.id.groupName);
					contactRowHolder.nameView.setTextSize(18);
					contactRowHolder.nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
					ContactUtils.applyTextStyle(contactRowHolder.nameView, false);
					currentView.setTag(contactRowHolder);
				} else {
					contactRowHolder = (ContactRowHolder) currentView.getTag();
				}
				name = getTextAt(position);
				contactRowHolder.nameView.setText(name);
				contactRowHolder.checkBox.setChecked(((boolean[]) selection)[position]);
				// Mode 1 builds its row exactly like mode 0 but wires PositionClickListener
				// instead.
				contactRowHolder.checkBox.setOnClickListener(new PositionClickListener(this, position, 0));
				currentView.setOnClickListener(new PositionClickListener(this, position, 1));
				break;
			default:
				PreferenceItemHolder holder;
				if (currentView == null) {
					final LayoutInflater inflater = LayoutInflater.from(context);
					currentView = inflater.inflate(R.layout.call_timer_row, null);
					holder = new PreferenceItemHolder();
					holder.titleView = (TextView) currentView.findViewById(R.id.name);
					// Title and summary use the app-wide fontSize and smallFontSize, unlike the
					// fixed 18 sp of the checkbox modes.
					holder.titleView.setTextSize(ContactsApplication.getInstance().fontSize);
					holder.titleView.setTextColor(ContactsApplication.getInstance().backgroundColor);
					ContactUtils.applyTextStyle(holder.titleView, false);
					holder.summaryView = (TextView) currentView.findViewById(R.id.callNumber);
					holder.summaryView.setTextSize(ContactsApplication.getInstance().smallFontSize);
					holder.summaryView.setTextColor(ContactsApplication.getInstance().backgroundColor);
					ContactUtils.applyTextStyle(holder.summaryView, false);
					holder.iconView = (ImageView) currentView.findViewById(R.id.delete);
					currentView.setTag(holder);
				} else {
					holder = (PreferenceItemHolder) currentView.getTag();
				}
				ArrayList<ThemeOption> timerOption = (ArrayList<ThemeOption>) selection;
				ThemeOption option = null;
				try {
					if (timerOption != null) {
						option = timerOption.get(position);
					}
				} catch (IndexOutOfBoundsException e) {
				}
				holder.titleView.setText(option.label);
				holder.summaryView.setText(option.key);
				// A new listener per bind carries this adapter and the row's ThemeOption, so the
				// icon acts on the option it shows.
				holder.iconView.setOnClickListener(new ActionClickListener(0, this, option));
				break;
		}

		return currentView;
	}

	public MultiModeListAdapter(final CallTimerActivity activity, final Context context, final ArrayList<ThemeOption> timerOptions) {
		// Resource 0 and no backing array are passed because getView inflates its own layout and
		// getCount and getItem read selection.
		super(context, 0);
		mode = 2;
		this.context = context;
		selection = timerOptions;
		items = activity;
	}
}
