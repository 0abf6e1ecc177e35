/*
 * Reads one page of backed-up call-log entries for its type, fills in contact names when
 * lookUpNameFromCallNumber is set, then posts a q_2 task built from this loader with code 13 to
 * the main thread after delayMillis.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import util.ContactUtils;

public final class DelayedCallLogLoader implements Runnable {
   public final Handler handler;

   public final Marker callback;
   public int type;
   public int delayMillis;
   public ArrayList items;
   public DelayedCallLogLoader(int type, int delayMillis, Marker callback) {
      this.type = 0;
      this.delayMillis = 0;
      // Bound to the main looper, so the delayed task runs on the UI thread whichever thread calls
      // run.
      this.handler = new Handler(Looper.getMainLooper());
      this.type = type;
      this.delayMillis = delayMillis;
      this.callback = callback;
   }

   @Override
   public final void run() {
      items = BackupCallLogListActivity.readBackupPage(this.type);
      if (BackupCallLogListActivity.lookUpNameFromCallNumber) {
         ContactUtils.lookUpContactNames(ContactsApplication.getInstance().cachedAccounts, this.items, ContactUtils.getLookupOption());
      }

      this.handler.postDelayed(new com.bumptech.glide.q_2(this, 13), this.delayMillis);
   }
}
