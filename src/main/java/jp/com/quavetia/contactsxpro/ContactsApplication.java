/*
 * Holds app-wide state for the contacts app: one instance, reached through a static field, that
 * carries the visible-account choice, font sizes, the theme palette and list caches shared by the
 * screens. onCreate stores the instance, runs loadPreferences if the user is already unlocked,
 * creates the crash handler and brings the notification channels to a fixed set of five.
 * loadPreferences works in a fixed order: accounts, flags and fonts first, then a palette chosen
 * by themeCode, then colours derived from that palette. getInstance repeats the load once the user
 * unlocks later, and getThemeCode and getTypeface fill their values lazily.
 */
package jp.com.quavetia.contactsxpro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.c_2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import compat.ShortcutPinner;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import app.model.FontEntry;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import util.ContactUtils;

/**
 * The raw ArrayList and Map fields and the casts of Gson output are unchecked, so the warning is
 * silenced for the whole class.
 */
@SuppressWarnings("unchecked")
public class ContactsApplication
  extends MultiDexApplication
{
  /**
   * Set in onCreate before anything else, so getInstance returns null only if it is called before
   * the application object is created.
   */
  public static ContactsApplication applicationInstance;
  /**
   * Static, so it outlives any single call; once true, getInstance stops checking UserManager and
   * loads preferences no more than once through that path.
   */
  public static boolean userUnlocked;
  /**
   * Cached pool: threads are created on demand and reused, with no upper bound on how many run at
   * once.
   */
  public final ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * True when no account selection is saved or the saved selection holds the "all" entry (see
   * hasAllAccount).
   */
  public boolean allAccountVisible = false;
  /**
   * AccountEntry list built by parseVisibleAccounts; stays null when nothing is saved, and is not
   * cleared when the saved value later becomes empty.
   */
  public ArrayList visibleAccounts = null;
  public boolean pendingFlag = false;
  public boolean isDualSim = false;
  public boolean showTitleBar = true;
  public List<CallLogEntry> cachedAccounts = null;
  public Map firstLookup = null;
  public Map secondLookup = null;
  public List cachedItems = null;
  public Map thirdLookup = null;
  public Map fourthLookup = null;
  public int searchMode = 0;
  public int backgroundMode = 0;
  public String themeCode = null;
  /**
   * Base text size; loadPreferences derives the four long sizes below from it, and these defaults
   * are what 18 gives (12, 16, 22, 27).
   */
  public int fontSize = 18;
  public long smallFontSize = 12L;
  public long mediumFontSize = 16L;
  public long largeFontSize = 22L;
  public long extraLargeFontSize = 27L;
  public int customPrimaryColor = 0;
  public int customBackgroundColor = 0;
  public boolean isJapanese = false;
  public int selectedColor = 0;
  /**
   * Default divider colour, also the fallback used when the custom divider colour is enabled
   * without a value.
   */
  public int dividerColor = 1777857523;
  public boolean customColor5Enabled = true;
  public boolean hasMenuKey = false;
  public int customTextColor = 0;
  public ArrayList extraList = null;
  public String listIconSize = "0";
  public boolean showDivider = false;
  /**
   * Screen sizes start at 0, meaning "not measured yet"; getScreenWidth and getScreenHeightLimit
   * fill them on first use.
   */
  public int screenWidth = 0;
  public int screenHeight = 0;
  public int highlightColor = 0;
  public int highlightContrastColor = 0;
  public boolean fixTitleBarTitle = false;
  public String adPosition = "0";
  /**
   * Taken when the application object is constructed, so it marks process start rather than any
   * screen opening.
   */
  public long startTime = System.currentTimeMillis();
  public boolean selectedIconColorEnabled = true;
  public boolean isBackgroundImage = false;
  public String backgroundScreenSelection = "0";
  public int primaryColor;
  public int primaryContrastColor;
  public ColorStateList primaryColorStateList;
  public ColorStateList primaryDarkColorStateList;
  public int textColor;
  public int iconColor;
  public int textContrastColor;
  public ColorStateList textColorStateList;
  public int backgroundColor;
  public int backgroundContrastColor;
  public int contrastTextOfBackground;
  public int dialogColor;
  public int tabNameFontSize;
  public int highlightTextColor;
  public boolean additionalSettingSwitch;
  public int accentColorValue;
  public ColorStateList accentColorStateList;
  public int iconSizeDp;
  public int selectedFontIndex;
  public Typeface typeface;
  public boolean interNationalNumberConversion;
  public boolean finishFlagOn;
  public boolean promoShown;
  public String searchFunction;
  /** Call history rows (CallHistoryBean) loaded by the call-log screens, shared by the tabs and the backup list. */
  public ArrayList<CallHistoryBean> pendingAccounts = null;
  /** Index caches of the contact list (BackgroundTask, Refreshable, CacheRefreshTask). */
  public Map settingsMap = null;
  public Map settingsCache = null;
  public Map colorMap = null;
  public Map iconMap = null;
  public Map primaryIndexMap = null;
  public Map secondaryIndexMap = null;
  public Map starredPrimaryIndexMap = null;
  public Map starredSecondaryIndexMap = null;
  /** Starred contacts loaded for the starred tab. */
  public List tabList = null;
  /** Favourite contacts (ContactTaskRunnable 2). */
  public List favoriteContacts = null;
  /** The dial pad's call log and its recent contacts. */
  public List callLogList = null;
  public List cachedList = null;
  /** Set when the app is opened on the call history (RECENT_CALLS), so that tab reloads its list once. */
  public boolean accountsLoaded = false;
  /** Index style of the list caches (CacheRefreshTask 2). */
  public int indexMode = 0;
  public int indexSubMode = 0;
  /** Names are written family name first (Japanese order). */
  public boolean familyNameFirst = false;
  /** The side index (SideIndexView) instead of the index bar. */
  public boolean alternateIndexEnabled = false;
  /** Height of the navigation bar that a translucent window draws under, else 0 (ad padding). */
  public int navigationBarHeight = 0;
  /** The paid edition, which asks the licence server instead of running the trial. */
  public Boolean isPro = Boolean.FALSE;
  /** Colours of the detail and edit screens, taken from the palette in loadPreferences. */
  public int themeColor;
  public int titleBarColor;
  public int titleTextColor;
  public int valueTextColor;
  public int headerTextColor;
  public int nicknameTextColor;
  public long nicknameFontSize = 16L;
  public int starColor;
  
  /**
   * Seeds the palette with the same primary, text and background colours as theme "0", so screens
   * that read colours before loadPreferences runs, for example while the user is still locked,
   * still get a full set.
   */
  public ContactsApplication()
  {
    int i = primaryColor = Color.parseColor("#FF33B5E5");
    primaryContrastColor = 0;
    primaryColorStateList = ColorStateList.valueOf(i);
    primaryDarkColorStateList = null;
    int j = textColor = Color.parseColor("#ffffff");
    iconColor = 0;
    textContrastColor = 0;
    textColorStateList = ColorStateList.valueOf(j);
    backgroundColor = Color.parseColor("#FF000000");
    backgroundContrastColor = 0;
    contrastTextOfBackground = 0;
    dialogColor = 0;
    tabNameFontSize = 0;
    highlightTextColor = -1;
    additionalSettingSwitch = false;
    // The accent colour is made fully opaque by converting to HSV and back with alpha 255;
    // loadPreferences repeats this step for the loaded text colour.
    int k = ContactUtils.toAccentColor(textColor);
    float[] arrayOfFloat = new float[3];
    Color.colorToHSV(k, arrayOfFloat);
    accentColorValue = Color.HSVToColor(255, arrayOfFloat);
    accentColorStateList = null;
    iconSizeDp = 0;
    selectedFontIndex = 0;
    typeface = null;
    interNationalNumberConversion = true;
    finishFlagOn = false;
    promoShown = false;
    searchFunction = null;
  }
  
  /**
   * Returns the single instance and, while the user was locked at start-up, checks again on each
   * call; the first call that finds the user unlocked sets the flag and runs loadPreferences, so
   * settings arrive late rather than never.
   */
  public static ContactsApplication getInstance()
  {
    Object localObject;
    if (!userUnlocked)
    {
      localObject = applicationInstance;
      if (localObject != null)
      {
        localObject = (UserManager)((Context)localObject).getSystemService("user");
        if ((localObject != null) && (((UserManager)localObject).isUserUnlocked()))
        {
          userUnlocked = true;
          applicationInstance.loadPreferences();
        }
      }
    }
    return applicationInstance;
  }
  
  public final ArrayList getVisibleAccounts()
  {
    return visibleAccounts;
  }
  
  public final int getPrimaryColor()
  {
    return primaryColor;
  }
  
  /**
   * Fills screenHeight only while it is 0, as 85% of the measured screen width: a 1080-pixel width
   * gives 918. If getScreenWidth ran first, screenHeight is already set to 80% of the width (864
   * for 1080) and that value is returned unchanged.
   */
  public final int getScreenHeightLimit()
  {
    if (screenHeight == 0)
    {
      screenWidth = getScreenWidth();
      int i = Resources.getSystem().getDisplayMetrics().heightPixels;
      float f = screenWidth;
      screenHeight = Math.round(f * 0.85F);
    }
    return screenHeight;
  }
  
  public final int getFontSize()
  {
    return fontSize;
  }
  
  public final int getHighlightTextColor()
  {
    return highlightTextColor;
  }
  
  /**
   * Measures the width once from the system display metrics and, in the same step, sets
   * screenHeight to 80% of it, which later calls to getScreenHeightLimit then return.
   */
  public final int getScreenWidth()
  {
    if (screenWidth == 0)
    {
      screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
      int i = Resources.getSystem().getDisplayMetrics().heightPixels;
      float f = screenWidth;
      screenHeight = Math.round(f * 0.8F);
    }
    return screenWidth;
  }
  
  public final long getSmallFontSize()
  {
    return smallFontSize;
  }
  
  public final int getBackgroundColor()
  {
    return backgroundColor;
  }
  
  /**
   * A null themeCode means loadPreferences has not run, so asking for the theme triggers a full
   * load, not just the theme lookup.
   */
  public final String getThemeCode()
  {
    if (themeCode == null) {
      loadPreferences();
    }
    return themeCode;
  }
  
  /**
   * Resolves the typeface once and caches it: index 0 means the default face, and an index past
   * the end of the font list, or a null list, also falls back to the default.
   */
  public final Typeface getTypeface()
  {
    if (typeface == null) {
      if (selectedFontIndex == 0)
      {
        typeface = Typeface.DEFAULT;
      }
      else
      {
        FontEntry[] arrayOfFontEntry = ContactUtils.getFontEntries(this);
        Typeface localTypeface;
        if ((arrayOfFontEntry != null) && (arrayOfFontEntry.length > selectedFontIndex)) {
          localTypeface = arrayOfFontEntry[selectedFontIndex].typeface;
        } else {
          localTypeface = Typeface.DEFAULT;
        }
        typeface = localTypeface;
      }
    }
    return typeface;
  }
  
  /**
   * Turns the saved JSON array into AccountEntry objects; Gson maps each JSON object to a Map,
   * which is why entries are read by key. Null or empty input makes Gson return null, and then so
   * does this method; an element that is not an object fails the Map cast.
   */
  public final ArrayList parseVisibleAccounts(String paramString)
  {
    ArrayList localArrayList1 = new Gson().fromJson(paramString, ArrayList.class);
    ArrayList localArrayList2;
    if (localArrayList1 != null)
    {
      localArrayList2 = new ArrayList();
      int i = 0;
      while (i < localArrayList1.size())
      {
        Map localMap = (Map)localArrayList1.get(i);
        AccountEntry localAccountEntry = new AccountEntry();
        // The default-account marker is recognised by its type alone and gets the localised
        // default-account label as its name, whatever name was saved.
        if ("com.android.default.account.null".equals(localMap.get("visibleAccountBeanType")))
        {
          localAccountEntry.accountType = "com.android.default.account.null";
          localAccountEntry.accountName = getString(R.string.account_type_default);
          localAccountEntry.defaultAccount = true;
          localArrayList2.add(localAccountEntry);
        }
        else
        {
          // Only string values are copied, so a missing or non-string type or name leaves that
          // AccountEntry field as created; for
          // {"visibleAccountBeanType":"com.google","visibleAccountBeanName":"work"} both fields
          // are copied and defaultAccount is false.
          if ((localMap.get("visibleAccountBeanType") instanceof String)) {
            localAccountEntry.accountType = ((String)localMap.get("visibleAccountBeanType"));
          }
          if ((localMap.get("visibleAccountBeanName") instanceof String)) {
            localAccountEntry.accountName = ((String)localMap.get("visibleAccountBeanName"));
          }
          localAccountEntry.defaultAccount = false;
          localArrayList2.add(localAccountEntry);
        }
        i += 1;
      }
    }
    else
    {
      localArrayList2 = null;
    }
    return localArrayList2;
  }
  
  /**
   * Scans visibleAccounts for the "all accounts" marker in either the type or the name, skipping
   * null entries; a null list or no match gives false.
   */
  public final boolean hasAllAccount()
  {
    ArrayList localArrayList = visibleAccounts;
    if (localArrayList != null)
    {
      int i = 0;
      while (i < visibleAccounts.size())
      {
        AccountEntry localAccountEntry = (AccountEntry)visibleAccounts.get(i);
        if ((localAccountEntry != null) && (("jp.com.quavetia.contactsxpro.all".equals(localAccountEntry.accountType)) || ("jp.com.quavetia.contactsxpro.all".equals(localAccountEntry.accountName)))) {
          return true;
        }
        i += 1;
      }
    }
    return false;
  }
  
  /**
   * Rebuilds the app-wide settings from values looked up by key; the order matters because the
   * palette branch below reads fontSize-derived and custom-colour fields set earlier, and the
   * derived colours at the end read the palette.
   */
  public final void loadPreferences()
  {
    String localObject = c_2.p("visibleAccountBean", null);
    // An empty saved selection means every account is shown; visibleAccounts keeps whatever it
    // held before.
    if (TextUtils.isEmpty(localObject))
    {
      allAccountVisible = true;
    }
    else
    {
      visibleAccounts = parseVisibleAccounts(localObject);
      allAccountVisible = hasAllAccount();
    }
    isDualSim = c_2.q("isDualSimDevice", false);
    themeCode = c_2.p("theme_color", "0");
    hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
    showTitleBar = c_2.q("showTitleBar", true);
    fixTitleBarTitle = c_2.q("fixTitleBarTitle", true);
    if (showTitleBar)
    {
      TypedValue localTypedValue = new TypedValue();
      if (getTheme().resolveAttribute(android.R.attr.actionBarSize, localTypedValue, true)) {
        TypedValue.complexToDimensionPixelSize(localTypedValue.data, getResources().getDisplayMetrics());
      }
    }
    listIconSize = c_2.p("listShowIconSize", "0");
    showDivider = c_2.q("showDivider", false);
    // The default locale's string, such as "ja_JP", decides Japanese mode, which also switches on
    // the side index and family-name-first order below.
    isJapanese = new Locale(Locale.getDefault().toString()).toString().startsWith("ja");
    // The kana index bar goes with the kana section maps (refreshCaches) of a Japanese list.
    alternateIndexEnabled = isJapanese;
    fontSize = c_2.o(18, "fontsize");
    selectedFontIndex = c_2.o(0, "selectFont");
    // The four sizes are fixed ratios of fontSize, rounded: 18 gives round(11.88)=12,
    // round(15.84)=16, round(21.6)=22 and round(27.0)=27; a size of 20 gives 13, 18, 24 and 30.
    smallFontSize = Math.round(fontSize * 0.66D);
    mediumFontSize = Math.round(fontSize * 0.88D);
    largeFontSize = Math.round(fontSize * 1.2D);
    extraLargeFontSize = Math.round(fontSize * 1.5D);
    customPrimaryColor = c_2.o(-6775906, "key_test_color1");
    customBackgroundColor = c_2.o(-6775906, "key_test_color2");
    customTextColor = c_2.o(-16777216, "key_test_color3");
    tabNameFontSize = c_2.o(0, "tabNamefontsize");
    customColor5Enabled = c_2.q("key_test_color5_enabled", true);
    c_2.q("key_test_color6_enabled", false);
    searchFunction = c_2.p("searchFunction", "0");
    adPosition = c_2.p("adPosition", "0");
    selectedIconColorEnabled = c_2.q("selectedIconColor", true);
    backgroundScreenSelection = c_2.p("backgroundScreenSelection", "0");
    additionalSettingSwitch = c_2.q("additionalSettingSwitchKey", false);
    c_2.q("key_test_color8_enabled", false);
    // Icon size is 60 dp converted to pixels for the current display density.
    iconSizeDp = ContactUtils.dpToPx(60, this);
    dialogColor = ContactUtils.getDefaultDialogColor();
    interNationalNumberConversion = c_2.q("isConversionInterNationalNumber", true);
    isBackgroundImage = false;
    // finishFlagOn is changed only when the check is required; otherwise it keeps its previous
    // value, false after construction.
    if (ContactUtils.isFinishCheckRequired(this))
    {
      // With the flag saved, finishFlagOn is set only if isFinishConfirmed agrees; an unconfirmed
      // flag leaves it as it was.
      if (c_2.q("finishFlag", false))
      {
        if (ContactUtils.isFinishConfirmed()) {
          finishFlagOn = true;
        }
      }
      else
      {
        // Whole days are counted by integer division: a start 2.9 days ago gives 2 and keeps the
        // flag off, 3.0 days gives 3 and sets it, and a missing start date also sets it, together
        // with promoShown.
        Date localDate = ContactUtils.getStartDate(this);
        // 86400000 ms per day: stays off for the first three days after the start date
        if ((localDate != null) && ((Calendar.getInstance().getTimeInMillis() - localDate.getTime()) / 86400000L < 3L))
        {
          finishFlagOn = false;
        }
        else
        {
          promoShown = true;
          finishFlagOn = true;
        }
      }
    }
    // Each fixed theme sets primary, text, background, divider, selected and highlight colours;
    // themes "0" and "1" do not set iconColor, so it keeps the value left by the constructor or an
    // earlier load.
    if ("0".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FF33B5E5");
      textColor = Color.parseColor("#ffffff");
      backgroundColor = Color.parseColor("#FF000000");
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("1".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FA58F4");
      textColor = Color.parseColor("#ffffff");
      backgroundColor = Color.parseColor("#FF000000");
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("4".equals(themeCode))
    {
      // Theme "4" is the light theme of the fixed set: the highlight text colour equals the text
      // colour instead of the -1 used by most dark themes.
      primaryColor = -7829368;
      textColor = -16777216;
      backgroundColor = -1;
      iconColor = -7829368;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -16777216;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("5".equals(themeCode))
    {
      primaryColor = -65536;
      textColor = -1;
      backgroundColor = -16777216;
      iconColor = -1;
      highlightTextColor = -1;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("6".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FFE040FB");
      textColor = -1;
      backgroundColor = -16777216;
      iconColor = -1;
      highlightTextColor = -1;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("7".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FF69F0AE");
      textColor = -1;
      backgroundColor = -16777216;
      iconColor = -1;
      highlightTextColor = -1;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("8".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FFFFFF00");
      textColor = -3355444;
      backgroundColor = -16777216;
      iconColor = -3355444;
      highlightTextColor = -3355444;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -3355444;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("9".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FFA500");
      textColor = -1;
      backgroundColor = -16777216;
      iconColor = -1;
      highlightTextColor = -1;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("10".equals(themeCode))
    {
      primaryColor = Color.parseColor("#FF5D4037");
      textColor = -1;
      backgroundColor = -16777216;
      iconColor = -1;
      highlightTextColor = -1;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else if ("11".equals(themeCode))
    {
      primaryColor = -7829368;
      textColor = -1;
      backgroundColor = -16777216;
      iconColor = -1;
      highlightTextColor = -1;
      dividerColor = Color.parseColor("#C5C7C9");
      selectedColor = primaryColor;
      highlightTextColor = -1;
      highlightColor = primaryColor;
      highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
    }
    else
    {
      // Any theme code not listed above, including "2" and "3", uses the custom colours read
      // earlier in this method.
      primaryColor = customPrimaryColor;
      textColor = customTextColor;
      float[] localObject2 = new float[3];
      Color.colorToHSV(textColor, localObject2);
      // The icon colour is the text colour with its alpha forced to 255, so a translucent custom
      // text colour still gives opaque icons.
      iconColor = Color.HSVToColor(255, localObject2);
      backgroundColor = customBackgroundColor;
      // Without the additional-settings switch, the divider, selected and highlight colours all
      // follow the primary colour and isBackgroundImage stays false.
      if (additionalSettingSwitch)
      {
        // dialogColor is replaced only when its own flag is on; otherwise it keeps the default set
        // earlier from getDefaultDialogColor.
        if (c_2.q("key_test_color4_enabled", false)) {
          dialogColor = c_2.o(-16777216, "key_test_color4");
        }
        if (c_2.q("key_test_color5_enabled", false)) {
          dividerColor = c_2.o(1777857523, "key_test_color5");
        } else {
          dividerColor = primaryColor;
        }
        if (c_2.q("key_test_color6_enabled", false)) {
          selectedColor = c_2.o(-13388315, "key_test_color6");
        } else {
          selectedColor = primaryColor;
        }
        if (c_2.q("key_test_color8_enabled", false)) {
          highlightTextColor = c_2.o(-1, "key_test_color8");
        } else {
          highlightTextColor = iconColor;
        }
        // Highlight code "11" reuses the primary colour; "0" to "10" pick a colour resource, and
        // any other string falls back to the same resource as "0".
        String str = c_2.p("hightLightColor", "11");
        if ("11".equals(str))
        {
          highlightColor = primaryColor;
        }
        else
        {
          int i;
          if ("0".equals(str)) {
            i = R.color.blue2;
          } else if ("1".equals(str)) {
            i = R.color.pink;
          } else if ("2".equals(str)) {
            i = R.color.white;
          } else if ("3".equals(str)) {
            i = R.color.black;
          } else if ("4".equals(str)) {
            i = R.color.red;
          } else if ("5".equals(str)) {
            i = R.color.purple;
          } else if ("6".equals(str)) {
            i = R.color.green;
          } else if ("7".equals(str)) {
            i = R.color.yellow;
          } else if ("8".equals(str)) {
            i = R.color.orange;
          } else if ("9".equals(str)) {
            i = R.color.brown;
          } else if ("10".equals(str)) {
            i = R.color.lightGrey;
          } else {
            i = R.color.blue2;
          }
          highlightColor = ContextCompat.getColor(this, i);
        }
        isBackgroundImage = c_2.q("isBackgroundImage", false);
        // The contrast colour is computed from the chosen highlight colour here, while every other
        // branch uses the primary colour.
        highlightContrastColor = ContactUtils.getContrastColor(highlightColor);
      }
      else
      {
        dividerColor = primaryColor;
        selectedColor = primaryColor;
        highlightTextColor = iconColor;
        highlightColor = primaryColor;
        highlightContrastColor = ContactUtils.getContrastColor(primaryColor);
      }
    }
    // Everything from here on is derived from the palette chosen above, so it runs for every theme
    // and must stay after the branch.
    primaryColorStateList = ColorStateList.valueOf(primaryColor);
    primaryContrastColor = ContactUtils.getContrastColor(primaryColor);
    float[] arrayOfFloat = new float[3];
    Color.colorToHSV(primaryColor, arrayOfFloat);
    arrayOfFloat[2] *= 0.9F;
    Color.HSVToColor(arrayOfFloat);
    primaryDarkColorStateList = ColorStateList.valueOf(primaryContrastColor);
    textColorStateList = ColorStateList.valueOf(textColor);
    backgroundContrastColor = ContactUtils.getContrastColor(backgroundColor);
    int j = backgroundColor;
    int k = Color.alpha(j);
    arrayOfFloat = new float[3];
    Color.colorToHSV(j, arrayOfFloat);
    float f = arrayOfFloat[2] + 0.5F;
    arrayOfFloat[2] = Math.max(0.0F, Math.min(f, 1.0F));
    Color.HSVToColor(k, arrayOfFloat);
    // contrastTextOfBackground is built from the background's contrast colour, so text drawn
    // straight on the background follows the theme's background.
    contrastTextOfBackground = ContactUtils.toReadableColor(backgroundContrastColor);
    textContrastColor = ContactUtils.getContrastColor(textColor);
    // Same opaque accent step as in the constructor, now applied to the loaded text colour.
    int i = ContactUtils.toAccentColor(textColor);
    arrayOfFloat = new float[3];
    Color.colorToHSV(i, arrayOfFloat);
    accentColorValue = Color.HSVToColor(255, arrayOfFloat);
    accentColorStateList = ColorStateList.valueOf(accentColorValue);
    // Screens that read these names get the same palette as the main screen: the bar in the
    // highlight colour with its text colour, values and nicknames in the text colour.
    themeColor = primaryColor;
    starColor = primaryColor;
    titleBarColor = highlightColor;
    titleTextColor = highlightTextColor;
    headerTextColor = primaryContrastColor;
    valueTextColor = textColor;
    nicknameTextColor = textColor;
    nicknameFontSize = mediumFontSize;
    familyNameFirst = isJapanese;
    // isPro is true exactly when needsLicenseCheck reports that no check is needed.
    isPro = !ContactUtils.needsLicenseCheck(this);
    // Reset on every load, so a window that is no longer translucent drops the padding.
    navigationBarHeight = 0;
    if (ContactUtils.isTranslucentTheme())
    {
      // getIdentifier returns 0 when the platform has no such dimension, and the height then stays
      // 0.
      int navigationBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
      if (navigationBarId > 0) {
        navigationBarHeight = getResources().getDimensionPixelSize(navigationBarId);
      }
    }
  }
  
  public final boolean isJapanese()
  {
    return isJapanese;
  }
  
  /**
   * Stores the instance first so that code run from loadPreferences or the crash handler can reach
   * it through getInstance.
   */
  @Override
  public final void onCreate()
  {
    super.onCreate();
    applicationInstance = this;
    Object localObject = (UserManager)getSystemService("user");
    // A user still locked at start-up skips the load here; getInstance performs it after unlock.
    if ((localObject != null) && (((UserManager)localObject).isUserUnlocked()))
    {
      userUnlocked = true;
      loadPreferences();
    }
    // Double-checked creation of the crash handler: the second null test inside the lock stops two
    // threads from each creating one.
    localObject = CrashRecoveryHandler.instance;
    if (localObject == null) {
      synchronized (CrashRecoveryHandler.class)
      {
        localObject = CrashRecoveryHandler.instance;
        if (localObject == null) {
          CrashRecoveryHandler.instance = new CrashRecoveryHandler(getApplicationContext());
        }
      }
    }
    // Builds the expected channel IDs and compares them with the channels the system already has;
    // ArraySet equality compares contents, so any extra or missing ID counts as a difference.
    if (ContactUtils.supportsNotificationChannels())
    {
      localObject = getSystemService(NotificationManager.class);
      ArraySet localArraySet1 = new ArraySet();
      localArraySet1.add("phone_incoming_call");
      localArraySet1.add("phone_ongoing_call");
      localArraySet1.add("phone_missed_call");
      localArraySet1.add("phone_default");
      localArraySet1.add("phone_timer");
      ArraySet localArraySet2 = new ArraySet();
      Iterator localIterator = getSystemService(NotificationManager.class).getNotificationChannels().iterator();
      while (localIterator.hasNext()) {
        localArraySet2.add(((NotificationChannel)localIterator.next()).getId());
      }
      // Rebuild the channels whenever the existing set differs from the expected one
      if (!localArraySet1.equals(localArraySet2))
      {
        // Channels whose IDs are not among the five expected ones are deleted before the five are
        // created again.
        localIterator = localArraySet2.iterator();
        while (localIterator.hasNext())
        {
          String str = (String)localIterator.next();
          if (!localArraySet1.contains(str)) {
            ((NotificationManager)localObject).deleteNotificationChannel(str);
          }
        }
        androidx.core.app.d_2.s();
        // Missed-call and incoming-call channels both get alerts and audio attributes; incoming
        // also gets its own configureIncomingChannel step first.
        NotificationChannel localChannel = ShortcutPinner.createMissedCallChannel(getText(R.string.missedCallsTitle));
        ShortcutPinner.enableAlerts(localChannel);
        ShortcutPinner.applyBaseSettings(localChannel);
        ShortcutPinner.applyExtraSettings(localChannel);
        AudioAttributes localAudioAttributes = new AudioAttributes.Builder().setUsage(5).build();
        ShortcutPinner.applyAudioAttributes(localChannel, localAudioAttributes);
        getSystemService(NotificationManager.class).createNotificationChannel(localChannel);
        androidx.core.app.d_2.s();
        localChannel = ShortcutPinner.createIncomingCallChannel(getText(R.string.incoming));
        ShortcutPinner.configureIncomingChannel(localChannel);
        ShortcutPinner.enableAlerts(localChannel);
        ShortcutPinner.applyBaseSettings(localChannel);
        ShortcutPinner.applyExtraSettings(localChannel);
        localAudioAttributes = new AudioAttributes.Builder().setUsage(5).build();
        ShortcutPinner.applyAudioAttributes(localChannel, localAudioAttributes);
        getSystemService(NotificationManager.class).createNotificationChannel(localChannel);
        androidx.core.app.d_2.s();
        // The default channel is the only one of the five created without audio attributes.
        localChannel = ShortcutPinner.createDefaultChannel(getText(R.string.notification_action_default));
        androidx.core.graphics.a_2.r(localChannel);
        ShortcutPinner.applyBaseSettings(localChannel);
        ShortcutPinner.applyExtraSettings(localChannel);
        getSystemService(NotificationManager.class).createNotificationChannel(localChannel);
        androidx.core.app.d_2.s();
        localChannel = ShortcutPinner.createOngoingCallChannel(getText(R.string.ongoingLabel));
        androidx.core.graphics.a_2.r(localChannel);
        ShortcutPinner.applyBaseSettings(localChannel);
        ShortcutPinner.applyExtraSettings(localChannel);
        localAudioAttributes = new AudioAttributes.Builder().setUsage(5).build();
        ShortcutPinner.applyAudioAttributes(localChannel, localAudioAttributes);
        getSystemService(NotificationManager.class).createNotificationChannel(localChannel);
        androidx.core.app.d_2.s();
        localChannel = ShortcutPinner.createTimerChannel(getText(R.string.phoneCallTimerLabel));
        androidx.core.graphics.a_2.r(localChannel);
        ShortcutPinner.applyBaseSettings(localChannel);
        ShortcutPinner.applyExtraSettings(localChannel);
        localAudioAttributes = new AudioAttributes.Builder().setUsage(5).build();
        ShortcutPinner.applyAudioAttributes(localChannel, localAudioAttributes);
        getSystemService(NotificationManager.class).createNotificationChannel(localChannel);
      }
    }
  }
  
  /**
   * Android calls onTerminate only in emulated processes, so on a device cachedAccounts is not
   * cleared through this path.
   */
  @Override
  public final void onTerminate()
  {
    super.onTerminate();
    cachedAccounts = null;
  }
  
  /**
   * Reflects the last loadPreferences run: true when nothing is saved or the saved list holds the
   * "all" marker.
   */
  public final boolean isAllAccountVisible()
  {
    return allAccountVisible;
  }
}
