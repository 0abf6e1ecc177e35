/*
 * Releases the held resource when notified with true, while holding the request manager's lock; a
 * false notification does nothing.
 */
package com.bumptech.glide;

import monitor.ReleasableHolder;
import monitor.ReleaseListener;

public final class r_2 implements ReleaseListener {
    public final RequestManager b;
    public final ReleasableHolder a;

    public r_2(final RequestManager monitor, final ReleasableHolder holder) {
        this.b = monitor;
        this.a = holder;
    }

    @Override
    public final void onChanged(final boolean t) {
        if (t) {
            synchronized (this.b) {
                this.a.release();
            }
        }
    }
}
