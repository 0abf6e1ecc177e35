/*
 * Handles the remove button of one row in the add-contact form's multi-value lists. Each listener
 * holds the row (container), the layout listing the rows (parent), the row's input, the entry
 * object and the shared items list. onClick compares container with parent's first child to choose
 * between clearing and removing. Removing resets the entry's fields, detaches the row and deletes
 * the entry from items with remove(Object), so the entry type's equals decides which element goes.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;

/**
 * Click listener of a multi-value row's remove button. The first row of {@code parent} is only
 * cleared (or, for some kinds, removed as well); any other row is cleared, removed from its parent
 * and dropped from {@code items}.
 *
 * <ul>
 *   <li>0 — {@code PhoneEntry}
 *   <li>1 — {@code EmailEntry}
 *   <li>2 — {@code EventEntry}
 *   <li>3 — {@code WebsiteEntry}
 *   <li>4 — {@code ImEntry}
 *   <li>otherwise — {@code RawDataEntry}
 * </ul>
 */
public final class RowRemoveClickListener2 implements View.OnClickListener {
    /**
     * Chooses the entry type that payload, or input for events, is cast to.
     */
    public final int kind;
    public final AddContactFragment owner;
    public final LinearLayout container, parent;
    public final Object input;
    public final Object payload;
    public final TextView label;
    public final ArrayList items;

    /**
     * For every kind except 2, input must be the row's EditText and payload the entry type
     * matching kind, or the casts in onClick throw.
     */
    public RowRemoveClickListener2(AddContactFragment owner, LinearLayout container, LinearLayout parent, EditText input, Serializable payload, TextView label, ArrayList items, int kind) {
        this.kind = kind; this.owner = owner; this.container = container;
        this.parent = parent; this.input = input; this.payload = payload; this.label = label; this.items = items;
    }

    // EventEntry kind: the entry is held in `input`, the extra TextView in `payload`.
    public RowRemoveClickListener2(AddContactFragment owner, LinearLayout container, LinearLayout parent, TextView label, EventEntry input, TextView payload, ArrayList items) {
        // Fixes kind to 2 and swaps roles: the EventEntry is held in input and a TextView in
        // payload.
        this.kind = 2; this.owner = owner; this.container = container; this.parent = parent;
        this.label = label; this.input = input; this.payload = payload; this.items = items;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: { // PhoneEntry
                PhoneEntry p = (PhoneEntry) payload;
                // The first phone row stays on screen. Only its text and number are cleared and
                // the entry stays in items, so the list keeps an empty phone row.
                if (container.equals(parent.getChildAt(0))) {
                    ((EditText) input).setText(""); p.number = null;
                } else {
                    label.setVisibility(View.VISIBLE);
                    // A null label and type 0 reset the entry before it is dropped from items.
                    p.number = null; p.label = null; p.type = 0;
                    parent.removeView(container); items.remove(p);
                }
                break;
            }
            case 1: { // EmailEntry
                EmailEntry e = (EmailEntry) payload;
                if (container.equals(parent.getChildAt(0))) {
                    ((EditText) input).setText(""); e.address = null;
                } else {
                    label.setVisibility(View.VISIBLE);
                    e.address = null; e.label = null; e.type = 0;
                    parent.removeView(container); items.remove(e);
                }
                break;
            }
            case 2: { // EventEntry
                EventEntry ev = (EventEntry) input;
                if (container.equals(parent.getChildAt(0))) {
                    // The first event row is reset to the default event text in the app's contrast
                    // colour, and the extra TextView is hidden. The entry stays in items.
                    label.setText(owner.getString(R.string.defaultEventText));
                    label.setTextColor(ContactsApplication.getInstance().contrastTextOfBackground);
                    ev.date = null; ((TextView) payload).setVisibility(View.GONE);
                } else {
                    ((TextView) payload).setVisibility(View.VISIBLE);
                    // For later event rows the extra TextView is shown instead of label.
                    ev.label = null; ev.type = 0; ev.date = null;
                    parent.removeView(container); items.remove(ev);
                }
                break;
            }
            case 3: { // WebsiteEntry
                WebsiteEntry site = (WebsiteEntry) payload;
                if (container.equals(parent.getChildAt(0))) {
                    ((EditText) input).setText(""); parent.removeView(container);
                    // Website rows are removed even when they are first, so this list can become
                    // empty. label is made visible either way.
                    site.url = null; label.setVisibility(View.VISIBLE); items.remove(site);
                } else {
                    label.setVisibility(View.VISIBLE);
                    site.url = null; site.label = null; site.type = 0;
                    parent.removeView(container); items.remove(site);
                }
                break;
            }
            case 4: { // ImEntry
                ImEntry im = (ImEntry) payload;
                if (container.equals(parent.getChildAt(0))) {
                    ((EditText) input).setText(""); im.data = null;
                    // IM rows behave like website rows: the first one is also detached and dropped
                    // from items.
                    parent.removeView(container); label.setVisibility(View.VISIBLE); items.remove(im);
                } else {
                    label.setVisibility(View.VISIBLE);
                    // protocol 0 and a null customLabel reset the IM entry.
                    im.protocol = 0; im.data = null; im.customLabel = null;
                    parent.removeView(container); items.remove(im);
                }
                break;
            }
            default: { // RawDataEntry
                RawDataEntry raw = (RawDataEntry) payload;
                if (container.equals(parent.getChildAt(0))) {
                    ((EditText) input).setText(""); parent.removeView(container);
                    // Raw-data rows, first or not, are detached and dropped from items. Only name
                    // is cleared on the entry.
                    raw.name = null; label.setVisibility(View.VISIBLE); items.remove(raw);
                } else {
                    label.setVisibility(View.VISIBLE);
                    raw.name = null; parent.removeView(container); items.remove(raw);
                }
                break;
            }
        }
    }
}
