/*
 * Runs the dial pad screen: a twelve-key pad whose small labels switch between kana rows and
 * alphabet letters, a number field that the keys edit, a list of CallLogEntry rows, and DTMF tones
 * and vibration on key presses. onCreate reads settings into fields, sizes and places the pad as
 * percentages of the window from the "dialpadsize" preferences, applies the key layout returned by
 * getDialpadKind, wires listeners and submits background ContactTaskRunnable tasks whose results
 * come back through DialPadCallbacks. Several fields are static (the pad layout, top layout, size
 * preferences, pad kind, scroll offset, screen size), so the static helpers depend on onCreate
 * having assigned them first. The ToneGenerator exists only between onStart and onStop, and
 * toneLock guards every access to it.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.common.view.DialpadButton;
import jp.com.quavetia.common.view.MyAutoCompleteTextView;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.view.ObservableListView;
import jp.com.quavetia.contactsxpro.DialPadPressedListener;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.ThemeUtils;
import app.model.PrefixSettings;

/**
 * Handles taps and long presses on list rows, receives scroll directions through onResult, and
 * reports the last list scroll offset through getCount.
 */
public class DialPadActivity extends ContactsxStackActivity
        implements AdapterView.OnItemClickListener,
                AdapterView.OnItemLongClickListener,ResultCallback,Counter
{
    /**
     * Its scroll callbacks are routed to onResult by onCreate; onDestroy sets it to null.
     */
    public ObservableListView listView = null;
    /**
     * Soft input is disabled on this field, so its text changes only through insertDigits and the
     * listeners attached in onCreate.
     */
    public MyAutoCompleteTextView numberInput = null;
    /**
     * Static so that the static showDialPad and hideDialPad can reach it; onDestroy sets it back
     * to null, after which both helpers skip the pad animation.
     */
    public static LinearLayout dialBaseLayout = null;
    public String digits = "";

    /**
     * Number field text size; onCreate also passes it to getNumberFieldHeight to size the number
     * row and the list's bottom margin.
     */
    public int fontSize = 0;
    /**
     * Entries in this list have their cached layout fields cleared by resetCallRecords.
     */
    public List searchResults= null;
    public boolean showPhoto = false;
    public TextView messageText = null;
    public String displayName = "";
    public boolean lineBreak = false;
    public LinearLayout addContactLayout = null;

    public boolean vibrate = false;
    public boolean pushSound = false;
    public boolean listSizeLarge = false;
    /**
     * The icon resource and color for each row action start with these placeholder values and are
     * replaced in onCreate from ContactUtils.
     */
    public int callIcon = -1;
    public int callColor = -614926;
    public int mailIcon = -1;
    public int mailColor = -614926;
    public int smsIcon = -1;
    public int smsColor = -614926;
    public String listIconSpacing;

    public String defaultPicture = "0";
    public boolean callButtonTheme = false;
    public boolean imageCircle = false;
    public int profileColor = R.integer.default_profile_color_gray;
    public int profileImageSize = 0;
    /**
     * Set from the "callDirect" intent extra; when true, the back key brings MainActivity forward
     * before closing, and the status bar is not made transparent.
     */
    public boolean callDirect = false;
    /**
     * When false, onCreate hides the list and shows addContactLayout in its place.
     */
    public boolean searchEnabled = true;
    public LinearLayout moreButtonContainer = null;
    public LinearLayout deleteButtonContainer = null;
    public ImageView deleteButton;
    public ImageButton dialPadButton = null;
    public RelativeLayout callNumLayout = null;
    public boolean showCallIcon = true;
    public boolean showMailIcon = true;
    public boolean showSmsIcon = true;
    public String iconSize = "0";
    /**
     * Its items list is indexed directly by onItemClick and onItemLongClick, which both check the
     * position against its size first.
     */
    public DialPadAdapter adapter = null;
    /**
     * Taken from the "callNumber" extra, then replaced by the number of a tel: URI when the intent
     * carries one.
     */
    public String pendingNumber = null;
    /**
     * When set, the back key only calls finish, so no MainActivity is started.
     */
    public boolean fromTelUri = false;
    public String countryCode = null;
    /**
     * Index i labels the key built by setupDialButton with index i, so index 0 belongs to the "1"
     * key and index 9 to the "0" key; setupDialButton reads only indexes 0 to 9.
     */
    public static final String[] kanaKeyRows = new String[]{"あいうえお","かきくけこ",
            "さしすせそ","たちつてと","なにぬねの",
            "はひふへほ","まみむめも","やゆよ　　","らりるれろ","＋わをん　","",""};
    /**
     * Index 0 is empty because in alphabet mode setupDialButton hides the small label of the "1"
     * key and pads its voicemail icon instead.
     */
    public static final String[] alphabetKeyRows = new String[]{"","ABC","DEF",
            "GHI ","JKL","MNO","PQRS","TUV","WXYZ","＋  ","",""};
    /**
     * 0 selects the kana labels and 1 the alphabet labels; insertDigits turns letters back into
     * digits only when this is 1.
     */
    public static int dialpadKind = 0;


    /**
     * Locks onStart, onStop, playTone and stopTone against each other, so the generator is never
     * released between a null check and its use.
     */
    public final Object toneLock = new Object();
    public ToneGenerator toneGenerator;

    /**
     * Window size in pixels, measured in onCreate; the stored width and height percentages of the
     * pad are applied to these values.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * 15 dp in pixels, passed to the swipe listeners on the keys and the delete button.
     */
    public int padding = 0;
    /**
     * When true, the small key labels and the star and pound glyphs take the primary color;
     * otherwise they use darkGray2.
     */
    public boolean darkText = false;
    /**
     * Holds width, height, position and kind under the file name "dialpadsize"; getDialpadKind,
     * getDialpadSize and saveDialpadKind read it without a null check, so they need onCreate to
     * have assigned it.
     */
    public static SharedPreferences sizePrefs;
    public static LinearLayout topLayout;
    public static String prefixCode = "0";
    /**
     * Points at kanaKeyRows or alphabetKeyRows, and is set by applyKanaLayout or
     * applyAlphabetLayout before they build any key.
     */
    public String[] keyLabels = null;


    /**
     * Text shown on the key with the same index, so index 0 shows "1" and index 9 shows "0".
     */
    public final String[] digitKeys = new String[]{"1","2","3","4","5","6","7","8","9","0","*","#"};
    public final String[] letterKeys = new String[]{"a","b","c","d","e","f","g","h","i","0","*","#"};
    public final HashSet keySet = new HashSet(12);
    /**
     * Last list scroll offset recorded by onResult and returned by getCount.
     */
    public static int scrollY = 0;
    // Read by DialPadItemClickListener before it opens a number chooser.
    public boolean dialMode = false;
    public static SharedPreferences preferences;

    /**
     * Replaces the current selection of the field with digitToInsert, then reformats the whole
     * text in place. An empty string with a collapsed cursor works as backspace.
     */
    public static void insertDigits(DialPadActivity paramDialPadActivity, MyAutoCompleteTextView numberInputView, String digitToInsert)
    {
        Editable editable = numberInputView.getEditableText();
        int startPos = Selection.getSelectionStart(editable);
        int endPos = Selection.getSelectionEnd(editable);
        // Backspace case: with text "0312" and the cursor at 4, startPos becomes 3 and the replace
        // below removes the "2", leaving "031". At position 0, or with a selection, the selected
        // range is deleted and nothing more.
        if (("".equals(digitToInsert)) && (startPos > 0) && (startPos == endPos))
            startPos--;

        // In alphabet mode every character passes through toDigit, so "a" is inserted as "1" and
        // "-" is removed; kana mode inserts the string unchanged.
        if (dialpadKind == 1 && !TextUtils.isEmpty(digitToInsert))
        {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < digitToInsert.length(); i++)
            {
                char c = digitToInsert.charAt(i);
                stringBuilder.append(toDigit(c));
            }
            digitToInsert = stringBuilder.toString();
        }

        // Collapses any selection to its end before the replacement is made.
        Selection.setSelection(editable, endPos);
        editable.replace(startPos, endPos, (CharSequence) digitToInsert);

        char[] contactChars = ContactUtils.charTable;
        try
        {
            // The edit happens in the Editable itself, so the field shows the formatted number
            // right away; the Japanese rules apply only when the application reports Japanese, and
            // on an exception the unformatted text stays.
            if (ContactsApplication.getInstance().isJapanese)
                PhoneNumberUtils.formatNumber(editable, PhoneNumberUtils.FORMAT_JAPAN);
            else
                PhoneNumberUtils.formatNumber(editable, PhoneNumberUtils.FORMAT_UNKNOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Brings the pad back to its laid-out position and swaps the dial pad button for the delete
     * button.
     */
    public static void showDialPad(DialPadActivity paramDialPadActivity)
    {
        if (dialBaseLayout != null)
            dialBaseLayout.animate().translationY(0f);
        if (paramDialPadActivity.deleteButton != null)
            paramDialPadActivity.deleteButton.setVisibility(View.VISIBLE);
        if (paramDialPadActivity.dialPadButton != null)
            paramDialPadActivity.dialPadButton.setVisibility(View.GONE);
    }

    /**
     * Slides the pad down by its height minus the number row height, so only the number row stays
     * on screen: a 1000 px pad with a 150 px row moves 850 px. callNumLayout is not checked and
     * must already be set.
     */
    public static void hideDialPad(DialPadActivity paramDialPadActivity)
    {
        if (dialBaseLayout != null)
            dialBaseLayout.animate().translationY(dialBaseLayout.getHeight() - paramDialPadActivity.callNumLayout.getHeight());
        if (paramDialPadActivity.deleteButton != null)
            paramDialPadActivity.deleteButton.setVisibility(View.GONE);
        if (paramDialPadActivity.dialPadButton != null)
            paramDialPadActivity.dialPadButton.setVisibility(View.VISIBLE);
    }


    /**
     * Called with the list scroll direction: scrolling up hides the action bar and scrolling down
     * shows it. Both branches record the current scroll offset first, and nothing happens when the
     * application fixes the title bar.
     */
    @Override
    public final void onResult(ScrollDirection direction)
    {
        ActionBar actionBar;
        if (ContactsApplication.getInstance().fixTitleBarTitle) { return; }
        if (direction == ScrollDirection.UP)
        {
            actionBar = getSupportActionBar();
            if (listView != null) { scrollY = listView.getCurrentScrollY(); }
            if ((actionBar != null) && (actionBar.isShowing())) { actionBar.hide(); }

        } else if (direction == ScrollDirection.DOWN)
        {
            actionBar = getSupportActionBar();
            if (listView != null) { scrollY = listView.getCurrentScrollY(); }
            if ((actionBar != null) && (!actionBar.isShowing())) { actionBar.show(); }
        }
    }

    /**
     * Returns the scroll offset saved by onResult, not a number of items.
     */
    @Override
    public final int getCount() { return scrollY; }

    /**
     * Tells MainActivity that the keyboard is gone before closing, then replaces the exit
     * transition so the pad slides down while the screen underneath stays in place.
     */
    @Override
    public final void finish()
    {
        MainActivity mainActivity = MainActivity.instance;
        if (mainActivity != null)
            mainActivity.onKeyboardHidden();
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    public final void onKeyboardShown()
    {
        // Adjusts the top layout while the keyboard is visible; onKeyboardHidden undoes it.
        ContactUtils.adjustLayout(findViewById(R.id.topLayout));
    }

    @Override
    public final void onKeyboardHidden()
    {
        ContactUtils.restoreLayout(findViewById(R.id.topLayout));
    }

    // Plays the DTMF tone of a key unless the ringer is silent or on vibrate.
    public static void playDtmfKey(DialPadActivity paramDialPadActivity, int toneIndex)
    {
        // Returns before touching the audio service when key sounds are turned off.
        if (!paramDialPadActivity.pushSound) { return; }
        AudioManager audioManager = (AudioManager)paramDialPadActivity.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) { return;  }
        try
        {
            if (paramDialPadActivity.toneGenerator != null)
            {
                // Indexes 0 to 9 play DTMF 0 to 9, 10 plays the star tone and 11 the pound tone;
                // any other index plays nothing. playTone checks the ringer mode again and takes
                // the lock.
                switch (toneIndex)
                {
                    case 0:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_0);
                        break;
                    case 1:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_1);
                        break;
                    case 2:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_2);
                        break;
                    case 3:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_3);
                        break;
                    case 4:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_4);
                        break;
                    case 5:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_5);
                        break;
                    case 6:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_6);
                        break;
                    case 7:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_7);
                        break;
                    case 8:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_8);
                        break;
                    case 9:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_9);
                        break;
                    case 10:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_S);
                        break;
                    case 11:
                        paramDialPadActivity.playTone(ToneGenerator.TONE_DTMF_P);
                        break;
                }
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Vibrates once per key press when the vibration setting is on; any failure is printed and not
     * thrown.
     */
    public static void vibrateKey(DialPadActivity paramDialPadActivity)
    {
        if (!paramDialPadActivity.vibrate) { return; }
        try
        {
            Vibrator vibrator = (Vibrator)paramDialPadActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null)
            {
                // API 26 and later pass the object returned by a_2.e(); older releases use the
                // millisecond overload with 200 ms.
                if (Build.VERSION.SDK_INT >= 26)
                    vibrator.vibrate(com.google.zxing.a_2.e());
                else
                    vibrator.vibrate((long) 200);
            }
        } catch (Exception e) { e.printStackTrace(); }

    }

    // Maps the letter keys a-i back to the digits 1-9; '-' is dropped.
    public static String toDigit(char paramChar) {
     // Only the lowercase letters a to i and '-' are mapped. Any other character, including
     // digits, '*', '#', '+' and uppercase letters, comes back as a one-character string of
     // itself.
     if (paramChar == 'a'){
       return "1";
     } else if (paramChar == 'b'){
      return "2";
     } else if (paramChar == 'c'){
      return "3";
     } else if (paramChar == 'd'){
      return "4";
     } else if (paramChar == 'e'){
      return "5";
     } else if (paramChar == 'f'){
      return "6";
     } else if (paramChar == 'g'){
      return "7";
     } else if (paramChar == 'h'){
      return "8";
     } else if (paramChar == 'i'){
      return "9";
     } else if (paramChar == '-'){
      return "";
     }
    return String.valueOf(paramChar);
    }

    /**
     * When no kind has been saved, a Japanese application starts with the kana layout (0) and any
     * other with the alphabet layout (1).
     */
    public static int getDialpadKind()
    {
        int i;
        SharedPreferences sizePrefs = DialPadActivity.sizePrefs;
        if (ContactsApplication.getInstance().isJapanese)
            i = sizePrefs.getInt("kind", 0);
        else
            i = sizePrefs.getInt("kind", 1);

        return i;
    }

    /**
     * Returns boxed Integers, which callers cast back: width percent (default 100), height percent
     * (default 55) and position index (default 0, which onCreate treats as centered).
     */
    public static HashMap getDialpadSize()
    {
        HashMap map = new HashMap();
        SharedPreferences sizePrefs = DialPadActivity.sizePrefs;
        map.put("width", Integer.valueOf(sizePrefs.getInt("width", 100)));
        map.put("height", Integer.valueOf(sizePrefs.getInt("height", 55)));
        map.put("position", Integer.valueOf(sizePrefs.getInt("position", 0)));

        return map;
    }

    /**
     * Returns null for null. Otherwise drops one '#' only at index 0, keeps digits, '*', '#' and
     * '+', and sends every other character through toDigit. Example: "#03-12ab" becomes "031212",
     * because the '-' is removed and 'a' and 'b' become "1" and "2".
     */
    public static String normalizeNumber(String number)
    {
        if (number==null)return null;
        if (number.indexOf("#")==0)number = number.substring(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++){
            char c = number.charAt(i);
            if ("0123456789*#+".indexOf(String.valueOf(c))!=-1){
                sb.append(c);
            }else{
                sb.append(toDigit(c));
            }
        }
        return sb.toString();
    }

    /**
     * Sums getTop up the parent chain until the parent is the root view, giving the offset from
     * the root's child: a view at top 20 inside a parent at top 100 whose parent is the root gives
     * 120. Null gives 0.
     */
    public static int getViewTopOffset(View paramView)
    {
        int i = 0;
        if (paramView == null)
            return i;

        if (paramView.getParent() == paramView.getRootView())
        {
            int top = paramView.getTop();
              i = top;
        }else {
            int top2 = paramView.getTop();
              i = top2 + getViewTopOffset((View) paramView.getParent());
        }
        return i;
    }

    /**
     * Returns false only for an entry whose callType, duration and timestamp are all zero and
     * whose name equals its first phone number; every other entry, including one with a null or
     * empty number list, gives true.
     */
    public static boolean hasCustomName(CallLogEntry paramCallLogEntry)
    {
        if ((paramCallLogEntry.callType == 0) && (paramCallLogEntry.duration == 0) && (paramCallLogEntry.timestamp == 0))
        {
            ArrayList numbers = paramCallLogEntry.phoneNumbers;
            if ((numbers != null) && (!numbers.isEmpty()) && (paramCallLogEntry.name != null) && (paramCallLogEntry.name.equals(paramCallLogEntry.phoneNumbers.get(0))))
                return false;
        }
        return true;
    }

    /**
     * commit writes synchronously, so getDialpadKind sees the new kind as soon as this returns.
     */
    public static void saveDialpadKind(int paramInt)
    {
        SharedPreferences.Editor editor = DialPadActivity.sizePrefs.edit();
        editor.putInt("kind", paramInt);
        editor.commit();
    }

    /**
     * Each key starts 100 dp below its place and slides up. Duration depends on the index: indexes
     * 0 to 5 take 300 ms, 6 to 8 take 270 ms and 9 to 11 take 240 ms. The start delay is set per
     * index, for example 150 ms for index 4; index 10 waits 300 ms and indexes 9 and 11 wait 330
     * ms. Indexes outside 0 to 11 get no delay and zero duration.
     */
    public final void animateButtonIn(DialpadButton paramDialpadButton, int paramInt)
    {
        ViewPropertyAnimator viewPropertyAnimator = paramDialpadButton.animate();
        paramDialpadButton.setTranslationY(ContactUtils.dpToPx(100, this));
        viewPropertyAnimator.translationY(0f);

        int i;
        int k;
        switch (paramInt)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                i = 300;
                break;
            case 6:
            case 7:
            case 8:
                i = 270;
                break;
            case 9:
            case 10:
            case 11:
                i = 240;
                break;
            default:
                i = 0;
                break;
        }
        switch (paramInt)
        {
            case 0:
                k = 30;
                break;
            case 1:
                k = 60;
                break;
            case 2:
                k = 90;
                break;
            case 3:
                k = 120;
                break;
            case 4:
                k = 150;
                break;
            case 5:
                k = 180;
                break;
            case 6:
                k = 210;
                break;
            case 7:
                k = 240;
                break;
            case 8:
                k = 270;
                break;
            case 9:
                k = 330;
                break;
            case 10:
                k = 300;
                break;
            case 11:
                k = 330;
                break;
            default:
                k = 0;
                break;
        }
        // Cubic Bezier easing with control points (0.4, 0) and (0.2, 1): a quick start that slows
        // into the end position.
        viewPropertyAnimator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0, 0.2f, 1.0f))
                .setStartDelay(k).setDuration(i).start();
    }

    /**
     * Builds digit key paramInt (0 to 9). The large text always uses primaryColor at 48 sp, and
     * the small label uses primaryColor only when darkText is set. The press, click and swipe
     * listeners all receive the index, and only indexes 0 and 9 also get a long-click listener,
     * with codes 1 and 2.
     */
    public final void setupDialButton(DialpadButton paramDialpadButton, int primaryColor, float letterSpacing, int paramInt)
    {

        TextView numberText = (TextView)paramDialpadButton.findViewById(R.id.dialpad_number);
        numberText.setTextColor(primaryColor);
        numberText.setTextSize(48f);
        ContactUtils.applyFont(numberText, false);

        TextView smallText = (TextView)paramDialpadButton.findViewById(R.id.dialpad_small_text);
        if (darkText)
            smallText.setTextColor(primaryColor);
        else
            smallText.setTextColor(ContextCompat.getColor(this, R.color.darkGray2));
        smallText.setLetterSpacing(letterSpacing);

        ContactUtils.applyClickEffect(paramDialpadButton);
        paramDialpadButton.setOnPressedListener(new DialPadPressedListener(this, paramInt));
        paramDialpadButton.setOnClickListener(new ActionClickListener3(paramInt,0,this));

        if (0 == paramInt) { paramDialpadButton.setOnLongClickListener(new DialPadLongClickListener(this, 1)); }
        else { if (9 == paramInt) paramDialpadButton.setOnLongClickListener(new DialPadLongClickListener(this, 2)); }
        // digitKeys is offset from the button ids: index 0 shows "1" and index 9 shows "0".
        numberText.setText(digitKeys[paramInt]);

        // Index 0 carries the voicemail icon. In alphabet mode its empty label is hidden and the
        // icon moves 6 dp right; otherwise the label shows the first kana row.
        if (0 == paramInt) {
            ImageView voicemail = (ImageView) paramDialpadButton.findViewById(R.id.voicemail);
            if (dialpadKind == 1){
                voicemail.setPadding(ContactUtils.dpToPx(6, this), 0, 0, 0);
                smallText.setVisibility(View.GONE);
            }else{
                voicemail.setPadding(0, 0, 0, 0);
                smallText.setText(keyLabels[paramInt]);
                smallText.setVisibility(View.VISIBLE);
            }
        } else {
            smallText.setText(keyLabels[paramInt]);
            smallText.setVisibility(View.VISIBLE);
        }
        paramDialpadButton.setOnTouchListener(new DialPadSwipeListener(this, padding, 0));
        animateButtonIn(paramDialpadButton, paramInt);
    }

    /**
     * Builds the star and pound keys, whose glyphs use primaryColor only when darkText is set,
     * unlike the digit glyphs. They use click codes 5 and 6 and press codes 3 and 4, and animate
     * as indexes 10 and 11 so they enter with the bottom row.
     */
    public final void setupStarSharpButtons(int primaryColor){
        DialpadButton voicemailButton = (DialpadButton)findViewById(R.id.dial_kome);
        TextView voicemailText = (TextView)voicemailButton.findViewById(R.id.dialpad_number);
        voicemailText.setText("*");
        if (darkText){
            voicemailText.setTextColor(primaryColor);
        }else{
            voicemailText.setTextColor(ContextCompat.getColor(this, R.color.darkGray2));
        }
        ContactUtils.applyFont(voicemailText, false);
        ContactUtils.applyClickEffect(voicemailButton);
        voicemailButton.setOnClickListener(new DialPadClickListener(this, 5));
        voicemailButton.setOnPressedListener(new DialPadCallbacks(this, 3));
        animateButtonIn(voicemailButton, 10);

        DialpadButton sharpButton = (DialpadButton)findViewById(R.id.dial_sharp);
        TextView sharpText = (TextView)sharpButton.findViewById(R.id.dialpad_number);
        sharpText.setText("#");
        if (darkText) {
            sharpText.setTextColor(primaryColor);
        }else{
            sharpText.setTextColor(ContextCompat.getColor(this, R.color.darkGray2));
        }
        ContactUtils.applyFont(sharpText, false);
        ContactUtils.applyClickEffect(sharpButton);
        sharpButton.setOnClickListener(new DialPadClickListener(this, 6));
        sharpButton.setOnPressedListener(new DialPadCallbacks(this, 4));
        animateButtonIn(sharpButton, 11);
        findViewById(R.id.divider3).setBackgroundColor(primaryColor);
    }

    /**
     * Opens a dialog that edits the stored width, height and position. Labels read like "<width
     * label> 100%", seek bars and spinner start from the stored values, and the OK listener
     * receives both bars and the spinner. Because the dialog cannot be cancelled, only OK and the
     * negative button close it, and the window sits at the top of the screen.
     */
    public final void showSizeDialog()
    {
        Dialog dialog;
        HashMap dialpadSize = getDialpadSize();

        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_dialpad_size_dialog, null);


        ImageView imageView = (ImageView) view.findViewById(R.id.dropDown);
        imageView.setColorFilter(ContactsApplication.getInstance().backgroundColor);
        TextView widthText = (TextView) view.findViewById(R.id.text1);
        StringBuilder textWidth = new StringBuilder();
        textWidth.append(getString(R.string.dialpadSizeWidth)).append(" ");
        textWidth.append(dialpadSize.get("width")).append("%");
        widthText.setText(textWidth.toString());


        TextView heightText = (TextView) view.findViewById(androidx.media.R.id.text2);
        StringBuilder textHeight = new StringBuilder();
        textHeight.append(getString(R.string.dialpadSizeHeight)).append(" ");
        textHeight.append(dialpadSize.get("height")).append("%");
        heightText.setText(textHeight.toString());


        SeekBar widthBar = (SeekBar) view.findViewById(R.id.seekBar1);
        SeekBar heightBar = (SeekBar) view.findViewById(R.id.seekBar2);
        widthBar.setProgress(((Integer) dialpadSize.get("width")).intValue());
        widthBar.setOnSeekBarChangeListener(new DialPadSizeListener(this, widthText, 0));

        // These are the live layout params of the static pad layout, so this needs onCreate to
        // have run; the spinner listener receives the same object together with the position
        // values array.
        RelativeLayout.LayoutParams dialBaseLayParams = (RelativeLayout.LayoutParams) dialBaseLayout.getLayoutParams();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.dialpadPositionValues);
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setSelection(((Integer) dialpadSize.get("position")).intValue());
        ContactUtils.applyClickEffect(imageView);
        imageView.setOnClickListener(new ClickActionListener2(12, this, spinner));
        spinner.setOnItemSelectedListener(new AlignmentSpinnerListener(typedArray, dialBaseLayParams));

        heightBar.setProgress(((Integer) dialpadSize.get("height")).intValue());
        heightBar.setOnSeekBarChangeListener(new DialPadSizeListener(this, heightText, 1));

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
        builder.setDialogTitle(getString(R.string.dialpadSizeSummary));
        builder.setView(view)
                .setPositiveButton("OK", new MultiModeDialogClickListener(this, widthBar, heightBar, spinner, 8))
                .setNegativeButton(getString(R.string.noCallText), new DialogCancelListener(this, 22));
        dialog = builder.create();
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Sets the kind and the label array before building any key, because setupDialButton reads
     * both; ids dial_1 to dial_0 map to indexes 0 to 9 and use zero letter spacing.
     */
    public final void applyAlphabetLayout() {
        dialpadKind = 1;
        keyLabels = alphabetKeyRows;

        int primaryColor = ContactsApplication.getInstance().primaryColor;
        setupDialButton((DialpadButton)findViewById(R.id.dial_1), primaryColor, 0, 0);
        setupDialButton((DialpadButton)findViewById(R.id.dial_2), primaryColor, 0, 1);
        setupDialButton((DialpadButton) findViewById(R.id.dial_3), primaryColor, 0, 2);
        setupDialButton((DialpadButton)findViewById(R.id.dial_4), primaryColor, 0, 3);
        setupDialButton((DialpadButton) findViewById(R.id.dial_5), primaryColor, 0, 4);
        setupDialButton((DialpadButton)findViewById(R.id.dial_6), primaryColor, 0, 5);
        setupDialButton((DialpadButton)findViewById(R.id.dial_7), primaryColor, 0, 6);
        setupDialButton((DialpadButton)findViewById(R.id.dial_8), primaryColor, 0, 7);
        setupDialButton((DialpadButton) findViewById(R.id.dial_9), primaryColor, 0, 8);
        setupDialButton((DialpadButton) findViewById(R.id.dial_0), primaryColor, 0, 9);

        setupStarSharpButtons(primaryColor);
        // Both layouts reset the delete icon and its tint, so deleteButton has to be assigned
        // before either runs.
        deleteButton.setImageResource(R.drawable.dial_delete2);
        deleteButton.setColorFilter(ContactsApplication.getInstance().primaryColor,PorterDuff.Mode.SRC_IN);
        dialBaseLayout.requestLayout();
    }

    /**
     * Same as applyAlphabetLayout but with kana labels and -0.2 letter spacing on the small text.
     */
    public final void applyKanaLayout() {
        dialpadKind = 0;
        keyLabels = kanaKeyRows;

        int primaryColor = ContactsApplication.getInstance().primaryColor;
        setupDialButton((DialpadButton)findViewById(R.id.dial_1), primaryColor, -0.2f, 0);
        setupDialButton((DialpadButton)findViewById(R.id.dial_2), primaryColor, -0.2f, 1);
        setupDialButton((DialpadButton) findViewById(R.id.dial_3), primaryColor, -0.2f, 2);
        setupDialButton((DialpadButton)findViewById(R.id.dial_4), primaryColor, -0.2f, 3);
        setupDialButton((DialpadButton) findViewById(R.id.dial_5), primaryColor, -0.2f, 4);
        setupDialButton((DialpadButton)findViewById(R.id.dial_6), primaryColor, -0.2f, 5);
        setupDialButton((DialpadButton)findViewById(R.id.dial_7), primaryColor, -0.2f, 6);
        setupDialButton((DialpadButton)findViewById(R.id.dial_8), primaryColor, -0.2f, 7);
        setupDialButton((DialpadButton) findViewById(R.id.dial_9), primaryColor, -0.2f, 8);
        setupDialButton((DialpadButton) findViewById(R.id.dial_0), primaryColor, -0.2f, 9);

        setupStarSharpButtons(primaryColor);
        deleteButton.setImageResource(R.drawable.dial_delete2);
        deleteButton.setColorFilter(ContactsApplication.getInstance().primaryColor,PorterDuff.Mode.SRC_IN);
        dialBaseLayout.requestLayout();
    }


    /**
     * The order matters: the layout must be inflated before any lookup, the window size must be
     * measured before the pad is sized, sizePrefs and the settings fields (darkText among them)
     * must be set before the key layout is applied, and deleteButton and dialBaseLayout must exist
     * before applyKanaLayout or applyAlphabetLayout tint and relayout them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        padding = ContactUtils.dpToPx(15, this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ContactUtils.applyActivityTheme(this);
        Intent intent = getIntent();
        boolean bool2 = intent.getBooleanExtra("callDirect", false);
        callDirect = bool2;
        String action=intent.getAction();
        // The theme is applied again when the title bar is hidden, or for a VIEW intent on a
        // device with a permanent menu key. Otherwise the status bar turns transparent unless the
        // screen was opened with callDirect or a VIEW action.
        if ((!ContactsApplication.getInstance().showTitleBar) || ((action!=null && action.equalsIgnoreCase(Intent.ACTION_VIEW))&& ViewConfiguration.get(this).hasPermanentMenuKey() )){
            ContactUtils.applyActivityTheme(this);
        }else{
            if (!bool2 && !(action!=null && action.equalsIgnoreCase(Intent.ACTION_VIEW))){
                ContactUtils.setStatusBarColor(this,ContextCompat.getColor(this,android.R.color.transparent));
            }
        }
        ContactUtils.setupWindow(this);
        setContentView(R.layout.dial_pad0);
        deleteButtonContainer = ((LinearLayout)findViewById(R.id.delete_button_container));
        moreButtonContainer = ((LinearLayout)findViewById(R.id.more_button_container));
        ImageButton imageButton1 = (ImageButton)findViewById(R.id.dialpad_overflow);
        imageButton1.setColorFilter(ContactsApplication.getInstance().primaryColor);

        ContactUtils.applyClickEffect(imageButton1);
        imageButton1.setOnClickListener(new DialPadClickListener(this, 4));
        moreButtonContainer.setOnClickListener(new ClickActionListener2(13, this, imageButton1));
        dialPadButton = ((ImageButton) findViewById(R.id.dialPad));
        ContactUtils.applyClickEffect(dialPadButton);
        dialPadButton.setOnClickListener(new DialPadClickListener(this, 7));
        deleteButton = ((ImageView) findViewById(R.id.dial_delete));
        ContactUtils.applyClickEffect(deleteButton);
        deleteButton.setOnTouchListener(new DialPadSwipeListener(this, padding, 0));
        deleteButton.setOnClickListener(new DialPadClickListener(this, 8));
        deleteButton.setOnLongClickListener(new DialPadLongClickListener(this, 3));
        deleteButtonContainer.setOnClickListener(new DialPadClickListener(this, 9));
        deleteButtonContainer.setOnLongClickListener(new DialPadLongClickListener(this, 4));
        ImageView callButton = (ImageView)findViewById(R.id.dial_call);
        ContactUtils.applyClickEffect(callButton);
        // The call button container grows from scale 0 to 1 over 266 ms after 500 ms, and the call
        // icon fades in over 266 ms after 600 ms; cancel first drops any animation already queued
        // on these views.
        View fabContainer = findViewById(R.id.fab_container);
        ViewAnimatorListener fabListener = new ViewAnimatorListener(1, fabContainer);
        Interpolator fabInterpolator = PathInterpolatorCompat.create(0.0F, 0.0F, 0.2F, 1.0F);
        fabContainer.setScaleX(0);
        fabContainer.setScaleY(0);
        ViewPropertyAnimator fabAnimator = fabContainer.animate();
        fabAnimator.cancel();
        fabAnimator.setInterpolator(fabInterpolator).scaleX(1).scaleY(1).setListener(fabListener).withLayer();
        fabAnimator.setDuration(266);
        fabAnimator.setStartDelay(500);
        fabAnimator.start();
        callButton.setAlpha(0f);
        ViewPropertyAnimator callBtnAnimator = callButton.animate();
        callBtnAnimator.cancel();
        callBtnAnimator.setStartDelay(600);
        callBtnAnimator.alpha(1f).withLayer().setListener(new ViewAnimatorListener(0, callButton));
        callBtnAnimator.setDuration(266);
        callBtnAnimator.start();
        // From API 30 the current window bounds are used, and before that the default display
        // metrics; both give pixels.
        if (Build.VERSION.SDK_INT >= 30) { // android 11
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            screenWidth = windowMetrics.getBounds().width();
            screenHeight = windowMetrics.getBounds().height();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }

        countryCode = ContactUtils.getLocale(this).getCountry();
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        dialBaseLayout = (LinearLayout) findViewById(R.id.dialBaseLayout);
        callNumLayout = (RelativeLayout) findViewById(R.id.callNumLayout);
        // Mode 0 is Context.MODE_PRIVATE.
        sizePrefs = getSharedPreferences("dialpadsize", 0);

        // Each lookup below takes a key and a fallback value, and the result is stored in the
        // matching field.
        bool2 = com.bumptech.glide.c_2.q("searchFunctionDial", true);
        searchEnabled = bool2;
        int i = com.bumptech.glide.c_2.o(26, "fontsizeDial");
        fontSize = i;

        bool2 = com.bumptech.glide.c_2.q("dialPadTextColor", false);
        darkText = bool2;
        i = ContactUtils.getProfileImageSize(this, Integer.parseInt(com.bumptech.glide.c_2.p("profileImgInListSize", "0")));
        profileImageSize = i;
        bool2 = com.bumptech.glide.c_2.q("listSize", false);
        listSizeLarge = bool2;
        bool2 = com.bumptech.glide.c_2.q("imageCircle", false);
        imageCircle = bool2;
        i = com.bumptech.glide.c_2.o(R.integer.default_profile_color_gray, "key_test_color7");
        profileColor = i;
        ContactsApplication contactsApplication = ContactsApplication.getInstance();
        // Uses the application's listIconSize when the instance exists and falls back to the key
        // lookup otherwise.
        iconSize = (contactsApplication != null) ? contactsApplication.listIconSize : com.bumptech.glide.c_2.p("listShowIconSize", "0");

        i = ContactUtils.getCallIconColor();
        callColor = i;
        i = ContactUtils.getCallIconResource(com.bumptech.glide.c_2.p("selectCallIcon", "1"));
        callIcon = i;
        i = ContactUtils.getMailIconColor();
        mailColor  = i;
        i = ContactUtils.getMailIconResource(com.bumptech.glide.c_2.p("selectMailIcon", "1"));
        mailIcon = i;
        i = ContactUtils.getSmsIconColor();
        smsColor = i;
        i = ContactUtils.getSmsIconResource(com.bumptech.glide.c_2.p("selectSmsIcon", "1"));
        smsIcon = i;
        defaultPicture = com.bumptech.glide.c_2.p("defaultPicture", "0");
        bool2 = com.bumptech.glide.c_2.q("callButtonTheme", false);
        callButtonTheme = bool2;

        bool2 = com.bumptech.glide.c_2.q("listShowIconCall", true);
        showCallIcon = bool2;

        bool2 = com.bumptech.glide.c_2.q("listShowIconMail", true);
        showMailIcon = bool2;

        bool2 = com.bumptech.glide.c_2.q("listShowIconSMS", true);
        showSmsIcon = bool2;

        bool2 = com.bumptech.glide.c_2.q("lineBreak", false);
        lineBreak = bool2;

        listIconSpacing = com.bumptech.glide.c_2.p("listShowIconSpace", "3");

        bool2 = com.bumptech.glide.c_2.q("vibrationFlag", false);
        vibrate = bool2;

        pendingNumber = getIntent().getStringExtra("callNumber");


        // For a tel: URI the scheme-specific part is the number itself, so "tel:0312345678" gives
        // "0312345678", which replaces any "callNumber" extra.
        if ("tel".equals(getIntent().getScheme()) && getIntent().getData() != null)
        {
            fromTelUri = true;
            pendingNumber = getIntent().getData().getSchemeSpecificPart();

        }


        bool2 = com.bumptech.glide.c_2.q("dispPhoto", true);
        showPhoto = bool2;

        HashMap dialPadPosition = DialPadActivity.getDialpadSize();
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)dialBaseLayout.getLayoutParams();
        // Stored position 1 aligns the pad right, 2 aligns it left, and any other value centers
        // it.
        int j = ((Integer)dialPadPosition.get("position")).intValue();

        // 14 = CENTER_HORIZONTAL, 11 = ALIGN_PARENT_RIGHT, 9 = ALIGN_PARENT_LEFT
        int pos = 14;
        switch (j) {
            case 1:
                pos = 11;
                break;
            case 2:
                pos = 9;
                break;
        }

        localLayoutParams.addRule(pos);
        ViewGroup.LayoutParams localLayoutParams2 = this.dialBaseLayout.getLayoutParams();
        // Integer percent of the window, multiplied before dividing: 90 % of 1080 px gives 972 px,
        // and the default 55 % of 2340 px gives 1287 px.
        int n = ((Integer)dialPadPosition.get("width")).intValue();
        int m = DialPadActivity.screenWidth;
        localLayoutParams2.width = (n * m / 100);
        ViewGroup.LayoutParams localLayoutParams3 = this.dialBaseLayout.getLayoutParams();
        int i2 = ((Integer)dialPadPosition.get("height")).intValue();
        int i3 = DialPadActivity.screenHeight;
        localLayoutParams3.height = (i2 * i3 / 100);

        // Only kinds 0 and 1 build the keys; any other stored value leaves them without labels or
        // listeners.
        int k = DialPadActivity.getDialpadKind();
        dialpadKind = k;
        if (dialpadKind == 1) {
            applyAlphabetLayout();
        } else {
            if (dialpadKind == 0) {
                applyKanaLayout();

            }
        }

        this.listView = ((ObservableListView) findViewById(R.id.list));
        this.listView.setScrollViewCallbacks(this);
        ContactUtils.setupListView(this.listView);
        // With dividers off none is drawn; a 1 px custom color is used only when a_2.q() holds and
        // customColor5Enabled is set, and otherwise the list keeps its default divider.
        if (!ContactsApplication.getInstance().showDivider)
            this.listView.setDivider(null);
        else if ((com.google.android.gms.internal.ads.a_2.q()) && (ContactsApplication.getInstance().customColor5Enabled)) {
            this.listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
            this.listView.setDividerHeight(1);
        }

        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        this.listView.setFastScrollEnabled(false);
        // The list swipe listener uses mode 1, while the keys, number field and call button use
        // mode 0.
        this.listView.setOnTouchListener(new DialPadSwipeListener(this, ContactUtils.dpToPx(15, getApplication()), 1));

        // The list's bottom margin equals the number field height, and the number row is 20 dp
        // taller: a 120 px field at density 3 gives a 180 px row.
        int i4 = ContactUtils.getNumberFieldHeight(this, fontSize);
        RelativeLayout.LayoutParams localLayoutParams4 = (RelativeLayout.LayoutParams)this.listView.getLayoutParams();
        localLayoutParams4.setMargins(0, 0, 0, i4);
        callNumLayout.getLayoutParams().height = (i4 + ContactUtils.dpToPx(20, this));


        this.numberInput = ((MyAutoCompleteTextView)findViewById(R.id.callNumEdittext));
        ContactUtils.disableSoftInput(this.numberInput);
        this.numberInput.setOnTouchListener(new DialPadSwipeListener(this, ContactUtils.dpToPx(15, getApplication()), 0));
        callNumLayout = (RelativeLayout) findViewById(R.id.callNumLayout);

        // The adapter exists before any task is submitted. With contacts loadable, a non-empty
        // pendingAccounts submits the task with callback code 1 and an empty or null one submits
        // code 0. A separate task with code 6 runs when cachedAccounts is null or empty.
        this.adapter = new DialPadAdapter(this);
        if ((ContactUtils.canLoadContacts(this)) && (ContactsApplication.getInstance() != null))
            if ((ContactsApplication.getInstance().pendingAccounts != null) && (!ContactsApplication.getInstance().pendingAccounts.isEmpty()))
            {
                if (ContactsApplication.getInstance() != null)
                {
                    ContactTaskRunnable task = new ContactTaskRunnable((ResultCallback2) new DialPadCallbacks(this, 1));
                    ContactsApplication.getInstance().executor.submit(task);
                }
            }else{
                ContactTaskRunnable task = new ContactTaskRunnable((ListResultCallback) new DialPadCallbacks(this, 0));
                ContactsApplication.getInstance().executor.submit(task);
            }

        if (((ContactsApplication.getInstance() != null) && (ContactsApplication.getInstance().cachedAccounts == null)) || (ContactsApplication.getInstance().cachedAccounts.isEmpty()))
        {
            ContactTaskRunnable task = new ContactTaskRunnable((ListResultCallback3) new DialPadCallbacks(this, 6));
            ContactsApplication.getInstance().executor.submit(task);
        }
        this.listView.setAdapter(this.adapter);

        this.messageText = ((TextView) findViewById(R.id.messText));
        this.messageText.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyFont(this.messageText, false);
        this.addContactLayout = ((LinearLayout) findViewById(R.id.addContactLayout));

        // Four branches pick the add icons, the dial pad button tint and the backgrounds, where -1
        // is opaque white. The first two use fixed blue or pink assets on white; the third tints
        // with primaryColor and may show a background image; the last uses blue without touching
        // the backgrounds.
        ImageView add = (ImageView) findViewById(androidx.appcompat.R.id.add);
        ImageView add2 = (ImageView) findViewById(R.id.add2);
        View divider3 = findViewById(R.id.divider3);
        ImageView dialPadButton = (ImageView) findViewById(R.id.dialPad);

        if (com.google.android.gms.internal.ads.a_2.r("0")) {
            add.setImageResource(R.drawable.ic_add_blue);
            add2.setImageResource(R.drawable.ic_add_blue);
            DialPadActivity.topLayout.setBackgroundColor(-1);
            dialBaseLayout.setBackgroundColor(-1);
            dialPadButton.setImageResource(R.drawable.ic_dialpad_white);
            dialPadButton.setColorFilter(ContextCompat.getColor(this, R.color.blue2), PorterDuff.Mode.SRC_IN);
        } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            add.setImageResource(R.drawable.ic_add_pink);
            add2.setImageResource(R.drawable.ic_add_pink);
            DialPadActivity.topLayout.setBackgroundColor(-1);
            dialBaseLayout.setBackgroundColor(-1);
            dialPadButton.setImageResource(R.drawable.ic_dialpad_white);
            dialPadButton.setColorFilter(ContextCompat.getColor(this, R.color.pink), PorterDuff.Mode.SRC_IN);
        } else if (com.google.android.gms.internal.ads.a_2.q()) {
            add.setImageResource(R.drawable.ic_add);
            add.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
            add2.setImageResource(R.drawable.ic_add);
            add2.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);

            divider3.setBackgroundColor(ContactsApplication.getInstance().primaryColor);

            if ((ContactsApplication.getInstance() != null) && (DialPadActivity.topLayout != null)) {
                View findViewById = DialPadActivity.topLayout.findViewById(R.id.backgroundImg);
                ImageView imageButton = (ImageView) findViewById;
                if (imageButton != null) {
                    findViewById.setVisibility(View.VISIBLE);
                    if (ContactsApplication.getInstance().isBackgroundImage) {
                        String key = "";
                        // The image key depends on the background screen selection; when no bitmap
                        // comes back, both layouts fall back to the application's textColor fill.
                        if ("0".equals(ContactsApplication.getInstance().backgroundScreenSelection))
                            key = "allScreenBackgroundImg";
                        else if ("1".equals(ContactsApplication.getInstance().backgroundScreenSelection))
                            key = "dialpadScreenBackgroundImg";


                        Bitmap imageView = ContactUtils.loadBackgroundImage(ContactsApplication.getInstance(), key);
                        if (imageView == null) {
                            DialPadActivity.topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
                            dialBaseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
                        } else
                            imageButton.setImageBitmap(imageView);
                    } else {
                        DialPadActivity.topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
                        dialBaseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
                    }
                }
            }
            dialPadButton.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
            dialPadButton.setImageResource(R.drawable.ic_dialpad_white);
        } else {
            add.setImageResource(R.drawable.ic_add_blue);
            add2.setImageResource(R.drawable.ic_add_blue);
            dialPadButton.setImageResource(R.drawable.ic_dialpad_white);
            dialPadButton.setColorFilter(ContextCompat.getColor(this, R.color.blue2), PorterDuff.Mode.SRC_IN);
        }

        // When this is off, the list never shows and the add-contact panel takes its place.
        if (!searchEnabled) {
            this.listView.setVisibility(View.GONE);
            this.addContactLayout.setVisibility(View.VISIBLE);
        }

        TextView addContactText = (TextView) findViewById(R.id.addText);
        addContactText.setText(getString(R.string.addNewContactTitle));
        ContactUtils.applyFont(addContactText, false);



        TextView addText2 = (TextView) findViewById(R.id.addText2);
        addText2.setText(getString(R.string.addContactTitle));
        ContactUtils.applyFont(addText2, false);

        TextView text1 = (TextView) findViewById(R.id.text1);
        if (com.google.android.gms.internal.ads.a_2.q()) {
            addContactText.setTextColor(ContactsApplication.getInstance().backgroundColor);
            addText2.setTextColor(ContactsApplication.getInstance().backgroundColor);
            if (text1 != null) {
                text1.setTextColor(ContactsApplication.getInstance().backgroundColor);
                ContactUtils.applyFont(text1, false);
            }
        } else {
            // -16777216 is opaque black (0xFF000000).
            addContactText.setTextColor(-16777216);
            addText2.setTextColor(-16777216);
            if (text1 != null) {
                text1.setTextColor(-16777216);
                ContactUtils.applyFont(text1, false);
            }
        }

        LinearLayout button = (LinearLayout) findViewById(R.id.addNewContact);
        ContactUtils.applyClickEffect(button);
        // The two add panels share DialPadClickListener and are told apart by codes 0 and 1.
        button.setOnClickListener(new DialPadClickListener(this, 0));
        button = (LinearLayout) findViewById(R.id.addContact);
        ContactUtils.applyClickEffect(button);
        button.setOnClickListener(new DialPadClickListener(this, 1));

        this.numberInput.setTextSize(fontSize);
        // The number text takes blue, pink or the application's backgroundColor according to the
        // theme; the last branch also paints the field white.
        if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
            this.numberInput.setTextColor(ContextCompat.getColor(this, R.color.blue2));
        } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            this.numberInput.setTextColor(ContextCompat.getColor(this, R.color.pink));
        } else if (com.google.android.gms.internal.ads.a_2.q()) {
            this.numberInput.setTextColor(ContactsApplication.getInstance().backgroundColor);
        } else {
            this.numberInput.setTextColor(ContextCompat.getColor(this, R.color.blue2));
            this.numberInput.setBackgroundColor(-1);
        }

        ContactUtils.applyFont(this.numberInput, false);
        // Every change to the number text, including those made by insertDigits, reaches this
        // watcher with code 4.
        this.numberInput.addTextChangedListener(new SearchTextWatcher(this, 4));

        // The cursor is hidden because the text is edited only through the pad; a tap on the field
        // goes to click code 2.
        this.numberInput.setCursorVisible(false);
        this.numberInput.setOnClickListener(new DialPadClickListener(this, 2));
        this.numberInput.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        this.numberInput.requestFocus();

        callButton.setOnTouchListener(new DialPadSwipeListener(this, ContactUtils.dpToPx(15, getApplication()), 0));
        // The pressed shade derived from the primary color is used only for the ripple of a themed
        // call button.
        j = ContactUtils.getPressedColor(ContactsApplication.getInstance().primaryColor);
        if ((com.google.android.gms.internal.ads.a_2.q()) && (callButtonTheme)) {
            Drawable localDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.fab_green, getTheme());
            ContactUtils.tintDrawable(localDrawable, ContactsApplication.getInstance().primaryColor);
            callButton.setBackground(localDrawable);
            ContactUtils.setRippleColors(callButton, ContactsApplication.getInstance().primaryColor, j);
        }
        callButton.setOnClickListener(new DialPadClickListener(this, 3));
        callButton.setOnLongClickListener(new DialPadLongClickListener(this, 0));
        // Read here, before any key can be pressed; playDtmfKey and stopTone both return early
        // when it is false.
        this.pushSound = com.bumptech.glide.c_2.q("pushSound", true);
        if (ThemeUtils.useBaseLayoutBackground()) {
            RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
            RelativeLayout secondBaseLayout = (RelativeLayout) findViewById(R.id.secondBaseLayout);
            if (ContactsApplication.getInstance().isBackgroundImage)
                setLayoutBackground(baseLayout, secondBaseLayout, ContactUtils.getBackgroundOverlayColor());
            else
                setLayoutBackground(baseLayout, secondBaseLayout, ContactsApplication.getInstance().textColor);
        }
    }


    /**
     * Item 1 opens the size dialog. Item 0, added only for a Japanese application, is titled with
     * the layout it switches to, so the English label shows while kana is active.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0,1,1,getString(R.string.dialpadSizeSummary));
        if (ContactsApplication.getInstance().isJapanese){
            if (getDialpadKind()==0){
                menu.add(0, 0, 0, getString(R.string.dialpadEnglish));
            }else{
                menu.add(0, 0, 0, getString(R.string.dialpadJapanese));
            }
        }
        return true;
    }


    /**
     * resetCallRecords runs before the references are dropped; clearing the static pad layout
     * makes showDialPad and hideDialPad skip the animation afterwards.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        resetCallRecords();
        dialBaseLayout = null;
        addContactLayout = null;
        listView = null;
        adapter = null;
        numberInput = null;
        messageText = null;
    }

    /**
     * The background is applied only after the enter transition ends: the dial pad image when
     * a_2.q() holds, plain white otherwise.
     */
    @Override
    public final void onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete();
        if (com.google.android.gms.internal.ads.a_2.q())
            ContactUtils.applyBackgroundImage("dialpadScreenBackgroundImg", DialPadActivity.topLayout, true);
        else
            DialPadActivity.topLayout.setBackgroundColor(-1);
    }


    /**
     * When the entry's name differs from its first phone number, that number is passed as the
     * display value, otherwise the name. The row's icon view is shared with the contact screen
     * through the trans_name transition name.
     */
    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long l)
    {
        if ((this.adapter == null) || (this.adapter.items == null) || (this.adapter.items.size() <= position))return;
        CallLogEntry localCallLogEntry = (CallLogEntry)this.adapter.items.get(position);
        String str;
        if ((localCallLogEntry.name != null) && (localCallLogEntry.phoneNumbers != null) && (!localCallLogEntry.name.equals(localCallLogEntry.phoneNumbers.get(0))))
        {
            str = localCallLogEntry.phoneNumbers.get(0);
        }else{
            str = localCallLogEntry.name;
        }

        Bundle localBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, paramView.findViewById(android.R.id.icon), getString(R.string.trans_name)).toBundle();
        ContactUtils.openContact(this, localCallLogEntry.number, str, null, localBundle);
    }

    /**
     * The menu starts with six fixed items for an entry with a custom name (call, edit before
     * call, view contact, three shortcuts) or three otherwise (call, edit, add contact). One item
     * per call number entry follows, so a named entry with two entries has eight items, the extras
     * at 6 and 7. The listener gets the offset to map positions back, and the long press is always
     * consumed.
     */
    @Override
    public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, final int position, long paramLong)
    {
        if ((this.adapter == null) || (this.adapter.items == null) || (this.adapter.items.size() <= position))return true;
        CallLogEntry callLogEntry = (CallLogEntry)this.adapter.items.get(position);
        int i3;
        if (hasCustomName(callLogEntry)){
            i3 = 6;
        }else{
            i3 = 3;
        }
        final ArrayList callNumbers = ContactUtils.getCallNumberEntries();
        final CharSequence[] arrayOfCharSequence = new CharSequence[i3 + callNumbers.size()];
        arrayOfCharSequence[0] = getString(R.string.callText);
        arrayOfCharSequence[1] = getString(R.string.editNumberBeforeCall);
        if (hasCustomName(callLogEntry)){
            arrayOfCharSequence[2] = getString(R.string.viewContact);
            arrayOfCharSequence[3] = getString(R.string.shortcutMenuName);
            arrayOfCharSequence[4] = getString(R.string.shortcutCallMenuName);
            arrayOfCharSequence[5] = getString(R.string.shortcutSMSMenuName);
        }else{
            arrayOfCharSequence[2] = getString(R.string.addNewContact);
        }
        boolean defaultPrefixSetting = com.bumptech.glide.c_2.q("defaultPrefixSetting",false);
        final PrefixSettings defaultEntry = ContactUtils.getDefaultCallNumberEntry(this);

        for (int i = 0; i < callNumbers.size(); i++){
            PrefixSettings callNumber = (PrefixSettings)callNumbers.get(i);
            // With the default prefix setting on, the entry matching the default one is labelled
            // as a call without a prefix instead of with its own label.
            if (defaultPrefixSetting && ContactUtils.isSameEntry(defaultEntry, callNumber)){
                arrayOfCharSequence[(i3 + i)] = getString(R.string.noPrefixCall);
            }else{
                arrayOfCharSequence[(i3 + i)] = ContactUtils.getEntryLabel(callNumber);
            }
        }
        CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(this,0,arrayOfCharSequence);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
        builder.setDialogTitle((callLogEntry).name);
        builder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ContactActionClickListener(this, callLogEntry, callNumbers, i3, defaultPrefixSetting, defaultEntry,0));
        builder.create().show();
        return  true;
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        // Key code 4 is KEYCODE_BACK. A tel: launch only finishes; callDirect first brings
        // MainActivity forward, reusing it when it is already on top, and then finishes after the
        // shared element transition.
        if (paramInt == 4)
        {
            if (fromTelUri)
            {
                finish();
                return true;
            }
            if (callDirect)
            {
                char[] contactChars = ContactUtils.charTable;
                Intent listIntent = new Intent(this, MainActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(listIntent);

            }
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
         return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * Item 1 opens the size dialog. Item 0 saves the other kind first and then rebuilds the keys,
     * so getDialpadKind and onPrepareOptionsMenu see the new value; outside Japanese it does
     * nothing.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                showSizeDialog();
                break;
                case 0:

                    if (ContactsApplication.getInstance().isJapanese){
                        if (getDialpadKind()==0){
                            saveDialpadKind(1);
                            applyAlphabetLayout();
                            topLayout.requestLayout();
                        }else{
                            saveDialpadKind(0);
                            applyKanaLayout();
                            topLayout.requestLayout();
                        }
                    }
                    break;
        }
        return true;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Stops any tone still playing when the screen loses focus, since playTone starts tones
        // without an end time.
        stopTone();
    }

    /**
     * Refreshes item 0's title on every menu display after a layout switch; item 0 is read only
     * inside the Japanese branch, where onCreateOptionsMenu added it.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem localMenuItem = menu.findItem(0);
        if (ContactsApplication.getInstance().isJapanese){
            if (getDialpadKind()==0){
                localMenuItem.setTitle(getString(R.string.dialpadEnglish));
            }else{
                localMenuItem.setTitle(getString(R.string.dialpadJapanese));
            }
        }
        return true;
    }

    @Override
    public final void onResume() { super.onResume(); }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Stream 8 is AudioManager.STREAM_DTMF and 80 is the volume out of 100. If construction
        // throws, the generator stays null, and playTone and stopTone then do nothing until a
        // later onStart succeeds.
        synchronized (this.toneLock) {
            try
            {
                if (this.toneGenerator == null)
                    this.toneGenerator = new ToneGenerator(8, 80);
            } catch (RuntimeException e) {
                e.printStackTrace();
                this.toneGenerator = null;
            }
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Releases the generator and sets it to null under the lock; the next onStart creates a
        // new one.
        synchronized (this.toneLock) {
            if (this.toneGenerator != null) {
                this.toneGenerator.release();
                this.toneGenerator = null;
            }
        }
    }

    /**
     * Sets the cached position, group, value, width and height to zero or null on every entry in
     * the application's cachedAccounts and in searchResults; a null list is skipped.
     */
    public final void resetCallRecords()
    {
        ContactsApplication app = ContactsApplication.getInstance();
        if ((app != null) && (app.cachedAccounts != null))
        {
            for (int i = 0; i < app.cachedAccounts.size(); i ++){
                CallLogEntry localCallRecord = app.cachedAccounts.get(i);
                localCallRecord.cachedPosition = 0;
                localCallRecord.cachedGroup = 0;
                localCallRecord.cachedValue = null;
                localCallRecord.cachedWidth = 0;
                localCallRecord.cachedHeight = 0;
            }
        }

        if (searchResults != null){
            for (int i = 0; i < searchResults.size(); i ++){
                CallLogEntry localCallRecord = (CallLogEntry) searchResults.get(i);
                localCallRecord.cachedPosition = 0;
                localCallRecord.cachedGroup = 0;
                localCallRecord.cachedValue = null;
                localCallRecord.cachedWidth = 0;
                localCallRecord.cachedHeight = 0;
            }
        }
    }

    /**
     * Does nothing when key sounds are off or no generator exists.
     */
    public final void stopTone()
    {
        if (!this.pushSound) { return; }
        synchronized (this.toneLock) {
            if (this.toneGenerator == null){return;}
            this.toneGenerator.stopTone();
        }
    }

    /**
     * A duration of -1 keeps the tone going until stopTone. The ringer mode is checked again so
     * direct callers also stay quiet in silent or vibrate mode.
     */
    public final void playTone(int dtmfTone)
    {
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) { return; }
        synchronized (this.toneLock) {
            if (this.toneGenerator == null){return;}
            this.toneGenerator.startTone(dtmfTone, -1);
        }
    }
}
