/*
 * Builds Material alert dialogs whose title is a custom view, coloured and sized from the
 * application's theme values when the builder is made. setTitle writes text into that view and
 * installs it as the custom title, and create attaches a show listener that styles the buttons.
 * The setTitleText, setDialogTitle, setMessageText and setDialogMessage methods only chain to
 * setTitle or setMessage.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import util.ContactUtils;

public final class AlertDialogBuilder extends MaterialAlertDialogBuilder {
    public View titleView = null;

    public AlertDialogBuilder(Context contextThemeWrapper) {
        super(contextThemeWrapper);
        // Inflated without a parent, so it can be handed to setCustomTitle later.
        View inflate = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.dialog_title, (ViewGroup) null);
        inflate.setBackgroundColor(ContactsApplication.getInstance().primaryColor);
        TextView textView = (TextView) inflate.findViewById(R.id.alertTitle);
        textView.setTextColor(ContactsApplication.getInstance().highlightTextColor);
        textView.setTextSize(ContactsApplication.getInstance().mediumFontSize);
        ContactUtils.applyTextStyle(textView, false);
        this.titleView = inflate;
    }

    @Override
    public final AlertDialog create() {
        AlertDialog create = super.create();
        // Code 2 makes BaseFragment.onShow style this dialog's buttons.
        create.setOnShowListener(new BaseFragment(this, create, 2));
        return create;
    }

    @Override
    public final MaterialAlertDialogBuilder setTitle(CharSequence charSequence) {
        View view = this.titleView;
        // A null or empty title sets nothing, since the superclass setTitle is never called, so
        // the dialog shows no title.
        if (view != null && !TextUtils.isEmpty(charSequence)) {
            ((TextView) view.findViewById(R.id.alertTitle)).setText(charSequence);
            // Reused on each call, so the last non-empty text wins.
            setCustomTitle(this.titleView);
        }
        return this;
    }

    public final MaterialAlertDialogBuilder setTitleText(CharSequence charSequence) {
        return setTitle(charSequence);
    }

    public final MaterialAlertDialogBuilder setDialogTitle(CharSequence charSequence) {
        return setTitleText(charSequence);
    }

    public final MaterialAlertDialogBuilder setMessageText(CharSequence charSequence) {
        return setMessage(charSequence);
    }

    public final MaterialAlertDialogBuilder setDialogMessage(CharSequence charSequence) {
        return setMessageText(charSequence);
    }
}
