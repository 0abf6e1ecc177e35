/*
 * Serves several dial-pad callbacks from one class, with mode choosing the behaviour. onListReady
 * stores a list as pending accounts and submits a ContactTaskRunnable to the application executor.
 * onResult forwards to onListResult, which stores search results, fills the cached accounts or
 * feeds the list adapter. onPressedChanged plays DTMF key 10 or 11 and tracks held keys in the
 * activity's keySet. toggleViewMode switches between the alphabet and kana layouts or opens the
 * size dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;
import android.view.View;

import app.action.MultiActionHandler;
import app.dialog.PressedListener;

import java.util.ArrayList;
import java.util.List;

public final class DialPadCallbacks implements
        ListResultCallback,
        ResultCallback2,
        PressedListener,
        ListResultCallback3
{
    public final int mode;
    public final DialPadActivity activity;

    public DialPadCallbacks(DialPadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onListReady(ArrayList item) {
        // When the application instance is not set yet, nothing is stored or submitted.
        if(ContactsApplication.getInstance() != null) {
            ContactsApplication.getInstance().pendingAccounts = item;
            ContactTaskRunnable task =
                    new ContactTaskRunnable((ResultCallback2) new MultiActionHandler(this, 24));
            ContactsApplication.getInstance().executor.submit(task);
        }
    }

    @Override
    public void onPressedChanged(boolean isChecked) {
        // Mode 3 handles key 10 and every other mode handles key 11. The tone stops only once the
        // last held key has been removed from keySet, so releasing one key while another is down
        // keeps the sound.
        switch(mode) {
            case 3:
                if(isChecked) {
                    DialPadActivity.playDtmfKey(activity, 10);
                    DialPadActivity.vibrateKey(activity);
                    activity.keySet.add(String.valueOf(10));
                } else {
                    activity.keySet.remove(String.valueOf(10));
                    if(activity.keySet.isEmpty()) activity.stopTone();
                }
                break;
            default:
                if(isChecked) {
                    DialPadActivity.playDtmfKey(activity, 11);
                    DialPadActivity.vibrateKey(activity);
                    activity.keySet.add(String.valueOf(11));
                } else {
                    activity.keySet.remove(String.valueOf(11));
                    if(activity.keySet.isEmpty()) activity.stopTone();
                }
                break;
        }
    }

    /**
     * The lists of ContactTaskRunnable 13 (recent numbers, mode 1) and 19 (cached contacts, mode 6).
     */
    @Override
    public void onResult(List result) {
        onListResult(result);
    }

    public void onListResult(List result) {
        switch(mode) {
            case 0:
            case 1:
                activity.searchResults = result;
                break;
            // The default label sits before case 2, but Java still sends mode 2 to its own case.
            // Default takes only modes other than 0, 1 and 2.
            default:
                if(result != null && !result.isEmpty()) {
                    ContactsApplication.getInstance().cachedAccounts = result;
                } else {
                    // A null or empty list leaves the cache untouched and submits another
                    // ContactTaskRunnable, built with handler code 25 and argument 0.
                    ContactTaskRunnable task =
                            new ContactTaskRunnable(new MultiActionHandler(this, 25), 0);
                    ContactsApplication.getInstance().executor.submit(task);
                }
                break;
            case 2:
                // Example: a three-item result with an adapter shows the list and hides the
                // add-contact layout. An empty result with an adapter clears the list and, if
                // digits were typed, shows the add-contact layout instead.
                if ((result != null && result.size() != 0) || activity.adapter == null) {
                    if (activity.listView != null && activity.addContactLayout != null
                            && activity.adapter != null) {
                        activity.addContactLayout.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.adapter.items = result;
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    // This branch also runs for a null result when adapter is non-null;
                    // a null adapter with a null or empty list takes the first branch instead.
                    List items = activity.adapter.items;
                    // removeAll with the list itself empties it in place, so the adapter keeps the
                    // same list object.
                    items.removeAll(items);
                    activity.adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(activity.digits)
                            && activity.listView != null && activity.addContactLayout != null) {
                        activity.listView.setVisibility(View.GONE);
                        activity.addContactLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * If which is 0 and isJapanese is set, the stored dial-pad kind toggles: kind 0 becomes 1 with
     * the alphabet layout, and any other kind becomes 0 with the kana layout. Otherwise, or when
     * which is 1, the size dialog opens. Other values do nothing.
     */
    public final void toggleViewMode(int which) {
        if(which == 0) {
            if(ContactsApplication.getInstance().isJapanese) {
                if(DialPadActivity.getDialpadKind() == 0) {
                    DialPadActivity.saveDialpadKind(1);
                    activity.applyAlphabetLayout();
                    DialPadActivity.topLayout.requestLayout();
                }
                else {
                    DialPadActivity.saveDialpadKind(0);
                    activity.applyKanaLayout();
                    DialPadActivity.topLayout.requestLayout();
                }
            }
            else activity.showSizeDialog();
        } else if(which == 1)
            activity.showSizeDialog();
    }
}
