/*
 * Runs one of nine background jobs for the contacts screens, chosen by whichever constructor set
 * mode: index snapshots for lists (modes 0, 1, 6 and 7), loading fixed phrases (2), exporting
 * contact text to a chosen Uri (3), collecting share Uris for checked entries (4), a dial-pad
 * search by number and name (5), and loading group members from the local group database (8). The
 * loosely typed fields data, target and extra hold a different input, callback or output in each
 * mode. Any change to a constructor must therefore match the casts in run, deliverList and
 * deliverIndex. run does the work and stores its result in extra or target, then posts a follow-up
 * task to the main-looper handler. deliverList and deliverIndex pass lists or CacheSnapshot
 * results to the receiver stored for the current mode.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import app.action.MultiActionHandler;
import app.database.ContactsGroupDatabase;
import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactsLoader;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.CacheSnapshot;
import jp.com.quavetia.contactsxpro.PagedRequest;
import jp.com.quavetia.contactsxpro.SearchRequest;
import util.ContactUtils;

/**
 * run overwrites or appends to target and extra, so each instance carries the state of one job.
 */
public final class GroupUpdater implements Runnable {
    /**
     * Set by the constructor to a value from 0 to 8. run treats any value outside 0 to 7 as the
     * group member load, and both deliver methods route on it.
     */
    public final int mode;
    /**
     * Receiver or result, depending on mode: the DataUpdateHandler for 0 and 1, the
     * BackupDialogClickListener for 3, an empty list for 5 that the search fills, and the
     * IndexListener for 6 and 7. In modes 2, 4 and 8, run writes its loaded list here.
     */
    public Object target = null;
    /**
     * Bound to the main looper, so tasks posted from run execute on the main thread whichever
     * thread calls run.
     */
    public final Handler handler;
    /**
     * Main input: the PagedRequest (0, 1, 6, 7), the activity used as a Context (2), the entry
     * list (3, 4), the DialPadCallbacks (5) or the IndexListener (8).
     */
    public final Object data;
    /**
     * Output or extra input: a CacheSnapshot built by run (0, 1) or created up front (6, 7), the
     * MultiActionHandler (2), the destination Uri (3), the listener (4), the SearchRequest (5), or
     * the snapshot that supplies group ids (8).
     */
    public Object extra;

    // Tạo bảng chỉ mục cho danh sách.(mode=0)
    public GroupUpdater(PagedRequest request, DataUpdateHandler handler) {
        // extra is left null here; run creates the snapshot only when the application instance and
        // the request items both exist, so otherwise extra stays null.
        this.mode = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.data = request;
        this.target = handler;
    }

    // Tạo chỉ mục theo vùng kana/chữ cái và bộ đệm.(mode=1)
    public GroupUpdater(PagedRequest request, DataUpdateHandler handler, int placeholder) {
        // Fills the same fields as mode 0; mode 1 makes run also compute a kana range and a
        // section cache.
        this.mode = 1;
        this.handler = new Handler(Looper.getMainLooper());
        this.data = request;
        this.target = handler;
    }

    // Load danh sách Fixed Phrase.(mode=2)
    public GroupUpdater(AddMailFixedPhraseActivity activity, MultiActionHandler handler) {
        this.mode = 2;
        this.handler = new Handler(Looper.getMainLooper());
        // The activity is later cast to Context and handed to the loader in run.
        this.data = activity;
        // The callback sits in extra, which is where deliverList reads it for mode 2.
        this.extra = handler;
    }

    // Xuất dữ liệu liên hệ vào Uri được chọn (SHIFT_JIS).(mode=3)
    public GroupUpdater(List<CallLogEntry> entries, Uri uri, BackupDialogClickListener listener) {
        this.mode = 3;
        this.handler = new Handler(Looper.getMainLooper());
        this.data = entries;
        // run opens this Uri for writing; target receives onDialogButton(0) when a write fails.
        this.extra = uri;
        this.target = listener;
    }

    // Tạo danh sách Uri chia sẻ cho các mục được chọn.(mode=4)
    public GroupUpdater(List<CallLogEntry> entries, BackupDialogClickListener listener) {
        this.mode = 4;
        this.handler = new Handler(Looper.getMainLooper());
        this.data = entries;
        // The listener goes in extra rather than target, because run writes the share Uri list
        // into target.
        this.extra = listener;
    }

    // Tìm kiếm Contacts theo số nhập.(mode=5)
    public GroupUpdater(SearchRequest request, DialPadCallbacks callbacks) {
        this.mode = 5;
        // The result list is created before run so that both search passes can append to it.
        this.target = new ArrayList<CallLogEntry>();
        this.handler = new Handler(Looper.getMainLooper());
        this.data = callbacks;
        this.extra = request;
    }

    // Tạo bảng chỉ mục.(mode=6)
    public GroupUpdater(PagedRequest request, IndexListener callback) {
        this.mode = 6;
        // Unlike modes 0 and 1, the snapshot exists before run, which sets its fields in place.
        this.extra = new CacheSnapshot();
        this.handler = new Handler(Looper.getMainLooper());
        this.target = callback;
        this.data = request;
    }

    // Tạo chỉ mục theo trang và bộ đệm.(mode=7)
    public GroupUpdater(PagedRequest request, IndexListener callback, int placeholder) {
        this.mode = 7;
        // Created up front as in mode 6, so a snapshot with unset fields remains when the request
        // has no items.
        this.extra = new CacheSnapshot();
        this.handler = new Handler(Looper.getMainLooper());
        this.data = request;
        this.target = callback;
    }

    // Load thành viên nhóm từ DB.(mode=8)
    public GroupUpdater(CacheSnapshot idx, IndexListener listener) {
        this.mode = 8;
        this.handler = new Handler(Looper.getMainLooper());
        // The snapshot supplies the group ids that run turns into the SQL WHERE clause.
        this.extra = idx;
        // The listener is stored in data, where the default branch of deliverList reads it; target
        // is left free for the member list that run loads.
        this.data = listener;
    }

    // Gửi danh sách kết quả về nơi nhận tương ứng với mode.
    public final void deliverList(List list) {
        int currentMode = this.mode;
        Object data = this.data;
        switch (currentMode) {
            // Mode 2 passes the fixed phrase list to the MultiActionHandler held in extra.
            case 2: {
                MultiActionHandler callback = (MultiActionHandler) this.extra;
                if (callback != null) {
                    callback.onListLoaded(list);
                }
                return;
            }
            case 5: {
                // Mode 5 reads its callbacks from data, because target holds the search results.
                DialPadCallbacks callbacks = (DialPadCallbacks) data;
                if (callbacks != null) {
                    callbacks.onListResult(list);
                }
                return;
            }
            default: {
                // Every other mode reads an IndexListener from data, and only the mode 8
                // constructor stores one there.
                IndexListener listener = (IndexListener) data;
                // A null list is ignored, leaving the fragment's current items as they are; so is the
                // cached list once the loader has filled the fragment with the current members.
                if (listener != null && list != null && (listener.owner.allItems == null || listener.owner.allItems.isEmpty())) {
                    GroupMemberFragment fragment = listener.owner;
                    // The list object itself becomes allItems. The adapter is then refreshed from
                    // it and notified, and the views are updated last.
                    fragment.allItems = list;
                    fragment.hideIndexer();
                    List items = fragment.allItems;
                    if (items != null && fragment.adapter != null) {
                        fragment.updateAdapterList(items);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.updateViews();
                }
                return;
            }
        }
    }

    // Gửi dữ liệu chỉ mục về nơi nhận tương ứng với mode.
    public final void deliverIndex(CacheSnapshot indexData) {
        switch (this.mode) {
            case 0: {
                // Modes 0 and 1 send the snapshot to a DataUpdateHandler, while 6 and every other
                // mode send it to an IndexListener; all of these read the receiver from target.
                DataUpdateHandler updateHandler = (DataUpdateHandler) this.target;
                if (updateHandler != null) {
                    updateHandler.applyResult(indexData);
                }
                return;
            }
            case 1: {
                DataUpdateHandler updateHandler = (DataUpdateHandler) this.target;
                if (updateHandler != null) {
                    updateHandler.applyResult(indexData);
                }
                return;
            }
            case 6: {
                IndexListener listener = (IndexListener) this.target;
                if (listener != null) {
                    listener.onSectionsLoaded(indexData);
                }
                return;
            }
            default: {
                IndexListener listener = (IndexListener) this.target;
                if (listener != null) {
                    listener.onSectionsLoaded(indexData);
                }
                return;
            }
        }
    }

    @Override
    public final void run() {
        List<CallLogEntry> tmpList;
        String selection;
        Object searchRequestObj;
        String searchText;
        List<CallLogEntry> contacts;
        switch (this.mode) {
            case 0:
                // Mode 0 builds only an index map over the request items, with no section cache.
                if (ContactsApplication.getInstance() != null) {
                    PagedRequest request = (PagedRequest) this.data;
                    if (request != null && request.items != null) {
                        this.extra = new CacheSnapshot();
                        ((CacheSnapshot) this.extra).index = ContactUtils
                            .buildIndexMap(ContactsApplication.getInstance(), request.items);
                    }
                }
                // Posts a q_2 with code 5 to the main thread once the work ends, whether or not a
                // snapshot was built.
                this.handler.post(new com.bumptech.glide.q_2(this, 5));
                break;
            case 1:
                if (ContactsApplication.getInstance() != null) {
                    PagedRequest request = (PagedRequest) this.data;
                    if (request != null && request.items != null) {
                        // The scan looks for a kana-initial entry and an alphabet-initial entry.
                        // It stops as soon as both have been seen, so each index is the last match
                        // found up to that point.
                        int idxFurigana = 0;
                        int idxNickname = 0;
                        boolean hasKana = false;
                        boolean hasAlpha = false;
                        this.extra = new CacheSnapshot();

                        for (int i = 0; i < request.items.size(); i++) {
                            List items = request.items;
                            if (items != null) {
                                CallLogEntry e = (CallLogEntry) items.get(i);
                                // Entries with a null or empty sortString count as neither kind,
                                // and charAt(0) is reached only after the emptiness check.
                                if (e.sortString != null && !TextUtils.isEmpty(e.sortString)
                                    && ContactUtils.isKanaInitial(e.sortString.charAt(0))) {
                                    hasKana = true;
                                    idxFurigana = i;
                                }

                                if (e.sortString != null && !TextUtils.isEmpty(e.sortString)
                                    && ContactUtils.isAlphabetInitial(e.sortString.charAt(0))) {
                                    hasAlpha = true;
                                    idxNickname = i;
                                }
                            }
                            if (hasKana && hasAlpha) {
                                break;
                            }
                        }

                        // Example: kana initials at 0 to 2 and the first alphabet initial at 3
                        // give idxFurigana 2 and idxNickname 3, so startKana is 3 and kanaLen is
                        // 0. With neither kind found, both stay 0, which gives startKana 1 and
                        // kanaLen -1.
                        int startKana = idxFurigana + 1;
                        int kanaLen = idxNickname - startKana;
                        ((CacheSnapshot) this.extra).index = ContactUtils
                            .buildIndexSections(startKana, kanaLen, ContactsApplication.getInstance(), request.items);
                        ((CacheSnapshot) this.extra).cache = ContactUtils
                            .buildSectionCache(ContactsApplication.getInstance(), request.items);
                    }
                }
                // Posts a q_2 with code 6, again whether or not the snapshot was filled.
                this.handler.post(new com.bumptech.glide.q_2(this, 6));
                break;
            case 2:
                // Mode 2 stores the DATA entry of what loadData returns, cast to a List, in target
                // for later delivery.
                this.target = (List) new ContactsLoader((Context) this.data, 3)
                    .loadData().get("DATA");
                this.handler.post(new com.bumptech.glide.q_2(this, 7));
                break;
            case 3:
                // The writer is declared outside the try so that finally can close it, and closing
                // a BufferedWriter also closes the stream it wraps.
                BufferedWriter writer = null;
                try {
                    OutputStream stream = ContactsApplication.getInstance().getContentResolver()
                        .openOutputStream((Uri) this.extra);
                    // The exported text is encoded in SHIFT_JIS; a charset name the platform lacks
                    // would throw into the outer catch.
                    writer = new BufferedWriter(
                        new OutputStreamWriter(
                            stream,
                            "SHIFT_JIS"
                        )
                    );
                    if (stream != null && this.data != null) {
                        // Each entry's contactUri is parsed and its text appended in list order,
                        // with no separator added here.
                        for (int i = 0; i < ((List) this.data).size(); i++) {
                            Uri uri = Uri.parse(((CallLogEntry) ((List) this.data).get(i)).contactUri);
                            try {
                                writer.write(ContactUtils.readContactText(ContactsApplication.getInstance(), uri));
                            } catch (Exception e) {
                                // A failure on one entry reports button 0 to the listener and
                                // shows the error toast, then the loop moves on, so the listener
                                // can be told more than once in one export.
                                if ((BackupDialogClickListener) this.target != null) {
                                    ((BackupDialogClickListener) this.target).onDialogButton(0);
                                }
                                ContactUtils.showToast(
                                    ContactsApplication.getInstance(),
                                    ContactsApplication.getInstance().getString(R.string.errorMessage)
                                );
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures while opening the stream or building the writer take the same
                    // report path once.
                    if ((BackupDialogClickListener) this.target != null) {
                        ((BackupDialogClickListener) this.target).onDialogButton(0);
                    }
                    ContactUtils.showToast(
                        ContactsApplication.getInstance(),
                        ContactsApplication.getInstance().getString(R.string.errorMessage)
                    );
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Posted after finally, so the follow-up task runs after a failure as well.
                this.handler.post(new com.bumptech.glide.q_2(this, 9));
                break;
            case 4:
                // Mode 4 turns only checked entries into Uris. An entry whose file resolves to
                // null is skipped, so the list can be shorter than the checked count.
                tmpList = (List<CallLogEntry>) this.data;
                if (tmpList != null && ContactsApplication.getInstance() != null) {
                    // A fresh list replaces target here; when the entry list or the application is
                    // missing, target keeps its constructor value.
                    this.target = new ArrayList<Uri>();
                    for (int i = 0; i < tmpList.size(); i++) {
                        if (tmpList.get(i).checked) {
                            File backupFile = ContactUtils.resolveImageFile(
                                ContactsApplication.getInstance(),
                                tmpList.get(i).contactUri,
                                tmpList.get(i).name
                            );
                            if (backupFile != null) {
                                // getUriForFile needs the authority to match a FileProvider
                                // declared for this package, and it throws
                                // IllegalArgumentException when the file lies outside that
                                // provider's configured paths.
                                Uri shareUri = FileProvider.getUriForFile(
                                    ContactsApplication.getInstance(),
                                    ContactsApplication.getInstance().getPackageName() + ".provider", // Authority string
                                    backupFile
                                );
                                ((ArrayList<Uri>) this.target).add(shareUri);
                            }
                        }
                    }
                }

                // Posts a q_2 with code 10 once all checked entries are processed.
                this.handler.post(new com.bumptech.glide.q_2(this, 10));
                break;
            case 5:
                // When no SearchRequest is present, the text and entries stay null, which skips
                // both passes below.
                searchText = null;
                contacts = null;
                searchRequestObj = this.extra;
                if (searchRequestObj != null) {
                    SearchRequest request = (SearchRequest) searchRequestObj;
                    searchText = request.text;
                    contacts = (List<CallLogEntry>) request.entries;
                }

                // search th`ng qua tel.
                if (!TextUtils.isEmpty(searchText) && ContactsApplication.getInstance() != null) {
                    List<CallLogEntry> resultList = (List<CallLogEntry>) this.target;
                    // The first pass scans the application's cached account list, matching by
                    // phone number and by name key.
                    List<CallLogEntry> allContacts = ContactsApplication.getInstance().cachedAccounts;
                    SharedPreferences prefs = DialPadActivity.sizePrefs;
                    ArrayList<CallLogEntry> filtered = new ArrayList();

                    if (allContacts != null) {
                        // Tìm theo tên dùng chuỗi đã bỏ dấu "*" ở đầu.
                        String nameQuery = (searchText.indexOf("*") == 0) ? searchText.substring(1) : searchText;

                        for (int i = 0; i < allContacts.size(); i++) {
                            // Phone matching needs at least one number and is skipped when the
                            // text starts with a star, which forces a name-only search.
                            boolean isScrambleMode = allContacts.get(i).phoneNumbers != null && !allContacts.get(i).phoneNumbers.isEmpty();
                            boolean hasStarPrefix = searchText.indexOf("*") == 0;

                            if (isScrambleMode && !hasStarPrefix) {
                                // tìm theo số điện thoại
                                boolean isFound = false;

                                for (int j = 0; j < allContacts.get(i).phoneNumbers.size(); j++) {
                                    String scrambledData =
                                        DialPadActivity.normalizeNumber(allContacts.get(i).phoneNumbers.get(j));
                                    String searchDigit =
                                        DialPadActivity.normalizeNumber(searchText);

                                    if (scrambledData == null || searchDigit == null) {
                                        continue;
                                    }

                                    int foundIndex =
                                        scrambledData.indexOf(searchDigit);

                                    // searchFunction 1 accepts only a match at the start of the
                                    // number, and 0 accepts a match anywhere; any other value
                                    // matches nothing. Example: a normalized number 0901234 and
                                    // search digits 123 give foundIndex 3. Under 0 this sets
                                    // matchedStart 3 and matchedEnd 6, while under 1 it is
                                    // rejected.
                                    boolean isSearchAll =
                                        (ContactsApplication.getInstance() != null
                                        && "1".equals(ContactsApplication.getInstance().searchFunction)
                                        && foundIndex == 0);

                                    boolean isSearchNormal =
                                        (ContactsApplication.getInstance() != null
                                        && "0".equals(ContactsApplication.getInstance().searchFunction)
                                        && foundIndex != -1);

                                    // Nếu thỏa một trong hai chế độ tìm kiếm thì xử lý kết quả
                                    if (isSearchAll || isSearchNormal) {
                                        isFound = true;
                                        // The match positions and text are written onto the cached
                                        // account object itself, so they stay on that shared
                                        // object after the search.
                                        allContacts.get(i).matchedStart = foundIndex; // vị trí bắt đầu match
                                        allContacts.get(i).matchedEnd = searchDigit.length() + foundIndex;  // vị trí kết thúc match
                                        allContacts.get(i).matchedText = scrambledData;

                                        filtered.add(allContacts.get(i));
                                        break; // thoát đúng vòng for cho mỗi item
                                    }
                                }
                                // A phone hit skips the name test, so this pass adds each account
                                // at most once.
                                if (isFound) continue;
                            }

                            // Name matching runs the star-stripped query against nameKey and is
                            // skipped when that query starts with a hash sign.
                            if (allContacts.get(i).nameKey != null && nameQuery.indexOf("#") != 0) {
                                int y = allContacts.get(i).nameKey.indexOf(nameQuery);
                                boolean modeAllNormal = ContactsApplication.getInstance() != null
                                    && "1".equals(ContactsApplication.getInstance().searchFunction)
                                    && y == 0;
                                boolean modeExactNormal = ContactsApplication.getInstance() != null
                                    && "0".equals(ContactsApplication.getInstance().searchFunction)
                                    && y != -1;

                                if (modeAllNormal || modeExactNormal) {

                                    // When either furigana part is present, the highlight goes on
                                    // the joined furigana with ASCII and full-width spaces
                                    // removed, using positions found in nameKey. Otherwise the
                                    // positions go to nameMatchStart and nameMatchEnd for the
                                    // displayed name.
                                    if (!TextUtils.isEmpty(allContacts.get(i).furiganaSei)
                                    || !TextUtils.isEmpty(allContacts.get(i).furiganaNa)) {
                                        String fullName = (allContacts.get(i).furiganaSei != null
                                            ? allContacts.get(i).furiganaSei
                                            : "") + (allContacts.get(i).furiganaNa != null ? allContacts.get(i).furiganaNa : "");
                                        allContacts.get(i).matchedStart = y;
                                        allContacts.get(i).matchedEnd = nameQuery.length() + y;
                                        allContacts.get(i).matchedText =
                                            fullName.replace(" ", "").replace("\u3000", "");
                                        filtered.add(allContacts.get(i));
                                    } else {
                                        allContacts.get(i).nameMatchStart = y;
                                        allContacts.get(i).nameMatchEnd = nameQuery.length() + y;
                                        filtered.add(allContacts.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // Matches are appended only after the whole scan, so the result list keeps the
                    // account order.
                    resultList.addAll(filtered);
                }

                // search th`ng qua li'st.
                if (!TextUtils.isEmpty(searchText) && searchText.indexOf("*") != 0) {
                    String normalizedSearchText = DialPadActivity.normalizeNumber(searchText);
                    List<CallLogEntry> resultList = (List<CallLogEntry>) this.target;
                    ArrayList<CallLogEntry> filteredList = new ArrayList();

                    if (contacts != null) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).phoneNumbers != null && !contacts.get(i).phoneNumbers.isEmpty()) {

                                String firstCategory = DialPadActivity.normalizeNumber(
                                    contacts.get(i).phoneNumbers.get(0)
                                );

                                if (firstCategory != null && normalizedSearchText != null) {
                                    // An entry is dropped when its normalized first number equals
                                    // any normalized number of an entry already in resultList.
                                    // filteredList is added only after the loop, so this compares
                                    // against first-pass results and not against earlier entries
                                    // of this pass.
                                    boolean isDuplicated = false;

                                    // Kiểm tra trùng trong resultList
                                    if (resultList != null) {
                                        for (int j = 0; j < resultList.size(); j++) {
                                            if (resultList.get(j).phoneNumbers != null) {
                                                for (int k = 0; k < resultList.get(j).phoneNumbers.size(); k++) {
                                                    String existing = DialPadActivity.normalizeNumber(
                                                        resultList.get(j).phoneNumbers.get(k)
                                                    );
                                                    if (firstCategory.equals(existing)) {
                                                        isDuplicated = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (isDuplicated) break;
                                        }
                                    }

                                    // Nếu KHÔNG có trùng thì mới xử lý tiếp
                                    if (!isDuplicated) {
                                        selection = firstCategory;
                                        // searchRequestObj is reused here to hold the normalized
                                        // search text, not the request.
                                        searchRequestObj = normalizedSearchText;
                                        // The same searchFunction rules as the first pass decide
                                        // the match: 1 needs position 0 and 0 accepts any
                                        // position.
                                        int y = selection.indexOf((String) searchRequestObj);

                                        boolean modeAllNormal = ContactsApplication.getInstance() != null
                                            && "1".equals(ContactsApplication.getInstance().searchFunction)
                                            && y == 0;
                                        boolean modeExactNormal = ContactsApplication.getInstance() != null
                                            && "0".equals(ContactsApplication.getInstance().searchFunction)
                                            && y != -1;

                                        if (modeAllNormal || modeExactNormal) {

                                            // When the name is missing or equals the first number,
                                            // that number is what shows as the name, so the
                                            // positions mark the name. Otherwise the raw first
                                            // number becomes matchedText, with positions measured
                                            // on its normalized form.
                                            if (contacts.get(i).name == null ||
                                                contacts.get(i).phoneNumbers == null ||
                                                contacts.get(i).name.equals(contacts.get(i).phoneNumbers.get(0))) {

                                                contacts.get(i).nameMatchStart = y;
                                                contacts.get(i).nameMatchEnd =
                                                    ((String) searchRequestObj).length() + y;
                                            } else {
                                                contacts.get(i).matchedText =
                                                    contacts.get(i).phoneNumbers.get(0);
                                                contacts.get(i).matchedStart = y;
                                                contacts.get(i).matchedEnd =
                                                    ((String) searchRequestObj).length() + y;
                                            }

                                            filteredList.add(contacts.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Second-pass matches follow the first-pass ones in the shared result list.
                    resultList.addAll(filteredList);
                }

                // Posts a q_2 with code 21 after both passes, including when the search text was
                // empty.
                this.handler.post(new com.bumptech.glide.q_2(this, 21));
                break;
            case 6:
                // Mode 6 fills only the index of the snapshot made in the constructor.
                if (ContactsApplication.getInstance() != null) {
                    PagedRequest request = (PagedRequest)this.data;
                    if (request != null && request.items != null) {
                        ((CacheSnapshot)this.extra).index = ContactUtils.buildIndexMap(ContactsApplication.getInstance(), (List<CallLogEntry>)request.items);
                    }
                }
                // Modes 6, 7 and 8 post a ContactDbTask with codes 2, 3 and 5, not a q_2.
                this.handler.post(new ContactDbTask(this, 2));
                break;
            case 7:
                if (ContactsApplication.getInstance() != null) {
                    PagedRequest request = (PagedRequest)this.data;
                    if (request != null && request.items != null) {
                        ((CacheSnapshot)this.extra).index = ContactUtils.buildIndexSections(request.pageIndex, request.pageSize, ContactsApplication.getInstance(), (List<CallLogEntry>)request.items);
                        ((CacheSnapshot)this.extra).cache = ContactUtils.buildSectionCache(ContactsApplication.getInstance(), (List<CallLogEntry>)request.items);
                    }
                }
                this.handler.post(new ContactDbTask(this, 3));
                break;
            default:
                // Mode 8, and any other unlisted value, loads the members of the snapshot's groups
                // from the CONTACTS_GROUP table.
                final CacheSnapshot idxData = (CacheSnapshot)this.extra;
                ArrayList<Long> groupIds = null;
                long singleId = 0L;

                if (idxData != null) {
                    // keys lists the group ids. misses is used as a single group id when that list
                    // has no items, and it stays 0 without a snapshot.
                    groupIds = idxData.keys;
                    singleId = idxData.misses;
                }

                String groupWhere;

                if (GroupMemberFragment.hasItems(groupIds)) {
                    StringBuilder groupClause = new StringBuilder();
                    // Example: ids 3 and 7 give GROUP_ID='3' OR GROUP_ID='7', with each term
                    // padded by spaces; every term except the last ends with OR.
                    for (int i = 0; i < groupIds.size(); i++) {
                        String cond = i != groupIds.size() - 1
                            ? " GROUP_ID='" + groupIds.get(i) + "' OR"
                            : " GROUP_ID='" + groupIds.get(i) + "' ";
                        groupClause.append(cond);
                    }
                    groupWhere = groupClause.toString();
                } else {
                    groupWhere = " GROUP_ID='" + singleId + "' ";
                }

                // groupWhere carries a space on each side because the prefix ends in WHERE and the
                // suffix starts with ORDER, neither with a space of its own.
                String sql = android.support.v4.media.a_2.l(
                    "SELECT CONTACT_ID, DATA_ID, GROUP_DATA_ID, CONTACT_URI, THUMNAIL_DATA, NAME, FURIGANA_SEI, FURIGANA_NA, NICKNAME, PHONE_NUMBER, MAIL_ADDRESS, ARGANIZATION, SORT_STRING, NO FROM CONTACTS_GROUP WHERE",
                    groupWhere, "ORDER BY NO");

                Cursor cursor = null;
                if (ContactsApplication.getInstance() != null) {
                    ContactsApplication contactsApp = ContactsApplication.getInstance();
                    Object indexChars = ContactUtils.indexChars;
                    ArrayList<CallLogEntry> resultList = new ArrayList();

                    SQLiteOpenHelper helper;
                    // The shared helper is created lazily under the class lock, so concurrent runs
                    // share one instance.
                    synchronized (ContactsGroupDatabase.class) {
                        if (ContactsGroupDatabase.instance == null) {
                            ContactsGroupDatabase.instance = new ContactsGroupDatabase(contactsApp);
                        }
                        helper = ContactsGroupDatabase.instance;
                    }

                    SQLiteDatabase db = helper.getWritableDatabase();
                    try {
                        // The clause is built from numeric ids, so no selection arguments are
                        // passed.
                        cursor = db.rawQuery(sql, null);

                        while (cursor.moveToNext()) {
                            // Column indexes follow the SELECT order: 8 nickname, 9 phone, 10
                            // mail, 11 organization and 12 sort string. NO at 13 is used only for
                            // ordering.
                            String nicknameValue = cursor.getString(8);
                            ArrayList<String> nicknameList = null;
                            // Each multi-valued field becomes a one-element list, or null when its
                            // column is NULL.
                            if (nicknameValue != null) {
                                nicknameList = new ArrayList<>();
                                nicknameList.add(nicknameValue);
                            }

                            String phoneValue = cursor.getString(9);
                            ArrayList<String> phoneList = null;
                            if (phoneValue != null) {
                                phoneList = new ArrayList<>();
                                phoneList.add(phoneValue);
                            }

                            String mailValue = cursor.getString(10);
                            ArrayList<String> mailList = null;
                            if (mailValue != null) {
                                mailList = new ArrayList<>();
                                mailList.add(mailValue);
                            }

                            String organizationValue = cursor.getString(11);
                            ArrayList<String> organizationList = null;
                            if (organizationValue != null) {
                                organizationList = new ArrayList<>();
                                organizationList.add(organizationValue);
                            }

                            CallLogEntry entry = new CallLogEntry();
                            // The id columns are read with getInt into the entry's int fields.
                            entry.contactId = cursor.getInt(0);
                            entry.dataId = cursor.getInt(1);
                            entry.groupDataId = cursor.getInt(2);
                            entry.contactUri = cursor.getString(3);
                            entry.thumbnailData = cursor.getString(4);
                            entry.name = cursor.getString(5);
                            entry.furiganaSei = cursor.getString(6);
                            entry.furiganaNa = cursor.getString(7);
                            entry.nicknames = nicknameList;
                            entry.phoneNumbers = phoneList;
                            entry.mailAddresses = mailList;
                            entry.organizations = organizationList;
                            entry.sortString = cursor.getString(12);
                            resultList.add(entry);
                        }
                    } finally {
                        // The cursor is closed even when reading a row throws.
                        cursor.close();
                    }

                    long endTime = System.currentTimeMillis();
                    // The members land in target in NO order; target stays null when the
                    // application instance is missing.
                    this.target = resultList;
                    resultList.size();
                }

                // Posts a ContactDbTask with code 5 once the query completes or is skipped.
                this.handler.post(new ContactDbTask(this, 5));
                break;
        }
    }
}
