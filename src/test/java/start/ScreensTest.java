package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import app.database.BlockCallDatabase;
import app.database.GroupFolderDatabase;
import app.database.GroupFolderMemberDatabase;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.MainActivity;
import jp.com.quavetia.contactsxpro.PreferenceActivity;

/**
 * The start reaches MainActivity over the rows put into the host's providers, each tab shows them, and every screen
 * opens from its host entry, the drawer or the toolbar popup without an exception.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Application app;
    private final TreeSet<String> opened = new TreeSet<>();

    @Before
    public void host() throws Exception {
        app = ProgramStart.host();
    }

    @Test
    public void startShowsTheProvidersRowsOnEachTabBehindTheRefusedLicence() throws Exception {
        Activity gate = open(ProgramStart.entryIntent(app, ""));
        settle(Duration.ofSeconds(2));
        gate.findViewById(R.id.start).performClick();
        MainActivity main = (MainActivity) open(Shadows.shadowOf(app).getNextStartedActivity());
        ArrayList<String> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts(dialog.getWindow().getDecorView(), View.NO_ID, dialogs);
        }
        assertTrue(dialogs.contains(app.getString(R.string.noLicenceMess)));
        String[] rows = {"仕事|家族", "佐藤 花子|鈴木 一郎|山田 太郎|John Smith", "鈴木 一郎|山田 太郎",
                "0120000000|山田 太郎|佐藤 花子|鈴木 一郎"};
        for (int tab = 0; tab < rows.length; tab++) {
            tapTab(main, tab);
            View page = ((RecyclerView) main.pager.getChildAt(0)).getLayoutManager().findViewByPosition(tab);
            String expected = rows[tab];
            until(() -> expected.equals(String.join("|", texts(page, R.id.name, new ArrayList<>()))));
            assertEquals(expected, String.join("|", texts(page, R.id.name, new ArrayList<>())));
        }
    }

    @Test
    public void drawerAndToolbarPopupOpenTheirScreensOnEachTab() throws Exception {
        for (int tab = 0; tab < 4; tab++) {
            MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class));
            tapTab(main, tab);
            Menu drawer = main.navigationView.getMenu();
            ArrayList<Integer> shown = new ArrayList<>();
            for (int i = 0; i < drawer.size(); i++) {
                if (drawer.getItem(i).isVisible()) {
                    shown.add(drawer.getItem(i).getItemId());
                }
            }
            for (int id : shown) {
                main.pager.setCurrentItem(tab, false);
                drawer.performIdentifierAction(id, 0);
                openStarted();
            }
            for (int i = 0; ; i++) {
                main.pager.setCurrentItem(tab, false);
                main.onMenuAction(614);
                ViewGroup popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.secondBaseLayout);
                if (i == popup.getChildCount()) {
                    break;
                }
                popup.getChildAt(i).performClick();
                openStarted();
            }
        }
        assertEquals("[AddStarredMemberActivity, BackupCallLogListActivity, EventListActivity, GroupOrderActivity, "
                + "MainActivity, OrganiListActivity, PreferenceActivity]", opened.toString());
    }

    @Test
    public void hostEntriesOpenTheirScreens() throws Exception {
        String contact = "data=content://com.android.contacts/contacts/1";
        String[] entries = {".ContactDetailActivity;action=android.intent.action.VIEW;" + contact,
                ".ShortcutDetailActivity;action=android.provider.action.QUICK_CONTACT;" + contact,
                ".DialPadActivity;action=android.intent.action.VIEW;data=tel:0312345678",
                ".TStartActivity;extra.GROUP_ID:long=2", ".TStartActivity;extra.CALL_NO=0312345678",
                ".ContactPickerActivity;action=android.intent.action.PICK;type=vnd.android.cursor.dir/contact",
                ".ContactPickerActivity;action=com.adamrocker.android.simeji.ACTION_INTERCEPT",
                ".ContactPickerActivity;action=jp.com.quavetia.shortcutx.ACTION_SHORTCUT",
                ".AddContacActivity;action=android.intent.action.INSERT;type=vnd.android.cursor.dir/contact",
                ".AddContacActivity;action=android.intent.action.EDIT;" + contact,
                ".AddContacActivity;action=android.intent.action.INSERT_OR_EDIT;type=vnd.android.cursor.item/contact",
                ".MainActivity;action=com.android.phone.action.RECENT_CALLS", ".PreferenceActivity",
                ".ContactPickerActivity;action=pickBlockCallNumber", ".ContactPickerActivity;action=pickCallTimerNumber",
                ".ContactPickerActivity;action=pickMailFixedPhraseAction", ".SelectCallLogsDeleteActivity",
                ".BackUpContactsActivity", ".AddMailFixedPhraseActivity", ".PrefixOrderActivity", ".ScannedBarcodeActivity",
                ".ScannedBarcodeFromImgActivity", ".NMainActivity", ".TMainActivity", ".NDialPadActivity", ".TDialPadActivity",
                ".NContactDetailActivity;action=android.intent.action.VIEW;" + contact, ".TContactDetailActivity;" + contact,
                ".incallui.activities.MainActivity", ".ReadQRActivity", ".DeleteContactActivity", ".PickerActivity",
                ".ContactsBackupActivity", ".AdActivity"};
        for (String entry : entries) {
            open(ProgramStart.entryIntent(app, entry));
            openStarted();
        }
        assertEquals("[AdActivity, AddContacActivity, AddMailFixedPhraseActivity, BackUpContactsActivity, "
                + "ContactDetailActivity, ContactPickerActivity, ContactsBackupActivity, DeleteContactActivity, "
                + "DialPadActivity, GroupMemberActivity, MainActivity, NContactDetailActivity, NDialPadActivity, "
                + "NMainActivity, PickerActivity, PreferenceActivity, PrefixOrderActivity, ReadQRActivity, "
                + "ScannedBarcodeActivity, ScannedBarcodeFromImgActivity, SelectCallLogsDeleteActivity, "
                + "ShortcutDetailActivity, TContactDetailActivity, TDialPadActivity, TMainActivity, TStartActivity]",
                opened.toString());
    }

    @Test
    public void internalScreensOpenFromTheirHostEntries() throws Exception {
        String[][] settings = {{"function", "prefix", "prefixList"}, {"function", "phoneCallTimerPage", "phoneCallTimer", "callTimerNumbers"},
                {"function", "mailFixedPhrase"}, {"backup", "backupContacts"}, {"backup", "backupCallLogs"}, {"startReward"}};
        for (String[] keys : settings) {
            FragmentActivity page = (FragmentActivity) open(new Intent(app, PreferenceActivity.class));
            for (String key : keys) {
                ((PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentById(R.id.mainLayout))
                        .findPreference(key).performClick();
                settle(Duration.ofMillis(300));
            }
            openStarted();
        }
        // A folder of both groups: its menu's "Reorder" (item 3) opens the folder's order screen.
        GroupFolderDatabase.getInstance(app).getWritableDatabase().execSQL("INSERT INTO GROUP_FOLDER VALUES (1, 'F', 1, 0, 0)");
        GroupFolderMemberDatabase.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO GROUP_FOLDER_MEMBER (GROUP_ID, GROUP_PARENT_ID, NO) VALUES (1, 1, 0), (2, 1, 1)");
        MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class));
        ExpandableListView groups = main.getGroupFragment().getView().findViewById(R.id.list);
        until(() -> texts(groups, R.id.folder_name, new ArrayList<>()).equals(List.of("F")));
        groups.getOnItemLongClickListener().onItemLongClick(groups, groups.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        openStarted();
        // The block list (with the screening role held) and a blocked number's page.
        BlockCallDatabase.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO BLOCK_CALL (NAME, PHONE_NUMBER) VALUES ('Spam', '0312345678')");
        Shadows.shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_block_call, 0);
        Activity blocked = open(Shadows.shadowOf(app).getNextStartedActivity());
        ((ListView) blocked.findViewById(R.id.list)).getChildAt(0).performClick();
        openStarted();
        assertEquals("[BackUpCallLogsActivity, BackUpContactsDialogActivity, BlockCallActivity, "
                + "BlockCallDetailActivity, CallTimerActivity, FolderGroupOrderActivity, MailFixedPhraseActivity, "
                + "MainActivity, PreferenceActivity, PrefixActivity, RewardActivity]", opened.toString());
    }

    /** Creates, starts and resumes the activity the intent names, as the host does, and lets its loaders finish. */
    private Activity open(Intent intent) throws Exception {
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(Duration.ofSeconds(1));
        opened.add(type.getSimpleName());
        return activity;
    }

    /** Opens each screen of the app that the last action started. */
    private void openStarted() throws Exception {
        settle(Duration.ofMillis(300));
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.resolveActivity(app.getPackageManager()) != null) {
                open(next);
            }
        }
    }

    /** Taps the tab as a finger does (the indicator reads the touch) and waits for the pager to settle. */
    private static void tapTab(MainActivity main, int tab) throws InterruptedException {
        View indicator = main.findViewById(R.id.indicator);
        float x = indicator.getWidth() * (tab + 0.5f) / 4;
        long now = SystemClock.uptimeMillis();
        indicator.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        indicator.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
        settle(Duration.ofSeconds(1));
        assertEquals(tab, main.pager.getCurrentItem());
    }

    /** Runs the main looper until the condition holds (or 10 s have passed). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper for the given time while the app's background threads do their work. */
    private static void settle(Duration time) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The texts of the shown text views under the view (those with the id, unless it is NO_ID), in screen order. */
    private static ArrayList<String> texts(View view, int id, ArrayList<String> found) {
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id) && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
