package app.model;

import java.io.Serializable;

/**
 * One account a contact can be stored in, or one raw contact with its account. iconRes is the
 * account type's icon in packageName; displayName is the label shown for the account.
 */
public class AccountEntry implements Serializable {

    /**
     * rawContactId and contactId belong to the raw-contact use of this class; a plain account
     * entry needs neither.
     */
    public long rawContactId;
    public long contactId;
    public String accountName;
    public String accountType;
    public String displayName;
    public String packageName;
    public int iconRes;
    public boolean defaultAccount;
    public boolean visible;
}
