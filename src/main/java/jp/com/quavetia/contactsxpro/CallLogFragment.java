/*
 * Shows the call history tab and only loads data when this app is the default dialer. onCreate
 * reads the display and filter settings and records the default-dialer state. onViewCreated and
 * onResume then either start the call log loader and a content observer or show the prompt to
 * become the default app. Loaded rows reach onLoadFinished, which stores them in
 * ContactsApplication.pendingAccounts, either directly or through a ContactTaskRunnable submitted
 * to the shared executor with a ListLoadCallback. The static filter flags and historyMethod are
 * shared by every instance and decide both which filter buttons show as selected and whether the
 * filter bar opens. rewriteCallLogDatabase writes pendingAccounts into the local CALL_LOG table,
 * and delete mode needs showDeleteConfirmButtons to run before resetDeleteMode.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import com.bumptech.glide.c_2;
import com.bumptech.glide.q_2;
import com.google.android.gms.internal.ads.a_2;

import calllog.CallLogLoader;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

/**
 * Call log tab fragment that loads history through a loader and shows it only when this app is the
 * default dialer. Several members are no-op hooks that do nothing here.
 */
public class CallLogFragment extends Fragment implements Counter, LoaderManager.LoaderCallbacks {
    /**
     * The three filter flags are static, so every instance shares them. A value of 1 means that
     * call type is selected.
     */
    public static int incomingFilter;
    public static int outgoingFilter;
    public static int missedFilter;
    /**
     * Used by the filter, delete and background helpers. showFilterLayout, hideFilterLayout and
     * hideLayoutBackground return early when it is null, but resetFilters,
     * showDeleteConfirmButtons and the filter branch of onResume dereference it directly.
     */
    public View rootView = null;
    public boolean abbTimeHistory = false;
    public boolean showFilterLayoutByDefault = false;
    /**
     * Tracks whether the filter bar is open. It starts from showFilterLayoutByDefault in onCreate,
     * is changed only by showFilterLayout and hideFilterLayout, and initViews reads it to restore
     * the bar.
     */
    public boolean filterLayoutVisible = false;
    public boolean lookUpNameFromNumber = true;
    /**
     * Value returned by getCount. onResume resets it from getDefaultState on every resume, so it
     * is 0 after each resume here.
     */
    public int pendingState = 0;
    /**
     * Non-null only between an onResume that registered it and the next onPause, which unregisters
     * it and sets it back to null, so at most one observer is live at a time.
     */
    public ReloadContentObserver callLogObserver = null;
    /**
     * Static and set in onCreate. "0" and "1" decide the starting filter flags, and onResume and
     * resetFilters compare the flags against that mode.
     */
    public static String historyMethod;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final q_2 retryAction = new q_2(this, 28);
    public TextView notDefaultText = null;
    public Button setDefaultButton = null;
    public boolean deleteMode = false;
    public int retryCount = 0;
    /**
     * Captured once in onCreate and read by onViewCreated. onResume does not use it and calls
     * ContactUtils.isDefaultDialer again.
     */
    public boolean isDefaultDialer = false;
    public boolean showDualSimHistory = false;
    public static boolean lineBreakEnabled;
    public Button okButton = null;
    /**
     * Registered as a field initializer, which the Activity Result API needs because registration
     * must happen before the fragment is created. onDefaultAppReady runs whatever result comes
     * back.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onDefaultAppReady());

    /**
     * Returns the first key in the map that PhoneNumberUtils.compare treats as the same number as
     * address, so differently formatted numbers can still match. Returns null when nothing matches
     * or the map is empty.
     */
    public static String findMatchingKey(String address, Map map) {
        // Walks the entries in the map's own iteration order, so when several keys match, which
        // one is returned depends on the map type. For example, key "090-1234-5678" and address
        // "09012345678" compare as equal, so that key is returned.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            if (PhoneNumberUtils.compare(key, address)) {
                return key;
            }
        } return null;
    }

    /**
     * Replaces the whole CALL_LOG table with the non-backup entries in pendingAccounts, in one
     * transaction. If any statement throws, the transaction is never marked successful, so the
     * delete is rolled back as well.
     */
    public static void rewriteCallLogDatabase() {
        // Gets the database through the application instance, so this static method can run
        // without any fragment being attached.
        app.database.CallLogDatabase callLogDatabase = app.database.CallLogDatabase.getInstance(ContactsApplication.getInstance());
        SQLiteDatabase db = callLogDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM CALL_LOG");
            // When pendingAccounts is null, the table is still cleared and the transaction commits
            // with no rows.
            if(ContactsApplication.getInstance().pendingAccounts != null){
                for(int i = 0 ; i < ContactsApplication.getInstance().pendingAccounts.size() ; i++){
                    // Entries flagged as backups are skipped, so only non-backup rows end up in
                    // the table.
                    if(!ContactsApplication.getInstance().pendingAccounts.get(i).isBackup()){
                        String number = ContactsApplication.getInstance().pendingAccounts.get(i).getNumber();
                        // A null date is stored as 0.
                        long date = 0;
                        if(ContactsApplication.getInstance().pendingAccounts.get(i).getDate() != null){
                            date = ContactsApplication.getInstance().pendingAccounts.get(i).getDate().getTime();
                        }
                        int duration = ContactsApplication.getInstance().pendingAccounts.get(i).getDuration();
                        String name = ContactsApplication.getInstance().pendingAccounts.get(i).getCachedName();
                        int type = ContactsApplication.getInstance().pendingAccounts.get(i).getType();
                        int numberType = ContactsApplication.getInstance().pendingAccounts.get(i).getNumberType();
                        String numberLabel = ContactsApplication.getInstance().pendingAccounts.get(i).getNumberLabel();
                        int presentation = ContactsApplication.getInstance().pendingAccounts.get(i).getPresentation();
                        String phoneAccountId = ContactsApplication.getInstance().pendingAccounts.get(i).getPhoneAccountId();
                        String phoneAccountComponentName = ContactsApplication.getInstance().pendingAccounts.get(i).getComponentName();

                        // Text values go through toSqlValue before being joined into the SQL
                        // string, while numeric fields are joined in as they are.
                        String sql = "INSERT INTO CALL_LOG(NUMBER, NAME, TYPE, DATE, DURATION, NUMBER_TYPE, NUMBER_LABEL, PRESENTATION, PHONE_ACCOUNT_ID, PHONE_ACCOUNT_COMPONENT_NAME)" +
                                "VALUES("
                                + ContactUtils.toSqlValue(number) + ", "
                                + ContactUtils.toSqlValue(name) + ", "
                                + type + ", "
                                + date + ", "
                                + duration + ", "
                                + numberType + ", "
                                + ContactUtils.toSqlValue(numberLabel) + ", "
                                + presentation + ", "
                                + ContactUtils.toSqlValue(phoneAccountId) + ", "
                                + ContactUtils.toSqlValue(phoneAccountComponentName) + ");";
                        db.execSQL(sql);
                    }
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            // Failures are only printed. The caller gets no result, and because the transaction is
            // not marked successful, the table keeps its earlier rows.
            e.printStackTrace();
        }
        finally {
            // Runs on every path, so the database is never left with an open transaction.
            db.endTransaction();
        }
    }

    /**
     * Supplies the value onResume copies into pendingState, and through it the value getCount
     * returns.
     */
    public int getDefaultState(){
        return 0;
    }

    public void onLoaderStateChanged(int state) {
        // 何もしない
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host activity's options menu.
        setHasOptionsMenu(true);

        abbTimeHistory = c_2.q("abbTimeHistory",false);
        showFilterLayoutByDefault = c_2.q("defaultShowFilterLayout", false);
        lookUpNameFromNumber = c_2.q("lookUpNameFromCallNumber", true);
        // The bar's starting state comes from the default preference. initViews applies it when
        // the views are bound.
        filterLayoutVisible = showFilterLayoutByDefault;
        showDualSimHistory = c_2.q("showDualSimCallHistory", false);

        // フィルター履歴を復元
        historyMethod = c_2.p("historyMethod","1");
        // Mode "0" starts with no call type selected, and mode "1" (the default) starts with all
        // types selected. Any other value leaves the static flags as they were.
        if("0".equals(historyMethod)){
            incomingFilter = 0;
            outgoingFilter = 0;
            missedFilter = 0;
        }
        else if("1".equals(historyMethod)){
            incomingFilter = 1;
            outgoingFilter = 1;
            missedFilter = 1;
        }

        c_2.q("expandCallLogs", false);
        // Static, so the setting read here is seen by every instance until the next onCreate
        // overwrites it.
        lineBreakEnabled = c_2.q("lineBreak", false);
        c_2.q("openDefaultCallLogApp", false);
        // 値は使わず共有テーブルを参照するだけ
        char[] charTable = ContactUtils.charTable;
        // The default-dialer check is stored here, and onViewCreated uses it to choose which UI to
        // show.
        isDefaultDialer = ContactUtils.isDefaultDialer(getActivity());
    }

    @NonNull
    @Override
    public final Loader onCreateLoader(int loaderId, @Nullable Bundle bundle) {
        // A new CallLogLoader is built for each request. restartCallLogLoader replaces the
        // previous loader for id 0 with one created here.
        return new CallLogLoader(getActivity());
    }

    @Override
    public final void onLoaderReset(@NonNull Loader loader) { }

    public void onCallLogsLoaded() {
        // 何もしない
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onLoadFinished(@NonNull Loader loader, Object data) {

        // Unchecked cast, so the loader must deliver an ArrayList of CallHistoryBean or null. A
        // null is handled below like an empty list.
        ArrayList<CallHistoryBean> accountsArray = (ArrayList<CallHistoryBean>)data;
        // Results are ignored after a loader reset or when there is no application instance.
        if (loader != null && !loader.isReset() && ContactsApplication.getInstance() != null) {
            if (accountsArray != null && accountsArray.size() > 0) {
                if (lookUpNameFromNumber) {
                    // The callback mode depends on whether the contact cache is already filled: 0
                    // when it is empty, 1 when it is populated.
                    if (ContactsApplication.getInstance().cachedAccounts == null || ContactsApplication.getInstance().cachedAccounts.size() == 0) {
                        // Name lookup runs off the UI thread on the shared executor. The
                        // ListLoadCallback built with this fragment and mode 0 receives the
                        // result.
                        ContactTaskRunnable cacheTask = new ContactTaskRunnable(accountsArray, new ListLoadCallback(this,0));
                        ContactsApplication.getInstance().executor.submit(cacheTask);
                    } else {
                        ContactTaskRunnable cacheTask = new ContactTaskRunnable(accountsArray, (ListResultCallback2) new ListLoadCallback(this,1));
                        ContactsApplication.getInstance().executor.submit(cacheTask);
                    }
                } else {
                    // Without name lookup the list is stored as loaded and onCallLogsLoaded runs
                    // at once, on the loader's callback thread.
                    ContactsApplication.getInstance().pendingAccounts = accountsArray;
                    onCallLogsLoaded();
                }
            } else {
                // An empty or null result clears pendingAccounts, so old entries do not remain.
                ContactsApplication.getInstance().pendingAccounts = null;
                onCallLogsLoaded();
            }
            // After every accepted result the flag ends up false, whichever branch stored the
            // data.
            if (ContactsApplication.getInstance().accountsLoaded) {
                ContactsApplication.getInstance().accountsLoaded = false;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        char[] charTable = ContactUtils.charTable;
        if (callLogObserver != null && getActivity() != null) {
            // Pairs with the registration in onResume, so call log changes trigger no reloads
            // while the fragment is paused.
            getActivity().getContentResolver().unregisterContentObserver(callLogObserver);
            callLogObserver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        char[] charTable = ContactUtils.charTable;
        // Checked again on each resume, so coming back after making this app the default dialer
        // starts the load without recreating the fragment.
        if (ContactUtils.isDefaultDialer(getActivity())) {
            // デフォルトアプリが設定されたら自動的にロード開始
            restartCallLogLoader();
            // Reports state 0 on the loading path. showNotDefaultMessage reports 4 on the other
            // path.
            onLoaderStateChanged(0);
            // ボタンや文字を非表示
            if (setDefaultButton != null) {
                setDefaultButton.setVisibility(View.GONE);
            }
            if (notDefaultText != null) {
                notDefaultText.setVisibility(View.GONE);
            }
            // The filter bar is shown only when the current flags differ from the starting state
            // of the historyMethod mode, so the UI shows that a filter is active.
            if (("0".equals(historyMethod) && !(incomingFilter == 0 && outgoingFilter == 0 && missedFilter == 0)) ||
                    ("1".equals(historyMethod) && !(incomingFilter == 1 && outgoingFilter == 1 && missedFilter == 1))) {
                // フィルタの選択状態をUIに反映
                AppCompatImageButton incomingButton = (AppCompatImageButton) rootView.findViewById(R.id.incoming);
                AppCompatImageButton outgoingButton = (AppCompatImageButton) rootView.findViewById(R.id.outgoing);
                AppCompatImageButton missedButton = (AppCompatImageButton) rootView.findViewById(R.id.missed);

                // For example, in mode "1" with incoming turned off the flags are 0, 1, 1, so the
                // bar opens with only outgoing and missed selected.
                incomingButton.setSelected(incomingFilter == 1);
                outgoingButton.setSelected(outgoingFilter == 1);
                missedButton.setSelected(missedFilter == 1);
                showFilterLayout();
            }
            // No observer is registered while the fragment is hidden.
            if (!isHidden()) {
                // A new observer is created on each qualifying resume, with a main-looper handler
                // and type 2. onPause drops it again.
                callLogObserver = new ReloadContentObserver(this, new Handler(Looper.getMainLooper()), 2);
                ContactUtils.registerObserver(getActivity(), callLogObserver, CallLog.Calls.CONTENT_URI);
            }
        }
        else{
            // On this path the loader is not restarted and no observer is registered.
            showNotDefaultMessage();
        }
        // Runs on both paths, so getCount reflects this resume whatever the dialer state is.
        pendingState = getDefaultState();
    }

    /**
     * Builds a background with separate colors for selected, pressed and unselected states. Each
     * state loads its own copy of the drawable, so tinting one does not recolor the others.
     */
    public final void applyFilterButtonBackground(AppCompatImageButton button) {
        // Each call builds a new StateListDrawable, so every filter button gets its own background
        // instance.
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable selectedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner, null);
        if (selectedDrawable != null) {
            ContactUtils.tintDrawable(selectedDrawable, ContactsApplication.getInstance().primaryColor);
        }

        Drawable pressedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner, null);
        if (pressedDrawable != null) {
            Drawable pressedDrawableWrapped = pressedDrawable;
            ContactUtils.tintDrawable(pressedDrawableWrapped, ContactsApplication.getInstance().primaryContrastColor);
        }

        Drawable disableDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corner, null);
        if (disableDrawable != null) {
            Drawable pressedDrawableWrapped = disableDrawable;
            ContactUtils.tintDrawable(pressedDrawableWrapped, ContextCompat.getColor(getActivity(),R.color.disableColor));
        }

        // StateListDrawable uses the first state that matches, so selected takes priority over
        // pressed.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // The negated state matches any button that is not selected, so an unselected button shows
        // the disabled color whether or not it is pressed.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, disableDrawable);
        button.setBackgroundDrawable(stateListDrawable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the value stored in onCreate. onResume makes its own live check, so the two can
        // disagree if the default app changes in between.
        if (isDefaultDialer) {
            onDefaultAppReady();
        } else {
            showNotDefaultMessage();
        }
    }

    /**
     * Uses loader id 0. An IllegalStateException is printed and swallowed so that a call at the
     * wrong lifecycle moment does not crash the app.
     */
    public final void restartCallLogLoader() {
        if (getActivity() != null) {
            try {
                // The LoaderManager is the activity's, so loader id 0 is scoped to the activity,
                // while the callbacks come back to this fragment.
                LoaderManager.getInstance(getActivity()).restartLoader(0, null, this);
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Collapses the bar to zero height as well as hiding it, so it takes up no space in the
     * layout.
     */
    public final void hideFilterLayout() {
        if (rootView == null) {
            return;
        }
        this.filterLayoutVisible = false;
        LinearLayout filterLayout = (LinearLayout) rootView.findViewById(R.id.filterLayout);
        filterLayout.getLayoutParams().height = 0;
        // INVISIBLE together with the zero height above keeps the view in the hierarchy, so
        // showFilterLayout can restore it by resizing.
        filterLayout.setVisibility(View.INVISIBLE);
        filterLayout.requestLayout();
    }
    public void onSelectionCleared() {
        // 何もしない
    }

    public void onDeleteModeToggled(boolean isDeleteMode) {
        // 何もしない
    }

    public void onFilterReset() {
        // 何もしない
    }

    public void onDefaultAppReady() {
        // 何もしない
    }

    public void onFilterChanged() {
        // 何もしない
    }

    public void setButtonsEnabled(boolean enabled) {
        // 何もしない
    }

    @Override
    public final int getCount() {
        // Returns pendingState, which onResume last set from getDefaultState.
        return pendingState;
    }

    public final void showFilterLayout() {
        if (rootView != null) {
            this.filterLayoutVisible = true;
            LinearLayout filterLayout = (LinearLayout) rootView.findViewById(R.id.filterLayout);
            // The height is set to 50dp in pixels. On a density of 2.0 that gives 100px.
            filterLayout.getLayoutParams().height = ContactUtils.dpToPx(50, getActivity());
            filterLayout.setVisibility(View.VISIBLE);
            filterLayout.requestLayout();
        }
    }
    public final void showDeleteConfirmButtons() {
        // rootView must already be set, or this throws a NullPointerException.
        LinearLayout deleteConfirmLayout = rootView.findViewById(R.id.buttonLayout);
        // The buttons are enabled before the listeners are attached. resetDeleteMode disables them
        // again.
        setButtonsEnabled(true);
        Button cancel = (Button) deleteConfirmLayout.findViewById(R.id.cancel);
        okButton = (Button) deleteConfirmLayout.findViewById(R.id.ok);
        ContactUtils.styleButtons(getActivity(), null, okButton, cancel);

        // Type 1 goes to cancel and type 2 to OK. The type number is what lets
        // CallLogClickListener tell the two buttons apart.
        cancel.setOnClickListener(new CallLogClickListener(this,1));
        okButton.setOnClickListener(new CallLogClickListener(this,2));
        onDeleteModeToggled(true);
    }

    /**
     * okButton is set only by showDeleteConfirmButtons, so that must run first.
     */
    public final void resetDeleteMode() {
        onSelectionCleared();
        // Replaces any text the OK button was given while items were selected with the plain
        // label.
        okButton.setText("OK");
        setButtonsEnabled(false);
        onDeleteModeToggled(false);
    }

    public final void showNotDefaultMessage() {
        // The background is cleared before the prompt and the set-default button are shown.
        hideLayoutBackground();
        onLoaderStateChanged(4);
        if (setDefaultButton != null) {
            setDefaultButton.setVisibility(View.VISIBLE);
            // デフォルト設定用のリスナーを設定
            setDefaultButton.setOnClickListener(new CallLogClickListener(this,0));
        }
        if (notDefaultText != null) {
            notDefaultText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets all flags to 1. The buttons show as selected only in mode "1", and in other modes they
     * show as cleared.
     */
    public final void resetFilters() {
        // No null check on rootView here, unlike showFilterLayout, so the views must already be
        // bound.
        AppCompatImageButton incoming = (AppCompatImageButton) rootView.findViewById(R.id.incoming);
        AppCompatImageButton outgoing = (AppCompatImageButton) rootView.findViewById(R.id.outgoing);
        AppCompatImageButton missed = (AppCompatImageButton) rootView.findViewById(R.id.missed);
        incomingFilter = 1;
        outgoingFilter = 1;
        missedFilter = 1;
        // For example, in mode "0" all three flags become 1, yet the buttons show as cleared.
        if ("1".equals(historyMethod)) {
            incoming.setSelected(true);
            outgoing.setSelected(true);
            missed.setSelected(true);
        }
        else {
            incoming.setSelected(false);
            outgoing.setSelected(false);
            missed.setSelected(false);
        }
        if (a_2.q()) {
            "1".equals(historyMethod);
        }
        // Runs after the flags and button states are updated, so the hook sees the reset values.
        onFilterReset();
    }

    public final void hideLayoutBackground() {
        if (rootView != null) {
            RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
            if (baseLayout != null) {
                ContactUtils.clearBackground(baseLayout);
            }
        }
    }
    /**
     * Binds the views and restyles them, then brings the filter buttons and bar up to date with
     * the current flags. The rootView parameter shadows the field.
     */
    public final void initViews(View rootView) {
        RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);
        // The delete-selection activity gets a plain text-color background instead of the optional
        // background image.
        if (getActivity() instanceof SelectCallLogsDeleteActivity) {
            topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        }
        else if(ContactsApplication.getInstance() != null) {
            if(a_2.q()){
                ContactUtils.applyBackgroundImage("historyTabBackgroundImg", topLayout,false);
            }
        }

        // The ad padding is applied only outside delete mode.
        if (!deleteMode) {
            RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
            app.contacts.dialog.AdBannerHelper.setAdPadding(getActivity(), baseLayout);
        }

        notDefaultText = (TextView) rootView.findViewById(R.id.notDefaultText);
        setDefaultButton = (Button) rootView.findViewById(R.id.setDefaultButton);
        TextView noCallLogText = (TextView) rootView.findViewById(R.id.noCallLogText);
        Button removeHistoryTabButton = (Button) rootView.findViewById(R.id.removeHistoryTab);
        Button goProButton = (Button) rootView.findViewById(R.id.goProButton);
        RelativeLayout baseLayout = rootView.findViewById(R.id.baseLayout);
        ContactUtils.setupBaseLayout(getActivity(), baseLayout);
        AppCompatImageButton incomingButton = (AppCompatImageButton) rootView.findViewById(R.id.incoming);
        AppCompatImageButton outgoingButton = (AppCompatImageButton) rootView.findViewById(R.id.outgoing);
        AppCompatImageButton missedButton = (AppCompatImageButton) rootView.findViewById(R.id.missed);
        applyFilterButtonBackground(incomingButton);
        applyFilterButtonBackground(outgoingButton);
        applyFilterButtonBackground(missedButton);

        // notDefaultText is dereferenced without a check, so the layout must contain that view.
        notDefaultText.setTextColor(ContactsApplication.getInstance().backgroundColor);

        // フィルター状態を反映
        incomingButton.setSelected(incomingFilter == 1);
        outgoingButton.setSelected(outgoingFilter == 1);
        missedButton.setSelected(missedFilter == 1);

        // フィルターボタンのリスナー
        incomingButton.setOnClickListener(new FilterToggleClickListener(this, incomingButton, outgoingButton, missedButton,0));
        outgoingButton.setOnClickListener(new FilterToggleClickListener(this,outgoingButton, incomingButton, missedButton,1));
        missedButton.setOnClickListener(new FilterToggleClickListener(this,missedButton, incomingButton, outgoingButton,2));

        // Restores whether the filter bar was open. On first creation this follows the
        // defaultShowFilterLayout preference.
        if (filterLayoutVisible) {
            showFilterLayout();
        } else {
            hideFilterLayout();
        }
    }

    public final void showDeleteAllDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setTitleText(getString(R.string.deleteCallLogAllPrompt));
        builder.setMessageText(getString(R.string.confirmDeleteText, getString(R.string.deleteCallLogAll)));
        // Type 2 handles the positive button and type 1 the negative one. Both listeners refer
        // back to this fragment.
        builder.setPositiveButton("OK", new CallLogClearListener(this,2))
                .setNegativeButton(getString(R.string.noCallText), new CallLogClearListener(this,1));
        builder.create().show();
    }

    /**
     * Outgoing calls with a duration of 0 get the no-answer label. Types not listed here show "-".
     */
    public final String getCallTypeLabel(int type, int duration) {
        // For example, OUTGOING_TYPE with duration 0 gives the noAnswerd string, while duration 35
        // gives outgoing. Any unlisted type, such as voicemail, gives "-".
        return switch (type) {
            case CallLog.Calls.INCOMING_TYPE -> getString(R.string.incoming);
            case CallLog.Calls.OUTGOING_TYPE -> duration == 0 ? getString(R.string.noAnswerd) : getString(R.string.outgoing);
            case CallLog.Calls.MISSED_TYPE -> getString(R.string.missed);
            case CallLog.Calls.REJECTED_TYPE -> getString(R.string.rejected);
            case CallLog.Calls.BLOCKED_TYPE -> getString(R.string.blocked);
            default -> "-";
        };
    }
}
