/*
 * Posts and clears the missed-call notifications. updateNotifications runs through doInBackground.
 * It reads the calls from the MissedCallRepository in second and posts one summary under a fixed
 * tag with id 1. It then posts one child for each call that is not already active;
 * buildMissedCallNotification and createSingleBuilder build each child, createContactBitmap draws
 * its large icon, and createBuilder sets what all of them share. The cancel methods find
 * notifications by the "MissedCall_" prefix, the summary tag or the call URI, so they must keep
 * matching the tags the posting code builds.
 */
package app.missedcall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneNumberUtils;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.os.UserManagerCompat;
import androidx.core.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import app.model.CallerInfo;
import calllog.MissedCallRepository;
import compat.ShortcutPinner;
import contact.LetterTileDrawable;
import contact.MissedCall;
import contact.NumberHelper;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.MainActivity;
import jp.com.quavetia.contactsxpro.notification.NotificationsService;
import task.TaskRunner;
import util.ContactUtils;

/**
 * The missed-call notifications (the half of MissedCallNotifier that builds them): one per new
 * missed call under a group summary, with the contact photo or a letter tile, the organisation
 * when showOrganization is on, a call-back action and a tap that opens the call history. As the
 * missed-call receiver's task worker it takes a Pair of (count, number). Type 19 holds the context
 * and the MissedCallRepository, type 18 a context and one caller (createContactBitmap).
 */
public final class MissedCallNotifications implements TaskRunner.Worker {
    /**
     * Set to 19 by create and to 18 by the CallerInfo constructor. No method of this class reads
     * it; each method instead assumes which objects first and second hold.
     */
    public final int type;
    /**
     * Holds the MissedCallRepository for the notification methods and the CallerInfo for
     * createContactBitmap. Each method casts it without a check, so calling a method on the wrong
     * kind of instance throws ClassCastException.
     */
    public Object second;
    /**
     * Every method here casts this to Context, so it must always hold one.
     */
    public Object first;

    /**
     * Stores the values unchecked. The caller must pass a Context as obj and, as obj2, the object
     * that the methods it will call expect.
     */
    public MissedCallNotifications(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Builds the instance used only to draw one caller's bitmap. The context is checked for null,
     * but contactInfo is not, and createContactBitmap reads it directly.
     */
    public MissedCallNotifications(Context context, CallerInfo contactInfo) {
        this.type = 18;
        Objects.requireNonNull(context);
        this.first = context;
        this.second = contactInfo;
    }

    /**
     * Cancels every active notification whose tag has the prefix, the summary included, which is
     * how updateNotifications resets when no calls remain. Notifications without a tag are left
     * alone.
     */
    public static void cancelAllMissedCallNotifications(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            String tag = statusBarNotification.getTag();
            if (tag != null && tag.startsWith("MissedCall_")) {
                notificationManager.cancel(tag, statusBarNotification.getId());
            }
        }
    }

    /**
     * A null URI cancels nothing. The summary is removed only when no other per-call notification
     * remains. The count excludes the summary and the tag being cancelled, because the snapshot is
     * taken before the cancel.
     */
    public static void cancelMissedCallNotification(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // This must equal a child's tag as updateNotifications builds it, the prefix plus the
        // URI's string form, or nothing is cancelled.
        String str = "MissedCall_" + uri;
        int i = 0;
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            String tag = statusBarNotification.getTag();
            if (tag != null) {
                if (tag.equals(str)) {
                    notificationManager.cancel(statusBarNotification.getTag(), statusBarNotification.getId());
                } else if (tag.startsWith("MissedCall_") && !tag.equals("MissedCall_GroupSummary")) {
                    i++;
                }
            }
        }
        if (i == 0) {
            // The tag and id 1 must match the ones updateNotifications uses to post the summary.
            notificationManager.cancel("MissedCall_GroupSummary", 1);
        }
    }

    /**
     * Builds the type-19 instance that updateNotifications needs. The repository and its
     * NumberHelper share one country ISO, read from the context once.
     */
    public static MissedCallNotifications create(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String countryIso = ContactUtils.getCountryIso(context);
        MissedCallNotifications missedCallNotifier = new MissedCallNotifications(19, context, new MissedCallRepository(context, contentResolver, new NumberHelper(context, countryIso), countryIso));
        return missedCallNotifier;
    }

    /**
     * Draws the caller in second onto a new bitmap: a circular crop of the contact photo when one
     * can be read, otherwise a circular letter tile.
     */
    public Bitmap createContactBitmap() {
        Drawable drawable;
        int dimensionPixelSize = ((Context) this.first).getResources().getDimensionPixelSize(R.dimen.contact_photo_size);
        // Falls back to a letter tile whenever there is no photo URI, no stream, an undecodable
        // image or an IOException. The result is therefore never null.
        if (((CallerInfo) this.second).photoUri != null) {
            try {
                // The photo URI string is parsed and opened through the context's ContentResolver.
                // A missing resource surfaces as an IOException and falls to the tile.
                InputStream openInputStream = ((Context) this.first).getContentResolver().openInputStream(Uri.parse(((CallerInfo) this.second).photoUri));
                if (openInputStream != null) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream);
                    // The stream is closed right after decoding. A decode that fails returns null
                    // rather than throwing, which the next check turns into the tile path.
                    openInputStream.close();
                    if (decodeStream != null) {
                        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(((Context) this.first).getResources(), decodeStream);
                        create.setAntiAlias(true);
                        // The photo is clipped to a circle so that it matches the circular letter
                        // tile.
                        create.setCircular(true);
                        drawable = create;
                    } else {
                        drawable = null;
                    }
                } else {
                    drawable = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                drawable = null;
            }
        } else {
            drawable = null;
        }
        if (drawable == null) {
            new NumberHelper((Context) this.first, ContactUtils.getCountryIso((Context) this.first));
            LetterTileDrawable letterTile = new LetterTileDrawable(((Context) this.first).getResources());
            CallerInfo contactInfo = (CallerInfo) this.second;
            String str = contactInfo.name;
            String str2 = contactInfo.lookupKey;
            letterTile.circular = true;
            // If both the name and the lookup key are null, the tile keeps its defaults. The
            // lookup key identifies the contact when present. Otherwise the name stands in for it.
            if (str != null || str2 != null) {
                if (str == null || !str.equals(letterTile.displayName)) {
                    letterTile.displayName = str;
                    letterTile.contactType = 1;
                    if (str2 != null) {
                        letterTile.setContactDetails(str, str2);
                    } else {
                        letterTile.setContactDetails(str, str);
                    }
                }
            }
            drawable = letterTile;
        }
        // The bitmap is a square whose side is the contact photo size dimension. The drawable is
        // stretched to fill it.
        Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Serves as the tap action of the summary, its public version and every child, so all of them
     * open the same screen.
     */
    public PendingIntent getCallHistoryIntent() {
        Intent intent = new Intent((Context) this.first, MainActivity.class);
        intent.putExtra("showTab", 3);
        // API 31 and later require a PendingIntent to declare mutability, so a different flag set
        // is passed there. Request code 0 is shared, so every caller gets the same PendingIntent
        // with the tab extra set to 3.
        return PendingIntent.getActivity((Context) this.first, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each call returns a fresh builder. Auto-cancel removes a notification once it is tapped.
     * Only-alert-once keeps a re-posted notification from vibrating again.
     */
    public Notification.Builder createBuilder() {
        // Every missed-call notification shares the "MissedCall" group, so the system bundles them
        // under the summary.
        return new Notification.Builder((Context) this.first).setGroup("MissedCall").setSmallIcon(android.R.drawable.stat_notify_missed_call).setColor(((Context) this.first).getResources().getColor(R.color.blue2, null)).setAutoCancel(true).setOnlyAlertOnce(true).setShowWhen(true).setDefaults(Notification.DEFAULT_VIBRATE);
    }

    /**
     * Returns a builder for one call, dated with the call's time. Its delete intent asks
     * NotificationsService to cancel that single call, and its tap opens the call history. When
     * showOrganization is on, it may also get one inbox line.
     */
    public Notification.Builder createSingleBuilder(MissedCall missedCall) {
        Notification.Builder builder = createBuilder();
        Uri uri = missedCall.uri;
        String str = missedCall.number;
        Notification.Builder when = builder.setWhen(missedCall.date);
        Context context = (Context) this.first;
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setAction("com.android.dialer.calllog.ACTION_CANCEL_SINGLE_MISSED_CALL");
        // The call URI is set as the intent data, so each call's delete intent stays distinct even
        // though they share request code 0.
        intent.setData(uri);
        Notification.Builder contentIntent = when.setDeleteIntent(PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0)).setContentIntent(getCallHistoryIntent());
        // Unlike the summary, a child gets its channel only when ContactUtils.isChannelEnabled
        // returns true.
        if (ContactUtils.isChannelEnabled()) {
            ShortcutPinner.setChannel(contentIntent);
        }
        try {
            // The organization line is optional. Any failure while building it is logged and the
            // notification is returned without it.
            if (com.bumptech.glide.c_2.q("showOrganization", false)) {
                CallerInfo callerInfo = new CallerInfo();
                if (!TextUtils.isEmpty(str)) {
                    // The number is normalized first. An empty result skips both c_2.e calls and
                    // leaves a blank CallerInfo.
                    String normalized = ContactUtils.normalizeNumber(str);
                    if (!TextUtils.isEmpty(normalized)) {
                        String formatted = ContactUtils.formatNumber((Context) this.first, normalized);
                        // c_2.e is called with the formatted number first. It is called again with
                        // the normalized number only when the first result has an empty name.
                        callerInfo = com.bumptech.glide.c_2.e((Context) this.first, formatted);
                        if (TextUtils.isEmpty(callerInfo.name)) {
                            callerInfo = com.bumptech.glide.c_2.e((Context) this.first, normalized);
                        }
                    }
                }
                // The lookup key is whatever the caller lookup left. It stays unset when the
                // number is empty or does not normalize.
                Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, callerInfo.lookupKey);
                callerInfo.organizations = com.bumptech.glide.c_2.k((Context) this.first, withAppendedPath);
                String formatName = com.bumptech.glide.c_2.l(callerInfo);
                if (!TextUtils.isEmpty(formatName)) {
                    // The type label is appended after " : ". For example, a line "X" with the
                    // label "Mobile" becomes "X : Mobile". An empty label leaves the line as it
                    // was.
                    String typeLabel = ContactUtils.getTypeLabel((Context) this.first, callerInfo.type, callerInfo.label);
                    if (!TextUtils.isEmpty(typeLabel)) {
                        formatName = formatName + " : " + typeLabel;
                    }
                }
                if (!TextUtils.isEmpty(formatName)) {
                    // The text becomes the only line of an InboxStyle. When it is empty, no style
                    // is set and the notification keeps its default look.
                    contentIntent.setStyle(new Notification.InboxStyle().addLine(formatName));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return contentIntent;
    }

    /**
     * Takes a Pair of an Integer count and a String number. For example, a pair (3, n) with a
     * repository list of 2 calls posts a summary showing the missedCallsMsg text for 2, then posts
     * whichever of the 2 children are not yet active.
     */
    public void updateNotifications(Object obj) {
        Pair pair = (Pair) obj;
        int intValue = ((Integer) pair.first).intValue();
        String str = (String) pair.second;
        List missedCalls = ((MissedCallRepository) this.second).getMissedCalls();
        // An empty list, or a count of 0, clears the stored calls and removes every notification.
        // A null list means the repository could not supply calls, and the count from the pair is
        // used instead.
        if ((missedCalls != null && missedCalls.isEmpty()) || intValue == 0) {
            MissedCallRepository.clearMissedCalls((Context) this.first, null);
            cancelAllMissedCallNotifications((Context) this.first);
            return;
        }
        if (missedCalls != null) {
            intValue = missedCalls.size();
        }
        // A count of -1 with no list means the number of calls is unknown. Nothing is posted or
        // cleared in that case.
        if (intValue == -1) {
            return;
        }
        // This builder becomes the summary itself. publicBuilder below becomes its lock-screen
        // version.
        Notification.Builder builder = createBuilder();
        boolean hasList = missedCalls != null;
        // The title defaults to missedCallsTitle and switches to missed when there is a single
        // call.
        int i = R.string.missedCallsTitle;
        CharSequence charSequence = null;
        // With one call, the summary shows that caller's name and photo. With more calls, it shows
        // the missedCallsMsg text with the count.
        if (intValue == 1) {
            MissedCall missedCall;
            if (hasList) {
                missedCall = (MissedCall) missedCalls.get(0);
            } else {
                // With no list, a single call is built from the pair's number, presentation 1 and
                // the current time.
                missedCall = new MissedCall(null, str, 1, null, System.currentTimeMillis());
            }
            MissedCallRepository repository = (MissedCallRepository) this.second;
            CallerInfo contactInfo = repository.getContactInfo(missedCall.presentation, missedCall.number, missedCall.countryIso);
            CharSequence str3 = contactInfo.name;
            // When no name was resolved, the name is the number itself. It is wrapped
            // left-to-right and made into a TTS span so it displays and reads as a phone number.
            if (TextUtils.equals(contactInfo.name, contactInfo.phoneNumber) || TextUtils.equals(contactInfo.name, contactInfo.displayName)) {
                str3 = PhoneNumberUtils.createTtsSpannable(BidiFormatter.getInstance().unicodeWrap(contactInfo.name, TextDirectionHeuristics.LTR));
            }
            charSequence = str3;
            // A separate type-18 instance is built just for the bitmap, because
            // createContactBitmap reads its caller from second.
            Bitmap bitmap = new MissedCallNotifications((Context) this.first, contactInfo).createContactBitmap();
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
            i = R.string.missed;
        } else {
            charSequence = ((Context) this.first).getString(R.string.missedCallsMsg, Integer.valueOf(intValue));
        }
        Notification.Builder publicBuilder = createBuilder();
        Notification.Builder contentTitle = publicBuilder.setContentTitle(((Context) this.first).getText(i));
        Context context = (Context) this.first;
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setAction("com.android.dialer.calllog.ACTION_CANCEL_ALL_MISSED_CALLS");
        // The summary and its public version carry the same cancel-all delete intent, so
        // dismissing it asks NotificationsService to clear every missed call.
        contentTitle.setContentIntent(getCallHistoryIntent()).setDeleteIntent(PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
        Notification.Builder contentTitle2 = builder.setContentTitle(((Context) this.first).getText(i));
        CharSequence charSequence2 = charSequence;
        Notification.Builder contentIntent = contentTitle2.setContentText(charSequence2).setContentIntent(getCallHistoryIntent());
        Context context2 = (Context) this.first;
        Intent intent2 = new Intent(context2, NotificationsService.class);
        intent2.setAction("com.android.dialer.calllog.ACTION_CANCEL_ALL_MISSED_CALLS");
        // The public version carries only the title, so the lock screen shows no name or number.
        // The notification is a group summary only when a list exists and children will be posted
        // under it.
        contentIntent.setDeleteIntent(PendingIntent.getService(context2, 0, intent2, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0)).setGroupSummary(hasList).setOnlyAlertOnce(hasList).setPublicVersion(publicBuilder.build());
        // On API 26 and later, the summary's channel is set through ShortcutPinner.setChannel with
        // no isChannelEnabled check.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutPinner.setChannel(builder);
        }
        // Lights are ORed into the built notification's flags and defaults, on top of the
        // vibration default from createBuilder. Posting under the same tag and id replaces the
        // previous summary each time.
        Notification build = builder.build();
        build.flags |= Notification.FLAG_SHOW_LIGHTS;
        build.defaults |= Notification.DEFAULT_LIGHTS;
        ((NotificationManager) ((Context) this.first).getSystemService(Context.NOTIFICATION_SERVICE)).notify("MissedCall_GroupSummary", 1, build);
        if (hasList) {
            NotificationManager notificationManager = (NotificationManager) ((Context) this.first).getSystemService(Context.NOTIFICATION_SERVICE);
            // The active tags are taken once, before any child is posted. A child is skipped only
            // if it was already showing at that moment.
            ArraySet arraySet = new ArraySet();
            for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                arraySet.add(statusBarNotification.getTag());
            }
            // Only calls whose tag is not already active are posted, so notifications already
            // shown are not rebuilt and do not alert again. Each tag is the prefix plus the call
            // URI, so one call maps to one notification.
            for (MissedCall missedCall2 : (List<MissedCall>) missedCalls) {
                String str4 = "MissedCall_" + missedCall2.uri;
                if (!arraySet.contains(str4)) {
                    notificationManager.notify(str4, 1, buildMissedCallNotification(missedCall2, null));
                }
            }
        }
    }

    /**
     * Builds one child notification. It shows the resolved name or number as text and the caller's
     * bitmap as the large icon. It has a title-only public version and, when allowed, a call-back
     * action.
     */
    public Notification buildMissedCallNotification(MissedCall missedCall, String str) {
        CharSequence str2;
        MissedCallRepository repository = (MissedCallRepository) this.second;
        int i = missedCall.presentation;
        String str3 = missedCall.countryIso;
        String str4 = missedCall.number;
        CallerInfo contactInfo = repository.getContactInfo(i, str4, str3);
        // This builder becomes the public version and gets only the title. Each
        // createSingleBuilder call repeats the organization lookup.
        Notification.Builder contentTitle = createSingleBuilder(missedCall).setContentTitle(((Context) this.first).getText(R.string.missed));
        // A second builder from the same call becomes the visible notification and gets the text,
        // icon and action.
        Notification.Builder builder = createSingleBuilder(missedCall);
        CharSequence str5 = contactInfo.name;
        if (TextUtils.equals(contactInfo.name, contactInfo.phoneNumber) || TextUtils.equals(contactInfo.name, contactInfo.displayName)) {
            str5 = PhoneNumberUtils.createTtsSpannable(BidiFormatter.getInstance().unicodeWrap(contactInfo.name, TextDirectionHeuristics.LTR));
        }
        // When a string is passed, the plain resolved name is shown without the number formatting.
        // Only its null check is used.
        if (str != null) {
            str2 = contactInfo.name;
        } else {
            str2 = str5;
        }
        CharSequence str6 = str2;
        Bitmap bitmap = new MissedCallNotifications((Context) this.first, contactInfo).createContactBitmap();
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setContentTitle(((Context) this.first).getText(R.string.missed)).setContentText(str6).setPublicVersion(contentTitle.build());
        // The call-back action is added only for an unlocked user and a number that is present and
        // not "RESTRICTED". The number travels as an extra and the call URI as the intent data.
        if (UserManagerCompat.isUserUnlocked((Context) this.first) && !TextUtils.isEmpty(str4) && !TextUtils.equals(str4, "RESTRICTED")) {
            Icon createWithResource = Icon.createWithResource((Context) this.first, R.drawable.ic_call_big);
            String string = ((Context) this.first).getString(R.string.callBackLabel);
            Context context = (Context) this.first;
            Intent intent = new Intent(context, NotificationsService.class);
            intent.setAction("com.android.dialer.calllog.CALL_BACK_FROM_MISSED_CALL_NOTIFICATION");
            intent.putExtra("android.telecom.extra.NOTIFICATION_PHONE_NUMBER", str4);
            intent.setData(missedCall.uri);
            // Request code 0 is shared, but the call URI set as data keeps each call's call-back
            // PendingIntent distinct. FLAG_UPDATE_CURRENT refreshes its number extra.
            builder.addAction(new Notification.Action.Builder(createWithResource, string, PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT)).build());
        }
        Notification build = builder.build();
        // As with the summary, lights are added after build and are not set on the builder.
        build.flags |= Notification.FLAG_SHOW_LIGHTS;
        build.defaults |= Notification.DEFAULT_LIGHTS;
        return build;
    }

    /** The receiver's background task: the Pair of (missed-call count, number) from Telecom. */
    @Override
    public Object doInBackground(Object input) {
        // Always returns null. The only result of this work is the notifications posted or
        // cancelled.
        updateNotifications(input);
        return null;
    }
}
