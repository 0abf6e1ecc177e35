/*
 * Shows call-log entries stored in the CALL_LOG_BACKUP table of CallLogBackupDatabase as a
 * scrolling list, and lets the user call an entry, act on it, or delete backups through a toolbar
 * popup. onCreate styles the toolbar and list, wires the RecyclerView through setupRecyclerView,
 * counts the stored rows into totalCount, and submits a DelayedCallLogLoader to the application's
 * shared executor. readBackupPage is the static reader that turns at most 500 rows, newest first,
 * into CallHistoryBean objects flagged as backups. A tap either toggles a row's check state while
 * selectionMode is on, tracked by checkedCount and the OK button label, or places a call after an
 * optional rewrite of the number by the default prefix setting. Background work such as
 * runListTask goes through BackupCallLogController instances built with different integer
 * arguments.
 */
package jp.com.quavetia.contactsxpro;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;

import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.InsetsListener;
import app.database.CallLogBackupDatabase;
import app.dialog.AlertDialogBuilder;
import recycler.InsetsHelper;
import recycler.InsetsHelperBuilder;
import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import jp.com.quavetia.contactsxpro.view.ObservableRecyclerView;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import app.model.Marker;
import app.action.MultiActionHandler;
import app.model.PrefixSettings;

/**
 * The activity is itself the click, long-click and scroll callback: setupRecyclerView registers it
 * on the adapter and on the list.
 */
public class BackupCallLogListActivity extends ContactsxStackActivity implements View.OnClickListener,
                                                                                 View.OnLongClickListener,
                                                                                 ScrollActionCallback {
    /**
     * Static, so every instance sees one value; onCreate reloads it from the
     * lookUpNameFromCallNumber preference, defaulting to true.
     */
    public static boolean lookUpNameFromCallNumber = true;
    public ObservableRecyclerView listView;
    public CallLogAdapter         adapter;
    public RelativeLayout         topLayout               = null;

    /**
     * Handed to the adapter's constructor in setupRecyclerView, so this list is what the adapter
     * is built from.
     */
    public ArrayList<CallHistoryBean> items               = new ArrayList<CallHistoryBean>();

    /**
     * Set to true in onCreate just before the background loader is submitted; nothing shown here
     * sets it back.
     */
    public boolean                loading                 = false;
    /**
     * Number of rows checked in selection mode; onClick raises or lowers it by one per toggle, and
     * clearSelection resets it to zero.
     */
    public int                    checkedCount            = 0;
    /**
     * Count of rows in CALL_LOG_BACKUP, written by setupRecyclerView and again by onCreate's own
     * count query.
     */
    public int                    totalCount              = 0;
    /**
     * Decides what a tap does in onClick: toggle a checkbox when true, place a call when false.
     */
    public boolean                selectionMode           = false;
    // スクロール位置保存用
    public int                    scrollY                 = 0;
    /**
     * Starts null; it must be assigned before clearSelection or a selection-mode tap runs, because
     * both call setText on it.
     */
    public Button                 okButton                = null;

    /**
     * Builds a fresh adapter over items, stores the current row count and attaches listeners,
     * layout manager and insets handling to listView, so listView must already be found before
     * this is called.
     */
    public final void setupRecyclerView() {
        adapter = new CallLogAdapter(this, items);
        // Rebuilt after each delete too: the pager reads more rows while fewer than totalCount are shown.
        totalCount = (int) android.database.DatabaseUtils.queryNumEntries(CallLogBackupDatabase.getInstance(this).getReadableDatabase(), "CALL_LOG_BACKUP");
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter.itemClickListener  = this;
        adapter.itemLongClickListener = this;
        // Lets the RecyclerView skip re-measuring itself when only its contents change.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        listView.setScrollViewCallbacks(this);
        // One InsetsHelper is built and shared by the insets listener and the scroll listener, so
        // both work from the same inset state.
        InsetsHelperBuilder insetsHelperBuilder = new InsetsHelperBuilder(listView);
        insetsHelperBuilder.prepare();
        final InsetsHelper insetsHelper = insetsHelperBuilder.build();
        listView.setOnApplyWindowInsetsListener(new InsetsListener(listView,insetsHelper));
        listView.addOnScrollListener(new BackupCallLogScrollListener(this,insetsHelper));
    }

    /**
     * Reads one batch of backup rows for the list; on any query or cursor failure it returns
     * whatever rows were read before the exception, possibly an empty list.
     */
    public static ArrayList<CallHistoryBean> readBackupPage(int pageIdx) {
        ArrayList<CallHistoryBean> result = new ArrayList();
        // Rows come newest first by DATE and at most 500 at a time; pageIdx is passed along with
        // the query text to build the OFFSET part.
        String query = android.support.v4.media.a_2.f(
                "SELECT _id, NUMBER, NAME, TYPE, DATE, DURATION, NUMBER_TYPE, NUMBER_LABEL, PRESENTATION, PHONE_ACCOUNT_ID FROM CALL_LOG_BACKUP ORDER BY DATE DESC LIMIT 500 OFFSET ",
                pageIdx);
        // Uses the application context rather than an activity, which lets the static method run
        // from background work without an activity reference.
        SQLiteDatabase callLogBackupDB = CallLogBackupDatabase.getInstance(
                ContactsApplication.getInstance()).getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = callLogBackupDB.rawQuery(query, (String[])null);

            while(cursor.moveToNext()) {
                CallHistoryBean callHistoryBean = new CallHistoryBean();
                // Each getter index matches the column's position in the SELECT list above, so
                // adding or reordering columns means updating every index here.
                callHistoryBean.setId(cursor.getInt(0));
                callHistoryBean.setNumber(cursor.getString(1));
                callHistoryBean.setCachedName(cursor.getString(2));
                callHistoryBean.setType(cursor.getInt(3));
                // DATE is read as a long and wrapped in a Date, so it is treated as milliseconds
                // since the epoch.
                callHistoryBean.setDate(new Date(cursor.getLong(4)));
                callHistoryBean.setDuration(cursor.getInt(5));
                callHistoryBean.setNumberType(cursor.getInt(6));
                callHistoryBean.setNumberLabel(cursor.getString(7));
                callHistoryBean.setPresentation(cursor.getInt(8));
                callHistoryBean.setPhoneAccountId(cursor.getString(9));
                // Marks each bean as coming from the backup table rather than the live call log.
                callHistoryBean.setBackup(true);
                result.add(callHistoryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public final void onResult(ScrollDirection scrollDirection) {
        // Falls back to 0 when the list is not set up yet, so toolbar handling never reads a
        // scroll offset from a null view.
        scrollY = listView != null ? listView.getCurrentScrollY() : 0;
        // The toolbar only reacts to scrolling when the title bar is shown.
        if (ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.handleToolbarScroll(this, scrollDirection, scrollY);
        }
    }

    @Override
    public final void onDownMotionEvent() {
        ContactUtils.handleDownMotion(topLayout);
    }

    @Override
    public final void onUpOrCancelMotionEvent() {
        ContactUtils.handleUpMotion(topLayout);
    }

    @Override
    public void onClick(View v) {
        // Each row view's id is used as its adapter position, so both click handlers depend on the
        // adapter setting ids that way.
        int pos = v.getId();
        final CallHistoryBean item = (CallHistoryBean) adapter.items.get(pos);
        if (selectionMode) {
            if (adapter != null && adapter.getItemCount() > pos) {
                // Flips the row's check state in place; checkedCount moves by one in the same
                // direction so it stays equal to the number of checked rows.
                boolean checked = !adapter.getItem(pos).isChecked();
                adapter.getItem(pos).setChecked(checked);
                if (checked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                // For example, with two rows checked, unchecking one leaves checkedCount at 1 and
                // the button reads "OK(1)".
                okButton.setText("OK(" + checkedCount + ")");
                if (adapter != null) {
                    // Rebinds all rows so the changed checkbox is drawn.
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            String number = item.getNumber();

            // Entries with no callable number, judged from the number and its presentation value,
            // ignore the tap.
            if (!ContactUtils.isCallableNumber(number, item.getPresentation())) {
                return;
            }
            // The rewrite below runs only when the defaultPrefixSetting preference is on; it is
            // off by default.
            boolean defaultNumberEnabled = com.bumptech.glide.c_2.q("defaultPrefixSetting", false);
            if (defaultNumberEnabled) {
                // The default prefix entry is read from the private DEFAULT_PREFIX preferences
                // file.
                SharedPreferences pref = this.getSharedPreferences("DEFAULT_PREFIX", 0);
                CallNumberEntry callNumberEntry = ContactUtils.loadDefaultPrefix(pref);

                // Both prefixes are normalized so they can be compared with the normalized form of
                // the number.
                String noPrefixMatch = ContactUtils.normalizeNumber(callNumberEntry.prefix);
                String matchString = ContactUtils.normalizeNumber(callNumberEntry.altPrefix);
                // Each flag is true only when its stored field equals exactly 1.
                boolean mobileCall = callNumberEntry.prefixZero == 1;
                boolean maleCall = callNumberEntry.altZero == 1;
                boolean femaleCall = callNumberEntry.prefixFlag == 1;
                boolean publicCall = callNumberEntry.zeroFlag == 1;
                // Strip a configured prefix and prepend a leading zero when the setting asks for it
                if(!TextUtils.isEmpty(number)){
                    // prefix is tried first; altPrefix is checked only when prefix is empty or is
                    // not at the start of the normalized number.
                    if (!TextUtils.isEmpty(noPrefixMatch)
                            && ContactUtils.normalizeNumber(number).indexOf(noPrefixMatch)==0) {
                        // The prefix is quoted before replaceFirst so any regex characters in it
                        // are matched as plain text, and only its first match is removed.
                        number = ContactUtils.stripNumber(number,number)
                                .replaceFirst(ContactUtils.quoteRegex(noPrefixMatch), "");
                        // For example, with prefixZero and prefixFlag both 1 and zeroFlag 0,
                        // mobileCall and femaleCall are true, so this step runs with "0".
                        if(publicCall || (mobileCall && femaleCall)) {
                            number = android.support.v4.media.a_2.k("0", number);
                        }
                    }else if(!TextUtils.isEmpty(matchString)
                            && ContactUtils.normalizeNumber(number).indexOf(matchString)==0) {
                        // This branch works on the normalized number, not on the value returned by
                        // stripNumber.
                        number = ContactUtils.normalizeNumber(number).replaceFirst(ContactUtils.quoteRegex(matchString), "");
                        // Here the step with "0" needs both prefixZero and altZero equal to 1.
                        if(mobileCall && maleCall) {
                            number = android.support.v4.media.a_2.k("0", number);
                        }
                    }
                }
            }
            // The call uses the stored name and the number as rewritten above, or unchanged when
            // the setting is off or nothing matched.
            ContactUtils.startCall(this, item.getCachedName(), number, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        ContactUtils.applyTheme(this);
        lookUpNameFromCallNumber = com.bumptech.glide.c_2.q("lookUpNameFromCallNumber", true);
        setContentView(R.layout.backup_calllog);

        Toolbar ctoolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(ctoolbar);
        ContactUtils.setActionBarTitle(this, getString(R.string.backupCallLogListTitle));
        // Gives the toolbar title a 6dp left inset.
        ContactUtils.getToolbarTitleView(ctoolbar).setPadding(ContactUtils.dpToPx(6, this),0,0,0);

        ContactUtils.applyToolbarStyle(this, ctoolbar);

        topLayout = (RelativeLayout) this.findViewById(R.id.topLayout);
        topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        RelativeLayout baseLayout = (RelativeLayout) this.findViewById(R.id.baseLayout);
        ContactUtils.applyBaseLayoutStyle(this, baseLayout);

        listView = (ObservableRecyclerView) this.findViewById(R.id.listview1);
        // Dividers are only added when showDivider is on; the two branches differ only in the tint
        // color.
        if (ContactsApplication.getInstance().showDivider) {
            // The custom dividerColor is used only when a_2.q() returns true and
            // customColor5Enabled is set; otherwise the listDivider color resource is used.
            if (com.google.android.gms.internal.ads.a_2.q() && ContactsApplication.getInstance().customColor5Enabled) {
                Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider,null);
                ContactUtils.tintDrawable(divider, ContactsApplication.getInstance().dividerColor);
                DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                decoration.setDrawable(divider);
                listView.addItemDecoration(decoration);
            } else {
                Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider,null);
                ContactUtils.tintDrawable(divider, ContextCompat.getColor(this,R.color.listDivider));
                DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                decoration.setDrawable(divider);
                listView.addItemDecoration(decoration);
            }
        }

        // Must come after listView is looked up above, because setupRecyclerView attaches
        // everything to it.
        setupRecyclerView();

        final SQLiteDatabase db = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        Cursor cursor = null;
        try {
            // Counts rows by reading every _id; this overwrites the count setupRecyclerView just
            // stored, or sets it to 0 if the query fails.
            cursor = db.rawQuery("SELECT _id FROM CALL_LOG_BACKUP", null);
            totalCount = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            totalCount = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        loading = true;
        // The first load runs on the shared executor rather than the main thread; loading is
        // raised before submission.
        DelayedCallLogLoader callLogLoader = new DelayedCallLogLoader(0,0,new BackupCallLogController(this,1));
        ContactsApplication.getInstance().executor.submit(callLogLoader);
        // The ad banner is attached only when ads are enabled.
        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner(baseLayout, (ObservableRecyclerView) this.findViewById(R.id.listview1),ContactUtils.getAdConfig());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ContactUtils.createOptionsMenu(this, menu);
        return true;
    }

    @Override
    public final boolean onLongClick(View v) {
        int pos = v.getId();
        final CallHistoryBean callHistoryBean = adapter.getItem(pos);
        if (!ContactUtils.isCallableNumber(callHistoryBean.getNumber(), callHistoryBean.getPresentation())) {
            // For uncallable entries a block prompt appears only when presentation is 2 or 4; any
            // other uncallable entry gets no dialog, yet the press is still consumed.
            if (callHistoryBean.getPresentation() == 2 || callHistoryBean.getPresentation() == 4) {
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
                alertDialog.setDialogTitle(getString(R.string.blocked));
                alertDialog.setDialogMessage(getString(R.string.addBlockCall));
                alertDialog.setPositiveButton("OK", new ActionClickListener2(5,this,callHistoryBean)).setNegativeButton(getString(R.string.noCallText), new NoOpDialogClickListener5(1));
                alertDialog.create().show();
            }

        } else {
            ArrayList<PrefixSettings> userSetMenuItems = ContactUtils.getCustomPrefixList();
            int i = 0;
            int length = 0;
            // The fixed part of the menu depends on whether a cached name exists: 11 entries
            // (indices 0 to 10) with a name, 8 entries (0 to 7) without.
            if (callHistoryBean.getCachedName() != null) {
                length = 10;
            } else {
                length = 7;
            }
            // userSetLength is where custom prefix entries start, 11 or 8.
            int userSetLength = 1 + length;

            // For example, an entry without a cached name and two custom prefixes gives an array
            // of 10, with the custom entries at indices 8 and 9.
            CharSequence[] menuItems = new CharSequence[userSetLength+userSetMenuItems.size()];
            menuItems[0] = getString(R.string.callText);
            menuItems[1] = getString(R.string.editNumberBeforeCall);
            menuItems[2] = getString(R.string.sendSmsTitle);
            menuItems[3] = getString(R.string.deleteCallLogPrompt);
            menuItems[4] = getString(R.string.deleteCallLogGroupPrompt);
            if (callHistoryBean.getCachedName() == null) {
                menuItems[5] = getString(R.string.addNewContact);
            } else {
                menuItems[5] = getString(R.string.viewContact);
            }

            menuItems[6] = getString(R.string.copy);
            if (callHistoryBean.getCachedName() != null) {
                menuItems[7] = getString(R.string.shortcutMenuName);
                menuItems[8] = getString(R.string.shortcutCallMenuName);
                menuItems[9] = getString(R.string.shortcutSMSMenuName);
            }
            
            // The block entry is always the last fixed item: index 10 with a name, or index 7
            // without, where the shortcut entries are left out.
            if (callHistoryBean.getCachedName() != null) {
                menuItems[10] = getString(R.string.addBlockCall);
            } else {
                menuItems[7] = getString(R.string.addBlockCall);
            }
            
            boolean defaultNumberEnabled = com.bumptech.glide.c_2.q("defaultPrefixSetting", false);
            PrefixSettings callNumberEntry = ContactUtils.getDefaultPrefix(this);

           for(i = 0; i < userSetMenuItems.size(); ++i) {
              PrefixSettings customMenu = userSetMenuItems.get(i);
              // When the default prefix setting is on, the custom entry equal to the default
              // prefix is shown with the noPrefixCall label instead of its own.
              if (defaultNumberEnabled && ContactUtils.isSamePrefix(callNumberEntry, customMenu)) {
                 menuItems[userSetLength + i] = getString(R.string.noPrefixCall);
              } else {
                 menuItems[userSetLength + i] = ContactUtils.getPrefixLabel(customMenu);
              }
           }



            CharSequenceArrayAdapter itemsAdapter = new CharSequenceArrayAdapter(this, 0, menuItems);
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
            // The cached name is the dialog title, which may be null for unnamed entries.
            builder.setDialogTitle(callHistoryBean.getCachedName());

            // The listener receives userSetLength and the custom list so it can map a chosen index
            // back to a fixed action or a custom prefix.
            builder.setSingleChoiceItems(itemsAdapter, R.layout.simple_list_item, new CallLogActionListener(this, callHistoryBean, itemsAdapter,userSetMenuItems,userSetLength,defaultNumberEnabled,callNumberEntry,0));
            builder.create().show();
            return true;
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // 614 is the id matched for the menu item that opens the backup popup.
            case 614:
                Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

                MultiActionHandler menuAction = new MultiActionHandler(null);
                // The popup entries report through a BackupCallLogController built with 3.
                menuAction.object = new BackupCallLogController(this,3);
                toolbar.getContext();
                LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
                final LinearLayout innerLayout = (LinearLayout) inflater.inflate(R.layout.popup_menu_layout, null);
                final CardView cardRoot = (CardView) innerLayout.findViewById(R.id.baseLayout);

                cardRoot.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
                final LinearLayout mainRoot = (LinearLayout) innerLayout.findViewById(R.id.secondBaseLayout);

                // Created focusable, so the popup takes input focus while it is shown.
                final PopupWindow changeRegionWindow = new PopupWindow(innerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                ArrayList<Marker> markers = new ArrayList<Marker>();
                // Two entries share one icon and are told apart by the codes 23 and 24.
                markers.add(new Marker(R.drawable.group_icon97, getString(R.string.deleteBackupCallLogTitle), 23));
                markers.add(new Marker(R.drawable.group_icon97, getString(R.string.deleteAllBackupCallLogTitle), 24));

                menuAction.addMenuItems(inflater, markers, changeRegionWindow, mainRoot);

                changeRegionWindow.setAnimationStyle(R.anim.rollup);
                changeRegionWindow.setAnimationStyle(R.style.DropDownDown);
                // Shown against the toolbar's window, pinned to its top-right corner with no
                // offset.
                changeRegionWindow.showAtLocation(toolbar, Gravity.TOP | Gravity.RIGHT, 0, 0);
                return true;
        }
        // Every menu item counts as handled, including ids other than 614.
        return true;
    }

    /**
     * Resets the selection: count to zero, button label to plain "OK", and every checked row in
     * the adapter and in the application's pendingAccounts unchecked.
     */
    public final void clearSelection() {
        checkedCount = 0;
        okButton.setText("OK");
        if (adapter != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).isChecked()) {
                    adapter.getItem(i).setChecked(false);
                }
            }
        }
        // pendingAccounts is shared application state, so checks stored there are cleared as well.
        if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().pendingAccounts != null) {
            for (int i = 0; i < ContactsApplication.getInstance().pendingAccounts.size(); i++) {
                if (ContactsApplication.getInstance().pendingAccounts.get(i).isChecked()) {
                    ContactsApplication.getInstance().pendingAccounts.get(i).setChecked(false);
                }
            }
        }
    }

    /**
     * Shows or hides bottomLayout and re-anchors listView so it ends above the bar when shown, or
     * against the ad or the parent bottom when hidden.
     */
    public final void updateBottomLayout(LinearLayout bottomLayout, boolean setVisibilityOn) {
        if (AdBannerHelper.isAdEnabled()) {
            if (setVisibilityOn) {
                bottomLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
            } else {
                bottomLayout.setVisibility(View.GONE);
                // An adView id of 0, or no adView at all, means there is no ad view to anchor
                // against, so the list aligns to the parent bottom instead.
                if ((adView != null ? adView.getId() : 0) != 0) {
                    // adPosition "1" places the list above the ad; any other value places it
                    // below.
                    if ("1".equals(ContactsApplication.getInstance().adPosition)) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                        params.addRule(RelativeLayout.ABOVE, adView != null ? adView.getId() : 0);
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                        params.addRule(RelativeLayout.BELOW, adView != null ? adView.getId() : 0);
                    }
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                // Requests a new layout so the changed rules take effect.
                listView.requestLayout();
            }
        } else {
            if (setVisibilityOn) {
                bottomLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
            } else {
                bottomLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        }
    }

    /**
     * Submits a ContactTaskRunnable over the given list with a BackupCallLogController built with
     * 0, running on the shared executor.
     */
    public static void runListTask(BackupCallLogListActivity activity, ArrayList list) {
        ContactTaskRunnable runnable = new ContactTaskRunnable(list, new BackupCallLogController(activity, 0));
        ContactsApplication.getInstance().executor.submit(runnable);
    }
    
}
