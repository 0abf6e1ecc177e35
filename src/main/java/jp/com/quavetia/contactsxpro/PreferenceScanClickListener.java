/*
 * Scans the app's preference XML files and logs Java source lines that register each titled
 * preference with makeSettingsInfoBean. Each entry is written twice: once with text in the
 * fragment's locale and once with text from PreferenceActivity.usLocal. For each xml resource
 * whose name starts with "preferences", it inflates the screen to get its root key, confirms that
 * the nested PreferenceActivity class with that name can be built, then reads the raw XML with a
 * pull parser. The two lists are logged under the tag LogOutput after every file is scanned,
 * separated by a dashed line.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PreferenceScanClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.TestFragment fragment;

    public PreferenceScanClickListener(PreferenceActivity.TestFragment testFragment) {
        this.fragment = testFragment;
    }

    // Writes a settings-search entry for every preference in the preference XML files to the log
    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActivity.TestFragment testFragment = this.fragment;
        new ArrayList();
        ArrayList localizedLines = new ArrayList();
        ArrayList usLines = new ArrayList();
        // Each public int field of R.xml is taken as a resource id; only xml
        // resources whose name starts with "preferences" are scanned.
        Field[] fields = R.xml.class.getFields();
        for (int fieldIndex = 0; fieldIndex < fields.length; fieldIndex++) {
            try {
                // Each field is read as a static int through a null receiver, and its value is
                // used as a resource id.
                int resId = fields[fieldIndex].getInt(null);
                String resourceEntryName = testFragment.getResources().getResourceEntryName(resId);
                if ("xml".equals(testFragment.getResources().getResourceTypeName(resId)) && !TextUtils.isEmpty(resourceEntryName) && resourceEntryName.indexOf("preferences") == 0) {
                    // The root screen's key names the nested fragment class; a screen without a
                    // key is skipped entirely.
                    String key = new PreferenceManager(ContactsApplication.getInstance()).inflateFromResource(testFragment.getActivity(), resId, null).getKey();
                    if (!TextUtils.isEmpty(key)) {
                        ContactUtils.debugLog("jp.com.quavetia.contactsxpro.PreferenceActivity$" + key);
                        try {
                            // The instance is only built to check the class. A missing class is
                            // printed and the scan goes on, while any other reflection failure
                            // stops the whole scan with a RuntimeException.
                            PreferenceFragmentCompat preferenceFragment = (PreferenceFragmentCompat) Class.forName("jp.com.quavetia.contactsxpro.PreferenceActivity$" + key).getConstructor().newInstance();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e2) {
                            throw new RuntimeException(e2);
                        } catch (InvocationTargetException e3) {
                            throw new RuntimeException(e3);
                        } catch (IllegalAccessException e4) {
                            throw new RuntimeException(e4);
                        } catch (InstantiationException e5) {
                            throw new RuntimeException(e5);
                        }
                        XmlPullParser xml = ContactsApplication.getInstance().getResources().getXml(resId);
                        // Event codes follow XmlPullParser: 2 is START_TAG and 1 is END_DOCUMENT,
                        // which ends the loop. If next() throws, eventType keeps its previous
                        // value.
                        int eventType = 0;
                        while (true) {
                            try {
                                eventType = xml.next();
                            } catch (XmlPullParserException e6) {
                                e6.printStackTrace();
                            } catch (IOException e7) {
                                e7.printStackTrace();
                            }
                            // Every start tag except PreferenceCategory is treated as a
                            // preference, and its key, title and summary attributes are collected.
                            if (2 == eventType && !"androidx.preference.PreferenceCategory".equals(xml.getName())) {
                                int attributeCount = xml.getAttributeCount();
                                String prefKey = null;
                                String title = null;
                                String summary = null;
                                String usSummary = null;
                                String usTitle = null;
                                for (int attrIndex = 0; attrIndex < attributeCount; attrIndex++) {
                                    if ("key".equals(xml.getAttributeName(attrIndex))) {
                                        prefKey = xml.getAttributeValue(attrIndex);
                                    } else if ("title".equals(xml.getAttributeName(attrIndex))) {
                                        title = xml.getAttributeValue(attrIndex);
                                        // A value that starts with "@" is read as "@" followed by
                                        // a decimal resource id. That id is resolved in both the
                                        // fragment's locale and usLocal, while plain text is used
                                        // unchanged for both.
                                        if (!TextUtils.isEmpty(title) && title.indexOf("@") == 0) {
                                            int titleResId = Integer.parseInt(title.substring(1));
                                            // The pattern removes a space, tab or newline only
                                            // when a space follows it. So "a  b" with two spaces
                                            // becomes "ab", while "a b" stays as it is.
                                            title = testFragment.getString(titleResId).replaceAll("[ \t\n] ", "");
                                            usTitle = PreferenceActivity.usLocal.getString(titleResId).replaceAll("[ \t\n] ", "");
                                        } else {
                                            usTitle = title;
                                        }
                                    } else if ("summary".equals(xml.getAttributeName(attrIndex))) {
                                        summary = xml.getAttributeValue(attrIndex);
                                        if (!TextUtils.isEmpty(summary) && summary.indexOf("@") == 0) {
                                            int summaryResId = Integer.parseInt(summary.substring(1));
                                            summary = testFragment.getString(summaryResId).replaceAll("[ \t\n] ", "");
                                            usSummary = PreferenceActivity.usLocal.getString(summaryResId).replaceAll("[ \t\n] ", "");
                                        } else {
                                            usSummary = summary;
                                        }
                                    }
                                }
                                // An entry needs a title or a summary, and the keys test and
                                // searchSettings are left out. A titled entry with no key stops
                                // the scan with a RuntimeException that names its title.
                                if ((!TextUtils.isEmpty(title) || !TextUtils.isEmpty(summary)) && !"test".equals(prefKey) && !"searchSettings".equals(prefKey)) {
                                    if (TextUtils.isEmpty(prefKey)) {
                                        throw new RuntimeException(title + " にkeyがありません");
                                    }
                                    String className = "\"jp.com.quavetia.contactsxpro.PreferenceActivity$" + key + "\"";
                                    String quotedKey = "\"" + prefKey + "\"";
                                    // Example: screen key K, preference key k, title T and no
                                    // summary produce
                                    // allInfo.add(makeSettingsInfoBean("jp.com.quavetia.contactsxpro.PreferenceActivity$K",
                                    // "k", "T", null));
                                    localizedLines.add("allInfo.add(makeSettingsInfoBean(" + className + ", " + quotedKey + ", "
                                            + (!TextUtils.isEmpty(title) ? "\"" + title + "\"" : "null") + ", "
                                            + (!TextUtils.isEmpty(summary) ? "\"" + summary + "\"" : "null") + "));");
                                    String usTitleText = "\"" + usTitle + "\"";
                                    String usSummaryText = "\"" + usSummary + "\"";
                                    // When an attribute is absent, its US value is still null, and
                                    // TextUtils.isEmpty treats null as empty. So the literal null
                                    // is written instead of a quoted "null".
                                    if (TextUtils.isEmpty(usTitle)) {
                                        usTitleText = "null";
                                    }
                                    if (TextUtils.isEmpty(usSummary)) {
                                        usSummaryText = "null";
                                    }
                                    usLines.add("allInfo.add(makeSettingsInfoBean(" + className + ", " + quotedKey + ", "
                                            + usTitleText + ", " + usSummaryText + "));");
                                }
                            }
                            if (eventType == 1) {
                                break;
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e8) {
                throw new RuntimeException(e8);
            }
        }
        for (int i = 0; i < localizedLines.size(); i++) {
            Log.d("LogOutput", (String) localizedLines.get(i));
        }
        Log.d("LogOutput", "------------------------------------------------------------------------------------------------------");
        for (int i = 0; i < usLines.size(); i++) {
            Log.d("LogOutput", (String) usLines.get(i));
        }
        // Returning false reports the click as not handled.
        return false;
    }
}
