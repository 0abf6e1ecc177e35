/*
 * Declares an empty abstract base type with no members or behavior.
 */
package jp.com.quavetia.contactsxpro;

public abstract class ContactsxBaseComponent {
}
