/*
 * Carries out home-screen shortcut actions from intent extras: calling, single or group mail, SMS,
 * opening group members, or showing an address on a map. The extras are tested in a fixed order
 * and only the first one present is acted on. Group shortcuts skip the app-update check, and all
 * other shortcuts run only when ContactUtils.isUpToDate is true; otherwise an upgrade dialog with
 * RateOrExitClickListener is shown. Most branches end at the shared finish() with no animation,
 * but the two mail branches that return leave this activity open.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.c_2;

import jp.com.quavetia.contactsx.R;

public class TStartActivity extends AppCompatActivity {
    public long groupId = 0;
    /** Time of the last accepted tap on the update dialog (RateOrExitClickListener). */
    public long mLastClickTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactUtils.applyTheme(this);
        ContactUtils.setStatusBarColor(this, ContactUtils.getPrimaryColor());
        ContactUtils.setNavigationBarColor(this, ContactUtils.getPrimaryColor());

        Intent it = getIntent();

        // -1 marks a missing GROUP_ID and is the value the later checks compare against.
        long groupId = it.getLongExtra("GROUP_ID", -1l);
        long[] groupIds = it.getLongArrayExtra("GROUP_IDS");

        // Group shortcuts skip the update check: GROUP_ID 5 proceeds even when the app is not up
        // to date, while a call shortcut with no group extras gets the upgrade dialog.
        if (ContactUtils.isUpToDate(this) || (groupId != -1 || (groupIds != null && groupIds.length > 0))) {

            String callNo = it.getStringExtra("CALL_NO");
            String mailAddress = it.getStringExtra("MAIL_ADDRESS");
            String groupMailTo = it.getStringExtra("GROUP_MAIL_ADDRESS_TO");
            String groupMailCc = it.getStringExtra("GROUP_MAIL_ADDRESS_CC");
            String groupMailBcc = it.getStringExtra("GROUP_MAIL_ADDRESS_BCC");
            String smsNo = it.getStringExtra("SMS_NO");
            String groupPhones = it.getStringExtra("GROUP_PHONES");
            String address = it.getStringExtra("ADDRESS");
            String contactName = it.getStringExtra("CONTACT_NAME");
            String groupName = it.getStringExtra("GROUP_NAME");

            // The order of these checks decides the action; for example, an intent with both
            // CALL_NO and SMS_NO only places the call.
            if (callNo != null) {
                ContactUtils.callNumber(this, callNo);
                finish();
                // メール:single
            } else if (mailAddress != null) {

                String[] toList = {mailAddress};

                int modeType = 1;

                // Mode 1 is the single-address mode, and the address is passed both as the
                // recipient list and on its own. return skips the finish() at the end, so this
                // activity stays open.
                ContactUtils.sendMail(this, toList, modeType, mailAddress, contactName, true);
                return;

                // メール:group
            } else if (groupMailTo != null || groupMailCc != null || groupMailBcc != null) {

                String[] toList = null;
                String[] ccList = null;
                String[] bccList = null;

                // Addresses are split into separate arrays for To, Cc and Bcc; any field that is
                // absent stays null.
                if (groupMailTo != null) {
                    // Addresses are joined with the HTML entity "&#44;" instead of a plain comma,
                    // so that is the separator used when splitting.
                    toList = groupMailTo.split("&#44;");
                }
                if (groupMailCc != null) {
                    ccList = groupMailCc.split("&#44;");
                }
                if (groupMailBcc != null) {
                    bccList = groupMailBcc.split("&#44;");
                }

                // The fixed-phrase path is used only when the check is true and groupName is
                // non-empty. It uses mode 2, or -4 when GROUP_ID is -4, and passes the id as text,
                // e.g. "-1" when GROUP_ID is missing; return then leaves this activity open.
                if (c_2.q("isMailFixedPhrase", false) && !TextUtils.isEmpty(groupName)) {

                    int modeType = 2;

                    if (-4 == groupId) {
                        modeType = -4;
                    }
                    ContactUtils.sendMailWithFixedPhrase(this, toList, ccList, bccList, modeType, String.valueOf(groupId), groupName, true);
                    return;

                } else {
                    // The plain group mail gets no subject, body or extra arguments (all null),
                    // and the activity then closes with no transition.
                    ContactUtils.sendGroupMail(this, toList, ccList, bccList, null, null, null);
                    finish();
                    overridePendingTransition(0, 0);
                }
                // SMS
            } else if (smsNo != null) {
                // SMS_NO and GROUP_PHONES are both passed to sendSms unchanged; the finish() at
                // the end then closes this activity.
                ContactUtils.sendSms(this, smsNo);
            } else if (groupPhones != null) {
                ContactUtils.sendSms(this, groupPhones);
            } else if (groupId != -1) {

                // Sets the app-wide customPrimaryColor before GroupMemberActivity starts.
                ContactsApplication.getInstance().customPrimaryColor = c_2.o(-6775906, "key_test_color1");

                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtra("ID", groupId);
                intent.putExtra("ACCOUNT_TYPE", it.getStringExtra("ACCOUNT_TYPE"));
                intent.putExtra("ACCOUNT_NAME", it.getStringExtra("ACCOUNT_NAME"));
                intent.putExtra("TITLE", it.getStringExtra("TITLE"));
                // ICON_NO is passed only for a single group and defaults to 0; the multi-group
                // branch does not send it.
                intent.putExtra("ICON_NO", it.getIntExtra("ICON_NO", 0));
                intent.putExtra("ICON_COLOR", it.getIntExtra("ICON_COLOR", 0));
                // The read-only flag from the shortcut is passed on as is.
                intent.putExtra("IS_READ_ONLY", it.getBooleanExtra("IS_READ_ONLY", false));
                intent.putExtra("IS_GROUP_SHORTCUT", true);
                startActivity(intent);
            } else if (groupIds != null && groupIds.length > 0) {

                ContactsApplication.getInstance().customPrimaryColor = c_2.o(-6775906, "key_test_color1");

                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtra("GROUP_IDS", groupIds);
                intent.putExtra("ACCOUNT_TYPE", it.getStringExtra("ACCOUNT_TYPE"));
                intent.putExtra("ACCOUNT_NAME", it.getStringExtra("ACCOUNT_NAME"));
                intent.putExtra("TITLE", it.getStringExtra("TITLE"));
                intent.putExtra("ICON_COLOR", it.getIntExtra("ICON_COLOR", 0));
                intent.putExtra("IS_READ_ONLY", it.getBooleanExtra("IS_READ_ONLY", false));
                intent.putExtra("IS_GROUP_SHORTCUT", true);
                startActivity(intent);
                // 地図
            } else if (address != null) {
                try {
                    // The address goes into the geo query without URL encoding, e.g. "1 Main St"
                    // gives "geo:0,0?q=1 Main St". Any exception, including when no app can handle
                    // the intent, shows a launch error instead of crashing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + address));
                    startActivity(intent);
                } catch (Exception e) {
                    ContactUtils.showLaunchError();
                    e.printStackTrace();
                }
            }
            // Shared exit for every branch that did not return: close this trampoline activity
            // with no transition animation.
            finish();
            overridePendingTransition(0, 0);
        } else {


            // In this branch the activity is not finished here; it stays open behind the dialog
            // until RateOrExitClickListener handles a button.
            AlertDialogBuilder builder = ContactUtils.createAlertDialog(this, getString(R.string.shouldUpdateTitle), getString(R.string.shouldUpdateMess));
            builder.setPositiveButton(getString(R.string.upgrade), new RateOrExitClickListener(this, 0));
            builder.setNegativeButton(getString(R.string.noUpgrade), new RateOrExitClickListener(this, 1));
            builder.show();

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
