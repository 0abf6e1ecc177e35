package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/*
mode
0: Incoming filter
1: Outgoing filter
2: Missed filter
 */
public final class FilterToggleClickListener implements View.OnClickListener {
    /**
     * For the button that was clicked, pass it as firstButton; onClick only reads firstButton's
     * state.
     */
    public final AppCompatImageButton firstButton;
    public final AppCompatImageButton secondButton;
    public final AppCompatImageButton thirdButton;
    public final CallLogFragment3 owner;
    public final int mode;

    public FilterToggleClickListener(CallLogFragment3 owner, AppCompatImageButton firstButton, AppCompatImageButton secondButton, AppCompatImageButton thirdButton, int mode) {
        this.mode = mode;
        this.owner=owner;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:
                // With history method "1" the filters are independent switches, so only this
                // mode's flag changes.
                if("1".equals(CallLogFragment3.historyMethod)) {
                    if (firstButton.isSelected()) {
                        CallLogFragment3.incomingFilter =0;
                        firstButton.setSelected(false);
                    } else {
                        CallLogFragment3.incomingFilter =1;
                        firstButton.setSelected(true);
                    }
                } else {
                    // In any other history method the filters are exclusive: selecting one clears
                    // the other two, and tapping the selected one clears all.
                    if( ! firstButton.isSelected() ) {
                        CallLogFragment3.incomingFilter=1;
                        CallLogFragment3.outgoingFilter=0;
                        CallLogFragment3.missedFilter=0;
                        firstButton.setSelected(true);
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                    } else {
                        CallLogFragment3.incomingFilter=0;
                        CallLogFragment3.outgoingFilter=0;
                        CallLogFragment3.missedFilter=0;
                        firstButton.setSelected(false);
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                    }
                }
                // Runs after the static flags are updated so the reload sees the new values.
                owner.onFilterReset();
                return;
            case 1:
                if("1".equals(CallLogFragment3.historyMethod)) {
                    if (firstButton.isSelected()) {
                        CallLogFragment3.outgoingFilter =0;
                        firstButton.setSelected(false);
                    } else {
                        CallLogFragment3.outgoingFilter=1;
                        firstButton.setSelected(true);
                    }
                } else {
                    if( ! firstButton.isSelected() ) {
                        CallLogFragment3.incomingFilter=0;
                        CallLogFragment3.outgoingFilter=1;
                        CallLogFragment3.missedFilter=0;
                        secondButton.setSelected(false);
                        firstButton.setSelected(true);
                        thirdButton.setSelected(false);
                    } else {
                        CallLogFragment3.incomingFilter=0;
                        CallLogFragment3.outgoingFilter=0;
                        CallLogFragment3.missedFilter=0;
                        secondButton.setSelected(false);
                        firstButton.setSelected(false);
                        thirdButton.setSelected(false);
                    }
                }
                owner.onFilterReset();
                return;
            // Any mode other than 0 and 1 is treated as the missed filter.
            default:
                if("1".equals(CallLogFragment3.historyMethod)) {
                    if (firstButton.isSelected()) {
                        CallLogFragment3.missedFilter =0;
                        firstButton.setSelected(false);
                    } else {
                        CallLogFragment3.missedFilter=1;
                        firstButton.setSelected(true);
                    }
                } else {
                    if( ! firstButton.isSelected() ) {
                        CallLogFragment3.incomingFilter=0;
                        CallLogFragment3.outgoingFilter=0;
                        CallLogFragment3.missedFilter=1;
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                        firstButton.setSelected(true);
                    } else {
                        CallLogFragment3.incomingFilter=0;
                        CallLogFragment3.outgoingFilter=0;
                        CallLogFragment3.missedFilter=0;
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                        firstButton.setSelected(false);
                    }
                }
                owner.onFilterReset();
        }
    }
}
