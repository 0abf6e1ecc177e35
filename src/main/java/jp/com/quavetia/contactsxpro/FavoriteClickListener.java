/*
 * Forwards one tap either to the fragment's ringtone menu or to flipping its star icon, with the
 * mode fixed at construction.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.com.quavetia.contactsx.R;

/**
 * Shared click handler for the add-contact screen; mode 0 opens the ringtone menu, any other mode
 * toggles the favorite star.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final int mode;
    public final AddContactFragment fragment;

    public FavoriteClickListener(AddContactFragment addContactFragment, int i) {
        this.mode = i;
        this.fragment = addContactFragment;
    }

    @Override
    public final void onClick(View view) {
        AddContactFragment addContactFragment = this.fragment;
        switch (this.mode) {
            case 0:
                addContactFragment.showRingtoneMenu();
                return;
            default:
                // The star's selected state is the only record of the toggle: it is read, inverted
                // and written back, then the drawable and tint are set to match, primaryColor when
                // on and darkGray when off.
                boolean selected = !addContactFragment.starIcon.isSelected();
                addContactFragment.starIcon.setSelected(selected);
                if (selected) {
                    addContactFragment.starIcon.setImageResource(R.drawable.star);
                    // SRC_IN replaces the drawable's colours with the tint while keeping its
                    // shape.
                    addContactFragment.starIcon.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
                    return;
                } else {
                    addContactFragment.starIcon.setImageResource(R.drawable.star_normal);
                    addContactFragment.starIcon.setColorFilter(ContextCompat.getColor(addContactFragment.getActivity(), R.color.darkGray), PorterDuff.Mode.SRC_IN);
                    return;
                }
        }
    }
}
