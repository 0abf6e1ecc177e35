/*
 * Runs one of many background jobs over contacts and call history, chosen by taskType. The jobs
 * load or query contacts, apply provider batch operations, delete call-log rows, build alphabet
 * and kana section indexes, and read a local call-log table. Each constructor fixes taskType and
 * fills handler, payload and target; all but the four-argument one set handler to a main-looper
 * Handler. On a worker thread, run writes any result into target or into the holder it was given,
 * and most branches then post a follow-up runnable to handler so results reach the main thread.
 * notifyDone and the deliver methods cast payload or target to the listener type expected for the
 * current taskType and pass results on, skipping null listeners.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import app.action.MultiActionHandler;
import com.bumptech.glide.c_2;
import com.bumptech.glide.q_2;
import app.database.CallLogBackupDatabase;
import app.database.CallLogDatabase;
import holder.ListHolder;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.ContactEntry2;
import app.model.ContactListHolder;
import app.model.DirectoryItem;
import android.provider.ContactsContract.Contacts;
import results.GroupResult;
import callbacks.SearchCallback;
import text.CharMatcher;
import util.ContactUtils;

/**
 * Two instances can cooperate: the type-5 worker task creates a type-16 task that holds the worker
 * as its handler, so the main-thread step can reach the worker's SearchCallback.
 */
public final class ContactTaskRunnable implements Runnable {
    /**
     * Selects the branch in run and in every callback method. Values 0 to 18 have explicit cases
     * in run; any other value, such as the 19 set by the ListResultCallback3 constructor, falls to
     * the all-contacts query.
     */
    public final int taskType;
    /**
     * A main-looper Handler for every constructor except the four-argument one, which for type 16
     * receives the originating ContactTaskRunnable, cast back to it in run.
     */
    public final Object handler;
    /**
     * Input or listener, depending on type: provider operations for 1, 12 and 14; CallHistoryBean
     * items for 3; backup ids for 11; a ContactListHolder for 6 and 7; a list to match for 4 and
     * 18; and the listener itself for 0, 2, 8, 9, 10, 13, 15 and 19.
     */
    public final Object payload;
    /**
     * Not final because run stores results here for types 0, 2, 10 and 19. For 13 and 15 the
     * constructor pre-creates the ArrayList that run fills; otherwise it holds a listener or
     * ListHolder. Constructors that never assign it leave it null.
     */
    public Object target;

    /**
     * Used by run's type-5 branch to build the type-16 main-thread step: handler is the type-5
     * task, payload the grouped items, target the group map.
     */
    public ContactTaskRunnable(
            Object handler,
            int taskType,
            Object payload,
            Object target) {
        this.taskType = taskType;
        this.handler = handler;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Every cast happens before its null check, so target must be null or of the listener type for
     * this taskType, or a ClassCastException is thrown. Type 12 and unlisted types behave alike:
     * without a DoneCallback, the application is told through ContactUtils.notifyUpdated, provided
     * the application instance exists.
     */
    public final void notifyDone() {
        switch (this.taskType) {
            case 1:
                MultiActionHandler h1 = (MultiActionHandler) this.target;
                if (h1 != null) {
                    h1.onDone();
                }
                break;
            case 3:
                ActivityCallbacks h = (ActivityCallbacks) this.target;
                if (h != null) {
                    h.onDone();
                }
                break;
            case 11:
                MenuActionHandler h2 = (MenuActionHandler) this.target;
                if (h2 != null) {
                    h2.onDone();
                }
                break;
            case 12:
                DoneCallback h3 = (DoneCallback) this.target;
                if (h3 != null) {
                    h3.onDone();
                } else if (ContactsApplication.getInstance() != null) {
                    ContactUtils.notifyUpdated(ContactsApplication.getInstance());
                }
                break;
            default:
                DoneCallback h4 = (DoneCallback) this.target;
                if (h4 != null) {
                    h4.onDone();
                } else if (ContactsApplication.getInstance() != null) {
                    ContactUtils.notifyUpdated(ContactsApplication.getInstance());
                }
                break;
        }
    }

    /**
     * Type 15 reads its listener from payload because its target is the ArrayList that run fills.
     * Type 4 and every other type read target instead.
     */
    public final void deliverList(ArrayList list) {
        switch (this.taskType) {
            case 4:
                ListLoadCallback callback = (ListLoadCallback) this.target;
                if (callback != null) {
                    callback.onResult(list);
                }
                break;
            case 15:
                ListResultCallback listener = (ListResultCallback) this.payload;
                if (listener != null) {
                    listener.onListReady(list);
                }
                break;
            default:
                ListResultCallback2 callback2 = (ListResultCallback2) this.target;
                if (callback2 != null) {
                    callback2.onResult(list);
                }
                break;
        }
    }

    public final void deliverContacts(List list) {
        switch (this.taskType) {
            case 2:
                CompletionListener listener = (CompletionListener) this.payload;
                // For type 2, an empty or null list changes nothing: tabList keeps its previous
                // value and the host list is not refreshed. tabList is stored before refreshList
                // so the host reads the new list.
                if (listener != null && ContactsApplication.getInstance() != null && list != null && list.size() > 0) {
                    ContactsApplication.getInstance().tabList = list;
                    listener.host.refreshList();
                }
                break;
            case 13:
                ResultCallback2 callback2 = (ResultCallback2) this.payload;
                if (callback2 != null) {
                    callback2.onResult(list);
                }
                break;
            default:
                // Reached by type 19, whose constructor stores a ListResultCallback3 in payload.
                ListResultCallback3 listener2 = (ListResultCallback3) this.payload;
                if (listener2 != null) {
                    listener2.onResult(list);
                }
                break;
        }
    }

    /**
     * Both branches read payload as a MultiActionHandler, so types 0 and 10, whose constructors
     * store such a listener there, are delivered the same way.
     */
    public final void deliverMap(Map map) {
        switch (this.taskType) {
            case 0:
                MultiActionHandler h = (MultiActionHandler) this.payload;
                if (h != null) {
                    h.onResultLoaded(map);
                }
                break;
            default:
                MultiActionHandler h2 = (MultiActionHandler) this.payload;
                if (h2 != null) {
                    h2.onResultLoaded(map);
                }
                break;
        }
    }

    /**
     * Reads target as a ResultApplier, which both the type-6 and type-7 constructors store. The
     * holder already carries the maps run wrote into it.
     */
    public final void deliverSectionIndex(ContactListHolder contactListHolder) {
        switch (this.taskType) {
            case 6:
                ResultApplier applier = (ResultApplier) this.target;
                if (applier != null) {
                    applier.apply(contactListHolder);
                }
                break;
            default:
                ResultApplier applier2 = (ResultApplier) this.target;
                if (applier2 != null) {
                    applier2.apply(contactListHolder);
                }
                break;
        }
    }

    /**
     * Reads payload as a ContactListUpdateListener, set by both the type-8 and type-9
     * constructors; the ListHolder carries the index maps run computed.
     */
    public final void deliverGroups(ListHolder listHolder) {
        switch (this.taskType) {
            case 8:
                ContactListUpdateListener listener = (ContactListUpdateListener) this.payload;
                if (listener != null) {
                    listener.onDataLoaded(listHolder);
                }
                break;
            default:
                ContactListUpdateListener listener2 = (ContactListUpdateListener) this.payload;
                if (listener2 != null) {
                    listener2.onDataLoaded(listHolder);
                }
                break;
        }
    }

    @Override
    public final void run() {
        // Kana row groups used for the row index of Japanese names
        String[] kanaRows = c_2.d;
        // kanaRows is read for every type but used only by types 7 and 9. Those index its first
        // twelve entries, so it must hold at least twelve strings or an
        // ArrayIndexOutOfBoundsException is thrown.
        switch (this.taskType) {
            // If the application instance is gone, target stays null but the follow-up is still
            // posted, so whatever consumes the result must accept null.
            case 0:
                if (ContactsApplication.getInstance() != null) {
                    this.target = ContactUtils.loadContacts(ContactsApplication.getInstance(), false, false, 0L, false, null);
                }
                ((Handler) this.handler).post(new q_2(this, 16));
                return;
            // A failing batch is only printed, and the follow-up is still posted. With no
            // application instance nothing is posted at all, so the listener is never called.
            case 1:
                if (ContactsApplication.getInstance() != null) {
                    try {
                        ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", (ArrayList) this.payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((Handler) this.handler).post(new q_2(this, 22));
                }
                return;
            // Only rows with STARRED=1, ordered by NO. The default branch runs the same column
            // list without the filter.
            case 2:
                if (ContactsApplication.getInstance() != null) {
                    this.target = ContactUtils.queryContacts(ContactsApplication.getInstance(), "SELECT CONTACT_ID, CONTACT_URI, THUMNAIL_DATA, NAME, GIVEN_NAME, FAMILY_NAME, FURIGANA_SEI, FURIGANA_NA, NICKNAME, PHONE_NUMBER, MAIL_ADDRESS, ARGANIZATION, MEMO, SORT_STRING, STARRED, RAW_CONTACT_ID, DATA_ID, NAME_NUMBER, NO, SEARCH_NAME, SEARCH_FURIGANA, SEARCH_NICKNAME, SEARCH_ORGANIZATION, SEARCH_PHONE_NUMBER, SEARCH_MEMO FROM CONTACTS  WHERE STARRED=1 ORDER BY NO");
                }
                ((Handler) this.handler).post(new q_2(this, 27));
                return;
            // prepareCallLogUpdate runs first, then each selected call becomes one delete
            // operation on the system call log, and all are applied as a single batch on the
            // call_log authority. Example: beans with ids 5, 9 and 12 give three operations
            // selecting _id = 5, 9 and 12. A null or empty list skips the batch; errors are
            // printed and the follow-up is still posted.
            case 3:
                if (ContactsApplication.getInstance() != null) {
                    try {
                        ContactUtils.prepareCallLogUpdate(ContactsApplication.getInstance());
                        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                        ArrayList arrayList3 = (ArrayList) this.payload;
                        if (arrayList3 != null) {
                            new ArrayList<>();
                            for (int i4 = 0; i4 < arrayList3.size(); i4++) {
                                CallHistoryBean callHistoryBean = (CallHistoryBean) arrayList3.get(i4);
                                arrayList.add(ContentProviderOperation.newDelete(CallLog.Calls.CONTENT_URI)
                                        .withSelection("_id = ?", new String[]{String.valueOf(callHistoryBean.getId())})
                                        .build());
                            }
                            if (arrayList.size() > 0) {
                                try {
                                    ContactsApplication.getInstance().getContentResolver().applyBatch("call_log", arrayList);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    ((Handler) this.handler).post(new q_2(this, 29));
                }
                return;
            // Builds one CallLogEntry per contact lookup key by joining two provider queries:
            // display names from Contacts and numbers from the Phone data table. The entries are
            // then matched against the list in payload.
            case 4:
                if (ContactsApplication.getInstance() != null) {
                    HashMap hashMap = new HashMap();
                    if (ContactsApplication.getInstance() != null) {
                        String[] strArr2 = {"lookup", "display_name"};
                        Uri contactsUri = Contacts.CONTENT_URI;
                        ContentResolver contentResolver = ContactsApplication.getInstance().getContentResolver();
                        Cursor query = contentResolver.query(contactsUri, strArr2, null, null, null);
                        if (query != null) {
                            try {
                                // A lookup key seen twice keeps a single entry, and the later
                                // row's display name overwrites the earlier one.
                                while (query.moveToNext()) {
                                    String string = query.getString(0);
                                    CallLogEntry callLogEntry;
                                    if (hashMap.containsKey(string)) {
                                        callLogEntry = (CallLogEntry) hashMap.get(string);
                                    } else {
                                        callLogEntry = new CallLogEntry();
                                        callLogEntry.lookupKey = string;
                                        hashMap.put(string, callLogEntry);
                                    }
                                    callLogEntry.name = query.getString(1);
                                }
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            } finally {
                                // Closing in finally releases the cursor even when reading throws;
                                // the exception is printed and the phone query still runs.
                                query.close();
                            }
                        }
                        String[] strArr = {"lookup", "data1"};
                        Cursor query2 = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strArr, null, null, null);
                        if (query2 != null) {
                            try {
                                // Each phone row appends one number, so a contact with two phone
                                // rows ends with two entries in phoneNumbers. The list is created
                                // on the first number for that key.
                                while (query2.moveToNext()) {
                                    String string2 = query2.getString(0);
                                    CallLogEntry callLogEntry2;
                                    if (hashMap.containsKey(string2)) {
                                        callLogEntry2 = (CallLogEntry) hashMap.get(string2);
                                    } else {
                                        callLogEntry2 = new CallLogEntry();
                                        hashMap.put(string2, callLogEntry2);
                                    }
                                    ArrayList numbers = callLogEntry2.phoneNumbers;
                                    if (numbers == null) {
                                        numbers = new ArrayList<>();
                                        callLogEntry2.phoneNumbers = numbers;
                                    }
                                    numbers.add(query2.getString(1));
                                }
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            } finally {
                                query2.close();
                            }
                        }
                    }
                    // The candidates come from HashMap.values, so their order is unspecified.
                    // matchContacts receives them together with the list from payload and the
                    // current match mode.
                    ContactUtils.matchContacts(new ArrayList(hashMap.values()), (ArrayList) this.payload, ContactUtils.getMatchMode());
                    ((Handler) this.handler).post(new ContactDbTask(this, 0));
                }
                return;
            // Grouping runs here on the worker thread. The result goes to a new type-16 task whose
            // handler is this task, so the main-thread step can reach the SearchCallback held in
            // this task's target.
            case 5: {
                GroupResult j2 = CallHistoryFragment2.groupCallHistory(true);
                ArrayList groupedItems = j2.items;
                Map groupMap = (Map) j2.groups;
                ((Handler) this.handler).post(new ContactTaskRunnable(this, 16, groupedItems, groupMap));
                return;
            }
            case 6: {
                // Alphabet section index: first position of each letter
                ContactListHolder contactListHolder = (ContactListHolder) this.payload;
                // For each letter A to Z, the map keeps the index of the first item whose
                // parentPath starts with a character that is in the section string and that
                // CharMatcher.matches with that letter. A key already present, either the item's
                // first character or the letter, blocks the entry, so earlier items win. Example:
                // first characters A, A, B give A at 0 and B at 2, if matches pairs each letter
                // with itself.
                if (contactListHolder != null) {
                    List list = contactListHolder.contacts;
                    if (ContactsApplication.getInstance() != null && list != null) {
                        ContactsApplication app = ContactsApplication.getInstance();
                        int indexMode = app.indexMode;
                        HashMap hashMap2 = new HashMap();
                        for (int i6 = 0; i6 < list.size(); i6++) {
                            DirectoryItem directoryItem = (DirectoryItem) list.get(i6);
                            if (!TextUtils.isEmpty(directoryItem.parentPath)) {
                                // The loop starts at 1, so '#' at index 0 is never matched; it is
                                // set separately after the loop.
                                for (int i2 = 1; i2 < 27; i2++) {
                                    // A first character outside the section string, such as a
                                    // lowercase letter or a digit, fails the indexOf test and
                                    // never produces an entry.
                                    char charAt = directoryItem.parentPath.charAt(0);
                                    String valueOf = String.valueOf(charAt);
                                    char sectionChar = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i2);
                                    if (!hashMap2.containsKey(valueOf) && !hashMap2.containsKey(String.valueOf(sectionChar))
                                            && "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(valueOf) != -1
                                            && CharMatcher.matches(app, charAt, sectionChar)) {
                                        hashMap2.put(String.valueOf(sectionChar), i6);
                                    }
                                }
                            }
                        }
                        // '#' always maps to position 0, the top of the list.
                        hashMap2.put("#", 0);
                        contactListHolder.contactsById = hashMap2;
                    }
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 12));
                return;
            }
            case 7: {
                // Kana section index plus a per-character row index
                if (ContactsApplication.getInstance() != null) {
                    ContactListHolder contactListHolder2 = (ContactListHolder) this.payload;
                    if (contactListHolder2 != null) {
                        // count and previousCount are unboxed into ints, so either being null
                        // throws a NullPointerException. They supply the positions of the last two
                        // section keys.
                        Integer japaneseSize = contactListHolder2.count;
                        Integer otherSize = contactListHolder2.previousCount;
                        List list2 = contactListHolder2.contacts;
                        ContactsApplication app2 = ContactsApplication.getInstance();
                        int i7 = japaneseSize;
                        int i8 = otherSize;
                        int indexMode = app2.indexMode;
                        HashMap hashMap3 = new HashMap();
                        for (int i9 = 0; i9 < list2.size(); i9++) {
                            DirectoryItem directoryItem = (DirectoryItem) list2.get(i9);
                            if (!TextUtils.isEmpty(directoryItem.parentPath)) {
                                // Only the first ten characters of the twelve-character section
                                // string are tested here, although the indexOf check accepts a
                                // first character equal to any of the twelve.
                                for (int i10 = 0; i10 < 10; i10++) {
                                    char charAt3 = directoryItem.parentPath.charAt(0);
                                    String valueOf2 = String.valueOf(charAt3);
                                    char charAt4 = "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1".charAt(i10);
                                    if (!hashMap3.containsKey(valueOf2) && !hashMap3.containsKey(String.valueOf(charAt4))
                                            && "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1".indexOf(valueOf2) != -1
                                            && CharMatcher.matches(app2, charAt3, charAt4)) {
                                        hashMap3.put(String.valueOf(charAt4), i9);
                                    }
                                }
                            }
                        }
                        // Any of the first ten sections that no item reached gets -99, so all ten
                        // keys are always present and a consumer must treat -99 as having no
                        // position.
                        for (int i = 0; i < 10; i++) {
                            String valueOf4 = String.valueOf("\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1".charAt(i));
                            if (!hashMap3.containsKey(valueOf4)) {
                                hashMap3.put(valueOf4, -99);
                            }
                        }
                        // The last two section characters are set directly rather than matched:
                        // the first to count, the second to count plus previousCount. Example:
                        // count 40 and previousCount 15 give 40 and 55.
                        hashMap3.put("\u4ed6", i7);
                        hashMap3.put("\u82f1", i7 + i8);
                        contactListHolder2.contactsById = hashMap3;
                        ContactsApplication app3 = ContactsApplication.getInstance();
                        // Second map: for each of the twelve groups in kanaRows and each character
                        // in that group, it stores the index of the first item whose first
                        // character lies in the group and that CharMatcher.matches that character.
                        // Keys are single characters, so a consumer can jump to an exact
                        // character, not just a row.
                        HashMap hashMap4 = new HashMap();
                        for (int i3 = 0; i3 < list2.size(); i3++) {
                            DirectoryItem directoryItem = (DirectoryItem) list2.get(i3);
                            if (!TextUtils.isEmpty(directoryItem.parentPath)) {
                                for (int i12 = 0; i12 < 12; i12++) {
                                    char charAt5 = directoryItem.parentPath.charAt(0);
                                    String valueOf5 = String.valueOf(charAt5);
                                    for (int i13 = 0; i13 < kanaRows[i12].length(); i13++) {
                                        char charAt6 = kanaRows[i12].charAt(i13);
                                        if (!hashMap4.containsKey(String.valueOf(charAt5))
                                                && !hashMap4.containsKey(String.valueOf(charAt6))
                                                && kanaRows[i12].indexOf(valueOf5) != -1
                                                && CharMatcher.matches(app3, charAt5, charAt6)) {
                                            hashMap4.put(String.valueOf(charAt6), i3);
                                        }
                                    }
                                }
                            }
                        }
                        contactListHolder2.contactsByName = hashMap4;
                    }
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 13));
                return;
            }
            // Replaces the ListHolder's items with the list stored under DATA by
            // groupAndSortMembers. It then builds the A-to-Z index from each entry's label using
            // the same first-match rule as type 6, and stores it in indexMap.
            case 8: {
                if (ContactsApplication.getInstance() != null) {
                    ListHolder listHolder = (ListHolder) this.target;
                    if (listHolder != null) {
                        ArrayList arrayList4 = listHolder.items;
                        if (arrayList4 != null) {
                            HashMap groupAndSortMembers = CompanyMemberFragment.groupAndSortMembers(ContactsApplication.getInstance(), arrayList4);
                            ((ListHolder) this.target).items = (ArrayList) groupAndSortMembers.get("DATA");
                            ListHolder listHolder2 = (ListHolder) this.target;
                            ContactsApplication app4 = ContactsApplication.getInstance();
                            HashMap hashMap5 = new HashMap();
                            for (int i2 = 0; i2 < arrayList4.size(); i2++) {
                                ContactEntry2 contactEntry2 = (ContactEntry2) arrayList4.get(i2);
                                if (!TextUtils.isEmpty(contactEntry2.label)) {
                                    for (int i9 = 1; i9 < 27; i9++) {
                                        char charAt7 = contactEntry2.label.charAt(0);
                                        String valueOf6 = String.valueOf(charAt7);
                                        char sectionChar = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i9);
                                        if (!hashMap5.containsKey(valueOf6) && !hashMap5.containsKey(String.valueOf(sectionChar))
                                                && "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(valueOf6) != -1
                                                && CharMatcher.matches(app4, charAt7, sectionChar)) {
                                            hashMap5.put(String.valueOf(sectionChar), i2);
                                        }
                                    }
                                }
                            }
                            // As in type 6, '#' is never tested in the loop and always maps to 0.
                            hashMap5.put("#", 0);
                            listHolder2.indexMap = hashMap5;
                        }
                    }
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 14));
                return;
            }
            // Mirrors type 7 for a ListHolder: items are replaced with DATA and the section map
            // goes to indexMap. Its last two keys are set to J_LIST_SIZE and to J_LIST_SIZE plus
            // O_LIST_SIZE, and the per-character map goes to kanaRowIndexMap. A missing
            // J_LIST_SIZE or O_LIST_SIZE entry throws a NullPointerException on unboxing.
            case 9: {
                if (ContactsApplication.getInstance() != null) {
                    ListHolder listHolder = (ListHolder) this.target;
                    if (listHolder != null) {
                        ArrayList arrayList = listHolder.items;
                        if (arrayList != null) {
                            HashMap groupAndSortMembers2 = CompanyMemberFragment.groupAndSortMembers(ContactsApplication.getInstance(), arrayList);
                            ((ListHolder) this.target).items = (ArrayList) groupAndSortMembers2.get("DATA");
                            ListHolder listHolder3 = (ListHolder) this.target;
                            ContactsApplication app5 = ContactsApplication.getInstance();
                            int intValue = (Integer) groupAndSortMembers2.get("J_LIST_SIZE");
                            int intValue2 = (Integer) groupAndSortMembers2.get("O_LIST_SIZE");
                            HashMap hashMap6 = new HashMap();
                            for (int i10 = 0; i10 < arrayList.size(); i10++) {
                                ContactEntry2 contactEntry2 = (ContactEntry2) arrayList.get(i10);
                                if (!TextUtils.isEmpty(contactEntry2.label)) {
                                    for (int i11 = 0; i11 < 10; i11++) {
                                        char charAt8 = contactEntry2.label.charAt(0);
                                        String valueOf7 = String.valueOf(charAt8);
                                        char sectionChar = "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1".charAt(i11);
                                        if (!hashMap6.containsKey(valueOf7) && (!hashMap6.containsKey(String.valueOf(sectionChar))
                                                && "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1".indexOf(valueOf7) != -1
                                                && CharMatcher.matches(app5, charAt8, sectionChar))) {
                                            hashMap6.put(String.valueOf(sectionChar), i10);
                                        }
                                    }
                                }
                            }
                            // As in type 7, sections with no matching entry are marked -99 before
                            // the last two keys are assigned.
                            for (int i17 = 0; i17 < 10; i17++) {
                                String valueOf4 = String.valueOf("\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1".charAt(i17));
                                if (!hashMap6.containsKey(valueOf4)) {
                                    hashMap6.put(valueOf4, -99);
                                }
                            }
                            hashMap6.put("\u4ed6", intValue);
                            hashMap6.put("\u82f1", intValue + intValue2);
                            listHolder3.indexMap = hashMap6;
                            ListHolder listHolder4 = (ListHolder) this.target;
                            ContactsApplication app6 = ContactsApplication.getInstance();
                            HashMap hashMap7 = new HashMap();
                            for (int i18 = 0; i18 < arrayList.size(); i18++) {
                                ContactEntry2 contactEntry2 = (ContactEntry2) arrayList.get(i18);
                                if (!TextUtils.isEmpty(contactEntry2.label)) {
                                    for (int i19 = 0; i19 < 12; i19++) {
                                        char charAt9 = contactEntry2.label.charAt(0);
                                        String valueOf8 = String.valueOf(charAt9);
                                        for (int i20 = 0; i20 < kanaRows[i19].length(); i20++) {
                                            char charAt10 = kanaRows[i19].charAt(i20);
                                            if (!hashMap7.containsKey(String.valueOf(charAt9))
                                                    && !hashMap7.containsKey(String.valueOf(charAt10))
                                                    && kanaRows[i19].indexOf(valueOf8) != -1
                                                    && CharMatcher.matches(app6, charAt9, charAt10)) {
                                                hashMap7.put(String.valueOf(charAt10), i18);
                                            }
                                        }
                                    }
                                }
                            }
                            listHolder4.kanaRowIndexMap = hashMap7;
                        }
                    }
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 15));
                return;
            }
            // Same load as type 0 but with a different follow-up code. payload holds the
            // MultiActionHandler from the two-argument MultiActionHandler constructor.
            case 10:
                if (ContactsApplication.getInstance() != null) {
                    this.target = ContactUtils.loadContacts(ContactsApplication.getInstance(), false, false, 0L, false, null);
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 17));
                return;
            // Deletes rows from the local CALL_LOG_BACKUP table in one transaction, one DELETE per
            // id. Each id must be a String, or the cast throws inside the transaction.
            case 11:
                if (ContactsApplication.getInstance() != null) {
                    try {
                        ContactUtils.prepareCallLogUpdate(ContactsApplication.getInstance());
                        ArrayList<ContentProviderOperation> arrayList6 = new ArrayList<>();
                        ArrayList arrayList7 = (ArrayList) this.payload;
                        if (arrayList7 != null) {
                            if (arrayList7.size() > 0) {
                                SQLiteDatabase writableDatabase = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
                                writableDatabase.beginTransaction();
                                try {
                                    int i = 0;
                                    try {
                                        for (; i < arrayList7.size(); i++) {
                                            writableDatabase.execSQL("DELETE FROM CALL_LOG_BACKUP WHERE  _ID=?",
                                                    new Object[]{(String) arrayList7.get(i)});
                                        }
                                        // Marked successful only after every delete has run. If
                                        // any statement throws, endTransaction in the finally
                                        // block rolls back every delete made in this call.
                                        writableDatabase.setTransactionSuccessful();
                                    } catch (Exception e6) {
                                        e6.printStackTrace();
                                    }
                                } finally {
                                    writableDatabase.endTransaction();
                                }
                            }
                            if (arrayList6.size() > 0) {
                                try {
                                    ContactsApplication.getInstance().getContentResolver().applyBatch("call_log", arrayList6);
                                } catch (Exception e7) {
                                    e7.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                    ((Handler) this.handler).post(new q_2(this, 12));
                }
                return;
            // Applies contact operations like type 1 but with a different follow-up code. Without
            // an application instance nothing is posted.
            case 12:
                if (ContactsApplication.getInstance() != null) {
                    try {
                        ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", (ArrayList) this.payload);
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                    ((Handler) this.handler).post(new q_2(this, 17));
                }
                return;
            case 13: {
                // Recent call history, one entry per number
                List arrayList8;
                // Deduplicates pendingAccounts by number, keeping the first bean for each number
                // in list order. Example: numbers X, Y, X produce two entries, for X and Y.
                if (ContactsApplication.getInstance() != null) {
                    List list3 = ContactsApplication.getInstance().pendingAccounts;
                    HashSet hashSet2 = new HashSet();
                    ArrayList arrayList9 = new ArrayList();
                    if (list3 != null) {
                        for (int i = 0; i < list3.size(); i++) {
                            if (!hashSet2.contains(((CallHistoryBean) list3.get(i)).getNumber())) {
                                hashSet2.add(((CallHistoryBean) list3.get(i)).getNumber());
                                arrayList9.add((CallHistoryBean) list3.get(i));
                            }
                        }
                        arrayList8 = arrayList9;
                    } else {
                        arrayList8 = null;
                    }
                } else {
                    arrayList8 = null;
                }
                if (arrayList8 != null) {
                    // Each kept bean becomes a CallLogEntry whose name is the cached name, or the
                    // number when no name was cached, with a one-element phoneNumbers list.
                    // Entries are appended to the ArrayList the type-13 constructor placed in
                    // target.
                    for (int i2 = 0; i2 < arrayList8.size(); i2++) {
                        CallLogEntry entry = new CallLogEntry();
                        if (((CallHistoryBean) arrayList8.get(i2)).getCachedName() != null) {
                            entry.name = ((CallHistoryBean) arrayList8.get(i2)).getCachedName();
                        } else {
                            entry.name = ((CallHistoryBean) arrayList8.get(i2)).getNumber();
                        }
                        ArrayList numbers = new ArrayList();
                        numbers.add(((CallHistoryBean) arrayList8.get(i2)).getNumber());
                        entry.phoneNumbers = numbers;
                        entry.contactUri = ((CallHistoryBean) arrayList8.get(i2)).getContactUri();
                        entry.thumbnailData = ((CallHistoryBean) arrayList8.get(i2)).getThumbnailData();
                        ((ArrayList) this.target).add(entry);
                    }
                }
                ((Handler) this.handler).post(new q_2(this, 20));
                return;
            }
            // Unlike types 1 and 12, the follow-up is posted even without an application instance.
            case 14:
                if (ContactsApplication.getInstance() != null) {
                    try {
                        ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", (ArrayList) this.payload);
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                }
                ((Handler) this.handler).post(new q_2(this, 23));
                return;
            // Copies the whole local CALL_LOG table into target as CallHistoryBean objects, newest
            // DATE first, each marked as not a backup. The column order in the SELECT fixes the
            // indexes 0 to 9 read below, so the two must change together.
            case 15:
                if (ContactsApplication.getInstance() != null) {
                    SQLiteDatabase writableDatabase2 = CallLogDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
                    Cursor cursor2 = null;
                    try {
                        // Only a finally block surrounds the read, so an exception leaves run
                        // without posting the follow-up.
                        cursor2 = writableDatabase2.rawQuery("SELECT NUMBER, NAME, TYPE, DATE, DURATION, NUMBER_TYPE, NUMBER_LABEL, PRESENTATION,  PHONE_ACCOUNT_ID, PHONE_ACCOUNT_COMPONENT_NAME FROM CALL_LOG ORDER BY DATE DESC", null);
                        while (cursor2.moveToNext()) {
                            CallHistoryBean callHistoryBean2 = new CallHistoryBean();
                            callHistoryBean2.setNumber(cursor2.getString(0));
                            callHistoryBean2.setCachedName(cursor2.getString(1));
                            callHistoryBean2.setType(cursor2.getInt(2));
                            // DATE is read as milliseconds since the epoch, the unit the Date
                            // constructor expects.
                            callHistoryBean2.setDate(new Date(cursor2.getLong(3)));
                            callHistoryBean2.setDuration(cursor2.getInt(4));
                            callHistoryBean2.setNumberType(cursor2.getInt(5));
                            callHistoryBean2.setNumberLabel(cursor2.getString(6));
                            callHistoryBean2.setPresentation(cursor2.getInt(7));
                            callHistoryBean2.setPhoneAccountId(cursor2.getString(8));
                            callHistoryBean2.setComponentName(cursor2.getString(9));
                            callHistoryBean2.setBackup(false);
                            ((ArrayList) this.target).add(callHistoryBean2);
                        }
                    } finally {
                        cursor2.close();
                    }
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 1));
                return;
            case 16: {
                // Runs on the main thread; handler holds the task that grouped the call history
                ContactTaskRunnable contactTaskRunnable = (ContactTaskRunnable) this.handler;
                ArrayList arrayList10 = (ArrayList) this.payload;
                Map map = (Map) this.target;
                // The SearchCallback lives in the type-5 task's target. If it is null, the grouped
                // data is dropped and nothing is updated.
                SearchCallback searchCallback = (SearchCallback) contactTaskRunnable.target;
                if (searchCallback != null) {
                    CallHistoryFragment2 callHistoryFragment2 = (CallHistoryFragment2) searchCallback.fragment;
                    CallHistoryAdapter2 callHistoryAdapter2 = callHistoryFragment2.adapter;
                    // Items and groups are replaced together before notifyDataSetChanged, so the
                    // adapter redraws with both from the same grouping pass.
                    callHistoryAdapter2.items = arrayList10;
                    callHistoryAdapter2.groupedCalls = map;
                    callHistoryAdapter2.notifyDataSetChanged();
                    callHistoryFragment2.updateListState();
                    // When submitFollowUp is set, a BackgroundTask built from the same items and
                    // map, with code 8, is submitted to the application executor. A rejected
                    // submission is printed and skipped.
                    if (searchCallback.submitFollowUp) {
                        try {
                            if (ContactsApplication.getInstance() != null) {
                                BackgroundTask task = new BackgroundTask(arrayList10, map, 8);
                                ContactsApplication.getInstance().executor.submit(task);
                            }
                        } catch (RejectedExecutionException e11) {
                            e11.printStackTrace();
                        }
                    }
                }
                return;
            }
            // Scrolls the HorizontalScrollView in payload so the left edge of the View in target
            // sits at the scroll origin; the vertical offset is set to 0.
            case 17:
                ((HorizontalScrollView) this.payload).scrollTo(((View) this.target).getLeft(), 0);
                return;
            // Matches payload against the application's cachedAccounts instead of querying the
            // provider as type 4 does. Nothing is posted without an application instance.
            case 18:
                if (ContactsApplication.getInstance() != null) {
                    ContactUtils.matchContacts(ContactsApplication.getInstance().cachedAccounts, (ArrayList) this.payload, ContactUtils.getMatchMode());
                    ((Handler) this.handler).post(new ContactDbTask(this, 7));
                }
                return;
            // Type 19 and any other unlisted value load every contact, ordered by NO, into target.
            default:
                if (ContactsApplication.getInstance() != null) {
                    this.target = ContactUtils.queryContacts(ContactsApplication.getInstance(), "SELECT CONTACT_ID, CONTACT_URI, THUMNAIL_DATA, NAME, GIVEN_NAME, FAMILY_NAME, FURIGANA_SEI, FURIGANA_NA, NICKNAME, PHONE_NUMBER, MAIL_ADDRESS, ARGANIZATION, MEMO, SORT_STRING, STARRED, RAW_CONTACT_ID, DATA_ID, NAME_NUMBER, NO, SEARCH_NAME, SEARCH_FURIGANA, SEARCH_NICKNAME, SEARCH_ORGANIZATION, SEARCH_PHONE_NUMBER, SEARCH_MEMO FROM CONTACTS ORDER BY NO");
                }
                ((Handler) this.handler).post(new ContactDbTask(this, 16));
                return;
        }
    }

    /**
     * The int argument only selects this overload and is not stored; the instance runs type 10.
     */
    public ContactTaskRunnable(MultiActionHandler listener, int flag) {
        this.taskType = 10;
        this.target = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
    }

    /**
     * Type 19 has no case of its own in run or deliverContacts and is served by their default
     * branches.
     */
    public ContactTaskRunnable(ListResultCallback3 listener) {
        this.taskType = 19;
        this.target = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
    }

    /**
     * Type 18: payload is matched against cachedAccounts, and deliverList's default branch reads
     * the listener from target.
     */
    public ContactTaskRunnable(ArrayList operations, ListResultCallback2 listener) {
        this.taskType = 18;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = operations;
        this.target = listener;
    }

    public ContactTaskRunnable(CompletionListener listener) {
        this.taskType = 2;
        this.target = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
    }

    /**
     * target stays null until run stores the loaded contacts.
     */
    public ContactTaskRunnable(MultiActionHandler listener) {
        this.taskType = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
    }

    /**
     * Type 5: target keeps the SearchCallback so the type-16 step can reach it through this task.
     */
    public ContactTaskRunnable(ArrayList items, SearchCallback listener) {
        this.taskType = 5;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = items;
        this.target = listener;
    }

    /**
     * The pre-created target is the list run fills with CallHistoryBean rows for type 15.
     */
    public ContactTaskRunnable(ListResultCallback listener) {
        this.taskType = 15;
        this.target = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
    }

    public ContactTaskRunnable(ArrayList operations, MultiActionHandler listener) {
        this.taskType = 1;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = operations;
        this.target = listener;
    }

    /**
     * The int argument only picks type 7, the kana variant, instead of type 6.
     */
    public ContactTaskRunnable(ContactListHolder contactListHolder, ResultApplier listener, int flag) {
        this.taskType = 7;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = contactListHolder;
        this.target = listener;
    }

    /**
     * ids are _ID values of CALL_LOG_BACKUP rows, and each must be a String.
     */
    public ContactTaskRunnable(ArrayList ids, MultiActionHandler listener, int flag) {
        this.taskType = 11;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = ids;
        this.target = listener;
    }

    public ContactTaskRunnable(ContactListHolder contactListHolder, ResultApplier listener) {
        this.taskType = 6;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = contactListHolder;
        this.target = listener;
    }

    /**
     * As with type 8, the listener goes in payload and the holder in target, because run replaces
     * the holder's items and index maps through target.
     */
    public ContactTaskRunnable(ListHolder holder, ContactListUpdateListener listener, int flag) {
        this.taskType = 9;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
        this.target = holder;
    }

    public ContactTaskRunnable(ListHolder holder, ContactListUpdateListener listener) {
        this.taskType = 8;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
        this.target = holder;
    }

    /**
     * The pre-created target receives the deduplicated CallLogEntry objects built in run.
     */
    public ContactTaskRunnable(ResultCallback2 listener) {
        this.taskType = 13;
        this.target = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = listener;
    }

    /**
     * Both branches assign the same values. taskType is taken as given and target stays null, so
     * any type that reads its listener from target delivers nothing.
     */
    public ContactTaskRunnable(int taskType, ArrayList operations) {
        this.taskType = taskType;
        if (taskType != 14) {
            this.handler = new Handler(Looper.getMainLooper());
            this.payload = operations;
            return;
        }
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = operations;
    }

    /**
     * Type 12: when listener is null, notifyDone falls back to ContactUtils.notifyUpdated.
     */
    public ContactTaskRunnable(ArrayList operations, DoneCallback listener) {
        this.taskType = 12;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = operations;
        this.target = listener;
    }

    /**
     * payload holds CallHistoryBean items whose ids select the call-log rows to delete.
     */
    public ContactTaskRunnable(ArrayList deleteHistoryItem, ActivityCallbacks listener) {
        this.taskType = 3;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = deleteHistoryItem;
        this.target = listener;
    }

    /**
     * Type 4: payload is the list matched against provider contacts, and target receives the
     * result through deliverList.
     */
    public ContactTaskRunnable(ArrayList items, ListLoadCallback listener) {
        this.taskType = 4;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = items;
        this.target = listener;
    }

    /**
     * The third argument only selects this overload and is not stored; the instance runs type 14.
     */
    public ContactTaskRunnable(ArrayList operations, MultiActionHandler listener, Object extra) {
        this.taskType = 14;
        this.handler = new Handler(Looper.getMainLooper());
        this.payload = operations;
        this.target = listener;
    }
}
