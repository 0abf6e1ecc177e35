/*
 * Shows the call log in an ObservableRecyclerView backed by a CallHistoryAdapter, and lets rows be
 * dialled, acted on through a long-press menu, or checked for deletion. Loading runs off the main
 * thread. loadCallHistory submits a CallHistoryFilterTask, built from the static filter settings
 * on CallLogFragment, to the application executor. onDefaultAppReady first submits a contact load
 * when the application's pendingAccounts list is still null or empty. The inherited deleteMode
 * flag decides whether a tap dials or toggles a row, and retryCount holds the number of checked
 * rows, shown on okButton. onDestroy drops rootView and recyclerView, and getDefaultState,
 * onLoaderStateChanged and showEmptyState check them for null.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.ads.a_2;

import app.dialog.AlertDialogBuilder;
import recycler.InsetsHelper;
import recycler.InsetsHelperBuilder;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import jp.com.quavetia.contactsxpro.view.ObservableRecyclerView;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.InsetsListener;
import app.model.PrefixSettings;

public class CallHistoryFragment extends CallLogFragment implements View.OnClickListener, View.OnLongClickListener, ResultCallback {

    public ObservableRecyclerView recyclerView;
    public CallHistoryAdapter adapter;

    /**
     * The request runs only when pendingAccounts exists, and the filter flags are read at call
     * time, so a change to them takes effect on the next load. Without that list the adapter is
     * emptied at once and the no-history message is shown instead.
     */
    public final void loadCallHistory(boolean scrollToHead) {
        if ((ContactsApplication.getInstance() != null) && (ContactsApplication.getInstance().pendingAccounts != null)) {
            ContactsLoadCallback callback = new ContactsLoadCallback(this, 1);
            CallHistoryFilterTask task = new CallHistoryFilterTask(CallLogFragment.historyMethod, CallLogFragment.incomingFilter, CallLogFragment.outgoingFilter, CallLogFragment.missedFilter, callback);
            ContactsApplication.getInstance().executor.submit(task);
        } else {
            adapter.items = new ArrayList<>();
            adapter.notifyDataSetChanged();
            hideLayoutBackground();
            ContactUtils.showNoCallHistory(getActivity());
        }
    }

    @Override
    public final void onResult(ScrollDirection scrollDirection) {
        // pendingState is refreshed on every result, even when the title bar is off, so it holds
        // the offset from the most recent result.
        pendingState = getDefaultState();
        if (ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.syncScrollState((AppCompatActivity) getActivity(), scrollDirection, pendingState);
        }
    }

    @Override
    public final void onFilterChanged() {
        // A new adapter replaces the old one; it gets the same click listeners as in onViewCreated.
        adapter = new CallHistoryAdapter(CallHistoryFragment.this);
        adapter.itemClickListener = CallHistoryFragment.this;
        adapter.itemLongClickListener = CallHistoryFragment.this;
        recyclerView.setAdapter(adapter);
        // The fresh adapter starts with an empty list, so no rows show until a later load fills
        // items.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getDefaultState() {
        // recyclerView is null after onDestroy, which makes the offset 0 from then on.
        if (recyclerView != null) {
            // RecyclerView の場合のスクロール量取得
            return recyclerView.getCurrentScrollY();
        } else {
            return 0;
        }
    }

    @Override
    public final void onSelectionCleared() {
        // retryCount counts the checked rows (see onClick), so clearing every check resets it to
        // 0.
        retryCount = 0;
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Only rows that were checked are redrawn, one notifyItemChanged each, instead
                    // of refreshing the whole list.
                    if (adapter.getItem(i).isChecked()) {
                        adapter.getItem(i).setChecked(false);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
        // The checked flags on pendingAccounts entries are cleared as well, so no account stays
        // selected after the reset.
        if ((ContactsApplication.getInstance() != null) && (ContactsApplication.getInstance().pendingAccounts != null)) {
            for (int i = 0; i < ContactsApplication.getInstance().pendingAccounts.size(); i++) {
                if (ContactsApplication.getInstance().pendingAccounts.get(i).isChecked()) {
                    ContactsApplication.getInstance().pendingAccounts.get(i).setChecked(false);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The row position is taken from the clicked view's id, so the adapter must set each row
        // view's id to its position.
        int position = v.getId();
        // getItem answers null for a stale position, which the bounds check below then ignores.
        CallHistoryBean data = adapter.getItem(position);
        if (deleteMode) {
            // リスト編集モード（削除モード）
            if ((adapter != null) && (adapter.getItemCount() > position)) {
                // The new checked state drives the counter: checking adds one and unchecking takes
                // one away. After checking rows 0 and 2 and then unchecking row 0, the button
                // reads OK(1).
                boolean flag = !adapter.getItem(position).isChecked();
                adapter.getItem(position).setChecked(flag);
                adapter.notifyItemChanged(position);
                if (flag) {
                    retryCount += 1;
                } else {
                    retryCount += -1;
                }
                okButton.setText("OK(" + retryCount + ")");
            }
        } else {
            // リスト編集モードでない
            String phoneNo = data.getNumber();
            // Numbers that ContactUtils.isDialable rejects, judged together with the row's
            // presentation value, are not called at all.
            if (ContactUtils.isDialable(phoneNo, data.getPresentation())) {
                String memo = data.getCachedName();
                // Prefix rewriting runs only when c_2.q holds for the defaultPrefixSetting key,
                // and the settings are read again from the DEFAULT_PREFIX preferences on every
                // tap.
                if ((c_2.q("defaultPrefixSetting", false))) {
                    // デフォルト接頭辞設定ありの時
                    SharedPreferences defaultSharedPreferences = getActivity().getSharedPreferences("DEFAULT_PREFIX", Context.MODE_PRIVATE);
                    CallNumberEntry callNumberEntry = ContactUtils.getPrefixSettings(defaultSharedPreferences);
                    String org_curText = ContactUtils.normalizeNumber(callNumberEntry.prefix);
                    String change_curText = ContactUtils.normalizeNumber(callNumberEntry.altPrefix);
                    // Each flag is true only when its stored int is exactly 1; any other value
                    // counts as off.
                    boolean ZERO_FLAG = (callNumberEntry.prefixZero == 1);
                    boolean AREA_FLAG = (callNumberEntry.altZero == 1);
                    boolean PREFIX_FLAG = (callNumberEntry.prefixFlag == 1);
                    boolean ALT_PREFIX_FLAG = (callNumberEntry.zeroFlag == 1);

                    if (!TextUtils.isEmpty(phoneNo)) {
                        // indexOf(...) == 0 means the normalised number starts with the prefix.
                        // For example, with prefix 186 and number 18690123456, both as plain
                        // digits, the leading 186 is removed to give 90123456. That becomes
                        // 090123456 when ALT_PREFIX_FLAG is set, or when ZERO_FLAG and PREFIX_FLAG
                        // are both set.
                        if (!TextUtils.isEmpty(org_curText) && (ContactUtils.normalizeNumber(phoneNo)).indexOf(org_curText) == 0) {
                            // replaceFirst takes a regular expression, so the prefix goes through
                            // escapeForRegex first, and only the first match is removed.
                            phoneNo = ContactUtils.normalizeWithPrefix(phoneNo, phoneNo).replaceFirst(ContactUtils.escapeForRegex(org_curText), "");
                            if ((ALT_PREFIX_FLAG) || (ZERO_FLAG && PREFIX_FLAG)) {
                                phoneNo = "0" + phoneNo;
                            }
                        } else if (!TextUtils.isEmpty(change_curText) && ContactUtils.normalizeNumber(phoneNo).indexOf(change_curText) == 0) {
                            phoneNo = ContactUtils.normalizeNumber(phoneNo).replaceFirst(ContactUtils.escapeForRegex(change_curText), "");
                            if (ZERO_FLAG && AREA_FLAG) {
                                phoneNo = "0" + phoneNo;
                            }
                        }
                    }
                }
                // memo is the row's cached name and can be null for a number with no contact.
                // phoneNo is the rewritten number when a prefix matched, otherwise the original.
                ContactUtils.startCall(getActivity(), memo, phoneNo, false);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept so that later methods such as showEmptyState and setButtonsEnabled can
        // find their views in it.
        rootView = inflater.inflate(R.layout.fragment4_list, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping these references is why getDefaultState and onLoaderStateChanged null-check
        // recyclerView.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // In delete mode a long press is consumed without opening any menu.
        if (deleteMode) {
            return true;
        }

        final int position = view.getId();
        final CallHistoryBean data = adapter.getItem(position);

        if (!ContactUtils.isDialable(data.getNumber(), data.getPresentation())) {
            // Only presentation values 2, 3 and 4 get the short menu of block, delete and
            // delete-group. Any other undialable row gets no menu, yet the press is still
            // consumed.
            if ((data.getPresentation() == 2) || (data.getPresentation() == 3) || (data.getPresentation() == 4)) {
                // 非通知用通報
                final CharSequence[] items = new CharSequence[]{getString(R.string.addBlockCall), getString(R.string.deleteCallLogPrompt), getString(R.string.deleteCallLogGroupPrompt)};
                CharSequenceArrayAdapter itemAdapter = new CharSequenceArrayAdapter(getActivity(), 0, items);
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                builder.setDialogTitle(data.getCachedName());
                builder.setSingleChoiceItems(itemAdapter, R.layout.simple_list_item, new ActionClickListener2(18, this, data));
                builder.create().show();
            }
            return true;
        }

        // 接頭辞リストの取得
        final ArrayList<PrefixSettings> prefixDataList = ContactUtils.loadPrefixList();
        // There are 11 fixed rows when the number has a cached name: call, edit, SMS, delete,
        // delete group, view contact, copy, three shortcuts and block. Otherwise there are 8, with
        // no shortcuts and add contact in place of view contact. Prefix row i sits at
        // regularNoListSize + i, the offset also passed to the listener. With three prefixes a
        // named entry gets 14 rows, with the prefixes at 11 to 13.
        final int regularNoListSize = (data.getCachedName() != null ? 10 : 7) + 1;
        CharSequence[] items = new CharSequence[prefixDataList.size() + regularNoListSize];
        items[0] = getString(R.string.callText);
        items[1] = getString(R.string.editNumberBeforeCall);
        items[2] = getString(R.string.sendSmsTitle);
        items[3] = getString(R.string.deleteCallLogPrompt);
        items[4] = getString(R.string.deleteCallLogGroupPrompt);
        if (data.getCachedName() == null) {
            items[5] = getString(R.string.addNewContact);
        } else {
            items[5] = getString(R.string.viewContact);
        }
        items[6] = getString(R.string.copy);
        if (data.getCachedName() != null) {
            items[7] = getString(R.string.shortcutMenuName);
            items[8] = getString(R.string.shortcutCallMenuName);
            items[9] = getString(R.string.shortcutSMSMenuName);
        }
        // Block sits last among the fixed rows: index 10 after the shortcuts, or 7 when there are
        // none.
        if (data.getCachedName() != null) {
            items[10] = getString(R.string.addBlockCall);
        } else {
            items[7] = getString(R.string.addBlockCall);
        }

        // デフォルト接頭辞設定があるかチェック
        boolean isDefaultPrefix = c_2.q("defaultPrefixSetting", false);
        // デフォルト接頭辞取得
        final PrefixSettings defaultPrefixData = ContactUtils.loadDefaultPrefix(getActivity());

        for (int i = 0; i < prefixDataList.size(); i++) {
            PrefixSettings prefixData = prefixDataList.get(i);
            if ((isDefaultPrefix) && ContactUtils.isSamePrefix(defaultPrefixData, prefixData)) {
                // デフォルト接頭辞設定があって、デフォルト接頭辞設定と設定値が同じ場合は「通常どおり」と表示
                items[regularNoListSize + i] = getString(R.string.noPrefixCall);
            } else {
                items[regularNoListSize + i] = ContactUtils.formatPrefixLabel(prefixData);
            }
        }

        CharSequenceArrayAdapter itemAdapter = new CharSequenceArrayAdapter(getActivity(), 0, items);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setDialogTitle(data.getCachedName());
        builder.setSingleChoiceItems(itemAdapter, R.layout.simple_list_item, new ContactActionClickListener(this, data, prefixDataList, regularNoListSize, isDefaultPrefix, defaultPrefixData, 1));
        builder.create().show();
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new CallHistoryAdapter(CallHistoryFragment.this);
        // Both listeners point back at this fragment, so onClick and onLongClick receive every row
        // tap and long press.
        adapter.itemClickListener = CallHistoryFragment.this;
        adapter.itemLongClickListener = CallHistoryFragment.this;
        recyclerView = view.findViewById(R.id.listView1);

        if (ContactsApplication.getInstance().showDivider) {
            // The divider takes the user's dividerColor only when a_2.q() holds and
            // customColor5Enabled is set; otherwise it uses the listDivider colour resource. No
            // divider is added when showDivider is off.
            if (a_2.q() && ContactsApplication.getInstance().customColor5Enabled) {
                Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
                ContactUtils.tintDrawable(divider, ContactsApplication.getInstance().dividerColor);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(divider);
                recyclerView.addItemDecoration(dividerItemDecoration);
            } else {
                Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
                ContactUtils.tintDrawable(divider, ContextCompat.getColor(getActivity(), R.color.listDivider));
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(divider);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        // RecyclerView からスクロール検知イベント
        recyclerView.addOnScrollListener(new EdgeScrollListener());
        recyclerView.setScrollViewCallbacks(this);

        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so item updates avoid relaying out the list itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // ウィンドウインセットの適用
        InsetsHelperBuilder insetsHelperBuilder = new InsetsHelperBuilder(recyclerView);
        insetsHelperBuilder.configure();
        InsetsHelper insetsHelper = insetsHelperBuilder.build();
        recyclerView.setOnApplyWindowInsetsListener(new InsetsListener(recyclerView, insetsHelper));

        // deleteMode can already be on when the view is built, so the confirm buttons are shown to
        // match it.
        if (deleteMode) {
            showDeleteConfirmButtons();
        }
    }

    @Override
    public final void onDefaultAppReady() {
        if (ContactsApplication.getInstance() != null) {
            // With no accounts loaded yet, contacts are loaded first through ContactTaskRunnable;
            // otherwise the call history is loaded at once.
            if ((ContactsApplication.getInstance().pendingAccounts == null) || ContactsApplication.getInstance().pendingAccounts.isEmpty()) {
                // 連絡先未読み込み時
                ContactTaskRunnable contactTaskRunnable = new ContactTaskRunnable(new ContactsLoadCallback(this, 0));
                ContactsApplication.getInstance().executor.submit(contactTaskRunnable);
            } else {
                if ((ContactsApplication.getInstance().pendingAccounts != null) && (ContactsApplication.getInstance().pendingAccounts.size() > 0)) {
                    // そのまま使う
                    loadCallHistory(false);
                    hideLayoutBackground();
                } else {
                    hideLayoutBackground();
                }
            }
        }
    }

    @Override
    public final void onFilterReset() {
        loadCallHistory(false);
    }

    /**
     * The list is filled: the loading indicator goes, and the no-history text shows while the
     * list is empty.
     */
    public final void showEmptyState() {
        hideLayoutBackground();
        // rootView is null after onDestroy, so nothing changes then. A null adapter counts as
        // empty, so the message shows.
        if (rootView != null) {
            View noCallLogText = rootView.findViewById(R.id.noCallLogText);
            noCallLogText.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onCallLogsLoaded() {
        loadCallHistory(true);
    }

    @Override
    public final void onDeleteModeToggled(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // While delete mode is on, swiping between pages is turned off, but only when the host is
        // a MainActivity that has a pager.
        if ((getActivity() != null) && (getActivity() instanceof MainActivity)) {
            if (((MainActivity) getActivity()).pager != null) {
                ((MainActivity) getActivity()).pager.setUserInputEnabled(!this.deleteMode);
            }
        }

        // Every row is rebound so that each reflects the new mode. This needs recyclerView, so the
        // call works only while the view exists.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onLoaderStateChanged(int visibility) {
        if (recyclerView != null) {
            // The visibility value, such as View.VISIBLE or View.GONE, is applied to the list
            // unchanged.
            recyclerView.setVisibility(visibility);
        }
    }

    @Override
    public final void setButtonsEnabled(boolean enabled) {
        // The button bar height and the padding change are both 60dp. The padding is adjusted
        // relative to its current value, so calls must alternate: enabling removes 60dp of bottom
        // padding and disabling adds it back, while two disables in a row would add 120dp. Hosts
        // of type SelectCallLogsDeleteActivity keep their padding.
        int botPadding = ContactUtils.dpToPx(60, getActivity());
        RelativeLayout relativeLayout1 = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
        LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.buttonLayout);
        if (enabled) {
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout2.getLayoutParams().height = ContactUtils.dpToPx(60, getActivity());
            if (!(getActivity() instanceof SelectCallLogsDeleteActivity)) {
                relativeLayout1.setPadding(0, relativeLayout1.getPaddingTop(), 0, relativeLayout1.getPaddingBottom() - botPadding);
            }
        } else {
            linearLayout2.setVisibility(View.INVISIBLE);
            linearLayout2.getLayoutParams().height = 0;
            if (!(getActivity() instanceof SelectCallLogsDeleteActivity)) {
                relativeLayout1.setPadding(0, relativeLayout1.getPaddingTop(), 0, relativeLayout1.getPaddingBottom() + botPadding);
            }
            recyclerView.requestLayout();
        }
    }
}
