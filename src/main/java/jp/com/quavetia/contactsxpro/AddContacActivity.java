/*
 * Turns the incoming intent into one screen in android.R.id.content: a profile detail view or
 * editor, a detail view for a passed AccountEntry2, a prefilled new-contact form, an editor for an
 * existing contact, or a dialog for choosing how to add a phone number or email. onCreate opens
 * one fragment transaction up front. It then commits it at the end, commits and returns early, or
 * hands it uncommitted to a dialog listener and returns. On large screens the keyboard callbacks
 * hide or show the root view of the shown detail or editor fragment, and Back first closes the
 * search layout of phoneFragment.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.AlertDialogBuilder;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import util.ContactUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;

public class AddContacActivity extends ContactsxStackActivity {

    /**
     * Set only in the insert-or-edit branch when addPhoneNumberFlag is true, so for every other
     * intent it stays null and Back keeps its default behavior; onDestroy clears it again.
     */
    public ContactSearchFragment phoneFragment = null;

    /**
     * Works on large screens only: hides the root view of the detail or editor fragment when the
     * keyboard opens. Any other fragment, or none at all, is left untouched.
     */
    @Override
    public final void onKeyboardShown() {
        if (!ContactUtils.isLargeScreen() || getSupportFragmentManager() == null) {
            return;
        }

        // Looks up whatever fragment onCreate last placed in the content container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof ContactDetailFragment3)) {
            if (!(fragment instanceof ContactEditorFragment)) {
                return;
            }
            View rootView = ((ContactEditorFragment) fragment).rootView;
            if (rootView != null) {
                ContactUtils.hideView(rootView);
            }
        } else {
            View rootView = ((ContactDetailFragment3) fragment).rootView;
            if (rootView != null) {
                ContactUtils.hideView(rootView);
            }
        }

    }

    /**
     * Same lookup and same two fragment types as onKeyboardShown, but shows the root view again,
     * so the two callbacks undo each other.
     */
    @Override
    public final void onKeyboardHidden() {
        if (!ContactUtils.isLargeScreen() || getSupportFragmentManager() == null) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof ContactDetailFragment3)) {
            if (!(fragment instanceof ContactEditorFragment)) {
                return;
            }
            View rootView = ((ContactEditorFragment) fragment).rootView;
            if (rootView != null) {
                ContactUtils.showView(rootView);
            }
        } else {
            View rootView = ((ContactDetailFragment3) fragment).rootView;
            if (rootView != null) {
                ContactUtils.showView(rootView);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactUtils.setActivityTheme(this);
        setContentView(R.layout.contact_base);
        ContactUtils.applyWindowInsets(this);

        // A single transaction serves all branches. Each branch replaces the content fragment at
        // most once, and branches that show a dialog return before it is committed.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Intent i = getIntent();
        boolean isProfileFlag = i.getBooleanExtra("PROFILE_FLAG", false);
        boolean preferenceFlag = i.getBooleanExtra("PREFERENCE_FLAG", false);
        Serializable detailBean = i.getSerializableExtra("KEY_DETAIL_BEAN");

        // The profile flag wins over both the detail bean and the intent action; PROFILE_EDIT_FLAG
        // then picks the editor over the detail view.
        if (isProfileFlag) {
            boolean isProfileEdit = i.getBooleanExtra("PROFILE_EDIT_FLAG", false);
            if (isProfileEdit) {
                String profileGroupUri = i.getStringExtra("URL");
                // Defaults to 0 when the extra is absent and is forwarded to the editor as is.
                long rawContactId = i.getLongExtra("keyRawContactId", 0);
                ContactEditorFragment contactDetailFragment = new ContactEditorFragment();
                Bundle args = new Bundle();
                args.putString("URI", profileGroupUri);
                args.putLong("keyRawContactId", rawContactId);
                args.putBoolean("PROFILE_FLAG", true);
                args.putBoolean("PREFERENCE_FLAG", preferenceFlag);
                contactDetailFragment.setArguments(args);
                ft.replace(android.R.id.content, contactDetailFragment);
            } else {
                ContactDetailFragment3 contactDetailFragment = new ContactDetailFragment3();
                Bundle args = new Bundle();
                args.putBoolean("PROFILE_FLAG", true);
                args.putBoolean("PREFERENCE_FLAG", preferenceFlag);
                contactDetailFragment.setArguments(args);
                ft.replace(android.R.id.content, contactDetailFragment);
            }
            // Commits here and returns, so none of the bean or action handling below runs for a
            // profile intent.
            ft.commit();
            return;
        }

        if (detailBean != null) {
            // A detail bean takes priority over any action. The cast throws ClassCastException if
            // the extra holds a different Serializable type.
            AccountEntry2 mediaLibrary = (AccountEntry2) detailBean;
            ContactDetailFragment3 contactDetailFragment = new ContactDetailFragment3();
            Bundle bun = new Bundle();
            bun.putSerializable("KEY_DETAIL_BEAN", mediaLibrary);
            contactDetailFragment.setArguments(bun);
            ft.replace(android.R.id.content, contactDetailFragment);
        } else {
            // Any action other than insert, edit and insert-or-edit, null included, ends in the
            // final else branch that reads the data URI.
            String action = i.getAction();

            if (ContactsContract.Intents.Insert.ACTION.equals(action)) {
                // This is a "create new contact" operation
                try {
                    // Explicit PHONE and EMAIL extras take priority. The first DATA entry only
                    // fills phone or email when that extra was empty, and the name is kept only if
                    // the NAME extra is a String.
                    String name = "";
                    String phone = "";
                    String email = "";
                    Bundle extras = i.getExtras();
                    phone = i.getStringExtra(ContactsContract.Intents.Insert.PHONE);
                    email = i.getStringExtra(ContactsContract.Intents.Insert.EMAIL);
                    if (extras != null) {
                        if (extras.get(ContactsContract.Intents.Insert.NAME) != null && extras.get(ContactsContract.Intents.Insert.NAME) instanceof String) {
                            name = (String) extras.get(ContactsContract.Intents.Insert.NAME);
                        }
                        // Only the first ContentValues of DATA is read. For example, with no PHONE
                        // extra and DATA[0] of the phone mimetype holding number "123", phone
                        // becomes "123" and the phone variant of the form opens.
                        if (extras.get(ContactsContract.Intents.Insert.DATA) != null && extras.get(ContactsContract.Intents.Insert.DATA) instanceof List && ((List) extras.get(ContactsContract.Intents.Insert.DATA)).size() > 0) {
                            ContentValues ret = (ContentValues) ((List) extras.get(ContactsContract.Intents.Insert.DATA)).get(0);
                            if (ret != null) {
                                if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(ret.get(ContactsContract.Data.MIMETYPE))) {
                                    if (ret.get(ContactsContract.CommonDataKinds.Email.DATA) == null) {
                                    } else {
                                        if (TextUtils.isEmpty(email)) {
                                            email = (String) ret.get(ContactsContract.CommonDataKinds.Email.DATA);
                                        }
                                    }
                                } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(ret.get(ContactsContract.Data.MIMETYPE))) {
                                    if (ret.get(ContactsContract.CommonDataKinds.Phone.NUMBER) == null) {
                                    } else {
                                        if (TextUtils.isEmpty(phone)) {
                                            phone = (String) ret.get(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Phone is checked before email, so when both are present only the phone
                    // reaches the form and the email is not passed on.
                    if (!TextUtils.isEmpty(phone)) {
                        ContactDetailFragment3 contactDetailFragment = ContactDetailFragment3.newPhoneInstance(name, phone);
                        ft.replace(android.R.id.content, contactDetailFragment);
                        ft.commit();
                        return;
                    } else if (!TextUtils.isEmpty(email)) {
                        ContactDetailFragment3 contactDetailFragment = ContactDetailFragment3.newEmailInstance(name, email);
                        ft.replace(android.R.id.content, contactDetailFragment);
                        ft.commit();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // normal new contact operation
                ContactDetailFragment3 contactDetailFragment = ContactDetailFragment3.newPhoneInstance("", "");
                ft.replace(android.R.id.content, contactDetailFragment);

            } else if (Intent.ACTION_EDIT.equals(action)) {
                // This is an edit operation
                if (i.getData() != null) {
                    // The edit branch only acts on a data URI; without one it places nothing, and
                    // the empty transaction is committed at the end.
                    String url = i.getData().toString();
                    long rawContactId = i.getLongExtra("keyRawContactId", 0);
                    // -1 marks a URI whose id could not be parsed. In that case an error toast is
                    // shown and onCreate returns without committing anything.
                    long contactId = -1;
                    if (url != null) {
                        try {
                            Uri contactUri = Uri.parse(url);
                            contactId = ContentUris.parseId(contactUri);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (contactId == -1) {
                        ContactUtils.showErrorToast(this, getString(R.string.cannotEditContactMess));
                        return;
                    } else {
                        // rawContactId 0 means the extra was absent, so the contact's raw contacts
                        // are queried to choose one.
                        if (rawContactId == 0) {
                            ArrayList<AccountEntry> entries = ContactUtils.queryAccounts(this, ContentUris.parseId(Uri.parse(url)));
                            // Exactly one entry opens the editor directly. Any other count, zero
                            // included, shows an account picker, and zero gives a picker with no
                            // items.
                            if (entries.size() != 1) {
                                CharSequence[] csArr = new CharSequence[entries.size()];
                                for (int j = 0; j < entries.size(); j++) {
                                    String accountType = entries.get(j).accountType;
                                    // An empty account type is listed under the default account
                                    // label.
                                    if (TextUtils.isEmpty(accountType)) {
                                        csArr[j] = getString(R.string.account_type_default);
                                    } else {
                                        csArr[j] = entries.get(j).accountType;
                                    }
                                }

                                final CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(AddContacActivity.this, 0, csArr);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new androidx.appcompat.view.ContextThemeWrapper(this,
                                        R.style.AppMaterialTheme_All));
                                builder.setTitleText(getString(R.string.selectEditAccountDialogMess));
                                // The listener gets the uncommitted transaction, the URI and the
                                // entries, so the chosen account is handled after onCreate has
                                // already returned.
                                builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new MultiModeDialogClickListener(this, ft, url, entries, 0));
                                builder.create().show();
                                return;
                            } else {
                                ContactEditorFragment contactEditorFragment = ContactEditorFragment.newInstance(
                                        url, entries.get(0).rawContactId);
                                ft.replace(android.R.id.content, contactEditorFragment);
                            }
                        } else {
                            ContactEditorFragment contactEditorFragment = ContactEditorFragment.newInstance(url, rawContactId);
                            ft.replace(android.R.id.content, contactEditorFragment);
                        }
                    }
                }
            } else if (Intent.ACTION_INSERT_OR_EDIT.equals(action)) {
                        // Before any branching, the default account becomes the selected account
                        // and that selection is saved.
                        ContactUtils.setSelectedAccount(this, ContactUtils.getDefaultAccount());
                        ContactUtils.saveAccountSelection(this, ContactUtils.getDefaultAccount());
                        String name = i.getStringExtra(ContactsContract.Intents.Insert.NAME);
                        String phone = i.getStringExtra(ContactsContract.Intents.Insert.PHONE);
                        String email = i.getStringExtra(ContactsContract.Intents.Insert.EMAIL);
                        // Without a phone, an EMAIL extra leads to the new-or-existing choice.
                        // With neither extra, an email is looked for in the first DATA entry
                        // instead.
                        if (TextUtils.isEmpty(phone)) {
                            if (!TextUtils.isEmpty(email)){
                                CharSequence[] cs = new CharSequence[2];
                                cs[0] = getString(R.string.addNewContactTitle);
                                cs[1] = getString(R.string.addContactTitle);
                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(AddContacActivity.this, 0, cs);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
                                builder.setTitleText(getString(R.string.selectDialogMess));
                                // DialogClickHandler receives only the email; the NAME extra is
                                // not passed on this path.
                                builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new DialogClickHandler(this, 0, ft, email));
                                builder.create().show();
                                return;
                            }else {
                                Bundle extras = i.getExtras();
                                if (extras != null) {
                                    if (extras.get(ContactsContract.Intents.Insert.DATA) != null && extras.get(ContactsContract.Intents.Insert.DATA) instanceof List && ((List) extras.get(ContactsContract.Intents.Insert.DATA)).size() > 0) {
                                        ContentValues ret = (ContentValues) ((List) extras.get(ContactsContract.Intents.Insert.DATA)).get(0);
                                        if (ret != null) {
                                            // Only an email-type first entry with a data value
                                            // leads to the dialog. Otherwise nothing is placed and
                                            // the empty transaction is committed at the end.
                                            if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(ret.get(ContactsContract.Data.MIMETYPE))
                                                    && ret.get(ContactsContract.CommonDataKinds.Email.DATA) != null) {
                                                email = (String) ret.get(ContactsContract.CommonDataKinds.Email.DATA);
                                                // The name is read from the extras again here and
                                                // paired with the email taken from DATA.
                                                name = (String) extras.get(ContactsContract.Intents.Insert.NAME);

                                                CharSequence[] cs = new CharSequence[2];
                                                cs[0] = getString(R.string.addNewContactTitle);
                                                cs[1] = getString(R.string.addContactTitle);
                                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(AddContacActivity.this, 0, cs);
                                                AlertDialogBuilder builder = new AlertDialogBuilder(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
                                                builder.setTitleText(getString(R.string.selectDialogMess));
                                                builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new AddContactDialogListener(this, ft, name, email, 0));
                                                builder.create().show();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With a phone and addPhoneNumberFlag, the search fragment opens
                            // seeded with the number and is kept in phoneFragment for Back
                            // handling. Without the flag, the same choice dialog as for email is
                            // shown.
                            boolean addCallFlag = i.getBooleanExtra("addPhoneNumberFlag", false);
                            if (addCallFlag) {
                                ContactSearchFragment contactSearchFragment = new ContactSearchFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("PHONE_NUMBER", phone);
                                contactSearchFragment.setArguments(bundle);
                                phoneFragment = contactSearchFragment;
                                ft.replace(android.R.id.content, contactSearchFragment);
                            } else {
                                CharSequence[] cs = new CharSequence[2];
                                cs[0] = getString(R.string.addNewContactTitle);
                                cs[1] = getString(R.string.addContactTitle);
                                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(AddContacActivity.this, 0, cs);
                                AlertDialogBuilder builder = new AlertDialogBuilder(new androidx.appcompat.view.ContextThemeWrapper(this,
                                        R.style.AppMaterialTheme_All));
                                builder.setTitleText(getString(R.string.selectDialogMess));
                                // This phone path passes 1 where the email path passes 0, and it
                                // also sets a cancel listener.
                                builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new AddContactDialogListener(this, ft, name, phone, 1)).setOnCancelListener(new CancelDismissListener(this, 0));
                                builder.create().show();
                                return;
                            }
                        }
            } else {
                // The data URI is read as a contact URI whose raw contacts are looked up; the
                // phone or email extra then seeds the editor.
                if (i.getData() != null) {
                    String number = i.getStringExtra("phone");
                    String groupUri = i.getData().toString();
                    ArrayList<AccountEntry> entries = new ArrayList<>();
                    try {
                        // If the URI's last path segment is not a number, the
                        // NumberFormatException leaves entries empty.
                        entries = ContactUtils.queryAccountsForContact(this, ContentUris.parseId(Uri.parse(groupUri)));
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }

                    // With no entries nothing is placed, and the empty transaction is committed at
                    // the end.
                    if (entries.isEmpty()) {
                    } else if (entries.size() != 1) {
                        // Several entries give an account picker built as in the edit branch, with
                        // the number and the whole intent also handed to the listener.
                        CharSequence[] cs = new CharSequence[entries.size()];
                        for (int j = 0; j < entries.size(); j++) {
                            String accountType = entries.get(j).accountType;
                            if (TextUtils.isEmpty(accountType)) {
                                cs[j] = getString(R.string.account_type_default);
                            } else {
                                cs[j] = entries.get(j).accountType;
                            }
                        }

                        final CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(AddContacActivity.this, 0, cs);
                        AlertDialogBuilder builder = new AlertDialogBuilder(new androidx.appcompat.view.ContextThemeWrapper(this,
                                R.style.AppMaterialTheme_All));
                        builder.setTitleText(getString(R.string.selectEditAccountDialogMess));
                        builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new GroupSaveListener(this, number, ft, groupUri, entries, i));
                        builder.create().show();
                        return;

                    } else {
                        // The phone extra wins; otherwise the email extra is used, even when it is
                        // null.
                        if (!TextUtils.isEmpty(number)) {
                            ContactEditorFragment contactEditorFragment = ContactEditorFragment.newInstanceWithPhone(groupUri, entries.get(0).rawContactId, number);
                            ft.replace(android.R.id.content, contactEditorFragment);
                        } else {
                            String email = i.getStringExtra("email");
                            ContactEditorFragment contactEditorFragment = ContactEditorFragment.newInstanceWithEmail(groupUri, entries.get(0).rawContactId, email);
                            ft.replace(android.R.id.content, contactEditorFragment);
                        }
                    }
                }
            }
        }
        // Commits for every branch that did not return early, even when no fragment was placed.
        ft.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        phoneFragment = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While phoneFragment is in search mode, Back only closes its search layout and super is
        // skipped, so this press does not leave the activity. Every other key and case goes to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (phoneFragment != null && phoneFragment.hasSearchMode()) {
                phoneFragment.hideSearchLayout();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
