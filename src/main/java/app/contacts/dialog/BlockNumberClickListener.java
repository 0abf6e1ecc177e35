/*
 * Handles the buttons of the block-number dialog. Action 0 checks, in order, for an empty label,
 * an empty number and a number that is already blocked. The first failure shows a toast and leaves
 * the dialog open. On success it builds a ConnectionConfig, then either hands it back through
 * setResult or stores it and refreshes the block list. It then dismisses the dialog and may finish
 * the activity. Every other action id only dismisses and may finish.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.model.ConnectionConfig;

import jp.com.quavetia.contactsx.R;

public final class BlockNumberClickListener implements View.OnClickListener {
    /**
     * 0 runs validation and saving; any other value acts as cancel.
     */
    public final int actionId;
    public final DialogButtonBinder dialogHolder;

    public BlockNumberClickListener(DialogButtonBinder blockNumberDialogHolder, int actionId) {
        this.actionId = actionId;
        this.dialogHolder = blockNumberDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                if (TextUtils.isEmpty(dialogHolder.firstInput.getText())) {
                    ContactUtils.showToast(dialogHolder.activity, dialogHolder.activity.getString(R.string.noBlockPhoneNumberName));
                    break;
                }
                if (TextUtils.isEmpty(dialogHolder.secondInput.getText())) {
                    ContactUtils.showToast(dialogHolder.activity, dialogHolder.activity.getString(R.string.noBlockPhoneNumber));
                    break;
                }
                // The number text is checked against existing entries, so a duplicate entry is
                // refused with a toast.
                if (ContactUtils.isBlockedNumber(dialogHolder.secondInput.getText().toString())) {
                    ContactUtils.showToast(dialogHolder.activity, dialogHolder.activity.getString(R.string.haveBlockCallMess));
                    break;
                }
                ConnectionConfig bean = new ConnectionConfig();
                bean.label = dialogHolder.firstInput.getText().toString();
                bean.host = dialogHolder.secondInput.getText().toString();
                // When returnResult is set the caller receives the bean and nothing is saved here;
                // otherwise it is stored at once.
                if (dialogHolder.returnResult) {
                    Intent intent = new Intent();
                    intent.putExtra("blockCallNumberBean", bean);
                    dialogHolder.activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    ContactUtils.addBlockedNumber(dialogHolder.activity, bean);
                    ContactUtils.refreshBlockList(dialogHolder.activity);
                }
                dialogHolder.dialog.dismiss();
                // The confirm path ends with finishAfterTransition, while the cancel path below
                // calls finish.
                if (dialogHolder.finishActivity) {
                    dialogHolder.activity.finishAfterTransition();
                    break;
                }
                break;
            }
            default: {
                dialogHolder.dialog.dismiss();
                if (dialogHolder.finishActivity) {
                    dialogHolder.activity.finish();
                    break;
                }
            }
        }
    }
}
