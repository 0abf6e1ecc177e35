/*
 * Handles clicks for four unrelated actions chosen by actionKind, with target and data holding the
 * objects each action needs, cast back in onClick. Kind 0 asks for confirmation before deleting a
 * call-timer item. Kind 1 opens a message-entry dialog for the current caller. Kind 2 disconnects
 * a call, and any other kind copies a check box state onto the children of a layout. Callers must
 * pass objects of the types the chosen kind casts to, or onClick throws ClassCastException.
 */
package jp.com.quavetia.common.activity;

import android.telecom.Call;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.MultiModeListAdapter;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.dialog.AlertDialogBuilder;
import app.incall.CallManager;
import app.incall.listeners.InputDialogShowListener;
import app.incall.listeners.NoOpDialogListener;
import app.model.ThemeOption;
import util.ContactUtils;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the actions in onClick is performed.
    public final int actionKind;
    /**
     * Holds a MultiModeListAdapter for kind 0, a BottomSheetDialog for kind 2 and a boolean[] for
     * the check box kind; kind 1 does not read it.
     */
    public final Object target;
    /**
     * Holds a ThemeOption for kind 0, a BottomSheetDialog for kind 1, a Call for kind 2 and a
     * LinearLayout for the check box kind.
     */
    public final Object data;

    public ActionClickListener( int actionKind, Object target, Object data ){
        this.actionKind = actionKind;
        this.target = target;
        this.data = data;
    }

    /**
     * Works like the other constructor with the arguments in reverse order; both set the same
     * three fields.
     */
    public ActionClickListener( Object data, Object target, int actionKind ){
        this.actionKind = actionKind;
        this.data = data;
        this.target = target;
    }

    @Override
    public void onClick(View att0) {
        boolean checked;
        switch(this.actionKind){
            case 0:
                ThemeOption item = ( ThemeOption ) data;
                // A missing item or an empty key ends the click without a dialog, because the key
                // is shown in the confirmation message.
                if ( item == null || TextUtils.isEmpty(item.key) ) {
                    break;
                }
                CallTimerActivity context = ( CallTimerActivity ) ( ( MultiModeListAdapter ) target ).items;
                AlertDialogBuilder dialog = new AlertDialogBuilder( new ContextThemeWrapper( context, R.style.AppMaterialTheme_All ) );
                dialog.setTitle(context.getString(R.string.deleteBlockCallTitle));
                dialog.setMessage(context.getString(R.string.confirmDeleteText, item.key));
                // Both buttons go to CallTimerDeleteListener with this listener; the positive
                // button passes 1 and the negative button passes 0.
                dialog.setPositiveButton("OK", new CallTimerDeleteListener(this, 1)).setNegativeButton(context.getString(R.string.noCallText), new CallTimerDeleteListener(this, 0));
                dialog.create().show();
                break;
            case 1:
                String callerDisplayName = CallActivity.callerNumber;
                // The context comes from the static CallActivity.instance, not from the clicked
                // view.
                View f = LayoutInflater.from(CallActivity.instance).inflate(R.layout.send_message_dialog, null);
                EditText edit = ( EditText ) f.findViewById(androidx.transition.R.id.message);
                AlertDialogBuilder dialog2 = new AlertDialogBuilder( new ContextThemeWrapper(CallActivity.instance, R.style.AppMaterialTheme_All));
                dialog2.setTitle(CallActivity.instance.getString(R.string.sendMessage));
                dialog2.setView(f).setPositiveButton("OK", new NoOpDialogListener(1)).setNegativeButton(CallActivity.instance.getString(R.string.noCallText), new NoOpDialogListener(0));
                AlertDialog alertDialog = dialog2.create();
                // Asks for the soft keyboard to appear with the dialog; the show listener then
                // receives the dialog, the field and the caller number.
                alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.setOnShowListener(new InputDialogShowListener(alertDialog, edit, callerDisplayName));
                alertDialog.show();
                // ContactUtils.showSoftKeyboard is called after show(), when the dialog window
                // already exists.
                ContactUtils.showSoftKeyboard(CallActivity.instance, edit);
                ((BottomSheetDialog) this.data).dismiss();
                break;
            // Data must be the Call and target the sheet; the sheet is dismissed after the call is
            // told to disconnect.
            case 2:
                int dialpadSendDtmf = CallManager.timerMode;
                ((Call) data).disconnect();
                ((BottomSheetDialog) target).dismiss();
                break;
            default:
                // The clicked view is itself the check box; its new state is passed, with the
                // layout in data and the boolean array in target, to
                // ContactUtils.setChildrenChecked.
                CheckBox checkBox = (CheckBox) att0;
                if (checkBox.isChecked()) {
                    ContactUtils.setChildrenChecked((LinearLayout) data, (boolean[]) target, true);
                    break;
                } else {
                    ContactUtils.setChildrenChecked((LinearLayout) data, (boolean[]) target, false);
                    break;
                }
        }
    }
}
