/*
 * Builds a filtered copy of the application's pendingAccounts call list and delivers it on the
 * main thread. When ContactUtils.matchesCallFilter accepts the search text and flags, every entry
 * is copied. Otherwise each entry is kept or dropped by its call type, checked against the include
 * flags. The result is wrapped in a BackgroundTask together with code 13 and this task, then
 * posted through the main-looper handler.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import util.ContactUtils;

public final class CallHistoryFilterTask implements Runnable {

    public String searchText = null;
    /**
     * Each include flag counts only when it equals 1; any other value leaves that call type out.
     */
    public final int includeIncoming;
    public final int includeOutgoing;
    public final int includeMissed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ListResultCallback callback;
    public CallHistoryFilterTask(String searchText, int includeIncoming, int includeOutgoing, int includeMissed,  ListResultCallback callback) {
        this.searchText = searchText;
        this.includeIncoming = includeIncoming;
        this.includeOutgoing = includeOutgoing;
        this.includeMissed = includeMissed;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<CallHistoryBean> newAccounts = new ArrayList<>();

        // Filter call history entries by the selected call types
        for (int contactPosition = 0; contactPosition < ContactsApplication.getInstance().pendingAccounts.size(); contactPosition++) {
            if (ContactUtils.matchesCallFilter(searchText, includeIncoming, includeOutgoing, includeMissed)) {
                newAccounts.add(ContactsApplication.getInstance().pendingAccounts.get(contactPosition));
            } else {
                if(includeIncoming == 1 && ContactsApplication.getInstance().pendingAccounts.get(contactPosition).getType() == CallLog.Calls.INCOMING_TYPE){
                    newAccounts.add(ContactsApplication.getInstance().pendingAccounts.get(contactPosition));
                }

                if(includeOutgoing == 1 && ContactsApplication.getInstance().pendingAccounts.get(contactPosition).getType() == CallLog.Calls.OUTGOING_TYPE){
                    newAccounts.add(ContactsApplication.getInstance().pendingAccounts.get(contactPosition));
                }

                // Missed, rejected and blocked calls all fall under this one flag. The three ifs
                // test distinct types, so an entry is added at most once. For example, a rejected
                // call is kept when includeMissed is 1, even if includeIncoming is 0.
                if(includeMissed == 1 &&
                        (ContactsApplication.getInstance().pendingAccounts
                                .get(contactPosition).getType() == CallLog.Calls.MISSED_TYPE
                        || ContactsApplication.getInstance().pendingAccounts
                                .get(contactPosition).getType() == CallLog.Calls.REJECTED_TYPE
                        || ContactsApplication.getInstance().pendingAccounts
                                .get(contactPosition).getType() == CallLog.Calls.BLOCKED_TYPE)){
                    newAccounts.add(ContactsApplication.getInstance().pendingAccounts.get(contactPosition));
                }
            }
        }
        handler.post(new BackgroundTask(13, this, newAccounts));
    }
}
