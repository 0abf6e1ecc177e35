/*
 * One click listener class serving many screens. Each instance keeps an integer type, a target and
 * an argument from construction, and onClick switches on the type, casts target and argument to
 * whatever that case expects, and performs one action. The actions include updating checkboxes and
 * selection counts in list adapters, toggling flags on model objects, opening choice dialogs,
 * starting a backup on the shared executor, opening a URL, placing a call and sending mail.
 * Several dialogs get this listener or another listener object as their handler, so the next step
 * reads its state back through that chain of targets. Whoever creates an instance must pair the
 * type with matching object types, since a mismatch only shows up as a ClassCastException at click
 * time.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.common.activity.ContactsAdapter;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import app.model.Attribute;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.ContactEntry2;
import app.model.DirectoryItem;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import app.model.ShareInfo;
import jp.com.quavetia.contactsxpro.WebsiteEntry;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

import util.ContactUtils;

/**
 * Click listener shared by several screens; the type selects the action.
 *
 */
public final class ClickActionListener2 implements View.OnClickListener {

    /**
     * Picks the action in onClick; target and argument are cast to different types per case, so
     * they must match the type given.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Stores the three values as given. Nothing is checked until onClick casts them.
     */
    public ClickActionListener2( final int type, final Object target, final Object argument ) {
        super();
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick( final View view  ) {
        switch (type){
            case 0:
                // Type 0: target is a ContactDetailFragment3 and argument the LayoutInflater used
                // to add a group row. The group layout is shown and the add button hidden before
                // the row is added.
                final ContactDetailFragment3 contactDetailFragment3=(ContactDetailFragment3)target;
                // Both branches do the same thing, so the account check does not change the
                // result.
                if (ContactUtils.checkAccountType(null,TextUtils.isEmpty(contactDetailFragment3.accountTypeView.getText()) ? null : contactDetailFragment3.accountTypeView.getText().toString())){
                    contactDetailFragment3.groupLayout.setVisibility(View.VISIBLE);
                    contactDetailFragment3.addGroupButton.setVisibility(View.GONE);
                    contactDetailFragment3.addGroupRow((LayoutInflater)argument,contactDetailFragment3.groupLayout,contactDetailFragment3.addGroupButton,
                            contactDetailFragment3.contact, true);
                }
                else{
                    contactDetailFragment3.groupLayout.setVisibility(View.VISIBLE);
                    contactDetailFragment3.addGroupButton.setVisibility(View.GONE);
                    contactDetailFragment3.addGroupRow((LayoutInflater)argument,contactDetailFragment3.groupLayout,contactDetailFragment3.addGroupButton,
                            contactDetailFragment3.contact, true);
                }
                return;
            case 1:
//reset the ringtone and the share info
                final AddContactFragment addedit= (AddContactFragment)target;
                addedit.ringtoneUri = null;
                addedit.titleView.setText(addedit.getString(R.string.defaultSoundName));
                addedit.titleView.setTextColor(ContactsApplication.getInstance().contrastTextOfBackground);
                AccountEntry2 accountEntry2 = (AccountEntry2)argument;
                // A null argument resets only the ringtone and its title.
                if (accountEntry2 != null) {
                    final List eSendData = accountEntry2.playlists;
                    if (eSendData != null && !eSendData.isEmpty()) {
                        // Clears host and share on each non-null ShareInfo; null entries are
                        // skipped.
                        for (int i = 0; i < accountEntry2.playlists.size(); ++i) {
                            if (accountEntry2.playlists.get(i) != null) {
                                accountEntry2.playlists.get(i).host = null;
                                accountEntry2.playlists.get(i).share = null;
                            }
                        }
                    }
                }
                return;
            case 2:
                CharSequence[] array = new CharSequence[3];
                //set array
                final AddContactFragment addContactFragment=((AddContactFragment) target);
                array[0] = addContactFragment.getString(R.string.takePicture);
                array[1] = addContactFragment.getString(R.string.selectPhoto);
                array[2] = addContactFragment.getString(R.string.deletePhotoTitle);
                // getString is called on the fragment, so it must still be attached when the
                // button is tapped.
                final CharSequenceArrayAdapter aa = new CharSequenceArrayAdapter(addContactFragment.getActivity(), 0, array);
                final AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(addContactFragment.getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitle(addContactFragment.getString(R.string.selectDialogMess));
                // The DialogCancelListener type 6 handles the chosen item: take picture, select
                // photo or delete photo, in that order.
                builder.setSingleChoiceItems(aa, R.layout.simple_list_item, new DialogCancelListener(this, 6));
                builder.create().show();
                return;
            case 3:
                BackUpContactsActivity ateedit3=(BackUpContactsActivity)target;
//checkbox changed
                final Fragment fragmentById =((FragmentActivity)ateedit3).getSupportFragmentManager() != null ? ((FragmentActivity)ateedit3).getSupportFragmentManager().findFragmentById(R.id.container) : null;
                if (fragmentById instanceof SelectBackupContactsFragment) {
                    final ContactListFragment icall_list_fragment = (ContactListFragment)fragmentById;
                    // argument is the select-all CheckBox, and its new checked state is copied to
                    // every non-null item.
                    final boolean checked = ((CheckBox)argument).isChecked();
                    // List of items
                    if (icall_list_fragment.adapter != null && icall_list_fragment.adapter.items != null) {
                        //select all
                        for (int i = 0; i < icall_list_fragment.adapter.items.size(); ++i) {
                            // Each item is cast to CallLogEntry, so the adapter items must be of
                            // that type.
                            final CallLogEntry call_log_entry = (CallLogEntry)icall_list_fragment.adapter.items.get(i);
                            if (call_log_entry != null) {
                                call_log_entry.checked = checked;
                            }
                        }
                        // A single notifyDataSetChanged after the loop redraws all rows at once.
                        icall_list_fragment.adapter.notifyDataSetChanged();
                    }
                }
                return;
            case 4:
                final SelectBackupContactsFragment backupContactsFragment= (SelectBackupContactsFragment)target;
                // Type 4 does nothing if the fragment is no longer attached to an activity.
                if (backupContactsFragment.getActivity() != null ){
                    final View indicator = ((LayoutInflater)argument).inflate(R.layout.backuping2, null);
                    final CircularProgressIndicator progressIndicator = (CircularProgressIndicator)indicator.findViewById(R.id.progress);
                    // For example, at a density of 3.0 the 100dp indicator is 300 pixels.
                    progressIndicator.setIndicatorSize(ContactUtils.dpToPx(100, backupContactsFragment.getActivity()));
                    progressIndicator.setTrackColor(ContactUtils.toTrackColor(ContactsApplication.getInstance().primaryColor));
                    progressIndicator.setIndicatorColor(ContactsApplication.getInstance().primaryContrastColor);
                    // The progress dialog cannot be cancelled; it is passed to
                    // BackupDialogClickListener, which is what can end it.
                    final AlertDialog progressDialog = new AlertDialogBuilder(new ContextThemeWrapper(backupContactsFragment.getActivity(), R.style.AppMaterialTheme_All))
                            .setView(indicator).create();
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    final GroupUpdater contactTask = new GroupUpdater(backupContactsFragment.allItems,new BackupDialogClickListener(backupContactsFragment.getActivity(),progressDialog,3));
                    // The backup runs on the shared executor, off the click thread.
                    ContactsApplication.getInstance().executor.submit(contactTask);
                }
                return;
            case 5:
                // Type 5 leaves selection mode. It clears the selection, updates the bottom bar
                // passed as argument, hides the checkboxes and redraws the list.
                final BackupCallLogListActivity backupCallLogListActivity=(BackupCallLogListActivity)target;
                backupCallLogListActivity.clearSelection();
                backupCallLogListActivity.updateBottomLayout((LinearLayout)argument, false);
                backupCallLogListActivity.selectionMode = false;
                backupCallLogListActivity.adapter.showCheckbox = false;
                backupCallLogListActivity.adapter.notifyDataSetChanged();
                return;
            case 6:
                // A malformed URL or a missing viewer app only shows an error toast.
                try {
                    Uri uri= Uri.parse(((WebsiteEntry) argument).url);
                    Intent i = new Intent(Intent.ACTION_VIEW,uri);
                    ((ContactDetailFragment)target).startActivity(i);
                }catch (final Exception ex) {
                    ContactUtils.showErrorToast();
                    ex.printStackTrace();
                }
                return;
            case 7:
                ((ContactDetailFragment)target).chooseAccountToAddTo((ArrayList)argument);
                return;
            case 8:
                final ContactDetailFragment contactDetailFragment=(ContactDetailFragment)target;
                // Starring is toggled from the icon's current selected state and saved at once,
                // only when the contact is editable.
                if (contactDetailFragment.isEditable()){
                    final ImageView imageView=(ImageView)argument;
                    // The new state is the opposite of the icon's current state, so a selected
                    // star turns off. saveRawContacts then stores it straight away.
                    contactDetailFragment.applyStarState( !imageView.isSelected() , imageView );
                    contactDetailFragment.saveRawContacts();
                }
                return;
            case 9:
                final ContactDetailFragment contactDetailFragment2=(ContactDetailFragment)target;
                // In copy mode the tap opens the copy and share dialog and places no call.
                if (contactDetailFragment2.copyMode) {
                    ContactDetailFragment.showCopyShareDialog(contactDetailFragment2);
                }
                else{
                    ContactUtils.callNumber(contactDetailFragment2.getActivity(), contactDetailFragment2.contact.displayName, ((PhoneEntry)argument).number, false);
                }
                return;
            case 10:
                final ContactDetailFragment contactDetailFragment4=(ContactDetailFragment)target;
                // The address is passed both as the one-element recipient array and as a separate
                // argument, together with the contact's display name.
                ContactUtils.sendMail(contactDetailFragment4.getActivity(), new String[]{((EmailEntry)argument).address}, 1, ((EmailEntry)argument).address, contactDetailFragment4.contact.displayName);
                return;
            case 11:
                // Type 11: view is the tapped CheckBox itself, and argument is that row's
                // CallLogEntry.
                final CheckBox checkBox=(CheckBox)view;
                final CallLogEntry call_log_entry2 = (CallLogEntry)argument;
                call_log_entry2.checked = checkBox.isChecked();
                final ContactListAdapter3 adapter = (ContactListAdapter3)target;
                adapter.notifyDataSetChanged();
                //count check
                if(checkBox.isChecked()){
                    // The count moves by one per tap. For example, starting from 0, two checks and
                    // one uncheck give 1, shown as "OK(1)".
                    adapter.fragment.checkedCount ++;
                }
                else{
                    adapter.fragment.checkedCount --;
                }
                if(adapter.fragment.okButton != null){
                    adapter.fragment.okButton.setText("OK("+adapter.fragment.checkedCount+")");
                }
                return;
            case 12:
                final Spinner spinner=(Spinner)argument;
                // Types 12 and 13 forward the tap, so tapping a surrounding view opens the spinner
                // or fires the image button.
                spinner.performClick();
                return;
            case 13:
                final ImageButton imageButton=(ImageButton)argument;
                imageButton.performClick();;
                return;
            case 14:
                FolderDialogClickListener targetd=(FolderDialogClickListener) target;
                final CharSequence[] arrcolor=new CharSequence[2];
                // Type 14 reaches the group fragment through targetd.owner. DialogCancelListener
                // type 23 receives this listener so it can act on the chosen color option.
                arrcolor[0]=targetd.owner.groupFragment.getString(R.string.selectFolderIconColor);
                arrcolor[1]=targetd.owner.groupFragment.getString(R.string.selectGroupIconDefault);
                final CharSequenceArrayAdapter adaptercolor = new CharSequenceArrayAdapter(targetd.owner.groupFragment.getActivity(), 0, arrcolor);
                final AlertDialogBuilder buildercolor = new AlertDialogBuilder(new ContextThemeWrapper(targetd.owner.groupFragment.getActivity(), R.style.AppMaterialTheme_All));
                buildercolor.setTitle(targetd.owner.groupFragment.getString(R.string.selectDialogMess));
                buildercolor.setSingleChoiceItems(adaptercolor, R.layout.simple_list_item, new DialogCancelListener( this, 23 ));
                buildercolor.create().show();
                return;
            case 15:
//selectGroupIcon
                GroupListFragment groupListFragment= (GroupListFragment) target;
                final ImageView imageView2=(ImageView)argument;
                final CharSequence[] arr = new CharSequence[3];
                arr[0] = groupListFragment.getString(R.string.selectGroupIcon);
                arr[1] = groupListFragment.getString(R.string.selectGroupIconColor);
                arr[2] = groupListFragment.getString(R.string.selectGroupIconDefault);
                final CharSequenceArrayAdapter aaa = new CharSequenceArrayAdapter(groupListFragment.getActivity(), 0, arr);
                final AlertDialogBuilder builder2 = new AlertDialogBuilder(new ContextThemeWrapper(groupListFragment.getActivity(), R.style.AppMaterialTheme_All));
                builder2.setTitle(groupListFragment.getString(R.string.selectDialogMess));
                // GroupIconClickListener gets the fragment's iconNo as it is when the dialog is
                // built.
                builder2.setSingleChoiceItems(aaa, R.layout.simple_list_item, new GroupIconClickListener( groupListFragment, imageView2, groupListFragment.iconNo));
                builder2.create().show();
                return;
            case 16:
                final View.OnClickListener onClickListener3 = ((CallHistoryAdapter)target).itemClickListener;
                if (onClickListener3 != null) {
                    // Type 16 makes a tap here act like a tap on the whole row, passing the
                    // holder's itemView. Nothing happens when the adapter has no item listener.
                    onClickListener3.onClick(((ContactViewHolder2)argument).itemView);
                }
                return;
            // Types 17 and 18 flip the same cancelled flag, so a second tap undoes the first.
            case 17:
                ((DownloadState)argument).cancelled = !((DownloadState)argument).cancelled;
                return;
            case 18:
                ((DownloadState)argument).cancelled = !((DownloadState)argument).cancelled;
                return;
            case 19:
                ContactsAdapter host=(ContactsAdapter) target;
                final Attribute attribute =(Attribute)argument;
                // A null attribute shows no dialog. Otherwise host.host must be a
                // MailFixedPhraseActivity.
                if(attribute != null){
                    MailFixedPhraseActivity actt7=(MailFixedPhraseActivity)host.host;
                    final MaterialAlertDialogBuilder mat_alert_dialog_builder = ContactUtils.createDialogBuilder(actt7, "");
                    mat_alert_dialog_builder.setTitle(actt7.getString(R.string.deleteBlockCallTitle));
                    // Confirming passes host and attribute to ActionClickListener2 type 20, while
                    // the negative button goes to DialogCancelListener type 24.
                    mat_alert_dialog_builder.setMessage(actt7.getString(R.string.confirmDeleteText, attribute.name))
                            .setPositiveButton("OK", new ActionClickListener2(20,host,attribute))
                            .setNegativeButton(actt7.getString(R.string.noCallText), new DialogCancelListener(host, 24));
                    mat_alert_dialog_builder.create().show();
                }
                return;
            case 20:
                // Here target is an ActionClickListener2 whose own target must be a
                // DialogClickListener.
                Context obj=((DialogClickListener)((ActionClickListener2)target).target).activity;
                final ImageView img=(ImageView)argument;
                CharSequence[] array2 = new CharSequence[2];
                array2[0]=obj.getString(R.string.selectGroupIcon);
                array2[1]=obj.getString(R.string.selectGroupIconColor);
                final CharSequenceArrayAdapter aaaa = new CharSequenceArrayAdapter(obj, 0, array2);
                final AlertDialogBuilder builder3 = new AlertDialogBuilder(new ContextThemeWrapper(obj, R.style.AppMaterialTheme_All));
                builder3.setTitle(obj.getString(R.string.selectDialogMess));
                // The chosen option is handled by an ActionClickListener2 of type 21, given the
                // context and the image to recolor.
                builder3.setSingleChoiceItems(aaaa, R.layout.simple_list_item, new ActionClickListener2(21,obj, img));
                builder3.create().show();
                return;
            case 21:
                final MainActivity mainActivity=((DialogClickListener)target).activity;
                // Type 21 expects target to be a DialogClickListener whose activity is a
                // MainActivity. The new picker is stored on that activity and starts from the
                // resolved defaultTextColor.
                mainActivity.colorPicker =new ColorPickerPreference2(mainActivity, (ImageView)argument, ContactUtils.resolveColor(mainActivity.defaultTextColor));
                return;
            // Type 22 only flips the expanded flag and does not redraw anything itself.
            case 22:
                ((DirectoryItem)argument).expanded = !((DirectoryItem)argument).expanded;
                return;
            // Every type not listed above, including out-of-range numbers, lands here, so target
            // must be a ContactListAdapter and argument a ContactEntry2.
            default:
//contact_checkbox
                CheckBox checkBoxd = (CheckBox) view;
                final ContactEntry2 entry2 = (ContactEntry2)argument;
                entry2.checked = checkBoxd.isChecked();
                final ContactListAdapter adapterd = (ContactListAdapter)target;
                adapterd.notifyDataSetChanged();
                //count check
                if (checkBoxd.isChecked()) {
                    // selectedCount follows each check and uncheck. For example, two checked
                    // contacts make the label "OK(2)".
                    adapterd.fragment.selectedCount ++;
                }
                else {
                    adapterd.fragment.selectedCount --;
                }
                if (adapterd.fragment.okButton != null) {
                    adapterd.fragment.okButton.setText("OK(" + adapterd.fragment.selectedCount + ")");
                }
        }
    }
}
