package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.ContactUtils;

/**
 * Click handler for an address row (mode 0, a map search) or the ringtone row (any other mode, the
 * ringtone picker with data, the ringtone URI, preselected).
 */
public final class GeoClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactDetailFragment host;
    public final String data;

    public GeoClickListener(ContactDetailFragment host, String data, int mode) {
        this.mode = mode;
        this.host = host;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            try {
                // A "geo:0,0?q=" URI asks a map app to search for data; when no app can handle it,
                // the failure message is shown.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + data));
                host.startActivity(intent);

            } catch (Exception e) {
                ContactUtils.showActionFailedMessage();
                e.printStackTrace();
            }
        } else {
            // A null or unparsable data keeps the previous ringtoneUri, which is still preselected.
            if (data != null) {
                try {
                    host.ringtoneUri = Uri.parse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            host.showRingtoneMenu();
        }
    }
}
