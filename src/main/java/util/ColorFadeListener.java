package util;

import android.animation.ValueAnimator;
import android.view.View;

import jp.com.quavetia.contactsxpro.ContactDbTask;

/**
 * Paints each colour of a fade (ContactDbTask 23) as the background of the task's view.
 */
public final class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ContactDbTask task;

    public ColorFadeListener(ContactDbTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((View) this.task.payload).setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
