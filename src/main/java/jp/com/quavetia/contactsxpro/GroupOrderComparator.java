/*
 * Orders group maps by the string GroupOrderActivity.getSortKey returns for each. All three mode
 * branches use the same comparison.
 */
package jp.com.quavetia.contactsxpro;

import java.util.Comparator;
import java.util.Map;

public final class GroupOrderComparator implements Comparator {

    public final int mode;
    public final GroupOrderActivity activity;

    public GroupOrderComparator(GroupOrderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final int compare(final Object obj0, final Object obj1) {
        switch (mode) {
            case 0: {
                return compareGroups((Map)obj0, (Map)obj1);
            }
            case 1: {
                return compareGroups((Map)obj0, (Map)obj1);
            }
            default: {
                return compareGroups((Map)obj0, (Map)obj1);
            }
        }
    }

    // Entries without a sort key are ordered last.
    public final int compareGroups(final Map a, final Map b) {
        // Null keys sort after every non-null key and tie with each other. For example, keys "b",
        // null, "a" sort to "a", "b", null.
        if (GroupOrderActivity.getSortKey(a) == null && GroupOrderActivity.getSortKey(b) == null) {
            return 0;
        }
        else if (GroupOrderActivity.getSortKey(a) == null && GroupOrderActivity.getSortKey(b) != null) {
            return 1;
        }
        else if (GroupOrderActivity.getSortKey(a) != null && GroupOrderActivity.getSortKey(b) == null) {
            return -1;
        }

        String aKey = GroupOrderActivity.getSortKey(a);
        String bKey = GroupOrderActivity.getSortKey(b);

        // String.compareTo compares UTF-16 code units, so uppercase letters sort before lowercase.
        return aKey.compareTo(bKey);


    }
}
