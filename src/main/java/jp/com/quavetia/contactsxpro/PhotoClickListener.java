package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.ImageView;

import app.model.SearchResult;
import util.ContactUtils;

/**
 * Handles a tap on a row's action icon: 0 calls, 1 messages, any other value mails. With more than
 * one distinct target it shows a chooser instead of acting directly.
 */
public final class PhotoClickListener implements View.OnClickListener {
        public final int action;
        public final ContactListAdapter3 host;
        public final SearchResult item;
        public final ImageView photoView;

        public PhotoClickListener(ContactListAdapter3 adapter, SearchResult result, ImageView image, int type) {
            action=type;
            host = adapter;
            item = result;
            photoView = image;
        }
        @Override
        public void onClick(View v) {
            // Empty lists are not guarded: removeDuplicates leaving zero entries would make get(0)
            // throw.
            SearchResult row = item;
            switch (action) {
                case 0:
                    if (row.categories != null) {
                        host.fragment.closeSubFragment();
                        // Deduplication is written back into the row, so later taps see the
                        // already reduced list.
                        row.categories = ContactUtils.removeDuplicates(row.categories);
                        if (row.categories.size() > 1) {
                            ContactsApplication.getInstance().loadPreferences();
                            // The "1", "2" and "3" arguments tell the chooser which action to run,
                            // matching the three branches here.
                            ContactUtils.showNumberChooser(host.fragment.getActivity(), photoView, row.categories, "1", row.title, row.language);
                            // Returning here skips the direct action; the chooser performs it once
                            // the user picks.
                            return;
                        }
                        ContactUtils.startCall(host.fragment.getActivity(), row.title, (String) row.categories.get(0), false);
                    }
                    break;
                case 1:
                    if (row.categories != null) {
                        host.fragment.closeSubFragment();
                        row.categories = ContactUtils.removeDuplicates(row.categories);
                        if (row.categories.size() > 1) {
                            ContactsApplication.getInstance().loadPreferences();
                            ContactUtils.showNumberChooser(host.fragment.getActivity(), photoView, row.categories, "2", row.title, row.language);
                            return;
                        }
                        ContactUtils.sendMessage(host.fragment.getActivity(), (String) row.categories.get(0));
                    }
                    break;
                default:
                    // Mail uses the filters list, while call and message use categories.
                    if (row.filters != null) {
                        host.fragment.closeSubFragment();
                        row.filters = ContactUtils.removeDuplicates(row.filters);
                        if (row.filters.size() > 1) {
                            ContactsApplication.getInstance().loadPreferences();
                            ContactUtils.showNumberChooser(host.fragment.getActivity(), photoView, row.filters, "3", row.title, row.language);
                            return;
                        }
                        // The single address is passed both as the recipient array and as a
                        // separate argument.
                        ContactUtils.sendMail(host.fragment.getActivity(), new String[]{(String) row.filters.get(0)}, 1, (String) row.filters.get(0), row.title);
                    }
                    break;
            }
        }

}
