/*
 * Binds call-history rows from `items` into list row views, with one row per call. Rows with
 * `isInsideList` set are drawn as indented children without an expander. Every other row looks up
 * its group in `groupedCalls` and shows an expander only when that group still holds other calls.
 * The date format and the expander drawables are fixed once in the constructor. When dual-SIM
 * history is shown, each row's phone account is resolved through `TelecomManager` and kept in
 * `accountCache` for later binds. `groupedCalls` must be assigned before the first top-level row
 * is bound, and binding removes entries from its lists.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Typeface;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.HashBasedTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import util.ContactUtils;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import telecom.PhoneAccountUtils;

public final class CallHistoryAdapter2 extends BaseAdapter {
	/**
	 * Keys are the unknown, private or payphone label texts, or whatever
	 * `CallLogFragment.findMatchingKey` returns for a number. Values are read as `ArrayList`s of
	 * `CallHistoryBean`. It is dereferenced without a null check for every row that is not inside
	 * a list.
	 */
	public Map groupedCalls;
	public final CallHistoryFragment2 fragment;
	/**
	 * Chosen once from the language and `fragment.abbTimeHistory` in the constructor; a later
	 * change to either is not picked up by this adapter.
	 */
	public SimpleDateFormat dateFormat = null;

	/**
	 * `indentPx` is 15dp in pixels. `indent` is 0 until the first child row is bound, and after
	 * that it is fixed.
	 */
	public int indentPx;
	public int indent;
	/**
	 * Width of the expander as measured on a child row; 0 means not yet measured, and no width is
	 * forced while it is 0.
	 */
	public int childWidth;
	public int expandOpenIcon;
	public int expandCloseIcon;

	public final String unknownNumberText;
	public final String privateNumberText;
	public final String payphoneText;

	/**
	 * Row key is the account id and column key is the component string. Only non-null accounts are
	 * stored, so a failed lookup is tried again on every bind.
	 */
	public final HashBasedTable accountCache;
	/**
	 * `fontSize` is converted as if it were dp, so the SIM icon's width and height track the row
	 * text size.
	 */
	public final int iconSize;
	public ArrayList items;

	public CallHistoryAdapter2(final CallHistoryFragment2 frag) {
		fragment = frag;
		indentPx = 0;
		indent = 0;
		childWidth = 0;
		expandOpenIcon = 0;
		expandCloseIcon = 0;
		unknownNumberText = ContactsApplication.getInstance().getString(R.string.unknownNumber);
		privateNumberText = ContactsApplication.getInstance().getString(R.string.private_num);
		payphoneText = ContactsApplication.getInstance().getString(R.string.payphone);
		accountCache = HashBasedTable.create();
		HashBasedTable.create();
		final FragmentActivity activity = fragment.getActivity();

		// Read once here; a later font size change does not resize SIM icons until a new adapter
		// is built.
		iconSize = ContactUtils.dpToPx(ContactsApplication.getInstance().fontSize, activity);

		items = new ArrayList();
		// Four patterns are possible: Japanese or US, each abbreviated (month, day, hour and
		// minute) or full (adds year, weekday and seconds).
		if (ContactsApplication.getInstance().isJapanese) {
			if(fragment.abbTimeHistory) {
				dateFormat = new SimpleDateFormat("MM'月'dd'日' HH:mm", Locale.JAPAN);
			} else {
				dateFormat = new SimpleDateFormat("yyyy'年'MM'月'dd'日'(E) HH:mm:ss", Locale.JAPAN);
			}
		} else {
			if(fragment.abbTimeHistory) {
				dateFormat = new SimpleDateFormat("MM/dd/ HH:mm", Locale.US);
			} else {
				dateFormat = new SimpleDateFormat("yyyy/MM/dd/ E HH:mm:ss", Locale.US);
			}
		}
		indentPx = ContactUtils.dpToPx(15, fragment.getActivity());
		// When `c_2.p` returns "0" for "expandPicture", the light expander drawables are used; any
		// other value selects the dark ones.
		if ("0".equals(com.bumptech.glide.c_2.p("expandPicture", "0"))) {
			expandOpenIcon = R.drawable.expander_open_holo_light;
			expandCloseIcon = R.drawable.expander_close_holo_light;
		} else {
			expandOpenIcon = R.drawable.expander_open_holo_dark;
			expandCloseIcon = R.drawable.expander_close_holo_dark;
		}
	}

	@Override
	public final CallHistoryBean getItem(int paramInt) {
		return (CallHistoryBean)this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final int getCount() {
		// A null list is treated as empty rather than failing.
		return (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		CallHistoryRowHolder holder;
		// A new row inflates `item15_2` only when dual-SIM history is shown. Only in that case are
		// `simCardIcon` and `customTextView` looked up, which is why every later use of them is
		// guarded by the same flag.
		if (convertView == null) {
			if (fragment.showDualSimHistory) {
				view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item15_2, null);
			} else {
				view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item15, null);
			}
			holder = new CallHistoryRowHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.nameView.setTextSize(ContactsApplication.getInstance().fontSize);
			holder.nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			ContactUtils.applyLineBreakStyle(CallLogFragment.lineBreakEnabled, holder.nameView, null);
			holder.typeIcon = (ImageView) view.findViewById(R.id.type);
			holder.expandIcon = (ImageView) view.findViewById(R.id.expand);
			holder.dateView = (TextView) view.findViewById(R.id.date);
			holder.dateView.setTextSize(ContactsApplication.getInstance().smallFontSize);
			holder.dateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			holder.durationView = (TextView) view.findViewById(R.id.duration);
			holder.durationView.setTextSize(ContactsApplication.getInstance().smallFontSize);
			holder.durationView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			holder.phoneNumberView = (TextView) view.findViewById(R.id.phoneNumber);
			holder.phoneNumberView.setTextSize(ContactsApplication.getInstance().smallFontSize);
			holder.phoneNumberView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			holder.typeNameView = (TextView) view.findViewById(R.id.typeName);
			holder.typeNameView.setTextSize(ContactsApplication.getInstance().smallFontSize);
			holder.typeNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			holder.phoneNumberTypeNameView = (TextView) view
					.findViewById(R.id.phoneNumberTypeName);
			holder.phoneNumberTypeNameView.setTextSize(ContactsApplication.getInstance().smallFontSize);
			holder.phoneNumberTypeNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			holder.diffDateView = (TextView) view.findViewById(R.id.diffDate);
			holder.diffDateView.setTextSize(ContactsApplication.getInstance().smallFontSize);
			holder.diffDateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			final LinearLayout durationLayout = (LinearLayout) view.findViewById(R.id.durationLayout);
			holder.deleteCheckbox = (CheckBox) view.findViewById(R.id.deleteCheckbox);
			if (fragment.showDualSimHistory) {
				holder.simCardIcon = (ImageView) view.findViewById(R.id.simCard);
				holder.customTextView = (TextView) view.findViewById(R.id.customText);
				holder.customTextView.setTextSize(ContactsApplication.getInstance().smallFontSize);
				holder.customTextView.setTextColor(ContactsApplication.getInstance().backgroundColor);
			}
			// The holder rides on the view so a recycled `convertView` skips all the
			// `findViewById` calls and styling.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CallHistoryRowHolder) convertView.getTag();
		}
		Typeface typeface;
		// Unread calls are drawn in the bold variant of the app typeface.
		if (getItem(position).isRead()) {
			typeface = ContactsApplication.getInstance().getTypeface();
		} else {
			typeface = Typeface.create(ContactsApplication.getInstance().getTypeface(), Typeface.BOLD);
		}
		final String cachedName = getItem(position).getCachedName();
		final String number = getItem(position).getNumber();
		// With no cached name, the name line is derived from the number and its presentation. The
		// type label is made `INVISIBLE` rather than `GONE`, so it still reserves its space.
		if (cachedName == null || cachedName.length() == 0) {
			holder.nameView.setText(ContactUtils.getDisplayNameForNumber(number,
					getItem(position).getPresentation()));
			holder.phoneNumberTypeNameView.setVisibility(View.INVISIBLE);
		} else {
			holder.nameView.setText(cachedName);
			holder.phoneNumberTypeNameView.setVisibility(View.VISIBLE);
			holder.phoneNumberTypeNameView
					.setText(ContactUtils.getPhoneTypeLabel(fragment.getActivity(),
							getItem(position).getNumberType(), getItem(position).getNumberLabel()));
		}
		holder.nameView.setTypeface(typeface);
		holder.phoneNumberTypeNameView.setTypeface(typeface);
		holder.phoneNumberView.setTypeface(typeface);
		holder.typeNameView.setTypeface(typeface);
		holder.diffDateView.setTypeface(typeface);
		// 電話番号は、非通知か非通知設定、ペイフォンかPayphoneなら番号を表示しない
		if (getItem(position).getPresentation() == CallLog.Calls.PRESENTATION_UNKNOWN
				|| getItem(position).getPresentation() == CallLog.Calls.PRESENTATION_RESTRICTED
				|| getItem(position).getPresentation() == CallLog.Calls.PRESENTATION_PAYPHONE
				|| ContactUtils.isHiddenNumber(number)) {
			holder.phoneNumberView.setText("");
		} else {
			holder.phoneNumberView.setText(number);
		}
		if (fragment.showDualSimHistory) {
			holder.customTextView.setTypeface(typeface);
		}
		// 履歴種別
		final int callType = getItem(position).getType();
		// A type of -1 clears the icon, so a recycled row never keeps the previous call's icon.
		if (callType != -1) {
			ContactUtils.setCallTypeIcon(holder.typeIcon, callType);
		} else {
			holder.typeIcon.setImageDrawable(null);
		}
		// 日時
		holder.dateView.setText(dateFormat.format(getItem(position).getDate()));
		// 通話時間(秒)
		final int duration = getItem(position).getDuration();
		// A duration of 0 or less hides the view with `GONE` and also clears its text.
		if (duration > 0) {
			holder.durationView.setText(ContactUtils.formatDuration(duration));
			holder.durationView.setVisibility(View.VISIBLE);
		} else {
			holder.durationView.setVisibility(View.GONE);
			holder.durationView.setText("");
		}
		holder.typeNameView.setText(fragment.getCallTypeLabel(getItem(position).getType(),
				getItem(position).getDuration()));
		holder.diffDateView.setText(
				ContactUtils.formatDiffDate(fragment.getActivity(), getItem(position).getDate()));
		// デュアルSIM
		if (fragment.showDualSimHistory) {
			PhoneAccount phoneAccount = null;
			final String accountId = getItem(position).getPhoneAccountId();
			final String componentString = getItem(position).getComponentName();
			// Only calls with both an account id and a component string are looked up; otherwise
			// phoneAccount stays null and the SIM views are hidden.
			if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(componentString)) { // PhoneAccountがある場合
				// The cache is tried first. On a miss, a handle is built from the component and id
				// and passed to `TelecomManager`; if that returns null, `lookupPhoneAccount` is
				// tried as a second way.
				phoneAccount = (PhoneAccount) accountCache.get(accountId, componentString);
				if (phoneAccount == null) {
					PhoneAccountHandle accountHandle = PhoneAccountUtils
							.getPhoneAccountHandle(componentString, accountId);
					TelecomManager telecomManager = fragment.getActivity()
							.getSystemService(TelecomManager.class);
					phoneAccount = telecomManager.getPhoneAccount(accountHandle);
					// 取得できなければ別の方法で探す
					if (phoneAccount == null) {
						phoneAccount = ContactUtils.lookupPhoneAccount(fragment.getActivity(), accountId, componentString);
					}
					if (phoneAccount != null) {
						accountCache.put(accountId, componentString, phoneAccount);
					}
				}
			}
			if (phoneAccount != null) { // PhoneAccountがある場合
				if (phoneAccount.getIcon() != null) {
					holder.simCardIcon.setVisibility(View.VISIBLE);
					holder.simCardIcon.setImageIcon(phoneAccount.getIcon());
					// The layout params are mutated in place; `finishItemLayout` is called at the
					// end of `getView`.
					holder.simCardIcon.getLayoutParams().width = iconSize;
					holder.simCardIcon.getLayoutParams().height = iconSize;
				} else {
					holder.simCardIcon.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(phoneAccount.getLabel())) {
					holder.customTextView.setVisibility(View.VISIBLE);
					holder.customTextView.setText(phoneAccount.getLabel());
					ContactUtils.setEllipsizeEnabled(holder.customTextView, false);
				} else {
					holder.customTextView.setVisibility(View.GONE);
				}
			} else {
				holder.simCardIcon.setVisibility(View.GONE);
				holder.customTextView.setVisibility(View.GONE);
			}
		}
		// For a child row, `indent` is taken from `typeIcon.getRight()` at the first child bind.
		// If that view has not been laid out yet, `getRight()` is 0 and `indent` ends up as just
		// `indentPx`.
		if (getItem(position).isInsideList()) {
			if (indent == 0) {
				indent = holder.typeIcon.getRight() + indentPx;
			}
			// Padding is applied only when it is currently 0. Top-level rows reset it to 0 below,
			// so a recycled view switches correctly between the two kinds.
			if (view.getPaddingLeft() == 0) {
				view.setPadding(indent, 0, 0, 0);
			}
			// The expander width is captured from a child row before it is shrunk to zero. A width
			// of 0 means the view is not laid out yet, so it is skipped.
			final int expanderWidth = holder.expandIcon.getWidth();
			if (childWidth == 0 && expanderWidth != 0) {
				childWidth = expanderWidth;
			}
			// A zero width plus `INVISIBLE` keeps child rows from reserving room for an expander.
			holder.expandIcon.getLayoutParams().width = 0;
			holder.expandIcon.setVisibility(View.INVISIBLE);
		} else {
			view.setPadding(0, 0, 0, 0);
			// 非通知
			String key = cachedName;
			boolean containsKey = false;
			if (getItem(position).getPresentation() == CallLog.Calls.PRESENTATION_UNKNOWN) {
				key = unknownNumberText;
				containsKey = groupedCalls.containsKey(key);
			} else if (getItem(position).getPresentation() == CallLog.Calls.PRESENTATION_RESTRICTED) {
				key = privateNumberText;
				containsKey = groupedCalls.containsKey(key);
			} else if (getItem(position).getPresentation() == CallLog.Calls.PRESENTATION_PAYPHONE) {
				key = payphoneText;
				containsKey = groupedCalls.containsKey(key);
			} else if (ContactUtils.isHiddenNumber(getItem(position).getNumber())) {
				key = unknownNumberText;
				containsKey = groupedCalls.containsKey(key);
			} else {
				key = getItem(position).getNumber();
				getItem(position).getPresentation();
				key = CallLogFragment.findMatchingKey(key, groupedCalls);
				if (key == null) {
					key = getItem(position).getNumber();
					containsKey = false;
				} else {
					containsKey = true;
				}
			}
			if (containsKey) {
				// 最初の1件は不要
				final ArrayList list = (ArrayList) groupedCalls.get(key);
				if (list != null && list.size() > 0
						&& getItem(position).getDate() == ((CallHistoryBean) list.get(0)).getDate()) {
					list.remove(0);
				}
				if (list == null || list.size() <= 0) {
					if (childWidth != 0) {
						holder.expandIcon.getLayoutParams().width = childWidth;
					}
					holder.expandIcon.setVisibility(View.INVISIBLE);
				} else {
					holder.expandIcon.setVisibility(View.VISIBLE);
					if (childWidth != 0) {
						holder.expandIcon.getLayoutParams().width = childWidth;
					}
				}
				// The icon follows the bean's `isOpen` state, whether or not the expander is
				// visible.
				if (getItem(position).isOpen()) {
					holder.expandIcon.setImageResource(expandOpenIcon);
				} else {
					holder.expandIcon.setImageResource(expandCloseIcon);
				}
			} else {
				if (childWidth != 0) {
					holder.expandIcon.getLayoutParams().width = childWidth;
				}
				holder.expandIcon.setVisibility(View.INVISIBLE);
			}
			// Only top-level rows get the expander click handler, built from this position and
			// mode 1.
			holder.expandIcon.setOnClickListener((new ActionClickListener3(
					position, 1, this)));
		}
		// In delete mode every row shows whether it is checked.
		holder.deleteCheckbox.setVisibility(fragment.deleteMode ? View.VISIBLE : View.GONE);
		// Set on every bind, so a recycled row never shows another call's check state.
		holder.deleteCheckbox.setChecked(getItem(position).isChecked());
		// The row is passed to `ContactUtils.finishItemLayout` after all views are set and before
		// it is returned.
		ContactUtils.finishItemLayout(view);
		return view;
	}
}
