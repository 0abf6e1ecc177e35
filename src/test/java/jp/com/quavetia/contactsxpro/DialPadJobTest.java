/*
 * Drives the dial pad activity under Robolectric and checks its results through the shadow telecom
 * manager, the intents it starts and the stored preferences. Each test starts the host, seeds
 * contacts or a dialling prefix, and builds DialPadActivity either from a tel: VIEW intent or with
 * no intent. It then taps the pad's views in the order a user would. Outgoing calls are read back
 * as the address of the newest call the shadow recorded, so each call assertion depends on the tap
 * just before it. One test runs under the ja qualifier, where the overflow menu's first text item
 * switches the keypad.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bumptech.glide.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

/** J: the dial pad from a tel: link: dialling with and without a prefix, search while dialling, the size dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialPadJobTest {

    @Test
    public void dialsSearchesAndSizes() throws Exception {
        Host.start();
        // Seeds two contacts. 089 occurs in 0898765432 and nowhere in 0312345678, which the search
        // step later relies on to get exactly one hit.
        Host.fill("contact 山田 太郎 - - 03-1234-5678 - 0 -", "contact 鈴木 花子 - - 0898765432 - 0 -");
        // The returned row id is kept so that the same prefix can later be saved as the default.
        long prefix = ContactUtils.insertPrefix(Host.app(), "Cheap", false, "0036", "", 1, 0, 0, 0, 0);
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0312345678")).setClass(Host.app(), DialPadActivity.class)).setup().get();
        Host.settle();
        // The input may show the number with hyphens, so they are removed before it is compared
        // with the digits of the tel: link.
        assertEquals("0312345678", pad.numberInput.getText().toString().replace("-", ""));

        // A plain tap dials the number unchanged.
        pad.findViewById(R.id.dial_call).performClick();
        assertEquals("tel:0312345678", lastCall());
        // A long press asks for a prefix. Picking the first entry prepends 0036, so 0036 +
        // 0312345678 gives 00360312345678.
        pad.findViewById(R.id.dial_call).performLongClick();
        Host.choose(0);
        assertEquals("tel:00360312345678", lastCall());
        // With the default-prefix setting on and the inserted prefix saved as the default, a plain
        // tap now prepends 0036 without asking.
        c_2.h().edit().putBoolean("defaultPrefixSetting", true).commit();
        ContactUtils.saveDefaultPrefix(Host.app(), prefix);
        pad.findViewById(R.id.dial_call).performClick();
        assertEquals("tel:00360312345678", lastCall());

        // A long press on delete empties the input, so the three digits typed next are all it
        // holds, as the assertion on 089 shows.
        pad.findViewById(R.id.dial_delete).performLongClick();
        for (int id : new int[] {R.id.dial_0, R.id.dial_8, R.id.dial_9}) {
            pad.findViewById(id).performClick();
            Host.settle();
        }
        // The result list fills later than the clicks, so the test waits until the adapter holds
        // exactly one row.
        MainScreen.until(() -> pad.adapter.items != null && pad.adapter.items.size() == 1);
        assertEquals("089", pad.numberInput.getText().toString());
        assertEquals(1, pad.adapter.items.size());
        assertEquals("鈴木 花子", ((CallLogEntry) pad.adapter.items.get(0)).name);

        pad.findViewById(R.id.dialpad_overflow).performClick();
        ViewGroup menu = Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.secondBaseLayout);
        // In Japanese, textView1 is the keypad switch (see the last test). The item that opens the
        // size dialog is therefore textView2 there and textView1 otherwise.
        menu.findViewById(ContactsApplication.getInstance().isJapanese ? R.id.textView2 : R.id.textView1).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar1)).setProgress(80);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar2)).setProgress(10);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Width is expected to equal the first bar's progress, 80. A progress of 10 on the second
        // bar is expected to be stored as a height of 20.
        assertEquals(80, Host.app().getSharedPreferences("dialpadsize", 0).getInt("width", 0));
        assertEquals(20, Host.app().getSharedPreferences("dialpadsize", 0).getInt("height", 0));
    }

    @Test
    public void heldCallButtonWaitsForThePrefixChoice() throws Exception {
        Host.start();
        ContactUtils.insertPrefix(Host.app(), "Cheap", false, "0036", "", 1, 0, 0, 0, 0);
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0312345678")).setClass(Host.app(), DialPadActivity.class)).setup().get();
        Host.settle();
        View call = pad.findViewById(R.id.dial_call);
        long down = SystemClock.uptimeMillis();
        // A real down event at (5, 5) is sent, and the main looper then idles 100 ms past the
        // long-press timeout, so the view's own long-press handling fires rather than
        // performLongClick.
        call.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The matching up event ends the gesture. The assertion below shows it must not also count
        // as a tap that dials the plain number.
        call.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Host.settle();
        // No call exists yet, because the pad is still waiting for the prefix choice.
        assertEquals(0, Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class)).getAllOutgoingCalls().size());
        Host.choose(0);
        // The call is placed only once the choice is made, with 0036 in front.
        assertEquals("tel:00360312345678", lastCall());
    }

    /** A search result opens its contact; its call and SMS icons and its shortcut row; new and existing contacts from the digits. */
    @Test
    public void resultRowsActAndDigitsMakeContacts() throws Exception {
        Host.start();
        Host.fill("contact 鈴木 花子 - - 0898765432 - 0 -");
        // Built without an intent, the pad starts with an empty input.
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class).setup().get();
        for (int id : new int[] {R.id.dial_0, R.id.dial_8, R.id.dial_9}) {
            pad.findViewById(id).performClick();
            Host.settle();
        }
        MainScreen.until(() -> pad.adapter.items != null && pad.adapter.items.size() == 1);
        pad.onItemClick(pad.listView, pad.adapter.getView(0, null, pad.listView), 0, 0);
        // Tapping the single result starts the contact's detail screen. That screen is then built
        // from the intent the tap started, and its fragment must hold the tapped contact.
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, MainScreen.started()).setup().get();
        Host.settle();
        assertEquals("鈴木 花子", ((ContactDetailFragment2) detail.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).contact.displayName);
        // A fresh row is inflated for position 0 so that its phone and SMS icons can be clicked
        // directly.
        android.view.View row = pad.adapter.getView(0, null, pad.listView);
        row.findViewById(R.id.phone).performClick();
        // The phone icon calls the result's stored number at once.
        assertEquals("tel:0898765432", lastCall());
        row.findViewById(R.id.sms).performClick();
        // The SMS icon starts an smsto: intent for the same number.
        assertEquals("smsto:0898765432", MainScreen.started().getDataString());
        pad.onItemLongClick(pad.listView, row, 0, 0);
        // The fourth entry of the row's long-press menu, once confirmed, pins exactly one launcher
        // shortcut.
        Host.choose(3);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, Host.app().getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().size());

        // Both add buttons carry the typed digits. The new-contact button uses the Insert action
        // with PHONE set to 089, and the existing-contact button uses INSERT_OR_EDIT.
        pad.findViewById(R.id.addNewContact).performClick();
        Intent insert = MainScreen.started();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("089", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        pad.findViewById(R.id.addContact).performClick();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, MainScreen.started().getAction());
    }

    /** In Japanese: the overflow menu switches the kana keypad to the alphabet one, and the pad keeps it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "ja")
    public void switchesTheKanaKeypadToAlphabet() throws Exception {
        Host.start();
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class).setup().get();
        // The kana keypad is kind 0 before any change.
        assertEquals(0, DialPadActivity.dialpadKind);
        pad.findViewById(R.id.dialpad_overflow).performClick();
        Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.textView1).performClick();
        // Choosing the alphabet keypad sets the static kind to 1. It also writes the same value
        // under kind in the dialpadsize preferences.
        assertEquals(1, DialPadActivity.dialpadKind);
        assertEquals(1, Host.app().getSharedPreferences("dialpadsize", 0).getInt("kind", 0));
    }

    /**
     * Returns the address of the newest outgoing call the shadow telecom manager recorded, as a
     * tel: URI string such as tel:0312345678.
     */
    private static String lastCall() {
        return Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class)).getLastOutgoingCall().address.toString();
    }
}
