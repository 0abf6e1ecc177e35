package app.model;

import java.io.Serializable;

/**
 * One member row of a company (organization directory) or of the contact picker. label is the
 * sort key, sortOrder the script group (kana, other, Latin); the *Start / *End pairs mark the
 * search match in the name, the reading (subtitle) and the alternative name (detail).
 */
public class ContactEntry2 implements Serializable {

    public String lookupKey;
    public String lookupUri;
    public String displayName;
    public String phoneticFamilyName;
    public String phoneticGivenName;
    public String altName;
    public String altPhoneticName;
    public String photoThumbUri;
    public String department;
    public String title;
    /**
     * The sort key within the script group that sortOrder gives.
     */
    public String label;
    public int sortOrder;
    public boolean checked;
    /**
     * displayNameStart and nameEnd bound the match in displayName; subtitle* bound it in the
     * reading, detail* in altName.
     */
    public int displayNameStart;
    public int nameEnd;
    public int subtitleStart;
    public int subtitleEnd;
    public int detailStart;
    public int detailEnd;
}
