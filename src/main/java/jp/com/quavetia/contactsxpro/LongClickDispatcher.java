package jp.com.quavetia.contactsxpro;

import android.view.View;

/**
 * Long-click listener shared by several views; {@code kind} selects how the captured object reacts:
 * kinds 0 and 1 open the fragment's options menu, any other kind forwards to the adapter's item
 * long-click listener.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    /**
     * Chooses the cast applied to f on every click, so it must match the type of the object passed
     * to the constructor.
     */
    public final int kind;
    public final Object f;

    public LongClickDispatcher(Object fragment, int kind) {
        this.kind = kind;
        this.f = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0: ((GroupMemberFragment) f).getActivity().openOptionsMenu(); return true;
            case 1: ((GroupMemberFragment) f).getActivity().openOptionsMenu(); return true;
            // Returning true consumes the long click even when the adapter has no listener set.
            default: View.OnLongClickListener l = ((CallHistoryAdapter) f).itemLongClickListener; return l != null ? l.onLongClick(v) : true;
        }
    }
}
