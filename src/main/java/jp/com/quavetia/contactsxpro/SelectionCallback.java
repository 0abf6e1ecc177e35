/*
 * Reports that the item at a position became selected or deselected.
 */
package jp.com.quavetia.contactsxpro;

public interface SelectionCallback {
    void onStateChanged(int position, boolean selected);
}
