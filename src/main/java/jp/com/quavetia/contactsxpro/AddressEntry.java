package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One postal-address row of a contact (ContactsContract StructuredPostal). type is
 * StructuredPostal.TYPE (0 = custom, then label holds the custom text).
 */
public class AddressEntry implements Serializable {

    public long id;
    public long rawContactId;
    /**
     * The getter returns this stored text; the part fields are never combined into it here.
     */
    public String formattedAddress;
    public String street;
    public String poBox;
    public String neighborhood;
    public String city;
    public String region;
    public String postalCode;
    public String country;
    public int type;
    public String label;
    /** Account type of the raw contact the row belongs to. */
    public String accountType;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getFormattedAddress() {
        return formattedAddress;
    }

    public final int getType() {
        return type;
    }

    /**
     * Returned as stored, whatever the type.
     */
    public final String getLabel() {
        return label;
    }
}
