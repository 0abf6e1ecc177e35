package jp.com.quavetia.contactsxpro;

import android.view.View;

/**
 * Holds the five icons of one row of IconGroupAdapter.
 */
public final class IconGroupViewHolder {
    /**
     * Set once at construction to the adapter that made this holder.
     */
    public final IconGroupAdapter adapter;
    public View icon1;
    public View icon2;
    public View icon3;
    public View icon4;
    public View icon5;

    public IconGroupViewHolder(IconGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
