/*
 * Creates a home-screen shortcut for a contact when a dialog button is clicked. The label comes
 * from the name input, then the contact's display name, then "No name". Depending on type, it
 * builds an explicit intent to TStartActivity that carries a number, an email address with a
 * contact name, or an address. The icon is the contact photo or a default icon, scaled square,
 * with a type badge drawn on. That icon goes either to a pin request through ShortcutManager or
 * into a legacy install broadcast followed by a success toast. The call and SMS types need a
 * non-empty number input, while the mail and address types use the address field as given.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import compat.ShortcutPinner;

import java.io.InputStream;
import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.TStartActivity;

public final class ShortcutClickListener implements DialogInterface.OnClickListener {
    /**
     * Optional label override; blank text falls back to the contact's display name.
     */
    public final EditText nameInput;
    public final AccountEntry2 contact;
    public final int type;
    /**
     * Read only by the call and SMS types; when it is null or empty those types do nothing.
     */
    public final EditText numberInput;
    public final Activity activity;
    /**
     * Used by the mail and address types as the intent extra and as the shortcut id.
     */
    public final String address;
    /**
     * Only the mail shortcut carries this, under CONTACT_NAME.
     */
    public final String contactName;

    /**
     * Stores the references as given, with no checks; each field is read on every click.
     */
    public ShortcutClickListener(EditText nameInput, AccountEntry2 contact, int type, EditText numberInput, Activity activity, String address, String contactName) {
        this.nameInput = nameInput;
        this.contact = contact;
        this.type = type;
        this.numberInput = numberInput;
        this.activity = activity;
        this.address = address;
        this.contactName = contactName;
        new ArrayList<>();
    }

    /**
     * The which argument is ignored, so any dialog button wired to this listener creates the
     * shortcut.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String label;
        // A name input of "Mom" wins; if it is blank and displayName is null, the label becomes
        // "No name".
        if (nameInput.getText() != null && !TextUtils.isEmpty(nameInput.getText().toString())) {
            label = nameInput.getText().toString();
        } else if (contact.displayName == null) {
            label = "No name";
        } else {
            label = contact.displayName;
        }
        // Any type other than 1 to 4 matches no branch, so the click does nothing.
        Activity activity = this.activity;
        EditText editText = this.numberInput;
        AccountEntry2 contactData = contact;
        // type: 1 = call, 2 = mail, 3 = SMS, 4 = address
        if (type == 1) {
            if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                String number = editText.getText().toString();
                String thumUri = ContactUtils.getPhotoUri(contactData);
                if (!TextUtils.isEmpty(number)) {
                    Intent shortcutIntent = new Intent();
                    // The explicit class means the launcher always opens TStartActivity, whatever
                    // app handles ACTION_VIEW.
                    shortcutIntent.setClass(activity, TStartActivity.class);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK with CLEAR_TASK starts the shortcut in a fresh task, removing any
                    // existing task of the app, and NO_ANIMATION skips the transition.
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    shortcutIntent.putExtra("CALL_NO", number);
                    // A dimension that resolves to 0 falls back to the launcher's large icon size,
                    // so the icon never ends up zero-sized.
                    int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                    if (iconSize == 0) {
                        iconSize = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                    }
                    Bitmap bitmap;
                    // With no photo URI a generated default icon is used. If opening or decoding
                    // the photo throws, the default icon is used as well.
                    if (thumUri == null) {
                        bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                    } else {
                        bitmap = null;
                        try {
                            InputStream inputStream = activity.getContentResolver().openInputStream(Uri.parse(thumUri));
                            // The decoded photo is stretched to an iconSize by iconSize square
                            // with filtering before toIconBitmap processes it; the aspect ratio is
                            // not kept.
                            bitmap = ContactUtils.toIconBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(inputStream), iconSize, iconSize, true));
                            inputStream.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                        }
                    }
                    Bitmap badgeSource = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_call_shortcut);
                    // The badge edge is the icon size divided by 2.5 and truncated: a 192 px icon
                    // gives 76.8, so 76 px.
                    int badgeSize = (int) (iconSize / 2.5);
                    Bitmap badge = Bitmap.createScaledBitmap(badgeSource, badgeSize, badgeSize, true);
                    // The canvas draws directly into the icon bitmap, so any badge drawn becomes
                    // part of the icon itself.
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                    if (ContactUtils.supportsPinnedShortcuts()) {
                        Icon icon;
                        // Adaptive icons get no badge. Otherwise the badge goes in the bottom-left
                        // corner: for 192 and 76 px its top is 192 - 76 = 116.
                        if (ContactUtils.useAdaptiveIcon()) {
                            icon = Icon.createWithAdaptiveBitmap(bitmap);
                        } else {
                            canvas.drawBitmap(badge, 0.0f, bitmap.getHeight() - badge.getHeight(), paint);
                            icon = Icon.createWithBitmap(bitmap);
                        }
                        ResourcesCompat.getDrawable(activity.getResources(), R.drawable.add_button, activity.getTheme());
                        ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                        androidx.core.content.pm.a_2.n();
                        // The number with "Call" appended identifies this shortcut, which keeps it
                        // apart from the "SMS" shortcut made for the same number.
                        ShortcutInfo shortcutInfo = androidx.core.content.pm.b.b(activity, number + "Call").setIcon(icon)
                                .setShortLabel(label).setIntent(shortcutIntent).build();
                        // When the manager is missing or the launcher cannot pin, nothing is
                        // created and no message is shown.
                        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                            // The callback wraps the shortcut result intent with request code 0,
                            // so FLAG_UPDATE_CURRENT makes each request reuse and refresh the same
                            // PendingIntent; FLAG_IMMUTABLE keeps its contents fixed.
                            ShortcutPinner.requestPinShortcut(shortcutManager, shortcutInfo,
                                    PendingIntent.getBroadcast(activity, 0, shortcutManager.createShortcutResultIntent(shortcutInfo),
                                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                        }
                    } else {
                        // Legacy launchers: badge in the bottom right corner and install via broadcast
                        canvas.drawBitmap(badge, bitmap.getWidth() - badge.getWidth(), bitmap.getHeight() - badge.getHeight(), paint);
                        Intent installIntent = new Intent();
                        // The legacy broadcast bundles the launch intent, label and badged bitmap.
                        installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                        installIntent.putExtra("android.intent.extra.shortcut.NAME", label);
                        installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                        installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                        // false asks the launcher not to add a second copy of an identical
                        // shortcut.
                        installIntent.putExtra("duplicate", false);
                        activity.sendBroadcast(installIntent);
                        // Only this legacy path shows the success toast; the pin path leaves
                        // confirmation to the launcher.
                        ContactUtils.showToast(activity, activity.getString(R.string.createShortcutSuccessful, label));
                    }
                }
            }
        } else {
            String address = this.address;
            if (type == 2) {
                // The address is wrapped in a one-element array; only index 0 is ever read.
                String[] addresses = {address};
                String thumUri = ContactUtils.getPhotoUri(contactData);
                Intent shortcutIntent = new Intent();
                shortcutIntent.setClass(activity, TStartActivity.class);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The mail branch does not check the address, so a null or empty address still
                // produces a shortcut.
                shortcutIntent.putExtra("MAIL_ADDRESS", addresses[0]);
                shortcutIntent.putExtra("CONTACT_NAME", contactName);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The icon size follows the same dimension-then-launcher fallback as the call
                // branch.
                int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                if (iconSize == 0) {
                    iconSize = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                }
                Bitmap bitmap;
                if (thumUri == null) {
                    bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                } else {
                    bitmap = null;
                    try {
                        InputStream inputStream = activity.getContentResolver().openInputStream(Uri.parse(thumUri));
                        bitmap = ContactUtils.toIconBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(inputStream), iconSize, iconSize, true));
                        inputStream.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                    }
                }
                // The mail badge distinguishes this icon from call and SMS shortcuts of the same
                // contact.
                Bitmap badgeSource = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_mail_shortcut);
                int badgeSize = (int) (iconSize / 2.5);
                Bitmap badge = Bitmap.createScaledBitmap(badgeSource, badgeSize, badgeSize, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                if (ContactUtils.supportsPinnedShortcuts()) {
                    Icon icon;
                    if (ContactUtils.useAdaptiveIcon()) {
                        icon = Icon.createWithAdaptiveBitmap(bitmap);
                    } else {
                        // Same bottom-left badge rule as the call branch, used only when adaptive
                        // icons are off.
                        canvas.drawBitmap(badge, 0.0f, bitmap.getHeight() - badge.getHeight(), paint);
                        icon = Icon.createWithBitmap(bitmap);
                    }
                    ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                    androidx.core.content.pm.a_2.n();
                    // Here the bare address serves as the shortcut id, with no suffix added.
                    ShortcutInfo shortcutInfo = androidx.core.content.pm.b.b(activity, addresses[0]).setIcon(icon)
                            .setShortLabel(label).setIntent(shortcutIntent).build();
                    // As with calls, the pin is skipped silently if pinning is unavailable.
                    if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                        ShortcutPinner.requestPinShortcut(shortcutManager, shortcutInfo,
                                PendingIntent.getBroadcast(activity, 0, shortcutManager.createShortcutResultIntent(shortcutInfo),
                                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                    }
                } else {
                    // Legacy launchers get the badge in the bottom-right corner: x is the icon
                    // width minus the badge width.
                    canvas.drawBitmap(badge, bitmap.getWidth() - badge.getWidth(), bitmap.getHeight() - badge.getHeight(), paint);
                    Intent installIntent = new Intent();
                    installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                    installIntent.putExtra("android.intent.extra.shortcut.NAME", label);
                    installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                    installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    installIntent.putExtra("duplicate", false);
                    activity.sendBroadcast(installIntent);
                    ContactUtils.showToast(activity, activity.getString(R.string.createShortcutSuccessful, label));
                }
            } else if (type == 3) {
                // SMS needs a non-empty number just like calls; otherwise the click ends with
                // nothing created.
                if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                    String number = editText.getText().toString();
                    String thumUri = ContactUtils.getPhotoUri(contactData);
                    if (!TextUtils.isEmpty(number)) {
                        Intent shortcutIntent = new Intent();
                        shortcutIntent.setClass(activity, TStartActivity.class);
                        shortcutIntent.setAction(Intent.ACTION_VIEW);
                        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The number travels under SMS_NO, not CALL_NO, so the same number can
                        // have both shortcuts.
                        shortcutIntent.putExtra("SMS_NO", number);
                        int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                        if (iconSize == 0) {
                            iconSize = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                        }
                        Bitmap bitmap;
                        if (thumUri == null) {
                            bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                        } else {
                            bitmap = null;
                            try {
                                InputStream inputStream = activity.getContentResolver().openInputStream(Uri.parse(thumUri));
                                bitmap = ContactUtils.toIconBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(inputStream), iconSize, iconSize, true));
                                inputStream.close();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                            }
                        }
                        new BitmapFactory.Options().inMutable = true;
                        // The SMS badge replaces the call badge; size and placement rules stay the
                        // same.
                        Bitmap badgeSource = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_sms_shortcut);
                        int badgeSize = (int) (iconSize / 2.5);
                        Bitmap badge = Bitmap.createScaledBitmap(badgeSource, badgeSize, badgeSize, true);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                        if (ContactUtils.supportsPinnedShortcuts()) {
                            Icon icon;
                            if (ContactUtils.useAdaptiveIcon()) {
                                icon = Icon.createWithAdaptiveBitmap(bitmap);
                            } else {
                                canvas.drawBitmap(badge, 0.0f, bitmap.getHeight() - badge.getHeight(), paint);
                                icon = Icon.createWithBitmap(bitmap);
                            }
                            ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                            androidx.core.content.pm.a_2.n();
                            // The "SMS" suffix keeps this id distinct from the "Call" shortcut for
                            // the same number.
                            ShortcutInfo shortcutInfo = androidx.core.content.pm.b.b(activity, number + "SMS").setIcon(icon)
                                    .setShortLabel(label).setIntent(shortcutIntent).build();
                            // A failed capability check skips the pin request without feedback.
                            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                                ShortcutPinner.requestPinShortcut(shortcutManager, shortcutInfo,
                                        PendingIntent.getBroadcast(activity, 0, shortcutManager.createShortcutResultIntent(shortcutInfo),
                                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                            }
                        } else {
                            // The badge is placed at the bottom-right for the legacy broadcast
                            // icon.
                            canvas.drawBitmap(badge, bitmap.getWidth() - badge.getWidth(), bitmap.getHeight() - badge.getHeight(), paint);
                            Intent installIntent = new Intent();
                            installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                            installIntent.putExtra("android.intent.extra.shortcut.NAME", label);
                            installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                            installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                            installIntent.putExtra("duplicate", false);
                            activity.sendBroadcast(installIntent);
                            // The toast confirms only the broadcast being sent, using the chosen
                            // label.
                            ContactUtils.showToast(activity, activity.getString(R.string.createShortcutSuccessful, label));
                        }
                    }
                }
            } else if (type == 4) {
                // The address branch, like mail, takes the address field as given, with no
                // emptiness check.
                String[] addresses = {address};
                String thumUri = ContactUtils.getPhotoUri(contactData);
                Intent shortcutIntent = new Intent();
                shortcutIntent.setClass(activity, TStartActivity.class);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Only the address goes under ADDRESS; unlike mail, no contact name is added.
                shortcutIntent.putExtra("ADDRESS", addresses[0]);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The icon size again falls back to the launcher large icon size when the
                // dimension is 0.
                int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                if (iconSize == 0) {
                    iconSize = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                }
                Bitmap bitmap;
                if (thumUri == null) {
                    bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                } else {
                    bitmap = null;
                    try {
                        InputStream inputStream = activity.getContentResolver().openInputStream(Uri.parse(thumUri));
                        bitmap = ContactUtils.toIconBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(inputStream), iconSize, iconSize, true));
                        inputStream.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        bitmap = ContactUtils.createDefaultIcon(iconSize, activity);
                    }
                }
                // The address shortcut uses the mail badge drawable, so its icon matches the mail
                // shortcut's.
                Bitmap badgeSource = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_mail_shortcut);
                int badgeSize = (int) (iconSize / 2.5);
                Bitmap badge = Bitmap.createScaledBitmap(badgeSource, badgeSize, badgeSize, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                if (ContactUtils.supportsPinnedShortcuts()) {
                    Icon icon;
                    if (ContactUtils.useAdaptiveIcon()) {
                        icon = Icon.createWithAdaptiveBitmap(bitmap);
                    } else {
                        // Bottom-left badge for non-adaptive pinned icons, matching the other
                        // branches.
                        canvas.drawBitmap(badge, 0.0f, bitmap.getHeight() - badge.getHeight(), paint);
                        icon = Icon.createWithBitmap(bitmap);
                    }
                    ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                    androidx.core.content.pm.a_2.n();
                    // The address text is the id, as in the mail branch.
                    ShortcutInfo shortcutInfo = androidx.core.content.pm.b.b(activity, addresses[0]).setIcon(icon)
                            .setShortLabel(label).setIntent(shortcutIntent).build();
                    // Pinning is requested only when the system supports it; otherwise nothing is
                    // created.
                    if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                        ShortcutPinner.requestPinShortcut(shortcutManager, shortcutInfo,
                                PendingIntent.getBroadcast(activity, 0, shortcutManager.createShortcutResultIntent(shortcutInfo),
                                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                    }
                } else {
                    // Bottom-right badge for the legacy install path.
                    canvas.drawBitmap(badge, bitmap.getWidth() - badge.getWidth(), bitmap.getHeight() - badge.getHeight(), paint);
                    Intent installIntent = new Intent();
                    installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                    installIntent.putExtra("android.intent.extra.shortcut.NAME", label);
                    installIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                    installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    installIntent.putExtra("duplicate", false);
                    activity.sendBroadcast(installIntent);
                    // A toast with the label follows the legacy broadcast, as in the other types.
                    ContactUtils.showToast(activity, activity.getString(R.string.createShortcutSuccessful, label));
                }
            }
        }
    }
}
