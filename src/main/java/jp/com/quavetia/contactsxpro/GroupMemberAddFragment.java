/*
 * Lets the user pick contacts for a group from an indexed, searchable list with OK and cancel
 * buttons. The list arrives through a LoaderManager loader that is restarted on each resume.
 * onLoadFinished caches the returned list in the application, marks entries by their starred flag,
 * and then either reapplies the active search keyword or shows the whole list. onViewCreated shows
 * the application's cached list at once when it holds entries; otherwise it submits a background
 * update. Scroll callbacks pass the list's scroll position to the title bar, and keyboard
 * callbacks hide the side index while the keyboard is up.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsxpro.KeyboardVisibilityListener;
import jp.com.quavetia.common.view.DetectsSoftKeyboardRelativeLayout;
import jp.com.quavetia.common.view.IndexableListView;
import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactsLoader;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import util.ContactUtils;

public class GroupMemberAddFragment extends ContactListFragment implements LoaderManager.LoaderCallbacks,
		ResultCallback, KeyboardVisibilityListener {
	
	/**
	 * This field is static, so the last recorded scroll position outlives this instance and is
	 * shared by every instance.
	 */
	public static int savedScrollY;
	public IndexableListView listView2;

	public AutoCompleteTextView searchField = null;
	/**
	 * onLoadFinished reapplies this keyword through filterContacts while the search layout is
	 * visible. It starts empty, so a fresh load shows the whole list.
	 */
	public String _cachedKeyword = "";
	
    @Override
    public final void onResult(ScrollDirection scrollDirection) {
    	// Before onCreateView has run, listView2 is null and the previously stored position is
    	// used instead.
    	if (listView2 != null) {
    		int info = listView2.getCurrentScrollY();
    		savedScrollY = info;
    	}
        
        // The scroll state reaches the activity's bar only when the application's showTitleBar
        // flag is set.
        if(ContactsApplication.getInstance().showTitleBar){
        	ContactUtils.applyScrollState((AppCompatActivity)getActivity(), scrollDirection, savedScrollY);
        }
    }
    
    @Override
    public final void onKeyboardVisibilityChanged(boolean visible) {
		// The side index is hidden while the soft keyboard is up and shown again for listener when
		// the keyboard goes away; invalidate redraws the list so the change appears at once.
		if(visible) {
    		if (listView != null) {
    			listView.indexerShown = false;
    			listView.invalidate();
    		}
    	}else {
    		if (listView != null) {
    			listView.showIndexerFor(listener);
    			listView.invalidate();
    		}
    	}
    }
    
    public View rootView2 = null;
    
    @Override
    public final boolean hasSearchMode() {
    	boolean result = false;
    	// This returns false until onCreateView has inflated the layout; after that, search mode
    	// means the searchLayout view is visible.
    	if(rootView2 == null) {
    		return result;
    	}
        result = ((RelativeLayout)rootView2.findViewById(R.id.searchLayout)).getVisibility() == View.VISIBLE;
    	return result;
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        resetAllItems();
		
	}
    
    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        // The new loader is kept in the loader field, which onLoadFinished checks for a reset
        // before it uses any data.
        loader = new ContactsLoader(getActivity(), 0);
        return loader;
    }
    
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    	super.onCreateView(layoutInflater, viewGroup, bundle);
        rootView2 = layoutInflater.inflate(R.layout.group_member_add, viewGroup, false);
        listView2 = (IndexableListView) rootView2.findViewById(android.R.id.list);
        listView2.setScrollViewCallbacks(this);
        // This local shadows the rootView2 field, so the unqualified rootView2 calls below act on
        // the baseLayout view, while this.rootView2 still reaches the inflated root.
        DetectsSoftKeyboardRelativeLayout rootView2 = (DetectsSoftKeyboardRelativeLayout) this.rootView2.findViewById(R.id.baseLayout);
    	rootView2.setListener(this);
    	//背景設定
        ContactUtils.applyBackground(this.getActivity(), rootView2);
    	emptyView = (TextView) this.rootView2.findViewById(R.id.notFoundText);
    	applyTextColor(emptyView);
    	searchField = (AutoCompleteTextView) this.rootView2.findViewById(R.id.keyword);
    	ContactUtils.setupSearchField(searchField);
    	searchField.setThreshold(1);
    	searchField.addTextChangedListener(new SearchTextWatcher(this, 2));
    	final Button cancelButton = (Button) this.rootView2.findViewById(R.id.cancel);
    	//キャンセルボタンイベント処理
        cancelButton.setOnClickListener(new ActionClickListener4(this, 0));
    	okButton = (Button) this.rootView2.findViewById(R.id.ok);
    	ContactUtils.styleButtons(getActivity(), null, okButton, cancelButton);
    	ContactUtils.applyBackgroundColor(ContactsApplication.getInstance().backgroundColor);
        
    	// Theme code "0" gives the base layout a white background, and so does a true a_2.r("1")
    	// result; any other case uses the application's textColor.
    	if("0".equals(ContactsApplication.getInstance().getThemeCode())) {
    		rootView2.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
    	}
    	else if(com.google.android.gms.internal.ads.a_2.r("1")) {
    		rootView2.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
    	}
    	else {
    		rootView2.setBackgroundColor(ContactsApplication.getInstance().textColor);
    	}
    	okButton.setOnClickListener(new ActionClickListener4(this, 1));
    	//消去ボタン
    	ImageView delete = (ImageView) this.rootView2.findViewById(R.id.delete);
    	ContactUtils.tintIcon(delete);
    	delete.setOnClickListener(new ActionClickListener4(this, 2));
    	//検索ボタン
    	ImageView btSearch = (ImageView) this.rootView2.findViewById(R.id.searchButton);
    	ContactUtils.tintIcon(btSearch);
    	btSearch.setOnClickListener(new ActionClickListener4(this, 3));
    	
        return this.rootView2;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public final void onLoadFinished(Loader loader, Object data) {
    	// Data is used only while the fragment's own loader is unset or not reset, so a late
    	// result from a reset loader is dropped.
    	if (this.loader == null || !this.loader.isReset()) {
				if(ContactsApplication.getInstance() != null) {
					// A result counts only when it is a map whose DATA entry is a non-empty list.
					// A missing map, missing DATA or an empty list takes the else branch and
					// clears the application cache.
					if (data != null && ((Map<String, Object>) data).get("DATA") != null && ((List<CallLogEntry>)((Map)data).get("DATA")).size() > 0) {
						allItems = ((List<CallLogEntry>)((Map)data).get("DATA"));
    					ContactUtils.prepareContacts(allItems);
    					ContactsApplication.getInstance().cachedAccounts = allItems;
    					// The J_LIST_SIZE and O_LIST_SIZE values from the same map are cast to
    					// Integer and stored on the application as searchMode and backgroundMode.
    					ContactsApplication.getInstance().searchMode = ((Integer)((Map)data).get("J_LIST_SIZE"));
    					ContactsApplication.getInstance().backgroundMode = ((Integer)((Map)data).get("O_LIST_SIZE"));
    					//インデクスクリア
    					hideIndexer();
    					// With search mode on and a keyword cached, the new list is filtered again
    					// so the search survives a reload. Otherwise the cached full list goes to
    					// the adapter, and the index is shown unless search mode is on.
    					if(hasSearchMode() && !TextUtils.isEmpty(_cachedKeyword)) {
    						filterContacts(_cachedKeyword);
    					}else {
    						//キャッシュデータ取得
    		                final List<CallLogEntry> contacts = ContactsApplication.getInstance().cachedAccounts;
    		                if(adapter != null) {
				    			adapter.setItems(contacts);
				    		}
    		                if(listView != null && !hasSearchMode()) {
				    			listView.showIndexerFor(listener);
				    			listView.requestLayout();
				    		}
						}
    					// Recounting the starred entries on the new list also resets each entry's
    					// checked flag and the OK label.
    					updateSelectionCount(allItems);
    					// This runs after the branch above and shows the full list unless a
    					// search keyword is active.
    					if(adapter != null && !(hasSearchMode() && !TextUtils.isEmpty(_cachedKeyword))) {
    						adapter.setItems(allItems);
    					}
		        		//デフォルトレイアウト適用
        				refreshBaseLayout();
        				if(ContactsApplication.getInstance() != null) {
        					// After a successful load, a BackgroundTask wrapping a
        					// ContactListUpdater for this fragment is submitted to the application
        					// executor.
        					BackgroundTask reloadTask = new BackgroundTask(new ContactListUpdater(this));
        					ContactsApplication.getInstance().executor.submit(reloadTask);
        				}
            		}else {
            			ContactsApplication.getInstance().cachedAccounts = null;
            		}
            		// This runs on both paths, so an empty load also leaves the adapter holding
            		// null; a full load keeps a filtered list while a search keyword is active.
            		final List<CallLogEntry> contacts = ContactsApplication.getInstance().cachedAccounts;
	                if(adapter != null && (contacts == null || !(hasSearchMode() && !TextUtils.isEmpty(_cachedKeyword)))) {
		            	adapter.setItems(contacts);
		            }
        			// notifyContactsLoaded receives the cached list on both paths, so it gets null
        			// after an empty result.
        			ContactUtils.notifyContactsLoaded(ContactsApplication.getInstance().cachedAccounts);
        		}
    	}
    }
    
    @Override
    public final void onLoaderReset(Loader loader) {
	}
    
    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
        	try {
        		// Restarting loader 0, rather than initialising it, forces a fresh load on every
        		// resume. An IllegalStateException from the LoaderManager is printed and the
        		// resume continues.
        		LoaderManager.getInstance(getActivity()).restartLoader(0, null, this);
        	} catch (IllegalStateException e) {
        		e.printStackTrace();
        	}
        }
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	//キャッシュデータ取得
    	allItems = ContactsApplication.getInstance().cachedAccounts;
    	// A non-empty application cache fills the list at once, without waiting for the loader.
    	// With no cache, a ContactTaskRunnable wrapping a ContactListUpdater is submitted to the
    	// executor instead.
    	if(allItems != null && allItems.size() != 0) {
    		updateSelectionCount(allItems);
    		adapter.setItems(allItems);
    		if(listView != null) {
    			listView.showIndexerFor(listener);
    			listView.invalidate();
    		}
    		refreshBaseLayout();
    	}else{
    		ContactTaskRunnable task = new ContactTaskRunnable(new ContactListUpdater(this));
			ContactsApplication.getInstance().executor.submit(task);
    	}
    }

    public final void filterContacts(final String keyword) {
    	// The index is hidden only for a non-empty keyword. An empty keyword still runs the search
    	// over allItems with the application's search function and the per-field search flags.
    	if(!TextUtils.isEmpty(keyword)) {
        	//インデクスクリア
    		if (listView != null) {
    			listView.indexerShown = false;
    			listView.invalidate();
    		}
		}
        final ArrayList<CallLogEntry> filteredContacts = ContactUtils.searchContacts(
        		allItems,
        		keyword,
        		ContactsApplication.getInstance().searchFunction,
        		searchNickName,
                searchOrganization,
                searchPhoneNumber,
                searchEmail,
                searchMemo,
                searchAddress);
        // A null or empty result shows the not-found text. In both branches the adapter receives
        // the result as it is, including null.
        if (filteredContacts == null || filteredContacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        	adapter.setItems(filteredContacts);
        } else {
        	emptyView.setVisibility(View.GONE);
        	adapter.setItems(filteredContacts);
        }
        // The list returns to the top so the first match is visible.
        listView.smoothScrollToPosition(0);
    }
    
    /**
     * ベースレイアウトをリフレッシュします。
     */
    public final void refreshBaseLayout() {
    	// Nothing happens before onCreateView, or when findViewById finds no baseLayout view.
    	if(rootView2 != null) {
    		RelativeLayout layout = (RelativeLayout)rootView2.findViewById(R.id.baseLayout);
    		if (layout != null) {
    			ContactUtils.applyBaseLayout(layout);
    		}
    	}
    }
    
    /**
     * 選択された件数を更新します。
     * @param contacts 電話帳リスト
     */
    public final void updateSelectionCount(final List<CallLogEntry> contacts) {
    	// Entries whose starred is "1" count as checked, and checked is set to match. For example,
    	// 3 such entries give the label OK(3).
    	checkedCount = 0;
    	// A null list leaves checkedCount at 0 and the OK label unchanged.
    	if(contacts != null) {
    		for (int i = 0; i < contacts.size(); i++) {
    			if("1".equals(contacts.get(i).starred)) {
    				contacts.get(i).checked = true;
    				checkedCount++;
    			}else {
    				contacts.get(i).checked = false;
    			}
    		}
    		if(okButton != null) {
    			okButton.setText("OK(" + checkedCount + ")");
    		}
    	}
    }
}
