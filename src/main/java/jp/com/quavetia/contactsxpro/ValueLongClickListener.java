/*
 * Long-pressing a value on the contact detail screen opens a single-choice menu of actions for
 * that value. The type chosen at construction picks the menu, and item supplies its title. Each
 * menu's taps go to a DialogCancelListener that holds this listener and a code telling it which
 * menu it answers, so the action handling lives there and not here.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.Serializable;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;

public final class ValueLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the menu: 0 instant-messaging, 1 website, 2 ringtone, any other value email.
     */
    public final int type;
    public final ContactDetailFragment fragment;
    /**
     * The runtime class must match type, because each branch casts it (ImEntry, WebsiteEntry,
     * String or EmailEntry). A mismatch throws ClassCastException when the long press happens.
     */
    public final Serializable item;

    public ValueLongClickListener(ContactDetailFragment contactDetailFragment, Serializable serializable, int i) {
        this.type = i;
        this.fragment = contactDetailFragment;
        this.item = serializable;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The code passed with this listener is 13 for instant-messaging, 17 for website, 19 for
        // ringtone and 20 for email. These codes must stay in step with DialogCancelListener.
        final DialogInterface.OnClickListener dialogCancelListener;
        switch (type) {
            case 0:
                final CharSequence[] charSequenceArr = {fragment.getString(R.string.editIm), fragment.getString(R.string.copyIm), fragment.getString(R.string.deleteIm)};
                CharSequenceArrayAdapter charSequenceArrayAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, charSequenceArr);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                alertDialogBuilder.setTitle(((ImEntry) item).data);
                dialogCancelListener = new DialogCancelListener(this, 13);
                alertDialogBuilder.setSingleChoiceItems(charSequenceArrayAdapter, R.layout.simple_list_item, dialogCancelListener);
                alertDialogBuilder.create().show();
                // Returning true consumes the long press, so no ordinary click is delivered for
                // the same touch.
                return true;
            case 1:
                final CharSequence[] charSequenceArr2 = {fragment.getString(R.string.editWebSite), fragment.getString(R.string.copyWebSite), fragment.getString(R.string.deleteWebSite)};
                CharSequenceArrayAdapter charSequenceArrayAdapter2 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, charSequenceArr2);
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                alertDialogBuilder2.setTitle(((WebsiteEntry) item).url);
                dialogCancelListener = new DialogCancelListener(this, 17);
                alertDialogBuilder2.setSingleChoiceItems(charSequenceArrayAdapter2, R.layout.simple_list_item, dialogCancelListener);
                alertDialogBuilder2.create().show();
                return true;
            case 2:
                final CharSequence[] charSequenceArr3 = {fragment.getString(R.string.copy)};
                CharSequenceArrayAdapter charSequenceArrayAdapter3 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, charSequenceArr3);
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                String ringUrl = (String) item;
                // A null string gets the title "Default ringtone", for example when the contact
                // has no ringtone of its own.
                alertDialogBuilder3.setTitle(ringUrl == null ? "Default ringtone" : ringUrl);
                dialogCancelListener = new DialogCancelListener(this, 19);
                alertDialogBuilder3.setSingleChoiceItems(charSequenceArrayAdapter3, R.layout.simple_list_item, dialogCancelListener);
                alertDialogBuilder3.create().show();
                return true;
            default:
                // Slot 4 is left null here and filled below. The order edit, send, copy, default
                // toggle, shortcut must be kept, since the chosen index is what the click listener
                // receives.
                final CharSequence[] charSequenceArr4 = {fragment.getString(R.string.editEmail), fragment.getString(R.string.email), fragment.getString(R.string.copyEmail), fragment.getString(R.string.deleteEmail), null, fragment.getString(R.string.shortcutMailMenuName)};
                EmailEntry emailEntry = (EmailEntry) item;
                // An isPrimary of 1 marks the default address, and the toggle then offers to
                // remove it. Any other value, for example 0, offers to make this address the
                // default.
                if (emailEntry == null || 1 != emailEntry.isPrimary) {
                    charSequenceArr4[4] = fragment.getString(R.string.setDefaultEmail);
                } else {
                    charSequenceArr4[4] = fragment.getString(R.string.removeDefaultEmail);
                }
                CharSequenceArrayAdapter charSequenceArrayAdapter4 = new CharSequenceArrayAdapter(fragment.getActivity(), 0, charSequenceArr4);
                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                alertDialogBuilder4.setTitle(emailEntry.address);
                dialogCancelListener = new DialogCancelListener(this, 20);
                alertDialogBuilder4.setSingleChoiceItems(charSequenceArrayAdapter4, R.layout.simple_list_item, dialogCancelListener);
                alertDialogBuilder4.create().show();
                return true;
        }
    }
}
