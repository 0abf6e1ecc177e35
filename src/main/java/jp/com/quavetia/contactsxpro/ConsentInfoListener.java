/*
 * Bridges Google's User Messaging Platform consent callbacks and a future-completer resolver,
 * holding a host and a callback argument as untyped fields. On a successful consent-info update it
 * asks UMP to load and show the consent form if one is required, passing a ConsentDismissListener
 * built from the same activity and callback. On failure it shows the gdprErrorMessage toast, but
 * only when a callback is set. As a resolver it passes both fields and the completer to
 * ContextProvider.resolve.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import coroutines.ContextProvider;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener, CallbackToFutureAdapter.Resolver {
    public final Object argument;
    public final Object host;

    public ConsentInfoListener(Activity activity, ActivityCallbacks consentCallback) {
        this.argument = consentCallback;
        this.host = activity;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // host must be a ContextProvider here, while the consent callbacks cast it to Activity, so
        // an instance only serves the roles its host type fits.
        return ContextProvider.resolve((ContextProvider) this.host, this.argument, completer);
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ActivityCallbacks consentCallback = (ActivityCallbacks) this.argument;
        Activity activity = (Activity) this.host;
        if (consentCallback != null) {
            ContactUtils.showToast(activity, activity.getString(R.string.gdprErrorMessage));
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.host;
        ActivityCallbacks consentCallback = (ActivityCallbacks) this.argument;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(activity, consentCallback));
    }

    /**
     * Stores the same two fields without type checks; each callback's cast decides which use is
     * valid.
     */
    public ConsentInfoListener(Object obj, Object obj2) {
        this.host = obj;
        this.argument = obj2;
    }
}
