package jp.com.quavetia.contactsxpro;

import app.model.ContactEntry;

/**
 * One row of the event list (ContactsLoader type 2): a contact's event with the contact's name and
 * reading. showHeader marks the first row of each month-day group; the *MatchStart / *MatchEnd
 * pairs mark the search match in the name, the reading, the date and the type label. It is a
 * ContactEntry (contactId, rawContactId, contactUri), as the search's sort casts it to one.
 */
public class EventItem extends ContactEntry {

    public long contactNameId;
    public String displayName;
    public String phoneticFamily;
    public String phoneticGiven;
    public String photoUri;
    public String date;
    public int eventType;
    public String eventLabel;
    public boolean isYearly;
    public String beforeEventDate;
    public String afterEventDate;
    public boolean showHeader;
    /**
     * Each start/end pair locates the match only within its own field: name, reading, date or type
     * label. The pairs do not depend on each other.
     */
    public int nameMatchStart;
    public int nameMatchEnd;
    public int phoneticMatchStart;
    public int phoneticMatchEnd;
    public int dateMatchStart;
    public int dateMatchEnd;
    public int typeMatchStart;
    public int typeMatchEnd;
}
