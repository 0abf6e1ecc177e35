package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One contact as the lists and the CONTACTS cache table hold it. The list fields hold plain
 * strings; the search* fields hold the normalized forms the cache searches on, and are filled by
 * the loader where it has them (null otherwise).
 */
public class ContactEntry implements Serializable {

    public long contactId;
    public long rawContactId;
    /** Data._ID of the row the entry was found through (a phone, e-mail or group membership). */
    public long dataId;
    public long groupDataId;
    public String lookupKey;
    public String contactUri;
    public String thumbnailData;
    public String name;
    public String givenName;
    public String familyName;
    public String furiganaSei;
    public String furiganaNa;
    public String sortString;
    /** "1" when starred. */
    public String starred;
    public String memo;
    /**
     * Typed as String here, but its getter hands it back as a raw ArrayList.
     */
    public ArrayList<String> phoneNumbers;
    /**
     * Raw type, but like phoneNumbers it holds plain strings.
     */
    public ArrayList mailAddresses;
    public ArrayList nicknames;
    public ArrayList organizations;
    public ArrayList websites;
    /** Formatted postal addresses (the loader fills them; the CONTACTS cache has no column for them). */
    public ArrayList addresses;
    /**
     * The search* fields stay null unless the loader had a normalized form, so searches must allow
     * null.
     */
    public String searchName;
    public String searchFurigana;
    public String searchMemo;
    public ArrayList searchPhoneNumbers;
    public ArrayList searchNicknames;
    public ArrayList searchOrganizations;
    /** Sort keys, compared in order. */
    public int firstOrder;
    public int secondOrder;
    public int thirdOrder;
    public int fourthOrder;

    /**
     * The getters return the fields themselves, not copies. A caller that changes a returned list
     * changes this entry.
     */
    public final long getContactId() {
        return contactId;
    }

    public final long getRawContactId() {
        return rawContactId;
    }

    public final long getDataId() {
        return dataId;
    }

    public final String getContactUri() {
        return contactUri;
    }

    public final String getThumbnailData() {
        return thumbnailData;
    }

    public final String getName() {
        return name;
    }

    public final String getGivenName() {
        return givenName;
    }

    public final String getFamilyName() {
        return familyName;
    }

    public final String getFuriganaSei() {
        return furiganaSei;
    }

    public final String getFuriganaNa() {
        return furiganaNa;
    }

    public final String getSortString() {
        return sortString;
    }

    public final String getStarred() {
        return starred;
    }

    public final String getMemo() {
        return memo;
    }

    /**
     * Returns the raw ArrayList type, so callers lose the String element type of phoneNumbers.
     */
    public final ArrayList getPhoneNumbers() {
        return phoneNumbers;
    }

    public final ArrayList getMailAddresses() {
        return mailAddresses;
    }

    public final ArrayList getNicknames() {
        return nicknames;
    }

    public final ArrayList getOrganizations() {
        return organizations;
    }

    public final String getSearchName() {
        return searchName;
    }

    public final String getSearchFurigana() {
        return searchFurigana;
    }

    public final String getSearchMemo() {
        return searchMemo;
    }

    public final ArrayList getSearchPhoneNumbers() {
        return searchPhoneNumbers;
    }

    public final ArrayList getSearchNicknames() {
        return searchNicknames;
    }

    public final ArrayList getSearchOrganizations() {
        return searchOrganizations;
    }
}
