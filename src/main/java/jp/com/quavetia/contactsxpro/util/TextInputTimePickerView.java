/*
 * Builds a centred row of a minute field, a ":" label and a second field. Both fields are public,
 * so callers read and set the digits directly; the view does no parsing or range checks.
 */
package jp.com.quavetia.contactsxpro.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Time entry typed as two number fields, minutes and seconds, shown as "mm:ss".
 */
public class TextInputTimePickerView extends LinearLayout {
    public final EditText minuteText;
    public final EditText secondText;

    public TextInputTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        minuteText = newField(context);
        secondText = newField(context);
        TextView separator = new TextView(context);
        separator.setText(":");
        addView(minuteText);
        addView(separator);
        addView(secondText);
    }

    public static EditText newField(Context context) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter(2) takes at most two characters per field, so 99 is the largest value that
        // can be typed; TYPE_CLASS_NUMBER brings up a digit keyboard.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        field.setEms(2);
        field.setGravity(Gravity.CENTER);
        return field;
    }
}
