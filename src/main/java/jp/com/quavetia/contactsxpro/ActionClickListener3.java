/*
 * Handles one click in one of four ways chosen by mode. Mode 0 types a dial-pad key into the
 * activity's number input, using the digit or letter layout that the static dialpadKind selects.
 * Mode 1 opens or closes a grouped call-history row by inserting or removing that group's calls
 * just after it. Mode 2 opens the phrase editor for the tapped phrase, and any other mode copies a
 * checkbox's state into a boolean array. target is cast to the type each mode needs, so a
 * mismatched target fails with ClassCastException when clicked.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import util.ContactUtils;
import app.model.Attribute;
import jp.com.quavetia.common.activity.ContactsAdapter;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int mode;
    /**
     * Cast by mode: DialPadActivity for 0, CallHistoryAdapter2 for 1, a ContactsAdapter whose host
     * is a MailFixedPhraseActivity for 2, boolean[] for any other.
     */
    public final Object target;
    /**
     * A key index in mode 0, an adapter row in modes 1 and 2, and an array index otherwise.
     */
    public final int position;

    public ActionClickListener3(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            if (DialPadActivity.dialpadKind == 0) {
                //数字
                DialPadActivity activity = (DialPadActivity) target;
                DialPadActivity.insertDigits(activity, activity.numberInput, activity.digitKeys[position]);

            } else if (DialPadActivity.dialpadKind == 1) {
                //字母
                DialPadActivity activity = (DialPadActivity) target;
                // In the letter layout, key 9 always types "0". Other indexes past the end of
                // letterKeys are ignored, so no out-of-range read happens.
                if (position == 9) {
                    //0
                    DialPadActivity.insertDigits(activity, activity.numberInput, "0");

                } else if (position < activity.letterKeys.length) {
                    DialPadActivity.insertDigits(activity, activity.numberInput, activity.letterKeys[position]);
                }
            }
        } else if (mode == 1) {
            //折叠和展开
            CallHistoryAdapter2 callAdapter = (CallHistoryAdapter2) target;
            if (callAdapter.groupedCalls != null) {
                // The flag is toggled before anything else, so the isOpen check below sees the new
                // state: true expands the group and false collapses it.
                callAdapter.getItem(position).setOpen(!callAdapter.getItem(position).isOpen());

                String groupKey = null;
                boolean exists = false;
                // Unknown, restricted and payphone presentations use the adapter's label texts as
                // keys into groupedCalls. A number that ContactUtils deems unknown also uses the
                // unknown label.
                if (callAdapter.getItem(position).getPresentation() == TelecomManager.PRESENTATION_UNKNOWN) {
                    groupKey = callAdapter.unknownNumberText;
                    exists = callAdapter.groupedCalls.containsKey(groupKey);
                } else if (callAdapter.getItem(position).getPresentation() == TelecomManager.PRESENTATION_RESTRICTED) {
                    groupKey = callAdapter.privateNumberText;
                    exists = callAdapter.groupedCalls.containsKey(groupKey);
                } else if (callAdapter.getItem(position).getPresentation() == TelecomManager.PRESENTATION_PAYPHONE) {
                    groupKey = callAdapter.payphoneText;
                    exists = callAdapter.groupedCalls.containsKey(groupKey);
                } else {
                    if (ContactUtils.isUnknownNumber(callAdapter.getItem(position).getNumber())) {
                        groupKey = callAdapter.unknownNumberText;
                        exists = callAdapter.groupedCalls.containsKey(groupKey);
                    } else {
                        String number = callAdapter.getItem(position).getNumber();
                        callAdapter.getItem(position).getPresentation();
                        String matchingKey = CallLogFragment.findMatchingKey(number, callAdapter.groupedCalls);
                        // With no matching key, groupKey becomes the raw number but exists stays
                        // false. Only the open flag changes and the list is left as is.
                        if (matchingKey == null) {
                            groupKey = callAdapter.getItem(position).getNumber();
                        } else {
                            groupKey = matchingKey;
                            exists = true;
                        }
                    }
                }

                if (exists) {
                    ArrayList groupItems = (ArrayList) callAdapter.groupedCalls.get(groupKey);
                    if (groupItems != null && groupItems.size() > 0) {
                        if (callAdapter.getItem(position).isOpen()) {
                            // Expanding puts the group's calls right after the tapped row.
                            // Collapsing uses removeAll, which drops every equal element anywhere
                            // in items, not only that block.
                            callAdapter.items.addAll(position + 1, groupItems);
                        } else {
                            callAdapter.items.removeAll(groupItems);
                        }

                        callAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (mode == 2) {
            ContactsAdapter listAdapter = (ContactsAdapter) target;
            // The phrase adapter is taken from the host activity, not from listAdapter. If it is
            // still null, the click does nothing.
            ContactsAdapter phraseAdapter = ((MailFixedPhraseActivity) listAdapter.host).phraseAdapter;

            if (phraseAdapter != null) {
                Attribute content = phraseAdapter.getPhrase(position);

                if (content != null) {
                    MailFixedPhraseActivity activity = (MailFixedPhraseActivity) listAdapter.host;
                    Intent intent = new Intent(activity, jp.com.quavetia.contactsxpro.AddMailFixedPhraseActivity.class);
                    // content.value goes out under "titleKey" and content.type under "messageKey".
                    intent.putExtra("idKey", content.id);
                    intent.putExtra("nameKey", content.name);
                    intent.putExtra("titleKey", content.value);
                    intent.putExtra("messageKey", content.type);

                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        } else {
            // In this branch the view must be a CheckBox. The array slot takes its checked state
            // after the click.
            boolean isChecked = ((CheckBox) view).isChecked();
            if (isChecked) {
                ((boolean[]) target)[position] = true;
            } else {
                ((boolean[]) target)[position] = false;
            }
        }
    }
}
