/*
 * Binds a list of `CallLogEntry` items to row views for `DialPadActivity`, taking display settings
 * from the activity and from `ContactsApplication.getInstance()`. The constructor turns the
 * activity's `iconSize` code and `listSizeLarge` flag into one pixel size for the action icons,
 * and `getView` applies it whenever it builds a row. `getView` reuses a recycled row through the
 * `ContactViewHolder5` kept as its tag. It then fills the photo badge, a name line and a second
 * line, each with an optional highlighted span, and call, SMS and mail icons whose taps go to
 * `DialPadItemClickListener`. `items` starts empty, and `getCount`, `getItem` and `getView` read
 * whatever list it holds when called.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import util.ContactUtils;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import jp.com.quavetia.contactsx.R;
import com.bumptech.glide.signature.ObjectKey;

public final class DialPadAdapter extends BaseAdapter {
    public final DialPadActivity activity;
    /**
     * Width in pixels for the call, SMS and mail icons, including the activity's icon spacing.
     */
    public int photoWidth;
    public int photoHeight;
    /**
     * Each element is cast to `CallLogEntry` when read.
     */
    public List items;

    public DialPadAdapter(DialPadActivity activity) {
        super();
        this.activity = activity;
        this.photoWidth = 0;
        this.photoHeight = 0;
        this.items = new ArrayList();
        // Sizes in dp (width x height) per `iconSize` code for normal and large rows: "3" 40x30
        // and 30x30; "0" 50x40 and 40x40; "1" 58x48 and 48x48; "2" 80x70 and 70x70; "4" 90x80 and
        // 80x80. Any other code leaves both at 0.
        if ("3".equals(activity.iconSize)) {
            if (activity.listSizeLarge) {
                this.photoWidth = ContactUtils.dpToPx(30, activity);
                this.photoHeight = ContactUtils.dpToPx(30, activity);
            } else {
                this.photoWidth = ContactUtils.dpToPx(40, activity);
                this.photoHeight = ContactUtils.dpToPx(30, activity);
            }
        } else if ("0".equals(activity.iconSize)) {
            if (activity.listSizeLarge) {
                this.photoWidth = ContactUtils.dpToPx(40, activity);
                this.photoHeight = ContactUtils.dpToPx(40, activity);
            } else {
                this.photoWidth = ContactUtils.dpToPx(50, activity);
                this.photoHeight = ContactUtils.dpToPx(40, activity);
            }
        } else if ("1".equals(activity.iconSize)) {
            if (activity.listSizeLarge) {
                this.photoWidth = ContactUtils.dpToPx(48, activity);
                this.photoHeight = ContactUtils.dpToPx(48, activity);
            } else {
                this.photoWidth = ContactUtils.dpToPx(58, activity);
                this.photoHeight = ContactUtils.dpToPx(48, activity);
            }
        } else if ("2".equals(activity.iconSize)) {
            if (activity.listSizeLarge) {
                this.photoWidth = ContactUtils.dpToPx(70, activity);
                this.photoHeight = ContactUtils.dpToPx(70, activity);
            } else {
                this.photoWidth = ContactUtils.dpToPx(80, activity);
                this.photoHeight = ContactUtils.dpToPx(70, activity);
            }
        } else if ("4".equals(activity.iconSize)) {
            if (activity.listSizeLarge) {
                this.photoWidth = ContactUtils.dpToPx(80, activity);
                this.photoHeight = ContactUtils.dpToPx(80, activity);
            } else {
                this.photoWidth = ContactUtils.dpToPx(90, activity);
                this.photoHeight = ContactUtils.dpToPx(80, activity);
            }
        }
        // Only the width grows by the spacing; for example, code "1" in a normal row with 8dp of
        // spacing ends up 66dp wide and 48dp tall.
        this.photoWidth += ContactUtils.spacingToPx(activity, activity.listIconSpacing);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Casts the element, so an element of another type throws `ClassCastException` here.
        return (CallLogEntry) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        ContactViewHolder5 contactViewHolder5;
        // A new row is built only when no recycled view is offered; everything set before `setTag`
        // is done once per row object and not redone when the row is rebound.
        if (view == null) {
            // Large rows use the item11 layouts and normal rows the item2 layouts, each in a
            // circle variant when `imageCircle` is set.
            if (this.activity.listSizeLarge) {
                if (this.activity.imageCircle) {
                    view2 = LayoutInflater.from(this.activity).inflate(R.layout.item11_circle, null);
                } else {
                    view2 = LayoutInflater.from(this.activity).inflate(R.layout.item11, null);
                }
            } else if (this.activity.imageCircle) {
                view2 = LayoutInflater.from(this.activity).inflate(R.layout.item2_circle, null);
            } else {
                view2 = LayoutInflater.from(this.activity).inflate(R.layout.item2, null);
            }
            contactViewHolder5 = new ContactViewHolder5();
            contactViewHolder5.photoBadge = (QuickContactBadge) view2.findViewById(android.R.id.icon);
            // Without photos, the badge gets width 0 and is made invisible, so it takes no
            // horizontal space.
            if (this.activity.showPhoto) {
                contactViewHolder5.photoBadge.getLayoutParams().width = this.activity.profileImageSize;
                contactViewHolder5.photoBadge.getLayoutParams().height = this.activity.profileImageSize;
            } else {
                contactViewHolder5.photoBadge.getLayoutParams().width = 0;
                contactViewHolder5.photoBadge.setVisibility(View.INVISIBLE);
            }
            ContactUtils.setTransitionName(contactViewHolder5.photoBadge,this.activity.getString(R.string.trans_name));
            contactViewHolder5.nameView = (TextView) view2.findViewById(R.id.name);
            // Both text lines take the app-wide font size, and `backgroundColor` as their text
            // color.
            contactViewHolder5.nameView.setTextSize(ContactsApplication.getInstance().fontSize);
            contactViewHolder5.nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyTextStyle(contactViewHolder5.nameView,false);
            contactViewHolder5.labelView = (TextView) view2.findViewById(R.id.furigana);
            contactViewHolder5.labelView.setTextSize(ContactsApplication.getInstance().fontSize);
            contactViewHolder5.labelView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyTextStyle(contactViewHolder5.labelView,false);
            ContactUtils.applyLineBreak(this.activity.lineBreak, contactViewHolder5.nameView, contactViewHolder5.labelView);
            contactViewHolder5.callIconView = (ImageView) view2.findViewById(R.id.phone);
            contactViewHolder5.mailIconView = (ImageView) view2.findViewById(R.id.email);
            contactViewHolder5.smsIconView = (ImageView) view2.findViewById(R.id.sms);
            // Codes "3", "0", "1" and "4" always resize the icons. Other codes resize them only in
            // normal rows, so code "2" in a large row keeps the layout's own icon size.
            if ("3".equals(this.activity.iconSize) || "0".equals(this.activity.iconSize) || "1".equals(this.activity.iconSize) || "4".equals(this.activity.iconSize)) {
                contactViewHolder5.callIconView.getLayoutParams().width = this.photoWidth;
                contactViewHolder5.callIconView.getLayoutParams().height = this.photoHeight;
                contactViewHolder5.mailIconView.getLayoutParams().width = this.photoWidth;
                contactViewHolder5.mailIconView.getLayoutParams().height = this.photoHeight;
                contactViewHolder5.smsIconView.getLayoutParams().width = this.photoWidth;
                contactViewHolder5.smsIconView.getLayoutParams().height = this.photoHeight;
            } else if (!this.activity.listSizeLarge) {
                contactViewHolder5.callIconView.getLayoutParams().width = this.photoWidth;
                contactViewHolder5.callIconView.getLayoutParams().height = this.photoHeight;
                contactViewHolder5.mailIconView.getLayoutParams().width = this.photoWidth;
                contactViewHolder5.mailIconView.getLayoutParams().height = this.photoHeight;
                contactViewHolder5.smsIconView.getLayoutParams().width = this.photoWidth;
                contactViewHolder5.smsIconView.getLayoutParams().height = this.photoHeight;
            }
            // The holder is stored as the tag, and the else branch assumes every recycled view
            // carries one.
            view2.setTag(contactViewHolder5);
        } else {
            ContactViewHolder5 contactViewHolder52 = (ContactViewHolder5) view.getTag();
            view2 = view;
            contactViewHolder5 = contactViewHolder52;
        }
        CallLogEntry callLogEntry = (CallLogEntry) this.items.get(i);
        // contactUri holds the contact URI string and thumbnailData the photo source. The Glide signature
        // built from the app's startTime makes cached photos reload once per app start.
        if (this.activity.showPhoto && callLogEntry.contactUri != null) {
            contactViewHolder5.photoBadge.assignContactUri(Uri.parse(callLogEntry.contactUri));
            if (callLogEntry.thumbnailData != null) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.activity);
                String region = callLogEntry.thumbnailData;
                requestManager.load(region).centerCrop().signature(new ObjectKey(String.valueOf(ContactsApplication.getInstance().startTime))).into(contactViewHolder5.photoBadge);
                char[] table = ContactUtils.charTable;
                contactViewHolder5.photoBadge.setBackground(null);
            } else if ("3".equals(this.activity.defaultPicture)) {
                ContactUtils.setDefaultPhoto(this.activity, contactViewHolder5.photoBadge, this.activity.imageCircle, ContactsApplication.getInstance().primaryColor);
            } else if ("2".equals(this.activity.defaultPicture)) {
                ContactUtils.setDefaultPhoto(this.activity, contactViewHolder5.photoBadge, this.activity.imageCircle, this.activity.profileColor);
            } else if ("0".equals(this.activity.defaultPicture)) {
                com.bumptech.glide.Glide.with(this.activity).load(R.drawable.ic_contact_picture_holo_light_small).into(contactViewHolder5.photoBadge);
            } else if ("1".equals(this.activity.defaultPicture)) {
                com.bumptech.glide.Glide.with(this.activity).load(R.drawable.ic_contact_picture_holo_dark_small).into(contactViewHolder5.photoBadge);
            }
        } else if (callLogEntry.phoneNumbers != null && callLogEntry.phoneNumbers.size() > 0) {
            contactViewHolder5.photoBadge.setImageDrawable(null);
            contactViewHolder5.photoBadge.assignContactFromPhone(callLogEntry.phoneNumbers.get(0), true);
        }
        try {
            // nameMatchStart to nameMatchEnd marks the span of the name to highlight; an end of 0
            // means no highlight. Out-of-range bounds throw, and the catch then leaves the text as
            // it was.
            if (callLogEntry.nameMatchEnd > 0) {
                // The bounds are offsets into the formatted name, not the raw one; for example,
                // start 0 and end 3 bolden the first three formatted characters.
                SpannableString spannableString2 = new SpannableString(ContactUtils.formatName(callLogEntry.name));
                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), callLogEntry.nameMatchStart, callLogEntry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Theme code "0" uses `MyTextAppearance`, "1" uses `MyTextAppearancePink`, and any
                // other code colors the span with the app's `selectedColor`.
                if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
                    spannableString2.setSpan(new TextAppearanceSpan(this.activity, R.style.MyTextAppearance), callLogEntry.nameMatchStart, callLogEntry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("1".equals(ContactsApplication.getInstance().getThemeCode())) {
                    spannableString2.setSpan(new TextAppearanceSpan(this.activity, R.style.MyTextAppearancePink), callLogEntry.nameMatchStart, callLogEntry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // A size of 0 and a null family leave the font as it is, so this span changes
                    // only the color.
                    spannableString2.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), callLogEntry.nameMatchStart, callLogEntry.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contactViewHolder5.nameView.setText(spannableString2);
            } else {
                contactViewHolder5.nameView.setText(callLogEntry.name);
            }
            // matchedStart to matchedEnd highlights the match in the second line the same way.
            // Without a match the line is subtitle plus summary, with null parts skipped.
            if (callLogEntry.matchedEnd > 0) {
                SpannableString spannableString3 = new SpannableString(callLogEntry.matchedText);
                spannableString3.setSpan(new StyleSpan(Typeface.BOLD), callLogEntry.matchedStart, callLogEntry.matchedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
                    spannableString3.setSpan(new TextAppearanceSpan(this.activity, R.style.MyTextAppearance), callLogEntry.matchedStart, callLogEntry.matchedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("1".equals(ContactsApplication.getInstance().getThemeCode())) {
                    spannableString3.setSpan(new TextAppearanceSpan(this.activity, R.style.MyTextAppearancePink), callLogEntry.matchedStart, callLogEntry.matchedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString3.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), callLogEntry.matchedStart, callLogEntry.matchedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contactViewHolder5.labelView.setText(spannableString3);
            } else {
                // The two parts are joined with no separator; for example, subtitle "A" and
                // summary "B" give "AB", and two nulls give an empty line.
                StringBuilder builder = new StringBuilder();
                if (callLogEntry.subtitle != null) {
                    builder.append(callLogEntry.subtitle);
                }
                if (callLogEntry.summary != null) {
                    builder.append(callLogEntry.summary);
                }
                contactViewHolder5.labelView.setText(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Call and SMS icons need a phone number on the entry; for example, `showCallIcon` true on
        // an entry without a number hides both icons.
        boolean z = (this.activity.showCallIcon || this.activity.showSmsIcon) && ContactUtils.hasPhoneNumber(callLogEntry);
        if (this.activity.showCallIcon && z) {
            contactViewHolder5.callIconView.setVisibility(View.VISIBLE);
            ContactUtils.setCallIcon(this.activity, this.activity.callIcon, this.activity.callColor, contactViewHolder5.callIconView);
            ContactUtils.applyItemBackground(contactViewHolder5.callIconView);
            // Each bind sets a new listener, so a recycled row acts on its current entry; codes 0,
            // 1 and 2 stand for the call, SMS and mail icons.
            contactViewHolder5.callIconView.setOnClickListener(new DialPadItemClickListener(this, callLogEntry,contactViewHolder5.callIconView,0));
        } else {
            // `GONE` rather than `INVISIBLE`, so a hidden icon frees its width in the row.
            contactViewHolder5.callIconView.setVisibility(View.GONE);
        }
        if (this.activity.showSmsIcon && z) {
            contactViewHolder5.smsIconView.setVisibility(View.VISIBLE);
            ContactUtils.setSmsIcon(this.activity, this.activity.smsIcon, this.activity.smsColor, contactViewHolder5.smsIconView);
            ContactUtils.applyItemBackground(contactViewHolder5.smsIconView);
            contactViewHolder5.smsIconView.setOnClickListener(new DialPadItemClickListener(this, callLogEntry,contactViewHolder5.smsIconView,1));
        } else {
            contactViewHolder5.smsIconView.setVisibility(View.GONE);
        }
        if (this.activity.showMailIcon && ContactUtils.hasEmail(callLogEntry)) {
            contactViewHolder5.mailIconView.setVisibility(View.VISIBLE);
            ContactUtils.setMailIcon(this.activity, this.activity.mailIcon, this.activity.mailColor, contactViewHolder5.mailIconView);
            ContactUtils.applyItemBackground(contactViewHolder5.mailIconView);
            contactViewHolder5.mailIconView.setOnClickListener(new DialPadItemClickListener(this, callLogEntry,contactViewHolder5.mailIconView,2));
        } else {
            contactViewHolder5.mailIconView.setVisibility(View.GONE);
        }
        ContactUtils.applyItemBackground(view2);
        return view2;
    }
}
