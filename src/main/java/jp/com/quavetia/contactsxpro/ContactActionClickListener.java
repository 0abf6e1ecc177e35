/*
 * Handles row clicks in three call-log action dialogs chosen by kind: 0 for the dial pad with a
 * CallLogEntry, 1 for CallHistoryFragment and any other value for CallHistoryFragment2, the last
 * two with a CallHistoryBean. Fixed rows call, edit, text, delete, open details, copy, or reach
 * contact shortcuts, and rows from offset on map to a call-prefix entry in items. Kind 1 and the
 * default share one row layout and differ only in host type and delete listener class. Delete rows
 * open a second confirmation dialog whose listeners receive this object to reach target and item.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import app.model.PrefixSettings;

public final class ContactActionClickListener implements DialogInterface.OnClickListener {
   
    
    /**
     * Chooses both the host type and the row layout that onClick follows.
     */
    public final int kind;
    
    
    /**
     * DialPadActivity for kind 0, CallHistoryFragment for kind 1 and CallHistoryFragment2 for any
     * other kind; each action casts it.
     */
    public final Object target;
	/**
	 * A CallLogEntry for kind 0 and a CallHistoryBean for any other kind.
	 */
	public final Serializable item;
	/**
	 * Prefix rows, read as items.get(position - offset), so offset must equal the number of dialog
	 * rows before the first prefix row.
	 */
	public final List items;
	public final int offset;
	/**
	 * When true and the chosen prefix matches info by isSamePrefix, the call goes through makeCall
	 * with true instead of makeCallWithPrefix.
	 */
	public final boolean multiSelect;
	public final PrefixSettings info;
	
	
    public ContactActionClickListener(Object target, Serializable item,
			ArrayList items, int offset, boolean multiSelect, PrefixSettings info, int kind) {
		this.kind = kind;
		this.target = target;
		this.item = item;
		this.items = items;
		this.offset = offset;
		this.multiSelect = multiSelect;
		this.info = info;
	}

	public void onClick(DialogInterface dialog, int position) {
        switch (kind) {
			case 0:
				
				// Dial-pad actions use only phoneNumbers.get(0), so a null or empty list makes the
				// call, default-number, speed-dial and prefix rows do nothing.
				switch (position) {
					case 0:
						CallLogEntry searchResult0 = (CallLogEntry) item;
						if (searchResult0.phoneNumbers != null && !searchResult0.phoneNumbers.isEmpty()) {
							ContactUtils.makeCall(((DialPadActivity)target),
									searchResult0.name,
									searchResult0.phoneNumbers.get(0), false);
						}
						break;
					case 1:
						CallLogEntry searchResult1 = (CallLogEntry) item;
						if (searchResult1.phoneNumbers != null && !searchResult1.phoneNumbers.isEmpty()) {
							((DialPadActivity)target).numberInput.setText(searchResult1.phoneNumbers.get(0));
							((DialPadActivity)target).numberInput.setCursorVisible(true);
							((DialPadActivity)target).numberInput.setSelection(0);
						} else {
							ContactUtils.showToast(((DialPadActivity)target), ((DialPadActivity)target).getString(R.string.noPhoneNumberMess));
						}
						break;
					case 2:
						CallLogEntry searchResult = (CallLogEntry) item;
						// A saved contact opens its detail screen; otherwise ContactDetailActivity
						// opens with the number, which may be null, as the NAME extra and a scene
						// transition.
						if(!TextUtils.isEmpty(searchResult.contactUri)) {
							String phoneNumber = null;
							if (searchResult.phoneNumbers != null && !searchResult.phoneNumbers.isEmpty()) {
								phoneNumber = searchResult.phoneNumbers.get(0);
							}
							ContactUtils.showContactDetail(((DialPadActivity)target),
									searchResult.contactUri, phoneNumber, searchResult.name, null);
						} else {
							String phoneNumber = null;
							if (searchResult.phoneNumbers != null && !searchResult.phoneNumbers.isEmpty()) {
								phoneNumber = searchResult.phoneNumbers.get(0);
							}
							Intent intent = new Intent(((DialPadActivity)target), ContactDetailActivity.class);
							intent.putExtra("NAME", phoneNumber);
		                    ContextCompat.startActivity(((DialPadActivity)target), intent, ActivityOptionsCompat.makeSceneTransitionAnimation(((DialPadActivity)target)).toBundle());
						}
						break;
					case 3:
						CallLogEntry searchResult2 = (CallLogEntry) item;
						// The contact, call and SMS shortcuts need a saved contact. They run only
						// when hasCustomName holds and contactUri is non-empty, and otherwise the
						// dialog simply closes.
						if(DialPadActivity.hasCustomName(searchResult2) && !TextUtils.isEmpty(searchResult2.contactUri)) {
							// The DATA entry of loadContactData's result is the contact handed to
							// the editor.
							AccountEntry2 contact = ContactUtils.loadContactData(((DialPadActivity)target), searchResult2.contactUri).get("DATA");
							ContactUtils.editContact(((DialPadActivity)target),
									contact, searchResult2.contactUri, false);
						}
						break;
					case 4:
						CallLogEntry searchResult3 = (CallLogEntry) item;
						// Same guard as row 3, plus a first number, which becomes the contact's
						// default number.
						if(DialPadActivity.hasCustomName(searchResult3) && !TextUtils.isEmpty(searchResult3.contactUri)) {
							if (searchResult3.phoneNumbers != null && !searchResult3.phoneNumbers.isEmpty()) {
								AccountEntry2 contact = ContactUtils.loadContactData(((DialPadActivity)target), searchResult3.contactUri).get("DATA");
								ContactUtils.setDefaultNumber(((DialPadActivity)target),
										contact,
										searchResult3.phoneNumbers.get(0));
							}
						}
						break;
					case 5:
						CallLogEntry searchResult4 = (CallLogEntry) item;
						// Same guard as row 4, but the first number is assigned to speed dial.
						if(DialPadActivity.hasCustomName(searchResult4) && !TextUtils.isEmpty(searchResult4.contactUri)) {
							if (searchResult4.phoneNumbers != null && !searchResult4.phoneNumbers.isEmpty()) {
								AccountEntry2 contact = ContactUtils.loadContactData(((DialPadActivity)target), searchResult4.contactUri).get("DATA");
								ContactUtils.setSpeedDial(((DialPadActivity)target),
										contact,
										searchResult4.phoneNumbers.get(0));
							}
						}
						break;
					default:
						CallLogEntry searchResult5 = (CallLogEntry) item;
						if (searchResult5.phoneNumbers != null && !searchResult5.phoneNumbers.isEmpty()) {
							// For example, with offset 6, position 8 reads items.get(2).
							PrefixSettings prefix = (PrefixSettings) items.get(position - offset);
							if (multiSelect && ContactUtils.isSamePrefix(info, prefix)) {
								ContactUtils.makeCall(((DialPadActivity)target),
										searchResult5.name,
										searchResult5.phoneNumbers.get(0), true);
							} else {
								// A null prefix.number makes both displayName and name empty even
								// if prefix.name is set, and dividePrefix 1 turns on the
								// full-display flag.
								String displayName = prefix.number != null ? prefix.number : "";
								String name = prefix.number != null ? prefix.name : "";
								boolean displayNameFullFlg = prefix.dividePrefix == 1;
								int simId = prefix.no;
								String index = searchResult5.phoneNumbers.get(0);
								String prefixList = prefix.numberFixed;
								String prefixStr = prefix.label;
								ContactUtils.makeCallWithPrefix(((DialPadActivity)target),
										searchResult5.name, displayNameFullFlg, displayName, name, simId, index,
										prefixList, prefixStr);
							}
						}
						break;
				}
				
				// Every dial-pad row ends here, so the dialog closes after any action.
				dialog.dismiss();
				break;
			case 1:
			    	switch (position) {
				case 0:
					CallHistoryBean item0 = (CallHistoryBean) item;
					// The cached name is null for an unnamed entry and is passed on unchanged.
					ContactUtils.makeCall(((CallHistoryFragment)target).getActivity(),
                            item0.getCachedName(), item0.getNumber(), false);
					break;
				case 1:
					CallHistoryBean item1 = (CallHistoryBean) item;
					// A null number gets a toast instead of the number editor.
					if (item1.getNumber() != null) {
                        ContactUtils.editNumberBeforeCall(((CallHistoryFragment)target).getActivity(), item1.getNumber());
                    } else {
                        ContactUtils.showToast(((CallHistoryFragment)target).getActivity(), ((CallHistoryFragment)target).getString(R.string.noPhoneNumberMess));
                    }
					break;
				case 2:
					ContactUtils.sendSms(((CallHistoryFragment)target).getActivity(), ((CallHistoryBean) item).getNumber());
					break;
				case 3:
					// Confirms deleting this single log: the positive button gets listener code 1
					// and the negative code 0.
					final AlertDialogBuilder builder3 = new AlertDialogBuilder(new ContextThemeWrapper(((CallHistoryFragment)target).getActivity(), R.style.AppMaterialTheme_All));
					builder3.setTitle(((CallHistoryFragment)target).getString(R.string.deleteCallLogPrompt));
					builder3.setMessage(((CallHistoryFragment)target).getString(R.string.deleteCallLog));
					builder3.setPositiveButton("OK", new CallLogDeleteListener3(this, 1));
					builder3.setNegativeButton(((CallHistoryFragment)target).getString(R.string.noCallText), new CallLogDeleteListener3(this, 0));
					builder3.create().show();
					break;
				case 4:
					CallHistoryBean item4 = (CallHistoryBean) item;
			        // Label is the number alone for an unnamed entry, otherwise the name followed
			        // by the number in parentheses.
			        String infoStr = item4.getCachedName() == null ? item4.getNumber()
					        : item4.getCachedName() + "(" + item4.getNumber() + ")";
					final AlertDialogBuilder builder4 = new AlertDialogBuilder(
							new ContextThemeWrapper(((CallHistoryFragment)target).getActivity(),	R.style.AppMaterialTheme_All));
					builder4.setTitle(((CallHistoryFragment)target).getString(R.string.deleteCallLogGroupPrompt));
					builder4.setMessage(((CallHistoryFragment)target).getString(R.string.deleteCallLogGroup, infoStr));
					// Group deletion uses codes 3 and 2 of the same listener class.
					builder4.setPositiveButton("OK", new CallLogDeleteListener3(this, 3));
					builder4.setNegativeButton(((CallHistoryFragment)target).getString(R.string.noCallText),
							new CallLogDeleteListener3(this, 2));
					builder4.create().show();
					break;
				case 5:
					CallHistoryBean item5 = (CallHistoryBean) item;
					// Without a number this row does nothing but close the dialog.
					if (item5.getNumber() != null) {
                        ContactUtils.showContactDetail(((CallHistoryFragment)target).getActivity(),
                                item5.getContactUri(), item5.getNumber(), item5.getCachedName(), null);
                    }
					break;
				case 6:
					ClipboardManager clipboard = (ClipboardManager) ((CallHistoryFragment)target).getActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    CallHistoryBean item6 = (CallHistoryBean) item;
                    // The number serves as both clip label and clip text, and the toast shows it
                    // as confirmation.
                    ClipData clip = ClipData
                            .newPlainText(item6.getNumber(), item6.getNumber());
                    clipboard.setPrimaryClip(clip);
                    ContactUtils.showToast(((CallHistoryFragment)target).getActivity(),
                            item6.getNumber());
					break;
				default:
					CallHistoryBean item7 = (CallHistoryBean) item;
					// Only named entries have rows 7 to 9 for the contact, call and SMS shortcuts.
					if (item7.getCachedName() != null) {
                        // A named entry without a contact URI is looked up by number into a
                        // throwaway bean, and the result is stored on the entry so a later click
                        // reuses it.
                        if (TextUtils.isEmpty(item7.getContactUri())) {
                            CallHistoryBean bean = new CallHistoryBean();
                            ContactUtils.findContactByNumber(((CallHistoryFragment)target).getActivity(), bean, item7.getNumber());
                            item7.setContactUri(bean
                                    .getContactUri());
                        }
                        // Rows 7 to 9 return directly, so the dismiss call after the switch does
                        // not run for them.
                        if (position == 7) {
                            // Row 7 opens the editor, or shows a not-found toast when no URI was
                            // found.
                            if (!TextUtils.isEmpty(item7.getContactUri())) {
								AccountEntry2 contact = ContactUtils
                                        .loadContactData(((CallHistoryFragment)target).getActivity(), item7.getContactUri())
                                        .get("DATA");
                                ContactUtils.editContact(
										((CallHistoryFragment)target).getActivity(), contact, item7.getContactUri(), false);
                            } else {
                                ContactUtils.showToast(((CallHistoryFragment)target).getActivity(),
										((CallHistoryFragment)target).getString(R.string.cantFindContactMess));
                            }
                            return;
                        } else if (position == 8) {
                            // Setting the default number also needs a non-empty number; otherwise
                            // the not-found toast appears.
                            if (!TextUtils.isEmpty(item7.getContactUri())
                                    && !TextUtils.isEmpty(item7.getNumber())) {
								AccountEntry2 contact = ContactUtils
                                        .loadContactData(((CallHistoryFragment)target).getActivity(), item7.getContactUri())
                                        .get("DATA");
								ContactUtils.setDefaultNumber(((CallHistoryFragment)target).getActivity(),
										contact,
                                        item7.getNumber());
					        } else {
					    	    ContactUtils.showToast(((CallHistoryFragment)target).getActivity(),
										((CallHistoryFragment)target).getString(R.string.cantFindContactMess));
					    	}
                            return;
                        } else if (position == 9) {
					        // Speed dial has the same two requirements as row 8.
					        if (!TextUtils.isEmpty(item7.getContactUri())
					    	    	&& !TextUtils.isEmpty(item7.getNumber())) {
							    AccountEntry2 contact = ContactUtils
									    .loadContactData(((CallHistoryFragment)target).getActivity(), item7.getContactUri())
									    .get("DATA");
							    ContactUtils.setSpeedDial(
										((CallHistoryFragment)target).getActivity(),
									    contact,
									    item7.getNumber());
						    } else {
						        ContactUtils.showToast(((CallHistoryFragment)target).getActivity(),
								    	((CallHistoryFragment)target).getString(R.string.cantFindContactMess));
							}
                            return;
                        }
                    }
					// The block-number row is 10 for a named entry and 7 for an unnamed one,
					// because an unnamed entry has no shortcut rows.
					// This dismisses the dialog itself before returning.
					if (position == 10 && item7.getCachedName() != null
                            || position == 7 && item7.getCachedName() == null) {
                        ContactUtils
                                .showMarkDialog(((CallHistoryFragment)target).getActivity(), item7.getCachedName(), item7.getNumber(),
                                        false, null);
						dialog.dismiss();
						return;
					}
                    // Only prefix rows get here, because a named entry has already returned at 7
                    // to 10 and an unnamed one at 7; for example, offset 8 and position 9 read
                    // items.get(1).
                    PrefixSettings prefix = (PrefixSettings) items.get(position - offset);
                    if (multiSelect && ContactUtils.isSamePrefix(info, prefix)) {
                        ContactUtils.makeCall(((CallHistoryFragment)target).getActivity(),
                                item7.getCachedName(), item7.getNumber(), true);
                    } else {
                        // Prefix fields map to the call exactly as in the dial-pad branch.
                        String displayName = prefix.number != null ? prefix.number : "";
                        String name = prefix.number != null ? prefix.name : "";
                        boolean displayNameFullFlg = prefix.dividePrefix == 1;
                        int simId = prefix.no;
                        ContactUtils.makeCallWithPrefix(((CallHistoryFragment)target).getActivity(),
                                item7.getCachedName(), displayNameFullFlg, displayName, name,
                                simId, item7.getNumber(), prefix.numberFixed, prefix.label);
                    }
					break;
			    	}

				// Rows 0 to 6 and prefix calls close the dialog here.
				dialog.dismiss();
				break;
			default:
			    	// Same rows as kind 1, with CallHistoryFragment2 as host and
			    	// CallLogDeleteListener for both delete confirmations.
			    	switch (position) {
				case 0:
					CallHistoryBean item0 = (CallHistoryBean) item;
					ContactUtils
                            .makeCall(((CallHistoryFragment2)target).getActivity(), item0.getCachedName(), item0.getNumber(),
                                    false);
					break;
				case 1:
					CallHistoryBean item1 = (CallHistoryBean) item;
					if (item1.getNumber() != null) {
                        ContactUtils.editNumberBeforeCall(((CallHistoryFragment2)target).getActivity(), item1.getNumber());
                    } else {
                        ContactUtils.showToast(((CallHistoryFragment2)target).getActivity(),
								((CallHistoryFragment2)target).getString(R.string.noPhoneNumberMess));
                    }
					break;
				case 2:
					ContactUtils.sendSms(((CallHistoryFragment2)target).getActivity(), ((CallHistoryBean) item).getNumber());
					break;
				case 3:
					final AlertDialogBuilder builder2 = new AlertDialogBuilder(
							new ContextThemeWrapper(((CallHistoryFragment2)target).getActivity(),
									R.style.AppMaterialTheme_All));
					builder2.setTitle(((CallHistoryFragment2)target).getString(R.string.deleteCallLogPrompt));
					builder2.setMessage(((CallHistoryFragment2)target).getString(R.string.deleteCallLog));
					// Codes 1 and 0 here, and 3 and 2 in the group dialog below, match kind 1.
					builder2.setPositiveButton("OK", new CallLogDeleteListener(this, 1));
					builder2.setNegativeButton(((CallHistoryFragment2)target).getString(R.string.noCallText),
							new CallLogDeleteListener(this, 0));
					builder2.create().show();
					break;
				case 4:
					CallHistoryBean item4 = (CallHistoryBean) item;
			        String infoStr = item4.getCachedName() == null ? item4.getNumber()
					        : item4.getCachedName() + "(" + item4.getNumber() + ")";
					final AlertDialogBuilder builder4 = new AlertDialogBuilder(
					    	new ContextThemeWrapper(((CallHistoryFragment2)target).getActivity(),
									R.style.AppMaterialTheme_All));
					builder4.setTitle(((CallHistoryFragment2)target).getString(R.string.deleteCallLogGroupPrompt));
					builder4.setMessage(((CallHistoryFragment2)target).getString(R.string.deleteCallLogGroup, infoStr));
					builder4.setPositiveButton("OK", new CallLogDeleteListener(this, 3));
					builder4.setNegativeButton(((CallHistoryFragment2)target).getString(R.string.noCallText),
							new CallLogDeleteListener(this, 2));
					builder4.create().show();
					break;
				case 5:
					CallHistoryBean item5 = (CallHistoryBean) item;
					if (item5.getNumber() != null) {
                        ContactUtils.showContactDetail(((CallHistoryFragment2)target).getActivity(), item5.getContactUri(),
                                item5.getNumber(), item5.getCachedName(), null);
                    }
					break;
				case 6:
					ClipboardManager clipboard = (ClipboardManager) ((CallHistoryFragment2)target).getActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    CallHistoryBean item6 = (CallHistoryBean) item;
                    ClipData clip = ClipData
                            .newPlainText(item6.getNumber(), item6.getNumber());
                    clipboard.setPrimaryClip(clip);
                    ContactUtils.showToast(((CallHistoryFragment2)target).getActivity(), item6.getNumber());
					break;
				default:
					CallHistoryBean item7 = (CallHistoryBean) item;
					if (item7.getCachedName() != null) {
                        // Same lookup and caching of the contact URI as in kind 1.
                        if (TextUtils.isEmpty(item7.getContactUri())) {
                            CallHistoryBean bean = new CallHistoryBean();
                            ContactUtils.findContactByNumber(
									((CallHistoryFragment2)target).getActivity(), bean, item7.getNumber());
                            item7.setContactUri(bean
                                    .getContactUri());
                        }
                        // Rows 7, 8 and 9 edit the contact, set the default number and set speed
                        // dial, each returning before the dismiss below.
                        if (position == 7) {
                            if (!TextUtils.isEmpty(item7.getContactUri())) {
								AccountEntry2 contact = ContactUtils
                                        .loadContactData(((CallHistoryFragment2)target).getActivity(), item7.getContactUri())
                                        .get("DATA");
                                ContactUtils.editContact(((CallHistoryFragment2)target).getActivity(),
										contact,
                                        item7.getContactUri(), false);
                            } else {
                                ContactUtils.showToast(((CallHistoryFragment2)target).getActivity(),
										((CallHistoryFragment2)target).getString(R.string.cantFindContactMess));
                            }
                            return;
                        } else if (position == 8) {
                            if (!TextUtils.isEmpty(item7.getContactUri())
                                    && !TextUtils.isEmpty(item7.getNumber())) {
								AccountEntry2 contact = ContactUtils
                                        .loadContactData(((CallHistoryFragment2)target).getActivity(), item7.getContactUri())
                                        .get("DATA");
								ContactUtils.setDefaultNumber(
										((CallHistoryFragment2)target).getActivity(), contact, item7.getNumber());
					        } else {
					    	    ContactUtils.showToast(((CallHistoryFragment2)target).getActivity(),
											((CallHistoryFragment2)target).getString(R.string.cantFindContactMess));
							}
                            return;
                        } else if (position == 9) {
					        if (!TextUtils.isEmpty(item7.getContactUri())
					    	    	&& !TextUtils.isEmpty(item7.getNumber())) {
							    AccountEntry2 contact = ContactUtils
									    .loadContactData(((CallHistoryFragment2)target).getActivity(), item7.getContactUri())
									    .get("DATA");
							    ContactUtils.setSpeedDial(
										((CallHistoryFragment2)target).getActivity(), contact, item7.getNumber());
					        } else {
						    ContactUtils.showToast(((CallHistoryFragment2)target).getActivity(),
										((CallHistoryFragment2)target).getString(R.string.cantFindContactMess));
						    }
                            return;
                        }
                    }
					// The block-number row is 10 for a named entry and 7 for an unnamed one. This
					// dismisses the dialog itself before returning.
					if (position == 10 && item7.getCachedName() != null
                            || position == 7 && item7.getCachedName() == null) {
                        ContactUtils
                                .showMarkDialog(((CallHistoryFragment2)target).getActivity(), item7.getCachedName(), item7.getNumber(),
                                        false, null);
						dialog.dismiss();
						return;
					}
                    // Prefix row index works as in kind 1: position minus offset.
                    PrefixSettings prefix = (PrefixSettings) items.get(position - offset);
                    if (multiSelect && ContactUtils.isSamePrefix(info, prefix)) {
                        ContactUtils.makeCall(((CallHistoryFragment2)target).getActivity(),
                                item7.getCachedName(), item7.getNumber(), true);
                    } else {
                        String displayName = prefix.number != null ? prefix.number : "";
                        String name = prefix.number != null ? prefix.name : "";
                        boolean displayNameFullFlg = prefix.dividePrefix == 1;
                        int simId = prefix.no;
                        ContactUtils.makeCallWithPrefix(((CallHistoryFragment2)target).getActivity(),
                                item7.getCachedName(), displayNameFullFlg, displayName, name,
                                simId, item7.getNumber(), prefix.numberFixed, prefix.label);
                    }
					break;
			    	}

				// Rows 0 to 6 and prefix calls close the dialog here.
				dialog.dismiss();
				break;
        }
    }
}
