/*
 * Adapts a list of CallLogEntry rows for a ListView owned by a ContactListFragment, and supplies
 * the section and index lookups of ContactSectionIndexer. The constructor fixes the pixel size of
 * the row's action icons from the icon size code and the fragment's showListSize flag, and getView
 * reuses those sizes when it inflates a row. Nearly every rendering choice reads flags and maps
 * from the fragment or from the ContactsApplication singleton, so those must be set before the
 * list draws. The section lookups use the same maps as the header labels getView places above
 * rows, picked by the fragment's mode: starred, group member, or the default list.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import com.bumptech.glide.signature.ObjectKey;
import util.ContactUtils;

public final class ContactListAdapter3 extends ArrayAdapter<Object> implements ContactSectionIndexer {

    /**
     * Read on every getView and section lookup for display flags, modes, index maps and the
     * activity used for inflation and resources.
     */
    public final ContactListFragment fragment;

    /**
     * One character per section: getSections returns each character as its own string and
     * getPositionForSection looks that character up, so the default "#" gives a single section
     * labelled "#".
     */
    public String sectionLabels = "#";
    /**
     * Characters read by getIndexPosition; while this is empty, every call returns -1.
     */
    public String indexLabels = "";
    /**
     * Characters read by getSectionIndexPosition and looked up in sectionIndexMap; while this is
     * empty, every call returns -1.
     */
    public String sectionTitles = "";

    /**
     * Pixel sizes of the three action icons, set once in the constructor and applied only to newly
     * inflated rows; the width also includes the icon spacing.
     */
    public int iconWidth = 0;
    public int iconHeight = 0;
    /**
     * Icon size code, checked again in getView to decide whether the icons are resized.
     */
    public final String iconSizeSetting;
    /**
     * 5 dp in pixels, used as top and bottom row padding when defaultDisplay is "1".
     */
    public int rowPadding = 0;

    /**
     * The list goes to ArrayAdapter and is also kept in items, which getCount, getItem and getView
     * read instead of ArrayAdapter's own copy.
     */
    public ContactListAdapter3(final ContactListFragment fragment, final ContactsApplication context, final List contactList) {
        super(context, android.R.layout.simple_list_item_1, contactList);

        this.fragment = fragment;

        iconWidth = 0;
        iconHeight = 0;
        // The size code comes from ContactsApplication.listIconSize when the application instance
        // exists, otherwise from c_2.p called with "listShowIconSize" and "0".
        if (ContactsApplication.getInstance() != null) {
            iconSizeSetting = ContactsApplication.getInstance().listIconSize;
        } else {
            iconSizeSetting = com.bumptech.glide.c_2.p("listShowIconSize", "0");
        }
        // The spacing code comes from c_2.p called with "listShowIconSpace" and "3" and is only
        // converted to pixels at the end of the constructor.
        final String iconSpaceSetting = com.bumptech.glide.c_2.p("listShowIconSpace", "3");

        final List<Object> items = contactList;
        this.sectionIndexMap = null;
        this.items = items;
        // Each size code maps to a dp pair; with showListSize the icons are square, otherwise 10
        // dp wider than tall. Example: code "1" without showListSize gives 58 by 48 dp. A code not
        // listed leaves both sizes at 0.
        if("3".equals(iconSizeSetting)){
            if(fragment.showListSize){
                this.iconWidth = ContactUtils.dpToPx(30, context);
                this.iconHeight = ContactUtils.dpToPx(30, context);
            }else{
                this.iconWidth = ContactUtils.dpToPx(40, context);
                this.iconHeight = ContactUtils.dpToPx(30, context);
            }
        }else if("0".equals(iconSizeSetting)){
            if(fragment.showListSize){
                this.iconWidth = ContactUtils.dpToPx(40, context);
                this.iconHeight = ContactUtils.dpToPx(40, context);
            }else{
                this.iconWidth = ContactUtils.dpToPx(50, context);
                this.iconHeight = ContactUtils.dpToPx(40, context);
            }
        }else if("1".equals(iconSizeSetting)){
            if(fragment.showListSize){
                this.iconWidth = ContactUtils.dpToPx(48, context);
                this.iconHeight = ContactUtils.dpToPx(48, context);
            }else{
                this.iconWidth = ContactUtils.dpToPx(58, context);
                this.iconHeight = ContactUtils.dpToPx(48, context);
            }
        }else if("2".equals(iconSizeSetting)){
            if(fragment.showListSize){
                this.iconWidth = ContactUtils.dpToPx(70, context);
                this.iconHeight = ContactUtils.dpToPx(70, context);
            }else{
                this.iconWidth = ContactUtils.dpToPx(80, context);
                this.iconHeight = ContactUtils.dpToPx(70, context);
            }
        }else if("4".equals(iconSizeSetting)){
            if(fragment.showListSize){
                this.iconWidth = ContactUtils.dpToPx(80, context);
                this.iconHeight = ContactUtils.dpToPx(80, context);
            }else{
                this.iconWidth = ContactUtils.dpToPx(90, context);
                this.iconHeight = ContactUtils.dpToPx(80, context);
            }
        }

        // Converted once here so getView does no dp math per row.
        this.rowPadding = ContactUtils.dpToPx(5, context);

        // Spacing is added to the width only, after the dp conversion; with an unlisted size code
        // the width is the spacing alone and the height stays 0.
        this.iconWidth = this.iconWidth + ContactUtils.getIconSpacePx(fragment.getActivity(), iconSpaceSetting);
    }

    /**
     * Replaces the items behind this adapter and refreshes the list.
     *
     * @param list
     */
    public void setItems(final List list) {
        // getCount, getItem and getView read this field, so the new list shows once
        // notifyDataSetChanged makes the ListView redraw.
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the number of list items.
     */
    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     * Returns the object at [position].
     */
    @Override
    public Object getItem(final int position) {
        // Returns null both for a null list and for a position outside it, so callers must handle
        // null.
        try {
            return items == null ? null : (CallLogEntry) items.get(position);
        } catch (final IndexOutOfBoundsException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------------
    // ContactSectionIndexer Methods

    public LinkedHashMap<String, Integer> sectionIndexMap = null;

    /**
     * The list of items in this adapter.
     */
    public List<Object> items = null;

    /**
     * @see android.widget.SectionIndexer#getPositionForSection(int)
     */
    @Override
    public int getPositionForSection(final int sectionIndex) {
        // sectionIndex must lie within sectionLabels, since charAt throws otherwise. The label is
        // looked up in the map for the fragment's mode: colorMap when starred, the fragment's
        // indexMap in either group member mode, and settingsMap otherwise.
        final String label = String.valueOf(sectionLabels.charAt(sectionIndex));

        if (fragment.starred) {
            if (ContactsApplication.getInstance().colorMap != null && ContactsApplication.getInstance().colorMap.containsKey(label)) {
                return (Integer) ContactsApplication.getInstance().colorMap.get(label);
            }
        } else if (fragment.groupMemberMode || fragment.addGroupMemberMode) {
            if (fragment.indexMap != null && fragment.indexMap.containsKey(label)) {
                return (Integer) fragment.indexMap.get(label);
            }
        } else {
            if (ContactsApplication.getInstance().settingsMap != null && ContactsApplication.getInstance().settingsMap.containsKey(label)) {
                return (Integer) ContactsApplication.getInstance().settingsMap.get(label);
            }
        }

        // Reached when the map for the mode is null or lacks the label.
        return -1;
    }

    @Override
    public int getIndexPosition(final int sectionPosition) {
        String label = "";
        // Same mode choice as getPositionForSection but with the second set of maps: iconMap when
        // starred, labelMap in group member modes, settingsCache otherwise, keyed by the character
        // at sectionPosition in indexLabels.
        if (fragment.starred) {
            if (sectionPosition < indexLabels.length()) {
                label = String.valueOf(indexLabels.charAt(sectionPosition));

                if (ContactsApplication.getInstance().iconMap != null && ContactsApplication.getInstance().iconMap.containsKey(label)) {
                    return (Integer) ContactsApplication.getInstance().iconMap.get(label);
                }
            }
        } else if (fragment.groupMemberMode || fragment.addGroupMemberMode) {
            if (sectionPosition < indexLabels.length()) {
                label = String.valueOf(indexLabels.charAt(sectionPosition));

                if (fragment.labelMap != null && fragment.labelMap.containsKey(label)) {
                    return (Integer) fragment.labelMap.get(label);
                }
            }
        } else {
            if (sectionPosition < indexLabels.length()) {
                label = String.valueOf(indexLabels.charAt(sectionPosition));

                if (ContactsApplication.getInstance().settingsCache != null && ContactsApplication.getInstance().settingsCache.containsKey(label)) {
                    return (Integer) ContactsApplication.getInstance().settingsCache.get(label);
                }
            }
        }

        // Returned when sectionPosition is at or past the end of indexLabels, or when the chosen
        // map is null or lacks the label.
        return -1;
    }
    /**
     * @see android.widget.SectionIndexer#getSectionForPosition(int)
     */
    @Override
    public int getSectionForPosition(final int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public int getSectionIndexPosition(final int sectionPosition) {
        // Both bounds are checked, so an out-of-range position, a null sectionIndexMap or a
        // missing label each gives -1. Example: with sectionTitles "AB" and sectionIndexMap
        // {B=12}, position 1 gives 12 and position 0 gives -1.
        if (sectionPosition < sectionTitles.length()) {
            if(sectionPosition >= 0){
                final String label = String.valueOf(sectionTitles.charAt(sectionPosition));

                if (sectionIndexMap != null && sectionIndexMap.containsKey(label)) {
                    return sectionIndexMap.get(label);
                }
            }else{
                return -1;
            }
        }

        return -1;
    }

    /**
     * @see android.widget.SectionIndexer#getSections()
     */
    @Override
    public Object[] getSections() {
        // One entry per character, in order, so each section index matches its position in
        // sectionLabels.
        final String[] sections = new String[sectionLabels.length()];
        for (int i = 0; i < sectionLabels.length(); i++) {
            sections[i] = String.valueOf(sectionLabels.charAt(i));
        }
        return sections;
    }
    // ------------------------------------------------------------------------------------
    // View Methods

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ListItemHolder2 holder;
        View view;

        // A row is inflated only when no recycled view is offered; the holder built here is stored
        // in the view's tag and read back on the recycled path, so any view passed in must have
        // come from this method.
        if (convertView == null) {
            // Layout choice: with showListSize, item10l when defaultDisplay is "1" and item10r
            // otherwise; without it, item2. circleImage picks the _circle variant of each.
            if (fragment.showListSize) {
                if ("1".equals(fragment.defaultDisplay)) {
                    if (fragment.circleImage) {
                        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item10l_circle, null);
                    } else {
                        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item10l, null);
                    }
                } else {
                    if (fragment.circleImage) {
                        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item10r_circle, null);
                    } else {
                        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item10r, null);
                    }
                }
            } else {
                if (fragment.circleImage) {
                    view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item2_circle, null);
                } else {
                    view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item2, null);
                }
            }

            holder = new ListItemHolder2();
            holder.photoBadge = (QuickContactBadge) view.findViewById(android.R.id.icon);
            // With photos off the badge is given zero width and hidden; otherwise it is sized to
            // profileImageSize in both directions.
            if (!fragment.showPhoto) {
                holder.photoBadge.getLayoutParams().width = 0;
                holder.photoBadge.setVisibility(View.INVISIBLE);
            } else {
                holder.photoBadge.getLayoutParams().width = fragment.profileImageSize;
                holder.photoBadge.getLayoutParams().height = fragment.profileImageSize;
            }
            ContactUtils.setTransitionName(holder.photoBadge, fragment.getString(R.string.trans_name));

            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.nameText.setTextSize(ContactsApplication.getInstance().fontSize);
            holder.nameText.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyFont(holder.nameText, false);

            holder.detailText = (TextView) view.findViewById(R.id.furigana);
            holder.detailText.setTextSize(ContactsApplication.getInstance().smallFontSize);
            holder.detailText.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyFont(holder.detailText, false);

            ContactUtils.applyLineBreak(fragment.lineBreak, holder.nameText, holder.detailText);

            // The holder fields map to ids that differ from their names, for example leftIcon is
            // R.id.phone, actionIcon is R.id.leftStar and dateText is R.id.indexText.
            holder.selectBox = (CheckBox) view.findViewById(R.id.addCheckbox);
            holder.leftIcon = (ImageView) view.findViewById(R.id.phone);
            holder.rightIcon = (ImageView) view.findViewById(R.id.email);
            holder.statusIcon = (ImageView) view.findViewById(R.id.sms);
            holder.actionIcon = (ImageView) view.findViewById(R.id.leftStar);
            holder.detailLayout = (LinearLayout) view.findViewById(R.id.indexLayout);
            holder.dateText = (TextView) view.findViewById(R.id.indexText);
            holder.itemView = view.findViewById(R.id.divider);

            // Constructor sizes apply for codes "3", "0", "1" and "4" in every layout, and for any
            // other code only when showListSize is off; with code "2" and showListSize on, the
            // icons keep the sizes from the layout. Sizes are set only on inflation, so a recycled
            // row keeps them.
            if ("3".equals(iconSizeSetting)
                    || "0".equals(iconSizeSetting)
                    || "1".equals(iconSizeSetting)
                    || "4".equals(iconSizeSetting)) {
                holder.leftIcon.getLayoutParams().height = iconHeight;
                holder.leftIcon.getLayoutParams().width = iconWidth;
                holder.rightIcon.getLayoutParams().height = iconHeight;
                holder.rightIcon.getLayoutParams().width = iconWidth;
                holder.statusIcon.getLayoutParams().height = iconHeight;
                holder.statusIcon.getLayoutParams().width = iconWidth;
            } else if(!fragment.showListSize) {
                holder.leftIcon.getLayoutParams().height = iconHeight;
                holder.leftIcon.getLayoutParams().width = iconWidth;
                holder.rightIcon.getLayoutParams().height = iconHeight;
                holder.rightIcon.getLayoutParams().width = iconWidth;
                holder.statusIcon.getLayoutParams().height = iconHeight;
                holder.statusIcon.getLayoutParams().width = iconWidth;
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ListItemHolder2) view.getTag();
        }

        // Header labels appear only outside search mode and when a title or subtitle is enabled;
        // otherwise the header layout is hidden so a recycled row does not keep an old label.
        if (!fragment.hasSearchMode() && (fragment.showIndexTitle || fragment.showIndexSubTitle) ) {
            try {
                Map<String, Integer> indexMap = null;
                // Same mode choice as getPositionForSection; the map stays null when titles are
                // off.
                if (fragment.showIndexTitle) {
                    if (fragment.starred) {
                        indexMap = ContactsApplication.getInstance().colorMap;
                    } else if (fragment.groupMemberMode || fragment.addGroupMemberMode) {
                        indexMap = fragment.indexMap;
                    } else {
                        indexMap = ContactsApplication.getInstance().settingsMap;
                    }
                }

                Map<String, Integer> detailMap = null;
                // The subtitle map is used only for Japanese with subtitles on, following
                // getIndexPosition's mode choice.
                if (ContactsApplication.getInstance().isJapanese && fragment.showIndexSubTitle) {
                    if (fragment.starred) {
                        detailMap = ContactsApplication.getInstance().iconMap;
                    } else if (fragment.groupMemberMode || fragment.addGroupMemberMode) {
                        detailMap = fragment.labelMap;
                    } else {
                        detailMap = ContactsApplication.getInstance().settingsCache;
                    }
                }

                // The title map is tried first, and the subtitle map only when that returns null.
                String label = ContactListFragment.findKeyByValue(fragment, indexMap, position);

                if(label == null && detailMap != null) {
                    label = ContactListFragment.findKeyByValue(fragment, detailMap, position);
                }

                // An empty or null label hides the header; otherwise the label is shown and themed
                // by applyThemeColor together with the divider view.
                if (!TextUtils.isEmpty(label)) {
                    holder.dateText.setText(label);
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    ContactListFragment.applyThemeColor(fragment, holder.dateText, holder.itemView);

                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (holder.detailLayout != null) {
                holder.detailLayout.setVisibility(View.GONE);
            }
        }

        // Only the "1" display sets padding: the left side is indexerHeight while the list's
        // indexer is shown and topMargin otherwise, with rowPadding above and below. Other
        // displays keep the layout's padding.
        if ("1".equals(fragment.defaultDisplay)){
            if(fragment.listView != null && fragment.listView.indexerShown) {
                view.setPadding(fragment.indexerHeight, rowPadding, 0, rowPadding);
            }else{
                view.setPadding(fragment.topMargin, rowPadding, 0, rowPadding);
            }
        }

        // A null list or a position past its end leaves entry null; the name then falls back to
        // noNameLabel and the detail text is left as it was.
        CallLogEntry entry = null;
        if (items != null) {
            try {
                entry = (CallLogEntry) items.get(position);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        // The photo is set only when the entry has a contactUri. A thumbnail is loaded by Glide,
        // center-cropped, with the application's startTime as cache signature, so a different
        // startTime makes Glide treat the same bytes as a new image. Without a thumbnail,
        // defaultPicture picks the placeholder: "3" and "2" draw a default photo in primaryColor
        // or defaultProfileColor, "0" and "1" load the light or dark drawable, other codes set
        // nothing.
        if (fragment.showPhoto) {
            if (entry != null && entry.contactUri != null) {
                holder.photoBadge.assignContactUri(Uri.parse(entry.contactUri));

                if (fragment.showPhoto) {
                    if (entry.contactUri != null) {
                        holder.photoBadge.assignContactUri(Uri.parse(entry.contactUri));
                        if (entry.thumbnailData != null) {
                            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(fragment);
                            requestManager.load(entry.thumbnailData).centerCrop()
                                    .signature(new ObjectKey(String.valueOf(ContactsApplication.getInstance().startTime)))
                                    .into(holder.photoBadge);
                            holder.photoBadge.setBackground(null);

                        } else {
                            if ("3".equals(fragment.defaultPicture)) {
                                ContactUtils.setDefaultPhoto(fragment.getActivity(), holder.photoBadge, fragment.circleImage, ContactsApplication.getInstance().primaryColor);
                            } else if ("2".equals(fragment.defaultPicture)) {
                                ContactUtils.setDefaultPhoto(fragment.getActivity(), holder.photoBadge, fragment.circleImage, fragment.defaultProfileColor);
                            } else if("0".equals(fragment.defaultPicture)){
                                com.bumptech.glide.Glide.with(fragment).load(R.drawable.ic_contact_picture_holo_light_small).into(holder.photoBadge);
                            }else if("1".equals(fragment.defaultPicture)){
                                com.bumptech.glide.Glide.with(fragment).load(R.drawable.ic_contact_picture_holo_dark_small).into(holder.photoBadge);
                            }
                        }
                    }
                }
            }
        }

        // Matches are highlighted only when nameMatchEnd is positive and the list is not starred.
        // The span indexes apply to the name after formatName, and SpannableString throws
        // IndexOutOfBoundsException unless start is at most end and end at most its length.
        // Example: a six-character formatted name with match 0 to 3 shows its first three
        // characters bold.
        if (entry != null && entry.nameMatchEnd > 0 && !fragment.starred) {
            String name = ContactUtils.formatName(entry.name);
            final SpannableString highlightedName = new SpannableString(name);
            highlightedName.setSpan(new StyleSpan(Typeface.BOLD), entry.nameMatchStart, entry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The highlight color follows the theme: code "0" uses MyTextAppearance, a true
            // a_2.r("1") uses MyTextAppearancePink, and any other case colors the match with the
            // application's selectedColor.
            if("0".equals(ContactsApplication.getInstance().getThemeCode())){
                highlightedName.setSpan( new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), entry.nameMatchStart, entry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }else if(com.google.android.gms.internal.ads.a_2.r("1")){
                highlightedName.setSpan( new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearancePink), entry.nameMatchStart, entry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }else{
                highlightedName.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), entry.nameMatchStart, entry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameText.setText(highlightedName);

        } else if (entry != null && !TextUtils.isEmpty(entry.name)) {
            holder.nameText.setText(entry.name);
        } else {
            holder.nameText.setText(fragment.getString(R.string.noNameLabel));
        }

        // The reading line is highlighted the same way when furiganaMatchEnd is positive, with the
        // spans placed over furiganaName.
        if (entry != null && entry.furiganaMatchEnd > 0 && !fragment.starred) {
            final SpannableString highlightedName = new SpannableString(entry.furiganaName);
            highlightedName.setSpan(new StyleSpan(Typeface.BOLD), entry.furiganaMatchStart, entry.furiganaMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightedName.setSpan( new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), entry.furiganaMatchStart, entry.furiganaMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            if("0".equals(ContactsApplication.getInstance().getThemeCode())){
                highlightedName.setSpan( new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), entry.furiganaMatchStart, entry.furiganaMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }else if(com.google.android.gms.internal.ads.a_2.r("1")){
                highlightedName.setSpan( new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearancePink), entry.furiganaMatchStart, entry.furiganaMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }else{
                highlightedName.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), entry.furiganaMatchStart, entry.furiganaMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.detailText.setText(highlightedName);
        } else {
            // Without a reading match, detailDisplayMode picks the sub text: "0" joins family and
            // given name with no separator, "1" to "4" show the first phone number, mail address,
            // nickname or website, "5" the memo. Example: mode "0" with familyName "A" and
            // givenName "B" shows "AB". An empty list or null field clears the text; any other
            // mode leaves the text the view already had.
            final TextView detailText = holder.detailText;

            if (entry != null) {
                if (detailText != null) {
                    // The sub text shows the item chosen in the list settings
                    if ("0".equals(fragment.detailDisplayMode)) {
                        StringBuffer b = new StringBuffer();
                        if (entry.familyName != null) {
                            b.append(entry.familyName);
                        }
                        if (entry.givenName != null) {
                            b.append(entry.givenName);
                        }
                        detailText.setText(b.toString());
                    } else if ("1".equals(fragment.detailDisplayMode)) {
                        if (entry.phoneNumbers != null && entry.phoneNumbers.size() > 0) {
                            detailText.setText((CharSequence) entry.phoneNumbers.get(0));
                        } else {
                            detailText.setText("");
                        }
                    } else if ("2".equals(fragment.detailDisplayMode)) {
                        if (entry.mailAddresses != null && entry.mailAddresses.size() > 0) {
                            detailText.setText((CharSequence) entry.mailAddresses.get(0));
                        } else {
                            detailText.setText("");
                        }
                    } else if ("3".equals(fragment.detailDisplayMode)) {
                        if (entry.nicknames != null && entry.nicknames.size() > 0) {
                            detailText.setText((CharSequence) entry.nicknames.get(0));
                        } else {
                            detailText.setText("");
                        }
                    } else if ("4".equals(fragment.detailDisplayMode)) {
                        if (entry.websites != null && entry.websites.size() > 0) {
                            detailText.setText((CharSequence) entry.websites.get(0));
                        } else {
                            detailText.setText("");
                        }
                    } else if ("5".equals(fragment.detailDisplayMode)) {
                        if (entry.memo != null) {
                            detailText.setText(entry.memo);
                        } else {
                            detailText.setText("");
                        }
                    }
                }
            }
        }

        // Any of these selection-style modes swaps the three action icons for the checkbox, shows
        // entry.checked in it and makes the photo badge unclickable. A checkbox click goes to
        // ClickActionListener2 with code 11 and this row's entry.
        if (fragment.addGroupMode || fragment.selectMode || fragment.multiSelectMode || fragment.addStarredMode || fragment.hideDetail || fragment.backupMode || fragment.pickFixedPhraseList) {
            holder.leftIcon.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);

            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setChecked(entry.checked);
            holder.photoBadge.setClickable(false);

            holder.selectBox.setOnClickListener(new ClickActionListener2(11, this, entry));

        } else {
            // Picker mode shows neither action icons nor checkbox.
            if(fragment.pickerMode){
                holder.leftIcon.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.selectBox.setVisibility(View.GONE);

            }else {
                holder.photoBadge.setClickable(true);
                ContactUtils.applyViewStyle(view);

                // hasPhoneNumber is asked only when the call or SMS icon is enabled, and both
                // icons share its answer.
                boolean hasNumber = false;
                if ((fragment.showCallIcon || fragment.showSmsIcon) && ContactUtils.hasPhoneNumber(entry)) {
                    hasNumber = true;
                }

                // A missing number makes an enabled icon INVISIBLE, which keeps its space so icons
                // stay in the same columns across rows; a disabled icon is GONE and takes no
                // space. PhotoClickListener gets the icon view and code 0 for leftIcon, 1 for
                // statusIcon and 2 for rightIcon.
                if (fragment.showCallIcon) {
                    if (hasNumber) {
                        holder.leftIcon.setVisibility(View.VISIBLE);
                        final ImageView imageView = holder.leftIcon;
                        ContactUtils.setCallIcon(fragment.getActivity(), fragment.callIconIndex, fragment.defaultColor, holder.leftIcon);
                        holder.leftIcon.setOnClickListener(new PhotoClickListener(this, entry, imageView, 0));
                    } else {
                        holder.leftIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.leftIcon.setVisibility(View.GONE);
                }
                if (fragment.showSmsIcon) {
                    if (hasNumber) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        final ImageView imageView = holder.statusIcon;
                        ContactUtils.setSmsIcon(fragment.getActivity(), fragment.smsIconIndex, fragment.mailIconColor, holder.statusIcon);
                        holder.statusIcon.setOnClickListener(new PhotoClickListener(this, entry, imageView, 1));
                    } else {
                        holder.statusIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }

                holder.selectBox.setVisibility(View.GONE);

                // The mail icon depends on hasEmail, checked apart from the phone number.
                if (fragment.showMailIcon) {
                    if (ContactUtils.hasEmail(entry)) {
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        final ImageView imageView = holder.rightIcon;
                        ContactUtils.setMailIcon(fragment.getActivity(), fragment.mailIconIndex, fragment.callIconColor, holder.rightIcon);
                        holder.rightIcon.setOnClickListener(new PhotoClickListener(this, entry, imageView, 2));
                    } else {
                        holder.rightIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
            }
        }

        // The star marker appears only for square photos outside the starred list and these modes,
        // when entry.starred is "1"; its drawable follows the same theme choice as the highlight,
        // and other themes tint it with primaryColor.
        if (fragment.showPhoto && !fragment.circleImage && !fragment.multiSelectMode && !fragment.starred
                && !fragment.addStarredMode && !fragment.backupMode && !fragment.pickFixedPhraseList) {
            if ("1".equals(entry.starred)) {
                holder.actionIcon.setVisibility(View.VISIBLE);
                if("0".equals(ContactsApplication.getInstance().getThemeCode())){
                    holder.actionIcon.setImageResource( R.drawable.ic_left_star );
                }else if(com.google.android.gms.internal.ads.a_2.r("1")){
                    holder.actionIcon.setImageResource( R.drawable.ic_left_star_pink );
                }else{
                    holder.actionIcon.setImageResource( R.drawable.ic_left_star );
                    holder.actionIcon.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
                }
            } else {
                holder.actionIcon.setVisibility(View.GONE);
            }
        }

        // Runs after every visibility change so the style sees the row's final state.
        ContactUtils.applyViewStyle(view);

        return view;
    }
}
