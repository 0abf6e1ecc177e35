/*
 * Loads one contact's data off the main thread by handing the search text, contact ID and both
 * flags to ContactUtils.loadContactData with the application instance rather than the activity.
 * Start-up and delivery rules come from ContactLoader, whose deliverResult casts the result to
 * Map.
 */
package contacts.loader;

import androidx.fragment.app.FragmentActivity;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public final class ContactDataLoader extends ContactLoader {

    public long contactId;
    public boolean filterFlag;
    public boolean detailFlag;
    public String searchText;

    public ContactDataLoader(
            FragmentActivity activity
            , String searchText
            , long contactId
            , boolean filterFlag
            , boolean detailFlag) {

        super(activity);
        this.searchText = null;
        this.contactId = 0L;
        this.filterFlag = false;
        this.detailFlag = false;

        this.searchText = searchText;
        this.contactId = contactId;
        this.filterFlag = filterFlag;
        this.detailFlag = detailFlag;
    }

    @Override
    public final Object loadInBackground() {
        return ContactUtils.loadContactData(
                ContactsApplication.getInstance()
                , searchText
                , contactId
                , filterFlag
                , detailFlag
        );
    }
}
