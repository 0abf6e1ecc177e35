package util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncAdapterType;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RippleDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telecom.Call;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EdgeEffect;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.contacts.dialog.ConfirmCallClickListener;
import app.contacts.dialog.DialogButtonBinder;
import app.contacts.dialog.DialogConfirmListener;
import app.contacts.dialog.FinishOnCancelListener;
import app.contacts.dialog.FocusPostListener;
import app.contacts.dialog.GroupDialogClickListener;
import app.contacts.dialog.GroupSelectClickListener;
import app.contacts.dialog.ItemChoiceClickListener;
import app.contacts.dialog.QrDialogClickListener;
import app.contacts.dialog.ShortcutClickListener;
import app.contacts.dialog.ShortcutCreateClickListener;
import app.contacts.dialog.StarAllClickListener;
import app.database.BlockCallDatabase;
import app.database.CallLogCacheExpandDatabase;
import app.database.CallLogDatabase;
import app.database.CallTimerDatabase;
import app.database.ContactsDatabase;
import app.database.DatabaseHelper;
import app.database.GroupFolderDatabase;
import app.database.GroupFolderMemberDatabase;
import app.database.GroupOrderDatabase;
import app.database.MailFixedPhraseDbHelper;
import app.database.PrefixDatabase;
import app.dialog.AlertDialogBuilder;
import app.missedcall.MissedCallNotifications;
import app.model.AccountEntry;
import app.model.Attribute;
import app.model.CallInfo;
import app.model.ConnectionConfig;
import app.model.DownloadState;
import app.model.FontEntry;
import app.model.Option;
import app.model.Preference2;
import app.model.PrefixSettings;
import app.model.Range;
import app.model.RetryPolicy;
import app.model.ShareInfo;
import app.model.Stats;
import app.model.ThemeOption;
import com.bumptech.glide.c_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;
import jp.com.quavetia.common.activity.BlockCallActivity;
import jp.com.quavetia.common.activity.BlockDialogClickListener;
import jp.com.quavetia.common.view.ContactsxCheckBox;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddContacActivity;
import jp.com.quavetia.contactsxpro.AddStarredMemberActivity;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.CacheRefreshTask;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import jp.com.quavetia.contactsxpro.CharSequenceArrayAdapter;
import jp.com.quavetia.contactsxpro.ContactDbTask;
import jp.com.quavetia.contactsxpro.ContactDetailActivity;
import jp.com.quavetia.contactsxpro.ContactPickerActivity;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.DialPadActivity;
import jp.com.quavetia.contactsxpro.DialogOptionListener;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.GroupRowAdapter;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.InsetsListener;
import jp.com.quavetia.contactsxpro.MainActivity;
import jp.com.quavetia.contactsxpro.MainTabClickListener;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.PreferenceActivity;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.ScrollDirection;
import jp.com.quavetia.contactsxpro.TStartActivity;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

/**
 * The app's shared helper: theme, colours and views, dialogs and messages, contacts, groups and accounts, search and
 * index text, calls, prefixes, blocking, mail, SMS and shortcuts. Every member is static.
 */
public final class ContactUtils {

    private ContactUtils() {
    }

    // ---- calls ----

    // ------------------------------------------------------------------------------------------
    // 端末・OS の判定
    // ------------------------------------------------------------------------------------------

    /** Notification channels exist from Android O (API 26) on. */
    public static boolean supportsNotificationChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Missed-call notifications are put on a channel only where channels exist. */
    public static boolean isChannelEnabled() {
        return supportsNotificationChannels();
    }

    /** Pinned shortcuts (ShortcutManager.requestPinShortcut) exist from API 26 on. */
    public static boolean supportsPinnedShortcuts() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Same test as supportsPinnedShortcuts: older launchers get the INSTALL_SHORTCUT broadcast. */
    public static boolean usesShortcutManager() {
        return supportsPinnedShortcuts();
    }

    /** RoleManager (dialer and call-screening roles) exists from Android Q on. */
    public static boolean supportsRoles() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Same test as supportsRoles. */
    public static boolean isRoleSupported() {
        return supportsRoles();
    }

    /** Call.isRttActive exists from API 28 on. */
    public static boolean supportsRtt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Android Q (API 29) or later. */
    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android N (API 24) or later. */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** From Android Q on, a call notification needs the full-screen / call category extras to pop up. */
    public static boolean isHighPriorityDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Same test as isViewLockEnabled: whether views are locked while the soft keyboard shows. */
    public static boolean canUpdateViewState() {
        return isViewLockEnabled();
    }

    // ------------------------------------------------------------------------------------------
    // 権限・ロール・既定の電話アプリ
    // ------------------------------------------------------------------------------------------

    /** Runtime permissions the app needs before its main screen can open. */
    private static final String[] calls_REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    /** True when the permission is granted to this app. */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The required permissions that are not granted yet, in request order; empty when all are
     * granted (MainActivity bounces to the permission gate while the list is non-empty).
     */
    public static ArrayList<String> getMissingPermissions(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : calls_REQUIRED_PERMISSIONS) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** True when this app is the default phone (dialer) app. */
    public static boolean isDefaultDialer(Context context) {
        if (context == null) {
            return false;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager != null && context.getPackageName().equals(telecomManager.getDefaultDialerPackage());
    }

    /** Same test as isDefaultDialer. */
    public static boolean isDefaultCallApp(Context context) {
        return isDefaultDialer(context);
    }

    /** True when this app holds the call-screening role (Q and later; needed to block calls). */
    public static boolean hasCallScreeningRole(Context context) {
        if (!supportsRoles() || context == null) {
            return false;
        }
        RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
        return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)
                && roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }

    /** Opens the app's own block list (BlockCallActivity), started from the drawer. */
    public static void showBlockCallSettings(Activity activity) {
        Intent intent = new Intent(activity, BlockCallActivity.class);
        intent.putExtra("callingActivityName", "main");
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Opens this app's page in the system settings (permissions, default apps). */
    public static void launchSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        launchIntent(context, intent);
    }

    /** Starts the intent; a missing target app is reported with a toast instead of a crash. */
    public static void launchIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, context.getString(R.string.errorMessage));
        }
    }

    /**
     * Called before the about screen opens an external page: leaving the app takes the focus off
     * the settings search field, which must not be taken as "back" (PreferenceFocusListener).
     */
    public static void onOpenExternalLink(Context context) {
        PreferenceActivity.isBackInFocusChange = false;
    }

    /** Shown when a shortcut target (map, app) cannot be opened. */
    public static void showLaunchError() {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            showToast(app, app.getString(R.string.errorMessage));
        }
    }

    // ------------------------------------------------------------------------------------------
    // ライセンス・試用期間・更新
    // ------------------------------------------------------------------------------------------

    /** Package of the paid edition; every other package is the free, ad-supported edition. */
    private static final String calls_PRO_PACKAGE = "jp.com.quavetia.contactsxpro";

    /**
     * True for the free edition, which runs the trial-period (expiry) check and shows ads; the paid
     * edition instead asks the licence server (MainActivity).
     */
    public static boolean needsLicenseCheck(Context context) {
        return context != null && !calls_PRO_PACKAGE.equals(context.getPackageName());
    }

    /** The trial-end check runs for the same edition as needsLicenseCheck. */
    public static boolean isFinishCheckRequired(Context context) {
        return needsLicenseCheck(context);
    }

    /**
     * An already recorded trial end stays in force unless a rewarded "no ads" period is running
     * now (notShowAdStartTime to notShowAdEndTime).
     */
    public static boolean isFinishConfirmed() {
        long now = System.currentTimeMillis();
        long start = getNotShowAdStartTime();
        long end = getNotShowAdEndTime();
        return !(end != 0L && start <= now && now < end);
    }

    /** Start of the rewarded no-ads period in ms, 0 when none was earned. */
    public static long getNotShowAdStartTime() {
        return calls_parseLong(c_2.p("notShowAdStartTime", "0"));
    }

    /** End of the rewarded no-ads period in ms, 0 when none was earned. */
    public static long getNotShowAdEndTime() {
        return calls_parseLong(c_2.p("notShowAdEndTime", "0"));
    }

    private static long calls_parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The free edition has an upgrade pending (the paid edition is the update). */
    public static boolean hasPendingUpdate(Context context) {
        return needsLicenseCheck(context);
    }

    /** The upgrade is required once the trial has ended and no reward period runs. */
    public static boolean isUpdateRequired() {
        ContactsApplication app = ContactsApplication.getInstance();
        return app != null && app.finishFlagOn && isFinishConfirmed();
    }

    /**
     * Free-edition handling for screens of the paid edition: once the trial has ended the user is
     * asked to upgrade (the screen itself is still built by the caller).
     */
    public static void handleNonPro(Activity activity) {
        if (!isUpdateRequired()) {
            return;
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + calls_PRO_PACKAGE));
        AlertDialogBuilder builder = createAlertDialog(activity, activity.getString(R.string.periodEndText), activity.getString(R.string.finishText));
        builder.setPositiveButton(activity.getString(R.string.upgrade), new BlockDialogClickListener(activity, market));
        builder.setNegativeButton(activity.getString(R.string.closeLabel), null);
        builder.show();
    }

    /** Writes the index maps computed in the background to the index cache database. */
    public static void applySettings() {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            app.executor.submit(new CacheRefreshTask(calls_TASK_WRITE_INDEX_CACHE));
        }
    }

    /** CacheRefreshTask code whose default branch rewrites INDEX_CACHE. */
    private static final int calls_TASK_WRITE_INDEX_CACHE = 7;

    /** After a list has shown its index, the index cache is written as well. */
    public static void onListUpdated() {
        applySettings();
    }

    // ------------------------------------------------------------------------------------------
    // ダイアログ
    // ------------------------------------------------------------------------------------------

    /** Dialog colour before any custom colour applies: white for the light theme "4", else black. */
    public static int getDefaultDialogColor() {
        ContactsApplication app = ContactsApplication.getInstance();
        return app != null && "4".equals(app.themeCode) ? Color.WHITE : Color.BLACK;
    }

    /** Builds (does not show) a themed dialog with a title and a message. */
    public static AlertDialogBuilder createAlertDialog(Context context, String title, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(context, R.style.AppMaterialTheme_All));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessageText(message);
        }
        return builder;
    }

    /** Same as createAlertDialog. */
    public static AlertDialogBuilder createMessageDialog(Context context, String title, String message) {
        return createAlertDialog(context, title, message);
    }

    /** Shows a dialog with a title, a message and an OK button. */
    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialogBuilder builder = createAlertDialog(context, title, message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /** Same as showMessageDialog (title-bar setting warnings). */
    public static void showAlertDialog(Context context, String title, String message) {
        showMessageDialog(context, title, message);
    }

    /** Same as showMessageDialog (title-bar setting warnings). */
    public static void showWarningDialog(Context context, String title, String message) {
        showMessageDialog(context, title, message);
    }

    /** Shows a message with an OK button and no title. */
    public static void showDialog(Context context, String message) {
        showMessageDialog(context, null, message);
    }

    /**
     * Dialog builder for the block, prefix and phrase screens: opened from the main screen it uses
     * the app's theme colours and title bar, otherwise the plain theme.
     */
    public static MaterialAlertDialogBuilder createDialogBuilder(Activity activity, String callingActivityName) {
        if ("main".equals(callingActivityName)) {
            return new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
        }
        return new MaterialAlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme));
    }

    /**
     * Colours a shown dialog's buttons in the theme: the positive button filled with the primary
     * colour, the others as primary-coloured text, all in the app's font.
     */
    public static void styleDialog(AlertDialog dialog) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (dialog == null || app == null) {
            return;
        }
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTextColor(app.primaryContrastColor);
            positive.setBackgroundTintList(app.primaryColorStateList);
            positive.setTypeface(app.getTypeface());
        }
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTextColor(app.primaryColor);
            negative.setTypeface(app.getTypeface());
        }
        Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutral != null) {
            neutral.setTextColor(app.primaryColor);
            neutral.setTypeface(app.getTypeface());
        }
    }

    /** Same as styleDialog. */
    public static void styleDialogButtons(AlertDialog dialog) {
        styleDialog(dialog);
    }

    /** Same as styleDialog. */
    public static void applyDialogStyle(AlertDialog dialog) {
        styleDialog(dialog);
    }

    /** Same as styleDialog. */
    public static void applyDialogTheme(AlertDialog dialog) {
        styleDialog(dialog);
    }

    /** Same as styleDialog, for the dialogs with a text field. */
    public static void setupDialogInput(AlertDialog dialog) {
        styleDialog(dialog);
    }

    /** Same as styleButtons. */
    public static void layoutDialogButtons(Activity activity, LinearLayout layout, Button okButton, Button cancelButton) {
        styleButtons(activity, layout, okButton, cancelButton);
    }

    /** Builds a themed list dialog (used by the choosers below). */
    private static AlertDialogBuilder calls_listDialog(Context context, String title) {
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(context, R.style.AppMaterialTheme_All));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }
        return builder;
    }

    /** Puts the app's locale (the device's first locale) back on the activity's resources. */
    public static void applyLocale(Activity activity) {
        Locale locale = getLocale(activity);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    /** The locale the app shows in: the first locale of the context's configuration. */
    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !configuration.getLocales().isEmpty()) {
            return configuration.getLocales().get(0);
        }
        return Locale.getDefault();
    }

    // ------------------------------------------------------------------------------------------
    // 電話番号
    // ------------------------------------------------------------------------------------------

    /** Keeps only what can be dialled (digits, +, *, #); null gives "". "03-1234-5678" gives "0312345678". */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '０' && c <= '９') {
                // 全角数字は半角にする
                c = (char) (c - '０' + '0');
            }
            if ((c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Same as normalizeNumber. */
    public static String normalizePhoneNumber(String number) {
        return normalizeNumber(number);
    }

    /** The dialable form of number; when nothing dialable is left, the fallback's dialable form. */
    public static String stripNumber(String number, String fallback) {
        String normalized = normalizeNumber(number);
        return normalized.length() > 0 ? normalized : normalizeNumber(fallback);
    }

    /** Same as stripNumber. */
    public static String normalizeForPrefix(String number, String fallback) {
        return stripNumber(number, fallback);
    }

    /** Same as stripNumber. */
    public static String normalizeWithPrefix(String number, String fallback) {
        return stripNumber(number, fallback);
    }

    /**
     * True for the number strings the call log stores for withheld, unknown or payphone callers
     * ("", "-1", "-2", "-3", "PRIVATE", …) and for strings with no digit at all.
     */
    public static boolean isHiddenNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        String trimmed = number.trim();
        if ("-1".equals(trimmed) || "-2".equals(trimmed) || "-3".equals(trimmed)
                || "P".equalsIgnoreCase(trimmed) || "PRIVATE".equalsIgnoreCase(trimmed)
                || "UNKNOWN".equalsIgnoreCase(trimmed) || "PAYPHONE".equalsIgnoreCase(trimmed)) {
            return true;
        }
        String normalized = normalizeNumber(trimmed);
        for (int i = 0; i < normalized.length(); i++) {
            if (Character.isDigit(normalized.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Same as isHiddenNumber. */
    public static boolean isPrivateNumber(String number) {
        return isHiddenNumber(number);
    }

    /** Same as isHiddenNumber. */
    public static boolean isUnknownNumber(String number) {
        return isHiddenNumber(number);
    }

    /** Same as isHiddenNumber. */
    public static boolean isInvalidNumber(String number) {
        return isHiddenNumber(number);
    }

    /** A call-log entry can be called back only when its number was presented and is a real number. */
    public static boolean canCallNumber(String number, int presentation) {
        return presentation == CallLog.Calls.PRESENTATION_ALLOWED && !isHiddenNumber(number);
    }

    /** Same as canCallNumber. */
    public static boolean isCallableNumber(String number, int presentation) {
        return canCallNumber(number, presentation);
    }

    /** Same as canCallNumber. */
    public static boolean isDialable(String number, int presentation) {
        return canCallNumber(number, presentation);
    }

    /** What a call-log row shows instead of a name: the number, or the withheld/payphone/unknown text. */
    public static String getDisplayNumber(String number, int presentation) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (presentation == CallLog.Calls.PRESENTATION_RESTRICTED) {
            return app.getString(R.string.private_num);
        }
        if (presentation == CallLog.Calls.PRESENTATION_PAYPHONE) {
            return app.getString(R.string.payphone);
        }
        if (presentation == CallLog.Calls.PRESENTATION_UNKNOWN || isHiddenNumber(number)) {
            return app.getString(R.string.unknownNumber);
        }
        return number;
    }

    /** Same as getDisplayNumber. */
    public static String getDisplayNameForNumber(String number, int presentation) {
        return getDisplayNumber(number, presentation);
    }

    /** Upper-case country of the network or SIM, else of the locale (e.g. "JP"). */
    public static String getCountryIso(Context context) {
        String iso = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            iso = telephonyManager.getNetworkCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = telephonyManager.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = getLocale(context).getCountry();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    /** The number formatted for the user's country ("0312345678" → "03-1234-5678"). */
    public static String formatNumber(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, getCountryIso(context));
        return formatted != null ? formatted : number;
    }

    /** formatNumber with the application context. */
    public static String formatNumber(String number) {
        return formatNumber(ContactsApplication.getInstance(), number);
    }

    /** The voicemail number set in the app's settings, else the one the SIM reports ("" when none). */
    public static String getVoiceMailNumber() {
        String number = c_2.p("voiceMailNumber", null);
        if (!TextUtils.isEmpty(number)) {
            return number;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager != null && hasPermission(app, Manifest.permission.READ_PHONE_STATE)) {
                number = telephonyManager.getVoiceMailNumber();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return number == null ? "" : number;
    }

    /** Same as getVoiceMailNumber. */
    public static String getVoicemailNumber() {
        return getVoiceMailNumber();
    }

    /** Keypad rows of the kana syllabary (あ行 = 1 … わ行 = 0) for the T9 search key. */
    private static final String[] calls_KANA_KEYS = {
            "わをんゎゐゑ", "あいうえおぁぃぅぇぉゔ", "かきくけこがぎぐげごゕゖ", "さしすせそざじずぜぞ",
            "たちつてとだぢづでどっ", "なにぬねの", "はひふへほばびぶべぼぱぴぷぺぽ", "まみむめも",
            "やゆよゃゅょ", "らりるれろ"
    };

    /** Keypad letters of the Latin alphabet (2 = ABC … 9 = WXYZ). */
    private static final String[] calls_LATIN_KEYS = {
            "", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"
    };

    /**
     * The keypad digits that type the reading (T9 search key): "たなか" gives "452", "Ann" gives
     * "266"; digits stay, other characters are dropped.
     */
    public static String toNameNumber(String reading) {
        if (reading == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reading.length(); i++) {
            char c = reading.charAt(i);
            if (c >= 'ァ' && c <= 'ヶ') {
                // カタカナはひらがなにして調べる
                c = (char) (c - 0x60);
            }
            if (c >= '0' && c <= '9') {
                sb.append(c);
                continue;
            }
            char upper = Character.toUpperCase(c);
            for (int key = 0; key < 10; key++) {
                if (calls_KANA_KEYS[key].indexOf(c) >= 0 || (upper >= 'A' && upper <= 'Z' && calls_LATIN_KEYS[key].indexOf(upper) >= 0)) {
                    sb.append((char) ('0' + key));
                    break;
                }
            }
        }
        return sb.toString();
    }

    /** The number without its prefix when it starts with the given one; its dialable form otherwise. */
    public static String stripPrefix(String prefix, String number) {
        String normalized = normalizeNumber(number);
        String normalizedPrefix = normalizeNumber(prefix);
        if (normalizedPrefix.length() > 0 && normalized.startsWith(normalizedPrefix)) {
            return normalized.substring(normalizedPrefix.length());
        }
        return normalized;
    }

    /**
     * Removes a saved dialling prefix (mobile or fixed-line, longest match first) from the front
     * of the number, putting back the leading 0 the prefix had replaced.
     */
    public static String removeNumberPrefix(String number) {
        String normalized = normalizeNumber(number);
        ContentValues best = null;
        String bestPrefix = "";
        boolean bestIsFixed = false;
        for (ContentValues row : calls_queryPrefixRows(null, null)) {
            String mobile = normalizeNumber(row.getAsString("PREFIX_NUMBER"));
            String fixed = normalizeNumber(row.getAsString("PREFIX_NUMBER_FIXED"));
            if (mobile.length() > bestPrefix.length() && normalized.startsWith(mobile)) {
                best = row;
                bestPrefix = mobile;
                bestIsFixed = false;
            }
            if (fixed.length() > bestPrefix.length() && normalized.startsWith(fixed)) {
                best = row;
                bestPrefix = fixed;
                bestIsFixed = true;
            }
        }
        if (best == null) {
            return normalized;
        }
        String rest = normalized.substring(bestPrefix.length());
        boolean zeroRemoved = bestIsFixed ? calls_flag(best, "FLAG_REMOVE0_FIXED") : calls_flag(best, "FLAG_REMOVE0_MOBILE");
        if (zeroRemoved && !rest.startsWith("0")) {
            rest = "0" + rest;
        }
        return rest;
    }

    /**
     * Splits a dialling string at its first pause or wait (",", ";", "p", "w"): [0] is the number
     * dialled first, [1] the digits sent after connecting ("" when there are none).
     */
    public static String[] splitNumber(Activity activity, String number) {
        if (number == null) {
            return new String[]{"", ""};
        }
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c == ',' || c == ';' || c == 'p' || c == 'P' || c == 'w' || c == 'W') {
                return new String[]{number.substring(0, i), number.substring(i + 1)};
            }
        }
        return new String[]{number, ""};
    }

    // ------------------------------------------------------------------------------------------
    // プレフィックス (prefix.db PREFIX, SharedPreferences "DEFAULT_PREFIX")
    // ------------------------------------------------------------------------------------------

    private static final String calls_PREFIX_COLUMNS = "_id, PREFIX_NAME, FLAG_DIVIDE_PREFIX, PREFIX_NUMBER, PREFIX_NUMBER_FIXED, NO, "
            + "FLAG_INTERNATIONAL, FLAG_EXCLUSION, FLAG_REMOVE0_FIXED, FLAG_REMOVE0_MOBILE";

    private static SQLiteDatabase calls_prefixDb() {
        return PrefixDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
    }

    /** PREFIX rows (all, or those matching the selection) in list order (NO). */
    private static ArrayList<ContentValues> calls_queryPrefixRows(String selection, String[] args) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = calls_prefixDb().rawQuery("SELECT " + calls_PREFIX_COLUMNS + " FROM PREFIX"
                    + (selection != null ? " WHERE " + selection : "") + " ORDER BY NO", args);
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /** The PREFIX row with this _id, or null. */
    private static ContentValues calls_prefixRow(long id) {
        ArrayList<ContentValues> rows = calls_queryPrefixRows("_id=?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** True when the row's flag column holds 1. */
    private static boolean calls_flag(ContentValues row, String column) {
        Integer value = row.getAsInteger(column);
        return value != null && value == 1;
    }

    private static int calls_int(ContentValues row, String column) {
        Integer value = row.getAsInteger(column);
        return value != null ? value : 0;
    }

    /** A PREFIX row as a PrefixSettings (number = mobile or only prefix, numberFixed = fixed-line prefix). */
    private static PrefixSettings calls_toPrefix(ContentValues row) {
        PrefixSettings settings = new PrefixSettings();
        settings.id = calls_int(row, "_id");
        settings.no = calls_int(row, "NO");
        settings.name = row.getAsString("PREFIX_NAME");
        settings.label = settings.name;
        settings.number = row.getAsString("PREFIX_NUMBER");
        settings.numberFixed = row.getAsString("PREFIX_NUMBER_FIXED");
        settings.dividePrefix = calls_int(row, "FLAG_DIVIDE_PREFIX");
        settings.international = calls_int(row, "FLAG_INTERNATIONAL");
        settings.exclusion = calls_int(row, "FLAG_EXCLUSION");
        settings.remove0Fixed = calls_int(row, "FLAG_REMOVE0_FIXED");
        settings.remove0Mobile = calls_int(row, "FLAG_REMOVE0_MOBILE");
        return settings;
    }

    /**
     * A PREFIX row as the prefix-removal setting of the call logs (CallNumberEntry): prefix is
     * the mobile (or only) prefix, altPrefix the fixed-line one. After prefix is stripped a 0 is
     * put back when zeroFlag, or prefixZero && prefixFlag; after altPrefix when prefixZero &&
     * altZero. (prefixZero = divided, prefixFlag = mobile 0 removed, altZero = fixed-line 0
     * removed, zeroFlag = an undivided prefix that removes the 0.)
     */
    private static CallNumberEntry calls_toRemoval(ContentValues row) {
        CallNumberEntry entry = new CallNumberEntry();
        int divide = calls_int(row, "FLAG_DIVIDE_PREFIX");
        int removeFixed = calls_int(row, "FLAG_REMOVE0_FIXED");
        int removeMobile = calls_int(row, "FLAG_REMOVE0_MOBILE");
        entry.prefix = row.getAsString("PREFIX_NUMBER");
        entry.altPrefix = row.getAsString("PREFIX_NUMBER_FIXED");
        entry.prefixZero = divide;
        entry.prefixFlag = removeMobile;
        entry.altZero = removeFixed;
        // 区切りなしのプレフィックスはどちらの 0 削除でも番号の 0 を外している
        entry.zeroFlag = divide == 0 && (removeFixed == 1 || removeMobile == 1) ? 1 : 0;
        return entry;
    }

    /** Every saved prefix in list order. */
    public static ArrayList<PrefixSettings> loadPrefixList() {
        ArrayList<PrefixSettings> list = new ArrayList<>();
        for (ContentValues row : calls_queryPrefixRows(null, null)) {
            list.add(calls_toPrefix(row));
        }
        return list;
    }

    /** Same as loadPrefixList. */
    public static ArrayList loadPrefixSettings() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList. */
    public static ArrayList<PrefixSettings> loadPrefixSettingsList() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList. */
    public static ArrayList loadPrefixes() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList. */
    public static ArrayList<PrefixSettings> getPrefixList() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList. */
    public static ArrayList getPrefixSettings() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList (the prefix rows of the call menus). */
    public static ArrayList<PrefixSettings> getCustomPrefixList() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList. */
    public static ArrayList<PrefixSettings> getCallNumberList() {
        return loadPrefixList();
    }

    /** Same as loadPrefixList. */
    public static ArrayList<PrefixSettings> getCallNumberEntries() {
        return loadPrefixList();
    }

    /** The NO that puts a new prefix after the saved ones. */
    public static int nextPrefixOrder() {
        return calls_nextNo(calls_prefixDb(), "PREFIX");
    }

    /** Inserts a prefix row; returns its _id (-1 on failure). The flags are 1 or 0. */
    public static long insertPrefix(Context context, String name, boolean dividePrefix, String number, String fixedNumber, long order,
                                    int international, int exclusion, int removeZeroFixed, int removeZeroMobile) {
        ContentValues values = new ContentValues();
        values.put("PREFIX_NAME", name);
        values.put("FLAG_DIVIDE_PREFIX", dividePrefix ? 1 : 0);
        values.put("PREFIX_NUMBER", number);
        values.put("PREFIX_NUMBER_FIXED", fixedNumber);
        values.put("NO", order);
        values.put("FLAG_INTERNATIONAL", international);
        values.put("FLAG_EXCLUSION", exclusion);
        values.put("FLAG_REMOVE0_FIXED", removeZeroFixed);
        values.put("FLAG_REMOVE0_MOBILE", removeZeroMobile);
        return calls_prefixDb().insert("PREFIX", null, values);
    }

    /** Same as insertPrefix: the custom prefix typed in the first-run prefix dialog. */
    public static long createCustomPrefix(Context context, String name, boolean dividePrefix, String number, String fixedNumber, long order,
                                          int international, int exclusion, int removeZeroFixed, int removeZeroMobile) {
        return insertPrefix(context, name, dividePrefix, number, fixedNumber, order, international, exclusion, removeZeroFixed, removeZeroMobile);
    }

    /** Makes the prefix row with this _id the default prefix ("DEFAULT_PREFIX"/defaultPrefixId). */
    public static void saveDefaultPrefix(Context context, long prefixId) {
        context.getSharedPreferences("DEFAULT_PREFIX", Context.MODE_PRIVATE).edit().putLong("defaultPrefixId", prefixId).commit();
    }

    /** The PREFIX row of the default prefix, or null when none is set or it was deleted. */
    private static ContentValues calls_defaultPrefixRow(Context context) {
        return calls_defaultPrefixRow(context.getSharedPreferences("DEFAULT_PREFIX", Context.MODE_PRIVATE));
    }

    private static ContentValues calls_defaultPrefixRow(SharedPreferences preferences) {
        long id = preferences.getLong("defaultPrefixId", -1L);
        return id < 0 ? null : calls_prefixRow(id);
    }

    /** The call-log prefix-removal setting of the default prefix in these preferences; empty when none is set. */
    public static CallNumberEntry loadDefaultPrefix(SharedPreferences preferences) {
        ContentValues row = calls_defaultPrefixRow(preferences);
        return calls_toRemoval(row != null ? row : new ContentValues());
    }

    /** Same as loadDefaultPrefix(SharedPreferences). */
    public static CallNumberEntry loadPrefixSettings(SharedPreferences preferences) {
        return loadDefaultPrefix(preferences);
    }

    /** Same as loadDefaultPrefix(SharedPreferences). */
    public static CallNumberEntry getPrefixSettings(SharedPreferences preferences) {
        return loadDefaultPrefix(preferences);
    }

    /** The default prefix row; an empty entry (no numbers) when none is set. */
    public static PrefixSettings loadDefaultPrefix(Context context) {
        ContentValues row = calls_defaultPrefixRow(context);
        return calls_toPrefix(row != null ? row : new ContentValues());
    }

    /** Same as loadDefaultPrefix(Context). */
    public static PrefixSettings loadDefaultPrefixSettings(Context context) {
        return loadDefaultPrefix(context);
    }

    /** Same as loadDefaultPrefix(Context). */
    public static PrefixSettings getDefaultPrefix(Context context) {
        return loadDefaultPrefix(context);
    }

    /** Same as loadDefaultPrefix(Context). */
    public static PrefixSettings getDefaultCallNumberEntry(Context context) {
        return loadDefaultPrefix(context);
    }

    /** Same as loadDefaultPrefix(Context). */
    public static PrefixSettings getPrefixSettings(Context context) {
        return loadDefaultPrefix(context);
    }

    /** Two prefix entries are the same prefix when they are the same row, or carry the same numbers and divide flag. */
    public static boolean isSamePrefix(PrefixSettings first, PrefixSettings second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.id != 0 && first.id == second.id) {
            return true;
        }
        String number = normalizeNumber(first.number);
        String numberFixed = normalizeNumber(first.numberFixed);
        return first.dividePrefix == second.dividePrefix && number.equals(normalizeNumber(second.number))
                && numberFixed.equals(normalizeNumber(second.numberFixed)) && number.length() + numberFixed.length() > 0;
    }

    /** Same as isSamePrefix. */
    public static boolean isSameCallNumberEntry(PrefixSettings first, PrefixSettings second) {
        return isSamePrefix(first, second);
    }

    /** Menu text of a prefix: "name (prefix)", or "name (mobile / fixed)" when divided. */
    public static String getPrefixLabel(PrefixSettings settings) {
        String number = settings.number == null ? "" : settings.number;
        String numbers = settings.dividePrefix == 1 ? number + " / " + (settings.numberFixed == null ? "" : settings.numberFixed) : number;
        return (settings.name == null ? "" : settings.name) + " (" + numbers + ")";
    }

    /** Same as getPrefixLabel. */
    public static String formatPrefixLabel(PrefixSettings settings) {
        return getPrefixLabel(settings);
    }

    /** Same as getPrefixLabel. */
    public static String getCallNumberLabel(PrefixSettings settings) {
        return getPrefixLabel(settings);
    }

    /** After the prefix table changed: a default prefix whose row is gone is unset. */
    public static void refreshPrefixCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DEFAULT_PREFIX", Context.MODE_PRIVATE);
        long id = preferences.getLong("defaultPrefixId", -1L);
        // 既定のプレフィックスが削除されていたら既定の設定を外す
        if (id >= 0 && calls_prefixRow(id) == null) {
            preferences.edit().remove("defaultPrefixId").commit();
        }
    }

    /** True when the number is in the "notPrefixPhoneNumbers" set (always dialled without prefix). */
    public static boolean isNotPrefixNumber(String number) {
        Set<String> numbers = c_2.h().getStringSet("notPrefixPhoneNumbers", null);
        return numbers != null && numbers.contains(normalizeNumber(number));
    }

    /** Takes the number out of the "notPrefixPhoneNumbers" set. */
    public static void removeNotPrefixNumber(String number) {
        Set<String> stored = c_2.h().getStringSet("notPrefixPhoneNumbers", null);
        if (stored == null) {
            return;
        }
        // 取得したセットは直接変更せずコピーして保存する
        Set<String> numbers = new HashSet<>(stored);
        numbers.remove(normalizeNumber(number));
        c_2.h().edit().putStringSet("notPrefixPhoneNumbers", numbers).commit();
    }

    /**
     * True when the number is excluded from the default prefix; the phone menus then offer to
     * include it again (prefixPhoneNumberMess) instead of excluding it.
     */
    public static boolean isPrefixedNumber(String number) {
        return isNotPrefixNumber(number);
    }

    /** Same as isPrefixedNumber. */
    public static boolean isPhoneNumberPrefixed(String number) {
        return isPrefixedNumber(number);
    }

    // ------------------------------------------------------------------------------------------
    // 着信拒否 (blockCall.db BLOCK_CALL)
    // ------------------------------------------------------------------------------------------

    /** TYPE of a BLOCK_CALL row that blocks one phone number (2, 4, 99 block withheld, payphone, unknown callers). */
    private static final int calls_BLOCK_TYPE_NUMBER = 0;

    /** The block list as last read by reloadSettings (or on first use). */
    private static ArrayList<ConnectionConfig> calls_blockList = null;

    /** The call-timer list as last read by reloadSettings (or on first use). */
    private static ArrayList<ThemeOption> calls_callTimerList = null;

    private static SQLiteDatabase calls_blockDb() {
        return BlockCallDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
    }

    /** Every BLOCK_CALL row in list order (NO), read into ConnectionConfig as the screening service reads it. */
    public static ArrayList<ConnectionConfig> loadBlockCallList() {
        ArrayList<ConnectionConfig> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = calls_blockDb().rawQuery("SELECT _ID, NAME, PHONE_NUMBER, NO, DISALLOW, REJECT, SKIP_CALLLOG, SKIP_NOTIFICATION, METHOD, TYPE FROM BLOCK_CALL ORDER BY NO", null);
            while (cursor.moveToNext()) {
                ConnectionConfig entry = new ConnectionConfig();
                entry.version = cursor.getInt(0);
                entry.label = cursor.getString(1);
                entry.host = cursor.getString(2);
                entry.secure = cursor.getInt(4) == 1;
                entry.enabled = cursor.getInt(5) == 1;
                entry.visible = cursor.getInt(6) == 1;
                entry.locked = cursor.getInt(7) == 1;
                entry.retryCount = cursor.getInt(8);
                entry.timeout = cursor.getInt(9);
                list.add(entry);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** The block list read by the last reloadSettings (read now if it was never read). */
    public static ArrayList<ConnectionConfig> getBlockCallList() {
        if (calls_blockList == null) {
            calls_blockList = loadBlockCallList();
        }
        return calls_blockList;
    }

    /** Every CALL_TIMER row in list order: label = NAME, key = PHONE_NUMBER, color = _id. */
    private static ArrayList<ThemeOption> calls_loadCallTimerList() {
        ArrayList<ThemeOption> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = CallTimerDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase()
                    .rawQuery("SELECT _id, NAME, PHONE_NUMBER FROM CALL_TIMER ORDER BY NO", null);
            while (cursor.moveToNext()) {
                ThemeOption entry = new ThemeOption();
                entry.color = cursor.getInt(0);
                entry.label = cursor.getString(1);
                entry.key = cursor.getString(2);
                list.add(entry);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** The call-timer list read by the last reloadSettings (read now if it was never read). */
    public static ArrayList<ThemeOption> getCallTimerList() {
        if (calls_callTimerList == null) {
            calls_callTimerList = calls_loadCallTimerList();
        }
        return calls_callTimerList;
    }

    /** Re-reads the block list and the call-timer list after a change. */
    public static void reloadSettings(Context context) {
        calls_blockList = loadBlockCallList();
        calls_callTimerList = calls_loadCallTimerList();
    }

    /** Same as reloadSettings, after the block dialog saved a number. */
    public static void refreshBlockList(Context context) {
        reloadSettings(context);
    }

    /** Same as reloadSettings. */
    public static void notifyDataChanged(Context context) {
        reloadSettings(context);
    }

    /** True when a BLOCK_CALL number rule matches the number (compared in dialable form). */
    public static boolean isBlockedNumber(String number) {
        String normalized = normalizeNumber(number);
        if (normalized.length() == 0) {
            return false;
        }
        for (ConnectionConfig entry : loadBlockCallList()) {
            if (entry.timeout == calls_BLOCK_TYPE_NUMBER && normalized.equals(normalizeNumber(entry.host))) {
                return true;
            }
        }
        return false;
    }

    /** Same as isBlockedNumber ("marked" numbers are the blocked ones). */
    public static boolean isMarkedNumber(String number) {
        return isBlockedNumber(number);
    }

    /** Same as isBlockedNumber. */
    public static boolean isNumberSelected(String number) {
        return isBlockedNumber(number);
    }

    /** True when a rule for the entry already exists: the same number, or for typed rules the same TYPE. */
    public static boolean isNumberBlocked(ConnectionConfig config) {
        if (config.timeout == calls_BLOCK_TYPE_NUMBER) {
            return isBlockedNumber(config.host);
        }
        for (ConnectionConfig entry : loadBlockCallList()) {
            if (entry.timeout == config.timeout) {
                return true;
            }
        }
        return false;
    }

    /** Removes every number rule for the number from BLOCK_CALL. */
    public static void unmarkNumber(String number) {
        String normalized = normalizeNumber(number);
        if (normalized.length() == 0) {
            return;
        }
        SQLiteDatabase db = calls_blockDb();
        for (ConnectionConfig entry : loadBlockCallList()) {
            if (entry.timeout == calls_BLOCK_TYPE_NUMBER && normalized.equals(normalizeNumber(entry.host))) {
                db.delete("BLOCK_CALL", "_id=?", new String[]{String.valueOf(entry.version)});
            }
        }
        calls_blockList = null;
    }

    /** Same as unmarkNumber. */
    public static void clearNumberSelection(String number) {
        unmarkNumber(number);
    }

    /** Before a number is added, rules left for it in another spelling are removed, so one rule remains. */
    public static void prepareBlockNumber(String number) {
        unmarkNumber(number);
    }

    /** Deletes the BLOCK_CALL row with this _id. */
    public static void deleteBlockCall(int id) {
        calls_blockDb().delete("BLOCK_CALL", "_id=?", new String[]{String.valueOf(id)});
        calls_blockList = null;
    }

    /**
     * Adds a block rule at the end of the list: NAME = label, PHONE_NUMBER = host, TYPE = timeout.
     * A new rule blocks and rejects the call; its switches start off unless the entry sets them.
     */
    public static void addBlockCallNumber(Context context, ConnectionConfig config) {
        ContentValues values = new ContentValues();
        values.put("NAME", config.label);
        values.put("PHONE_NUMBER", config.host);
        values.put("NO", calls_nextNo(calls_blockDb(), "BLOCK_CALL"));
        values.put("DISALLOW", 1);
        values.put("REJECT", 1);
        values.put("SKIP_CALLLOG", config.visible ? 1 : 0);
        values.put("SKIP_NOTIFICATION", config.locked ? 1 : 0);
        values.put("METHOD", config.retryCount);
        values.put("TYPE", config.timeout);
        calls_blockDb().insert("BLOCK_CALL", null, values);
        calls_blockList = null;
    }

    /** Same as addBlockCallNumber, for a withheld / payphone / number rule made from the call history. */
    public static void blockIncomingCall(Context context, ConnectionConfig config) {
        addBlockCallNumber(context, config);
    }

    /** Adds the name (label) and number (host) typed into the block dialog as a number rule. */
    public static void addBlockedNumber(Context context, ConnectionConfig config) {
        config.timeout = calls_BLOCK_TYPE_NUMBER;
        addBlockCallNumber(context, config);
    }

    /** Writes the switches of a rule edited on the detail screen back to its row. */
    public static void saveBlockCall(Context context, ConnectionConfig config) {
        ContentValues values = new ContentValues();
        values.put("NAME", config.label);
        values.put("PHONE_NUMBER", config.host);
        values.put("DISALLOW", config.secure ? 1 : 0);
        values.put("REJECT", config.enabled ? 1 : 0);
        values.put("SKIP_CALLLOG", config.visible ? 1 : 0);
        values.put("SKIP_NOTIFICATION", config.locked ? 1 : 0);
        values.put("METHOD", config.retryCount);
        values.put("TYPE", config.timeout);
        calls_blockDb().update("BLOCK_CALL", values, "_id=?", new String[]{String.valueOf(config.version)});
        calls_blockList = null;
    }

    /** The next NO value of a table (its largest NO plus one), so a new row goes to the end. */
    private static int calls_nextNo(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT MAX(NO) FROM " + table, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) + 1 : 0;
        } finally {
            cursor.close();
        }
    }

    // ------------------------------------------------------------------------------------------
    // 通話タイマー (callTimer.db CALL_TIMER)
    // ------------------------------------------------------------------------------------------

    /** True when the number already has a call-timer row. */
    public static boolean hasCallTimerNumber(String number) {
        String normalized = normalizeNumber(number);
        for (ThemeOption entry : calls_loadCallTimerList()) {
            if (normalized.length() > 0 && normalized.equals(normalizeNumber(entry.key))) {
                return true;
            }
        }
        return false;
    }

    /** Adds a call-timer number at the end of the list (NAME = label, PHONE_NUMBER = key). */
    public static void addCallTimerNumber(Context context, ThemeOption option) {
        SQLiteDatabase db = CallTimerDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", option.label);
        values.put("PHONE_NUMBER", option.key);
        values.put("NO", calls_nextNo(db, "CALL_TIMER"));
        db.insert("CALL_TIMER", null, values);
        calls_callTimerList = null;
    }

    // ------------------------------------------------------------------------------------------
    // メール・SMS・定型文 (mailFixedPhrase.db, mailFixedPhraseItem.db)
    // ------------------------------------------------------------------------------------------

    /** Fixed phrases as last read (id, name, value = title, type = message); null until read. */
    private static ArrayList<Attribute> calls_phraseCache = null;

    /** Every fixed phrase in list order: id = _id, name = NAME, value = TITLE, type = MESSAGE. */
    public static ArrayList<Attribute> loadFixedPhrases(Context context) {
        ArrayList<Attribute> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MailFixedPhraseDbHelper.getInstance(context).getWritableDatabase()
                    .rawQuery("SELECT _id, NAME, TITLE, MESSAGE, ENABLE FROM MAIL_FIXED_PHRASE ORDER BY NO", null);
            while (cursor.moveToNext()) {
                Attribute phrase = new Attribute();
                phrase.id = cursor.getInt(0);
                phrase.name = cursor.getString(1);
                phrase.value = cursor.getString(2);
                phrase.type = cursor.getString(3);
                list.add(phrase);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        calls_phraseCache = list;
        return list;
    }

    /** Same as loadFixedPhrases. */
    public static ArrayList<Attribute> loadPhrases(Context context) {
        return loadFixedPhrases(context);
    }

    /** Reads the phrases before the phrase-target picker opens. */
    public static void prepareMailFixedPhrase(Context context) {
        loadFixedPhrases(context);
    }

    /** Drops the cached phrases before the phrase with this id is deleted. */
    public static void clearPhraseCache(int phraseId, Context context) {
        calls_phraseCache = null;
    }

    /** The phrases that the given target items (Range.start = phrase id) belong to, each once. */
    public static ArrayList<Attribute> loadMailPhraseParents(Context context, ArrayList items) {
        ArrayList<Attribute> parents = new ArrayList<>();
        HashSet<Integer> ids = new HashSet<>();
        for (Object item : items) {
            ids.add(((Range) item).start);
        }
        for (Attribute phrase : loadFixedPhrases(context)) {
            if (ids.contains(phrase.id)) {
                parents.add(phrase);
            }
        }
        return parents;
    }

    /**
     * The targets of a phrase as Range(phrase id, ITEM_TYPE, ITEM_NAME, ITEM_ID_TEXT); type 0 is
     * "all", 1 a mail address, 2 (or -4 starred) a group id, 3 a company name.
     */
    public static ArrayList<Range> getMailFixedPhraseTargets(int phraseId, Context context) {
        ArrayList<Range> targets = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase().rawQuery(
                    "SELECT MAIL_FIXED_PHRASE_ID, ITEM_TYPE, ITEM_NAME, ITEM_ID_TEXT FROM MAIL_FIXED_PHRASE_ITEM WHERE MAIL_FIXED_PHRASE_ID=? ORDER BY NO",
                    new String[]{String.valueOf(phraseId)});
            while (cursor.moveToNext()) {
                targets.add(new Range(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return targets;
    }

    /** Enabled phrases that apply to the target: those for "all", or with an item of this type and id. */
    private static ArrayList<Attribute> calls_phrasesFor(Context context, int mode, String targetId, String[] addresses) {
        ArrayList<Attribute> result = new ArrayList<>();
        HashSet<Integer> disabled = new HashSet<>();
        Cursor cursor = MailFixedPhraseDbHelper.getInstance(context).getWritableDatabase()
                .rawQuery("SELECT _id FROM MAIL_FIXED_PHRASE WHERE ENABLE=0", null);
        try {
            while (cursor.moveToNext()) {
                disabled.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        for (Attribute phrase : calls_phraseCache != null ? calls_phraseCache : loadFixedPhrases(context)) {
            if (disabled.contains(phrase.id)) {
                continue;
            }
            for (Range target : getMailFixedPhraseTargets(phrase.id, context)) {
                boolean match = target.end == 0;
                if (!match && target.end == mode && target.unit != null) {
                    match = target.unit.equals(targetId);
                    if (!match && mode == 1 && addresses != null) {
                        match = Arrays.asList(addresses).contains(target.unit);
                    }
                }
                if (match) {
                    result.add(phrase);
                    break;
                }
            }
        }
        return result;
    }

    /** Opens the mail app with the recipients, subject and body filled in (null parts are left out). */
    private static void calls_composeMail(Context context, String[] to, String[] cc, String[] bcc, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (to != null && to.length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        if (cc != null && cc.length > 0) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        if (bcc != null && bcc.length > 0) {
            intent.putExtra(Intent.EXTRA_BCC, bcc);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        launchIntent(context, chooserTitle != null ? Intent.createChooser(intent, chooserTitle) : intent);
    }

    /**
     * Mail to the addresses: with fixed phrases on (isMailFixedPhrase) the user first picks one of
     * the phrases for this target; finish closes the calling trampoline activity afterwards.
     */
    private static void calls_mailTo(Context context, String[] to, String[] cc, String[] bcc, int mode, String targetId, String targetName, boolean finish) {
        if (c_2.q("isMailFixedPhrase", false)) {
            calls_fixedPhraseMail(context, to, cc, bcc, mode, targetId, targetName, finish);
            return;
        }
        calls_composeMail(context, to, cc, bcc, null, null, null);
        calls_finish(context, finish);
    }

    /** Finishes the calling activity without animation when asked to. */
    private static void calls_finish(Context context, boolean finish) {
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Lets the user pick a phrase for the target ("none" first); the mail is composed with its
     * title and message (ItemChoiceClickListener for group mail with Cc / Bcc, DialogOptionListener
     * for plain recipients); finish closes the calling activity afterwards.
     */
    private static void calls_fixedPhraseMail(Context context, String[] to, String[] cc, String[] bcc, int mode, String targetId, String targetName, boolean finish) {
        ArrayList<Attribute> phrases = calls_phrasesFor(context, mode, targetId, to);
        if (phrases.isEmpty() || !(context instanceof Activity)) {
            calls_composeMail(context, to, cc, bcc, null, null, null);
            calls_finish(context, finish);
            return;
        }
        Attribute none = new Attribute();
        none.name = context.getString(R.string.noPhraseLabel);
        phrases.add(0, none);
        CharSequence[] items = new CharSequence[phrases.size()];
        for (int i = 0; i < phrases.size(); i++) {
            items[i] = phrases.get(i).name;
        }
        Activity activity = (Activity) context;
        DialogInterface.OnClickListener listener = (cc != null && cc.length > 0) || (bcc != null && bcc.length > 0)
                ? new ItemChoiceClickListener(activity, to, cc, bcc, phrases, targetName, finish)
                : new DialogOptionListener(activity, to, phrases, targetName, finish);
        AlertDialogBuilder builder = calls_listDialog(context, targetName);
        builder.setSingleChoiceItems(new CharSequenceArrayAdapter(context, 0, items), R.layout.simple_list_item, listener);
        builder.setOnCancelListener(new FinishOnCancelListener(finish, activity, 0));
        builder.create().show();
    }

    /**
     * Mail to to/cc/bcc with an optional subject and body; chooserTitle (the target's name when a
     * fixed phrase was picked) shows the app chooser under that title.
     */
    public static void sendMail(Context context, String[] to, String[] cc, String[] bcc, String subject, String text, String chooserTitle) {
        calls_composeMail(context, to, cc, bcc, subject, text, chooserTitle);
    }

    /** Same as the seven-argument sendMail (group mail from a shortcut). */
    public static void sendGroupMail(Context context, String[] to, String[] cc, String[] bcc, String subject, String text, String chooserTitle) {
        sendMail(context, to, cc, bcc, subject, text, chooserTitle);
    }

    /**
     * Mail to the addresses of one target: mode 1 a contact (targetId = its address), 2 a group,
     * -4 the starred, 3 a company (targetId = the company name).
     */
    public static void sendMail(Context context, String[] to, int mode, String targetId, String targetName) {
        calls_mailTo(context, to, null, null, mode, targetId, targetName, false);
    }

    /** As sendMail, and finish closes the calling activity (shortcut trampoline) afterwards. */
    public static void sendMail(Context context, String[] to, int mode, String targetId, String targetName, boolean finish) {
        calls_mailTo(context, to, null, null, mode, targetId, targetName, finish);
    }

    /** Same as the five-argument sendMail. */
    public static void sendEmail(Context context, String[] to, int mode, String targetId, String targetName) {
        sendMail(context, to, mode, targetId, targetName);
    }

    /** Same as the five-argument sendMail. */
    public static void composeEmail(Context context, String[] to, int mode, String targetId, String targetName) {
        sendMail(context, to, mode, targetId, targetName);
    }

    /** Same as the five-argument sendMail (company mail). */
    public static void startMailIntent(Activity activity, String[] to, int mode, String targetId, String targetName) {
        sendMail(activity, to, mode, targetId, targetName);
    }

    /** Group mail with a fixed phrase chosen for the group; finish closes the calling activity. */
    public static void sendMailWithFixedPhrase(Context context, String[] to, String[] cc, String[] bcc, int mode, String targetId, String targetName, boolean finish) {
        calls_fixedPhraseMail(context, to, cc, bcc, mode, targetId, targetName, finish);
    }

    /** Same as sendMailWithFixedPhrase. */
    public static void openFixedPhraseMail(Context context, String[] to, String[] cc, String[] bcc, int mode, String targetId, String targetName, boolean finish) {
        sendMailWithFixedPhrase(context, to, cc, bcc, mode, targetId, targetName, finish);
    }

    /** Opens the SMS app for one number or several joined with ";" (a trailing ";" is dropped). */
    public static void sendSms(Context context, String numbers) {
        if (TextUtils.isEmpty(numbers)) {
            showToast(context, context.getString(R.string.noPhoneNumberMess));
            return;
        }
        String recipients = numbers.endsWith(";") ? numbers.substring(0, numbers.length() - 1) : numbers;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipients.replace("#", "%23")));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, context.getString(R.string.smsAppNotFoundErrorMessage));
        }
    }

    /** Same as sendSms. */
    public static void sendMessage(Context context, String number) {
        sendSms(context, number);
    }

    /** Same as sendSms, for the ";"-joined numbers picked in the group SMS dialog. */
    public static void sendGroupMessage(Context context, String numbers) {
        sendSms(context, numbers);
    }

    // ------------------------------------------------------------------------------------------
    // 発信
    // ------------------------------------------------------------------------------------------

    /** Emergency numbers are always dialled as they are, without a prefix or a SIM question. */
    private static boolean calls_isEmergency(String number) {
        String n = normalizeNumber(number);
        return "110".equals(n) || "118".equals(n) || "119".equals(n) || "112".equals(n) || "911".equals(n)
                || PhoneNumberUtils.isEmergencyNumber(n);
    }

    /** Japanese mobile numbers (060, 070, 080, 090) get the mobile prefix when the prefix is divided. */
    private static boolean calls_isMobile(String number) {
        return number.startsWith("060") || number.startsWith("070") || number.startsWith("080") || number.startsWith("090");
    }

    /** Numbers a prefix service cannot carry: free dial, navi dial and other special numbers, short codes. */
    private static boolean calls_isExcludedNumber(String number) {
        return number.length() <= 4 || number.startsWith("0120") || number.startsWith("0800") || number.startsWith("0570")
                || number.startsWith("0180") || number.startsWith("0990") || number.startsWith("00");
    }

    /**
     * The number as dialled through a PREFIX row: the fixed-line prefix for fixed numbers when the
     * prefix is divided, the leading 0 removed when the row asks so for that kind of number;
     * international numbers only with FLAG_INTERNATIONAL, special numbers never with FLAG_EXCLUSION,
     * emergency numbers never.
     */
    private static String calls_applyPrefix(ContentValues row, String number) {
        String n = normalizeNumber(number);
        if (n.length() == 0 || calls_isEmergency(n)) {
            return n;
        }
        boolean international = n.startsWith("+") || n.startsWith("010");
        if (international && !calls_flag(row, "FLAG_INTERNATIONAL")) {
            return n;
        }
        if (!international && calls_flag(row, "FLAG_EXCLUSION") && calls_isExcludedNumber(n)) {
            return n;
        }
        boolean mobile = calls_isMobile(n);
        String prefix = normalizeNumber(calls_flag(row, "FLAG_DIVIDE_PREFIX") && !mobile
                ? row.getAsString("PREFIX_NUMBER_FIXED") : row.getAsString("PREFIX_NUMBER"));
        if (prefix.length() == 0) {
            return n;
        }
        if (n.startsWith("+")) {
            // 国際番号は国際電話識別番号 010 を付けてプレフィックスに続ける
            n = "010" + n.substring(1);
        } else if (!international && n.startsWith("0")
                && calls_flag(row, mobile ? "FLAG_REMOVE0_MOBILE" : "FLAG_REMOVE0_FIXED")) {
            n = n.substring(1);
        }
        return prefix + n;
    }

    /** "+81…" becomes "0…" when the number's country is the user's own and the conversion setting is on. */
    private static String calls_toDomestic(Context context, String number) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (number == null || !number.startsWith("+") || app == null || !app.interNationalNumberConversion) {
            return number;
        }
        String n = normalizeNumber(number);
        if ("JP".equals(getCountryIso(context)) && n.startsWith("+81")) {
            return "0" + n.substring(3);
        }
        return number;
    }

    /**
     * Calls the number the way the user set it up: with the default prefix (defaultPrefixSetting)
     * unless withoutPrefix is set or the number is excluded from prefixes, then with the emergency
     * notice and the call confirmation when they are on, and on the chosen SIM.
     */
    public static void callNumber(Context context, String name, String number, boolean withoutPrefix) {
        if (TextUtils.isEmpty(number)) {
            showToast(context, context.getString(R.string.noPhoneNumberMess));
            return;
        }
        String dialNumber = calls_toDomestic(context, number);
        boolean prefixOn = c_2.q("defaultPrefixSetting", false);
        String prefixLabel = null;
        if (!withoutPrefix && prefixOn && !isNotPrefixNumber(dialNumber)) {
            ContentValues row = calls_defaultPrefixRow(context);
            if (row != null) {
                dialNumber = calls_applyPrefix(row, dialNumber);
                prefixLabel = row.getAsString("PREFIX_NAME");
            }
        }
        if (prefixOn && calls_isEmergency(dialNumber) && c_2.q("noShowEmergencyInfo", true)) {
            calls_showEmergencyInfo(context, name, normalizeNumber(dialNumber));
            return;
        }
        calls_confirmAndCall(context, name, dialNumber, prefixLabel);
    }

    /** Same as the four-argument callNumber. */
    public static void dial(Context context, String name, String number, boolean withoutPrefix) {
        callNumber(context, name, number, withoutPrefix);
    }

    /** Same as the four-argument callNumber. */
    public static void dialNumber(Context context, String name, String number, boolean withoutPrefix) {
        callNumber(context, name, number, withoutPrefix);
    }

    /** Same as the four-argument callNumber. */
    public static void makeCall(Context context, String name, String number, boolean withoutPrefix) {
        callNumber(context, name, number, withoutPrefix);
    }

    /** Same as the four-argument callNumber. */
    public static void startCall(Context context, String name, String number, boolean withoutPrefix) {
        callNumber(context, name, number, withoutPrefix);
    }

    /**
     * Calls through the given prefix entry rather than the default one: the PREFIX row with this
     * list order (NO) and the same numbers and divide flag, so its zero, international and
     * exclusion flags apply; an entry not stored there is dialled with the values passed. The
     * entry's name (or label) is shown in the call confirmation.
     */
    public static void dialWithPrefix(Context context, String name, boolean dividePrefix, String prefixNumber, String prefixName, int prefixNo,
                                      String number, String fixedPrefixNumber, String label) {
        if (TextUtils.isEmpty(number)) {
            showToast(context, context.getString(R.string.noPhoneNumberMess));
            return;
        }
        ContentValues row = null;
        for (ContentValues candidate : calls_queryPrefixRows(null, null)) {
            boolean same = calls_flag(candidate, "FLAG_DIVIDE_PREFIX") == dividePrefix
                    && normalizeNumber(candidate.getAsString("PREFIX_NUMBER")).equals(normalizeNumber(prefixNumber))
                    && (!dividePrefix || normalizeNumber(candidate.getAsString("PREFIX_NUMBER_FIXED")).equals(normalizeNumber(fixedPrefixNumber)));
            if (same && (row == null || calls_int(candidate, "NO") == prefixNo)) {
                row = candidate;
            }
        }
        if (row == null) {
            row = new ContentValues();
            row.put("FLAG_DIVIDE_PREFIX", dividePrefix ? 1 : 0);
            row.put("PREFIX_NUMBER", prefixNumber);
            row.put("PREFIX_NUMBER_FIXED", fixedPrefixNumber);
        }
        String dialNumber = calls_applyPrefix(row, calls_toDomestic(context, number));
        calls_confirmAndCall(context, name, dialNumber, !TextUtils.isEmpty(prefixName) ? prefixName : label);
    }

    /** Same as dialWithPrefix. */
    public static void callWithPrefix(Context context, String name, boolean dividePrefix, String prefixNumber, String prefixName, int prefixNo,
                                      String number, String fixedPrefixNumber, String label) {
        dialWithPrefix(context, name, dividePrefix, prefixNumber, prefixName, prefixNo, number, fixedPrefixNumber, label);
    }

    /** Same as dialWithPrefix. */
    public static void makeCallWithPrefix(Context context, String name, boolean dividePrefix, String prefixNumber, String prefixName, int prefixNo,
                                          String number, String fixedPrefixNumber, String label) {
        dialWithPrefix(context, name, dividePrefix, prefixNumber, prefixName, prefixNo, number, fixedPrefixNumber, label);
    }

    /** Tells that emergency numbers go out without a prefix; OK places the call (DialogConfirmListener 1). */
    private static void calls_showEmergencyInfo(Context context, String name, String number) {
        ContactsxCheckBox checkBox = new ContactsxCheckBox(context);
        checkBox.setText(R.string.noShowAgainText);
        LinearLayout layout = new LinearLayout(context);
        int padding = dpToPx(16, context);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(checkBox);
        AlertDialogBuilder builder = createAlertDialog(context, number, context.getString(R.string.emergencyCallInfoMess));
        builder.setView(layout);
        builder.setPositiveButton("OK", new DialogConfirmListener(context, name, number, checkBox, 1));
        builder.setNegativeButton(context.getString(R.string.noCallText), null);
        builder.show();
    }

    /** With call confirmation on ("confirmCall"), asks before calling (ConfirmCallClickListener). */
    private static void calls_confirmAndCall(Context context, String name, String number, String prefixLabel) {
        if (!c_2.q("confirmCall", false)) {
            startCall(context, number, name);
            return;
        }
        CheckBox checkBox = new ContactsxCheckBox(context);
        checkBox.setText(R.string.noShowAgainText);
        LinearLayout layout = new LinearLayout(context);
        int padding = dpToPx(16, context);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(checkBox);
        String message = TextUtils.isEmpty(prefixLabel) ? number : number + " (" + prefixLabel + ")";
        AlertDialogBuilder builder = createAlertDialog(context, TextUtils.isEmpty(name) ? context.getString(R.string.callText) : name, message);
        builder.setView(layout);
        builder.setPositiveButton(context.getString(R.string.callText), new ConfirmCallClickListener(context, number, name, checkBox));
        builder.setNegativeButton(context.getString(R.string.noCallText), null);
        builder.show();
    }

    /**
     * Places the call now; on a dual-SIM device with the SIM question on
     * (isShowSelectSimDialogForDualSim) the user first picks the phone account.
     */
    public static void startCall(Context context, String number, String label) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        List<PhoneAccountHandle> accounts = calls_callAccounts(context);
        if (accounts.size() > 1 && c_2.q("isShowSelectSimDialogForDualSim", false) && !calls_isEmergency(number)) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            CharSequence[] items = new CharSequence[accounts.size()];
            for (int i = 0; i < accounts.size(); i++) {
                PhoneAccount account = telecomManager.getPhoneAccount(accounts.get(i));
                items[i] = account != null && account.getLabel() != null ? account.getLabel() : accounts.get(i).getId();
            }
            AlertDialogBuilder builder = calls_listDialog(context, TextUtils.isEmpty(label) ? number : label);
            builder.setSingleChoiceItems(new CharSequenceArrayAdapter(context, 0, items), R.layout.simple_list_item,
                    new app.contacts.dialog.ContactActionClickListener(context, 0, number, accounts));
            builder.create().show();
            return;
        }
        calls_place(context, number, null);
    }

    /** Places the call now (voicemail, shortcut, confirmed dialogs). */
    public static void callNumber(Context context, String number) {
        startCall(context, number, null);
    }

    /** Same as the two-argument callNumber. */
    public static void dialNumber(Context context, String number) {
        callNumber(context, number);
    }

    /** Places the call on the given phone account (SIM). */
    public static void callWithPhoneAccount(Context context, String number, PhoneAccountHandle handle) {
        calls_place(context, number, handle);
    }

    /** Same as callWithPhoneAccount. */
    public static void placeCall(Context context, String number, PhoneAccountHandle handle) {
        callWithPhoneAccount(context, number, handle);
    }

    /**
     * Hands the call to the telecom service (CALL_PHONE); without the permission the system
     * dialler is opened with the number instead.
     */
    private static void calls_place(Context context, String number, PhoneAccountHandle handle) {
        Uri uri = Uri.fromParts("tel", number, null);
        if (!hasPermission(context, Manifest.permission.CALL_PHONE)) {
            launchIntent(context, new Intent(Intent.ACTION_DIAL, uri));
            return;
        }
        Bundle extras = new Bundle();
        if (handle != null) {
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle);
        }
        try {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).placeCall(uri, extras);
        } catch (SecurityException e) {
            showToast(context, context.getString(R.string.noCallAppMess));
        }
    }

    /** Call-capable phone accounts (SIMs); empty without READ_PHONE_STATE. */
    private static List<PhoneAccountHandle> calls_callAccounts(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null || !hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return new ArrayList<>();
        }
        try {
            List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
            return accounts != null ? accounts : new ArrayList<>();
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /** Opens the dial pad with the number typed in, to be edited before calling. */
    public static void editNumberBeforeCall(Context context, String number) {
        Intent intent = new Intent(context, DialPadActivity.class);
        intent.putExtra("callNumber", number);
        launchIntent(context, intent);
    }

    /** True when the device has two SIM slots. */
    public static boolean isDualSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getPhoneCount() > 1;
    }

    /** True when the call log holds calls made on more than one phone account (SIM). */
    public static boolean hasDualSimHistory(Context context) {
        HashSet<String> accounts = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.PHONE_ACCOUNT_ID}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (!TextUtils.isEmpty(id)) {
                    accounts.add(id);
                    if (accounts.size() > 1) {
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * The phone account a call-log row names when TelecomManager does not know the exact handle:
     * the call-capable account with the same id (or the id ending the stored one) and the same
     * component package.
     */
    public static PhoneAccount findPhoneAccount(Context context, String accountId, String componentName) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        ComponentName component = componentName != null ? ComponentName.unflattenFromString(componentName) : null;
        for (PhoneAccountHandle handle : calls_callAccounts(context)) {
            boolean samePackage = component == null || component.getPackageName().equals(handle.getComponentName().getPackageName());
            if (samePackage && (accountId.equals(handle.getId()) || accountId.endsWith(handle.getId()) || handle.getId().endsWith(accountId))) {
                return telecomManager.getPhoneAccount(handle);
            }
        }
        return null;
    }

    /** Same as findPhoneAccount. */
    public static PhoneAccount lookupPhoneAccount(Context context, String accountId, String componentName) {
        return findPhoneAccount(context, accountId, componentName);
    }

    /**
     * The status line of a call in the in-call screen and notification: "incoming" for ringing
     * (4) and waiting (5) calls, "outgoing" while dialling (6, 7, 13); on a multi-SIM phone the
     * SIM's label is added ("via SIM 1").
     */
    public static String getCallStateText(Context context, Call call, int state) {
        String text;
        if (state == 4 || state == 5) {
            text = context.getString(R.string.incoming);
        } else if (state == 6 || state == 7 || state == 13) {
            text = context.getString(R.string.type_outgoing);
        } else {
            text = "";
        }
        if (call != null && call.getDetails() != null && call.getDetails().getAccountHandle() != null
                && calls_callAccounts(context).size() > 1) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            PhoneAccount account = telecomManager.getPhoneAccount(call.getDetails().getAccountHandle());
            if (account != null && !TextUtils.isEmpty(account.getLabel())) {
                text = TextUtils.isEmpty(text) ? account.getLabel().toString() : text + " (" + account.getLabel() + ")";
            }
        }
        return text;
    }

    /** Same as getCallStateText (second line of the incoming-call notification). */
    public static String getCallerDisplayName(Context context, Call call, int state) {
        return getCallStateText(context, call, state);
    }

    /** The first call of the map (CallManager.callsById) whose state is the given one, or null. */
    public static CallInfo findCallByState(ArrayMap calls, int state) {
        if (calls == null) {
            return null;
        }
        for (int i = 0; i < calls.size(); i++) {
            CallInfo info = (CallInfo) calls.valueAt(i);
            if (info != null && info.state == state) {
                return info;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // ショートカット・共有
    // ------------------------------------------------------------------------------------------

    /** Name field (and, for a number or address shortcut, the target field) of the shortcut dialogs. */
    private static LinearLayout calls_shortcutForm(Context context, EditText nameInput, EditText targetInput) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(16, context);
        layout.setPadding(padding, padding, padding, 0);
        nameInput.setHint(R.string.shortcutNameHint);
        nameInput.setSingleLine(true);
        layout.addView(nameInput);
        if (targetInput != null) {
            targetInput.setSingleLine(true);
            layout.addView(targetInput);
        }
        return layout;
    }

    /**
     * Asks for the shortcut's name (the contact's name to start with), then creates a home-screen
     * shortcut to the contact (ShortcutCreateClickListener: mode 0 with the plain photo, mode 1
     * with the round icon).
     */
    private static void calls_contactShortcut(FragmentActivity activity, AccountEntry2 contact, String contactUri, boolean isProfile, int mode) {
        EditText nameInput = new EditText(activity);
        nameInput.setText(contact != null ? contact.displayName : null);
        AlertDialogBuilder builder = createAlertDialog(activity, activity.getString(R.string.editTitle, activity.getString(R.string.shortcutNameHint)), null);
        builder.setView(calls_shortcutForm(activity, nameInput, null));
        builder.setPositiveButton("OK", new ShortcutCreateClickListener(nameInput, contact, activity, contactUri, isProfile, mode));
        builder.setNegativeButton(activity.getString(R.string.noCallText), null);
        builder.show();
    }

    /** Contact shortcut with the contact's photo as icon (the listener reads the photo from the contact itself). */
    public static void createShortcutWithPhoto(FragmentActivity activity, AccountEntry2 contact, String contactUri, Object photoData) {
        calls_contactShortcut(activity, contact, contactUri, calls_isProfile(contact), 0);
    }

    /** Contact shortcut with the round contact icon (the listener reads the photo from the contact itself). */
    public static void createShortcut(FragmentActivity activity, AccountEntry2 contact, String contactUri, Object photoData) {
        calls_contactShortcut(activity, contact, contactUri, calls_isProfile(contact), 1);
    }

    /** True for the user's profile as the detail screens load it (its url is the profile URI). */
    private static boolean calls_isProfile(AccountEntry2 contact) {
        return contact != null && ContactsContract.Profile.CONTENT_URI.toString().equals(contact.url);
    }

    /** Contact shortcut (the "shortcut" row of the call-history and detail menus); isProfile marks the user's profile. */
    public static void openContact(FragmentActivity activity, AccountEntry2 contact, String contactUri, boolean isProfile) {
        calls_contactShortcut(activity, contact, contactUri, isProfile, 1);
    }

    /** Same as the four-argument openContact (the "shortcut" row of the contact list menu). */
    public static void updateGroup(FragmentActivity activity, AccountEntry2 contact, String contactUri, boolean isProfile) {
        openContact(activity, contact, contactUri, isProfile);
    }

    /**
     * Asks for the name and the target (number or address, editable) of a call (1), mail (2), SMS
     * (3) or address (4) shortcut and creates it (ShortcutClickListener).
     */
    private static void calls_targetShortcut(Activity activity, AccountEntry2 contact, int type, String target) {
        String name = contact != null ? contact.displayName : null;
        EditText nameInput = new EditText(activity);
        nameInput.setText(name);
        EditText targetInput = new EditText(activity);
        targetInput.setText(target);
        targetInput.setInputType(type == 1 || type == 3 ? InputType.TYPE_CLASS_PHONE
                : type == 2 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_TEXT);
        AlertDialogBuilder builder = createAlertDialog(activity, activity.getString(R.string.editTitle, activity.getString(R.string.shortcutNameHint)), null);
        builder.setView(calls_shortcutForm(activity, nameInput, targetInput));
        builder.setPositiveButton("OK", new ShortcutClickListener(nameInput, contact, type, targetInput, activity, target, name));
        builder.setNegativeButton(activity.getString(R.string.noCallText), null);
        builder.show();
    }

    /** Lets the user pick one of the values (when there are several), then asks for the shortcut. */
    private static void calls_pickTargetShortcut(final Activity activity, final AccountEntry2 contact, final int type, final ArrayList<String> values) {
        if (values.isEmpty()) {
            showToast(activity, activity.getString(type == 2 ? R.string.noDataForContactPickerMess : R.string.noPhoneNumberMess));
            return;
        }
        if (values.size() == 1) {
            calls_targetShortcut(activity, contact, type, values.get(0));
            return;
        }
        AlertDialogBuilder builder = calls_listDialog(activity, activity.getString(R.string.selectDialogMess));
        builder.setSingleChoiceItems(new CharSequenceArrayAdapter(activity, 0, values.toArray(new CharSequence[0])), R.layout.simple_list_item, (dialog, which) -> {
            dialog.dismiss();
            calls_targetShortcut(activity, contact, type, values.get(which));
        });
        builder.create().show();
    }

    /** The contact's phone numbers, each once. */
    private static ArrayList<String> calls_numbers(AccountEntry2 contact) {
        ArrayList<String> numbers = new ArrayList<>();
        if (contact != null && contact.phones != null) {
            for (Object phone : contact.phones) {
                String number = ((PhoneEntry) phone).number;
                if (!TextUtils.isEmpty(number) && !numbers.contains(number)) {
                    numbers.add(number);
                }
            }
        }
        return numbers;
    }

    /** Call shortcut for one of the contact's numbers. */
    public static void createCallShortcut(Activity activity, AccountEntry2 contact) {
        calls_pickTargetShortcut(activity, contact, 1, calls_numbers(contact));
    }

    /** SMS shortcut for one of the contact's numbers. */
    public static void createSmsShortcut(Activity activity, AccountEntry2 contact) {
        calls_pickTargetShortcut(activity, contact, 3, calls_numbers(contact));
    }

    /** Mail shortcut for one of the contact's addresses. */
    public static void createMailShortcut(Activity activity, AccountEntry2 contact) {
        ArrayList<String> addresses = new ArrayList<>();
        if (contact != null && contact.emails != null) {
            for (Object email : contact.emails) {
                String address = ((EmailEntry) email).address;
                if (!TextUtils.isEmpty(address) && !addresses.contains(address)) {
                    addresses.add(address);
                }
            }
        }
        calls_pickTargetShortcut(activity, contact, 2, addresses);
    }

    /** Map shortcut for one of the contact's postal addresses. */
    public static void createAddressShortcut(Activity activity, AccountEntry2 contact) {
        ArrayList<String> addresses = new ArrayList<>();
        if (contact != null && contact.addresses != null) {
            for (Object address : contact.addresses) {
                String text = getAddressHeader((AddressEntry) address);
                if (!TextUtils.isEmpty(text) && !addresses.contains(text)) {
                    addresses.add(text);
                }
            }
        }
        calls_pickTargetShortcut(activity, contact, 4, addresses);
    }

    /** Call shortcut for this number of the contact (call-history and dial-pad menus). */
    public static void setDefaultNumber(Activity activity, AccountEntry2 contact, String number) {
        calls_targetShortcut(activity, contact, 1, number);
    }

    /** SMS shortcut for this number of the contact. */
    public static void setSpeedDial(Activity activity, AccountEntry2 contact, String number) {
        calls_targetShortcut(activity, contact, 3, number);
    }

    /** Same as setDefaultNumber (call shortcut row of the phone-number menus). */
    public static void shareContact(Activity activity, AccountEntry2 contact, String number) {
        setDefaultNumber(activity, contact, number);
    }

    /** Same as setSpeedDial (SMS shortcut row of the phone-number menus). */
    public static void sendContact(Activity activity, AccountEntry2 contact, String number) {
        setSpeedDial(activity, contact, number);
    }

    /** Mail shortcut for this address of the contact (mail-address menus). */
    public static void copyNameWithEmail(Activity activity, AccountEntry2 contact, String address) {
        calls_targetShortcut(activity, contact, 2, address);
    }

    /** Same as copyNameWithEmail. */
    public static void exportName(Activity activity, AccountEntry2 contact, String address) {
        copyNameWithEmail(activity, contact, address);
    }

    /**
     * The share menu of a contact: 0 a vCard file, 1 the contact as text, 2 a QR code, 3 the
     * contact as text by SMS (ContactActionClickListener 1).
     */
    public static void shareContact(Activity activity, String lookupKey, AccountEntry2 contact) {
        CharSequence[] items = {
                activity.getString(R.string.shareVcardFile), activity.getString(R.string.shareText),
                activity.getString(R.string.shareQrCode), activity.getString(R.string.sendSmsTitle)
        };
        AlertDialogBuilder builder = calls_listDialog(activity, activity.getString(R.string.share));
        builder.setSingleChoiceItems(new CharSequenceArrayAdapter(activity, 0, items), R.layout.simple_list_item,
                new app.contacts.dialog.ContactActionClickListener(activity, 1, lookupKey, contact));
        builder.create().show();
    }

    /**
     * Writes the contact's vCard (Contacts.CONTENT_VCARD_URI of the lookup key) to
     * files/vcard/<name>.vcf and returns the file, or null when it cannot be read.
     */
    public static File createVcardFile(Context context, String lookupKey, String name) {
        if (TextUtils.isEmpty(lookupKey)) {
            return null;
        }
        String key = lookupKey;
        if (key.startsWith("content:")) {
            // コンタクト URI の場合はルックアップキーを問い合わせる
            key = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(lookupKey), new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    key = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (TextUtils.isEmpty(key)) {
                return null;
            }
        }
        File directory = new File(context.getFilesDir(), "vcard");
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        String fileName = (TextUtils.isEmpty(name) ? "contact" : name.replaceAll("[\\\\/:*?\"<>|]", "_")) + ".vcf";
        File file = new File(directory, fileName);
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /** The contact as plain text: name, numbers and mail addresses; with full also addresses, company and notes. */
    private static String calls_contactText(AccountEntry2 contact, boolean full) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(contact.displayName)) {
            sb.append(contact.displayName).append('\n');
        }
        for (String number : calls_numbers(contact)) {
            sb.append(number).append('\n');
        }
        if (contact.emails != null) {
            for (Object email : contact.emails) {
                if (!TextUtils.isEmpty(((EmailEntry) email).address)) {
                    sb.append(((EmailEntry) email).address).append('\n');
                }
            }
        }
        if (full && contact.addresses != null) {
            for (Object address : contact.addresses) {
                String text = getAddressHeader((AddressEntry) address);
                if (!TextUtils.isEmpty(text)) {
                    sb.append(text).append('\n');
                }
            }
        }
        return sb.toString().trim();
    }

    /** Sends the contact as text: flag 0 through any app (share sheet), 1 by SMS. */
    public static void exportContact(Activity activity, AccountEntry2 contact, int flag) {
        if (contact == null) {
            return;
        }
        String text = calls_contactText(contact, true);
        Intent intent;
        if (flag == 1) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, contact.displayName);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent = Intent.createChooser(intent, activity.getString(R.string.share));
        }
        launchIntent(activity, intent);
    }

    /** Same as exportContact with flag 0 (the detail menu's "export"). */
    public static void exportContact(Activity activity, AccountEntry2 contact) {
        exportContact(activity, contact, 0);
    }

    /** Sends the contact's name and numbers by mail (the detail menu's "send"). */
    public static void sendContact(Activity activity, AccountEntry2 contact) {
        if (contact == null) {
            return;
        }
        calls_composeMail(activity, null, null, null, contact.displayName, calls_contactText(contact, false), null);
    }

    /** Searches the web for the contact's name. */
    public static void webSearch(Activity activity, AccountEntry2 contact) {
        if (contact == null || TextUtils.isEmpty(contact.displayName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, contact.displayName);
        launchIntent(activity, intent);
    }

    /** Searches the web for the contact's first phone number (who is this number). */
    public static void mobileSearch(Activity activity, AccountEntry2 contact) {
        ArrayList<String> numbers = calls_numbers(contact);
        if (numbers.isEmpty()) {
            showToast(activity, activity.getString(R.string.noPhoneNumberMess));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, numbers.get(0));
        launchIntent(activity, intent);
    }

    /** Makes the folder where the QR code image of a contact is written (files/qrcode), emptied of old codes. */
    public static void prepareQrCode(Context context) {
        File directory = new File(context.getFilesDir(), "qrcode");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Shows the contact's MECARD QR code (size px square) in the QR dialog, whose share button
     * writes the image to files/qrcode (QrDialogClickListener).
     */
    public static void showQrCode(Context context, AccountEntry2 contact, int size) {
        if (contact == null || size <= 0) {
            return;
        }
        StringBuilder mecard = new StringBuilder("MECARD:N:");
        mecard.append(calls_mecardEscape(contact.displayName)).append(';');
        for (String number : calls_numbers(contact)) {
            mecard.append("TEL:").append(calls_mecardEscape(number)).append(';');
        }
        if (contact.emails != null) {
            for (Object email : contact.emails) {
                if (!TextUtils.isEmpty(((EmailEntry) email).address)) {
                    mecard.append("EMAIL:").append(calls_mecardEscape(((EmailEntry) email).address)).append(';');
                }
            }
        }
        mecard.append(';');
        Bitmap bitmap;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(mecard.toString(), BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            showToast(context, context.getString(R.string.errorMessage));
            return;
        }
        String title = contact.displayName == null ? "" : contact.displayName;
        new QrDialogClickListener(LayoutInflater.from(context), title, bitmap, context, "qr").onClick(null);
    }

    /** MECARD escapes its separators with a backslash. */
    private static String calls_mecardEscape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\", "\\\\").replace(";", "\\;").replace(":", "\\:").replace(",", "\\,");
    }

    /** The launcher's main screen, opened by Back after a contact shortcut. */
    public static Intent createLaunchIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /** Picks an image from the gallery for the contact photo, written to the given uri. */
    public static Intent createPhotoPickIntent(Uri output) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    // ------------------------------------------------------------------------------------------
    // 種別ラベル・アイコン
    // ------------------------------------------------------------------------------------------

    /**
     * The app's label for a data type: the entry of the spinner array whose value (in the values
     * array) is the type; type 0 (custom) gives the custom label, an unknown type the system's.
     */
    private static String calls_typeLabel(Context context, int valuesId, int entriesId, int type, String customLabel, CharSequence systemLabel) {
        if (type == 0 && !TextUtils.isEmpty(customLabel)) {
            return customLabel;
        }
        String[] values = context.getResources().getStringArray(valuesId);
        String[] entries = context.getResources().getStringArray(entriesId);
        String key = String.valueOf(type);
        for (int i = 0; i < values.length && i < entries.length; i++) {
            if (key.equals(values[i])) {
                return entries[i];
            }
        }
        return systemLabel != null ? systemLabel.toString() : "";
    }

    /** Label of a phone number type ("Mobile", or the custom label for type 0). */
    public static String getNumberTypeLabel(Context context, int type, String customLabel) {
        return calls_typeLabel(context, R.array.editPhoneNumberValues, R.array.editPhoneNumberEntries, type, customLabel,
                ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, customLabel));
    }

    /** Label of a mail address type ("Home", or the custom label for type 0). */
    public static String getEmailTypeLabel(Context context, int type, String customLabel) {
        return calls_typeLabel(context, R.array.editEmailValues, R.array.editEmailEntries, type, customLabel,
                ContactsContract.CommonDataKinds.Email.getTypeLabel(context.getResources(), type, customLabel));
    }

    /** Label of a postal address type ("Home", or the custom label for type 0). */
    public static String getAddressTypeLabel(Context context, int type, String customLabel) {
        return calls_typeLabel(context, R.array.editAddressValues, R.array.editAddressEntries, type, customLabel,
                ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(context.getResources(), type, customLabel));
    }

    /** Same as getAddressTypeLabel. */
    public static String getAddressLabel(Context context, int type, String customLabel) {
        return getAddressTypeLabel(context, type, customLabel);
    }

    /** Label of a phone number type for the in-call notification ("Mobile"); empty for no type. */
    public static String formatNumberWithLabel(Context context, int type, String customLabel) {
        if (type == 0 && TextUtils.isEmpty(customLabel)) {
            return "";
        }
        return getNumberTypeLabel(context, type, customLabel);
    }

    /** Same as formatNumberWithLabel, with the label first. */
    public static String getCallerLabel(Context context, String customLabel, int type) {
        return formatNumberWithLabel(context, type, customLabel);
    }

    /** Same as getEmailTypeLabel. */
    public static String getEmailLabel(Context context, int type, String customLabel) {
        return getEmailTypeLabel(context, type, customLabel);
    }

    /** Type label of a mail row of the contact picker: the custom label for type 0, else the type's (same as getEmailTypeLabel). */
    public static String formatEmailLabel(Context context, String customLabel, int type) {
        return getEmailTypeLabel(context, type, customLabel);
    }

    /** Call-log type icons of the platform: incoming, outgoing, missed (also rejected and blocked), voicemail. */
    public static void setCallTypeIcon(ImageView imageView, int callType) {
        int icon;
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
            case CallLog.Calls.ANSWERED_EXTERNALLY_TYPE:
                icon = android.R.drawable.sym_call_incoming;
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                icon = android.R.drawable.sym_call_outgoing;
                break;
            case CallLog.Calls.VOICEMAIL_TYPE:
                icon = android.R.drawable.stat_notify_voicemail;
                break;
            default:
                icon = android.R.drawable.sym_call_missed;
                break;
        }
        imageView.setImageResource(icon);
    }

    /** Call icons selectable in the settings: "1" … "9" (selectCallIcon). */
    private static final int[] calls_CALL_ICONS = {
            R.drawable.call1, R.drawable.call2, R.drawable.call3, R.drawable.call4, R.drawable.call5,
            R.drawable.call6, R.drawable.call7, R.drawable.call8, R.drawable.call9
    };

    /** Mail icons selectable in the settings: "1" … "6" (selectMailIcon). */
    private static final int[] calls_MAIL_ICONS = {
            R.drawable.email1, R.drawable.email2, R.drawable.email3, R.drawable.email4, R.drawable.email5, R.drawable.email6
    };

    /** SMS icons selectable in the settings: "1" … "12" (selectSmsIcon). */
    private static final int[] calls_SMS_ICONS = {
            R.drawable.sms1, R.drawable.sms2, R.drawable.sms3, R.drawable.sms4, R.drawable.sms5, R.drawable.sms6,
            R.drawable.sms7, R.drawable.sms8, R.drawable.sms9, R.drawable.sms10, R.drawable.sms11, R.drawable.sms12
    };

    /** Address icons selectable in the settings: "1" … "9" (selectAddressIcon). */
    private static final int[] calls_ADDRESS_ICONS = {
            R.drawable.address1, R.drawable.address2, R.drawable.address3, R.drawable.address4, R.drawable.address5,
            R.drawable.address6, R.drawable.address7, R.drawable.address8, R.drawable.address9
    };

    /** The icon of a setting code "1"…"n"; an unknown code gives icon "1". */
    private static int calls_icon(int[] icons, String code) {
        try {
            int index = Integer.parseInt(code) - 1;
            if (index >= 0 && index < icons.length) {
                return icons[index];
            }
        } catch (NumberFormatException e) {
            // 不正な設定値は 1 番のアイコンにする
        }
        return icons[0];
    }

    /** The drawable of the code, tinted with the colour unless the colour is 0 (icons keep their own colours). */
    private static Drawable calls_iconDrawable(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        if (color != 0) {
            drawable.setTint(color);
        }
        return drawable;
    }

    /** Icon tint of a kind: its own colour setting while coloured icons are on, else 0 (no tint). */
    private static int calls_iconColor(String key) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null || !app.selectedIconColorEnabled) {
            return 0;
        }
        return c_2.o(app.primaryColor, key);
    }

    public static int getCallIconResource(String code) {
        return calls_icon(calls_CALL_ICONS, code);
    }

    public static int getMailIconResource(String code) {
        return calls_icon(calls_MAIL_ICONS, code);
    }

    public static int getSmsIconResource(String code) {
        return calls_icon(calls_SMS_ICONS, code);
    }

    /** Tint of the call icons (0 = none). */
    public static int getCallIconColor() {
        return calls_iconColor("key_call_icon_color");
    }

    /** Tint of the mail icons (0 = none). */
    public static int getMailIconColor() {
        return calls_iconColor("key_mail_icon_color");
    }

    /** Tint of the SMS icons (0 = none). */
    public static int getSmsIconColor() {
        return calls_iconColor("key_sms_icon_color");
    }

    /** Tint of the address icons (0 = none). */
    public static int getAddressIconColor() {
        return calls_iconColor("key_address_icon_color");
    }

    /** Same as getMailIconColor (the colour the mail rows of the picker use). */
    public static int defaultMailIcon() {
        return getMailIconColor();
    }

    public static Drawable getCallIcon(Context context, int color, String code) {
        return calls_iconDrawable(context, getCallIconResource(code), color);
    }

    public static Drawable getMailIcon(Context context, int color, String code) {
        return calls_iconDrawable(context, getMailIconResource(code), color);
    }

    /** Same as getMailIcon. */
    public static Drawable loadMailIcon(Context context, int color, String code) {
        return getMailIcon(context, color, code);
    }

    public static Drawable getAddressIcon(Context context, int color, String code) {
        return calls_iconDrawable(context, calls_icon(calls_ADDRESS_ICONS, code), color);
    }

    /** Puts the call icon resource, tinted with the colour (0 = none), into the view. */
    public static void setCallIcon(Context context, int resId, int color, ImageView imageView) {
        imageView.setImageDrawable(calls_iconDrawable(context, resId, color));
    }

    /** Same as setCallIcon, for the SMS icon. */
    public static void setSmsIcon(Context context, int resId, int color, ImageView imageView) {
        setCallIcon(context, resId, color, imageView);
    }

    /** Same as setCallIcon, for the mail icon. */
    public static void setMailIcon(Context context, int resId, int color, ImageView imageView) {
        setCallIcon(context, resId, color, imageView);
    }

    /** Height in px of the dial pad's number field for the given font size (sp): one text line plus padding. */
    public static int getNumberFieldHeight(Context context, int fontSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics()));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.bottom - metrics.top + dpToPx(16, context);
    }

    /**
     * True when the call filter lets every call through: all three types chosen, or (method "0",
     * which starts with nothing chosen) none chosen.
     */
    public static boolean matchesCallFilter(String method, int incoming, int outgoing, int missed) {
        if (incoming == 1 && outgoing == 1 && missed == 1) {
            return true;
        }
        return "0".equals(method) && incoming == 0 && outgoing == 0 && missed == 0;
    }

    // ------------------------------------------------------------------------------------------
    // 一覧の行・番号の選択
    // ------------------------------------------------------------------------------------------

    /** The row's phone numbers (never null). */
    private static ArrayList calls_phonesOf(CallLogEntry entry) {
        return entry.phoneNumbers != null ? entry.phoneNumbers : new ArrayList();
    }

    /** The row's mail addresses (never null). */
    private static ArrayList calls_mailsOf(CallLogEntry entry) {
        return entry.mailAddresses != null ? entry.mailAddresses : new ArrayList();
    }

    /** The row's display name. */
    private static String calls_nameOf(CallLogEntry entry) {
        return entry.name;
    }

    /** True when the row's contact has a phone number. */
    public static boolean hasPhoneNumber(CallLogEntry entry) {
        return entry != null && !calls_phonesOf(entry).isEmpty();
    }

    /** True when the row's contact has a mail address. */
    public static boolean hasEmail(CallLogEntry entry) {
        return entry != null && !calls_mailsOf(entry).isEmpty();
    }

    /**
     * A menu of the contact's numbers (or addresses) at the row icon: the chosen one is called
     * (kind "1"), sent an SMS ("2") or mailed ("3").
     */
    public static void showNumberChooser(final Activity activity, View anchor, final ArrayList values, final String kind, final String name, Object lookupKey) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < values.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i, (String) values.get(i));
        }
        menu.setOnMenuItemClickListener(item -> {
            String value = (String) values.get(item.getItemId());
            if ("1".equals(kind)) {
                callNumber(activity, name, value, false);
            } else if ("2".equals(kind)) {
                sendSms(activity, value);
            } else {
                sendMail(activity, new String[]{value}, 1, value, name);
            }
            return true;
        });
        menu.show();
    }

    /** The contact behind a number (PhoneLookup) written into the bean: contact URI and cached name. */
    public static void findContactByNumber(Context context, CallHistoryBean bean, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                bean.setContactUri(ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1)).toString());
                bean.setCachedName(cursor.getString(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The contact's mail addresses (Email rows of the contact URI) as EmailEntry. */
    public static ArrayList<EmailEntry> getEmailList(Context context, Uri contactUri) {
        ArrayList<EmailEntry> list = new ArrayList<>();
        Uri lookup = ContactsContract.Contacts.lookupContact(context.getContentResolver(), contactUri);
        if (lookup == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.ADDRESS,
                            ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.LABEL},
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{String.valueOf(ContentUris.parseId(lookup))}, null);
            while (cursor != null && cursor.moveToNext()) {
                EmailEntry entry = new EmailEntry();
                entry.id = cursor.getLong(0);
                entry.address = cursor.getString(1);
                entry.type = cursor.getInt(2);
                entry.label = cursor.getString(3);
                list.add(entry);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** The contact's mail entries as a list (an empty list for none). */
    public static ArrayList toEmailList(List emails) {
        return emails != null ? new ArrayList(emails) : new ArrayList();
    }

    /** One line of a postal address: its formatted text, else its parts joined. */
    public static String getAddressHeader(AddressEntry address) {
        if (address == null) {
            return "";
        }
        if (!TextUtils.isEmpty(address.formattedAddress)) {
            return address.formattedAddress;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.postalCode, address.region, address.city, address.street}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** True for the device-local (phone) account, which shows a device icon instead of an account type. */
    public static boolean isDeviceAccount(String accountType, String accountName) {
        return TextUtils.isEmpty(accountType) || "com.android.default.account.null".equals(accountType)
                || accountType.endsWith(".phone") || "vnd.sec.contact.phone".equals(accountType)
                || "com.android.localphone".equals(accountType) || "Phone".equals(accountName);
    }

    // ------------------------------------------------------------------------------------------
    // 着信拒否・通話タイマーの入力ダイアログ
    // ------------------------------------------------------------------------------------------

    /** Name and number fields of the input dialogs. */
    private static LinearLayout calls_nameNumberForm(Context context, EditText nameInput, EditText numberInput, String name, String number) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(16, context);
        layout.setPadding(padding, padding, padding, 0);
        nameInput.setHint(R.string.nameName);
        nameInput.setSingleLine(true);
        nameInput.setText(name);
        numberInput.setHint(R.string.phoneNumberName);
        numberInput.setSingleLine(true);
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        numberInput.setText(number);
        layout.addView(nameInput);
        layout.addView(numberInput);
        return layout;
    }

    /**
     * The block-number dialog (name and number, checked by BlockNumberClickListener): saved, or
     * with returnResult handed back to the picker's caller; finishActivity closes the picker.
     * After a save the label shows the number as blocked.
     */
    public static void showBlockNumberInputDialog(FragmentActivity activity, String name, final String number, boolean returnResult,
                                                  final TextView label, boolean finishActivity) {
        EditText nameInput = new EditText(activity);
        EditText numberInput = new EditText(activity);
        AlertDialogBuilder builder = createAlertDialog(activity, activity.getString(R.string.addBlockCallByInput), null);
        builder.setView(calls_nameNumberForm(activity, nameInput, numberInput, name, number));
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton(activity.getString(R.string.noCallText), null);
        final AlertDialog dialog = builder.create();
        final DialogButtonBinder binder = new DialogButtonBinder(dialog, nameInput, activity, numberInput, returnResult, finishActivity);
        dialog.setOnShowListener(d -> {
            styleDialog(dialog);
            binder.onShow(d);
        });
        dialog.setOnDismissListener(d -> {
            if (label != null && isBlockedNumber(numberInput.getText().toString())) {
                label.setText(numberInput.getText().toString() + " (" + activity.getString(R.string.blockCallTitle) + ")");
            }
        });
        dialog.show();
    }

    /** Same as showBlockNumberInputDialog, for a number of the call history or a contact. */
    public static void showMarkDialog(FragmentActivity activity, String name, String number, boolean returnResult, TextView label) {
        showBlockNumberInputDialog(activity, name, number, returnResult, label, false);
    }

    /** Same as showMarkDialog. */
    public static void selectNumber(FragmentActivity activity, String name, String number, boolean returnResult, TextView label) {
        showMarkDialog(activity, name, number, returnResult, label);
    }

    /**
     * The call-timer number dialog (name and number): the entry is handed back to the picker's
     * caller as "callTimerNumberBean" (returnResult) or saved, and the label shows the number.
     */
    public static void showNumberInputDialog(final FragmentActivity activity, String name, String number, final boolean returnResult, final TextView label) {
        final EditText nameInput = new EditText(activity);
        final EditText numberInput = new EditText(activity);
        AlertDialogBuilder builder = createAlertDialog(activity, activity.getString(R.string.phoneCallTimerLabel), null);
        builder.setView(calls_nameNumberForm(activity, nameInput, numberInput, name, number));
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton(activity.getString(R.string.noCallText), null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            styleDialog(dialog);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String newNumber = numberInput.getText().toString();
                if (TextUtils.isEmpty(newNumber)) {
                    showToast(activity, activity.getString(R.string.noPhoneNumberMess));
                    return;
                }
                ThemeOption option = new ThemeOption();
                option.label = TextUtils.isEmpty(nameInput.getText()) ? newNumber : nameInput.getText().toString();
                option.key = newNumber;
                if (returnResult) {
                    Intent intent = new Intent();
                    intent.putExtra("callTimerNumberBean", option);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else if (hasCallTimerNumber(newNumber)) {
                    showToast(activity, activity.getString(R.string.haveCallTimerMess));
                    return;
                } else {
                    addCallTimerNumber(activity, option);
                    reloadSettings(activity);
                }
                if (label != null) {
                    label.setText(newNumber);
                }
                dialog.dismiss();
                if (returnResult) {
                    activity.finishAfterTransition();
                }
            });
        });
        dialog.show();
    }

    /** After a choice in the picker's menu the soft keyboard of the picker is closed. */
    public static void onPickerDialogDismissed(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------------------------------
    // グループメール・グループ SMS・フォルダのショートカット
    // ------------------------------------------------------------------------------------------

    /**
     * Group mail: every member's mail address in a list with To / Cc / Bcc boxes (all in To to
     * start with); OK mails them (GroupDialogClickListener), or, with asShortcut, asks for the name
     * of a group-mail shortcut (icon iconNo in iconColor).
     */
    public static void sendGroupMail(FragmentActivity activity, List members, boolean asShortcut, String shortcutName, int iconNo, int iconColor,
                                     long groupId, String groupTitle) {
        ArrayList<Preference2> rows = new ArrayList<>();
        if (members != null) {
            for (Object member : members) {
                CallLogEntry entry = (CallLogEntry) member;
                for (Object address : calls_mailsOf(entry)) {
                    if (TextUtils.isEmpty((String) address)) {
                        continue;
                    }
                    Preference2 row = new Preference2();
                    row.key = calls_nameOf(entry);
                    row.value = (String) address;
                    row.enabled = true;
                    rows.add(row);
                }
            }
        }
        if (rows.isEmpty()) {
            showToast(activity, activity.getString(R.string.noDataForContactPickerMess));
            return;
        }
        GroupRowAdapter adapter = new GroupRowAdapter(activity, rows, 0);
        // 見出しのチェックで全員の To / Cc / Bcc をまとめて切り替える (StarAllClickListener 0, 1, 2)
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.END);
        String[] labels = {"To", "Cc", "Bcc"};
        for (int mode = 0; mode < labels.length; mode++) {
            CheckBox checkBox = new ContactsxCheckBox(activity);
            checkBox.setText(labels[mode]);
            checkBox.setChecked(mode == 0);
            checkBox.setOnClickListener(new StarAllClickListener(rows, checkBox, adapter, mode));
            header.addView(checkBox);
        }
        ListView listView = new ListView(activity);
        listView.addHeaderView(header, null, false);
        listView.setAdapter(adapter);
        AlertDialogBuilder builder = calls_listDialog(activity, activity.getString(R.string.groupMailTargetLabel));
        builder.setView(listView);
        builder.setPositiveButton("OK", new GroupDialogClickListener(adapter, asShortcut, activity,
                TextUtils.isEmpty(shortcutName) ? groupTitle : shortcutName, iconNo, iconColor, groupTitle, groupId));
        builder.setNegativeButton(activity.getString(R.string.noCallText), null);
        builder.create().show();
    }

    /** Same as the eight-argument sendGroupMail (group mail menu of a group). */
    public static void openShortcut(FragmentActivity activity, List members, boolean asShortcut, String shortcutName, int iconNo, int iconColor,
                                    long groupId, String groupTitle) {
        sendGroupMail(activity, members, asShortcut, shortcutName, iconNo, iconColor, groupId, groupTitle);
    }

    /** Same as the eight-argument sendGroupMail (mail to the starred contacts). */
    public static void showGroupNameDialog(FragmentActivity activity, List members, boolean asShortcut, String shortcutName, int iconNo, int iconColor,
                                           long groupId, String groupTitle) {
        sendGroupMail(activity, members, asShortcut, shortcutName, iconNo, iconColor, groupId, groupTitle);
    }

    /**
     * Group SMS: every member's phone number in a list with a check box (all checked to start
     * with); OK opens the SMS app for the checked ones (GroupSelectClickListener), or, with
     * asShortcut, asks for the name of a group-SMS shortcut.
     */
    public static void sendGroupSms(FragmentActivity activity, List members, boolean asShortcut, String shortcutName, int iconNo, int iconColor) {
        ArrayList<Option> rows = new ArrayList<>();
        if (members != null) {
            for (Object member : members) {
                CallLogEntry entry = (CallLogEntry) member;
                for (Object number : calls_phonesOf(entry)) {
                    if (TextUtils.isEmpty((String) number)) {
                        continue;
                    }
                    Option row = new Option();
                    row.key = calls_nameOf(entry);
                    row.label = (String) number;
                    row.selected = true;
                    rows.add(row);
                }
            }
        }
        if (rows.isEmpty()) {
            showToast(activity, activity.getString(R.string.noPhoneNumberMess));
            return;
        }
        GroupRowAdapter adapter = new GroupRowAdapter(activity, rows, 1);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        AlertDialogBuilder builder = calls_listDialog(activity, activity.getString(R.string.sendSmsTitle));
        builder.setView(listView);
        builder.setPositiveButton("OK", new GroupSelectClickListener(adapter, new ArrayList(), asShortcut, activity,
                shortcutName, iconNo, iconColor));
        builder.setNegativeButton(activity.getString(R.string.noCallText), null);
        builder.create().show();
    }

    /** Same as sendGroupSms (SMS menu of a group). */
    public static void createShortcut(FragmentActivity activity, List members, boolean asShortcut, String shortcutName, int iconNo, int iconColor) {
        sendGroupSms(activity, members, asShortcut, shortcutName, iconNo, iconColor);
    }

    /** Same as sendGroupSms (SMS to the starred contacts). */
    public static void showGroupSettingDialog(FragmentActivity activity, List members, boolean asShortcut, String shortcutName, int iconNo, int iconColor) {
        sendGroupSms(activity, members, asShortcut, shortcutName, iconNo, iconColor);
    }

    /**
     * A home-screen shortcut that opens the groups of a folder together (TStartActivity
     * GROUP_IDS), with the folder icon in the folder's colour.
     */
    public static void shareGroupData(Context context, String title, ArrayList groupIds, String accountName, String accountType, int iconColor,
                                      boolean readOnly) {
        long[] ids = new long[groupIds != null ? groupIds.size() : 0];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Number) groupIds.get(i)).longValue();
        }
        Intent intent = new Intent(context, TStartActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("GROUP_IDS", ids);
        intent.putExtra("TITLE", title);
        intent.putExtra("ACCOUNT_NAME", accountName);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("ICON_COLOR", iconColor);
        intent.putExtra("IS_READ_ONLY", readOnly);
        int size = context.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
        if (size == 0) {
            size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        }
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        Drawable folder = ContextCompat.getDrawable(context, R.drawable.folder);
        if (folder != null) {
            folder = folder.mutate();
            if (iconColor != 0) {
                folder.setTint(iconColor);
            }
            folder.setBounds(size / 4, size / 4, size * 3 / 4, size * 3 / 4);
            folder.draw(canvas);
        }
        String label = TextUtils.isEmpty(title) ? context.getString(R.string.groupTab) : title;
        if (supportsPinnedShortcuts()) {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                StringBuilder id = new StringBuilder("GROUP_IDS");
                for (long groupId : ids) {
                    id.append('_').append(groupId);
                }
                ShortcutInfo info = new ShortcutInfo.Builder(context, id.toString()).setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(label).setIntent(intent).build();
                PendingIntent callback = PendingIntent.getBroadcast(context, 0, manager.createShortcutResultIntent(info),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                manager.requestPinShortcut(info, callback.getIntentSender());
            }
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            install.putExtra("duplicate", false);
            context.sendBroadcast(install);
            showToast(context, context.getString(R.string.createShortcutSuccessful, label));
        }
    }

    // ------------------------------------------------------------------------------------------
    // グループ設定 (groupOrder.db GROUP_INFO, groupFolderMenber.db GROUP_FOLDER_MEMBER)
    // ------------------------------------------------------------------------------------------

    /**
     * Writes a group's icon number and colour to its own GROUP_INFO row (GROUP_ID = groupId);
     * settingId is the group list's order value ("no"), not a row _id.
     */
    public static void updateGroupSetting(Context context, long groupId, int iconNo, int iconColor, int settingId) {
        ContentValues values = new ContentValues();
        values.put("ICON_NO", iconNo);
        values.put("ICON_COLOR", iconColor);
        GroupOrderDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase()
                .update("GROUP_INFO", values, "GROUP_ID=?", new String[]{String.valueOf(groupId)});
    }

    /** Before a folder is deleted, its groups' membership rows (the rows' "id") are removed. */
    public static void updateChildRows(Context context, ArrayList childRows) {
        if (childRows == null) {
            return;
        }
        SQLiteDatabase db = GroupFolderMemberDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        for (Object child : childRows) {
            Object id = ((Map) child).get("id");
            if (id != null) {
                db.delete("GROUP_FOLDER_MEMBER", "_id=?", new String[]{String.valueOf(id)});
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // 変更の通知・キャッシュ
    // ------------------------------------------------------------------------------------------

    /** Tells the contact list loaders that contact data changed, so the lists reload. */
    public static void notifyContactsChanged(Context context) {
        if (context != null) {
            context.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        }
    }

    /** Same as notifyContactsChanged. */
    public static void notifyChange(Context context) {
        notifyContactsChanged(context);
    }

    /** Same as notifyContactsChanged, when a background update finished with no one waiting for it. */
    public static void notifyUpdated(Context context) {
        notifyContactsChanged(context);
    }

    /** Tells the group loaders that the group order or folders changed. */
    public static void notifyGroupsChanged(Context context) {
        context.getContentResolver().notifyChange(ContactsContract.Groups.CONTENT_URI, null);
    }

    /** Clears the grouped call-history cache before it is rewritten or the call log changes. */
    public static void prepareCallCache(Context context) {
        CallLogCacheExpandDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase().delete("CALL_CACHE_EXPAND", null, null);
    }

    /** Same as prepareCallCache, before selected call-log rows are deleted. */
    public static void prepareCallLogUpdate(Context context) {
        prepareCallCache(context);
    }

    /** Clears the call-log snapshot and the grouped history cache (all calls were deleted or there are none). */
    public static void resetCallLogCache(Context context) {
        prepareCallCache(context);
        CallLogDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase().delete("CALL_LOG", null, null);
    }

    /** Same as resetCallLogCache, when the history turns out empty. */
    public static void notifyCallHistoryChanged(Context context) {
        resetCallLogCache(context);
    }

    /** Same as resetCallLogCache, when the history turns out empty. */
    public static void showNoCallHistory(Context context) {
        resetCallLogCache(context);
    }

    /** After call-log rows were deleted: the cache is cleared and the call-log loaders reload. */
    public static void notifyCallLogChanged(Context context) {
        prepareCallCache(context);
        context.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    /** Same as notifyCallLogChanged, after deleting the selected calls. */
    public static void onCallLogsDeleted(Context context) {
        notifyCallLogChanged(context);
    }

    /** Missed calls were marked read: their notifications go and the call log redraws. */
    public static void refreshCallLog(Context context) {
        if (context == null) {
            return;
        }
        MissedCallNotifications.cancelAllMissedCallNotifications(context);
        context.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    /** Same as refreshCaches: the loaded contact list goes to the contact caches. */
    public static void notifyContactsLoaded(List contacts) {
        refreshCaches(contacts);
    }

    /** Same as refreshCaches. */
    public static void updateContactCache(List contacts) {
        refreshCaches(contacts);
    }

    /**
     * Before a backup, call-log rows without a cached name get the name of the cached contact
     * with that number; the rows are then sorted with the sort key when it is a Comparator.
     */
    public static void updateCache(List contacts, List items, Object sortKey) {
        if (items == null) {
            return;
        }
        HashMap<String, String> names = new HashMap<>();
        if (contacts != null) {
            for (Object contact : contacts) {
                if (contact instanceof CallLogEntry) {
                    CallLogEntry entry = (CallLogEntry) contact;
                    for (Object number : calls_phonesOf(entry)) {
                        names.put(normalizeNumber((String) number), calls_nameOf(entry));
                    }
                }
            }
        }
        for (Object item : items) {
            if (item instanceof CallHistoryBean) {
                CallHistoryBean bean = (CallHistoryBean) item;
                String name = names.get(normalizeNumber(bean.getNumber()));
                if (TextUtils.isEmpty(bean.getCachedName()) && name != null) {
                    bean.setCachedName(name);
                }
            }
        }
        if (sortKey instanceof Comparator) {
            Collections.sort(items, (Comparator) sortKey);
        }
    }

    // ------------------------------------------------------------------------------------------
    // タイトルバー
    // ------------------------------------------------------------------------------------------

    /** Same as applyScroll: the title bar hides on scrolling up and shows on scrolling down. */
    public static void updateScrollPosition(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void updateTitleBar(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void updateTitleBarOnScroll(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void updateToolbarOnScroll(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as setActivityTitle (puts the title back after a selection mode showed its count). */
    public static void updateTitle(Activity activity, String title) {
        setActivityTitle(activity, title);
    }

    /** Makes sure the settings are loaded before a screen reads colours from the application. */
    public static void loadSettingsPreferences(Context context) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null && app.themeCode == null) {
            app.loadPreferences();
        }
    }

    // ------------------------------------------------------------------------------------------
    // 広告バナーの背景色・連絡先画面
    // ------------------------------------------------------------------------------------------

    /** Background colour behind an ad banner: the screen's background colour (getBackgroundColor). */
    public static int getAdBackgroundColor() {
        return getBackgroundColor();
    }

    /** Same as getAdBackgroundColor. */
    public static int getBannerBackgroundColor() {
        return getAdBackgroundColor();
    }

    /** Same as getAdBackgroundColor (third argument of the banner setup). */
    public static int getAdConfig() {
        return getAdBackgroundColor();
    }

    /** Same as getAdBackgroundColor (third argument of the banner setup). */
    public static int getAdType() {
        return getAdBackgroundColor();
    }

    /** Same as getAdBackgroundColor (third argument of the banner setup). */
    public static int getAdBannerType() {
        return getAdBackgroundColor();
    }

    /** Same as getAdBackgroundColor (third argument of the banner setup). */
    public static int getAdPosition() {
        return getAdBackgroundColor();
    }

    /** Same as getAdBackgroundColor (fourth argument of the banner setup). */
    public static int getBannerSize() {
        return getAdBackgroundColor();
    }

    /**
     * Opens the contact of a call-log or dial-pad row: a saved contact's detail screen, or for an
     * unsaved number the add-contact detail with the number (ContactDetailActivity "NAME", "PHONE_NUMBER").
     */
    public static void openContact(Activity activity, String contactUri, String number, String name, Bundle options) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        if (!TextUtils.isEmpty(contactUri)) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contactUri));
        } else {
            intent.putExtra("NAME", name);
            intent.putExtra("PHONE_NUMBER", number);
        }
        ContextCompat.startActivity(activity, intent, options);
    }

    /** Same as the five-argument openContact ("add new contact" / "view contact" of the backup call log). */
    public static void addNumberToContact(Activity activity, String contactUri, String number, String name, Bundle options) {
        openContact(activity, contactUri, number, name, options);
    }

    /** The number-type line of the in-call screen ("Mobile"); empty for a withheld number or no type. */
    public static String formatCallerName(Context context, String number, int type) {
        if (isHiddenNumber(number)) {
            return "";
        }
        return formatNumberWithLabel(context, type, null);
    }

    // ---- data ----

    // ---- index alphabet, text, SQL -------------------------------------------------------

    /**
     * The app's index alphabet: the ten kana row heads, 他 (other) and 英 (Latin), then "#" and
     * A to Z. Index bars and section maps are built from it; charTable[0..11] are the kana
     * sections and charTable[12..38] the alphabet sections.
     */
    public static final char[] charTable =
            "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /** Same table as {@link #charTable}. */
    public static final char[] chars = charTable;
    /** Same table as {@link #charTable}. */
    public static final char[] CHARS = charTable;
    /** Same table as {@link #charTable}. */
    public static final char[] indexChars = charTable;
    /** Same table as {@link #charTable}. */
    public static final char[] charBuffer = charTable;

    /** Kana rows (あ行 … わ行) in the order of the kana heads of the index alphabet. */
    private static final String[] data_KANA_ROWS = {
            "\u3042\u3044\u3046\u3048\u304a", "\u304b\u304d\u304f\u3051\u3053", "\u3055\u3057\u3059\u305b\u305d",
            "\u305f\u3061\u3064\u3066\u3068", "\u306a\u306b\u306c\u306d\u306e", "\u306f\u3072\u3075\u3078\u307b",
            "\u307e\u307f\u3080\u3081\u3082", "\u3084\u3086\u3088", "\u3089\u308a\u308b\u308c\u308d",
            "\u308f\u3092\u3093\u3090\u3091"};
    /** Small kana and the full-size kana they sort with. */
    private static final String data_SMALL_KANA = "\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308e\u3095\u3096";
    private static final String data_LARGE_KANA = "\u3042\u3044\u3046\u3048\u304a\u3064\u3084\u3086\u3088\u308f\u304b\u3051";

    /** Katakana to hiragana, full-width ASCII to ASCII, ideographic space to space; same length. */
    private static char data_fold(char c) {
        if (c >= '\u30a1' && c <= '\u30f6') {
            return (char) (c - 0x60);
        }
        if (c >= '\uff01' && c <= '\uff5e') {
            return (char) (c - 0xfee0);
        }
        if (c == '\u3000') {
            return ' ';
        }
        return c;
    }

    /** The kana a character sorts under: hiragana without voicing marks, small kana made full size. */
    private static char data_baseKana(char c) {
        c = data_fold(c);
        if (c >= '\u3041' && c <= '\u3096') {
            String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
            c = decomposed.charAt(0);
            int small = data_SMALL_KANA.indexOf(c);
            if (small != -1) {
                c = data_LARGE_KANA.charAt(small);
            }
        }
        return c;
    }

    /** Index of the kana row of c (0 for あ行 … 9 for わ行), or -1 when c is not kana. */
    private static int data_kanaRow(char c) {
        char base = data_baseKana(c);
        for (int i = 0; i < data_KANA_ROWS.length; i++) {
            if (data_KANA_ROWS[i].indexOf(base) != -1) {
                return i;
            }
        }
        return -1;
    }

    /** Folds a text for matching: kana to hiragana, full-width to ASCII, lower case; keeps its length. */
    public static String normalizeForSearch(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            builder.append(Character.toLowerCase(data_fold(text.charAt(i))));
        }
        return builder.toString();
    }

    /** Folds a search text, as {@link #normalizeForSearch}. */
    public static String normalizeSearchText(String text) {
        return normalizeForSearch(text);
    }

    /** Folds a filter text, as {@link #normalizeForSearch}. */
    public static String normalizeText(String text) {
        return normalizeForSearch(text);
    }

    /** Folds a typed keyword (full-width digits become ASCII), as {@link #normalizeForSearch}. */
    public static String normalizeKeyword(String text) {
        return normalizeForSearch(text);
    }

    /** Folds a group title for its sort key, as {@link #normalizeForSearch}. */
    public static String normalizeTitle(String title) {
        return normalizeForSearch(title);
    }

    /** The SEARCH_* column value of a contact field, as {@link #normalizeForSearch}. */
    public static String toSearchText(String text) {
        return normalizeForSearch(text);
    }

    /** A name as shown and matched: null becomes "", line breaks become spaces (same length). */
    public static String normalizeName(String name) {
        if (name == null) {
            return "";
        }
        return name.replace('\n', ' ').replace('\r', ' ');
    }

    /** A display name as shown in highlighted rows, as {@link #normalizeName}. */
    public static String formatName(String name) {
        return normalizeName(name);
    }

    /** A display name prepared for matching, as {@link #normalizeName}. */
    public static String toSearchName(String name) {
        return normalizeName(name);
    }

    /** A phonetic reading with katakana and full-width letters folded; null stays null. */
    public static String normalizeReading(String reading) {
        if (reading == null) {
            return null;
        }
        return toPhoneticKey(reading.trim());
    }

    /** A sort key: kana as hiragana, full-width as ASCII, voicing marks folded into NFC. */
    public static String toPhoneticKey(String text) {
        if (text == null) {
            return "";
        }
        String composed = Normalizer.normalize(text, Normalizer.Form.NFKC);
        StringBuilder builder = new StringBuilder(composed.length());
        for (int i = 0; i < composed.length(); i++) {
            builder.append(data_fold(composed.charAt(i)));
        }
        return builder.toString();
    }

    /** A member's sort key, as {@link #toPhoneticKey}. */
    public static String toSortKey(String text) {
        return toPhoneticKey(text);
    }

    /** The index section of a sort key: its kana row head, its upper-case Latin letter, or "#". */
    public static String getIndexChar(String sortKey) {
        if (TextUtils.isEmpty(sortKey)) {
            return "#";
        }
        char c = data_fold(sortKey.charAt(0));
        int row = data_kanaRow(c);
        if (row != -1) {
            return String.valueOf(charTable[row]);
        }
        if (isLatinLetter(c)) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return "#";
    }

    /** True for a kana character (hiragana, katakana or half-width katakana). */
    public static boolean isKana(char c) {
        return (c >= '\u3041' && c <= '\u3096') || (c >= '\u30a1' && c <= '\u30fa') || (c >= '\uff66' && c <= '\uff9d');
    }

    /** True when a sort key starts with kana, as {@link #isKana}. */
    public static boolean isKanaInitial(char c) {
        return isKana(c);
    }

    /** True for kana or a CJK ideograph, the characters of the Japanese group. */
    public static boolean isJapaneseChar(char c) {
        return isKana(c) || (c >= '\u4e00' && c <= '\u9fff') || (c >= '\u3400' && c <= '\u4dbf') || c == '\u3005';
    }

    /** True for a Latin letter A to Z, half or full width, either case. */
    public static boolean isLatinLetter(char c) {
        c = data_fold(c);
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /** True when a key starts with a Latin letter, as {@link #isLatinLetter}. */
    public static boolean isAlphabet(char c) {
        return isLatinLetter(c);
    }

    /** True when a sort key starts with a Latin letter, as {@link #isLatinLetter}. */
    public static boolean isAlphabetInitial(char c) {
        return isLatinLetter(c);
    }

    /** True when a title starts with a Latin letter, as {@link #isLatinLetter}. */
    public static boolean isLatinInitial(char c) {
        return isLatinLetter(c);
    }

    /** True for a character that is neither a letter nor a digit (the symbol group). */
    public static boolean isSymbolChar(char c) {
        return !Character.isLetterOrDigit(data_fold(c));
    }

    /** The value as an SQL literal: NULL, or the text in single quotes with quotes doubled. */
    public static String sqlQuote(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /** SQL literal of a value, as {@link #sqlQuote}. */
    public static String quote(String value) {
        return sqlQuote(value);
    }

    /** SQL literal of a value, as {@link #sqlQuote}. */
    public static String quoteSql(String value) {
        return sqlQuote(value);
    }

    /** SQL literal of a value, as {@link #sqlQuote}. */
    public static String toSqlLiteral(String value) {
        return sqlQuote(value);
    }

    /** SQL literal of a value, as {@link #sqlQuote}. */
    public static String toSqlValue(String value) {
        return sqlQuote(value);
    }

    /** A literal regular expression for the text, so replaceFirst removes it verbatim. */
    public static String quoteRegex(String text) {
        return Pattern.quote(text == null ? "" : text);
    }

    /** Literal regular expression of a prefix, as {@link #quoteRegex}. */
    public static String escapeRegex(String text) {
        return quoteRegex(text);
    }

    /** Literal regular expression of a prefix, as {@link #quoteRegex}. */
    public static String escapeForRegex(String text) {
        return quoteRegex(text);
    }

    /** The number in a text field; 0 when the text is empty or not a number. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The list without repeated values, first occurrences kept in order. */
    public static ArrayList removeDuplicates(List list) {
        if (list == null) {
            return null;
        }
        return new ArrayList(new LinkedHashSet(list));
    }

    /** A type code from a spinner value that the provider has no code for (not a number ≥ 0). */
    public static boolean needsCustomLabel(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        try {
            return Integer.parseInt(type.trim()) < 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // ---- section index maps -----------------------------------------------------------------

    /** The sort key of a list row (the contact's SORT_STRING). */
    private static String data_sortKeyOf(Object item) {
        if (item instanceof CallLogEntry) {
            return ((CallLogEntry) item).sortString;
        }
        return null;
    }

    /**
     * Alphabet index: each of A to Z maps to the first row whose sort key starts with that letter;
     * "#" maps to the top of the list.
     */
    public static HashMap buildIndexMap(Context context, List items) {
        HashMap map = new HashMap();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String key = data_sortKeyOf(items.get(i));
                if (!TextUtils.isEmpty(key) && isLatinLetter(key.charAt(0))) {
                    String section = getIndexChar(key);
                    if (!map.containsKey(section)) {
                        map.put(section, i);
                    }
                }
            }
        }
        map.put("#", 0);
        return map;
    }

    /** Alphabet index of the device-account rows, as {@link #buildIndexMap}. */
    public static HashMap buildAccountColorMap(Context context, List items) {
        return buildIndexMap(context, items);
    }

    /**
     * Kana section index of a list ordered Japanese rows, other rows, Latin rows: each kana row
     * head maps to its first row (-99 when it has none), 他 to japaneseSize and 英 to
     * japaneseSize + otherSize.
     */
    public static HashMap buildIndexSections(Integer japaneseSize, Integer otherSize, Context context, List items) {
        HashMap map = new HashMap();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String key = data_sortKeyOf(items.get(i));
                if (!TextUtils.isEmpty(key)) {
                    int row = data_kanaRow(key.charAt(0));
                    if (row != -1 && !map.containsKey(String.valueOf(charTable[row]))) {
                        map.put(String.valueOf(charTable[row]), i);
                    }
                }
            }
        }
        for (int row = 0; row < 10; row++) {
            if (!map.containsKey(String.valueOf(charTable[row]))) {
                map.put(String.valueOf(charTable[row]), -99);
            }
        }
        int japanese = japaneseSize == null ? 0 : japaneseSize;
        int other = otherSize == null ? 0 : otherSize;
        map.put(String.valueOf(charTable[10]), japanese);
        map.put(String.valueOf(charTable[11]), japanese + other);
        return map;
    }

    /** Kana section index of the starred list, as {@link #buildIndexSections}. */
    public static HashMap buildColorMap(Integer japaneseSize, Integer otherSize, Context context, List items) {
        return buildIndexSections(japaneseSize, otherSize, context, items);
    }

    /** Kana section index of the contact list for the current list sizes, as {@link #buildIndexSections}. */
    public static HashMap buildIndexMapForMode(int japaneseSize, int otherSize, Context context, List items) {
        return buildIndexSections(japaneseSize, otherSize, context, items);
    }

    /**
     * Second index line: each kana (voicing and small kana folded) maps to the first row whose
     * sort key starts with it.
     */
    public static HashMap buildSectionCache(Context context, List items) {
        HashMap map = new HashMap();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String key = data_sortKeyOf(items.get(i));
                if (!TextUtils.isEmpty(key) && data_kanaRow(key.charAt(0)) != -1) {
                    String kana = String.valueOf(data_baseKana(key.charAt(0)));
                    if (!map.containsKey(kana)) {
                        map.put(kana, i);
                    }
                }
            }
        }
        return map;
    }

    /** Second index line of the starred list, as {@link #buildSectionCache}. */
    public static HashMap buildIconMap(Context context, List items) {
        return buildSectionCache(context, items);
    }

    /** Second index line of the contact list, as {@link #buildSectionCache}. */
    public static HashMap buildStarredIndexMap(Context context, List items) {
        return buildSectionCache(context, items);
    }

    // ---- type labels and kind icons ---------------------------------------------------------

    /**
     * The spinner entry of a data type: the entry of entriesId at the position whose value in
     * valuesId is the type. A custom type (customType) with a label shows the label itself.
     */
    private static String data_typeLabel(Context context, int valuesId, int entriesId, int type, String label,
                                         int customType) {
        if (type == customType && !TextUtils.isEmpty(label)) {
            return label;
        }
        if (context == null) {
            context = ContactsApplication.getInstance();
        }
        if (context != null) {
            Resources res = context.getResources();
            TypedArray values = res.obtainTypedArray(valuesId);
            String[] entries = res.getStringArray(entriesId);
            try {
                for (int i = 0; i < values.length() && i < entries.length; i++) {
                    if (String.valueOf(type).equals(values.getString(i))) {
                        return entries[i];
                    }
                }
            } finally {
                values.recycle();
            }
        }
        return label == null ? "" : label;
    }

    /** Phone type label, or the custom label for a custom type. */
    public static String getPhoneTypeLabel(Context context, int type, String label) {
        return data_typeLabel(context, R.array.editPhoneNumberValues, R.array.editPhoneNumberEntries, type, label,
                ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
    }

    /** Phone type label, as {@link #getPhoneTypeLabel}. */
    public static String getPhoneLabel(Context context, int type, String label) {
        return getPhoneTypeLabel(context, type, label);
    }

    /** Phone type label of a caller, as {@link #getPhoneTypeLabel}. */
    public static String getTypeLabel(Context context, int type, String label) {
        return getPhoneTypeLabel(context, type, label);
    }

    /** Phone type label (label first), as {@link #getPhoneTypeLabel}. */
    public static String formatPhoneLabel(Context context, String label, int type) {
        return getPhoneTypeLabel(context, type, label);
    }

    /** Event type label (birthday, anniversary…), or the custom label. */
    public static String getEventTypeLabel(Context context, int type, String label) {
        return data_typeLabel(context, R.array.editEventValues, R.array.editEventEntries, type, label,
                ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM);
    }

    /** Event type label, as {@link #getEventTypeLabel}. */
    public static String getEventLabel(Context context, int type, String label) {
        return getEventTypeLabel(context, type, label);
    }

    /** Event type label, as {@link #getEventTypeLabel}. */
    public static String formatEventLabel(Context context, int type, String label) {
        return getEventTypeLabel(context, type, label);
    }

    /** Website type label, or the custom label. */
    public static String getWebsiteTypeLabel(Context context, int type, String label) {
        return data_typeLabel(context, R.array.editWebSiteValues, R.array.editWebSiteEntries, type, label,
                ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM);
    }

    /** Website type label, as {@link #getWebsiteTypeLabel}. */
    public static String getWebsiteLabel(Context context, int type, String label) {
        return getWebsiteTypeLabel(context, type, label);
    }

    /** Website type label, as {@link #getWebsiteTypeLabel}. */
    public static String formatWebsiteLabel(Context context, int type, String label) {
        return getWebsiteTypeLabel(context, type, label);
    }

    /** Organization type label (work, other…), or the custom label. */
    public static String getOrganizationTypeLabel(Context context, int type, String label) {
        return data_typeLabel(context, R.array.editOrgValues, R.array.editOrgEntries, type, label,
                ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM);
    }

    /** Organization type label, as {@link #getOrganizationTypeLabel}. */
    public static String getOrganizationLabel(Context context, int type, String label) {
        return getOrganizationTypeLabel(context, type, label);
    }

    /** Organization type label (label first), as {@link #getOrganizationTypeLabel}. */
    public static String formatOrganizationLabel(Context context, String label, int type) {
        return getOrganizationTypeLabel(context, type, label);
    }

    /** Postal address type label, or the custom label. */
    public static String formatAddressType(Context context, int type, String label) {
        return data_typeLabel(context, R.array.editAddressValues, R.array.editAddressEntries, type, label,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM);
    }

    /** IM protocol label (Skype, QQ…), or the custom protocol for -1. */
    public static String getImLabel(int protocol, String customProtocol) {
        return data_typeLabel(ContactsApplication.getInstance(), R.array.editIMValues, R.array.editIMEntries, protocol,
                customProtocol, ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM);
    }

    /** IM protocol label, as {@link #getImLabel}. */
    public static String getImProtocolLabel(int protocol, String customProtocol) {
        return getImLabel(protocol, customProtocol);
    }

    /** IM protocol label, as {@link #getImLabel}. */
    public static String formatImLabel(int protocol, String customProtocol) {
        return getImLabel(protocol, customProtocol);
    }

    /** Label of a prefix call entry, as {@link #getCallNumberLabel}. */
    public static String getEntryLabel(PrefixSettings entry) {
        return getCallNumberLabel(entry);
    }

    /** Whether two prefix call entries are the same, as {@link #isSameCallNumberEntry}. */
    public static boolean isSameEntry(PrefixSettings first, PrefixSettings second) {
        return isSameCallNumberEntry(first, second);
    }

    // Icon styles of each kind: style "1" keeps the drawable's own colours, the others take the
    // kind's icon colour.
    private static final int[] data_EVENT_ICONS = {R.drawable.calendar1, R.drawable.calendar2, R.drawable.calendar3,
            R.drawable.calendar4, R.drawable.calendar5, R.drawable.calendar6};
    private static final int[] data_IM_ICONS = {R.drawable.im1, R.drawable.im2, R.drawable.im3, R.drawable.im4,
            R.drawable.im5, R.drawable.im6, R.drawable.im7, R.drawable.im8, R.drawable.im9, R.drawable.im10,
            R.drawable.im11, R.drawable.im12};
    private static final int[] data_MEMO_ICONS = {R.drawable.memo1, R.drawable.memo2, R.drawable.memo3,
            R.drawable.memo4, R.drawable.memo5, R.drawable.memo6, R.drawable.memo7, R.drawable.memo8,
            R.drawable.memo9, R.drawable.memo10};
    private static final int[] data_WEBSITE_ICONS = {R.drawable.website1, R.drawable.website2, R.drawable.website3,
            R.drawable.website4, R.drawable.website5, R.drawable.website6, R.drawable.website7, R.drawable.website8,
            R.drawable.website9, R.drawable.website10};
    private static final int[] data_ORGANIZATION_ICONS = {R.drawable.organization1, R.drawable.organization2,
            R.drawable.organization3, R.drawable.organization4, R.drawable.organization5, R.drawable.organization6,
            R.drawable.organization7, R.drawable.organization8, R.drawable.organization9, R.drawable.organization10,
            R.drawable.organization11, R.drawable.organization12, R.drawable.organization13,
            R.drawable.organization14, R.drawable.organization15};
    private static final int[] data_GROUP_ROW_ICONS = {R.drawable.groups1, R.drawable.groups2, R.drawable.groups3,
            R.drawable.groups4, R.drawable.groups5, R.drawable.groups6, R.drawable.groups7, R.drawable.groups8,
            R.drawable.groups9, R.drawable.groups10};

    /** The icon of style code (1-based) from a kind's table, tinted with color unless style 1 or color 0. */
    private static Drawable data_kindIcon(Context context, int[] icons, int color, String code) {
        int index = toInt(code) - 1;
        if (index < 0 || index >= icons.length) {
            index = 0;
        }
        Drawable drawable = ContextCompat.getDrawable(context, icons[index]);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        if (color != 0 && index != 0) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    /** The colour chosen for a kind's icons (preference key), or 0 for the icons' own colours. */
    private static int data_kindColor(String key) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null || !app.selectedIconColorEnabled) {
            return 0;
        }
        return c_2.o(0, key);
    }

    /** Colour of the event (calendar) icons. */
    public static int getEventIconColor() {
        return data_kindColor("key_calenda_icon_color");
    }

    /** Colour of the event icons, as {@link #getEventIconColor}. */
    public static int defaultCalendarIcon() {
        return getEventIconColor();
    }

    /** Event icon of the chosen style. */
    public static Drawable getEventIcon(Context context, int color, String code) {
        return data_kindIcon(context, data_EVENT_ICONS, color, code);
    }

    /** Event icon, as {@link #getEventIcon}. */
    public static Drawable loadCalendarIcon(Context context, int color, String code) {
        return getEventIcon(context, color, code);
    }

    /** Colour of the IM icons. */
    public static int getImIconColor() {
        return data_kindColor("key_im_icon_color");
    }

    /** Colour of the IM icons, as {@link #getImIconColor}. */
    public static int defaultImIcon() {
        return getImIconColor();
    }

    /** IM icon of the chosen style. */
    public static Drawable getImIcon(Context context, int color, String code) {
        return data_kindIcon(context, data_IM_ICONS, color, code);
    }

    /** IM icon, as {@link #getImIcon}. */
    public static Drawable loadImIcon(Context context, int color, String code) {
        return getImIcon(context, color, code);
    }

    /** Colour of the memo icons. */
    public static int getMemoIconColor() {
        return data_kindColor("key_memo_icon_color");
    }

    /** Colour of the memo icons, as {@link #getMemoIconColor}. */
    public static int defaultMemoIcon() {
        return getMemoIconColor();
    }

    /** Memo icon of the chosen style. */
    public static Drawable getMemoIcon(Context context, int color, String code) {
        return data_kindIcon(context, data_MEMO_ICONS, color, code);
    }

    /** Memo icon, as {@link #getMemoIcon}. */
    public static Drawable loadMemoIcon(Context context, int color, String code) {
        return getMemoIcon(context, color, code);
    }

    /** Memo icon in a picked colour for the settings list, as {@link #getMemoIcon}. */
    public static Drawable createMemoIcon(Context context, int color, String code) {
        return getMemoIcon(context, color, code);
    }

    /** Colour of the website icons. */
    public static int getWebsiteIconColor() {
        return data_kindColor("key_website_icon_color");
    }

    /** Colour of the website icons, as {@link #getWebsiteIconColor}. */
    public static int defaultWebsiteIcon() {
        return getWebsiteIconColor();
    }

    /** Website icon of the chosen style. */
    public static Drawable getWebsiteIcon(Context context, int color, String code) {
        return data_kindIcon(context, data_WEBSITE_ICONS, color, code);
    }

    /** Website icon, as {@link #getWebsiteIcon}. */
    public static Drawable loadWebsiteIcon(Context context, int color, String code) {
        return getWebsiteIcon(context, color, code);
    }

    /** Colour of the organization icons. */
    public static int getOrganizationIconColor() {
        return data_kindColor("key_organi_icon_color");
    }

    /** Colour of the organization icons, as {@link #getOrganizationIconColor}. */
    public static int defaultOrganizationIcon() {
        return getOrganizationIconColor();
    }

    /** Organization icon of the chosen style. */
    public static Drawable getOrganizationIcon(Context context, int color, String code) {
        return data_kindIcon(context, data_ORGANIZATION_ICONS, color, code);
    }

    /** Organization icon, as {@link #getOrganizationIcon}. */
    public static Drawable loadOrganizationIcon(Context context, int color, String code) {
        return getOrganizationIcon(context, color, code);
    }

    /** Colour of the group-row icons. */
    public static int getGroupIconColor() {
        return data_kindColor("key_group_icon_color");
    }

    /** Colour of the group-row icons, as {@link #getGroupIconColor()}. */
    public static int defaultGroupIcon() {
        return getGroupIconColor();
    }

    /** Group-row icon of the chosen style. */
    public static Drawable getGroupIcon(Context context, int color, String code) {
        return data_kindIcon(context, data_GROUP_ROW_ICONS, color, code);
    }

    /** Group-row icon, as {@link #getGroupIcon}. */
    public static Drawable loadGroupIcon(Context context, int color, String code) {
        return getGroupIcon(context, color, code);
    }

    /** Address icon, as {@link #getAddressIcon}. */
    public static Drawable loadAddressIcon(Context context, int color, String code) {
        return getAddressIcon(context, color, code);
    }

    /** Address icon in a picked colour for the settings list, as {@link #getAddressIcon}. */
    public static Drawable createIconDrawable(Context context, int color, String code) {
        return getAddressIcon(context, color, code);
    }

    /** Colour of the address icons, as {@link #getAddressIconColor}. */
    public static int defaultAddressIcon() {
        return getAddressIconColor();
    }

    /** Call icon, as {@link #getCallIcon}. */
    public static Drawable loadPhoneIcon(Context context, int color, String code) {
        return getCallIcon(context, color, code);
    }

    /** Ringtone icon, as {@link #getSoundIcon}. */
    public static Drawable loadSoundIcon(Context context, int color, String code) {
        return getSoundIcon(context, color, code);
    }

    /** SMS icon of the chosen style in a picked colour (settings list). */
    public static Drawable getIconDrawable(Context context, int color, String code) {
        Drawable drawable = ContextCompat.getDrawable(context, getSmsIconResource(code));
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        if (color != 0 && !"1".equals(code)) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    // ---- accounts -----------------------------------------------------------------------------

    /** Account type the app stores for the device's own (local) contacts. */
    private static final String data_DEFAULT_ACCOUNT_TYPE = "com.android.default.account.null";

    /** True for a missing account value: null, empty or the text "null". */
    private static boolean data_isNoAccount(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /** The device-local account: no type or name, or the app's default-account marker. */
    public static boolean isDefaultAccount(String accountType, String accountName) {
        return data_DEFAULT_ACCOUNT_TYPE.equals(accountType) || data_DEFAULT_ACCOUNT_TYPE.equals(accountName)
                || (data_isNoAccount(accountType) && data_isNoAccount(accountName));
    }

    /** Local (device) account test; the two values may come in either order. */
    public static boolean isLocalAccount(String first, String second) {
        return isDefaultAccount(first, second);
    }

    /** True when both accounts are the same; two local accounts count as the same. */
    public static boolean isSameAccount(String accountType, String accountName, String otherType, String otherName) {
        if (isDefaultAccount(accountType, accountName) || isDefaultAccount(otherType, otherName)) {
            return isDefaultAccount(accountType, accountName) && isDefaultAccount(otherType, otherName);
        }
        return TextUtils.equals(accountType, otherType) && TextUtils.equals(accountName, otherName);
    }

    /** Account comparison of a stored and a listed account, as {@link #isSameAccount}. */
    public static boolean isAccountVisible(String storedType, String storedName, String accountType, String accountName) {
        return isSameAccount(storedType, storedName, accountType, accountName);
    }

    /** True when contacts of this account are shown (all accounts, or one of the chosen ones). */
    public static boolean isAccountVisible(String accountType, String accountName) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null || app.allAccountVisible || app.visibleAccounts == null) {
            return true;
        }
        for (Object item : app.visibleAccounts) {
            AccountEntry entry = (AccountEntry) item;
            if (entry != null && (entry.defaultAccount ? isDefaultAccount(accountType, accountName)
                    : isSameAccount(entry.accountType, entry.accountName, accountType, accountName))) {
                return true;
            }
        }
        return false;
    }

    /** True when the account text names a real account (not empty and not the default account). */
    public static boolean checkAccountType(String accountType, String accountName) {
        Context context = ContactsApplication.getInstance();
        String defaultLabel = context == null ? null : context.getString(R.string.account_type_default);
        return !isDefaultAccount(accountType, accountName) && !TextUtils.equals(defaultLabel, accountName);
    }

    /** The label of an account type from its authenticator, or null when none is installed. */
    private static AuthenticatorDescription data_authenticator(Context context, String accountType) {
        if (TextUtils.isEmpty(accountType)) {
            return null;
        }
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (accountType.equals(description.type)) {
                return description;
            }
        }
        return null;
    }

    /** An AccountEntry for an account type and name, with its authenticator's icon; displayName is the name shown. */
    private static AccountEntry data_accountEntry(Context context, String accountType, String accountName) {
        AccountEntry entry = new AccountEntry();
        entry.accountType = accountType;
        entry.accountName = accountName;
        entry.defaultAccount = isDefaultAccount(accountType, accountName);
        AuthenticatorDescription description = context == null ? null : data_authenticator(context, accountType);
        if (description != null) {
            entry.packageName = description.packageName;
            entry.iconRes = description.iconId;
        }
        entry.displayName = entry.defaultAccount && context != null ? context.getString(R.string.account_type_default)
                : accountName;
        return entry;
    }

    /** The raw contacts of a contact with their accounts (rawContactId = raw contact id); the profile's id reads the profile's. */
    private static ArrayList<AccountEntry> data_rawAccounts(Context context, long contactId) {
        return data_rawAccounts(context, contactId, context != null && contactId == data_profileId(context));
    }

    /** The contact id of the user's profile, or -1 when there is none. */
    private static long data_profileId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** The raw contacts of a contact, or of the user's profile. */
    private static ArrayList<AccountEntry> data_rawAccounts(Context context, long contactId, boolean profile) {
        ArrayList<AccountEntry> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        Cursor cursor = context.getContentResolver().query(profile ? ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI
                        : ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_TYPE,
                        ContactsContract.RawContacts.ACCOUNT_NAME},
                (profile ? "" : ContactsContract.RawContacts.CONTACT_ID + "=" + contactId + " AND ")
                        + ContactsContract.RawContacts.DELETED + "=0", null, ContactsContract.RawContacts._ID);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    AccountEntry entry = data_accountEntry(context, cursor.getString(1), cursor.getString(2));
                    entry.rawContactId = cursor.getLong(0);
                    entry.contactId = contactId;
                    list.add(entry);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /** The missing runtime permissions (empty when the app may run), as {@link #getMissingPermissions}. */
    public static ArrayList getAccounts(Context context) {
        return getMissingPermissions(context);
    }

    /** The missing runtime permissions, as {@link #getMissingPermissions}. */
    public static ArrayList loadPendingContacts(Context context) {
        return getMissingPermissions(context);
    }

    /** The raw contacts (one per account) of a contact. */
    public static ArrayList<AccountEntry> getAccounts(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of a contact, as {@link #getAccounts(Context, long)}. */
    public static ArrayList<AccountEntry> getRawAccounts(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of a contact, as {@link #getAccounts(Context, long)}. */
    public static ArrayList<AccountEntry> getRawContactAccounts(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of a contact, as {@link #getAccounts(Context, long)}. */
    public static ArrayList<AccountEntry> getContactAccounts(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of a contact, as {@link #getAccounts(Context, long)}. */
    public static ArrayList<AccountEntry> getRawContacts(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of the contact to edit, as {@link #getAccounts(Context, long)}. */
    public static ArrayList<AccountEntry> queryAccounts(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of the contact to add to, as {@link #getAccounts(Context, long)}. */
    public static ArrayList<AccountEntry> queryAccountsForContact(Context context, long contactId) {
        return data_rawAccounts(context, contactId);
    }

    /** Raw contacts of a contact in visible accounts, where it can be added to a group. */
    public static ArrayList<AccountEntry> getAccountsForGroup(Context context, long contactId) {
        return getVisibleAccounts(context, data_rawAccounts(context, contactId));
    }

    /** Raw contacts of a contact in visible accounts. */
    public static ArrayList<AccountEntry> getVisibleAccounts(Context context, long contactId) {
        return getVisibleAccounts(context, data_rawAccounts(context, contactId));
    }

    /** The loaded raw contacts (AccountEntry rows) whose account is visible. */
    public static ArrayList<AccountEntry> getVisibleAccounts(Context context, ArrayList rawContacts) {
        ArrayList<AccountEntry> list = new ArrayList<>();
        if (rawContacts != null) {
            for (Object item : rawContacts) {
                AccountEntry entry = (AccountEntry) item;
                if (entry != null && isAccountVisible(entry.accountType, entry.accountName)) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /** The accounts of the loaded raw contacts, one entry per account. */
    public static ArrayList<AccountEntry> getAccounts(Context context, ArrayList rawContacts) {
        ArrayList<AccountEntry> list = new ArrayList<>();
        if (rawContacts != null) {
            for (Object item : rawContacts) {
                AccountEntry entry = (AccountEntry) item;
                boolean seen = false;
                for (AccountEntry other : list) {
                    seen |= entry == null || isSameAccount(other.accountType, other.accountName, entry.accountType,
                            entry.accountName);
                }
                if (entry != null && !seen) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /** The account of one raw contact; an empty entry when the raw contact is gone. */
    public static AccountEntry loadAccount(ContentResolver resolver, long rawContactId) {
        AccountEntry entry = new AccountEntry();
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.RawContacts.ACCOUNT_NAME},
                ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    entry = data_accountEntry(ContactsApplication.getInstance(), cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        entry.rawContactId = rawContactId;
        return entry;
    }

    /**
     * The accounts a new contact can be saved to: the device account first, then every account
     * whose sync adapter writes contacts.
     */
    public static ArrayList<AccountEntry> getAccountList(Context context) {
        ArrayList<AccountEntry> list = new ArrayList<>();
        list.add(getDefaultAccount());
        ArrayList<String> contactTypes = new ArrayList<>();
        for (SyncAdapterType type : ContentResolver.getSyncAdapterTypes()) {
            if (ContactsContract.AUTHORITY.equals(type.authority) && type.supportsUploading()) {
                contactTypes.add(type.accountType);
            }
        }
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (contactTypes.contains(account.type)) {
                list.add(data_accountEntry(context, account.type, account.name));
            }
        }
        return list;
    }

    /** The device-local account entry. */
    public static AccountEntry getDefaultAccount() {
        AccountEntry entry = data_accountEntry(ContactsApplication.getInstance(), data_DEFAULT_ACCOUNT_TYPE, null);
        entry.defaultAccount = true;
        return entry;
    }

    /** Stores the account new contacts go to (recentlyAccountType / recentlyAccountName). */
    public static void saveAccountSelection(Context context, AccountEntry account) {
        boolean local = account == null || isDefaultAccount(account.accountType, account.accountName);
        c_2.t("recentlyAccountType", local ? "null" : account.accountType);
        c_2.t("recentlyAccountName", local ? "null" : account.accountName);
    }

    /** Selects the account for new contacts, as {@link #saveAccountSelection}. */
    public static void setSelectedAccount(Context context, AccountEntry account) {
        saveAccountSelection(context, account);
    }

    /** True when the app may read contacts (READ_CONTACTS granted). */
    public static boolean canLoadContacts(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---- groups, group order, folders -----------------------------------------------------------

    /** Group icons in the order of the icon picker (icon number n is entry n - 1). */
    private static final int[] data_GROUP_ICONS = {
            R.drawable.group_icon1, R.drawable.group_icon2, R.drawable.group_icon3, R.drawable.group_icon4,
            R.drawable.group_icon5, R.drawable.group_icon6, R.drawable.group_icon7, R.drawable.group_icon8,
            R.drawable.group_icon9, R.drawable.group_icon10, R.drawable.group_icon11, R.drawable.group_icon12,
            R.drawable.group_icon13, R.drawable.group_icon14, R.drawable.group_icon15, R.drawable.group_icon16,
            R.drawable.group_icon17, R.drawable.group_icon18, R.drawable.group_icon19, R.drawable.group_icon20,
            R.drawable.group_icon21, R.drawable.group_icon22, R.drawable.group_icon23, R.drawable.group_icon24,
            R.drawable.group_icon25, R.drawable.group_icon26, R.drawable.group_icon27, R.drawable.group_icon28,
            R.drawable.group_icon29, R.drawable.group_icon30, R.drawable.group_icon31, R.drawable.group_icon32,
            R.drawable.group_icon33, R.drawable.group_icon34, R.drawable.group_icon35, R.drawable.group_icon36,
            R.drawable.group_icon37, R.drawable.group_icon38, R.drawable.group_icon39, R.drawable.group_icon40,
            R.drawable.group_icon41, R.drawable.group_icon42, R.drawable.group_icon43, R.drawable.group_icon44,
            R.drawable.group_icon45, R.drawable.group_icon46, R.drawable.group_icon47, R.drawable.group_icon48,
            R.drawable.group_icon49, R.drawable.group_icon50, R.drawable.group_icon51, R.drawable.group_icon52,
            R.drawable.group_icon53, R.drawable.group_icon54, R.drawable.group_icon55, R.drawable.group_icon56,
            R.drawable.group_icon57, R.drawable.group_icon58, R.drawable.group_icon59, R.drawable.group_icon60,
            R.drawable.group_icon61, R.drawable.group_icon62, R.drawable.group_icon63, R.drawable.group_icon64,
            R.drawable.group_icon65, R.drawable.group_icon66, R.drawable.group_icon67, R.drawable.group_icon68,
            R.drawable.group_icon69, R.drawable.group_icon70, R.drawable.group_icon71, R.drawable.group_icon72,
            R.drawable.group_icon73, R.drawable.group_icon74, R.drawable.group_icon75, R.drawable.group_icon76,
            R.drawable.group_icon77, R.drawable.group_icon78, R.drawable.group_icon79, R.drawable.group_icon80,
            R.drawable.group_icon81, R.drawable.group_icon82, R.drawable.group_icon83, R.drawable.group_icon84,
            R.drawable.group_icon85, R.drawable.group_icon86, R.drawable.group_icon87, R.drawable.group_icon88,
            R.drawable.group_icon89, R.drawable.group_icon90, R.drawable.group_icon91, R.drawable.group_icon92,
            R.drawable.group_icon93, R.drawable.group_icon94, R.drawable.group_icon95, R.drawable.group_icon96,
            R.drawable.group_icon97, R.drawable.group_icon98, R.drawable.group_icon99, R.drawable.group_icon100};

    /** Drawable of group icon number n (1-based); 0 or an unknown number gives the default group icon. */
    public static int getGroupIconResId(int iconNo, Context context) {
        if (iconNo < 1 || iconNo > data_GROUP_ICONS.length) {
            return R.drawable.group_default_icon;
        }
        return data_GROUP_ICONS[iconNo - 1];
    }

    /** The icon picker rows: five icon drawables per row, in icon-number order. */
    public static ArrayList getGroupIconList(Context context) {
        ArrayList rows = new ArrayList();
        for (int i = 0; i < data_GROUP_ICONS.length; i += 5) {
            Integer[] row = new Integer[Math.min(5, data_GROUP_ICONS.length - i)];
            for (int j = 0; j < row.length; j++) {
                row[j] = data_GROUP_ICONS[i + j];
            }
            rows.add(row);
        }
        return rows;
    }

    /** Colour of a group's icon, as getIconColor(int): its stored colour, or the default icon colour when none is stored. */
    public static int getGroupIconColor(int iconColor) {
        return getIconColor(iconColor);
    }

    /**
     * The contact groups from the provider, by title: read-only groups left out when writableOnly
     * is set, the system "My Contacts" group left out unless showContactsGroup.
     */
    public static HashMap loadGroups(Context context, boolean writableOnly, boolean showContactsGroup) {
        StringBuilder selection = new StringBuilder(ContactsContract.Groups.DELETED + "=0");
        if (writableOnly) {
            selection.append(" AND ").append(ContactsContract.Groups.GROUP_IS_READ_ONLY).append("=0");
        }
        return queryGroups(context, selection.toString(), null, showContactsGroup);
    }

    /** The provider groups, as {@link #loadGroups(Context, boolean, boolean)}. */
    public static HashMap loadGroupData(Context context, boolean writableOnly, boolean showContactsGroup) {
        return loadGroups(context, writableOnly, showContactsGroup);
    }

    /** The provider groups for the order screen, as {@link #loadGroups(Context, boolean, boolean)}. */
    public static HashMap loadContacts(Context context, boolean writableOnly, boolean showContactsGroup) {
        return loadGroups(context, writableOnly, showContactsGroup);
    }

    /** Groups matching a selection (with its arguments), as a map with the list under "DATA". */
    public static HashMap queryGroups(Context context, String selection, String[] selectionArgs,
                                      boolean showContactsGroup) {
        ArrayList<DownloadState> groups = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_SUMMARY_URI,
                new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE,
                        ContactsContract.Groups.ACCOUNT_NAME, ContactsContract.Groups.ACCOUNT_TYPE,
                        ContactsContract.Groups.SYSTEM_ID, ContactsContract.Groups.GROUP_VISIBLE,
                        ContactsContract.Groups.SUMMARY_COUNT, ContactsContract.Groups.GROUP_IS_READ_ONLY},
                selection, selectionArgs, ContactsContract.Groups.TITLE);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String systemId = cursor.getString(4);
                    if (!showContactsGroup && "Contacts".equals(systemId)) {
                        continue;
                    }
                    DownloadState group = new DownloadState();
                    group.downloadedBytes = cursor.getLong(0);
                    group.url = cursor.getString(1);
                    if (!TextUtils.isEmpty(systemId)) {
                        // a system group shows the name the user gave it (GroupListFragment rename)
                        group.url = c_2.p("systemGroupName" + group.downloadedBytes, group.url);
                    }
                    group.etag = cursor.getString(2);
                    group.checksum = cursor.getString(3);
                    group.localPath = systemId;
                    group.state = cursor.getInt(5);
                    group.totalBytes = cursor.getInt(6);
                    group.locked = cursor.getInt(7) == 1;
                    groups.add(group);
                }
            } finally {
                cursor.close();
            }
        }
        HashMap map = new HashMap();
        map.put("DATA", groups);
        return map;
    }

    /** The group order table (groupOrder.db GROUP_INFO) by group id: NO, ICON_NO, ICON_COLOR, GROUP_VISIBLE. */
    private static HashMap<Long, int[]> data_groupSettings(Context context) {
        HashMap<Long, int[]> settings = new HashMap<>();
        SQLiteDatabase db = GroupOrderDatabase.getInstance(ContactsApplication.getInstance()).getReadableDatabase();
        Cursor cursor = db.query("GROUP_INFO", new String[]{"GROUP_ID", "NO", "ICON_NO", "ICON_COLOR", "GROUP_VISIBLE"},
                null, null, null, null, "NO");
        try {
            while (cursor.moveToNext()) {
                int visible = cursor.isNull(4) ? 1 : cursor.getInt(4);
                settings.put(cursor.getLong(0), new int[]{cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), visible});
            }
        } finally {
            cursor.close();
        }
        return settings;
    }

    /**
     * The groups in the user's order: stored groups by their NO with their icon settings, groups
     * not yet stored after them in their given order.
     */
    private static ArrayList data_orderGroups(Context context, List groups) {
        ArrayList<DownloadState> ordered = new ArrayList<>();
        if (groups == null) {
            return ordered;
        }
        final HashMap<Long, int[]> settings = data_groupSettings(context);
        for (Object item : groups) {
            DownloadState group = (DownloadState) item;
            int[] setting = settings.get(group.downloadedBytes);
            group.priority = setting == null ? Integer.MAX_VALUE : setting[0];
            group.attempts = setting == null ? 0 : setting[1];
            group.errorCode = setting == null ? 0 : setting[2];
            ordered.add(group);
        }
        Collections.sort(ordered, new Comparator<DownloadState>() {
            @Override
            public int compare(DownloadState lhs, DownloadState rhs) {
                return Integer.compare(lhs.priority, rhs.priority);
            }
        });
        return ordered;
    }

    /** The loaded groups in the user's order, as {@link #data_orderGroups}. */
    public static ArrayList loadGroups(Context context, List groups) {
        return data_orderGroups(context, groups);
    }

    /** The loaded groups in the user's order, as {@link #data_orderGroups}. */
    public static ArrayList filterGroups(Context context, List groups) {
        return data_orderGroups(context, groups);
    }

    /** The loaded groups in the user's order, as {@link #data_orderGroups}. */
    public static ArrayList findGroups(Context context, List groups) {
        return data_orderGroups(context, groups);
    }

    /** The loaded groups in the user's order, as {@link #data_orderGroups}. */
    public static ArrayList buildGroupEntries(Context context, List groups) {
        return data_orderGroups(context, groups);
    }

    /** A contact's groups in the user's order, as {@link #data_orderGroups}. */
    public static ArrayList resolveGroups(Context context, List groups) {
        return data_orderGroups(context, groups);
    }

    /** A contact's group entries in the user's order, as {@link #data_orderGroups}. */
    public static ArrayList resolveSourceEntries(Context context, List groups) {
        return data_orderGroups(context, groups);
    }

    /** A copy of a group list ("DATA" of a group load); null gives an empty list. */
    public static ArrayList toGroupList(List groups) {
        return groups == null ? new ArrayList() : new ArrayList(groups);
    }

    /** The shown groups (group_visible set) of a group list, to look them up again in the user's order. */
    public static ArrayList collectGroupIds(List groups) {
        return filterVisibleGroups(toGroupList(groups));
    }

    /** The group entries of a group load, as {@link #toGroupList}. */
    public static ArrayList extractGroupEntries(List groups) {
        return toGroupList(groups);
    }

    /** The groups keyed by group id, in list order. */
    public static Object buildGroupMap(List<DownloadState> groups) {
        LinkedHashMap<Long, DownloadState> map = new LinkedHashMap<>();
        if (groups != null) {
            for (DownloadState group : groups) {
                map.put(group.downloadedBytes, group);
            }
        }
        return map;
    }

    /** The groups of a {@link #buildGroupMap} map in the user's order. */
    public static ArrayList getGroupList(Context context, Object groupMap) {
        return data_orderGroups(context, new ArrayList(((Map) groupMap).values()));
    }

    /** The accounts a new group can be created in, as {@link #getAccountList}. */
    public static ArrayList getGroupList(Context context) {
        return getAccountList(context);
    }

    /** The groups for the order screen with their stored order, icon and visibility. */
    public static ArrayList<DownloadState> prepareGroups(Context context, List groups) {
        ArrayList<DownloadState> list = new ArrayList<>();
        if (groups == null) {
            return list;
        }
        HashMap<Long, int[]> settings = data_groupSettings(context);
        for (Object item : data_orderGroups(context, groups)) {
            DownloadState entry = (DownloadState) item;
            int[] setting = settings.get(entry.downloadedBytes);
            DownloadState group = new DownloadState();
            group.downloadedBytes = entry.downloadedBytes;
            group.url = entry.url;
            group.localPath = entry.localPath;
            group.etag = entry.etag;
            group.checksum = entry.checksum;
            group.priority = setting == null ? list.size() : setting[0];
            group.attempts = setting == null ? 0 : setting[1];
            group.errorCode = setting == null ? 0 : setting[2];
            group.state = setting == null ? 1 : setting[3];
            list.add(group);
        }
        return list;
    }

    /** The groups marked visible on the order screen. */
    public static ArrayList<DownloadState> filterVisibleGroups(ArrayList<DownloadState> groups) {
        ArrayList<DownloadState> list = new ArrayList<>();
        for (DownloadState group : groups) {
            if (group.state != 0) {
                list.add(group);
            }
        }
        return list;
    }

    /** The groups placed in folders (groupFolderMenber.db GROUP_FOLDER_MEMBER). */
    public static ArrayList<RetryPolicy> loadExcludedGroups(Application application) {
        ArrayList<RetryPolicy> list = new ArrayList<>();
        SQLiteDatabase db = GroupFolderMemberDatabase.getInstance(application).getReadableDatabase();
        Cursor cursor = db.query("GROUP_FOLDER_MEMBER", new String[]{"_id", "GROUP_ID", "GROUP_PARENT_ID", "NO"},
                null, null, null, null, "NO");
        try {
            while (cursor.moveToNext()) {
                RetryPolicy excluded = new RetryPolicy();
                excluded.attempts = cursor.getInt(0);
                excluded.delayMillis = cursor.getLong(1);
                excluded.factor = cursor.getInt(2);
                list.add(excluded);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The folder members, as {@link #loadExcludedGroups}. */
    public static ArrayList<RetryPolicy> loadFolderLinks(Application application) {
        return loadExcludedGroups(application);
    }

    /** The group folders (groupFolder.db GROUP_FOLDER) by position. */
    public static ArrayList<Stats> loadFolders(Context context) {
        ArrayList<Stats> list = new ArrayList<>();
        SQLiteDatabase db = GroupFolderDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("GROUP_FOLDER", new String[]{"_id", "GROUP_PARENT_TITLE", "GROUP_VISIBLE", "NO", "ICON_COLOR"},
                null, null, null, null, "NO");
        try {
            while (cursor.moveToNext()) {
                Stats folder = new Stats();
                folder.frames = cursor.getInt(0);
                folder.label = cursor.getString(1);
                folder.dropped = cursor.getInt(2);
                folder.errors = cursor.getInt(3);
                folder.warnings = cursor.getInt(4);
                list.add(folder);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The group folders, as {@link #loadFolders}. */
    public static ArrayList<Stats> loadFolderRecords(Context context) {
        return loadFolders(context);
    }

    /** Drops the folder members whose folder no longer exists. */
    public static void refreshGroupFolders(Application application) {
        ArrayList<Stats> folders = loadFolders(application);
        ArrayList<String> folderIds = new ArrayList<>();
        for (Stats folder : folders) {
            folderIds.add(String.valueOf(folder.frames));
        }
        SQLiteDatabase db = GroupFolderMemberDatabase.getInstance(application).getWritableDatabase();
        for (RetryPolicy member : loadExcludedGroups(application)) {
            if (!folderIds.contains(String.valueOf(member.factor))) {
                db.delete("GROUP_FOLDER_MEMBER", "_id=?", new String[]{String.valueOf(member.attempts)});
            }
        }
    }

    /** Takes deleted groups out of their folders: the maps hold the folder-member row's "id". */
    public static void removeGroups(Application application, List groupIds) {
        deleteMembers(application, groupIds);
    }

    /** The stored icon settings of every group: downloadedBytes = group id, attempts = icon, errorCode = colour. */
    public static ArrayList loadGroupIcons(Context context) {
        ArrayList list = new ArrayList();
        for (Map.Entry<Long, int[]> entry : data_groupSettings(context).entrySet()) {
            DownloadState state = new DownloadState();
            state.downloadedBytes = entry.getKey();
            state.attempts = entry.getValue()[1];
            state.errorCode = entry.getValue()[2];
            list.add(state);
        }
        return list;
    }

    /** The stored setting row of a group (GROUP_INFO _id, ICON_NO, ICON_COLOR), or null. */
    public static int[] findGroupSetting(Context context, Long groupId) {
        SQLiteDatabase db = GroupOrderDatabase.getInstance(ContactsApplication.getInstance()).getReadableDatabase();
        Cursor cursor = db.query("GROUP_INFO", new String[]{"_id", "ICON_NO", "ICON_COLOR"}, "GROUP_ID=?",
                new String[]{String.valueOf(groupId)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)};
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /** Stores a group's icon number and colour as a new GROUP_INFO row at the end of the order. */
    public static void insertGroupSetting(Context context, long groupId, int iconNo, int iconColor) {
        SQLiteDatabase db = GroupOrderDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("GROUP_ID", groupId);
        values.put("ICON_NO", iconNo);
        values.put("ICON_COLOR", iconColor);
        values.put("GROUP_VISIBLE", 1);
        values.put("NO", (int) DatabaseUtils.queryNumEntries(db, "GROUP_INFO"));
        db.insert("GROUP_INFO", null, values);
    }

    /** Sets a group's icon: updates its GROUP_INFO row, or adds one. */
    public static void saveGroupIcon(Context context, long groupId, int iconNo, int iconColor) {
        SQLiteDatabase db = GroupOrderDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ICON_NO", iconNo);
        values.put("ICON_COLOR", iconColor);
        if (db.update("GROUP_INFO", values, "GROUP_ID=?", new String[]{String.valueOf(groupId)}) == 0) {
            insertGroupSetting(context, groupId, iconNo, iconColor);
        }
    }

    /**
     * A home-screen shortcut that opens one group's members (TStartActivity GROUP_ID), named
     * title, with the group's icon in its colour (the group shortcut of the member screen).
     */
    public static void saveGroupData(Context context, String title, long groupId, String accountName,
                                     String accountType, int iconNo, int iconColor, boolean readOnly) {
        Intent intent = new Intent(context, TStartActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("TITLE", title);
        intent.putExtra("ACCOUNT_NAME", accountName);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("ICON_NO", iconNo);
        intent.putExtra("ICON_COLOR", iconColor);
        intent.putExtra("IS_READ_ONLY", readOnly);
        int size = context.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
        if (size == 0) {
            size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        }
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        Drawable groupIcon = ContextCompat.getDrawable(context, iconNo == 0 ? R.drawable.group_default_icon
                : getGroupIconResId(iconNo, context));
        if (groupIcon != null) {
            groupIcon = groupIcon.mutate();
            groupIcon.setTint(getGroupIconColor(iconColor));
            groupIcon.setBounds(size / 4, size / 4, size * 3 / 4, size * 3 / 4);
            groupIcon.draw(canvas);
        }
        String label = TextUtils.isEmpty(title) ? context.getString(R.string.groupTab) : title;
        if (supportsPinnedShortcuts()) {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(context, "GROUP_ID_" + groupId).setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(label).setIntent(intent).build();
                PendingIntent callback = PendingIntent.getBroadcast(context, 0, manager.createShortcutResultIntent(info),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                manager.requestPinShortcut(info, callback.getIntentSender());
            }
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            install.putExtra("duplicate", false);
            context.sendBroadcast(install);
            showToast(context, context.getString(R.string.createShortcutSuccessful, label));
        }
    }

    /** Shows the chosen group's title as the title of the activity's action bar. */
    public static void saveGroupTitle(Context context, String title) {
        if (context instanceof AppCompatActivity && ((AppCompatActivity) context).getSupportActionBar() != null) {
            ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
        } else if (context instanceof Activity) {
            ((Activity) context).setTitle(title);
        }
    }

    /** Shows the chosen group's icon in the action bar of the activity. */
    public static void setGroupIcon(Activity activity, Drawable icon) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setIcon(icon);
        }
    }

    /** Tells the group and contact lists that the groups changed, so their loaders reload. */
    public static void onGroupsChanged(Context context) {
        context.getContentResolver().notifyChange(ContactsContract.Groups.CONTENT_URI, null);
        context.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    // ---- contact lists, search, call log name lookup ----------------------------------------------

    /** Separator of the multi-valued columns of contacts.db. */
    private static final String data_SEPARATOR = "&#44;";

    /** Splits a multi-valued contacts.db column; null stays null. */
    private static ArrayList<String> data_split(String value) {
        if (value == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(value.split(data_SEPARATOR, -1)));
    }

    /** Appends a value to a row list field, creating the list on the first value. */
    private static ArrayList<String> data_add(ArrayList<String> list, String value) {
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(value)) {
            list.add(value);
        }
        return list;
    }

    /** The sort key of a contact row: its reading, else its name, without spaces, folded and upper-cased. */
    private static String data_rowSortKey(CallLogEntry entry) {
        StringBuilder builder = new StringBuilder();
        if (entry.furiganaSei != null) {
            builder.append(entry.furiganaSei);
        }
        if (entry.furiganaNa != null) {
            builder.append(entry.furiganaNa);
        }
        if (builder.length() == 0 && entry.name != null) {
            builder.append(entry.name.replace(" ", "").replace("\u3000", ""));
        }
        return toPhoneticKey(builder.toString()).toUpperCase(Locale.getDefault());
    }

    /**
     * The contact list rows: every contact (or the starred ones) with its names, readings,
     * numbers, addresses and memo, ordered Japanese readings first, then other keys, then Latin.
     * groupMode keeps the members of groupId (-1: contacts in none of the groups in memberIds, or
     * in no group at all without them); useMemberIds keeps the members of the groups in memberIds
     * (a folder). A member's groupDataId is its membership row. The map holds "DATA",
     * "J_LIST_SIZE" and "O_LIST_SIZE".
     */
    public static HashMap loadContactMap(Context context, boolean starredOnly, boolean groupMode, long groupId,
                                         boolean useMemberIds, List memberIds) {
        LinkedHashMap<Long, CallLogEntry> rows = new LinkedHashMap<>();
        HashSet<Long> grouped = new HashSet<>();
        HashSet<Long> inGroup = new HashSet<>();
        HashSet<String> members = new HashSet<>();
        if (memberIds != null) {
            for (Object id : memberIds) {
                members.add(String.valueOf(id));
            }
        }
        HashSet<Long> inMemberGroups = new HashSet<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA5, ContactsContract.Data.DATA7, ContactsContract.Data.DATA9,
                ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.PHOTO_THUMBNAIL_URI, ContactsContract.Data.STARRED,
                ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data._ID};
        String selection = ContactsContract.Data.MIMETYPE + " IN (?,?,?,?,?,?,?,?)";
        String[] args = {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE};
        if (starredOnly) {
            selection += " AND " + ContactsContract.Data.STARRED + "=1";
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection,
                args, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    String mime = cursor.getString(1);
                    String data1 = cursor.getString(2);
                    CallLogEntry entry = rows.get(contactId);
                    if (entry == null) {
                        entry = new CallLogEntry();
                        entry.contactId = contactId;
                        entry.lookupKey = cursor.getString(8);
                        entry.number = entry.contactUri = ContactsContract.Contacts.getLookupUri(contactId, entry.lookupKey).toString();
                        entry.name = cursor.getString(9);
                        entry.thumbnailData = cursor.getString(10);
                        entry.starred = cursor.getInt(11) == 1 ? "1" : "0";
                        entry.rawContactId = cursor.getLong(12);
                        rows.put(contactId, entry);
                    }
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.givenName = cursor.getString(3);
                        entry.familyName = cursor.getString(4);
                        entry.furiganaNa = cursor.getString(6);
                        entry.furiganaSei = cursor.getString(7);
                        entry.dataId = cursor.getLong(13);
                    } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.phoneNumbers = data_add(entry.phoneNumbers, data1);
                    } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.mailAddresses = data_add(entry.mailAddresses, data1);
                    } else if (ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.nicknames = data_add(entry.nicknames, data1);
                    } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.organizations = data_add(entry.organizations, data1);
                    } else if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.memo = TextUtils.isEmpty(entry.memo) ? data1 : entry.memo + " " + data1;
                    } else if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                        entry.addresses = data_add(entry.addresses, data1);
                    } else if (data1 != null) {
                        grouped.add(contactId);
                        if (String.valueOf(groupId).equals(data1)) {
                            inGroup.add(contactId);
                            entry.groupDataId = cursor.getLong(13);
                        }
                        if (members.contains(data1)) {
                            inMemberGroups.add(contactId);
                            if (useMemberIds && !inGroup.contains(contactId)) {
                                entry.groupDataId = cursor.getLong(13);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList<CallLogEntry> japanese = new ArrayList<>();
        ArrayList<CallLogEntry> other = new ArrayList<>();
        ArrayList<CallLogEntry> latin = new ArrayList<>();
        for (CallLogEntry entry : rows.values()) {
            if (groupMode && (groupId == -1L ? (memberIds != null ? inMemberGroups : grouped).contains(entry.contactId)
                    : !inGroup.contains(entry.contactId))) {
                continue;
            }
            if (useMemberIds && !inMemberGroups.contains(entry.contactId)) {
                continue;
            }
            entry.sortString = data_rowSortKey(entry);
            entry.nameKey = toNameNumber(entry.sortString);
            if (!TextUtils.isEmpty(entry.sortString) && isKana(entry.sortString.charAt(0))) {
                japanese.add(entry);
            } else if (!TextUtils.isEmpty(entry.sortString) && isLatinLetter(entry.sortString.charAt(0))) {
                latin.add(entry);
            } else {
                other.add(entry);
            }
        }
        Comparator<CallLogEntry> bySortKey = new Comparator<CallLogEntry>() {
            @Override
            public int compare(CallLogEntry lhs, CallLogEntry rhs) {
                return lhs.sortString.compareTo(rhs.sortString);
            }
        };
        Collections.sort(japanese, bySortKey);
        Collections.sort(other, bySortKey);
        Collections.sort(latin, bySortKey);
        ArrayList<CallLogEntry> list = new ArrayList<>(japanese);
        list.addAll(other);
        list.addAll(latin);
        HashMap map = new HashMap();
        map.put("DATA", list);
        map.put("J_LIST_SIZE", japanese.size());
        map.put("O_LIST_SIZE", other.size());
        return map;
    }

    /** The contact list rows, as {@link #loadContactMap}. */
    public static HashMap loadContacts(Context context, boolean starredOnly, boolean groupMode, long groupId,
                                       boolean useMemberIds, List memberIds) {
        return loadContactMap(context, starredOnly, groupMode, groupId, useMemberIds, memberIds);
    }

    /** Rows of the cached contacts table (contacts.db) for a SELECT over its columns. */
    public static ArrayList queryContacts(Context context, String sql) {
        ArrayList<CallLogEntry> list = new ArrayList<>();
        SQLiteDatabase db = ContactsDatabase.getInstance(ContactsApplication.getInstance()).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                CallLogEntry entry = new CallLogEntry();
                entry.contactId = cursor.getLong(cursor.getColumnIndexOrThrow("CONTACT_ID"));
                entry.number = entry.contactUri = cursor.getString(cursor.getColumnIndexOrThrow("CONTACT_URI"));
                entry.thumbnailData = cursor.getString(cursor.getColumnIndexOrThrow("THUMNAIL_DATA"));
                entry.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
                entry.givenName = cursor.getString(cursor.getColumnIndexOrThrow("GIVEN_NAME"));
                entry.familyName = cursor.getString(cursor.getColumnIndexOrThrow("FAMILY_NAME"));
                entry.furiganaSei = cursor.getString(cursor.getColumnIndexOrThrow("FURIGANA_SEI"));
                entry.furiganaNa = cursor.getString(cursor.getColumnIndexOrThrow("FURIGANA_NA"));
                entry.nicknames = data_split(cursor.getString(cursor.getColumnIndexOrThrow("NICKNAME")));
                entry.phoneNumbers = data_split(cursor.getString(cursor.getColumnIndexOrThrow("PHONE_NUMBER")));
                entry.mailAddresses = data_split(cursor.getString(cursor.getColumnIndexOrThrow("MAIL_ADDRESS")));
                entry.organizations = data_split(cursor.getString(cursor.getColumnIndexOrThrow("ARGANIZATION")));
                entry.memo = cursor.getString(cursor.getColumnIndexOrThrow("MEMO"));
                entry.sortString = cursor.getString(cursor.getColumnIndexOrThrow("SORT_STRING"));
                entry.starred = cursor.getString(cursor.getColumnIndexOrThrow("STARRED"));
                entry.rawContactId = cursor.getLong(cursor.getColumnIndexOrThrow("RAW_CONTACT_ID"));
                entry.dataId = cursor.getLong(cursor.getColumnIndexOrThrow("DATA_ID"));
                entry.nameKey = cursor.getString(cursor.getColumnIndexOrThrow("NAME_NUMBER"));
                list.add(entry);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Fills the dial-pad key sequence of rows that have none, before the list is cached. */
    public static void prepareContacts(List contacts) {
        if (contacts == null) {
            return;
        }
        for (Object item : contacts) {
            CallLogEntry entry = (CallLogEntry) item;
            if (entry != null && entry.nameKey == null && entry.sortString != null) {
                entry.nameKey = toNameNumber(entry.sortString);
            }
        }
    }

    /** Prepares the loaded rows for the cache, as {@link #prepareContacts}. */
    public static void sortAccounts(List contacts) {
        prepareContacts(contacts);
    }

    /** Index of query in text under the search function ("1": prefix only, else anywhere), or -1. */
    private static int data_find(String text, String query, String searchFunction) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        int index = normalizeForSearch(text).indexOf(query);
        if ("1".equals(searchFunction) && index > 0) {
            return -1;
        }
        return index;
    }

    /** True when one of the values contains the query (under the search function). */
    private static boolean data_findAny(List values, String query, String searchFunction) {
        if (values != null) {
            for (Object value : values) {
                if (value != null && data_find(String.valueOf(value), query, searchFunction) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The rows matching a keyword: by name or reading (marking the matched range), then, as each
     * setting allows, by nickname, organization, phone number, email, memo or address. An empty
     * keyword gives every row.
     */
    public static ArrayList searchContacts(List items, String keyword, String searchFunction, boolean nickname,
                                           boolean organization, boolean phoneNumber, boolean email, boolean memo,
                                           boolean address) {
        if (items == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        String query = normalizeForSearch(keyword);
        for (Object item : items) {
            CallLogEntry entry = (CallLogEntry) item;
            entry.nameMatchStart = 0;
            entry.nameMatchEnd = 0;
            entry.furiganaMatchStart = 0;
            entry.furiganaMatchEnd = 0;
            if (query.length() == 0) {
                result.add(entry);
                continue;
            }
            int index = data_find(normalizeName(entry.name), query, searchFunction);
            if (index != -1) {
                entry.nameMatchStart = index;
                entry.nameMatchEnd = index + query.length();
                result.add(entry);
                continue;
            }
            String reading = (entry.furiganaSei == null ? "" : entry.furiganaSei)
                    + (entry.furiganaNa == null ? "" : entry.furiganaNa);
            index = data_find(reading, query, searchFunction);
            if (index != -1) {
                entry.furiganaName = reading;
                entry.furiganaMatchStart = index;
                entry.furiganaMatchEnd = index + query.length();
                result.add(entry);
                continue;
            }
            String digits = query.replaceAll("[^0-9+]", "");
            boolean phoneMatch = false;
            if (phoneNumber && digits.length() > 0 && entry.phoneNumbers != null) {
                for (Object number : entry.phoneNumbers) {
                    phoneMatch |= number != null && data_find(String.valueOf(number).replaceAll("[^0-9+]", ""), digits,
                            searchFunction) != -1;
                }
            }
            if ((nickname && data_findAny(entry.nicknames, query, searchFunction))
                    || (organization && data_findAny(entry.organizations, query, searchFunction))
                    || phoneMatch
                    || (email && data_findAny(entry.mailAddresses, query, searchFunction))
                    || (memo && data_find(entry.memo, query, searchFunction) != -1)
                    || (address && data_findAny(entry.addresses, query, searchFunction))) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The rows matching a keyword, as {@link #searchContacts}. */
    public static ArrayList filterContacts(List items, String keyword, String searchFunction, boolean nickname,
                                           boolean organization, boolean phoneNumber, boolean email, boolean memo,
                                           boolean address) {
        return searchContacts(items, keyword, searchFunction, nickname, organization, phoneNumber, email, memo,
                address);
    }

    /** True when the call-type filter keeps every entry: no type, or every type, is selected. */
    public static boolean matchesFilter(String searchText, int includeIncoming, int includeOutgoing, int includeMissed) {
        boolean none = includeIncoming != 1 && includeOutgoing != 1 && includeMissed != 1;
        boolean all = includeIncoming == 1 && includeOutgoing == 1 && includeMissed == 1;
        return none || all;
    }

    /** Whether numbers are compared loosely (international and national forms alike: "isConversionInterNationalNumber"). */
    public static boolean getMatchMode() {
        ContactsApplication app = ContactsApplication.getInstance();
        return app != null ? app.interNationalNumberConversion : c_2.q("isConversionInterNationalNumber", true);
    }

    /** The number matching mode of the backup name lookup, as {@link #getMatchMode}. */
    public static boolean getSortKey() {
        return getMatchMode();
    }

    /** True when two phone numbers are the same number. */
    private static boolean data_sameNumber(String first, String second, boolean loose) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        if (loose) {
            return PhoneNumberUtils.compare(first, second);
        }
        return PhoneNumberUtils.stripSeparators(first).equals(PhoneNumberUtils.stripSeparators(second));
    }

    /**
     * Gives each call log entry (CallHistoryBean) the name, contact URI and photo of the contact
     * whose phone numbers hold its number.
     */
    public static void matchContacts(List contacts, ArrayList callLogs, boolean looseMatch) {
        if (contacts == null || callLogs == null) {
            return;
        }
        for (Object log : callLogs) {
            CallHistoryBean bean = (CallHistoryBean) log;
            if (bean == null || TextUtils.isEmpty(bean.getNumber())) {
                continue;
            }
            for (Object item : contacts) {
                CallLogEntry contact = (CallLogEntry) item;
                boolean found = false;
                if (contact != null && contact.phoneNumbers != null) {
                    for (Object number : contact.phoneNumbers) {
                        found |= number != null && data_sameNumber(bean.getNumber(), String.valueOf(number), looseMatch);
                    }
                }
                if (found) {
                    bean.setCachedName(contact.name);
                    if (contact.contactUri != null) {
                        bean.setContactUri(contact.contactUri);
                    } else if (contact.lookupKey != null) {
                        bean.setContactUri(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                                contact.lookupKey).toString());
                    }
                    bean.setThumbnailData(contact.thumbnailData);
                    break;
                }
            }
        }
    }

    /** Names the backed-up call log entries from the cached contacts, as {@link #matchContacts}. */
    public static void lookUpContactNames(List contacts, ArrayList callLogs, boolean looseMatch) {
        matchContacts(contacts, callLogs, looseMatch);
    }

    /** Every call log entry of the device (newest first), for the call log backup. */
    public static ArrayList loadContactList(Context context) {
        ArrayList<CallHistoryBean> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NUMBER_TYPE,
                        CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.NUMBER_PRESENTATION,
                        CallLog.Calls.PHONE_ACCOUNT_ID, CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME,
                        CallLog.Calls.COUNTRY_ISO, CallLog.Calls.IS_READ},
                null, null, CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CallHistoryBean bean = new CallHistoryBean();
                    bean.setId(cursor.getLong(0));
                    bean.setNumber(cursor.getString(1));
                    bean.setCachedName(cursor.getString(2));
                    bean.setType(cursor.getInt(3));
                    bean.setDate(new Date(cursor.getLong(4)));
                    bean.setDuration(cursor.getInt(5));
                    bean.setNumberType(cursor.getInt(6));
                    bean.setNumberLabel(cursor.getString(7));
                    bean.setPresentation(cursor.getInt(8));
                    bean.setPhoneAccountId(cursor.getString(9));
                    bean.setComponentName(cursor.getString(10));
                    bean.setCountryIso(cursor.getString(11));
                    bean.setRead(cursor.getInt(12) == 1);
                    bean.setBackup(true);
                    list.add(bean);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * A contact's names, readings and nicknames joined by spaces, for the event search. The event
     * list keeps the _ID of the contact's name row (or of the event row) as its contactId, so the
     * contact is the one that owns that data row.
     */
    public static String getContactNames(Context context, long nameDataId, long dataId) {
        StringBuilder builder = new StringBuilder();
        long contactId = -1;
        Cursor owner = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID}, ContactsContract.Data._ID + "=?",
                new String[]{String.valueOf(dataId)}, null);
        if (owner != null) {
            try {
                if (owner.moveToFirst()) {
                    contactId = owner.getLong(0);
                }
            } finally {
                owner.close();
            }
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA7,
                        ContactsContract.Data.DATA9},
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + " IN (?,?)",
                new String[]{String.valueOf(contactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    for (int i = 1; i < 4; i++) {
                        String value = cursor.getString(i);
                        if (!TextUtils.isEmpty(value)
                                && (i == 1 || ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(0)))) {
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }
                            builder.append(value);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return builder.toString();
    }

    /** The lookup key of a contact URI (lookup or id form), or null. */
    private static String data_lookupKey(Context context, Uri contactUri) {
        Cursor cursor = context.getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts.LOOKUP_KEY},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /** The vCard text of a contact, read from the provider's vCard export. */
    public static String readContactText(Context context, Uri contactUri) throws IOException {
        String lookupKey = data_lookupKey(context, contactUri);
        if (lookupKey == null) {
            throw new FileNotFoundException(String.valueOf(contactUri));
        }
        Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
        InputStream stream = context.getContentResolver().openInputStream(vcardUri);
        if (stream == null) {
            throw new FileNotFoundException(vcardUri.toString());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            stream.close();
        }
    }

    /** A contact's vCard written to the cache folder "vcf" as name.vcf, for sharing; null on failure. */
    public static File resolveImageFile(Context context, String contactUri, String name) {
        if (TextUtils.isEmpty(contactUri)) {
            return null;
        }
        try {
            File folder = new File(context.getCacheDir(), "vcf");
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return null;
            }
            String fileName = (TextUtils.isEmpty(name) ? "contact" : name).replaceAll("[\\\\/:*?\"<>|]", "_");
            File file = new File(folder, fileName + ".vcf");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(readContactText(context, Uri.parse(contactUri)).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A data selection limited to one raw contact (the account's) when rawContactId is set. */
    public static String buildSelection(String selection, long rawContactId) {
        if (rawContactId > 0) {
            return selection + " AND " + ContactsContract.Data.RAW_CONTACT_ID + "=?";
        }
        return selection;
    }

    /** The arguments of {@link #buildSelection}: contact id and mimetype, then the raw contact id when set. */
    public static String[] buildSelectionArgs(String contactId, long rawContactId, String mimeType) {
        if (rawContactId > 0) {
            return new String[]{contactId, mimeType, String.valueOf(rawContactId)};
        }
        return new String[]{contactId, mimeType};
    }

    // ---- one contact: load, compare, act ------------------------------------------------------

    /**
     * Loads a whole contact (names, numbers, addresses, events, groups, raw contacts, photo and
     * ringtone) under "DATA"; null when the contact is gone (the loaders' screens keep what they show). rawContactId > 0
     * reads only that raw contact; isProfile reads the user's profile; unless noFilter, data of
     * raw contacts in hidden accounts is left out.
     */
    public static HashMap<String, AccountEntry2> loadContactData(Context context, String contactUri, long rawContactId,
                                                                  boolean isProfile, boolean noFilter) {
        HashMap<String, AccountEntry2> map = new HashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Uri contactsUri;
        Uri dataUri;
        String selection = null;
        String[] selectionArgs = null;
        if (isProfile) {
            contactsUri = ContactsContract.Profile.CONTENT_URI;
            dataUri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        } else {
            Uri lookup = TextUtils.isEmpty(contactUri) ? null
                    : ContactsContract.Contacts.lookupContact(resolver, Uri.parse(contactUri));
            if (lookup == null) {
                return null;
            }
            contactsUri = lookup;
            dataUri = ContactsContract.Data.CONTENT_URI;
            selection = ContactsContract.Data.CONTACT_ID + "=?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(lookup))};
        }
        AccountEntry2 contact = null;
        Cursor cursor = resolver.query(contactsUri, new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.STARRED, ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null);
        String photoUri = null;
        String ringtone = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    contact = new AccountEntry2();
                    contact.id = cursor.getLong(0);
                    contact.lookupKey = cursor.getString(1);
                    contact.displayName = cursor.getString(2);
                    contact.starred = cursor.getInt(3);
                    photoUri = cursor.getString(4);
                    ringtone = cursor.getString(5);
                    contact.url = isProfile ? ContactsContract.Profile.CONTENT_URI.toString()
                            : ContactsContract.Contacts.getLookupUri(contact.id, contact.lookupKey).toString();
                }
            } finally {
                cursor.close();
            }
        }
        if (contact == null) {
            return null;
        }
        contact.rawContacts = data_rawAccounts(context, contact.id, isProfile);
        HashMap<Long, AccountEntry> accounts = new HashMap<>();
        for (Object item : contact.rawContacts) {
            accounts.put(((AccountEntry) item).rawContactId, (AccountEntry) item);
        }
        contact.phones = new ArrayList<>();
        contact.emails = new ArrayList<>();
        contact.events = new ArrayList<>();
        contact.ims = new ArrayList<>();
        contact.addresses = new ArrayList<>();
        contact.websites = new ArrayList<>();
        contact.organizations = new ArrayList<>();
        contact.memos = new ArrayList<>();
        contact.nicknames = new ArrayList<>();
        contact.groups = new ArrayList();
        cursor = resolver.query(dataUri, new String[]{ContactsContract.Data._ID, ContactsContract.Data.RAW_CONTACT_ID,
                        ContactsContract.Data.MIMETYPE, ContactsContract.Data.IS_PRIMARY,
                        ContactsContract.Data.IS_SUPER_PRIMARY, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
                        ContactsContract.Data.DATA3, ContactsContract.Data.DATA4, ContactsContract.Data.DATA5,
                        ContactsContract.Data.DATA6, ContactsContract.Data.DATA7, ContactsContract.Data.DATA8,
                        ContactsContract.Data.DATA9, ContactsContract.Data.DATA10},
                selection, selectionArgs, ContactsContract.Data.RAW_CONTACT_ID + ", " + ContactsContract.Data._ID);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    long rawId = cursor.getLong(1);
                    if (rawContactId > 0 && rawId != rawContactId) {
                        continue;
                    }
                    AccountEntry account = accounts.get(rawId);
                    if (!noFilter && !isProfile && account != null
                            && !isAccountVisible(account.accountType, account.accountName)) {
                        continue;
                    }
                    String detail = account == null ? null : account.displayName;
                    String mime = cursor.getString(2);
                    String data1 = cursor.getString(5);
                    int data2 = cursor.getInt(6);
                    String data3 = cursor.getString(7);
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                        if (contact.rawContactId == 0 || rawId == rawContactId) {
                            contact.rawContactId = rawId;
                            contact.givenName = cursor.getString(6);
                            contact.familyName = data3;
                            contact.middleName = cursor.getString(9);
                            contact.phoneticGivenName = cursor.getString(11);
                            contact.phoneticFamilyName = cursor.getString(13);
                        }
                    } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                        PhoneEntry phone = new PhoneEntry();
                        phone.number = data1;
                        phone.type = data2;
                        phone.label = data3;
                        phone.isPrimary = cursor.getInt(3);
                        phone.isSuperPrimary = cursor.getInt(4);
                        phone.id = id;
                        phone.rawContactId = rawId;
                        phone.detail = detail;
                        contact.phones.add(phone);
                    } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                        EmailEntry email = new EmailEntry();
                        email.address = data1;
                        email.type = data2;
                        email.label = data3;
                        email.isPrimary = cursor.getInt(3);
                        email.isSuperPrimary = cursor.getInt(4);
                        email.lookupKey = contact.lookupKey;
                        email.id = id;
                        email.rawContactId = rawId;
                        email.detail = detail;
                        contact.emails.add(email);
                    } else if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mime)) {
                        EventEntry event = new EventEntry();
                        event.date = data1;
                        event.type = data2;
                        event.label = data3;
                        event.id = id;
                        event.rawContactId = rawId;
                        event.detail = detail;
                        contact.events.add(event);
                    } else if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mime)) {
                        ImEntry im = new ImEntry();
                        im.data = data1;
                        im.type = data2;
                        im.protocol = cursor.isNull(9) ? ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM : cursor.getInt(9);
                        im.customLabel = cursor.getString(10);
                        im.id = id;
                        im.rawContactId = rawId;
                        im.detail = detail;
                        contact.ims.add(im);
                    } else if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                        AddressEntry address = new AddressEntry();
                        address.formattedAddress = data1;
                        address.type = data2;
                        address.label = data3;
                        address.street = cursor.getString(8);
                        address.poBox = cursor.getString(9);
                        address.neighborhood = cursor.getString(10);
                        address.city = cursor.getString(11);
                        address.region = cursor.getString(12);
                        address.postalCode = cursor.getString(13);
                        address.country = cursor.getString(14);
                        address.accountType = account == null ? null : account.accountType;
                        address.id = id;
                        address.rawContactId = rawId;
                        address.detail = detail;
                        contact.addresses.add(address);
                    } else if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mime)) {
                        WebsiteEntry website = new WebsiteEntry();
                        website.url = data1;
                        website.type = data2;
                        website.label = data3;
                        website.id = id;
                        website.rawContactId = rawId;
                        website.detail = detail;
                        contact.websites.add(website);
                    } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                        OrganizationEntry organization = new OrganizationEntry();
                        organization.company = data1;
                        organization.type = data2;
                        organization.label = data3;
                        organization.title = cursor.getString(8);
                        organization.department = cursor.getString(9);
                        organization.id = id;
                        organization.rawContactId = rawId;
                        organization.detail = detail;
                        contact.organizations.add(organization);
                    } else if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mime)) {
                        MemoEntry memo = new MemoEntry();
                        memo.note = data1;
                        memo.id = id;
                        memo.rawContactId = rawId;
                        memo.detail = detail;
                        contact.memos.add(memo);
                    } else if (ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
                        RawDataEntry nickname = new RawDataEntry();
                        nickname.name = data1;
                        nickname.id = id;
                        nickname.rawContactId = rawId;
                        contact.nicknames.add(nickname);
                    } else if (ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(mime)
                            && data1 != null) {
                        DownloadState group = new DownloadState();
                        group.downloadedBytes = Long.parseLong(data1);
                        group.etag = account == null ? null : account.accountName;
                        group.checksum = account == null ? null : account.accountType;
                        contact.groups.add(group);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        data_fillGroupTitles(context, contact.groups);
        ArrayList<ShareInfo> photos = new ArrayList<>();
        ShareInfo share = new ShareInfo();
        share.password = photoUri;
        share.host = ringtone;
        if (ringtone != null) {
            Ringtone tone = RingtoneManager.getRingtone(context, Uri.parse(ringtone));
            share.share = tone == null ? null : tone.getTitle(context);
        }
        photos.add(share);
        contact.playlists = photos;
        map.put("DATA", contact);
        return map;
    }

    /** Gives group entries their titles from the provider. */
    private static void data_fillGroupTitles(Context context, List groups) {
        for (Object item : groups) {
            DownloadState group = (DownloadState) item;
            Cursor cursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, group.downloadedBytes),
                    new String[]{ContactsContract.Groups.TITLE, ContactsContract.Groups.SYSTEM_ID}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        group.url = cursor.getString(0);
                        group.localPath = cursor.getString(1);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Loads a contact from its URI with all its data, as {@link #loadContactData(Context, String, long, boolean, boolean)};
     * the map holds null under "DATA" when the contact is gone.
     */
    public static HashMap<String, AccountEntry2> loadContactData(Context context, String contactUri) {
        HashMap<String, AccountEntry2> map = loadContactData(context, contactUri, 0L, false, true);
        return map != null ? map : new HashMap<>();
    }

    /** Loads a contact by id with all its data, as {@link #loadContactData(Context, String)}. */
    public static HashMap<String, AccountEntry2> loadContactData(Context context, long contactId) {
        return loadContactData(context, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId).toString());
    }

    /** The contact of a list row, to be shared, as {@link #loadContactData(Context, String)}. */
    public static HashMap loadGroupData(Context context, String contactUri) {
        return loadContactData(context, contactUri);
    }

    /** Shares a contact of the list, as {@link #shareContact}. */
    public static void saveGroupData(Context context, String contactUri, Object contact) {
        shareContact((Activity) context, contactUri, (AccountEntry2) contact);
    }

    /** Opens the contact menu of the detail screen: share the contact, as {@link #shareContact}. */
    public static void showContactMenu(Activity activity, String contactUri, AccountEntry2 contact) {
        shareContact(activity, contactUri, contact);
    }

    /** True when the contact is starred (a favourite). */
    public static boolean isStarred(AccountEntry2 contact) {
        return contact != null && contact.starred == 1;
    }

    /** Contact shortcut: the "shortcut" row of the call-history and dial-pad menus, as openContact in the backup list's. */
    public static void editContact(Activity activity, AccountEntry2 contact, String contactUri, boolean isProfile) {
        openContact((FragmentActivity) activity, contact, contactUri, isProfile);
    }

    /** Opens the add-contact screen with the number filled in. */
    public static void addToContacts(Activity activity, String number) {
        Intent intent = new Intent(activity, AddContacActivity.class);
        intent.setAction(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        activity.startActivity(intent);
    }

    /** Opens the detail screen of a contact, or for a number without one the add-number screen (as openContact). */
    public static void showContactDetail(Activity activity, String contactUri, String number, String name,
                                         String thumbnail) {
        if (TextUtils.isEmpty(contactUri)) {
            openContact(activity, null, number, name, null);
            return;
        }
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        intent.putExtra("URI", contactUri);
        intent.putExtra("NAME", TextUtils.isEmpty(name) ? number : name);
        ArrayList<String> numbers = new ArrayList<>();
        if (!TextUtils.isEmpty(number)) {
            numbers.add(number);
        }
        intent.putStringArrayListExtra("PHONE_NO", numbers);
        intent.putExtra("THUMBNAIL", thumbnail);
        intent.putExtra("HAS_DATA", true);
        activity.startActivity(intent);
    }

    /**
     * Acts on one chosen value of a contact: 1 calls it, 2 sends an SMS to it, 3 writes a mail
     * to it, any other code shows it on a map.
     */
    public static void applyContactOption(Activity activity, AccountEntry2 contact, String value, int code) {
        Intent intent;
        if (code == 1) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
        } else if (code == 2) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", value, null));
        } else if (code == 3) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(value)));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showActionFailedMessage();
        }
    }

    /** Returns the picked contact to the app that asked for one (data = lookup URI, extras ID and LOOKUP_KEY). */
    public static void returnPickedContact(Activity activity, long contactId, String lookupKey, String pickerUri) {
        Intent intent = new Intent();
        Uri uri = TextUtils.isEmpty(lookupKey)
                ? ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
                : ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
        intent.setData(uri);
        intent.putExtra("ID", (int) contactId);
        intent.putExtra("LOOKUP_KEY", lookupKey);
        intent.putExtra("CONTACT_PICKER_URI", pickerUri);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishAfterTransition();
    }

    /** Passes a contact picked in a group on to the caller, as {@link #returnPickedContact}. */
    public static void handlePickedContact(Activity activity, long contactId, String lookupKey, Object pickerUri) {
        returnPickedContact(activity, contactId, lookupKey, pickerUri == null ? null : pickerUri.toString());
    }

    /** Returns a contact URI as the result of the picker. */
    public static void returnContactUri(Activity activity, String contactUri) {
        if (contactUri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(contactUri));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishAfterTransition();
    }

    /** The fields of a MECARD value (split at unescaped ';'), unescaped. */
    private static ArrayList<String> data_mecardFields(String text) {
        ArrayList<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                field.append(text.charAt(++i));
            } else if (c == ';') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        if (field.length() > 0) {
            fields.add(field.toString());
        }
        return fields;
    }

    /** A new contact read from a scanned MECARD code (N, SOUND, TEL, EMAIL, BDAY, ADR, NOTE, URL, NICKNAME). */
    public static AccountEntry2 parseDetailBean(Context context, String rawValue) {
        AccountEntry2 contact = new AccountEntry2();
        contact.phones = new ArrayList<>();
        contact.emails = new ArrayList<>();
        contact.events = new ArrayList<>();
        contact.addresses = new ArrayList<>();
        contact.websites = new ArrayList<>();
        contact.memos = new ArrayList<>();
        contact.nicknames = new ArrayList<>();
        if (rawValue == null) {
            return contact;
        }
        int start = rawValue.indexOf("MECARD:");
        String body = start == -1 ? rawValue : rawValue.substring(start + "MECARD:".length());
        for (String field : data_mecardFields(body)) {
            int colon = field.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = field.substring(0, colon).trim().toUpperCase(Locale.ROOT);
            String value = field.substring(colon + 1).trim();
            if (value.length() == 0) {
                continue;
            }
            String[] parts = value.split(",", 2);
            if ("N".equals(name)) {
                contact.familyName = parts[0];
                contact.givenName = parts.length > 1 ? parts[1] : null;
            } else if ("SOUND".equals(name)) {
                contact.phoneticFamilyName = parts[0];
                contact.phoneticGivenName = parts.length > 1 ? parts[1] : null;
            } else if ("TEL".equals(name) || "TEL-AV".equals(name)) {
                PhoneEntry phone = new PhoneEntry();
                phone.number = value;
                phone.type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                contact.phones.add(phone);
            } else if ("EMAIL".equals(name)) {
                EmailEntry email = new EmailEntry();
                email.address = value;
                email.type = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                contact.emails.add(email);
            } else if ("BDAY".equals(name) && value.length() == 8) {
                EventEntry event = new EventEntry();
                event.date = value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6, 8);
                event.type = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
                contact.events.add(event);
            } else if ("ADR".equals(name)) {
                AddressEntry address = new AddressEntry();
                address.formattedAddress = value.replace(',', ' ').trim();
                address.street = address.formattedAddress;
                address.type = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME;
                contact.addresses.add(address);
            } else if ("NOTE".equals(name)) {
                MemoEntry memo = new MemoEntry();
                memo.note = value;
                contact.memos.add(memo);
            } else if ("URL".equals(name)) {
                WebsiteEntry website = new WebsiteEntry();
                website.url = value;
                website.type = ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE;
                contact.websites.add(website);
            } else if ("NICKNAME".equals(name)) {
                RawDataEntry nickname = new RawDataEntry();
                nickname.name = value;
                contact.nicknames.add(nickname);
            }
        }
        return contact;
    }

    /** True when a text has content (not null, empty or blank). */
    private static boolean data_hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** True when a list holds at least one entry. */
    /** True when the list holds a row with content (the editor's blank rows don't count). */
    private static boolean data_hasItems(List list) {
        if (list != null) {
            for (Object row : list) {
                String text = row instanceof PhoneEntry ? ((PhoneEntry) row).number
                        : row instanceof EmailEntry ? ((EmailEntry) row).address
                        : row instanceof EventEntry ? ((EventEntry) row).date
                        : row instanceof ImEntry ? ((ImEntry) row).data
                        : row instanceof AddressEntry ? formatAddress((AddressEntry) row)
                        : row instanceof WebsiteEntry ? ((WebsiteEntry) row).url
                        : row instanceof OrganizationEntry ? (hasOrganization((OrganizationEntry) row) ? "1" : null)
                        : row instanceof MemoEntry ? ((MemoEntry) row).note
                        : row instanceof RawDataEntry ? ((RawDataEntry) row).name : null;
                if (data_hasText(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the contact has a name or at least one data row; otherwise shows the invalid-data message. */
    public static boolean validateContact(Context context, AccountEntry2 contact) {
        boolean valid = contact != null && (data_hasText(contact.givenName) || data_hasText(contact.familyName)
                || data_hasText(contact.middleName) || data_hasText(contact.phoneticFamilyName)
                || data_hasText(contact.phoneticGivenName) || data_hasText(contact.displayName)
                || data_hasItems(contact.phones) || data_hasItems(contact.emails) || data_hasItems(contact.events)
                || data_hasItems(contact.ims) || data_hasItems(contact.addresses) || data_hasItems(contact.websites)
                || data_hasItems(contact.organizations) || data_hasItems(contact.memos)
                || data_hasItems(contact.nicknames));
        if (!valid && context != null) {
            showMessage(context, context.getString(R.string.invalidDataError));
        }
        return valid;
    }

    /** Contact check before saving an edit, as {@link #validateContact}. */
    public static boolean isValidContact(Context context, AccountEntry2 contact) {
        return validateContact(context, contact);
    }

    /** True when an organization has a company, department or job title. */
    public static boolean hasOrganization(OrganizationEntry organization) {
        return organization != null && (data_hasText(organization.company) || data_hasText(organization.department)
                || data_hasText(organization.title));
    }

    /** Organization content test, as {@link #hasOrganization}. */
    public static boolean hasOrganizationData(OrganizationEntry organization) {
        return hasOrganization(organization);
    }

    /** Organization content test before saving, as {@link #hasOrganization}. */
    public static boolean isValidOrganization(OrganizationEntry organization) {
        return hasOrganization(organization);
    }

    /** True when an address has any part filled in. */
    public static boolean hasAddress(AddressEntry address) {
        return address != null && (data_hasText(address.formattedAddress) || data_hasText(address.street)
                || data_hasText(address.poBox) || data_hasText(address.neighborhood) || data_hasText(address.city)
                || data_hasText(address.region) || data_hasText(address.postalCode) || data_hasText(address.country));
    }

    /** Address content test, as {@link #hasAddress}. */
    public static boolean hasAddressData(AddressEntry address) {
        return hasAddress(address);
    }

    /**
     * The address as one line from its parts, in Japanese order (postal code, country, region,
     * city … street) for a Japanese locale and Western order otherwise; the stored formatted
     * address when it has no parts.
     */
    public static String formatAddress(AddressEntry address) {
        if (address == null) {
            return "";
        }
        String[] parts;
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null && app.isJapanese) {
            parts = new String[]{address.postalCode, address.country, address.region, address.city,
                    address.neighborhood, address.street, address.poBox};
        } else {
            parts = new String[]{address.street, address.poBox, address.neighborhood, address.city,
                    address.region, address.postalCode, address.country};
        }
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (data_hasText(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part.trim());
            }
        }
        if (builder.length() == 0 && address.formattedAddress != null) {
            return address.formattedAddress;
        }
        return builder.toString();
    }

    /** One-line address text, as {@link #formatAddress}. */
    public static String buildAddressText(AddressEntry address) {
        return formatAddress(address);
    }

    /** One-line address text, as {@link #formatAddress}. */
    public static String buildFormattedAddress(AddressEntry address) {
        return formatAddress(address);
    }

    /** True when two texts are equal, null counting as empty. */
    public static boolean isSameString(String first, String second) {
        return TextUtils.equals(first == null ? "" : first, second == null ? "" : second);
    }

    /** True when two addresses have the same parts, type and label. */
    public static boolean isSameAddress(AddressEntry first, AddressEntry second) {
        return isSameString(formatAddress(first), formatAddress(second)) && first.type == second.type
                && isSameString(first.label, second.label);
    }

    /** True when two organizations have the same company, department, title, type and label. */
    public static boolean isSameOrganization(OrganizationEntry first, OrganizationEntry second) {
        return isSameString(first.company, second.company) && isSameString(first.department, second.department)
                && isSameString(first.title, second.title) && first.type == second.type
                && isSameString(first.label, second.label);
    }

    /** True when the given, family and phonetic names are unchanged. */
    public static boolean isSameJapaneseName(AccountEntry2 original, AccountEntry2 updated) {
        return isSameString(original.givenName, updated.givenName) && isSameString(original.familyName, updated.familyName)
                && isSameString(original.phoneticFamilyName, updated.phoneticFamilyName)
                && isSameString(original.phoneticGivenName, updated.phoneticGivenName);
    }

    /** True when the given, family and middle names are unchanged. */
    public static boolean isSameWesternName(AccountEntry2 original, AccountEntry2 updated) {
        return isSameString(original.givenName, updated.givenName) && isSameString(original.familyName, updated.familyName)
                && isSameString(original.middleName, updated.middleName);
    }

    /** True when the list holds a birthday other than the event being edited (no second birthday then). */
    public static boolean hasBirthday(List events, Object selected) {
        if (events != null) {
            for (Object item : events) {
                if (item != selected && item instanceof EventEntry
                        && ((EventEntry) item).type == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Second-birthday test for the event dialog, as {@link #hasBirthday}. */
    public static boolean containsEvent(List events, Object selected) {
        return hasBirthday(events, selected);
    }

    /** Second-birthday test for the event dialog, as {@link #hasBirthday}. */
    public static boolean getEventIndex(List events, Object selected) {
        return hasBirthday(events, selected);
    }

    /** Second-birthday test for the event dialog, as {@link #hasBirthday}. */
    public static boolean indexOfEvent(List events, Object selected) {
        return hasBirthday(events, selected);
    }

    /**
     * Adds a rejected-call rule (BLOCK_CALL row) for a hidden caller: NAME = label, PHONE_NUMBER =
     * host, TYPE = timeout, call disallowed and rejected; the new row id goes to version.
     */
    public static void saveIncomingEntry(ConnectionConfig config) {
        SQLiteDatabase db = BlockCallDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", config.label);
        values.put("PHONE_NUMBER", config.host);
        values.put("NO", calls_nextNo(db, "BLOCK_CALL"));
        values.put("TYPE", config.timeout);
        values.put("DISALLOW", 1);
        values.put("REJECT", 1);
        values.put("SKIP_CALLLOG", config.visible ? 1 : 0);
        values.put("SKIP_NOTIFICATION", config.locked ? 1 : 0);
        values.put("METHOD", config.retryCount);
        long id = db.insert("BLOCK_CALL", null, values);
        if (id != -1) {
            config.version = (int) id;
            config.secure = true;
            config.enabled = true;
        }
    }

    /** A copy of a contact's data list; null gives an empty list. */
    private static ArrayList data_copy(Collection list) {
        return list == null ? new ArrayList() : new ArrayList(list);
    }

    /** The contact's phone rows. */
    public static ArrayList toPhoneList(Collection list) {
        return data_copy(list);
    }

    /** The contact's nickname rows. */
    public static ArrayList toNicknameList(Collection list) {
        return data_copy(list);
    }

    /** The contact's IM rows. */
    public static ArrayList toImList(Collection list) {
        return data_copy(list);
    }

    /** The contact's address rows. */
    public static ArrayList toAddressList(Collection list) {
        return data_copy(list);
    }

    /** The contact's event rows. */
    public static ArrayList toEventList(Collection list) {
        return data_copy(list);
    }

    /** The contact's memo rows. */
    public static ArrayList toNoteList(Collection list) {
        return data_copy(list);
    }

    /** The contact's website rows. */
    public static ArrayList toWebsiteList(Collection list) {
        return data_copy(list);
    }

    /** The contact's organization rows. */
    public static ArrayList toOrganizationList(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the nicknames, as {@link #toNicknameList}. */
    public static ArrayList buildNicknameList(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the phones, as {@link #toPhoneList}. */
    public static ArrayList buildImageItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the emails, as {@link #toPhoneList}. */
    public static ArrayList buildFolderItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the IMs, as {@link #toImList}. */
    public static ArrayList buildFileItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the addresses, as {@link #toAddressList}. */
    public static ArrayList buildChildItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the events, as {@link #toEventList}. */
    public static ArrayList buildLinkItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the memos, as {@link #toNoteList}. */
    public static ArrayList buildQueueItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the websites, as {@link #toWebsiteList}. */
    public static ArrayList buildHistoryItems(Collection list) {
        return data_copy(list);
    }

    /** Detail rows of the organizations, as {@link #toOrganizationList}. */
    public static ArrayList buildBookmarkItems(Collection list) {
        return data_copy(list);
    }

    // ---- dates ---------------------------------------------------------------------------------

    /**
     * An event date of the provider ("yyyy-MM-dd", "--MM-dd" without a year, or "yyyyMMdd") as a
     * calendar; a date without a year leaves the YEAR field unset. Null when it cannot be read.
     */
    public static Calendar parseEventDate(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        int year;
        int month;
        int day;
        try {
            if (text.startsWith("--") && text.length() >= 7) {
                year = -1;
                month = Integer.parseInt(text.substring(2, 4));
                day = Integer.parseInt(text.substring(5, 7));
            } else if (text.length() >= 10 && text.charAt(4) == '-') {
                year = Integer.parseInt(text.substring(0, 4));
                month = Integer.parseInt(text.substring(5, 7));
                day = Integer.parseInt(text.substring(8, 10));
            } else if (text.length() == 8 && TextUtils.isDigitsOnly(text)) {
                year = Integer.parseInt(text.substring(0, 4));
                month = Integer.parseInt(text.substring(4, 6));
                day = Integer.parseInt(text.substring(6, 8));
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (year != -1) {
            calendar.set(Calendar.YEAR, year);
        }
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /** An event date as a full calendar date (this year for a date without a year), or null. */
    public static Calendar parseDate(String date) {
        Calendar parsed = parseEventDate(date);
        if (parsed == null) {
            return null;
        }
        boolean hasYear = parsed.isSet(Calendar.YEAR);
        int month = parsed.get(Calendar.MONTH);
        int day = parsed.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.set(hasYear ? parsed.get(Calendar.YEAR) : calendar.get(Calendar.YEAR), month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** An event date as a calendar date, as {@link #parseDate}. */
    public static Calendar parseCalendar(String date) {
        return parseDate(date);
    }

    /** An event date as a calendar date, as {@link #parseDate}. */
    public static Calendar toCalendar(String date) {
        return parseDate(date);
    }

    /** A date as shown: "yyyy/MM/dd", or "MM/dd" when the calendar has no year. */
    public static String formatDate(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        boolean hasYear = calendar.isSet(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (!hasYear) {
            return String.format(Locale.ROOT, "%02d/%02d", month, day);
        }
        return String.format(Locale.ROOT, "%04d/%02d/%02d", calendar.get(Calendar.YEAR), month, day);
    }

    /** A provider event date as shown, as {@link #formatDate(Calendar)}; unreadable text is kept. */
    public static String formatDate(String date) {
        Calendar calendar = parseEventDate(date);
        return calendar == null ? (date == null ? "" : date) : formatDate(calendar);
    }

    /** An event date as shown, as {@link #formatDate(Calendar)}. */
    public static String formatEventDate(Calendar calendar) {
        return formatDate(calendar);
    }

    /** A provider event date as digits: "yyyyMMdd", or "MMdd" without a year; null when unreadable. */
    public static String formatEventDate(String date) {
        Calendar calendar = parseEventDate(date);
        if (calendar == null) {
            return null;
        }
        boolean hasYear = calendar.isSet(Calendar.YEAR);
        String monthDay = String.format(Locale.ROOT, "%02d%02d", calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return hasYear ? String.format(Locale.ROOT, "%04d", calendar.get(Calendar.YEAR)) + monthDay : monthDay;
    }

    /** The section header of a shown date: its month and day ("MM/dd"). */
    public static String toSectionTitle(String formattedDate) {
        if (formattedDate != null && formattedDate.length() == 10 && formattedDate.charAt(4) == '/') {
            return formattedDate.substring(5);
        }
        return formattedDate == null ? "" : formattedDate;
    }

    /** Whole years from an event date to today; 0 for a date without a year or in the future. */
    public static int calculateAge(String date) {
        Calendar birth = parseEventDate(date);
        if (birth == null || !birth.isSet(Calendar.YEAR)) {
            return 0;
        }
        int birthYear = birth.get(Calendar.YEAR);
        int birthMonth = birth.get(Calendar.MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthYear;
        if (today.get(Calendar.MONTH) < birthMonth
                || (today.get(Calendar.MONTH) == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Age from a birthday, as {@link #calculateAge}. */
    public static int ageInYears(String date) {
        return calculateAge(date);
    }

    /** Date pickers of the app show the spinners without the calendar and no dates after today. */
    public static void prepareDatePicker(DatePicker datePicker) {
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    /** Sets up an event date picker, as {@link #prepareDatePicker}. */
    public static void setupDatePicker(DatePicker datePicker) {
        prepareDatePicker(datePicker);
    }

    /** A call duration in seconds as "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, rest);
    }

    /** How long ago a call was, in the device language ("5 minutes ago", "Yesterday" …). */
    public static String formatDiffDate(Context context, Date date) {
        if (date == null) {
            return "";
        }
        return String.valueOf(DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
    }

    /** How long ago a call was, as {@link #formatDiffDate}. */
    public static String formatDateDiff(Context context, Date date) {
        return formatDiffDate(context, date);
    }

    /** When the app was first installed on this device (start of the trial period), or null. */
    public static Date getStartDate(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Date(info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True while the app's period is running; shortcuts ask for the upgrade once it has finished. */
    public static boolean isUpToDate(Context context) {
        ContactsApplication app = ContactsApplication.getInstance();
        return app != null && !app.finishFlagOn;
    }

    // ---- views, images, messages, caches ------------------------------------------------------

    /** The app's theme background image for a screen key (a file of that name in the app's files), or null. */
    public static Bitmap loadBackgroundImage(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return loadBitmap(context, key);
    }

    /** A picture stored in the app's files (a name) or at an absolute path; null when missing. */
    public static Bitmap loadBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = path.startsWith("/") ? new File(path) : new File(context.getFilesDir(), path);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Lays the chosen background image under a screen: the "all screens" image when that choice
     * is set (only where allScreens), else the screen's own image; nothing when no image is stored.
     */
    public static void applyBackgroundImage(String key, View layout, boolean allScreens) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null || layout == null) {
            return;
        }
        String imageKey = key;
        if ("0".equals(app.backgroundScreenSelection)) {
            imageKey = allScreens ? "allScreenBackgroundImg" : null;
        }
        Bitmap bitmap = loadBackgroundImage(app, imageKey);
        if (bitmap != null) {
            layout.setBackground(new BitmapDrawable(layout.getResources(), bitmap));
        }
    }

    /** Screen background image, as {@link #applyBackgroundImage}. */
    public static void setBackgroundImage(String key, View layout, boolean allScreens) {
        applyBackgroundImage(key, layout, allScreens);
    }

    /** Tints a drawable with a colour (SRC_IN). */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** Tints a drawable, as {@link #tintDrawable}. */
    public static void setDrawableColor(Drawable drawable, int color) {
        tintDrawable(drawable, color);
    }

    /** Tints a drawable, as {@link #tintDrawable}. */
    public static void setDrawableTint(Drawable drawable, int color) {
        tintDrawable(drawable, color);
    }

    /** A one-colour state list. */
    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /** Shows a drawable resource in an image view, tinted with the theme's highlight text colour. */
    public static void setIconDrawable(Context context, ImageView view, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        ContactsApplication app = ContactsApplication.getInstance();
        if (drawable != null && app != null) {
            tintDrawable(drawable, app.highlightTextColor);
        }
        view.setImageDrawable(drawable);
    }

    /** Gives a view its shared-element transition name. */
    public static void setTransitionName(View view, String name) {
        if (view != null) {
            view.setTransitionName(name);
        }
    }

    /** Shared-element name of a view, as {@link #setTransitionName}. */
    public static void setLabel(View view, String name) {
        setTransitionName(view, name);
    }

    /** Same as applyLineBreak (name line of a list row). */
    public static void applyNameLayout(boolean lineBreak, TextView view, TextView secondView) {
        applyLineBreak(lineBreak, view, secondView);
    }

    /** Same as applyLineBreak (name line of a call log row). */
    public static void applyNameStyle(boolean lineBreak, TextView view, TextView secondView) {
        applyLineBreak(lineBreak, view, secondView);
    }

    /** Keyword field of a search bar: one line, search key, the app's text size and colours. */
    public static void setupSearchBox(TextView field) {
        ContactsApplication app = ContactsApplication.getInstance();
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (app != null) {
            field.setTextSize(app.fontSize);
            field.setTextColor(app.backgroundColor);
            field.setHintTextColor(Color.GRAY);
        }
    }

    /** Keyword field of a search bar, as {@link #setupSearchBox}. */
    public static void setupSearchField(TextView field) {
        setupSearchBox(field);
    }

    /** Search bar button tinted like the bar's text. */
    public static void setupSearchIcon(ImageView icon) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (icon != null && app != null) {
            icon.setColorFilter(app.backgroundColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Same as showProgress. */
    public static void showLoading(Context context, ViewGroup layout) {
        showProgress(context, layout);
    }

    /** Same as showProgress. */
    public static void showLoadingIndicator(Context context, ViewGroup layout) {
        showProgress(context, layout);
    }

    /** Same as hideProgress(ViewGroup). */
    public static void hideLoading(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Same as hideProgress(ViewGroup). */
    public static void hideLoadingIndicator(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Clears the choice of a radio group, so a new choice can be made. */
    public static void resetRadioGroup(RadioGroup group) {
        if (group != null) {
            group.clearCheck();
        }
    }

    /** Clears the choice after it was saved, as {@link #resetRadioGroup}. */
    public static void refreshRadioGroup(RadioGroup group) {
        resetRadioGroup(group);
    }

    /** Same as showToast. */
    public static void showMessage(Context context, CharSequence message) {
        showToast(context, message);
    }

    /** A message posted to the main thread from any thread, with the application context. */
    private static void data_postMessage(final int messageId) {
        final ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMessage(app, app.getString(messageId));
                }
            });
        }
    }

    /** The general error message, from any thread. */
    public static void showErrorMessage() {
        data_postMessage(R.string.errorMessage);
    }

    /** The message that the action could not be started, from any thread. */
    public static void showActionFailedMessage() {
        data_postMessage(R.string.errorMessage);
    }

    /** The message that no contacts app can add a contact. */
    public static void showContactsAppMissingError() {
        data_postMessage(R.string.insertContactAppNotFoundMess);
    }

    /** The message that the data was saved. */
    public static void showSavedMessage(Context context) {
        showMessage(context, context.getString(R.string.saveFinishedMess));
    }

    /** Same as showCopiedToast. */
    public static void showCopiedMessage(Context context, String text) {
        showCopiedToast(context, text);
    }

    /** Same as createAlertDialog. */
    public static AlertDialogBuilder createAlertBuilder(Context context, String title, String message) {
        return createAlertDialog(context, title, message);
    }

    /** Pixel size of the contact photo in lists for the size setting (0 small, 1 middle, 2 large). */
    public static int getProfileImageSize(Context context, int sizeSetting) {
        int dp = sizeSetting == 1 ? 50 : sizeSetting == 2 ? 60 : 40;
        return dpToPx(dp, context);
    }

    /** Indexer letter size in pixels, as {@link #dpToPx}. */
    public static int applyIndexerSize(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Indexer letter size in pixels, as {@link #dpToPx}. */
    public static int setIndexerTextSize(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Sets the screen title (action bar title when there is one). */
    public static void setAppName(Activity activity, String name) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(name);
        }
        activity.setTitle(name);
    }

    /** Position of a tab kind (0 group, 1 search, 2 star, 3 history) in the pager, or -1 when hidden. */
    public static int indexOf(int[] tabPositions, int tabKind) {
        if (tabPositions == null || tabKind < 0 || tabKind >= tabPositions.length) {
            return -1;
        }
        return tabPositions[tabKind];
    }

    /** Pager position of a tab kind, as {@link #indexOf}. */
    public static int findTabIndex(int[] tabPositions, int tabKind) {
        return indexOf(tabPositions, tabKind);
    }

    /** Pager position of a tab kind, as {@link #indexOf}. */
    public static int findGroupPosition(int[] tabPositions, int tabKind) {
        return indexOf(tabPositions, tabKind);
    }

    /** The tab kind shown at a pager position, or -1. */
    public static int getTabIndex(int[] tabPositions, int position) {
        if (tabPositions != null) {
            for (int kind = 0; kind < tabPositions.length; kind++) {
                if (tabPositions[kind] == position) {
                    return kind;
                }
            }
        }
        return -1;
    }

    /** The titles of the shown tabs in pager order (user names, else the default names). */
    public static String[] buildTabTitles(boolean group, boolean search, boolean star, boolean history) {
        Context context = ContactsApplication.getInstance();
        String[] keys = {"tabNameGroup", "tabNameSearch", "tabNameStar", "tabNameHistory"};
        int[] defaults = {R.string.groupTab, R.string.searchTab, R.string.starTab, R.string.historyTab};
        boolean[] shown = {group, search, star, history};
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            if (shown[i]) {
                String name = c_2.p(keys[i], null);
                titles.add(TextUtils.isEmpty(name) ? context.getString(defaults[i]) : name);
            }
        }
        return titles.toArray(new String[0]);
    }

    /** The tab names for the name dialog, as {@link #buildTabTitles}. */
    public static String[] getTabNames(boolean group, boolean search, boolean star, boolean history) {
        return buildTabTitles(group, search, star, history);
    }

    /** The title bar items that are switched on ("0" or empty is off), joined by ","; "" when none. */
    public static String buildTitleBarText(Context context, String first, String second, String third, String fourth,
                                           String fifth, String sixth) {
        StringBuilder builder = new StringBuilder();
        for (String value : new String[]{first, second, third, fourth, fifth, sixth}) {
            if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /** The title bar items switched on, as {@link #buildTitleBarText}. */
    public static String buildTitleBarTitle(Context context, String first, String second, String third, String fourth,
                                            String fifth, String sixth) {
        return buildTitleBarText(context, first, second, third, fourth, fifth, sixth);
    }

    /** The selectable fonts: the default font, the system families, and the fonts in assets/fonts. */
    public static FontEntry[] getFontEntries(Context context) {
        if (data_fonts == null) {
            ArrayList<FontEntry> fonts = new ArrayList<>();
            fonts.add(new FontEntry("Default", Typeface.DEFAULT, "default"));
            fonts.add(new FontEntry("Sans Serif", Typeface.SANS_SERIF, "sans-serif"));
            fonts.add(new FontEntry("Serif", Typeface.SERIF, "serif"));
            fonts.add(new FontEntry("Monospace", Typeface.MONOSPACE, "monospace"));
            try {
                String[] files = context.getAssets().list("fonts");
                if (files != null) {
                    Arrays.sort(files);
                    for (String file : files) {
                        String lower = file.toLowerCase(Locale.ROOT);
                        if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                            String path = "fonts/" + file;
                            fonts.add(new FontEntry(file.substring(0, file.length() - 4),
                                    Typeface.createFromAsset(context.getAssets(), path), path));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            data_fonts = fonts.toArray(new FontEntry[0]);
        }
        return data_fonts;
    }

    /** Fonts found by {@link #getFontEntries}, kept after the first look-up. */
    private static FontEntry[] data_fonts;

    /** The selectable fonts, as {@link #getFontEntries}. */
    public static FontEntry[] loadFontEntries(Context context) {
        return getFontEntries(context);
    }

    /** Tells the loaders watching the contacts provider to load the contacts again. */
    public static void reloadContacts(Context context) {
        context.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    /** Contacts reload, as {@link #reloadContacts}. */
    public static void refreshContacts(Context context) {
        reloadContacts(context);
    }

    /** Contacts reload, as {@link #reloadContacts}. */
    public static void requestContactsReload(Context context) {
        reloadContacts(context);
    }

    /** Contacts reload, as {@link #reloadContacts}. */
    public static void refreshContactList(Context context) {
        reloadContacts(context);
    }

    /** Drops the cached contact list and its section indexes, so the next load builds them anew. */
    public static void resetContactCache(Context context) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            app.cachedAccounts = null;
            app.settingsMap = null;
            app.settingsCache = null;
        }
    }

    /**
     * Rebuilds the section indexes of the main contact list from the freshly cached rows: the
     * kana sections (Japanese) or the alphabet, and the second index line.
     */
    public static void refreshCaches(List contacts) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null) {
            return;
        }
        if (contacts == null) {
            app.settingsMap = null;
            app.settingsCache = null;
            return;
        }
        app.settingsMap = app.isJapanese ? buildIndexSections(app.searchMode, app.backgroundMode, app, contacts)
                : buildIndexMap(app, contacts);
        app.settingsCache = buildSectionCache(app, contacts);
    }

    // ---- ui_a ----

    // ---- ui-a: colours -------------------------------------------------------------------------
    // Reminder on the app's naming: ContactsApplication.textColor is the screen (surface) colour
    // and ContactsApplication.backgroundColor is the colour of text drawn on it.

    /** Theme codes with a fixed palette in ContactsApplication.loadPreferences; any other code is a custom theme. */
    private static final List<String> uiA_FIXED_THEMES = Arrays.asList("0", "1", "4", "5", "6", "7", "8", "9", "10", "11");

    /** Backgrounds swapped out by applyDisplayStyle, put back by restoreDisplayStyle. */
    private static final WeakHashMap<View, Drawable> uiA_hiddenBackgrounds = new WeakHashMap<>();

    /** Black or white, whichever reads better on the given colour (alpha ignored). */
    public static int getContrastColor(int color) {
        int opaque = color | 0xFF000000;
        return ColorUtils.calculateContrast(Color.WHITE, opaque) >= ColorUtils.calculateContrast(Color.BLACK, opaque)
                ? Color.WHITE : Color.BLACK;
    }

    /** The contrast colour of the given colour (used to log the derived highlight colours). */
    public static int convertColor(int color) {
        return getContrastColor(color);
    }

    /** A softer accent derived from a colour: moved 12% towards its contrast colour. */
    public static int toAccentColor(int color) {
        return ColorUtils.blendARGB(color, getContrastColor(color), 0.12F);
    }

    /** The colour at 87% opacity, the usual emphasis for body text. */
    public static int toReadableColor(int color) {
        return ColorUtils.setAlphaComponent(color, 0xDE);
    }

    /** The pressed-state variant of a colour: same hue, 20% darker, same alpha. */
    public static int getPressedColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8F;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Track colour of a progress indicator: the colour at 30% opacity. */
    public static int toTrackColor(int color) {
        return ColorUtils.setAlphaComponent(color, 0x4D);
    }

    /** Same as toTrackColor. */
    public static int getTrackColor(int color) {
        return toTrackColor(color);
    }

    /** A single-colour state list. */
    public static ColorStateList createColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /** The theme's primary colour. */
    public static int getPrimaryColor() {
        return ContactsApplication.getInstance().primaryColor;
    }

    /** The theme's title-bar colour (the highlight colour; the primary colour unless set apart). */
    public static int getThemeColor() {
        return ContactsApplication.getInstance().highlightColor;
    }

    /** The screen (surface) colour of the theme. */
    public static int getBackgroundColor() {
        return ContactsApplication.getInstance().textColor;
    }

    /** Row background of a themed list: the surface colour. */
    public static int getListBackgroundColor() {
        return ContactsApplication.getInstance().textColor;
    }

    /** Surface colour at 60% opacity, laid over a background image so text stays readable. */
    public static int getBackgroundOverlayColor() {
        return ColorUtils.setAlphaComponent(ContactsApplication.getInstance().textColor, 0x99);
    }

    /**
     * Background colour that goes with a text colour: the theme surface for the theme's own text
     * colour, else the contrast colour.
     */
    public static int applyBackgroundColor(int textColor) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null && textColor == app.backgroundColor) {
            return app.textColor;
        }
        return getContrastColor(textColor);
    }

    /** Default icon colour: the theme's icon colour, or its text colour where the theme sets none. */
    public static int getIconColor() {
        ContactsApplication app = ContactsApplication.getInstance();
        return app.iconColor != 0 ? app.iconColor : app.backgroundColor;
    }

    /** Display colour of a stored group/icon colour: 0 (none stored) gives the default icon colour; alpha is forced opaque. */
    public static int getIconColor(int color) {
        if (color == 0) {
            return getIconColor();
        }
        return color | 0xFF000000;
    }

    /** Same as getIconColor(int). */
    public static int adjustColor(int color) {
        return getIconColor(color);
    }

    /** Same as getIconColor(int). */
    public static int resolveColor(int color) {
        return getIconColor(color);
    }

    /** Same as getIconColor(int). */
    public static int resolveIconColor(int color) {
        return getIconColor(color);
    }

    /** Same as getIconColor(int). */
    public static int toIconColor(int color) {
        return getIconColor(color);
    }

    /** Same as getIconColor(int). */
    public static int tintColor(int color) {
        return getIconColor(color);
    }

    /** Same as getIconColor(int). */
    public static int getTintColor(int color) {
        return getIconColor(color);
    }

    /** Colour of the ringtone icon: the stored icon colour, else the primary colour. */
    public static int getSoundIconColor() {
        return com.bumptech.glide.c_2.o(ContactsApplication.getInstance().primaryColor, "key_sound_icon_color");
    }

    /** Colour argument for loadSoundIcon (same as getSoundIconColor). */
    public static int defaultSoundIcon() {
        return getSoundIconColor();
    }

    /** Colour argument for loadPhoneIcon (same as getCallIconColor). */
    public static int defaultPhoneIcon() {
        return getCallIconColor();
    }

    private static boolean uiA_isDark(int color) {
        return ColorUtils.calculateLuminance(color | 0xFF000000) < 0.5D;
    }

    private static int uiA_rippleColor() {
        ContactsApplication app = ContactsApplication.getInstance();
        int base = app.selectedColor != 0 ? app.selectedColor : app.primaryColor;
        return ColorUtils.setAlphaComponent(base, 0x60);
    }

    // ---- ui-a: themes ---------------------------------------------------------------------------

    /** True for a custom theme (a code without a fixed palette). */
    public static boolean isCustomTheme(String themeCode) {
        return themeCode != null && !uiA_FIXED_THEMES.contains(themeCode);
    }

    /** Same as isCustomTheme: the user's own colours are in use. */
    public static boolean isColoredTheme(String themeCode) {
        return isCustomTheme(themeCode);
    }

    /** Same as isCustomTheme: the user's own colours are in use. */
    public static boolean isThemeColorEnabled(String themeCode) {
        return isCustomTheme(themeCode);
    }

    /** Same as isCustomTheme (the thin custom-colour dividers go with custom themes). */
    public static boolean usesSmallIcons(String themeCode) {
        return isCustomTheme(themeCode);
    }

    /** True when a theme other than the standard one ("0") is selected. */
    public static boolean isThemeEnabled() {
        ContactsApplication app = ContactsApplication.getInstance();
        return app != null && !"0".equals(app.getThemeCode());
    }

    /** True when the current theme's screen colour is dark. */
    public static boolean isDarkTheme() {
        return uiA_isDark(ContactsApplication.getInstance().textColor);
    }

    /** True when the given theme's screen colour is dark. */
    public static boolean isDarkTheme(String themeCode) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (themeCode == null || themeCode.equals(app.getThemeCode())) {
            return isDarkTheme();
        }
        // Another code: custom themes use the saved surface colour, "4" is the black one of the fixed palettes.
        if (isCustomTheme(themeCode)) {
            return uiA_isDark(app.customTextColor);
        }
        return "4".equals(themeCode);
    }

    /** True when the application's window theme is translucent. */
    public static boolean isTranslucentTheme() {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null) {
            return false;
        }
        TypedArray a = app.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Applies the theme to an activity's window: no title bar when the title bar is switched off
     * (only effective before setContentView), and the theme's screen colour behind the content.
     */
    public static void applyTheme(Activity activity) {
        ContactsApplication app = ContactsApplication.getInstance();
        Window window = activity.getWindow();
        if (app == null || window == null) {
            return;
        }
        if (!app.showTitleBar) {
            try {
                if (activity instanceof AppCompatActivity) {
                    ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                } else {
                    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
            } catch (RuntimeException e) {
                // the content is already set: the title bar stays
                e.printStackTrace();
            }
        }
        window.setBackgroundDrawable(new ColorDrawable(app.textColor));
    }

    /** Same as applyTheme(Activity). */
    public static void applyActivityTheme(Activity activity) {
        applyTheme(activity);
    }

    /** Same as applyTheme(Activity). */
    public static void setActivityTheme(Activity activity) {
        applyTheme(activity);
    }

    /** Same as applyTheme(Activity). */
    public static void setupTheme(Activity activity) {
        applyTheme(activity);
    }

    /** Sets up fading window transitions (画面遷移アニメーション); call before super.onCreate. */
    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        try {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        window.setEnterTransition(new android.transition.Fade());
        window.setExitTransition(new android.transition.Fade());
        window.setAllowEnterTransitionOverlap(true);
    }

    /** Colours the status bar; its icons turn dark on a light colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // peekDecorView: the decor is not forced into being before setContentView
        View decor = window.peekDecorView();
        if (decor != null) {
            new WindowInsetsControllerCompat(window, decor).setAppearanceLightStatusBars(Color.alpha(color) >= 0x80 && !uiA_isDark(color));
        }
    }

    /** Same as setStatusBarColor. */
    public static void applyStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Same as setStatusBarColor (the colour behind a collapsing app bar). */
    public static void applyAppBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Status bar in the theme's title-bar colour. */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarColor(activity, getThemeColor());
    }

    /** Colours the navigation bar; its icons turn dark on a light colour. */
    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        View decor = window.peekDecorView();
        if (decor != null) {
            new WindowInsetsControllerCompat(window, decor).setAppearanceLightNavigationBars(Color.alpha(color) >= 0x80 && !uiA_isDark(color));
        }
    }

    /** Same as setNavigationBarColor. */
    public static void applyNavigationBarColor(Activity activity, int color) {
        setNavigationBarColor(activity, color);
    }

    /** Same as setNavigationBarColor (the status bar stays as the screen set it). */
    public static void applyThemeColor(Activity activity, int color) {
        setNavigationBarColor(activity, color);
    }

    /** Toolbar in the title-bar colours, app font on its texts; status bar to match. */
    public static void applyToolbarStyle(Activity activity, androidx.appcompat.widget.Toolbar toolbar) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(app.highlightColor);
        toolbar.setTitleTextColor(app.highlightTextColor);
        toolbar.setSubtitleTextColor(app.highlightTextColor);
        if (toolbar.getNavigationIcon() != null) {
            uiA_tint(toolbar.getNavigationIcon(), app.highlightTextColor);
        }
        if (toolbar.getOverflowIcon() != null) {
            uiA_tint(toolbar.getOverflowIcon(), app.highlightTextColor);
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                applyFont((TextView) child);
            }
        }
        setStatusBarColor(activity, app.highlightColor);
    }

    /** Shows an icon (e.g. the group icon) at the start of the activity's title bar, scaled to 32 dp. */
    public static void setToolbarIcon(Activity activity, Drawable icon) {
        if (!(activity instanceof AppCompatActivity) || icon == null) {
            return;
        }
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        int size = dpToPx(32, activity);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon;
        copy.setColorFilter(icon.getColorFilter());
        copy.setBounds(0, 0, size, size);
        copy.draw(canvas);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(new BitmapDrawable(activity.getResources(), bitmap));
    }

    /** Same as setToolbarIcon. */
    public static void setActivityIcon(Activity activity, Drawable icon) {
        setToolbarIcon(activity, icon);
    }

    // ---- ui-a: layouts --------------------------------------------------------------------------

    /**
     * Base layout of a screen: the theme's screen colour, or see-through when a background image
     * is shown behind it; the window gets the screen colour too.
     */
    public static void applyLayoutStyle(Activity activity, View baseLayout) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (baseLayout != null) {
            baseLayout.setBackgroundColor(app.isBackgroundImage ? Color.TRANSPARENT : app.textColor);
        }
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(app.textColor));
        }
    }

    /** Same as applyLayoutStyle. */
    public static void applyLayoutTheme(Activity activity, View baseLayout) {
        applyLayoutStyle(activity, baseLayout);
    }

    /** Same as applyLayoutStyle. */
    public static void applyBaseLayoutStyle(Activity activity, View baseLayout) {
        applyLayoutStyle(activity, baseLayout);
    }

    /** Same as applyLayoutStyle. */
    public static void applyBackgroundColor(Activity activity, View baseLayout) {
        applyLayoutStyle(activity, baseLayout);
    }

    /** A whole layout in theme colours: screen colour behind, theme text colour and font on its texts. */
    public static void applyLayoutTheme(View layout) {
        if (layout == null) {
            return;
        }
        layout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        uiA_themeTexts(layout);
    }

    private static void uiA_themeTexts(View view) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(app.backgroundColor);
            applyFont((TextView) view);
            if (view instanceof CompoundButton) {
                CompoundButtonCompat.setButtonTintList((CompoundButton) view, ColorStateList.valueOf(app.primaryColor));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uiA_themeTexts(group.getChildAt(i));
            }
        }
    }

    /** Tab frame: screen colour inside a 1 px border in the primary colour. */
    public static void styleTabLayout(View tabLayout) {
        if (tabLayout == null) {
            return;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(app.textColor);
        frame.setStroke(1, app.primaryColor);
        tabLayout.setBackground(frame);
    }

    /**
     * While the soft keyboard is shown: background images under the view are swapped for the
     * plain screen colour, so they are not squeezed with the resized window.
     */
    public static void applyDisplayStyle(View root) {
        if (root == null) {
            return;
        }
        int color = ContactsApplication.getInstance().textColor;
        uiA_hideBackgroundImages(root, color);
    }

    private static void uiA_hideBackgroundImages(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof BitmapDrawable && !uiA_hiddenBackgrounds.containsKey(view)) {
            uiA_hiddenBackgrounds.put(view, background);
            view.setBackgroundColor(color);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uiA_hideBackgroundImages(group.getChildAt(i), color);
            }
        }
    }

    /** Puts back the background images that applyDisplayStyle took away. */
    public static void restoreDisplayStyle(View root) {
        if (root == null) {
            return;
        }
        if (uiA_hiddenBackgrounds.containsKey(root)) {
            root.setBackground(uiA_hiddenBackgrounds.remove(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                restoreDisplayStyle(group.getChildAt(i));
            }
        }
    }

    // ---- ui-a: lists and rows -------------------------------------------------------------------

    /** List in theme style: touch feedback in the selection colour, dividers as the settings say. */
    public static void applyListStyle(ListView listView) {
        if (listView == null) {
            return;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(new RippleDrawable(ColorStateList.valueOf(uiA_rippleColor()), null, new ColorDrawable(Color.WHITE)));
        if (!app.showDivider) {
            listView.setDivider(null);
        } else if (isCustomTheme(app.getThemeCode()) && app.customColor5Enabled) {
            listView.setDivider(new ColorDrawable(app.dividerColor));
            listView.setDividerHeight(1);
        }
    }

    /** Same as applyListStyle. */
    public static void styleListView(ListView listView) {
        applyListStyle(listView);
    }

    /** Row touch feedback: a ripple in the selection colour over the row's own background. */
    public static void applyItemStyle(View row) {
        if (row == null) {
            return;
        }
        ColorStateList rippleColor = ColorStateList.valueOf(uiA_rippleColor());
        Drawable background = row.getBackground();
        if (background instanceof RippleDrawable) {
            ((RippleDrawable) background).setColor(rippleColor);
            return;
        }
        row.setBackground(new RippleDrawable(rippleColor, background, background == null ? new ColorDrawable(Color.WHITE) : null));
    }

    /** Same as applyItemStyle(View). */
    public static void styleItemView(View row) {
        applyItemStyle(row);
    }

    /** Same as applyItemStyle(View). */
    public static void styleRow(View row) {
        applyItemStyle(row);
    }

    /** Same as applyItemStyle(View). */
    public static void applyRowStyle(View row) {
        applyItemStyle(row);
    }

    /** Same as applyItemStyle(View). */
    public static void applyViewStyle(View view) {
        applyItemStyle(view);
    }

    /** Same as applyItemStyle(View). */
    public static void applyRipple(View view) {
        applyItemStyle(view);
    }

    /** Same as applyItemStyle(View). */
    public static void applyTheme(View row) {
        applyItemStyle(row);
    }

    /** Same as refreshItemView (the switch preference's row). */
    public static void resetViewStyle(View row) {
        refreshItemView(row);
    }

    // ---- ui-a: texts ----------------------------------------------------------------------------

    /** The app's chosen font on a text view, bold or regular. */
    public static void applyFont(TextView textView, boolean bold) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(ContactsApplication.getInstance().getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** The app's chosen font on a text view, keeping the view's own style (bold/italic). */
    public static void applyFont(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface current = textView.getTypeface();
        textView.setTypeface(ContactsApplication.getInstance().getTypeface(), current != null ? current.getStyle() : Typeface.NORMAL);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void applyTextStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void applyFontStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void applyFontWithStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void applyItemStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void applyTextBold(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void applyViewStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void setBoldStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void setTextBold(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void setTextStyle(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void styleTextView(TextView textView, boolean bold) {
        applyFont(textView, bold);
    }

    /** The app's font in a given Typeface style (NORMAL, BOLD…) on one or two text views; either may be null. */
    public static void applyTextStyle(int textStyle, TextView first, TextView second) {
        Typeface typeface = ContactsApplication.getInstance().getTypeface();
        if (first != null) {
            first.setTypeface(typeface, textStyle);
        }
        if (second != null) {
            second.setTypeface(typeface, textStyle);
        }
    }

    /** Same as applyLineBreak (one or two lines per text, as the setting says). */
    public static void applyLineBreakStyle(boolean lineBreak, TextView first, TextView second) {
        applyLineBreak(lineBreak, first, second);
    }

    /** Theme text colour and font on a text view. */
    public static void applyTextColor(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        applyFont(textView);
    }

    // ---- ui-a: inputs ---------------------------------------------------------------------------

    /** Edit field: underline and selection in the primary colour, app font and size. */
    public static void styleEditText(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(app.primaryColor));
        editText.setHighlightColor(ColorUtils.setAlphaComponent(app.primaryColor, 0x66));
        editText.setTextSize(app.fontSize);
        applyFont(editText, false);
    }

    /** Same as styleEditText; a null field (absent from the layout) is skipped. */
    public static void applyEditTextStyle(EditText editText) {
        if (editText == null) {
            return;
        }
        styleEditText(editText.getContext(), editText);
    }

    /** Keyword field on a themed screen: theme text colour, dimmed hint, primary underline, themed drop-down. */
    public static void applyInputTheme(TextView input) {
        if (input == null) {
            return;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        input.setTextColor(app.backgroundColor);
        input.setHintTextColor(ColorUtils.setAlphaComponent(app.backgroundColor, 0x80));
        ViewCompat.setBackgroundTintList(input, ColorStateList.valueOf(app.primaryColor));
        applyFont(input, false);
        if (input instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) input).setDropDownBackgroundDrawable(new ColorDrawable(app.textColor));
        }
    }

    /** Spinner arrow in the primary colour. */
    public static void applySpinnerStyle(Spinner spinner) {
        if (spinner == null) {
            return;
        }
        ViewCompat.setBackgroundTintList(spinner, ColorStateList.valueOf(ContactsApplication.getInstance().primaryColor));
    }

    /** Tints a spinner's popup background; a missing popup drawable is skipped. */
    public static void tintPopupBackground(Drawable popupBackground, int color) {
        if (popupBackground != null) {
            uiA_tint(popupBackground, color);
        }
    }

    /** Drop-down arrow of a dialog spinner: theme text colour unless already coloured, round touch feedback. */
    public static void tintDropDown(ImageView dropDown) {
        if (dropDown == null) {
            return;
        }
        if (dropDown.getColorFilter() == null) {
            dropDown.setColorFilter(ContactsApplication.getInstance().backgroundColor, PorterDuff.Mode.SRC_IN);
        }
        dropDown.setBackground(new RippleDrawable(ColorStateList.valueOf(uiA_rippleColor()), null, null));
    }

    // ---- ui-a: buttons and icons ----------------------------------------------------------------

    /**
     * OK/Cancel bar: OK filled with the primary colour, Cancel outlined in it; the bar (if
     * given) in the screen colour.
     */
    public static void styleButtons(Context context, ViewGroup buttonLayout, TextView okButton, TextView cancelButton) {
        ContactsApplication app = ContactsApplication.getInstance();
        int radius = dpToPx(4, context);
        if (buttonLayout != null) {
            buttonLayout.setBackgroundColor(app.textColor);
        }
        if (okButton != null) {
            GradientDrawable fill = new GradientDrawable();
            fill.setCornerRadius(radius);
            fill.setColor(app.primaryColor);
            okButton.setBackground(new RippleDrawable(ColorStateList.valueOf(getPressedColor(app.primaryColor)), fill, null));
            okButton.setTextColor(app.primaryContrastColor);
            applyFont(okButton, true);
        }
        if (cancelButton != null) {
            GradientDrawable outline = new GradientDrawable();
            outline.setCornerRadius(radius);
            outline.setColor(Color.TRANSPARENT);
            outline.setStroke(Math.max(1, dpToPx(1, context)), app.primaryColor);
            cancelButton.setBackground(new RippleDrawable(ColorStateList.valueOf(uiA_rippleColor()), outline, null));
            cancelButton.setTextColor(app.primaryColor);
            applyFont(cancelButton, false);
        }
    }

    /** Same as styleButtons. */
    public static void applyButtonStyle(Context context, ViewGroup buttonLayout, TextView okButton, TextView cancelButton) {
        styleButtons(context, buttonLayout, okButton, cancelButton);
    }

    /** Same as styleButtons. */
    public static void setupButtonColors(Context context, ViewGroup buttonLayout, TextView okButton, TextView cancelButton) {
        styleButtons(context, buttonLayout, okButton, cancelButton);
    }

    /** Text button frame: a thin rounded outline in its text colour, touch ripple, its icons in its text colour. */
    public static void applyButtonStyle(TextView button) {
        if (button == null) {
            return;
        }
        int textColor = button.getCurrentTextColor();
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(dpToPx(4, button.getContext()));
        outline.setColor(Color.TRANSPARENT);
        outline.setStroke(Math.max(1, dpToPx(1, button.getContext())), textColor);
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(uiA_rippleColor()), outline, null));
        for (Drawable d : button.getCompoundDrawables()) {
            if (d != null) {
                uiA_tint(d, textColor);
            }
        }
    }

    /** "Add" text button of an edit screen: primary colour and bold app font, icons tinted, touch ripple. */
    public static void styleAddButton(View button) {
        if (button == null) {
            return;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        if (button instanceof TextView) {
            TextView text = (TextView) button;
            text.setTextColor(app.primaryColor);
            applyFont(text, true);
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    uiA_tint(d, app.primaryColor);
                }
            }
        } else if (button instanceof ImageView) {
            ((ImageView) button).setColorFilter(app.primaryColor, PorterDuff.Mode.SRC_IN);
        }
        applyItemStyle(button);
    }

    /** Same as styleAddButton. */
    public static void applyClickStyle(View button) {
        styleAddButton(button);
    }

    /**
     * Floating add button: its background in the given colour, the pressed ripple (and the
     * button's glyph, on a floating action button) in the second colour.
     */
    public static void applyButtonColors(View button, int backgroundColor, int foregroundColor) {
        if (button == null) {
            return;
        }
        if (button instanceof com.google.android.material.floatingactionbutton.FloatingActionButton) {
            com.google.android.material.floatingactionbutton.FloatingActionButton fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) button;
            fab.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            fab.setImageTintList(ColorStateList.valueOf(foregroundColor));
            fab.setRippleColor(ColorUtils.setAlphaComponent(foregroundColor, 0x66));
            return;
        }
        uiA_setRipple(button, backgroundColor, ColorUtils.setAlphaComponent(foregroundColor, 0x66));
    }

    /** Same as applyButtonColors. */
    public static void setButtonColors(View button, int backgroundColor, int foregroundColor) {
        applyButtonColors(button, backgroundColor, foregroundColor);
    }

    /** Same as applyButtonColors. */
    public static void applyTheme(View button, int backgroundColor, int foregroundColor) {
        applyButtonColors(button, backgroundColor, foregroundColor);
    }

    /** A button's normal colour and its pressed (ripple) colour. */
    public static void setRippleColors(View button, int normalColor, int pressedColor) {
        if (button == null) {
            return;
        }
        if (button instanceof com.google.android.material.floatingactionbutton.FloatingActionButton) {
            com.google.android.material.floatingactionbutton.FloatingActionButton fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) button;
            fab.setBackgroundTintList(ColorStateList.valueOf(normalColor));
            fab.setRippleColor(pressedColor);
            return;
        }
        uiA_setRipple(button, normalColor, pressedColor);
    }

    private static void uiA_setRipple(View view, int normalColor, int rippleColor) {
        Drawable background = view.getBackground();
        if (background instanceof RippleDrawable) {
            ((RippleDrawable) background).setColor(ColorStateList.valueOf(rippleColor));
            return;
        }
        if (background == null) {
            background = new ColorDrawable(normalColor);
        }
        // no mask: the ripple keeps to the shape of the background
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), background, null));
    }

    /** Recolours a drawable in place (its opaque pixels take the colour). */
    private static void uiA_tint(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** Same as applyIconColor(Drawable, int). */
    public static void applyColor(Drawable drawable, int color) {
        applyIconColor(drawable, color);
    }

    /** Recolours an icon drawable in place; a null drawable is skipped. */
    public static void applyIconColor(Drawable icon, int color) {
        if (icon != null) {
            uiA_tint(icon, color);
        }
    }

    /** Icon button on a themed screen (search, clear): in the theme's text colour. */
    public static void applyIconColor(ImageView icon) {
        if (icon != null) {
            icon.setColorFilter(ContactsApplication.getInstance().backgroundColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Same as applyIconColor(ImageView). */
    public static void applyIconStyle(ImageView icon) {
        applyIconColor(icon);
    }

    /** Same as applyIconColor(ImageView). */
    public static void tintIcon(ImageView icon) {
        applyIconColor(icon);
    }

    /** Same as applyIconColor(ImageView). */
    public static void styleIconButton(ImageView icon) {
        applyIconColor(icon);
    }

    /** Sets a drawable resource on an image view, recoloured in the primary colour. */
    public static void setTintedIcon(Context context, ImageView imageView, int drawableId) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable = drawable.mutate();
            uiA_tint(drawable, ContactsApplication.getInstance().primaryColor);
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Ringtone icon in the chosen style ("1" the plain one, others the numbered variants
     * ic_sound2… where present), recoloured.
     */
    public static Drawable getSoundIcon(Context context, int color, String iconCode) {
        int id = 0;
        if (iconCode != null && !"1".equals(iconCode)) {
            id = context.getResources().getIdentifier("ic_sound" + iconCode, "drawable", context.getPackageName());
        }
        if (id == 0) {
            id = R.drawable.ic_sound;
        }
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            drawable = drawable.mutate();
            uiA_tint(drawable, color);
        }
        return drawable;
    }

    /** Group icon drawable for an icon number (same as getGroupIconResId). */
    public static int getIconResource(int iconNo, Context context) {
        return getGroupIconResId(iconNo, context);
    }

    /** Same as getIconResource. */
    public static int getIconRes(int iconNo, Context context) {
        return getGroupIconResId(iconNo, context);
    }

    // ---- ui-a: sizes ----------------------------------------------------------------------------

    /** dp to pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Same as dpToPx(int, Context), arguments the other way round. */
    public static int dpToPx(Context context, int dp) {
        return dpToPx(dp, context);
    }

    /** Same as dpToPx. */
    public static int dipToPx(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Same as dpToPx. */
    public static int dipToPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Same as dpToPx. */
    public static int toPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Same as dpToPx. */
    public static int pxFromDp(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** sp (text size) to pixels, rounded. */
    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /** Icon size that matches a text size: the text size in pixels. */
    public static int getIconSize(int textSize, Context context) {
        return spToPx(context, textSize);
    }

    /** Group icon size for the "groupIconSize" setting: 24 dp at 0, 8 dp more per step. */
    public static int getIconSizePx(Context context, int sizeIndex) {
        return dpToPx(24 + 8 * Math.max(0, sizeIndex), context);
    }

    /** Extra width beside list icons for the "listShowIconSpace" setting: 4 dp per step, 0 for a bad value. */
    public static int getIconSpacePx(Context context, String spaceSetting) {
        int steps;
        try {
            steps = Integer.parseInt(spaceSetting);
        } catch (NumberFormatException e) {
            steps = 0;
        }
        return dpToPx(4 * Math.max(0, steps), context);
    }

    /** Same as getIconSpacePx. */
    public static int spacingToPx(Context context, String spaceSetting) {
        return getIconSpacePx(context, spaceSetting);
    }

    // ---- ui-a: bitmaps --------------------------------------------------------------------------

    /** PNG bytes of a bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A bitmap scaled (smoothly) to the given size. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Same as resizeBitmap. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return resizeBitmap(bitmap, width, height);
    }

    /** A new, mutable, round crop of the centre of a bitmap. */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawCircle(size / 2F, size / 2F, size / 2F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2F, (size - bitmap.getHeight()) / 2F, paint);
        return out;
    }

    /** Shortcut icon from a photo: the round crop (mutable, so a badge can be drawn on it). */
    public static Bitmap toIconBitmap(Bitmap bitmap) {
        return toCircleBitmap(bitmap);
    }

    /** Shortcut icon for a contact without photo: the default contact picture, round, size × size. */
    public static Bitmap createDefaultIcon(int size, Context context) {
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(ContactsApplication.getInstance().primaryColor);
        Drawable picture = ContextCompat.getDrawable(context, R.drawable.ic_contact_picture_holo_light);
        if (picture != null) {
            picture.setBounds(0, 0, size, size);
            picture.draw(canvas);
        }
        return toCircleBitmap(square);
    }

    /** True where the launcher takes adaptive icons (Android 8.0 and later). */
    public static boolean supportsAdaptiveIcons() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Same as supportsAdaptiveIcons. */
    public static boolean useAdaptiveIcon() {
        return supportsAdaptiveIcons();
    }

    /** Same as supportsAdaptiveIcons. */
    public static boolean usesAdaptiveIcon() {
        return supportsAdaptiveIcons();
    }

    // ---- ui-a: messages -------------------------------------------------------------------------

    /** Short toast; from a thread without a Looper it is posted to the main thread. */
    public static void showToast(Context context, CharSequence text) {
        uiA_toast(context, text, Toast.LENGTH_SHORT);
    }

    /** The copied text as a toast, as after any copy to the clipboard. */
    public static void showCopiedToast(Context context, String text) {
        showToast(context, text);
    }

    /** Long toast with an error message (on this thread when it has a Looper, else on the main thread). */
    public static void showErrorToast(Context context, String message) {
        uiA_toast(context, message, Toast.LENGTH_LONG);
    }

    private static void uiA_toast(final Context context, final CharSequence text, final int length) {
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, length).show();
                }
            });
            return;
        }
        Toast.makeText(context, text, length).show();
    }

    /** The app's general error message as a toast. */
    public static void showErrorToast() {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            showErrorToast(app, app.getString(R.string.errorMessage));
        }
    }

    /** Same as showErrorToast(). */
    public static void handleError() {
        showErrorToast();
    }

    /** Same as showErrorToast(). */
    public static void reportError() {
        showErrorToast();
    }

    /** Same as showErrorToast(). */
    public static void showDefaultError() {
        showErrorToast();
    }

    /** Same as showErrorToast(). */
    public static void showError() {
        showErrorToast();
    }

    /** Same as showErrorToast(). */
    public static void showStartActivityError() {
        showErrorToast();
    }

    /** Same as showErrorToast(). */
    public static void logError() {
        showErrorToast();
    }

    /** Simple message dialog with an OK button. */
    public static void showAlert(Context context, String title, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(new android.view.ContextThemeWrapper(context, R.style.AppMaterialTheme_All));
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    // ---- ui_b ----


    // ---------------------------------------------------------------- ui-b: private state

    /** Tag of the loading indicator that showProgress puts into a layout. */
    private static final String uiB_PROGRESS_TAG = "ContactUtils.progress";

    /** The indicator shown last, so hideProgress() can remove it without its layout. */
    private static WeakReference uiB_lastProgress = null;

    /** Kana already copied to a furigana field from the composition in progress. */
    private static String uiB_copiedReading = "";

    /** Menu item id of the overflow action; each screen opens its popup menu for it. */
    private static final int uiB_OVERFLOW_ITEM = 614;

    /** Channel of the missed call notifications (ContactsApplication creates it). */
    private static final String uiB_MISSED_CALL_CHANNEL = "phone_missed_call";

    // ---------------------------------------------------------------- ui-b: private helpers

    /** dp to px with the context's display metrics. */
    private static int uiB_dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The Activity behind a context, unwrapping ContextThemeWrappers; null for others. */
    private static Activity uiB_activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Layout params that centre a child in the given layout. */
    private static ViewGroup.LayoutParams uiB_centredParams(ViewGroup layout) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (layout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrap, wrap);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            return params;
        }
        if (layout instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER);
        }
        if (layout instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(wrap, wrap);
            params.gravity = Gravity.CENTER;
            return params;
        }
        if (layout instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wrap, wrap);
            params.gravity = Gravity.CENTER;
            return params;
        }
        return new ViewGroup.LayoutParams(wrap, wrap);
    }

    /** Keeps the focused input of root in view while the soft keyboard is up. */
    private static void uiB_keyboardShown(View root) {
        if (root == null) {
            return;
        }
        View focused = root.findFocus();
        if (focused != null) {
            Rect rect = new Rect();
            focused.getDrawingRect(rect);
            focused.requestRectangleOnScreen(rect, false);
        }
    }

    /** Once the soft keyboard has gone, the input of root that still holds the focus gives it up. */
    private static void uiB_keyboardHidden(View root) {
        if (root == null) {
            return;
        }
        View focused = root.findFocus();
        if (focused instanceof EditText) {
            focused.clearFocus();
        }
    }

    /** Closes the soft keyboard of root's window and drops the focus of its input. */
    private static void uiB_dismissInput(View root) {
        hideSoftKeyboard(root);
        uiB_keyboardHidden(root);
    }

    /** True for hiragana, katakana and the long vowel mark only. */
    private static boolean uiB_isKana(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!((c >= '\u3041' && c <= '\u309F') || (c >= '\u30A0' && c <= '\u30FF'))) {
                return false;
            }
        }
        return true;
    }

    /** Content URI of the photo of one contact, or null when it has none or cannot be read. */
    private static String uiB_photoUriOfContact(long contactId) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null || contactId <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = app.getContentResolver().query(
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                    new String[]{ContactsContract.Contacts.PHOTO_URI}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Contact id of a contact URI (lookup or content form), or -1. */
    private static long uiB_contactIdOf(Context context, Uri uri) {
        if (context == null || uri == null) {
            return -1L;
        }
        try {
            Uri contactUri = ContactsContract.Contacts.lookupContact(context.getContentResolver(), uri);
            if (contactUri == null) {
                contactUri = uri;
            }
            return ContentUris.parseId(contactUri);
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }

    /** Edge glow colour of the scrolling lists: the theme's primary colour. */
    private static int uiB_edgeColor() {
        ContactsApplication app = ContactsApplication.getInstance();
        return app != null ? app.primaryColor : Color.GRAY;
    }

    // ---------------------------------------------------------------- menus

    /** Adds the overflow item (id 614, tinted like the other toolbar icons) that opens the screen's popup menu. */
    public static void addOverflowMenu(Context context, Menu menu) {
        if (context == null || menu == null || menu.findItem(uiB_OVERFLOW_ITEM) != null) {
            return;
        }
        MenuItem item = menu.add(0, uiB_OVERFLOW_ITEM, uiB_OVERFLOW_ITEM,
                context.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description));
        Drawable icon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_menu_overflow_material);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            ContactsApplication app = ContactsApplication.getInstance();
            if (app != null) {
                DrawableCompat.setTint(icon, app.highlightTextColor);
            }
            item.setIcon(icon);
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /** Same as addOverflowMenu. */
    public static void addCommonMenuItems(Context context, Menu menu) {
        addOverflowMenu(context, menu);
    }

    /** Same as addOverflowMenu. */
    public static void addExtraMenuItems(Context context, Menu menu) {
        addOverflowMenu(context, menu);
    }

    /** Same as addOverflowMenu. */
    public static void createOptionsMenu(Context context, Menu menu) {
        addOverflowMenu(context, menu);
    }

    /** Same as addOverflowMenu. */
    public static void setupMenu(Context context, Menu menu) {
        addOverflowMenu(context, menu);
    }

    /** Same as addOverflowMenu. */
    public static void setupOptionsMenu(Context context, Menu menu) {
        addOverflowMenu(context, menu);
    }

    // ---------------------------------------------------------------- toolbar and title

    /** Same as applyToolbarStyle: the toolbar in the title-bar colours. */
    public static void setupToolbar(Activity activity, Toolbar toolbar) {
        applyToolbarStyle(activity, toolbar);
    }

    /** Colours the window's own action bar (screens without a toolbar of their own). */
    public static void setupActionBar(Activity activity) {
        ContactsApplication app = ContactsApplication.getInstance();
        if (!(activity instanceof AppCompatActivity) || app == null) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(app.highlightColor));
        CharSequence title = activity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SpannableString text = new SpannableString(title);
            text.setSpan(new ForegroundColorSpan(app.highlightTextColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(text);
        }
    }

    /** Sets the screen title, on the support action bar (the screen's toolbar) when there is one. */
    public static void setActivityTitle(Activity activity, String title) {
        if (activity == null) {
            return;
        }
        activity.setTitle(title);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /** Same as setActivityTitle. */
    public static void setActionBarTitle(Activity activity, String title) {
        setActivityTitle(activity, title);
    }

    /** Same as setActivityTitle. */
    public static void setToolbarTitle(Activity activity, String title) {
        setActivityTitle(activity, title);
    }

    /** Same as setActivityTitle. */
    public static void setTitle(Activity activity, String title) {
        setActivityTitle(activity, title);
    }

    /** The TextView that shows the toolbar's title (the first TextView child when none matches); null without one. */
    public static TextView getToolbarTitleView(Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }
        CharSequence title = toolbar.getTitle();
        TextView first = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (first == null) {
                    first = textView;
                }
                if (title != null && TextUtils.equals(title, textView.getText())) {
                    return textView;
                }
            }
        }
        return first;
    }

    /** Same as getToolbarTitleView. */
    public static TextView getTitleView(Toolbar toolbar) {
        return getToolbarTitleView(toolbar);
    }

    /** Same as getToolbarTitleView. */
    public static TextView findTitleView(Toolbar toolbar) {
        return getToolbarTitleView(toolbar);
    }

    /** Hides the action bar while the list scrolls up and shows it again when it scrolls down or is back at the top; a fixed title bar never moves. */
    public static void applyScroll(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        if (activity == null) {
            return;
        }
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null && app.fixTitleBarTitle) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (direction == ScrollDirection.UP && scrollY > 0) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        } else if (direction == ScrollDirection.DOWN || scrollY <= 0) {
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }

    /** Same as applyScroll. */
    public static void applyScrollState(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void handleToolbarScroll(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void syncScrollState(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void restoreScrollPosition(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    /** Same as applyScroll. */
    public static void saveScrollPosition(AppCompatActivity activity, ScrollDirection direction, int scrollY) {
        applyScroll(activity, direction, scrollY);
    }

    // ---------------------------------------------------------------- windows

    /** Same as applyStatusBarStyle: the status bar in the title-bar colour. */
    public static void applyStatusBar(Activity activity) {
        applyStatusBarStyle(activity);
    }

    /** Immersive mode: the system bars hide and come back for a while on a swipe from the edge. */
    public static void applyImmersive(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /** The content view pads itself by the bottom and side system bar insets (edge-to-edge windows). */
    public static void applyWindowInsets(Activity activity) {
        if (activity == null) {
            return;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setOnApplyWindowInsetsListener(new InsetsListener(null, null));
            content.requestApplyInsets();
        }
    }

    /** Hardware acceleration of the window, as the "hardwareAccelerated" setting says. */
    public static void setupWindow(Activity activity) {
        if (activity != null && c_2.q("hardwareAccelerated", true)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /** Same as applyWindowStyle: window transitions on, before the content view is set. */
    public static void setupActivity(Activity activity) {
        if (activity != null) {
            applyWindowStyle(activity);
        }
    }

    /** Same as setupActivity. */
    public static void prepareWindow(Activity activity) {
        setupActivity(activity);
    }

    /** Asks for a window without the decor title bar, so the screen's own toolbar can be the action bar; before setContentView. */
    public static void initActivity(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else if (activity != null) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /** Keeps the screen on while this screen is shown (calls, backups). */
    public static void initScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Height of the status bar in px: the window's inset when attached, else the system dimension. */
    public static int getStatusBarHeight(Context context) {
        Activity activity = uiB_activityOf(context);
        if (activity != null) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return WindowInsetsCompat.toWindowInsetsCompat(insets)
                        .getInsets(WindowInsetsCompat.Type.statusBars()).top;
            }
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** True when the screen is large or extra large (tablets). */
    public static boolean isLargeScreen() {
        ContactsApplication app = ContactsApplication.getInstance();
        Resources resources = app != null ? app.getResources() : Resources.getSystem();
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True unless the system's transition animation scale is off. */
    public static boolean isTransitionEnabled() {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app == null) {
            return false;
        }
        return Settings.Global.getFloat(app.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0F) != 0.0F;
    }

    /** Same as isTransitionEnabled. */
    public static boolean isViewLockEnabled() {
        return isTransitionEnabled();
    }

    /** Same as isTransitionEnabled. */
    public static boolean isPickerMode() {
        return isTransitionEnabled();
    }

    /** Same as isTransitionEnabled. */
    public static boolean isViewCleanupNeeded() {
        return isTransitionEnabled();
    }

    // ---------------------------------------------------------------- soft keyboard

    /** Focuses the field and opens the soft keyboard for it once the focus has moved (FocusPostListener). */
    public static void showKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        boolean wasFocused = editText.isFocused();
        FocusPostListener listener = new FocusPostListener(context, editText);
        editText.setOnFocusChangeListener(listener);
        editText.requestFocus();
        // No focus change happens for a field that already has the focus.
        if (wasFocused) {
            listener.onFocusChange(editText, true);
        }
    }

    /** Same as showKeyboard. */
    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /** Same as showKeyboard. */
    public static void showSoftKeyboard(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /** Same as showKeyboard. */
    public static void requestEditFocus(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /** Closes the soft keyboard of the view's window. */
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Closes the soft keyboard of the activity's window. */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        hideSoftKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
    }

    /** Same as hideSoftKeyboard(View). */
    public static void hideKeyboard(View view) {
        hideSoftKeyboard(view);
    }

    /** hideSoftKeyboard for the activity behind the context. */
    public static void hideSoftInput(Context context) {
        hideSoftKeyboard(uiB_activityOf(context));
    }

    /** Same as hideSoftKeyboard(Activity): the keyboard closes before the screen moves on. */
    public static void prepareActivity(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /** A field that shows its cursor but never opens the soft keyboard (the dial pad types into it). */
    public static void disableSoftInput(TextView textView) {
        if (textView != null) {
            textView.setShowSoftInputOnFocus(false);
        }
    }

    /** Screens whose layout detects the soft keyboard are resized, not panned, when it opens. */
    public static void setupKeyboardLayout(Context context, View layout) {
        Activity activity = uiB_activityOf(context);
        if (activity != null) {
            Window window = activity.getWindow();
            int mode = window.getAttributes().softInputMode;
            window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (layout != null) {
            layout.requestLayout();
        }
    }

    /** Same as setupKeyboardLayout. */
    public static void setupKeyboard(Context context, View layout) {
        setupKeyboardLayout(context, layout);
    }

    /** Soft keyboard up: the focused input of the screen stays in view. */
    public static void hideForKeyboard(View view) {
        uiB_keyboardShown(view);
    }

    /** Same as hideForKeyboard. */
    public static void hideView(View view) {
        uiB_keyboardShown(view);
    }

    /** Same as hideForKeyboard. */
    public static void lockView(View view) {
        uiB_keyboardShown(view);
    }

    /** Same as hideForKeyboard. */
    public static void pauseViewState(View view) {
        uiB_keyboardShown(view);
    }

    /** Same as hideForKeyboard. */
    public static void showInputView(View view) {
        uiB_keyboardShown(view);
    }

    /** Soft keyboard gone: the screen's input gives up the focus. */
    public static void showForKeyboard(View view) {
        uiB_keyboardHidden(view);
    }

    /** Same as showForKeyboard. */
    public static void showView(View view) {
        uiB_keyboardHidden(view);
    }

    /** Same as showForKeyboard. */
    public static void unlockView(View view) {
        uiB_keyboardHidden(view);
    }

    /** Same as showForKeyboard. */
    public static void resumeViewState(View view) {
        uiB_keyboardHidden(view);
    }

    /** Same as showForKeyboard. */
    public static void hideInputView(View view) {
        uiB_keyboardHidden(view);
    }

    /** A finger on the list closes the soft keyboard. */
    public static void handleDownMotion(View view) {
        hideSoftKeyboard(view);
    }

    /** The finger left the list: the input gives up the focus too. */
    public static void handleUpMotion(View view) {
        uiB_keyboardHidden(view);
    }

    /** Same as handleDownMotion. */
    public static void adjustLayout(View view) {
        handleDownMotion(view);
    }

    /** Same as handleUpMotion. */
    public static void restoreLayout(View view) {
        handleUpMotion(view);
    }

    /** Closes the keyboard and drops the input's focus of a screen that is being left. */
    public static void cleanupView(View view) {
        uiB_dismissInput(view);
    }

    /** Same as cleanupView. */
    public static void dismissPicker(View view) {
        uiB_dismissInput(view);
    }

    // ---------------------------------------------------------------- loading indicator

    /** Shows a loading indicator in the theme colour in the middle of the layout (once). */
    public static void showProgress(Context context, ViewGroup layout) {
        if (context == null || layout == null || layout.findViewWithTag(uiB_PROGRESS_TAG) != null) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setTag(uiB_PROGRESS_TAG);
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(app.primaryColor));
        }
        layout.addView(progressBar, uiB_centredParams(layout));
        uiB_lastProgress = new WeakReference(progressBar);
    }

    /** Same as showProgress. */
    public static void applyPadding(Context context, ViewGroup layout) {
        showProgress(context, layout);
    }

    /** Same as showProgress. */
    public static void setupBaseLayout(Context context, ViewGroup layout) {
        showProgress(context, layout);
    }

    /** Same as showProgress. */
    public static void setupLayout(Context context, ViewGroup layout) {
        showProgress(context, layout);
    }

    /** Same as showProgress. */
    public static void applyBackground(Context context, ViewGroup layout) {
        showProgress(context, layout);
    }

    /** Removes the loading indicators that showProgress put into the layout. */
    public static void hideProgress(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        View progress = layout.findViewWithTag(uiB_PROGRESS_TAG);
        while (progress != null && progress.getParent() instanceof ViewGroup) {
            ((ViewGroup) progress.getParent()).removeView(progress);
            progress = layout.findViewWithTag(uiB_PROGRESS_TAG);
        }
    }

    /** Removes the loading indicator shown last, wherever it is. */
    public static void hideProgress() {
        View progress = uiB_lastProgress != null ? (View) uiB_lastProgress.get() : null;
        if (progress != null && progress.getParent() instanceof ViewGroup) {
            ((ViewGroup) progress.getParent()).removeView(progress);
        }
        uiB_lastProgress = null;
    }

    /** Same as hideProgress(ViewGroup). */
    public static void removeProgressView(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Same as hideProgress(ViewGroup). */
    public static void applyBaseLayout(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Same as hideProgress(ViewGroup). */
    public static void clearLayout(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Same as hideProgress(ViewGroup). */
    public static void clearBackground(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Same as hideProgress(ViewGroup). */
    public static void resetLayoutPadding(ViewGroup layout) {
        hideProgress(layout);
    }

    /** Loading done: the indicator goes and the layout is measured again with its new content. */
    public static void refreshLayout(ViewGroup layout) {
        if (layout != null) {
            hideProgress(layout);
            layout.requestLayout();
        }
    }

    /** Loading done and a full-screen view (an ad) takes over: the indicator goes and the layout is hidden. */
    public static void hideLayout(ViewGroup layout) {
        if (layout != null) {
            hideProgress(layout);
            layout.setVisibility(View.INVISIBLE);
        }
    }

    // ---------------------------------------------------------------- rows and lists

    /** Same as applyItemStyle(View): touch ripple in the selection colour over the view's own background. */
    public static void applyClickEffect(View view) {
        applyItemStyle(view);
    }

    /** Same as applyClickEffect. */
    public static void setTouchFeedback(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void setClickFeedback(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void applyItemBackground(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void applyBackground(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void applyViewDefaults(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void finishItemLayout(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void setupItemView(View view) {
        applyClickEffect(view);
    }

    /** Same as applyClickEffect. */
    public static void setupRowView(View view) {
        applyClickEffect(view);
    }

    /** Flashes a row in the theme colour fading to white (ContactDbTask kind 23), e.g. the preference found by the settings search. */
    public static void refreshItemView(View view) {
        if (view != null) {
            new ContactDbTask(view, 23).run();
        }
    }

    /** Padding of a row of the choice dialogs' lists. */
    public static void applyRowPadding(View view) {
        if (view == null) {
            return;
        }
        int horizontal = uiB_dp(view.getContext(), 20);
        int vertical = uiB_dp(view.getContext(), 12);
        view.setPadding(horizontal, vertical, horizontal, vertical);
    }

    /** Names wrap onto more lines when the "lineBreak" setting is on, else they stay on one line ending in "…". */
    public static void applyLineBreak(boolean lineBreak, TextView first, TextView second) {
        TextView[] views = {first, second};
        for (int i = 0; i < views.length; i++) {
            TextView view = views[i];
            if (view == null) {
                continue;
            }
            if (lineBreak) {
                view.setSingleLine(false);
                view.setMaxLines(Integer.MAX_VALUE);
                view.setEllipsize(null);
            } else {
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /** Same as applyListStyle. */
    public static void setupListView(ListView listView) {
        applyListStyle(listView);
    }

    /** Scroll views glow in the theme colour at their ends. */
    public static void setupScrollView(ScrollView scrollView) {
        if (scrollView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scrollView.setEdgeEffectColor(uiB_edgeColor());
        }
    }

    /** Same as setupScrollView. */
    public static void applyScrollEffect(ScrollView scrollView) {
        setupScrollView(scrollView);
    }

    /** Recycler views glow in the theme colour at their ends. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        recyclerView.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
                edgeEffect.setColor(uiB_edgeColor());
                return edgeEffect;
            }
        });
    }

    /** Checks or unchecks every row of the layout (the row itself or the first CheckBox in it) and records it in the flags. */
    public static void setChildrenChecked(LinearLayout layout, boolean[] checked, boolean value) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            CheckBox checkBox = null;
            if (child instanceof CheckBox) {
                checkBox = (CheckBox) child;
            } else if (child instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) child;
                for (int j = 0; j < row.getChildCount() && checkBox == null; j++) {
                    if (row.getChildAt(j) instanceof CheckBox) {
                        checkBox = (CheckBox) row.getChildAt(j);
                    }
                }
            }
            if (checkBox != null) {
                checkBox.setChecked(value);
            }
            if (checked != null && i < checked.length) {
                checked[i] = value;
            }
        }
    }

    /** Default picture of a contact without a photo: the silhouette on the given colour, round when circle is set. */
    public static void setDefaultPhoto(Context context, ImageView view, boolean circle, int color) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(ContextCompat.getDrawable(context != null ? context : view.getContext(), R.drawable.profile_man6));
        GradientDrawable background = new GradientDrawable();
        background.setShape(circle ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        background.setColor(color);
        view.setBackground(background);
    }

    /** Same as applyEditTextStyle. */
    public static void setupEditText(EditText editText) {
        applyEditTextStyle(editText);
    }

    /** True while the view is attached to a window (its screen is still shown). */
    public static boolean isAttached(View view) {
        return view != null && view.isAttachedToWindow();
    }

    // ---------------------------------------------------------------- long press on the main screen

    /** Runs the main screen action chosen in the long-press settings: 0 add group, 1 add contact, 2 dial pad, 3 search, 4 add favourites, 5 call history filter. */
    public static void performLongPressAction(Context context, String code, View view) {
        if (!(context instanceof MainActivity) || code == null) {
            return;
        }
        MainActivity activity = (MainActivity) context;
        if ("0".equals(code)) {
            MainActivity.showAddGroupDialog(activity);
        } else if ("1".equals(code)) {
            MainActivity.showAddContactDialog(activity);
        } else if ("2".equals(code)) {
            new MainTabClickListener(activity, 0).onClick(view);
        } else if ("3".equals(code)) {
            activity.onMenuAction(2);
        } else if ("4".equals(code)) {
            activity.startActivity(new Intent(activity, AddStarredMemberActivity.class));
        } else if ("5".equals(code)) {
            activity.onMenuAction(10);
        }
    }

    /** Same as performLongPressAction. */
    public static void applyLongPressAction(Context context, String code, View view) {
        performLongPressAction(context, code, view);
    }

    // ---------------------------------------------------------------- contacts and data

    /** Content URI of the contact's photo: the first raw contact's photo URI (ShareInfo.password), else the provider's photo of the contact id; null without one. */
    public static String getPhotoUri(AccountEntry2 contact) {
        if (contact == null) {
            return null;
        }
        if (contact.playlists != null) {
            for (int i = 0; i < contact.playlists.size(); i++) {
                Object info = contact.playlists.get(i);
                if (info instanceof ShareInfo && !TextUtils.isEmpty(((ShareInfo) info).password)) {
                    return ((ShareInfo) info).password;
                }
            }
        }
        return uiB_photoUriOfContact(contact.id);
    }

    /** Opens the contacts app's editor of the contact (or the profile), where its photo is chosen. */
    public static void selectPhoto(Activity activity, AccountEntry2 contact, String contactUri, boolean isProfile) {
        if (activity == null) {
            return;
        }
        Uri uri;
        if (!TextUtils.isEmpty(contactUri)) {
            uri = Uri.parse(contactUri);
        } else if (isProfile) {
            uri = ContactsContract.Profile.CONTENT_URI;
        } else if (contact != null && !TextUtils.isEmpty(contact.url)) {
            uri = Uri.parse(contact.url);
        } else if (contact != null && contact.id > 0) {
            uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id);
        } else {
            showActivityNotFound();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, uri);
        intent.putExtra("finishActivityOnSaveCompleted", true);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showActivityNotFound();
        }
    }

    /** Tells the user that no app could handle the request. */
    public static void showActivityNotFound() {
        ContactsApplication app = ContactsApplication.getInstance();
        if (app != null) {
            showToast(app, app.getString(R.string.errorMessage));
        }
    }

    /** The phone numbers of a contact (lookup or contact URI), in the provider's order; empty when there are none. */
    public static ArrayList getPhoneList(Context context, Uri contactUri) {
        ArrayList list = new ArrayList();
        long contactId = uiB_contactIdOf(context, contactUri);
        if (contactId < 0) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
            while (cursor != null && cursor.moveToNext()) {
                PhoneEntry entry = new PhoneEntry();
                entry.number = cursor.getString(0);
                entry.type = cursor.getInt(1);
                list.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** The entries with a number, each number (digits compared) once. */
    public static ArrayList filterPhoneList(ArrayList phoneList) {
        ArrayList result = new ArrayList();
        if (phoneList == null) {
            return result;
        }
        HashSet seen = new HashSet();
        for (int i = 0; i < phoneList.size(); i++) {
            PhoneEntry entry = (PhoneEntry) phoneList.get(i);
            if (entry == null || TextUtils.isEmpty(entry.number)) {
                continue;
            }
            String key = entry.number.replaceAll("[^0-9+*#]", "");
            if (!TextUtils.isEmpty(key) && seen.add(key)) {
                result.add(entry);
            }
        }
        return result;
    }

    /** Takes the given rows (maps with "id") out of their group folders. */
    public static void deleteMembers(Context context, List members) {
        if (context == null || members == null) {
            return;
        }
        Application application = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
        SQLiteDatabase db = GroupFolderMemberDatabase.getInstance(application).getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < members.size(); i++) {
                Object id = ((Map) members.get(i)).get("id");
                if (id != null) {
                    db.delete("GROUP_FOLDER_MEMBER", "_id=?", new String[]{String.valueOf(id)});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /** Sizes of the Japanese and the other (non-symbol) groups of a contact list, under J_LIST_SIZE and O_LIST_SIZE. */
    public static HashMap countListSizes(List list) {
        int japanese = 0;
        int other = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                String key = item instanceof CallLogEntry ? ((CallLogEntry) item).sortString : null;
                if (TextUtils.isEmpty(key)) {
                    // Entries without a key belong to the other group, as in the sorted lists.
                    other++;
                } else if (isSymbolChar(key.charAt(0))) {
                    continue;
                } else if (isJapaneseChar(key.charAt(0))) {
                    japanese++;
                } else {
                    other++;
                }
            }
        }
        HashMap map = new HashMap();
        map.put("J_LIST_SIZE", Integer.valueOf(japanese));
        map.put("O_LIST_SIZE", Integer.valueOf(other));
        return map;
    }

    /** A column value without surrounding spaces; null becomes "". */
    public static String cleanValue(String value) {
        return value == null ? "" : value.trim();
    }

    /** True when both strings are null or empty (an account without name and type). */
    public static boolean isBothEmpty(String first, String second) {
        return TextUtils.isEmpty(first) && TextUtils.isEmpty(second);
    }

    /** Same as getMatchMode (international number conversion when matching call numbers to contacts). */
    public static boolean getLookupOption() {
        return getMatchMode();
    }

    /** Kana typed into a name field while the keyboard still composes it, for its furigana field; null when there is nothing new. */
    public static String extractText(Editable editable) {
        if (editable == null) {
            return null;
        }
        int start = BaseInputConnection.getComposingSpanStart(editable);
        int end = BaseInputConnection.getComposingSpanEnd(editable);
        if (start < 0 || end <= start) {
            // Nothing is being composed: the next composition starts a new reading.
            uiB_copiedReading = "";
            return null;
        }
        String composing = editable.subSequence(start, end).toString();
        if (!uiB_isKana(composing)) {
            // Converted to kanji: the reading was copied while it was typed.
            return null;
        }
        String added = null;
        if (composing.startsWith(uiB_copiedReading) && composing.length() > uiB_copiedReading.length()) {
            added = composing.substring(uiB_copiedReading.length());
        }
        uiB_copiedReading = composing;
        return added;
    }

    /** Same as extractText. */
    public static String extractAppendedText(Editable editable) {
        return extractText(editable);
    }

    /** Saves (or, when not checked, removes) the chosen value under the key in the settings. */
    public static void saveSelection(Context context, String key, String value, boolean checked) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = c_2.h().edit();
        if (checked) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Same as notifyContactsChanged (data changed by a task or an editor). */
    public static void cleanUp(Context context) {
        notifyContactsChanged(context);
    }

    /** Same as cleanUp. */
    public static void executeAction(Context context) {
        cleanUp(context);
    }

    /** Registers the observer for the URI and everything below it. */
    public static void registerContentObserver(Context context, ContentObserver observer, Uri uri) {
        if (context != null && observer != null && uri != null) {
            context.getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    /** Same as registerContentObserver. */
    public static void registerObserver(Context context, ContentObserver observer, Uri uri) {
        registerContentObserver(context, observer, uri);
    }

    /** The missed calls were marked read: their notifications go away. */
    public static void releaseResources(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        StatusBarNotification[] notifications = manager.getActiveNotifications();
        for (int i = 0; i < notifications.length; i++) {
            if (uiB_MISSED_CALL_CHANNEL.equals(notifications[i].getNotification().getChannelId())) {
                manager.cancel(notifications[i].getTag(), notifications[i].getId());
            }
        }
    }

    /** Debug log of the app. */
    public static void debugLog(String message) {
        Log.d("ContactsX", String.valueOf(message));
    }

    /** Same as debugLog. */
    public static void logKey(String key) {
        debugLog(key);
    }

    // ---------------------------------------------------------------- other names of other slices' members

    /** Same as indexOf(int[], int): position of a tab kind in the tab order, -1 when hidden. */
    public static int getTabPosition(int[] tabPositions, int tabKind) {
        return indexOf(tabPositions, tabKind);
    }

    /** Same as setTransitionName. */
    public static void setDescription(View view, String name) {
        setTransitionName(view, name);
    }

    /** Same as setTransitionName. */
    public static void setTextSafely(View view, String name) {
        setTransitionName(view, name);
    }

    /** Same as setTransitionName. */
    public static void setTooltipText(View view, String name) {
        setTransitionName(view, name);
    }

    /** Same as setTransitionName. */
    public static void setViewText(View view, String name) {
        setTransitionName(view, name);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void setSingleLine(TextView textView, boolean flag) {
        applyFont(textView, flag);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void setEllipsizeEnabled(TextView textView, boolean flag) {
        applyFont(textView, flag);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void setupTextView(TextView textView, boolean flag) {
        applyFont(textView, flag);
    }

    /** Same as applyFont(TextView, boolean). */
    public static void configureText(TextView textView, boolean flag) {
        applyFont(textView, flag);
    }

    /** Same as styleButtons. */
    public static void setupButtons(FragmentActivity activity, LinearLayout layout, Button okButton, Button cancelButton) {
        styleButtons(activity, layout, okButton, cancelButton);
    }

    /** Same as styleButtons. */
    public static void setupButtonBar(FragmentActivity activity, LinearLayout layout, Button okButton, Button cancelButton) {
        styleButtons(activity, layout, okButton, cancelButton);
    }

    /** Same as setupSearchField. */
    public static void setupKeywordInput(AutoCompleteTextView view) {
        setupSearchField(view);
    }

    /** Same as setupSearchField. */
    public static void setupKeywordView(AutoCompleteTextView view) {
        setupSearchField(view);
    }

    /** Same as buildTitleBarText. */
    public static String combineTitleValues(FragmentActivity activity, String first, String second, String third, String fourth, String fifth, String sixth) {
        return buildTitleBarText(activity, first, second, third, fourth, fifth, sixth);
    }

    /** Same as buildTitleBarText. */
    public static String getTitleBarItems(FragmentActivity activity, String first, String second, String third, String fourth, String fifth, String sixth) {
        return buildTitleBarText(activity, first, second, third, fourth, fifth, sixth);
    }

    /** Same as buildTitleBarText. */
    public static String resolveTitleBar(FragmentActivity activity, String first, String second, String third, String fourth, String fifth, String sixth) {
        return buildTitleBarText(activity, first, second, third, fourth, fifth, sixth);
    }

    /** Same as sqlQuote. */
    public static String escapeValue(String value) {
        return sqlQuote(value);
    }

    /** Same as prepareContacts. */
    public static void prepareList(List contacts) {
        prepareContacts(contacts);
    }

    /** Same as returnContactUri: the contact picked through the groups goes back to the caller. */
    public static void handleSelectedUri(FragmentActivity activity, String uri) {
        returnContactUri(activity, uri);
    }

    /** Same as nextPrefixOrder: NO of a new prefix row. */
    public static int getCurrentTime() {
        return nextPrefixOrder();
    }

    /** Same as getAdBackgroundColor: background colour of the banner laid out with the list. */
    public static int getLayoutOffset() {
        return getAdBackgroundColor();
    }

    /** Same as sendGroupMail: mail to the lists with the chosen template's subject and text. */
    public static void handleItemChoice(Activity activity, String[] to, String[] cc, String[] bcc, String subject, String text, String key) {
        sendGroupMail(activity, to, cc, bcc, subject, text, key);
    }

    /** sendGroupMail to the addresses only, with the chosen template's subject and text. */
    public static void startAttributeAction(Activity activity, String[] to, String subject, String text, String key) {
        sendGroupMail(activity, to, null, null, subject, text, key);
    }

    /** Same as onPickerDialogDismissed. */
    public static void refreshPickerState(ContactPickerActivity activity) {
        onPickerDialogDismissed(activity);
    }

    /** Same as notifyDataChanged. */
    public static void refreshView(FragmentActivity activity) {
        notifyDataChanged(activity);
    }
}
