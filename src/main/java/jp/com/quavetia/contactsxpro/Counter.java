package jp.com.quavetia.contactsxpro;

/** Something whose item count can be read. */
public interface Counter {
    /**
     * Implementations report how many items they hold.
     */
    int getCount();
}
