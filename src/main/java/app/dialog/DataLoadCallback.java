/*
 * Receives the integer index that click listeners pass when a row is chosen.
 */
package app.dialog;

public interface DataLoadCallback {

    void onIndexSelected(int i);
}
