/*
 * Handles several click actions of the in-call screen, picking the branch by the kind number given
 * at construction: toggling or choosing the audio route, opening an in-call dialpad sheet,
 * starting the dial pad screen, closing that sheet, and a date picker header toggle. Kinds 0 to 3
 * act on a CallActivity target and read call state through CallManager's static members, while any
 * other kind treats the target as a MaterialDatePicker. The dialpad branch creates more instances
 * of this class (kind 3) as well as CallButtonListener and DialpadKeyListener. It stores its sheet
 * in the activity's optionsDialog, and kind 3 needs that sheet to exist before it runs.
 */
package app.incall.listeners;

import util.ContactUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Optional;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.DialPadActivity;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.incall.AudioRoutePopup;
import app.incall.CallManager;
import app.model.CallInfo;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and so fixes which type target must have: each branch casts
     * target without a check, and a mismatch throws ClassCastException.
     */
    public final int kind;
    /**
     * A CallActivity for kinds 0 to 3, and a MaterialDatePicker for every other kind.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 -> {
                CallActivity callActivity = (CallActivity) target;

                AudioRoutePopup popup = new AudioRoutePopup(callActivity);
                // When the popup's Bluetooth button is not GONE, the route is left to the popup
                // shown under the speaker button; otherwise the tap switches the speaker on or off
                // directly.
                if (popup.bluetoothButton.getVisibility() != View.GONE) {
                    popup.showAsDropDown(CallActivity.speakerButton, 0, 0, Gravity.BOTTOM);
                } else {
                    // The new mode is the opposite of the current one; speaker off maps to
                    // ROUTE_WIRED_OR_EARPIECE, which is narrowed below.
                    boolean newSpeakerMode = !CallManager.isSpeakerOn();
                    int route = newSpeakerMode ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_WIRED_OR_EARPIECE;
                    CallAudioState audioState = CallManager.getAudioState();
                    if (audioState != null) {
                        int supportedRouteMask = audioState.getSupportedRouteMask();
                        // ROUTE_WIRED_OR_EARPIECE combines the earpiece and wired-headset bits, so
                        // masking keeps only those the device supports. For example, a mask with
                        // earpiece, Bluetooth and speaker yields just the earpiece bit, and a mask
                        // with neither bit falls back to ROUTE_EARPIECE.
                        if (route == CallAudioState.ROUTE_WIRED_OR_EARPIECE) {
                            int supported = supportedRouteMask & CallAudioState.ROUTE_WIRED_OR_EARPIECE;
                            route = supported != 0 ? supported : CallAudioState.ROUTE_EARPIECE;
                        }
                        InCallService inCallService = CallManager.callService;
                        if (inCallService != null) {
                            inCallService.setAudioRoute(route);
                        }
                    }
                    // The button is redrawn for the new mode even when no audio state or service
                    // was available and no route was set.
                    CallActivity.updateSpeakerButton(newSpeakerMode);
                }
            }
            case 1 -> {
                CallActivity callActivity = (CallActivity) target;

                // Stored on the activity so that the kind 3 listener on the cancel key can close
                // this same sheet.
                callActivity.optionsDialog = new BottomSheetDialog(callActivity);
                callActivity.optionsDialog.setContentView(R.layout.in_progress_call_dialpad);
                callActivity.optionsDialog.setCanceledOnTouchOutside(true);
                // The sheet opens fully expanded, and a tap outside dismisses it.
                callActivity.optionsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

                // ThemeColor変更
                LinearLayout baseLayout = callActivity.optionsDialog.findViewById(R.id.baseLayout);
                baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

                ImageButton cutBtn = callActivity.optionsDialog.findViewById(R.id.keypadCancelBtn);
                ContactUtils.tintDrawable(cutBtn.getDrawable(), ContactsApplication.getInstance().primaryColor);
                // Kind 3 cancels the sheet held in optionsDialog.
                cutBtn.setOnClickListener(new ActionClickListener(callActivity, 3));
                FloatingActionButton endCallBtn = callActivity.optionsDialog.findViewById(R.id.endCallBtnBottomSheet);
                // Action 7 falls to CallButtonListener's default branch, which disconnects the
                // current call.
                endCallBtn.setOnClickListener(new CallButtonListener(7));

                CallInfo callInfo = CallManager.getActiveCall();
                // The keys are wired only when there is an active call with a Call object;
                // otherwise the sheet still opens, but its keys have no listeners.
                Optional.ofNullable(callInfo).map(info -> info.call).ifPresent(call -> {
                    TextView keypadDialogTextView = callActivity.optionsDialog.findViewById(R.id.keypadDialogTextView);
                    callActivity.rejectCallButton = callActivity.optionsDialog.findViewById(R.id.btn0);
                    callActivity.answerCallButton = callActivity.optionsDialog.findViewById(R.id.btn01);
                    callActivity.redialButton = callActivity.optionsDialog.findViewById(R.id.btn02);
                    callActivity.voicemailButton = callActivity.optionsDialog.findViewById(R.id.btn03);
                    callActivity.contactsButton = callActivity.optionsDialog.findViewById(R.id.btn04);
                    callActivity.recordButton = callActivity.optionsDialog.findViewById(R.id.btn05);
                    callActivity.videoButton = callActivity.optionsDialog.findViewById(R.id.btn06);
                    callActivity.shareButton = callActivity.optionsDialog.findViewById(R.id.btn07);
                    callActivity.moreOptionsButton = callActivity.optionsDialog.findViewById(R.id.btn08);
                    callActivity.backButton = callActivity.optionsDialog.findViewById(R.id.btn09);
                    callActivity.doneButton = callActivity.optionsDialog.findViewById(R.id.btnStar);
                    callActivity.cancelButton = callActivity.optionsDialog.findViewById(R.id.btnHash);

                    // Key numbers follow DialpadKeyListener's table, not the button names: 0 sends
                    // '0', 3 to 11 send '1' to '9', 1 sends '*' and 2 sends '#'.
                    callActivity.rejectCallButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 0));
                    callActivity.answerCallButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 3));
                    callActivity.redialButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 4));
                    callActivity.voicemailButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 5));
                    callActivity.contactsButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 6));
                    callActivity.recordButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 7));
                    callActivity.videoButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 8));
                    callActivity.shareButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 9));
                    callActivity.moreOptionsButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 10));
                    callActivity.backButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 11));
                    callActivity.doneButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 1));
                    callActivity.cancelButton.setOnClickListener(new DialpadKeyListener(callActivity, call, keypadDialogTextView, 2));
                });

                callActivity.optionsDialog.show();
            }
            case 2 -> {
                CallActivity callActivity = (CallActivity) target;

                try {
                    Intent intent = new Intent(callActivity, DialPadActivity.class);
                    // FLAG_ACTIVITY_NO_HISTORY keeps the dial pad out of the back stack once the
                    // user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    callActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing activity is only logged, so the tap then has no visible effect.
                    e.printStackTrace();
                }
            }
            // Relies on kind 1 having run first, because that branch is what sets optionsDialog.
            case 3 -> {
                ((CallActivity) target).optionsDialog.cancel();
            }
            default -> {
                // Any kind other than 0 to 3 passes the picker and the tapped view to
                // PickerHeaderToggle.
                PickerHeaderToggle.toggle((MaterialDatePicker) this.target, view);
            }
        }
    }
}
