/*
 * On click, forwards a fixed index to the DataLoadCallback held in the handler's object field,
 * then dismisses the popup. The popup closes even when no callback is set. A non-null object that
 * is not a DataLoadCallback makes the cast throw.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import app.action.MultiActionHandler;

public final class DismissAfterCallbackListener implements View.OnClickListener {

    public final MultiActionHandler holder;

    public final int index;
    public final PopupWindow popup;

    public DismissAfterCallbackListener(MultiActionHandler baseFragment, int i, PopupWindow popupWindow) {
        this.holder = baseFragment;
        this.index = i;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        DataLoadCallback btn = (DataLoadCallback)  holder.object;
        if (btn != null) {
            btn.onIndexSelected(index);
        }
        this.popup.dismiss();
    }
}
