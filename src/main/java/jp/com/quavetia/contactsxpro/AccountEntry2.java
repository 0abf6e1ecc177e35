package jp.com.quavetia.contactsxpro;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.DownloadState;
import app.model.ShareInfo;

/**
 * One contact as the detail and edit screens hold it: the name parts and every data list. Lists
 * are null until loaded; each holds the entry class its name says.
 */
public class AccountEntry2 implements Serializable {

    /** Contacts._ID. */
    public long id;
    /** Raw contact the name row belongs to. */
    public long rawContactId;
    public String lookupKey;
    /** Contact lookup URI as text. */
    public String url;
    public int starred;
    public String displayName;
    public String familyName;
    public String givenName;
    public String middleName;
    public String phoneticFamilyName;
    public String phoneticGivenName;
    /**
     * Untyped list: this class does not fix what its elements are.
     */
    public ArrayList rawContacts;
    public ArrayList<PhoneEntry> phones;
    public ArrayList<EmailEntry> emails;
    public ArrayList<EventEntry> events;
    public ArrayList<ImEntry> ims;
    public ArrayList<AddressEntry> addresses;
    public ArrayList<WebsiteEntry> websites;
    public ArrayList<OrganizationEntry> organizations;
    public ArrayList<MemoEntry> memos;
    public ArrayList<RawDataEntry> nicknames;
    public ArrayList<DownloadState> groups;
    /** Photo and ringtone of each raw contact (ShareInfo: password = photo, host/share = ringtone). */
    public ArrayList<ShareInfo> playlists;

    /**
     * The getters return the fields themselves, so any list getter returns null until that list is
     * loaded.
     */
    public final String getDisplayName() {
        return displayName;
    }

    public final String getFuriganaSei() {
        return phoneticFamilyName;
    }

    public final String getFuriganaNa() {
        return phoneticGivenName;
    }

    /**
     * Each list getter hands out the stored ArrayList and not a copy, so changing it changes this
     * entry.
     */
    public final ArrayList<PhoneEntry> getPhones() {
        return phones;
    }

    public final ArrayList<EmailEntry> getEmails() {
        return emails;
    }

    public final ArrayList<EventEntry> getEvents() {
        return events;
    }

    public final ArrayList<ImEntry> getIms() {
        return ims;
    }

    public final ArrayList<AddressEntry> getAddresses() {
        return addresses;
    }

    public final ArrayList<WebsiteEntry> getWebsites() {
        return websites;
    }

    public final ArrayList<OrganizationEntry> getOrganizations() {
        return organizations;
    }

    /**
     * Notes are kept in the memos field.
     */
    public final ArrayList<MemoEntry> getNotes() {
        return memos;
    }

    public final ArrayList<RawDataEntry> getNicknames() {
        return nicknames;
    }

    public final ArrayList<ShareInfo> getPhotoInfos() {
        return playlists;
    }
}
