/*
 * Handles the buttons of a company-member screen, with mode choosing the action. 0 clears the
 * keyword and resets matches, 1 filters members by the current keyword, and 2 closes the activity.
 * Any other value looks up email addresses for every member and returns them as Range entries.
 * That path builds one parameterised ContactsContract query over all member lookup keys, then
 * pairs each email row with its member to get the display name. The result goes back through
 * setResult, with the extras rewardResult and emailFixedPhraseBeanList, before the activity
 * finishes.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import app.model.ContactEntry2;
import jp.com.quavetia.contactsxpro.EmailEntry;
import app.model.Range;

public final class ContactPickerClickListener implements View.OnClickListener {

    public final int mode;
    public final CompanyMemberFragment fragment;

    public ContactPickerClickListener(CompanyMemberFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                fragment.keywordView.setText("");
                CompanyMemberFragment.resetMatches(fragment);
                break;
            }
            case 1: {
                CompanyMemberFragment.filterMembers(fragment, fragment.keyword);
                break;
            }
            case 2: {
                fragment.getActivity().finishAfterTransition();
                break;

            }
            default: {
                ArrayList<Range> range = new ArrayList<Range>();
                ArrayList<ContactEntry2> memberList =fragment.memberList;
                if(memberList != null && !memberList.isEmpty()) {
                    ArrayList<Range> ranges1 = new ArrayList<Range>();
                    // There is one slot per member lookup key plus a final one for the email MIME
                    // type. For example, three members give (lookup=? OR lookup=? OR lookup=?) AND
                    // mimetype=? with four arguments.
                    String[] args = new String[memberList.size()+1];
                    StringBuilder stringBuilder = new StringBuilder("(");
                    for(int i=0;i<memberList.size();i++){
                        if(i!=(memberList.size()-1)){
                            stringBuilder.append("lookup=? OR ");
                            // Concatenating with an empty string turns a null lookup key into the
                            // text null, so no argument is null.
                            args[i] = memberList.get(i).lookupKey + "";
                        } else {
                            stringBuilder.append("lookup=?) AND mimetype=?");
                            args[i] = memberList.get(i).lookupKey + "";
                            args[i+1] = Email.CONTENT_ITEM_TYPE;
                        }
                    }

                    ArrayList<EmailEntry> emails = new ArrayList<>();
                    // The projection columns lookup and data1 are read below by index 0 and 1, so
                    // their order matters.
                    Cursor c = fragment.getActivity().getContentResolver()
                            .query(Email.CONTENT_URI, new String[]{"lookup", "data1"},  stringBuilder.toString(), args, null);
                    if(c != null) {
                        try {
                            while (c.moveToNext()) {
                                EmailEntry entry = new EmailEntry();
                                entry.lookupKey = c.getString(0);
                                entry.address = c.getString(1);
                                emails.add(entry);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The cursor is closed even if reading a row throws.
                            c.close();
                        }
                    }

                    if(emails.size() > 0) {
                        for(int i=0;i<emails.size();i++){
                            EmailEntry emailEntry = emails.get(i);
                            String lookupKey = emailEntry.lookupKey;
                            ContactEntry2 entry = null;
                            // A linear scan finds the member whose lookup key matches the email
                            // row. Each email row becomes one Range, so a member with several
                            // addresses yields several entries.
                            for(int j=0;j<memberList.size();j++) {
                                if(!TextUtils.isEmpty(lookupKey) && lookupKey.equals(memberList.get(j).lookupKey)) {
                                    entry = memberList.get(j);
                                    break;
                                }
                            }
                            String dn = TextUtils.isEmpty(entry.displayName)? "" : entry.displayName;
                            ranges1.add(new Range(-1, 1 , dn , emailEntry.address));
                        }
                    }
                    // When the member list is null or empty, the intent still carries an empty
                    // list.
                    range.addAll(ranges1);
                }
                Intent data = new Intent();
                data.putExtra("rewardResult", true);
                data.putExtra("emailFixedPhraseBeanList", range);
                fragment.getActivity().setResult(Activity.RESULT_OK, data);
                fragment.getActivity().finishAfterTransition();
                break;
            }
        }
    }
}
