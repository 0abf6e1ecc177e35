/*
 * Routes a dialog button or list tap to one of three actions, chosen by a kind code that the
 * constructor sets. Each constructor puts different objects into the same generic fields. Kind 0
 * dials a number, either plainly or with a prefix chosen from a list. Kind 1 saves a selection and
 * refreshes a radio group. Kind 2 starts an action for the chosen attribute and can also close the
 * calling activity.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import app.model.Attribute;
import app.model.PrefixSettings;
import util.ContactUtils;

public final class DialogOptionListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors, to 0, 1 or 2. onClick casts the Object fields according to it,
     * so a field's meaning depends on which constructor built the listener.
     */
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object items;
    public final String text;
    public final boolean finishOnClick;

    public DialogOptionListener(DialPadLongClickListener owner, String text, ArrayList items, boolean finishOnClick, PrefixSettings target) {
        this.kind = 0;
        this.owner = owner;
        this.text = text;
        this.items = items;
        this.finishOnClick = finishOnClick;
        this.target = target;
    }

    /**
     * Kind 1 stores the context in items and the radio group in owner, so onClick must cast them
     * back in that order.
     */
    public DialogOptionListener(Context context, String text, String target, boolean finishOnClick, RadioGroup checkedIdRef) {
        this.kind = 1;
        this.items = context;
        this.text = text;
        this.target = target;
        this.finishOnClick = finishOnClick;
        this.owner = checkedIdRef;
    }

    /**
     * Kind 2 stores the activity in target, the group strings in owner, the attribute list in
     * items and the row id in text.
     */
    public DialogOptionListener(Activity activity, String[] groupItems, ArrayList values, String rowId, boolean finishOnClick) {
        this.kind = 2;
        this.target = activity;
        this.owner = groupItems;
        this.items = values;
        this.text = rowId;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // When the number text is null or empty, nothing is dialed, but the dialog is
                // still dismissed below.
                if (this.text != null && !this.text.isEmpty()) {
                    PrefixSettings setting = (PrefixSettings) ((List) this.items).get(which);
                    // When finishOnClick is set and isSamePrefix matches the chosen setting to the
                    // target, the number is dialed plainly with no prefix. Any other choice is
                    // dialed with the chosen prefix.
                    if (this.finishOnClick && ContactUtils.isSamePrefix((PrefixSettings) this.target, setting)) {
                        ContactUtils.dial(((DialPadLongClickListener) this.owner).activity, this.text, this.text, true);
                    } else {
                        // A null setting.number blanks both the prefix and its display text. The
                        // display text uses the setting's name, not its number.
                        String prefixClean = setting.number != null ? setting.number : "";
                        String prefixDisplay = setting.number != null ? setting.name : "";
                        boolean isBefore = setting.dividePrefix == 1;
                        int iconId = setting.no;
                        ContactUtils.dialWithPrefix(((DialPadLongClickListener) this.owner).activity, this.text, isBefore, prefixClean, prefixDisplay, iconId, this.text, setting.numberFixed, setting.label);
                    }
                }
                dialog.dismiss();
                return;
            case 1:
                // Kind 1 does not dismiss the dialog, so it stays open after the radio group
                // refreshes.
                ContactUtils.saveSelection((Context) this.items, this.text, (String) this.target, this.finishOnClick);
                ContactUtils.refreshRadioGroup((RadioGroup) this.owner);
                return;
            case 2:
                Activity activity = (Activity) this.target;
                String[] groupItems = (String[]) this.owner;
                List values = (List) this.items;
                ContactUtils.startAttributeAction(activity, groupItems, ((Attribute) values.get(which)).value, ((Attribute) values.get(which)).type, this.text);
                dialog.dismiss();
                if (this.finishOnClick) {
                    activity.finish();
                    // A transition of (0, 0) right after finish removes the closing animation.
                    activity.overridePendingTransition(0, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
