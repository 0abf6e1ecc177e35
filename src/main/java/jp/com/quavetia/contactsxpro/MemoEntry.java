package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One note row of a contact (ContactsContract Note).
 */
public class MemoEntry implements Serializable {

    public long id;
    /**
     * The raw contact owning the row. Notes of different raw contacts are told apart by detail.
     */
    public long rawContactId;
    public String note;
    /** Line shown above the note when several notes are listed (account of the raw contact). */
    public String detail;

    public final String getNote() {
        return note;
    }
}
