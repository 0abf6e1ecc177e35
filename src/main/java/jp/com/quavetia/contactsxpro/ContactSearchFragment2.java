/*
 * Runs the contact search tab: a contact list with a 60 dp search bar that opens and collapses, a
 * keyword box watched by SearchTextWatcher, and an OK/Cancel bar for deleting checked contacts.
 * The list is fed from the application's cachedAccounts: onViewCreated shows them at once or
 * submits a ContactTaskRunnable to the shared executor, and the shown items are set through
 * updateAdapter. searchState records whether the bar was last opened or collapsed, so
 * restoreSearchLayout can reapply it after onCreateView and onResume. Opening either bar subtracts
 * its height from baseLayout's bottom padding and closing adds it back, so opens and closes must
 * pair up.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsx.R;

import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class ContactSearchFragment2 extends ContactListFragment
    implements Counter,ContactSelectionCallback, ResultCallback{

    /**
     * Set in onCreateView and set back to null in onDestroyView and onDestroy.
     */
    public AutoCompleteTextView keywordView = null;
    /**
     * refreshList filters by this when the search bar is visible and it is not empty; onDestroy
     * resets it to empty.
     */
    public String keyword = "";
    /**
     * Set true on the first onResume, and nothing in this class sets it back to false, so every
     * later onCreateView restores the search layout.
     */
    public Boolean resumed = false;
    /**
     * Zero means neither showSearchLayout nor a real hide has run yet; restoreSearchLayout then
     * uses the defaultShowSearchLayout setting.
     */
    public int searchState = 0x00;//0:normal,1:show,2:hide
    /**
     * When true, a query that Integer.parseInt accepts is matched against each item's nameKey
     * instead of going through ContactUtils.searchContacts.
     */
    public boolean t9Enabled = false;
    /** The button that clears the keyword; hidden when the keyword is cleared. */
    public ImageButton clearButton = null;
    /** Set while the selection buttons are up for a delete; cleared when the delete is done. */
    public boolean shareDialogOn = false;

    /**
     * Set by onPause so the next onResume restarts the contacts loader.
     */
    public boolean pendingRestore = false;
    /**
     * Static, so every instance shares it. It holds the list's last scroll offset, getCount
     * returns it, and a value of zero makes hideSearchLayout call applyScroll with DOWN and offset
     * 0.
     */
    public static int scrollY;

    /**
     * Replaces the shown items. Before the adapter exists the list is dropped; a null list is
     * passed to setItems as it is.
     */
    public final void updateAdapter(List<CallLogEntry> items){
        if(this.adapter != null){
            this.adapter.setItems(items);
        }
    }

    public final void showSearchLayout(){
        if(rootView == null){return;}
        final RelativeLayout searchLayout = (RelativeLayout)rootView.findViewById(R.id.searchLayout);
        // Only the switch from hidden does the one-time work: it hides the action bar unless the
        // title is fixed, takes the bar height out of the bottom padding, and turns off list
        // gestures and the index. A call while the bar is already visible only resizes it and
        // refocuses.
        if(searchLayout.getVisibility() == View.INVISIBLE){
            if(!ContactsApplication.getInstance().fixTitleBarTitle) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
            if(getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).pageState = 5;
                // If dpToPx returns 120 here, a bottom padding of 240 becomes 120, and
                // hideSearchLayout later adds the same 120 back to reach 240.
                int searchheight = ContactUtils.dpToPx(60, getActivity());
                RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
                baseLayout.setPadding(
                    0, baseLayout.getPaddingTop()
                    , 0, baseLayout.getPaddingBottom() - searchheight
                );
            }
            if(listView != null) {
                listView.gestureEnabled = false;
                listView.indexerShown = false;
                listView.requestLayout();
            }
        }
        // The state is recorded on every call, including when the bar was already visible.
        searchState = 0x01;
        searchLayout.getLayoutParams().height = ContactUtils.dpToPx(60,getActivity());
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.requestLayout();
        // keywordView must be set here, since post is called on it without a null check; posting
        // runs the focus step after the current pass on the UI thread.
        this.keywordView.post(new FocusAndKeyboardRunnable(this,0x01));
    }

    public final void hideSearchLayout() {
        if (rootView == null) {return;}
        RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        // Everything is skipped when the bar is already hidden, so searchState becomes 2 only on a
        // real hide, and the padding is never added back twice.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            if(ContactSearchFragment2.scrollY == 0){
                ContactUtils.applyScroll((AppCompatActivity)getActivity(), ScrollDirection.DOWN, 0);
            }
            if(getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).pageState = 1;
                int searchheight = ContactUtils.dpToPx(60, getActivity());
                RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
                baseLayout.setPadding(
                    0, baseLayout.getPaddingTop()
                    , 0, baseLayout.getPaddingBottom() + searchheight
                );
            }
            searchState = 0x02;
            searchLayout.getLayoutParams().height = 0;
            searchLayout.setVisibility(View.INVISIBLE);
            searchLayout.requestLayout();
            // The search results are replaced by the full cachedAccounts list and the not-found
            // text is removed before the index and gestures come back.
            clearSearchResults();
            emptyView.setVisibility(View.GONE);
            this.updateAdapter(ContactsApplication.getInstance().cachedAccounts);
            if(listView != null){
                listView.gestureEnabled = true;
                listView.showIndexerFor(listener);
                listView.requestLayout();
            }
            if (this.keywordView != null) {
                this.keywordView.clearFocus();
                // Clearing the text also fires the SearchTextWatcher added in onCreateView.
                this.keywordView.setText("");
                query = "";
            }
        }
    }

    @Override
    public final boolean hasSearchMode() {
        if (rootView == null) {return false;}
        RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        return (searchLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        ContactUtils.dpToPx(60, getActivity());
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).currentListFragment = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.fragment2, container, false);
        final RelativeLayout topLayout = (RelativeLayout)rootView.findViewById(R.id.topLayout);
        if(ContactsApplication.getInstance() != null) {
            if(com.google.android.gms.internal.ads.a_2.q()) {
                ContactUtils.setBackgroundImage("searchTabBackgroundImg", topLayout, false);
            }
        }

        RelativeLayout baseLayout = (RelativeLayout)rootView.findViewById(R.id.baseLayout);
        if(getActivity() instanceof MainActivity) {
            AdBannerHelper.setAdPadding(getActivity(), baseLayout);
        }

        this.t9Enabled = com.bumptech.glide.c_2.q("searchFunctionT9",false);

        ContactUtils.applyBackgroundColor(getActivity(), baseLayout);

        this.emptyView = (TextView) rootView.findViewById(R.id.notFoundText);
        applyTextColor(emptyView);

        keywordView = (AutoCompleteTextView) rootView.findViewById(R.id.keyword);
        // Suggestions can appear after a single typed character.
        keywordView.setThreshold(1);
        ContactUtils.setupKeywordView(keywordView);
        keywordView.addTextChangedListener(new SearchTextWatcher(ContactSearchFragment2.this, 6));

        // The button is also kept in clearButton for use after this method.
        ImageButton clearTextButton = clearButton = (ImageButton) rootView.findViewById(R.id.delete);
        ContactUtils.setTouchFeedback(clearTextButton);
        clearTextButton.setOnClickListener(new ActionClickListener(ContactSearchFragment2.this, 0x01));

        ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.searchButton);
        ContactUtils.setTouchFeedback(closeButton);
        closeButton.setOnClickListener(new ActionClickListener(ContactSearchFragment2.this,0x02));

        // Runs 200 ms after inflation with mode 0, while showSearchLayout posts mode 1 at once.
        keywordView.postDelayed(new FocusAndKeyboardRunnable(ContactSearchFragment2.this, 0x00), 200);
        // When the view is re-created after the first resume, the saved searchState is applied to
        // the new layout.
        if (resumed) {restoreSearchLayout();}

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.listView != null) {
            // The list carries the resumed flag as its tag, and onResume refreshes it.
            this.listView.setTag(resumed);
            this.listView.setScrollViewCallbacks(this);
        }

        //Loading contacts
        if(ContactsApplication.getInstance() != null) {
            // A missing or empty cache starts a background load; otherwise the cached list is
            // shown at once, and loadContacts also submits a CacheRefreshTask.
            if(ContactsApplication.getInstance().cachedAccounts == null
                || ContactsApplication.getInstance().cachedAccounts.isEmpty()) {
                ContactTaskRunnable contactsRunner = new ContactTaskRunnable(new ContactsListenerAdapter(this));
                ContactsApplication.getInstance().executor.submit(contactsRunner);
            } else {
                loadContacts();
            }
        }
        //Loading indexer
        if(ContactsApplication.getInstance() != null) {
            // The settings follow the same pattern: the index is shown right away only when
            // settingsMap is already filled, and otherwise a BackgroundTask is submitted.
            if(ContactsApplication.getInstance().settingsMap == null
                || ContactsApplication.getInstance().settingsMap.isEmpty()) {
                BackgroundTask settingsRunnable = new BackgroundTask(new ContactsListenerAdapter(this));
                ContactsApplication.getInstance().executor.submit(settingsRunnable);
            } else {
                //show indexer
                if(listView != null){
                    listView.showIndexerFor(listener);
                    listView.requestLayout();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        keyword = "";
        keywordView = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        keywordView = null;
    }

    @Override
    public final void onPause(){
        super.onPause();
        // Marks that the next onResume should restart the loader.
        this.pendingRestore = true;
        if (keywordView != null) {
            ContactUtils.hideKeyboard(keywordView);
        }

        showIndexer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (listView != null) {
            // Picks up the list's current offset in the shared scrollY before the layout is
            // restored.
            ContactSearchFragment2.scrollY = listView.getCurrentScrollY();
        }
        resumed = true;
        if (listView != null) {listView.setTag(resumed);}
        // resumed is always true at this point, so the layout is restored whenever the keyword
        // view exists.
        if (resumed && keywordView != null) {
            restoreSearchLayout();
        }
        if(pendingRestore){
            this.restartContactsLoader();
            pendingRestore = true;
        }
    }

    @Override
    public final int getCount() {
        return ContactSearchFragment2.scrollY;
    }

    public final void restoreSearchLayout() {
        if(searchState == 0x01){
            showSearchLayout();
        }else if(searchState == 0x02){
            hideSearchLayout();
        }else if (resumed) {
            if (com.bumptech.glide.c_2.q("defaultShowSearchLayout", false)) {
                showSearchLayout();
            } else {
                RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
                searchLayout.getLayoutParams().height = 0;
                searchLayout.setVisibility(View.INVISIBLE);
                searchLayout.requestLayout();
            }
        }
    }

    /**
     * Shows or hides the OK/Cancel bar and moves baseLayout's bottom padding by the bar height:
     * smaller on show, larger on hide. Two calls in the same direction move the padding twice, and
     * listView must exist when hiding.
     */
    public final void setButtonLayoutVisible(LinearLayout buttonLayout,boolean visible){
        int buttonHeight = ContactUtils.dpToPx(60,getActivity());
        RelativeLayout baseLayout = (RelativeLayout)rootView.findViewById(R.id.baseLayout);
        if(visible) {
            buttonLayout.setVisibility(View.VISIBLE);
            buttonLayout.getLayoutParams().height = buttonHeight;
            baseLayout.setPadding(
                0,baseLayout.getPaddingTop()
                ,0,baseLayout.getPaddingBottom() - buttonHeight
            );
        }else{
            buttonLayout.setVisibility(View.INVISIBLE);
            buttonLayout.getLayoutParams().height = 0;
            baseLayout.setPadding(
                0,baseLayout.getPaddingTop()
                ,0,baseLayout.getPaddingBottom() + buttonHeight
            );
            listView.requestLayout();
        }
    }

    public final void hideSelectionButtons(){
        clearSelection();
        if(okButton != null){okButton.setText("OK");}
        LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonLayout);
        setButtonLayoutVisible(buttonLayout,false);
        // Undoes the hideDetail flag set by showButtonLayout before the adapter redraws.
        ContactSearchFragment2.super.hideDetail = false;
        if(adapter != null){adapter.notifyDataSetChanged();}
    }

    public final void showButtonLayout() {
        LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonLayout);
        setButtonLayoutVisible(buttonLayout, true);
        Button cancel = (Button) buttonLayout.findViewById(R.id.cancel);
        // okButton is read again on each show so that hideSelectionButtons can reset its label.
        okButton = (Button) buttonLayout.findViewById(R.id.ok);
        ContactUtils.setupButtons(getActivity(), null, okButton, cancel);
        cancel.setOnClickListener(new ActionClickListener(ContactSearchFragment2.this,0x03));
        okButton.setOnClickListener(new ActionClickListener(ContactSearchFragment2.this,0x00));
        ContactSearchFragment2.super.hideDetail = true;
        if (adapter != null) {adapter.notifyDataSetChanged();}
    }

    /**
     * checked marks a ticked row, and its contactUri field holds the contact URI to delete. All
     * deletes go to one background task. The count is reset even when no row was checked.
     */
    public final void deleteSelectedContacts() {
        // Without an adapter or an item list nothing is sent and checkedCount keeps its value.
        if(this.adapter != null && this.adapter.items != null){
            ArrayList<ContentProviderOperation> list = new ArrayList<>();
            for(int i =0;i<adapter.items.size();i++){
                // Every item is cast to CallLogEntry, so the adapter must hold only that type.
                if(((CallLogEntry) adapter.items.get(i)).checked){
                    // Uri.parse throws on a null string, so every checked item needs its contactUri
                    // field set.
                    list.add(ContentProviderOperation.newDelete(Uri.parse(((CallLogEntry) adapter.items.get(i)).contactUri)).build());
                }
            }
            if(ContactsApplication.getInstance() != null) {
                // The list is submitted even when it is empty, that is, when no row was checked.
                ContactTaskRunnable contactsRunner = new ContactTaskRunnable(list, new ContactsListenerAdapter(this));
                ContactsApplication.getInstance().executor.submit(contactsRunner);
            }
            checkedCount = 0;
        }
    }

    @Override
    public final void onResult(ScrollDirection scrollDirection){
        if(listView != null){
            ContactSearchFragment2.scrollY = listView.getCurrentScrollY();
        }
        if(ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.applyScroll((AppCompatActivity)getActivity(), scrollDirection, ContactSearchFragment2.scrollY);
        }
    }

    public final void filterContacts(String query) {
        List<CallLogEntry> searchList = null;
        if(t9Enabled){
            boolean number = false;
            // parseInt decides whether the query is numeric. For example, "123" goes down the T9
            // path, while "12a", an empty query or "99999999999" (past the int range) throws and
            // uses the general search.
            try{
                Integer.parseInt(query);
                number = true;
            }catch(NumberFormatException e){}
            // numeric input in T9 mode is matched against each item's key sequence
            if (number) {
                // With a Japanese setting the digits are used as typed; otherwise they pass
                // through normalizeKeyword first.
                String kw = ContactsApplication.getInstance().isJapanese ?
                    query : ContactUtils.normalizeKeyword(query);
                searchList = new ArrayList<>();
                int position;
                int c;
                if(allItems != null) {
                    for (int i = 0; i < allItems.size(); i++) {
                        position = allItems.get(i).nameKey.indexOf(kw);
                        // searchFunction "1" keeps only matches at the start of nameKey, and "0"
                        // keeps a match anywhere; any other value, or a missing application, keeps
                        // nothing. For nameKey "5264" and query "26", "0" keeps the item with
                        // start 1 and end 3, while "1" drops it.
                        if (
                            ContactsApplication.getInstance() != null
                                && "1".equals(
                                ContactsApplication.getInstance().searchFunction
                            ) && position == 0
                                ||
                                ContactsApplication.getInstance() != null
                                    && "0".equals(
                                    ContactsApplication.getInstance().searchFunction
                                ) && position != -1
                            ) {
                            // Items without furigana get the match span on their name. The others
                            // get it on the furigana, and furiganaName is set to sei plus na with
                            // ASCII and ideographic spaces removed. These spans are written onto
                            // the shared item objects, so they stay after the search.
                            if (TextUtils.isEmpty(allItems.get(i).furiganaSei)
                                && TextUtils.isEmpty(allItems.get(i).furiganaNa)) {
                                allItems.get(i).nameMatchStart = position;
                                c = position + kw.length();
                                allItems.get(i).nameMatchEnd = c;
                                searchList.add(allItems.get(i));
                            } else {
                                StringBuilder builder = new StringBuilder();
                                builder.append(allItems.get(i).furiganaSei != null ?
                                    allItems.get(i).furiganaSei : "");
                                builder.append(allItems.get(i).furiganaNa != null ?
                                    allItems.get(i).furiganaNa : "");
                                allItems.get(i).furiganaMatchStart = position;
                                c = position + kw.length();
                                allItems.get(i).furiganaMatchEnd = c;
                                String cursor = builder.toString();
                                allItems.get(i).furiganaName = cursor.replace(" ", "");
                                allItems.get(i).furiganaName = allItems.get(i).furiganaName.replace("\u3000", "");
                                searchList.add(allItems.get(i));
                            }
                        }
                    }
                } else {
                    // Without allItems the result is null, which shows the not-found text.
                    searchList = null;
                }
            }else{
                searchList = ContactUtils.searchContacts(
                    ContactsApplication.getInstance().cachedAccounts
                    , query
                    , ContactsApplication.getInstance().searchFunction
                    , this.searchNickName
                    , this.searchOrganization
                    , this.searchPhoneNumber
                    , this.searchEmail
                    , this.searchMemo
                    , this.searchAddress
                );
            }
        }else {
            searchList = ContactUtils.searchContacts(
                ContactsApplication.getInstance().cachedAccounts
                , query
                , ContactsApplication.getInstance().searchFunction
                , this.searchNickName
                , this.searchOrganization
                , this.searchPhoneNumber
                , this.searchEmail
                , this.searchMemo
                , this.searchAddress
            );
        }
        // Both a null and an empty result show the not-found text, and both are still handed to
        // the adapter.
        if(searchList == null || searchList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            this.updateAdapter(searchList);
        }else{
            this.emptyView.setVisibility(View.GONE);
            this.updateAdapter(searchList);
        }
        // Moves the list back to the top after each filter.
        if(listView != null) {listView.setSelectionAfterHeaderView();}

    }

    public final void refreshList() {
        if (ContactsApplication.getInstance() != null
            && ContactsApplication.getInstance().cachedAccounts != null
            && ContactsApplication.getInstance().cachedAccounts.size() > 0) {
            hideIndexer();
            // A visible bar with a keyword runs filterContacts again with the stored keyword;
            // otherwise the full list is shown and, outside search mode, the index returns.
            if(this.hasSearchMode() && !TextUtils.isEmpty(this.keyword)) {
                this.filterContacts(this.keyword);
            }else {
                this.updateAdapter(ContactsApplication.getInstance().cachedAccounts);
                if(listView != null && !hasSearchMode()) {
                    listView.showIndexerFor(listener);
                    listView.requestLayout();
                }
            }
            hideLoading();
        } else {
            // With no cached contacts the shown items are left unchanged; only the index and
            // padding are reset.
            if(listView != null && !hasSearchMode()){
                listView.showIndexerFor(listener);
                listView.requestLayout();
            }
            hideLoading();
        }
    }

    public final void loadContacts() {
        // allItems, which the T9 path of filterContacts searches, points at the same list the
        // adapter is given.
        this.allItems = ContactsApplication.getInstance().cachedAccounts;
        hideIndexer();
        this.updateAdapter(ContactsApplication.getInstance().cachedAccounts);

        hideLoading();
        ContactsApplication.getInstance().executor.submit(new CacheRefreshTask(0));
    }

    public final void hideLoading(){
        if (rootView != null) {
            RelativeLayout baseLayout = (RelativeLayout)rootView.findViewById(R.id.baseLayout);
            if(baseLayout != null){
                // The padding reset is handed to ContactUtils, and nothing happens before the view
                // exists.
                ContactUtils.resetLayoutPadding(baseLayout);
            }
        }
    }

    public final void restartContactsLoader() {
        if (getActivity() instanceof MainActivity) {
            MainActivity myActivity = (MainActivity) getActivity();
            // loadingFlag is set before loader 0 is restarted, so a repeat call is skipped while
            // it stays set. An IllegalStateException from the LoaderManager is printed, and the
            // flag remains true.
            if (!myActivity.loadingFlag) {
                try {
                    myActivity.loadingFlag = true;
                    LoaderManager.getInstance(myActivity).restartLoader(0, null, myActivity);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
