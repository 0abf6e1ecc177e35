package jobs;

import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The telecom host as an in-call app sees it: it binds the app's InCallService, hands it an in-call adapter, adds
 * and updates calls through the service's binder, and records what the app asks of it ("answerCall c1", "mute
 * true", ...). The test plays the network: it moves a call to its next state with {@link #update}.
 */
public final class Telecom {

    /**
     * Requests in the order the app made them, each the adapter method name followed by its
     * arguments separated by spaces.
     */
    public final List<String> requests = new ArrayList<>();
    public final InCallService service;
    private final IInCallService binder;
    /**
     * Builders stay in the map so a later update changes one field and resends the rest unchanged;
     * an id never added gives null, and the next call on it throws.
     */
    private final HashMap<String, ParcelableCall.ParcelableCallBuilder> calls = new HashMap<>();

    public Telecom(Class<? extends InCallService> type) throws Exception {
        // The phone is locked: Robolectric's keyguard answers a dismiss request of an unlocked phone through the
        // callback, which the call screen (as Android allows) leaves null.
        Shadows.shadowOf(Host.app().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Intent intent = new Intent(InCallService.SERVICE_INTERFACE).setClass(Host.app(), type);
        service = Robolectric.buildService(type, intent).create().get();
        IBinder bound = service.onBind(intent);
        binder = IInCallService.Stub.asInterface(bound);
        binder.setInCallAdapter((IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> {
                    // The proxy has no binder of its own, so asBinder answers null.
                    if (method.getName().equals("asBinder")) {
                        return null;
                    }
                    StringBuilder request = new StringBuilder(method.getName());
                    // A method without parameters reaches the handler with null args.
                    for (Object arg : args == null ? new Object[0] : args) {
                        request.append(' ').append(arg);
                    }
                    requests.add(request.toString());
                    return null;
                }));
        // Lets the service handle the adapter before any call is added.
        Host.settle();
    }

    /** Adds a call in the given android.telecom.Call state, with Call.Details properties, from this number. */
    public void add(String id, int state, String number, int properties) throws Exception {
        // Capabilities set every bit of the low 24, so whatever capability the app checks reads as
        // offered.
        ParcelableCall.ParcelableCallBuilder call = new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
                .setHandle(Uri.fromParts("tel", number, null)).setHandlePresentation(TelecomManager.PRESENTATION_ALLOWED)
                .setProperties(properties).setCapabilities(0xFFFFFF).setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>()).setCannedSmsResponses(Arrays.asList("OK"))
                .setConnectTimeMillis(System.currentTimeMillis());
        calls.put(id, call);
        // A call is added in its first state; later changes go through updateCall by way of send.
        binder.addCall(call.createParcelableCall());
        Host.settle();
    }

    /** The host's record of a call, to change before {@link #send}. */
    public ParcelableCall.ParcelableCallBuilder call(String id) {
        return calls.get(id);
    }

    /** Sends the host's record of a call to the app. */
    public void send(String id) throws Exception {
        binder.updateCall(calls.get(id).createParcelableCall());
        Host.settle();
    }

    /** Moves a call to a new state. */
    public void update(String id, int state) throws Exception {
        call(id).setState(state);
        send(id);
    }

    /** Makes a call the parent of the given children (a conference). */
    public void children(String id, String... children) throws Exception {
        // Each child is sent with its parent id before the parent is sent with the child list.
        for (String child : children) {
            call(child).setParentCallId(id);
            send(child);
        }
        call(id).setChildCallIds(Arrays.asList(children));
        send(id);
    }

    /** The host's audio route changed to this CallAudioState.ROUTE_*. */
    public void route(int route) throws Exception {
        // The supported-route mask 0xF holds earpiece, Bluetooth, wired headset and speaker, so
        // any single ROUTE_* passed is among those supported; mute is off.
        binder.onCallAudioStateChanged(new android.telecom.CallAudioState(false, route, 0xF));
        Host.settle();
    }

    /** The last request the app made of the host, or null. */
    public String last() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }
}
