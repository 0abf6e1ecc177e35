/*
 * Styles an AlertDialog when it appears and attaches button handlers chosen by mode. Mode 0 gives
 * the positive and negative buttons EventDateConfirmClickListener with 0 and 1. Mode 1 and any
 * other mode set only the positive button, using ClickActionListener codes 11 and 15. Each handler
 * receives this object, so it can reach the dialog, view and owner held here.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import util.ContactUtils;
import jp.com.quavetia.common.activity.ClickActionListener;

public final class DialogButtonsShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final AlertDialog dialog;
    public final View view;
    public final Object owner; // 各モードごとのコンテキストを保持

    public DialogButtonsShowListener(Object owner, AlertDialog dialog, View view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The handlers are attached in onShow because getButton returns the buttons only after the
        // dialog has been created. A button left alone keeps its default dismiss behaviour.
        switch (mode) {
            case 0:
                ContactUtils.styleDialog(dialog);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new EventDateConfirmClickListener(this, 0));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(new EventDateConfirmClickListener(this, 1));
                break;
            case 1:
                ContactUtils.styleDialog(dialog);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new ClickActionListener(this, 11));
                // OK ボタンのみ適用し、Cancel はそのまま
                break;

            default:
                ContactUtils.styleDialog(dialog);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new ClickActionListener(this, 15));
                    // OK ボタンのみ適用し、Cancel はそのまま
                break;
        }
    }

}
