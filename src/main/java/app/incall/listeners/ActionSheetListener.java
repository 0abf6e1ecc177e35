/*
 * Opens the bottom sheets behind the in-call action buttons, chosen by the action number: a list
 * of the current conference's participant calls, a switch that drops another call and answers the
 * current one, and a quick-reply message picker. Every branch reads the static
 * CallActivity.currentCall or CallActivity.instance, so both must be set by the call screen. Each
 * sheet opens fully expanded, closes on an outside tap and uses the app's textColor as its
 * background. Its rows hand further taps to separate listeners that receive the dialog.
 */
package app.incall.listeners;

import android.telecom.Call;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.common.activity.ActionClickListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.SortComparator;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.incall.CallManager;
import app.model.CallInfo;
import app.model.CallerInfo;

public final class ActionSheetListener implements View.OnClickListener {

    /**
     * 0 opens the conference list, 1 switches calls, and any other value opens the message picker.
     */
    public final int action;

    public ActionSheetListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                CallInfo mainCallInfo = CallActivity.currentCall;
                // Nothing opens when there is no current call or it has no Call object.
                if (mainCallInfo != null && mainCallInfo.call != null) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(CallActivity.instance);
                    bottomSheetDialog.setContentView(R.layout.conference_manage_dialog);
                    bottomSheetDialog.setCanceledOnTouchOutside(true);
                    bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

                    // ThemeColor変更
                    LinearLayout baseLayout = bottomSheetDialog.findViewById(R.id.baseLayout);
                    baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

                    // getChildren gives the calls merged into the current conference. They are
                    // copied into a new list so it can be sorted without touching the list Telecom
                    // returned, and a null or empty result leaves childCallList null, so the sheet
                    // shows no rows.
                    List<Call> childCalls = mainCallInfo.call.getChildren();
                    List<Call> childCallList = null;
                    if (childCalls != null && !childCalls.isEmpty()) {
                        childCallList = new ArrayList<>();
                        for (int i = 0; i < childCalls.size(); i++) {
                            childCallList.add(childCalls.get(i));
                        }
                        // SortComparator in mode 14 sets the order of the rows.
                        Collections.sort(childCallList, new SortComparator(14));
                    }
                    if (childCallList != null) {
                        for (int j = 0; j < childCallList.size(); j++) {
                            Call call = childCallList.get(j);
                            if (call != null) {
                                LayoutInflater layoutInflater = LayoutInflater.from(CallActivity.instance);
                                // One row is inflated for each non-null child call and appended to
                                // the sheet's baseLayout in sorted order.
                                final View itemView = layoutInflater.inflate(R.layout.conference_manage_dialog_item, null);
                                final TextView nameText = itemView.findViewById(R.id.name);

                                // The row shows the caller's name, or the phone number when the
                                // name is null or empty.
                                CallerInfo callerInfo = c_2.f(CallActivity.instance, call.getDetails());
                                String label = callerInfo.phoneNumber;
                                if (TextUtils.isEmpty(callerInfo.name)) {
                                    nameText.setText(label);
                                } else {
                                    nameText.setText(callerInfo.name);
                                }

                                ImageView cutButton = itemView.findViewById(R.id.cutCallBtn);
                                // Each row's cut button gets its own child call and this sheet.
                                cutButton.setOnClickListener(new ActionClickListener(call, bottomSheetDialog, 2));
                                baseLayout.addView(itemView);
                            }
                        }
                    }
                    bottomSheetDialog.show();
                }
            }
            case 1 -> {
                CallInfo mainCallInfo = CallActivity.currentCall;
                if (mainCallInfo != null && mainCallInfo.call != null) {
                    // The call to drop is the first entry of callsById, in the map's iteration
                    // order, whose key differs from the current call's id. With a null id none is
                    // chosen, and null is passed to disconnectCall.
                    String mainCallId = mainCallInfo.id;
                    CallInfo switchCallInfo = null;
                    for (Map.Entry<String, CallInfo> entry : CallManager.callsById.entrySet()) {
                        if (mainCallId != null && !mainCallId.equals(entry.getKey())) {
                            switchCallInfo = CallManager.callsById.get(entry.getKey());
                            break;
                        }
                    }
                    CallManager.disconnectCall(switchCallInfo);
                    // Answers the current call with video state 0, which Telecom defines as audio
                    // only.
                    CallActivity.currentCall.call.answer(0);
                }
            }
            default -> {
                // TextViewに表示するテキストを入れるList
                ArrayList<String> textList = new ArrayList<String>();
                // The five texts follow the app's language flag: the first four are ready-made
                // replies, and the fifth invites a custom message.
                if (ContactsApplication.getInstance().isJapanese) {
                    textList.add("ただいま電話に出られません。ご用件をお知らせください。");
                    textList.add("ただいま電話に出られません。すぐに折り返しご連絡致します。");
                    textList.add("ただいま電話に出られません。後ほどご折り返しご連絡させていただきます。");
                    textList.add("ただいま電話に出られません。後ほどご連絡を頂けないでしょうか。");
                    textList.add("メッセージを入力");
                } else {
                    textList.add("Can't talk now. What's up?");
                    textList.add("I'll call you right back.");
                    textList.add("I'll call you later.");
                    textList.add("Can't talk now. Call me later?");
                    textList.add("Write your own...");
                }
                // BottomSheetDialog生成
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(CallActivity.instance);
                bottomSheetDialog.setContentView(R.layout.select_message_dialog);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

                // ThemeColor変更
                LinearLayout baseLayout = bottomSheetDialog.findViewById(R.id.baseLayout);
                baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

                final TextView message1 = bottomSheetDialog.findViewById(R.id.message1);
                message1.setText(textList.get(0));
                // The index given to MessageOptionListener picks which text it sends, so indexes 0
                // to 3 line up with message1 to message4.
                message1.setOnClickListener(new MessageOptionListener(textList, bottomSheetDialog, 0));

                final TextView message2 = bottomSheetDialog.findViewById(R.id.message2);
                message2.setText(textList.get(1));
                message2.setOnClickListener(new MessageOptionListener(textList, bottomSheetDialog, 1));

                final TextView message3 = bottomSheetDialog.findViewById(R.id.message3);
                message3.setText(textList.get(2));
                message3.setOnClickListener(new MessageOptionListener(textList, bottomSheetDialog, 2));

                final TextView message4 = bottomSheetDialog.findViewById(R.id.message4);
                message4.setText(textList.get(3));
                message4.setOnClickListener(new MessageOptionListener(textList, bottomSheetDialog, 3));

                final TextView message5 = bottomSheetDialog.findViewById(R.id.message5);
                message5.setText(textList.get(4));
                // The fifth row does not send its own text; it passes this listener and the sheet
                // to a separate ActionClickListener in mode 1.
                message5.setOnClickListener(new ActionClickListener(1, this, bottomSheetDialog));
                bottomSheetDialog.show();
            }
        }
    }
}
