/*
 * Binds EventItem rows for an EventListFragment into a RecyclerView, with a row height fixed once
 * in the constructor from the app's font sizes, padding and, when photos are shown, the profile
 * image size. Each bind sets the row to that height, shows or hides a date section header, and
 * fills the contact badge from the photo URI or a default-picture setting. It then writes name,
 * phonetic name, event type and date, bolding and theming any stored match range in each.
 * getItemText gives the same section title per position for ItemDateProvider users, and every row
 * gets a ClickActionListener built from this adapter.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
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
import android.widget.QuickContactBadge;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import util.ContactUtils;
import jp.com.quavetia.contactsxpro.EventItem;
import jp.com.quavetia.contactsxpro.EventItem;
import com.bumptech.glide.signature.ObjectKey;
import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import recycler.ItemDateProvider;

// ItemDateProvider拡張
public final class ContactListAdapter2 extends RecyclerView.Adapter implements ItemDateProvider {
   /**
    * Source of context, activity and Glide scope, and of the defaultPictureSetting and
    * defaultColor read during binding.
    */
   public final EventListFragment fragment;
   /**
    * EventItem entries in display order; null counts as zero items and gives empty section text.
    */
   public List items;
   /**
    * Pixel height forced on every row at bind time; it is computed only in the constructor, so
    * font or photo-size changes made later are not picked up unless this field is reassigned.
    */
   public int itemHeight;
   public View.OnClickListener itemClickListener;

   public ContactListAdapter2(EventListFragment fragment, List items) {
      super();
      this.fragment = fragment;
      // Stays 0 when photos are off, so the text height alone decides itemHeight.
      int photoHeight = 0;
      this.itemHeight = 0;
      this.items = items;
      Context context = fragment.getContext();
      fragment.getActivity();
      int fontHeight = ContactUtils.spToPx(context, ContactsApplication.getInstance().fontSize);
      Context smallContext = fragment.getContext();
      fragment.getActivity();
      int smallFontHeight = ContactUtils.spToPx(smallContext, ContactsApplication.getInstance().smallFontSize);
      int padding = ContactUtils.dpToPx(30, fragment.getActivity());
      // Three small-font lines, one normal-font line and the padding: with fontHeight 48,
      // smallFontHeight 36 and padding 90 px, textHeight is 36*3 + 48 + 90 = 246.
      int textHeight = smallFontHeight * 3 + fontHeight + padding;
      if (EventListFragment.showPhoto) {
         // The stored size is a string parsed as an int, with "0" when unset; a non-numeric value
         // makes parseInt throw NumberFormatException.
         int imageSize = Integer.parseInt(com.bumptech.glide.c_2.p("profileImgInListSize", "0"));
         // Photo column height is the image size plus one small-font line plus padding; a 150 px
         // image with the numbers above gives 150 + 36 + 90 = 276.
         photoHeight = ContactUtils.getProfileImageSize(fragment.getActivity(), imageSize) + (smallFontHeight + 0) + padding;
      }

      // The taller layout wins, so the example rows are 276 px high with photos and 246 px
      // without.
      this.itemHeight = Math.max(textHeight, photoHeight);
   }

   @Override
   public final String getItemText(int position) {
      List items = this.items;
      EventItem item;
      if (items != null) {
         // A position outside the list gives null instead of an exception, so the method returns
         // an empty string.
         try {
            item = (EventItem) items.get(position);
         } catch (IndexOutOfBoundsException e) {
            item = null;
         }
      } else {
         item = null;
      }

      if (item != null) {
         // Section title derived from the formatted date, matching the header text built in
         // onBindViewHolder.
         return ContactUtils.toSectionTitle(ContactUtils.formatDate(item.date));
      }
      return "";
   }

   @Override
   public final int getItemCount() {
      List items = this.items;
      if (items == null) {
         return 0;
      }
      return items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Holders come from onCreateViewHolder, which only creates ContactViewHolder3, so the cast
      // holds.
      ContactViewHolder3 viewHolder = (ContactViewHolder3) holder;
      List items = this.items;
      EventItem item;
      if (items != null) {
         try {
            item = (EventItem) items.get(position);
         } catch (IndexOutOfBoundsException e) {
            item = null;
         }
      } else {
         item = null;
      }

      // Holders are recycled, so the id is reset to the current position on every bind.
      viewHolder.rowView.setId(position);
      View rowView = viewHolder.rowView;
      // All rows share the constructor's height regardless of which lines are shown.
      rowView.getLayoutParams().height = this.itemHeight;
      boolean showHeader = item.showHeader;
      EventListFragment fragment = this.fragment;
      View headerView = viewHolder.sectionLayout;
      // Rows with showHeader set display a date section header; the others collapse it with GONE
      // so it takes no space.
      if (showHeader) {
         headerView.setVisibility(View.VISIBLE);
         // Header color by theme: code "0" and the final fallback use blue2, and the next two
         // checks pick pink or the app's themeColor.
         if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
            headerView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.blue2));
         } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            headerView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.pink));
         } else if (com.google.android.gms.internal.ads.a_2.q()) {
            headerView.setBackgroundColor(ContactsApplication.getInstance().themeColor);
         } else {
            headerView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.blue2));
         }
         String title = ContactUtils.toSectionTitle(ContactUtils.formatDate(item.date));
         TextView headerTextView = viewHolder.sectionView;
         headerTextView.setText(title);
         headerTextView.setTextColor(ContactsApplication.getInstance().headerTextColor);
      } else {
         headerView.setVisibility(View.GONE);
      }

      // A badge is filled only when photos are on and the item links to a contact.
      if (EventListFragment.showPhoto && item.contactUri != null) {
         QuickContactBadge photoBadge = viewHolder.iconView;
         photoBadge.setVisibility(View.VISIBLE);
         photoBadge.assignContactUri(Uri.parse(item.contactUri));
         if (item.photoUri != null) {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(fragment);
            String photoUri = item.photoUri;
            requestManager.getClass();
            // Glide keys its cache by this signature, so images are reused while startTime stays
            // the same and fetched again once it changes.
            requestManager.load(photoUri).centerCrop().signature(new ObjectKey(String.valueOf(ContactsApplication.getInstance().startTime))).into(photoBadge);
            char[] charTable = ContactUtils.charTable;
            photoBadge.setBackground(null);
         } else if ("3".equals(fragment.defaultPictureSetting)) {
            ContactUtils.setDefaultPhoto(fragment.getActivity(), photoBadge, EventListFragment.useCircleImage, ContactsApplication.getInstance().themeColor);
         } else if ("2".equals(fragment.defaultPictureSetting)) {
            ContactUtils.setDefaultPhoto(fragment.getActivity(), photoBadge, EventListFragment.useCircleImage, fragment.defaultColor);
         } else if ("0".equals(fragment.defaultPictureSetting)) {
            com.bumptech.glide.Glide.with(fragment).load(R.drawable.ic_contact_picture_holo_light_small).into(photoBadge);
         } else if ("1".equals(fragment.defaultPictureSetting)) {
            com.bumptech.glide.Glide.with(fragment).load(R.drawable.ic_contact_picture_holo_dark_small).into(photoBadge);
         }
      } else if (EventListFragment.showPhoto) {
         viewHolder.iconView.assignContactUri(null);
         viewHolder.iconView.setVisibility(View.INVISIBLE);
      }

      int color = ContextCompat.getColor(fragment.getActivity(), android.R.color.transparent);
      viewHolder.baseLayout.setBackgroundColor(color);
      TextView nameView = viewHolder.nameView;
      nameView.setVisibility(View.VISIBLE);
      nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
      nameView.setTextSize(ContactsApplication.getInstance().fontSize);
      ContactUtils.applyTextStyle(nameView, false);
      // A positive nameMatchEnd marks a match range to bold and theme; with name "Sato", start 0
      // and end 2 style only "Sa".
      if (item.nameMatchEnd > 0) {
         String name = ContactUtils.normalizeName(item.displayName);
         SpannableString text = new SpannableString(name);
         // The match range must fall within the normalized name or setSpan throws.
         text.setSpan(new StyleSpan(Typeface.BOLD), item.nameMatchStart, item.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.nameMatchStart, item.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearancePink), item.nameMatchStart, item.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else {
            // With family null, style 0 and size 0 this span changes only the text color, taken
            // from selectedColor.
            text.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), item.nameMatchStart,
                  item.nameMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         nameView.setText(text);
      } else {
         nameView.setText(item.displayName);
      }

      // Family and given phonetic names are joined with no separator and null parts are skipped,
      // so phoneticMatchStart and phoneticMatchEnd index the joined text.
      StringBuilder builder = new StringBuilder();
      String phoneticFamily = item.phoneticFamily;
      if (phoneticFamily != null) {
         builder.append(phoneticFamily);
      }

      String phoneticGiven = item.phoneticGiven;
      if (phoneticGiven != null) {
         builder.append(phoneticGiven);
      }

      int length = builder.toString().length();
      TextView furiganaView = viewHolder.furiganaView;
      // The furigana line shows only when the joined text is non-empty; otherwise GONE frees its
      // space.
      if (length > 0) {
         furiganaView.setVisibility(View.VISIBLE);
         furiganaView.setTextSize(ContactsApplication.getInstance().smallFontSize);
         furiganaView.setTextColor(ContactsApplication.getInstance().backgroundColor);
         ContactUtils.applyTextStyle(furiganaView, false);
         if (item.phoneticMatchEnd > 0) {
            SpannableString text = new SpannableString(builder.toString());
            text.setSpan(new StyleSpan(Typeface.BOLD), item.phoneticMatchStart, item.phoneticMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.phoneticMatchStart, item.phoneticMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
               text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.phoneticMatchStart, item.phoneticMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
               text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearancePink), item.phoneticMatchStart, item.phoneticMatchEnd,
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
               text.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null),
                     item.phoneticMatchStart, item.phoneticMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            furiganaView.setText(text);
         } else {
            furiganaView.setText(builder.toString());
         }
      } else {
         furiganaView.setVisibility(View.GONE);
      }

      // Label text built from the event type and custom label; typeMatchStart and typeMatchEnd
      // index this string.
      String typeLabel = ContactUtils.getEventTypeLabel(fragment.getActivity(), item.eventType, item.eventLabel);
      float smallFontSize = ContactsApplication.getInstance().smallFontSize;
      TextView typeView = viewHolder.typeView;
      typeView.setTextSize(smallFontSize);
      typeView.setTextColor(ContactsApplication.getInstance().backgroundColor);
      typeView.setVisibility(View.VISIBLE);
      ContactUtils.applyTextStyle(typeView, false);
      if (item.typeMatchEnd > 0) {
         SpannableString text = new SpannableString(typeLabel);
         text.setSpan(new StyleSpan(Typeface.BOLD), item.typeMatchStart, item.typeMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.typeMatchStart, item.typeMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.typeMatchStart, item.typeMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearancePink), item.typeMatchStart, item.typeMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else {
            text.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), item.typeMatchStart,
                  item.typeMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         typeView.setText(text);
      } else {
         typeView.setText(typeLabel);
      }

      typeView.setTextSize(ContactsApplication.getInstance().smallFontSize);
      typeView.setTextColor(ContactsApplication.getInstance().backgroundColor);
      TextView dateView = viewHolder.dateView;
      dateView.setVisibility(View.VISIBLE);
      // The highlighted date uses the formatDate output, so the dateMatch indices refer to that
      // formatted text.
      if (item.dateMatchEnd > 0) {
         SpannableString text = new SpannableString(ContactUtils.formatDate(item.date));
         text.setSpan(new StyleSpan(Typeface.BOLD), item.dateMatchStart, item.dateMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.dateMatchStart, item.dateMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearance), item.dateMatchStart, item.dateMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            text.setSpan(new TextAppearanceSpan(fragment.getActivity(), R.style.MyTextAppearancePink), item.dateMatchStart, item.dateMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else {
            text.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), item.dateMatchStart,
                  item.dateMatchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         dateView.setText(text);
      } else {
         try {
            // Without a match the raw item.date is shown, not its formatted form, and any
            // exception here is ignored so binding continues.
            dateView.setText(item.date);
         } catch (Exception e) {
         }
      }

      // A fresh listener carrying this adapter and code 8 replaces the previous one on every bind.
      rowView.setOnClickListener(new ClickActionListener(this, 8));
      ContactUtils.setupItemView(rowView);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The static flag is read each time a holder is created, so changing it affects only holders
      // made afterwards.
      boolean useCircleImage = EventListFragment.useCircleImage;
      Fragment fragment = this.fragment;
      View view = useCircleImage ? LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item14_circle, parent, false)
            : LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item14, parent, false);
      return new ContactViewHolder3(view);
   }

}
