/*
 * Receives completion and license-check results for a MainActivity. Completion applies stored
 * settings through ContactUtils. A denial posts a ContactDbTask unless the activity is finishing
 * or the reason code is 291.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.os.Handler;
import android.os.Looper;

import com.google.android.vending.licensing.LicenseCheckerCallback;

public final class LicenseCallbackHandler
        implements CompletionCallback, LicenseCheckerCallback {
    public final MainActivity activity;

    public LicenseCallbackHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Settings are applied only when the application instance holds a settingsMap.
        if (ContactsApplication.getInstance().settingsMap != null && ContactsApplication.getInstance() != null) {
            ContactUtils.applySettings();
        }
    }

    @Override
    public final void allow(int i) {
        this.activity.isFinishing();
    }

    @Override
    public final void applicationError(int i) {
        this.activity.isFinishing();
    }

    @Override
    public final void dontAllow(int i) {
        if (this.activity.isFinishing()) {
            return;
        }
        if (i != 291) {
            // Posting through a Handler on the main looper runs the ContactDbTask on the UI
            // thread, whichever thread delivered this callback.
            new Handler(Looper.getMainLooper()).post(new ContactDbTask(this, 10));
        }
    }
}
