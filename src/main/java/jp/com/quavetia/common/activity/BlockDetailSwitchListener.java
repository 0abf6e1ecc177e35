/*
 * Reacts to the detail screen's master switch by writing its state to blockCallBean.secure and
 * updating the ON/OFF label and the info text. It shows or hides the six rows and both option
 * switches together. Turning on re-syncs the two switches from the bean's enabled and locked flags
 * and enables their containers, while turning off disables the containers. The bean is saved
 * through ContactUtils.saveBlockCall after either branch.
 */
package jp.com.quavetia.common.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import util.ContactUtils;
import jp.com.quavetia.contactsx.R;

public final class BlockDetailSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final BlockCallDetailActivity activity;
    /**
     * The activity supplies every view at construction, and the listener holds them for its
     * lifetime instead of looking them up.
     */
    public final TextView stateText, infoText, firstRow, secondRow, thirdRow, fifthRow, sixthRow;
    public final SwitchCompat firstSwitch, secondSwitch;
    public final View fourthRow;
    public final LinearLayout firstContainer, secondContainer;

    public BlockDetailSwitchListener(BlockCallDetailActivity activity, TextView stateText, TextView infoText, TextView firstRow, TextView secondRow, TextView thirdRow, View fourthRow, TextView fifthRow, TextView sixthRow, SwitchCompat firstSwitch, SwitchCompat secondSwitch, LinearLayout firstContainer, LinearLayout secondContainer) {
        this.activity = activity;
        this.stateText = stateText;
        this.infoText = infoText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.blockCallBean.secure = true;
            stateText.setText("ON");
            infoText.setText(activity.getString(R.string.blockCallInfo));
            firstRow.setVisibility(View.VISIBLE);
            secondRow.setVisibility(View.VISIBLE);
            thirdRow.setVisibility(View.VISIBLE);
            fourthRow.setVisibility(View.VISIBLE);
            fifthRow.setVisibility(View.VISIBLE);
            sixthRow.setVisibility(View.VISIBLE);
            firstSwitch.setVisibility(View.VISIBLE);
            secondSwitch.setVisibility(View.VISIBLE);

            // Syncing from the bean on every turn-on makes the switches show the stored enabled
            // and locked values after being hidden while off.
            if (activity.blockCallBean.enabled) {
                firstSwitch.setChecked(true);
            } else {
                firstSwitch.setChecked(false);
            }

            if (activity.blockCallBean.locked) {
                secondSwitch.setChecked(true);
            } else {
                secondSwitch.setChecked(false);
            }

            firstContainer.setEnabled(true);
            secondContainer.setEnabled(true);
        } else {
            //　チェックをはずした時
            activity.blockCallBean.secure = false;
            stateText.setText("OFF");
            infoText.setText(activity.getString(R.string.noBlockCallInfo));
            // INVISIBLE rather than GONE keeps the rows' space, so the layout does not shift when
            // the switch flips.
            firstRow.setVisibility(View.INVISIBLE);
            secondRow.setVisibility(View.INVISIBLE);
            thirdRow.setVisibility(View.INVISIBLE);
            fourthRow.setVisibility(View.INVISIBLE);
            fifthRow.setVisibility(View.INVISIBLE);
            sixthRow.setVisibility(View.INVISIBLE);
            firstSwitch.setVisibility(View.INVISIBLE);
            secondSwitch.setVisibility(View.INVISIBLE);
            // A disabled container does not perform its own click while its rows are hidden.
            firstContainer.setEnabled(false);
            secondContainer.setEnabled(false);
        }
        // Saved after both branches, so every flip of the switch is persisted immediately.
        ContactUtils.saveBlockCall(activity, activity.blockCallBean);
    }
}
