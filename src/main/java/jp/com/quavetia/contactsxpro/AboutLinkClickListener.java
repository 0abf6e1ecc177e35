/*
 * Opens a fixed web page in an external viewer when a preference on the about screen is tapped. It
 * first calls ContactUtils.onOpenExternalLink with the application instance, then starts the view
 * intent from the fragment.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import util.ContactUtils;

public final class AboutLinkClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAboutContactsxFragment fragment;

    public AboutLinkClickListener(PreferenceActivity.PreferenceAboutContactsxFragment preferenceAboutContactsxFragment) {
        this.fragment = preferenceAboutContactsxFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ContactUtils.onOpenExternalLink(ContactsApplication.getInstance());
        // Any failure to start the view intent, such as no app able to handle it, is caught and
        // passed to handleError instead of propagating.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/app/プライバシーポリシー/"));
            this.fragment.startActivity(intent);
        } catch (Exception e) {
            ContactUtils.handleError();
            e.printStackTrace();
        }
        // Returning false tells the preference framework the click was not consumed here.
        return false;
    }
}
