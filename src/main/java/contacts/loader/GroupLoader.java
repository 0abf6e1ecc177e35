/*
 * Loads contact groups off the main thread by calling ContactUtils.loadGroups with the application
 * instance, false and flag; the result passes through ContactLoader's Map delivery rules.
 */
package contacts.loader;

import androidx.fragment.app.FragmentActivity;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public final class GroupLoader extends ContactLoader {

    public boolean flag;

    public GroupLoader(FragmentActivity activity, boolean flag) {

        super(activity);
        this.flag = false;

        this.flag = flag;
    }

    @Override
    public final Object loadInBackground() {
        return ContactUtils.loadGroups(
                ContactsApplication.getInstance()
                , false
                , flag
        );
    }
}
