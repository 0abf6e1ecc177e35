/*
 * Shows one of three error toasts from a background thread. messageType 0 uses errorMessage, 1
 * uses saveErrorMess, and any other value uses smsAppNotFoundErrorMessage.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.os.Looper;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class ErrorToastThread extends Thread {
    public final int messageType;

    public ErrorToastThread(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public final void run() {
        switch (this.messageType) {
            case 0:
                // Looper.prepare gives this thread a message queue so the toast can be shown off
                // the main thread. Looper.loop then blocks, keeping the thread alive until its
                // looper is quit.
                Looper.prepare();
                ContactUtils.showErrorToast(ContactsApplication.getInstance(), ContactsApplication.getInstance().getString(R.string.errorMessage));
                Looper.loop();
                return;
            case 1:
                Looper.prepare();
                ContactUtils.showErrorToast(ContactsApplication.getInstance(), ContactsApplication.getInstance().getString(R.string.saveErrorMess));
                Looper.loop();
                return;
            default:
                Looper.prepare();
                ContactUtils.showErrorToast(ContactsApplication.getInstance(), ContactsApplication.getInstance().getString(R.string.smsAppNotFoundErrorMessage));
                Looper.loop();
                return;
        }
    }
}
