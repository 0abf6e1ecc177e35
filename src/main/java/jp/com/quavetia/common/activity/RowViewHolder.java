/*
 * Holds a MODE_NUMBER row's two text views, stored as the row's tag for reuse.
 */
package jp.com.quavetia.common.activity;

import android.widget.TextView;

public final class RowViewHolder
{
    public TextView title;
    
	public TextView subtitle;
}
