/*
 * Holds fixed tables of sample contact values as static string arrays, plus four static helpers
 * that decide whether two raw lists of entry objects count as equivalent. The helpers and the
 * arrays share no state: each comparison reads only its two arguments, and nothing in the class
 * reads the arrays, so callers pick values out of them by index. Every comparison first settles
 * the null cases, then requires equal sizes, then inspects entry content. Three of them test
 * one-way membership of a single string field, while the organization check looks for any one pair
 * that agrees on three fields. No call order is needed and nothing is cached between calls.
 */
package app.contacts.dialog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;

/**
 * The class is abstract and has only static members, so it is never created with new; every member
 * is reached as SampleData.member. Because all the arrays are public static final, final fixes
 * only each array reference: the elements stay writable by any code, and one write is seen by
 * every later reader for the life of the process.
 */
public abstract class SampleData {
    /**
     * Read once when the class is initialized, from the JVM system property line.separator.
     * System.getProperty returns null when a property is not set, so code that concatenates this
     * value should not assume it is non-null. Later changes to the property are not picked up,
     * because the value is fixed at class load.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Each entry is a family part and a given part joined by a single ASCII space, so splitting an
     * entry on that space yields exactly two pieces. As with every array here, no code ties its
     * length to any other array, so a caller that uses one index across several arrays must bound
     * that index by the shortest of them.
     */
    public static final String[] kanjiNames = new String[] {"\u77f3\u539f \u5247\u91cd", "\u938c\u7530 \u5584\u4e8c", "\u7530\u53e3 \u7d75\u7f8e",
                "\u795e\u7530 \u79c0\u6b21\u90ce", "\u798f\u672c \u7d62\u5b50", "\u677e\u6d66 \u656c",
                "\u5800\u5ddd \u9053\u5f66", "\u6e9d\u53e3 \u7950\u6b21\u90ce", "\u89d2\u7530 \u826f\u5f25",
                "\u79cb\u5c71 \u5f81\u543e", "\u677e\u6c38 \u7ae0\u5b50", "\u843d\u5408 \u6cf3\u52a9",
                "\u85e4\u6ca2 \u5143\u81e3", "\u5927\u77f3 \u864e\u4e4b\u52a9", "\u89d2\u7530 \u5b5d\u79c0",
                "\u5357 \u5e02\u96c4", "\u4e0b\u7530 \u512a\u9999", "\u83c5\u539f \u60a0\u91cc",
                "\u6cb3\u6751 \u591a\u7d00\u5b50", "\u5742\u672c \u4e09\u91cd\u5b50", "\u6749\u7530 \u4fca\u5eb7",
                "\u6817\u7530 \u5883\u4e8c", "\u5e73\u677e \u6b63\u5ba3", "\u53e4\u8c37 \u30cf\u30eb\u30ce",
                "\u5185\u5c71 \u6210\u5b50", "\u68ee\u672c \u4fca\u5f70", "\u677e\u4e95 \u572d",
                "\u9808\u85e4 \u92fc\u4e09\u90ce", "\u4e0a\u6751 \u7fa9\u6b66", "\u672c\u7530 \u8cb4\u96c5",
                "\u5927\u77f3 \u5948\u7dd2\u5b9f", "\u82e5\u6797 \u5247\u4e4b", "\u591a\u7530 \u5b8f\u5b63",
                "\u5ddd\u4e0a \u606d\u9020", "\u6c38\u91ce \u8302\u5e73", "\u5c71\u5185 \u6b63\u5ba3",
                "\u6e0b\u8c37 \u4fdd\u4e8c", "\u6589\u85e4 \u5f69", "\u685c\u4e95 \u5229\u6075",
                "\u7530\u4ee3 \u5065\u5150", "\u5009\u7530 \u7d00\u4e16\u5b9f", "\u6b66\u85e4 \u4e00\u5178",
                "\u798f\u539f \u5b97\u53f8", "\u7c73\u7530 \u4fe1\u4e5f", "\u5bfa\u7530 \u83ef\u4ee3",
                "\u6e9d\u53e3 \u6b66\u58eb", "\u8302\u6728 \u5948\u7dd2\u5b50", "\u6c38\u4e95 \u654f\u7f8e",
                "\u7267\u91ce \u521d\u7f8e", "\u77e2\u91ce \u79c0\u6b21\u90ce", "\u5c71\u53e3 \u96c5\u5b8f",
                "\u83c5 \u5fb3\u5f66", "\u7d30\u5ddd \u8f1d\u5fd7\u90ce", "\u6885\u7530 \u3068\u304f\u5b50",
                "\u5bae\u4e0b \u4e45\u4f5c", "\u5fd7\u6751 \u6d69\u6cbb", "\u5927\u69fb \u7ae0\u5b50",
                "\u5b89\u90e8 \u5609\u5f66", "\u5e02\u5ddd \u7fa9\u5c06", "\u7af9\u4e0b \u529b\u5f25",
                "\u91d1\u6ca2 \u541b\u5409", "\u698e\u672c \u6210\u592b", "\u52a0\u7d0d \u5f81\u8f1d",
                "\u68ee\u672c \u7406\u4f50", "\u9060\u85e4 \u7531\u6587", "\u7c73\u7530 \u793c\u5b50",
                "\u4e09\u597d \u6842", "\u9ad8\u91ce \u79c0\u6625", "\u7530\u4e2d \u7fa9\u52dd", "\u7b52\u4e95 \u8061",
                "\u5bae\u5185 \u514b\u4e09", "\u5927\u5c71 \u65b0\u592a\u90ce", "\u5927\u69fb \u8f1d\u5fd7\u90ce",
                "\u4e0a\u539f \u7531\u679d", "\u6e21\u90e8 \u5609\u90a6", "\u4f0a\u85e4 \u8a18\u4ee3",
                "\u9577\u5c3e \u3068\u304f\u5b50", "\u5fb3\u7530 \u6674\u751f", "\u76f8\u6ca2 \u512a\u9999",
                "\u6210\u7530 \u5229\u514b", "\u6bd4\u5609 \u660e\u535a", "\u6cb3\u91ce \u7fa9\u90ce",
                "\u83ca\u5730 \u83ca\u5b50", "\u798f\u5cf6 \u9686\u662d", "\u5c71\u6751 \u9759\u5e02",
                "\u9ad8\u677e \u50e7\u4e09\u90ce", "\u5e73\u5ddd \u76ca\u4e09", "\u5927\u5834 \u91cd\u4e09\u90ce",
                "\u5cb8 \u6587\u4e4b", "\u4e09\u6728 \u7f8e\u5247", "\u6bd4\u5609 \u5b5d\u79c0",
                "\u6e0b\u8c37 \u5bff\u5f66", "\u6cc9 \u7d62\u5b50", "\u5185\u5c71 \u90a6\u6c5f",
                "\u76f8\u6ca2 \u6cf0\u79c0", "\u5ca9\u5d0e \u4e09\u7537", "\u7530\u4e0a \u6075\u6cbb",
                "\u5c0f\u539f \u4e09\u4f50\u7537", "\u53e4\u5ddd \u6885\u592a\u90ce", "\u5927\u585a \u77e5\u660e"};
    /**
     * Entries follow the same layout as the array above: two parts separated by one ASCII space,
     * so a split on the space gives two pieces. Nothing in the class links an index here to the
     * same index in another array, so any pairing between arrays is up to the caller.
     */
    public static final String[] katakanaNames = new String[] {"\u30a4\u30b7\u30cf\u30e9 \u30ce\u30ea\u30b7\u30b2", "\u30ab\u30de\u30bf \u30bc\u30f3\u30b8",
                "\u30bf\u30b0\u30c1 \u30a8\u30df", "\u30ab\u30f3\u30c0 \u30d2\u30c7\u30b8\u30ed\u30a6",
                "\u30d5\u30af\u30e2\u30c8 \u30a2\u30e4\u30b3", "\u30de\u30c4\u30a6\u30e9 \u30b5\u30c8\u30b7",
                "\u30db\u30ea\u30ab\u30ef \u30df\u30c1\u30d2\u30b3",
                "\u30df\u30be\u30af\u30c1 \u30e6\u30a6\u30b8\u30ed\u30a6",
                "\u30b9\u30df\u30bf \u30ea\u30e7\u30a6\u30e4", "\u30a2\u30ad\u30e4\u30de \u30bb\u30a4\u30b4",
                "\u30de\u30c4\u30ca\u30ac \u30b7\u30e7\u30a6\u30b3",
                "\u30aa\u30c1\u30a2\u30a4 \u30a8\u30a4\u30b9\u30b1",
                "\u30d5\u30b8\u30b5\u30ef \u30e2\u30c8\u30aa\u30df",
                "\u30aa\u30aa\u30a4\u30b7 \u30c8\u30e9\u30ce\u30b9\u30b1",
                "\u30c4\u30ce\u30c0 \u30bf\u30ab\u30d2\u30c7", "\u30df\u30ca\u30df \u30a4\u30c1\u30aa",
                "\u30b7\u30e2\u30c0 \u30e6\u30a6\u30ab", "\u30b9\u30ac\u30cf\u30e9 \u30e6\u30ea",
                "\u30ab\u30ef\u30e0\u30e9 \u30bf\u30ad\u30b3", "\u30b5\u30ab\u30e2\u30c8 \u30df\u30a8\u30b3",
                "\u30b9\u30ae\u30bf \u30c8\u30b7\u30e4\u30b9", "\u30af\u30ea\u30bf \u30ad\u30e7\u30a6\u30b8",
                "\u30d2\u30e9\u30de\u30c4 \u30de\u30b5\u30ce\u30ea", "\u30d5\u30eb\u30bf\u30cb \u30cf\u30eb\u30ce",
                "\u30a6\u30c1\u30e4\u30de \u30bb\u30a4\u30b3", "\u30e2\u30ea\u30e2\u30c8 \u30c8\u30b7\u30a2\u30ad",
                "\u30de\u30c4\u30a4 \u30b1\u30a4", "\u30b9\u30c8\u30a6 \u30b3\u30a6\u30b6\u30d6\u30ed\u30a6",
                "\u30ab\u30df\u30e0\u30e9 \u30e8\u30b7\u30bf\u30b1", "\u30db\u30f3\u30c0 \u30bf\u30ab\u30de\u30b5",
                "\u30aa\u30aa\u30a4\u30b7 \u30ca\u30aa\u30df",
                "\u30ef\u30ab\u30d0\u30e4\u30b7 \u30ce\u30ea\u30e6\u30ad", "\u30bf\u30c0 \u30b3\u30a6\u30ad",
                "\u30ab\u30ef\u30ab\u30df \u30ad\u30e7\u30a6\u30be\u30a6", "\u30ca\u30ac\u30ce \u30e2\u30d8\u30a4",
                "\u30e4\u30de\u30a6\u30c1 \u30de\u30b5\u30ce\u30ea", "\u30b7\u30d6\u30bf\u30cb \u30e4\u30b9\u30b8",
                "\u30b5\u30a4\u30c8\u30a6 \u30a2\u30e4", "\u30b5\u30af\u30e9\u30a4 \u30ea\u30a8",
                "\u30bf\u30b7\u30ed \u30b1\u30f3\u30b8", "\u30af\u30e9\u30bf \u30ad\u30e8\u30df",
                "\u30e0\u30c8\u30a6 \u30ab\u30ba\u30ce\u30ea", "\u30d5\u30af\u30cf\u30e9 \u30e0\u30cd\u30b7",
                "\u30de\u30a4\u30bf \u30ce\u30d6\u30e4", "\u30c6\u30e9\u30c0 \u30cf\u30ca\u30e8",
                "\u30df\u30be\u30af\u30c1 \u30bf\u30b1\u30b7", "\u30e2\u30ad \u30ca\u30aa\u30b3",
                "\u30ca\u30ac\u30a4 \u30c8\u30b7\u30df", "\u30de\u30ad\u30ce \u30cf\u30c4\u30df",
                "\u30e4\u30ce \u30d2\u30c7\u30b8\u30ed\u30a6", "\u30e4\u30de\u30b0\u30c1 \u30de\u30b5\u30d2\u30ed",
                "\u30ab\u30f3 \u30ce\u30ea\u30d2\u30b3", "\u30db\u30bd\u30ab\u30ef \u30ad\u30b7\u30ed\u30a6",
                "\u30a6\u30e1\u30bf \u30c8\u30af\u30b3", "\u30df\u30e4\u30b7\u30bf \u30ad\u30e5\u30a6\u30b5\u30af",
                "\u30b7\u30e0\u30e9 \u30b3\u30a6\u30b8", "\u30aa\u30aa\u30c4\u30ad \u30b7\u30e7\u30a6\u30b3",
                "\u30a2\u30d9 \u30e8\u30b7\u30d2\u30b3", "\u30a4\u30c1\u30ab\u30ef \u30e8\u30b7\u30de\u30b5",
                "\u30bf\u30b1\u30b7\u30bf \u30ea\u30ad\u30e4", "\u30ab\u30ca\u30b6\u30ef \u30ad\u30df\u30ad\u30c1",
                "\u30a8\u30ce\u30e2\u30c8 \u30ca\u30ea\u30aa", "\u30ab\u30ce\u30a6 \u30de\u30b5\u30c6\u30eb",
                "\u30e2\u30ea\u30e2\u30c8 \u30ea\u30b5", "\u30a8\u30f3\u30c9\u30a6 \u30e8\u30b7\u30d5\u30df",
                "\u30de\u30a4\u30bf \u30ec\u30a4\u30b3", "\u30df\u30e8\u30b7 \u30b1\u30a4",
                "\u30b3\u30a6\u30ce \u30d2\u30c7\u30cf\u30eb", "\u30bf\u30ca\u30ab \u30e8\u30b7\u30ab\u30c4",
                "\u30c4\u30c4\u30a4 \u30a2\u30ad\u30e9", "\u30af\u30ca\u30a4 \u30ab\u30c4\u30df",
                "\u30aa\u30aa\u30e4\u30de \u30b7\u30f3\u30bf\u30ed\u30a6",
                "\u30aa\u30aa\u30c4\u30ad \u30ad\u30b7\u30ed\u30a6", "\u30a6\u30a8\u30cf\u30e9 \u30e8\u30b7\u30a8",
                "\u30ef\u30bf\u30ca\u30d9 \u30e8\u30b7\u30af\u30cb", "\u30a4\u30c8\u30a6 \u30ad\u30e8",
                "\u30ca\u30ac\u30aa \u30c8\u30af\u30b3", "\u30c8\u30af\u30bf \u30cf\u30eb\u30aa",
                "\u30a2\u30a4\u30b6\u30ef \u30e6\u30a6\u30ab", "\u30ca\u30ea\u30bf \u30c8\u30b7\u30ab\u30c4",
                "\u30d2\u30e8\u30b7 \u30a2\u30ad\u30d2\u30ed", "\u30b3\u30a6\u30ce \u30e8\u30b7\u30aa",
                "\u30ad\u30af\u30c1 \u30ad\u30af\u30b3", "\u30d5\u30af\u30b7\u30de \u30bf\u30ab\u30a2\u30ad",
                "\u30e4\u30de\u30e0\u30e9 \u30bb\u30a4\u30a4\u30c1",
                "\u30bf\u30ab\u30de\u30c4 \u30bd\u30a6\u30b6\u30d6\u30ed\u30a6",
                "\u30d2\u30e9\u30ab\u30ef \u30de\u30b9\u30be\u30a6",
                "\u30aa\u30aa\u30d0 \u30b7\u30b2\u30b6\u30d6\u30ed\u30a6", "\u30ad\u30b7 \u30d5\u30df\u30e6\u30ad",
                "\u30df\u30ad \u30e8\u30b7\u30ce\u30ea", "\u30d2\u30ac \u30bf\u30ab\u30d2\u30c7",
                "\u30b7\u30d6\u30bf\u30cb \u30c8\u30b7\u30d2\u30b3", "\u30a4\u30ba\u30df \u30a2\u30e4\u30b3",
                "\u30a6\u30c1\u30e4\u30de \u30af\u30cb\u30a8", "\u30a2\u30a4\u30b6\u30ef \u30e4\u30b9\u30d2\u30c7",
                "\u30a4\u30ef\u30b5\u30ad \u30df\u30c4\u30aa", "\u30bf\u30ac\u30df \u30b1\u30a4\u30b8",
                "\u30aa\u30cf\u30e9 \u30df\u30b5\u30aa", "\u30d5\u30eb\u30ab\u30ef \u30a6\u30e1\u30bf\u30ed\u30a6",
                "\u30aa\u30aa\u30c4\u30ab \u30c8\u30e2\u30a2\u30ad"};
    /**
     * Each entry is digit groups joined by hyphens, but the group lengths vary from entry to
     * entry: "06-1994-7739" splits as 2, 4 and 4 digits, while "01655-7-0798" splits as 5, 1 and
     * 4. A parser must split on the hyphen rather than read fixed character positions. Removing
     * the hyphens leaves ten digits in both examples.
     */
    public static final String[] phoneNumbers = new String[] { "06-1994-7739", "03-9272-4759", "0796-69-4009", "0794-55-7166", "0228-48-5922", "0742-56-7676", "03-7051-0087", "03-0939-6614", "01655-7-0798", "0223-21-8918", "06-4455-9805", "0563-12-2296", "03-2920-0355", "03-2126-1365", "0258-10-0379", "0466-20-4399", "09802-3-3690", "03-6651-3818", "03-5537-9723", "03-7014-9698", "0569-82-6554", "042-879-9635", "03-3432-0668", "0266-55-0031", "03-6998-4945", "044-230-9986", "0566-27-9574", "03-2260-4682", "03-3891-7110", "0875-73-7525", "0479-95-1531", "0494-20-8116", "0255-06-0234", "03-7929-8667", "0466-56-8664", "03-7046-8781", "0584-34-3791", "03-5913-5864", "0274-73-9319", "08477-0-0677", "03-9735-2318", "03-6311-3365", "0466-75-4386", "03-9886-4703", "0966-82-7056", "0493-01-5238", "0479-61-3044", "0838-44-7446", "06-4943-4351", "0438-55-7777", "04-9626-8047", "03-3131-4226", "03-0741-2909", "0172-15-4206", "03-8872-8746", "0467-53-5667", "03-5610-5513", "03-9789-0942", "092-724-1236", "03-9528-9773", "0493-46-2539", "0798-57-0383", "06-1942-4364", "04-4249-4761", "0154-28-1156", "049-921-9369", "0174-91-5086", "046-079-8851", "0465-25-0418", "06-6500-8045", "0467-41-4099", "06-9194-6161", "03-6938-8081", "0944-60-0710", "03-3805-4671", "0536-32-2190", "0562-69-3243", "0573-34-0775", "0795-40-0353", "015-440-3551", "03-2441-3201", "01656-0-6851", "0136-95-7289", "078-930-7242", "0265-05-7601", "01456-7-5739", "03-7582-1921", "044-457-1295", "0438-18-3178", "0460-29-3019", "0547-11-2222", "03-0564-8686", "03-3790-3010", "03-4116-7975", "03-8673-0422", "0493-37-9184", "06-0700-1733", "044-326-3346", "049-855-5422", "0791-51-8730" };
    /**
     * Several slots hold the empty string instead of an address. TextUtils.isEmpty returns true
     * for those slots, so a caller that fills a contact from this array has to check for an empty
     * value before storing or showing it. The non-empty entries are plain strings, and nothing
     * here checks their form.
     */
    public static final String[] emailAddresses = new String[] { "nrsgishr@eaccess.net", "znz-kmtznz-kmt@infoweb.ne.jp", "tgt6776@eaccess.net", "uorizedih0729@freeml.co.jp", "hukumoto1025@ybb.ne.jp", "stsmtur@plala.or.jp", "horikawa981@asp.home.ne.jp", "yuzru1223@mail.goo.ne.jp", "yuyrexample@example.or.jp", "seigo1978@odn.ne.jp", "okuoys2004@ocn.ne.jp", "otiai_eisuke@scuba-diver.jp", "mtom87@geocities.com", "isioo19820511@dion.ne.jp", "", "mnm.itooti.mnm@example.com", "akuuy84akuuy84@dti.ne.jp", "sghr0309@example.co.jp", "takikokawamura@example.ad.jp", "mieko-sakamoto@hotmail.co.jp", "sugita.tosiyasu@sannet.ne.jp", "krt7560863@infoweb.ne.jp", "rnsm639936msnr@bbtec.net", "inaturuh82@rakuten.co.jp", "utym@example.or.jp", "tmrm9400026@infoweb.ne.jp", "iek78@tokyo24.com", "stu8558uts@sannet.ne.jp", "yositake2002@combzmail.jp", "asamakat0509@infoseek.jp", "ois.nommon.sio@tiki.ne.jp", "wkbys1984@geocities.com", "kuktd@t-com.ne.jp", "", "mohei8669@mxi.asp.home.ne.jp", "tumy1983@example.ad.jp", "zsy0417@gmail.com", "saitou-aya@fdt.ne.jp", "sakurai.rie@example.net", "knz_tsr@plala.or.jp", "trk311@gmail.com", "mutou5480@sakura.ne.jp", "mns04@mxi.asp.home.ne.jp", "nbyybn@web.ad.jp", "", "tks.mzkt@aitai.ne.jp", "moki.naoko@so-net.ne.jp", "nagai92@hotmail.co.jp", "makino.hatumi@so-net.ne.jp", "yn111120170507@excite.co.jp", "yamaguti@coara.or.jp", "okihiron1991@hotmail.com", "kisirouhosokawa@mxi.asp.home.ne.jp", "okukot1992@ocn.ne.jp", "atisayim9756@bbtec.net", "simura-kouzi@aitai.ne.jp", "okuoys@example.co.jp", "yosihiko.abe@hi-ho.ne.jp", "yosimasa_itikawa@dion.ne.jp", "rikiya-takesita@yahoo.co.jp", "itikimik03@iij.ad.jp", "tmne2005@sunfield.ne.jp", "kanou.masateru@scuba-diver.jp", "risa_morimoto@mesh.ne.jp", "endou1970@sunfield.ne.jp", "atiam72@nifty.com", "ki9752ki9752@tiki.ne.jp", "", "yosikatu@example.net", "ttiakr19780429@example.jp", "kunaikatumi@goo.ne.jp", "sintarou.ooyama@mail.goo.ne.jp", "otk0220@dion.ne.jp", "araheu0711@dti.ad.jp", "", "oyik87@dsn.ad.jp", "tokuko.nagao@example.org", "hro83hro83@excite.com", "aizawa.yuuka@hotmail.co.jp", "utakisot574@excite.co.jp", "hys-akhr@aitai.ne.jp", "kouno-yosio@plala.or.jp", "tkk@sannet.ne.jp", "hukusima@sannet.ne.jp", "itiies0105@dion.ne.jp", "takamatu_souzaburou@iij.ad.jp", "masuzou0718@gmail.com", "uorubazegis89@example.or.jp", "ks27344372sk@mesh.ne.jp", "ironisoy6087@mxi.asp.home.ne.jp", "takahide553@dti.ad.jp", "sibutanitosihiko@livedoor.com", "izmayk@ocn.ne.jp", "mytu1990@eaccess.net", "yasuhideaizawa@ocn.ne.jp", "mto1206mto1206@livedoor.com", "", "misao_ohara@geocities.com", "hurukawa949@anet.ne.jp", "otk@scuba-diver.jp" };
    /**
     * Each entry begins with a seven-digit code written as three digits, a hyphen and four digits,
     * followed by a space and then space-separated parts. Many entries end with a trailing space,
     * for example the first one after "3-3-8". Trim before comparing or displaying, because
     * String.equals treats that space as significant.
     */
    public static final String[] postalAddresses = new String[] {"922-0805 \u77f3\u5ddd\u770c \u52a0\u8cc0\u5e02 \u5927\u8056\u5bfa\u65b0\u5c4b\u6577\u753a 3-3-8 ",
                "497-0034 \u611b\u77e5\u770c \u6d77\u90e8\u90e1\u87f9\u6c5f\u753a \u672c\u753a 4-14-4 \u672c\u753a\u30a2\u30d1\u30fc\u30c8314",
                "047-0042 \u5317\u6d77\u9053 \u5c0f\u6a3d\u5e02 \u672b\u5e83\u753a 1-10-12 \u30d7\u30e9\u30c1\u30ca\u672b\u5e83\u753a417",
                "601-8025 \u4eac\u90fd\u5e9c \u4eac\u90fd\u5e02\u5357\u533a \u6771\u4e5d\u6761\u67f3\u4e0b\u753a 2-13 \u30d7\u30e9\u30c1\u30ca\u6771\u4e5d\u6761\u67f3\u4e0b\u753a312",
                "884-0001 \u5bae\u5d0e\u770c \u5150\u6e6f\u90e1\u9ad8\u934b\u753a \u9ad8\u934b\u753a 4-14-6 \u9ad8\u934b\u753a\u30ed\u30a4\u30e4\u30eb417",
                "853-0506 \u9577\u5d0e\u770c \u4e94\u5cf6\u5e02 \u7389\u4e4b\u6d66\u753a\u4e0a\u306e\u5e73 3-10-8 ",
                "401-0302 \u5c71\u68a8\u770c \u5357\u90fd\u7559\u90e1\u5bcc\u58eb\u6cb3\u53e3\u6e56\u753a \u5c0f\u7acb 1-6-2 ",
                "600-8462 \u4eac\u90fd\u5e9c \u4eac\u90fd\u5e02\u4e0b\u4eac\u533a \u672c\u67f3\u6c34\u753a 3-5-17 ",
                "901-0401 \u6c96\u7e04\u770c \u5cf6\u5c3b\u90e1\u516b\u91cd\u702c\u753a \u6771\u98a8\u5e73 1-9-8 ",
                "595-0039 \u5927\u962a\u5e9c \u6cc9\u5927\u6d25\u5e02 \u6960\u753a\u6771 4-16-16 ",
                "981-0936 \u5bae\u57ce\u770c \u4ed9\u53f0\u5e02\u9752\u8449\u533a \u5343\u4ee3\u7530\u753a 3-7 ",
                "981-1245 \u5bae\u57ce\u770c \u540d\u53d6\u5e02 \u3086\u308a\u304c\u4e18 1-11 \u30b9\u30a4\u30fc\u30c8\u3086\u308a\u304c\u4e18303",
                "930-0302 \u5bcc\u5c71\u770c \u4e2d\u65b0\u5ddd\u90e1\u4e0a\u5e02\u753a \u77f3\u4ecf 1-2-14 \u77f3\u4ecf\u30ed\u30a4\u30e4\u30eb\u30d1\u30ec\u30b9417",
                "986-0401 \u5bae\u57ce\u770c \u767b\u7c73\u5e02 \u6d25\u5c71\u753a\u67f3\u6d25 3-12-18 ",
                "756-0091 \u5c71\u53e3\u770c \u5c71\u967d\u5c0f\u91ce\u7530\u5e02 \u65e5\u306e\u51fa 1-17-8 ",
                "018-3125 \u79cb\u7530\u770c \u80fd\u4ee3\u5e02 \u4e8c\u30c4\u4e95\u753a\u8336\u5c4b\u4e0b 4-7-16 \u30d5\u30a9\u30ec\u30b9\u30c8\u4e8c\u30c4\u4e95\u753a\u8336\u5c4b\u4e0b418",
                "037-0205 \u9752\u68ee\u770c \u4e94\u6240\u5ddd\u539f\u5e02 \u91d1\u6728\u753a\u4e2d\u67cf\u6728 1-19-14 \u91d1\u6728\u753a\u4e2d\u67cf\u6728\u30e9\u30f3\u30c9401",
                "881-0026 \u5bae\u5d0e\u770c \u897f\u90fd\u5e02 \u7a42\u5317 1-1-19 \u30b9\u30c6\u30fc\u30b7\u30e7\u30f3\u7a42\u5317404",
                "910-0047 \u798f\u4e95\u770c \u798f\u4e95\u5e02 \u6d77\u8001\u52a9\u753a 4-13-14 ",
                "988-0834 \u5bae\u57ce\u770c \u6c17\u4ed9\u6cbc\u5e02 \u5ddd\u4e0a 2-15 ",
                "861-3542 \u718a\u672c\u770c \u4e0a\u76ca\u57ce\u90e1\u5c71\u90fd\u753a \u5e02\u539f 2-3 \u30d7\u30e9\u30b6\u5e02\u539f319",
                "919-0451 \u798f\u4e95\u770c \u5742\u4e95\u5e02 \u6625\u6c5f\u753a\u6c5f\u7559\u4e0a\u65ed 3-18-3 \u30f4\u30a3\u30ec\u30c3\u30b8\u6625\u6c5f\u753a\u6c5f\u7559\u4e0a\u65ed202",
                "938-0082 \u5bcc\u5c71\u770c \u9ed2\u90e8\u5e02 \u751f\u5730\u82a6\u533a 3-5-13 ",
                "781-3108 \u9ad8\u77e5\u770c \u9ad8\u77e5\u5e02 \u93e1\u5409\u539f 2-3 ",
                "870-0805 \u5927\u5206\u770c \u5927\u5206\u5e02 \u4e0a\u767d\u6728 2-2-14 ",
                "586-0036 \u5927\u962a\u5e9c \u6cb3\u5185\u9577\u91ce\u5e02 \u9ad8\u5411 3-13-1 \u9ad8\u5411\u30b7\u30fc\u30b5\u30a4\u30c9210",
                "981-2187 \u5bae\u57ce\u770c \u4f0a\u5177\u90e1\u4e38\u68ee\u753a \u8352\u5c4b\u6577 3-3-12 ",
                "829-0301 \u798f\u5ca1\u770c \u7bc9\u4e0a\u90e1\u7bc9\u4e0a\u753a \u690e\u7530 2-16-16 ",
                "666-0202 \u5175\u5eab\u770c \u5ddd\u8fba\u90e1\u732a\u540d\u5ddd\u753a \u938c\u5009 3-5-10 \u938c\u5009\u30d5\u30a9\u30ec\u30b9\u30c8215",
                "500-8066 \u5c90\u961c\u770c \u5c90\u961c\u5e02 \u4e0b\u592a\u7530\u753a 2-10-2 \u4e0b\u592a\u7530\u753a\u30d2\u30eb409",
                "891-0311 \u9e7f\u5150\u5cf6\u770c \u6307\u5bbf\u5e02 \u897f\u65b9 2-4-13 ",
                "325-0016 \u6803\u6728\u770c \u90a3\u9808\u5869\u539f\u5e02 \u6771\u6804 2-14-6 ",
                "779-4801 \u5fb3\u5cf6\u770c \u4e09\u597d\u5e02 \u4e95\u5ddd\u753a\u65ed\u753a 2-8-11 ",
                "640-8262 \u548c\u6b4c\u5c71\u770c \u548c\u6b4c\u5c71\u5e02 \u6e4a\u901a\u4e01\u5317 3-3-18 ",
                "939-0321 \u5bcc\u5c71\u770c \u5c04\u6c34\u5e02 \u9752\u4e95\u8c37 4-15-12 ",
                "879-0612 \u5927\u5206\u770c \u8c4a\u5f8c\u9ad8\u7530\u5e02 \u4f50\u91ce 2-5-11 ",
                "894-1112 \u9e7f\u5150\u5cf6\u770c \u5944\u7f8e\u5e02 \u4f4f\u7528\u753a\u548c\u702c 1-18 \u4f4f\u7528\u753a\u548c\u702c\u30b9\u30c6\u30fc\u30b8417",
                "689-2305 \u9ce5\u53d6\u770c \u6771\u4f2f\u90e1\u7434\u6d66\u753a \u69fb\u4e0b 3-5-13 ",
                "039-0311 \u9752\u68ee\u770c \u4e09\u6238\u90e1\u7530\u5b50\u753a \u539f 1-13 ",
                "987-0341 \u5bae\u57ce\u770c \u767b\u7c73\u5e02 \u8c4a\u91cc\u753a\u7af9\u30ce\u6ca2 1-14 \u8c4a\u91cc\u753a\u7af9\u30ce\u6ca2\u30ec\u30b8\u30c7\u30f3\u30b9217",
                "565-0812 \u5927\u962a\u5e9c \u5439\u7530\u5e02 \u5343\u91cc\u4e18\u4e2d 2-18-13 \u30ac\u30fc\u30c7\u30f3\u5343\u91cc\u4e18\u4e2d404",
                "811-2201 \u798f\u5ca1\u770c \u7cdf\u5c4b\u90e1\u5fd7\u514d\u753a \u685c\u4e18 4-13-6 \u685c\u4e18\u8358319",
                "787-1323 \u9ad8\u77e5\u770c \u56db\u4e07\u5341\u5e02 \u897f\u571f\u4f50\u4e2d\u534a 3-7 \u897f\u571f\u4f50\u4e2d\u534a\u30b7\u30fc\u30b5\u30a4\u30c9106",
                "515-2402 \u4e09\u91cd\u770c \u677e\u962a\u5e02 \u5b09\u91ce\u68ee\u672c\u753a 3-20-20 \u5b09\u91ce\u68ee\u672c\u753a\u5eb5117",
                "963-7753 \u798f\u5cf6\u770c \u7530\u6751\u90e1\u4e09\u6625\u753a \u8d64\u5742 3-3-5 ",
                "780-0805 \u9ad8\u77e5\u770c \u9ad8\u77e5\u5e02 \u6771\u96f2\u753a 2-4-14 \u30d5\u30a9\u30ec\u30b9\u30c8\u6771\u96f2\u753a216",
                "722-1515 \u5e83\u5cf6\u770c \u4e09\u539f\u5e02 \u516b\u5e61\u753a\u7f8e\u751f 4-11-10 ",
                "028-7537 \u5ca9\u624b\u770c \u516b\u5e61\u5e73\u5e02 \u66f2\u7530 2-8-13 ",
                "751-0858 \u5c71\u53e3\u770c \u4e0b\u95a2\u5e02 \u7a17\u7530\u753a 1-4 ",
                "536-0006 \u5927\u962a\u5e9c \u5927\u962a\u5e02\u57ce\u6771\u533a \u91ce\u6c5f 4-16 ",
                "817-1522 \u9577\u5d0e\u770c \u5bfe\u99ac\u5e02 \u4e0a\u770c\u753a\u6a2b\u6edd 4-1-11 ",
                "769-2103 \u9999\u5ddd\u770c \u3055\u306c\u304d\u5e02 \u5c0f\u7530 2-17-6 \u30ad\u30e3\u30c3\u30b9\u30eb\u5c0f\u7530113",
                "043-1104 \u5317\u6d77\u9053 \u6a9c\u5c71\u90e1\u539a\u6ca2\u90e8\u753a \u4e0a\u91cc 1-18-11 ",
                "887-0016 \u5bae\u5d0e\u770c \u65e5\u5357\u5e02 \u4e2d\u5e73\u91ce 2-16-13 \u30ed\u30a4\u30e4\u30eb\u4e2d\u5e73\u91ce308",
                "038-3684 \u9752\u68ee\u770c \u5317\u6d25\u8efd\u90e1\u677f\u67f3\u753a \u4e09\u5343\u77f3 2-7-11 ",
                "649-5302 \u548c\u6b4c\u5c71\u770c \u6771\u725f\u5a41\u90e1\u90a3\u667a\u52dd\u6d66\u753a \u5e02\u91ce\u3005 3-5 ",
                "569-0095 \u5927\u962a\u5e9c \u9ad8\u69fb\u5e02 \u516b\u4e01\u897f\u753a 2-3-8 \u30ac\u30fc\u30c7\u30f3\u516b\u4e01\u897f\u753a106",
                "848-0044 \u4f50\u8cc0\u770c \u4f0a\u4e07\u91cc\u5e02 \u6728\u9808\u753a 3-9-15 ",
                "221-0024 \u795e\u5948\u5ddd\u770c \u6a2a\u6d5c\u5e02\u795e\u5948\u5ddd\u533a \u6075\u6bd4\u9808\u753a 3-4 ",
                "844-0024 \u4f50\u8cc0\u770c \u897f\u677e\u6d66\u90e1\u6709\u7530\u753a \u8d64\u5742 4-10-17 \u30bf\u30ef\u30fc\u8d64\u5742418",
                "880-0214 \u5bae\u5d0e\u770c \u5bae\u5d0e\u5e02 \u4f50\u571f\u539f\u753a\u677e\u5c0f\u8def 3-8-19 ",
                "383-0052 \u9577\u91ce\u770c \u4e2d\u91ce\u5e02 \u5b89\u6e90\u5bfa 2-16 ",
                "779-5306 \u5fb3\u5cf6\u770c \u4e09\u597d\u5e02 \u5c71\u57ce\u753a\u5bfa\u91ce 1-17-13 ",
                "919-2382 \u798f\u4e95\u770c \u5927\u98ef\u90e1\u9ad8\u6d5c\u753a \u6771\u4e09\u677e 3-4 ",
                "924-0838 \u77f3\u5ddd\u770c \u767d\u5c71\u5e02 \u516b\u675f\u7a42 3-1-3 ",
                "171-0022 \u6771\u4eac\u90fd \u8c4a\u5cf6\u533a \u5357\u6c60\u888b 1-14 ",
                "350-0851 \u57fc\u7389\u770c \u5ddd\u8d8a\u5e02 \u6c37\u5ddd\u753a 1-5 \u6c37\u5ddd\u753a\u30b7\u30fc\u30b5\u30a4\u30c9203",
                "761-8047 \u9999\u5ddd\u770c \u9ad8\u677e\u5e02 \u5ca1\u672c\u753a 1-12-7 \u5ca1\u672c\u753a\u30d1\u30fc\u30af300",
                "790-0012 \u611b\u5a9b\u770c \u677e\u5c71\u5e02 \u6e4a\u753a 2-9-7 ",
                "350-0413 \u57fc\u7389\u770c \u5165\u9593\u90e1\u8d8a\u751f\u753a \u5982\u610f 4-19-18 ",
                "646-1433 \u548c\u6b4c\u5c71\u770c \u7530\u8fba\u5e02 \u4e2d\u8fba\u8def\u753a\u5927\u5ddd 4-2-6 ",
                "781-6742 \u9ad8\u77e5\u770c \u5ba4\u6238\u5e02 \u7fbd\u6839\u753a\u4e59 4-12-20 ",
                "206-0002 \u6771\u4eac\u90fd \u591a\u6469\u5e02 \u4e00\u30ce\u5bae 1-6-12 ",
                "932-0257 \u5bcc\u5c71\u770c \u5357\u783a\u5e02 \u5317\u5e02 4-1 \u5317\u5e02\u30b3\u30fc\u30c8209",
                "299-2842 \u5343\u8449\u770c \u9d28\u5ddd\u5e02 \u6c5f\u898b\u9752\u6728 1-17-4 ",
                "771-1615 \u5fb3\u5cf6\u770c \u963f\u6ce2\u5e02 \u5e02\u5834\u753a\u5927\u5f71 2-7-19 ",
                "692-0402 \u5cf6\u6839\u770c \u5b89\u6765\u5e02 \u5e83\u702c\u753a\u753a\u5e33 1-15 ",
                "680-0724 \u9ce5\u53d6\u770c \u516b\u982d\u90e1\u82e5\u685c\u753a \u9577\u7802 3-10-19 ",
                "758-0303 \u5c71\u53e3\u770c \u8429\u5e02 \u9ad8\u4f50\u4e0b 1-13-19 ",
                "522-0054 \u6ecb\u8cc0\u770c \u5f66\u6839\u5e02 \u897f\u4eca\u753a 3-1-18 ",
                "903-0116 \u6c96\u7e04\u770c \u4e2d\u982d\u90e1\u897f\u539f\u753a \u5e78\u5730 4-8-1 \u30cf\u30a4\u30c4\u5e78\u5730400",
                "923-0948 \u77f3\u5ddd\u770c \u5c0f\u677e\u5e02 \u9326\u753a 2-16-1 ",
                "036-0213 \u9752\u68ee\u770c \u5e73\u5ddd\u5e02 \u65b0\u5c4b\u753a\u9053\u30ce\u4e0b 2-16 ",
                "901-0204 \u6c96\u7e04\u770c \u8c4a\u898b\u57ce\u5e02 \u91d1\u826f 2-6-3 \u91d1\u826f\u30cf\u30a6\u30b9107",
                "503-2302 \u5c90\u961c\u770c \u5b89\u516b\u90e1\u795e\u6238\u753a \u7530 1-18 \u7530\u30ed\u30a4\u30e4\u30eb201",
                "162-0855 \u6771\u4eac\u90fd \u65b0\u5bbf\u533a \u4e8c\u5341\u9a0e\u753a 3-11-8 \u4e8c\u5341\u9a0e\u753a\u30b0\u30ea\u30fc\u30f3119",
                "066-0038 \u5317\u6d77\u9053 \u5343\u6b73\u5e02 \u4fe1\u6fc3 3-5-16 \u4fe1\u6fc3\u30b7\u30fc\u30b5\u30a4\u30c9219",
                "377-0806 \u7fa4\u99ac\u770c \u543e\u59bb\u90e1\u6771\u543e\u59bb\u753a \u5c0f\u6cc9 1-18-6 ",
                "395-0305 \u9577\u91ce\u770c \u4e0b\u4f0a\u90a3\u90e1\u963f\u667a\u6751 \u99d2 4-14-17 \u99d2\u306e\u675c117",
                "322-0069 \u6803\u6728\u770c \u9e7f\u6cbc\u5e02 \u5742\u7530\u5c71 2-3-7 \u5742\u7530\u5c71\u30e9\u30f3\u30c9301",
                "290-0052 \u5343\u8449\u770c \u5e02\u539f\u5e02 \u5ca9\u91ce\u898b 3-7-10 ",
                "033-0037 \u9752\u68ee\u770c \u4e09\u6ca2\u5e02 \u677e\u5712\u753a 1-8-7 ",
                "798-0036 \u611b\u5a9b\u770c \u5b87\u548c\u5cf6\u5e02 \u5929\u795e\u753a 3-8-14 \u5929\u795e\u753a\u306e\u675c106",
                "675-0301 \u5175\u5eab\u770c \u52a0\u53e4\u5ddd\u5e02 \u5fd7\u65b9\u753a\u5927\u6fa4 4-2-1 ",
                "001-0915 \u5317\u6d77\u9053 \u672d\u5e4c\u5e02\u5317\u533a \u65b0\u7434\u4f3c\u753a 2-14 ",
                "753-0035 \u5c71\u53e3\u770c \u5c71\u53e3\u5e02 \u4e0a\u7aea\u5c0f\u8def 4-4 ",
                "028-7544 \u5ca9\u624b\u770c \u516b\u5e61\u5e73\u5e02 \u4fdd\u6238\u5742 1-13-5 ",
                "324-0042 \u6803\u6728\u770c \u5927\u7530\u539f\u5e02 \u672b\u5e83 1-2 \u672b\u5e83\u30b7\u30c6\u30a3113",
                "988-0277 \u5bae\u57ce\u770c \u6c17\u4ed9\u6cbc\u5e02 \u672c\u5409\u753a\u7530\u306e\u6ca2 4-18-20 ",
                "546-0001 \u5927\u962a\u5e9c \u5927\u962a\u5e02\u6771\u4f4f\u5409\u533a \u4eca\u6797 1-1-17 \u4eca\u6797\u30e9\u30f3\u30c9208"};
    public static final String[] urls = new String[] { "https://paypal.com", "https://jimdofree.com", "https://brandbucket.com", "https://google.co.jp", "https://enable-javascript.com", "https://cnn.com", "https://bbc.com", "https://creativecommons.org", "https://wikimedia.org", "https://files.wordpress.com", "https://www.yahoo.com", "https://globo.com", "https://line.me", "https://gravatar.com", "https://google.de", "https://dropbox.com", "https://shopify.com", "https://live.com", "https://opera.com", "https://bbc.co.uk", "https://es.wikipedia.org", "https://medium.com", "https://tools.google.com", "https://buydomains.com", "https://developers.google.com", "https://google.es", "https://dailymotion.com", "https://draft.blogger.com", "https://google.com.br", "https://imdb.com", "https://google.it", "https://pinterest.com", "https://telegraph.co.uk", "https://researchgate.net", "https://instagram.com", "https://fandom.com", "https://abril.com.br", "https://dailymail.co.uk", "https://office.com", "https://shutterstock.com", "https://elpais.com", "https://list-manage.com", "https://abc.es", "https://ytimg.com", "https://yadi.sk", "https://ft.com", "https://twitter.com", "https://un.org", "https://msn.com", "https://washingtonpost.com", "https://山口 雅宏", "https://菅 徳彦", "https://Root Domain", "https://ru.wikipedia.org", "https://nature.com", "https://huffingtonpost.com", "https://booking.com", "https://telegram.me", "https://independent.co.uk", "https://reuters.com", "https://mediafire.com", "https://myspace.com", "https://hatena.ne.jp", "https://news.yahoo.com", "https://wsj.com", "https://bing.com", "https://elmundo.es", "https://webmd.com", "https://bit.ly", "https://hugedomains.com", "https://amazon.co.jp", "https://planalto.gov.br", "https://estadao.com.br", "https://netvibes.com", "https://samsung.com", "https://goo.gl", "https://huffpost.com", "https://indiatimes.com", "https://wa.me", "https://get.google.com", "https://google.pl", "https://soundcloud.com", "https://wikia.com", "https://nasa.gov", "https://amazon.es", "https://afternic.com", "https://de.wikipedia.org", "https://wp.com", "https://mail.ru", "https://bloomberg.com", "https://amazon.de", "https://aboutads.info", "https://www.gov.uk", "https://photos.google.com", "https://aliexpress.com", "https://time.com", "https://tinyurl.com", "https://cnet.com", "https://google.fr", "https://marketingplatform.google....", "https://it.wikipedia.org", "https://mirror.co.uk", "https://foxnews.com" };
    /**
     * Each entry is a four-digit year, a two-digit month and a two-digit day joined by hyphens,
     * the layout that SimpleDateFormat with "yyyy-MM-dd" or LocalDate.parse reads. Every field is
     * zero-padded, so plain string order matches date order: "1969-12-12" sorts before
     * "1970-02-21" as text as well as by date.
     */
    public static final String[] birthDates = new String[] { "1973-09-29", "1991-05-19", "2002-08-26", "1992-07-05", "1987-09-16", "1991-06-30", "2000-03-01", "1998-05-09", "1978-06-06", "1976-11-28", "1998-11-09", "1981-01-11", "1973-11-23", "1969-12-12", "1968-12-19", "1976-05-15", "1983-01-02", "1990-02-13", "1969-12-17", "1978-04-27", "1996-08-14", "1985-11-16", "1977-01-09", "1976-03-31", "1973-08-17", "1999-08-12", "1969-04-20", "1985-01-28", "1992-04-13", "1966-09-20", "1996-01-16", "1981-11-09", "1988-07-09", "1988-12-13", "1988-07-23", "1963-10-15", "1989-02-28", "1991-11-29", "1993-04-05", "1965-06-25", "1967-05-22", "1966-04-14", "1998-11-03", "1984-09-02", "1997-02-03", "1993-09-06", "1999-01-27", "1975-05-22", "1976-02-09", "1999-03-19", "1976-03-08", "1985-11-10", "1983-12-31", "1975-11-18", "1991-09-09", "1972-11-14", "1975-05-04", "1984-01-21", "1982-12-01", "1963-10-10", "1975-02-01", "1963-01-21", "1984-08-24", "1985-11-02", "1964-04-07", "1977-10-09", "1976-11-04", "1988-03-22", "1971-07-01", "1986-03-19", "1966-09-04", "1984-09-09", "1974-10-14", "1982-04-17", "1981-10-26", "1983-08-15", "1973-07-18", "1971-11-19", "1986-07-09", "1967-06-17", "1975-08-25", "1969-07-30", "1990-04-06", "1988-12-26", "1989-11-02", "2001-12-05", "1974-04-29", "1996-09-11", "1982-03-07", "1988-09-05", "1971-11-30", "1966-12-03", "1992-10-22", "1971-01-15", "1986-11-05", "1985-01-25", "2001-04-05", "1990-04-23", "1971-05-31", "1970-02-21" };
    /**
     * Entries are plain strings, and some of them contain an internal space. That matters if a
     * caller splits on spaces, as it can for the name arrays. The length of this array is
     * independent of the others, so an index that is valid here may be out of range in a shorter
     * array.
     */
    public static final String[] companyNames = new String[] {"\u30ef\u30b3\u30e0", "\uff29\uff24\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u304a\u304d\u306a\u308f\u30d5\u30a3\u30ca\u30f3\u30b7\u30e3\u30eb\u30b0\u30eb\u30fc\u30d7",
                "\u30a2\u30fc\u30af\u30b9",
                "\u30a2\u30fc\u30af\u30e9\u30f3\u30c9\u30b5\u30fc\u30d3\u30b9\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30fc\u30af\u30e9\u30f3\u30c9\u30b5\u30ab\u30e2\u30c8", "\u30a2\u30fc\u30b9\u88fd\u85ac",
                "\u30a2\u30fc\u30c8\u30cd\u30a4\u30c1\u30e3\u30fc",
                "\uff32\uff33 \uff34\uff45\uff43\uff48\uff4e\uff4f\uff4c\uff4f\uff47\uff49\uff45\uff53",
                "\uff32\uff30\uff21\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30fc\u30ec\u30b9\u30c6\u30a3",
                "\u30a2\u30a4\u30fb\u30a2\u30fc\u30eb \u30b8\u30e3\u30d1\u30f3\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\uff29\uff28\uff29", "\u30a2\u30a4\u30fb\u30a8\u30b9\u30fb\u30d3\u30fc",
                "\u30a2\u30a4\u30ab\u5de5\u696d",
                "\u30a2\u30a4\u30fb\u30b1\u30a4\u30fb\u30b1\u30a4\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\uff29\uff2b\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9", "\u30a2\u30a4\u30b3\u30e0",
                "\u30a2\u30a4\u30b6\u30ef\u8a3c\u5238\u30b0\u30eb\u30fc\u30d7", "\u611b\u4e09\u5de5\u696d",
                "\u30a2\u30a4\u30b7\u30f3", "\u30a2\u30a4\u30b9\u30bf\u30a4\u30eb",
                "\u30a2\u30a4\u30c0\u30a8\u30f3\u30b8\u30cb\u30a2\u30ea\u30f3\u30b0",
                "\u30a2\u30a4\u30c1 \u30b3\u30fc\u30dd\u30ec\u30fc\u30b7\u30e7\u30f3", "\u611b\u77e5\u88fd\u92fc",
                "\u611b\u77e5\u6642\u8a08\u96fb\u6a5f",
                "\u3042\u3044\u3061\u30d5\u30a3\u30ca\u30f3\u30b7\u30e3\u30eb\u30b0\u30eb\u30fc\u30d7",
                "\u30a2\u30a4\u30c6\u30a3\u30d5\u30a9\u30fc", "\u30a2\u30a4\u30c6\u30a3\u30e1\u30c7\u30a3\u30a2",
                "\uff29\uff24\uff25\uff23", "\u30a2\u30a4\u30cd\u30b9", "\u30a2\u30a4\u30cd\u30c3\u30c8",
                "\u30a2\u30a4\u30fb\u30d4\u30fc\u30fb\u30a8\u30b9", "\uff29\uff22\uff2a", "\u30a2\u30a4\u30d5\u30eb",
                "\uff29\uff0d\uff30\uff25\uff38", "\u3042\u3044 \u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30a4\u30db\u30f3", "\u30a2\u30a4\u30e2\u30d0\u30a4\u30eb", "\u30a2\u30a4\u30eb",
                "\u30a2\u30a4\u30ed\u30e0\u30b0\u30eb\u30fc\u30d7",
                "\u30a2\u30a4\u30f3\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30a6\u30c8\u30bd\u30fc\u30b7\u30f3\u30b0",
                "\uff21\uff2f\uff2b\uff29\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u3042\u304a\u305e\u3089\u9280\u884c", "\u9752\u5c71\u5546\u4e8b", "\u30a2\u30ab\u30c4\u30ad",
                "\u79cb\u7530\u9280\u884c", "\u30a2\u30ad\u30ec\u30b9",
                "\u30a2\u30af\u30b7\u30a2\u30eb \u30ea\u30c6\u30a4\u30ea\u30f3\u30b0",
                "\uff21\uff23\uff23\uff25\uff33\uff33", "\u30a2\u30b0\u30ec\u90fd\u5e02\u30c7\u30b6\u30a4\u30f3",
                "\u30a2\u30b0\u30ed \u30ab\u30cd\u30b7\u30e7\u30a6", "\u66d9\u30d6\u30ec\u30fc\u30ad\u5de5\u696d",
                "\u6dfa\u6cbc\u7d44", "\u3042\u3055\u3072", "\u671d\u65e5\u30a4\u30f3\u30c6\u30c3\u30af",
                "\u65ed\u5316\u6210",
                "\u30a2\u30b5\u30d2\u30b0\u30eb\u30fc\u30d7\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u671d\u65e5\u5de5\u696d\u793e", "\u65ed\u30c0\u30a4\u30e4\u30e2\u30f3\u30c9\u5de5\u696d",
                "\u671d\u65e5\u30cd\u30c3\u30c8", "\u30a2\u30b5\u30d2\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u671d\u65e5\u653e\u9001\u30b0\u30eb\u30fc\u30d7\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u65ed\u6709\u6a5f\u6750", "\u30a2\u30b5\u30f3\u30c6",
                "\u30a2\u30b8\u30a2\u30d1\u30a4\u30eb\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30b7\u30c3\u30af\u30b9", "\u5473\u306e\u7d20", "\u82a6\u68ee\u5de5\u696d",
                "\u30a2\u30b8\u30e5\u30d0\u30f3\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u3042\u3059\u304b\u88fd\u85ac\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30b9\u30af\u30eb", "\u30a2\u30b9\u30c6\u30ca\u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30b9\u30c6\u30e9\u30b9\u88fd\u85ac", "\u30a2\u30b9\u30c6\u30ea\u30a2",
                "\u30a2\u30ba\u30d3\u30eb", "\u30a2\u30ba\u30ef\u30f3", "\u30a2\u30bb\u30f3\u30c6\u30c3\u30af",
                "\u30a2\u30c0\u30b9\u30c8\u30ea\u30a2", "\u30a2\u30c4\u30ae", "\uff21\uff24\uff25\uff2b\uff21",
                "\u30a2\u30c9\u30a6\u30a7\u30a4\u30ba", "\u30a2\u30c9\u30bd\u30eb\u65e5\u9032",
                "\u30a2\u30c9\u30d0\u30f3\u30b9\u30af\u30ea\u30a8\u30a4\u30c8",
                "\u30a2\u30c9\u30d0\u30f3\u30c6\u30b9\u30c8",
                "\u30a2\u30c9\u30d0\u30f3\u30c6\u30c3\u30b8\u30ea\u30b9\u30af\u30de\u30cd\u30b8\u30e1\u30f3\u30c8",
                "\u30a2\u30c8\u30e9\u30a8", "\u30a2\u30cb\u30b3\u30e0 \u30db\u30fc\u30eb\u30c7\u30a3\u30f3\u30b0\u30b9",
                "\u30a2\u30cd\u30b9\u30c8\u5ca9\u7530", "\uff21\uff36\uff21\uff2e\uff34\uff29\uff21",
                "\u30a2\u30d0\u30f3\u30c8", "\u30a2\u30d3\u30b9\u30c8", "\u30a2\u30de\u30c0", "\u30a2\u30de\u30ce",
                "\u3042\u307f\u3084\u304d\u4ead", "\u30a2\u30df\u30e5\u30fc\u30ba",
                "\u8352\u5ddd\u5316\u5b66\u5de5\u696d", "\u3042\u3089\u305f",
                "\u30a2\u30ea\u30a2\u30b1\u30b8\u30e3\u30d1\u30f3"};
    /**
     * The array is one run of department strings repeated back to back, and its final repetition
     * stops partway through the run. Because of that, entries from the start of the run occur one
     * more time than later ones, so a uniformly random index does not pick each distinct
     * department with equal odds. Deduplicate first if equal odds are needed.
     */
    public static final String[] departmentNames = new String[] {"\u7dcf\u52d9\u90e8", "\u6cd5\u52d9\u90e8", "\u4eba\u4e8b\u90e8", "\u7d4c\u7406\u90e8",
                "\u8ca1\u52d9\u90e8", "\u7d4c\u55b6\u4f01\u753b\u90e8", "\u5e83\u5831\u90e8", "\u5ba3\u4f1d\u90e8",
                "\u8ca9\u58f2\u4fc3\u9032\u90e8", "\u30de\u30fc\u30b1\u30c6\u30a3\u30f3\u30b0\u90e8",
                "\u8abf\u67fb\u90e8", "\u55b6\u696d\u90e8", "\u55b6\u696d\u63a8\u9032\u90e8", "\u4f01\u753b\u90e8",
                "\u4f01\u753b\u958b\u767a\u90e8", "\u77e5\u7684\u8ca1\u7523\u90e8", "\u958b\u767a\u90e8",
                "\u6280\u8853\u90e8", "\u7814\u7a76\u5ba4", "\u8abf\u9054\uff08\u4ed5\u5165\uff09\u8ab2",
                "\u8cfc\u8cb7\u90e8", "\u8cc7\u6750\u90e8", "\u6d41\u901a\u90e8\uff08\u7269\u6d41\u90e8\uff09",
                "\u8f38\u51fa\u90e8", "\u88fd\u9020\u90e8", "\u8a2d\u8a08\u90e8", "\u751f\u7523\u7ba1\u7406\u90e8",
                "\u79d8\u66f8\u5ba4", "\u793e\u9577\u5ba4", "\u7dcf\u52d9\u90e8", "\u6cd5\u52d9\u90e8",
                "\u4eba\u4e8b\u90e8", "\u7d4c\u7406\u90e8", "\u8ca1\u52d9\u90e8", "\u7d4c\u55b6\u4f01\u753b\u90e8",
                "\u5e83\u5831\u90e8", "\u5ba3\u4f1d\u90e8", "\u8ca9\u58f2\u4fc3\u9032\u90e8",
                "\u30de\u30fc\u30b1\u30c6\u30a3\u30f3\u30b0\u90e8", "\u8abf\u67fb\u90e8", "\u55b6\u696d\u90e8",
                "\u55b6\u696d\u63a8\u9032\u90e8", "\u4f01\u753b\u90e8", "\u4f01\u753b\u958b\u767a\u90e8",
                "\u77e5\u7684\u8ca1\u7523\u90e8", "\u958b\u767a\u90e8", "\u6280\u8853\u90e8", "\u7814\u7a76\u5ba4",
                "\u8abf\u9054\uff08\u4ed5\u5165\uff09\u8ab2", "\u8cfc\u8cb7\u90e8", "\u8cc7\u6750\u90e8",
                "\u6d41\u901a\u90e8\uff08\u7269\u6d41\u90e8\uff09", "\u8f38\u51fa\u90e8", "\u88fd\u9020\u90e8",
                "\u8a2d\u8a08\u90e8", "\u751f\u7523\u7ba1\u7406\u90e8", "\u79d8\u66f8\u5ba4", "\u793e\u9577\u5ba4",
                "\u7dcf\u52d9\u90e8", "\u6cd5\u52d9\u90e8", "\u4eba\u4e8b\u90e8", "\u7d4c\u7406\u90e8",
                "\u8ca1\u52d9\u90e8", "\u7d4c\u55b6\u4f01\u753b\u90e8", "\u5e83\u5831\u90e8", "\u5ba3\u4f1d\u90e8",
                "\u8ca9\u58f2\u4fc3\u9032\u90e8", "\u30de\u30fc\u30b1\u30c6\u30a3\u30f3\u30b0\u90e8",
                "\u8abf\u67fb\u90e8", "\u55b6\u696d\u90e8", "\u55b6\u696d\u63a8\u9032\u90e8", "\u4f01\u753b\u90e8",
                "\u4f01\u753b\u958b\u767a\u90e8", "\u77e5\u7684\u8ca1\u7523\u90e8", "\u958b\u767a\u90e8",
                "\u6280\u8853\u90e8", "\u7814\u7a76\u5ba4", "\u8abf\u9054\uff08\u4ed5\u5165\uff09\u8ab2",
                "\u8cfc\u8cb7\u90e8", "\u8cc7\u6750\u90e8", "\u6d41\u901a\u90e8\uff08\u7269\u6d41\u90e8\uff09",
                "\u8f38\u51fa\u90e8", "\u88fd\u9020\u90e8", "\u8a2d\u8a08\u90e8", "\u751f\u7523\u7ba1\u7406\u90e8",
                "\u79d8\u66f8\u5ba4", "\u793e\u9577\u5ba4", "\u7dcf\u52d9\u90e8", "\u6cd5\u52d9\u90e8",
                "\u4eba\u4e8b\u90e8", "\u7d4c\u7406\u90e8", "\u8ca1\u52d9\u90e8", "\u7d4c\u55b6\u4f01\u753b\u90e8",
                "\u5e83\u5831\u90e8", "\u5ba3\u4f1d\u90e8", "\u8ca9\u58f2\u4fc3\u9032\u90e8",
                "\u30de\u30fc\u30b1\u30c6\u30a3\u30f3\u30b0\u90e8", "\u8abf\u67fb\u90e8", "\u55b6\u696d\u90e8",
                "\u55b6\u696d\u63a8\u9032\u90e8"};
    /**
     * The array is one run of ten titles repeated back to back, ending on the last title of a run.
     * That means jobTitles[i] equals jobTitles[i % 10] for every valid i. A uniformly random index
     * therefore picks each of the ten distinct titles with equal odds, because every title appears
     * the same number of times.
     */
    public static final String[] jobTitles = new String[] {"\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1",
                "\u4ee3\u8868\u53d6\u7de0\u5f79\u793e\u9577", "\u5c02\u52d9\u53d6\u7de0\u5f79",
                "\u5e38\u52d9\u53d6\u7de0\u5f79", "\u672c\u90e8\u9577(\u4e8b\u696d\u90e8\u9577\uff09", "\u90e8\u9577",
                "\u6b21\u9577", "\u8ab2\u9577", "\u4fc2\u9577", "\u4e3b\u4efb", "\u4e00\u822c\u793e\u54e1"};

    static {
        Date currentTime = new Date();
        long milliseconds = currentTime.getTime();
    }

    // True if both lists are null, or they have the same size and every title of the first occurs in the second.
    public static boolean sameKeys(ArrayList paramList1, ArrayList paramList2) {
        // Despite the method's name, the only thing it compares is the date field of EventEntry
        // items. Two entries that differ in every other field still count as the same here. Both
        // of the null tests must stay ahead of the size comparison, because calling size() on a
        // null list throws NullPointerException.
        if (paramList1 == null && paramList2 == null)
            return true;
        // This point is reached only after the both-null case has returned, so exactly one list is
        // null here. A null list and a non-null list never match, even when the non-null list is
        // empty.
        if (paramList1 == null || paramList2 == null)
            return false;
        // Lists of different lengths fail at once, before any element is cast or read. Two empty
        // lists pass this check and fall through to loops that never run, so they return true.
        if (paramList1.size() != paramList2.size())
            return false;
        // Copies the dates of the first list into a separate list so that contains can be used on
        // plain values. The raw list gives no type checking: an element that is not an EventEntry
        // throws ClassCastException at the cast, and a null element throws NullPointerException
        // when its date is read.
        ArrayList arrayList1 = new ArrayList();
        int i;
        for (i = 0; i < paramList1.size(); i++)
            arrayList1.add(((EventEntry)paramList1.get(i)).date);
        // Builds the same kind of date list from the second argument. Neither input list is
        // modified. The copies live only for this call.
        ArrayList arrayList2 = new ArrayList();
        for (i = 0; i < paramList2.size(); i++)
            arrayList2.add(((EventEntry)paramList2.get(i)).date);
        // Membership is tested in one direction only, from the first list into the second, and
        // duplicates are not counted. With dates [A, A] against [A, B] the result is true, while
        // [A, B] against [A, A] returns false because B is never found. The work grows with the
        // product of the two sizes.
        for (i = 0; i < arrayList1.size(); i++) {
            // The cast assumes that date holds a String. A date that is null passes, and
            // ArrayList.contains(null) then looks for a null element in the second list.
            String str = (String) arrayList1.get(i);
            // contains matches with String.equals, so the comparison is exact and case-sensitive.
            // A single different character, or an extra space, is enough to fail the match.
            if (!arrayList2.contains(str))
                return false;
        }
        // Reached only when every date from the first list was found somewhere in the second list,
        // or when both lists were empty.
        return true;
    }

    // True if both lists are null, or they have the same size and every value of the first occurs in the second.
    public static boolean sameFields(ArrayList paramList1, ArrayList paramList2) {
        // Follows the same steps as the date comparison above, but reads the note field of
        // MemoEntry items instead. Memo entries whose notes match count as the same even if their
        // other fields differ.
        if (paramList1 == null && paramList2 == null)
            return true;
        // One null argument and one non-null argument always give false. This test has to stay
        // ahead of size(), which would throw on the null argument.
        if (paramList1 == null || paramList2 == null)
            return false;
        // Different sizes return false before any element is touched. Equal sizes, including two
        // empty lists, go on to the note checks, and two empty lists end with true.
        if (paramList1.size() != paramList2.size())
            return false;
        // Collects the notes of the first list. An element that is not a MemoEntry throws
        // ClassCastException, and a null element throws NullPointerException when note is read.
        ArrayList arrayList1 = new ArrayList();
        int i;
        for (i = 0; i < paramList1.size(); i++)
            arrayList1.add(((MemoEntry)paramList1.get(i)).note);
        // Collects the notes of the second list, the side that the lookups search. This copy is
        // what makes contains possible.
        ArrayList arrayList2 = new ArrayList();
        for (i = 0; i < paramList2.size(); i++)
            arrayList2.add(((MemoEntry)paramList2.get(i)).note);
        // One-way lookup again, so duplicate notes can hide a difference. Notes ["x", "x"] against
        // ["x", "y"] give true, because both lookups of "x" succeed and "y" is never looked up
        // from the first side.
        for (i = 0; i < arrayList1.size(); i++) {
            // Assumes note is a String. A null note is matched only by a null note in the second
            // list.
            String str = (String) arrayList1.get(i);
            // Any single note from the first list that is missing from the second list ends the
            // method with false. The remaining notes are not checked.
            if (!arrayList2.contains(str))
                return false;
        }
        // Every note of the first list was found, or both lists were empty.
        return true;
    }

    // True if both lists are null, or they have the same size and some pair of items shares non-empty name, path and checksum.
    public static boolean hasMatchingContact(ArrayList paramList1, ArrayList paramList2) {
        // Unlike the three other comparisons, this one returns true as soon as any one pair of
        // OrganizationEntry items agrees on company, department and title. It does not require
        // every item to be matched. The two null checks still come first.
        if (paramList1 == null && paramList2 == null)
            return true;
        // Exactly one null argument means no match. This check also keeps size() from being called
        // on null.
        if (paramList1 == null || paramList2 == null)
            return false;
        // Equal length is still required even though one matching pair is enough. For example, [X]
        // against [X, Y] returns false here, even though X pairs with X.
        if (paramList1.size() != paramList2.size())
            return false;
        // The outer loop takes each item of the first list in turn. The inner loop then tries
        // every item of the second list against it, so pairs are tried in first-list order and the
        // search stops at the first pair that matches.
        for (int i = 0; i < paramList1.size(); i++) {
            // Casts each element of the raw list. Anything that is not an OrganizationEntry throws
            // ClassCastException, and a null element throws NullPointerException when its fields
            // are read.
            OrganizationEntry baseItem1 = (OrganizationEntry)paramList1.get(i);
            for (int j = 0; j < paramList2.size(); j++) {
                // Re-cast on every pass of the outer loop, since the second list is walked in full
                // for each item of the first.
                OrganizationEntry baseItem2 = (OrganizationEntry)paramList2.get(j);
                // TextUtils.isEmpty treats null and "" alike, so an entry whose company,
                // department or title is missing never matches, even against an identical entry.
                // Those guards also mean equals is never called on null. For example, ("A",
                // "Sales", "Chief") matches ("A", "Sales", "Chief"), but not ("A", "Sales", "").
                if (!TextUtils.isEmpty(baseItem1.company) && !TextUtils.isEmpty(baseItem2.company) && baseItem1.company.equals(baseItem2.company) &&
                    !TextUtils.isEmpty(baseItem1.department) && !TextUtils.isEmpty(baseItem2.department) && baseItem1.department.equals(baseItem2.department) &&
                    !TextUtils.isEmpty(baseItem1.title) && !TextUtils.isEmpty(baseItem2.title) && baseItem1.title.equals(baseItem2.title))
                    return true;
            }
        }
        // Reached when no pair qualified, and also for two empty lists, because the loops never
        // run. So, unlike the other three methods, this one reports two empty lists as not
        // matching.
        return false;
    }

    // True if both lists are null, or they have the same size and every name of the first occurs in the second.
    public static boolean sameIds(ArrayList paramList1, ArrayList paramList2) {
        // Compares only the url field of WebsiteEntry items, following the same
        // null-then-size-then-membership steps as the other list comparisons.
        if (paramList1 == null && paramList2 == null)
            return true;
        // A single null argument gives false. This test must stay before the size check so that
        // size() is never called on null.
        if (paramList1 == null || paramList2 == null)
            return false;
        // A size mismatch fails before any casting. Two empty lists continue and come out true.
        if (paramList1.size() != paramList2.size())
            return false;
        // Gathers the URLs of the first list. A non-WebsiteEntry element throws
        // ClassCastException, and a null element throws NullPointerException.
        ArrayList arrayList1 = new ArrayList();
        int i;
        for (i = 0; i < paramList1.size(); i++)
            arrayList1.add(((WebsiteEntry)paramList1.get(i)).url);
        // Gathers the URLs of the second list, which are then searched by the lookups.
        ArrayList arrayList2 = new ArrayList();
        for (i = 0; i < paramList2.size(); i++)
            arrayList2.add(((WebsiteEntry)paramList2.get(i)).url);
        for (i = 0; i < arrayList1.size(); i++) {
            // Assumes url holds a String. A null url matches only a null url in the second list.
            String str = (String) arrayList1.get(i);
            if (!arrayList2.contains(str))
                return false;
        }
        // Every URL of the first list appeared in the second, or both lists were empty.
        return true;
    }
}
