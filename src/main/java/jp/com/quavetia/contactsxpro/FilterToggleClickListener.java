/*
 * Toggles one call-log filter and keeps three buttons in step with CallLogFragment's static filter
 * fields, then asks the owner to reset its list. The mode chooses incoming, outgoing or missed.
 * firstButton is always the button for this listener's own filter, and the other two are its
 * siblings. When historyMethod is "1", each filter toggles on its own. Otherwise the filters are
 * exclusive: turning one on clears the others, and turning it off clears all three.
 */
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
     * The clicked filter's own button; its selected state decides whether the filter turns on or
     * off.
     */
    public final AppCompatImageButton firstButton;
    /**
     * The sibling buttons are only ever deselected, and only in the exclusive branch.
     */
    public final AppCompatImageButton secondButton;
    public final AppCompatImageButton thirdButton;
    public final CallLogFragment owner;
    /**
     * 0 drives incomingFilter, 1 drives outgoingFilter, and any other value drives missedFilter.
     */
    public final int mode;

    public FilterToggleClickListener(CallLogFragment owner, AppCompatImageButton firstButton, AppCompatImageButton secondButton, AppCompatImageButton thirdButton, int mode) {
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
                // When historyMethod is "1", only incomingFilter flips between 0 and 1, with the
                // other flags and buttons left as they were, so several filters can be on at once.
                if("1".equals(CallLogFragment.historyMethod)) {
                    if (firstButton.isSelected()) {
                        CallLogFragment.incomingFilter =0;
                        firstButton.setSelected(false);
                    } else {
                        CallLogFragment.incomingFilter =1;
                        firstButton.setSelected(true);
                    }
                } else {
                    // In the exclusive branch, selecting incoming forces the other two flags to 0.
                    // For example, with outgoing on, a tap here leaves incoming, outgoing and
                    // missed at 1, 0, 0.
                    if( ! firstButton.isSelected() ) {
                        CallLogFragment.incomingFilter=1;
                        CallLogFragment.outgoingFilter=0;
                        CallLogFragment.missedFilter=0;
                        firstButton.setSelected(true);
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                    } else {
                        // Tapping an already selected button clears all three flags and buttons,
                        // not only this filter.
                        CallLogFragment.incomingFilter=0;
                        CallLogFragment.outgoingFilter=0;
                        CallLogFragment.missedFilter=0;
                        firstButton.setSelected(false);
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                    }
                }
                // The flags must be set before this call so the fragment rebuilds its list with
                // the new values.
                owner.onFilterReset();
                return;
            case 1:
                // Same pattern as mode 0, applied to outgoingFilter.
                if("1".equals(CallLogFragment.historyMethod)) {
                    if (firstButton.isSelected()) {
                        CallLogFragment.outgoingFilter =0;
                        firstButton.setSelected(false);
                    } else {
                        CallLogFragment.outgoingFilter=1;
                        firstButton.setSelected(true);
                    }
                } else {
                    if( ! firstButton.isSelected() ) {
                        CallLogFragment.incomingFilter=0;
                        CallLogFragment.outgoingFilter=1;
                        CallLogFragment.missedFilter=0;
                        secondButton.setSelected(false);
                        firstButton.setSelected(true);
                        thirdButton.setSelected(false);
                    } else {
                        CallLogFragment.incomingFilter=0;
                        CallLogFragment.outgoingFilter=0;
                        CallLogFragment.missedFilter=0;
                        secondButton.setSelected(false);
                        firstButton.setSelected(false);
                        thirdButton.setSelected(false);
                    }
                }
                owner.onFilterReset();
                return;
            default:
                // Any mode other than 0 or 1 lands here and drives missedFilter.
                if("1".equals(CallLogFragment.historyMethod)) {
                    if (firstButton.isSelected()) {
                        CallLogFragment.missedFilter =0;
                        firstButton.setSelected(false);
                    } else {
                        CallLogFragment.missedFilter=1;
                        firstButton.setSelected(true);
                    }
                } else {
                    if( ! firstButton.isSelected() ) {
                        CallLogFragment.incomingFilter=0;
                        CallLogFragment.outgoingFilter=0;
                        CallLogFragment.missedFilter=1;
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                        firstButton.setSelected(true);
                    } else {
                        CallLogFragment.incomingFilter=0;
                        CallLogFragment.outgoingFilter=0;
                        CallLogFragment.missedFilter=0;
                        secondButton.setSelected(false);
                        thirdButton.setSelected(false);
                        firstButton.setSelected(false);
                    }
                }
                owner.onFilterReset();
        }
    }
}
