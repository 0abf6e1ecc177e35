/*
 * Reacts to the divide-prefix check box in the prefix dialogs by showing or hiding the related
 * fields. Modes 0 and 1 pass the views to PrefixActivity.setupDividedPrefix or
 * setupUndividedPrefix, with the PrefixActivity taken from the owner's target. The default mode
 * switches the label text and the visibility of the views directly here.
 */
package jp.com.quavetia.common.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.PrefixSettings;

public final class PrefixToggleClickListener implements View.OnClickListener {
    // Selects whether the new-prefix, edit-prefix or label toggle is handled.
    public final int mode;
    /**
     * Holds a ClickActionListener in mode 0 and a BlockDialogClickListener in mode 1; the default
     * mode does not read it.
     */
    public final Object owner;
    public final CheckBox toggleBox;
    public final TextView prefixLabel;
    public final EditText numberField;
    public final View panel;
    public final CheckBox internationalBox;
    public final CheckBox exclusionBox;
    public final CheckBox removeFixedZeroBox;

    /**
     * In this constructor the label comes before the number field; the other constructor takes
     * them in the opposite order.
     */
    public PrefixToggleClickListener( Object owner, CheckBox isEditPrefix, TextView tvEditPrefix, EditText fixedNumber, View editPrefixRefer, CheckBox isEditInternational, CheckBox fixedNumberSetting, CheckBox isRemoveFixedZero, int mode ){
        this.mode = mode;
        this.owner = owner;
        this.toggleBox = isEditPrefix;
        this.prefixLabel = tvEditPrefix;
        this.numberField = fixedNumber;
        this.panel = editPrefixRefer;
        this.internationalBox = isEditInternational;
        this.exclusionBox = fixedNumberSetting;
        this.removeFixedZeroBox = isRemoveFixedZero;
    }

    /**
     * Always sets mode 0, for a dialog owned by a ClickActionListener.
     */
    public PrefixToggleClickListener( ClickActionListener prefixActivity, CheckBox isEditPrefix, EditText fixedNumber, TextView tvEditPrefix, LinearLayout editPrefixRefer, CheckBox isEditInternational, CheckBox fixedNumberSetting, CheckBox isRemoveFixedZero ){
        this.mode = 0;
        this.owner = prefixActivity;
        this.toggleBox = isEditPrefix;
        this.numberField = fixedNumber;
        this.prefixLabel = tvEditPrefix;
        this.panel = editPrefixRefer;
        this.internationalBox = isEditInternational;
        this.exclusionBox = fixedNumberSetting;
        this.removeFixedZeroBox = isRemoveFixedZero;
    }

    @Override
    public final void onClick( View mediaPlayer ) {
        switch (this.mode) {
            case 0:
                if (this.toggleBox.isChecked()) {
                    // Mode 0 passes the number the user has typed so far.
                    PrefixActivity.setupDividedPrefix((PrefixActivity) ( ( ClickActionListener ) this.owner).target, this.numberField.getText().toString(), this.prefixLabel, this.numberField, (LinearLayout) this.panel, this.toggleBox, this.internationalBox, this.exclusionBox, this.removeFixedZeroBox);
                    return;
                }
                PrefixActivity.setupUndividedPrefix((PrefixActivity) ( ( ClickActionListener ) this.owner).target, this.numberField.getText().toString(), this.prefixLabel, this.numberField, (LinearLayout) this.panel, this.toggleBox, this.internationalBox, this.exclusionBox, this.removeFixedZeroBox);
                return;
            case 1:
                if (this.toggleBox.isChecked()) {
                    BlockDialogClickListener blockDialogClickListener = ( BlockDialogClickListener ) this.owner;
                    // An existing prefix starts from the fixed number stored in its PrefixSettings
                    // payload.
                    PrefixActivity.setupDividedPrefix((PrefixActivity) blockDialogClickListener.target, ( (PrefixSettings) blockDialogClickListener.payload).numberFixed, this.prefixLabel, this.numberField, (LinearLayout) this.panel, this.toggleBox, this.internationalBox, this.exclusionBox, this.removeFixedZeroBox);
                    return;
                }
                // Turning division off for an existing prefix passes an empty number.
                PrefixActivity.setupUndividedPrefix((PrefixActivity) ( ( BlockDialogClickListener ) this.owner).target, "", this.prefixLabel, this.numberField, (LinearLayout) this.panel, this.toggleBox, this.internationalBox, this.exclusionBox, this.removeFixedZeroBox);
                return;
            default:
                if (this.toggleBox.isChecked() ) {
                    // When checked, the number field, panel, international box and exclusion box
                    // are shown and the remove-fixed-zero box is hidden; the unchecked branch
                    // below does the exact inverse.
                    this.prefixLabel.setText("携帯電話用プレフィックス番号" );
                    this.numberField.setVisibility(  View.VISIBLE);
                    this.panel.setVisibility( View.VISIBLE);
                    this.internationalBox.setVisibility( View.VISIBLE );
                    this.exclusionBox.setVisibility( View.VISIBLE );
                    this.removeFixedZeroBox.setVisibility( View.GONE );
                    return;
                }
                this.prefixLabel.setText("プレフィックス番号");
                this.numberField.setVisibility( View.GONE );
                this.panel.setVisibility( View.GONE );
                this.internationalBox.setVisibility( View.GONE );
                this.exclusionBox.setVisibility( View.GONE );
                this.removeFixedZeroBox.setVisibility( View.VISIBLE );

                return;
        }
    }
}
