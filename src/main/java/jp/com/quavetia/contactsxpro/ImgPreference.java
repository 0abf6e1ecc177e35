/*
 * Preference row that shows a name and a bitmap. The title and iconPath fields must be set before
 * the row is bound, because onBindViewHolder reads them on every bind. It uses them to fill the
 * name and img views of the holder's item view.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public class ImgPreference extends Preference {

    /**
     * Item view from the latest bind; replaced each time the row is bound.
     */
    public View view;

    public ImgPreference(final Context context) {
        super(context);
    }

    public ImgPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgPreference(final Context context,
                         final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String title;
    /**
     * Path handed to ContactUtils.loadBitmap at bind time.
     */
    public String iconPath;

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        view = holder.itemView;
        if (view != null) {
            ((TextView) view.findViewById(R.id.name)).setText(title);
            ((ImageView) view.findViewById(R.id.img)).setImageBitmap(
                    ContactUtils.loadBitmap(getContext(), iconPath));
        }
    }
}
