/*
 * Finishes setting up an AlertDialog once it is shown, choosing the work by kind. Kind 0 styles
 * the dialog and hooks its positive button to ClickActionListener code 3. Kind 1 scrolls the list
 * to the top, and kind 2 styles the list and its divider. Kinds 3 and 4 wire the buttons to the
 * group-folder or group delete listeners, and any other kind recolors the list rows. Buttons are
 * fetched here because AlertDialog creates them only when it is shown.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import jp.com.quavetia.common.activity.ClickActionListener;
import util.ContactUtils;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    /**
     * onShow never reads this, but the listeners created here receive this object and can reach
     * it.
     */
    public final Object data;
    public final int kind;

    public DialogShowListener2(Object data, AlertDialog dialog, int kind){
        this.kind = kind;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ListView plv;
        switch (kind){
            case 0:
                ContactUtils.styleDialog(this.dialog);
                Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new ClickActionListener(this, 3));
                break;
            case 1:
                this.dialog.getListView().setSelection(0);
                break;
            case 2:
                plv = this.dialog.getListView();
                if(plv != null) {
                    plv.setSelection(0);
                    ContactUtils.styleListView(plv);
                    // Turning the divider off removes it. When it is on, a one-pixel divider in
                    // dividerColor is set only if a_2.q() and customColor5Enabled both hold;
                    // otherwise the list keeps its default divider.
                    if(!ContactsApplication.getInstance().showDivider){
                        plv.setDivider(null);
                    }else if(com.google.android.gms.internal.ads.a_2.q() && ContactsApplication.getInstance().customColor5Enabled){
                        plv.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
                        plv.setDividerHeight(1);
                    }
                }
                break;
            case 3:
                ContactUtils.styleDialogButtons(this.dialog);
                Button button1 = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button1.setOnClickListener(new GroupFolderDeleteListener(this, 0));
                Button negativeButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new GroupFolderDeleteListener(this, 1));
                break;
            case 4:
                ContactUtils.styleDialogButtons(this.dialog);
                Button pb = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pb.setOnClickListener(new GroupDeleteListener(this, 0));
                Button nb = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                nb.setOnClickListener(new GroupDeleteListener(this, 1));
                break;
            default:
                plv = this.dialog.getListView();
                // Each row is built fresh with a null convertView, and it must be a TextView for
                // the cast to hold.
                for(int position = 0; position < plv.getAdapter().getCount(); position++) {
                    TextView textView = (TextView) plv.getAdapter().getView(position, null, plv);
                    ContactUtils.applyTextColor(textView);
                }
                break;
        }
    }
}
