/*
 * One focus listener class serves three targets, chosen by mode. 0 notifies an AddContactFragment
 * when focus is gained, 1 prepares the dial pad's number field, and any other value shows the soft
 * keyboard for a fragment's keyword view. target must be the type its mode casts to, or a
 * ClassCastException follows.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import util.ContactUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int mode;
    public final Object target;

    public FocusChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {

        switch(mode) {
            case 0: {
                if (focused) {
                    ((AddContactFragment)target).onFocusGained();
                }
                break;
            }
            case 1:{
                DialPadActivity activity = (DialPadActivity)target;
                // Runs on every focus change, whether focus is gained or lost.
                ContactUtils.disableSoftInput(activity.numberInput);

                if (focused) {
                    String number = activity.pendingNumber;
                    if (number != null) {
                        // A pending number is formatted for activity.countryCode, and the cursor
                        // is placed at the start.
                        activity.numberInput.setText(PhoneNumberUtils.formatNumber(number, activity.countryCode));
                        activity.numberInput.setCursorVisible(true);
                        activity.numberInput.setSelection(0);
                    }
                }
                break;
            }
            default: {
                if (focused) {
                    FocusAndKeyboardRunnable runnable = (FocusAndKeyboardRunnable)target;
                    InputMethodManager imm = (InputMethodManager) runnable.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(runnable.fragment.keywordView, 0);
                }
                break;
            }
        }
    }
}
