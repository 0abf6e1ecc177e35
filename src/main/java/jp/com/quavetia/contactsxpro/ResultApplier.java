/*
 * Copies a loaded ContactListHolder into OrganiListFragment: mode 0 sets both resultMap
 * (contactsById) and selectionMap (contactsByName), any other mode sets only resultMap, and a null
 * result leaves the fragment unchanged.
 */
package jp.com.quavetia.contactsxpro;

import app.model.ContactListHolder;

public final class ResultApplier {
    public final int mode;
    public final OrganiListFragment fragment;

    public ResultApplier(OrganiListFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public void apply(final ContactListHolder result) {
        switch (mode) {
            case 0 -> {
                if (result != null) {
                    fragment.resultMap = result.contactsById;
                    fragment.selectionMap = result.contactsByName;
                }
            }
            default -> {
                if (result != null) {
                    fragment.resultMap = result.contactsById;
                }
            }
        }
    }
}
