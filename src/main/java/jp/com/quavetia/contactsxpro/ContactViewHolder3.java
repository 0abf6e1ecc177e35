/*
 * Looks up and styles the views of one event-list row. Size and visibility come from static
 * EventListFragment settings, and font size, colors and typeface come from the ContactsApplication
 * singleton. These values are read only here in the constructor. The section header uses
 * textColor, while the name, furigana, type and date lines all use backgroundColor.
 */
package jp.com.quavetia.contactsxpro;

import android.util.Pair;
import android.view.View;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.com.quavetia.common.view.MLRoundedImageView;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ContactViewHolder3 extends RecyclerView.ViewHolder {
        public final View rowView;
        public final QuickContactBadge iconView;
        public final TextView nameView;
        public final TextView typeView;
        public final TextView sectionView;
        public final LinearLayoutCompat sectionLayout;
        public final TextView furiganaView;
        public final RelativeLayout baseLayout;
        public final TextView dateView;

        public ContactViewHolder3(View row) {
            super(row);
            rowView=row;
            // With circle images on, the icon is cast to MLRoundedImageView, so the layout must
            // then supply that view type under android.R.id.icon.
            if (EventListFragment.useCircleImage) {
                iconView = (MLRoundedImageView) row.findViewById(android.R.id.icon);
            } else {
                iconView = row.findViewById(android.R.id.icon);
            }
            if (EventListFragment.showPhoto) {
                iconView.getLayoutParams().width = EventListFragment.profileImageSize;
                iconView.getLayoutParams().height = EventListFragment.profileImageSize;
            } else {
                iconView.getLayoutParams().width = 0;
                iconView.setVisibility(View.INVISIBLE);
            }
            // The transition name pairs this icon with the detail screen for a shared-element
            // transition.
            ContactUtils.setTransitionName(iconView, "list_to_detail");
            Pair.create(iconView, "list_to_detail");
            sectionView = row.findViewById(R.id.section);
            // Secondary lines use smallFontSize; only the name line uses fontSize.
            sectionView.setTextSize(ContactsApplication.getInstance().smallFontSize);
            sectionView.setTextColor(ContactsApplication.getInstance().textColor);
            ContactUtils.applyFont(sectionView,false);
            sectionLayout = row.findViewById(R.id.sectionLayout);
            baseLayout=row.findViewById(R.id.baseLayout);
            nameView = row.findViewById(R.id.name);
            nameView.setTextSize(ContactsApplication.getInstance().fontSize);
            nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyFont(nameView,false);
            furiganaView=row.findViewById(R.id.furigana);
            furiganaView.setTextSize(ContactsApplication.getInstance().smallFontSize);
            furiganaView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyFont(furiganaView,false);
            typeView = row.findViewById(R.id.type);
            typeView.setTextSize(ContactsApplication.getInstance().smallFontSize);
            typeView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyFont(typeView,false);
            dateView=row.findViewById(R.id.date);
            dateView.setTextSize(ContactsApplication.getInstance().smallFontSize);
            dateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            ContactUtils.applyFont(dateView,false);

        }
    }
