/*
 * Binds ContactEntry2 rows for a CompanyMemberFragment list and answers the fast-scroll index
 * queries for it. The adapter reads its own items list, which setItems replaces, rather than the
 * list held by ArrayAdapter, so getCount, getItem and getView all go through items. getView
 * inflates a row once per recycled view and keeps its widgets in a ContactViewHolder tag. It then
 * fills the photo, the name, a phonetic line and an alternate-name line, bolding and colouring the
 * matched range of each. Section lookups read a character from indexList, filterText or title and
 * map it to a position through mapIndex or the fragment's matchStartMap and matchEndMap.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.common.view.MLRoundedImageView;
import jp.com.quavetia.contactsx.R;
import app.model.ContactEntry2;
import com.bumptech.glide.signature.ObjectKey;
import util.ContactUtils;

public final class ContactListAdapter extends ArrayAdapter implements LetterSectionIndexer {
    public final CompanyMemberFragment fragment;
    /**
     * Letters read by getPositionForSectionLetter; empty by default, so each such lookup returns
     * -1 until it is set.
     */
    public String title = "";
    public List<ContactEntry2> items = null;
    /**
     * Letters read by getPositionForFilterLetter; while empty, each such lookup returns -1.
     */
    public String filterText = "";
    /**
     * Letter to list position for getPositionForFilterLetter; null until assigned, which makes
     * each such lookup -1.
     */
    public LinkedHashMap<String, Integer> mapIndex = null;
    /**
     * One section per character; the default gives a single "#" section.
     */
    public String indexList = "#";

    public ContactListAdapter(CompanyMemberFragment companyMemberFragment, ContactsApplication contactsApplication, ArrayList<ContactEntry2> arrayList) {
        // The same list goes to ArrayAdapter and to items; after setItems the two can differ, and
        // only items is read by the overrides below.
        super(contactsApplication, android.R.layout.simple_list_item_1, arrayList);
        this.fragment = companyMemberFragment;
        TypedValue typedValue = new TypedValue();
        this.items = arrayList;
        companyMemberFragment.getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, false);
    }

    /**
     * Swaps the list the overrides read and redraws; a null list shows as empty through getCount.
     */
    public final void setItems(List<ContactEntry2> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        List<ContactEntry2> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int i) {
        List<ContactEntry2> list = this.items;
        if (list != null) {
            // An out-of-range index gives null instead of throwing, e.g. index 5 on three items.
            try {
                return list.get(i);
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        return null;
    }

    @Override
    public final Object[] getSections() {
        // Each character of indexList becomes a one-letter section string, so "#AB" yields "#",
        // "A" and "B" in that order.
        String[] strArr = new String[this.indexList.length()];
        for (int i = 0; i < this.indexList.length(); i++) {
            strArr[i] = String.valueOf(this.indexList.charAt(i));
        }
        return strArr;
    }

    @Override
    public final int getPositionForFilterLetter(int i) {
        LinkedHashMap<String, Integer> linkedHashMap;
        // Positions outside filterText, negative ones included, give -1, as do letters missing
        // from mapIndex.
        if (this.filterText.length() > i && i >= 0) {
            String valueOf = String.valueOf(this.filterText.charAt(i));
            if (valueOf != null && (linkedHashMap = this.mapIndex) != null && linkedHashMap.containsKey(valueOf)) {
                return this.mapIndex.get(valueOf).intValue();
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final int getPositionForSection(int i) {
        Map<String, Integer> map;
        // There is no bounds check: i must be a valid index into indexList, as the sections from
        // getSections are; a missing map or letter gives -1.
        String valueOf = String.valueOf(this.indexList.charAt(i));
        if (valueOf != null && (map = this.fragment.matchStartMap) != null && map.containsKey(valueOf)) {
            return this.fragment.matchStartMap.get(valueOf).intValue();
        }
        return -1;
    }

    @Override
    public final int getPositionForSectionLetter(int i) {
        Map<String, Integer> map;
        // Only the upper bound is checked, so i must not be negative; the letter is looked up in
        // the fragment's matchEndMap, with -1 when absent.
        if (this.title.length() > i) {
            String valueOf = String.valueOf(this.title.charAt(i));
            if (valueOf != null && (map = this.fragment.matchEndMap) != null && map.containsKey(valueOf)) {
                return this.fragment.matchEndMap.get(valueOf).intValue();
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final View getView(int n, View inflatedView, ViewGroup viewGroup) {
        ContactViewHolder contactViewHolder;
        CompanyMemberFragment companyMemberFragment = this.fragment;
        // A new row is built only when no recycled view is offered; the holder is stored as the
        // tag so recycled rows skip inflation and view lookups.
        if (inflatedView == null) {
            ContactViewHolder contactViewHolder2 = new ContactViewHolder();
            // imageCircle chooses the round-image layout; both layouts put the photo at
            // android.R.id.icon and it goes into the same holder field.
            if (companyMemberFragment.imageCircle) {
                inflatedView = LayoutInflater.from(companyMemberFragment.getActivity()).inflate(R.layout.item13_circle, (ViewGroup) null, false);
                contactViewHolder2.photoBadge = (MLRoundedImageView) inflatedView.findViewById(android.R.id.icon);
            } else {
                inflatedView = LayoutInflater.from(companyMemberFragment.getActivity()).inflate(R.layout.item13, (ViewGroup) null, false);
                contactViewHolder2.photoBadge = (QuickContactBadge) inflatedView.findViewById(android.R.id.icon);
            }
            // With photos off the badge gets zero width and GONE, so the text takes the row;
            // otherwise it is sized square to profileImageSize.
            if (!companyMemberFragment.showPhoto) {
                contactViewHolder2.photoBadge.getLayoutParams().width = 0;
                contactViewHolder2.photoBadge.setVisibility(View.GONE);
            } else {
                contactViewHolder2.photoBadge.getLayoutParams().width = companyMemberFragment.profileImageSize;
                contactViewHolder2.photoBadge.getLayoutParams().height = companyMemberFragment.profileImageSize;
            }
            ContactUtils.setDescription(contactViewHolder2.photoBadge, companyMemberFragment.getString(R.string.trans_name));
            TextView textView = (TextView) inflatedView.findViewById(R.id.name);
            contactViewHolder2.nameView = textView;
            textView.setTextSize(ContactsApplication.getInstance().fontSize);
            contactViewHolder2.nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.setSingleLine(contactViewHolder2.nameView, false);
            TextView textView2 = (TextView) inflatedView.findViewById(R.id.furigana);
            contactViewHolder2.dateView = textView2;
            textView2.setTextSize(ContactsApplication.getInstance().smallFontSize);
            contactViewHolder2.dateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.setSingleLine(contactViewHolder2.dateView, false);
            TextView textView3 = (TextView) inflatedView.findViewById(R.id.department);
            contactViewHolder2.numberView = textView3;
            textView3.setTextSize(ContactsApplication.getInstance().smallFontSize);
            contactViewHolder2.numberView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.setSingleLine(contactViewHolder2.numberView, false);
            contactViewHolder2.checkBox = (CheckBox) inflatedView.findViewById(R.id.addCheckbox);
            // The checkbox shows only in pickMailMode, and with indexerPosition "0" it also gets a
            // 50 dp right margin.
            if (companyMemberFragment.pickMailMode) {
                contactViewHolder2.checkBox.setVisibility(View.VISIBLE);
                if ("0".equals(companyMemberFragment.indexerPosition)) {
                    ((RelativeLayout.LayoutParams) contactViewHolder2.checkBox.getLayoutParams()).setMargins(0, 0, ContactUtils.dpToPx(50, companyMemberFragment.getActivity()), 0);
                }
            } else {
                contactViewHolder2.checkBox.setVisibility(View.GONE);
            }
            inflatedView.setTag(contactViewHolder2);
            contactViewHolder = contactViewHolder2;
        } else {
            contactViewHolder = (ContactViewHolder) inflatedView.getTag();
        }
        // With indexerPosition "1" the left padding is indexerSize while the list's indexer is
        // shown, otherwise the same indexerMargin as the other sides; this runs on every bind, so
        // recycled rows pick up the current indexerShown state.
        if ("1".equals(companyMemberFragment.indexerPosition)) {
            if (companyMemberFragment.listView != null && companyMemberFragment.listView.indexerShown) {
                inflatedView.setPadding(companyMemberFragment.indexerSize, companyMemberFragment.indexerMargin, companyMemberFragment.indexerMargin, companyMemberFragment.indexerMargin);
            } else {
                inflatedView.setPadding(companyMemberFragment.indexerMargin, companyMemberFragment.indexerMargin, companyMemberFragment.indexerMargin, companyMemberFragment.indexerMargin);
            }
        }
        List<ContactEntry2> list = this.items;
        ContactEntry2 contactEntry2 = null;
        if (list != null) {
            try {
                contactEntry2 = list.get(n);
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        ContactEntry2 contactEntry22 = contactEntry2;
        // The photo is touched only when photos are shown and the entry has a lookup URI; the
        // badge is tied to that URI before any image is loaded.
        if (companyMemberFragment.showPhoto && contactEntry22.lookupUri != null) {
            contactViewHolder.photoBadge.assignContactUri(Uri.parse(contactEntry22.lookupUri));
            if (contactEntry22.photoThumbUri != null) {
                RequestManager requestManager = Glide.with(companyMemberFragment);
                String str = contactEntry22.photoThumbUri;
                // The signature keys Glide's cache on the application's startTime, so a thumbnail
                // cached under one startTime value is not reused under another.
                requestManager.load(str).centerCrop().signature(new ObjectKey(String.valueOf(ContactsApplication.getInstance().startTime))).into(contactViewHolder.photoBadge);
                contactViewHolder.photoBadge.setBackground(null);
            } else if ("3".equals(companyMemberFragment.defaultPicture)) {
                ContactUtils.setDefaultPhoto(companyMemberFragment.getActivity(), contactViewHolder.photoBadge, companyMemberFragment.imageCircle, ContactsApplication.getInstance().primaryColor);
            } else if ("2".equals(companyMemberFragment.defaultPicture)) {
                ContactUtils.setDefaultPhoto(companyMemberFragment.getActivity(), contactViewHolder.photoBadge, companyMemberFragment.imageCircle, companyMemberFragment.defaultColor);
            } else if ("0".equals(companyMemberFragment.defaultPicture)) {
                Glide.with(companyMemberFragment).load(R.drawable.ic_contact_picture_holo_light_small).into(contactViewHolder.photoBadge);
            } else if ("1".equals(companyMemberFragment.defaultPicture)) {
                Glide.with(companyMemberFragment).load(R.drawable.ic_contact_picture_holo_dark_small).into(contactViewHolder.photoBadge);
            }
        }
        // nameEnd above 0 marks a matched range; the spans run from displayNameStart to nameEnd in
        // the formatted name, so both offsets must fit within formatName's result.
        if (contactEntry22.nameEnd > 0) {
            String formatName = ContactUtils.formatName(contactEntry22.displayName);
            SpannableString spannableString = new SpannableString(formatName);
            // Text typed at the edges is not styled.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), contactEntry22.displayNameStart, contactEntry22.nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Theme code "0" uses MyTextAppearance, the next check selects the pink appearance,
            // and any other case colours the range with selectedColor.
            if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
                spannableString.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearance), contactEntry22.displayNameStart, contactEntry22.nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
                spannableString.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearancePink), contactEntry22.displayNameStart, contactEntry22.nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.createColorStateList(ContactsApplication.getInstance().selectedColor), null), contactEntry22.displayNameStart, contactEntry22.nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contactViewHolder.nameView.setText(spannableString);
        } else {
            contactViewHolder.nameView.setText(contactEntry22.displayName);
        }
        // The phonetic family and given names are joined with no separator, so "ab" and "cd" give
        // "abcd"; a null part is skipped, and subtitleStart to subtitleEnd index into this joined
        // text.
        StringBuilder sb = new StringBuilder();
        String str2 = contactEntry22.phoneticFamilyName;
        if (str2 != null) {
            sb.append(str2);
        }
        String str3 = contactEntry22.phoneticGivenName;
        if (str3 != null) {
            sb.append(str3);
        }
        if (contactEntry22.subtitleEnd > 0) {
            SpannableString spannableString2 = new SpannableString(sb.toString());
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), contactEntry22.subtitleStart, contactEntry22.subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearance), contactEntry22.subtitleStart, contactEntry22.subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
                spannableString2.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearance), contactEntry22.subtitleStart, contactEntry22.subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
                spannableString2.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearancePink), contactEntry22.subtitleStart, contactEntry22.subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString2.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.createColorStateList(ContactsApplication.getInstance().selectedColor), null), contactEntry22.subtitleStart, contactEntry22.subtitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contactViewHolder.dateView.setText(spannableString2);
        } else {
            contactViewHolder.dateView.setText(sb.toString());
        }
        // The third line joins altName and altPhoneticName the same way, with detailStart to
        // detailEnd as the highlighted range.
        StringBuilder sb2 = new StringBuilder();
        String str4 = contactEntry22.altName;
        if (str4 != null) {
            sb2.append(str4);
        }
        String str5 = contactEntry22.altPhoneticName;
        if (str5 != null) {
            sb2.append(str5);
        }
        if (contactEntry22.detailEnd > 0) {
            SpannableString spannableString3 = new SpannableString(sb2.toString());
            spannableString3.setSpan(new StyleSpan(Typeface.BOLD), contactEntry22.detailStart, contactEntry22.detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearance), contactEntry22.detailStart, contactEntry22.detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
                spannableString3.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearance), contactEntry22.detailStart, contactEntry22.detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
                spannableString3.setSpan(new TextAppearanceSpan(companyMemberFragment.getActivity(), R.style.MyTextAppearancePink), contactEntry22.detailStart, contactEntry22.detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString3.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.createColorStateList(ContactsApplication.getInstance().selectedColor), null), contactEntry22.detailStart, contactEntry22.detailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contactViewHolder.numberView.setText(spannableString3);
        } else {
            contactViewHolder.numberView.setText(sb2.toString());
        }
        // The listener is replaced on every bind so a recycled checkbox acts on the entry now
        // shown; it gets this adapter and that entry.
        if (companyMemberFragment.pickMailMode) {
            contactViewHolder.checkBox.setChecked(contactEntry22.checked);
            contactViewHolder.checkBox.setOnClickListener(new ClickActionListener2(23, this, contactEntry22));
        }
        ContactUtils.applyBackground(inflatedView);
        return inflatedView;
    }

    @Override
    public final int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }
}
