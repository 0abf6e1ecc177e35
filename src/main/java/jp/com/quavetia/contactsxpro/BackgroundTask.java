/*
 * Runs one of many jobs chosen by taskType, using target and payload as that job's inputs. Types
 * 0, 1, 2, 4 and 5 end by posting to the Handler held in target, which the single-argument
 * constructors bind to the main looper. Types 0, 1 and 2 post a new BackgroundTask whose target is
 * the originating task, so the follow-up (type 3, 6 or 7) can read back the original payload and,
 * through applyIndexMaps, the original taskType. The remaining types act directly on the views,
 * preferences or callbacks passed in target and payload.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.CallLogCacheExpandDatabase;
import app.database.IndexCacheDatabase;
import app.database.IndexStarredCacheDatabase;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import results.GroupResult;
import util.ContactUtils;

public final class BackgroundTask implements Runnable {

	/**
	 * Selects the branch in run, applyIndexMaps and runFollowUp; the meaning of target and payload
	 * depends on it.
	 */
	public final int taskType;
	/**
	 * A Handler for posting results, the originating BackgroundTask for follow-ups, or the object
	 * the branch works on.
	 */
	public final Object target;
	public final Object payload;

	public BackgroundTask(int taskType, Object target, Object payload) {
		this.taskType = taskType;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Called by types 6 and 7 on the originating task, so taskType here is 1 or 2. Type 1 stores
	 * the maps in settingsMap and settingsCache and refreshes the ContactSearchFragment2 indexer;
	 * any other type stores colorMap and iconMap and refreshes the StarredTabFragment. When the
	 * application instance was null during loading, the map is empty and both fields get null.
	 */
	public void applyIndexMaps(Map map) {
		switch (taskType) {
		case 1:
            final ContactsListenerAdapter contactsListenerAdapter = (ContactsListenerAdapter) payload;
            if (contactsListenerAdapter != null && ContactsApplication.getInstance() != null) {
                ContactsApplication.getInstance().settingsMap = (Map) map
                        .get("INDEX_MAP");
                ContactsApplication.getInstance().settingsCache = (Map) map
                        .get("INDEX_MEMBER_MAP");
                    ContactSearchFragment2 fragment = contactsListenerAdapter.fragment;
                    // The indexer is not refreshed while searchState is 1 or before the list view
                    // exists.
                    if (fragment.listView != null && fragment.searchState != 1) {
                    fragment.listView
                            .showIndexerFor(fragment.listener);
                        fragment.listView.requestLayout();
                }
            }
            break;
        default:
            final CompletionListener completionListener = (CompletionListener) payload;
            if (completionListener != null && ContactsApplication.getInstance() != null) {
                ContactsApplication.getInstance().colorMap = (Map) map
                        .get("INDEX_MAP");
                ContactsApplication.getInstance().iconMap = (Map) map
                        .get("INDEX_MEMBER_MAP");
                StarredTabFragment host = completionListener.host;
                if (host.listView != null) {
                host.listView.showIndexerFor(host.listener);
                host.listView.requestLayout();
            }
            // refreshList runs even when the list view is null.
            host.refreshList();
        }
        break;
		}
	}

	/**
	 * Type 4 reloads the prefix cache; every other type calls the CompletionCallback held in
	 * payload, when one is present.
	 */
	public void runFollowUp() {
		switch (taskType) {
		case 4:
            if (ContactsApplication.getInstance() != null) {
            ContactUtils.refreshPrefixCache(ContactsApplication
                    .getInstance());
            }
			break;
		default:
			final CompletionCallback callback = (CompletionCallback) payload;
			if (callback != null) {
				callback.onComplete();
			}
			break;
		}

	}

	@Override
	public void run() {
		switch (taskType) {
		case 0:
			// Loads the contact list, refreshes the cache for cachedAccounts with the current sort
			// key, then posts type 3 with this task as target so type 3 can read this payload.
			final ArrayList<Map<String, Object>> items = ContactUtils
					.loadContactList(ContactsApplication.getInstance());
			ContactUtils.updateCache(
					ContactsApplication.getInstance().cachedAccounts, items,
					ContactUtils.getSortKey());

            ((Handler) target).post(new BackgroundTask(3, this, items));
			break;

		// Reads INDEX_CACHE rows into two maps: TYPE 0 into INDEX_MAP, TYPE 1 into
		// INDEX_MEMBER_MAP, and other TYPE values are skipped. A repeated INDEX_NAME keeps the
		// number from the last row read.
		case 1:
            final Map<String, Map<String, Integer>> contactsMemory = new HashMap<String, Map<String, Integer>>();
			Map<String, Integer> contactsIndexer;
			Map<String, Integer> contactsIndexerMember;

			if (ContactsApplication.getInstance() != null) {
				IndexCacheDatabase dbContacts = IndexCacheDatabase
						.getInstance(ContactsApplication.getInstance());
				final SQLiteDatabase dbObject = dbContacts
						.getWritableDatabase();

				contactsIndexer = new HashMap<String, Integer>();
				contactsIndexerMember = new HashMap<String, Integer>();

				String sql = "SELECT INDEX_NAME, INDEX_NO, TYPE FROM INDEX_CACHE";

				Cursor cursorContacts = null;
				try {
					cursorContacts = dbObject.rawQuery(sql, null);
					while (cursorContacts.moveToNext()) {
						final String ar = cursorContacts.getString(0);
						final int ary = cursorContacts.getInt(1);
						final int type = cursorContacts.getInt(2);
						if (type == 0) {
							contactsIndexer.put(ar, ary);
						} else if (type == 1) {
							contactsIndexerMember.put(ar, ary);
						}
					}
				} finally {
					cursorContacts.close();
				}

				contactsMemory.put("INDEX_MAP", contactsIndexer);
				contactsMemory.put("INDEX_MEMBER_MAP", contactsIndexerMember);
			}
			((Handler) target).post(new BackgroundTask(6, this, contactsMemory));
			break;
		// Same as type 1 but reads INDEX_STARRED_CACHE, and its follow-up is type 7.
		case 2:
            final Map<String, Map<String, Integer>> starredMemory = new HashMap<String, Map<String, Integer>>();

			Map<String, Integer> starredIndexer;
			Map<String, Integer> starredIndexerMember;

			if (ContactsApplication.getInstance() != null) {
				Cursor cursorStarred = null;
				IndexStarredCacheDatabase dbStarred = IndexStarredCacheDatabase
						.getInstance(ContactsApplication.getInstance());
				final SQLiteDatabase dbObjectStarred = dbStarred
						.getWritableDatabase();

				starredIndexer = new HashMap<String, Integer>();
				starredIndexerMember = new HashMap<String, Integer>();

				final String sqlStarred = "SELECT INDEX_NAME, INDEX_NO, TYPE FROM INDEX_STARRED_CACHE";
				try {
					cursorStarred = dbObjectStarred.rawQuery(sqlStarred, null);
					while (cursorStarred.moveToNext()) {
						final String ar = cursorStarred.getString(0);
						final int ary = cursorStarred.getInt(1);
						final int type = cursorStarred.getInt(2);
						if (type == 0) {
							starredIndexer.put(ar, ary);
						} else if (type == 1) {
							starredIndexerMember.put(ar, ary);
						}
					}
				} finally {
					cursorStarred.close();
				}
				starredMemory.put("INDEX_MAP", starredIndexer);
				starredMemory.put("INDEX_MEMBER_MAP", starredIndexerMember);
			}
			((Handler) target).post(new BackgroundTask(7, this, starredMemory));
			break;
		// Applies the payload's ContentProviderOperations as one batch. Any exception is printed
		// and swallowed, so the posted runnable is queued whether or not the batch succeeded.
		case 4:
            if (ContactsApplication.getInstance() != null) {
                try {
                    ContactsApplication.getInstance().getContentResolver()
                            .applyBatch(ContactsContract.AUTHORITY,
                                    (ArrayList<ContentProviderOperation>) payload);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                ((Handler) target).post(new com.bumptech.glide.q_2(this, 15));
			 }
			break;

        // Rebuilds the index from cachedAccounts. The Japanese path builds settingsMap by search
        // and background mode and also rebuilds settingsCache; the other path replaces only
        // settingsMap and leaves settingsCache as it was. The post below runs in every case.
        case 5:
            if (ContactsApplication.getInstance() != null
                    && ContactsApplication.getInstance().cachedAccounts != null) {

                if (ContactsApplication.getInstance().isJapanese) {

                    ContactsApplication.getInstance().settingsMap = ContactUtils
                            .buildIndexMapForMode(
                                    ContactsApplication.getInstance().searchMode,
                                    ContactsApplication.getInstance().backgroundMode,
                                    ContactsApplication.getInstance(),
                                    ContactsApplication.getInstance().cachedAccounts);

                    ContactsApplication.getInstance().settingsCache = ContactUtils
                            .buildSectionCache(
                                    ContactsApplication.getInstance(),
                                    ContactsApplication.getInstance().cachedAccounts);
				} else {
                    ContactsApplication.getInstance().settingsMap = ContactUtils
                            .buildIndexMap(
                                    ContactsApplication.getInstance(),
                                    ContactsApplication.getInstance().cachedAccounts);
				}

			}
            ((Handler) target).post(new com.bumptech.glide.q_2(this, 19));
			break;
		// Groups the call history, serialises the item list and the group map with Java
		// serialization, and inserts them as one CALL_CACHE_EXPAND row. No Handler post follows.
		case 8: {
			final GroupResult groupedHistory = CallHistoryFragment2.groupCallHistory(false);

			final ArrayList<Map<String, Object>> callItems = (ArrayList<Map<String, Object>>) groupedHistory.items;
			final Map<String, List<Integer>> callIndex = (Map<String, List<Integer>>) groupedHistory.groups;

            ContactUtils.prepareCallCache(ContactsApplication.getInstance());

            // コールログ情報をデータベースに保存
            SQLiteDatabase dbCallLog = CallLogCacheExpandDatabase.getInstance(
                    ContactsApplication.getInstance()).getWritableDatabase();

			try {
				byte[] buf1 = null;
				byte[] buf2 = null;

				ByteArrayOutputStream bos;
				ObjectOutputStream oos;
				try {
					bos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(bos);
					// writeObject needs every contained object to be Serializable; otherwise the
					// IOException is printed and buf1 stays null, so CACHE_LIST is stored as null.
					oos.writeObject(callItems);
					buf1 = bos.toByteArray();

				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					bos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(bos);
					oos.writeObject(callIndex);
					buf2 = bos.toByteArray();

				} catch (IOException e) {
					e.printStackTrace();
				}

				final ContentValues insertValues = new ContentValues();

				insertValues.put("CACHE_LIST", buf1);
				insertValues.put("CACHE_MAP", buf2);
				dbCallLog.insert("CALL_CACHE_EXPAND", null, insertValues);

            } catch (Exception e) {
                e.printStackTrace();
            }

			// Runs even when the insert failed, because all exceptions are caught above.
			CallLogFragment.rewriteCallLogDatabase();
			break;
		}

		// Posted by type 0. It publishes the loaded list to the static
		// BackUpCallLogsActivity.callLogs and shows a two-choice backup/restore dialog, but only
		// when the activity reference exists.
		case 3: {
			BackgroundTask outer = (BackgroundTask) target;
			final ArrayList<Map<String, String>> callLogs = (ArrayList<Map<String, String>>) payload;
			final BackUpCallLogsActivityRef backUpCallLogsActivity = (BackUpCallLogsActivityRef) outer.payload;
			if (backUpCallLogsActivity != null) {
				BackUpCallLogsActivity.callLogs = callLogs;
				final CharSequence[] choices = new CharSequence[2];
				BackUpCallLogsActivity activity = backUpCallLogsActivity.activity;
				choices[0] = activity.getString(R.string.backupCallLogTitle);
				choices[1] = activity.getString(R.string.restoreCallLogTitle);
				CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(
						activity, 2, choices);
				AlertDialogBuilder builder = new AlertDialogBuilder(
						new ContextThemeWrapper(activity, R.style.AppMaterialTheme));
				builder.setTitle(activity.getString(R.string.selectDialogMess));
				builder.setSingleChoiceItems(adapter, R.layout.simple_list_item,
						new BackUpCallLogsClickListener(activity, 0))
						.setOnCancelListener(new BackUpCancelListener(activity, 0));
				Dialog dialog = builder.create();
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				dialog.setCancelable(true);
				dialog.show();
			}
			break;
		}

		// Types 6 and 7 forward the loaded maps to the originating type 1 or type 2 task, whose
		// taskType then selects the branch.
		case 6:
			((BackgroundTask) target).applyIndexMaps((Map) payload);
			break;
		case 7:
			((BackgroundTask) target).applyIndexMaps((Map) payload);
			break;
		// Forwards the maps to the IndexCacheLoader's callback, skipping the call when no callback
		// is set.
		case 9:
			IndexCacheLoader holder = (IndexCacheLoader) target;
            final Map<String, Map<String, Integer>> indexMaps = (Map<String, Map<String, Integer>>) payload;
            final IndexListener indexCallback = holder.callback;
            if (indexCallback != null) {
                indexCallback.applyIndexMaps(indexMaps);
            }
            break;
        case 10:
            final View detailButtonLayout = (View) payload;
            detailButtonLayout.setVisibility(View.VISIBLE);
            break;
        case 11:
            final Preference pref = (Preference) payload;
            // Only preferences that implement UpdateCallback are notified; any other preference is
            // left alone.
            if (pref instanceof UpdateCallback) {
                ((UpdateCallback) pref).onComplete();
            }
            break;
        // target holds the preference key. Posting type 11 through the list view defers the
        // callback to a later pass of the UI message queue instead of running it inside this
        // scroll request.
        case 12:
            final PreferenceFragmentCompat pfc = (PreferenceFragmentCompat) payload;
            final String key = (String) target;
            final Preference p = pfc.findPreference(key);
            final View listView = pfc.getListView();
            pfc.scrollToPreference(key);
            listView.post(new BackgroundTask(11, this, p));
            break;

        case 13: {
            final CallHistoryFilterTask cl = (CallHistoryFilterTask) target;
            final ArrayList<Map<String, Object>> filteredItems = (ArrayList<Map<String, Object>>) payload;

            // A null callback drops the filtered list without notifying anyone.
            if (cl.callback != null) {
                cl.callback.onListReady(filteredItems);
            }

            break;
        }
		default:
			// 選択されたタブを中央にスクロールする
			final TabPageIndicator2 indicator = (TabPageIndicator2) target;
			final View tabView = (View) payload;
			// Centres the tab in the indicator. Example: tab left 600, indicator width 400 and tab
			// width 200 give 600 - (400 - 200) / 2 = 500.
			final int newScrollX = tabView.getLeft() -
					(indicator.getWidth() - tabView.getWidth()) / 2;
			indicator.smoothScrollTo(newScrollX, 0);
			// Clears the pending selection once the scroll has been started.
			indicator.pendingSelection = null;
			break;
		}
	}

    /**
     * Takes the same three values as the first constructor, in a different parameter order.
     */
    public BackgroundTask(Object payload, Object target, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
	}

    /**
     * Type 5. The payload is the CompletionCallback that runFollowUp calls.
     */
    public BackgroundTask(CompletionCallback applyCallback) {
        this.taskType = 5;
        this.target = new Handler(Looper.getMainLooper());
        this.payload = applyCallback;
	}

	/**
	 * Type 0. The activity reference is read back by type 3 through the follow-up's target.
	 */
	public BackgroundTask(BackUpCallLogsActivityRef activity) {
		this.taskType = 0;
		this.target = new Handler(Looper.getMainLooper());
		this.payload = activity;
	}

	/**
	 * Type 1. The adapter is read back by applyIndexMaps to reach the search fragment.
	 */
	public BackgroundTask(ContactsListenerAdapter activity) {
		this.taskType = 1;
		this.target = new Handler(Looper.getMainLooper());
		this.payload = activity;
	}

	/**
	 * Type 2. The listener is read back by applyIndexMaps to reach the starred tab host.
	 */
	public BackgroundTask(CompletionListener listener) {
		this.taskType = 2;
		this.target = new Handler(Looper.getMainLooper());
		this.payload = listener;
	}

	/**
	 * Type 4. The list must hold ContentProviderOperation objects, because run casts it for
	 * applyBatch.
	 */
	public BackgroundTask(final ArrayList operations) {
		this.taskType = 4;
		this.target = new Handler(Looper.getMainLooper());
		this.payload = operations;
	}
}
