package app.incall.listeners;

import android.view.View;
import android.widget.Checkable;

import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * Click on the header toggle of a date picker (ActionClickListener's other kinds): flips the
 * toggle between its calendar and text-input states.
 */
public final class PickerHeaderToggle {

    public static void toggle(MaterialDatePicker picker, View toggle) {
        // Does nothing while the picker is not added or when the view is not Checkable, so such
        // clicks are ignored.
        if (picker.isAdded() && toggle instanceof Checkable) {
            ((Checkable) toggle).toggle();
        }
    }
}
