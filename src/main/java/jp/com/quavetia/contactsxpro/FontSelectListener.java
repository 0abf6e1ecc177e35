/*
 * Handles a pick in the font dialog. The clicked position is passed to c_2.s with the key
 * selectFont, becomes the application's selectedFontIndex, and selects the typeface from fonts.
 * The owning fragment's list adapter, if there is one, is then notified of a data change so its
 * rows rebind, and the dialog is dismissed.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FontEntry;

public final class FontSelectListener implements DialogInterface.OnClickListener {
    public final FontEntry[] fonts;
    public final DialogHolder choiceDialog;

    public FontSelectListener(DialogHolder choiceDialogImpl, FontEntry[] fontEntryArr) {
        this.choiceDialog = choiceDialogImpl;
        this.fonts = fontEntryArr;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        com.bumptech.glide.c_2.s("selectFont", which);
        ContactsApplication.getInstance().selectedFontIndex = which;
        // which must be a valid index into fonts; a negative button constant or an out-of-range
        // position throws here.
        ContactsApplication.getInstance().typeface = this.fonts[which].typeface;
        DialogHolder dialog = this.choiceDialog;
        RecyclerView listView = dialog.owner.fragment.recyclerView;
        if (listView != null && listView.getAdapter() != null) {
            dialog.owner.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
