/*
 * Handles taps in an icon picker grid where each row holds five icons. The chosen icon number is
 * the row position times five, plus the slot 1 to 5 matched from the item id. Kind 0 stores the
 * number in the icon field of a GroupIconClickListener's fragment. Every other kind stores it in
 * MainActivity.lastVersionCode through an ActionClickListener2. Both paths then redraw the preview
 * image from the stored number and dismiss the dialog if one is held.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final DialogInterface.OnClickListener listener;

    public ItemClickHandler(int kind, DialogInterface.OnClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                // The adapter's item id is compared with the five icon view ids. For example,
                // position 2 with IconItem4 gives 2*5+4 = 14. An id that matches none of the five
                // leaves the stored number unchanged.
                if (id == R.id.IconItem1) {
                    ((GroupIconClickListener) this.listener).fragment.iconNo = (position * 5) + 1;
                } else if (id == R.id.IconItem2) {
                    ((GroupIconClickListener) this.listener).fragment.iconNo = (position * 5) + 2;
                } else if (id == R.id.IconItem3) {
                    ((GroupIconClickListener) this.listener).fragment.iconNo = (position * 5) + 3;
                } else if (id == R.id.IconItem4) {
                    ((GroupIconClickListener) this.listener).fragment.iconNo = (position * 5) + 4;
                } else if (id == R.id.IconItem5) {
                    ((GroupIconClickListener) this.listener).fragment.iconNo = (position * 5) + 5;
                }
                // The preview is drawn from the stored number, so if no id matched it simply shows
                // the previous icon again.
                GroupIconClickListener click = (GroupIconClickListener) this.listener;
                click.iconView.setImageResource(ContactUtils.getIconResource(click.fragment.iconNo, click.fragment.getActivity()));
                if (((GroupIconClickListener) this.listener).fragment.dialog != null) {
                    ((GroupIconClickListener) this.listener).fragment.dialog.dismiss();
                    return;
                }
                return;
            default:
                // Any kind other than 0 requires an ActionClickListener2 whose target is a
                // MainActivity and whose payload is an ImageView; anything else throws
                // ClassCastException.
                if (id == R.id.IconItem1) {
                    ((MainActivity) ((ActionClickListener2) this.listener).target).lastVersionCode = (position * 5) + 1;
                } else if (id == R.id.IconItem2) {
                    ((MainActivity) ((ActionClickListener2) this.listener).target).lastVersionCode = (position * 5) + 2;
                } else if (id == R.id.IconItem3) {
                    ((MainActivity) ((ActionClickListener2) this.listener).target).lastVersionCode = (position * 5) + 3;
                } else if (id == R.id.IconItem4) {
                    ((MainActivity) ((ActionClickListener2) this.listener).target).lastVersionCode = (position * 5) + 4;
                } else if (id == R.id.IconItem5) {
                    ((MainActivity) ((ActionClickListener2) this.listener).target).lastVersionCode = (position * 5) + 5;
                }
                ActionClickListener2 action = (ActionClickListener2) this.listener;
                ((ImageView) action.payload).setImageResource(ContactUtils.getIconResource(((MainActivity) action.target).lastVersionCode, (MainActivity) ((ActionClickListener2) this.listener).target));
                if (((MainActivity) action.target).activeDialog != null) {
                    ((MainActivity) action.target).activeDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
