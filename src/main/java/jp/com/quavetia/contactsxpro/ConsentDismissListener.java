/*
 * Reacts to the consent form closing. A form error shows the generic error message, and whenever
 * ConsentManager's consent information allows ad requests, ads are initialised and the host
 * activity is told consent is ready.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

/**
 * フォーム画面が閉じられた際の処理
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;
    public final ActivityCallbacks listener;

    public ConsentDismissListener(Activity activity, ActivityCallbacks listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            ContactUtils.showMessage(this.activity, this.activity.getString(R.string.errorMessage));
        }
        // 同意チェックの状態
        if (ConsentManager.consentInformation.canRequestAds()) {
            ConsentManager.initializeAds(this.activity);
            // listener.host is cast to PermissionCheckActivity, so the callbacks must come from
            // that activity.
            if (this.listener != null) {
                ((PermissionCheckActivity) this.listener.host).onConsentReady();
            }
        }
    }
}
