/*
 * Handles a button of a group delete confirmation held by a `DialogShowListener2`. Action 0
 * deletes one group through a batch run on the app executor; any other action only closes the
 * dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

import app.action.MultiActionHandler;

public final class GroupDeleteListener implements View.OnClickListener {

    public final DialogShowListener2 holder;
    public final int action;

    public GroupDeleteListener(DialogShowListener2 listener,int action) {
        this.action = action;
        holder = listener;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList;
        switch (action) {
            case 0:
            if (ContactsApplication.getInstance() != null) {
                arrayList = new ArrayList();
                // `holder.data` must be a `GroupEditDialogClickListener`; its `groupId` becomes
                // the single "_id = ?" argument, and the batch is handed to `ContactTaskRunnable`
                // with `MultiActionHandler` code 29.
                long key = ((GroupEditDialogClickListener) holder.data).groupId;
                ContentProviderOperation.Builder newDelete = ContentProviderOperation.newDelete(ContactsContract.Groups.CONTENT_URI);
                String[] strArr = new String[1];
                strArr[0] = String.valueOf(key);
                arrayList.add(newDelete.withSelection("_id = ?", strArr).build());
                ContactsApplication.getInstance().executor.submit(new ContactTaskRunnable(arrayList, new MultiActionHandler(this, 29), null));
            }
             // The dialog closes even when there is no app instance and nothing is deleted.
             holder.dialog.dismiss();
                break;
        default:
            holder.dialog.dismiss();
            break;
    }
    }
}
