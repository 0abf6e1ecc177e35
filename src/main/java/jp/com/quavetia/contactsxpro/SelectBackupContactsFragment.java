/*
 * Shows a list of contacts to pick for backup, with keyword search, OK and cancel, and delete and
 * search buttons, built on ContactListFragment. onViewCreated first reuses the app-wide
 * cachedAccounts, or submits a background refresh when it is empty. onResume restarts loader 0
 * every time, and onLoadFinished stores the loaded list in that shared cache, refilters when
 * search is active and submits another refresh. The keyboard's visibility hides or shows the
 * alphabet index, and scroll results save the offset in a static field and drive the title bar.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.ContactUtils;
import jp.com.quavetia.common.view.DetectsSoftKeyboardRelativeLayout;
import jp.com.quavetia.common.view.IndexableListView;
import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactsLoader;
import jp.com.quavetia.contactsxpro.KeyboardVisibilityListener;

public class SelectBackupContactsFragment extends ContactListFragment implements LoaderManager.LoaderCallbacks, ResultCallback, KeyboardVisibilityListener {
    /**
     * Static, so the last scroll offset outlives this fragment instance. It is written in
     * onResult.
     */
    public static int savedScrollY = 0;
    public IndexableListView listView3;
    public View rootView3 = null;
    public AutoCompleteTextView keywordView = null;
    /**
     * Read in onLoadFinished: when it is non-empty and the search layout is visible, a reload
     * refilters instead of showing the full list.
     */
    public String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetAllItems();
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // Kept in the inherited loader field so onLoadFinished can drop results once it is reset.
        loader = new ContactsLoader(getActivity(), 0);
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view returned by super is ignored; this fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView3 = inflater.inflate(R.layout.select_backup_contacts, container, false);

        // listView3 is used only for scroll tracking. Index handling elsewhere goes through the
        // inherited listView.
        listView3 = rootView3.findViewById(android.R.id.list);

        listView3.setScrollViewCallbacks(this);

        //软键盘监听
        DetectsSoftKeyboardRelativeLayout mainLayout = rootView3.findViewById(R.id.baseLayout);
        // Keyboard show and hide events reach onKeyboardVisibilityChanged, which hides or shows the index.
        mainLayout.setListener(this);

        ContactUtils.setupKeyboardLayout(getActivity(), mainLayout);

        emptyView = rootView3.findViewById(R.id.notFoundText);
        applyTextColor(emptyView);

        keywordView = rootView3.findViewById(R.id.keyword);
        // Suggestions start after one typed character.
        keywordView.setThreshold(1);
        ContactUtils.setupKeywordView(keywordView);

        TextWatcher searchTextWatcher = new SearchTextWatcher(this, 3);
        keywordView.addTextChangedListener(searchTextWatcher);

        Button cancelButton = rootView3.findViewById(R.id.cancel);
        // Cancel, delete and search share ClickActionListener3, told apart by modes 0, 1 and 2.
        // okButton is an inherited field, laid out with cancel before its own listener is set.
        cancelButton.setOnClickListener(new ClickActionListener3(this, 0));
        okButton = rootView3.findViewById(R.id.ok);

        // The first two checks both give a white background; otherwise the app's textColor is
        // used.
        if (com.google.android.gms.internal.ads.a_2.r("0")) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            mainLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        }

        LinearLayout buttons = rootView3.findViewById(R.id.buttonLayout);
        ContactUtils.layoutDialogButtons(getActivity(), buttons, okButton, cancelButton);

        okButton.setOnClickListener(new ClickActionListener2(4, this, inflater));

        ImageView deleteView = rootView3.findViewById(R.id.delete);
        deleteView.setOnClickListener(new ClickActionListener3(this, 1));

        ImageView searchButtonView = rootView3.findViewById(R.id.searchButton);
        searchButtonView.setOnClickListener(new ClickActionListener3(this, 2));

        return rootView3;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isKeyboardShowing) {
        if (isKeyboardShowing) {
            //软键盘显示的话，不显示索引
            if (listView != null) {
                // Clearing indexerShown and redrawing hides the index while the keyboard covers
                // the list.
                listView.indexerShown = false;
                listView.invalidate();
            }
        } else {
            //显示索引
            if (listView != null) {
                listView.showIndexerFor(listener);
                //强制绘制
                listView.invalidate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            try {
                // Restarting rather than initialising the loader reloads contacts on every resume.
                // An IllegalStateException is only logged.
                LoaderManager.getInstance(getActivity()).restartLoader(0, null, this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A null or empty cache submits a ContactListRefresher task. Otherwise the adapter is
        // filled at once, the index shown and the keyboard hidden.
        allItems = ContactsApplication.getInstance().cachedAccounts;
        if (allItems == null || allItems.size() == 0) {
            ContactListRefresher refresher = new ContactListRefresher(this);
            ContactTaskRunnable task = new ContactTaskRunnable(refresher);
            ContactsApplication.getInstance().executor.submit(task);

        } else {
            adapter.setItems(allItems);

            //设置索引
            if (listView != null) {
                listView.showIndexerFor(listener);
                //强制绘制
                listView.invalidate();
            }

            //HIDE KEYBOARD
            hideKeyboard();
        }
        
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        Map result = (Map) data;

        // Results that arrive after the loader was reset are dropped.
        if (this.loader != null && this.loader.isReset()) {
            return;
        }

        if (ContactsApplication.getInstance() != null) {

            // Only a non-empty "DATA" list is accepted. Anything else sets the shared cache to
            // null.
            if (result != null && (List) result.get("DATA") != null && ((List) result.get("DATA")).size() > 0) {
                allItems = (List) result.get("DATA");
                ContactUtils.prepareContacts(allItems);
                ContactsApplication.getInstance().cachedAccounts = allItems;
                // "J_LIST_SIZE" and "O_LIST_SIZE" are unboxed from Integer into the app-wide
                // searchMode and backgroundMode.
                ContactsApplication.getInstance().searchMode = (Integer) result.get("J_LIST_SIZE");
                ContactsApplication.getInstance().backgroundMode = (Integer) result.get("O_LIST_SIZE");

                //hide indexer.
                hideIndexer();

                // For example, with the search layout visible and keyword "ab", only the filtered
                // rows are shown. Otherwise the full cache is shown, and the index appears only
                // when the search layout is hidden.
                if (hasSearchMode() && !TextUtils.isEmpty(keyword)) {
                    filterContacts(keyword);
                } else {
                    List accounts = ContactsApplication.getInstance().cachedAccounts;

                    if (adapter != null) {
                        adapter.setItems(accounts);
                    }

                    if (listView != null && !hasSearchMode()) {
                        listView.showIndexerFor(listener);
                        listView.requestLayout();
                    }
                }

                //アイテムを設定する
                if (!(hasSearchMode() && !TextUtils.isEmpty(keyword))) {
                    adapter.setItems(allItems);
                }

                //HIDE KEYBOARD
                hideKeyboard();

                if (ContactsApplication.getInstance() != null) {
                    ContactListRefresher refresher = new ContactListRefresher(this);
                    BackgroundTask task = new BackgroundTask(refresher);
                    // Each successful load also submits a BackgroundTask refresh on the app
                    // executor.
                    ContactsApplication.getInstance().executor.submit(task);
                }

            } else {
                ContactsApplication.getInstance().cachedAccounts = null;
            }

            // Runs on both paths, so a null cache becomes a null item list in the adapter; a
            // filtered list shown for a typed keyword is kept otherwise.
            List accounts = ContactsApplication.getInstance().cachedAccounts;

            if (adapter != null && (accounts == null || !(hasSearchMode() && !TextUtils.isEmpty(keyword)))) {
                adapter.setItems(accounts);
            }

            // The contact cache is updated even when the shared list is null.
            ContactUtils.updateContactCache(ContactsApplication.getInstance().cachedAccounts);

        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void filterContacts(String filterText) {
        // The index is hidden only for non-empty text. Empty text still runs the search.
        if (!TextUtils.isEmpty(filterText)) {
            if (listView != null) {
                listView.indexerShown = false;
                listView.invalidate();
            }
        }

        ArrayList filteredAccounts = ContactUtils.searchContacts(allItems, filterText, ContactsApplication.getInstance().searchFunction, searchNickName, searchOrganization, searchPhoneNumber, searchEmail, searchMemo, searchAddress);

        // The adapter receives filteredAccounts in both branches, even an empty or null result;
        // only the empty view's visibility differs.
        if (filteredAccounts != null && filteredAccounts.size() != 0) {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(filteredAccounts);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(filteredAccounts);
        }

        // Every filter pass scrolls back to the first row.
        listView.smoothScrollToPosition(0);
    }

    public void hideKeyboard() {
        if (rootView3 != null) {
            //不显示键盘
            RelativeLayout baseLayout = rootView3.findViewById(R.id.baseLayout);

            if (baseLayout != null) {
                ContactUtils.hideSoftKeyboard(baseLayout);
            }
        }
    }

    @Override
    public boolean hasSearchMode() {
        // Before the view exists this reports false. After that, search mode means the
        // searchLayout is visible.
        if (rootView3 == null) {
            return false;
        }
        RelativeLayout searchLayout = rootView3.findViewById(R.id.searchLayout);
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResult(ScrollDirection scrollDirection) {

        //keep ScrollY
        if (listView3 != null) {
            // The offset comes from listView3 and is stored before the title bar uses it.
            savedScrollY = listView3.getCurrentScrollY();
        }

        if (ContactsApplication.getInstance().showTitleBar) {
            // The title bar follows scrolling only when showTitleBar is set.
            ContactUtils.updateTitleBarOnScroll((AppCompatActivity) getActivity(), scrollDirection, savedScrollY);
        }
    }
}
