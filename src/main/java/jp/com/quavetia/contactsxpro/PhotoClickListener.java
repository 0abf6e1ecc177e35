/*
 * Starts a call, text message or email for a call-log row when one of its action views is tapped:
 * action 0 calls, 1 sends a message, and any other value sends mail. Each branch first closes the
 * fragment's sub-fragment and removes duplicates from the row's numbers or addresses. With one
 * entry left it acts on that entry directly. With more than one it reloads preferences and shows a
 * chooser, passing photoView and the tag "1", "2" or "3" to match the action.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.ImageView;

import jp.com.quavetia.contactsxpro.CallLogEntry;
import util.ContactUtils;

public final class PhotoClickListener implements View.OnClickListener {
        public final int action;
        public final ContactListAdapter3 host;
        public final CallLogEntry item;
        public final ImageView photoView;

        public PhotoClickListener(ContactListAdapter3 adapter, CallLogEntry result, ImageView image, int type) {
            action=type;
            host = adapter;
            item = result;
            photoView = image;
        }
        @Override
        public void onClick(View v) {
            CallLogEntry row = item;
            switch (action) {
                case 0:
                    // A null list makes the tap do nothing, and the sub-fragment stays open.
                    if (row.phoneNumbers != null) {
                        host.fragment.closeSubFragment();
                        // The deduplicated list replaces the row's own list, so later taps see it
                        // already reduced; for example, two copies of one number leave one and go
                        // straight to the call.
                        row.phoneNumbers = ContactUtils.removeDuplicates(row.phoneNumbers);
                        if (row.phoneNumbers.size() > 1) {
                            ContactsApplication.getInstance().loadPreferences();
                            ContactUtils.showNumberChooser(host.fragment.getActivity(), photoView, row.phoneNumbers, "1", row.name, row.contactUri);
                            return;
                        }
                        ContactUtils.startCall(host.fragment.getActivity(), row.name, row.phoneNumbers.get(0), false);
                    }
                    break;
                case 1:
                    if (row.phoneNumbers != null) {
                        host.fragment.closeSubFragment();
                        row.phoneNumbers = ContactUtils.removeDuplicates(row.phoneNumbers);
                        if (row.phoneNumbers.size() > 1) {
                            ContactsApplication.getInstance().loadPreferences();
                            ContactUtils.showNumberChooser(host.fragment.getActivity(), photoView, row.phoneNumbers, "2", row.name, row.contactUri);
                            return;
                        }
                        ContactUtils.sendMessage(host.fragment.getActivity(), row.phoneNumbers.get(0));
                    }
                    break;
                default:
                    if (row.mailAddresses != null) {
                        host.fragment.closeSubFragment();
                        row.mailAddresses = ContactUtils.removeDuplicates(row.mailAddresses);
                        if (row.mailAddresses.size() > 1) {
                            ContactsApplication.getInstance().loadPreferences();
                            ContactUtils.showNumberChooser(host.fragment.getActivity(), photoView, row.mailAddresses, "3", row.name, row.contactUri);
                            return;
                        }
                        // The single address is passed both as a one-element recipient array and
                        // on its own, together with the row name.
                        ContactUtils.sendMail(host.fragment.getActivity(), new String[]{(String) row.mailAddresses.get(0)}, 1, (String) row.mailAddresses.get(0), row.name);
                    }
                    break;
            }
        }

}
