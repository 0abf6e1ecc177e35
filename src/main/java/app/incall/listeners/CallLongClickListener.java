/*
 * Answers or rejects the ringing call on a long press, by action number: 0 answers the current
 * call as audio only, and any other value rejects it through CallManager. Both paths cancel
 * CallActivity's incoming timer first.
 */
package app.incall.listeners;

import android.view.View;

import java.util.Optional;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.incall.CallManager;

public final class CallLongClickListener implements View.OnLongClickListener {

    public final int action;

    public CallLongClickListener(int action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0 -> {
                CallActivity.cancelIncomingTimer();

                if (CallActivity.currentCall != null) {
                    Optional.ofNullable(CallActivity.currentCall.call).ifPresent(call -> call.answer(0));
                }
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
            default -> {
                CallActivity.cancelIncomingTimer();
                CallManager.rejectCall(CallActivity.currentCall);
                return true;
            }
        }
    }
}
