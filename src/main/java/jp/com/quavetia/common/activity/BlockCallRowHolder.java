/*
 * Caches the four views of a block-call row so BlockCallListAdapter can rebind a recycled row
 * without looking them up again.
 */
package jp.com.quavetia.common.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BlockCallRowHolder {

    public TextView nameView;
    public TextView numberView;
    public LinearLayout deleteLayout;
    public ImageView deleteButton;
}
