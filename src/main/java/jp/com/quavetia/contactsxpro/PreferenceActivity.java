/*
 * Hosts one preference page at a time in R.id.mainLayout; each page is a static nested fragment
 * that loads its own preference XML and attaches listener classes to its rows. Pages open through
 * onPreferenceStartFragment for rows that name a fragment, or through selectSetting for a search
 * result, and both push onto the back stack. A picture for a background image takes a fixed path:
 * a listener calls doPhoto, which stores photoFileName and starts the gallery or camera launcher.
 * onActivityResult then scales the result, writes it to that file and shows it on
 * targetImagePreference. SearchableFragment indexes every XML resource whose name starts with
 * "preferences" and relies on each file's root key naming its page class.
 */
package jp.com.quavetia.contactsxpro;

import app.contacts.dialog.AdBannerHelper;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.database.SearchSettingsHistoryDbHelper;
import app.dialog.AlertDialogBuilder;
import app.model.AccountEntry;
import app.model.KeyValueRecord;
import jp.com.quavetia.common.activity.BlockCallListAdapter;
import jp.com.quavetia.common.activity.ContactsxPreferenceFragmentCompat;
import jp.com.quavetia.common.view.ContactsxCheckBoxPreference;
import jp.com.quavetia.common.view.ContactsxListPreference;
import jp.com.quavetia.common.view.ContactsxPreference;
import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;
import jp.com.quavetia.contactsx.R;
import net.margaritov.preference.colorpicker.ColorPickerPreference;
import util.ContactUtils;

/**
 * 設定画面。MainActivity のメニューとドロワーから TAB, HEIGHT, WIDTH を付けて開かれる。
 * Pages are the inner fragments, each shown in R.id.mainLayout from its preference XML; the toolbar
 * holds the settings search. Leaving the root page reloads the settings and goes back to MainActivity
 * on the tab it came from. The listeners reach this screen through the static fields.
 */
public class PreferenceActivity extends AdPreferenceActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback, ActivityResultCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to the closing instance,
     * so a newer screen started by replaceToPreferenceActivity keeps its reference.
     */
    public static PreferenceActivity activity;
    public static FragmentManager fragmentManager;
    /**
     * Settings listeners and onActivityResult raise these three flags; clearChangeFlag clears all
     * of them together.
     */
    public static boolean isChangeIconColor = false;
    public static boolean didChangeTheme = false;
    public static boolean isChangedScreenBackground = false;
    /** True while a Back press is being handled through the search field's focus change. */
    public static boolean isBackInFocusChange = false;
    /** The background image row whose picture is being chosen. */
    public static ImgPreference targetImagePreference;
    /** The app's resources in US English; the preference scan logs both languages. */
    public static Resources usLocal;
    /** File (in filesDir) that the picked or taken picture is written to. */
    public static String photoFileName;

    /**
     * tab, viewHeight and viewWidth come from the starting intent and are passed on unchanged when
     * replaceToPreferenceActivity restarts the screen.
     */
    public int tab = 0;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public SearchView searchView;
    /**
     * Kept so onBackPressed can call it directly when the search field has no focus and no focus
     * change would fire.
     */
    public PreferenceFocusListener focusListener;
    /**
     * Both launchers report to this activity's onActivityResult, which tells their results apart
     * by type.
     */
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher takePhotoLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static reference is set, and ContactUtils.applyTheme run, before super.onCreate and
        // setContentView, so restored fragments and the inflated layout already see this instance
        // and whatever applyTheme sets.
        activity = this;
        ContactUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);

        Intent intent = getIntent();
        tab = intent.getIntExtra("TAB", 0);
        viewHeight = intent.getIntExtra("HEIGHT", 0);
        viewWidth = intent.getIntExtra("WIDTH", 0);
        // The page area starts at the size of the main screen's pager, so the switch does not jump.
        View mainLayout = findViewById(R.id.mainLayout);
        mainLayout.setMinimumHeight(viewHeight);
        mainLayout.setMinimumWidth(viewWidth);

        // A copy of the configuration set to Locale.US yields a second Resources that resolves US
        // English strings while this screen keeps its own language.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(Locale.US);
        usLocal = createConfigurationContext(configuration).getResources();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContactsApplication.getInstance().primaryColor);
        toolbar.setTitleTextColor(ContactsApplication.getInstance().primaryContrastColor);
        setSupportActionBar(toolbar);

        searchView = findViewById(R.id.settingsSearchView);
        searchView.setQueryHint(getString(R.string.searchSettingsTitle));
        searchView.setOnQueryTextListener(new SearchQueryListener());
        searchView.setOnCloseListener(new SearchCloseListener());
        focusListener = new PreferenceFocusListener(this);
        searchView.setOnQueryTextFocusChangeListener(focusListener);

        // GetContent returns the picked Uri and TakePicturePreview a Bitmap, each null when
        // cancelled. Registering in onCreate meets the rule that launchers are registered before
        // the activity is started.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this);
        takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), this);

        fragmentManager = getSupportFragmentManager();
        // Runs only on first creation: after a re-creation the fragment manager restores the shown
        // page and its back stack, which a replace here would discard.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.mainLayout, new Preference()).commit();
        }
        if (AdBannerHelper.isAdEnabled()) {
            createAdView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    /** Opens the page named by a preference's android:fragment, with Back returning here. */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, androidx.preference.Preference pref) {
        // The fragment factory builds the class named by the preference's android:fragment, and
        // the preference's extras become that page's arguments.
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(pref.getExtras());
        // The four fades cover entering, leaving and both directions of a later pop;
        // addToBackStack lets Back return to the calling page.
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.mainLayout, fragment).addToBackStack(null).commit();
        // Returning true tells the preference library that the page was opened here.
        return true;
    }

    @Override
    public void onBackPressed() {
        Fragment current = fragmentManager.findFragmentById(R.id.mainLayout);
        // A changed theme asks once, on leaving the appearance page, to restart the screen with it.
        if (didChangeTheme && current instanceof PreferenceAppearanceFragment) {
            // The flag is cleared before the dialog shows, so the next Back on this page takes the
            // normal path. This press ends here and leaves the page shown until
            // RestartDialogListener acts.
            didChangeTheme = false;
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme));
            builder.setTitleText(getString(R.string.restartSettingsTitle));
            builder.setMessageText(getString(R.string.restartSettingsMess));
            builder.setPositiveButton("OK", new RestartDialogListener(true, 0))
                    .setNegativeButton(getString(R.string.noCallText), new RestartDialogListener(false, 0)).show();
            return;
        }
        // Back goes through the search field's focus change, which pops a page or leaves settings.
        isBackInFocusChange = true;
        // The flag is true only during this synchronous step. clearFocus fires the focus listener
        // within the call; without focus, the listener is called by hand with hasFocus false, so
        // it sees a Back press either way.
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            focusListener.onFocusChange(searchView, false);
        }
        isBackInFocusChange = false;
    }

    /** Clears the change flags once the settings have been handed back to the main screen. */
    public final void clearChangeFlag() {
        didChangeTheme = false;
        isChangeIconColor = false;
        isChangedScreenBackground = false;
    }

    /** Opens the page of a search result and scrolls it to the chosen preference. */
    public final void selectSetting(KeyValueRecord item) {
        // Cleared so the focus change that clearFocus causes below is handled as a plain loss of
        // focus and not as Back.
        isBackInFocusChange = false;
        searchView.clearFocus();
        try {
            // item.key is the page class name built in loadAllInfo, such as
            // "jp.com.quavetia.contactsxpro.PreferenceActivity$PreferenceAppearanceFragment". The
            // class needs a public no-argument constructor; a reflection failure is printed and
            // nothing opens.
            Fragment fragment = (Fragment) Class.forName(item.key).getConstructor().newInstance();
            Bundle args = new Bundle();
            // The preference key travels under "SCROLL_KEY" so the opened page can find its row.
            args.putString("SCROLL_KEY", item.value);
            fragment.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.mainLayout, fragment).addToBackStack(null).commit();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** Result of the picture pick (a Uri) or of the camera (a Bitmap): stored as the pending file. */
    @Override
    public void onActivityResult(Object result) {
        Bitmap bitmap = null;
        try {
            // A failed open or read is printed and leaves bitmap null; decodeStream also returns
            // null for data it cannot decode.
            if (result instanceof Uri) {
                InputStream is = getContentResolver().openInputStream((Uri) result);
                bitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    is.close();
                }
            } else if (result instanceof Bitmap) {
                bitmap = (Bitmap) result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A cancelled pick, a cancelled camera shot or undecodable data all arrive here as null;
        // without a bitmap or a target file nothing is written and no flag changes.
        if (bitmap == null || photoFileName == null) {
            return;
        }
        // Larger pictures are scaled down to the screen size before they are written.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The larger of the two ratios keeps the picture covering the screen, and min with 1 never
        // enlarges it. On a 1080×2400 screen a 4000×3000 picture has ratios 0.27 and 0.8, so scale
        // 0.8 gives 3200×2400. An 800×600 picture has both ratios above 1 and stays as it is.
        float scale = Math.min(1f, Math.max((float) metrics.widthPixels / bitmap.getWidth(), (float) metrics.heightPixels / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        try {
            // MODE_PRIVATE writes into the app's files directory and replaces any earlier file of
            // that name; PNG is lossless, so the quality value 100 has no effect on it.
            FileOutputStream os = openFileOutput(photoFileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The row's preview changes only while the row has a bound view; the file is written
        // either way.
        ImgPreference imgPreference = targetImagePreference;
        if (imgPreference != null && imgPreference.view != null) {
            ((ImageView) imgPreference.view.findViewById(R.id.img)).setImageBitmap(bitmap);
        }
        // Both flags are raised only after the file was written successfully.
        didChangeTheme = true;
        isChangedScreenBackground = true;
    }

    /** Mode 7 picks a picture from the gallery, mode 2 takes one with the camera. */
    public static void doPhoto(int mode, String fileName) {
        // The name is stored before launching because the result reaches onActivityResult with
        // only the picture. A mode other than 7 or 2 stores the name and launches nothing.
        photoFileName = fileName;
        if (mode == 7) {
            activity.pickImageLauncher.launch("image/*");
        } else if (mode == 2) {
            // TakePicturePreview takes no input, so null is passed.
            activity.takePhotoLauncher.launch(null);
        }
    }

    /** Starts the settings screen again (on the same tab), so that a new theme takes effect. */
    public static void replaceToPreferenceActivity() {
        PreferenceActivity current = activity;
        // Reloading before the restart lets the new instance's onCreate read the new theme values.
        ContactsApplication.getInstance().loadPreferences();
        Intent intent = new Intent(current, PreferenceActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION hides the switch; the extras keep the tab and the page size,
        // and finish removes the old screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("TAB", current.tab);
        intent.putExtra("HEIGHT", current.viewHeight);
        intent.putExtra("WIDTH", current.viewWidth);
        current.startActivity(intent);
        current.finish();
    }

    /** True while at least one of the other tabs stays shown. */
    public static boolean isTabAllDisable(CheckBoxPreference first, CheckBoxPreference second, CheckBoxPreference third) {
        // All three boxes unchecked gives false: no other tab would stay shown.
        return first.isChecked() || second.isChecked() || third.isChecked();
    }

    /** The typed tab name; an empty field gives the default name shown as its hint. */
    public static String getTabNameFromEditText(EditText editText) {
        // The text is trimmed first, so a field holding only spaces also falls back to the hint.
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return String.valueOf(editText.getHint());
        }
        return name;
    }

    public static void saveIntPreference(String key, int value) {
        c_2.s(key, value);
    }

    /** A dialog with a scrolling text and an OK button. */
    public static void showDialog(Activity activity, String title, String message) {
        TextView textView = new TextView(activity);
        // Padding of 16 dp, converted to pixels, goes on all four sides; the ScrollView lets a
        // long message scroll inside the dialog.
        int padding = ContactUtils.dpToPx(16, activity);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(message);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(textView);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme));
        builder.setTitleText(title);
        builder.setView(scrollView).setPositiveButton("OK", new IgnoreDialogClickListener()).show();
    }

    /** The root page: the other pages, the settings search, the reward and the debug page. */
    public static class Preference extends ContactsxPreferenceFragmentCompat implements ActivityResultCallback {
        /**
         * Registered in onCreate before super.onCreate, while the fragment is not yet created, as
         * launcher registration requires.
         */
        public ActivityResultLauncher rewardLauncher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            rewardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // The reward row and the app settings row get their own click listeners; other rows
            // use the library's default handling.
            findPreference("startReward").setOnPreferenceClickListener(new RewardPreferenceClickListener(this));
            findPreference("appSettings").setOnPreferenceClickListener(new PreferenceClickListener());
        }

        @Override
        public boolean onPreferenceTreeClick(androidx.preference.Preference preference) {
            // Returning true stops the library from handling the search row any further.
            if ("searchSettings".equals(preference.getKey())) {
                // Opening the search field gives it the focus, which shows the search page.
                activity.searchView.setIconified(false);
                return true;
            }
            return super.onPreferenceTreeClick(preference);
        }

        /** A granted reward hides the banner at once. */
        @Override
        public void onActivityResult(Object result) {
            // The banner goes only when the result is RESULT_OK, carries data and has
            // "rewardResult" set to true; any other result leaves it.
            ActivityResult activityResult = (ActivityResult) result;
            if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null
                    && activityResult.getData().getBooleanExtra("rewardResult", false)) {
                AdPreferenceActivity.removeAdView();
            }
        }
    }

    /** Settings search: the history of chosen results, and the results for the typed text. */
    public static class SearchableFragment extends Fragment {
        /**
         * allInfo holds every indexed setting, historyItems the stored history, and searchItems
         * and filteredItems the matches of the current query.
         */
        public List allInfo = new ArrayList();
        public List historyItems = new ArrayList();
        public List searchItems = new ArrayList();
        public List filteredItems = new ArrayList();
        /**
         * search swaps which of these two adapters is set on listView: the history one or the
         * match one.
         */
        public SearchSettingsAdapter historyAdapter;
        public SearchSettingsAdapter adapter3;
        public int defaultTextColor;
        public ListView listView;

        public SearchableFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.search_settings, container, false);
            listView = view.findViewById(R.id.list);
            view.setBackgroundColor(ContactsApplication.getInstance().textColor);
            // The index is rebuilt each time the view is created, by inflating every settings XML.
            allInfo = loadAllInfo();
            historyItems = loadHistory();
            historyAdapter = new SearchSettingsAdapter(this, getActivity(), historyItems);
            adapter3 = new SearchSettingsAdapter(this, getActivity(), searchItems);
            // The history shows first, before anything is typed.
            listView.setAdapter(historyAdapter);
            return view;
        }

        /** An empty text shows the history; any other text the settings whose title or summary hold it. */
        public final void search(String query) {
            // Before onCreateView has run, listView is null and the query is ignored.
            if (listView == null) {
                return;
            }
            if (TextUtils.isEmpty(query)) {
                listView.setAdapter(historyAdapter);
                return;
            }
            // Query, title and summary are all lower-cased with Locale.ROOT, so "font" finds the
            // title "Font size"; a record with neither title nor summary never matches.
            String text = query.toLowerCase(Locale.ROOT);
            filteredItems = new ArrayList();
            for (Object o : allInfo) {
                KeyValueRecord record = (KeyValueRecord) o;
                if ((record.alias != null && record.alias.toLowerCase(Locale.ROOT).contains(text))
                        || (record.extra != null && record.extra.toLowerCase(Locale.ROOT).contains(text))) {
                    filteredItems.add(record);
                }
            }
            // A new list is built for each query and handed to adapter3, which is then set on the
            // list.
            searchItems = filteredItems;
            adapter3.setItems(searchItems);
            listView.setAdapter(adapter3);
        }

        /** The stored history, newest first, with the clear-history row at its end. */
        public final List loadHistory() {
            ArrayList list = new ArrayList();
            SQLiteDatabase db = SearchSettingsHistoryDbHelper.getInstance(getActivity()).getReadableDatabase();
            // Rows come in ascending NO. Column 1 (FRAGMENT) becomes the record key and column 0
            // (SETTING_KEY) its value, following makeSettingsInfoBean's argument order. The cursor
            // is closed in finally even when a read fails.
            Cursor cursor = db.rawQuery("SELECT SETTING_KEY, FRAGMENT, TITLE, SUBTITLE FROM SEARCH_SETTINGS_HISTORY ORDER BY NO", null);
            try {
                while (cursor.moveToNext()) {
                    list.add(makeSettingsInfoBean(cursor.getString(1), cursor.getString(0), cursor.getString(2), cursor.getString(3)));
                }
            } finally {
                cursor.close();
            }
            if (!list.isEmpty()) {
                // The clear-history row has no page class and the key
                // "DELETE_SETTIHGS_HISTORY_KEY". It is added only when at least one history row
                // exists, so an empty history shows an empty list.
                list.add(makeSettingsInfoBean(null, "DELETE_SETTIHGS_HISTORY_KEY", getString(R.string.deleteHistoryLabel), null));
            }
            return list;
        }

        /**
         * Every titled preference of the settings pages (the xml resources named "preferences…"),
         * with the page class named by each file's root key.
         */
        public final List loadAllInfo() {
            ArrayList list = new ArrayList();
            // Reflection over the generated R.xml class finds the settings files by name, so a new
            // page is indexed once its file name starts with "preferences".
            for (Field field : R.xml.class.getFields()) {
                if (!field.getName().startsWith("preferences")) {
                    continue;
                }
                try {
                    // Inflating with a null root gives each file its own PreferenceScreen without
                    // attaching it to any page.
                    androidx.preference.PreferenceScreen screen = new PreferenceManager(getActivity())
                            .inflateFromResource(getActivity(), field.getInt(null), null);
                    // The root key must equal the simple name of the nested page class, or
                    // selectSetting cannot build the page; an IllegalAccessException skips that
                    // file.
                    addInfo(list, "jp.com.quavetia.contactsxpro.PreferenceActivity$" + screen.getKey(), screen);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        public static void addInfo(List list, String fragment, PreferenceGroup group) {
            // Groups such as categories are walked with the same page class and are not listed
            // themselves. A leaf is listed only if its key is set and is not "test" or
            // "searchSettings", and its title or summary is non-empty.
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                androidx.preference.Preference preference = group.getPreference(i);
                if (preference instanceof PreferenceGroup) {
                    addInfo(list, fragment, (PreferenceGroup) preference);
                } else if (preference.getKey() != null && !"test".equals(preference.getKey()) && !"searchSettings".equals(preference.getKey())
                        && (!TextUtils.isEmpty(preference.getTitle()) || !TextUtils.isEmpty(preference.getSummary()))) {
                    list.add(makeSettingsInfoBean(fragment, preference.getKey(),
                            preference.getTitle() != null ? preference.getTitle().toString() : null,
                            preference.getSummary() != null ? preference.getSummary().toString() : null));
                }
            }
        }

        /** key = the page class, value = the preference key, alias = title, extra = summary. */
        public static KeyValueRecord makeSettingsInfoBean(String fragment, String key, String title, String summary) {
            KeyValueRecord record = new KeyValueRecord();
            record.key = fragment;
            record.value = key;
            record.alias = title;
            record.extra = summary;
            return record;
        }
    }

    /** Font size and face, tab names and tabs, title bar, line break, theme and colours, icons. */
    public static class PreferenceAppearanceFragment extends ContactsxPreferenceFragmentCompat {
        public RecyclerView recyclerView;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_appearance, rootKey);
            findPreference("fontsize").setOnPreferenceChangeListener(new FontSizeChangeListener(this));
            findPreference("selectFont").setOnPreferenceClickListener(new ShowDialogPreferenceClickListener(this));
            findPreference("tabName").setOnPreferenceClickListener(new TabNameDialog(this));

            // The title bar may only be hidden while its items give a text to show elsewhere.
            String title = ContactUtils.buildTitleBarText(getActivity(), c_2.p("titleBarItem1", "0"), c_2.p("titleBarItem2", "0"),
                    c_2.p("titleBarItem3", "0"), c_2.p("titleBarItem4", "0"), c_2.p("titleBarItem5", "0"), c_2.p("titleBarItem6", "0"));
            // Both summaries carry the title text built above, and the listener gets the same text
            // and the box.
            CheckBoxPreference showTitleBar = findPreference("showTitleBar");
            showTitleBar.setSummaryOn(getString(R.string.showTitleBarOnSummary, title));
            showTitleBar.setSummaryOff(getString(R.string.showTitleBarOffSummary, title));
            showTitleBar.setOnPreferenceChangeListener(new TitleBarToggleListener(this, title, showTitleBar));

            CheckBoxPreference lineBreak = findPreference("lineBreak");
            // The line-break listener also receives the listSize box, so it can act on both rows.
            lineBreak.setOnPreferenceChangeListener(new LineBreakPreferenceChangeListener(this, (CheckBoxPreference) findPreference("listSize"), lineBreak));

            findPreference("nightMode").setOnPreferenceClickListener(new NightModeToggleListener(findPreference("nightMode")));
            findPreference("theme_color").setOnPreferenceChangeListener(new ThemeChangeListener4());
            findPreference("key_test_color1").setOnPreferenceChangeListener(new ThemeChangeListener());
            findPreference("key_test_color2").setOnPreferenceChangeListener(new ThemeChangeListener2());
            findPreference("key_test_color3").setOnPreferenceChangeListener(new ThemeChangeListener3());

            // The additional colours: each has an on/off box, and its picker opens only while the box is on.
            ColorPickerPreference color4 = findPreference("key_test_color4");
            ColorPickerPreference color5 = findPreference("key_test_color5");
            ColorPickerPreference color6 = findPreference("key_test_color6");
            ColorPickerPreference color8 = findPreference("key_test_color8");
            color4.setOnPreferenceClickListener(new ColorPickerClickListener((CheckBoxPreference) findPreference("key_test_color4_enabled"), color4));
            color5.setOnPreferenceClickListener(new ColorPickerToggleListener((CheckBoxPreference) findPreference("key_test_color5_enabled"), color5));
            color6.setOnPreferenceClickListener(new ColorPickerClickListener((CheckBoxPreference) findPreference("key_test_color6_enabled"), color6));
            color8.setOnPreferenceClickListener(new ColorPickerToggleListener((CheckBoxPreference) findPreference("key_test_color8_enabled"), color8));
            // The four pickers share the listener class ThemeChangeListener5, each with its own
            // instance; the on/off boxes and the highlight colour list use ThemeChangeListener6.
            color4.setOnPreferenceChangeListener(new ThemeChangeListener5());
            color5.setOnPreferenceChangeListener(new ThemeChangeListener5());
            color6.setOnPreferenceChangeListener(new ThemeChangeListener5());
            color8.setOnPreferenceChangeListener(new ThemeChangeListener5());
            findPreference("key_test_color4_enabled").setOnPreferenceChangeListener(new ThemeChangeListener6());
            findPreference("key_test_color5_enabled").setOnPreferenceChangeListener(new ThemeChangeListener6());
            findPreference("key_test_color6_enabled").setOnPreferenceChangeListener(new ThemeChangeListener6());
            findPreference("key_test_color8_enabled").setOnPreferenceChangeListener(new ThemeChangeListener6());
            findPreference("hightLightColor").setOnPreferenceChangeListener(new ThemeChangeListener6());

            ContactsxCheckBoxPreference backgroundImage = findPreference("isBackgroundImage");
            ContactsxPreference backgroundImagePage = findPreference("backgroundImage");
            backgroundImage.setOnPreferenceChangeListener(new EnabledChangeListener(backgroundImagePage));
            // One listener holds the background image rows, the four additional colour pickers and
            // the highlight list, all driven by the additional-settings switch.
            ColorPreferenceChangeListener2 additional = new ColorPreferenceChangeListener2(backgroundImage, backgroundImagePage,
                    color4, color5, color6, color8, (ListPreference) findPreference("hightLightColor"));
            TwoStatePreference additionalSwitch = findPreference("additionalSettingSwitchKey");
            additionalSwitch.setOnPreferenceChangeListener(additional);
            // Change listeners run only on changes made in the UI, so this one call with the
            // stored state sets the dependent rows to match when the page opens.
            additional.onPreferenceChange(additionalSwitch, additionalSwitch.isChecked());

            // The default photo colour is used only by the "colour" default picture.
            ColorPickerPreference color7 = findPreference("key_test_color7");
            ListPreference defaultPicture = findPreference("defaultPicture");
            ColorPickerToggleListener2 pictureListener = new ColorPickerToggleListener2(color7);
            defaultPicture.setOnPreferenceChangeListener(pictureListener);
            // As above, one call with the stored default picture sets the colour row's starting
            // state.
            pictureListener.onPreferenceChange(defaultPicture, defaultPicture.getValue());

            // Turning the one icon colour on copies it to every kind's icon colour.
            findPreference("selectedIconColor").setOnPreferenceChangeListener(new IconColorChangeListener4((ColorPickerPreference) findPreference("key_icon_color")));
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // super.onViewCreated runs first, so the base class's list exists when it is copied.
            recyclerView = listView;
        }
    }

    /** Which tabs the main screen shows; the last shown tab can't be hidden. */
    public static class PreferenceAppearanceShowTabFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_appearance_show_tab, rootKey);
            // Each box's listener receives the other three boxes, so it can check whether another
            // tab stays shown.
            CheckBoxPreference group = findPreference("showTabGroup");
            CheckBoxPreference search = findPreference("showTabSearch");
            CheckBoxPreference star = findPreference("showTabStar");
            CheckBoxPreference history = findPreference("showTabHistory");
            group.setOnPreferenceChangeListener(new TabAllDisableListener(this, search, star, history));
            search.setOnPreferenceChangeListener(new TabAllDisableListener2(this, group, star, history));
            star.setOnPreferenceChangeListener(new TabAllDisableChangeListener(this, group, search, history));
            history.setOnPreferenceChangeListener(new TabAllDisableChangeListener2(this, group, search, star));
        }
    }

    /** One background image for all screens, or one per screen (pictures stored in filesDir). */
    public static class PreferenceAppearanceThemeBackgroundImageFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_appearance_background, rootKey);
            PreferenceCategory perScreen = findPreference("backgroundPerScreenCategory");
            PreferenceCategory allScreens = findPreference("backgroundAllScreenCategory");
            ListPreference selection = findPreference("backgroundScreenSelection");
            ModeChangeListener modeListener = new ModeChangeListener(perScreen, allScreens);
            selection.setOnPreferenceChangeListener(modeListener);
            // One call with the stored selection sets the two categories to match it when the page
            // opens.
            modeListener.onPreferenceChange(selection, selection.getValue());

            // Through image(), each row's key doubles as the file name of its picture, the same
            // name its screen reads, for example "companyListBackgroundImg" in the organization
            // list.
            image("allScreenBackgroundImg").setOnPreferenceClickListener(new BackgroundImageClickListener(this, image("allScreenBackgroundImg")));
            image("groupTabBackgroundImg").setOnPreferenceClickListener(new BackgroundImageClickListener5(this, image("groupTabBackgroundImg")));
            image("searchTabBackgroundImg").setOnPreferenceClickListener(new ThemeImagePickListener(this, image("searchTabBackgroundImg")));
            image("starTabBackgroundImg").setOnPreferenceClickListener(new BackgroundImagePreferenceClick(this, image("starTabBackgroundImg")));
            image("historyTabBackgroundImg").setOnPreferenceClickListener(new BackgroundImagePreferenceClickListener2(this, image("historyTabBackgroundImg")));
            image("dialpadScreenBackgroundImg").setOnPreferenceClickListener(new BackgroundImageClickListener2(this, image("dialpadScreenBackgroundImg")));
            image("contactDetailBackgroundImg").setOnPreferenceClickListener(new BackgroundImagePickListener(this, image("contactDetailBackgroundImg")));
            image("groupMemberListScreenBackgroundImg").setOnPreferenceClickListener(new BackgroundImageClickListener3(this, image("groupMemberListScreenBackgroundImg")));
            image("eventListBackgroundImg").setOnPreferenceClickListener(new BackgroundImagePreferenceClickListener(this, image("eventListBackgroundImg")));
            image("companyListBackgroundImg").setOnPreferenceClickListener(new BackgroundImageClickListener4(this, image("companyListBackgroundImg")));
            image("companyMemberListBackgroundImg").setOnPreferenceClickListener(new BackgroundImagePreferenceClickListener3(this, image("companyMemberListBackgroundImg")));
        }

        /** The image row of a screen: its title, and its picture file named by the key. */
        public final ImgPreference image(String key) {
            // Each call sets the row's title from its preference title and iconPath to the key, so
            // the row and its listener share one file name.
            ImgPreference preference = findPreference(key);
            preference.title = String.valueOf(preference.getTitle());
            preference.iconPath = key;
            return preference;
        }

        /** Choose, take or delete the picture of one screen. */
        public static void launchImagePicker(PreferenceAppearanceThemeBackgroundImageFragment fragment, String fileName) {
            // The item order fixes the positions BackgroundImageDialogClickListener receives with
            // the file name: 0 pick, 1 camera, 2 delete.
            CharSequence[] items = {fragment.getString(R.string.backgroundImagePick), fragment.getString(R.string.backgroundImageCamera),
                    fragment.getString(R.string.backgroundImageDelete)};
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme));
            builder.setTitleText(fragment.getString(R.string.backgroundImageTitle));
            builder.setItems(items, new BackgroundImageDialogClickListener(fragment, fileName)).show();
        }
    }

    /** Base of the icon pages: one check box per icon style, of which only one is on. */
    public abstract static class PreferenceAppearanceIconBaseFragment extends ContactsxPreferenceFragmentCompat {
        /**
         * selectKey is the key prefix of the style boxes, numbered 1 to count, and also the key
         * the chosen code is written under; colorKey names the page's colour picker and xml its
         * preference resource.
         */
        public final String selectKey;
        public final int count;
        public final String colorKey;
        public final int xml;

        public PreferenceAppearanceIconBaseFragment(String selectKey, int count, String colorKey, int xml) {
            this.selectKey = selectKey;
            this.count = count;
            this.colorKey = colorKey;
            this.xml = xml;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(xml, rootKey);
            checkStyle(c_2.p(selectKey, "1"));
        }

        public final void checkStyle(String code) {
            // Only the box whose number equals the code ends checked. With count 9 and code "3",
            // only selectCallIcon3 stays on; a code outside 1..count leaves every box off.
            for (int i = 1; i <= count; i++) {
                ((CheckBoxPreference) findPreference(selectKey + i)).setChecked(String.valueOf(i).equals(code));
            }
        }

        /** A tapped style becomes the kind's icon and is drawn in the page's colour. */
        @Override
        public boolean onPreferenceTreeClick(androidx.preference.Preference preference) {
            String key = preference.getKey();
            if (key != null && key.startsWith(selectKey) && preference instanceof CheckBoxPreference) {
                // The style code is the number part of the key: "selectCallIcon7" gives "7".
                String code = key.substring(selectKey.length());
                c_2.t(selectKey, code);
                // Checking the boxes again after the tap keeps the tapped box on, even when the
                // tap had just unchecked it.
                checkStyle(code);
                isChangeIconColor = true;
                ColorPickerPreference color = findPreference(colorKey);
                // The picker's own change listener is called with the picker's current value, so
                // the page handles the new style as a colour change. A picker without a listener
                // is skipped.
                if (color.getOnPreferenceChangeListener() != null) {
                    color.getOnPreferenceChangeListener().onPreferenceChange(color, color.getValue());
                }
                return true;
            }
            return super.onPreferenceTreeClick(preference);
        }
    }

    public static class PreferenceAppearanceIconCallFragment extends PreferenceAppearanceIconBaseFragment {
        public final String keyPrefix = "selectCallIcon";
        public ColorPickerPreference colorPreference;

        public PreferenceAppearanceIconCallFragment() {
            // Nine call styles, keys selectCallIcon1 to selectCallIcon9, coloured by
            // key_call_icon_color.
            super("selectCallIcon", 9, "key_call_icon_color", R.xml.preferences_icon_call);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The base loads the XML first, which findPreference(colorKey) below needs.
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPreference = findPreference(colorKey);
            colorPreference.setOnPreferenceChangeListener(new IconColorChangeListener3(this));
        }
    }

    public static class PreferenceAppearanceIconMailFragment extends PreferenceAppearanceIconBaseFragment {
        public final String iconKey = "selectMailIcon";
        public ColorPickerPreference colorPreference;

        public PreferenceAppearanceIconMailFragment() {
            // Six mail styles, selectMailIcon1 to selectMailIcon6.
            super("selectMailIcon", 6, "key_mail_icon_color", R.xml.preferences_icon_mail);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPreference = findPreference(colorKey);
            colorPreference.setOnPreferenceChangeListener(new IconColorChangeListener6(this));
        }
    }

    public static class PreferenceAppearanceIconSmsFragment extends PreferenceAppearanceIconBaseFragment {
        public final String prefix = "selectSmsIcon";
        public ColorPickerPreference colorPicker;

        public PreferenceAppearanceIconSmsFragment() {
            // Twelve SMS styles, selectSmsIcon1 to selectSmsIcon12.
            super("selectSmsIcon", 12, "key_sms_icon_color", R.xml.preferences_icon_sms);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPicker = findPreference(colorKey);
            colorPicker.setOnPreferenceChangeListener(new IconColorChangeListener9(this));
        }
    }

    public static class PreferenceAppearanceIconImFragment extends PreferenceAppearanceIconBaseFragment {
        public final String iconPrefix = "selectImIcon";
        public ColorPickerPreference colorPicker;

        public PreferenceAppearanceIconImFragment() {
            // Twelve IM styles, selectImIcon1 to selectImIcon12.
            super("selectImIcon", 12, "key_im_icon_color", R.xml.preferences_icon_im);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPicker = findPreference(colorKey);
            colorPicker.setOnPreferenceChangeListener(new AppearanceIconChangeListener(this));
        }
    }

    public static class PreferenceAppearanceIconCalendaFragment extends PreferenceAppearanceIconBaseFragment {
        public final String prefix = "selectCalendaIcon";
        public ColorPickerPreference colorPreference;

        public PreferenceAppearanceIconCalendaFragment() {
            // Six calendar styles, selectCalendaIcon1 to selectCalendaIcon6.
            super("selectCalendaIcon", 6, "key_calenda_icon_color", R.xml.preferences_icon_calenda);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPreference = findPreference(colorKey);
            colorPreference.setOnPreferenceChangeListener(new IconColorChangeListener2(this));
        }
    }

    public static class PreferenceAppearanceIconMemoFragment extends PreferenceAppearanceIconBaseFragment {
        public final String prefix = "selectMemoIcon";
        public ColorPickerPreference colorPref;

        public PreferenceAppearanceIconMemoFragment() {
            super("selectMemoIcon", 10, "key_memo_icon_color", R.xml.preferences_icon_memo);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPref = findPreference(colorKey);
            colorPref.setOnPreferenceChangeListener(new IconColorChangeListener7(this));
        }
    }

    public static class PreferenceAppearanceIconAddressFragment extends PreferenceAppearanceIconBaseFragment {
        public final String prefKey = "selectAddressIcon";
        public ColorPickerPreference colorPicker;

        public PreferenceAppearanceIconAddressFragment() {
            super("selectAddressIcon", 9, "key_address_icon_color", R.xml.preferences_icon_address);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPicker = findPreference(colorKey);
            colorPicker.setOnPreferenceChangeListener(new IconColorChangeListener(this));
        }
    }

    public static class PreferenceAppearanceIconWebsiteFragment extends PreferenceAppearanceIconBaseFragment {
        public final String prefix = "selectWebsiteIcon";
        public ColorPickerPreference colorPicker;

        public PreferenceAppearanceIconWebsiteFragment() {
            super("selectWebsiteIcon", 10, "key_website_icon_color", R.xml.preferences_icon_website);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPicker = findPreference(colorKey);
            colorPicker.setOnPreferenceChangeListener(new IconWebsiteChangeListener(this));
        }
    }

    public static class PreferenceAppearanceIconOrganiFragment extends PreferenceAppearanceIconBaseFragment {
        public final String iconPrefKey = "selectOrganiIcon";
        public ColorPickerPreference colorPreference;

        public PreferenceAppearanceIconOrganiFragment() {
            // Fifteen organization styles, selectOrganiIcon1 to selectOrganiIcon15.
            super("selectOrganiIcon", 15, "key_organi_icon_color", R.xml.preferences_icon_organi);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPreference = findPreference(colorKey);
            colorPreference.setOnPreferenceChangeListener(new IconColorChangeListener8(this));
        }
    }

    public static class PreferenceAppearanceIconGroupFragment extends PreferenceAppearanceIconBaseFragment {
        public final String prefix = "selectGroupIcon";
        public ColorPickerPreference colorPicker;

        public PreferenceAppearanceIconGroupFragment() {
            super("selectGroupIcon", 10, "key_group_icon_color", R.xml.preferences_icon_group);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPicker = findPreference(colorKey);
            colorPicker.setOnPreferenceChangeListener(new IconColorChangeListener5(this));
        }
    }

    public static class PreferenceAppearanceIconSoundFragment extends PreferenceAppearanceIconBaseFragment {
        public final String iconKey = "selectSoundIcon";
        public ColorPickerPreference colorPreference;

        public PreferenceAppearanceIconSoundFragment() {
            super("selectSoundIcon", 10, "key_sound_icon_color", R.xml.preferences_icon_sound);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            colorPreference = findPreference(colorKey);
            colorPreference.setOnPreferenceChangeListener(new IconSoundPreferenceChangeListener(this));
        }
    }

    /** Visible accounts, title-bar items, haptics, voicemail, answer method and the function pages. */
    public static class PreferenceFunctionFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_function, rootKey);
            findPreference("visibleAccount").setOnPreferenceClickListener(new AccountVisibilityClickListener(this));

            // Each title-bar item is checked with the new value in its own place among the six.
            ListPreference item1 = findPreference("titleBarItem1");
            ListPreference item2 = findPreference("titleBarItem2");
            ListPreference item3 = findPreference("titleBarItem3");
            ListPreference item4 = findPreference("titleBarItem4");
            ListPreference item5 = findPreference("titleBarItem5");
            ListPreference item6 = findPreference("titleBarItem6");
            // Read once here and handed to all six listeners.
            boolean showTitleBar = c_2.q("showTitleBar", true);
            // Each item's listener receives the other five items in page order, leaving itself
            // out.
            item1.setOnPreferenceChangeListener(new FunctionPreferenceChangeListener2(this, item2, item3, item4, item5, item6, showTitleBar));
            item2.setOnPreferenceChangeListener(new FunctionPreferenceChangeListener(this, item1, item3, item4, item5, item6, showTitleBar));
            item3.setOnPreferenceChangeListener(new TitleBarPreferenceChangeListener(this, item1, item2, item4, item5, item6, showTitleBar));
            item4.setOnPreferenceChangeListener(new TitleBarChangeListener(this, item1, item2, item3, item5, item6, showTitleBar));
            item5.setOnPreferenceChangeListener(new TitleBarPreferenceChangeListener2(this, item1, item2, item3, item4, item6, showTitleBar));
            item6.setOnPreferenceChangeListener(new ShowTitleBarChangeListener(this, item1, item2, item3, item4, item5, showTitleBar));

            findPreference("vibrationFlag").setOnPreferenceClickListener(new HapticsSettingsClick(this));

            androidx.preference.Preference voiceMail = findPreference("voiceMailNumber");
            String suffix = getString(R.string.voiceMailSummarySuffix);
            // The summary is the voicemail number followed by the suffix; the listener gets the
            // row and the suffix so it can rebuild that text.
            voiceMail.setSummary(ContactUtils.getVoicemailNumber() + " " + suffix);
            voiceMail.setOnPreferenceClickListener(new VoicemailPreferenceClickListener(this, voiceMail, suffix));

            findPreference("answerCallMethod").setOnPreferenceChangeListener(new AnswerMethodChangeListener());
        }

        /** The accounts to show: "all accounts" first (exclusive), then each account of the device. */
        public final void setAccountVisible() {
            ArrayList accounts = new ArrayList();
            AccountEntry all = new AccountEntry();
            // The "all accounts" entry uses one marker text as both type and name, and is saved
            // like any other entry when checked.
            all.accountType = "jp.com.quavetia.contactsxpro.all";
            all.accountName = "jp.com.quavetia.contactsxpro.all";
            all.displayName = getString(R.string.allAccountsLabel);
            accounts.add(all);
            accounts.addAll(ContactUtils.getAccountList(getActivity()));
            // Only the "all" entry in the list means no device account was found; a toast replaces
            // the dialog.
            if (accounts.size() == 1) {
                ContactUtils.showToast(getActivity(), getString(R.string.accountNotfoundMess));
                return;
            }
            ContactsApplication application = ContactsApplication.getInstance();
            CharSequence[] names = new CharSequence[accounts.size()];
            boolean[] checked = new boolean[accounts.size()];
            for (int i = 0; i < accounts.size(); i++) {
                AccountEntry entry = (AccountEntry) accounts.get(i);
                names[i] = entry.displayName != null ? entry.displayName : entry.accountName;
                // Row 0 is checked when allAccountVisible is set; other rows only when it is off
                // and the account appears in visibleAccounts. With allAccountVisible true, only
                // row 0 starts checked.
                entry.visible = i == 0 ? application.allAccountVisible : !application.allAccountVisible && isVisible(application.visibleAccounts, entry);
                checked[i] = entry.visible;
            }
            BlockCallListAdapter adapter = new BlockCallListAdapter(getActivity(), names, checked);
            // The same checked array goes to the adapter, to CheckedItemsListener and to the OK
            // listener, so taps in the list are what OK reads.
            adapter.activity = new CheckedItemsListener(checked, adapter);
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme));
            builder.setTitle(getString(R.string.accountVisibleDialogTitle));
            // No list listener is passed here; row taps are handled through the adapter.
            builder.setAdapter(adapter, null);
            builder.setPositiveButton("OK", new VisibleAccountClickListener2(this, accounts, checked))
                    .setNegativeButton(getString(R.string.noCallText), new EmptyDialogClickListenerE());
            builder.create().show();
        }

        public static boolean isVisible(List visibleAccounts, AccountEntry entry) {
            // A null list means no account is listed. Type and name must both match, and
            // TextUtils.equals treats two nulls as equal.
            if (visibleAccounts != null) {
                for (Object o : visibleAccounts) {
                    AccountEntry visible = (AccountEntry) o;
                    if (TextUtils.equals(visible.accountType, entry.accountType) && TextUtils.equals(visible.accountName, entry.accountName)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** Stores the accounts marked visible as the JSON list that ContactsApplication reads. */
        public final void saveVisibleAccount(List accounts) {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            // Only entries marked visible are written, the "all" entry included; with none, the
            // JSON is "[]". One account gives
            // [{"visibleAccountBeanType":type,"visibleAccountBeanName":name}].
            for (Object o : accounts) {
                AccountEntry entry = (AccountEntry) o;
                if (entry.visible) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("visibleAccountBeanType", entry.accountType);
                    item.put("visibleAccountBeanName", entry.accountName);
                    list.add(item);
                }
            }
            c_2.t("visibleAccountBean", new Gson().toJson(list));
        }
    }

    /** Dial prefixes: use of the default prefix, the default itself, and the prefix list. */
    public static class PreferenceFunctionPrefixFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_function_prefix, rootKey);
            findPreference("defaultPrefix").setOnPreferenceClickListener(new FunctionPrefixClickListener(this));
        }
    }

    /** Call timer: on/off, time, from when it counts, end the call, vibrate, and its numbers. */
    public static class PreferenceFunctionPhoneCallTimerFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_function_call_timer, rootKey);
            // Both list values must be decimal numbers: parseInt throws on null or other text
            // while the page is built.
            for (String key : new String[]{"phoneCallTimePicker", "phoneCallTimerTimeType"}) {
                ContactsxListPreference preference = findPreference(key);
                preference.setSummary(formatSummary(Integer.parseInt(preference.getValue()), key));
                // The listener gets the row and its key, so it can rebuild the summary when the
                // value changes.
                preference.setOnPreferenceChangeListener(new TimerSummaryChangeListener(this, preference, key));
            }
        }

        /** The entry of the list under key whose value is the given number. */
        public final String formatSummary(int value, String key) {
            ListPreference preference = findPreference(key);
            // A value that is not among the list's values shows as its digits; 45 gives "45".
            int index = preference.findIndexOfValue(String.valueOf(value));
            return index >= 0 ? preference.getEntries()[index].toString() : String.valueOf(value);
        }
    }

    /** How SIM 1 is shown: its icon and icon colour, its text and text colour. */
    public static class PreferenceFunctionSim1DisplayFragment extends ContactsxPreferenceFragmentCompat {
        public int selectedIndex = 0;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_function_sim1, rootKey);
            // Fresh mutated icons, so tinting on this page changes only these copies.
            Drawable[] icons = simIcons(getActivity());
            // selectedIndex indexes the four icons, so it must be 0 to 3.
            selectedIndex = c_2.o(0, "key_sim1_icon");
            ContactsxPreference icon = findPreference("key_sim1_icon");
            ColorPickerPreference iconColor = findPreference("key_sim1_icon_color");
            CheckBoxPreference iconColorEnabled = findPreference("key_sim1_icon_color_enabled");
            // The icon takes the picker colour while its box is on, otherwise the app's
            // primaryColor; the tinted icon is shown on the box row.
            ContactUtils.setDrawableColor(icons[selectedIndex], iconColorEnabled.isChecked() ? iconColor.getValue() : ContactsApplication.getInstance().primaryColor);
            iconColorEnabled.setIcon(icons[selectedIndex]);
            icon.setOnPreferenceClickListener(new SimCardDisplayListener(this, icon, icons, iconColor, iconColorEnabled));
            // One listener instance on both picker and box, so either change re-tints the same
            // drawable.
            IconTintChangeListener tint = new IconTintChangeListener(icons[selectedIndex], iconColorEnabled, iconColor);
            iconColor.setOnPreferenceChangeListener(tint);
            iconColorEnabled.setOnPreferenceChangeListener(tint);
            // The custom-icon switch gets the icon row and the colour picker.
            findPreference("key_sim1_icon_custom").setOnPreferenceChangeListener(new ColorPickerEnableListener(icon, iconColor));

            ContactsxSimCustomTextPreference text = findPreference("key_sim1_text");
            ColorPickerPreference textColor = findPreference("key_sim1_text_color");
            CheckBoxPreference textColorEnabled = findPreference("key_sim1_text_color_enabled");
            // The text row shows the text read under "key_sim1_text", with "SIM1" as fallback,
            // coloured by the same rule as the icon.
            text.text = c_2.p("key_sim1_text", "SIM1");
            text.color = textColorEnabled.isChecked() ? textColor.getValue() : ContactsApplication.getInstance().primaryColor;
            text.setOnPreferenceClickListener(new SimCustomTextClickListener(this, text));
            SimTextPreferenceChangeListener textListener = new SimTextPreferenceChangeListener(text, textColorEnabled, textColor);
            textColor.setOnPreferenceChangeListener(textListener);
            textColorEnabled.setOnPreferenceChangeListener(textListener);
            findPreference("key_sim1_text_custom").setOnPreferenceChangeListener(new ColorPreferenceChangeListener3(text, textColor));
        }
    }

    /** How SIM 2 is shown: its icon and icon colour, its text and text colour. */
    public static class PreferenceFunctionSim2DisplayFragment extends ContactsxPreferenceFragmentCompat {
        public int selectedIndex = 0;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Same layout as the SIM 1 page, with the key_sim2 keys, its own listener classes and
            // "SIM2" as the text fallback.
            setPreferencesFromResource(R.xml.preferences_function_sim2, rootKey);
            Drawable[] icons = simIcons(getActivity());
            selectedIndex = c_2.o(0, "key_sim2_icon");
            ContactsxPreference icon = findPreference("key_sim2_icon");
            ColorPickerPreference iconColor = findPreference("key_sim2_icon_color");
            CheckBoxPreference iconColorEnabled = findPreference("key_sim2_icon_color_enabled");
            ContactUtils.setDrawableColor(icons[selectedIndex], iconColorEnabled.isChecked() ? iconColor.getValue() : ContactsApplication.getInstance().primaryColor);
            iconColorEnabled.setIcon(icons[selectedIndex]);
            icon.setOnPreferenceClickListener(new SimDisplayClickListener(this, icon, icons, iconColor, iconColorEnabled));
            TabIconChangeListener tint = new TabIconChangeListener(icons[selectedIndex], iconColorEnabled, iconColor);
            iconColor.setOnPreferenceChangeListener(tint);
            iconColorEnabled.setOnPreferenceChangeListener(tint);
            findPreference("key_sim2_icon_custom").setOnPreferenceChangeListener(new ColorPickerEnableListener2(icon, iconColor));

            ContactsxSimCustomTextPreference text = findPreference("key_sim2_text");
            ColorPickerPreference textColor = findPreference("key_sim2_text_color");
            CheckBoxPreference textColorEnabled = findPreference("key_sim2_text_color_enabled");
            text.text = c_2.p("key_sim2_text", "SIM2");
            text.color = textColorEnabled.isChecked() ? textColor.getValue() : ContactsApplication.getInstance().primaryColor;
            text.setOnPreferenceClickListener(new SimCustomTextClickListener2(this, text));
            ColorPreferenceChangeListener textListener = new ColorPreferenceChangeListener(text, textColorEnabled, textColor);
            textColor.setOnPreferenceChangeListener(textListener);
            textColorEnabled.setOnPreferenceChangeListener(textListener);
            findPreference("key_sim2_text_custom").setOnPreferenceChangeListener(new SimTextChangeListener(text, textColor));
        }
    }

    /** The SIM icons to choose from, each its own drawable so that each can be tinted. */
    public static Drawable[] simIcons(Context context) {
        int[] ids = {R.drawable.sim_icon1, R.drawable.sim_icon2, R.drawable.sim_icon3, R.drawable.sim_icon4};
        Drawable[] icons = new Drawable[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // mutate gives each drawable its own state, so tinting it leaves other drawables from
            // the same resource untouched.
            icons[i] = ContextCompat.getDrawable(context, ids[i]).mutate();
        }
        return icons;
    }

    /** Backs up the contacts (vCard) and the call history. */
    public static class PreferenceBackupFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_backup, rootKey);
            findPreference("backupContacts").setOnPreferenceClickListener(new BackUpClickListener());
            findPreference("backupCallLogs").setOnPreferenceClickListener(new BackupClickListener(this));
        }
    }

    /** Version, privacy policy and the licences of the libraries (assets/copying.txt). */
    public static class PreferenceAboutContactsxFragment extends ContactsxPreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_about, rootKey);
            try {
                // versionName comes from the package manager; when the package lookup fails, the
                // summary keeps its XML text.
                findPreference("version").setSummary(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            findPreference("privacyPolicy").setOnPreferenceClickListener(new AboutLinkClickListener(this));
            findPreference("openSourceLicenses").setOnPreferenceClickListener(new OpenSourceLicensesClickListener(this));
        }
    }

    /** デバッグ用の設定。Checks and loggers, and the actions that write test data. */
    public static class TestFragment extends ContactsxPreferenceFragmentCompat implements ActivityResultCallback {
        public static int requestCode = 1;
        public static int selectedIndex = 0;
        public ActivityResultLauncher launcher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // CreateDocument returns the chosen document's Uri, or null on cancel; it is
            // registered before super.onCreate like the other launchers.
            launcher = registerForActivityResult(new ActivityResultContracts.CreateDocument(), this);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences_test, rootKey);
            findPreference("testContactCompare").setOnPreferenceClickListener(new ContactCompareClickListener(this));
            findPreference("testPhoneNumberCheck").setOnPreferenceClickListener(new PhoneNumberCheckListener(this));
            findPreference("testPhoneNumberCompare").setOnPreferenceClickListener(new PhoneNumberCompareClick());
            findPreference("testNotification").setOnPreferenceClickListener(new TestNotificationClickListener(this));
            findPreference("testDialing").setOnPreferenceClickListener(new DialingTestClickListener(this));
            findPreference("testColorLog").setOnPreferenceClickListener(new ColorLogClickListener(this));
            findPreference("testColorLog2").setOnPreferenceClickListener(new ColorLogClickListener2(this));
            findPreference("testVisibleAccount").setOnPreferenceClickListener(new AccountVisibleClickListener(this));
            findPreference("testLogVisibleAccounts").setOnPreferenceClickListener(new LogVisibleAccountsClickListener(this));
            findPreference("testMailPhraseLog").setOnPreferenceClickListener(new MailPhraseLogClickListener());
            findPreference("testPreferenceScan").setOnPreferenceClickListener(new PreferenceScanClickListener(this));
            findPreference("testDeleteProfile").setOnPreferenceClickListener(new DeleteContactsClickListener(this));
            findPreference("testCallAccount").setOnPreferenceClickListener(new PhoneAccountTestCallListener());
            findPreference("testCallLog").setOnPreferenceClickListener(new TestCallLogClickListener());
            findPreference("testGroupRestore").setOnPreferenceClickListener(new GroupRestoreClickListener());
            findPreference("testDeleteGroups").setOnPreferenceClickListener(new DeleteGroupsClickListener());
            findPreference("testDialog").setOnPreferenceClickListener(new TestDialogClickListener(this));
            findPreference("testProgressDialog").setOnPreferenceClickListener(new ProgressDialogClickListener(this));
            // The settings backup row gets the launcher, whose result arrives in onActivityResult
            // below.
            findPreference("testSettingsBackup").setOnPreferenceClickListener(new BackupNameDialogListener(this, launcher));
            findPreference("testBackupLog").setOnPreferenceClickListener(new BackupLogPreferenceClickListener());
            findPreference("testQrCodeLog").setOnPreferenceClickListener(new QrCodeLogClickListener());
            findPreference("testFileList").setOnPreferenceClickListener(new LogFileListClickListener());
            findPreference("testSimCount").setOnPreferenceClickListener(new SimSubscriptionCountListener());
            findPreference("testVoiceMail").setOnPreferenceClickListener(new VoiceMailClickListener());
            findPreference("testAdReset").setOnPreferenceClickListener(new AdSettingsResetClickListener());
        }

        /** Writes every setting to the chosen document (a serialized map of key to value). */
        @Override
        public void onActivityResult(Object result) {
            // null means the document picker was cancelled.
            if (result == null) {
                return;
            }
            ContentResolver resolver = getActivity().getContentResolver();
            try {
                OutputStream os = resolver.openOutputStream((Uri) result);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                // The getAll() map is copied into a HashMap and written as one object; closing the
                // ObjectOutputStream also closes the document stream. A failed write is printed.
                oos.writeObject(new HashMap(c_2.h().getAll()));
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public static String formatColor(int color) {
            // Eight upper-case hex digits with alpha first: 0xFF336699 gives "#FF336699", and -1
            // gives "#FFFFFFFF" because %X prints the int's bits.
            return String.format("#%08X", color);
        }

        /** The digits of a number; null stays null. */
        public static String normalizeNumber(String number) {
            // Every character that is not a digit is removed, so "(012) 345-6789" gives
            // "0123456789" and a leading "+" is dropped too.
            return number == null ? null : number.replaceAll("[^0-9]", "");
        }
    }
}
