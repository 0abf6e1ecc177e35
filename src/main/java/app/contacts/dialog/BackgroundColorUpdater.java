package app.contacts.dialog;

import android.animation.ValueAnimator;
import android.view.View;

import jp.com.quavetia.contactsxpro.DelayedRefreshTask;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DelayedRefreshTask owner;

    public BackgroundColorUpdater(DelayedRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((View) this.owner.payload).setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
    }
}
