package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telecom.TelecomManager;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bumptech.glide.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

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
        Host.fill("contact 山田 太郎 - - 03-1234-5678 - 0 -", "contact 鈴木 花子 - - 0898765432 - 0 -");
        long prefix = ContactUtils.insertPrefix(Host.app(), "Cheap", false, "0036", "", 1, 0, 0, 0, 0);
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0312345678")).setClass(Host.app(), DialPadActivity.class)).setup().get();
        Host.settle();
        assertEquals("0312345678", pad.numberInput.getText().toString().replace("-", ""));

        pad.findViewById(R.id.dial_call).performClick();
        assertEquals("tel:0312345678", lastCall());
        pad.findViewById(R.id.dial_call).performLongClick();
        Host.choose(0);
        assertEquals("tel:00360312345678", lastCall());
        c_2.h().edit().putBoolean("defaultPrefixSetting", true).commit();
        ContactUtils.saveDefaultPrefix(Host.app(), prefix);
        pad.findViewById(R.id.dial_call).performClick();
        assertEquals("tel:00360312345678", lastCall());

        pad.findViewById(R.id.dial_delete).performLongClick();
        for (int id : new int[] {R.id.dial_0, R.id.dial_8, R.id.dial_9}) {
            pad.findViewById(id).performClick();
        }
        MainScreen.until(() -> pad.adapter.items != null && pad.adapter.items.size() == 1);
        assertEquals("089", pad.numberInput.getText().toString());
        assertEquals(1, pad.adapter.items.size());
        assertEquals("鈴木 花子", ((CallLogEntry) pad.adapter.items.get(0)).name);

        pad.findViewById(R.id.dialpad_overflow).performClick();
        ViewGroup menu = Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.secondBaseLayout);
        menu.findViewById(ContactsApplication.getInstance().isJapanese ? R.id.textView2 : R.id.textView1).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar1)).setProgress(80);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar2)).setProgress(10);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(80, Host.app().getSharedPreferences("dialpadsize", 0).getInt("width", 0));
        assertEquals(20, Host.app().getSharedPreferences("dialpadsize", 0).getInt("height", 0));
    }

    private static String lastCall() {
        return Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class)).getLastOutgoingCall().address.toString();
    }
}
