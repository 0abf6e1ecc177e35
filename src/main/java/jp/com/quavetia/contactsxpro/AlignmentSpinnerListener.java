/*
 * Keeps a dial-pad view's horizontal alignment in step with a spinner. Each selection reads a code
 * string from the values array at the selected position and stores it in the shared static
 * DialPadActivity.prefixCode. It then rewrites the rules of the given layout params so the view
 * sits left, right or centered, and asks the base layout to lay out again.
 */
package jp.com.quavetia.contactsxpro;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import jp.com.quavetia.contactsx.R;

public final class AlignmentSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TypedArray values;
    public final RelativeLayout.LayoutParams params;

    public AlignmentSpinnerListener(TypedArray values, RelativeLayout.LayoutParams params) {
        this.values = values;
        this.params = params;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v,
                               int position, long id) {
        Spinner ps = (Spinner)parent;
        // The code is looked up by the spinner's own selected position, not by the position
        // argument, and it is stored before any branch runs.
        DialPadActivity.prefixCode = values.getString(ps.getSelectedItemPosition());

        // Each branch first removes the two competing horizontal rules so only one stays. A code
        // other than "0", "1" or "2" leaves the rules untouched but is still stored.
        if ("2".equals(DialPadActivity.prefixCode)) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.baseLayout);
        } else if ("1".equals(DialPadActivity.prefixCode)) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.baseLayout);
        } else if ("0".equals(DialPadActivity.prefixCode)) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.baseLayout);
        }

        // Rule changes on LayoutParams take effect only after a new layout pass, so without this
        // call the view keeps its old position until something else triggers a relayout.
        DialPadActivity.dialBaseLayout.requestLayout();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
