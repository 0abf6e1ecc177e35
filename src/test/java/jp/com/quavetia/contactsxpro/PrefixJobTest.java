/*
 * Covers prefixes in two ways. The first is through PrefixActivity and PrefixOrderActivity, where
 * prefixes are added, edited, reordered and deleted. The second is through
 * ContactUtils.callNumber, whose dialled number is read back from the TelecomManager shadow. The
 * names helper joins the adapter's PrefixSettings names into one string, so order and content are
 * checked at once.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.bumptech.glide.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.model.PrefixSettings;
import jobs.Host;
import jp.com.quavetia.common.activity.PrefixActivity;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

/** O: the prefix list: add, edit and delete a prefix, and put the list in another order. */
@RunWith(RobolectricTestRunner.class)
public class PrefixJobTest {

    /**
     * Host.settings is given the function, prefix and prefixList keys and returns the intent the
     * prefix list is built from.
     */
    @Test
    public void addsEditsOrdersAndDeletesPrefixes() throws Exception {
        Host.start();
        ActivityController<PrefixActivity> controller = Robolectric.buildActivity(PrefixActivity.class,
                Host.settings("function", "prefix", "prefixList")).setup();
        PrefixActivity prefixes = controller.get();
        add(prefixes, "Cheap", "0036");
        add(prefixes, "Other", "0088");
        assertEquals("Cheap Other", names(prefixes.listView));

        // Clicking position 1 opens a choice. Item 0 edits, and here Other's number changes from
        // 0088 to 0089. Item 2, used further down, deletes.
        prefixes.listView.performItemClick(null, 1, 1);
        Host.choose(0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.number)).setText("0089");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0089", ((PrefixSettings) prefixes.listView.getAdapter().getItem(1)).number);

        // Menu item 614 opens a popup. The first child of its secondBaseLayout starts
        // PrefixOrderActivity, which is built from that started intent.
        Shadows.shadowOf(prefixes).clickMenuItem(614);
        ((android.view.ViewGroup) Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.secondBaseLayout)).getChildAt(0).performClick();
        PrefixOrderActivity order = Robolectric.buildActivity(PrefixOrderActivity.class,
                Shadows.shadowOf(prefixes).getNextStartedActivity()).setup().get();
        // drop(1, 0) moves the second row to the top and ok saves. The list shows the new order
        // only after the pause and resume.
        order.listView.dropListener.drop(1, 0);
        order.findViewById(R.id.ok).performClick();
        controller.pause().resume();
        assertEquals("Other Cheap", names(prefixes.listView));

        // Deleting row 0, which is now Other, leaves only Cheap in the adapter and in
        // loadPrefixList. This shows the removal is stored and not only shown.
        prefixes.listView.performItemClick(null, 0, 0);
        Host.choose(2);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cheap", names(prefixes.listView));
        assertEquals(1, ContactUtils.loadPrefixList().size());
    }

    /**
     * The default prefix as calls apply it: split mobile/fixed, the fixed 0 dropped, international numbers only with
     * their flag, special numbers and numbers the user excluded dialled as they are.
     */
    @Test
    public void rewritesAndExcludesNumbers() throws Exception {
        Host.start();
        // defaultPrefixSetting is stored as true before the default prefix is saved, and the calls
        // below go through it.
        c_2.h().edit().putBoolean("defaultPrefixSetting", true).commit();
        ContactUtils.saveDefaultPrefix(Host.app(), ContactUtils.insertPrefix(Host.app(), "Split", true, "0036", "0088", 1, 0, 1, 1, 0));
        // Worked results for Split: 090-1234-5678 loses its hyphens and gets 0036 in front, giving
        // 003609012345678. 03-1234-5678 gets 0088 with its leading 0 dropped, giving
        // 0088312345678. The 0120 number and the +44 number go out as their digits only.
        assertEquals("003609012345678", call("090-1234-5678"));
        assertEquals("0088312345678", call("03-1234-5678"));
        assertEquals("01201234567", call("0120-123-4567"));
        assertEquals("+441234567890", call("+44 1234 567890"));
        // Once 0312345678 is in notPrefixPhoneNumbers, 03-1234-5678 is dialled exactly as typed,
        // hyphens included.
        c_2.h().edit().putStringSet("notPrefixPhoneNumbers", java.util.Collections.singleton("0312345678")).commit();
        assertEquals("03-1234-5678", call("03-1234-5678"));
        // With World, +44 1234 567890 becomes 0036, then 010 in place of the plus, then
        // 441234567890. The number 0120123456 simply gets 0036 in front.
        ContactUtils.saveDefaultPrefix(Host.app(), ContactUtils.insertPrefix(Host.app(), "World", false, "0036", "", 2, 1, 0, 0, 0));
        assertEquals("0036010441234567890", call("+44 1234 567890"));
        assertEquals("00360120123456", call("0120123456"));
    }

    /**
     * Calls through callNumber and returns the scheme-specific part of the last outgoing call's
     * address, which is the number without tel:.
     */
    private static String call(String number) {
        ContactUtils.callNumber(Host.app(), null, number, false);
        return Shadows.shadowOf(Host.app().getSystemService(android.telecom.TelecomManager.class)).getLastOutgoingCall()
                .address.getSchemeSpecificPart();
    }

    /**
     * Adds one prefix by filling name and number on the latest dialog opened by the add button,
     * then confirming it.
     */
    private static void add(PrefixActivity prefixes, String name, String number) throws Exception {
        prefixes.findViewById(R.id.addButton).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText(name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.number)).setText(number);
        Host.press(DialogInterface.BUTTON_POSITIVE);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : " ").append(((PrefixSettings) list.getAdapter().getItem(i)).name);
        }
        return names.toString();
    }
}
