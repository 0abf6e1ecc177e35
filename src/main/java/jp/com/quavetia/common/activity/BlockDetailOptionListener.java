/*
 * Writes the detail screen's two option switches into the activity's blockCallBean. Mode 0 copies
 * the checked state into enabled, and any other mode copies it into locked. Each change is saved
 * at once through ContactUtils.saveBlockCall, so no separate save step follows.
 */
package jp.com.quavetia.common.activity;

import android.widget.CompoundButton;

import util.ContactUtils;

public final class BlockDetailOptionListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final BlockCallDetailActivity activity;
    public final int mode;
    public BlockDetailOptionListener(BlockCallDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                if (isChecked) {
                    activity.blockCallBean.enabled = true;
                } else {
                    activity.blockCallBean.enabled = false;
                }

                ContactUtils.saveBlockCall(activity, activity.blockCallBean);
            break;
            default:
                if (isChecked) {
                    activity.blockCallBean.locked = true;
                } else {
                    activity.blockCallBean.locked = false;
                    // Turning locked off also forces visible to false; turning locked back on does
                    // not restore visible.
                    activity.blockCallBean.visible = false;
                }

                ContactUtils.saveBlockCall(activity, activity.blockCallBean);
        }
    }
}
