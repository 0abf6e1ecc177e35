/*
 * Carries out the in-call button actions on the current call, selected by an action number:
 * reject, answer, hang up, hold toggle, mute toggle, conference and swap. It works on the static
 * CallActivity.currentCall and on CallManager's shared maps and service. After the hold and mute
 * toggles it updates the matching CallActivity button. The conference branch can swap in new
 * objects for CallManager's callsById, pendingCalls and callsByCall maps.
 */
package app.incall.listeners;

import android.telecom.Call;
import android.telecom.Call.Details;
import android.telecom.InCallService;
import android.util.ArrayMap;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.model.CallInfo;
import app.incall.CallManager;

public final class CallButtonListener implements View.OnClickListener {

    /**
     * Values 0 to 6 pick a branch; any other value hangs up, the same as 2.
     */
    public final int action;

    public CallButtonListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                // The incoming-call timer is cancelled before the call is rejected or answered.
                CallActivity.cancelIncomingTimer();
                CallManager.rejectCall(CallActivity.currentCall);
            }
            case 1 -> {
                CallActivity.cancelIncomingTimer();

                // メインコール応答
                if (CallActivity.currentCall != null) {
                    // Answers with video state 0 (audio only); nothing happens if the current call
                    // has no Call object.
                    Optional.ofNullable(CallActivity.currentCall.call).ifPresent(call -> call.answer(0));
                }
            }
            case 2 -> {
                // 通話終了
                CallManager.disconnectCall(CallActivity.currentCall);
            }
            case 3 -> {
                // 保留・保留解除
                CallInfo mainCallInfo = CallActivity.currentCall;
                // A CallInfo state of 8 is read as held. A missing current call counts as not
                // held, so the branch takes the hold path.
                boolean isHolding = mainCallInfo != null && mainCallInfo.state == 8;
                if (isHolding) {
                    if (mainCallInfo != null) {
                        Optional.ofNullable(mainCallInfo.call).ifPresent(Call::unhold);
                    }
                } else {
                    if (mainCallInfo != null) {
                        Optional.ofNullable(mainCallInfo.call).ifPresent(Call::hold);
                    }
                }
                // The button shows the toggled state even when there was no call to hold or
                // unhold.
                CallActivity.updateHoldButton(!isHolding);
            }
            case 4 -> {
                // マイクミュート・ミュート解除
                boolean muted = !CallManager.isMuted();
                InCallService inCallService = CallManager.callService;
                if (inCallService != null) {
                    inCallService.setMuted(muted);
                }
                CallActivity.updateMuteButton(muted);
            }
            case 5 -> {
                // 会議
                CallInfo callInfo = CallActivity.currentCall != null ? CallManager.getCallById(CallActivity.currentCall.id) : null;
                Call mCall = callInfo != null ? callInfo.call : null;
                if (mCall != null) {
                    List conferenceableCalls = mCall.getConferenceableCalls();
                    boolean canMergeConfrence = false;
                    // When there are calls that can be merged, one of them is conferenced into a
                    // host. The host is the current call if it is already a conference; otherwise
                    // it is any call in callsById that is a conference, unheld first; failing
                    // both, it is the current call itself. The partner is the host's first
                    // conferenceable call.
                    if (!conferenceableCalls.isEmpty()) {
                        Details callDetails = mCall.getDetails();
                        boolean mainCallHasProperty = false;
                        if (callDetails != null) {
                            mainCallHasProperty = callDetails.hasProperty(Details.PROPERTY_CONFERENCE);
                        }
                        Call call = null;
                        if (!mainCallHasProperty) {
                            Call conferenceCall = null;
                            for (Map.Entry<String, CallInfo> entry : CallManager.callsById.entrySet()) {
                                CallInfo callInfo1 = CallManager.callsById.get(entry.getKey());
                                if (callInfo1 != null) {
                                    Call call2 = callInfo1.call;
                                    if (call2 != null && call2.getDetails().hasProperty(Details.PROPERTY_CONFERENCE)) {
                                        conferenceCall = callInfo1.call;
                                        break;
                                    }
                                }
                            }
                            if (conferenceCall == null) {
                                call = (Call) conferenceableCalls.get(0);
                            } else {
                                conferenceCall.unhold();
                                List conferenceableCalls2 = conferenceCall.getConferenceableCalls();
                                if (!conferenceableCalls2.isEmpty()) {
                                    call = (Call) conferenceableCalls2.get(0);
                                }
                                mCall = conferenceCall;
                            }
                        } else {
                            call = (Call) conferenceableCalls.get(0);
                        }
                        mCall.conference(call);
                        // If callsByCall is empty after the request, the state is reset: timerMode
                        // goes to 0, callsById and pendingCalls start empty, and the old
                        // pendingCalls map becomes callsByCall.
                        canMergeConfrence = CallManager.callsByCall.size() > 0;
                        if (!canMergeConfrence) {
                            // 会議発信前に戻す
                            ArrayMap cacheCurrentCalls = CallManager.pendingCalls;
                            CallManager.timerMode = 0;
                            CallManager.callsById = new ArrayMap<>();
                            CallManager.pendingCalls = new ArrayMap<>();
                            CallManager.callsByCall = cacheCurrentCalls;
                        } else {
                            // Otherwise the partner's pending entry, if there is one, is added to
                            // callsByCall and the shared callback is registered on that call.
                            CallInfo cacheCallInfo = CallManager.pendingCalls.get(call);
                            if (cacheCallInfo != null) {
                                CallManager.callsByCall.put(cacheCallInfo.call, cacheCallInfo);
                                call.registerCallback(CallManager.callCallback);
                            }
                        }
                    } else if (mCall.getDetails() != null && mCall.getDetails().can(4)) {
                        mCall.mergeConference();
                    }
                }
            }
            case 6 -> {
                // スワップ
                CallInfo mainCallInfo = CallActivity.currentCall;
                // Swap unholds the first entry in callsById, in iteration order, that passes the
                // id check against the current call, then stops. No call is put on hold here, and
                // with no current call nothing happens.
                for (Map.Entry<String, CallInfo> entry : CallManager.callsById.entrySet()) {
                    CallInfo callInfo = CallManager.callsById.get(entry.getKey());
                    if (mainCallInfo != null && mainCallInfo.id != callInfo.id) {
                        // 未使用のコールの保留解除を行う
                        callInfo.call.unhold();
                        break;
                    }
                }
            }
            default -> {
                // 通話終了
                CallManager.disconnectCall(CallActivity.currentCall);
            }
        }
    }
}
