/*
 * Clamps the minute and second fields of a TextInputTimePickerView as the user types; only
 * afterTextChanged does work. Mode 0 watches the minute field: values above 60 become 60,
 * negatives become 00, and 60 minutes forces the seconds to 00. Any other mode watches the second
 * field: seconds reset to 00 when minutes are 60 or more, and are otherwise held to 0 to 59.
 */
package app.contacts.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import jp.com.quavetia.contactsxpro.util.TextInputTimePickerView;

public final class TimeFieldWatcher implements TextWatcher {

    public final int fieldMode;
    public final TextInputTimePickerView timeView;

    public TimeFieldWatcher(TextInputTimePickerView timeView, int fieldMode) {
        this.fieldMode = fieldMode;
        this.timeView = timeView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (fieldMode) {
            case 0:
                //value check minute
                try {
                    // いずれかのfieldが空の場合ParseExceptionになるのを防ぐ
                    int minuteValue = (TextUtils.isEmpty(editable.toString())) ?
                            0 : Integer.parseInt(editable.toString());
                    // Typing 75 rewrites the minutes to 60 and then clears the seconds to 00; "-5"
                    // becomes 00; an empty field counts as 0 and changes nothing.
                    if (minuteValue < 0) {
                        timeView.minuteText.setText("00");
                    } else if (minuteValue > 60) {
                        timeView.minuteText.setText("60");
                        minuteValue = 60;
                    }

                    if (minuteValue == 60) {
                        timeView.secondText.setText("00");
                    }
                } catch (NumberFormatException exGroup0) {
                    // Text that is no number yet (a lone minus sign) is left as typed.
                }
                return;

            default:
                //value check second
                try {
                    // いずれかのfieldが空の場合ParseExceptionになるのを防ぐ
                    int secondValue = (TextUtils.isEmpty(editable.toString())) ?
                            0 : Integer.parseInt(editable.toString());
                    int minuteValue = (TextUtils.isEmpty(timeView.minuteText.getText())) ?
                            0 : Integer.parseInt(timeView.minuteText.getText().toString());
                    // Minutes 60 with seconds 15 gives 00, and minutes 10 with seconds 75 gives
                    // 59; a minute field that is not a number also lands in the catch and leaves
                    // the seconds as typed.
                    if (minuteValue >= 60 && secondValue > 0) {
                        timeView.secondText.setText("00");
                    } else if (secondValue < 0) {
                        timeView.secondText.setText("00");
                    } else if (secondValue > 59){
                        timeView.secondText.setText("59");
                    }
                } catch (NumberFormatException exGroup1) {
                    // Text that is no number yet (a lone minus sign) is left as typed.
                }
                return;

        }
    }
}
