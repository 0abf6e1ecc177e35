/*
 * Stores each received index unchanged in selectedIndex of the fragment held by its
 * SimCardDisplayListener owner.
 */
package jp.com.quavetia.contactsxpro;

public final class IndexCallback2 implements IndexCallback {
    public final SimCardDisplayListener owner;

    public IndexCallback2(SimCardDisplayListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onIndex(int index) {
        owner.fragment.selectedIndex = (index);
    }
}
