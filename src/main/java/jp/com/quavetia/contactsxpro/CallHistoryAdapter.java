/*
 * Binds CallHistoryBean items to recycler rows for a CallHistoryFragment. The fragment's
 * showDualSimHistory, deleteMode and abbTimeHistory flags choose the layout, the SIM details, the
 * checkbox and the date format. The constructor fixes the date formats once from the app language,
 * so later changes to those settings take effect only in a new adapter. onBindViewHolder fills
 * each row from its bean: name or number, a bold face for unread calls, call-type icon, dates and
 * duration. It also resolves the phone account through a cache keyed by account id and component.
 * getItemText gives a short date string per position for ItemDateProvider.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Typeface;
import android.provider.CallLog.Calls;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import recycler.ItemDateProvider;
import telecom.PhoneAccountUtils;
import util.ContactUtils;

public final class CallHistoryAdapter extends RecyclerView.Adapter implements ItemDateProvider  {

    /**
     * The row key is the phone account id and the column key is its component name. Only
     * successful lookups are stored, so an account that cannot be resolved is queried again on
     * every bind.
     */
    public final HashBasedTable<String, String, PhoneAccount> accountCache;
    public ArrayList items;
    /**
     * fullDateFormat fills each row's date line; shortDateFormat is used only by getItemText.
     */
    public SimpleDateFormat fullDateFormat = null;
    public SimpleDateFormat shortDateFormat = null;
    public View.OnClickListener itemClickListener ;
    public View.OnLongClickListener itemLongClickListener;

    public final CallHistoryFragment fragment;
    public final int iconSize;
    public CallHistoryAdapter(final CallHistoryFragment frag) {

        fragment = frag;

        ContactsApplication.getInstance().getString(R.string.unknownNumber);
        ContactsApplication.getInstance().getString(R.string.private_num);
        ContactsApplication.getInstance().getString(R.string.payphone);

        accountCache = HashBasedTable.create();
        int textSize = ContactsApplication.getInstance().fontSize;
        HashBasedTable.create();
        // Scales with the app font size and is applied to the SIM icon's width and height in
        // dual-SIM rows.
        iconSize = ContactUtils.getIconSize(textSize, fragment.getActivity());

        items = new ArrayList();
        // Japanese uses kanji date units, and every other language uses US patterns. With
        // abbTimeHistory the full format drops the year, weekday and seconds, keeping month, day,
        // hour and minute.
        if(ContactsApplication.getInstance().isJapanese)
        {
            if(frag.abbTimeHistory) {
                fullDateFormat = new SimpleDateFormat("MM'月'dd'日' HH:mm",
                        Locale.JAPAN);
            } else {
                fullDateFormat = new SimpleDateFormat("yyyy'年'MM'月'dd'日'(E) HH:mm:ss",
                        Locale.JAPAN);
            }
            shortDateFormat = new SimpleDateFormat("MM'月'dd'日'HH:mm", Locale.JAPAN);
        } else {
            if(frag.abbTimeHistory) {
                fullDateFormat = new SimpleDateFormat("MM/dd/ HH:mm", Locale.US);
            }else {
                fullDateFormat = new SimpleDateFormat("yyyy/MM/dd/ E HH:mm:ss", Locale.US);
            }
            shortDateFormat = new SimpleDateFormat("MM/dd/ HH:mm", Locale.US);
        }

        ContactUtils.getIconSize(15, fragment.getActivity());

        "0".equals(com.bumptech.glide.c_2.p("expandPicture", "0"));
    }


    @Override
    public final String getItemText(int pos) {
        // Returns an empty string for an out-of-range position or a missing date, so the result is
        // never null.
        if(getItem(pos) == null || getItem(pos).getDate() == null){
            return "";
        }
        return shortDateFormat.format(getItem(pos).getDate());
    }

    /**
     * Returns null when items is null or pos is outside the list; a negative pos also ends up in
     * the caught IndexOutOfBoundsException. Entries must be CallHistoryBean because the raw list
     * is cast unchecked.
     */
    public final CallHistoryBean getItem(final int pos){
        if(items != null) {
            try {
                return (CallHistoryBean)items.get(pos);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // The layout depends on the fragment's dual-SIM flag when the holder is created. item4_2
        // is used when SIM details are shown, and onBindViewHolder touches the SIM views only
        // under the same flag.
        if(fragment.showDualSimHistory) {
            view =  LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item4_2, null);
        } else {
            view =  LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item4, null);
        }
        ContactViewHolder2 viewHolder = new ContactViewHolder2(fragment, view);
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactViewHolder2 holder = (ContactViewHolder2) viewHolder;
        // The row view's id is set to the adapter position, so code holding the view can map it
        // back to its item through getItem.
        holder.rowView.setId(position);

        final Typeface tf;
        // Unread calls get a bold variant of the app typeface. The chosen face goes to the name,
        // number-type, number, call-type and relative-date views, and to the SIM label in dual-SIM
        // rows.
        if (getItem(position).isRead()) {
            tf = ContactsApplication.getInstance().getTypeface();
        } else {
            tf = Typeface.create(ContactsApplication.getInstance().getTypeface(), Typeface.BOLD);
        }

        final CallHistoryBean values = getItem(position);
        final String name = values.getCachedName();
        final String number = getItem(position).getNumber();

        // A new click listener and long-click listener are made on every bind. Each receives this
        // adapter and a fixed mode number.
        View.OnClickListener onClickListener1 = new ClickActionListener(this, 12);
        holder.rowView.setOnClickListener(onClickListener1);

        View.OnLongClickListener onLongClickListener = new LongClickDispatcher(this, 2);
        holder.rowView.setOnLongClickListener(onLongClickListener);

        ContactUtils.applyRipple(holder.rowView);

        // When there is no cached name, the title shows the number formatted for its presentation.
        // The number-type label is made INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        final boolean isUnknown = TextUtils.isEmpty(name);
        if(isUnknown){
            holder.nameView.setText(ContactUtils.getDisplayNumber(number, getItem(position).getPresentation()));
            holder.phoneNumberTypeNameView.setVisibility(View.INVISIBLE);
        } else {
            holder.nameView.setText(name);
            holder.phoneNumberTypeNameView.setVisibility(View.VISIBLE);
            holder.phoneNumberTypeNameView.setText(ContactUtils.getPhoneTypeLabel(fragment.getActivity(), getItem(position).getNumberType(),  getItem(position).getNumberLabel()));
        }
        holder.nameView.setTypeface(tf);
        holder.phoneNumberTypeNameView.setTypeface(tf);
        holder.phoneNumberView.setTypeface(tf);
        holder.typeNameView.setTypeface(tf);
        holder.diffDateView.setTypeface(tf);

        // Payphone, restricted and unknown presentations, and any number
        // ContactUtils.isInvalidNumber rejects, leave the number line blank.
        final boolean isPaidCall = getItem(position).getPresentation() == Calls.PRESENTATION_PAYPHONE
                || getItem(position).getPresentation() == Calls.PRESENTATION_RESTRICTED
                || getItem(position).getPresentation() == Calls.PRESENTATION_UNKNOWN
                || ContactUtils.isInvalidNumber(number);
        holder.phoneNumberView.setText(isPaidCall ? "" : (number));

        if(fragment.showDualSimHistory) {
            holder.customTextView.setTypeface(tf);
        }

        // A type of -1 clears the icon, so a recycled row does not keep the previous call's icon.
        if((-1 != getItem(position).getType())) {
            ContactUtils.setCallTypeIcon(holder.typeIcon, getItem(position).getType());
        } else {
            holder.typeIcon.setImageDrawable(null);
        }

        String dateValue = fullDateFormat.format(getItem(position).getDate());
        holder.dateView.setText(dateValue);

        // A zero or negative duration hides the view and clears its text, so recycled rows show
        // nothing stale.
        if(getItem(position).getDuration() >0) {
            holder.durationView.setText(ContactUtils.formatDuration( getItem(position).getDuration()));
            holder.durationView.setVisibility(View.VISIBLE);
        } else {
            holder.durationView.setVisibility(View.GONE);
            holder.durationView.setText("");
        }

        holder.typeNameView.setText(fragment.getCallTypeLabel(getItem(position).getType(), getItem(position).getDuration()));
        holder.diffDateView.setText(ContactUtils.formatDiffDate(fragment.getActivity(), getItem(position).getDate()));

        if(fragment.showDualSimHistory) {
            final String accountId = getItem(position).getPhoneAccountId();
            final String accountComponent = getItem(position).getComponentName();
            PhoneAccount account = null;
            // Both id and component are needed to form a PhoneAccountHandle. If either is empty,
            // the SIM views are hidden.
            if (!TextUtils.isEmpty(accountId)
                    && !TextUtils.isEmpty(accountComponent)) {
                Table<String, String, PhoneAccount> accountCache = this.accountCache;
                // The cache is checked first. On a miss, TelecomManager is asked by handle, then
                // ContactUtils.findPhoneAccount is tried, and only a found account is stored.
                account = accountCache.get(accountId, accountComponent);
                if (account == null) {
                    final PhoneAccountHandle phoneAccountHandle = PhoneAccountUtils.getPhoneAccountHandle(accountComponent, accountId);
                    final TelecomManager telecomManager = fragment.getActivity().getSystemService(TelecomManager.class);
                    account = telecomManager.getPhoneAccount(phoneAccountHandle);
                    if (account == null) {
                        account = ContactUtils.findPhoneAccount(fragment.getActivity(), accountId, accountComponent);
                    }
                    if (account != null) {
                        accountCache.put(accountId, accountComponent, account);
                    }
                }
            }

            // With no resolved account, both SIM views are hidden. With an account, the icon and
            // the label are each shown or hidden on their own, and the icon is sized to iconSize
            // in both dimensions.
            if (account != null) {
                if (account.getIcon() != null) {
                    holder.simCardIcon.setVisibility(View.VISIBLE);
                    holder.simCardIcon.setImageIcon(account.getIcon());
                    holder.simCardIcon.getLayoutParams().width = iconSize;
                    holder.simCardIcon.getLayoutParams().height = iconSize;
                } else {
                    holder.simCardIcon.setVisibility(View.GONE);
                }

                // An empty label hides the text view; a non-empty one shows it.
                if (!TextUtils.isEmpty(account.getLabel())) {
                    holder.customTextView.setText(account.getLabel());
                    holder.customTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.customTextView.setVisibility(View.GONE);

                }
            } else {
                holder.simCardIcon.setVisibility(View.GONE);
                holder.customTextView.setVisibility(View.GONE);
            }
        }

        // In delete mode the checkbox mirrors the bean's checked flag and gets a listener holding
        // this adapter and the holder. Otherwise the checkbox is GONE.
        if(fragment.deleteMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(getItem(position).isChecked());
            holder.checkBox.setOnClickListener(new ClickActionListener2(16, this, holder));
        }else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }
}
