package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One website row of a contact (ContactsContract Website). type is Website.TYPE (0 = custom, then
 * label holds the custom text).
 */
public class WebsiteEntry implements Serializable {

    public long id;
    public long rawContactId;
    public String url;
    public int type;
    /**
     * label is meaningful only when type is 0; other types carry their meaning in type alone.
     */
    public String label;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getUrl() {
        return url;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }
}
