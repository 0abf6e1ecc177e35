/*
 * Drives the full-screen call screen: it reads a call id and an action from the launching intent,
 * looks the call up in CallManager, and shows caller details, call status, timers and button
 * states for ringing, active, held and multi-call situations. Views, the current call and the
 * timers live in static fields, so the static helpers (updateCallUi, updateAudioRoute and the
 * per-button updaters) can be called without holding the activity. The button and call updaters
 * leave the views alone until instance has been set. onCreate binds every view and must run before
 * those helpers touch them. onResume then re-reads the audio route, the answer-method preference
 * and the call state. Answering and rejecting come either through click listeners chosen by the
 * "answerCallMethod" preference or through the onAnswer and onReject callbacks of the swipe
 * fragment.
 */
package jp.com.quavetia.contactsxpro.incallui.activities;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.AdsEnabledChecker;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Timer;

import answer.AnswerMethodFragment;
import answer.CallScreenListener;

import app.incall.AudioStateHolder;
import app.incall.AudioStateListener;
import app.incall.CallManager;
import app.incall.CallStateListener;

import app.model.CallInfo;
import app.model.CallerInfo;

import compat.ShortcutPinner;

import jp.com.quavetia.common.view.ContactsxDialerButton;
import jp.com.quavetia.common.view.ContactsxLargeTextView;
import jp.com.quavetia.common.view.ContactsxTextView;
import jp.com.quavetia.common.view.ContactsxVeryLargeTextView;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import lifecycle.LifecycleTracker;

import app.incall.listeners.ActionClickListener;
import app.incall.listeners.ActionSheetListener;
import app.incall.listeners.AnswerClickListener;
import app.incall.listeners.CallButtonListener;
import app.incall.listeners.CallLongClickListener;
import app.incall.listeners.UiTimerTask;

import com.bumptech.glide.c_2;

import ripple.RippleResetTask;

import screen.AudioCallback;
import screen.ProximityController;

import com.bumptech.glide.signature.ObjectKey;

import util.ContactUtils;
import app.contacts.dialog.ErrorToastThread;

public class CallActivity extends AppCompatActivity implements CallStateListener, CallScreenListener {
    /**
     * The static view references below are assigned in onCreate and shared by the static updaters.
     * They stay null until an activity has been created, so the updaters that check instance rely
     * on that check before dereferencing them.
     */
    public static FloatingActionButton endCallButton;
    public static ContactsxDialerButton muteButton;
    public static ContactsxDialerButton keyPadButton;
    public static ContactsxDialerButton speakerButton;
    public static ContactsxDialerButton holdButton;
    public static ContactsxDialerButton swapButton;
    public static ContactsxDialerButton manageButton;
    public static ContactsxDialerButton addCallButton;
    public static ContactsxDialerButton mergeCallButton;
    public static ImageView dropDownImage;
    public static LinearLayout rejectLayout;
    public static LinearLayout answerLayout;
    public static LinearLayout rejectLayoutBase;
    public static LinearLayout answerLayoutBase;
    public static LinearLayout multiCallActionLayout;
    public static LinearLayout holdButtonLayout;
    public static ImageView profileImage;
    public static ContactsxTextView callerPhoneNumberTypeView;
    public static ContactsxLargeTextView callerPhoneNumberView;
    public static ContactsxLargeTextView callingDurationView;
    public static ContactsxLargeTextView callingStatusView;
    public static ContactsxLargeTextView orgNameView;
    public static ContactsxVeryLargeTextView callerNameView;
    public static RelativeLayout inProgressCallView;
    public static RelativeLayout incomingView;
    public static RelativeLayout holdingLayout;
    public static LinearLayout menuButtonLayout;
    /**
     * Text used as the headline when the contact has no name. It is set from
     * CallerInfo.displayName and cleared to "" for a conference. For a ringing call it may gain a
     * child or forwarded number on a second line.
     */
    public static String callerNumber;
    /**
     * Caller details of the call last drawn by updateCallUi. For a conference this is replaced by
     * a fresh entry that holds only the conference name.
     */
    public static CallerInfo callerInfo;
    /**
     * Runs UiTimerTask(0) every 200 ms while a call is in state 3 or 8. It is cancelled and nulled
     * before each reschedule, in the 13/6 branch and in onDestroy, so at most one task runs
     * through this field.
     */
    public static Timer durationTimer;
    /**
     * Runs UiTimerTask(1) once a second while the call is in state 4. It is cleared by
     * cancelIncomingTimer.
     */
    public static Timer incomingTimer;
    /**
     * The most recently created activity. It is set in onCreate and used by the static methods for
     * resources, strings and startActivity.
     */
    public static CallActivity instance;
    /**
     * Main-thread handler. It is recreated each time updateCallUi restarts the duration timer.
     */
    public static Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The call this screen draws. It is set from the CALL_ID_KEY extra in onCreate and
     * onNewIntent, and read by the answer, reject, SMS and notification paths.
     */
    public static CallInfo currentCall = null;
    /**
     * Action string from the CALL_ACTION_KEY extra. onCreate answers at once only when it equals
     * "CALL_ACTION_ANSWERED".
     */
    public static String callAction = null;
    public static final String TAG = CallActivity.class.getName();
    public TextView rejectCallText;
    public TextView answerCallText;
    public Button answerCallButton;
    public Button redialButton;
    public Button voicemailButton;
    public Button contactsButton;
    public Button recordButton;
    public Button videoButton;
    public Button shareButton;
    public Button moreOptionsButton;
    public Button backButton;
    public Button rejectCallButton;
    public Button doneButton;
    public Button cancelButton;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public BottomSheetDialog optionsDialog;
    /**
     * Set when a new intent arrives while the activity is not started; onStart and onStop then
     * skip notifying the audio callback. Only onNewIntent changes it.
     */
    public boolean newIntentWhileStopped;
    /**
     * True between onStart and onStop. onSaveInstanceState also clears it, so an intent delivered
     * after state is saved counts as arriving while stopped.
     */
    public boolean started;
    /**
     * Guards FLAG_DISMISS_KEYGUARD, so onCreate adds it once and onDestroy clears it only if it
     * was added.
     */
    public boolean dismissKeyguardFlagSet;
    public String callerPhoneLabel = "";
    /**
     * Answer-method preference read in setupAnswerMethod. "0" means tap, "1" double tap, "2" long
     * press and "3" the swipe fragment; any other value changes nothing.
     */
    public String answerCallMethod = "0";
    /**
     * Created in onCreate only when useProximity holds, and released in onDestroy.
     */
    public ProximityController proximityController = null;

    /**
     * 押下状態のリップルを表示し、200ms後に元に戻す.
     */
    public static void simulateRipplePress(final LinearLayout linearLayout) {
        // Only a RippleDrawable background is animated; any other background leaves the view
        // untouched.
        final Drawable drawable = linearLayout.getBackground();
        if (drawable instanceof RippleDrawable) {
            final RippleDrawable rippleDrawable = (RippleDrawable) drawable;
            // Setting pressed together with enabled makes the ripple draw its pressed feedback
            // without a real touch.
            rippleDrawable.setState(new int[]{
                    android.R.attr.state_pressed, android.R.attr.state_enabled
            });
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. After 200 ms RippleResetTask receives the
            // drawable and the layout for the reset.
            new Handler().postDelayed(new RippleResetTask(rippleDrawable, linearLayout), 200);
        }
    }

    /**
     * 通話を切断してSMS送信画面を開く
     *
     * @param userName 送信先
     */
    public static void sendSms(final String userName, String message) {
        // The current call is disconnected before the composer opens, so this path always ends the
        // call when one exists.
        if (currentCall != null && currentCall.call != null) {
            currentCall.call.disconnect();
        }
        try {
            // The recipient goes into an smsto: URI, which ACTION_SENDTO hands to an SMS app. For
            // example, userName "0312345678" gives "smsto:0312345678".
            final Uri uri = Uri.parse("smsto:" + userName);
            final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The body extra is added only for a non-empty message, so null or "" opens an empty
            // composer.
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("sms_body", message);
            }
            // NEW_TASK lets the composer start in its own task. instance must already be set,
            // because it is used here without a null check.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            instance.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            // When no app handles the intent, the call has already been disconnected. The failure
            // is only reported through ErrorToastThread(2) and printed.
            new ErrorToastThread(2).start();
            activityNotFoundException.printStackTrace();
        }

    }

    /**
     * Builds an explicit intent for this activity. Its extras mark it as not a new outgoing call
     * and as a full-screen-intent launch.
     */
    public static Intent createCallIntent(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // NEW_TASK is needed when the given context is not an activity. NO_USER_ACTION keeps the
        // activity being covered from treating the switch as a user-initiated leave.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION
        );

        intent.setClass(context, CallActivity.class);
        intent.putExtra("InCallActivity.new_outgoing_call", false /* isOutgoingCall */);
        intent.putExtra("InCallActivity.for_full_screen_intent", true);
        return intent;
    }

    /**
     * The held look is inverted: icon and text in textColor on a circle filled with primaryColor.
     * The not-held look goes back to primaryColor with no background. Both paths load a fresh
     * ic_pause drawable each time.
     */
    public static void updateHoldButton(final boolean holdCall) {
        if (instance != null) {
            final Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.ic_pause, null);
            if (holdCall) {
                ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().textColor);
                holdButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holdButton.setTextColor(ContactsApplication.getInstance().textColor);
                final Drawable circleButtonSelected = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.circle_button, null);
                ContactUtils.tintDrawable(circleButtonSelected, ContactsApplication.getInstance().primaryColor);
                holdButton.setBackground(circleButtonSelected);
            } else {
                ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                holdButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holdButton.setTextColor(ContactsApplication.getInstance().primaryColor);
                holdButton.setBackground(null);
            }
        }
    }

    /**
     * Same inverted styling as updateHoldButton, but the icon is coloured through a tint list
     * instead of by tinting a loaded drawable.
     */
    public static void updateMuteButton(final boolean muteState) {
        if (instance != null) {
            if (muteState) {
                muteButton.setCompoundDrawableTintList(ContactsApplication.getInstance().textColorStateList);
                muteButton.setTextColor(ContactsApplication.getInstance().textColor);
                final Drawable circleButtonSelected = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.circle_button, null);
                ContactUtils.tintDrawable(circleButtonSelected, ContactsApplication.getInstance().primaryColor);
                muteButton.setBackground(circleButtonSelected);
            } else {
                muteButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
                muteButton.setTextColor(ContactsApplication.getInstance().primaryColorStateList);
                muteButton.setBackground(null);
            }
        }
    }

    /**
     * スピーカーボタンstateが変更された時のコールバック
     *
     * @param speakerState call speaker
     */
    public static void updateSpeakerButton(final boolean speakerState) {
        // Changes only the button's look, not the audio route. updateAudioRoute calls it only when
        // Bluetooth is not among the supported routes.
        if (instance != null) {
            final Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.ic_volume_up, null);
            if (speakerState) {
                ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().textColor);
                speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                speakerButton.setTextColor(ContactsApplication.getInstance().textColor);
                final Drawable circleButtonSelected = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.circle_button, null);
                ContactUtils.tintDrawable(circleButtonSelected, ContactsApplication.getInstance().primaryColor);
                speakerButton.setBackground(circleButtonSelected);
            } else {
                ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                speakerButton.setTextColor(ContactsApplication.getInstance().primaryColor);
                speakerButton.setBackground(null);
            }
            // While the current call is in state 3, the ongoing-call notification is rebuilt with
            // the new speaker flag and the mute flag from CallManager, so the two stay in step.
            if (currentCall != null && currentCall.state == 3 && currentCall.call != null) {
                AdsEnabledChecker.showOngoingCallNotification(instance, currentCall, speakerState, CallManager.isMuted());
            }
        }
    }

    /**
     * 音声切替ボタン更新.
     */
    public static void updateAudioRoute(final CallAudioState state) {

        // Listeners are told only when the state really changes. Each registered listener is cast
        // to AudioCallback, so only that type may be added to the holder.
        final AudioStateHolder holder = AudioStateHolder.instance;
        if (!holder.audioState.equals(state)) {
            holder.audioState = state;
            for (AudioStateListener audioStateListener : holder.listeners) {
                ((AudioCallback) audioStateListener).onChanged();
            }
        }
        final boolean speaker;
        // The holder above is updated even with no activity; only the button work needs instance.
        if (null != instance) {
            // With Bluetooth available, the button shows the current route instead of a toggle.
            // Bluetooth is tested first, then speaker, then wired headset, and anything else shows
            // the phone label. For example, a mask with ROUTE_BLUETOOTH and route ROUTE_SPEAKER
            // takes the speaker branch. The drop-down arrow is shown in every Bluetooth-capable
            // case.
            if ((state.getSupportedRouteMask() & CallAudioState.ROUTE_BLUETOOTH) == CallAudioState.ROUTE_BLUETOOTH) {
                if ((state.getRoute() & CallAudioState.ROUTE_BLUETOOTH) == CallAudioState.ROUTE_BLUETOOTH) {
                    if (speakerButton != null) {
                        Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.bluetooth, null);
                        ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                        speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        speakerButton.setText(R.string.audioroute_bluetooth);
                    }
                } else if ((state.getRoute() & CallAudioState.ROUTE_SPEAKER) == CallAudioState.ROUTE_SPEAKER) {
                    final Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.ic_volume_up, null);
                    ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                    speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    speakerButton.setText(R.string.audioroute_speaker);
                } else if ((state.getRoute() & CallAudioState.ROUTE_WIRED_HEADSET) == CallAudioState.ROUTE_WIRED_HEADSET) {
                    final Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.headphones, null);
                    ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                    speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    speakerButton.setText(R.string.audioroute_headset);
                } else {
                    final Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.quantum_ic_phone_in_talk_vd_theme_24, null);
                    ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                    speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    speakerButton.setText(R.string.audioroute_phone);
                }
                dropDownImage.setVisibility(View.VISIBLE);
            } else {
                // Without Bluetooth the button is a plain speaker toggle. Route ROUTE_SPEAKER (8)
                // marks it selected, earpiece or headset leaves it unselected, and the drop-down
                // arrow is hidden.
                speaker = (state.getRoute() & CallAudioState.ROUTE_SPEAKER) == CallAudioState.ROUTE_SPEAKER;
                updateSpeakerButton(speaker);
                dropDownImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The type label comes from ContactUtils.formatCallerName using the number and type in
     * callerInfo. It is hidden when callerInfo is null or the result is empty. The number row is
     * overwritten only for a non-null userName.
     */
    public static void updateCallerNumber(final CallActivity callActivity, final CallerInfo callerInfo, final String userName) {
        String phoneNumberLabel = null;
        if (callerInfo != null) {
            phoneNumberLabel = ContactUtils.formatCallerName(callActivity, callerInfo.phoneNumber, callerInfo.type);
        }
        if (!TextUtils.isEmpty(phoneNumberLabel)) {
            callerPhoneNumberTypeView.setVisibility(View.VISIBLE);
            callerPhoneNumberTypeView.setText(phoneNumberLabel);
        } else {
            callerPhoneNumberTypeView.setVisibility(View.GONE);
        }
        if (callerPhoneNumberView != null && userName != null) {
            callerPhoneNumberView.setText(userName);
        }
    }

    /**
     * Safe to call repeatedly: it cancels and clears the ringing ticker if there is one, and
     * otherwise does nothing.
     */
    public static void cancelIncomingTimer() {
        if (incomingTimer != null) {
            incomingTimer.cancel();
            incomingTimer = null;
        }
    }

    /**
     * 通話状態毎に呼び出しボタンを更新.
     */
    public static void updateCallUi(final CallInfo call) {
        // Does nothing until both a call and the activity exist. call.call is dereferenced at
        // once, so a CallInfo passed here must carry a framework Call.
        if (call != null && instance != null) {
            final Call fCall = call.call;
            final Call.Details callDetails = fCall.getDetails();
            // Hold is offered only when the call lacks CAPABILITY_SWAP_CONFERENCE and has both
            // CAPABILITY_SUPPORT_HOLD and CAPABILITY_HOLD. When it is offered, the selected look
            // follows state 8.
            final boolean eableHoldBtn = !callDetails.can(Call.Details.CAPABILITY_SWAP_CONFERENCE)
                    && callDetails.can(Call.Details.CAPABILITY_SUPPORT_HOLD)
                    && callDetails.can(Call.Details.CAPABILITY_HOLD);
            // State 8 is the held state, per the case comment below, and picks the selected hold
            // styling.
            final boolean isHoldBtn = call.state == 8;
            // Adding a call is asked of CallManager.callService; with no service set, the button
            // is disabled.
            final boolean isAddCall = CallManager.callService != null ? CallManager.callService.canAddCall() : false;
            boolean isMergeBtn = false;
            if ((fCall != null) && (fCall.getDetails() != null)) {
                final int callCapabilities = fCall.getDetails().getCallCapabilities();
                boolean hasConferenceableCall = false;
                // Merge is possible if any conferenceable call qualifies. Without RTT support
                // every such call counts; otherwise only calls without active RTT count. The loop
                // stops at the first match, and the MERGE_CONFERENCE capability alone also allows
                // merging.
                for (Call conferenceableCall : fCall.getConferenceableCalls()) {
                    if (!ContactUtils.supportsRtt() || !conferenceableCall.isRttActive()) {
                        hasConferenceableCall = true;
                        break;
                    }
                }
                isMergeBtn = (hasConferenceableCall || (callCapabilities & Call.Details.CAPABILITY_MERGE_CONFERENCE) != 0)
                        && (0 & callCapabilities) == 0;
            }
            final boolean isMuteBtn = callDetails.can(Call.Details.CAPABILITY_MUTE);
            if (eableHoldBtn) {
                holdButton.setEnabled(true);
                holdButton.setClickable(true);
                updateHoldButton(isHoldBtn);
            } else {
                holdButton.setEnabled(false);
                holdButton.setClickable(false);
                // Disabled buttons get light_grey for both icon and text.
                holdButton.setCompoundDrawableTintList(ColorStateList.valueOf(instance.getColor(R.color.light_grey)));
                holdButton.setTextColor(instance.getColor(R.color.light_grey));
            }
            // Whether mute is available comes from the call's capability, but the selected look
            // comes from the global CallManager.isMuted(). The text stays primaryColor in both
            // looks.
            if (isMuteBtn) {
                muteButton.setEnabled(true);
                muteButton.setClickable(true);
                boolean isMuted = CallManager.isMuted();
                if (isMuted) {
                    muteButton.setCompoundDrawableTintList(ContactsApplication.getInstance().textColorStateList);
                    muteButton.setTextColor(ContactsApplication.getInstance().primaryColor);
                    final Drawable selectedDrawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.circle_button, instance.getTheme());
                    ContactUtils.tintDrawable(selectedDrawable, ContactsApplication.getInstance().primaryColor);
                    muteButton.setBackground(selectedDrawable);
                } else {
                    muteButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
                    muteButton.setTextColor(ContactsApplication.getInstance().primaryColor);
                    muteButton.setBackground(null);
                }
            } else {
                muteButton.setEnabled(false);
                muteButton.setClickable(false);
                muteButton.setCompoundDrawableTintList(ColorStateList.valueOf(instance.getColor(R.color.light_grey)));
                muteButton.setTextColor(instance.getColor(R.color.light_grey));
            }
            if (isAddCall) {
                addCallButton.setEnabled(true);
                addCallButton.setClickable(true);
                addCallButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
                addCallButton.setTextColor(ContactsApplication.getInstance().primaryColor);
            } else {
                addCallButton.setEnabled(false);
                addCallButton.setClickable(false);
                addCallButton.setCompoundDrawableTintList(ColorStateList.valueOf(instance.getColor(R.color.light_grey)));
                addCallButton.setTextColor(instance.getColor(R.color.light_grey));
            }
            // Merge and add call share one slot. When merging is possible the merge button
            // replaces add call; otherwise add call is shown, enabled or not.
            if (isMergeBtn) {
                mergeCallButton.setVisibility(View.VISIBLE);
                addCallButton.setVisibility(View.GONE);
            } else {
                mergeCallButton.setVisibility(View.GONE);
                addCallButton.setVisibility(View.VISIBLE);
            }

            final int state = call.state;
            String callStateLabel;
            // Branches on the CallInfo state: 3 and 8 (in call, held), 13 and 6, and 4 (ringing).
            // Other states change no caller details, but the multi-call section after the switch
            // still runs.
            switch (state) {
                // 通話中(3)・保留中(8)
                case 3:
                case 8: {
                    // State 3 shows the text from ContactUtils.getCallStateText; state 8 shows a
                    // fixed held title.
                    if (state == 3) {
                        callStateLabel = call.call != null ? ContactUtils.getCallStateText(instance, call.call, state) : "";
                        callingStatusView.setText(callStateLabel);
                    } else if (state == 8) {
                        callingStatusView.setText(R.string.incallCallsHeldTitle);
                    }
                    // Once the call is in state 3 or 8, the ringing ticker is stopped and the
                    // in-call panel replaces the incoming panel.
                    cancelIncomingTimer();
                    endCallButton.setVisibility(View.VISIBLE);
                    menuButtonLayout.setVisibility(View.VISIBLE);
                    inProgressCallView.setVisibility(View.VISIBLE);
                    incomingView.setVisibility(View.GONE);
                    // The counter is reset on every pass: 0 / 60 gives 0 minutes and 0 % 60 gives
                    // 0 seconds, before the 200 ms timer is restarted below.
                    final int timeElapsed = 0;
                    callingDurationView.setText(ContactsApplication.getInstance().getString(
                            R.string.voicemailDurationFormat,
                            timeElapsed / 60,
                            timeElapsed % 60
                    ));
                    if (call.call != null) {
                        // A conference gets a padded, tinted group icon and hidden organisation
                        // and number rows. The manage button is shown and wired to
                        // ActionSheetListener(0).
                        if (currentCall.call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)) {
                            final int warningPadding = ContactUtils.dpToPx(10, instance);
                            profileImage.setImageResource(R.drawable.group_default_icon);
                            profileImage.setPadding(warningPadding, warningPadding, warningPadding, warningPadding);
                            ContactUtils.tintDrawable(profileImage.getDrawable(), ContactsApplication.getInstance().textColor);
                            final Drawable backDrawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.profile_back, instance.getTheme());
                            if (backDrawable != null) {
                                ContactUtils.tintDrawable(backDrawable, ContactsApplication.getInstance().primaryColor);
                            }
                            profileImage.setBackground(backDrawable);
                            callerNumber = "";
                            // The fresh CallerInfo replaces the earlier caller, so the name logic
                            // below uses conference_call_name with an empty callerNumber.
                            callerInfo = new CallerInfo();
                            callerInfo.name = instance.getString(R.string.conference_call_name);
                            orgNameView.setVisibility(View.GONE);
                            callerPhoneNumberView.setVisibility(View.GONE);
                            final Drawable drawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.conference, null);
                            ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                            manageButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            manageButton.setTextColor(ContactsApplication.getInstance().primaryColor);
                            manageButton.setBackground(null);
                            manageButton.setVisibility(View.VISIBLE);
                            manageButton.setOnClickListener(new ActionSheetListener(0));
                        } else {
                            // Caller details are rebuilt from the call through c_2.g on each
                            // refresh. The padding and colour filter left by a conference icon are
                            // cleared first.
                            callerInfo = com.bumptech.glide.c_2.g(instance, call);
                            callerNumber = callerInfo.displayName;
                            profileImage.setPadding(0, 0, 0, 0);
                            profileImage.clearColorFilter();
                            // Without a photo URI the default contact picture is used; otherwise
                            // Glide loads the photo centre-cropped.
                            if (TextUtils.isEmpty(callerInfo.photoUri)) {
                                profileImage.setImageResource(R.drawable.ic_contact_picture_holo_light);
                            } else {
                                try {
                                    final CallActivity activity = instance;
                                    final RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
                                    final String photoUri = callerInfo.photoUri;
                                    final Context context = activity;
                                    final com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(context);
                                    final RequestBuilder<Drawable> requestBuilder = requestManager.load(photoUri).centerCrop();
                                    // The signature ties cached images to the application's
                                    // startTime, so an image cached under an earlier value is
                                    // loaded again instead of reused. A thrown exception is only
                                    // printed.
                                    final String signatureKey = String.valueOf(ContactsApplication.getInstance().startTime);
                                    requestBuilder.signature(new ObjectKey(signatureKey)).into(profileImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            manageButton.setVisibility(View.INVISIBLE);
                        }
                        // With no contact name, callerNumber becomes the headline and the number
                        // row is hidden. With a name, the number row shows callerNumber plus its
                        // type label from updateCallerNumber.
                        if (TextUtils.isEmpty(callerInfo.name)) {
                            callerPhoneNumberView.setVisibility(View.GONE);
                            callerNameView.setText(callerNumber);
                        } else {
                            callerPhoneNumberView.setVisibility(View.VISIBLE);
                            updateCallerNumber(
                                    instance,
                                    callerInfo,
                                    callerNumber
                            );
                            callerNameView.setText(callerInfo.name);
                        }
                        // c_2.l supplies the organisation line; an empty result hides the row.
                        final String orgName = com.bumptech.glide.c_2.l(callerInfo);
                        if (!TextUtils.isEmpty(orgName)) {
                            orgNameView.setVisibility(View.VISIBLE);
                            orgNameView.setText(orgName);
                        } else {
                            orgNameView.setVisibility(View.GONE);
                        }
                        // Any earlier duration timer is cancelled first, so repeated calls never
                        // leave two tasks running. The new task starts at once (delay 0) and
                        // repeats every 200 ms, with a fresh main-looper handler placed in
                        // timerHandler.
                        if (durationTimer != null) {
                            durationTimer.cancel();
                            durationTimer = null;
                        }
                        timerHandler = new Handler(Looper.getMainLooper());
                        durationTimer = new Timer();
                        durationTimer.schedule(new UiTimerTask(0), 0, 200);
                    }
                    break;
                }
                // States 13 and 6 stop the duration timer, blank the duration and hide the manage
                // button. The caller is shown without Glide: the photo URI is set directly on the
                // ImageView.
                case 13:
                case 6: {
                    if (durationTimer != null) {
                        durationTimer.cancel();
                        durationTimer = null;
                    }
                    callingDurationView.setText("");
                    manageButton.setVisibility(View.INVISIBLE);
                    callStateLabel = call.call != null ? ContactUtils.getCallStateText(instance, call.call, state) : "";
                    callingStatusView.setText(callStateLabel);
                    incomingView.setVisibility(View.GONE);
                    if (call.call != null) {
                        callerInfo = com.bumptech.glide.c_2.g(instance, call);
                        callerNumber = callerInfo.displayName;
                        profileImage.setPadding(0, 0, 0, 0);
                        profileImage.clearColorFilter();
                        if (TextUtils.isEmpty(callerInfo.photoUri)) {
                            profileImage.setImageResource(R.drawable.ic_contact_picture_holo_light);
                        } else {
                            final Uri contactUri = Uri.parse(callerInfo.photoUri);
                            profileImage.setImageURI(contactUri);
                        }
                        if (TextUtils.isEmpty(callerInfo.name)) {
                            callerPhoneNumberView.setVisibility(View.GONE);
                            callerNameView.setText(callerNumber);
                        } else {
                            callerPhoneNumberView.setVisibility(View.VISIBLE);
                            updateCallerNumber(
                                    instance,
                                    callerInfo,
                                    callerNumber
                            );
                            callerNameView.setText(callerInfo.name);
                        }
                        final String orgName = com.bumptech.glide.c_2.l(callerInfo);
                        if (!TextUtils.isEmpty(orgName)) {
                            orgNameView.setVisibility(View.VISIBLE);
                            orgNameView.setText(orgName);
                        } else {
                            orgNameView.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                // 着信中
                case 4: {
                    // Ringing hides the end-call and menu rows, shows the incoming panel and
                    // restarts a one-second ticker. cancelIncomingTimer runs first, so only one
                    // ticker exists.
                    callingDurationView.setText("");
                    callStateLabel = call.call != null ? ContactUtils.getCallStateText(instance, call.call, 4) : "";
                    callingStatusView.setText(callStateLabel);
                    endCallButton.setVisibility(View.GONE);
                    menuButtonLayout.setVisibility(View.GONE);
                    incomingView.setVisibility(View.VISIBLE);
                    cancelIncomingTimer();
                    incomingTimer = new Timer();
                    incomingTimer.schedule(new UiTimerTask(1), 0, 1000);
                    if (call.call != null) {
                        callerInfo = com.bumptech.glide.c_2.g(instance, call);
                        callerNumber = callerInfo.displayName;
                        try {
                            final Call.Details incomingDetails = call.call.getDetails();
                            if (incomingDetails != null) {
                                final Bundle extras = incomingDetails.getExtras();
                                if (extras != null) {
                                    String childAddress = null;
                                    // Each extra is read only when its key is present. For
                                    // forwarded numbers the last list entry is used; for example
                                    // ["0311112222", "0333334444"] yields "0333334444".
                                    if (extras.containsKey("android.telecom.extra.CHILD_ADDRESS")) {
                                        childAddress = extras.getString("android.telecom.extra.CHILD_ADDRESS");
                                    }
                                    String lastForwardedNumber = null;
                                    if (extras.containsKey("android.telecom.extra.LAST_FORWARDED_NUMBER")) {
                                        final ArrayList<String> forwardedNumbers = extras.getStringArrayList("android.telecom.extra.LAST_FORWARDED_NUMBER");
                                        if (forwardedNumbers != null && !forwardedNumbers.isEmpty()) {
                                            lastForwardedNumber = forwardedNumbers.get(forwardedNumbers.size() - 1);
                                        }
                                    }
                                    // 子番号または転送元番号を番号の下に併記
                                    if (!TextUtils.isEmpty(callerNumber)) {
                                        if (!TextUtils.isEmpty(childAddress)) {
                                            callerNumber = callerNumber + "\n("
                                                    + instance.getString(R.string.child_number, childAddress) + ")";
                                        } else if (!TextUtils.isEmpty(lastForwardedNumber)) {
                                            callerNumber = callerNumber + "\n(" + lastForwardedNumber + ")";
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        profileImage.setPadding(0, 0, 0, 0);
                        profileImage.clearColorFilter();
                        // Unlike the other branches, an empty photo URI here leaves the image
                        // already shown.
                        if (!TextUtils.isEmpty(callerInfo.photoUri)) {
                            final Uri contactUri = Uri.parse(callerInfo.photoUri);
                            profileImage.setImageURI(contactUri);
                        }
                        if (TextUtils.isEmpty(callerInfo.name)) {
                            callerPhoneNumberView.setVisibility(View.GONE);
                            callerNameView.setText(callerNumber);
                        } else {
                            callerPhoneNumberView.setVisibility(View.VISIBLE);
                            updateCallerNumber(
                                    instance,
                                    callerInfo,
                                    callerNumber
                            );
                            callerNameView.setText(callerInfo.name);
                        }
                        final String orgName = com.bumptech.glide.c_2.l(callerInfo);
                        if (!TextUtils.isEmpty(orgName)) {
                            orgNameView.setVisibility(View.VISIBLE);
                            orgNameView.setText(orgName);
                        } else {
                            orgNameView.setVisibility(View.GONE);
                        }
                    }
                    // When the call is flagged answerAndFinish, the extra action row is shown with
                    // buttons wired to ActionSheetListener(1) and (2). The drawables are
                    // mutate()d, so tinting them does not change other users of the same resource.
                    if (call.answerAndFinish) {
                        multiCallActionLayout.setVisibility(View.VISIBLE);
                        final Button answerAndFinishButton = multiCallActionLayout.findViewById(R.id.answerAndFinish);
                        final Drawable answerDrawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.call9, null).mutate();
                        ContactUtils.tintDrawable(answerDrawable, ContextCompat.getColor(instance, R.color.notification_action_accept));
                        answerAndFinishButton.setCompoundDrawablesWithIntrinsicBounds(answerDrawable, null, null, null);
                        answerAndFinishButton.setOnClickListener(new ActionSheetListener(1));
                        final Button messageButton = multiCallActionLayout.findViewById(androidx.transition.R.id.message);
                        final Drawable messageDrawable = ResourcesCompat.getDrawable(instance.getResources(), R.drawable.sms12, null).mutate();
                        ContactUtils.tintDrawable(messageDrawable, ContextCompat.getColor(instance, R.color.RoyalBlue));
                        messageButton.setCompoundDrawablesWithIntrinsicBounds(messageDrawable, null, null, null);
                        messageButton.setOnClickListener(new ActionSheetListener(2));
                    }
                    break;
                }
                default:
                    break;
            }


            // More than one tracked call switches to the multi-call controls. The first call found
            // in the framework HOLDING state, in keySet order, is named in the holding banner.
            // Swap is enabled and the single-call hold row is hidden. Without a held call the
            // banner is hidden, but swap still shows.
            boolean isConference = false;
            if (CallManager.callsById.size() > 1) {
                isConference = true;
            }
            if (isConference) {
                CallInfo secondaryCall = null;
                for (String thisCallId : CallManager.callsById.keySet()) {
                    final CallInfo otherCall = CallManager.callsById.get(thisCallId);
                    if (otherCall != null && otherCall.call != null && otherCall.call.getState() == Call.STATE_HOLDING) {
                        secondaryCall = otherCall;
                        break;
                    }
                }
                String otherCallaerName;
                if (secondaryCall == null || secondaryCall.call == null) {
                    holdingLayout.setVisibility(View.GONE);
                } else {
                    CallerInfo secondaryCallerInfo = null;
                    // A held conference is labelled with the conference name. Otherwise the
                    // contact name is used, or the display name when the name is empty.
                    if (secondaryCall.call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)) {
                        otherCallaerName = instance.getString(R.string.conference_call_name);
                    } else {
                        secondaryCallerInfo = com.bumptech.glide.c_2.g(instance, secondaryCall);
                        otherCallaerName = TextUtils.isEmpty(secondaryCallerInfo.name)
                                ? secondaryCallerInfo.displayName
                                : secondaryCallerInfo.name;
                    }
                    holdingLayout.setVisibility(View.VISIBLE);
                    TextView textView = holdingLayout.findViewById(R.id.holdingText);
                    textView.setText(instance.getString(R.string.holdingMessage, otherCallaerName));
                }
                swapButton.setVisibility(View.VISIBLE);
                swapButton.setEnabled(true);
                swapButton.setClickable(true);
                swapButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
                swapButton.setTextColor(ContactsApplication.getInstance().primaryColor);
                holdButtonLayout.setVisibility(View.GONE);
            } else {
                // A single call hides the banner and swap and restores the hold row.
                holdingLayout.setVisibility(View.GONE);
                swapButton.setVisibility(View.GONE);
                swapButton.setEnabled(false);
                swapButton.setClickable(false);
                holdButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // setContentView must come before every findViewById below, and instance is set before
        // updateCallUi is called later in this method. A new LifecycleTracker is registered on the
        // application each time an activity is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ContactUtils.initScreen(this);
        instance = this;
        final Application application = getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new LifecycleTracker());
        }

        final Intent receivedIntent = getIntent();

        RelativeLayout baseLayout = findViewById(R.id.baseLayout);
        // The whole background takes textColor, the same colour the updaters use for a selected
        // button's icon and text.
        baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        endCallButton = findViewById(R.id.endCallBtn);
        muteButton = findViewById(R.id.muteBtn);

        //キーパッドボタンセット
        keyPadButton = findViewById(R.id.keyPadBtn);
        // Keypad and speaker start in primaryColor; the speaker look is later replaced by
        // updateAudioRoute or updateSpeakerButton.
        keyPadButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
        //キーパッドボタン色セット
        keyPadButton.setTextColor(ContactsApplication.getInstance().primaryColor);
        //スピーカーボタンセット

        speakerButton = findViewById(R.id.speakerBtn);
        speakerButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
        //スピーカーボタン色セット
        speakerButton.setTextColor(ContactsApplication.getInstance().primaryColor);
        dropDownImage = findViewById(R.id.dropDown);
        dropDownImage.setColorFilter(ContactsApplication.getInstance().primaryColor);

        holdButtonLayout = findViewById(R.id.holdBtnLayout);
        holdButton = findViewById(R.id.holdBtn);
        swapButton = findViewById(R.id.swapBtn);
        addCallButton = findViewById(R.id.addCallBtn);
        mergeCallButton = findViewById(R.id.mergeCallBtn);
        manageButton = findViewById(R.id.manageBtn);

        final FloatingActionButton answerButton = findViewById(R.id.answerCallBtn);
        final FloatingActionButton rejectButton = findViewById(R.id.rejectCallBtn);

        rejectCallText = findViewById(R.id.rejectCallText);
        answerCallText = findViewById(R.id.answerCallText);

        rejectLayout = findViewById(R.id.rejectLayout);

        // The reject and answer layouts keep their ripple backgrounds but get their own ripple
        // colours. Non-ripple backgrounds are left as they are.
        final int rejectRippleColor = ContactUtils.resolveColor(Color.parseColor("#FF0000"));
        final Drawable rejectButtonDrawable = rejectLayout.getBackground();
        if (rejectButtonDrawable instanceof RippleDrawable) {
            RippleDrawable rippleDrawable = (RippleDrawable) rejectButtonDrawable;
            rippleDrawable.setColor(ColorStateList.valueOf(rejectRippleColor));
            rejectLayout.setBackground(rippleDrawable);
        }

        answerLayout = findViewById(R.id.answerLayout);
        final int answerRippleColor = ContactUtils.resolveColor(Color.parseColor("#097138"));
        final Drawable answerButtonDrawable = answerLayout.getBackground();
        if (answerButtonDrawable instanceof RippleDrawable) {
            RippleDrawable rippleDrawable = (RippleDrawable) answerButtonDrawable;
            rippleDrawable.setColor(ColorStateList.valueOf(answerRippleColor));
            answerLayout.setBackground(rippleDrawable);
        }

        rejectLayoutBase = findViewById(R.id.rejectLayoutBase);
        answerLayoutBase = findViewById(R.id.answerLayoutBase);
        // Needs rejectLayoutBase, answerLayoutBase, rejectCallText and answerCallText, which are
        // bound above. currentCall is still the value held before this intent is read, so onResume
        // calls this again after currentCall is set below.
        setupAnswerMethod();
        profileImage = findViewById(R.id.profileImage);
        callerNameView = findViewById(R.id.callerName);
        callerPhoneNumberTypeView = findViewById(R.id.callerPhoneNumberType);
        callerPhoneNumberView = findViewById(R.id.callerPhoneNumber);
        callingDurationView = findViewById(R.id.callingDuration);
        callingDurationView.setText("");
        callingStatusView = findViewById(R.id.callingStatus);
        orgNameView = findViewById(R.id.orgName);
        menuButtonLayout = findViewById(R.id.menuBtnLayout);
        inProgressCallView = findViewById(R.id.inProgressCallRLView);
        incomingView = findViewById(R.id.incomingRLView);
        holdingLayout = findViewById(R.id.holdingLayout);
        multiCallActionLayout = findViewById(R.id.multiCallActionLayout);

        if (Build.VERSION.SDK_INT >= 27) {
            com.google.android.gms.dynamite.a_2.e(this);
            com.google.android.gms.dynamite.a_2.f(this);
        }

        // Bluetooth接続中で着信がない場合は画面を点灯させない
        final CallAudioState audioState = CallManager.getAudioState();
        int flags;
        // The route is compared for equality, so only a route of exactly ROUTE_BLUETOOTH counts; a
        // null audio state gives 0 and takes the normal path. On Bluetooth the screen is turned on
        // only if some call is in state 4 or 5; otherwise the window is only allowed to show over
        // the lock screen.
        if ((audioState != null ? audioState.getRoute() : 0) == CallAudioState.ROUTE_BLUETOOTH) {
            CallInfo activeCall = ContactUtils.findCallByState(CallManager.callsById, 4);
            if (activeCall == null) {
                activeCall = ContactUtils.findCallByState(CallManager.callsById, 5);
            }
            if (activeCall == null) {
                flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
            } else {
                flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
            }
        } else {
            flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        }
        // Every path then adds hardware acceleration, keyguard dismissal, show-when-locked and
        // keep-screen-on. Only FLAG_TURN_SCREEN_ON depends on the branch above.
        flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().addFlags(flags);

        final KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutPinner.requestDismissKeyguard(keyguardManager, this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                com.google.android.gms.dynamite.a_2.e(this);
            }
        }
        // The flag is recorded in dismissKeyguardFlagSet so that onDestroy clears it once.
        if (!this.dismissKeyguardFlagSet) {
            this.dismissKeyguardFlagSet = true;
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // Stays registered with CallManager until onDestroy removes it.
        CallManager.activities.add(this);
        callAction = receivedIntent.getStringExtra("CALL_ACTION_KEY");

        final String callId = receivedIntent.getStringExtra("CALL_ID_KEY");
        currentCall = CallManager.getCallById(callId);
        // 着信中で近接センサーが使え、画面が消灯している場合のみ近接制御を行う
        final boolean useProximity = !(currentCall != null && currentCall.state != 4
                || !getSystemService(PowerManager.class).isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
                || getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY).getState() == Display.STATE_ON);

        if (useProximity) {
            proximityController = new ProximityController(this);
        }

        // Only CALL_ACTION_ANSWERED answers here, audio-only. The duration is then shown as 0
        // minutes and 0 seconds and the UI is refreshed; any other action waits for the user.
        if (!"CALL_ACTION_OPEN".equals(callAction) && "CALL_ACTION_ANSWERED".equals(callAction)) {
            if (currentCall != null && currentCall.call != null) {
                currentCall.call.answer(VideoProfile.STATE_AUDIO_ONLY);
            }
            callingDurationView.setText(ContactsApplication.getInstance().getString(
                    R.string.voicemailDurationFormat,
                    0,
                    0
            ));
            updateCallUi(currentCall);
        }

        // Mute, hold and add call start greyed and disabled; updateCallUi, also run from onResume,
        // enables them from the call's capabilities.
        muteButton.setEnabled(false);
        muteButton.setClickable(false);
        muteButton.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(R.color.light_grey)));
        muteButton.setTextColor(getColor(R.color.light_grey));
        holdButton.setEnabled(false);
        holdButton.setClickable(false);
        holdButton.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(R.color.light_grey)));
        holdButton.setTextColor(getColor(R.color.light_grey));

        // Uses the same more-than-one-call test as updateCallUi to decide whether swap is offered.
        boolean isConference = CallManager.callsById.size() > 1 ? true : false;
        if (isConference) {
            swapButton.setVisibility(View.VISIBLE);
            swapButton.setEnabled(true);
            swapButton.setClickable(true);
            swapButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
            swapButton.setTextColor(ContactsApplication.getInstance().primaryColor);
        } else {
            swapButton.setVisibility(View.GONE);
            swapButton.setEnabled(false);
            swapButton.setClickable(false);
        }

        addCallButton.setEnabled(false);
        addCallButton.setClickable(false);
        addCallButton.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(R.color.light_grey)));
        addCallButton.setTextColor(getColor(R.color.light_grey));
        // Clicks are delegated to listener objects. Each gets a code for its button, and
        // ActionClickListener also gets this activity.
        endCallButton.setOnClickListener(new CallButtonListener(2));
        holdButton.setOnClickListener(new CallButtonListener(3));
        muteButton.setOnClickListener(new CallButtonListener(4));
        speakerButton.setOnClickListener(new ActionClickListener(this, 0));
        keyPadButton.setOnClickListener(new ActionClickListener(this, 1));
        addCallButton.setOnClickListener(new ActionClickListener(this, 2));
        mergeCallButton.setCompoundDrawableTintList(ContactsApplication.getInstance().primaryColorStateList);
        mergeCallButton.setTextColor(ContactsApplication.getInstance().primaryColor);
        mergeCallButton.setOnClickListener(new CallButtonListener(5));
        swapButton.setOnClickListener(new CallButtonListener(6));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters from CallManager and stops both timers, so neither keeps firing after the
        // screen is gone.
        CallManager.activities.remove(this);

        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
        cancelIncomingTimer();
        // The vibrator comes from instance, the most recently created activity, and is cancelled.
        Vibrator vibrator = null;
        if (instance != null) {
            vibrator = (Vibrator) instance.getSystemService(VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (proximityController != null) {
            proximityController.release();
        }
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        // The keyguard flag is cleared only if onCreate added it.
        if (!dismissKeyguardFlagSet) {
            return;
        }
        dismissKeyguardFlagSet = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // callAction is always replaced, even with null. currentCall changes only when the intent
        // carries a non-empty id.
        final String callId = intent.getStringExtra("CALL_ID_KEY");
        callAction = intent.getStringExtra("CALL_ACTION_KEY");
        // Set the call to work with for this activity.
        if (!TextUtils.isEmpty(callId)) {
            currentCall = CallManager.getCallById(callId);
        }
        // Records whether the intent came while stopped; onStart and onStop read this.
        if (started == false) {
            newIntentWhileStopped = true;
        } else {
            newIntentWhileStopped = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // 着信中に画面を離れた場合は通知を表示
        if (currentCall != null && currentCall.state == 4) {
            CallInfo call = ContactUtils.findCallByState(CallManager.callsById, 4);
            if (call != null && call.call != null) {
                AdsEnabledChecker.buildIncomingCallNotification(this, call, true);
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume re-syncs the audio route, re-reads the answer-method preference and redraws
        // the current call.
        if (CallManager.getAudioState() != null) {
            updateAudioRoute(CallManager.getAudioState());
        }
        setupAnswerMethod();
        updateCallUi(currentCall);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving state marks the activity as not started, so a later onNewIntent sets
        // newIntentWhileStopped.
        started = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The shared audio callback is notified only when no intent was flagged as arriving while
        // stopped.
        started = true;
        if (!newIntentWhileStopped) {
            if (CallManager.audioCallback != null) {
                CallManager.audioCallback.onChanged();
            }
        }
    }

    @Override
    public final void onStop() {
        // started is cleared before super.onStop. The audio callback is then notified under the
        // same condition as in onStart.
        started = false;
        super.onStop();
        if (!newIntentWhileStopped) {
            final AudioCallback audioCallback = CallManager.audioCallback;
            if (audioCallback != null) {
                audioCallback.powerManager.isScreenOn();
                audioCallback.onChanged();
            }
        }
    }

    public final void setupAnswerMethod() {
        // The preference comes from c_2.h(); the default "0" applies when the key is absent.
        final SharedPreferences defaultPreferences = c_2.h();
        answerCallMethod = defaultPreferences.getString("answerCallMethod", "0");
        // Tap mode is used for "0", and also for "3" when the current call is flagged
        // answerAndFinish, so the swipe fragment is not used there. The tap controls are shown and
        // the fragment container is hidden.
        if ("0".equals(answerCallMethod) || currentCall != null && currentCall.answerAndFinish == true && "3".equals(answerCallMethod)) {
            rejectLayoutBase.setOnClickListener(new CallButtonListener(0));
            answerLayoutBase.setOnClickListener(new CallButtonListener(1));
            rejectCallText.setText(getString(R.string.rejectText, getString(R.string.clickLabel)));
            answerCallText.setText(getString(R.string.answerText, getString(R.string.clickLabel)));
            {
                FrameLayout answer_method_container = findViewById(R.id.answer_method_container);
                answer_method_container.setVisibility(View.GONE);
                LinearLayout rejectLayoutTop = findViewById(R.id.rejectLayoutTop);
                rejectLayoutTop.setVisibility(View.VISIBLE);
                LinearLayout answerLayoutTop = findViewById(R.id.answerLayoutTop);
                answerLayoutTop.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(answerCallMethod)) {
            // "1" gives AnswerClickListener(0) to reject and (1) to answer, and the labels use
            // doubleClickLabel.
            rejectLayoutBase.setOnClickListener(new AnswerClickListener(0));
            answerLayoutBase.setOnClickListener(new AnswerClickListener(1));
            rejectCallText.setText(getString(R.string.rejectText, getString(R.string.doubleClickLabel)));
            answerCallText.setText(getString(R.string.answerText, getString(R.string.doubleClickLabel)));
        } else if ("2".equals(answerCallMethod)) {
            // "2" uses long presses. Reject gets CallLongClickListener(1) and answer gets (0), the
            // reverse of the indexes the other modes use.
            rejectLayoutBase.setOnLongClickListener(new CallLongClickListener(1));
            answerLayoutBase.setOnLongClickListener(new CallLongClickListener(0));
            rejectCallText.setText(getString(R.string.rejectText, getString(R.string.longPressLabel)));
            answerCallText.setText(getString(R.string.answerText, getString(R.string.longPressLabel)));
        } else if ("3".equals(answerCallMethod)) {
            // "3" makes the tap controls invisible while keeping their space, and places
            // AnswerMethodFragment in the container. commitNow applies the replacement
            // synchronously.
            FrameLayout answer_method_container = findViewById(R.id.answer_method_container);
            answer_method_container.setVisibility(View.VISIBLE);
            LinearLayout rejectLayoutTop = findViewById(R.id.rejectLayoutTop);
            rejectLayoutTop.setVisibility(View.INVISIBLE);
            LinearLayout answerLayoutTop = findViewById(R.id.answerLayoutTop);
            answerLayoutTop.setVisibility(View.INVISIBLE);
            final Fragment fragment = new AnswerMethodFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.answer_method_container, fragment).commitNow();
        }

    }

    /**
     * スワイプで応答 (answer method 3, AnswerMethodFragment).
     */
    @Override
    public final void onAnswer() {
        // The ringing ticker is stopped before the call is answered audio-only. If there is no
        // current call, only the ticker is stopped.
        cancelIncomingTimer();
        if (currentCall != null && currentCall.call != null) {
            currentCall.call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    /**
     * スワイプで拒否 (answer method 3, AnswerMethodFragment).
     */
    @Override
    public final void onReject() {
        // The ringing ticker is stopped, then the rejection goes through CallManager.rejectCall
        // with currentCall as it stands, which may be null.
        cancelIncomingTimer();
        CallManager.rejectCall(currentCall);
    }

}
