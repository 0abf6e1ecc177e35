/*
 * Runs a self-check when a preference is clicked: it rebuilds the expected contacts from the
 * parallel SampleData arrays, loads each cached contact's stored data, and compares the two field
 * by field. Expected entries go into queryList first, because every cached contact is checked
 * against that list. A cached contact that fully matches one expected entry is logged, and that
 * entry is put into matchedList. Any other cached contact adds a text report of each differing
 * field to detailMsg and clears allMatch. After the loop, matched entries are removed from
 * queryList, the rest are logged as missing, and a dialog shows either the mismatch report or a
 * full-match message.
 */
package jp.com.quavetia.contactsxpro;

import android.support.v4.media.a_2;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import util.ContactUtils;
import app.contacts.dialog.SampleData;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener attached to a preference in the given fragment. The fragment is kept only so that its
 * activity can host the result dialog.
 */
public final class ContactCompareClickListener implements Preference.OnPreferenceClickListener {
	/**
	 * Set once in the constructor. Its activity is read on every click.
	 */
	public final PreferenceActivity.TestFragment fragment;
	public ContactCompareClickListener(PreferenceActivity.TestFragment f) {
	    this.fragment = f;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference) {
	    // Host for the dialogs at the end. It is fetched at click time, so it is the activity the
	    // fragment is attached to at that moment.
	    FragmentActivity ac = fragment.getActivity();
        
        // Separates one contact's report line from the next inside detailMsg.
        String LS = SampleData.lineSeparator;
        
        // Expected contacts, one per index of the SampleData arrays. Entries are removed later as
        // they get matched, so what is left at the end counts as missing.
        ArrayList<AccountEntry2> queryList = new ArrayList<AccountEntry2>();
        // Holds the same objects taken from queryList, so that the later removeAll can drop them.
        ArrayList<AccountEntry2> matchedList = new ArrayList<AccountEntry2>();
        
        // Every SampleData array is read with the same index i, so each must hold at least as many
        // items as kanjiNames, or an index error is thrown.
        for (int i=0; i < SampleData.kanjiNames.length; i++){
            AccountEntry2 entry = new AccountEntry2();
            
            //姓、名漢字
            String[] sLums = SampleData.kanjiNames[i].split(" ");
            // The split uses a single space. Token 0 is the family name and token 1 the given
            // name, so each name must contain at least one space. The katakana readings below
            // follow the same rule.
            String name2 = sLums[0];
            String name1 = sLums[1];
            
            //ふりがなカナ
            String[] yomiLums = SampleData.katakanaNames[i].split(" ");
            String yomi2 = yomiLums[0];
            String yomi1 = yomiLums[1];
            
            //電話番号
            String tel = SampleData.phoneNumbers[i];
            
            //Mail
            String mail = SampleData.emailAddresses[i];
            
            //住所
            String[] adrLums = SampleData.postalAddresses[i].split(" ");
            // Splitting on spaces needs at least five tokens: postal code, prefecture, city,
            // street, building. A sixth token is optional and becomes "" when absent. Tokens after
            // the sixth are ignored.
            String yubin = adrLums[0];
            String adrPref = adrLums[1];
            String adrCity = adrLums[2];
            String adrStreet = adrLums[3];
            String adrBldRest = adrLums.length > 5 ? adrLums[5] : "";
            // Both the fifth token and the optional sixth token are passed to a_2.p. Its result
            // becomes the neighborhood field of the address.
            String adrBld = a_2.p(new StringBuilder(), adrLums[4], adrBldRest);
            
            //誕生日
            String bday = SampleData.birthDates[i];
            
            //ウェブサイト
            String url = SampleData.urls[i];
            
            //組織
            String company = SampleData.companyNames[i];
            String department = SampleData.departmentNames[i];
            String title = SampleData.jobTitles[i];
            
            // Names come from the split above and are never null. The equals calls in the
            // comparison are made on these values for that reason.
            entry.familyName = name2;
            entry.givenName = name1;
            entry.phoneticFamilyName = yomi2;
            entry.phoneticGivenName = yomi1;

			ArrayList<RawDataEntry> dataEntryList1 = new ArrayList<RawDataEntry>();
			RawDataEntry rawDataEntry1 = new RawDataEntry();
			// The nickname is derived from the given-name reading through a_2.k. Each expected
			// entry gets exactly one nickname.
			rawDataEntry1.name = a_2.k("Nickname", yomi1);//ニック
            dataEntryList1.add(rawDataEntry1);
			entry.nicknames = dataEntryList1;
			
			ArrayList<PhoneEntry> phoneEntryList = new ArrayList<PhoneEntry>();
			PhoneEntry phoneEntry = new PhoneEntry();
            phoneEntry.number = tel;
			phoneEntryList.add(phoneEntry);
			entry.phones = phoneEntryList;
            
			ArrayList<EmailEntry> emailEntryList = new ArrayList<EmailEntry>();
            // An empty mail gives an empty list, not null. The comparison then matches only a
            // loaded contact whose email list is also empty, since two lists of size 0 pass the
            // containment loop trivially.
            if (!TextUtils.isEmpty(mail)) {
                EmailEntry emailEntry = new EmailEntry();
                emailEntry.address = mail;
        		emailEntryList.add(emailEntry);
            }
			entry.emails = emailEntryList;
            
            ArrayList<AddressEntry> addressEntryList = new ArrayList<AddressEntry>();
			AddressEntry addressEntry = new AddressEntry();
            // Fixed country literal, the same for every entry. Because the address string is built
            // from the country outward, the loaded contact's country must equal this literal.
            addressEntry.country = "\u65e5\u672c";//国
            addressEntry.postalCode = yubin;//郵便番号
            addressEntry.region = adrPref;//都道府県
            addressEntry.city = adrCity;//市区町村
            addressEntry.street = adrStreet;//番地
            addressEntry.neighborhood = adrBld;//マンション等
			addressEntryList.add(addressEntry);
			entry.addresses = addressEntryList;
            
            ArrayList<OrganizationEntry> organizationEntryList = new ArrayList<OrganizationEntry>();
            OrganizationEntry organizationEntry = new OrganizationEntry();
            organizationEntry.company = company;//所属名
            organizationEntry.department = department;//部署名
            organizationEntry.title = title;//役職名
            organizationEntryList.add(organizationEntry);
            entry.organizations = organizationEntryList;
            
            ArrayList<EventEntry> eventEntryList = new ArrayList<EventEntry>();
            EventEntry eventEntry = new EventEntry();
            eventEntry.date = bday;//誕生日
            eventEntryList.add(eventEntry);
            entry.events = eventEntryList;

            // The memo text is built by a_2.f from the fixed prefix and the index i, so it differs
            // for each entry.
            String memo = a_2.f("Memo", i);//MEMO
            ArrayList<MemoEntry> memoEntryList = new ArrayList<MemoEntry>();
            MemoEntry memoEntry = new MemoEntry();
            memoEntry.note = memo;//メモ
            memoEntryList.add(memoEntry);
            entry.memos = memoEntryList;

            ArrayList<WebsiteEntry> websiteEntryList = new ArrayList<WebsiteEntry>();
            WebsiteEntry websiteEntry = new WebsiteEntry();
            websiteEntry.url = url;
            websiteEntryList.add(websiteEntry);
            entry.websites = websiteEntryList;
                
            // Each list set on entry above has exactly one element, except emails, which may have
            // none. Later get(0) calls on the query side rely on this.
            queryList.add(entry);
        }
        
        // Report text shown in the mismatch dialog. Only cached contacts without a full match add
        // to it.
        String detailMsg = "";
        boolean allMatch = true;
		// Only contactId is read from each cached item. With an empty list no comparison runs,
		// allMatch stays true, and the full-match dialog appears while every expected entry is
		// only logged as missing.
		List<CallLogEntry> cachedAccounts = ContactsApplication.getInstance().cachedAccounts;
		for (int i=0;i < cachedAccounts.size();i++){
            // The stored data is the value kept under the "DATA" key of the map returned for this
            // contact id.
            AccountEntry2 afterAccount = ContactUtils.loadContactData(ContactsApplication.getInstance(), cachedAccounts.get(i).contactId).get("DATA");
            
            // These are declared outside the inner loop, so after it ends they describe the last
            // candidate examined. That is the first full match, the first candidate with four or
            // more matching fields, or the last entry of queryList. The report below is written
            // against that candidate.
            AccountEntry2 queryAccount = null;
            boolean match = false;
            String mismatch = "";
            boolean name2Match = false;
            boolean name1Match = false;
            boolean yomi2Match = false;
            boolean yomi1Match = false;
            boolean nickMatch = false;
            boolean phoneMatch = false;
            boolean mailMatch = false;
            boolean adrMatch = false;
            boolean orgMatch = false;
            boolean bdayMatch = false;
            boolean memoMatch = false;
            boolean websiteMatch = false;

            // Each expected entry is tried in order. All twelve flags are recomputed for every
            // candidate.
            for (int j=0;j < queryList.size();j++){
                queryAccount = queryList.get(j);
                
                // The loaded side may hold null names. equals then simply returns false, because
                // it is called on the non-null expected value.
                name2Match = queryAccount.familyName.equals(afterAccount.familyName);
                name1Match = queryAccount.givenName.equals(afterAccount.givenName);
                yomi2Match = queryAccount.phoneticFamilyName.equals(afterAccount.phoneticFamilyName);
                yomi1Match = queryAccount.phoneticGivenName.equals(afterAccount.phoneticGivenName);
                
                ArrayList<RawDataEntry> qN = queryAccount.nicknames;
                ArrayList<RawDataEntry> aN = afterAccount.nicknames;
                // Two null lists count as a match. One null list, or lists of different sizes,
                // fails. Otherwise every expected name must occur in the loaded list, checked one
                // way only: ["A","A"] against ["A","B"] still matches.
                if (qN == null && aN == null) {
                    //比較対象なし
                    nickMatch = true;
                } else {
                    if (qN != null && aN != null && qN.size()==aN.size()) {
                        boolean sameCon = true;
                        ArrayList<String> qNCon = new ArrayList<String>();
                        for (int ii = 0; ii < qN.size(); ii++) {
                            qNCon.add(qN.get(ii).name);
                        }
                        ArrayList<String> aNCon = new ArrayList<String>();
                        for (int ii = 0; ii < aN.size(); ii++) {
                            aNCon.add(aN.get(ii).name);
                        }
                        for (int ii=0; ii < qNCon.size(); ii++) {
                            if (!aNCon.contains(qNCon.get(ii))) {
                                sameCon = false;
                                break;
                            }
                        }
                        nickMatch = sameCon;
                    } else {
                        nickMatch = false;
                    }
                }
                
                ArrayList<PhoneEntry> qP = queryAccount.phones;
                ArrayList<PhoneEntry> aP = afterAccount.phones;
                if (qP == null && aP == null) {
                    //比較対象なし
                    phoneMatch = true;
                } else {
                    // Both sides go through the same normalizePhoneNumber call, so only the
                    // normalized forms are compared. Size and containment rules are the same as
                    // for nicknames.
                    if (qP != null && aP != null && qP.size()==aP.size()) {
                        boolean sameCon = true;
                        ArrayList<String> qPCon = new ArrayList<String>();
                        for (int ii = 0; ii < qP.size(); ii++) {
                            qPCon.add(ContactUtils.normalizePhoneNumber(qP.get(ii).number));
                        }
                        ArrayList<String> aPCon = new ArrayList<String>();
                        for (int ii = 0; ii < aP.size(); ii++) {
                            aPCon.add(ContactUtils.normalizePhoneNumber(aP.get(ii).number));
                        }
                        for (int ii=0; ii < qPCon.size(); ii++) {
                            if (!aPCon.contains(qPCon.get(ii))) {
                                sameCon = false;
                                break;
                            }
                        }
                        phoneMatch = sameCon;
                    } else {
                        phoneMatch = false;
                    }
                }
                
                ArrayList<EmailEntry> qE = queryAccount.emails;
                ArrayList<EmailEntry> aE = afterAccount.emails;
                if (qE == null && aE == null) {
                    //比較対象なし
                    mailMatch = true;
                } else {
                    // Addresses are compared with plain String equals through contains, so a
                    // difference in case counts as a mismatch.
                    if (qE != null && aE != null && qE.size()==aE.size()) {
                        boolean sameCon = true;
                        ArrayList<String> qECon = new ArrayList<String>();
                        for (int ii = 0; ii < qE.size(); ii++) {
                            qECon.add(qE.get(ii).address);
                        }
                        ArrayList<String> aECon = new ArrayList<String>();
                        for (int ii = 0; ii < aE.size(); ii++) {
                            aECon.add(aE.get(ii).address);
                        }
                        for (int ii=0; ii < qECon.size(); ii++) {
                            if (!aECon.contains(qECon.get(ii))) {
                                sameCon = false;
                                break;
                            }
                        }
                        mailMatch = sameCon;
                    } else {
                        mailMatch = false;
                    }
                }
                
                ArrayList<AddressEntry> qA = queryAccount.addresses;
                ArrayList<AddressEntry> aA = afterAccount.addresses;
                if (qA == null && aA == null) {
                    //比較対象なし
                    adrMatch = true;
                } else {
                    // Starts as false, so unequal sizes, a null side, or two empty lists all end
                    // as a mismatch. With two empty lists the loop below never runs.
                    adrMatch = false;
                    if (qA != null && aA != null && qA.size()==aA.size()) {
                        //先頭の住所同士で判定
                        for (int ii = 0; ii < qA.size(); ii++) {
                            AddressEntry entry = qA.get(ii);
                            // Each part is appended only while the string built so far is
                            // non-empty, so an empty country blanks out everything. Example:
                            // country "X", postal "100", region "", city "C" gives "X 100 C". A
                            // null country gives "" whatever the other parts are.
                            String addressX = (entry.country == null) ? "" : entry.country;
                            if (!TextUtils.isEmpty(addressX) && !TextUtils.isEmpty(entry.postalCode)) {
                                addressX = addressX+" "+entry.postalCode;
                            }
                            if (!TextUtils.isEmpty(addressX) && !TextUtils.isEmpty(entry.region)) {
                                addressX = addressX+" "+entry.region;
                            }
                            if (!TextUtils.isEmpty(addressX) && !TextUtils.isEmpty(entry.city)) {
                                addressX = addressX+" "+entry.city;
                            }
                            if (!TextUtils.isEmpty(addressX) && !TextUtils.isEmpty(entry.street)) {
                                addressX = addressX+" "+entry.street;
                            }
                            if (!TextUtils.isEmpty(addressX) && !TextUtils.isEmpty(entry.neighborhood)) {
                                addressX = addressX+" "+entry.neighborhood;
                            }
                            if (aA.size() > 0) {
                                AddressEntry afterEntry = aA.get(0);
                                // Built by the same rules as addressX, so both sides collapse in
                                // the same way.
                                String afterAddressX = (afterEntry.country == null) ? "" : afterEntry.country;
                                if (!TextUtils.isEmpty(afterAddressX) && !TextUtils.isEmpty(afterEntry.postalCode)) {
                                    afterAddressX = afterAddressX+" "+afterEntry.postalCode;
                                }
                                if (!TextUtils.isEmpty(afterAddressX) && !TextUtils.isEmpty(afterEntry.region)) {
                                    afterAddressX = afterAddressX+" "+afterEntry.region;
                                }
                                if (!TextUtils.isEmpty(afterAddressX) && !TextUtils.isEmpty(afterEntry.city)) {
                                    afterAddressX = afterAddressX+" "+afterEntry.city;
                                }
                                if (!TextUtils.isEmpty(afterAddressX) && !TextUtils.isEmpty(afterEntry.street)) {
                                    afterAddressX = afterAddressX+" "+afterEntry.street;
                                }
                                if (!TextUtils.isEmpty(afterAddressX) && !TextUtils.isEmpty(afterEntry.neighborhood)) {
                                    afterAddressX = afterAddressX+" "+afterEntry.neighborhood;
                                }
                                // Plain string equality of the two joined forms. Parts skipped on
                                // both sides do not cause a mismatch.
                                adrMatch = addressX.equals(afterAddressX);
                                break;
                            }
                        }
                    }
                }
                
                // These four checks are delegated to SampleData helpers. Their results feed the
                // overall match and the matchCount below in the same way as the other flags.
                orgMatch = SampleData.hasMatchingContact(queryAccount.organizations, afterAccount.organizations);
                
                bdayMatch = SampleData.sameKeys(queryAccount.events, afterAccount.events);
                
                memoMatch = SampleData.sameFields(queryAccount.memos, afterAccount.memos);
                
                websiteMatch = SampleData.sameIds(queryAccount.websites, afterAccount.websites);
                
                // A full match needs all twelve flags. Stopping here leaves queryAccount pointing
                // at the matched entry.
                match = name2Match && name1Match && yomi2Match && yomi1Match && nickMatch && phoneMatch && mailMatch && adrMatch && orgMatch && bdayMatch && memoMatch && websiteMatch;
                if (match) {
                    break;
                }
                //4項目以上一致した連絡先を比較相手として不一致扱いにする
                int matchCount = 0;
                // Example: family name, given name and both readings equal gives a count of 4. The
                // search stops here, so this candidate is the one reported, even if every other
                // field differs.
                if (name2Match) { matchCount++; }
                if (name1Match) { matchCount++; }
                if (yomi2Match) { matchCount++; }
                if (yomi1Match) { matchCount++; }
                if (nickMatch) { matchCount++; }
                if (phoneMatch) { matchCount++; }
                if (mailMatch) { matchCount++; }
                if (adrMatch) { matchCount++; }
                if (orgMatch) { matchCount++; }
                if (bdayMatch) { matchCount++; }
                if (memoMatch) { matchCount++; }
                if (websiteMatch) { matchCount++; }
                // With fewer than four matching fields the loop moves on to the next candidate. If
                // none qualifies, the last one is reported.
                if (matchCount >= 4) {
                    break;
                }
                
            }
            // On a full match, queryAccount is the matched object from queryList, so adding it
            // lets removeAll drop that exact entry later.
            if (match) {
                Log.d("LogOutput", "\u3007 - "+afterAccount.familyName+" "+afterAccount.givenName);
                matchedList.add(queryAccount);
            } else {

				// Same separator as LS. It is used inside each field block.
				String LS2 = SampleData.lineSeparator;
				// Each failed field adds a block: a field label, the import label, the expected
				// value, the retrieved label, and then the loaded value. From the second block on,
				// a_2.A is applied with ", " first, whenever mismatch already holds text.
				if (!name2Match) {
					mismatch += "姓"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,queryAccount.familyName,LS2,"取得データ",LS2);
                    mismatch = builder.append(afterAccount.familyName).toString();
				}
				if (!name1Match) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					mismatch += "名"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,queryAccount.givenName,LS2,"取得データ",LS2);
                    mismatch = builder.append(afterAccount.givenName).toString();
				}
				if (!yomi2Match) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					mismatch += "ふりがな姓"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,queryAccount.phoneticFamilyName,LS2,"取得データ",LS2);
                    mismatch = builder.append(afterAccount.phoneticFamilyName).toString();
				}
				if (!yomi1Match) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					mismatch += "ふりがな名"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,queryAccount.phoneticGivenName,LS2,"取得データ",LS2);
                    mismatch = builder.append(afterAccount.phoneticGivenName).toString();
				}
				if (!nickMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
                    // Only the first nickname of each side is shown. A null or empty list shows as
                    // "".
                    String qNCon = "";
                    if (queryAccount.nicknames != null) {
                        if (queryAccount.nicknames.size() > 0) {
                            qNCon = queryAccount.nicknames.get(0).name;
                        }
                    }
                    String aNCon = "";
                    if (afterAccount.nicknames != null) {
                        if (afterAccount.nicknames.size() > 0) {
                            aNCon = afterAccount.nicknames.get(0).name;
                        }
                    }
					mismatch += "ニックネーム"+LS2;//ニックネーム
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,qNCon,LS2,"取得データ",LS2);
                    mismatch = builder.append(aNCon).toString();
				}
				if (!phoneMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					mismatch += "電話番号"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					// Assumes the imported phone list is non-empty. A loaded contact with no phone
					// shows an empty value here.
					a_2.z(builder,queryAccount.phones.get(0).number,LS2,"取得データ",LS2);
                    // The loaded phone is guarded in the same way as the nickname above. Only the
                    // first number of each side is shown.
                    mismatch = builder.append((afterAccount.phones != null && afterAccount.phones.size() > 0) ? afterAccount.phones.get(0).number : "").toString();
				}
                if (!mailMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
                    // The label is always added. Values follow only when both sides have at least
                    // one email, so an expected mail with no loaded mail reports just the label.
                    mismatch = a_2.A(mismatch, "メール");//メール
                    if (queryAccount.emails != null && queryAccount.emails.size() > 0 && afterAccount.emails != null && afterAccount.emails.size() > 0) {
                        mismatch += LS2;
                        mismatch += "インポートデータ:"+LS2;
                        StringBuilder builder = new StringBuilder(mismatch);
                        a_2.z(builder,queryAccount.emails.get(0).address,LS2,"取得データ",LS2);
                        mismatch = builder.append(afterAccount.emails.get(0).address).toString();
                    }
                }
				if (!adrMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					// Assumes the imported side holds at least one address; loaded values are listed
					// only when present. A missing field prints as
					// "null" through string concatenation.
					AddressEntry qAdr = queryAccount.addresses.get(0);
					// The expected values are listed as country, postal code, region, city and
					// neighborhood, then street last. The loaded values use the same order, and
					// the loaded street gets no trailing separator.
					mismatch += "住所"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					mismatch += qAdr.country+LS2;
					mismatch += qAdr.postalCode+LS2;
					mismatch += qAdr.region+LS2;
					mismatch += qAdr.city+LS2;
					mismatch += qAdr.neighborhood+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,qAdr.street,LS2,"取得データ:",LS2);
					mismatch = builder.toString();
					if (afterAccount.addresses != null && afterAccount.addresses.size() > 0) {
					AddressEntry aAdr = afterAccount.addresses.get(0);
					mismatch += aAdr.country+LS2;
					mismatch += aAdr.postalCode+LS2;
					mismatch += aAdr.region+LS2;
					mismatch += aAdr.city+LS2;
					mismatch += aAdr.neighborhood+LS2;
					mismatch += aAdr.street;
					}
				}
				if (!orgMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					// This assumes a first entry exists on the imported side; the loaded
					// values are listed only when present.
					OrganizationEntry qOrg = queryAccount.organizations.get(0);
					mismatch += "組織"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					mismatch += qOrg.company+LS2;
					mismatch += qOrg.department+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,qOrg.title,LS2,"取得データ",LS2);
					mismatch = builder.toString();
					if (afterAccount.organizations != null && afterAccount.organizations.size() > 0) {
					OrganizationEntry aOrg = afterAccount.organizations.get(0);
					mismatch += aOrg.company+LS2;
					mismatch += aOrg.department+LS2;
					mismatch += aOrg.title+LS2;
					}
				}
				if (!bdayMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					// get(0) is not guarded here. This works because every expected entry was
					// built with exactly one event. The loaded side is listed only when it has an
					// event.
					EventEntry qEv = queryAccount.events.get(0);
					mismatch += "イベント"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					mismatch += qEv.label+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,qEv.date,LS2,"取得データ",LS2);
					mismatch = builder.toString();
					if (afterAccount.events != null && afterAccount.events.size() > 0) {
					EventEntry aEv = afterAccount.events.get(0);
					mismatch += aEv.label+LS2;
					mismatch += aEv.date+LS2;
					}
				}
				if (!memoMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					mismatch += "メモ"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,queryAccount.memos.get(0).note,LS2,"取得データ",LS2);
					mismatch = builder.append((afterAccount.memos != null && afterAccount.memos.size() > 0) ? afterAccount.memos.get(0).note : "").toString();
				}
				if (!websiteMatch) {
					if (!TextUtils.isEmpty(mismatch)) { mismatch = a_2.A(mismatch, ", "); }
					// Expected websites always hold one entry, so get(0) works for entries from
					// the first loop. This block also prints the expected family name before the
					// label.
					WebsiteEntry qWe = queryAccount.websites.get(0);
					mismatch += "Web"+LS2;
                    mismatch += "インポートデータ:"+LS2;
					mismatch += queryAccount.familyName+LS2;
					mismatch += qWe.label+LS2;
					StringBuilder builder = new StringBuilder(mismatch);
					a_2.z(builder,qWe.url,LS2,"取得データ",LS2);
					mismatch = builder.toString();
					if (afterAccount.websites != null && afterAccount.websites.size() > 0) {
					WebsiteEntry aWe = afterAccount.websites.get(0);
					mismatch += aWe.label+LS2;
					mismatch += aWe.url+LS2;
					}
				}
				
                // Any cached contact without a full match switches the result to the mismatch
                // dialog.
                allMatch = false;
                
                // Each report line starts with a marker and the expected name. It is logged, and
                // it is also passed with LS to a_2.t, whose result extends detailMsg.
                String msg = "X - "+queryAccount.familyName+" "+queryAccount.givenName+"  : "+mismatch;
				detailMsg += a_2.t(msg,LS);
            	Log.d("LogOutput", msg);
			}
        }
        
        
        // What remains are expected entries that no cached contact fully matched. This includes
        // entries that were compared but only partly matched.
        queryList.removeAll(matchedList);
        
        for (int i=0; i < queryList.size(); i++){
            // Missing entries are logged only. They do not appear in detailMsg or in the dialog.
            Log.d("LogOutput", "X - "+queryList.get(i).familyName+" "+queryList.get(i).givenName+"  : "+"データなし");
        }
        
        // The report dialog gets an OK button with a null listener. In AlertDialog, a null
        // listener only dismisses the dialog.
        if (!allMatch) {//一致しない連絡先あり
        	AlertDialogBuilder abc = ContactUtils.createMessageDialog(ac, "一致しない連絡先あり!!!", detailMsg);
            ((AlertDialog.Builder) abc).setPositiveButton("OK", null);
        	abc.show();
        } else {//完全一致
        	ContactUtils.showMessageDialog(ac, "結果", "完全一致!!!");
        }
	    // Returning false reports the click as not handled, so the preference's default click
	    // handling still runs.
	    return false;
	}
}
