/*
 * Feeds call history records into a RecyclerView, turning each CallHistoryBean into a call row and
 * each null element into a loading row with a progress indicator. getItemViewType marks null
 * elements as type 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * call rows only. Binding decides the shown name and number from the cached name, the call's
 * presentation value and the UNKNOWN_NUMBERS list, styles unread calls in bold and labels the call
 * type. The date formats are fixed in the constructor from the app language and a stored setting,
 * and getItemText supplies the short form for ItemDateProvider.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.ContactUtils;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import recycler.ItemDateProvider;

public final class CallLogAdapter extends RecyclerView.Adapter implements ItemDateProvider {
    /**
     * Elements are CallHistoryBean objects or null, and each null element is shown as a loading
     * row.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;

    public View.OnClickListener itemClickListener;
    public View.OnLongClickListener itemLongClickListener;

    // numbers that are displayed as an unknown number
    public static final DefaultChoiceList UNKNOWN_NUMBERS = new DefaultChoiceList(1);
    public boolean lineBreak = false;
    /**
     * Full date pattern used by each row's date view. Which pattern is used depends on the
     * language and the abbTimeHistory setting.
     */
    public SimpleDateFormat dateFormat = null;
    /**
     * Shorter fixed pattern, used only by getItemText.
     */
    public SimpleDateFormat shortDateFormat = null;
    /**
     * When true, bound rows show a clickable delete checkbox. Otherwise the checkbox is hidden and
     * not clickable.
     */
    public boolean showCheckbox = false;

    public CallLogAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lineBreak = c_2.q("lineBreak", false);
        boolean shorteval = c_2.q("abbTimeHistory", false);
        // Japanese uses 月/日 patterns with Locale.JAPAN, and other languages use slash patterns
        // with Locale.US. When abbTimeHistory is true, the row format drops the year, the weekday
        // and the seconds.
        if (ContactsApplication.getInstance().isJapanese) {
            if (shorteval) {
                this.dateFormat = new SimpleDateFormat("MM'月'dd'日' HH:mm", Locale.JAPAN);
            } else {
                this.dateFormat = new SimpleDateFormat("yyyy'年'MM'月'dd'日'(E) HH:mm:ss", Locale.JAPAN);
            }
            this.shortDateFormat = new SimpleDateFormat("MM'月'dd'日'HH:mm", Locale.JAPAN);
        } else {
            if (shorteval) {
                this.dateFormat = new SimpleDateFormat("MM/dd/ HH:mm", Locale.US);
            } else {
                this.dateFormat = new SimpleDateFormat("yyyy/MM/dd/ E HH:mm:ss", Locale.US);
            }
            this.shortDateFormat = new SimpleDateFormat("MM/dd/ HH:mm", Locale.US);
        }
    }

    /**
     * Returns the short-format date of the item at a position. It returns an empty string for a
     * null item, a position out of range or a missing date.
     */
    @Override
    public final String getItemText(int i) {

        CallHistoryBean bean = getItem(i);
        if (bean == null || bean.getDate() == null)
            return "";

        return shortDateFormat.format(getItem(i).getDate());
    }

    /**
     * Returns null for a null list, a null element or an index outside the list, because the
     * IndexOutOfBoundsException from get is caught.
     */
    public final CallHistoryBean getItem(int i) {
        if (this.items != null) {
            try {
                return (CallHistoryBean) this.items.get(i);
            } catch (IndexOutOfBoundsException e) {
                // out of range: no item
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Null elements get type 1, a loading row. Real items, and positions past the end of the list,
     * get type 0.
     */
    @Override
    public final int getItemViewType(int i) {
        if (this.items != null && this.items.size() > i) {
            return this.items.get(i) == null ? 1 : 0;
        }
        return 0;
    }

    /**
     * Only call rows are bound, since a loading row needs no data. For a call row, getItem(pos) is
     * used without a null check, so that position must hold a bean.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof CallLogViewHolder) {
            CallLogViewHolder callHolder = (CallLogViewHolder) viewHolder;
            callHolder.rowView.setId(pos);

            Typeface typeface;
            // Read calls use the app typeface and unread calls the bold version of it. The chosen
            // typeface is then applied to every text view in the row.
            if (getItem(pos).isRead()) {
                typeface = ContactsApplication.getInstance().getTypeface();
            } else {
                typeface = Typeface.create(ContactsApplication.getInstance().getTypeface(), Typeface.BOLD);
            }


            String cachedName = getItem(pos).getCachedName();
            String number = getItem(pos).getNumber();

            ContactsApplication app = ContactsApplication.getInstance();

            // Without a cached name, the label falls back in this order: unknown, private or
            // payphone for those presentations, then unknown for a number listed in
            // UNKNOWN_NUMBERS, then the number itself. The number-type view is made invisible, so
            // it keeps its space in the layout.
            if (TextUtils.isEmpty(cachedName)) {
                int presentation = getItem(pos).getPresentation();

                if (presentation == CallLog.Calls.PRESENTATION_UNKNOWN) {
                    cachedName = app.getString(R.string.unknownNumber);
                } else if (presentation == CallLog.Calls.PRESENTATION_RESTRICTED) {
                    cachedName = app.getString(R.string.private_num);
                } else if (presentation == CallLog.Calls.PRESENTATION_PAYPHONE) {
                    cachedName = app.getString(R.string.payphone);
                } else {
                    if (number != null && UNKNOWN_NUMBERS.contains(number)) {
                        cachedName = app.getString(R.string.unknownNumber);
                    } else {
                        cachedName = number;
                    }
                }

                callHolder.phoneNumberTypeNameView.setVisibility(View.INVISIBLE);
            } else {
                callHolder.phoneNumberTypeNameView.setVisibility(View.VISIBLE);
                callHolder.phoneNumberTypeNameView.setText(ContactUtils.getNumberTypeLabel(app, getItem(pos).getNumberType(), getItem(pos).getNumberLabel()));
            }

            callHolder.nameView.setText(cachedName);
            callHolder.nameView.setTypeface(typeface);
            callHolder.phoneNumberTypeNameView.setTypeface(typeface);
            callHolder.phoneNumberView.setTypeface(typeface);
            callHolder.typeNameView.setTypeface(typeface);
            callHolder.diffDateView.setTypeface(typeface);

            // The number line is blanked for the same presentations and for unknown numbers, so a
            // hidden number isn't shown under its placeholder name.
            int presentation = getItem(pos).getPresentation();

            if (presentation == CallLog.Calls.PRESENTATION_UNKNOWN || presentation == CallLog.Calls.PRESENTATION_RESTRICTED || presentation == CallLog.Calls.PRESENTATION_PAYPHONE) {
                number = "";
            } else {
                number = getItem(pos).getNumber();
                if (number != null && UNKNOWN_NUMBERS.contains(number)) {
                    number = "";
                }
            }


            callHolder.phoneNumberView.setText(number);
            int callType = getItem(pos).getType();

            // A type of -1 clears the icon instead of asking ContactUtils for one.
            if (callType != -1) {
                ContactUtils.setCallTypeIcon(callHolder.typeIcon, callType);
            } else {
                callHolder.typeIcon.setImageDrawable(null);
            }

            // As in getItemText, a missing date gives an empty label.
            Date callDate = getItem(pos).getDate();
            String DateTime = callDate == null ? "" : this.dateFormat.format(callDate);
            callHolder.dateView.setText(DateTime);

            int duration = getItem(pos).getDuration();
            // Only positive durations are shown. Zero or a negative value hides the view and
            // clears its text, so a reused row doesn't keep an old value.
            if (duration > 0) {
                callHolder.durationView.setText(ContactUtils.formatDuration(duration));
                callHolder.durationView.setVisibility(View.VISIBLE);
            } else {
                callHolder.durationView.setVisibility(View.GONE);
                callHolder.durationView.setText("");
            }

            switch (getItem(pos).getType()) {
                case CallLog.Calls.MISSED_TYPE:
                    callHolder.typeNameView.setText(ContactsApplication.getInstance().getString(R.string.missed));
                    break;

                case CallLog.Calls.OUTGOING_TYPE:
                    // An outgoing call with zero duration is labeled as unanswered. A negative
                    // duration still counts as outgoing.
                    if (duration == 0) {
                        callHolder.typeNameView.setText(ContactsApplication.getInstance().getString(R.string.noAnswerd));
                    } else {
                        callHolder.typeNameView.setText(ContactsApplication.getInstance().getString(R.string.outgoing));
                    }
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    callHolder.typeNameView.setText(ContactsApplication.getInstance().getString(R.string.incoming));
                    break;

                // rejected call
                case 5:
                    callHolder.typeNameView.setText(ContactsApplication.getInstance().getString(R.string.rejected));
                    break;

                // blocked call
                case 6:
                    callHolder.typeNameView.setText(ContactsApplication.getInstance().getString(R.string.blocked));
                    break;

                // Unrecognized call types show a dash.
                default:
                    callHolder.typeNameView.setText("-");

                    break;
            }


            Date d = getItem(pos).getDate();
            String date = ContactUtils.formatDateDiff(app, d);
            callHolder.diffDateView.setText(date);

            // New listener objects are attached on every bind, replacing the ones set for the
            // row's earlier item.
            ClickForwarder clickForwarder = new ClickForwarder(this);
            callHolder.rowView.setOnClickListener(clickForwarder);

            LongClickForwarder longClickForwarder = new LongClickForwarder(this);
            callHolder.rowView.setOnLongClickListener(longClickForwarder);

            ContactUtils.applyItemBackground(callHolder.rowView);
            // The checkbox state is reset from the bean on every bind, whether or not the checkbox
            // is visible, so a recycled row doesn't show another item's check.
            boolean check = this.getItem(pos).isChecked();

            callHolder.deleteCheckbox.setChecked(check);
            if (this.showCheckbox) {
                callHolder.deleteCheckbox.setVisibility(View.VISIBLE);
                callHolder.deleteCheckbox.setClickable(true);
                callHolder.deleteCheckbox.setOnClickListener(
                        new DelegatingClickListener(this, callHolder));
            } else {
                callHolder.deleteCheckbox.setVisibility(View.GONE);
                callHolder.deleteCheckbox.setClickable(false);
            }
        } else {
            // loading
        }
    }

    /**
     * View type 0 gets a call row, and any other value gets the loading row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (i == 0) {
            int primary_item = R.layout.backup_calllog_item;
            view = this.inflater.inflate(primary_item, viewGroup, false);
            return new CallLogViewHolder(this, view);
        } else {
            view = this.inflater.inflate(R.layout.item_loading, viewGroup, false);

            CircularProgressIndicator progressBarView = (CircularProgressIndicator) view.findViewById(R.id.progress);
            // The progress track colour is derived from the app's primary colour by
            // ContactUtils.getTrackColor, and the indicator uses the app's primary contrast
            // colour.
            int color = ContactsApplication.getInstance().primaryColor;
            int trackColor = ContactUtils.getTrackColor(color);
            progressBarView.setTrackColor(trackColor);
            progressBarView.setIndicatorColor(ContactsApplication.getInstance().primaryContrastColor);
            return new ProgressViewHolder(view);
        }
    }
}
