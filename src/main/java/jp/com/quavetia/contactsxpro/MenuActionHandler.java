package jp.com.quavetia.contactsxpro;

/**
 * Marker interface with no members.
 */
public interface MenuActionHandler {
}
