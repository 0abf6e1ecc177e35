/*
 * A button that keeps a checked flag and shows it through its drawable state. setChecked and
 * toggle change the flag and, only on a real change, call refreshDrawableState. The framework then
 * calls onCreateDrawableState, which adds state_checked so a state-list background can show the
 * checked look. The flag travels in SavedState, wrapped around the view's own saved state, so it
 * survives recreation.
 */
package jp.com.quavetia.contactsxpro.incallui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * In-call button with a checked state, drawn through the state_checked drawable state and kept
 * across recreation.
 */
public class RttCheckableButton extends AppCompatButton implements Checkable {
    /**
     * Merged into the drawable state through mergeDrawableStates, which writes into the one spare
     * slot that onCreateDrawableState reserves.
     */
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    public boolean checked = false;

    public RttCheckableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        // Setting the value it already has does nothing, so repeated calls cause no extra drawable
        // refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking for extraSpace + 1 leaves room for state_checked; mergeDrawableStates fills free
        // slots of this array and does not grow it.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            View.mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.checked = checked;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State saved by some other class is passed straight to the superclass; only a SavedState
        // is unwrapped.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        // The view's own state is restored first, and then the flag is set through setChecked so
        // the drawable state follows it.
        super.onRestoreInstanceState(saved.getSuperState());
        setChecked(saved.checked);
    }

    /**
     * The button's checked flag on top of the view's own saved state.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcel rebuilds SavedState through this static CREATOR, as Parcelable requires.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public boolean checked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // Reads in the same order writeToParcel writes: the base state first, then the flag as
            // an int that is 1 or 0.
            checked = source.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }
    }
}
