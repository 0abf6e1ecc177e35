/*
 * One click listener with two modes picked by the constructor. Kind 0 passes a Marker's column to
 * MainActivity.onMenuAction and dismisses the popup. Kind 1 builds a list of labels from
 * PrefixSettings entries, headed by a title row. It shows them in a themed single-choice dialog
 * whose SuggestionClickListener receives this instance, and through it the list, activity, string
 * and EditText.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

import app.action.MultiActionHandler;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CharSequenceArrayAdapter;
import jp.com.quavetia.contactsxpro.MainActivity;
import app.model.Marker;
import app.model.PrefixSettings;
import app.contacts.dialog.SuggestionClickListener;

public final class SuggestionState implements View.OnClickListener {
    public final int kind;
    public final Object holder, item;
    public final Object target, extra;

    /**
     * Prefix-picker form: target holds PrefixSettings entries, item the Activity, extra the string
     * and holder the EditText.
     */
    public SuggestionState(ArrayList list, Activity context, String str, EditText editText) {
        this.kind = 1;
        this.target = list;
        this.item = context;
        this.extra = str;
        this.holder = editText;
    }
    /**
     * Menu form: kind 0.
     */
    public SuggestionState(MultiActionHandler baseFragment , MainActivity mainActivity, Marker m, PopupWindow popupWindow){
        this.kind = 0;
        this.target = mainActivity;
        this.holder = baseFragment;
        this.item = m;
        this.extra = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.target).onMenuAction(((Marker)item).column);
                ((PopupWindow) this.extra).dismiss();
                return;
            // Any kind other than 0 shows the prefix dialog.
            default:
                List list = (List) this.target;
                // One extra slot because index 0 holds the title, so list entry i is shown at
                // position i + 1.
                CharSequence[] charSequenceArr = new CharSequence[list.size() + 1];
                Activity activity = (Activity) this.item;
                charSequenceArr[0] = activity.getString(R.string.selectDefaultdPrefixTitle);
                for (int i = 0; i < list.size(); i++) {
                    PrefixSettings prefixSettings = (PrefixSettings) list.get(i);
                    // An entry named A with number 123 becomes "A (123)"; with a null number it is
                    // just "A".
                    String str = "";
                    if (prefixSettings.number != null) {
                        StringBuilder v1 = new StringBuilder(" (");
                        v1.append(prefixSettings.number);
                        v1.append(")");
                        str = v1.toString();
                    }
                    StringBuilder v3 = new StringBuilder();
                    v3.append(prefixSettings.name);
                    v3.append(str);
                    charSequenceArr[i + 1] = v3.toString();
                }
                CharSequenceArrayAdapter charSequenceArrayAdapter = new CharSequenceArrayAdapter(activity, 0, charSequenceArr);
                // Wrapping the activity in AppMaterialTheme_All styles the dialog independently of
                // the activity's own theme.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder( new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                alertDialogBuilder.setTitle(activity.getString(R.string.addPrefixDialogTitle));
                // The listener gets this instance, so a selection can reach the list and the
                // EditText stored above.
                alertDialogBuilder.setSingleChoiceItems(charSequenceArrayAdapter, jp.com.quavetia.contactsx.R.layout.simple_list_item, new SuggestionClickListener(
                        0,this));
                AlertDialog create = alertDialogBuilder.create();
                create.show();
                return;
        }
    }
}
