/*
 * A seek bar preference that restyles its row on every bind: the title and summary get the app's
 * font sizes and font, and the seek bar's track and thumb are recolored with the primary contrast
 * color. The bound row is cached so that onComplete can refresh it through ContactUtils. Unlike
 * the other preference rows here, it does not call ContactUtils.setupItemView.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import java.lang.reflect.Field;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.UpdateCallback;

import util.ContactUtils;

public class ContactsxSeekBarPreference extends SeekBarPreference implements UpdateCallback {
    /**
     * Row view from the latest successful bind; null before the first one.
     */
    public View itemView = null;

    public ContactsxSeekBarPreference(@NonNull Context context) {
        super(context);
    }

    public ContactsxSeekBarPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsxSeekBarPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContactsxSeekBarPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onComplete() {
        View itemView = this.itemView;
        if(itemView != null)
            ContactUtils.refreshItemView(itemView);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        try {
            TextView textView = (TextView)holder.findViewById(android.R.id.title);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().fontSize);
                ContactUtils.applyFont(textView, true);
            }
            textView = (TextView)holder.findViewById(android.R.id.summary);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().smallFontSize);
                ContactUtils.applyFont(textView, true);
            }
            // The seek bar is private in SeekBarPreference, so it is read by reflection to tint it
            Field seekBarField = SeekBarPreference.class.getDeclaredField("mSeekBar");
            seekBarField.setAccessible(true);
            // Read from this instance after super.onBindViewHolder, so it holds the seek bar of
            // the row just bound; a null value skips the tinting.
            SeekBar seekBar = (SeekBar) seekBarField.get(this);
            if(seekBar != null) {
                ContactsApplication application = ContactsApplication.getInstance();
                // Uses the same SRC_IN tint as ContactsxSeekBar, so the standalone seek bar and
                // the preference seek bar look alike.
                seekBar.getProgressDrawable().setColorFilter(application.primaryContrastColor, PorterDuff.Mode.SRC_IN);
                seekBar.getThumb().setColorFilter(application.primaryContrastColor, PorterDuff.Mode.SRC_IN);
            }

            // Stored last, so if the reflective lookup throws, the field keeps the previous row
            // and onComplete refreshes that one.
            this.itemView = holder.itemView;
        } catch(NoSuchFieldException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
