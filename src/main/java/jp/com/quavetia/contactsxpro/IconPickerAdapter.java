/*
 * Shows a list of drawables with a radio button on each row, and checks the row at selectedIndex.
 * Each bind gives the row's radio button an IndexClickListener in mode 0 and the row itself one in
 * mode 1. Both listeners receive this adapter and the row position.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import jp.com.quavetia.contactsx.R;

public final class IconPickerAdapter extends ArrayAdapter {
    public final IndexCallback listener;
    public final Context context;
    public final Drawable[] icons;
    /**
     * getView compares this with every position it binds to decide which radio button is checked.
     */
    public int selectedIndex=0;
    public IconPickerAdapter(final FragmentActivity context, int resource, final Drawable[] icons, int index, IndexCallback listener) {
        super(context,resource, icons);
        this.context = context;
        this.selectedIndex=index;
        this.listener=listener;
        this.icons = icons;
    }
    @Override
    public int getCount(){
        if (icons == null) {
            return 0;
        } else {
            return icons.length;
        }
    }
     @Override
    public Object getItem(int index){
        if (icons != null) {
                // An out-of-range index returns null instead of throwing.
                try {return icons[index];} catch (IndexOutOfBoundsException ioobe){}
        }
        return null;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        IconViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; recycled rows reuse the
        // holder stored in their tag, so each row looks up its views once.
        if (rowView == null) {
            final LayoutInflater vi = LayoutInflater.from(context);
            rowView= vi.inflate(R.layout.item_icon, null);
            viewHolder = new IconViewHolder();
            viewHolder.radioButton = rowView.findViewById(R.id.radioButton);
            // The icon id comes from androidx.media's R class, so the item_icon layout must use
            // that id.
            viewHolder.icon = rowView.findViewById(androidx.media.R.id.icon);
                rowView.setTag(viewHolder);
        } else {
                viewHolder = (IconViewHolder) rowView.getTag();
        }
        // A missing drawable clears the image.
        Drawable icon=null;
        if (icons != null) {
            try {
                icon = icons[position];
            } catch (IndexOutOfBoundsException ioobe){}
        }
        viewHolder.icon.setImageDrawable(icon);
        viewHolder.radioButton.setChecked(position == selectedIndex);
        // Listeners are replaced on every bind because a recycled row still carries listeners for
        // its previous position.
        viewHolder.radioButton.setOnClickListener(new IndexClickListener(this,position,0));
        rowView.setOnClickListener(new IndexClickListener(this,position,1));
        return rowView;
    }
}
