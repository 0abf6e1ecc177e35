/*
 * Checks that QR codes turn into contacts by three routes. These are a PNG picture picked in
 * ScannedBarcodeFromImgActivity, the scanner activity, and SCAN results from the legacy zxing
 * scanner app handed to ReadQRActivity. ContactUtils.parseDetailBean is also run directly on one
 * MECARD string. setUp registers the host providers and grants permissions before each case. The
 * picture cases write real PNG files into the cache directory and return them to the reader's
 * pending request as file URIs.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserSteps.choose;
import static start.UserSteps.grantPermissions;
import static start.UserSteps.settle;
import static start.UserSteps.started;
import static start.UserSteps.values;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** Reading contacts from QR codes: from a picture, from the code scanner, and the legacy scanner app's formats. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrJobsTest {

    /**
     * Set in setUp before each case, and used for the cache directory, string resources and the
     * package manager shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        grantPermissions();
    }

    /** Opens the main screen's add menu on the contacts tab and picks "QR code", then the source. */
    private Intent addFromQr(int source) {
        // A fresh MainActivity is built on each call, and the pager is moved without animation to
        // the position tabPositions gives for tab 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.pager.setCurrentItem(util.ContactUtils.getTabPosition(main.tabPositions, 1), false);
        // Robolectric's SystemClock.sleep moves its simulated clock ahead by 1500 ms instead of
        // blocking, and the add click comes after that.
        SystemClock.sleep(1500);
        main.findViewById(androidx.appcompat.R.id.add).performClick();
        settle();
        // Add menu item 1 leads to the QR choice. The source picked there, 0 for the scanner and 1
        // for a picture, decides which activity's started intent is returned.
        choose(1);
        choose(source);
        return started(source == 0 ? ScannedBarcodeActivity.class : ScannedBarcodeFromImgActivity.class);
    }

    /**
     * Encodes the text with zxing as a 300x300 QR matrix, with non-ASCII characters encoded as
     * UTF-8. It copies the matrix pixel by pixel, drawing each set module black and each unset one
     * white.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * Builds and sets up the activity from the intent, then calls settle() before returning it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void qrPictureChosenFromTheAddMenuBecomesANewContact() throws Exception {
        Intent scan = addFromQr(1);
        ScannedBarcodeFromImgActivity reader = start(ScannedBarcodeFromImgActivity.class, scan);
        ShadowActivity screen = shadowOf(reader);
        // The MECARD picture is saved as a PNG, and its file URI is returned as RESULT_OK to the
        // request the reader started for a picture.
        File picture = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            qr("MECARD:N:Yamada,Taro;TEL:03-1234-5678;EMAIL:taro@example.com;;").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        settle();
        // After a readable picture the reader finishes. AddContacActivity is then built from the
        // intent it started, with the names split into last name Yamada and first name Taro.
        assertTrue(reader.isFinishing());

        AddContacActivity add = start(AddContacActivity.class, started(AddContacActivity.class));
        ContactDetailFragment3 editor = (ContactDetailFragment3) add.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals("Yamada", editor.lastNameEdit.getText().toString());
        assertEquals("Taro", editor.firstNameEdit.getText().toString());
        // Time is moved ahead again before save. Afterwards 03-1234-5678 is the only phone value
        // stored.
        SystemClock.sleep(1500);
        editor.saveButton.performClick();
        settle();
        assertEquals(Arrays.asList("03-1234-5678"), values(app, Phone.CONTENT_ITEM_TYPE));
    }

    @Test
    public void pictureWithoutACodeAndTheScannerWithoutACameraEachSayWhy() throws Exception {
        // A plain white 100x100 picture holds no code. The reader must still finish, and no
        // AddContacActivity may be started.
        ScannedBarcodeFromImgActivity reader = start(ScannedBarcodeFromImgActivity.class, addFromQr(1));
        File blank = new File(app.getCacheDir(), "blank.png");
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(blank)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(blank)));
        settle();
        assertTrue(reader.isFinishing());
        assertEquals(null, started(AddContacActivity.class));

        // Source 0 is the camera scanner. Here it is expected to toast noBarcodeScannerMess and
        // finish.
        ScannedBarcodeActivity scanner = start(ScannedBarcodeActivity.class, addFromQr(0));
        assertEquals(app.getString(R.string.noBarcodeScannerMess), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void legacyScannerAppResultsInMecardMemoryAndCxFormsFillTheEditor() {
        // A Capture activity in the zxing package, with a filter for SCAN in the default category,
        // makes the legacy scanner resolvable, so ReadQRActivity sends its scan request.
        Intent scanAction = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName scannerApp = new ComponentName("com.google.zxing.client.android", "Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scannerApp);
        IntentFilter filter = new IntentFilter(scanAction.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scannerApp, filter);

        // Three result formats, one per loop pass: a MECARD after a leading word, a MEMORY block
        // with CRLF-separated lines, and a CX line. Each expected row lists family name, phonetic
        // family name, first phone and first email.
        String[] scanned = {"QR MECARD:N:山本,太郎;SOUND:ヤマモト,タロウ;TEL:0311112222;EMAIL:m@example.com;;", "MEMORY:friend\r\nNAME1:山田\r\nNAME2:ヤマダ\r\nTEL1:0312345678\r\nMAIL1:y@example.com",
                "CX:N1:佐藤;N3:サトウ;TL:09011112222;EM:s@example.com;"};
        String[][] expected = {{"山本", "ヤマモト", "0311112222", "m@example.com"}, {"山田", "ヤマダ", "0312345678", "y@example.com"}, {"佐藤", "サトウ", "09011112222", "s@example.com"}};
        for (int i = 0; i < scanned.length; i++) {
            // A new ReadQRActivity is used for each format. Its pending request is answered
            // through onActivityResult with that request's own code and a SCAN_RESULT extra.
            ReadQRActivity reader = start(ReadQRActivity.class, new Intent(app, ReadQRActivity.class));
            ShadowActivity.IntentForResult scan = shadowOf(reader).getNextStartedActivityForResult();
            assertEquals(scanAction.getAction(), scan.intent.getAction());
            reader.onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned[i]));
            // The parsed contact arrives as an AccountEntry2 under KEY_DETAIL_BEAN in the intent
            // that starts AddContacActivity.
            AccountEntry2 bean = (AccountEntry2) started(AddContacActivity.class).getSerializableExtra("KEY_DETAIL_BEAN");
            assertEquals(expected[i][0], bean.familyName);
            assertEquals(expected[i][1], bean.phoneticFamilyName);
            assertEquals(expected[i][2], ((PhoneEntry) bean.phones.get(0)).number);
            assertEquals(expected[i][3], ((EmailEntry) bean.emails.get(0)).address);
        }
    }

    /** The MECARD reader of the scanners: escaped separators, repeated and empty fields, the birthday's length. */
    @Test
    public void mecardFieldsAreUnescapedRepeatedOrDropped() {
        // Worked cases: the escaped semicolon in N stays literal, so Lee;Ann is the family name
        // and Bo the given name. Two TEL fields give two phones and the empty EMAIL gives none.
        // The 8-digit BDAY becomes 1980-01-15 while the 4-digit one adds no event. The escaped
        // colon and comma are unescaped.
        AccountEntry2 bean = util.ContactUtils.parseDetailBean(app, "text MECARD:N:Lee\\;Ann,Bo;SOUND:リー,アン;"
                + "TEL:1;TEL:2;EMAIL:;BDAY:19800115;BDAY:1980;URL:http\\://x.jp;NOTE:a\\,b;junk;;");
        assertEquals(Arrays.asList("Lee;Ann", "Bo", "リー", "アン"), Arrays.asList(bean.familyName, bean.givenName,
                bean.phoneticFamilyName, bean.phoneticGivenName));
        assertEquals(2, bean.phones.size());
        assertEquals(0, bean.emails.size());
        assertEquals("1980-01-15", ((EventEntry) bean.events.get(0)).date);
        assertEquals(1, bean.events.size());
        assertEquals("http://x.jp", ((WebsiteEntry) bean.websites.get(0)).url);
        assertEquals("a,b", ((MemoEntry) bean.memos.get(0)).note);
    }
}
