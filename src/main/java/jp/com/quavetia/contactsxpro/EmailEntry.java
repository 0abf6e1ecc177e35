package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One e-mail row of a contact (ContactsContract Email). type is Email.TYPE (0 = custom, then label
 * holds the custom text); isPrimary / isSuperPrimary are 1 when set.
 */
public class EmailEntry implements Serializable {

    public long id;
    public long rawContactId;
    public String address;
    public int type;
    public String label;
    public int isPrimary;
    public int isSuperPrimary;
    public String lookupKey;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getAddress() {
        return address;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * This returns the raw int flag, not a boolean; 1 means set. The same holds for
     * getSuperPrimaryFlag.
     */
    public final int getPrimaryFlag() {
        return isPrimary;
    }

    public final int getSuperPrimaryFlag() {
        return isSuperPrimary;
    }
}
