/*
 * Runs one deferred action chosen by an integer code: the constructor stores a payload and the
 * code, and run() switches on the code, casts the payload to the type that branch expects and
 * finishes its work. Most branches hand a result held on the payload back to it, such as a list,
 * map or index, or mark the task done. Others update the UI: opening the saved contact's detail
 * screen, showing the soft keyboard, dismissing a progress dialog and closing its activity,
 * sharing exported vCards, or showing a message after a starred change. The code and payload type
 * must match, since a payload of another type makes the cast throw ClassCastException.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import callbacks.SearchCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.BackgroundTask;
import jp.com.quavetia.contactsxpro.BackupCallLogController;
import jp.com.quavetia.contactsxpro.BackupCallLogListActivity;
import jp.com.quavetia.contactsxpro.ContactDetailActivity;
import jp.com.quavetia.contactsxpro.ContactEditFragment;
import jp.com.quavetia.contactsxpro.ContactListFragment;
import jp.com.quavetia.contactsxpro.ContactSaveTask;
import jp.com.quavetia.contactsxpro.ContactTaskRunnable;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.ContactsExportTask;
import jp.com.quavetia.contactsxpro.DelayedCallLogLoader;
import jp.com.quavetia.contactsxpro.BackupDialogClickListener;
import jp.com.quavetia.contactsxpro.CallLogFragment;
import jp.com.quavetia.contactsxpro.CallLogRestoreTask;
import jp.com.quavetia.contactsxpro.ContactGroupSyncTask;
import jp.com.quavetia.contactsxpro.InputDialogShowListener;
import jp.com.quavetia.contactsxpro.EditTextFocusListener;
import jp.com.quavetia.contactsxpro.GroupUpdater;
import app.model.CacheSnapshot;
import jp.com.quavetia.contactsxpro.Marker;
import jp.com.quavetia.contactsxpro.Refreshable;
import jp.com.quavetia.contactsxpro.StarredTabFragment;
import jp.com.quavetia.contactsxpro.StarredUpdateTask;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;

import app.action.MultiActionHandler;

import util.ContactUtils;

/** Runnable that performs one of several posted actions, selected by {@link #c}, on {@link #d}. */
public final class q_2 implements Runnable {
    /**
     * Selects the branch in run(); each code from 2 through 28 has its own case.
     */
    public final int c;
    /**
     * Payload that the branch for c casts to its expected type and then reads fields or callbacks
     * from.
     */
    public final Object d;

    /**
     * Takes the payload first and the action code second.
     */
    public q_2(Object payload, int taskId) {
        this.c = taskId;
        this.d = payload;
    }

    @Override
    public final void run() {
        // Each branch returns on its own, so no case falls through into the next.
        switch (this.c) {
            case 2: {
                // Save finished: the handler stored in the task's account field wraps the edit
                // fragment, and nothing happens if the handler is null or the fragment has no
                // activity.
                ContactSaveTask saveTask = (ContactSaveTask) this.d;
                MultiActionHandler callback = (MultiActionHandler) saveTask.account;
                if (callback != null) {
                    String savedUri = saveTask.lookupUri;
                    ContactEditFragment fragment = (ContactEditFragment) callback.object;
                    if (fragment.getActivity() != null) {
                        AccountEntry2 contact = fragment.contact;
                        // Keeps the contact's previous url when the save produced no lookup URI,
                        // so the detail screen opens with the URI the contact already had.
                        if (contact != null && savedUri != null) {
                            contact.url = savedUri;
                        }
                        ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.saveFinishedMess));
                        Context activity = fragment.getActivity();
                        AccountEntry2 savedContact = fragment.contact;
                        if (savedContact != null) {
                            // Each repeating field is flattened to a list of strings and null
                            // entries are skipped; a null source list yields an empty list, so all
                            // four list extras are always put on the intent.
                            ArrayList<String> nicknames = new ArrayList<>();
                            ArrayList nicknameEntries = savedContact.nicknames;
                            if (nicknameEntries != null) {
                                for (int index = 0; index < nicknameEntries.size(); index++) {
                                    RawDataEntry nickname = (RawDataEntry) nicknameEntries.get(index);
                                    if (nickname != null) {
                                        nicknames.add(nickname.name);
                                    }
                                }
                            }
                            ArrayList<String> phoneNumbers = new ArrayList<>();
                            ArrayList phoneEntries = savedContact.phones;
                            if (phoneEntries != null) {
                                for (int index = 0; index < phoneEntries.size(); index++) {
                                    PhoneEntry phone = (PhoneEntry) phoneEntries.get(index);
                                    if (phone != null) {
                                        phoneNumbers.add(phone.number);
                                    }
                                }
                            }
                            ArrayList<String> emails = new ArrayList<>();
                            ArrayList emailEntries = savedContact.emails;
                            if (emailEntries != null) {
                                for (int index = 0; index < emailEntries.size(); index++) {
                                    EmailEntry email = (EmailEntry) emailEntries.get(index);
                                    if (email != null) {
                                        emails.add(email.address);
                                    }
                                }
                            }
                            ArrayList<String> organizations = new ArrayList<>();
                            ArrayList organizationEntries = savedContact.organizations;
                            if (organizationEntries != null) {
                                for (int index = 0; index < organizationEntries.size(); index++) {
                                    OrganizationEntry organization = (OrganizationEntry) organizationEntries.get(index);
                                    if (organization != null) {
                                        // Company, department and title are joined with no
                                        // separator and nulls become empty, e.g. company "Acme",
                                        // no department and title "Lead" give "AcmeLead".
                                        StringBuilder organizationText = new StringBuilder();
                                        String company = organization.company;
                                        if (company == null) {
                                            company = "";
                                        }
                                        organizationText.append(company);
                                        String department = organization.department;
                                        if (department == null) {
                                            department = "";
                                        }
                                        organizationText.append(department);
                                        String title = organization.title;
                                        if (title == null) {
                                            title = "";
                                        }
                                        organizations.add(organizationText.append(title).toString());
                                    }
                                }
                            }
                            // Name order follows the app-wide familyNameFirst setting, and the
                            // family-first form leaves out the middle name. Separators are added
                            // even for missing parts, so given "Ann", no middle and family "Lee"
                            // yield "Ann  Lee" with two spaces.
                            StringBuilder name = new StringBuilder();
                            if (ContactsApplication.getInstance().familyNameFirst) {
                                String familyName = savedContact.familyName;
                                name.append(familyName == null ? "" : familyName);
                                name.append(" ");
                                String givenName = savedContact.givenName;
                                name.append(givenName != null ? givenName : "");
                            } else {
                                String givenName = savedContact.givenName;
                                name.append(givenName == null ? "" : givenName);
                                name.append(" ");
                                String middleName = savedContact.middleName;
                                name.append(middleName == null ? "" : middleName);
                                name.append(" ");
                                String familyName = savedContact.familyName;
                                name.append(familyName != null ? familyName : "");
                            }
                            // The detail screen gets the contact's data as extras, with the
                            // phonetic names under the FURIGANA keys, plus HAS_DATA and NO_FILTER
                            // set to true.
                            Intent intent = new Intent(activity, ContactDetailActivity.class);
                            intent.putExtra("URI", savedContact.url);
                            intent.putExtra("NAME", name.toString());
                            intent.putExtra("FURIGANA_SEI", savedContact.phoneticFamilyName);
                            intent.putExtra("FURIGANA_NA", savedContact.phoneticGivenName);
                            intent.putExtra("FAMILY_NAME", savedContact.familyName);
                            intent.putExtra("GIVEN_NAME", savedContact.givenName);
                            intent.putStringArrayListExtra("NICKNAME", nicknames);
                            intent.putStringArrayListExtra("PHONE_NO", phoneNumbers);
                            intent.putStringArrayListExtra("EMAIL", emails);
                            intent.putStringArrayListExtra("ORGANIZATION", organizations);
                            // Starred state is sent as the string "1" or "0", not as a boolean.
                            intent.putExtra("STARRED", ContactUtils.isStarred(savedContact) ? "1" : "0");
                            intent.putExtra("HAS_DATA", true);
                            intent.putExtra("NO_FILTER", true);
                            // A failed launch is only logged, so the editor below still finishes.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Closes the editor whether or not a detail screen was started, including
                        // when the contact is null.
                        fragment.getActivity().finish();
                    }
                }
                return;
            }
            case 3: {
                // Focus is requested before the soft keyboard is shown, so the input method
                // attaches to this field; both steps are skipped once the owner fragment has no
                // activity.
                InputDialogShowListener searchHistoryHelper = (InputDialogShowListener) this.d;
                if (searchHistoryHelper.owner.getActivity() != null) {
                    View mEdittext = searchHistoryHelper.editText;
                    mEdittext.requestFocus();
                    ((InputMethodManager) searchHistoryHelper.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEdittext, 0);
                }
                return;
            }
            case 4: {
                // Group sync finished: dismisses the progress dialog if one exists, then, unless
                // the host activity is already finishing, runs cleanup on it and closes it with
                // its exit transition.
                BackupDialogClickListener progress = ((ContactGroupSyncTask) this.d).callback;
                if (progress != null) {
                    AppCompatDialog dialog = progress.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AppCompatActivity host = (AppCompatActivity) progress.target;
                    if (!host.isFinishing()) {
                        ContactUtils.cleanUp(host);
                        host.finishAfterTransition();
                    }
                }
                return;
            }
            case 5: {
                // Hands the CacheSnapshot kept in the updater's extra field to deliverIndex; code
                // 6 does the same.
                GroupUpdater pendingResult = (GroupUpdater) this.d;
                pendingResult.deliverIndex((CacheSnapshot) pendingResult.extra);
                return;
            }
            case 6: {
                GroupUpdater pendingResult = (GroupUpdater) this.d;
                pendingResult.deliverIndex((CacheSnapshot) pendingResult.extra);
                return;
            }
            case 7: {
                // Delivers the list kept in target; code 21 makes the same call.
                GroupUpdater pendingResult = (GroupUpdater) this.d;
                pendingResult.deliverList((List) pendingResult.target);
                return;
            }
            case 8: {
                // Export finished: reports to the task's listener, if there is one, as if the
                // positive button had been pressed.
                BackupDialogClickListener progress = ((ContactsExportTask) this.d).listener;
                if (progress != null) {
                    // -1 is DialogInterface.BUTTON_POSITIVE: the listener reports a successful
                    // backup.
                    progress.onDialogButton(-1);
                }
                return;
            }
            case 9: {
                // Same positive-button report, with the listener kept in the updater's target
                // field.
                BackupDialogClickListener progress = (BackupDialogClickListener) ((GroupUpdater) this.d).target;
                if (progress != null) {
                    progress.onDialogButton(-1);
                }
                return;
            }
            case 10: {
                // Share after export: target holds the vCard content URIs and extra holds the
                // progress listener.
                GroupUpdater pendingResult = (GroupUpdater) this.d;
                ArrayList uris = (ArrayList) pendingResult.target;
                BackupDialogClickListener progress = (BackupDialogClickListener) pendingResult.extra;
                if (progress != null) {
                    int size = uris.size();
                    Object owner = progress.target;
                    // An empty list starts no share, but the dialog is still dismissed and the
                    // activity still finished.
                    if (size > 0) {
                        // SEND_MULTIPLE with type text/x-vcard and the URIs in EXTRA_STREAM lets
                        // the user pick one receiving app for all the files at once.
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.setType("text/x-vcard");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                        ((AppCompatActivity) owner).startActivity(intent);
                    }
                    progress.dialog.dismiss();
                    AppCompatActivity shareCallback = (AppCompatActivity) owner;
                    // Finishing is skipped when the activity is already on its way out.
                    if (!shareCallback.isFinishing()) {
                        shareCallback.finish();
                    }
                }
                return;
            }
            case 11: {
                BackupCallLogListActivity activity = (BackupCallLogListActivity) this.d;
                // A null item stands for the loading row at the end of the list.
                activity.items.add(null);
                // The position is read after the add, so it points at the new last row; with 20
                // items the null lands at index 20.
                activity.adapter.notifyItemInserted(activity.items.size() - 1);
                return;
            }
            case 12:
                ((ContactTaskRunnable) this.d).notifyDone();
                return;
            case 13: {
                DelayedCallLogLoader listResultTask = (DelayedCallLogLoader) this.d;
                // Passes the loaded call-log items to the callback, which must be a
                // BackupCallLogController; with a null callback the result is dropped.
                ArrayList result = listResultTask.items;
                Marker callback = listResultTask.callback;
                if (callback != null) {
                    ((BackupCallLogController) callback).onResult(result);
                }
                return;
            }
            case 14: {
                EditTextFocusListener showListener = (EditTextFocusListener) this.d;
                // Unlike code 3, the field is not focused first; the keyboard is shown for it
                // directly while the fragment is attached.
                if (showListener.owner.getActivity() != null) {
                    ((InputMethodManager) showListener.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(showListener.text, 0);
                }
                return;
            }
            case 15:
                ((BackgroundTask) this.d).runFollowUp();
                return;
            case 16: {
                ContactTaskRunnable loaderTask = (ContactTaskRunnable) this.d;
                // Delivers the map kept in the task's target field.
                loaderTask.deliverMap((Map) loaderTask.target);
                return;
            }
            case 17:
                ((ContactTaskRunnable) this.d).notifyDone();
                return;
            case 18: {
                // Starred change finished: a starred tab reloads its list, then a message says
                // whether the contact was added to or removed from starred, as chosen by the added
                // flag.
                SearchCallback starredResult = ((StarredUpdateTask) this.d).callback;
                if (starredResult != null) {
                    Fragment fragment = (ContactListFragment) starredResult.fragment;
                    if (fragment instanceof StarredTabFragment) {
                        ((StarredTabFragment) fragment).refreshList();
                    }
                    // The message is skipped when the fragment is detached, though the list
                    // refresh above has already run.
                    if (fragment.getActivity() != null) {
                        if (starredResult.added) {
                            ContactUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.addStarredMess));
                        } else {
                            ContactUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.removeStarredMess));
                        }
                    }
                }
                return;
            }
            case 19:
                ((BackgroundTask) this.d).runFollowUp();
                return;
            case 20: {
                ContactTaskRunnable loaderTask = (ContactTaskRunnable) this.d;
                // Delivers the contacts list kept in target; code 27 makes the same call with the
                // value cast to List.
                loaderTask.deliverContacts((ArrayList) loaderTask.target);
                return;
            }
            case 21: {
                GroupUpdater pendingResult = (GroupUpdater) this.d;
                pendingResult.deliverList((List) pendingResult.target);
                return;
            }
            case 22:
                ((ContactTaskRunnable) this.d).notifyDone();
                return;
            case 23:
                ((ContactTaskRunnable) this.d).notifyDone();
                return;
            case 24: {
                // Call-log restore finished: notifies the handler if one is set, otherwise runs
                // cleanup on the application instance when it exists.
                MultiActionHandler callback = (MultiActionHandler) ((CallLogRestoreTask) this.d).callback;
                if (callback != null) {
                    callback.onDone();
                } else if (ContactsApplication.getInstance() != null) {
                    ContactUtils.cleanUp(ContactsApplication.getInstance());
                }
                return;
            }
            case 25:
                ((Refreshable) this.d).submitCacheTask();
                return;
            case 26:
                ((Refreshable) this.d).submitCacheTask();
                return;
            case 27: {
                ContactTaskRunnable loaderTask = (ContactTaskRunnable) this.d;
                loaderTask.deliverContacts((List) loaderTask.target);
                return;
            }
            case 28:
                ((CallLogFragment) this.d).restartCallLogLoader();
                return;
            // Every value not listed, negative ones included, completes a ContactTaskRunnable.
            default:
                ((ContactTaskRunnable) this.d).notifyDone();
                return;
        }
    }
}
