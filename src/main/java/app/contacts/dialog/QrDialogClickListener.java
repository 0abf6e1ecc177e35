/*
 * Opens a dialog that shows a QR bitmap under a title, with a share button, when the view this
 * listener is attached to is clicked. A fresh layout is inflated on every click, so each dialog
 * gets its own views.
 */
package app.contacts.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;
import app.dialog.ShareClickListener;
import jp.com.quavetia.contactsx.R;

public final class QrDialogClickListener implements View.OnClickListener
{
    public final LayoutInflater inflater;
    public final String title;
    public final Bitmap qrBitmap;
    public final Context context;
    public final String prefix;

    public QrDialogClickListener(LayoutInflater inflater, String title, Bitmap qrBitmap,
                                 Context context, String prefix)
    {
        this.inflater = inflater;
        this.title = title;
        this.qrBitmap = qrBitmap;
        this.context = context;
        this.prefix = prefix;
    }

    @Override
    public void onClick(View v)
    {
        View qrLayout = inflater.inflate(R.layout.qr_layout2, null);
        TextView t = qrLayout.findViewById(androidx.media.R.id.title);
        t.setText(title);
        ImageView i = qrLayout.findViewById(R.id.qr);
        i.setImageBitmap(qrBitmap);
        ImageView s = qrLayout.findViewById(R.id.share);
        // The shared item is named prefix, underscore, title, so prefix "card" and title "Home"
        // give "card_Home".
        s.setOnClickListener(new ShareClickListener(qrBitmap, 2, context, prefix + "_" + title));
        AlertDialogBuilder builder = new AlertDialogBuilder
                (new ContextThemeWrapper(context, R.style.AppMaterialTheme_All));
        // setCancelable(false) keeps back presses and outside taps from closing the dialog. The OK
        // listener is a SuggestionClickListener with variant 1, which takes no step in its own
        // onClick because only variant 0 has a branch there.
        builder.setIcon(R.drawable.ic_launcher)
                .setView(qrLayout)
                .setCancelable(false)
                .setPositiveButton("OK", new SuggestionClickListener
                        (1, this))
                .show();
    }
}
