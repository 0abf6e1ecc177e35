/*
 * List fragment for starred contacts, reloaded through a loader on every resume. The loader's
 * "DATA" list becomes the application-wide tabList and this fragment's items. After each load,
 * every cached account entry is marked starred "1" or "0", depending on whether its contactId is
 * in that list. The adapter is then refreshed and a Refreshable is submitted. The scroll position
 * is kept in a static field, returned by getCount and used to update the title bar. Edit mode
 * shows a 60dp OK/Cancel bar and turns on multi-select, and unstarSelected sends STARRED=0 updates
 * for the checked items.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactsLoader;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import util.ContactUtils;
import app.contacts.dialog.AdBannerHelper;

public class StarredTabFragment extends ContactListFragment implements LoaderManager.LoaderCallbacks, ResultCallback, Counter {
    /**
     * Static, so every instance shares the same last scroll position. getCount returns it.
     */
    public static int savedScrollY;
    public boolean wasResumed = false;

	@Override
    public final void onResult(ScrollDirection scrollDirection) {
        if (listView != null) {
            savedScrollY = listView.getCurrentScrollY();
        }
         // getInstance() is dereferenced here without a null check, unlike the guarded calls
         // elsewhere in this class.
         if(ContactsApplication.getInstance().showTitleBar)ContactUtils.updateTitleBar((AppCompatActivity)getActivity() ,  scrollDirection, savedScrollY);
    }

	@Override
    public final int getCount() {
        return savedScrollY;
    }

    @Override
    public final boolean hasSearchMode() {
        return false;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // The id and args are ignored. The loader is kept in a field so onLoadFinished can drop
        // results once it has been reset.
        loader =  new ContactsLoader(getActivity(), 1);

        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Map args = (Map) data;
        // A missing or reset loader drops the result entirely, and refreshList is not called.
        if (this.loader == null || this.loader.isReset()) {
            return;
        }
        // Missing or empty data clears tabList, and refreshList then sets allItems to null.
        if (args == null || args.get("DATA") == null || ((List) args.get("DATA")).size() <= 0) {
            ContactsApplication.getInstance().tabList = null;
        } else {
            if (ContactsApplication.getInstance() != null) {
                ContactsApplication.getInstance().tabList = (List) args.get("DATA");

                // 既存アイテムリストを更新
                allItems = ContactsApplication.getInstance().tabList;
                if (ContactsApplication.getInstance() != null) {
                    // スター付きリストに含まれるかどうかを "1" / "0" で設定
                    List<CallLogEntry> mergedList = ContactsApplication.getInstance().cachedAccounts;
                    List<CallLogEntry> targetList = ContactsApplication.getInstance().tabList;
                    // contains compares with equals, so boxed ids match by value. Each lookup
                    // scans the whole list, so the cost grows with the number of accounts times
                    // the number of starred entries.
                    ArrayList<Long> targetPriorityList = new ArrayList<Long>();
                    if (targetList != null) {
                        for (int i = 0; i < targetList.size(); i++) {
                            targetPriorityList.add(targetList.get(i).contactId);
                        }
                    }
                    if (mergedList != null) {
                        for (int i = 0; i < mergedList.size(); i++) {
                            if (targetPriorityList.contains(mergedList.get(i).contactId)) {
                                mergedList.get(i).starred = "1";
                            } else {
                                mergedList.get(i).starred = "0";
                            }
                        }
                    }
                }

                hideIndexer();

                // アダプタ更新
                if (adapter != null) adapter.setItems(allItems);
                if (adapter != null) adapter.notifyDataSetChanged();

                // Refreshable gets code 1 when isJapanese is set and 0 otherwise.
                if(ContactsApplication.getInstance().isJapanese)ContactsApplication.getInstance().executor.submit(new Refreshable(1));
                else ContactsApplication.getInstance().executor.submit(new Refreshable(0));
            }
        }
        // Runs after both branches and rereads tabList, so the adapter matches the stored list
        // whether it was filled or cleared.
        refreshList();
	}

    @Override
	public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment3, container, false);
        RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);


        if(ContactsApplication.getInstance()!=null && com.google.android.gms.internal.ads.a_2.q()) ContactUtils.setBackgroundImage("starTabBackgroundImg", topLayout, false);


        RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
        AdBannerHelper.setAdPadding(getActivity(), baseLayout);
        ContactUtils.applyLayoutStyle(getActivity(), baseLayout);

        emptyView = (TextView) rootView.findViewById(R.id.notFoundText);
        applyTextColor(emptyView);

        return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already true while the base class's onCreate runs.
        starred = true;
        super.onCreate(savedInstanceState);


        setHasOptionsMenu(true); // onCreateOptionsMenu を有効にする

 	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}




	@Override
	public final void onPause() {
		super.onPause();
		// Undoes the hideIndexer call made in onLoadFinished when the fragment leaves the
		// foreground.
		showIndexer();
	}

    @Override
	public final void onResume(){
        super.onResume();

        if(listView!=null) savedScrollY = listView.getCurrentScrollY();
        // The list view is tagged with true from the first resume on; before that, onViewCreated
        // tags it with false.
        wasResumed = true;
        if(listView!=null) listView.setTag(wasResumed);

        // Restarts the loader on every resume, so the starred list is queried again each time the
        // tab returns.
        reloadLoader();
	}

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listView != null) {
            listView.setTag(wasResumed);
            listView.setScrollViewCallbacks(this);
        }

        // Two tasks are submitted each time the view is created, and each reports to its own
        // CompletionListener bound to this fragment.
        ContactTaskRunnable task = new ContactTaskRunnable(new CompletionListener(this));
        ContactsApplication.getInstance().executor.submit(task);
        BackgroundTask backTask = new BackgroundTask(new CompletionListener(this));
        ContactsApplication.getInstance().executor.submit(backTask);

    }


    /**
     * Clears the selection, restores the OK label, collapses the bar, leaves multi-select and then
     * redraws, so the rows lose their check state.
     */
    public final void exitEditMode(){
        clearSelection();

        if(okButton!=null)okButton.setText("OK");

        LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonLayout);
        setButtonBarVisible(buttonLayout, false);
        multiSelectMode = false;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Showing the bar subtracts its height from the bottom padding and hiding adds it back, so
     * calls must alternate. For example, with 200px of padding and a 150px bar, showing gives 50
     * and hiding restores 200. Two shows in a row would subtract twice.
     */
    public final void setButtonBarVisible(LinearLayout buttonLayout, boolean visible){

        RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);

        int barHeight = ContactUtils.dipToPixels(60, getActivity());

        if (visible) {
            buttonLayout.setVisibility(View.VISIBLE);
            buttonLayout.getLayoutParams().height = barHeight;
            baseLayout.setPadding(0, baseLayout.getPaddingTop(), 0, baseLayout.getPaddingBottom() - barHeight);
        } else {
            buttonLayout.setVisibility(View.INVISIBLE);
            buttonLayout.getLayoutParams().height = 0;
            baseLayout.setPadding(0, baseLayout.getPaddingTop(), 0, baseLayout.getPaddingBottom() + barHeight);
            // Only the hide path calls listView.requestLayout, and it does so without a null
            // check.
            listView.requestLayout();
        }

    }

    public final void enterEditMode(){

        // ボタンバーの表示
        LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonLayout);

        setButtonBarVisible(buttonLayout, true);
        Button cancel = (Button) buttonLayout.findViewById(R.id.cancel);
        // Kept in a field so exitEditMode and the adapter refresh can reach the same button later.
        okButton = (Button) buttonLayout.findViewById(R.id.ok);


        ContactUtils.styleButtons(getActivity(), null, okButton, cancel);

        cancel.setOnClickListener(new ClickActionListener(this, 0));
        // ClickActionListener code 0 handles Cancel and code 1 handles OK.
        okButton.setOnClickListener(new ClickActionListener(this, 1));

        multiSelectMode = true;
        if (adapter != null) adapter.notifyDataSetChanged();
    }



    public final void reloadLoader() {
        if(getActivity()!=null){
             try{
                 LoaderManager loaderManager = LoaderManager.getInstance(getActivity());
                 // Always uses loader id 0 with no args. An IllegalStateException is caught and
                 // only printed, so that reload is skipped.
                 loaderManager.restartLoader(0, null, this);
            } catch(IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


	public final void refreshList(){

        // tabList may be null after an empty load, so allItems and the adapter items can become
        // null here.
        allItems = ContactsApplication.getInstance().tabList;
        if (adapter != null) adapter.setItems(allItems);
        if (adapter != null) adapter.notifyDataSetChanged();
        if(rootView!=null) {
            RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
            if (baseLayout != null) ContactUtils.refreshLayout(baseLayout);
        }
    }


    /**
     * Every item flagged checked is unstarred via its contact URI; the batch is submitted even
     * when empty, and the count resets even without an application instance.
     */
    public final void unstarSelected() {
        if (allItems != null) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).checked) {
                    // Each checked item's contactUri is parsed into a URI, and that contact row
                    // gets STARRED set to "0".
                    ops.add(ContentProviderOperation.newUpdate(Uri.parse(allItems.get(i).contactUri))
                            .withValue(ContactsContract.Contacts.STARRED, "0")
                            .build());
                }
            }
            if(ContactsApplication.getInstance()!=null) {
                ContactTaskRunnable task = new ContactTaskRunnable(ops, new CompletionListener(this));
                ContactsApplication.getInstance().executor.submit(task);
            }
            checkedCount = 0;
        }
    }


}
