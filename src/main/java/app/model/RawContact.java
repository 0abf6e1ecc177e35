package app.model;

import java.io.Serializable;

/**
 * One raw contact of a contact, with the Data._ID of its name row and its account.
 */
public class RawContact implements Serializable {

    /**
     * A contact merged from several accounts has one of these per raw contact.
     */
    public long rawContactId;
    /** Data._ID of the raw contact's StructuredName row (0 when it has none). */
    public long dataId;
    public String accountName;
    public String accountType;
}
