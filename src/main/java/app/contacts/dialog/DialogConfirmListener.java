/*
 * Dialog OK handler whose behavior mode picks. Mode 0, set by the constructor taking a
 * GroupSelectClickListener, builds a home-screen shortcut that opens TStartActivity with the
 * group's ";"-joined phones, drawing a circular icon and using either the legacy INSTALL_SHORTCUT
 * broadcast or ShortcutManager pinning. Mode 1 calls a number and passes "noShowEmergencyInfo" to
 * c_2.u when the checkbox is checked. Any other mode copies the flagged entries of data into
 * payload, joins them with CRLF and returns them to the target Activity as a result before
 * finishing it.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Icon;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.Serializable;
import java.util.ArrayList;

import jp.com.quavetia.common.view.ContactsxCheckBox;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.TStartActivity;
import compat.ShortcutPinner;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Untyped slots whose meaning depends on mode: in mode 0 extra is the name EditText, payload
     * the phones StringBuilder and target the GroupSelectClickListener; in mode 1 data is a
     * Context, payload a number String and target a ContactsxCheckBox; otherwise data is a String
     * list, extra a boolean[] of flags, payload an ArrayList to fill and target an Activity.
     */
    public final Object data;
    public final Object extra;
    public final Serializable payload;
    public final Object target;

    public final int mode;

    /**
     * onClick casts the four slots according to mode, so the objects passed must match that mode
     * or a ClassCastException follows.
     */
    public DialogConfirmListener(Object data, Serializable extra,
                          Serializable payload, KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.data = data;
        this.extra = extra;
        this.payload = payload;
        this.target = callback;
    }

    // グループ
    public DialogConfirmListener(GroupSelectClickListener _this, EditText editText, StringBuilder strBuilder) {
        // Fixed to mode 0; the empty list put in data is never read by that branch.
        this.mode = 0;
        this.data = new ArrayList<String>();
        this.extra = editText;
        this.payload = strBuilder;
        this.target = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            default:
                // extra needs at least as many flags as data has entries; flagged entries are
                // appended to payload in data order, after anything payload already holds.
                for (int n = 0; n < ((ArrayList<String>) data).size(); n++) {
                    boolean b2 = ((boolean[]) extra)[n];
                    if (b2) {
                        ((ArrayList) payload).add(((ArrayList<String>) data).get(n));
                    }
                }

                // Every entry, the last included, is followed by CRLF: ["a", "b"] gives
                // "a\r\nb\r\n".
                StringBuilder stringBuilder = new StringBuilder();
                for (int n = 0; n < ((ArrayList<String>)payload).size(); n++) {
                    stringBuilder.append(((ArrayList<String>)payload).get(n));
                    stringBuilder.append("\r\n");
                }
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("replace_key", stringBuilder.toString());
                // setResult has to run before finish so the calling activity receives replace_key.
                Activity activity = (Activity) target;
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
                break;
            case 1:
                // The number is called first and the box is read afterwards, so target must be a
                // ContactsxCheckBox in this mode.
                ContactUtils.callNumber((Context) data, (String) payload);
                if (((ContactsxCheckBox) target).isChecked())
                    com.bumptech.glide.c_2.u("noShowEmergencyInfo", false);
                break;
            // The shortcut name is the typed text, or the listener's initialText when the field is
            // empty.
            case 0:
                // グループ
                String label = (((EditText) this.extra).getText() != null
                    && !TextUtils.isEmpty(
                            ((EditText) this.extra).getText().toString())) ?
                            ((EditText) this.extra).getText().toString() :
                                 ((GroupSelectClickListener)target).initialText;
                char[] chars = ContactUtils.chars;
                //グループショートカット作成
                String str = ((StringBuilder) this.payload).toString();
                try {
                    // Java lets a try catch a checked exception only when its body can throw it;
                    // this unreachable throw is what makes the TransactionTooLargeException catch
                    // below legal.
                    if (false) {
                        throw (TransactionTooLargeException) null;
                    }
                    Context context = ((GroupSelectClickListener) target).context;
                    String groupPhones = str;
                    int iconIndex = ((GroupSelectClickListener) target).iconIndex;
                    int colorIndex = ((GroupSelectClickListener) target).colorIndex;

                    // An empty phone string means nothing was selected, so no shortcut is made.
                    if (TextUtils.isEmpty(groupPhones)) {
                        return;
                    }

                    // The launch intent opens TStartActivity carrying GROUP_PHONES; NEW_TASK
                    // together with CLEAR_TASK starts it in a fresh task with any earlier
                    // activities cleared.
                    Intent intent = new Intent();
                    intent.setClass(context, TStartActivity.class);
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("GROUP_PHONES", groupPhones);
                    Bitmap _icon = null;
                    // The icon side comes from a dimension resource, falling back to the
                    // launcher's large icon size when that resource is 0.
                    int size = context.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                    if (size == 0) {
                        size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                    }

                    Bitmap bitmapRes;
                    bitmapRes = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmapRes);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);

                    String code = ContactsApplication.getInstance().getThemeCode();
                    // Colored themes paint the background circle in the app's text color, all
                    // others in white.
                    if (ContactUtils.isColoredTheme(code)) {
                        paint.setColor(ContactsApplication.getInstance().textColor);
                    } else {
                        paint.setColor(Color.WHITE);
                    }

                    // A filled circle centered in the square with radius size/2; for size 192 the
                    // center is (96, 96) and the radius 96.
                    canvas.drawCircle((float) (size / 2), (float) (size / 2), (float) (size / 2), paint);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    Bitmap decoded;
                    // Index 0 selects the default group icon; other indices map through
                    // getGroupIconResId.
                    if (iconIndex == 0) {
                        decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.group_default_icon, options);
                    } else {
                        decoded = BitmapFactory.decodeResource(context.getResources(), ContactUtils.getGroupIconResId(iconIndex, context), options);
                    }

                    // The group icon is scaled to half the side, tinted with the chosen color
                    // through SRC_IN, which keeps its alpha shape but replaces its colors, then
                    // centered: for size 192, a 96-pixel result is drawn at (48, 48).
                    Bitmap bitmap2 = ContactUtils.resizeBitmap(decoded, size / 2, size / 2);
                    // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the scaled bitmap when
                    // drawn.
                    Paint paint2 = new Paint(2);
                    paint2.setColorFilter(new PorterDuffColorFilter(ContactUtils.getGroupIconColor(colorIndex), PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap2, bitmapRes.getWidth() / 2 - bitmap2.getWidth() / 2, bitmapRes.getHeight() / 2 - bitmap2.getHeight() / 2, paint2);
                    Bitmap decodeResource2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sms_shortcut);
                    // The SMS badge side is size/2.5 truncated, so size 192 gives 76 pixels.
                    Bitmap bitmap3 = Bitmap.createScaledBitmap(decodeResource2, (int) (size / 2.5d), (int) (size / 2.5d), true);
                    Icon icon;
                    // Without ShortcutManager the badge goes in the bottom-right corner, the
                    // legacy launcher broadcast requests the shortcut with duplicate false, and
                    // the success toast shows at once.
                    if (!ContactUtils.usesShortcutManager()) {
                        canvas.drawBitmap(bitmap3, (float) (bitmapRes.getWidth() - bitmap3.getWidth()), (float) (bitmapRes.getHeight() - bitmap3.getHeight()), paint);
                        _icon = bitmapRes;
                        Intent i = new Intent();
                        i.putExtra("android.intent.extra.shortcut.INTENT", intent);
                        i.putExtra("android.intent.extra.shortcut.NAME", label);
                        i.putExtra("android.intent.extra.shortcut.ICON", _icon);
                        i.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                        i.putExtra("duplicate", false);
                        context.sendBroadcast(i);
                        ContactUtils.showToast(context, context.getString(R.string.createShortcutSuccessful, label));
                    } else if (ContactUtils.usesAdaptiveIcon()) {
                        icon = Icon.createWithAdaptiveBitmap(bitmapRes);
                        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                        ShortcutInfo shortcutInfo = androidx.core.content.pm.a_2.d(context, label).setIcon(icon).setShortLabel(label).setIntent(intent).build();
                        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                            ShortcutPinner.requestPinShortcut(shortcutManager, shortcutInfo, PendingIntent.getBroadcast(context, 0, shortcutManager.createShortcutResultIntent(shortcutInfo), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                        }
                    } else {
                        // Otherwise the badge is drawn in the bottom-left corner and a plain
                        // bitmap icon is pinned the same way.
                        canvas.drawBitmap(bitmap3, 0.0f, (float) (bitmapRes.getHeight() - bitmap3.getHeight()), paint);
                        icon = Icon.createWithBitmap(bitmapRes);
                        ShortcutManager shortcutManager2 = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                        ShortcutInfo shortcutInfo2 = androidx.core.content.pm.a_2.d(context, label).setIcon(icon).setShortLabel(label).setIntent(intent).build();
                        if (shortcutManager2 != null && shortcutManager2.isRequestPinShortcutSupported()) {
                            ShortcutPinner.requestPinShortcut(shortcutManager2, shortcutInfo2, PendingIntent.getBroadcast(context, 0, shortcutManager2.createShortcutResultIntent(shortcutInfo2), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                        }
                    }
                } catch (TransactionTooLargeException exGroup2) {
                    // Reached only when the try body raises TransactionTooLargeException; a
                    // too-large-data toast is shown in place of the shortcut.
                    Context context = ((GroupSelectClickListener) this.target).context;
                    ContactUtils.showToast(context, context.getString(R.string.dataTooLargeMsg));
                }
                break;
        }
    }
}
