/*
 * One click listener that dispatches on kind to three unrelated actions, reading its Object fields
 * differently for each kind. Kind 0 forwards a Marker's column to the handler's DataLoadCallback
 * and dismisses a popup. Kind 1 copies a CheckBox's checked state onto each Option in a list and
 * pushes the list into a GroupRowAdapter. Any other kind writes a Bitmap as a PNG under the app's
 * files directory and starts a send intent sharing it through a FileProvider URI. The field types
 * must match the kind or the casts throw.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.action.MultiActionHandler;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.GroupRowAdapter;
import app.model.Marker;
import app.model.Option;
import util.ContactUtils;

public final class ShareClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target, view;
    public final Object holder;

    /**
     * Kind 1 needs target as an ArrayList of Option, view as a CheckBox and holder as a
     * GroupRowAdapter. Other non-zero kinds need a Bitmap, a Context and a String file name.
     */
    public ShareClickListener(Object target, int kind, Object view, Object holder) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.holder = holder;

    }

    /**
     * Popup-menu form, always kind 0.
     */
    public ShareClickListener(MultiActionHandler baseFragment , Marker m , PopupWindow popupWindow ){
        this.kind = 0;
        this.holder = baseFragment;
        this.target =  m;
        this.view = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        Object target = this.target;
        Object obj = this.view;
        Object holder = this.holder;
        switch (i) {
            case 0:
                DataLoadCallback btn1 = (DataLoadCallback) ((MultiActionHandler)(holder)).object;
                if(btn1!=null) btn1.onIndexSelected( ((Marker)target).column );
                ((PopupWindow)obj).dismiss();
                return;
            case 1:
                ArrayList arrayList = (ArrayList) target;
                // A null list does nothing and leaves the adapter untouched.
                if (arrayList != null) {
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        Option option = (Option) arrayList.get(i2);
                        if (option != null) {
                            // Every non-null Option gets the same checked value; null entries are
                            // skipped.
                            option.selected = ((CheckBox) (obj)).isChecked();
                        }
                    }
                    ((GroupRowAdapter) holder).setItems(arrayList);
                    return;
                }
                return;
            default:
                if (((Bitmap) target) != null) {
                    // Images go into a qrcode folder under the files directory; mkdir creates only
                    // that last folder.
                    String str = ((Context)(obj)).getFilesDir().getPath() + "/qrcode";
                    File file = new File(str);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File file2 = null;
                    try {
                        byte[] c = ContactUtils.bitmapToBytes((Bitmap) target);
                        // holder supplies the base name, so "abc" gives qrcode/abc.png, and
                        // sharing the same name again overwrites the file.
                        file2 = new File(file, ((String) holder) + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        fileOutputStream.write(c);
                        fileOutputStream.close();

                    } catch (Exception e) {
                        // A write failure is only logged and does not stop the share below.
                        e.printStackTrace();
                    }
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared for the app whose paths cover the qrcode folder.
                    Uri uri = FileProvider.getUriForFile(ContactsApplication.getInstance(), ContactsApplication.getInstance().getPackageName() + ".provider", file2);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setType("image/*");
                    ((Context) obj).startActivity(intent);
                }
                return;
        }
    }
}
