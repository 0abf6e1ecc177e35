/*
 * Handles the buttons of the group member screen, chosen by mode. Mode 0 and the default branch
 * open AddGroupMemberActivity with the group id, account, title and the ids from
 * collectContactIds. The default branch also passes icon data and uses a transition. Mode 2 closes
 * the activity. Mode 1 collects the e-mail addresses of checked members as Range items and closes
 * the activity with RESULT_OK.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.Range;
import jp.com.quavetia.contactsxpro.CallLogEntry;

public final class GroupMemberActionListener implements View.OnClickListener {
    public final int mode;
    public final GroupMemberFragment fragment;

    public GroupMemberActionListener(GroupMemberFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Mode 0 starts the screen plainly, without the icon extras or the transition used
                // by the default branch.
                Intent intent = new Intent(fragment.getActivity(), AddGroupMemberActivity.class);
                intent.putExtra("ID", fragment.groupId);
                intent.putExtra("ACCOUNT_TYPE", fragment.accountType);
                intent.putExtra("ACCOUNT_NAME", fragment.accountName);
                HashMap idList = fragment.collectContactIds();
                intent.putExtra("CONTACT_ID_LIST", idList);
                intent.putExtra("TITLE", fragment.groupTitle);
                // Open a new activity with all contacts
                fragment.startActivity(intent);
                break;
            case 2:
                // finishAfterTransition lets a return transition run before the activity closes.
                fragment.getActivity().finishAfterTransition();
                break;
            // Builds a phrase list from entries with checked set, one item per non-empty filter
            // string, titled with the bean title or "".
            case 1:
                // Example: a checked member named "A" with addresses "x" and "", plus a checked
                // unnamed member with "y", give Range(-1, 1, "A", "x") and Range(-1, 1, "", "y").
                // The empty address is skipped.
                final ArrayList<Range> phraseBeans = new ArrayList<Range>();
                // The members the user ticked (checked) are the fragment's loaded list.
                final List<CallLogEntry> searchResults = fragment.allItems;
                if(searchResults != null) {
                    for (int i = 0; i < searchResults.size(); i++) {
                        String name;
                        CallLogEntry bean;
                        if (searchResults.get(i).checked) {
                            bean = searchResults.get(i);
                            if (bean != null) {
                                // A missing or empty name becomes "", so each Range title is
                                // non-null.
                                if (TextUtils.isEmpty(bean.name)) name = "";
                                else name = bean.name;
                                ArrayList<String> filterBeans = bean.mailAddresses;
                                if (filterBeans != null && filterBeans.size() > 0) {
                                    for (int j = 0; j < filterBeans.size(); j++) {
                                        if (!TextUtils.isEmpty(filterBeans.get(j))) {
                                            Range phraseBean = new Range(-1, 1,
                                                    name, filterBeans.get(j));
                                            phraseBeans.add(phraseBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This reuses the intent variable declared in case 0. All cases share one switch
                // scope, which also lets the default branch assign idList.
                intent = new Intent();
                // Even with no checked members, an empty list is returned with RESULT_OK.
                intent.putExtra("rewardResult", true);
                intent.putExtra("emailFixedPhraseBeanList", phraseBeans);
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finishAfterTransition();
                break;
            default:
                intent = new Intent(fragment.getActivity(), AddGroupMemberActivity.class);
                intent.putExtra("ID", fragment.groupId);
                intent.putExtra("ACCOUNT_TYPE", fragment.accountType);
                intent.putExtra("ACCOUNT_NAME", fragment.accountName);
                idList = fragment.collectContactIds();
                intent.putExtra("CONTACT_ID_LIST", idList);
                intent.putExtra("TITLE", fragment.groupTitle);
                intent.putExtra("ICON_NO", fragment.iconNo);
                intent.putExtra("ICON_COLOR", fragment.iconColor);
                // Open a new activity with all contacts
                final ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(fragment.getActivity());
                ContextCompat.startActivity(fragment.getActivity(), intent,
                        options.toBundle());
                break;
        }
    }
}
