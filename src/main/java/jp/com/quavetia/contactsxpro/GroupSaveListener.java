/*
 * Handles a dialog button press in one of four branches chosen by mode. Mode 0 opens a contact
 * editor for the chosen account. Modes 1 and 2 save a contact's group memberships as insert and
 * delete operations run on the application executor. Any other mode builds a launcher shortcut
 * that opens a group mail screen. Each constructor packs differently typed objects into the same
 * Object fields, and onClick casts them back according to mode, so a field's meaning depends on
 * which constructor ran. The membership branches diff old memberships against the checked groups.
 * The shortcut branch draws its own icon bitmap before asking the launcher to pin or install it.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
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
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import compat.ShortcutPinner;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import app.model.DownloadState;
import util.ContactUtils;
import app.contacts.dialog.GroupDialogClickListener;

public final class GroupSaveListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The activity constructor sets it to 0 and the listener
     * constructor sets it to 3. The fragment constructor takes it from the caller, and the
     * branches for 1 and 2 expect that constructor's fragment, adapter and account layout.
     */
    public final int mode;
    public final Object owner;
    public final Object value;
    public final Object data;
    public final Object target;
    public final List items;
    public final Object extra;

    /**
     * Membership form: value is the adapter holding checked state and data collects the checked
     * groups. Target is the contact's account entry and items lists every group. Extra holds the
     * groups the contact already belongs to, read as a Map in mode 1 and as a List in mode 2.
     */
    public GroupSaveListener(Fragment owner, GroupCheckAdapter adapter, ArrayList checkedGroups, AccountEntry accountEntry, ArrayList allGroups, Object currentGroups, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.value = adapter;
        this.data = checkedGroups;
        this.target = accountEntry;
        this.items = allGroups;
        this.extra = currentGroups;
    }

    /**
     * Editor form with mode 0: value is a phone number and data a string passed on to the editor.
     * Target is a pending fragment transaction, items the account entries shown as dialog rows,
     * and extra an intent that may carry an email.
     */
    public GroupSaveListener(AddContacActivity activity, String value, FragmentTransaction target, String data, ArrayList items, Intent extra) {
        this.mode = 0;
        this.owner = activity;
        this.value = value;
        this.target = target;
        this.data = data;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Shortcut form with mode 3: data is the name field, and target, items and extra are the To,
     * Cc and Bcc address lists. Owner supplies the activity, icon and colour indexes, group name
     * and group id.
     */
    public GroupSaveListener(GroupDialogClickListener listener, EditText text, ArrayList targets, ArrayList itemList, ArrayList extras) {
        this.mode = 3;
        this.owner = listener;
        this.data = text;
        this.target = targets;
        this.items = itemList;
        this.extra = extras;
        this.value = new ArrayList<>();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object owner = this.owner;
        String selectedItem = null;
        int i = 0;
        Object value = this.value;
        Object target = this.target;
        Object data = this.data;
        List items = this.items;
        Object extra = this.extra;
        switch (mode) {
            case 0:
                // A non-empty phone number wins, and the email extra is read only when the number
                // is null or empty. The index which picks the account entry whose rawContactId the
                // editor receives, so items must follow the order of the dialog rows.
                String phoneMum = (String) value;
                if (!TextUtils.isEmpty(phoneMum)) {
                    ((FragmentTransaction) target).replace(android.R.id.content, ContactEditorFragment.newInstanceWithPhone((String) data, ((AccountEntry) items.get(which)).rawContactId, phoneMum));
                    ((FragmentTransaction) target).commit();
                } else {
                    selectedItem = ((Intent) extra).getStringExtra("email");
                    ((FragmentTransaction) target).replace(android.R.id.content, ContactEditorFragment.newInstanceWithEmail((String) data, ((AccountEntry) items.get(which)).rawContactId, selectedItem));
                    ((FragmentTransaction) target).commit();
                }
                dialog.dismiss();
                break;
            case 1:
                // Copies every adapter entry whose cancelled flag is set into data, so the
                // caller's list ends up holding the checked groups. A null adapter list leaves
                // data unchanged.
                List<DownloadState> adapterList = ((GroupCheckAdapter) value).items;
                if (adapterList != null) {
                    for (int i2 = 0; i2 < adapterList.size(); i2++) {
                        if (adapterList.get(i2).cancelled) {
                            ((ArrayList<DownloadState>) data).add(adapterList.get(i2));
                        }
                    }
                }
                // For each group, the cancelled flag is the new checked state, and the presence of
                // its downloadedBytes key in extra is the old membership. A group that was a
                // member but is now unchecked yields a delete of its group_membership row, and a
                // checked group that was not a member yields an insert. For example, with extra
                // holding 5 and groups 5 unchecked and 7 checked, one delete for data1 "5" and one
                // insert for data1 "7" are queued. A null account entry leaves the list empty.
                ArrayList operations = new ArrayList<>();
                if (((AccountEntry) target) != null) {
                    for (int i3 = 0; i3 < items.size(); i3++) {
                        if (((Map) extra).containsKey(((DownloadState) items.get(i3)).downloadedBytes) && !((DownloadState) items.get(i3)).cancelled) {
                            ContactEditFragment callHistoryFragment = ((ContactEditFragment) owner);
                            operations.add(ContentProviderOperation.newDelete(callHistoryFragment.getDataUri()).withSelection("mimetype = ? AND raw_contact_id = ? AND data1 = ?", new String[]{"vnd.android.cursor.item/group_membership", String.valueOf(((AccountEntry) target).rawContactId), String.valueOf(((DownloadState) items.get(i3)).downloadedBytes)}).build());
                        } else if (!((Map) extra).containsKey(((DownloadState) items.get(i3)).downloadedBytes) && ((DownloadState) items.get(i3)).cancelled) {
                            ContactEditFragment callHistoryFragment = ((ContactEditFragment) owner);
                            operations.add(ContentProviderOperation.newInsert(callHistoryFragment.getDataUri()).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("raw_contact_id", ((AccountEntry) target).rawContactId).withValue("data1", String.valueOf(((DownloadState) items.get(i3)).downloadedBytes)).build());
                        }
                    }
                }
                // The batch runs on the application's executor instead of the UI thread. When the
                // application instance is null, nothing is submitted.
                if (ContactsApplication.getInstance() != null) {
                    ContactsApplication.getInstance().executor.submit(new BackgroundTask(operations));
                }
                break;
            case 2:
                // Same collection and diff as the branch above, with three differences. Old
                // memberships come from a List, and rows target the platform Data URI instead of
                // the fragment's URI. The batch goes to a ContactTaskRunnable with code 12.
                List<DownloadState> adapterGroups = ((GroupCheckAdapter) value).items;
                if (adapterGroups != null) {
                    for (int i4 = 0; i4 < adapterGroups.size(); i4++) {
                        if (adapterGroups.get(i4).cancelled) {
                            ((ArrayList) data).add(adapterGroups.get(i4));
                        }
                    }
                }
                ArrayList groupOperations = new ArrayList<>();
                if (((AccountEntry) target) != null) {
                    for (int i5 = 0; i5 < items.size(); i5++) {
                        if (((List) extra).contains(((DownloadState) items.get(i5)).downloadedBytes) && !((DownloadState) items.get(i5)).cancelled) {
                            groupOperations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("mimetype = ? AND raw_contact_id = ? AND data1 = ?", new String[]{"vnd.android.cursor.item/group_membership", String.valueOf(((AccountEntry) target).rawContactId), String.valueOf(((DownloadState) items.get(i5)).downloadedBytes)}).build());
                        } else if (!((List) extra).contains(((DownloadState) items.get(i5)).downloadedBytes) && ((DownloadState) items.get(i5)).cancelled) {
                            groupOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("raw_contact_id", ((AccountEntry) target).rawContactId).withValue("data1", String.valueOf(((DownloadState) items.get(i5)).downloadedBytes)).build());
                        }
                    }
                }
                if (ContactsApplication.getInstance() != null) {
                    ContactsApplication.getInstance().executor.submit(new ContactTaskRunnable(12, groupOperations));
                }
                break;
            default:
                // The typed name becomes the shortcut label when it is non-empty. Otherwise the
                // owner's initial text is used.
                if (((EditText) data).getText() != null && !TextUtils.isEmpty(((EditText) data).getText().toString())) {
                    selectedItem = ((EditText) data).getText().toString();
                }
                if (selectedItem == null) {
                    selectedItem = ((GroupDialogClickListener) owner).initialText;
                }
                try {
                    char[] charTable = ContactUtils.charTable;
                    if (false) {
                        throw (TransactionTooLargeException) null;
                    }
                    Activity activity = ((GroupDialogClickListener) owner).activity;
                    String[] toAddresses = ((ArrayList<Object>) target).toArray(new String[0]);
                    String[] ccAddresses = ((ArrayList<Object>) items).toArray(new String[0]);
                    String[] bccAddresses = ((ArrayList<Object>) extra).toArray(new String[0]);
                    // Icon index 0 selects the default group drawable below, and other indexes are
                    // resolved through ContactUtils. The colour index picks the tint applied to
                    // the group icon.
                    int iconIndex = ((GroupDialogClickListener) owner).firstValue;
                    int colorIndex = ((GroupDialogClickListener) owner).secondValue;
                    String groupName = ((GroupDialogClickListener) owner).groupName;
                    long groupId = ((GroupDialogClickListener) owner).groupId;
                    // The shortcut reopens TStartActivity in a fresh task that replaces any
                    // existing one. The joined addresses, group name and group id travel as
                    // extras.
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setClass(activity, TStartActivity.class);
                    shortcutIntent.setAction("android.intent.action.VIEW");
                    shortcutIntent.addCategory("android.intent.category.LAUNCHER");
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    StringBuilder toBuilder = new StringBuilder();
                    // Addresses are joined with "&#44;" instead of a raw comma. For example,
                    // ["a@x","b@y"] becomes "a@x&#44;b@y". The receiving activity has to split on
                    // the same token.
                    if (toAddresses != null && toAddresses.length > 0) {
                        while (i < toAddresses.length) {
                            toBuilder.append(toAddresses[i]);
                            if (i != toAddresses.length - 1) {
                                toBuilder.append("&#44;");
                            }
                            i++;
                        }
                    }
                    StringBuilder ccBuilder = new StringBuilder();
                    if (ccAddresses != null && ccAddresses.length > 0) {
                        for (int i8 = 0; i8 < ccAddresses.length; i8++) {
                            ccBuilder.append(ccAddresses[i8]);
                            if (i8 != ccAddresses.length - 1) {
                                ccBuilder.append("&#44;");
                            }
                        }
                    }
                    StringBuilder bccBuilder = new StringBuilder();
                    if (bccAddresses != null && bccAddresses.length > 0) {
                        for (int i9 = 0; i9 < bccAddresses.length; i9++) {
                            bccBuilder.append(bccAddresses[i9]);
                            if (i9 != bccAddresses.length - 1) {
                                bccBuilder.append("&#44;");
                            }
                        }
                    }
                    shortcutIntent.putExtra("GROUP_MAIL_ADDRESS_TO", toBuilder.toString());
                    shortcutIntent.putExtra("GROUP_MAIL_ADDRESS_CC", ccBuilder.toString());
                    shortcutIntent.putExtra("GROUP_MAIL_ADDRESS_BCC", bccBuilder.toString());
                    shortcutIntent.putExtra("GROUP_NAME", groupName);
                    shortcutIntent.putExtra("GROUP_ID", groupId);
                    // Edge length of the icon in pixels. A zero dimension resource falls back to
                    // the launcher's large icon size.
                    int dimension = activity.getResources().getDimensionPixelSize(R.dimen.shortcut_icon_size);
                    if (dimension == 0) {
                        dimension = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                    }
                    Bitmap iconBitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    if (ContactUtils.isThemeColorEnabled(ContactsApplication.getInstance().getThemeCode())) {
                        paint.setColor(ContactsApplication.getInstance().textColor);
                    } else {
                        paint.setColor(Color.WHITE);
                    }
                    // Fills a circle the size of the icon, coloured with the theme text colour
                    // when theme colours are on and white otherwise. With a 96 pixel edge, the
                    // circle's centre and radius are both 48.
                    canvas.drawCircle((float) (dimension / 2), (float) (dimension / 2), (float) (dimension / 2), paint);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    Bitmap groupIcon;
                    if (iconIndex == 0) {
                        groupIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.group_default_icon, options);
                    } else {
                        groupIcon = BitmapFactory.decodeResource(activity.getResources(), ContactUtils.getGroupIconResId(iconIndex, activity), options);
                    }
                    // The group icon is scaled to half the edge, tinted with SRC_IN so only its
                    // opaque pixels take the group colour, and drawn centred. With a 96 pixel edge
                    // and a 48 pixel result, it lands at 24,24.
                    Bitmap scaledGroupIcon = ContactUtils.scaleBitmap(groupIcon, dimension / 2, dimension / 2);
                    Paint paint2 = new Paint(2);
                    paint2.setColorFilter(new PorterDuffColorFilter(ContactUtils.getGroupIconColor(colorIndex), PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(scaledGroupIcon, (iconBitmap.getWidth() / 2) - (scaledGroupIcon.getWidth() / 2), (iconBitmap.getHeight() / 2) - (scaledGroupIcon.getHeight() / 2), paint2);
                    Bitmap mailBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_mail_shortcut);
                    // The badge edge is the icon edge divided by 2.5 and truncated, so 96 gives 38
                    // pixels.
                    int badgeSize = (int) (((double) dimension) / 2.5d);
                    Bitmap mailBadge = Bitmap.createScaledBitmap(mailBitmap, badgeSize, badgeSize, true);
                    // On the pinned shortcut path, an adaptive icon gets no badge. A plain bitmap
                    // icon gets the badge in the bottom-left corner.
                    if (ContactUtils.supportsPinnedShortcuts()) {
                        Icon icon;
                        if (ContactUtils.useAdaptiveIcon()) {
                            icon = Icon.createWithAdaptiveBitmap(iconBitmap);
                        } else {
                            canvas.drawBitmap(mailBadge, 0.0f, (float) (iconBitmap.getHeight() - mailBadge.getHeight()), paint);
                            icon = Icon.createWithBitmap(iconBitmap);
                        }
                        ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                        androidx.core.content.pm.a_2.n();
                        // The shortcut id is the label followed by GroupMail, so two shortcuts
                        // with the same label share one id.
                        ShortcutInfo shortcutInfo = androidx.core.content.pm.b.b(activity, selectedItem + "GroupMail").setIcon(icon).setShortLabel(selectedItem).setIntent(shortcutIntent).build();
                        // Pinning is requested only when the manager exists and the launcher
                        // supports pin requests. The broadcast PendingIntent carries the manager's
                        // result intent back to the app. When pinning is not supported, this
                        // branch ends without creating anything or showing a message.
                        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                            ShortcutPinner.requestPinShortcut(shortcutManager, shortcutInfo, PendingIntent.getBroadcast(activity, 0, shortcutManager.createShortcutResultIntent(shortcutInfo), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                            break;
                        }
                    } else {
                        // Older platforms get the badge in the bottom-right corner. The shortcut
                        // is installed with a launcher broadcast that has duplicate set to false,
                        // followed by a toast naming the label.
                        canvas.drawBitmap(mailBadge, (float) (iconBitmap.getWidth() - mailBadge.getWidth()), (float) (iconBitmap.getHeight() - mailBadge.getHeight()), paint);
                        Intent installIntent = new Intent();
                        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, selectedItem);
                        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
                        installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                        installIntent.putExtra("duplicate", false);
                        activity.sendBroadcast(installIntent);
                        ContactUtils.showToast(activity, activity.getString(R.string.createShortcutSuccessful, selectedItem));
                        break;
                    }
                } catch (TransactionTooLargeException e) {
                    ContactUtils.showToast(((GroupDialogClickListener) owner).activity, ((GroupDialogClickListener) owner).activity.getString(R.string.dataTooLargeMsg));
                    break;
                }
                break;
        }
    }
}
