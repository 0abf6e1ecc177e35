/*
 * Loads contacts for a group through ContactUtils.loadContactMap, choosing its boolean arguments
 * from groupId and memberIds; start, delivery and cancelling follow ContactLoader.
 */
package contacts.loader;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public final class GroupMembersLoader extends ContactLoader {

    public long groupId;
    public ArrayList memberIds;

    public GroupMembersLoader(
            FragmentActivity activity,
            long groupId,
            ArrayList memberIds
    ) {
        super(activity);
        this.groupId = 0L;
        this.memberIds = null;

        this.groupId = groupId;
        this.memberIds = memberIds;
    }

    @Override
    public final Object loadInBackground() {
        // groupId -1 is checked first: it sets the third argument and passes memberIds through
        // even when they are null or empty.
        if (groupId == -1L) {
            return ContactUtils.loadContactMap(
                    ContactsApplication.getInstance()
                    , false
                    , true
                    , this.groupId, false, this.memberIds
            );
        }
        // A non-empty memberIds list sets the fifth argument instead, for example groupId 7 with
        // IDs [3, 9].
        if (memberIds != null && (!memberIds.isEmpty())) {
            return ContactUtils.loadContactMap(
                    ContactsApplication.getInstance()
                    , false
                    , false
                    , groupId, true, memberIds
            );
        }
        // Reached with no member list or an empty one; only groupId is passed.
        return ContactUtils.loadContactMap(
                ContactsApplication.getInstance()
                , false
                , true
                , groupId, false, null
        );
    }
}
