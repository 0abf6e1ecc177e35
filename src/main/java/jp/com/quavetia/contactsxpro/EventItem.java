package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One row of the event list (ContactsLoader type 2): a contact's event with the contact's name and
 * reading. showHeader marks the first row of each month-day group; the *MatchStart / *MatchEnd
 * pairs mark the search match in the name, the reading, the date and the type label.
 */
public class EventItem implements Serializable {

    public long contactId;
    public long rawContactId;
    public long contactNameId;
    public String contactUri;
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
    public int nameMatchStart;
    public int nameMatchEnd;
    public int phoneticMatchStart;
    public int phoneticMatchEnd;
    public int dateMatchStart;
    public int dateMatchEnd;
    public int typeMatchStart;
    public int typeMatchEnd;
}
