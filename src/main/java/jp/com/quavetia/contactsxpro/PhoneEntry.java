package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One phone row of a contact (ContactsContract Phone). type is Phone.TYPE (0 = custom, then label
 * holds the custom text); isPrimary / isSuperPrimary are 1 when set.
 */
public class PhoneEntry implements Serializable {

    /**
     * Every field is a primitive or a String, so the entry serializes whole; a new field of
     * another type must be Serializable too.
     */
    public long id;
    public long rawContactId;
    public String number;
    public int type;
    public String label;
    public int isPrimary;
    public int isSuperPrimary;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getNumber() {
        return number;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }

    public final int getPrimaryFlag() {
        return isPrimary;
    }

    public final int getSuperPrimaryFlag() {
        return isSuperPrimary;
    }
}
