/*
 * Saves the group order edited in GroupOrderActivity when action 0 is clicked; any other action
 * only closes the activity. Action 0 walks activity.displayItems, separates folder rows from group
 * rows, and fills each group's icon number and color from the icons loaded by ContactUtils, then
 * appends activity.groupItems. It rewrites the GROUP_INFO table from that list and the
 * GROUP_FOLDER table from the folder rows, each in its own transaction. Then it reports that
 * groups changed and finishes the activity. If displayItems is null, action 0 does nothing and the
 * activity stays open.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.model.DownloadState;
import app.database.GroupFolderDatabase;
import app.database.GroupOrderDatabase;

public final class GroupOrderSaveListener implements View.OnClickListener {
    public final int action;
    public final GroupOrderActivity activity;

    public GroupOrderSaveListener(GroupOrderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            int i = this.action;
            GroupOrderActivity activity = this.activity;
            switch (i) {
                case 0:
                    if (activity.displayItems != null) {
                        ArrayList folderList = new ArrayList();
                        ArrayList removeFolderList = new ArrayList();
                        // Each loaded DownloadState entry is read as an icon record:
                        // downloadedBytes is compared with the group id, attempts gives the icon
                        // number, and errorCode gives the icon color.
                        ArrayList currentColorIndexMap = ContactUtils.loadGroupIcons(ContactsApplication.getInstance());
                        int index = 0;
                        while (true) {
                            boolean bool = true;
                            if (index >= activity.displayItems.size()) {
                                break;
                            }
                            Map item = (Map) activity.displayItems.get(index);
                            // A row counts as a folder only when FOLDER_FLAG is present and true;
                            // every other row is handled as a group.
                            if (item.get("FOLDER_FLAG") == null || !((Boolean) item.get("FOLDER_FLAG")).booleanValue()) {
                                if (item.get("ID") != null) {
                                    long id = ((Long) item.get("ID"));
                                    boolean flag = false;
                                    // The loop does not stop at a match, so if several icon
                                    // records share the same id, the last one wins.
                                    for (int iconIndex = 0; iconIndex < currentColorIndexMap.size(); iconIndex++) {
                                        if (((DownloadState) currentColorIndexMap.get(iconIndex)).downloadedBytes == id) {
                                            item.put("ICON_NO", ((DownloadState) currentColorIndexMap.get(iconIndex)).attempts);
                                            item.put("ICON_COLOR", ((DownloadState) currentColorIndexMap.get(iconIndex)).errorCode);
                                            flag = true;
                                        }
                                    }
                                    bool = flag;
                                } else {
                                    bool = false;
                                }
                                // A group with no ID, or with no matching icon record, gets icon 0
                                // and the fixed default color -614926.
                                if (!bool) {
                                    item.put("ICON_NO", 0);
                                    item.put("ICON_COLOR", -614926);
                                }
                            } else {
                                // Folder rows are only collected here and removed after the loop,
                                // because removing them during this index loop would shift later
                                // rows.
                                removeFolderList.add(item);
                                HashMap folderMap = new HashMap();
                                folderMap.put("ID", item.get("ID"));
                                folderMap.put("GROUPPARENTTITLE", item.get("TITLE"));
                                folderMap.put("GROUPVISIBLE", item.get("GROUP_VISIBLE"));
                                // NO is the row's index in the full mixed list, before folders are
                                // removed. Example: for rows [group, folder, group], the folder
                                // gets NO 1, while the two groups are later saved as NO 0 and 1.
                                folderMap.put("NO", index);
                                folderMap.put("ICON_COLOR", item.get("ICON_COLOR"));
                                folderList.add(folderMap);
                            }
                            index++;
                        }
                        // From here on, displayItems holds only group rows, followed by groupItems
                        // when that list is non-empty. Their order sets each saved NO.
                        activity.displayItems.removeAll(removeFolderList);
                        ArrayList groupItems = activity.groupItems;
                        if (groupItems != null && groupItems.size() > 0) {
                            activity.displayItems.addAll(activity.groupItems);
                        }
                        ContactsApplication application = ContactsApplication.getInstance();
                        List displayList = activity.displayItems;
                        SQLiteDatabase writableDatabaseHelper = GroupOrderDatabase.getInstance(application).getWritableDatabase();
                        writableDatabaseHelper.beginTransaction();
                        try {
                            // The table is cleared and refilled inside one transaction. If any
                            // step throws, the exception is printed, setTransactionSuccessful is
                            // skipped, and endTransaction rolls back the delete as well.
                            writableDatabaseHelper.delete("GROUP_INFO", null, null);
                            for (int k = 0; k < displayList.size(); k++) {
                                ContentValues values = new ContentValues();
                                // The casts expect ID to be a Long; GROUP_VISIBLE, ICON_NO and
                                // ICON_COLOR to be Integers; and the text fields to be Strings. A
                                // value of another type throws ClassCastException, which rolls
                                // back this transaction.
                                values.put("GROUP_ID", (Long) ((Map) displayList.get(k)).get("ID"));
                                values.put("GROUP_TITLE", (String) ((Map) displayList.get(k)).get("TITLE"));
                                values.put("SYSTEM_ID", (String) ((Map) displayList.get(k)).get("SYSTEM_ID"));
                                values.put("GROUP_VISIBLE", (Integer) ((Map) displayList.get(k)).get("GROUP_VISIBLE"));
                                values.put("ACCOUNT_NAME", (String) ((Map) displayList.get(k)).get("ACCOUNT_NAME"));
                                values.put("ACCOUNT_TYPE", (String) ((Map) displayList.get(k)).get("ACCOUNT_TYPE"));
                                values.put("NO", Integer.valueOf(k));
                                values.put("ICON_NO", (Integer) ((Map) displayList.get(k)).get("ICON_NO"));
                                values.put("ICON_COLOR", (Integer) ((Map) displayList.get(k)).get("ICON_COLOR"));
                                writableDatabaseHelper.insert("GROUP_INFO", null, values);
                            }
                            writableDatabaseHelper.setTransactionSuccessful();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            writableDatabaseHelper.endTransaction();
                        }
                        // The folder table is written in a separate transaction, so a failure here
                        // keeps the GROUP_INFO rows that were already committed.
                        SQLiteDatabase writableDatabaseHelper2 = GroupFolderDatabase.getInstance(activity).getWritableDatabase();
                        try {
                            writableDatabaseHelper2.beginTransaction();
                            writableDatabaseHelper2.execSQL("DELETE FROM GROUP_FOLDER");
                            for (int folderIndex = 0; folderIndex < folderList.size(); folderIndex++) {
                                Map otherFolderMap = (Map) folderList.get(folderIndex);
                                if (otherFolderMap != null) {
                                    ContentValues values2 = new ContentValues();
                                    // Folder ids are read as Integer here, while group ids above
                                    // are read as Long.
                                    values2.put("_id", (Integer) otherFolderMap.get("ID"));
                                    values2.put("GROUP_PARENT_TITLE", (String) otherFolderMap.get("GROUPPARENTTITLE"));
                                    values2.put("GROUP_VISIBLE", (Integer) otherFolderMap.get("GROUPVISIBLE"));
                                    values2.put("NO", (Integer) otherFolderMap.get("NO"));
                                    // A folder without a stored color is saved with the same
                                    // default -614926 that groups use.
                                    values2.put("ICON_COLOR", (Integer) (otherFolderMap.get("ICON_COLOR") != null ? (Integer) otherFolderMap.get("ICON_COLOR") : -614926));
                                    writableDatabaseHelper2.insert("GROUP_FOLDER", null, values2);
                                }
                            }
                            writableDatabaseHelper2.setTransactionSuccessful();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        } finally {
                            writableDatabaseHelper2.endTransaction();
                        }
                        ContactUtils.notifyGroupsChanged(activity);
                        activity.finishAfterTransition();
                        return;
                    }
                    return;
                default:
                    activity.finishAfterTransition();
                    return;
            }
        } catch (Throwable th) {
            // Any Throwable, checked or not, is thrown again unchanged, through the generic helper
            // below.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The cast to the type variable T is erased at run time, so the original throwable is thrown
     * without wrapping, and checked exceptions can leave onClick, which declares none. The
     * RuntimeException return type is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
