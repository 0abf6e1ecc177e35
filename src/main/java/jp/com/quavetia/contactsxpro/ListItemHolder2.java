/*
 * Holds the views of one contact list row so that the adapter can fill them without looking each
 * one up again.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

/**
 * 連絡先リストビューの各項目
 */
public final class ListItemHolder2 {
    public View itemView;

    public TextView dateText;

    public TextView nameText;

    public ImageView rightIcon;

    public TextView detailText;

    public QuickContactBadge photoBadge;

    public CheckBox selectBox;

    public ImageView actionIcon;

    public LinearLayout detailLayout;

    public ImageView leftIcon;

    public ImageView statusIcon;
}
