/*
 * Single-method callback with no arguments and no return value.
 */
package jp.com.quavetia.contactsxpro;

public interface CompletionCallback {
    void onComplete();
}
