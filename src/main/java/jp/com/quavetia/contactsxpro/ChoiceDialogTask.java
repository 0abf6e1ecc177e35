/*
 * Runs once DataLoaderTask has gathered font entries. It dismisses the dialog reached through the
 * task's owner and, when entries exist, shows them as a single-choice list whose pick goes to
 * FontSelectListener.
 */
package jp.com.quavetia.contactsxpro;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import app.model.FontEntry;

public final class ChoiceDialogTask implements Runnable {
        public final DataLoaderTask owner;
        public ChoiceDialogTask(final DataLoaderTask target){
            owner= target;
        }
        @Override
        public void run() {
            // owner.owner is cast to DialogHolder at every use, so it must be one.
            Marker2 l=owner.owner;
            FontEntry[] fon=owner.fontEntries;
            // A null owner skips everything, including the dismiss; null entries dismiss the
            // dialog without offering a choice.
            if (l != null) {
                ((DialogHolder)l).dialog.dismiss();
                if (fon != null) {
                    MultiLayoutArrayAdapter ad = new MultiLayoutArrayAdapter(((DialogHolder)l).owner.fragment.getActivity(),fon);
                    final AlertDialogBuilder dialog = new AlertDialogBuilder(new ContextThemeWrapper(((DialogHolder)l).owner.fragment.getActivity(), R.style.AppMaterialTheme));
                    dialog.setTitleText(((DialogHolder)l).owner.fragment.getString(R.string.selectDialogMess));
                    dialog.setSingleChoiceItems(ad, R.layout.simple_list_item, new FontSelectListener((DialogHolder)l, fon));
                    dialog.create().show();
                }
            }
        }

}
