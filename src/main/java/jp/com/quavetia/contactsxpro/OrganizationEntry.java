package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One organization row of a contact (ContactsContract Organization). type is Organization.TYPE
 * (0 = custom, then label holds the custom text).
 */
public class OrganizationEntry implements Serializable {

    public long id;
    public long rawContactId;
    public String company;
    public String department;
    public String title;
    /**
     * label only carries the text when type is 0 (custom). For other types the type number alone
     * names it.
     */
    public int type;
    public String label;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getCompany() {
        return company;
    }

    public final String getDepartment() {
        return department;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }
}
