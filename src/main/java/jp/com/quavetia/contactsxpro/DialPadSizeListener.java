/*
 * Maps a seek bar's progress to a percentage of the screen size for the dial pad layout, with a
 * floor of 20, and shows that percentage on a label. The layout and screen size are static fields
 * of DialPadActivity, so every listener of this kind resizes the same view. fromUser is ignored,
 * so a progress set in code resizes too.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.SeekBar;
import android.widget.TextView;

import jp.com.quavetia.contactsx.R;

/**
 * Resizes the dial pad while a size seek bar moves: mode 0 sets the width, any other mode the height.
 */
public final class DialPadSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    /**
     * Used here only to read the label strings.
     */
    public final DialPadActivity activity;
    public final TextView label;

    public DialPadSizeListener(DialPadActivity activity, TextView label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mode == 0) {
            // Progress below 20 counts as 20, with integer math, e.g. progress 10 on a
            // 1080-pixel-wide screen gives width 20 * 1080 / 100 = 216.
            int v = progress < 20 ? 20 : progress;
            DialPadActivity.dialBaseLayout.getLayoutParams().width = (v * DialPadActivity.screenWidth) / 100;
            label.setText(activity.getString(R.string.dialpadSizeWidth) + " " + v + "%");
            // The width branch invalidates before requesting layout, while the height branch only
            // requests layout.
            DialPadActivity.dialBaseLayout.invalidate();
            DialPadActivity.dialBaseLayout.requestLayout();
        } else {
            int v = progress < 20 ? 20 : progress;
            DialPadActivity.dialBaseLayout.getLayoutParams().height = (v * DialPadActivity.screenHeight) / 100;
            label.setText(activity.getString(R.string.dialpadSizeHeight) + " " + v + "%");
            DialPadActivity.dialBaseLayout.requestLayout();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
