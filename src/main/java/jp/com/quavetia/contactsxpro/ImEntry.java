package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * One instant-messaging row of a contact (ContactsContract Im). data is the handle; protocol is
 * Im.PROTOCOL (-1 = custom, then customLabel holds the custom protocol name); type is Im.TYPE.
 */
public class ImEntry implements Serializable {

    public long id;
    public long rawContactId;
    public String data;
    /**
     * customLabel only carries the name when protocol is -1 (custom). For other values the
     * protocol number alone names the service.
     */
    public int protocol;
    public String customLabel;
    public int type;
    /** Second line shown when several rows must be told apart (account of the raw contact). */
    public String detail;

    public final String getData() {
        return data;
    }

    public final int getProtocol() {
        return protocol;
    }

    public final String getCustomProtocol() {
        return customLabel;
    }
}
