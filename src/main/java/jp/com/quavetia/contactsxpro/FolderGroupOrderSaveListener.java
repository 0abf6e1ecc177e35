/*
 * Handles a click on the folder group order screen: action 0 saves the current order of
 * activity.groupList, then every action closes the screen. Saving deletes the GROUP_FOLDER_MEMBER
 * rows for the first entry's parent id and inserts one row per list entry with its group id,
 * parent id and number, all in one transaction, then calls notifyGroupsChanged.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.database.GroupFolderMemberDatabase;
import util.ContactUtils;

public final class FolderGroupOrderSaveListener implements View.OnClickListener {

    public final int action;
    public final FolderGroupOrderActivity activity;

    public FolderGroupOrderSaveListener(final FolderGroupOrderActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                // A null or empty list saves nothing and the screen still closes.
                if(activity.groupList != null && activity.groupList.size() > 0){
                    final ContactsApplication application = ContactsApplication.getInstance();

                    final List<Map<String, Object>> folderList = activity.groupList;
                    // The delete uses only the first entry's parent id, while each insert writes
                    // its own entry's parentgroupid. Map values must be Integer for parentgroupid
                    // and no and Long for groupid, or the casts throw.
                    final int parentGroupId = (Integer) folderList.get(0).get("parentgroupid");

                    SQLiteDatabase db = GroupFolderMemberDatabase.getInstance(application).getWritableDatabase();
                    //削除
                    String sql = android.support.v4.media.a_2.f("DELETE FROM GROUP_FOLDER_MEMBER WHERE GROUP_PARENT_ID=", parentGroupId);

                    // If the delete or an insert throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls back, so the old rows remain; the error is only
                    // printed.
                    try {
                        db.beginTransaction();
                        db.execSQL(sql);
                        //再度登録
                        for (int i = 0; i < folderList.size(); i++) {
                            ContentValues values = new ContentValues();
                            values.put("GROUP_ID", (Long) folderList.get(i).get("groupid"));
                            values.put("GROUP_PARENT_ID", (Integer) folderList.get(i).get("parentgroupid"));
                            values.put("NO", (Integer) folderList.get(i).get("no"));

                            db.insert("GROUP_FOLDER_MEMBER", null, values);
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }

                    ContactUtils.notifyGroupsChanged(activity);
                }
                // the screen is closed after saving as well
            default:
                activity.finishAfterTransition();
                break;
        }

    }
}
