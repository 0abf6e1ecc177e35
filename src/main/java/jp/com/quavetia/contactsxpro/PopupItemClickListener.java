package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.PopupWindow;

/**
 * One row of the dial pad's overflow popup: closes the popup, then hands the row's index to
 * DialPadCallbacks.toggleViewMode (0 keypad layout or size, 1 size).
 */
public final class PopupItemClickListener implements View.OnClickListener {
    public final DialPadCallbacks helper;
    public final PopupWindow popup;
    public final int index;

    public PopupItemClickListener(DialPadCallbacks helper, PopupWindow popup, int index) {
        this.helper = helper;
        this.popup = popup;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed first, so it is gone whatever toggleViewMode then does to the
        // layout.
        popup.dismiss();
        helper.toggleViewMode(index);
    }
}
