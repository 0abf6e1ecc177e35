/*
 * Builds and posts the in-call notifications, loads caller avatars, parses dialled numbers and
 * reads rows from the blocked-call table, next to a set of null-check, string and coroutine
 * helpers. The three notification builders share one shape. Each resolves a context and wraps
 * CallActivity and ActionReceiver intents in PendingIntents that carry the call id. Each then
 * fills a Notification.Builder with the caller name, avatar and an optional label line, and posts
 * only when POST_NOTIFICATIONS is granted. The null checks throw through sanitizeStackTrace so
 * traces begin outside this object. The only mutable state is the lazily built code set and the
 * volatile AppCompat flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EQUALS_MISSING")

package com.bumptech.glide

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.telecom.Call
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.io.CharConversionException
import java.io.InputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.CancellationException

import kotlin.collections.builders.SetBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

import jp.com.quavetia.contactsx.R
import jp.com.quavetia.contactsxpro.ActivityCallbacks
import jp.com.quavetia.contactsxpro.ContactsApplication
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity
import jp.com.quavetia.contactsxpro.incallui.receivers.ActionReceiver
import jp.com.quavetia.contactsxpro.incallui.services.CallService

import app.model.CallInfo
import app.model.CallerInfo
import compat.ShortcutPinner
import app.database.BlockCallDatabase
import app.model.ConnectionConfig
import util.ContactUtils

@Suppress("UNCHECKED_CAST")
object AdsEnabledChecker {

    @JvmField
    val emptyMarker: ChannelResult.Failed = ChannelResult.Failed()

    /**
     * Marker that findSegmentInternal returns in place of a segment when the list is closed, so
     * callers must tell the two apart by identity before using the result as a segment.
     */
    @JvmField
    val closedToken: ActivityCallbacks = ActivityCallbacks("CLOSED", 7)

    @JvmField
    @Volatile
    var appCompatDrawableEnabled: Boolean = true

    /**
     * Stays null until the first isCountryCode call fills it. Two threads making that first call
     * together may each build an identical set, and whichever assignment lands last is kept.
     */
    @JvmField
    var countryCodes: HashSet<String>? = null

    @JvmStatic
    fun appendValue(target: Any?, item: Any?): Any? {
        when (target) {
            null -> return item
            is ArrayList<*> -> (target as ArrayList<Any?>).add(item)
            else -> {
                val list = ArrayList<Any?>(4)
                list.add(target)
                list.add(item)
                return list
            }
        }
        return target
    }

    @JvmStatic
    fun getElementForKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        if (element.key == key) {
            return element
        }
        return null
    }

    @JvmStatic
    fun coloredText(text: Int, context: Context, color: Int): SpannableString {
        val spannable = SpannableString(context.getText(text))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannable.setSpan(
                ForegroundColorSpan(context.getColor(color)),
                0,
                spannable.length,
                0
            )
        }
        return spannable
    }

    @JvmStatic
    fun stripNonDialChars(s: String?): String? {
        if (TextUtils.isEmpty(s)) {
            return null
        }
        val sb = StringBuilder()
        for (char in s!!) {
            if (char in "0123456789*#+") {
                sb.append(char)
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun buildIncomingCallNotification(
        context: Context?,
        callInfo: CallInfo?,
        addLegacyNotification: Boolean,
    ): Notification {
        // name and number become the notification title and text. They stay empty strings when
        // callInfo is null.
        var name: String?
        var number: String?
        val appContext = context ?: ContactsApplication.getInstance()

        // Tapping the notification body and the full-screen intent both open this call activity
        // intent, tagged with the call id when one is known.
        val callIntent = CallActivity.createCallIntent(appContext)
        callInfo?.let { callIntent.putExtra("CALL_ID_KEY", it.id) }
        // Request codes 1 to 4 keep this method's four PendingIntents apart. The three broadcasts
        // all target ActionReceiver and differ only in extras, which do not count when the
        // platform matches PendingIntents, so a shared code would let FLAG_UPDATE_CURRENT
        // overwrite one with another.
        val pendingCallIntent = PendingIntent.getActivity(
            appContext,
            1,
            callIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        val answer = Intent(appContext, ActionReceiver::class.java)
        answer.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        callInfo?.let { answer.putExtra("CALL_ID_KEY", it.id) }
        answer.putExtra("CALL_ACTION_KEY", "CALL_ACTION_ANSWERED")
        val pendingIntentAnswerCall = PendingIntent.getBroadcast(
            appContext,
            2,
            answer,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        // callerInfo is fetched before the callInfo check because the label line further down
        // reads it in both branches.
        val callerInfo = c_2.g(appContext, callInfo)
        // The end-call intent receives its call id only inside the callInfo branch below. Its
        // PendingIntent is created after that branch, so the extra is already in place when the
        // intent is captured.
        val endCall = Intent(appContext, ActionReceiver::class.java)
        endCall.putExtra("CALL_ACTION_KEY", "CALL_ACTION_REJECTED")
        val dismiss = Intent(appContext, ActionReceiver::class.java)
        dismiss.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        dismiss.putExtra("CALL_ACTION_KEY", "CALL_ACTION_DELETE")
        callInfo?.let { dismiss.putExtra("CALL_ID_KEY", it.id) }
        val pendingIntentDismissCall = PendingIntent.getBroadcast(
            appContext,
            3,
            dismiss,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        // Stays null without callInfo, which leaves the notification with no large icon.
        var bitmap: Bitmap? = null
        if (callInfo != null) {
            endCall.putExtra("CALL_ID_KEY", callInfo.id)
            bitmap = loadCallerAvatar(appContext, callerInfo)
            // An empty contact name falls back to displayName. With no callInfo, title and text
            // are both empty.
            name = if (TextUtils.isEmpty(callerInfo.name)) callerInfo.displayName else callerInfo.name
            // The secondary text comes from the live telecom call when there is one. Otherwise it
            // is empty.
            val call = callInfo.call
            number = if (call != null) {
                ContactUtils.getCallerDisplayName(appContext, call, 4)
            } else {
                ""
            }
        } else {
            name = ""
            number = ""
        }
        // Created only after the branch above so the CALL_ID_KEY extra on endCall is included.
        val pendingIntentEndCall = PendingIntent.getBroadcast(
            appContext,
            4,
            endCall,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        val builder = Notification.Builder(appContext)

        // Ongoing, not auto-cancelled and at maximum priority, with a full-screen intent, so the
        // incoming call can take over the screen instead of showing only as a heads-up.
        builder.setOngoing(true)
        builder.setOnlyAlertOnce(false)
        builder.setAutoCancel(false)
        builder.setPriority(Notification.PRIORITY_MAX)
        builder.setFullScreenIntent(pendingCallIntent, true)
        builder.setContentIntent(pendingCallIntent)
        builder.setSmallIcon(R.drawable.ic_call_green)
        builder.setLargeIcon(bitmap)
        builder.setContentTitle(name)
        builder.setContentText(number)
        builder.setCategory(Notification.CATEGORY_CALL)
        // The first action sends the CALL_ACTION_REJECTED broadcast and the second sends
        // CALL_ACTION_ANSWERED.
        builder.addAction(
            Notification.Action.Builder(
                    Icon.createWithResource(appContext, R.drawable.ic_call_end_red),
                    coloredText(R.string.notification_action_dismiss, appContext, R.color.dialer_red),
                    pendingIntentEndCall,
                )
                .build()
        )
        builder.addAction(
            Notification.Action.Builder(
                    Icon.createWithResource(appContext, R.drawable.ic_call_end_red),
                    coloredText(R.string.notification_action_answer, appContext, R.color.notification_action_accept),
                    pendingIntentAnswerCall,
                )
                .build()
        )
        // Swiping the notification away sends CALL_ACTION_DELETE with the call id rather than
        // rejecting the call.
        builder.setDeleteIntent(pendingIntentDismissCall)

        // Builds the optional expanded line. The text from c_2.l gets " : " plus the caller label
        // appended only when both are non-empty, so "X" and "Mobile" give "X : Mobile". An empty
        // first part leaves the style unset even if a label exists.
        var text2 = c_2.l(callerInfo)
        if (!TextUtils.isEmpty(text2)) {
            val text3 = ContactUtils.getCallerLabel(appContext, callerInfo.label, callerInfo.type)
            if (!TextUtils.isEmpty(text3)) {
                text2 += " : $text3"
            }
        }

        if (!TextUtils.isEmpty(text2)) {
            builder.setStyle(Notification.InboxStyle().addLine(text2))
        }

        // The extras added here apply only on Nougat and later.
        if (ContactUtils.isNougatOrLater()) {
            ShortcutPinner.applyOngoingExtras(builder)
        }

        // The notification is always built and returned. addLegacyNotification only decides
        // whether this method also posts it itself.
        val notification = builder.build()
        val nc = NotificationManagerCompat.from(appContext)
        if (addLegacyNotification) {
            val missingNotificationPermission =
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            // Without the permission the built notification is returned unposted, so the caller
            // can still use it.
            if (missingNotificationPermission) {
                return notification
            }
            // Id 1 is shared with showOngoingCallNotification, so posting either one replaces the
            // other in the shade.
            nc.notify(1, notification)
        }
        return notification
    }

    @JvmStatic
    fun cancelNotification(notification: Int, callService: CallService?) {
        // The service's own context is used when given, otherwise the application instance.
        // Cancelling an id that is not showing does nothing.
        val appContext: Context = callService ?: ContactsApplication.getInstance()
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notification)
    }

    @JvmStatic
    fun showOngoingCallNotification(
        context: Context?,
        callInfo: CallInfo?,
        isSpeakerCall: Boolean,
        isMuteCall: Boolean,
    ) {
        // A null context falls back to the application instance, so callers outside a component
        // can still post.
        val appContext = context ?: ContactsApplication.getInstance()

        val callerInfo = c_2.g(appContext, callInfo)
        val callIntent = Intent(appContext, CallActivity::class.java)
        callIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        callIntent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_OPEN")
        callInfo?.let { callIntent.putExtra("CALL_ID_KEY", it.id) }
        // Request codes 9 to 12 keep these PendingIntents separate from the incoming-call codes 1
        // to 4, which target the same receiver.
        val pendingCallIntent = PendingIntent.getActivity(
            appContext,
            9,
            callIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        // ActionReceiver tells these buttons apart by which extra key is present: endCall,
        // speakerCall or muteCall, each set to "YES".
        val endCall = Intent(appContext, ActionReceiver::class.java)
        endCall.putExtra("endCall", "YES")
        callInfo?.let { endCall.putExtra("CALL_ID_KEY", it.id) }
        val endCallIntent = PendingIntent.getBroadcast(
            appContext,
            10,
            endCall,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        val setOnSpeakerOn = Intent(appContext, ActionReceiver::class.java)
        setOnSpeakerOn.putExtra("speakerCall", "YES")
        callInfo?.let { setOnSpeakerOn.putExtra("CALL_ID_KEY", it.id) }
        val setOnSpeakerOnIntent = PendingIntent.getBroadcast(
            appContext,
            11,
            setOnSpeakerOn,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        val setMuteOn = Intent(appContext, ActionReceiver::class.java)
        setMuteOn.putExtra("muteCall", "YES")
        callInfo?.let { setMuteOn.putExtra("CALL_ID_KEY", it.id) }
        val setMuteOnIntent = PendingIntent.getBroadcast(
            appContext,
            12,
            setMuteOn,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        val str = appContext.getString(R.string.ongoingLabel)

        var largeIconBitmap: Bitmap? = null
        // Every link in the chain is checked, so a missing call or missing details counts as not a
        // conference and the caller avatar is used instead.
        val isConference =
            callInfo?.call != null &&
                callInfo.call!!.getDetails() != null &&
                callInfo.call!!.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)

        // For a conference the title is the fixed conference name and the large icon is drawn on
        // the fly instead of coming from a contact photo.
        val name = if (isConference) {
            val resources = appContext.getResources()
            val iconWidth = resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
            val iconHeight = resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
            val options = BitmapFactory.Options()
            options.inMutable = true
            val photoBitmap = ContactUtils.toCircleBitmap(
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        appContext.getResources(),
                        R.drawable.profile_back,
                        options,
                    ),
                    iconWidth,
                    iconHeight,
                    true,
                )
            )

            // Tint the background with the app colour, then draw the group icon centred on it
            val canvas = Canvas(photoBitmap)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            // SRC_IN paints the primary colour only where the bitmap is already opaque. Drawing
            // the bitmap onto itself therefore recolours the circular background while keeping its
            // shape.
            paint.setColorFilter(PorterDuffColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(photoBitmap, 0f, 0f, paint)

            // The group icon is asked for at the icon size minus padding and drawn at padding / 2
            // from the top-left corner. With a 192 px icon and 30 px of padding, the group icon is
            // 162 px and sits at 15 px, leaving a 15 px margin on every side.
            val padding = ContactUtils.pxFromDp(10, appContext)
            val groupIconBitmap = ContactUtils.resizeBitmap(
                BitmapFactory.decodeResource(appContext.getResources(), R.drawable.group_default_icon),
                iconWidth - padding,
                iconHeight - padding,
            )

            val paint1 = Paint(Paint.FILTER_BITMAP_FLAG)
            paint1.setAntiAlias(true)
            // The white SRC_IN filter turns every opaque pixel of the group icon white, whatever
            // its original colours.
            paint1.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))

            canvas.drawBitmap(groupIconBitmap, (padding / 2).toFloat(), (padding / 2).toFloat(), paint1)
            largeIconBitmap = photoBitmap
            appContext.getString(R.string.conference_call_name)
        } else {
            largeIconBitmap = loadCallerAvatar(appContext, callerInfo)
            if (TextUtils.isEmpty(callerInfo.name)) {
                callerInfo.displayName
            } else {
                callerInfo.name
            }
        }

        // The labels show the action a tap will take. While speaker is on, the button reads
        // speaker-off, and likewise for mute.
        val str1 =
            if (isSpeakerCall) {
                R.string.speakerOffLabel
            } else {
                R.string.speakerOnLabel
            }

        val str2 =
            if (isMuteCall) {
                R.string.muteOffLabel
            } else {
                R.string.muteOnLabel
            }

        val builder = Notification.Builder(appContext)

        builder.setOngoing(true)
        builder.setOnlyAlertOnce(false)
        builder.setAutoCancel(false)
        // Default priority, unlike the incoming call's maximum, because this notification only
        // reports a call already in progress.
        builder.setPriority(Notification.PRIORITY_DEFAULT)
        builder.setContentIntent(pendingCallIntent)
        // Full-screen intent only from Nougat on. The content intent above covers every version.
        if (ContactUtils.isNougatOrLater()) {
            builder.setFullScreenIntent(pendingCallIntent, true)
        }
        builder.setSmallIcon(R.drawable.on_going_call)
        builder.setLargeIcon(largeIconBitmap)
        builder.setContentTitle(name)
        builder.setContentText(str)
        builder.setCategory(Notification.CATEGORY_CALL)
        builder.addAction(
            Notification.Action.Builder(
                    Icon.createWithResource(appContext, R.drawable.ic_call_end_red),
                    coloredText(R.string.incallCallEndTitle, appContext, R.color.dialer_red),
                    endCallIntent,
                )
                .build()
        )
        builder.addAction(
            Notification.Action.Builder(
                    Icon.createWithResource(appContext, R.drawable.ic_volume_up),
                    coloredText(str1, appContext, R.color.notification_action_accept),
                    setOnSpeakerOnIntent,
                )
                .build()
        )
        builder.addAction(
            Notification.Action.Builder(
                    Icon.createWithResource(appContext, R.drawable.ic_volume_up),
                    coloredText(str2, appContext, R.color.blue),
                    setMuteOnIntent,
                )
                .build()
        )
        // Swiping the ongoing notification away sends the same end-call broadcast as the red
        // button.
        builder.setDeleteIntent(endCallIntent)

        var text2 = c_2.l(callerInfo)
        if (!TextUtils.isEmpty(text2)) {
            val text3 = ContactUtils.getCallerLabel(appContext, callerInfo.label, callerInfo.type)
            if (!TextUtils.isEmpty(text3)) {
                text2 += " : $text3"
            }
        }

        if (!TextUtils.isEmpty(text2)) {
            builder.setStyle(Notification.InboxStyle().addLine(text2))
        }
        if (ContactUtils.isNougatOrLater()) {
            ShortcutPinner.applyOngoingExtrasCompat(builder)
        }
        val nc = NotificationManagerCompat.from(appContext)
        val missingNotificationPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        // Without the permission nothing is posted and nothing is returned.
        if (missingNotificationPermission) return
        nc.notify(1, builder.build())
    }

    @JvmStatic
    fun showCallTimerNotification(
        callService: CallService?,
        callInfo: CallInfo,
        timePerCallSeconds: Int,
        isPremium: Boolean,
        requestCode: Int,
        notificationId: Int,
    ) {
        // A null service falls back to the application instance for every system call below.
        val appContext: Context = callService ?: ContactsApplication.getInstance()

        val keyguardManager = appContext.getSystemService(KeyguardManager::class.java)
        // A missing KeyguardManager counts as unlocked.
        val isLocked = keyguardManager?.isKeyguardLocked() == true

        val callerInfo = c_2.g(appContext, callInfo)
        val isConference =
            callInfo.call != null &&
                callInfo.call!!.getDetails() != null &&
                callInfo.call!!.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)
        // Conference calls use the fixed conference name in place of the contact name, and no
        // large icon is set in this notification.
        val name = if (isConference) {
            appContext.getString(R.string.conference_call_name)
        } else if (TextUtils.isEmpty(callerInfo.name)) {
            callerInfo.displayName
        } else {
            callerInfo.name
        }

        val notificationBuilder = Notification.Builder(appContext)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setOnlyAlertOnce(false)
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT)
        notificationBuilder.setSmallIcon(R.drawable.ic_call_green)
        notificationBuilder.setContentTitle(name)

        val callIntent = Intent(appContext, CallActivity::class.java)
        callIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        callIntent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_OPEN")
        callIntent.putExtra("CALL_ID_KEY", callInfo.id)
        // Uses requestCode through requestCode + 3 for its PendingIntents. Callers showing timer
        // notifications for several calls must space their request codes at least four apart, or
        // FLAG_UPDATE_CURRENT will overwrite one call's intents with another's.
        val pendingCallIntent = PendingIntent.getActivity(
            appContext,
            requestCode,
            callIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        // On the lock screen no full-screen or content intent is attached, so tapping the warning
        // does not open the call screen.
        if (!isLocked) {
            notificationBuilder.setFullScreenIntent(pendingCallIntent, false)
            notificationBuilder.setContentIntent(pendingCallIntent)
        }
        notificationBuilder.setCategory(Notification.CATEGORY_CALL)

        val endCall = Intent(appContext, ActionReceiver::class.java)
        // The notification id rides in the extra so the receiver can cancel this exact warning
        // along with the call.
        endCall.putExtra("endCallAndTimer", notificationId)
        endCall.putExtra("CALL_ID_KEY", callInfo.id)
        val endCallIntent = PendingIntent.getBroadcast(
            appContext,
            requestCode + 1,
            endCall,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        // Requires callInfo.call to be non-null. The conference check above tolerates a null call,
        // but this line throws NullPointerException on one.
        val connectTimeMillis = callInfo.call!!.getDetails().getConnectTimeMillis()
        // Five seconds are held back from the limit. With a 60 second limit and a call connected
        // 20 seconds ago, 60 - 5 - 20 gives 35. Math.toIntExact throws ArithmeticException if the
        // elapsed seconds overflow an Int.
        val secondsLeft =
            timePerCallSeconds - 5 -
                Math.toIntExact((System.currentTimeMillis() - connectTimeMillis) / 1000L)

        notificationBuilder.addAction(
            Notification.Action.Builder(
                    Icon.createWithResource(appContext, R.drawable.ic_call_end_red),
                    coloredText(R.string.incallCallEndTitle, appContext, R.color.dialer_red),
                    endCallIntent,
                )
                .build()
        )

        val contentText: String
        if (isPremium) {
            // Zero or negative remaining time switches to the time-over message. Otherwise the
            // count is formatted into the premium wording.
            contentText = if (secondsLeft <= 0) {
                appContext.getString(R.string.phoneCallTimerTimeOverNortificationMess)
            } else {
                appContext.getString(
                    R.string.phoneCallTimerCutCallNortificationMess,
                    secondsLeft.toString(),
                )
            }

            val noExtend = Intent(appContext, ActionReceiver::class.java)
            // Premium users get a button that sends cancelTimer. Dismissing the notification sends
            // the same broadcast.
            noExtend.putExtra("cancelTimer", notificationId)
            noExtend.putExtra("CALL_ID_KEY", callInfo.id)
            val noExtendIntent =
                PendingIntent.getBroadcast(
                    appContext,
                    requestCode + 2,
                    noExtend,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                )

            notificationBuilder.addAction(
                Notification.Action.Builder(
                        Icon.createWithResource(appContext, R.drawable.ic_call_end_red),
                        coloredText(R.string.noCallText, appContext, R.color.blue),
                        noExtendIntent,
                    )
                    .build()
            )

            notificationBuilder.setDeleteIntent(noExtendIntent)
        } else {
            contentText = if (secondsLeft <= 0) {
                appContext.getString(R.string.phoneCallTimerTimeOverNortificationMess)
            } else {
                appContext.getString(
                    R.string.phoneCallTimerNortificationMess,
                    secondsLeft.toString(),
                )
            }

            val closeTimeWarning = Intent(appContext, ActionReceiver::class.java)
            // Other users get a button that sends closeTimer, which swiping the notification away
            // also sends.
            closeTimeWarning.putExtra("closeTimer", notificationId)
            closeTimeWarning.putExtra("CALL_ID_KEY", callInfo.id)
            val closeTimeWarningIntent =
                PendingIntent.getBroadcast(
                    appContext,
                    requestCode + 3,
                    closeTimeWarning,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                )

            notificationBuilder.addAction(
                Notification.Action.Builder(
                        Icon.createWithResource(appContext, R.drawable.ic_call_end_red),
                        coloredText(R.string.closeLabel, appContext, R.color.blue),
                        closeTimeWarningIntent,
                    )
                    .build()
            )

            notificationBuilder.setDeleteIntent(closeTimeWarningIntent)
        }

        notificationBuilder.setContentText(contentText)

        var text2 = c_2.l(callerInfo)
        if (!TextUtils.isEmpty(text2)) {
            val text3 = ContactUtils.getCallerLabel(appContext, callerInfo.label, callerInfo.type)
            if (!TextUtils.isEmpty(text3)) {
                text2 += " : $text3"
            }
        }

        if (!TextUtils.isEmpty(text2)) {
            notificationBuilder.setStyle(Notification.InboxStyle().addLine(text2))
        }
        if (ContactUtils.isNougatOrLater()) {
            ShortcutPinner.applyTimerExtras(notificationBuilder)
        }

        notificationBuilder.build()
        val nc = NotificationManagerCompat.from(appContext)
        val notificationPermission =
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.POST_NOTIFICATIONS,)

        if (notificationPermission != PackageManager.PERMISSION_GRANTED) return
        // Posted under the caller's notificationId rather than id 1, so it sits beside the
        // ongoing-call notification, and cancelNotification must be given that same id.
        nc.notify(notificationId, notificationBuilder.build())
    }

    @JvmStatic
    fun loadCallerAvatar(context: Context, callerInfo: CallerInfo): Bitmap? {
        val resources = context.getResources()
        val iconWidth = resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
        val iconHeight = resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()

        var photo: Bitmap? = null

        if (!TextUtils.isEmpty(callerInfo.photoUri)) {
            try {
                // A URI that cannot be opened or decoded throws. The catch below turns that into a
                // null avatar; it does not switch to the placeholder.
                val inputStream: InputStream? =
                    context.getContentResolver().openInputStream(Uri.parse(callerInfo.photoUri))
                photo = ContactUtils.toCircleBitmap(
                    Bitmap.createScaledBitmap(BitmapFactory.decodeStream(inputStream), iconWidth, iconHeight, true)
                )
                inputStream!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Placeholder path, used only when photoUri is empty. A non-empty but unreadable
                // URI never reaches it.
                val options = BitmapFactory.Options()
                options.inMutable = true
                photo = ContactUtils.toCircleBitmap(
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(
                            context.getResources(),
                            R.drawable.ic_contact_picture_holo_light,
                            options,
                        ),
                        iconWidth,
                        iconHeight,
                        true,
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return photo
    }

    @JvmStatic
    fun queryBlockedCalls(phone: Int): ConnectionConfig? {
        val databaseOpenHelper = BlockCallDatabase.getInstance(ContactsApplication.getInstance())
        var cursor: Cursor? = null
        var hostRecord: ConnectionConfig? = null
        if (databaseOpenHelper == null) return hostRecord
        val db = databaseOpenHelper.getWritableDatabase()
        if (db == null) return hostRecord
        // The value is an Int, so concatenating it into the SQL can only ever add a number to the
        // WHERE clause.
        val sql = "SELECT _ID, NAME, PHONE_NUMBER, NO, DISALLOW, REJECT, SKIP_CALLLOG, SKIP_NOTIFICATION, METHOD, TYPE " +
            " FROM BLOCK_CALL " +
            " WHERE TYPE =" +
            phone
        try {
            cursor = db.rawQuery(sql, null)
            // Each row replaces hostRecord, so with several matches only the last row the cursor
            // returns is kept.
            while (cursor.moveToNext()) {
                hostRecord = ConnectionConfig()
                hostRecord.version = cursor.getInt(0)
                hostRecord.label = cursor.getString(1)
                hostRecord.host = cursor.getString(2)
                cursor.getInt(3)
                hostRecord.secure = cursor.getInt(4) == 1
                hostRecord.enabled = cursor.getInt(5) == 1
                hostRecord.visible = cursor.getInt(6) == 1
                hostRecord.locked = cursor.getInt(7) == 1
                hostRecord.retryCount = cursor.getInt(8)
                hostRecord.timeout = cursor.getInt(9)
            }
        } finally {
            // Closes the cursor even when a column read throws, and the exception still reaches
            // the caller.
            cursor?.close()
        }
        return hostRecord
    }

    @JvmStatic
    fun extractCountryCode(phoneNumber: String?): String? {
        var code: String? = null
        try {
            if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber[0] == '+') {
                    var i = 1
                    // Tries prefixes of up to three digits after the plus, shortest first, and
                    // returns the first one in the code set. For "+4420..." it checks "", "4",
                    // then "44" and stops. Shorter numbers try fewer prefixes because the loop
                    // also requires length greater than i.
                    while (i <= 4 && phoneNumber.length > i) {
                        code = phoneNumber.substring(1, i)
                        if (isCountryCode(code)) {
                            return code
                        }
                        i++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return code
    }

    @JvmStatic
    fun isCountryCode(code: String?): Boolean {
        if (countryCodes == null) {
            val set = HashSet<String>()
            set.add("1")
            set.add("7")
            set.add("20")
            set.add("27")
            set.add("30")
            set.add("31")
            set.add("32")
            set.add("33")
            set.add("34")
            set.add("36")
            set.add("39")
            set.add("40")
            set.add("41")
            set.add("43")
            set.add("44")
            set.add("45")
            set.add("46")
            set.add("47")
            set.add("48")
            set.add("49")
            set.add("51")
            set.add("52")
            set.add("53")
            set.add("54")
            set.add("55")
            set.add("56")
            set.add("57")
            set.add("58")
            set.add("60")
            set.add("61")
            set.add("62")
            set.add("63")
            set.add("64")
            set.add("65")
            set.add("66")
            set.add("81")
            set.add("82")
            set.add("84")
            set.add("86")
            set.add("90")
            set.add("91")
            set.add("92")
            set.add("93")
            set.add("94")
            set.add("95")
            set.add("98")
            set.add("211")
            set.add("212")
            set.add("213")
            set.add("216")
            set.add("218")
            set.add("220")
            set.add("221")
            set.add("222")
            set.add("223")
            set.add("224")
            set.add("225")
            set.add("226")
            set.add("227")
            set.add("228")
            set.add("229")
            set.add("230")
            set.add("231")
            set.add("232")
            set.add("233")
            set.add("234")
            set.add("235")
            set.add("236")
            set.add("237")
            set.add("238")
            set.add("239")
            set.add("240")
            set.add("241")
            set.add("242")
            set.add("243")
            set.add("244")
            set.add("245")
            set.add("246")
            set.add("247")
            set.add("248")
            set.add("249")
            set.add("250")
            set.add("251")
            set.add("252")
            set.add("253")
            set.add("254")
            set.add("255")
            set.add("256")
            set.add("257")
            set.add("258")
            set.add("260")
            set.add("261")
            set.add("262")
            set.add("263")
            set.add("264")
            set.add("265")
            set.add("266")
            set.add("267")
            set.add("268")
            set.add("269")
            set.add("290")
            set.add("291")
            set.add("297")
            set.add("298")
            set.add("299")
            set.add("350")
            set.add("351")
            set.add("352")
            set.add("353")
            set.add("354")
            set.add("355")
            set.add("356")
            set.add("357")
            set.add("358")
            set.add("359")
            set.add("370")
            set.add("371")
            set.add("372")
            set.add("373")
            set.add("374")
            set.add("375")
            set.add("376")
            set.add("377")
            set.add("378")
            set.add("379")
            set.add("380")
            set.add("381")
            set.add("382")
            set.add("385")
            set.add("386")
            set.add("387")
            set.add("389")
            set.add("420")
            set.add("421")
            set.add("423")
            set.add("500")
            set.add("501")
            set.add("502")
            set.add("503")
            set.add("504")
            set.add("505")
            set.add("506")
            set.add("507")
            set.add("508")
            set.add("509")
            set.add("590")
            set.add("591")
            set.add("592")
            set.add("593")
            set.add("594")
            set.add("595")
            set.add("596")
            set.add("597")
            set.add("598")
            set.add("599")
            set.add("670")
            set.add("672")
            set.add("673")
            set.add("674")
            set.add("675")
            set.add("676")
            set.add("677")
            set.add("678")
            set.add("679")
            set.add("680")
            set.add("681")
            set.add("682")
            set.add("683")
            set.add("685")
            set.add("686")
            set.add("687")
            set.add("688")
            set.add("689")
            set.add("690")
            set.add("691")
            set.add("692")
            set.add("800")
            set.add("808")
            set.add("850")
            set.add("852")
            set.add("853")
            set.add("855")
            set.add("856")
            set.add("870")
            set.add("878")
            set.add("880")
            set.add("881")
            set.add("882")
            set.add("883")
            set.add("886")
            set.add("888")
            set.add("960")
            set.add("961")
            set.add("962")
            set.add("963")
            set.add("964")
            set.add("965")
            set.add("966")
            set.add("967")
            set.add("968")
            set.add("970")
            set.add("971")
            set.add("972")
            set.add("973")
            set.add("974")
            set.add("975")
            set.add("976")
            set.add("977")
            set.add("979")
            set.add("992")
            set.add("993")
            set.add("994")
            set.add("995")
            set.add("996")
            set.add("998")
            countryCodes = set
        }
        return countryCodes!!.contains(code)
    }

    @JvmStatic
    fun getCompatDrawable(
        appContext: Context,
        context: Context,
        resourceId: Int,
        theme: Resources.Theme?,
    ): Drawable? {
        try {
            // Wraps the context in the requested theme before asking AppCompat, so themed
            // attributes inside the drawable resolve against that theme.
            if (appCompatDrawableEnabled) {
                val wrappedContext = if (theme != null) ContextThemeWrapper(context, theme) else context
                return AppCompatResources.getDrawable(wrappedContext, resourceId)
            }
        } catch (e: NoClassDefFoundError) {
            // Missing AppCompat classes disable this path for every later call, and this call
            // falls through to ResourcesCompat.
            appCompatDrawableEnabled = false
        } catch (e: IllegalStateException) {
            // Rethrows only when the drawable comes from the app's own package. A foreign
            // package's resources fall back to ContextCompat without the theme.
            if (appContext.getPackageName().equals(context.getPackageName())) {
                throw e
            }
            return ContextCompat.getDrawable(context, resourceId)
        } catch (e: Resources.NotFoundException) {
            // Fall through.
        }
        // Reached when AppCompat is disabled or the resource was not found through it. A null
        // theme is replaced by the context's own theme.
        return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme ?: context.getTheme())
    }

    @JvmStatic
    fun throwUndefinedForReified() {
        // Always throws; it is called only when an inline function with a reified type parameter
        // is invoked without being inlined.
        throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
    }

    @JvmStatic
    @Throws(CharConversionException::class)
    fun throwUnsupportedEndianness(type: String) {
        // Always throws, with the detected byte-order type in the message.
        throw CharConversionException("Unsupported UCS-4 endianness (" + type + ") detected")
    }

    @JvmStatic
    fun <T> resume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
        // The state is taken once and both readings below use that same snapshot.
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result: Result<T> = if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.getSuccessfulResult<T>(state))
        }
        if (undispatched) {
            // The undispatched path requires delegate to be a DispatchedContinuation. The cast
            // throws ClassCastException for anything else.
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val context = continuation.context
            // The coroutine's thread-context elements are installed on the current thread before
            // resuming, and oldValue holds what must be put back afterwards.
            val oldValue = updateThreadContext(context, dispatched.countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The old thread context is restored unless an undispatched completion exists and
                // says it should not yet be cleared. The finally block also restores it when
                // resumeWith throws.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } else {
            // The dispatched path leaves thread-context handling to the delegate.
            delegate.resumeWith(result)
        }
    }

    // Drops the frames of this helper class from the top of the stack trace
    @JvmStatic
    fun sanitizeStackTrace(className: String, exception: RuntimeException) {
        // Trims everything up to and including the last frame of className found anywhere in the
        // trace, not just at the top. In a five-frame trace whose frames 0 and 1 belong to the
        // class, frames 2 to 4 remain. With no match, lastIndex stays -1 and the trace is kept
        // whole.
        val stackTrace = exception.stackTrace
        val size = stackTrace.size
        var lastIndex = -1
        for (i in 0 until size) {
            if (className == stackTrace[i].className) {
                lastIndex = i
            }
        }
        exception.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex + 1, size)
    }

    @JvmStatic
    fun stringPlus(value: Any?, text: String?): String {
        return text + value
    }

    @JvmStatic
    fun throwUninitializedProperty(propertyName: String) {
        val exception = UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized")
        sanitizeStackTrace(AdsEnabledChecker::class.java.name, exception)
        throw exception
    }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean {
        return first == second
    }

    @JvmStatic
    fun <E> build(builder: SetBuilder<E>): SetBuilder<E> {
        val backing = builder.backing
        backing.checkIsMutable()
        backing.isReadOnly = true
        return builder
    }

    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) {
            val exception = NullPointerException()
            sanitizeStackTrace(AdsEnabledChecker::class.java.name, exception)
            throw exception
        }
    }

    @JvmStatic
    fun checkNotNullWithMessage(value: Any?, message: String?) {
        if (value == null) {
            val exception = NullPointerException(message)
            sanitizeStackTrace(AdsEnabledChecker::class.java.name, exception)
            throw exception
        }
    }

    @JvmStatic
    fun checkExpressionValueIsNotNull(value: Any?, expression: String) {
        if (value == null) {
            val exception = NullPointerException(expression + " must not be null")
            sanitizeStackTrace(AdsEnabledChecker::class.java.name, exception)
            throw exception
        }
    }

    @JvmStatic
    fun checkNotNullParameter(value: Any?, paramName: String) {
        if (value == null) {
            val exception = NullPointerException(createParameterIsNullExceptionMessage(paramName))
            sanitizeStackTrace(AdsEnabledChecker::class.java.name, exception)
            throw exception
        }
    }

    @JvmStatic
    fun checkParameterIsNotNull(value: Any?, paramName: String) {
        if (value == null) {
            val exception = IllegalArgumentException(createParameterIsNullExceptionMessage(paramName))
            sanitizeStackTrace(AdsEnabledChecker::class.java.name, exception)
            throw exception
        }
    }

    // Names the first caller outside this class in the message
    @JvmStatic
    fun createParameterIsNullExceptionMessage(paramName: String): String {
        // The first loop skips the frames of Thread.getStackTrace itself until this class appears.
        // The second skips every frame of this class. What remains is the caller, for example
        // "Parameter specified as non-null is null: method a.B.run, parameter x". It must be
        // called from inside this class, or the first loop runs past the end of the array.
        val stackTrace = Thread.currentThread().stackTrace
        val className = AdsEnabledChecker::class.java.name
        var i = 0
        while (stackTrace[i].className != className) {
            i++
        }
        while (stackTrace[i].className == className) {
            i++
        }
        val caller = stackTrace[i]
        return "Parameter specified as non-null is null: method " + caller.className + "." + caller.methodName +
            ", parameter " + paramName
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.getResources().getDisplayMetrics().density
    }

    @JvmStatic
    suspend fun <T> emitAllImpl(collector: FlowCollector<T>, channel: ReceiveChannel<T>, consume: Boolean) {
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                collector.emit(iterator.next())
            }
        } catch (e: Throwable) {
            // On failure with consume set, the channel is cancelled so its producer stops. A
            // non-cancellation error is wrapped in a CancellationException that keeps the original
            // as its cause.
            if (consume) {
                val cause = e as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(e) }
                channel.cancel(cause)
            }
            // The original error is rethrown after cancelling, so the collector's failure still
            // reaches the caller.
            throw e
        }
        // Normal completion with consume set also cancels the channel, releasing anything still
        // buffered.
        if (consume) {
            channel.cancel(null)
        }
    }

    @JvmStatic
    fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
        if (first == second) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        // Compares upper-case forms and then the lower-case of those, which catches characters
        // whose case pairs do not line up through upper-casing alone.
        val upperFirst = Character.toUpperCase(first)
        val upperSecond = Character.toUpperCase(second)
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
    }

    // Walks forward from the given segment, appending new segments until one with the requested id is reached
    @JvmStatic
    fun <S : Segment<S>> findSegmentInternal(start: S, id: Long, createNewSegment: (Long, S) -> S): Any {
        var current = start
        // Removed segments are skipped even when their id is high enough, so the result is the
        // first live segment at or after id, or closedToken.
        while (current.id < id || current.isRemoved) {
            // A closed list ends the search at once with closedToken instead of a segment.
            val next = current.nextOrIfClosed { return closedToken }
            if (next != null) {
                current = next
                continue
            }
            // With no next segment, one is created with the following id and linked by
            // compare-and-set. If another thread linked first, the loop reads that thread's
            // segment on its next pass.
            val newTail = createNewSegment(current.id + 1L, current)
            if (current.trySetNext(newTail)) {
                // A segment removed while the new tail was being linked is unlinked now that it
                // has a successor.
                if (current.isRemoved) {
                    current.remove()
                }
                current = newTail
            }
        }
        return current
    }

    @JvmStatic
    fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): CancellableContinuationImpl<T> {
        if (delegate !is DispatchedContinuation<T>) {
            return CancellableContinuationImpl(delegate, 1)
        }
        // Reuse the continuation kept by the dispatched continuation when its state can be reset
        val reusable = delegate.claimReusableCancellableContinuation()
        // A claimed continuation whose state cannot be reset is dropped, and a new one with mode
        // argument 2 is created instead.
        if (reusable != null && reusable.resetStateReusable()) {
            return reusable
        }
        return CancellableContinuationImpl(delegate, 2)
    }

    @JvmStatic
    fun lastNineDigits(number: String?): String? {
        val digits: String?
        if (number == null) {
            digits = null
        } else {
            val sb = StringBuilder()
            for (char in number) {
                if (char in "0123456789") {
                    sb.append(char)
                }
            }
            digits = sb.toString()
        }
        return if (digits != null && digits.length >= 9) digits.substring(digits.length - 9) else digits
    }

    @JvmStatic
    fun isWhitespaceChar(c: Char): Boolean {
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    @JvmStatic
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        return if (areEqual(element.key, key)) EmptyCoroutineContext else element
    }
}
