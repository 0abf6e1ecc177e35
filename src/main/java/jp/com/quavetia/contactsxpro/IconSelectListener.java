package jp.com.quavetia.contactsxpro;

/**
 * Stores the SIM 2 icon chosen in the dialog on the owning fragment, for SimIconColorClick.
 */
public final class IconSelectListener implements IndexCallback {
    public final SimDisplayClickListener owner;

    public IconSelectListener(SimDisplayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onIndex(int index) {
        // Only stores the index on the fragment; nothing else changes here.
        owner.fragment.selectedIndex = index;
    }
}
