/*
 * Adds no members, so it behaves exactly like MainActivity.
 */
package jp.com.quavetia.contactsxpro;

public class NMainActivity extends MainActivity {

}
