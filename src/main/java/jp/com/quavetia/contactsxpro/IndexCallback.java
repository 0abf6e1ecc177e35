/*
 * Declares one callback, onIndex, that receives an int position.
 */
package jp.com.quavetia.contactsxpro;

public interface IndexCallback {
   void onIndex(int position);
}
