/*
 * Holds a contact list, two lookup maps, and current and previous counts.
 */
package app.model;

import java.util.List;
import java.util.Map;

public final class ContactListHolder {
    public List contacts;
    public Map contactsById;
    public Map contactsByName;
    public Integer count;
    public Integer previousCount;

    public ContactListHolder() {
        contacts = null;
        contactsById = null;
        contactsByName = null;
        // Both counts start as the same boxed 0. Integer is immutable, so reassigning one count
        // never changes the other.
        Integer valueZero = Integer.valueOf(0);
        count = valueZero;
        previousCount = valueZero;
    }
}
