package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One nickname row of a contact (ContactsContract Nickname); name is the nickname text.
 */
public class RawDataEntry implements Serializable {

    /**
     * Serializable, so every field must stay serializable; the three here are primitives or
     * String.
     */
    public long id;
    public long rawContactId;
    public String name;
}
