/*
 * Runnable that rebuilds colour lookup maps held on ContactsApplication, then posts a follow-up to
 * the main thread through a Handler created on the main looper. Mode 0 keeps only cached account
 * entries whose starred is "1" and builds colorMap from them. Any other mode counts tabList sizes
 * and rebuilds both colorMap and iconMap. submitCacheTask queues a CacheRefreshTask with code 3 on
 * the application's executor only when the application and its colorMap exist, the same in both
 * modes.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Refreshable implements Runnable {

    public final int mode;

    public final Handler handler;

    /**
     * Both modes bind to the main looper whatever thread constructs the object, so the posts in
     * run reach the UI thread even when run executes on the executor.
     */
    public Refreshable(final int mode) {
        this.mode = mode;

        switch (mode) {
            case 0:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    public final void submitCacheTask() {
        switch (this.mode) {
            case 0:
                if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().colorMap != null) {
                    if (ContactsApplication.getInstance() == null || ContactsApplication.getInstance() == null) {
                        return;
                    }
                    ContactsApplication.getInstance().executor.submit(new CacheRefreshTask(3));
                    return;
                }
                return;
            default:
                if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().colorMap != null) {
                    if (ContactsApplication.getInstance() == null || ContactsApplication.getInstance() == null) {
                        return;
                    }
                    ContactsApplication.getInstance().executor.submit(new CacheRefreshTask(3));
                    return;
                }
                return;
        }
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        switch (this.mode) {
            case 0:
                List accountList = ContactsApplication.getInstance().cachedAccounts;
                ArrayList<CallLogEntry> deviceAccountList = new ArrayList<>();
                // A null cachedAccounts yields an empty list, and null entries are skipped, so
                // colorMap is then built from no accounts.
                if (accountList != null) {
                    for (int i = 0; i < accountList.size(); i++) {
                        CallLogEntry account = (CallLogEntry) accountList.get(i);
                        if (account != null) {
                            // Only accounts whose starred is "1" are kept.
                            if ("1".equals(account.starred)) {
                                deviceAccountList.add(account);
                            }
                        }
                    }
                }
                ContactUtils.countListSizes(deviceAccountList);

                if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance() != null) {
                    // colorMap is replaced as a whole reference, not changed in place, so a reader
                    // holds either the old map or the new one.
                    ContactsApplication.getInstance().colorMap = ContactUtils.buildAccountColorMap(ContactsApplication.getInstance(), deviceAccountList);
                }
                handler.post(new com.bumptech.glide.q_2(this, 25));
                return;
            default:
                if (ContactsApplication.getInstance() != null) {
                    // A null tabList is passed on unchanged to countListSizes and the map
                    // builders.
                    List tabList = ContactsApplication.getInstance().tabList;
                    HashMap listSizeMap2 = ContactUtils.countListSizes(tabList);
                    if (ContactsApplication.getInstance() != null) {
                        // Both counts are unboxed from the map returned by countListSizes; a
                        // missing J_LIST_SIZE or O_LIST_SIZE key makes the unboxing throw
                        // NullPointerException.
                        ContactsApplication.getInstance().colorMap = ContactUtils.buildColorMap((Integer) listSizeMap2.get("J_LIST_SIZE"), (Integer) listSizeMap2.get("O_LIST_SIZE"), ContactsApplication.getInstance(), tabList);
                        ContactsApplication.getInstance().iconMap = ContactUtils.buildIconMap(ContactsApplication.getInstance(), tabList);
                    }
                    // The follow-up is posted only when the application instance exists; otherwise
                    // nothing is posted.
                    handler.post(new com.bumptech.glide.q_2(this, 26));
                    return;
                }
                return;
        }
    }
}
