package jp.com.quavetia.contactsxpro;

/**
 * Single-method callback with no arguments and no return value.
 */
public interface UpdateCallback {
    void onComplete();
}
