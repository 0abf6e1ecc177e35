/*
 * Screens calls by building one CallResponse and sending it with respondToCall on every path
 * through onScreenCall. A call with a readable number is first matched against all rows of the
 * BLOCK_CALL table, and a matching row with DISALLOW set decides the response from its own flags.
 * Otherwise, when the setting from AdsEnabledChecker.queryBlockedCalls(99) is present with secure
 * on, any number not found among the contacts' phone numbers is disallowed. A call with no number
 * is looked up by its presentation when that is restricted or payphone, and every remaining case
 * lets the call through with all four flags false.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.AdsEnabledChecker;

import java.util.ArrayList;
import java.util.HashSet;

import app.database.BlockCallDatabase;
import app.model.ConnectionConfig;

/**
 * CallScreeningService was added in API 24 (N), which is the level this annotation requires.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class ContactsXCallScreeningService extends CallScreeningService {

    /**
     * Only the call's handle, direction and presentation are read from details; every other input
     * comes from the BLOCK_CALL table, queryBlockedCalls and the contacts provider.
     */
    @Override
    public final void onScreenCall(Call.Details details) {

        // All four flags are set explicitly on every path before build(), so no outcome depends on
        // the builder's defaults. The check below relies on || short-circuiting: getCallDirection
        // exists only from API 29, so below 29 it is never called and every call is screened.
        CallResponse.Builder response = new CallResponse.Builder();

        // Conference/External and Incomingバージョンチェック要
        if (Build.VERSION.SDK_INT < 29 || details.getCallDirection() == Call.Details.DIRECTION_INCOMING) {

            // number stays null when the handle or its scheme-specific part is missing; for a tel:
            // handle that part is the number string after the scheme.
            String number = null;
            if (details != null && details.getHandle() != null && details.getHandle().getSchemeSpecificPart() != null) {
                number = details.getHandle().getSchemeSpecificPart();
            }

            // 着信拒否番号判定
            if (!TextUtils.isEmpty(number)) {

                // rejectConfig stays null unless a BLOCK_CALL row matches, and null sends the call
                // on to the contacts check, as does a missing helper or database.
                ConnectionConfig rejectConfig = null;
                ArrayList<ConnectionConfig> rejectNumberList = new ArrayList<>();

                // 着信拒否リスト取得
                SQLiteOpenHelper dbHelper = BlockCallDatabase.getInstance(ContactsApplication.getInstance());
                if (dbHelper != null) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // 着信拒否リスト取得
                    if (db != null) {
                        // The query has no WHERE clause, so the whole table is read into memory on
                        // each screened call and matching is done in Java.
                        String sql = "SELECT _ID, NAME, PHONE_NUMBER, NO, DISALLOW, REJECT, SKIP_CALLLOG, SKIP_NOTIFICATION, METHOD, TYPE  FROM BLOCK_CALL";
                        Cursor cursor = null;
                        try {
                            cursor = db.rawQuery(sql, null);
                            while (cursor.moveToNext()) {
                                // Columns map by position: _ID to version, NAME to label,
                                // PHONE_NUMBER to host, DISALLOW, REJECT, SKIP_CALLLOG and
                                // SKIP_NOTIFICATION to the four booleans, METHOD to retryCount and
                                // TYPE to timeout. Each boolean is true only for the value 1, so 0
                                // or 2 both read as false.
                                ConnectionConfig rejectData = new ConnectionConfig();
                                rejectData.version = cursor.getInt(0);
                                rejectData.label = cursor.getString(1);
                                rejectData.host = cursor.getString(2);
                                cursor.getInt(3);
                                rejectData.secure = cursor.getInt(4) == 1;
                                rejectData.enabled = cursor.getInt(5) == 1;
                                rejectData.visible = cursor.getInt(6) == 1;
                                rejectData.locked = cursor.getInt(7) == 1;
                                rejectData.retryCount = cursor.getInt(8);
                                rejectData.timeout = cursor.getInt(9);
                                rejectNumberList.add(rejectData);
                            }
                        } finally {
                            // Closed in finally so a failure while reading rows still releases the
                            // cursor; the null check covers rawQuery itself throwing.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        // 着信拒否処理
                        if (!TextUtils.isEmpty(number)) {
                            // Both sides go through AdsEnabledChecker.lastNineDigits before comparing, so formatting
                            // differences between the stored number and the incoming number do not
                            // stop a match. The first matching row wins.
                            String normalizedNo = AdsEnabledChecker.lastNineDigits(number);
                            // Rows with an empty PHONE_NUMBER never match. Example: three rows
                            // normalising to A, B, B and a caller normalising to B select row 2,
                            // and row 3 is never examined.
                            for (int i = 0; i < rejectNumberList.size(); i++) {
                                if (!TextUtils.isEmpty(rejectNumberList.get(i).host) && normalizedNo.equals(AdsEnabledChecker.lastNineDigits(rejectNumberList.get(i).host))) {
                                    rejectConfig = rejectNumberList.get(i);
                                    break;
                                }
                            }
                        }
                    }
                }

                // 着信処理
                if (rejectConfig != null && !TextUtils.isEmpty(rejectConfig.host) && rejectConfig.secure) {
                    // Reached only when the matched row has DISALLOW = 1, so disallow is always
                    // true here. A matched row with DISALLOW = 0 goes to the else branch and gets
                    // the contacts check like an unlisted number.
                    response.setDisallowCall(rejectConfig.secure);  // 着信拒否
                    response.setRejectCall(rejectConfig.enabled);   // 着信拒否
                    response.setSkipCallLog(rejectConfig.visible);  // 着信ログに表示しない
                    response.setSkipNotification(rejectConfig.locked);  // 着信通知
                    respondToCall(details, response.build());
                } else {
                    // 全着信許可判定

                    // 全着信許可.連絡先リストに含めない
                    ConnectionConfig allowConfig = AdsEnabledChecker.queryBlockedCalls(99);

                    // 全着信許可設定がオンのとき
                    if (allowConfig != null && allowConfig.secure) {

                        // 連絡先リスト取得
                        System.currentTimeMillis();

                        // Filled with every phone number in the contacts provider, since selection
                        // and arguments are null, one entry per phone row; a contact with two
                        // numbers adds two entries.
                        ArrayList<String> numberList = new ArrayList<>();
                        // 連絡先テーブルから検索
                        //  連絡先検索
                        String[] contactProjection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                        String contactSelection = null;
                        String[] contactSelectionArgs = null;
                        // 連絡先検索のクエリー
                        Cursor contactCursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  // Uriの設定
                                contactProjection,        // 取り出すカラムの設定
                                contactSelection,         // where句の文字列
                                contactSelectionArgs,     // where条件の値
                                null);                    // ソートの指定
                        // A null cursor leaves numberList empty, so while the setting is on, every
                        // caller with a number is then disallowed.
                        if (contactCursor != null) {
                            try {
                                while (contactCursor.moveToNext()) {
                                    int iColumn = 0;
                                    // 番号
                                    String number2 = contactCursor.getString(iColumn);
                                    numberList.add(number2);
                                }
                            } catch (Exception e) {
                                // A failure part way through is logged, and the numbers gathered
                                // before it are still used for matching.
                                e.printStackTrace();
                            } finally {
                                contactCursor.close();
                            }
                        }

                        // コンタクトリストのnumberから重複を排除する
                        ArrayList<String> numberList2 = new ArrayList<>(new HashSet<>(numberList));

                        // 全着信許可判定
                        boolean blockedDefault = true;
                        // Any single contact number that matches the caller after normalisation
                        // clears blockedDefault and ends the loop. Duplicates were removed above,
                        // so each distinct string is normalised at most once.
                        if (!TextUtils.isEmpty(number)) {
                            String normalizedNo = AdsEnabledChecker.lastNineDigits(number);
                            for (int i = 0; i < numberList2.size(); i++) {
                                if (!TextUtils.isEmpty(numberList2.get(i)) && normalizedNo.equals(AdsEnabledChecker.lastNineDigits(numberList2.get(i)))) {
                                    blockedDefault = false;
                                    break;
                                }
                            }
                        }

                        // 電話番号が連絡先リストに存在しない
                        if (blockedDefault) {
                            // 直接着信拒否
                            response.setDisallowCall(allowConfig.secure);  // 着信拒否
                            // Disallow is always true here because allowConfig.secure was required
                            // above; reject, skip-log and skip-notification come from the same
                            // setting.
                            response.setRejectCall(allowConfig.enabled);   // 着信拒否
                            response.setSkipCallLog(allowConfig.visible);  // 着信ログに表示しない
                            response.setSkipNotification(allowConfig.locked);  // 着信通知
                        } else {
                            // 着信許可
                            response.setDisallowCall(false);  // 着信拒否
                            // A contact match allows the call whatever the setting's flags say.
                            response.setRejectCall(false);   // 着信拒否
                            response.setSkipCallLog(false);  // 着信ログに表示しない
                            response.setSkipNotification(false);  // 着信通知
                        }
                        // One respondToCall covers both outcomes of the contacts check.
                        respondToCall(details, response.build());
                    } else {
                        // 着信許可
                        response.setDisallowCall(false);  // 着信拒否
                        // Reached when the setting is null or its secure flag is off, so the call
                        // passes.
                        response.setRejectCall(false);   // 着信拒否
                        response.setSkipCallLog(false);  // 着信ログに表示しない
                        response.setSkipNotification(false);  // 着信通知
                        respondToCall(details, response.build());
                    }
                }
            } else {
                // 着信処理
                if (details != null) {
                    // With no number, screening falls back to how the network presented the
                    // caller.
                    int presentedNumber = details.getHandlePresentation();
                    // Only restricted and payphone presentations are looked up; any other
                    // presentation without a number passes.
                    if (presentedNumber == TelecomManager.PRESENTATION_RESTRICTED || presentedNumber == TelecomManager.PRESENTATION_PAYPHONE) {

                        // The presentation constant itself is passed as the lookup key, so each of
                        // the two values is looked up separately.
                        ConnectionConfig config = AdsEnabledChecker.queryBlockedCalls(presentedNumber);

                        if (config != null) {

                            // Same rule as for a matched number: only a set secure flag blocks,
                            // and the other three flags come from the setting.
                            if (config.secure) {
                                // 着信拒否
                                response.setDisallowCall(config.secure);  // 着信拒否
                                response.setRejectCall(config.enabled);   // 着信拒否
                                response.setSkipCallLog(config.visible);  // 着信ログに表示しない
                                response.setSkipNotification(config.locked);  // 着信通知
                            } else {
                                // 着信許可
                                response.setDisallowCall(false);  // 着信拒否
                                response.setRejectCall(false);   // 着信拒否
                                response.setSkipCallLog(false);  // 着信ログに表示しない
                                response.setSkipNotification(false);  // 着信通知
                            }
                            respondToCall(details, response.build());
                        } else {
                            // 着信許可
                            response.setDisallowCall(false);  // 着信拒否
                            // No setting was found for this presentation, so the call is allowed.
                            response.setRejectCall(false);   // 着信拒否
                            response.setSkipCallLog(false);  // 着信ログに表示しない
                            response.setSkipNotification(false);  // 着信通知
                            respondToCall(details, response.build());
                        }
                    } else {
                        // 着信許可
                        response.setDisallowCall(false);  // 着信拒否
                        response.setRejectCall(false);   // 着信拒否
                        response.setSkipCallLog(false);  // 着信ログに表示しない
                        response.setSkipNotification(false);  // 着信通知
                        respondToCall(details, response.build());
                    }
                } else {
                    // 着信許可
                    response.setDisallowCall(false);  // 着信拒否
                    response.setRejectCall(false);   // 着信拒否
                    response.setSkipCallLog(false);  // 着信ログに表示しない
                    response.setSkipNotification(false);  // 着信通知
                    respondToCall(details, response.build());
                }
            }
        } else {
            // 着信許可
            response.setDisallowCall(false);  // 着信拒否
            // On API 29 and above, outgoing and other non-incoming calls always land here and are
            // never blocked.
            response.setRejectCall(false);   // 着信拒否
            response.setSkipCallLog(false);  // 着信ログに表示しない
            response.setSkipNotification(false);  // 着信通知
            respondToCall(details, response.build());
        }
    }
}
