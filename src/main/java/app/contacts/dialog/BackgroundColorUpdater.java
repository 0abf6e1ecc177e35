/*
 * Sets the owner task's payload view background to each animated colour value. The payload must be
 * a View and the animator must yield Integer values.
 */
package app.contacts.dialog;

import android.animation.ValueAnimator;
import android.view.View;

import jp.com.quavetia.contactsxpro.ContactDbTask;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ContactDbTask owner;

    public BackgroundColorUpdater(ContactDbTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((View) this.owner.payload).setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
    }
}
