/*
 * Forwards each touch event a RecyclerView gives this item-touch listener to one handler, both
 * while deciding interception and afterwards.
 */
package recycler;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonClickListener2 extends RecyclerView.SimpleOnItemTouchListener {

    public final androidx.constraintlayout.core.state.a_2 touchHandler;

    public ButtonClickListener2(androidx.constraintlayout.core.state.a_2 handler) {
        this.touchHandler = handler;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener, androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // True keeps the rest of the gesture in onTouchEvent rather than the child views.
        return this.touchHandler.a(motionEvent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener, androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The handler's result is discarded once interception has begun.
        this.touchHandler.a(motionEvent);
    }
}
