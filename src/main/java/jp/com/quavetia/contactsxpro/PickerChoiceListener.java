/*
 * Acts on a choice from a picker dialog shown by ContactPickerActivity. The constructor's mode
 * picks which menu this listener serves, and which picks the item within it. An item does one of
 * three things: it replaces the content in container 16908290 with a ContactSearchFragment,
 * GroupListFragment or OrganiListFragment configured by one argument; it opens an input dialog
 * through ContactUtils; or it finishes the activity with RESULT_OK and an Intent. After the item's
 * action, each mode dismisses the dialog and calls ContactUtils.onPickerDialogDismissed.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import jp.com.quavetia.contactsx.R;
import app.model.ConnectionConfig;
import util.ContactUtils;

public final class PickerChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ContactPickerActivity activity;
    /**
     * A FragmentTransaction can be committed only once, so after one fragment-replacing click a
     * second one through this listener would throw IllegalStateException.
     */
    public final FragmentTransaction transaction;

    public PickerChoiceListener(ContactPickerActivity activity, FragmentTransaction transaction, int i) {
        this.mode = i;
        this.activity = activity;
        this.transaction = transaction;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ContactSearchFragment contactSearchFragment;
        Fragment orgFragment;
        ContactSearchFragment contactSearchFragment2;
        ContactSearchFragment contactSearchFragment3;
        Fragment groupListFragment;
        // Modes 0, 1 and 2 and the default serve separate menus; they are told apart by the
        // argument keys and results they produce.
        switch (this.mode) {
            case 0:
                // Mode 0: item 0 searches contacts with pickCallTimerNumber, item 1 lists groups
                // with pickCallTimerNumberGroup, and item 2 opens a number input dialog.
                switch (which) {
                    case 0:
                        Bundle bundle4 = new Bundle();
                        contactSearchFragment2 = new ContactSearchFragment();
                        bundle4.putBoolean("pickCallTimerNumber", true);
                        contactSearchFragment2.setArguments(bundle4);
                        // Only ContactSearchFragment picks are stored in activity.dialog; group
                        // and organisation picks leave that field as it was.
                        this.activity.dialog = contactSearchFragment2;
                        this.transaction.replace(16908290, contactSearchFragment2);
                        this.transaction.commit();
                        break;
                    case 1:
                        Bundle bundle5 = new Bundle();
                        groupListFragment = new GroupListFragment();
                        bundle5.putBoolean("pickCallTimerNumberGroup", true);
                        groupListFragment.setArguments(bundle5);
                        this.transaction.replace(16908290, groupListFragment);
                        this.transaction.commit();
                        break;
                    case 2:
                        // This item does not touch the transaction, which stays uncommitted.
                        ContactUtils.showNumberInputDialog(this.activity, null, null, true, null);
                        break;
                }
                // Runs for any which value, so an index with no case still closes the dialog and
                // calls the dismiss hook.
                dialog.dismiss();
                ContactUtils.onPickerDialogDismissed(this.activity);
                return;
            case 1:
                // Mode 1: item 0 searches contacts with pickMailFixedPhrase. Items 1 and 2 both
                // pass pickMailFixedPhraseList, but to a GroupListFragment and an
                // OrganiListFragment respectively.
                switch (which) {
                    case 0:
                        Bundle bundle = new Bundle();
                        contactSearchFragment = new ContactSearchFragment();
                        bundle.putBoolean("pickMailFixedPhrase", true);
                        contactSearchFragment.setArguments(bundle);
                        this.activity.dialog = contactSearchFragment;
                        this.transaction.replace(16908290, contactSearchFragment);
                        this.transaction.commit();
                        break;
                    case 1:
                        Bundle bundle2 = new Bundle();
                        // orgFragment also holds the GroupListFragment here; the variable is
                        // shared by items 1 and 2.
                        orgFragment = new GroupListFragment();
                        bundle2.putBoolean("pickMailFixedPhraseList", true);
                        orgFragment.setArguments(bundle2);
                        this.transaction.replace(16908290, orgFragment);
                        this.transaction.commit();
                        break;
                    case 2:
                        Bundle bundle3 = new Bundle();
                        orgFragment = new OrganiListFragment();
                        bundle3.putBoolean("pickMailFixedPhraseList", true);
                        orgFragment.setArguments(bundle3);
                        this.transaction.replace(16908290, orgFragment);
                        this.transaction.commit();
                        break;
                }
                dialog.dismiss();
                ContactUtils.onPickerDialogDismissed(this.activity);
                return;
            case 2:
                // Mode 2: items 0 to 3 finish with a map under SHORTCUTX_MAP, and items 4 and 5
                // open a contact search.
                switch (which) {
                    case 0:
                        // Items 0 to 3 build the same map apart from TAB, which equals the item
                        // index; for example, item 2 returns TAB=2 with ACTIVITY_NAME and
                        // ACTION_VALUE "MainActivity" and the VIEW action.
                        Intent intent = new Intent();
                        HashMap hashMap = new HashMap();
                        hashMap.put("PACKAGE_NAME", this.activity.getPackageName());
                        hashMap.put("ACTIVITY_NAME", "MainActivity");
                        hashMap.put("ACTION_NAME", "android.intent.action.VIEW");
                        hashMap.put("TAB", Integer.valueOf(0));
                        hashMap.put("ACTION_VALUE", "MainActivity");
                        intent.putExtra("SHORTCUTX_MAP", hashMap);
                        // The result is set before finishing so that the caller receives it.
                        this.activity.setResult(Activity.RESULT_OK, intent);
                        this.activity.finishAfterTransition();
                        break;
                    case 1:
                        Intent intent2 = new Intent();
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("PACKAGE_NAME", this.activity.getPackageName());
                        hashMap2.put("ACTIVITY_NAME", "MainActivity");
                        hashMap2.put("ACTION_NAME", "android.intent.action.VIEW");
                        hashMap2.put("TAB", Integer.valueOf(1));
                        hashMap2.put("ACTION_VALUE", "MainActivity");
                        intent2.putExtra("SHORTCUTX_MAP", hashMap2);
                        this.activity.setResult(Activity.RESULT_OK, intent2);
                        this.activity.finishAfterTransition();
                        break;
                    case 2:
                        Intent intent3 = new Intent();
                        HashMap hashMap3 = new HashMap();
                        hashMap3.put("PACKAGE_NAME", this.activity.getPackageName());
                        hashMap3.put("ACTIVITY_NAME", "MainActivity");
                        hashMap3.put("ACTION_NAME", "android.intent.action.VIEW");
                        hashMap3.put("TAB", Integer.valueOf(2));
                        hashMap3.put("ACTION_VALUE", "MainActivity");
                        intent3.putExtra("SHORTCUTX_MAP", hashMap3);
                        this.activity.setResult(Activity.RESULT_OK, intent3);
                        this.activity.finishAfterTransition();
                        break;
                    case 3:
                        Intent intent4 = new Intent();
                        HashMap hashMap4 = new HashMap();
                        hashMap4.put("PACKAGE_NAME", this.activity.getPackageName());
                        hashMap4.put("ACTIVITY_NAME", "MainActivity");
                        hashMap4.put("ACTION_NAME", "android.intent.action.VIEW");
                        hashMap4.put("TAB", Integer.valueOf(3));
                        hashMap4.put("ACTION_VALUE", "MainActivity");
                        intent4.putExtra("SHORTCUTX_MAP", hashMap4);
                        this.activity.setResult(Activity.RESULT_OK, intent4);
                        this.activity.finishAfterTransition();
                        break;
                    case 4:
                        ContactSearchFragment contactSearchFragment4 = new ContactSearchFragment();
                        Bundle bundle6 = new Bundle();
                        // Items 4 and 5 pass their own index as CONTACT_PICKER_SHORTCUTX, so the
                        // fragment gets 4 or 5.
                        bundle6.putInt("CONTACT_PICKER_SHORTCUTX", 4);
                        contactSearchFragment4.setArguments(bundle6);
                        this.activity.dialog = contactSearchFragment4;
                        this.transaction.replace(16908290, contactSearchFragment4);
                        this.transaction.commit();
                        break;
                    case 5:
                        ContactSearchFragment contactSearchFragment5 = new ContactSearchFragment();
                        Bundle bundle7 = new Bundle();
                        bundle7.putInt("CONTACT_PICKER_SHORTCUTX", 5);
                        contactSearchFragment5.setArguments(bundle7);
                        this.activity.dialog = contactSearchFragment5;
                        this.transaction.replace(16908290, contactSearchFragment5);
                        this.transaction.commit();
                        break;
                }
                dialog.dismiss();
                ContactUtils.onPickerDialogDismissed(this.activity);
                return;
            default:
                // Default mode: items 0 to 2 mirror mode 0 with the pickBlockCallNumber keys, and
                // items 3 to 5 finish at once with a ConnectionConfig.
                switch (which) {
                    case 0:
                        Bundle bundle8 = new Bundle();
                        contactSearchFragment3 = new ContactSearchFragment();
                        bundle8.putBoolean("pickBlockCallNumber", true);
                        contactSearchFragment3.setArguments(bundle8);
                        this.activity.dialog = contactSearchFragment3;
                        this.transaction.replace(16908290, contactSearchFragment3);
                        this.transaction.commit();
                        break;
                    case 1:
                        Bundle bundle9 = new Bundle();
                        groupListFragment = new GroupListFragment();
                        bundle9.putBoolean("pickBlockCallNumberGroup", true);
                        groupListFragment.setArguments(bundle9);
                        this.transaction.replace(16908290, groupListFragment);
                        this.transaction.commit();
                        break;
                    case 2:
                        // Unlike the mode 0 input dialog call, this takes an extra trailing true
                        // argument.
                        ContactUtils.showBlockNumberInputDialog(this.activity, null, null, true, null, true);
                        break;
                    case 3:
                        // Items 3 to 5 return a ConnectionConfig under blockCallNumberBean; they
                        // differ only in label and in the timeout value 2, 4 or 99.
                        ConnectionConfig connectionConfig = new ConnectionConfig();
                        connectionConfig.label = this.activity.getString(R.string.unknownNumber);
                        connectionConfig.timeout = 2;
                        Intent pickIntent = new Intent();
                        pickIntent.putExtra("blockCallNumberBean", connectionConfig);
                        this.activity.setResult(Activity.RESULT_OK, pickIntent);
                        this.activity.finishAfterTransition();
                        break;
                    case 4:
                        ConnectionConfig connectionConfig2 = new ConnectionConfig();
                        connectionConfig2.label = this.activity.getString(R.string.payphone);
                        connectionConfig2.timeout = 4;
                        Intent pickIntent2 = new Intent();
                        pickIntent2.putExtra("blockCallNumberBean", connectionConfig2);
                        this.activity.setResult(Activity.RESULT_OK, pickIntent2);
                        this.activity.finishAfterTransition();
                        break;
                    case 5:
                        ConnectionConfig connectionConfig3 = new ConnectionConfig();
                        // This label is a fixed literal, while items 3 and 4 read their labels
                        // from string resources.
                        connectionConfig3.label = "電話帳に登録されていない番号";
                        connectionConfig3.timeout = 99;
                        Intent pickIntent3 = new Intent();
                        pickIntent3.putExtra("blockCallNumberBean", connectionConfig3);
                        this.activity.setResult(Activity.RESULT_OK, pickIntent3);
                        this.activity.finishAfterTransition();
                        break;
                }
                // As in the other modes, the dialog is closed for every which value.
                dialog.dismiss();
                ContactUtils.onPickerDialogDismissed(this.activity);
                return;
        }
    }
}
