/*
 * Orders several record types with a single comparator whose behaviour is fixed by an integer
 * mode. compare switches on the mode, casts both elements to the type that mode expects, and then
 * either compares inline or hands off to compareRecords, compareNamedItems or compareSearchItems,
 * each of which switches on the same mode again. Every null-checked key puts nulls last and
 * otherwise uses String natural order. The primary-flag modes put higher flag values first.
 */
package jp.com.quavetia.contactsxpro;

import android.telecom.Call;

import java.util.Comparator;

import app.model.ContactEntry;
import app.model.ContactEntry2;
import jp.com.quavetia.contactsxpro.EventItem;
import app.model.DirectoryItem;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import contacts.loader.ContactsLoader;

public final class SortComparator implements Comparator {
    /**
     * Set once in the constructor, so one instance sorts only one element type. Values 0 to 15
     * have their own cases in compare, and any other value takes the EmailEntry branch.
     */
    public final int mode;

    /**
     * The index is stored without a range check, so a value outside 0 to 15 quietly selects the
     * EmailEntry ordering.
     */
    public SortComparator(int index) {
        this.mode = index;
    }

    /**
     * Modes 9, 10, 11 and 13 reach here. Modes 9 to 11 order by sortString, and 13 falls through to the
     * default count key.
     */
    public final int compareSearchItems(final CallLogEntry ar1, final CallLogEntry ar2) {
        switch (mode) {
            case 9:
                // A null sortString sorts after any non-null one, and two nulls are equal. Non-null
                // values use String natural order, so uppercase letters sort before lowercase.
                if (ar1.sortString == null && ar2.sortString == null) {
                    return 0;
                } else if (ar1.sortString == null && ar2.sortString != null) {
                    return 1;
                } else if (ar1.sortString != null && ar2.sortString == null) {
                    return -1;
                } else {
                    return ar1.sortString.compareTo(ar2.sortString);
                }
            // Mode 10 follows the same rule as mode 9: nulls last, then String.compareTo.
            case 10:
                if (ar1.sortString == null && ar2.sortString == null) {
                    return 0;
                } else if (ar1.sortString == null && ar2.sortString != null) {
                    return 1;
                } else if (ar1.sortString != null && ar2.sortString == null) {
                    return -1;
                } else {
                    return ar1.sortString.compareTo(ar2.sortString);
                }
            // Mode 11 is the same sortString ordering again.
            case 11:
                if (ar1.sortString == null && ar2.sortString == null) {
                    return 0;
                } else if (ar1.sortString == null && ar2.sortString != null) {
                    return 1;
                } else if (ar1.sortString != null && ar2.sortString == null) {
                    return -1;
                } else {
                    return ar1.sortString.compareTo(ar2.sortString);
                }
            default:
                // the smaller non-zero of nameMatchEnd and matchedEnd is the sort key
                int r1 = 0;
                // A null item keeps key 0, so it sorts ahead of any item with a positive key. For
                // example, nameMatchEnd 0 and matchedEnd 7 give 7; nameMatchEnd 3 and matchedEnd 0
                // give 3; nameMatchEnd 5 and matchedEnd 2 give 2.
                if (ar1 != null) {
                    if (ar1.nameMatchEnd == 0) {
                        r1 = ar1.matchedEnd;
                    } else {
                        r1 = ar1.nameMatchEnd < ar1.matchedEnd || ar1.matchedEnd == 0
                                ? ar1.nameMatchEnd : ar1.matchedEnd;
                    }
                }
                int r2 = 0;
                if (ar2 != null) {
                    if (ar2.nameMatchEnd == 0) {
                        r2 = ar2.matchedEnd;
                    } else {
                        r2 = ar2.nameMatchEnd < ar2.matchedEnd || ar2.matchedEnd == 0
                                ? ar2.nameMatchEnd : ar2.matchedEnd;
                    }
                }
                // Keys are compared with < and >, so equal keys, including two items both keyed 0,
                // return 0 with no further tie-break.
                if (r1 != r2) {
                    if (r1 < r2) {
                        return -1;
                    } else if (r1 > r2) {
                        return +1;
                    }
                }
                return 0;
        }
    }

    /**
     * Serves modes 1 to 4 for ContactEntry2. Modes 1 and 3, and mode 4 through default, order by
     * label with nulls last. Mode 2 orders by sortOrder.
     */
    public final int compareNamedItems(final ContactEntry2 ar1, final ContactEntry2 ar2) {
        switch (mode) {
            case 1:
                if (ar1.label == null && ar2.label == null) {
                    return 0;
                } else if (ar1.label == null && ar2.label != null) {
                    return 1;
                } else if (ar1.label != null && ar2.label == null) {
                    return -1;
                } else {
                    return ar1.label.compareTo(ar2.label);
                }
            case 2:
                // sortOrder ascending: for example, 2 against 5 returns -1, and equal values
                // return 0.
                if (ar1.sortOrder != ar2.sortOrder) {
                    if (ar1.sortOrder < ar2.sortOrder) {
                        return -1;
                    } else if (ar1.sortOrder > ar2.sortOrder) {
                        return +1;
                    }
                }
                return 0;
            case 3:
                if (ar1.label == null && ar2.label == null) {
                    return 0;
                } else if (ar1.label == null && ar2.label != null) {
                    return 1;
                } else if (ar1.label != null && ar2.label == null) {
                    return -1;
                } else {
                    return ar1.label.compareTo(ar2.label);
                }
            // Mode 4 arrives here and gets the same label ordering as modes 1 and 3.
            default:
                if (ar1.label == null && ar2.label == null) {
                    return 0;
                } else if (ar1.label == null && ar2.label != null) {
                    return 1;
                } else if (ar1.label != null && ar2.label == null) {
                    return -1;
                } else {
                    return ar1.label.compareTo(ar2.label);
                }
        }
    }

    /**
     * Serves modes 0, 6, 7 and 8 for DirectoryItem. Mode 0 orders by count, smallest first; the
     * others, with 8 reaching default, order by parentPath.
     */
    public final int compareRecords(final DirectoryItem ar1, final DirectoryItem ar2) {
        switch (mode) {
            case 0:
                // Count ascending: for example, count 3 against count 10 returns -1, so the
                // smaller count comes first.
                if (ar1.count != ar2.count) {
                    if (ar1.count < ar2.count) {
                        return -1;
                    } else if (ar1.count > ar2.count) {
                        return +1;
                    }
                }
                return 0;
            case 6:
                // Two null paths tie, a null path goes after any non-null one, and non-null paths
                // use case-sensitive String.compareTo.
                if (ar1.parentPath == null && ar2.parentPath == null) {
                    return 0;
                } else if (ar1.parentPath == null && ar2.parentPath != null) {
                    return +1;
                } else if (ar1.parentPath != null && ar2.parentPath == null) {
                    return -1;
                } else {
                    return ar1.parentPath.compareTo(ar2.parentPath);
                }
            case 7:
                if (ar1.parentPath == null && ar2.parentPath == null) {
                    return 0;
                } else if (ar1.parentPath == null && ar2.parentPath != null) {
                    return +1;
                } else if (ar1.parentPath != null && ar2.parentPath == null) {
                    return -1;
                } else {
                    return ar1.parentPath.compareTo(ar2.parentPath);
                }
            default:
                if (ar1.parentPath == null && ar2.parentPath == null) {
                    return 0;
                } else if (ar1.parentPath == null && ar2.parentPath != null) {
                    return +1;
                } else if (ar1.parentPath != null && ar2.parentPath == null) {
                    return -1;
                } else {
                    return ar1.parentPath.compareTo(ar2.parentPath);
                }
        }
    }

    /**
     * Both arguments are cast to the mode's expected type, so a list whose elements do not match
     * the mode throws ClassCastException partway through the sort.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        switch (mode) {
            case 0:
                return compareRecords((DirectoryItem)lhs, (DirectoryItem)rhs);
            case 1:
                return compareNamedItems((ContactEntry2)lhs, (ContactEntry2)rhs);
            case 2:
                return compareNamedItems((ContactEntry2)lhs, (ContactEntry2)rhs);
            case 3:
                return compareNamedItems((ContactEntry2)lhs, (ContactEntry2)rhs);
            // compareNamedItems has no case for 4, so mode 4 takes its default label ordering.
            case 4:
                return compareNamedItems((ContactEntry2)lhs, (ContactEntry2)rhs);
            case 5:
                // The event list (ContactsLoader): events by month-day, the year aside, so that
                // equal days lie next to each other. Null dates sort last.
                EventItem entryLhs = (EventItem)lhs;
                EventItem entryRhs = (EventItem)rhs;
                if (entryLhs.date == null && entryRhs.date == null) {
                    return 0;
                } else if (entryLhs.date == null && entryRhs.date != null) {
                    return 1;
                } else if (entryLhs.date != null && entryRhs.date == null) {
                    return -1;
                } else {
                    return ContactsLoader.stripYear(entryLhs.date)
                            .compareTo(ContactsLoader.stripYear(entryRhs.date));
                }
            case 6:
                return compareRecords((DirectoryItem)lhs, (DirectoryItem)rhs);
            case 7:
                return compareRecords((DirectoryItem)lhs, (DirectoryItem)rhs);
            // Mode 8 reaches the default branch of compareRecords, the parentPath ordering.
            case 8:
                return compareRecords((DirectoryItem)lhs, (DirectoryItem)rhs);
            // Modes 9 to 11 all order CallLogEntry by sortString inside compareSearchItems.
            case 9:
                return compareSearchItems((CallLogEntry)lhs, (CallLogEntry)rhs);
            case 10:
                return compareSearchItems((CallLogEntry)lhs, (CallLogEntry)rhs);
            case 11:
                return compareSearchItems((CallLogEntry)lhs, (CallLogEntry)rhs);
            case 12:
                // Mode 12 orders DownloadState by state ascending; for example, state 0 against
                // state 2 returns -1.
                DownloadState r1 = (DownloadState)lhs;
                DownloadState r2 = (DownloadState)rhs;
                if (r1.state != r2.state) {
                    if (r1.state < r2.state) {
                        return -1;
                    } else if (r1.state > r2.state) {
                        return +1;
                    }
                }
                return 0;
            case 13:
                // Mode 13 uses the same CallLogEntry cast as modes 9 to 11, but takes the
                // match-position key instead of sortString.
                return compareSearchItems((CallLogEntry)lhs, (CallLogEntry)rhs);
            case 14:
                // Mode 14 orders telecom Call objects by the connect time from getDetails(),
                // earliest first. For example, 1000 against 2500 returns -1, and equal times
                // return 0.
                Call callLhs = (Call)lhs;
                Call callRhs = (Call)rhs;
                if (callLhs != null || callRhs != null) {
                    if (callLhs.getDetails().getConnectTimeMillis() < callRhs.getDetails().getConnectTimeMillis()) {
                        return -1;
                    } else if (callLhs.getDetails().getConnectTimeMillis() > callRhs.getDetails().getConnectTimeMillis()) {
                        return +1;
                    }
                }
                return 0;
            case 15:
                PhoneEntry rLhs = (PhoneEntry)lhs;
                PhoneEntry rRhs = (PhoneEntry)rhs;
                // Returns 0 straight away when both flags match. Otherwise a higher isPrimary
                // wins, and only on an isPrimary tie does a higher isSuperPrimary decide. For
                // example, isPrimary 1 against 0 returns -1; with both isPrimary equal,
                // isSuperPrimary 0 against 1 returns +1.
                if (rLhs.isPrimary != rRhs.isPrimary || rLhs.isSuperPrimary != rRhs.isSuperPrimary) {
                    if (rLhs.isPrimary > rRhs.isPrimary) {
                        return -1;
                    } else if (rLhs.isPrimary < rRhs.isPrimary) {
                        return +1;
                    } else if (rLhs.isSuperPrimary > rRhs.isSuperPrimary) {
                        return -1;
                    } else if (rLhs.isSuperPrimary < rRhs.isSuperPrimary) {
                        return +1;
                    }
                }
                return 0;
            // Any mode not listed, including negative values and 16 and above, treats both
            // elements as EmailEntry.
            default:
                EmailEntry r1_ = (EmailEntry)lhs;
                EmailEntry r2_ = (EmailEntry)rhs;
                // Applies the same rule as mode 15 to EmailEntry: a higher isPrimary sorts first,
                // and isSuperPrimary breaks a tie on isPrimary.
                if (r1_.isPrimary != r2_.isPrimary || r1_.isSuperPrimary != r2_.isSuperPrimary) {
                    if (r1_.isPrimary > r2_.isPrimary) {
                        return -1;
                    } else if (r1_.isPrimary < r2_.isPrimary) {
                        return +1;
                    } else if (r1_.isSuperPrimary > r2_.isSuperPrimary) {
                        return -1;
                    } else if (r1_.isSuperPrimary < r2_.isSuperPrimary) {
                        return +1;
                    }
                }
                return 0;
        }
    }
}
