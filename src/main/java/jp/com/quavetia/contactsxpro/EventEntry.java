package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One event row of a contact (ContactsContract Event). date is the START_DATE text
 * ("yyyy-MM-dd" or "--MM-dd"); type is Event.TYPE (0 = custom, then label holds the custom text).
 */
public class EventEntry implements Serializable {

    public long id;
    public long rawContactId;
    /**
     * This is kept as text. The "--MM-dd" form has no year, so anything that needs one must allow
     * for its absence; the click listener skips dates that parseDate rejects.
     */
    public String date;
    public int type;
    public String label;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getStartDate() {
        return date;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }
}
