package jp.com.quavetia.contactsxpro;

import android.view.View;

/**
 * Runnable posted by {@link MainActivity}: kind 0 sets the group title, any other kind shows the
 * base layout.
 */
public final class ShowViewRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ShowViewRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on whatever thread it is posted to; any kind other than 0 only makes the base
        // layout visible.
        switch (kind) {
            case 0: MainActivity.setGroupTitle(activity); break;
            default: activity.baseLayout.setVisibility(View.VISIBLE); break;
        }
    }
}
