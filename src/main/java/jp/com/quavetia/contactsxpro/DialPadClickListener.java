/*
 * Turns clicks on the dial pad screen's controls into actions, chosen by an integer code fixed
 * when the listener is built. The actions are: add the typed number to a new or an existing
 * contact, show the cursor, place a call with an optional prefix stripped, open an overflow popup,
 * insert keypad symbols, or show the pad. Any other code forwards the click to whichever of the
 * delete or dial-pad buttons is visible. Every branch reads and writes state on the shared
 * DialPadActivity, mostly its numberInput text, so each button gets its own instance with its own
 * code.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import jp.com.quavetia.contactsx.R;
import app.model.PrefixSettings;

public final class DialPadClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; codes 0 to 8 have their own case and any other value falls to
     * the default forwarding branch.
     */
    public final int action;

    public final DialPadActivity activity;

    public DialPadClickListener(DialPadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (this.action) {
            case 0:
                //電話帳登録
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // No empty check here, unlike codes 1 and 3, so the insert screen is opened even
                // when numberInput is empty, with an empty string as the phone extra.
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, activity.numberInput.getText().toString());
                // The scene-transition bundle is built from the activity each time, so the
                // activity must still be attached to a window when the click arrives.
                ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
                return;
            case 1:
                //既存の電話帳登録
                if (!TextUtils.isEmpty(activity.numberInput.getText().toString())) {
                    Intent intent2 = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent2.putExtra("addPhoneNumberFlag", true);
                    intent2.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent2.putExtra(ContactsContract.Intents.Insert.PHONE, activity.numberInput.getText().toString());
                    ContextCompat.startActivity(activity, intent2, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
                    return;
                }
                return;
            case 2:
                this.activity.numberInput.setCursorVisible(true);
                return;
            case 3:
                //ダイヤル発信
                if (!TextUtils.isEmpty(activity.numberInput.getText().toString())) {
                    String telNo = activity.numberInput.getText().toString();
                    // When the check on the defaultPrefixSetting key returns true, a stored prefix
                    // is removed from the front of the number before dialling.
                    if (com.bumptech.glide.c_2.q("defaultPrefixSetting", false)) {
                        PrefixSettings prefixSettings = ContactUtils.getPrefixSettings(activity);
                        String prefixFixed = ContactUtils.normalizeNumber(prefixSettings.numberFixed);
                        String prefixMobile = ContactUtils.normalizeNumber(prefixSettings.number);
                        if (!TextUtils.isEmpty(telNo)) {
                            // The fixed-line prefix is tried first and the mobile prefix only when
                            // it doesn't match at index 0. For example, prefixFixed "123" and a
                            // normalized number "1230312345678" gives "0312345678". telNo becomes
                            // the normalized form only when a prefix matched; otherwise the raw
                            // typed text is kept.
                            if (!TextUtils.isEmpty(prefixFixed) && ContactUtils.normalizeNumber(telNo).indexOf(prefixFixed) == 0) {
                                telNo = ContactUtils.normalizeNumber(telNo).substring(prefixFixed.length());
                            } else if (!TextUtils.isEmpty(prefixMobile) && ContactUtils.normalizeNumber(telNo).indexOf(prefixMobile) == 0) {
                                telNo = ContactUtils.normalizeNumber(telNo).substring(prefixMobile.length());
                            }
                            // Removes one leading hyphen left after stripping. For example,
                            // "-0312" becomes "0312", while later hyphens stay.
                            if (!TextUtils.isEmpty(telNo) && telNo.indexOf("-") == 0) {
                                telNo = telNo.replaceFirst("-", "");
                            }
                        }
                    }
                    // Gets the raw text when the prefix setting is off or nothing matched.
                    ContactUtils.callNumber(activity, null, telNo, false);
                    return;
                }
                return;
            case 4:
                LinearLayout anchor = activity.moreButtonContainer;
                String[] items;
                // Japanese locale shows two items: a dial pad kind switch, whose label names the
                // kind not currently in use (English when getDialpadKind is 0), and the size item.
                // Other locales get only the size item, so the second text view is hidden further
                // down.
                if (ContactsApplication.getInstance().isJapanese) {
                    items = new String[2];
                    if (DialPadActivity.getDialpadKind() == 0) {
                        items[0] = activity.getString(R.string.dialpadEnglish);
                    } else {
                        items[0] = activity.getString(R.string.dialpadJapanese);
                    }
                    items[1] = activity.getString(R.string.dialpadSizeSummary);
                } else {
                    items = new String[] { activity.getString(R.string.dialpadSizeSummary) };
                }

                final int offsetX = 0;

                // The popup's vertical position is the base layout's top offset plus its current
                // translationY, rounded. This makes it follow the pad when it is slid, e.g. top
                // 800 and translation -120.4 give 680.
                int anchorViewTopOffset = DialPadActivity.getViewTopOffset(DialPadActivity.dialBaseLayout);

                int translationY = Math.round(DialPadActivity.dialBaseLayout.getTranslationY());
                final int offsetY = anchorViewTopOffset + translationY;
                // One helper and the same popupWindow are shared by both popup items, which are
                // told apart only by the index 0 or 1 passed to PopupItemClickListener.
                final DialPadCallbacks viewHelper = new DialPadCallbacks(activity, 5);

                final LinearLayout popupLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_layout_dialpad, (ViewGroup) null);
                CardView baseLayout = popupLayout.findViewById(R.id.baseLayout);
                baseLayout.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
                LinearLayout secondBaseLayout = popupLayout.findViewById(R.id.secondBaseLayout);

                PopupWindow popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                TextView textView1 = secondBaseLayout.findViewById(R.id.textView1);
                textView1.setText(items[0]);
                textView1.setTextColor(ContactsApplication.getInstance().backgroundColor);
                textView1.setTextSize(ContactsApplication.getInstance().mediumFontSize);
                ContactUtils.applyViewStyle(textView1, false);

                // items[0] always exists in both locale branches, so the first row is always shown
                // and clickable.
                textView1.setOnClickListener(new PopupItemClickListener(viewHelper, popupWindow, 0));

                TextView textView2 = secondBaseLayout.findViewById(R.id.textView2);
                textView2.setTextSize(ContactsApplication.getInstance().mediumFontSize);
                if (items.length > 1) {
                    textView2.setText(items[1]);
                    textView2.setTextColor(ContactsApplication.getInstance().backgroundColor);
                    ContactUtils.applyViewStyle(textView2, false);
                    textView2.setOnClickListener(new PopupItemClickListener(viewHelper, popupWindow, 1));
                } else {
                    textView2.setVisibility(View.GONE);
                }
                popupWindow.setAnimationStyle(R.anim.rollup);
                //ポップアリ−ウィンドウ表示
                popupWindow.setAnimationStyle(R.style.DropDownDown);
                popupWindow.showAtLocation(anchor, 51, offsetX, offsetY);
                return;
            case 5:
                //ダイアル入力
                DialPadActivity.insertDigits(this.activity, this.activity.numberInput, "*");
                return;
            case 6:
                //ダイアル入力
                DialPadActivity.insertDigits(this.activity, this.activity.numberInput, "#");
                return;
            case 7:
                //ダイアル表示
                DialPadActivity.showDialPad(this.activity);
                return;
            case 8:
                //ダイアル入力
                DialPadActivity.insertDigits(this.activity, this.activity.numberInput, "");
                return;
            default:
                // The delete button takes priority when present and visible. The dial-pad button
                // is clicked only when delete isn't visible and the dial-pad button is; if both
                // are null or hidden the click is ignored.
                if (activity.deleteButton != null && activity.deleteButton.getVisibility() == View.VISIBLE) {
                    activity.deleteButton.performClick();
                    return;
                } else if (activity.dialPadButton == null || activity.dialPadButton.getVisibility() != View.VISIBLE) {
                    return;
                } else {
                    activity.dialPadButton.performClick();
                    return;
                }
        }
    }
}
