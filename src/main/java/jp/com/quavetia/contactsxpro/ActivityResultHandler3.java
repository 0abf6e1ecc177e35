/*
 * Receives the results of activities started from GroupListFragment and handles each by the kind
 * fixed at construction, so one callback class serves several launchers. Every branch acts only
 * when the result code is RESULT_OK and an Intent came back; a cancelled or empty result is
 * dropped without feedback. The returned data either goes to ContactUtils helpers, with a toast
 * when the entry already exists, or goes back to the hosting activity as its own result before
 * that activity closes.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.Serializable;
import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import app.model.ConnectionConfig;
import app.model.ThemeOption;
import util.ContactUtils;

public final class ActivityResultHandler3 implements ActivityResultCallback {

    /**
     * Chooses the branch in onActivityResult: 0 to 3 have their own cases, and any other value
     * falls to the call-timer case.
     */
    public final int kind;

    /**
     * Supplies the hosting activity, pickerUri and rootView; getActivity() is used without a null
     * check, so the fragment must still be attached when the result arrives.
     */
    public final GroupListFragment fragment;

    public ActivityResultHandler3(GroupListFragment fragment2, int i) {
        this.kind = i;
        this.fragment = fragment2;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (kind) {
            case 0: {
                ActivityResult result = (ActivityResult) object;
                Intent data;
                // -1 is Activity.RESULT_OK. A missing ID extra reads as 0, and a missing lookup
                // key is passed on as null.
                if (result.getResultCode() == -1 && (data = result.getData()) != null) {
                    Activity activity = fragment.getActivity();
                    int contactId = data.getIntExtra("ID", 0);
                    String lookupKey = data.getStringExtra("LOOKUP_KEY");
                    // pickerUri is read when the result arrives, so whatever the fragment holds at
                    // that moment is passed with the picked contact.
                    String uri = fragment.pickerUri;
                    ContactUtils.handlePickedContact(activity, contactId, lookupKey, uri);
                }
                return;
            }
            case 1: {
                ActivityResult result = (ActivityResult) object;
                Intent data;
                Uri uri;
                // The chained assignments short-circuit, so a result without an Intent or without
                // a data Uri is ignored before toString() could fail.
                if (result.getResultCode() == -1 && (data = result.getData()) != null && (uri = data.getData()) != null) {
                    ContactUtils.handleSelectedUri(fragment.getActivity(), uri.toString());
                }
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) object;
                Intent data;
                if (result.getResultCode() == -1 && (data = result.getData()) != null) {
                    // The extra is cast to ConnectionConfig; an extra of any other type under this
                    // key would throw ClassCastException.
                    Serializable data1 = data.getSerializableExtra("blockCallNumberBean");
                    if (data1 != null) {
                        ConnectionConfig bean = (ConnectionConfig) data1;
                        // This is a duplicate check on bean.host. An already blocked number only
                        // shows a toast, and the screen stays open.
                        if (ContactUtils.isBlockedNumber(bean.host)) {
                            ContactUtils.showToast(fragment.getActivity(), fragment.getString(R.string.haveBlockCallMess));
                        } else {
                            // The number is prepared, stored and announced through
                            // notifyDataChanged before the activity closes. The root view is
                            // cleaned up last, and only when ContactUtils reports it is needed and
                            // the view exists.
                            ContactUtils.prepareBlockNumber(bean.host);
                            ContactUtils.addBlockCallNumber(fragment.getActivity(), bean);
                            ContactUtils.notifyDataChanged(fragment.getActivity());
                            fragment.getActivity().finishAfterTransition();
                            if (ContactUtils.isViewCleanupNeeded()) {
                                View view = fragment.rootView;
                                if (view != null) {
                                    ContactUtils.cleanupView(view);
                                }

                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                ActivityResult result = (ActivityResult) object;
                Intent data;
                if (result.getResultCode() == -1 && (data = result.getData()) != null) {
                    Serializable data2 = data.getSerializableExtra("emailFixedPhraseBeanList");
                    if (data2 != null) {
                        // The list is handed unchanged to whoever started the hosting activity,
                        // together with rewardResult set to true. The activity then closes with
                        // its transition.
                        ArrayList emailfixedList = (ArrayList) data2;
                        Intent resultData = new Intent();
                        resultData.putExtra("rewardResult", true);
                        resultData.putExtra("emailFixedPhraseBeanList", emailfixedList);
                        Activity activity2 = fragment.getActivity();
                        fragment.getActivity();
                        activity2.setResult(Activity.RESULT_OK, resultData);
                        fragment.getActivity().finishAfterTransition();
                    }

                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) object;
                Intent data;
                if (result.getResultCode() == -1 && (data = result.getData()) != null) {
                    Serializable data3 = data.getSerializableExtra("callTimerNumberBean");
                    if (data3 != null) {
                        ThemeOption bean = (ThemeOption) data3;
                        // Duplicates are detected by bean.key and only show a toast. A new number
                        // is stored and announced, and then the activity ends with finish() rather
                        // than the transition close used in the block branch.
                        if (ContactUtils.hasCallTimerNumber(bean.key)) {
                            ContactUtils.showToast(fragment.getActivity(), fragment.getString(R.string.haveCallTimerMess));
                        } else {
                            ContactUtils.addCallTimerNumber(fragment.getActivity(), bean);
                            ContactUtils.notifyDataChanged(fragment.getActivity());
                            fragment.getActivity().finish();
                        }
                    }
                }
            }
        }
    }
}
