/*
 * A shared TextWatcher whose mode picks both the screen it serves and the target's type.
 * afterTextChanged drives incremental search for seven list screens and the dial pad.
 * beforeTextChanged and onTextChanged handle group clearing on the contact detail screen (mode 0)
 * and action bar visibility on the dial pad (mode 4). The list screens follow one pattern: ignore
 * text while a completion is in progress, ignore text equal to the last applied keyword, filter on
 * non-empty text only while the root view is attached, and restore the full list on empty text.
 * The target is cast on each call, so a mode that does not match the target's type throws
 * ClassCastException.
 */
package jp.com.quavetia.contactsxpro;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.view.ObservableListView;

import jp.com.quavetia.contactsxpro.ContactDbTask;
import util.ContactUtils;

/**
 * 検索ボックスの入力を監視する
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int mode;
    /**
     * Held as Object because its concrete type depends on mode; for example, mode 2 expects a
     * GroupMemberAddFragment and any mode above 7 a CompanyMemberFragment.
     */
    public final Object target;

    public SearchTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            // Mode 0 only acts in the before and on callbacks.
            case 0: break;
            case 1:
                final SearchFragment2 target1 = (SearchFragment2) target;
                // Skipped while the box is inserting a completion, so filtering runs only on text
                // that is typed or final.
                if(!target1.searchBox.isPerformingCompletion()){
                    String keyword = target1.searchBox.getText().toString();
                    // Comparing with the stored searchText makes repeated callbacks with unchanged
                    // text do nothing; searchText must therefore never be null.
                    if(!target1.searchText.equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target1.searchText = keyword;
                            // The keyword is stored even when the view is detached, so a later
                            // callback with the same text will not retry the filter.
                            if(ContactUtils.isAttached(target1.rootView4)) {
                                SearchFragment2.applyFilter(target1, target1.searchText);
                            }
                        } else {
                            // Clearing restores the list view's indexer with the fragment's
                            // listener before the full list is put back.
                            if (target1.listView != null) {
                                target1.listView.showIndexerFor(target1.listener);
                                target1.listView.invalidate();
                            }
                            target1.searchText = "";
                            target1.clearSearchResults();
                            target1.clearButton.setVisibility(View.GONE);
                            // An empty box puts allItems back in the adapter; the adapter step is
                            // skipped when the adapter is null.
                            List found = target1.allItems;
                            if (target1.adapter != null) {
                                target1.adapter.setItems(found);
                            }
                        }
                    }
                }
                break;
            case 2:
                final GroupMemberAddFragment target2 = (GroupMemberAddFragment) target;
                if(!target2.searchField.isPerformingCompletion()){
                    String keyword = target2.searchField.getText().toString();
                    // Same flow as mode 1 with _cachedKeyword as the last applied text, except
                    // that the adapter is assumed non-null and no clear button is hidden.
                    if(!target2._cachedKeyword.equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target2._cachedKeyword = keyword;
                            if(ContactUtils.isAttached(target2.rootView2)) {
                                target2.filterContacts(target2._cachedKeyword);
                            }
                        } else {
                            if (target2.listView != null) {
                                target2.listView.showIndexerFor(target2.listener);
                                target2.listView.invalidate();
                            }
                            target2._cachedKeyword = "";
                            target2.clearSearchResults();
                            target2.adapter.setItems(target2.allItems);
                        }
                    }
                }
                break;
            case 3:
                final SelectBackupContactsFragment target3 = (SelectBackupContactsFragment) target;
                if(!target3.keywordView.isPerformingCompletion()){
                    String keyword = target3.keywordView.getText().toString();
                    // Same flow again, with keyword as the last applied text and allItems as the
                    // full list.
                    if(!target3.keyword.equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target3.keyword = keyword;
                            if(ContactUtils.isAttached(target3.rootView3)) {
                                target3.filterContacts(target3.keyword);
                            }
                        } else {
                            if (target3.listView != null) {
                                target3.listView.showIndexerFor(target3.listener);
                                target3.listView.invalidate();
                            }
                            target3.keyword = "";
                            target3.clearSearchResults();
                            target3.adapter.setItems(target3.allItems);
                        }
                    }
                }
                break;
            case 4:
                final DialPadActivity target4 = (DialPadActivity) target;
                // The dial pad only searches while searchEnabled is true. dialpadKind 1 passes the
                // number through formatNumber, 0 uses it raw, and any other value leaves
                // displayName unchanged.
                if(!target4.numberInput.isPerformingCompletion() && target4.searchEnabled) {
                    int dk = DialPadActivity.dialpadKind;
                    if (dk == 1) {
                        // Dashes are stripped first, so formatNumber receives the text without
                        // them.
                        target4.displayName = ContactUtils.formatNumber(
                                target4.numberInput.getText().toString().replaceAll("-", ""));
                    }else if(dk == 0){
                        target4.displayName = target4.numberInput.getText().toString().replaceAll("-", "");
                    }
                    // With no previous query, input that does not start with "*" and is longer
                    // than one character is worked out again with dashes kept; for example, kind
                    // 0, digits "" and input "12-3" first give "123" and then "12-3".
                    if ("".equals(target4.digits) &&
                            target4.numberInput.getText().toString().indexOf("*") != 0 &&
                            target4.numberInput.getText().toString().length() > 1) {
                        dk = DialPadActivity.dialpadKind;
                        if(dk == 1) {
                            target4.displayName = ContactUtils.formatNumber(target4.numberInput.getText().toString());
                        } else if (dk == 0) {
                            target4.displayName = target4.numberInput.getText().toString();
                        }
                    }

                    // digits holds the last query acted on, so nothing happens when the derived
                    // text has not changed.
                    if (!target4.digits.equals(target4.displayName)) {
                        if (!"".equals(target4.displayName)) {
                            // A lone "#" or "*" empties the result list and shows a prompt instead
                            // of searching; digits is not updated here, so the next keystroke is
                            // compared with the earlier query.
                            if ("#".equals(target4.displayName)) {
                                DialPadAdapter adapter = target4.adapter;
                                adapter.items.removeAll(adapter.items);
                                adapter.notifyDataSetChanged();
                                target4.messageText.setVisibility(View.VISIBLE);
                                target4.messageText.setText(target4.getString(R.string.phoneNumberSelectMess));
                                target4.addContactLayout.setVisibility(View.INVISIBLE);
                            } else if ("*".equals(target4.displayName)) {
                                DialPadAdapter adapter = target4.adapter;
                                adapter.items.removeAll(adapter.items);
                                adapter.notifyDataSetChanged();
                                target4.messageText.setVisibility(View.VISIBLE);
                                target4.messageText.setText(target4.getString(R.string.nameSelectMess));
                                target4.addContactLayout.setVisibility(View.INVISIBLE);
                            } else {
                                target4.messageText.setVisibility(View.INVISIBLE);
                                String query = target4.displayName;
                                if (ContactsApplication.getInstance() != null) {
                                    // The search runs on the application executor: a SearchRequest
                                    // with code 17 carries the text and the searchResults list,
                                    // and DialPadCallbacks with code 2 is passed along with it.
                                    SearchRequest r = new SearchRequest(17);
                                    r.text = query;
                                    r.entries = target4.searchResults;
                                    ContactsApplication.getInstance().executor.submit(new GroupUpdater(r,
                                            new DialPadCallbacks(target4, 2)));
                                }
                                // digits moves forward even when no application instance exists
                                // and no search was submitted.
                                target4.digits = target4.displayName;
                            }
                        } else {
                            // An empty box resets the query, empties the results, hides the
                            // message and calls resetCallRecords.
                            target4.digits = "";
                            DialPadAdapter adapter = target4.adapter;
                            adapter.items.removeAll(adapter.items);
                            adapter.notifyDataSetChanged();

                            target4.adapter.notifyDataSetChanged();
                            target4.messageText.setVisibility(View.INVISIBLE);
                            target4.resetCallRecords();
                        }
                    }
                }
                break;
            case 5:
                final EventListFragment target5 = (EventListFragment) target;
                if(!target5.keywordInput.isPerformingCompletion()){
                    String keyword = target5.keywordInput.getText().toString();
                    // In mode 5 the reset path clears highlights, sets the adapter's items back to
                    // eventList and hides the not-found view.
                    if(!target5.keyword.equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target5.keyword = keyword;
                            if(ContactUtils.isAttached(target5.rootView)) {
                                EventListFragment.filterEvents(target5, target5.keyword);
                            }
                        } else {
                            target5.keyword = "";
                            EventListFragment.clearHighlights(target5);
                            target5.adapter.items = target5.eventList;
                            target5.adapter.notifyDataSetChanged();
                            target5.notFoundView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 6:
                final ContactSearchFragment2 target6 = (ContactSearchFragment2) target;
                if(!target6.keywordView.isPerformingCompletion()){
                    String keyword = target6.keywordView.getText().toString();
                    if(!target6.keyword.equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target6.keyword = keyword;
                            if(ContactUtils.isAttached(target6.rootView)) {
                                target6.filterContacts(target6.keyword);
                            }
                        } else {
                            // Unlike the other list modes, the reset list comes from the
                            // application's cachedAccounts, not from a field of the fragment.
                            target6.keyword = "";
                            // フィルタリングをクリアする
                            target6.clearSearchResults();
                            // 最新のコンタクトリストにリセットする
                            target6.updateAdapter(ContactsApplication.getInstance().cachedAccounts);
                            target6.clearButton.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 7:
                final OrganiListFragment target7 = (OrganiListFragment) target;
                if(!target7.keywordInput.isPerformingCompletion()){
                    String keyword = target7.keywordInput.getText().toString();
                    // Mode 7 mirrors mode 5, with query as the last applied text and dataList as
                    // the full list.
                    if(!target7.query .equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target7.query = keyword;
                            if(ContactUtils.isAttached(target7.rootView)) {
                                OrganiListFragment.applyFilter(target7, target7.query);
                            }
                        } else {
                            target7.query = "";
                            OrganiListFragment.clearMatchHighlights(target7);
                            target7.adapter.items = target7.dataList;
                            target7.adapter.notifyDataSetChanged();
                            target7.notFoundView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                final CompanyMemberFragment target8 = (CompanyMemberFragment) target;
                if(!target8.keywordView.isPerformingCompletion()){
                    String keyword = target8.keywordView.getText().toString();
                    // Any mode outside 0 to 7 lands here; the reset path restores the indexer,
                    // calls resetMatches, puts memberList back and hides the not-found view.
                    if(!target8.keyword.equals(keyword)) {
                        if (!"".equals(keyword)) {
                            target8.keyword = keyword;
                            if(ContactUtils.isAttached(target8.rootView)) {
                                CompanyMemberFragment.filterMembers(target8, target8.keyword);
                            }
                        } else {
                            if (target8.listView != null) {
                                target8.listView.showIndexerFor(target8.listener);
                                target8.listView.invalidate();
                            }
                            target8.keyword = "";
                            CompanyMemberFragment.resetMatches(target8);
                            target8.adapter.setItems(target8.memberList);
                            target8.notFoundView.setVisibility(View.GONE);
                        }
                    }
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                // Stores the text as it was before the edit in a static field shared by every
                // ContactDetailFragment3; empty text leaves the previous value in place.
                if (s != null && s.length() != 0)
                    ContactDetailFragment3.sLastText = s.toString();
                break;
            default: break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                if (s != null && s.length() != 0 && s.toString() != null) {
                    // A changed, non-empty text removes the contact's group assignment: the
                    // add-group button is shown, the group label is cleared, contact.groups is
                    // emptied, the group views are removed and a removeGroupMess dialog is shown.
                    // Because sLastText is not updated for empty text, typing into a cleared box
                    // compares against the last non-empty value.
                    if (!s.toString().equals(ContactDetailFragment3.sLastText)) {
                        ContactDetailFragment3 target = (ContactDetailFragment3) this.target;
                        if (target.groupLayout != null) {
                            // The lookups run before removeAllViews below; if add_group_layout is
                            // missing, nothing is cleared.
                            LinearLayout linear = (LinearLayout) target.groupLayout.findViewById(R.id.add_group_layout);
                            if (linear != null) {
                                TextView textView = (TextView) linear.findViewById(R.id.group);
                                target.addGroupButton.setVisibility(View.VISIBLE);
                                textView.setText("");
                                if (target.contact != null && target.contact.groups != null) {
                                    target.contact.groups.clear();
                                }
                                target.groupLayout.removeAllViews();
                                ContactUtils.showDialog(target.getActivity(), target.getString(R.string.removeGroupMess));
                            }
                        }
                    }
                }
                break;
            case 4:
                // When fixTitleBarTitle is set, the action bar is left alone. Otherwise an empty
                // number shows it and any text hides it, and each branch first saves the list's
                // current scroll offset to DialPadActivity.scrollY.
                if(!ContactsApplication.getInstance().fixTitleBarTitle) {
                    if (TextUtils.isEmpty(s)) {
                        DialPadActivity target = (DialPadActivity) this.target;
                        SharedPreferences pref = DialPadActivity.sizePrefs;
                        ActionBar aTionBar = target.getSupportActionBar();
                        ObservableListView listView = target.listView;
                        if (listView != null) {
                            DialPadActivity.scrollY = listView.getCurrentScrollY();
                        }
                        if (aTionBar != null && !aTionBar.isShowing()) {
                            aTionBar.show();
                        }
                    } else {
                        DialPadActivity target = (DialPadActivity) this.target;
                        SharedPreferences pref = DialPadActivity.sizePrefs;
                        ActionBar aTionBar = target.getSupportActionBar();
                        ObservableListView listView = target.listView;
                        if (listView != null) {
                            DialPadActivity.scrollY = listView.getCurrentScrollY();
                        }
                        if (aTionBar != null && aTionBar.isShowing()) {
                            aTionBar.hide();
                        }
                    }
                }
                break;
            default: break;
        }
    }
}
