/*
 * Drives the call-blocking screens as a user would, then checks what ContactsXCallScreeningService
 * answers for incoming calls. A number is added in two steps. pick taps the list's add button and
 * chooses a picker entry. picked then hands the picker's result back to the list. The two steps
 * share the pick and picker fields, so each pick must come before its picked. screen binds a new
 * service for each call and reads the response that Robolectric recorded. The second test runs in
 * the Japanese locale and checks the rule types against one host contact.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;

import com.android.internal.telecom.ICallScreeningAdapter;
import com.android.internal.telecom.ICallScreeningService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import jobs.Host;
import jp.com.quavetia.common.activity.BlockCallActivity;
import jp.com.quavetia.common.activity.BlockCallDetailActivity;
import jp.com.quavetia.contactsx.R;

/** L: the block list, adding numbers through the picker, and ContactsXCallScreeningService deciding on calls. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockingJobTest {

    @Test
    public void blocksNumbersAddedThroughThePickerAsTheirDetailSays() throws Exception {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the started intent, so the block list is built from it by hand.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_block_call, 0);
        BlockCallActivity list = Robolectric.buildActivity(BlockCallActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // Entry 2 opens a dialog whose first two text fields take a name and a number. The number
        // is typed with dashes, yet the call from 05011112222 below is still blocked.
        pick(list, 2);
        Host.fields().get(0).setText("Spam");
        Host.fields().get(1).setText("050-1111-2222");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        picked(list);
        // Entry 3 needs no dialog. After it the list holds two rows, and withheld calls are
        // disallowed while payphone calls are not.
        pick(list, 3);
        picked(list);
        assertEquals(2, list.listView.getAdapter().getCount());

        // A listed number is both disallowed and rejected, and an unlisted one passes.
        CallScreeningService.CallResponse blocked = screen("05011112222", TelecomManager.PRESENTATION_ALLOWED);
        assertTrue(blocked.getDisallowCall() && blocked.getRejectCall());
        assertFalse(screen("05033334444", TelecomManager.PRESENTATION_ALLOWED).getDisallowCall());
        assertTrue(screen(null, TelecomManager.PRESENTATION_RESTRICTED).getDisallowCall());
        assertFalse(screen(null, TelecomManager.PRESENTATION_PAYPHONE).getDisallowCall());

        // Row 0 is the Spam entry, as the screens after these taps show. Its rejectCall toggle
        // keeps the number disallowed but no longer rejected, and the on switch then stops
        // blocking it.
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        BlockCallDetailActivity detail = Robolectric.buildActivity(BlockCallDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.rejectCallLayout).performClick();
        blocked = screen("05011112222", TelecomManager.PRESENTATION_ALLOWED);
        assertTrue(blocked.getDisallowCall());
        assertFalse(blocked.getRejectCall());
        detail.findViewById(R.id.onSwitchLayout).performClick();
        assertFalse(screen("05011112222", TelecomManager.PRESENTATION_ALLOWED).getDisallowCall());
    }

    /** Rule types 2 withheld, 4 payphone, 99 not in contacts (offered in Japanese); numbers match written any way. */
    @Test
    @Config(qualifiers = "ja")
    public void ruleTypesDecideOnNumbersWrittenAnyWay() throws Exception {
        Host.start();
        // Host.fill strips every dash, so the contact is stored as 0312345678. The call from +81
        // 3-1234-5678 below still counts as that contact.
        Host.fill("contact 山田 太郎 - - 03-1234-5678 - 0 -");
        BlockCallActivity list = Robolectric.buildActivity(BlockCallActivity.class).setup().get();
        // With no rules yet, payphone and unknown callers both pass.
        assertFalse(screen(null, TelecomManager.PRESENTATION_PAYPHONE).getDisallowCall());
        assertFalse(screen("09011112222", TelecomManager.PRESENTATION_ALLOWED).getDisallowCall());
        // Entries 4 and 5 add the rules asserted below: payphone calls and numbers outside the
        // contacts are disallowed, while withheld calls still pass.
        for (int which : new int[] {4, 5}) {
            pick(list, which);
            picked(list);
        }
        assertTrue(screen(null, TelecomManager.PRESENTATION_PAYPHONE).getDisallowCall());
        assertFalse(screen(null, TelecomManager.PRESENTATION_RESTRICTED).getDisallowCall());
        assertTrue(screen("09011112222", TelecomManager.PRESENTATION_ALLOWED).getDisallowCall());
        assertFalse(screen("+81 3-1234-5678", TelecomManager.PRESENTATION_ALLOWED).getDisallowCall());
    }

    /**
     * Set by pick and read by picked: the request intent and the picker it started.
     */
    private Intent pick;
    private ContactPickerActivity picker;

    /** Taps the list's add button and the picker's entry {@code which}. */
    private void pick(BlockCallActivity list, int which) throws Exception {
        list.addButton.performClick();
        // The intent is kept so that receiveResult can match it to the request code the list used.
        pick = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(ContactPickerActivity.class, pick).setup().get();
        Host.settle();
        Host.choose(which);
    }

    /** The picker's result goes back to the list. */
    private void picked(BlockCallActivity list) throws Exception {
        // The list's result handler gets the picker's own result code and data.
        Shadows.shadowOf(list).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        Host.settle();
    }

    /** Hands a call from this number to the bound screening service, as telecom does, and returns its answer. */
    private static CallScreeningService.CallResponse screen(String number, int presentation) throws Exception {
        Intent intent = new Intent(CallScreeningService.SERVICE_INTERFACE).setClass(Host.app(), ContactsXCallScreeningService.class);
        // A new service for each call, bound the way telecom binds it.
        ContactsXCallScreeningService service = Robolectric.buildService(ContactsXCallScreeningService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        ParcelableCall call = new ParcelableCall.ParcelableCallBuilder().setId("s1").setState(Call.STATE_RINGING)
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null)).setHandlePresentation(presentation)
                .setCallDirection(Call.Details.DIRECTION_INCOMING).setChildCallIds(new java.util.ArrayList<>())
                .setConferenceableCallIds(new java.util.ArrayList<>()).createParcelableCall();
        // The adapter proxy returns null for every method, asBinder included, so the answer is
        // read from Robolectric's record of respondToCall.
        ICallScreeningService.Stub.asInterface(binder).screenCall((ICallScreeningAdapter) java.lang.reflect.Proxy.newProxyInstance(
                ICallScreeningAdapter.class.getClassLoader(), new Class<?>[] {ICallScreeningAdapter.class}, (p, m, a) -> null), call);
        Host.settle();
        // get() throws if the service has not responded by the time settle returns.
        return Shadows.shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
    }
}
