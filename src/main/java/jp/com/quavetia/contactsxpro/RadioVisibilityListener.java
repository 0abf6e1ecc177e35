/*
 * Shows or hides a fixed set of ten option views when a radio button is checked. radio13 shows all
 * ten, and any other button hides them all. Before either branch, the checked id is recorded in
 * MainActivity.lastDialogState. After showing the views, it posts a ContactDbTask, built with this
 * listener and code 8, to the scroll view.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.com.quavetia.contactsx.R;

public final class RadioVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final CheckBox checkFifth;
    public final CheckBox checkFourth;
    public final CheckBox checkSecond;
    public final CheckBox checkThird;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final EditText inputFirst;
    public final EditText inputSecond;
    public final ScrollView scrollView;
    public final MainActivity activity;
    public final CheckBox checkFirst;

    /**
     * Every view passed in must be non-null, because onCheckedChanged calls setVisibility on each
     * of them without checking.
     */
    public RadioVisibilityListener(MainActivity activity, ScrollView scrollView, TextView labelFirst, TextView labelSecond, TextView labelThird, EditText inputFirst, EditText inputSecond, CheckBox checkFirst, CheckBox checkSecond, CheckBox checkThird, CheckBox checkFourth, CheckBox checkFifth) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.checkFirst = checkFirst;
        this.checkSecond = checkSecond;
        this.checkThird = checkThird;
        this.checkFourth = checkFourth;
        this.checkFifth = checkFifth;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ScrollView scrollView = this.scrollView;
        RadioButton rb = (RadioButton) scrollView.findViewById(checkedId);
        // The id is recorded before the branch, so every change is kept, including the ones that
        // hide the options.
        this.activity.lastDialogState = checkedId;
        TextView labelFirst = this.labelFirst;
        TextView labelSecond = this.labelSecond;
        TextView labelThird = this.labelThird;
        EditText inputFirst = this.inputFirst;
        EditText inputSecond = this.inputSecond;
        CheckBox checkFirst = this.checkFirst;
        CheckBox checkSecond = this.checkSecond;
        CheckBox checkThird = this.checkThird;
        CheckBox checkFourth = this.checkFourth;
        CheckBox checkFifth = this.checkFifth;
        // Only radio13 reveals the extra labels, inputs and checkboxes.
        if (checkedId == R.id.radio13) {
            labelFirst.setVisibility(View.VISIBLE);
            labelSecond.setVisibility(View.VISIBLE);
            labelThird.setVisibility(View.VISIBLE);
            inputFirst.setVisibility(View.VISIBLE);
            inputSecond.setVisibility(View.VISIBLE);
            checkFirst.setVisibility(View.VISIBLE);
            checkSecond.setVisibility(View.VISIBLE);
            checkThird.setVisibility(View.VISIBLE);
            checkFourth.setVisibility(View.VISIBLE);
            checkFifth.setVisibility(View.VISIBLE);
            scrollView.requestLayout();
            // Posting the task, instead of running it here, queues it on the view's UI thread
            // until after this callback and the layout request return.
            scrollView.post(new ContactDbTask(this, 8));
            return;
        }
        // GONE rather than INVISIBLE, so the hidden views take up no space in the scroll view.
        labelFirst.setVisibility(View.GONE);
        labelSecond.setVisibility(View.GONE);
        labelThird.setVisibility(View.GONE);
        inputFirst.setVisibility(View.GONE);
        inputSecond.setVisibility(View.GONE);
        checkFirst.setVisibility(View.GONE);
        checkSecond.setVisibility(View.GONE);
        checkThird.setVisibility(View.GONE);
        checkFourth.setVisibility(View.GONE);
        checkFifth.setVisibility(View.GONE);
        scrollView.requestLayout();
    }
}
