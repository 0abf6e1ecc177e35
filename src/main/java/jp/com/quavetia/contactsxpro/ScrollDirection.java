/*
 * Three scroll states: stopped, moving up and moving down.
 */
package jp.com.quavetia.contactsxpro;

public enum ScrollDirection {
    STOP,
    UP,
    DOWN
}
