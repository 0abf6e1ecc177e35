package app.model;

/**
 * Who is on a call, as looked up from the contacts: name is the contact's display name (null when
 * the number is unknown), displayName the number as shown, label / type the phone label.
 */
public class CallerInfo {

    /**
     * Null or empty means the number is unknown. getContactInfo then puts the formatted number
     * here.
     */
    public String name;
    public String displayName;
    public String phoneNumber;
    public String countryCode;
    public String photoUri;
    public String lookupKey;
    public int type;
    public String label;
    /** The contact's organisations, one "company title" per line (c_2.k); null without one. */
    public String organizations;
}
