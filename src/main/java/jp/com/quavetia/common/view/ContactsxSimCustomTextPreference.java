/*
 * Shows a preference row whose text is a colored value followed by a fixed edit label. The
 * constructor loads the label, onBindViewHolder captures the row's TextView, and setColor and
 * updateText then render into that captured view, so the colored text only appears after a bind.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public class ContactsxSimCustomTextPreference extends Preference {
    /**
     * Value shown before the label; if it is null, updateText renders nothing.
     */
    public String text = "";
    public String editLabel = "";
    /**
     * Color for the value part only; until setColor runs it is 0, which is fully transparent.
     */
    public int color = 0;
    public TextView textView = null;

    public ContactsxSimCustomTextPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        editLabel = context.getString(R.string.customTextEditLabel);
    }

    public final void setColor(int color) {
        this.color = color;
        if (textView != null) {
            updateText();
        }
    }

    public final void updateText() {
        if (text != null) {
            // For text "SIM1" and label "Edit" this builds "SIM1   Edit" and colors characters 0
            // to 4, leaving the label in the view's own color.
            String fullText = text + "   " +  editLabel;
            SpannableString s = new SpannableString(fullText);
            s.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(color), null), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        try {
            // Styling errors are printed and swallowed so the TextView lookup below still runs.
            ContactUtils.applyItemStyle(holder.itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView = (TextView) holder.itemView.findViewById(R.id.customText);
        if (textView != null) {
            updateText();
        }
    }
}
