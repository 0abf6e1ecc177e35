/*
 * Receives loaded list data for a CompanyMemberFragment and pushes it into that fragment's list,
 * adapter, fast-scroll indexer and layout. It also forwards index selections back to the fragment.
 * The mode fixed at construction decides whether the two index maps in the result are copied as
 * well.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;
import java.util.Map;

import app.dialog.DataLoadCallback;
import holder.ListHolder;
import jp.com.quavetia.common.view.DetectsSoftKeyboardRelativeLayout;
import jp.com.quavetia.contactsx.R;

/**
 * リストデータ読み込みと項目選択のコールバック。
 */
public final class ContactListUpdateListener implements DataLoadCallback {
	/** 種別の識別。 */
	public final int mode;
	public final CompanyMemberFragment owner;

	public ContactListUpdateListener(CompanyMemberFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	public void onDataLoaded(ListHolder result) {
		switch (mode) {
		case 2:
			// A null result leaves the fragment's current list untouched.
			if(result != null) {
				owner.memberList = result.items;
				// Only mode 2 copies indexMap and kanaRowIndexMap, and other modes keep whatever
				// maps the fragment already holds.
				owner.matchStartMap = result.indexMap;
				owner.matchEndMap = result.kanaRowIndexMap;
				// 反映。
				owner.adapter.setItems(owner.memberList);
				owner.listView.showIndexerFor(owner.listener);
				owner.listView.requestLayout();
				// レイアウトを更新する
				if (owner.rootView != null) {
					DetectsSoftKeyboardRelativeLayout rootLayout = (DetectsSoftKeyboardRelativeLayout) owner.rootView.findViewById(R.id.baseLayout);
					// baseLayout is refreshed only when the root view exists and contains it.
					if(rootLayout != null) util.ContactUtils.refreshLayout(rootLayout);
				}
			}
			break;
		default:
			if(result != null) {
				owner.memberList = result.items;
				// 反映。
				owner.adapter.setItems(owner.memberList);
				owner.listView.showIndexerFor(owner.listener);
				owner.listView.requestLayout();
				// レイアウトを更新する
				if (owner.rootView != null) {
					DetectsSoftKeyboardRelativeLayout rootLayout = (DetectsSoftKeyboardRelativeLayout) owner.rootView.findViewById(R.id.baseLayout);
					if(rootLayout != null) util.ContactUtils.refreshLayout(rootLayout);
				}
			}
			break;
		}
	}

	@Override
	public void onIndexSelected(int position) {
		switch (mode) {
		case 0:
			owner.onActionSelected(position);
			break;
		default:
			owner.onActionSelected(position);
			break;
		}
	}
}
