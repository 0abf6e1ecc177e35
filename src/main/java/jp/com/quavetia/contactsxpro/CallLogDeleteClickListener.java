/*
 * Runs the call-log deletion chosen by a dialog, using the action code fixed at construction. Code
 * 1 deletes the one call-log row whose _ID is the payload bean's id. Any code other than 0, 1 or 2
 * deletes every row with the payload's presentation value. Both deleting branches then notify the
 * change and reload the owner's call-history fragment.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.provider.CallLog;

import util.ContactUtils;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

public final class CallLogDeleteClickListener implements DialogInterface.OnClickListener {

   /**
    * Codes 0 and 2 leave the call log untouched.
    */
   public final int action;

   /**
    * target must be a CallHistoryFragment2 and payload a CallHistoryBean; a failing cast, like a
    * failing delete, is caught and only printed.
    */
   public final ActionClickListener2 owner;

   public CallLogDeleteClickListener(ActionClickListener2 owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int action = this.action;
      ActionClickListener2 owner = this.owner;
      switch (action) {
         case 0 : {
            break;
         }
         case 1 : {
            try {
               Object target = owner.target;
               ((CallHistoryFragment2)target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_ID=?", new String[]{String.valueOf(((CallHistoryBean)owner.payload).getId())});
               ContactUtils.notifyCallLogChanged(((CallHistoryFragment2)target).getActivity());
               ((CallHistoryFragment2)target).loadCallHistory(false);
            } catch(Exception e) {
               e.printStackTrace();
            }

            break;
         }
         case 2 : {
            return;
         }
         default : {
            try {
               Object target = owner.target;
               ((CallHistoryFragment2)target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "presentation=?", new String[]{String.valueOf(((CallHistoryBean)owner.payload).getPresentation())});
               ContactUtils.notifyCallLogChanged(((CallHistoryFragment2)target).getActivity());
               ((CallHistoryFragment2)target).loadCallHistory(false);
            } catch(Exception e) {
               e.printStackTrace();
            }

            return;
         }
      }
   }
}
