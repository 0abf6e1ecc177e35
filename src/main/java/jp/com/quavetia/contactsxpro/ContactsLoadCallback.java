/*
 * Receives a finished list for a CallHistoryFragment. Mode 0 stores the list as the application's
 * pending accounts and loads call history only when the list is non-empty. Other modes put the
 * list into the fragment's adapter, refresh the display and queue a CacheRefreshTask on the
 * application executor.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * リスト取得完了時のコールバック。
 */
public final class ContactsLoadCallback implements ListResultCallback {
	/** 種別の識別。 */
	public final int mode;
	public final CallHistoryFragment owner;

	public ContactsLoadCallback(CallHistoryFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onListReady(ArrayList items) {
		switch (mode) {
		case 0:
			ContactsApplication contactsApp = ContactsApplication.getInstance();
			if(contactsApp != null) {
				contactsApp.pendingAccounts = items;
				// アカウントが1つ以上選択されていれば履歴をロード
				if (items != null && items.size() > 0) {
					owner.loadCallHistory(false);
				} else {
					owner.showEmptyState();
				}
			}

			break;
		default:
			// 取得したリストで一覧を更新する
			owner.adapter.items = items;
			owner.adapter.notifyDataSetChanged();
			owner.showEmptyState();
			try{
				ContactsApplication ctApp = ContactsApplication.getInstance();
				if(ctApp !=null){
					CacheRefreshTask cacheRefreshTask = new CacheRefreshTask(4);
					ctApp.executor.submit(cacheRefreshTask);
				}
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
