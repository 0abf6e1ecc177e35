/*
 * Launches an external barcode scanner through the SCAN intent, then turns the scanned text into a
 * contact record and passes it to the contact-adding screen. onCreate picks the first installed
 * scanner whose package is in the helper's package list, or shows a dialog when none is found. The
 * scan is started with request code 49374, which onActivityResult checks before it parses
 * anything. Three text layouts are tried in order: MECARD found anywhere in the text, then MEMORY
 * found anywhere, then CX only at the very start. Whichever layout matches fills one
 * AccountEntry2, which is sent under "KEY_DETAIL_BEAN" before this activity finishes.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import e0.ScanCancelListener;
import e0.ScanNegativeListener;
import e0.ScanPositiveListener;
import e0.ScanHelper;
import e0.ScanResult;

import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;

import util.ContactUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;

/**
 * QR コードを読み取って、コンタクトを登録する
 * バーコードスキャナーアプリを起動して、結果を取得します。
 */
public class ReadQRActivity extends Activity {

    /**
     * Builds and sends the scan request in a single pass. No field of this activity carries state
     * to onActivityResult, so the only links between the two methods are the request code and the
     * extras that the scanner sends back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactUtils.prepareActivity(this);

        // The helper is built from this activity and supplies everything used below: the package
        // list and its priority order, the dialog text and button labels, and the extra values
        // copied onto the intent. The dialog listeners also receive this helper.
        ScanHelper scanHelper = new ScanHelper(this);
        // The DEFAULT category is added because the MATCH_DEFAULT_ONLY query below returns only
        // activities that declare that category. An intent without it would still be offered to
        // those activities, but the query and the final launch would not be filtered the same way.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addCategory("android.intent.category.DEFAULT");

        // 対応しているスキャナーアプリのうち、最初に見つかったものを使う
        List<ResolveInfo> availableApps = scanHelper.activity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Stays null when no installed activity answers the intent, or when none of them belongs
        // to a listed package. A null here is what selects the dialog branch further down.
        String targetPackage = null;
        if (availableApps != null) {
            // The labeled break leaves both loops on the first hit. Because the outer loop walks
            // the helper's list, that list's order sets the priority, not the order the package
            // manager returns. Example: with packages P then Q in the list and both installed, P
            // is chosen even if Q comes first among the resolved activities.
            search:
            for (String packageName : scanHelper.targetPackages) {
                for (ResolveInfo info : availableApps) {
                    // Only an exact package-name match counts. An activity in any other package is
                    // ignored even though it answers the SCAN action.
                    if (packageName.equals(info.activityInfo.packageName)) {
                        targetPackage = packageName;
                        break search;
                    }
                }
            }
        }

        // No scanner was found, so no scan is started and onActivityResult is not reached from
        // this path. What each button does is left to the listener classes, and each listener is
        // handed the helper.
        if (targetPackage == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(scanHelper.activity);
            builder.setMessage(scanHelper.dialogMessage);
            builder.setPositiveButton(scanHelper.buttonYes, new ScanPositiveListener(scanHelper))
                    .setNegativeButton(scanHelper.buttonNo, new ScanNegativeListener(scanHelper))
                    .setOnCancelListener(new ScanCancelListener(scanHelper));
            // With setCancelable(false), the back key does not close the dialog, so the user has
            // to press one of the two buttons to leave it.
            builder.setCancelable(false);
            builder.show();
        } else {
            // Setting the package sends the intent straight to the chosen scanner. Without it, the
            // system would show a chooser whenever several installed apps handle SCAN.
            intent.setPackage(targetPackage);
            // NO_HISTORY keeps the scanner screen out of the back stack once the user leaves it.
            // CLEAR_TOP makes an existing instance of the target in the task come forward with the
            // activities above it removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each helper extra is stored with the most specific putExtra overload its runtime
            // type matches. The continue after each typed branch stops a value from being stored
            // again as text by the fallback at the end of the loop.
            for (Map.Entry<String, Object> extra : scanHelper.extraValues.entrySet()) {
                String key = extra.getKey();
                Object value = extra.getValue();
                // The order of these instanceof tests does not matter because the boxed types are
                // unrelated. For example, a Long of 5 is stored as a long extra, not as the string
                // "5", so the scanner can read it with getLongExtra.
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                    continue;
                }
                if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                    continue;
                }
                if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                    continue;
                }
                if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                    continue;
                }
                if (value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                    continue;
                }
                if (value instanceof Bundle) {
                    intent.putExtra(key, (Bundle) value);
                    continue;
                }
                // Fallback for any other type, String included: the value's toString text is
                // stored. A Short of 7, for example, reaches the scanner as the string "7", not as
                // a number.
                intent.putExtra(key, value.toString());
            }
            // The request code 49374 is the same constant tested at the top of onActivityResult,
            // so changing it here means changing it there too. The launch goes through the
            // activity held by the helper.
            scanHelper.activity.startActivityForResult(intent, 49374);
        }
    }

    /**
     * Reads the scanner's reply, parses its text into an AccountEntry2 and opens AddContacActivity
     * with that record. Parsing runs only when the request code is 49374 and a non-null intent
     * came back. Every path through the method ends by finishing this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Collection<String> desiredBarcodeFormats = ScanHelper.barcodeFormats;
        // Stays null for any other request code, and a null value here skips the whole parse block
        // below.
        ScanResult scanResult = null;
        // Only replies to the scan request started in onCreate are handled. A reply for any other
        // request code goes straight to finish at the end of the method.
        if (requestCode == 49374) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
                byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
                // Integer.MIN_VALUE is the default used when the orientation extra is missing. The
                // next line turns that default into null, so "no orientation" stays different from
                // a real value. Example: no extra gives null, and an extra of 90 gives 90.
                int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
                String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                scanResult = new ScanResult(contents, formatName, rawBytes, orientation,
                        errorCorrectionLevel);
            } else {
                // A cancelled scan or any other non-OK code still produces a non-null ScanResult,
                // so the parse block below still runs whenever an intent came back. In that case
                // the SCAN_RESULT lookup usually finds no text.
                scanResult = new ScanResult(0);
            }
        }
        if (scanResult != null) {
            // A cancelled scan can come back with no intent at all. This check then skips
            // everything and goes straight to finish, without opening the contact screen.
            if (intent != null) {
                // The text is read from the intent again instead of from scanResult, so every
                // parser below works on the raw SCAN_RESULT string.
                String result = intent.getStringExtra("SCAN_RESULT");

                // The record is always sent on, even when nothing was parsed. Empty text or text
                // in an unrecognized layout still opens AddContacActivity, with an empty record.
                AccountEntry2 bean = new AccountEntry2();
                // Null or empty text skips all parsing, and the empty record falls through to the
                // launch below.
                if (result != null && result.length() > 0) {
                    Resources resources = getResources();
                    // The first item of each of these four arrays becomes the default type for
                    // entries whose layout carries no type of its own. Only the MECARD and MEMORY
                    // branches use these defaults; CX fields bring their own type numbers.
                    TypedArray phoneTypeValues = resources.obtainTypedArray(R.array.editPhoneNumberValues);
                    TypedArray emailTypeValues = resources.obtainTypedArray(R.array.editEmailValues);
                    TypedArray addressTypeValues = resources.obtainTypedArray(R.array.editAddressValues);
                    TypedArray urlTypeValues = resources.obtainTypedArray(R.array.editWebSiteValues);

                    // Each first item must be text that Integer.parseInt accepts, or a
                    // NumberFormatException is thrown before any parsing starts. Example: a first
                    // item of "2" makes 2 the default phone type.
                    int defPhoneType = Integer.parseInt(phoneTypeValues.getString(0));
                    int defMailType = Integer.parseInt(emailTypeValues.getString(0));
                    int defAddressType = Integer.parseInt(addressTypeValues.getString(0));
                    int defWebType = Integer.parseInt(urlTypeValues.getString(0));

                    // The arrays are recycled right away because the four ints above hold
                    // everything needed from them. A TypedArray must not be read after recycle, so
                    // any later lookups would need to come before these calls.
                    phoneTypeValues.recycle();
                    emailTypeValues.recycle();
                    addressTypeValues.recycle();
                    urlTypeValues.recycle();

                    // The MECARD marker is searched anywhere in the text, and whatever comes
                    // before it is ignored. Example: "xxMECARD:N:A;" is parsed from "N:A;".
                    int index = result.indexOf("MECARD:");
                    if (index != -1) {
                        String tmp = result.substring(index + "MECARD:".length(), result.length());

                        // split(";") drops trailing empty strings, so the usual ";;" ending adds
                        // no fields. An empty field in the middle is kept but matches no tag and
                        // falls through unchanged. A backslash before a semicolon is not treated
                        // specially, so "\;" still splits. Example: "N:Sato,Ken;TEL:0311112222;;"
                        // yields exactly two fields.
                        String []lines = tmp.split(";");
                        for (int lp = 0; lp < lines.length; lp++) {
                            if (lines[lp] == null) {
                                continue;
                            }

                            // Tags are found with indexOf anywhere in a field and tested in a
                            // fixed order: N, SOUND, TEL, EMAIL, BDAY, ADR, NOTE, URL, NICKNAME.
                            // The first hit wins, and its continue skips the rest. So a field
                            // whose text contains an earlier tag, such as a NOTE holding "N:", is
                            // read as that earlier tag.
                            index = lines[lp].indexOf("N:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "N:".length(), lines[lp].length());

                                if (tmp != null) {
                                    // Two or more comma parts fill familyName and givenName from
                                    // the first two parts; with no comma, the whole text becomes
                                    // familyName and givenName is not touched. Example: "Sato,Ken"
                                    // gives Sato and Ken, while "Sato" sets only familyName. A
                                    // later N field overwrites both values.
                                    String []strings = tmp.split(",");
                                    if (strings.length > 1) {
                                        bean.familyName = strings[0];
                                        bean.givenName = strings[1];
                                    } else {
                                        bean.familyName = tmp;
                                    }
                                }

                                System.out.println(tmp);
                                continue;
                            }

                            // Applies the same comma rule to the phonetic reading. Example:
                            // "sato,ken" sets phoneticFamilyName to sato and phoneticGivenName to
                            // ken.
                            index = lines[lp].indexOf("SOUND:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "SOUND:".length(), lines[lp].length());

                                if (tmp != null) {
                                    String []strings = tmp.split(",");
                                    if (strings.length > 1) {
                                        bean.phoneticFamilyName = strings[0];
                                        bean.phoneticGivenName = strings[1];
                                    } else {
                                        bean.phoneticFamilyName = tmp;
                                    }
                                }

                                System.out.println(tmp);
                                continue;
                            }

                            index = lines[lp].indexOf("TEL:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "TEL:".length(), lines[lp].length());

                                if (tmp != null) {
                                    // Each TEL field appends one PhoneEntry with the raw text and
                                    // the default phone type. The list is created only when the
                                    // first phone arrives, so phones stays null when the code has
                                    // no TEL field.
                                    ArrayList<PhoneEntry> phoneEntries = bean.phones;
                                    if (null == phoneEntries) {
                                        phoneEntries = new ArrayList<PhoneEntry>();
                                        bean.phones = phoneEntries;
                                    }

                                    PhoneEntry entry = new PhoneEntry();
                                    entry.number = tmp;
                                    entry.type = defPhoneType;
                                    phoneEntries.add(entry);

                                    System.out.println(tmp);
                                }
                                continue;
                            }

                            index = lines[lp].indexOf("EMAIL:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "EMAIL:".length(), lines[lp].length());

                                if (tmp != null) {
                                    // EMAIL follows the TEL pattern: one appended entry per field,
                                    // holding the raw text and the default mail type, with the
                                    // list created on first use.
                                    ArrayList<EmailEntry> emailEntries = bean.emails;
                                    if (null == emailEntries) {
                                        emailEntries = new ArrayList<>();
                                        bean.emails = emailEntries;
                                    }

                                    EmailEntry entry = new EmailEntry();
                                    entry.address = tmp;
                                    entry.type = defMailType;
                                    emailEntries.add(entry);

                                    System.out.println(tmp);
                                }
                                continue;
                            }

                            index = lines[lp].indexOf("BDAY:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "BDAY:".length(), lines[lp].length());

                                // Only an 8-character value is used. It is read as YYYYMMDD and
                                // rewritten with dashes, so "19800115" becomes "1980-01-15". The
                                // characters are not checked to be digits. Any other length leaves
                                // events untouched.
                                if (tmp != null && tmp.length() == 8) {
                                    // Each accepted BDAY replaces bean.events with a new list, so
                                    // only the last birthday field survives. TEL and EMAIL fields,
                                    // by contrast, append.
                                    bean.events = new ArrayList<>();

                                    StringBuilder sb = new StringBuilder();
                                    sb.append(tmp.substring(0, 4));
                                    sb.append("-");
                                    sb.append(tmp.substring(4, 6));
                                    sb.append("-");
                                    sb.append(tmp.substring(6, 8));

                                    EventEntry entry = new EventEntry();
                                    entry.date = sb.toString();
                                    entry.type = 3;
                                    bean.events.add(entry);

                                    System.out.println(sb.toString());
                                }
                                continue;
                            }

                            index = lines[lp].indexOf("ADR:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "ADR:".length(), lines[lp].length());

                                if (tmp != null) {
                                    // ADR is not split on commas: the whole value goes into
                                    // street, with the default address type, and one entry is
                                    // appended per ADR field.
                                    ArrayList<AddressEntry> addressEntries = bean.addresses;
                                    if (null == addressEntries) {
                                        addressEntries = new ArrayList<>();
                                        bean.addresses = addressEntries;
                                    }

                                    AddressEntry entry = new AddressEntry();
                                    entry.street = tmp;
                                    entry.type = defAddressType;

                                    addressEntries.add(entry);

                                    System.out.println(tmp);
                                }
                                continue;
                            }

                            index = lines[lp].indexOf("NOTE:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "NOTE:".length(), lines[lp].length());

                                // Each NOTE builds a new one-item list, so a later NOTE replaces
                                // an earlier one instead of adding to it.
                                if (tmp != null) {
                                    MemoEntry entry = new MemoEntry();
                                    entry.note = tmp;

                                    ArrayList<MemoEntry> noteEntries = new ArrayList<>();
                                    noteEntries.add(entry);
                                    bean.memos = noteEntries;
                                }
                                continue;
                            }

                            index = lines[lp].indexOf("URL:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "URL:".length(), lines[lp].length());

                                if (tmp != null) {
                                    // replaceAll takes a regex. The Java literal "\\\\" is the
                                    // regex \\, which matches one literal backslash, so every
                                    // backslash is removed. Example: "a\:b" becomes "a:b".
                                    String value = tmp.replaceAll("\\\\", "");

                                    ArrayList<WebsiteEntry> entries = bean.websites;
                                    if (null == entries) {
                                        entries = new ArrayList<>();
                                        bean.websites = entries;
                                    }

                                    WebsiteEntry entry = new WebsiteEntry();
                                    entry.url = value;
                                    entry.type = defWebType;
                                    entries.add(entry);
                                    System.out.println(value);
                                }
                                continue;
                            }

                            index = lines[lp].indexOf("NICKNAME:");
                            if (index != -1) {
                                tmp = lines[lp].substring(index + "NICKNAME:".length(), lines[lp].length());

                                if (tmp != null) {
                                    // Each NICKNAME field appends its whole text as one
                                    // RawDataEntry name. No comma splitting is done.
                                    ArrayList<RawDataEntry> entries = bean.nicknames;
                                    if (entries == null) {
                                        entries = new ArrayList<>();
                                        bean.nicknames = entries;
                                    }

                                    RawDataEntry entry = new RawDataEntry();
                                    entry.name = tmp;
                                    entries.add(entry);
                                    System.out.println(tmp);
                                }
                                continue;
                            }
                        }
                    } else {
                        // The MEMORY layout is tried only when no MECARD marker was found. Like
                        // MECARD, its marker may appear anywhere in the text.
                        index = result.indexOf("MEMORY:");
                        if (index != -1) {
                            // Lines are split only on CR LF pairs. Text that uses bare LF stays a
                            // single line, and only its first matching tag is read. Example:
                            // "MEMORY:x\nNAME1:y" is one line and becomes the memo "x\nNAME1:y".
                            String []lines = result.split("\r\n");

                            if (lines != null) {
                                int lp;
                                String tmp;

                                for (lp = 0; lp < lines.length; lp++) {
                                    if (lines[lp] == null) {
                                        continue;
                                    }

                                    // Tags are tested in the order MEMORY, NAME1, NAME2, MAIL,
                                    // TEL, ADD, each found anywhere in the line, and the first hit
                                    // wins. An ADD line whose text contains "MAIL" or "TEL" is
                                    // therefore taken by one of those earlier branches.
                                    index = lines[lp].indexOf("MEMORY:");
                                    if (index != -1) {
                                        tmp = lines[lp].substring(index + "MEMORY:".length(), lines[lp].length());

                                        // As with MECARD NOTE, each MEMORY line builds a new
                                        // one-item list, so the last memo line wins.
                                        if (null != tmp) {
                                            MemoEntry entry = new MemoEntry();
                                            entry.note = tmp;

                                            ArrayList<MemoEntry> noteEntries = new ArrayList<>();
                                            noteEntries.add(entry);
                                            bean.memos = noteEntries;
                                        }
                                        continue;
                                    }

                                    index = lines[lp].indexOf("NAME1:");
                                    if (index != -1) {
                                        tmp = lines[lp].substring(index + "NAME1:".length(), lines[lp].length());

                                        if (tmp != null) {
                                            // NAME1 sets familyName and NAME2 sets
                                            // phoneticFamilyName. This layout never sets givenName
                                            // or phoneticGivenName.
                                            bean.familyName = tmp;
                                            System.out.println(tmp);
                                        }
                                        continue;
                                    }

                                    index = lines[lp].indexOf("NAME2:");
                                    if (index != -1) {
                                        tmp = lines[lp].substring(index + "NAME2:".length(), lines[lp].length());

                                        if (tmp != null) {
                                            bean.phoneticFamilyName = tmp;
                                            System.out.println(tmp);
                                        }
                                        continue;
                                    }

                                    // "MAIL" is matched without a colon, and the value starts two
                                    // characters after the tag, which skips one character plus the
                                    // colon. Example: "MAIL1:xyz" has the tag at index 0, and
                                    // substring(6) gives "xyz". The line must have at least two
                                    // characters after "MAIL", or substring throws
                                    // StringIndexOutOfBoundsException.
                                    index = lines[lp].indexOf("MAIL");
                                    if (index != -1) {
                                        tmp = lines[lp].substring(index + "MAIL".length() + 2, lines[lp].length());

                                        if (tmp != null) {
                                            ArrayList<EmailEntry> emailEntries = bean.emails;
                                            if (null == emailEntries) {
                                                emailEntries = new ArrayList<>();
                                                bean.emails = emailEntries;
                                            }

                                            EmailEntry entry = new EmailEntry();
                                            entry.address = tmp;
                                            entry.type = defMailType;
                                            emailEntries.add(entry);

                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    // Uses the same two-character skip as MAIL. Example:
                                    // "TEL1:0311112222" gives substring(5), which is "0311112222".
                                    // The entry takes the default phone type and is appended.
                                    index = lines[lp].indexOf("TEL");
                                    if (index != -1) {
                                        tmp = lines[lp].substring(index + "TEL".length() + 2, lines[lp].length());

                                        if (tmp != null) {
                                            ArrayList<PhoneEntry> phoneEntries = bean.phones;
                                            if (null == phoneEntries) {
                                                phoneEntries = new ArrayList<PhoneEntry>();
                                                bean.phones = phoneEntries;
                                            }

                                            PhoneEntry entry = new PhoneEntry();
                                            entry.number = tmp;
                                            entry.type = defPhoneType;
                                            phoneEntries.add(entry);

                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    // ADD works like MECARD ADR: the whole value goes into street,
                                    // with the default address type.
                                    index = lines[lp].indexOf("ADD:");
                                    if (index != -1) {
                                        tmp = lines[lp].substring(index + "ADD:".length(), lines[lp].length());

                                        if (tmp != null) {
                                            ArrayList<AddressEntry> addressEntries = bean.addresses;
                                            if (null == addressEntries) {
                                                addressEntries = new ArrayList<>();
                                                bean.addresses = addressEntries;
                                            }

                                            AddressEntry entry = new AddressEntry();
                                            entry.street = tmp;
                                            entry.type = defAddressType;
                                            addressEntries.add(entry);
                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }
                                }
                            }
                        } else {
                            // CX is accepted only when the text starts with "CX:" (index 0). The
                            // MECARD and MEMORY markers, by contrast, may appear anywhere in the
                            // text.
                            index = result.indexOf("CX:");
                            if (index == 0) {
                                String tmp = result.substring(index + "CX:".length(), result.length());

                                // Fields are split on ";" and trailing empty fields are dropped.
                                // For N1 through N4, TL, EM, BD, AD, NT and OZ, the tag must start
                                // the field (index 0). UL, NM and IM are found anywhere in the
                                // field.
                                String []lines = tmp.split(";");
                                for (int i = 0; i < lines.length; i++) {
                                    // The name fields map as follows: N1 to familyName, N2 to
                                    // givenName, N3 to phoneticFamilyName and N4 to
                                    // phoneticGivenName. A repeated tag overwrites the earlier
                                    // value.
                                    index = lines[i].indexOf("N1:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "N1:".length(), lines[i].length());

                                        if (tmp != null) {
                                            bean.familyName = tmp;
                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    index = lines[i].indexOf("N2:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "N2:".length(), lines[i].length());

                                        if (tmp != null) {
                                            bean.givenName = tmp;
                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    index = lines[i].indexOf("N3:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "N3:".length(), lines[i].length());

                                        if (tmp != null) {
                                            bean.phoneticFamilyName = tmp;
                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    index = lines[i].indexOf("N4:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "N4:".length(), lines[i].length());

                                        if (tmp != null) {
                                            bean.phoneticGivenName = tmp;
                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    // TL has the form "number,type,label". Example:
                                    // "TL:0311112222,0,Office" sets the number, sets type from
                                    // "0", and keeps the label "Office". "TL:0311112222,2,Office"
                                    // drops the label. When no type part is present, type is not
                                    // assigned here, and the CX layout never uses the default
                                    // phone type.
                                    index = lines[i].indexOf("TL:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "TL:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<PhoneEntry> phoneEntries = bean.phones;
                                            if (null == phoneEntries) {
                                                phoneEntries = new ArrayList<PhoneEntry>();
                                                bean.phones = phoneEntries;
                                            }

                                            // split(",") on an empty string gives one empty
                                            // element, so slines.length > 0 holds for any field.
                                            // "TL:" on its own therefore adds a phone with an
                                            // empty number.
                                            String []slines = tmp.split(",");
                                            PhoneEntry entry = new PhoneEntry();
                                            if (slines.length > 0) {
                                                entry.number = slines[0];
                                                System.out.println(slines[0]);
                                            }

                                            if (slines.length > 1) {
                                                // ContactUtils.toInt converts the type field. Its result
                                                // for text that is not a number depends on that
                                                // helper.
                                                entry.type = ContactUtils.toInt(slines[1]);
                                                System.out.println(slines[1]);
                                            }

                                            // The label is kept only when the type text is exactly
                                            // "0". Text such as "00" or " 0" does not qualify,
                                            // whatever toInt returns for it.
                                            if (slines.length > 2 && slines[1] != null
                                                    && String.valueOf(0).equals(slines[1])) {
                                                entry.label = slines[2];
                                                System.out.println(slines[2]);
                                            }

                                            // No continue follows the TL block, so the same field
                                            // is also tested against the remaining tags. UL, NM
                                            // and IM are found anywhere, so a phone field
                                            // containing one of those tags also produces that kind
                                            // of entry.
                                            phoneEntries.add(entry);
                                        }
                                    }

                                    // EM has the form "address,type,label" and uses the same type
                                    // and label rules as TL. Unlike TL, this block ends with
                                    // continue.
                                    index = lines[i].indexOf("EM:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "EM:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<EmailEntry> emailEntries = bean.emails;
                                            if (null == emailEntries) {
                                                emailEntries = new ArrayList<>();
                                                bean.emails = emailEntries;
                                            }

                                            String []slines = tmp.split(",");
                                            EmailEntry entry = new EmailEntry();
                                            if (slines.length > 0) {
                                                entry.address = slines[0];
                                                System.out.println(slines[0]);
                                            }

                                            if (slines.length > 1) {
                                                entry.type = ContactUtils.toInt(slines[1]);
                                                System.out.println(slines[1]);
                                            }

                                            if (slines.length > 2 && slines[1] != null
                                                    && String.valueOf(0).equals(slines[1])) {
                                                entry.label = slines[2];
                                                System.out.println(slines[2]);
                                            }

                                            emailEntries.add(entry);
                                        }

                                        continue;
                                    }

                                    // BD has the form "YYYYMMDD,type,label". The date is
                                    // reformatted only when the first part has 8 characters, so
                                    // "20010203" becomes "2001-02-03". The entry is appended even
                                    // when its date is not set. Unlike MECARD BDAY, these entries
                                    // add to the existing events list.
                                    index = lines[i].indexOf("BD:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "BD:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<EventEntry> birthdayEntries = bean.events;
                                            if (birthdayEntries == null) {
                                                birthdayEntries = new ArrayList<>();
                                                bean.events = birthdayEntries;
                                            }

                                            String []slines = tmp.split(",");
                                            EventEntry entry = new EventEntry();
                                            if (slines.length > 0 && slines[0] != null
                                                    && slines[0].length() == 8) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(slines[0].substring(0, 4));
                                                sb.append("-");
                                                sb.append(slines[0].substring(4, 6));
                                                sb.append("-");
                                                sb.append(slines[0].substring(6, 8));
                                                entry.date = sb.toString();

                                                System.out.println(sb.toString());
                                            }

                                            if (slines.length > 1) {
                                                entry.type = ContactUtils.toInt(slines[1]);
                                                System.out.println(slines[1]);
                                            }

                                            if (slines.length > 2 && slines[1] != null
                                                    && String.valueOf(0).equals(slines[1])) {
                                                entry.label = slines[2];
                                                System.out.println(slines[2]);
                                            }

                                            birthdayEntries.add(entry);
                                        }

                                        continue;
                                    }

                                    // AD parts are read by position: postalCode, country, region,
                                    // city, street, type, label. Empty parts are skipped, so empty
                                    // commas must hold positions. Example:
                                    // "AD:1000001,,Tokyo,Chiyoda,1-1" sets postal code, region,
                                    // city and street, and leaves country unset. The label at
                                    // position 6 is taken whatever the type is.
                                    index = lines[i].indexOf("AD:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "AD:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<AddressEntry> addressEntries = bean.addresses;
                                            if (null == addressEntries) {
                                                addressEntries = new ArrayList<>();
                                                bean.addresses = addressEntries;
                                            }

                                            AddressEntry entry = new AddressEntry();
                                            String []slines = tmp.split(",");

                                            if (slines != null) {
                                                if (slines.length > 0) {
                                                    if (!TextUtils.isEmpty(slines[0])) {
                                                        entry.postalCode = slines[0];
                                                        System.out.println(slines[0]);
                                                    }
                                                }

                                                if (slines.length > 1) {
                                                    if (!TextUtils.isEmpty(slines[1])) {
                                                        entry.country = slines[1];
                                                        System.out.println(slines[1]);
                                                    }
                                                }

                                                if (slines.length > 2) {
                                                    if (!TextUtils.isEmpty(slines[2])) {
                                                        entry.region = slines[2];
                                                        System.out.println(slines[2]);
                                                    }
                                                }

                                                if (slines.length > 3) {
                                                    if (!TextUtils.isEmpty(slines[3])) {
                                                        entry.city = slines[3];
                                                        System.out.println(slines[3]);
                                                    }
                                                }

                                                if (slines.length > 4) {
                                                    if (!TextUtils.isEmpty(slines[4])) {
                                                        entry.street = slines[4];
                                                        System.out.println(slines[4]);
                                                    }
                                                }

                                                if (slines.length > 5) {
                                                    if (!TextUtils.isEmpty(slines[5])) {
                                                        entry.type = ContactUtils.toInt(slines[5]);
                                                        System.out.println(slines[5]);
                                                    }
                                                }

                                                if (slines.length > 6) {
                                                    if (!TextUtils.isEmpty(slines[6])) {
                                                        entry.label = slines[6];
                                                        System.out.println(tmp);
                                                    }
                                                }

                                                // The entry is appended even when every part was
                                                // empty, so "AD:" alone adds an address with no
                                                // fields set.
                                                addressEntries.add(entry);
                                            }
                                        }

                                        continue;
                                    }

                                    // Each NT builds a new one-item memo list, so the last note
                                    // wins. No continue follows, so the note text is also checked
                                    // for the UL, NM and IM tags anywhere inside it.
                                    index = lines[i].indexOf("NT:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "NT:".length(), lines[i].length());

                                        if (null != tmp) {
                                            MemoEntry entry = new MemoEntry();
                                            entry.note = tmp;

                                            ArrayList<MemoEntry> noteEntries = new ArrayList<>();
                                            noteEntries.add(entry);
                                            bean.memos = noteEntries;
                                        }
                                    }

                                    // UL is found anywhere in a field. Backslashes are stripped
                                    // before the comma split, then the value is read as
                                    // "url,type,label". The label is kept only when toInt of the
                                    // type part returns 0. This compares a parsed number, whereas
                                    // TL compares the raw text with "0".
                                    index = lines[i].indexOf("UL:");
                                    if (index != -1) {
                                        tmp = lines[i].substring(index + "UL:".length(), lines[i].length());

                                        if (tmp != null) {
                                            tmp = tmp.replaceAll("\\\\", "");

                                            ArrayList<WebsiteEntry> urlEntries = bean.websites;
                                            if (null == urlEntries) {
                                                urlEntries = new ArrayList<>();
                                                bean.websites = urlEntries;
                                            }

                                            WebsiteEntry entry = new WebsiteEntry();
                                            String []slines = tmp.split(",");

                                            if (slines != null) {
                                                if (slines.length > 0) {
                                                    if (!TextUtils.isEmpty(slines[0])) {
                                                        entry.url = slines[0];
                                                        System.out.println(slines[0]);
                                                    }
                                                }

                                                if (slines.length > 1) {
                                                    if (!TextUtils.isEmpty(slines[1])) {
                                                        entry.type = ContactUtils.toInt(slines[1]);
                                                        System.out.println(slines[1]);
                                                    }
                                                }

                                                if (slines.length > 2) {
                                                    if (!TextUtils.isEmpty(slines[2])
                                                            && (ContactUtils.toInt(slines[1]) == 0 /* Custom */)) {
                                                        entry.label = slines[2];
                                                        System.out.println(slines[2]);
                                                    }
                                                }
                                            }

                                            urlEntries.add(entry);
                                        }

                                        continue;
                                    }

                                    // OZ parts are read by position: company, department, title,
                                    // type, label. Empty parts are skipped, and the label is taken
                                    // whatever the type is, as in AD.
                                    index = lines[i].indexOf("OZ:");
                                    if (index == 0) {
                                        tmp = lines[i].substring(index + "OZ:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<OrganizationEntry> otherEntries = bean.organizations;
                                            if (otherEntries == null) {
                                                otherEntries = new ArrayList<>();
                                                bean.organizations = otherEntries;
                                            }

                                            OrganizationEntry entry = new OrganizationEntry();
                                            String []slines = tmp.split(",");
                                            if (slines != null) {
                                                if (slines.length > 0) {
                                                    if (!TextUtils.isEmpty(slines[0])) {
                                                        entry.company = slines[0];
                                                        System.out.println(slines[0]);
                                                    }
                                                }

                                                if (slines.length > 1) {
                                                    if (!TextUtils.isEmpty(slines[1])) {
                                                        entry.department = slines[1];
                                                        System.out.println(slines[1]);
                                                    }
                                                }

                                                if (slines.length > 2) {
                                                    if (!TextUtils.isEmpty(slines[2])) {
                                                        entry.title = slines[2];
                                                        System.out.println(slines[2]);
                                                    }
                                                }

                                                if (slines.length > 3) {
                                                    if (!TextUtils.isEmpty(slines[3])) {
                                                        entry.type = ContactUtils.toInt(slines[3]);
                                                        System.out.println(slines[3]);
                                                    }
                                                }

                                                if (slines.length > 4) {
                                                    if (!TextUtils.isEmpty(slines[4])) {
                                                        entry.label = slines[4];
                                                        System.out.println(slines[4]);
                                                    }
                                                }

                                                otherEntries.add(entry);
                                            }
                                        }

                                        continue;
                                    }

                                    // NM is found anywhere in a field, and its whole text becomes
                                    // one nickname. No comma split is done.
                                    index = lines[i].indexOf("NM:");
                                    if (index != -1) {
                                        tmp = lines[i].substring(index + "NM:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<RawDataEntry> entries = bean.nicknames;
                                            if (entries == null) {
                                                entries = new ArrayList<>();
                                                bean.nicknames = entries;
                                            }

                                            RawDataEntry entry = new RawDataEntry();
                                            entry.name = tmp;
                                            entries.add(entry);

                                            System.out.println(tmp);
                                        }

                                        continue;
                                    }

                                    // IM has the form "data,protocol,customLabel". customLabel is
                                    // set only when toInt of the protocol part returns -1.
                                    index = lines[i].indexOf("IM:");
                                    if (index != -1) {
                                        tmp = lines[i].substring(index + "IM:".length(), lines[i].length());

                                        if (tmp != null) {
                                            ArrayList<ImEntry> entries = bean.ims;
                                            if (entries == null) {
                                                entries = new ArrayList<>();
                                                bean.ims = entries;
                                            }

                                            ImEntry entry = new ImEntry();
                                            String []slines = tmp.split(",");
                                            if (slines != null) {
                                                if (slines.length > 0) {
                                                    if (!TextUtils.isEmpty(slines[0])) {
                                                        entry.data = slines[0];
                                                        System.out.println(slines[0]);
                                                    }
                                                }

                                                if (slines.length > 1) {
                                                    if (!TextUtils.isEmpty(slines[1])) {
                                                        entry.protocol = ContactUtils.toInt(slines[1]);
                                                        System.out.println(slines[1]);
                                                    }
                                                }

                                                if (slines.length > 2) {
                                                    // ContactUtils.toInt is applied to slines[1] again here,
                                                    // even when that field was empty and protocol was
                                                    // left unset above.
                                                    if (!TextUtils.isEmpty(slines[2])
                                                            && (-1 == ContactUtils.toInt(slines[1]))) {
                                                        entry.customLabel = slines[2];
                                                        System.out.println(slines[2]);
                                                    }
                                                }
                                            }

                                            entries.add(entry);
                                        }

                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }

                // The record is attached under "KEY_DETAIL_BEAN", and that key must match the one
                // the receiving activity reads.
                Intent intent1 = new Intent(this, AddContacActivity.class);
                intent1.putExtra("KEY_DETAIL_BEAN", bean);
                startActivity(intent1);
                // This activity is finished after the contact screen is started, so pressing back
                // there does not return to this empty screen.
                finish();

            }
        }
        // This line runs for every request code and result, including a cancelled scan or a
        // missing intent, so this activity always closes once any reply arrives.
        finish();
    }

}
