/*
 * Handles a click in one of three dialogs, chosen by the action code. Action 0 calls a number
 * through the phone account picked by index. Action 1 runs one of four share or export tasks for a
 * contact. Any other code returns a picked contact data row to the calling activity. The context,
 * extra and payload fields change type with the action, and each branch casts them to what it
 * needs.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import app.model.Ranked;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class ContactActionClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final Object context;
    public final Object extra;
    public final Object payload;

    public ContactActionClickListener(Object ctx, int action, Object extra, Object payload)
    {
        this.action = action;
        this.context = ctx;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int action = this.action;
        Object payload = this.payload;
        Object extra = this.extra;

        if (action == 0)
        {
            Context ctx = (Context) context;
            List<PhoneAccountHandle> list = (List<PhoneAccountHandle>) payload;

            // which indexes the payload list, so the dialog rows must follow its order; extra is
            // the number to call.
            ContactUtils.callWithPhoneAccount(ctx, (String) extra, list.get(which));
            dialog.dismiss();
        }
        else if (action == 1)
        {
            // Rows 0 to 3 share a vCard, export with flag 0, show a QR code and export with flag
            // 1; any other row only dismisses.
            if (which == 0)
            {
                Context ctx = (Context) context;
                AccountEntry2 mediaLib = (AccountEntry2) payload;
                File file = ContactUtils.createVcardFile(ctx, (String) extra, mediaLib.displayName);
                if (file != null)
                {
                    // The authority is the package name plus ".provider", so a FileProvider must
                    // be declared under it or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/x-vcard");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    ctx.startActivity(intent);
                }
                else ContactUtils.showMessage(ctx, ctx.getString(R.string.errorMessage));
            }
            else if (which == 1)
            {
                Activity activity = (Activity) context;
                AccountEntry2 mediaLib = (AccountEntry2) payload;
                ContactUtils.exportContact(activity, mediaLib, 0);
            }
            else if (which == 2)
            {
                Context ctx = (Context) context;
                AccountEntry2 mediaLib = (AccountEntry2) payload;
                ContactUtils.prepareQrCode(ctx);
                // The QR code is sized to half the screen width, for example 540 pixels on a
                // 1080-pixel-wide screen.
                int w = ContactsApplication.getInstance().getScreenWidth() / 2;
                ContactUtils.showQrCode(ctx, mediaLib, w);
            }
            else if (which == 3)
            {
                Activity activity = (Activity) context;
                AccountEntry2 mediaLib = (AccountEntry2) payload;
                ContactUtils.exportContact(activity, mediaLib, 1);
            }
            dialog.dismiss();
        }
        else
        {
            ArrayList<Ranked> list = (ArrayList<Ranked>) context;
            int rank = list.get(which).rank;

            Intent intent = (Intent) extra;
            // The picked entry's rank is used as a data row id, so rank 42 appends /42 to the Data
            // content URI.
            intent.setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, rank));
            Activity activity = (Activity) payload;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finishAfterTransition();
            dialog.dismiss();
        }
    }
}
