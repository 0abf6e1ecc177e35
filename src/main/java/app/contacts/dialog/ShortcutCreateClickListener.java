/*
 * Turns a dialog confirmation into one of two actions chosen by mode. Modes 0 and 1 put a
 * home-screen shortcut for a contact, and mode 2 dials a number after turning an international
 * prefix into a domestic one. The first constructor serves modes 0 and 1 and stores an EditText, a
 * contact and an activity. The second always sets mode 2 and reuses the same Object fields for a
 * Context, a number, a country code and a RadioGroup. onClick casts those fields back by mode, so
 * each field's type depends on which constructor built the listener.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import compat.ShortcutPinner;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ShortcutDetailActivity;

public final class ShortcutCreateClickListener implements DialogInterface.OnClickListener
{
    /**
     * Holds a new empty list in modes 0 and 1, and the Context used for dialing in mode 2.
     */
    public final Object data;
    public final int mode;
    public final String contactUri;
    public final Object input;
    public final Serializable contact;
    /**
     * The activity that owns the shortcut in modes 0 and 1, or the radio group to reset in mode 2.
     */
    public final KeyEvent.Callback host;
    public final boolean profileFlag;

    public ShortcutCreateClickListener(EditText dataText, AccountEntry2 profile,
                                       FragmentActivity activity, String uri, boolean isProfile, int mode)
    {
        this.mode = mode;
        // Both branches store the same fields; only the element type of the empty data list
        // differs.
        if (mode != 1)
        {
            this.input = dataText;
            this.contact = profile;
            this.host = activity;
            this.contactUri = uri;
            this.profileFlag = isProfile;
            this.data = new ArrayList<>();
        }
        else
        {
            this.input = dataText;
            this.contact = profile;
            this.host = activity;
            this.contactUri = uri;
            this.profileFlag = isProfile;
            this.data = new ArrayList<String>();
        }
    }

    public ShortcutCreateClickListener(Context ctx, String uri, String initialNum, String countryCode, boolean isProfile, RadioGroup policy)
    {
        this.mode = 2;
        this.data = ctx;
        this.contactUri = uri;
        this.input = initialNum;
        this.contact = countryCode;
        this.profileFlag = isProfile;
        this.host = policy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int mode = this.mode;
        String uri = this.contactUri;
        boolean isProfile = this.profileFlag;
        // payload is cast to Activity in modes 0 and 1 and to RadioGroup in mode 2.
        Object payload = this.host;

        if (mode == 0)
        {
            EditText dataText = (EditText) input;
            String displayName;

            // The typed label wins. An empty or null field falls back to the contact's display
            // name, and then to "No name", so the short label is never null.
            if (dataText.getText() == null || TextUtils.isEmpty(dataText.getText().toString()))
            {
                displayName = ((AccountEntry2) contact).displayName;
                if (displayName == null) displayName = "No name";
            }
            else
            {
                displayName = dataText.getText().toString();
            }

            Activity activity = (Activity) payload;
            Bitmap icon;//ショートカット画像
            String photoUri = ContactUtils.getPhotoUri((AccountEntry2) contact);

            Intent intent = new Intent();

            // The launch intent names ShortcutDetailActivity explicitly, so the QUICK_CONTACT
            // action and the URI data only ride along as inputs. Data is set only for a non-empty
            // uri, while the CONTACT_URI extra is always put, even when it is null.
            intent.setClass(activity, ShortcutDetailActivity.class);
            intent.setAction("android.provider.action.QUICK_CONTACT");

            if (!TextUtils.isEmpty(uri))
            {
                intent.setData(Uri.parse(uri));
            }

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("CONTACT_URI", uri);
            intent.putExtra("SHORTCUT_FLG", true);
            intent.putExtra("PROFILE_FLAG", isProfile);

            // NEW_TASK with CLEAR_TASK makes a tap on the shortcut start the detail screen in a
            // fresh task, removing whatever that task held before.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Resources resources = activity.getResources();
            // A dimension of 0 pixels falls back to the launcher's large icon size; either way the
            // photo is scaled to a square bitmap w pixels on each side.
            int w = resources.getDimensionPixelSize(R.dimen.shortcut_icon_size);
            if (w == 0)
                w = ((ActivityManager) activity.getSystemService(
                        Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();

            if (photoUri != null)
            {
                icon = null;
                try
                {
                    // A failed decode leaves icon null after the stack trace is printed, and the
                    // default icon is used below instead.
                    InputStream in = activity.getContentResolver().openInputStream(Uri.parse(photoUri));

                    icon = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), w, w, true);
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else icon = ContactUtils.createDefaultIcon(w, activity);
            // This second check catches a failed decode; a missing photo already got the default
            // icon on the line above.
            if (icon == null) icon = ContactUtils.createDefaultIcon(w, activity);

            if (ContactUtils.supportsPinnedShortcuts())
            {
                ShortcutManager mgr;

                mgr = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                Icon shortcutIcon = Icon.createWithBitmap(icon);

                // The contact URI is the shortcut id, so a later request for the same URI refers
                // to the same shortcut id.
                ShortcutInfo info = new ShortcutInfo.Builder(activity, uri)
                        .setIcon(shortcutIcon)
                        .setShortLabel(displayName)
                        .setIntent(intent).build();

                // With no ShortcutManager or no pin support, nothing is requested and no message
                // is shown.
                if (mgr != null && mgr.isRequestPinShortcutSupported())
                {
                    Intent pinnedShortcutCallbackIntent = mgr.createShortcutResultIntent(info);
                    // FLAG_UPDATE_CURRENT with request code 0 lets this callback replace the
                    // extras of an earlier matching pending broadcast, and FLAG_IMMUTABLE keeps
                    // receivers from altering it.
                    int flg = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent successCallback = PendingIntent.getBroadcast(activity,
                            0, pinnedShortcutCallbackIntent, flg);
                    // The callback broadcast is sent only if the pin succeeds, and no success
                    // message is shown on this path.
                    ShortcutPinner.requestPinShortcut(mgr, info, successCallback.getIntentSender());
                }
            }
            else
            {
                // Older launchers receive the INSTALL_SHORTCUT broadcast with the launch intent,
                // label and icon. "duplicate" false asks for no second copy. The success message
                // is shown as soon as the broadcast is sent, without any reply from the launcher.
                Intent addShortcutIntent = new Intent();

                Bitmap csrc;
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, displayName);
                csrc = ContactUtils.toIconBitmap(icon);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, csrc);
                addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                addShortcutIntent.putExtra("duplicate", false);
                activity.sendBroadcast(addShortcutIntent);
                ContactUtils.showMessage(activity, activity.getString(R.string.createShortcutSuccessful, displayName));
            }
        }
        else if (mode == 1)
        {
            // Mode 1 repeats mode 0, except that the photo passes through toIconBitmap before
            // pinning and the pinned icon is adaptive where supported.
            String displayName;

            EditText dataText = (EditText) input;
            if (dataText.getText() == null || TextUtils.isEmpty(dataText.getText().toString()))
            {
                displayName = ((AccountEntry2) contact).displayName;
                // As in mode 0, a null contact name becomes "No name", because a short label must
                // not be null.
                if (displayName == null) displayName = "No name";
            }
            else
            {
                displayName = dataText.getText().toString();
            }

            Activity activity = (Activity) payload;
            AccountEntry2 media = (AccountEntry2) contact;
            Bitmap icon;//ショートカット画像

            Intent intent = new Intent();

            intent.setClass(activity, ShortcutDetailActivity.class);
            intent.setAction("android.provider.action.QUICK_CONTACT");
            if (!TextUtils.isEmpty(uri))
            {
                intent.setData(Uri.parse(uri));
            }

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("CONTACT_URI", uri);
            intent.putExtra("SHORTCUT_FLG", true);
            intent.putExtra("PROFILE_FLAG", isProfile);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Resources resources = activity.getResources();
            int w = resources.getDimensionPixelSize(R.dimen.shortcut_icon_size);
            if (w == 0)
                w = ((ActivityManager) activity.getSystemService(
                        Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();

            String photoUri = ContactUtils.getPhotoUri(media);
            if (photoUri != null)
            {
                icon = null;
                try
                {
                    InputStream in = activity.getContentResolver().openInputStream(Uri.parse(photoUri));

                    // Only a decoded photo is passed through toIconBitmap; the default icon from
                    // the fallback lines is used as created.
                    icon = ContactUtils.toIconBitmap
                            (Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), w, w, true));
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else icon = ContactUtils.createDefaultIcon(w, activity);
            if (icon == null) icon = ContactUtils.createDefaultIcon(w, activity);

            if (ContactUtils.supportsPinnedShortcuts())
            {
                Icon icon_i;

                // An adaptive icon lets the launcher mask the bitmap to its own shape; otherwise
                // the plain bitmap is used.
                if (ContactUtils.supportsAdaptiveIcons()) icon_i = Icon.createWithAdaptiveBitmap(icon);
                else icon_i = Icon.createWithBitmap(icon);

                ShortcutManager mgr;

                mgr = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);

                ShortcutInfo info = new ShortcutInfo.Builder(activity, uri)
                        .setIcon(icon_i)
                        .setShortLabel(displayName)
                        .setIntent(intent).build();

                if (mgr != null && mgr.isRequestPinShortcutSupported())
                {
                    Intent pinnedShortcutCallbackIntent = mgr.createShortcutResultIntent(info);
                    int flg = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent successCallback = PendingIntent.getBroadcast(activity,
                            0, pinnedShortcutCallbackIntent, flg);
                    ShortcutPinner.requestPinShortcut(mgr, info, successCallback.getIntentSender());
                }
            }
            else
            {
                Intent addShortcutIntent = new Intent();

                Bitmap csrc;
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, displayName);
                csrc = ContactUtils.toIconBitmap(icon);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, csrc);
                addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                addShortcutIntent.putExtra("duplicate", false);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                activity.sendBroadcast(addShortcutIntent);

                ContactUtils.showMessage(activity, activity.getString(R.string.createShortcutSuccessful, displayName));
            }
        }
        else
        {
            // Mode 2 reads back the Context, number and country code that the second constructor
            // stored in data, input and contact.
            Context context = (Context) data;
            String num1 = (String) input;
            String num2 = (String) contact;
            // Replace the leading "+<country code>" with a domestic "0"
            if (num1 != null && num2 != null)
                num1 = num1.replaceFirst("\\+" + num2, "0");
            ContactUtils.dialNumber(context, uri, num1, isProfile);
            // The radio group is reset only after dialNumber returns.
            ContactUtils.resetRadioGroup((RadioGroup) payload);
        }
    }
}
