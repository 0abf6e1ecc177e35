package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import jobs.Host;

/** G: the history tab from the host's RECENT_CALLS intent, its type filter, and deleting selected and all calls. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryJobTest {

    @Test
    public void historyFiltersAndDeletes() throws Exception {
        Host.start();
        Host.fill("call 0311112222 1 5 30", "call 0333334444 3 4 30", "call 0355556666 2 3 30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup().get();
        Host.settle();
        CallHistoryFragment history = (CallHistoryFragment) main.getHistoryFragment();
        assertEquals(3, history.adapter.getItemCount());

        history.rootView.findViewById(jp.com.quavetia.contactsx.R.id.missed).performClick();
        Host.settle();
        assertEquals(1, history.adapter.getItemCount());
        assertEquals("0333334444", history.adapter.getItem(0).getNumber());
        Shadows.shadowOf(main).clickMenuItem(15);
        Host.settle();
        assertEquals(3, history.adapter.getItemCount());

        Shadows.shadowOf(main).clickMenuItem(20);
        history.onClick(rowView(0));
        history.okButton.performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, Host.calls());
        assertEquals(2, history.adapter.getItemCount());

        Shadows.shadowOf(main).clickMenuItem(9);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Host.calls());
        assertEquals(0, history.adapter.getItemCount());
    }

    private static android.view.View rowView(int position) {
        android.view.View view = new android.view.View(Host.app());
        view.setId(position);
        return view;
    }
}
