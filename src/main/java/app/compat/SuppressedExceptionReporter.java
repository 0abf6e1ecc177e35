/*
 * Records one exception as suppressed by another. At known SDK levels below 19 it defers to the
 * superclass; otherwise, including when the level is unknown (null), it calls
 * Throwable.addSuppressed directly.
 */
package app.compat;

import com.bumptech.glide.AdsEnabledChecker;

import platform.ExceptionSupport;

public class SuppressedExceptionReporter extends ExceptionSupport {
    @Override
    public final void reportSuppressed(Throwable th, Throwable th2) {
        AdsEnabledChecker.checkNotNullParameter(th, "cause");
        AdsEnabledChecker.checkNotNullParameter(th2, "exception");
        Integer num = AndroidVersion.sdkVersion;
        boolean z = false;
        if (num != null && num.intValue() < 19) {
            z = true;
        }
        if (!z) {
            th.addSuppressed(th2);
        } else {
            super.reportSuppressed(th, th2);
        }
    }
}
