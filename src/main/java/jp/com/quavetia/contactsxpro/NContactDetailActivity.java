/*
 * Adds no members, so it behaves exactly like SContactDetailBaseActivity.
 */
package jp.com.quavetia.contactsxpro;

public class NContactDetailActivity extends SContactDetailBaseActivity {

}
