/*
 * Routes clicks from many of the app's dialogs through one listener. The int passed at
 * construction picks a branch in onClick, and obj is cast to whatever that branch expects, so each
 * creator must pair the number with the matching owner type. The which argument then picks the
 * action inside a branch: opening a follow-up dialog, starting an activity, copying a value to the
 * clipboard, or calling edit and delete helpers on contact fragments. Some branches create further
 * instances of this class, such as type 8 building its choice dialog with a type 7 listener that
 * wraps itself, and type 1 giving its confirmation's negative button a type 0 listener. Many
 * branches dismiss the dialog themselves, and several types do nothing at all.
 */
package jp.com.quavetia.common.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.action.MultiActionHandler;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import app.model.ConnectionConfig;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import app.model.Range;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.AddressEntry;
import util.ContactUtils;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AddContactFragment;
import jp.com.quavetia.contactsxpro.AddMailFixedPhraseActivity;
import jp.com.quavetia.contactsxpro.BackUpContactsDialogActivity;
import jp.com.quavetia.contactsxpro.BackupDialogButtonListener;
import jp.com.quavetia.contactsxpro.CancelDismissListener;
import jp.com.quavetia.contactsxpro.CheckableItemClickListener;
import jp.com.quavetia.contactsxpro.CharSequenceArrayAdapter;
import jp.com.quavetia.contactsxpro.ClickActionListener2;
import jp.com.quavetia.contactsxpro.ContactDetailAddFragment;
import jp.com.quavetia.contactsxpro.ContactDetailFragment;
import jp.com.quavetia.contactsxpro.ContactEditFragment;
import jp.com.quavetia.contactsxpro.ContactEventClickListener;
import jp.com.quavetia.contactsxpro.ContactItemLongClickListener;
import jp.com.quavetia.contactsxpro.ContactPickerActivity;
import jp.com.quavetia.contactsxpro.ContactViewHolder4;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.FolderDialogClickListener;
import jp.com.quavetia.contactsxpro.GroupListFragment;
import jp.com.quavetia.contactsxpro.GroupUpdater;
import jp.com.quavetia.contactsxpro.MultiModeDialogClickListener;
import jp.com.quavetia.contactsxpro.NoOpDialogClickListener5;
import jp.com.quavetia.contactsxpro.RewardActivity;
import jp.com.quavetia.contactsxpro.GroupCheckAdapter;
import jp.com.quavetia.contactsxpro.FixedPhraseClickListener;
import jp.com.quavetia.contactsxpro.ValueLongClickListener;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

/**
 * Only button and list-item clicks reach this class, through onClick; cancelling a dialog is
 * registered separately, as with CancelDismissListener in type 8.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    // Selects which dialog this listener serves; obj holds that dialog's owner.
    public final int type;
    /**
     * The branch for a type casts obj without any check, so a type paired with the wrong owner
     * fails with ClassCastException only when the dialog is clicked. For example, type 1 needs a
     * BlockCallLongClickListener, type 7 needs a DialogCancelListener whose own obj is a
     * FixedPhraseClickListener, and the default branch needs an Activity.
     */
    public final Object obj;

    /**
     * The owner comes first and the type second, the reverse of the field order; calls such as new
     * DialogCancelListener(blockCallActivity, 0) follow this order.
     */
    public DialogCancelListener(Object obj, int i) {
        this.type = i;
        this.obj = obj;
    }

    /**
     * i is the clicked button or list position; the menus served here use 0, 1, 2 and up as item
     * indexes, so each branch compares i against the positions of its own menu. Dialog callbacks
     * run on the main thread, so branches may touch views and show dialogs directly.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every type from 0 to 27 has a case; any other value falls to default, which treats obj
        // as an Activity.
        switch (this.type) {
            // Types 0, 2 to 5, 21, 24, 26 and 27 do nothing; a dialog using them on a button still
            // closes through AlertDialog's own dismissal.
            case 0:
                break;
            case 1:
                // Only the first item of the long-click menu acts; every position still reaches
                // the dismiss below.
                if (i == 0) {
                    BlockCallLongClickListener itemAction = (BlockCallLongClickListener) this.obj;
                    // The adapter's activity must be a BlockCallActivity, or the cast fails.
                    BlockCallActivity blockCallActivity = (BlockCallActivity) itemAction.adapter.activity;
                    ConnectionConfig entry = itemAction.entry;
                    // TextUtils.isEmpty also returns true for null, so an entry with a null or
                    // empty host gets no confirmation and nothing is deleted.
                    if (entry != null && !TextUtils.isEmpty(entry.host)) {
                        // Wrapping the activity in AppMaterialTheme_All gives the confirmation
                        // dialog that theme.
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(blockCallActivity, R.style.AppMaterialTheme_All));
                        alertDialogBuilder.setTitle(blockCallActivity.getString(R.string.deleteBlockCallTitle));
                        alertDialogBuilder.setMessage(blockCallActivity.getConfirmDeleteMessage(entry));
                        // OK hands the entry to BlockDialogClickListener. The negative button uses
                        // type 0, which does nothing, because AlertDialog dismisses itself after a
                        // button click.
                        alertDialogBuilder.setPositiveButton("OK", new BlockDialogClickListener(blockCallActivity, entry, 0)).setNegativeButton(blockCallActivity.getString(R.string.noCallText), new DialogCancelListener(blockCallActivity, 0));
                        alertDialogBuilder.create().show();
                    }
                }
                // Closes the long-click menu whether or not a confirmation opened; the
                // confirmation is a separate dialog and stays up.
                dialogInterface.dismiss();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                // Photo menu: positions 0 and 1 call launchPhotoPicker with different arguments,
                // and position 2 removes the photo.
                if (i == 0) {
                    ((AddContactFragment) ((ClickActionListener2) this.obj).target).launchPhotoPicker(7);
                } else if (1 == i) {
                    ((AddContactFragment) ((ClickActionListener2) this.obj).target).launchPhotoPicker(2);
                } else if (2 == i) {
                    // Removing the photo needs both fields. The bytes are cleared, and photoChanged
                    // marks the removal as a change to save. The view then shows the placeholder
                    // on the default photo colour.
                    ClickActionListener2 clickActionListener2 = (ClickActionListener2) this.obj;
                    ((AddContactFragment) clickActionListener2.target).photoBytes = null;
                    ((AddContactFragment) clickActionListener2.target).photoChanged = true;
                    // argument carries the photo's ImageView, which is updated here directly.
                    ImageView imageView = (ImageView) clickActionListener2.argument;
                    imageView.setImageResource(R.drawable.profile_man5);
                    imageView.setBackgroundColor(((AddContactFragment) clickActionListener2.target).profileColor);
                }
                dialogInterface.dismiss();
                break;
            case 7:
                // this.obj is the type 8 listener that built this choice dialog, so the activity
                // is reached through two wrappers. Position 1 submits a GroupUpdater to the
                // application's executor with a type 16 MultiActionHandler bound to this listener;
                // position 0 builds the group picker.
                if (i != 0) {
                    if (i == 1) {
                        GroupUpdater groupUpdater = new GroupUpdater(((FixedPhraseClickListener) ((DialogCancelListener) this.obj).obj).activity, new MultiActionHandler(this, 16));
                        ContactsApplication.getInstance().executor.submit(groupUpdater);
                    }
                } else {
                    AddMailFixedPhraseActivity addMailFixedPhraseActivity = ((FixedPhraseClickListener) ((DialogCancelListener) this.obj).obj).activity;
                    // This TextView is handed to MultiModeDialogClickListener with the groups, so
                    // the OK handler can reach the target field.
                    TextView textView = addMailFixedPhraseActivity.targetView;
                    ArrayList<Object> chosenTargets = new ArrayList<>();
                    // A null or empty target list leaves chosenTargets empty, so no group gets its
                    // cancelled flag set below.
                    ArrayList targets = addMailFixedPhraseActivity.targets;
                    if (targets != null && targets.size() > 0) {
                        for (int i2 = 0; i2 < addMailFixedPhraseActivity.targets.size(); i2++) {
                            // Only ranges whose end is 2 or -4 contribute their unit, and others
                            // are skipped; targets with end values 2, 0 and -4 yield a two-element
                            // list.
                            if (((Range) addMailFixedPhraseActivity.targets.get(i2)).end == 2 || ((Range) addMailFixedPhraseActivity.targets.get(i2)).end == -4) {
                                chosenTargets.add(((Range) addMailFixedPhraseActivity.targets.get(i2)).unit);
                            }
                        }
                    }
                    // When the map's "DATA" entry is missing or empty, no picker is shown, though
                    // the choice dialog is still dismissed.
                    HashMap groupData = ContactUtils.loadGroupData(addMailFixedPhraseActivity, false, true);
                    if ((List) groupData.get("DATA") != null && ((List) groupData.get("DATA")).size() > 0) {
                        // The group ids collected from DATA are resolved into the DownloadState
                        // objects that back the rows.
                        ArrayList groups = ContactUtils.loadGroups(ContactsApplication.getInstance(), ContactUtils.collectGroupIds((List) groupData.get("DATA")));
                        for (int i2 = 0; i2 < groups.size(); i2++) {
                            // Matching uses equals on a String, because downloadedBytes is turned
                            // into text first. A unit "5" matches downloadedBytes 5, but a unit
                            // held as an Integer 5 never matches.
                            if (chosenTargets.contains(String.valueOf(((DownloadState) groups.get(i2)).downloadedBytes))) {
                                ((DownloadState) groups.get(i2)).cancelled = true;
                            }
                        }
                        // The same groups list goes to the adapter and to the OK listener, so both
                        // work on one set of objects.
                        GroupCheckAdapter selectRowAdapter = new GroupCheckAdapter(0, addMailFixedPhraseActivity, groups);
                        // The layout is inflated without a parent because setView makes the dialog
                        // its container.
                        View inflate = ((LayoutInflater) addMailFixedPhraseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_select, null);
                        ListView listView = (ListView) inflate.findViewById(R.id.list);
                        listView.setAdapter(selectRowAdapter);
                        listView.setOnItemClickListener(new CheckableItemClickListener(addMailFixedPhraseActivity, selectRowAdapter, 1));
                        // setCancelable(false) blocks dismissal by the back key or by touching
                        // outside, so the picker closes only through one of its two buttons.
                        new AlertDialogBuilder(new ContextThemeWrapper(addMailFixedPhraseActivity, R.style.AppMaterialTheme_All)).setIcon(R.mipmap.ic_launcher_round).setTitle("").setView(inflate).setCancelable(false).setPositiveButton("OK", new MultiModeDialogClickListener(addMailFixedPhraseActivity, selectRowAdapter, groups, textView)).setNegativeButton(addMailFixedPhraseActivity.getString(R.string.noCallText), new NoOpDialogClickListener5(0)).show();
                    }
                }
                // Dismisses the choice dialog; the group picker, if shown, is a separate dialog
                // and remains open.
                dialogInterface.dismiss();
                break;
            case 8:
                // Target menu: 0 picks contacts, 1 offers two group choices, 2 selects every
                // target.
                if (i == 0) {
                    AddMailFixedPhraseActivity addMailFixedPhraseActivity = ((FixedPhraseClickListener) this.obj).activity;
                    Intent intent = new Intent(((FixedPhraseClickListener) this.obj).activity, (Class<?>) ContactPickerActivity.class);
                    // The result returns through the activity's resultLauncher callback.
                    intent.setAction("pickMailFixedPhraseAction");
                    // The picker opens without a transition.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    addMailFixedPhraseActivity.resultLauncher.launch(intent);
                } else if (i == 1) {
                    // Item order matters: the type 7 handler treats position 0 as the group picker
                    // and position 1 as the update task.
                    CharSequence[] charSequenceArr = {((FixedPhraseClickListener) this.obj).activity.getString(R.string.groupMailTargetLabel), ((FixedPhraseClickListener) this.obj).activity.getString(R.string.orgGroupMailTargetLabel)};
                    AddMailFixedPhraseActivity addMailFixedPhraseActivity2 = ((FixedPhraseClickListener) this.obj).activity;
                    CharSequenceArrayAdapter choiceAdapter = new CharSequenceArrayAdapter(addMailFixedPhraseActivity2, 0, charSequenceArr);
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(addMailFixedPhraseActivity2, R.style.AppMaterialTheme_All));
                    alertDialogBuilder.setTitle(addMailFixedPhraseActivity2.getString(R.string.selectDialogMess));
                    // The new listener wraps this one, which is how type 7 reaches the
                    // FixedPhraseClickListener through ((DialogCancelListener) obj).obj.
                    // Cancelling is handled by a CancelDismissListener with the same owner.
                    alertDialogBuilder.setSingleChoiceItems(choiceAdapter, R.layout.simple_list_item, new DialogCancelListener(this, 7)).setOnCancelListener(new CancelDismissListener(this, 2));
                    alertDialogBuilder.create().show();
                } else if (i == 2) {
                    AddMailFixedPhraseActivity addMailFixedPhraseActivity3 = ((FixedPhraseClickListener) this.obj).activity;
                    // Choosing all replaces any earlier selection: a fresh list holding only
                    // allTarget is assigned, so earlier contact or group targets are dropped.
                    addMailFixedPhraseActivity3.targetView.setText(addMailFixedPhraseActivity3.getString(R.string.mailFixedPhraseTargetAll));
                    (addMailFixedPhraseActivity3.targets = new ArrayList<>()).add(addMailFixedPhraseActivity3.allTarget);
                }
                dialogInterface.dismiss();
                break;
            // Types 9 and 10 act the same for any button: neither calls dismiss, and both hand off
            // to closeWithFade on the backup activity.
            case 9:
                ((BackUpContactsDialogActivity) this.obj).closeWithFade();
                break;
            case 10:
                ((BackupDialogButtonListener) this.obj).activity.closeWithFade();
                break;
            case 11:
                // Add-contact menu: 0 creates a new contact and 1 adds to an existing one. tag
                // supplies the name extra and data the phone extra, both cast to String.
                if (i == 0) {
                    Intent intent2 = new Intent("android.intent.action.INSERT");
                    intent2.setType("vnd.android.cursor.dir/contact");
                    intent2.putExtra("name", (String) ((ContactEventClickListener) this.obj).tag);
                    intent2.putExtra("phone", (String) ((ContactEventClickListener) this.obj).data);
                    ContactDetailAddFragment contactDetailAddFragment = (ContactDetailAddFragment) ((ContactEventClickListener) this.obj).owner;
                    // The scene-transition bundle animates the hand-off. finish() then removes
                    // this screen, so going back from the started activity does not return here.
                    ActivityOptionsCompat makeSceneTransitionAnimation = ActivityOptionsCompat.makeSceneTransitionAnimation(contactDetailAddFragment.getActivity());
                    ContextCompat.startActivity(contactDetailAddFragment.getActivity(), intent2, makeSceneTransitionAnimation.toBundle());
                    contactDetailAddFragment.getActivity().finish();
                } else if (i == 1) {
                    Intent intent3 = new Intent("android.intent.action.INSERT_OR_EDIT");
                    // INSERT_OR_EDIT with an item type lets the user choose an existing contact;
                    // addPhoneNumberFlag travels as an extra for the receiving screen.
                    intent3.putExtra("addPhoneNumberFlag", true);
                    intent3.setType("vnd.android.cursor.item/contact");
                    intent3.putExtra("name", (String) ((ContactEventClickListener) this.obj).tag);
                    intent3.putExtra("phone", (String) ((ContactEventClickListener) this.obj).data);
                    ContactDetailAddFragment contactDetailAddFragment2 = (ContactDetailAddFragment) ((ContactEventClickListener) this.obj).owner;
                    ActivityOptionsCompat makeSceneTransitionAnimation2 = ActivityOptionsCompat.makeSceneTransitionAnimation(contactDetailAddFragment2.getActivity());
                    ContextCompat.startActivity(contactDetailAddFragment2.getActivity(), intent3, makeSceneTransitionAnimation2.toBundle());
                    contactDetailAddFragment2.getActivity().finish();
                }
                dialogInterface.dismiss();
                break;
            case 12:
                // The clicked position indexes the source list directly: position 2 opens the
                // address dialog for source.get(2). The list must therefore line up with the
                // dialog items, or get() throws IndexOutOfBoundsException.
                MultiModeDialogClickListener multiModeDialogClickListener = (MultiModeDialogClickListener) this.obj;
                ContactEditFragment contactEditFragment = ((ContactViewHolder4) multiModeDialogClickListener.target).fragment;
                contactEditFragment.showAddressDialog(contactEditFragment.contact.addresses, (AddressEntry) ((ArrayList) multiModeDialogClickListener.source).get(i));
                dialogInterface.dismiss();
                break;
            case 13:
                // IM menu: 0 edits, 1 copies with a toast, 2 deletes. The same fragment field is
                // read as ContactEditFragment for editing and as ContactDetailFragment for
                // deleting.
                if (i == 0) {
                    ContactEditFragment contactEditFragment2 = ((ValueLongClickListener) this.obj).fragment;
                    contactEditFragment2.showImDialog(contactEditFragment2.contact.ims, (ImEntry) ((ValueLongClickListener) this.obj).item);
                } else if (i == 1) {
                    ((ClipboardManager) ((ValueLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(((ImEntry) ((ValueLongClickListener) this.obj).item).data, ((ImEntry) ((ValueLongClickListener) this.obj).item).data));
                    // The IM data serves as both clip label and text, and the toast repeats it.
                    ContactUtils.showCopiedToast(((ValueLongClickListener) this.obj).fragment.getActivity(), ((ImEntry) ((ValueLongClickListener) this.obj).item).data);
                } else if (i == 2) {
                    ContactDetailFragment contactDetailFragment = ((ValueLongClickListener) this.obj).fragment;
                    ArrayList arrayList = contactDetailFragment.contact.ims;
                    ImEntry playlistItem = (ImEntry) ((ValueLongClickListener) this.obj).item;
                    String name = playlistItem.data;
                    String string = contactDetailFragment.getString(R.string.imName);
                    // The delete helper gets the list, the entry, its text, and a title formed by
                    // filling deleteTitle with the field's name string.
                    contactDetailFragment.deleteIms(arrayList, playlistItem, name, contactDetailFragment.getString(R.string.deleteTitle, string));
                }
                dialogInterface.dismiss();
                break;
            case 14:
                // Address menu: obj holds the AddressEntry and data its display string, which is
                // copied under the label "address" and shown in the toast.
                if (i == 0) {
                    ContactEditFragment contactEditFragment3 = ((ContactItemLongClickListener) this.obj).fragment;
                    contactEditFragment3.showAddressDialog(contactEditFragment3.contact.addresses, (AddressEntry) ((ContactItemLongClickListener) this.obj).obj);
                } else if (i == 1) {
                    ((ClipboardManager) ((ContactItemLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("address", (String) ((ContactItemLongClickListener) this.obj).data));
                    ContactUtils.showCopiedToast(((ContactItemLongClickListener) this.obj).fragment.getActivity(), (String) ((ContactItemLongClickListener) this.obj).data);
                } else if (i == 2) {
                    ContactDetailFragment contactDetailFragment2 = ((ContactItemLongClickListener) this.obj).fragment;
                    ArrayList arrayList2 = contactDetailFragment2.contact.addresses;
                    AddressEntry trackInfo = (AddressEntry) ((ContactItemLongClickListener) this.obj).obj;
                    String str2 = (String) ((ContactItemLongClickListener) this.obj).data;
                    String string2 = contactDetailFragment2.getString(R.string.addressName);
                    contactDetailFragment2.deleteAddresses(arrayList2, trackInfo, str2, contactDetailFragment2.getString(R.string.deleteTitle, string2));
                }
                dialogInterface.dismiss();
                break;
            case 15:
                // Events store their values the other way round: data is the EventEntry, and obj
                // is the list that indexOfEvent searches for the edit index.
                if (i == 0) {
                    ContactEditFragment contactEditFragment4 = ((ContactItemLongClickListener) this.obj).fragment;
                    ArrayList events = contactEditFragment4.contact.events;
                    EventEntry record = (EventEntry) ((ContactItemLongClickListener) this.obj).data;
                    contactEditFragment4.showEventDialog(events, record, ContactUtils.indexOfEvent((ArrayList) ((ContactItemLongClickListener) this.obj).obj, record));
                } else if (i == 1) {
                    // Event copying uses the date as both label and text, and shows no toast.
                    String title = ((EventEntry) ((ContactItemLongClickListener) this.obj).data).date;
                    ((ClipboardManager) ((ContactItemLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(title, title));
                } else if (i == 2) {
                    ContactDetailFragment contactDetailFragment3 = ((ContactItemLongClickListener) this.obj).fragment;
                    ArrayList arrayList3 = contactDetailFragment3.contact.events;
                    EventEntry episodeRecord = (EventEntry) ((ContactItemLongClickListener) this.obj).data;
                    String title = episodeRecord.date;
                    String string3 = contactDetailFragment3.getString(R.string.eventName);
                    contactDetailFragment3.deleteEvents(arrayList3, episodeRecord, title, contactDetailFragment3.getString(R.string.deleteTitle, string3));
                }
                dialogInterface.dismiss();
                break;
            case 16:
                // The memo menu uses the address layout, with obj the entry and data its text, and
                // copies under the label "Memo" without a toast.
                if (i == 0) {
                    ContactEditFragment contactEditFragment5 = ((ContactItemLongClickListener) this.obj).fragment;
                    contactEditFragment5.showMemoDialog(contactEditFragment5.contact.memos, (MemoEntry) ((ContactItemLongClickListener) this.obj).obj);
                } else if (i == 1) {
                    ((ClipboardManager) ((ContactItemLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Memo", (String) ((ContactItemLongClickListener) this.obj).data));
                } else if (i == 2) {
                    ContactDetailFragment contactDetailFragment4 = ((ContactItemLongClickListener) this.obj).fragment;
                    ArrayList arrayList4 = contactDetailFragment4.contact.memos;
                    MemoEntry sample = (MemoEntry) ((ContactItemLongClickListener) this.obj).obj;
                    String str3 = (String) ((ContactItemLongClickListener) this.obj).data;
                    String string4 = contactDetailFragment4.getString(R.string.memoName);
                    contactDetailFragment4.deleteMemos(arrayList4, sample, str3, contactDetailFragment4.getString(R.string.deleteTitle, string4));
                }
                dialogInterface.dismiss();
                break;
            case 17:
                // Website menu: item is the WebsiteEntry, and its url serves as clip text, clip
                // label and delete text; copying shows no toast.
                if (i == 0) {
                    ContactEditFragment contactEditFragment6 = ((ValueLongClickListener) this.obj).fragment;
                    contactEditFragment6.showWebsiteDialog(contactEditFragment6.contact.websites, (WebsiteEntry) ((ValueLongClickListener) this.obj).item);
                } else if (i == 1) {
                    ((ClipboardManager) ((ValueLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(((WebsiteEntry) ((ValueLongClickListener) this.obj).item).url, ((WebsiteEntry) ((ValueLongClickListener) this.obj).item).url));
                } else if (i == 2) {
                    ContactDetailFragment contactDetailFragment5 = ((ValueLongClickListener) this.obj).fragment;
                    ArrayList arrayList5 = contactDetailFragment5.contact.websites;
                    WebsiteEntry podcastInfo = (WebsiteEntry) ((ValueLongClickListener) this.obj).item;
                    String str4 = podcastInfo.url;
                    String string5 = contactDetailFragment5.getString(R.string.websiteName);
                    contactDetailFragment5.deleteWebsites(arrayList5, podcastInfo, str4, contactDetailFragment5.getString(R.string.deleteTitle, string5));
                }
                dialogInterface.dismiss();
                break;
            case 18:
                // The organization menu matches the memo one and copies under the label
                // "organization" without a toast.
                if (i == 0) {
                    ContactEditFragment contactEditFragment7 = ((ContactItemLongClickListener) this.obj).fragment;
                    contactEditFragment7.showOrganizationDialog(contactEditFragment7.contact.organizations, (OrganizationEntry) ((ContactItemLongClickListener) this.obj).obj);
                } else if (i == 1) {
                    ((ClipboardManager) ((ContactItemLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("organization", (String) ((ContactItemLongClickListener) this.obj).data));
                } else if (i == 2) {
                    ContactDetailFragment contactDetailFragment6 = ((ContactItemLongClickListener) this.obj).fragment;
                    ArrayList arrayList6 = contactDetailFragment6.contact.organizations;
                    OrganizationEntry baseItem = (OrganizationEntry) ((ContactItemLongClickListener) this.obj).obj;
                    String str5 = (String) ((ContactItemLongClickListener) this.obj).data;
                    String string6 = contactDetailFragment6.getString(R.string.organizationName);
                    contactDetailFragment6.deleteOrganizations(arrayList6, baseItem, str5, contactDetailFragment6.getString(R.string.deleteTitle, string6));
                }
                dialogInterface.dismiss();
                break;
            case 19:
                // Only position 0 acts, copying the item string; other positions just dismiss.
                if (i == 0) {
                    ClipboardManager clipboardManager = (ClipboardManager) ((ValueLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String str6 = (String) ((ValueLongClickListener) this.obj).item;
                    // A null item falls back to "Default ringtone" for both label and text, so the
                    // clip is never built from null.
                    if (str6 == null) {
                        str6 = "Default ringtone";
                    }
                    String str7 = (String) ((ValueLongClickListener) this.obj).item;
                    if (str7 == null) {
                        str7 = "Default ringtone";
                    }
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(str6, str7));
                }
                dialogInterface.dismiss();
                break;
            case 20:
                // The email menu has six positions: 0 edits, 1 sends mail, 2 copies with a toast,
                // 3 deletes, 4 toggles primary, 5 copies the name with the address.
                if (i == 0) {
                    ContactEditFragment contactEditFragment8 = ((ValueLongClickListener) this.obj).fragment;
                    contactEditFragment8.showEmailDialog(contactEditFragment8.contact.emails, (EmailEntry) ((ValueLongClickListener) this.obj).item);
                } else if (i == 1) {
                    // sendMail takes the recipients as an array, here with one element, and also
                    // receives the same address and the contact's display name.
                    String[] strArr = {((EmailEntry) ((ValueLongClickListener) this.obj).item).address};
                    ContactUtils.sendMail(((ValueLongClickListener) this.obj).fragment.getActivity(), strArr, 1, strArr[0], ((ValueLongClickListener) this.obj).fragment.contact.displayName);
                } else if (i == 2) {
                    ((ClipboardManager) ((ValueLongClickListener) this.obj).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(((EmailEntry) ((ValueLongClickListener) this.obj).item).address, ((EmailEntry) ((ValueLongClickListener) this.obj).item).address));
                    ContactUtils.showCopiedToast(((ValueLongClickListener) this.obj).fragment.getActivity(), ((EmailEntry) ((ValueLongClickListener) this.obj).item).address);
                } else if (i == 3) {
                    ContactDetailFragment contactDetailFragment7 = ((ValueLongClickListener) this.obj).fragment;
                    ArrayList arrayList7 = contactDetailFragment7.contact.emails;
                    EmailEntry fileMeta = (EmailEntry) ((ValueLongClickListener) this.obj).item;
                    String str8 = fileMeta.address;
                    String string7 = contactDetailFragment7.getString(R.string.emailName);
                    contactDetailFragment7.deleteEmails(arrayList7, fileMeta, str8, contactDetailFragment7.getString(R.string.deleteTitle, string7));
                } else if (i == 4) {
                    ContactEditFragment contactEditFragment9 = ((ValueLongClickListener) this.obj).fragment;
                    EmailEntry fileMeta2 = (EmailEntry) ((ValueLongClickListener) this.obj).item;
                    // A primary address is cleared, any other one becomes primary.
                    if (1 == fileMeta2.isPrimary) {
                        // Ids are passed as strings: id 12 on raw contact 3 with isPrimary 1
                        // becomes setEmailPrimary("12", "0", "3").
                        contactEditFragment9.setEmailPrimary(String.valueOf(fileMeta2.id), "0", String.valueOf(fileMeta2.rawContactId));
                    } else {
                        contactEditFragment9.setEmailPrimary(String.valueOf(fileMeta2.id), "1", String.valueOf(fileMeta2.rawContactId));
                    }
                } else if (i == 5) {
                    ContactUtils.copyNameWithEmail(((ValueLongClickListener) this.obj).fragment.getActivity(), ((ValueLongClickListener) this.obj).fragment.contact, ((EmailEntry) ((ValueLongClickListener) this.obj).item).address);
                }
                dialogInterface.dismiss();
                break;
            // Type 22 dismisses and then falls into case 21, whose break ends the switch; type 21
            // on its own does nothing.
            case 22:
                dialogInterface.dismiss();
            case 21:
                break;
            case 23:
                // Colour menu: 0 opens a picker seeded with the pending colour; 1 resets the
                // colour to the fixed value -614926 and clears any picker.
                if (i != 0) {
                    if (i == 1) {
                        GroupListFragment groupListFragment = ((FolderDialogClickListener) ((ClickActionListener2) this.obj).target).owner.groupFragment;
                        // The same constant is stored and also passed to resolveColor for the icon
                        // tint, so the saved value and the shown colour agree.
                        groupListFragment.pendingSelection = -614926;
                        groupListFragment.colorPicker = null;
                        ((ImageView) ((ClickActionListener2) this.obj).argument).setColorFilter(ContactUtils.resolveColor(-614926), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    ClickActionListener2 clickActionListener22 = (ClickActionListener2) this.obj;
                    GroupListFragment groupListFragment2 = ((FolderDialogClickListener) clickActionListener22.target).owner.groupFragment;
                    // The picker is kept on the fragment, where position 1 can later clear it; it
                    // receives the ImageView and the current pending colour resolved by
                    // resolveColor.
                    groupListFragment2.colorPicker = new ColorPickerPreference2(groupListFragment2.getActivity(), (ImageView) clickActionListener22.argument, ContactUtils.resolveColor(((FolderDialogClickListener) clickActionListener22.target).owner.groupFragment.pendingSelection));
                }
                dialogInterface.dismiss();
                break;
            // Type 25 finishes the RewardActivity and falls through to case 24's break; type 24 on
            // its own does nothing.
            case 25:
                ((RewardActivity) this.obj).finish();
            case 24:
                break;
            case 26:
            case 27:
                break;
            // Any other type finishes obj as an Activity with result code 0, which equals
            // Activity.RESULT_CANCELED, and no result data.
            default:
                ((Activity) this.obj).setResult(0, null);
                ((Activity) this.obj).finish();
                break;
        }
    }
}
