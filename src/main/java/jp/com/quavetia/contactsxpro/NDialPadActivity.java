/*
 * Subclass of DialPadActivity that adds no members of its own.
 */
package jp.com.quavetia.contactsxpro;

public class NDialPadActivity extends DialPadActivity {

}
