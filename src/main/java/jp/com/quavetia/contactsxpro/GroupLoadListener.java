package jp.com.quavetia.contactsxpro;

/**
 * Owner of a group list that MultiActionHandler fills when the groups are loaded (its list kinds
 * other than 16): the loaded rows become the adapter's groups.
 */
public final class GroupLoadListener {
    public final ContactGroupAdapter owner;

    public GroupLoadListener(ContactGroupAdapter owner) {
        // The adapter stays referenced for as long as this listener lives.
        this.owner = owner;
    }
}
