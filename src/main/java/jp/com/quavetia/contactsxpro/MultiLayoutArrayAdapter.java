/*
 * List adapter with three layouts chosen by mode. Mode 0 shows radio rows for text items, mode 1
 * shows preference-style radio rows, and mode 2 shows font entries, each drawn in its own
 * typeface. The first constructor takes text items, and the second takes a FontEntry array and
 * fixes mode at 2. getCount, getItem and getView all branch on mode and reuse rows through a
 * holder kept in the view's tag.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import jp.com.quavetia.common.view.ContactsxRadioButton;
import jp.com.quavetia.common.view.ContactsxRadioButtonPreference;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;
import app.model.FontEntry;

public final class MultiLayoutArrayAdapter extends ArrayAdapter {
    public final int mode;
    /**
     * In modes 0 and 1 this is the position whose radio button is checked; in mode 2 it holds a
     * padding size in pixels instead.
     */
    public int selectedIndex;
    public final Context context;
    public final Object[] items;

    /**
     * mode must be 0 or 1 here, because any other value makes getCount and getView cast the
     * CharSequence array to FontEntry[].
     */
    public MultiLayoutArrayAdapter(Activity context, int resource, CharSequence[] items, int selectedIndex, int mode) {
        super(context, resource, items);
        this.mode = mode;
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the text at position, or null when the array is null or the position falls outside
     * it; both mode branches read the array the same way.
     */
    public final CharSequence getText(int position) {
        switch (mode) {
            case 0:
                CharSequence text = null;
                if ((CharSequence[]) items != null) {
                    try {
                        // A bad index throws ArrayIndexOutOfBoundsException, a subclass of
                        // IndexOutOfBoundsException, so asking for position 5 of a 3-item array
                        // yields null.
                        text = ((CharSequence[]) items)[position];
                    } catch (IndexOutOfBoundsException ignored) {}
                }
                return text;
            default:
                CharSequence soundText = null;
                if ((CharSequence[]) items != null) {
                    try {
                        soundText = ((CharSequence[]) items)[position];
                    } catch (IndexOutOfBoundsException ignored) {}
                }
                return soundText;
        }
    }

    public MultiLayoutArrayAdapter(FragmentActivity context, FontEntry[] items) {
        super(context, R.layout.simple_list_item, items);
        this.mode = 2;
        this.selectedIndex = 0;
        this.context = context;
        this.items = items;
        // Replaces the 0 assigned above with toPixels(10, context), which getView uses as row
        // padding.
        this.selectedIndex = ContactUtils.toPixels(10, context);
    }

    @Override
    public final int getCount() {
        // A null array counts as 0 rows; every mode other than 0 and 1 counts FontEntry items.
        switch (mode) {
            case 0:
                return ((CharSequence[]) items) != null ? ((CharSequence[]) items).length : 0;
            case 1:
                return ((CharSequence[]) items) != null ? ((CharSequence[]) items).length : 0;
            default:
                return ((FontEntry[]) items) != null ? ((FontEntry[]) items).length : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return getText(position);
            case 1:
                return getText(position);
            default:
                Object item = null;
                if ((FontEntry[]) items != null) {
                    try {
                        item = ((FontEntry[]) items)[position];
                    } catch (IndexOutOfBoundsException ignored) {}
                }
                return item;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View convertView = null;
        switch (mode) {
            case 0:
                RadioItemViews soundViews;
                // A new row is inflated only when no view is offered for reuse; otherwise the
                // holder is read back from the tag, so the tag's type must match the mode.
                if (view == null) {
                    // Inflating with a null parent means the layout parameters declared on the
                    // layout's root are not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_sound, null);
                    soundViews = new RadioItemViews();
                    soundViews.radioButton = ( ContactsxRadioButton ) convertView.findViewById(R.id.radioButton);
                    soundViews.label = ( TextView ) convertView.findViewById(R.id.groupName);
                    soundViews.label.setTextSize(ContactsApplication.getInstance().fontSize);
                    convertView.setTag(soundViews);
                } else {
                    convertView = view;
                    soundViews = ( RadioItemViews ) convertView.getTag();
                }
                CharSequence text = getText(position);
                soundViews.label.setText(text);
                // The radio is checked exactly when position equals selectedIndex, and it is set
                // on every bind because a reused row keeps its earlier state.
                soundViews.radioButton.setChecked(position == selectedIndex);
                break;
            case 1:
                RadioPreferenceHolder radioHolder;
                if (view == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_list_preference, null);
                    radioHolder = new RadioPreferenceHolder();
                    radioHolder.checkBox = ( ContactsxRadioButtonPreference ) convertView.findViewById(R.id.radioButton);
                    radioHolder.label = ( TextView ) convertView.findViewById(R.id.groupName);
                    radioHolder.label.setTextSize(ContactsApplication.getInstance().fontSize);
                    radioHolder.label.setTextColor(Color.BLACK);
                    // Black, non-bold text is set once per inflated row and then carried along on
                    // reuse.
                    ContactUtils.applyTextBold(radioHolder.label, false);
                    convertView.setTag(radioHolder);
                } else {
                    convertView = view;
                    radioHolder = ( RadioPreferenceHolder ) convertView.getTag();
                }
                radioHolder.checkBox.setChecked(position == selectedIndex);
                CharSequence text2 = getText(position);
                radioHolder.label.setText(text2);
                // The theme is applied on every bind, including rows that are reused.
                ContactUtils.applyTheme(convertView);
                break;
            default:
                TextViewHolder2 simpleHolder;
                if (view == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
                    simpleHolder = new TextViewHolder2();
                    simpleHolder.text = ( TextView ) convertView.findViewById(R.id.name);
                    simpleHolder.text.setTextSize(ContactsApplication.getInstance().fontSize);
                    simpleHolder.text.setTextColor(Color.BLACK);
                    // Padding is half of selectedIndex horizontally and all of it vertically; if
                    // toPixels returned 30, left, top, right and bottom padding are 15, 30, 15 and
                    // 30.
                    simpleHolder.text.setPadding(selectedIndex / 2, selectedIndex, selectedIndex / 2, selectedIndex);
                    convertView.setTag(simpleHolder);
                } else {
                    convertView = view;
                    simpleHolder = ( TextViewHolder2 ) convertView.getTag();
                }
                FontEntry entry = null;
                if ((FontEntry[]) items != null) {
                    try {
                        entry = ((FontEntry[]) items)[position];
                    } catch (IndexOutOfBoundsException ignored) {}
                }
                // Each row shows the path and the name joined by " - " and draws them in that
                // entry's typeface.
                simpleHolder.text.setText(entry.path + " - " + entry.name);
                simpleHolder.text.setTypeface(entry.typeface);
                ContactUtils.applyTheme(convertView);
                break;
        }
        return convertView;
    }
}
