/*
 * Callback that receives a single ScrollDirection value through onResult.
 */
package jp.com.quavetia.contactsxpro;

public interface ResultCallback {
    void onResult(ScrollDirection results);
}
