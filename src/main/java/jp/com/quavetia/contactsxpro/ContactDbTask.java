/*
 * Runs one of many small jobs, chosen by an integer kind, with a payload whose type depends on
 * that kind. Most kinds hand a loaded list, map or index from a holder object to its deliver
 * method. Others rewrite the SQLite caches of all contacts or of one group's contacts, update the
 * in-call duration text, enforce the call time limit, or show a dialog, toast, keyboard or colour
 * fade. Several branches read and write static state on CallActivity, CallManager and the
 * application instance. Any kind outside 0 to 24 falls through to saveContacts, which expects a
 * list of ContactEntry.
 */
package jp.com.quavetia.contactsxpro;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ContentProviderResult;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Vibrator;
import android.telecom.Call;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.model.CallInfo;
import app.model.CallDetails;
import app.incall.CallManager;
import holder.ListHolder;
import app.model.ContactListHolder;
import compat.VibrationHelper;
import app.database.ContactsDatabase;
import app.database.ContactsGroupDatabase;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;
import jp.com.quavetia.contactsxpro.incallui.services.CallService;
import app.model.ContactEntry;
import app.model.DownloadState;
import app.model.CacheSnapshot;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

import util.ColorFadeListener;
import util.ContactUtils;
import app.contacts.dialog.FocusPostListener;
import app.contacts.dialog.StarredUpdateTask;

/**
 * Holds a branch selector and its argument in two final fields, so one instance always runs the
 * same branch each time run is called.
 */
public final class ContactDbTask implements Runnable {
    /**
     * Values 0 to 24 each select a case in run; any other value runs saveContacts.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind expects, such as ContactTaskRunnable, GroupUpdater,
     * CacheSnapshot or a List; a payload of the wrong type throws ClassCastException there.
     */
    public final Object payload;

    /**
     * Payload comes first and kind second, the reverse of the field order.
     */
    public ContactDbTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    // Replaces the cached CONTACTS table with the given contact list
    private void saveContacts() {
        // Rebuilds the CONTACTS table from the list in payload: it deletes every row, then inserts
        // one row per entry, with its comma-joined and search-ready columns built from the entry's
        // lists. All of this runs in one transaction, so if any step throws, the delete is rolled
        // back with the inserts and the previous table is kept.
        SQLiteDatabase db;
        Object contacts = payload;
        SQLiteOpenHelper contactsDatabaseHelper = ContactsDatabase.getInstance(ContactsApplication.getInstance());
        db = contactsDatabaseHelper.getWritableDatabase();
        // The delete and all inserts must share this transaction, so readers never see a
        // half-written table after a failure.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM CONTACTS");
            // A null or empty list still commits, which leaves CONTACTS empty.
            if ((List) contacts != null && ((List) contacts).size() > 0) {
                for (int i = 0; i < ((List) contacts).size(); i++) {
                    String nickname = null;

                    // Only the first nickname is stored in NICKNAME; every nickname goes into
                    // SEARCH_NICKNAME further down.
                    if (((ContactEntry) ((List) contacts).get(i)).getNicknames() != null && ((ContactEntry) ((List) contacts).get(i)).getNicknames().size() > 0) {
                        nickname = (String) ((ContactEntry) ((List) contacts).get(i)).getNicknames().get(0);
                    }

                    // phoneText joins all raw numbers and phoneSearchText joins their search
                    // forms, in the same order and with the same separator, so the two columns
                    // line up entry for entry.
                    StringBuilder phoneText = new StringBuilder();
                    StringBuilder phoneSearchText = new StringBuilder();

                    if (((ContactEntry) ((List) contacts).get(i)).getPhoneNumbers() != null && ((ContactEntry) ((List) contacts).get(i)).getPhoneNumbers().size() > 0) {
                        ArrayList searchPhoneList = ((ContactEntry) ((List) contacts).get(i)).getSearchPhoneNumbers();
                        for (int j = 0; j < ((ContactEntry) ((List) contacts).get(i)).getPhoneNumbers().size(); j++) {
                            phoneText.append((String) ((ContactEntry) ((List) contacts).get(i)).getPhoneNumbers().get(j));

                            String phoneSearchValue = null;
                            // A precomputed search value is used only when the search list is long
                            // enough to have index j and that entry is non-empty; otherwise the
                            // search form is derived from the raw number. For example, with two
                            // numbers and a search list of one entry, the second number is
                            // converted with ContactUtils.toSearchText.
                            if (searchPhoneList != null && searchPhoneList.size() > j && !TextUtils.isEmpty((CharSequence) searchPhoneList.get(j))) {
                                phoneSearchValue = (String) searchPhoneList.get(j);
                            }
                            if (phoneSearchValue != null) {
                                phoneSearchText.append(phoneSearchValue);
                            } else {
                                phoneSearchText.append(ContactUtils.toSearchText((String) ((ContactEntry) ((List) contacts).get(i)).getPhoneNumbers().get(j)));
                            }

                            // The separator "&#44;" is written after every entry except the last,
                            // so numbers A and B give "A&#44;B" and a single number gets no
                            // separator.
                            if (j != ((ContactEntry) ((List) contacts).get(i)).getPhoneNumbers().size() - 1) {
                                phoneText.append("&#44;");
                                phoneSearchText.append("&#44;");
                            }
                        }
                    }

                    // Mail addresses are joined the same way but have no separate search column.
                    StringBuilder mailText = new StringBuilder();
                    if (((ContactEntry) ((List) contacts).get(i)).getMailAddresses() != null && ((ContactEntry) ((List) contacts).get(i)).getMailAddresses().size() > 0) {
                        for (int j = 0; j < ((ContactEntry) ((List) contacts).get(i)).getMailAddresses().size(); j++) {
                            mailText.append((String) ((ContactEntry) ((List) contacts).get(i)).getMailAddresses().get(j));

                            if (j != ((ContactEntry) ((List) contacts).get(i)).getMailAddresses().size() - 1) {
                                mailText.append("&#44;");
                            }
                        }
                    }

                    // Only the first organization goes into ARGANIZATION; all of them feed
                    // SEARCH_ORGANIZATION.
                    String organization = null;
                    if (((ContactEntry) ((List) contacts).get(i)).getOrganizations() != null && ((ContactEntry) ((List) contacts).get(i)).getOrganizations().size() > 0) {
                        organization = (String) ((ContactEntry) ((List) contacts).get(i)).getOrganizations().get(0);
                    }

                    // Any starred value other than the string "1", including null, is stored as 0.
                    String starredStatus = "0";
                    if (((ContactEntry) ((List) contacts).get(i)).getStarred() != null && "1".equals(((ContactEntry) ((List) contacts).get(i)).getStarred())) {
                        starredStatus = "1";
                    }

                    // The stored search name is kept when present; it is derived from the
                    // normalized name only when the name is non-empty and the search name is
                    // empty, and stays as given otherwise.
                    String searchName = ((ContactEntry) ((List) contacts).get(i)).getSearchName();
                    if (!TextUtils.isEmpty(((ContactEntry) ((List) contacts).get(i)).getName()) && TextUtils.isEmpty(searchName)) {
                        searchName = ContactUtils.toSearchText(ContactUtils.normalizeName(((ContactEntry) ((List) contacts).get(i)).getName()));
                    }

                    // Family and given furigana are joined with no separator, and null parts count
                    // as empty strings.
                    StringBuilder furiganaBuilder = new StringBuilder();
                    String furiganaSei = ((ContactEntry) ((List) contacts).get(i)).getFuriganaSei() != null ? ((ContactEntry) ((List) contacts).get(i)).getFuriganaSei() : "";
                    furiganaBuilder.append(furiganaSei);

                    String furiganaNa = ((ContactEntry) ((List) contacts).get(i)).getFuriganaNa() != null ? ((ContactEntry) ((List) contacts).get(i)).getFuriganaNa() : "";
                    furiganaBuilder.append(furiganaNa);

                    String searchFurigana;
                    // When both furigana parts are empty, SEARCH_FURIGANA is stored from null;
                    // otherwise a precomputed search furigana wins over one derived from the
                    // joined text.
                    if (!TextUtils.isEmpty(furiganaBuilder.toString())) {
                        searchFurigana = ((ContactEntry) ((List) contacts).get(i)).getSearchFurigana();
                        if (TextUtils.isEmpty(searchFurigana)) {
                            searchFurigana = ContactUtils.toSearchText(furiganaBuilder.toString());
                        }
                    } else {
                        searchFurigana = null;
                    }

                    StringBuilder nicknameSearchText = new StringBuilder();
                    if (((ContactEntry) ((List) contacts).get(i)).getNicknames() != null && ((ContactEntry) ((List) contacts).get(i)).getNicknames().size() > 0) {
                        ArrayList searchNicknameList = ((ContactEntry) ((List) contacts).get(i)).getSearchNicknames();
                        for (int j = 0; j < ((ContactEntry) ((List) contacts).get(i)).getNicknames().size(); j++) {
                            // Empty nicknames are skipped, but whether a separator follows an
                            // entry depends only on its index compared with the last index, not on
                            // whether later entries are empty.
                            if (!TextUtils.isEmpty((String) ((ContactEntry) ((List) contacts).get(i)).getNicknames().get(j))) {
                                String nicknameSearchValue = null;

                                if (searchNicknameList != null && searchNicknameList.size() > j && !TextUtils.isEmpty((CharSequence) searchNicknameList.get(j))) {
                                    nicknameSearchValue = (String) searchNicknameList.get(j);
                                }

                                if (nicknameSearchValue != null) {
                                    nicknameSearchText.append(nicknameSearchValue);
                                } else {
                                    nicknameSearchText.append(ContactUtils.toSearchText((String) ((ContactEntry) ((List) contacts).get(i)).getNicknames().get(j)));
                                }

                                if (j != ((ContactEntry) ((List) contacts).get(i)).getNicknames().size() - 1) {
                                    nicknameSearchText.append("&#44;");
                                }
                            }
                        }
                    }

                    StringBuilder organizationSearchText = new StringBuilder();
                    if (((ContactEntry) ((List) contacts).get(i)).getOrganizations() != null && ((ContactEntry) ((List) contacts).get(i)).getOrganizations().size() > 0) {
                        ArrayList searchOrganizationList = ((ContactEntry) ((List) contacts).get(i)).getSearchOrganizations();
                        for (int j = 0; j < ((ContactEntry) ((List) contacts).get(i)).getOrganizations().size(); j++) {
                            // Same rules as the nickname loop: empty organizations are skipped,
                            // precomputed search values win, and the separator follows by index.
                            if (!TextUtils.isEmpty((String) ((ContactEntry) ((List) contacts).get(i)).getOrganizations().get(j))) {
                                String organizationSearchValue = null;
                                if (searchOrganizationList != null && searchOrganizationList.size() > j && !TextUtils.isEmpty((CharSequence) searchOrganizationList.get(j))) {
                                    organizationSearchValue = (String) searchOrganizationList.get(j);
                                }

                                if (organizationSearchValue != null) {
                                    organizationSearchText.append(organizationSearchValue);
                                } else {
                                    organizationSearchText.append(ContactUtils.toSearchText((String) ((ContactEntry) ((List) contacts).get(i)).getOrganizations().get(j)));
                                }

                                if (j != ((ContactEntry) ((List) contacts).get(i)).getOrganizations().size() - 1) {
                                    organizationSearchText.append("&#44;");
                                }
                            }
                        }
                    }

                    String memo = ((ContactEntry) ((List) contacts).get(i)).getMemo();
                    String searchMemo = null;
                    // No search memo is stored for an empty memo.
                    if (!TextUtils.isEmpty(memo)) {
                        searchMemo = ((ContactEntry) ((List) contacts).get(i)).getSearchMemo();
                        if (TextUtils.isEmpty(searchMemo)) {
                            String memoText = ((ContactEntry) ((List) contacts).get(i)).getMemo();
                            // Line breaks become spaces before normalizing, with "\r\n" replaced
                            // before "\n" so a Windows line break yields one space: "a\r\nb\nc"
                            // becomes "a b c".
                            searchMemo = ContactUtils.toSearchText(ContactUtils.normalizeName(memoText != null ? memoText.replace("\r\n", " ").replace("\n", " ") : null));
                        }
                    }

                    // Text values go through ContactUtils.sqlQuote, while ids and the starred flag
                    // are inlined unquoted. NO receives the list position i, which keeps the
                    // caller's order, and NAME_NUMBER is derived from the sort string.
                    db.execSQL("INSERT INTO " +
                            "CONTACTS(CONTACT_ID, CONTACT_URI, THUMNAIL_DATA, NAME, GIVEN_NAME, FAMILY_NAME, FURIGANA_SEI, FURIGANA_NA, NICKNAME, PHONE_NUMBER, MAIL_ADDRESS, ARGANIZATION, MEMO, SORT_STRING," +
                            " STARRED, RAW_CONTACT_ID, DATA_ID, NAME_NUMBER, NO, SEARCH_NAME,  SEARCH_FURIGANA, SEARCH_NICKNAME, SEARCH_ORGANIZATION, SEARCH_PHONE_NUMBER, SEARCH_MEMO)" +
                            "VALUES(" +
                            ((ContactEntry) ((List) contacts).get(i)).getContactId() + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getContactUri()) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getThumbnailData()) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getName()) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getGivenName()) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getFamilyName()) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getFuriganaSei()) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getFuriganaNa()) + ", " +
                            ContactUtils.sqlQuote(nickname) + ", " +
                            ContactUtils.sqlQuote(phoneText.toString()) + ", " +
                            ContactUtils.sqlQuote(mailText.toString()) + ", " +
                            ContactUtils.sqlQuote(organization) + ", " +
                            ContactUtils.sqlQuote(memo) + ", " +
                            ContactUtils.sqlQuote(((ContactEntry) ((List) contacts).get(i)).getSortString()) + ", " +
                            starredStatus + ", " +
                            ((ContactEntry) ((List) contacts).get(i)).getRawContactId() + ", " +
                            ((ContactEntry) ((List) contacts).get(i)).getDataId() + ", " +
                            ContactUtils.sqlQuote(ContactUtils.toNameNumber(((ContactEntry) ((List) contacts).get(i)).getSortString())) + ", " +
                            i + ", " +
                            ContactUtils.sqlQuote(searchName) + ", " +
                            ContactUtils.sqlQuote(searchFurigana) + ", " +
                            ContactUtils.sqlQuote(nicknameSearchText.toString()) + ", " +
                            ContactUtils.sqlQuote(organizationSearchText.toString()) + ", " +
                            ContactUtils.sqlQuote(phoneSearchText.toString()) + ", " +
                            ContactUtils.sqlQuote(searchMemo) + ");");
                }
            }
            // Reached only when every insert succeeded; without it endTransaction rolls everything
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is only printed, so the caller gets no signal that the cache was not
            // replaced.
            e.printStackTrace();
        } finally {
            // The transaction is ended before the database and its helper are closed, since it
            // cannot be ended on a closed database.
            db.endTransaction();
            db.close();
            contactsDatabaseHelper.close();
        }
    }

    /**
     * Dispatches on kind to exactly one case; each case returns at once, and kinds with no case
     * reach the default branch.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Kinds 0 and 7 behave the same, delivering the holder's payload field as a list.
            case 0: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverList((ArrayList) holder.payload);
                return;
            }
            // Unlike kind 0, this delivers the holder's target field.
            case 1: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverList((ArrayList) holder.target);
                return;
            }
            // Kinds 2 and 3 are identical, passing the CacheSnapshot in extra to deliverIndex.
            case 2: {
                GroupUpdater result = (GroupUpdater) payload;
                result.deliverIndex((CacheSnapshot) result.extra);
                return;
            }
            case 3: {
                GroupUpdater result = (GroupUpdater) payload;
                result.deliverIndex((CacheSnapshot) result.extra);
                return;
            }
            // Replaces one group's rows in CONTACTS_GROUP. The snapshot's misses field serves as
            // the group id and its values field as the contact list, and a null snapshot does
            // nothing.
            case 4: {
                CacheSnapshot group = (CacheSnapshot) payload;
                if (group != null) {
                    String deleteQuery;
                    SQLiteDatabase db;
                    List<ContactEntry> contactList = group.values;
                    long groupId = group.misses;
                    deleteQuery = "DELETE FROM CONTACTS_GROUP WHERE GROUP_ID='" + groupId + "';";
                    ContactsApplication appContext = ContactsApplication.getInstance();
                    SQLiteOpenHelper contactsGroupDatabaseHelper;
                    // Creates the shared ContactsGroupDatabase under the class lock, so two tasks
                    // starting at once still get a single helper.
                    synchronized (ContactsGroupDatabase.class) {
                        if (ContactsGroupDatabase.instance == null) {
                            ContactsGroupDatabase.instance = new ContactsGroupDatabase(appContext);
                        }
                        contactsGroupDatabaseHelper = ContactsGroupDatabase.instance;
                    }
                    db = contactsGroupDatabaseHelper.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        db.execSQL(deleteQuery);
                        // A null or empty list still commits the delete, leaving the group with no
                        // rows.
                        if (contactList != null && contactList.size() > 0) {
                            for (int i = 0; i < contactList.size(); i++) {
                                String nickname = null;
                                String phoneNumber = null;
                                String mailAddress = null;
                                String organization = null;
                                String starredStatus = "0";
                                // Only the first nickname, phone number, mail address and
                                // organization of each contact are stored for groups.
                                if (contactList.get(i).nicknames != null && contactList.get(i).nicknames.size() > 0) {
                                    nickname = (String) contactList.get(i).nicknames.get(0);
                                }
                                if (contactList.get(i).phoneNumbers != null && contactList.get(i).phoneNumbers.size() > 0) {
                                    phoneNumber = contactList.get(i).phoneNumbers.get(0);
                                }
                                if (contactList.get(i).mailAddresses != null && contactList.get(i).mailAddresses.size() > 0) {
                                    mailAddress = (String) contactList.get(i).mailAddresses.get(0);
                                }
                                if (contactList.get(i).organizations != null && contactList.get(i).organizations.size() > 0) {
                                    organization = (String) contactList.get(i).organizations.get(0);
                                }
                                if (contactList.get(i).starred != null && "1".equals(contactList.get(i).starred)) {
                                    starredStatus = "1";
                                }
                                // GROUP_ID is written unquoted here, and NO takes the list index
                                // to keep display order.
                                db.execSQL("INSERT INTO " +
                                        "CONTACTS_GROUP(GROUP_ID, CONTACT_ID, DATA_ID, GROUP_DATA_ID, CONTACT_URI, THUMNAIL_DATA, NAME, FURIGANA_SEI, FURIGANA_NA, NICKNAME, PHONE_NUMBER, MAIL_ADDRESS," +
                                        " ARGANIZATION, SORT_STRING, STARRED, NO)" +
                                        "VALUES(" +
                                        groupId + ", " +
                                        contactList.get(i).contactId + ", " +
                                        contactList.get(i).dataId + ", " +
                                        contactList.get(i).groupDataId + ", " +
                                        ContactUtils.sqlQuote(contactList.get(i).contactUri) + ", " +
                                        ContactUtils.sqlQuote(contactList.get(i).thumbnailData) + ", " +
                                        ContactUtils.sqlQuote(contactList.get(i).name) + ", " +
                                        ContactUtils.sqlQuote(contactList.get(i).furiganaSei) + ", " +
                                        ContactUtils.sqlQuote(contactList.get(i).furiganaNa) + ", " +
                                        ContactUtils.sqlQuote(nickname) + ", " +
                                        ContactUtils.sqlQuote(phoneNumber) + ", " +
                                        ContactUtils.sqlQuote(mailAddress) + ", " +
                                        ContactUtils.sqlQuote(organization) + ", " +
                                        ContactUtils.sqlQuote(contactList.get(i).sortString) + ", " +
                                        starredStatus + ", " + i + ");");
                            }
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        // The exception is printed only; endTransaction then rolls back the delete
                        // too, so the group's old rows survive.
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }
                return;
            }
            // Delivers the updater's target as a list.
            case 5: {
                GroupUpdater result = (GroupUpdater) payload;
                result.deliverList((List) result.target);
                return;
            }
            // Hands the loaded index maps to the callback; when the callback is null, the maps are
            // dropped.
            case 6: {
                IndexGroupLoader task = (IndexGroupLoader) payload;
                HashMap indexMap = task.indexMaps;
                IndexListener listener = task.callback;
                if (listener != null) {
                    listener.applyIndexMaps(indexMap);
                }
                return;
            }
            case 7: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverList((ArrayList) holder.payload);
                return;
            }
            // Scrolls the listener's ScrollView down to its bottom edge coordinate; ScrollView
            // clamps this to its furthest scroll position.
            case 8: {
                ScrollView scrollView = ((RadioVisibilityListener) payload).scrollView;
                scrollView.scrollTo(0, scrollView.getBottom());
                return;
            }
            // Finishes group creation: the first batch result's URI gives the new group id. The
            // icon is saved with the colour picker's current colour, if any, and then the group
            // list is reloaded and others are told the groups changed.
            case 9: {
                ContactSaveTask batchTask = (ContactSaveTask) payload;
                ContentProviderResult[] results = (ContentProviderResult[]) batchTask.contactData;
                ActivityCallbacks callback = (ActivityCallbacks) batchTask.operations;
                if (callback != null) {
                    Object target = callback.host;
                    if (results != null && results.length > 0) {
                        // Integer.parseInt throws NumberFormatException unless the last path
                        // segment is a decimal int; a segment "12" gives group id 12.
                        int groupId = Integer.parseInt(results[0].uri.getLastPathSegment());
                        ClickActionListener clickListener = (ClickActionListener) target;
                        MainActivity activity = ((DialogClickListener) ((EditTextDialogOnShowListener) clickListener.target).owner.target).activity;
                        ColorPickerPreference2 colorPicker = activity.colorPicker;
                        // Without a colour picker, the icon is saved with the activity's existing
                        // defaultTabColor.
                        if (colorPicker != null) {
                            activity.defaultTabColor = colorPicker.getGroupIconColor();
                        }
                        MainActivity iconActivity = ((DialogClickListener) ((EditTextDialogOnShowListener) clickListener.target).owner.target).activity;
                        ContactUtils.saveGroupIcon(iconActivity, groupId, iconActivity.lastVersionCode, iconActivity.defaultTabColor);
                    }
                    // Runs even when there are no results, so the group list is refreshed after an
                    // empty batch too.
                    ClickActionListener clickListener = (ClickActionListener) target;
                    MainActivity activity = ((DialogClickListener) ((EditTextDialogOnShowListener) clickListener.target).owner.target).activity;
                    GroupListFragment fragment = activity.getGroupFragment();
                    if (fragment != null) {
                        fragment.reloadGroups();
                    }
                    ContactUtils.onGroupsChanged(((DialogClickListener) ((EditTextDialogOnShowListener) clickListener.target).owner.target).activity);
                }
                return;
            }
            // Shows a non-cancelable dialog with the no-licence message and two buttons;
            // DialogClickListener kinds 6 and 7 decide what they do.
            case 10: {
                MainActivity activity = ((LicenseCallbackHandler) payload).activity;
                String message = activity.getString(R.string.noLicenceMess);
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                builder.setMessageText(message);
                builder.setCancelable(false);
                builder.setNeutralButton(activity.getString(R.string.helpSummary), new DialogClickListener(activity, 6));
                builder.setNegativeButton("Close", new DialogClickListener(activity, 7));
                builder.create().show();
                return;
            }
            // Ends the app's own process; nothing after these calls is expected to run.
            case 11:
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return;
            // Kinds 12 and 13 are identical, delivering the payload as a ContactListHolder section
            // index.
            case 12: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverSectionIndex((ContactListHolder) holder.payload);
                return;
            }
            case 13: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverSectionIndex((ContactListHolder) holder.payload);
                return;
            }
            // Kinds 14 and 15 are identical, delivering target as a ListHolder of groups.
            case 14: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverGroups((ListHolder) holder.target);
                return;
            }
            case 15: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverGroups((ListHolder) holder.target);
                return;
            }
            // Delivers target as a contact list.
            case 16: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverContacts((List) holder.target);
                return;
            }
            // Delivers target as a map.
            case 17: {
                ContactTaskRunnable holder = (ContactTaskRunnable) payload;
                holder.deliverMap((Map) holder.target);
                return;
            }
            // Refreshes the in-call duration text from the current call's connect time. A connect
            // time of 0 or less means the call has not connected, and the text is left as it was.
            case 18: {
                CallInfo callInfo = CallActivity.currentCall;
                if (callInfo != null && callInfo.call != null) {
                    long currentTime = System.currentTimeMillis();

                    if (CallActivity.currentCall.call.getDetails().getConnectTimeMillis() > 0) {
                        // Elapsed whole seconds split into minutes and seconds: a call connected
                        // 125,000 ms ago gives diff 125, min 2, sec 5.
                        long diff = (currentTime - CallActivity.currentCall.call.getDetails().getConnectTimeMillis()) / 1000;
                        long min = TimeUnit.SECONDS.toMinutes(diff);
                        long sec = diff - TimeUnit.MINUTES.toSeconds(min);
                        // Minutes are capped at 99, so a 120-minute call shows 99 with the true
                        // seconds remainder.
                        if (min > 99) {
                            min = 99;
                        }
                        String durationText = ContactsApplication.getInstance().getString(R.string.voicemailDurationFormat, min, sec);
                        CallActivity.callingDurationView.setText(durationText);
                    }
                }
                return;
            }
            // Plays the pressed ripple on both the reject and answer layouts.
            case 19:
                CallActivity.simulateRipplePress(CallActivity.rejectLayout);
                CallActivity.simulateRipplePress(CallActivity.answerLayout);
                return;
            case 20: {
                // Checks the running calls against the call time limit
                Iterator iterator = CallManager.callsById.entrySet().iterator();
                // The first pass only checks whether any call has its timer enabled; null entries
                // are skipped.
                boolean timerEnabled;
                while (true) {
                    if (!iterator.hasNext()) {
                        timerEnabled = false;
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    CallInfo callInfo = CallManager.callsById.get(entry.getKey());
                    if (callInfo == null) {
                        continue;
                    }
                    CallDetails timerState = callInfo.details;
                    if (timerState != null && timerState.timerEnabled) {
                        timerEnabled = true;
                        break;
                    }
                }
                // With at least one timer on, each timer-enabled call is graded against
                // CallManager.timerSeconds; with none, every call that has details is passed to
                // onCallEnded.
                if (timerEnabled) {
                    for (Map.Entry entry : CallManager.callsById.entrySet()) {
                        CallInfo callInfo = CallManager.callsById.get(entry.getKey());
                        if (callInfo != null) {
                            CallDetails timerState = callInfo.details;
                            if (timerState != null && timerState.timerEnabled) {
                                // Rescans all calls; it is true whenever this loop is reached,
                                // because the current call itself has its timer enabled.
                                boolean anyTimerEnabled = false;
                                for (Map.Entry otherEntry : CallManager.callsById.entrySet()) {
                                    CallInfo otherCall = CallManager.callsById.get(otherEntry.getKey());
                                    if (otherCall != null) {
                                        CallDetails otherTimerState = otherCall.details;
                                        if (otherTimerState != null && otherTimerState.timerEnabled) {
                                            anyTimerEnabled = true;
                                        }
                                    }
                                }
                                int state;
                                if (anyTimerEnabled) {
                                    Call call = callInfo.call;
                                    // A call with no positive connect time gets state 0, so no
                                    // warning or limit action is taken for it.
                                    if (call != null && call.getDetails().getConnectTimeMillis() > 0L) {
                                        long elapsedSeconds = (System.currentTimeMillis()
                                                - callInfo.call.getDetails().getConnectTimeMillis()) / 1000L;
                                        int limit = CallManager.timerSeconds;
                                        // With timerSeconds 300, elapsed 295 or more gives
                                        // TIMER_LIMIT, 285 to 294 gives TIMER_WARNING, and
                                        // anything lower gives 0.
                                        if (elapsedSeconds >= limit - 5) {
                                            state = CallManager.TIMER_LIMIT;
                                        } else {
                                            limit -= 15;
                                            if (elapsedSeconds >= limit) {
                                                state = CallManager.TIMER_WARNING;
                                            } else {
                                                state = 0;
                                            }
                                        }
                                    } else {
                                        state = 0;
                                    }
                                } else {
                                    state = 0;
                                }
                                if (state == CallManager.TIMER_WARNING) {
                                    com.bumptech.glide.AdsEnabledChecker.showCallTimerNotification(CallManager.callService, callInfo, CallManager.timerSeconds, CallManager.cutCallOnTimeout, timerState.seconds, timerState.type);
                                    // CallManager.vibrating is set only after a vibrator was
                                    // found, so the warning vibrates at most once. A failure to
                                    // vibrate is printed and does not stop the loop.
                                    if (CallManager.vibrateOnTimer && !CallManager.vibrating) {
                                        try {
                                            Context context = CallManager.callService;
                                            Vibrator vibrator;
                                            if (context != null) {
                                                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                            } else {
                                                vibrator = null;
                                            }
                                            if (vibrator != null) {
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    vibrator.vibrate(VibrationHelper.createWaveform(new long[]{200L, 200L, 200L, 200L}));
                                                } else {
                                                    vibrator.vibrate(200L);
                                                }
                                                CallManager.vibrating = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Skips the limit check, which cannot apply because the
                                    // warning state excludes it.
                                    continue;
                                }
                                if (state == CallManager.TIMER_LIMIT) {
                                    // When calls are cut on timeout, the notification is cancelled
                                    // before the call is disconnected.
                                    if (CallManager.cutCallOnTimeout) {
                                        CallService service = CallManager.callService;
                                        com.bumptech.glide.AdsEnabledChecker.cancelNotification(timerState.type, service);
                                        CallManager.disconnectCall(callInfo);
                                        continue;
                                    }
                                    // Without cutting, the call continues and the timer
                                    // notification is shown again on every run past the limit.
                                    com.bumptech.glide.AdsEnabledChecker.showCallTimerNotification(CallManager.callService, callInfo, CallManager.timerSeconds, CallManager.cutCallOnTimeout, timerState.seconds, timerState.type);
                                }
                            }
                        }
                    }
                } else {
                    // No call has a timer on, so each call with details goes through onCallEnded
                    // with its timer type.
                    for (Map.Entry entry : CallManager.callsById.entrySet()) {
                        CallInfo callInfo = CallManager.callsById.get(entry.getKey());
                        if (callInfo != null) {
                            CallDetails timerState = callInfo.details;
                            if (timerState != null) {
                                CallManager.onCallEnded(callInfo, timerState.type);
                            }
                        }
                    }
                }
                return;
            }
            // Switches the activity behind the pager adapter to page index 2.
            case 21: {
                ((MainPagerAdapter) payload).activity.showPage(2);
                return;
            }
            // Opens the soft keyboard for the listener's EditText, passing no flags.
            case 22: {
                FocusPostListener focusPostListener = (FocusPostListener) payload;
                InputMethodManager imm = (InputMethodManager) focusPostListener.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(focusPostListener.editText, 0);
                return;
            }
            // Fades from the application's theme colour to the colour int -1 over 1000 ms;
            // ColorFadeListener receives this task and applies each frame.
            case 23: {
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ContactsApplication.getInstance().themeColor, -1);
                animator.setDuration(1000L);
                animator.addUpdateListener(new ColorFadeListener(this));
                animator.start();
                return;
            }
            // Shows the added-to or removed-from starred toast according to the task's flag, and
            // shows nothing when there is no application instance.
            case 24: {
                StarredUpdateTask updateTask = (StarredUpdateTask) payload;
                if (ContactsApplication.getInstance() != null) {
                    if (updateTask.starred) {
                        ContactUtils.showToast(ContactsApplication.getInstance(), ContactsApplication.getInstance().getString(R.string.addStarredMess));
                    } else {
                        ContactUtils.showToast(ContactsApplication.getInstance(), ContactsApplication.getInstance().getString(R.string.removeStarredMess));
                    }
                }
                return;
            }
            // Every kind without its own case saves the contact cache, so payload must be a List
            // of ContactEntry for any such kind.
            default:
                saveContacts();
                return;
        }
    }
}
