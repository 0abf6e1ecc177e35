/*
 * A clickable text span that opens the URI stored as a map entry's value in whatever app handles
 * ACTION_VIEW.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;

import util.ContactUtils;

public final class UrlClickableSpan extends ClickableSpan {
    public final Context context;
    public final Map.Entry entry;

    public UrlClickableSpan(Context context, Map.Entry entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // With a null context the click does nothing.
        if (this.context != null) {
            try {
                Uri uri = Uri.parse((String) this.entry.getValue());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the activity start from a context that is not itself an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } catch (Exception e) {
                ContactUtils.reportError();
                e.printStackTrace();
            }
        }
    }
}
