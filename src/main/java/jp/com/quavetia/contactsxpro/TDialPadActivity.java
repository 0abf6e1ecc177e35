/*
 * Subclass of DialPadActivity that adds and overrides nothing, so it behaves identically.
 */
package jp.com.quavetia.contactsxpro;

public class TDialPadActivity extends DialPadActivity {
}
