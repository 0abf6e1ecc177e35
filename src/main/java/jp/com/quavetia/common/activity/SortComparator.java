/*
 * Orders objects of one of three types, chosen by sortKind. Stack entries are ordered by
 * sortOrder, call history entries by date, and contact entries by the first non-zero of four order
 * values. All three sort ascending.
 */
package jp.com.quavetia.common.activity;

import java.util.Comparator;

import app.model.ContactEntry;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import jp.com.quavetia.contactsxpro.EventListFragment;

public final class SortComparator implements Comparator {
    // Selects which kind of objects are compared.
    public final int sortKind;
    /**
     * Stored, but never read by compare.
     */
    public final Object source;

    public SortComparator( Object source, int sortKind) {
        this.sortKind = sortKind;
        this.source = source;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int compareResult = 0;
        switch (this.sortKind) {
            case 0:
                ContactsxStackActivity contactsxStackActivity = (ContactsxStackActivity) object;
                ContactsxStackActivity contactsxStackActivity2 = (ContactsxStackActivity) object2;
                // Sorts by ascending sortOrder, so 2 comes before 5; equal values give 0.
                int insideStartMillis = contactsxStackActivity.sortOrder;
                int insideStartMillis2 = contactsxStackActivity2.sortOrder;
                if (insideStartMillis < insideStartMillis2) {
                    compareResult = -1;
                } else {
                    if (insideStartMillis > insideStartMillis2) {
                        compareResult = 1;
                    }
                }

                break;

            case 1:
                CallHistoryBean callHistoryBean = (CallHistoryBean) object;
                CallHistoryBean callHistoryBean2 = (CallHistoryBean) object2;
                // Entries without a date sort after dated ones, and two undated entries are equal.
                if (callHistoryBean.getDate() == null && callHistoryBean2.getDate() == null) {
                    compareResult = 0;
                } else {
                    if (callHistoryBean.getDate() == null && callHistoryBean2.getDate() != null) {
                        compareResult = 1;
                    } else {
                        // This is reached only when the first date is present, so it compares two
                        // present dates; the else branch covers a missing second date, which
                        // places the first entry earlier.
                        if (callHistoryBean.getDate() == null || callHistoryBean2.getDate() != null) {
                            compareResult = callHistoryBean.getDate().compareTo(callHistoryBean2.getDate());
                        } else {
                            compareResult = -1;
                        }
                    }
                }

                break;

            default:
                ContactEntry peopleState = (ContactEntry) object;
                ContactEntry peopleState2 = (ContactEntry) object2;
                boolean useCircleImage = EventListFragment.useCircleImage;
                // The first non-zero order value of each entry is compared.
                int companyFieldSet = 0;
                if (peopleState != null) {
                    int d = peopleState.firstOrder;
                    // Checks firstOrder, secondOrder, thirdOrder and fourthOrder in turn and keeps
                    // the first non-zero one; fourthOrder is used even when it is also 0. For
                    // example, orders 0, 7, 3, 1 give 7.
                    if (d == 0 && ( d = peopleState.secondOrder ) == 0 && ( d = peopleState.thirdOrder ) == 0 ) {
                        d = peopleState.fourthOrder;
                    }
                    companyFieldSet = d;
                }
                int companyFieldSet2 = 0;
                if (peopleState2 != null) {
                    int d2 = peopleState2.firstOrder;
                    if (d2 == 0 && ( d2 = peopleState2.secondOrder ) == 0 && ( d2 = peopleState2.thirdOrder ) == 0 ) {
                        d2 = peopleState2.fourthOrder;
                    }
                    companyFieldSet2 = d2;
                }
                // For example, keys 7 and 3 return 1, so the first entry sorts after the second.
                if (companyFieldSet == companyFieldSet2)
                    return 0;
                else if (companyFieldSet < companyFieldSet2)
                    compareResult = -1;
                else if (companyFieldSet > companyFieldSet2)
                    compareResult = 1;
                break;
        }
        return compareResult;

    }
}
