/*
 * Shows one contact as a read-only detail screen: a header with photo, star, name, reading and
 * nicknames, then one section each for phones, emails, IMs, addresses, events, memos, websites,
 * organizations, groups and ringtones inside a scroll view. onCreate reads display settings and
 * registers a contacts observer. onCreateView then reads the fragment arguments, may draw a quick
 * preview from them, and starts loader 0. onLoadFinished swaps in the loaded AccountEntry2 and
 * redraws through populateDetails. The contact, contactUri, isProfile, savePending (star state),
 * isReadOnly and isNewContact fields are shared with ContactEditFragment, and populateDetails
 * needs mRootView and mScrollView, so it can only run after onCreateView.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.c_2;
import com.google.android.gms.ads.AdView;
import jp.com.quavetia.contactsxpro.ThemeUtils;

import app.action.MultiActionHandler;
import app.dialog.AlertDialogBuilder;
import contacts.loader.ContactDataLoader;
import android.provider.ContactsContract;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AddressEntry;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.RingtoneEntry;
import app.model.ShareInfo;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;

/**
 * Implements the raw LoaderCallbacks type, so the loader result reaches onLoadFinished as a plain
 * Object and is cast there to the Map that ContactDataLoader delivers.
 */
public class ContactDetailFragment extends ContactEditFragment implements LoaderManager.LoaderCallbacks{
	public static final int NO_FLAGS;
	/**
	 * Kept so onLoadFinished can drop results from a loader that has been reset. onDestroy clears
	 * it.
	 */
	public ContactDataLoader mLoader = null;
	/**
	 * Every view lookup in populateDetails, showNicknames and removePhoto goes through this root.
	 * It is null before onCreateView and after onDestroy.
	 */
	public View mRootView = null;
	public ScrollView mScrollView = null;
	/**
	 * Points at the text view of the last ringtone row populateDetails built, so each redraw
	 * replaces it.
	 */
	public TextView mRingtoneText = null;
	/**
	 * Filled by populateDetails from the contact's nicknames and read only by showNicknames, so
	 * both must run in that order.
	 */
	public ArrayList mNicknames = null;
	/**
	 * Registered in onCreate on the contacts content URI and unregistered in onDestroy, so it
	 * lives exactly as long as the fragment.
	 */
	public ReloadContentObserver mObserver = null;

	/**
	 * Together with savePending, decides whether the small left star next to the photo is shown.
	 */
	public boolean mShowPhoto = false;
	/**
	 * True when the arguments carry enough data to draw a preview before the loader returns. It
	 * also decides whether the loading indicator appears.
	 */
	public boolean mHasData = false;
	/**
	 * Picks the placeholder picture when the contact has no thumbnail: "0" light, "1" dark, "2"
	 * drawn figure on mProfileColorXml2, "3" drawn figure on the primary color. Any other code
	 * leaves the photo view unchanged.
	 */
	public String mDefaultPicture2Code = "0";
	public int mProfileColorXml2 = R.integer.default_profile_color_gray;
	
	public Toolbar toolbar = null;
	/** In copy mode a tap on the name or a phone row offers copy and share instead of its action. */
	public boolean copyMode = false;
	
	static {
		NO_FLAGS = 0;
	}
	
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Applies the activity theme before any view of this fragment is inflated, so later
        // inflation picks it up.
        ContactUtils.applyActivityTheme(getActivity());
        // Without this call Android never invokes onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        this.setHasOptionsMenu(true);
        // These three values are fetched once per fragment instance. populateDetails and
        // removePhoto only read them, so a change takes effect only when the fragment is created
        // again.
        mShowPhoto = c_2.q("dispPhoto", true);
		mDefaultPicture2Code = c_2.p("defaultPicture", "0");
		mProfileColorXml2 = c_2.o(R.integer.default_profile_color_gray, "key_test_color7");
		
    	// A ContentObserver built with a main-looper Handler gets its onChange calls on the UI
    	// thread, so the reload it triggers can touch views directly.
    	mObserver = new ReloadContentObserver(this, new Handler(Looper.getMainLooper()), 1);
    	ContactUtils.registerContentObserver(getActivity(), mObserver, ContactsContract.Contacts.CONTENT_URI);
    	
    }
    
    @Override
    public final void onDestroy() {
    	super.onDestroy();
    	if(getActivity() != null) {
    			ContentResolver cr = getActivity().getContentResolver();
    			if(cr != null) {
    				cr.unregisterContentObserver(mObserver);
    				mObserver = null;
    			}
    		
    	}
    	
    	mLoader = null;
    	mRootView = null;
     	contactUri = null;
     	mScrollView = null;
     	mRingtoneText = null;
     	mNicknames = null;
     	mObserver = null;
     	contact = null;
    }
    
    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
    	mLoader = new ContactDataLoader(getActivity(), contactUri, 0L, isProfile, hasPendingChanges);
     	return mLoader;
    }
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	ContactUtils.addOverflowMenu(getActivity(), menu);
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflator, ViewGroup parent,
			Bundle state) {
		
		super.onCreateView(inflator, parent, state);
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself. Attaching here as well would add it twice.
		mRootView = inflator.inflate(R.layout.contact_detail2, parent, false);
		toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
		
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		ContactUtils.setupToolbar(getActivity(), toolbar);
		
		// The top margin equals the status bar height, so the content starts just below the status
		// bar.
		RelativeLayout baseLayout = (RelativeLayout) mRootView.findViewById(R.id.baseLayout);
		((ViewGroup.MarginLayoutParams) baseLayout.getLayoutParams()).setMargins(0, ContactUtils.getStatusBarHeight(getActivity()), 0, 0);
		
		// getArguments() must not be null. A missing key reads as 0, which leaves the bottom
		// padding untouched.
		int bottomNavHeight = getArguments().getInt("BOTTOM_NAV_HEIGHT");
		if (bottomNavHeight != 0) {
			baseLayout.setPadding(0, 0, 0, bottomNavHeight);
		}
		
		// A banner is added only when ads are enabled and consent allows ads. With adPosition "1"
		// it goes above the tabs; otherwise it goes at the top and is anchored below the action
		// bar. If consent is missing, adView keeps its previous value.
		if (AdBannerHelper.isAdEnabled()) {
			RelativeLayout secondBaseLayout = (RelativeLayout) mRootView.findViewById(R.id.secondBaseLayout);
			FragmentActivity activity = getActivity();
			int bannerColor = ContactUtils.getBannerBackgroundColor();
			if (ConsentManager.canShowAds()) {
				AdView banner;
				if (AdBannerHelper.isAdEnabled()) {
					if ("1".equals(ContactsApplication.getInstance().adPosition)) {
						banner = AdBannerHelper.addBannerAboveTabs(activity, baseLayout, secondBaseLayout, bannerColor);
					} else {
						banner = AdBannerHelper.addBannerAtTop(activity, baseLayout, secondBaseLayout, bannerColor);
						// アクションバーの下に配置
						((RelativeLayout.LayoutParams) banner.getLayoutParams())
								.addRule(RelativeLayout.BELOW, androidx.transition.R.id.action_bar);
					}
				} else {
					banner = null;
				}
				adView = banner;
			}
		}
		
		mScrollView = (ScrollView)mRootView.findViewById(R.id.scroll);
		ContactUtils.setupScrollView(mScrollView);
		
		// These arguments must be read before initLoader below, because onCreateLoader passes them
		// to ContactDataLoader.
		contactUri = getArguments().getString("URI");
		isProfile = getArguments().getBoolean("PROFILE_FLAG");
		getArguments().getBoolean("IS_GROUP_MEMBER");
		getArguments().getString("ACCOUNT_TYPE");
		getArguments().getString("ACCOUNT_NAME");
		// The "NO_FILTER" argument becomes the hasPendingChanges flag that onCreateLoader hands to
		// the loader.
		hasPendingChanges = getArguments().getBoolean("NO_FILTER");
		
		ImageView edit = (ImageView)mRootView.findViewById(R.id.edit);
		ContactUtils.setTintedIcon(getActivity(), edit, R.drawable.ic_edit_blue);
		// In preference mode the base layout gets a flat highlight color instead of the configured
		// background image.
		if (isPreferenceMode) {
			baseLayout.setBackgroundColor(ContactsApplication.getInstance().highlightTextColor);
		} else {
			ContactUtils.applyBackgroundImage("contactDetailBackgroundImg", baseLayout, true);
		}
		// FragmentButtonClickListener tells the buttons apart by the code number: 1 edit, 0 name
		// (the photo also uses 0), 2 add, 3 share.
		edit.setOnClickListener(new FragmentButtonClickListener(this, 1));
		
		RelativeLayout names = (RelativeLayout)mRootView.findViewById(R.id.names);
		
		names.setOnClickListener(new FragmentButtonClickListener(this, 0));
		
		ContactUtils.applyClickEffect(names);
		ImageView add = (ImageView)mRootView.findViewById(androidx.appcompat.R.id.add);
		ContactUtils.setTintedIcon(getActivity(), add, R.drawable.ic_add);
		add.setOnClickListener(new FragmentButtonClickListener(this, 2));
		
		ImageView share = (ImageView)mRootView.findViewById(R.id.share);
		ContactUtils.setTintedIcon(getActivity(), share, R.drawable.ic_share);
		share.setOnClickListener(new FragmentButtonClickListener(this, 3));
		
		// When the caller passed basic fields, a partial AccountEntry2 is built and drawn at once
		// so the screen is not empty while loading. onLoadFinished later replaces it with the full
		// contact and redraws.
		mHasData = getArguments().getBoolean("HAS_DATA");
		// 引数で渡されたデータを読み込み完了前に表示する
		if (mHasData) {
			contact = new AccountEntry2();
			ArrayList readThumbList = new ArrayList();
			ShareInfo sharingInfo = new ShareInfo();
			// The thumbnail string is stored in the password field of a ShareInfo, and that
			// ShareInfo is the contact's only playlists entry.
			sharingInfo.password = getArguments().getString("THUMBNAIL");
			readThumbList.add(sharingInfo);
			contact.playlists = readThumbList;
			// The star state comes from the STARRED argument and is true only for "1". For a
			// profile, populateDetails keeps this value rather than recomputing it.
			savePending = "1".equals(getArguments().getString("STARRED"));
			contact.displayName = getArguments().getString("NAME");
			contact.phoneticFamilyName = getArguments().getString("FURIGANA_SEI");
			contact.phoneticGivenName = getArguments().getString("FURIGANA_NA");
			// Each list argument is optional. A missing list leaves that contact field unset, so
			// the preview simply has no section for it.
			ArrayList nicknameStrList = getArguments().getStringArrayList("NICKNAME");
			if (nicknameStrList != null) {
				ArrayList nicknameList = new ArrayList();
				for (int i = 0; i < nicknameStrList.size(); i++) {
					RawDataEntry nickname = new RawDataEntry();
					nickname.name = (String) nicknameStrList.get(i);
					nicknameList.add(nickname);
				}
				contact.nicknames = nicknameList;
			}
			ArrayList phoneNoStrList = getArguments().getStringArrayList("PHONE_NO");
			if (phoneNoStrList != null) {
				ArrayList phoneNoList = new ArrayList();
				for (int i = 0; i < phoneNoStrList.size(); i++) {
					PhoneEntry phone = new PhoneEntry();
					phone.number = (String) phoneNoStrList.get(i);
					phoneNoList.add(phone);
				}
				contact.phones = phoneNoList;
			}
			ArrayList emailStrList = getArguments().getStringArrayList("EMAIL");
			if (emailStrList != null) {
				ArrayList emailList = new ArrayList();
				for (int i = 0; i < emailStrList.size(); i++) {
					EmailEntry email = new EmailEntry();
					email.address = (String) emailStrList.get(i);
					emailList.add(email);
				}
				contact.emails = emailList;
			}
			populateDetails();
		}
		// A profile has no star, edit or add actions, so those controls are hidden. INVISIBLE
		// keeps the header layout from shifting.
		if (isProfile) {
			if (mRootView != null) {
				ImageView star = (ImageView) mRootView.findViewById(R.id.starred);
				if (star != null) {
					star.setVisibility(View.INVISIBLE);
				}
			}
			edit.setVisibility(View.INVISIBLE);
			add.setVisibility(View.INVISIBLE);
		}
		// The loading indicator appears only when no preview was drawn. onLoadFinished hides it
		// once the data arrives.
		if (!mHasData) {
			ContactUtils.showLoadingIndicator(getActivity(), baseLayout);
		}
		// If initLoader throws IllegalStateException, the error is only printed and the view is
		// still returned. The screen then keeps the preview or the loading indicator.
		try {
			LoaderManager.getInstance(this).initLoader(0, null, this);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
		return mRootView;
		
	}
	
	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		
		if(mLoader != null && mLoader.isReset()) {
			return;
		}
		if(data == null) {
			return;
		}
		
		isEditing = true;
		// isEditing is set true before the contact is read, and it stays true even when the map
		// holds no "DATA" entry.
		contact = (AccountEntry2)((Map)data).get("DATA");
		if (contact != null) {
			ArrayList tempList = ContactUtils.getVisibleAccounts(getActivity(), contact.rawContacts);
			if (!isProfile) {
				// Profiles are exempt from this check. For other contacts, having no visible
				// account makes the screen read-only and shows a toast.
				if (tempList.isEmpty()) {
					isReadOnly = true;
					ContactUtils.showToast(getActivity(), getString(R.string.contactInInvisibleAccount));
				}
			}
			
			// ここでGroupが空で連絡先が１件でアカウントも空ならisNewContact=trueとする
			ArrayList groupList = contact.groups;
			if (groupList == null || groupList.size() == 0) {
				ArrayList accounts = ContactUtils.getAccounts(getContext(), contact.rawContacts);
				if (accounts.size() == 1) {
					if (((AccountEntry) accounts.get(0)).accountType == null && ((AccountEntry) accounts.get(0)).accountType == null) {
						isNewContact = true;
					}
				}
			}
		}
		// Runs even when contact is null. populateDetails then only clears the scroll content, and
		// the loading indicator is still hidden below.
		populateDetails();
		if (mRootView != null) {
			RelativeLayout baseLayout = (RelativeLayout) mRootView.findViewById(R.id.baseLayout);
			if (baseLayout != null) {
				ContactUtils.hideLoadingIndicator(baseLayout);
			}
		}
	}
	
    @Override
    public final void onLoaderReset(Loader loader) {}

	public final void populateDetails() {
		// Rebuilds the whole screen from the contact and may run twice, once for the preview and
		// once after loading. A fresh scroll layout replaces the old one each time, so section
		// rows never pile up. Header views outside the scroll view are reused and simply
		// overwritten.
		LayoutInflater inflator = LayoutInflater.from(ContactsApplication.getInstance());
		LinearLayout vl = (LinearLayout) inflator.inflate(R.layout.contact_detail_scroll_layout, null);
		mScrollView.removeAllViews();
		// The new layout must be attached before the section lookups below, because they search
		// for their views through mRootView.
		mScrollView.addView(vl);
		
		// With no contact the scroll area stays empty, and the header keeps whatever it showed
		// before.
		if(contact == null) {
            return;
        }
		
		// Converts 10dp to pixels once. Every addDivider call below uses the result as the left
		// and right inset.
		final int START_ADJUST = ContactUtils.dpToPx(10, getActivity());
		
		ImageView photoView = (ImageView)mRootView.findViewById(R.id.photo);
		ContactUtils.setTransitionName(photoView, getString(R.string.trans_name));
		
		List shareList = contact.getPhotoInfos();
		
		// Falls back to a placeholder when there is no photo info, the list is empty, or the first
		// thumbnail URI is empty. Only the first photo info is ever displayed.
		if (shareList == null || contact.getPhotoInfos().isEmpty() || TextUtils.isEmpty(contact.getPhotoInfos().get(0).getThumbnailUri())) {
			if ("0".equals(mDefaultPicture2Code)) {
				 photoView.setImageResource(R.drawable.ic_contact_picture_holo_light_small);
			 } else if ("1".equals(mDefaultPicture2Code)) {
				 photoView.setImageResource(R.drawable.ic_contact_picture_holo_dark_small);
			 } else if ("2".equals(mDefaultPicture2Code)) {
				 photoView.setImageResource(R.drawable.profile_man4);
				 photoView.setBackgroundColor(mProfileColorXml2);
			 } else if ("3".equals(mDefaultPicture2Code)) {
				 photoView.setImageResource(R.drawable.profile_man4);
				 photoView.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			 }
		} else {
			// ImageView skips reloading when given the same URI again. Clearing it to null first
			// makes a changed image behind an unchanged URI show up.
			photoView.setImageURI(null);
			photoView.setImageURI(Uri.parse(contact.getPhotoInfos().get(0).getThumbnailUri()));
		}
			photoView.setOnClickListener(new FragmentButtonClickListener(this, 0));
			
			ContactUtils.applyClickEffect(photoView);
			
			// For normal contacts the star state is recomputed from the loaded data. For a profile
			// the value from the arguments is kept.
			if (!isProfile) {
				savePending = ContactUtils.isStarred(contact);
			}
			 
			ImageView leftStar = (ImageView) mRootView.findViewById(R.id.leftStar);
			 
			// Shown only when photos are enabled and the contact is starred. Otherwise it is
			// INVISIBLE, so the header layout does not move.
			if (mShowPhoto && savePending) {
				 leftStar.setVisibility(View.VISIBLE);
				 leftStar.setImageResource(R.drawable.ic_left_star);
				 leftStar.setColorFilter(ContactsApplication.getInstance().getPrimaryColor(), PorterDuff.Mode.SRC_IN);
			 } else {
				 leftStar.setVisibility(View.INVISIBLE);
			 }
		
		ImageView star = (ImageView)mRootView.findViewById(R.id.starred);
		// The first tint picks the drawable. applyStarState() below then lays its color filter on
		// top, based on the savePending field.
		if (ContactUtils.isStarred(contact)) {
		 	star.setSelected(true);
			Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.star, null);
			
			ContactUtils.tintDrawable(drawable,  ContactsApplication.getInstance().getHighlightTextColor());
			star.setImageDrawable(drawable);	
		} else {
		 	Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.star_normal, null);
		 	ContactUtils.tintDrawable(drawable, ContextCompat.getColor(getActivity(), R.color.darkGray));
		 	star.setImageDrawable(drawable);
		}
		
		ContactUtils.applyClickEffect(star);
		// Code 8 makes ClickActionListener2 treat a tap as the star toggle. It receives the star
		// view so it can update it.
		star.setOnClickListener(new ClickActionListener2(8, this, star));
		// Only the savePending field decides the final star coloring, so for a profile the argument
		// value controls it.
		applyStarState(savePending, star);
		TextView name = (TextView)mRootView.findViewById(R.id.name);		
		// Name and reading use the same text color as the rows, taken from getBackgroundColor of
		// the app instance.
		name.setText(contact.getDisplayName());
		name.setTextSize(ContactsApplication.getInstance().getFontSize());
		name.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
		
		ContactUtils.applyFont(name);
		
		String seiReadStr = null;
		String namaeReadStr = null;
		// A missing half of the reading becomes "", so joining the halves never prints "null". For
		// example, a family reading "やまだ" with no given reading shows "やまだ".
		if(contact.getFuriganaSei() != null) {
			seiReadStr = contact.getFuriganaSei();
		} else {
			seiReadStr = "";
		}
		
		if(contact.getFuriganaNa() != null) {
			namaeReadStr = contact.getFuriganaNa();
		} else {
			namaeReadStr = "";
		}
		TextView furigana = (TextView)mRootView.findViewById(R.id.furigana);
		furigana.setText(seiReadStr+namaeReadStr);
		furigana.setTextSize(ContactsApplication.getInstance().getSmallFontSize());
		furigana.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
		
		ContactUtils.applyFont(furigana);
		// The reading is shown only when the app runs in Japanese; otherwise GONE removes its
		// space entirely.
		if(!ContactsApplication.getInstance().isJapanese()) {
			furigana.setVisibility(View.GONE);
		}
		
		mNicknames = ContactUtils.toNicknameList(contact.getNicknames());
		showNicknames();
		ArrayList phones = ContactUtils.toPhoneList(contact.getPhones());
		// Phones are sorted with SortComparator(15) before drawing, so the sorted order decides
		// which number is row 0 and carries the call icon and the default marker.
		Collections.sort(phones, new SortComparator(15));
		if (phones.size() > 0) {
			TextView phnoneTitle = (TextView) mRootView.findViewById(R.id.call);
			View devider = mRootView.findViewById(R.id.callDivider);
			// Every section uses the same header coloring: theme "0" deepskyblue, "1" pink, a
			// custom color theme the primary color, and anything else deepskyblue again.
			if (ThemeUtils.isThemeCode("0")) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, phnoneTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, phnoneTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				phnoneTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, phnoneTitle, devider, R.color.deepskyblue);
			}
			phnoneTitle.setVisibility(View.VISIBLE);
			
			ContactUtils.applyFont(phnoneTitle);
			
			devider.setVisibility(View.VISIBLE);
			LinearLayout phoneLayout = (LinearLayout) mRootView.findViewById(R.id.callLayout);
			
			phoneLayout.setVisibility(View.VISIBLE);
			for (int i = 0 ; i < phones.size(); i++) {
				// Each row is a fresh item5 inflation, and the divider added after it belongs to
				// the same section layout.
				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				
				TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				TextView subText = (TextView) baseLayout.findViewById(R.id.subText);
				subText.setTextSize(ContactsApplication.getInstance().getFontSize());
				subText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(subText);
				
				final PhoneEntry phone = (PhoneEntry) phones.get(i);
				baseLayout.setOnClickListener(new ClickActionListener2(9, this, phone));
				// Tap code 9 starts the phone action. Long press is attached only for non-profile
				// contacts that are editable, unlike the email and website rows.
				if(!isProfile && isEditable()) {
					baseLayout.setOnLongClickListener(new ContactItemLongClickListener(this, phone, baseText, 4));
				}
				String typeStr = ContactUtils.getPhoneTypeLabel(getActivity(), phone.getType(), phone.getLabel());
				// Only the first row shows the call icon. It also appends the default text when
				// the number's primary or super-primary flag is 1, e.g. "Mobile" becomes "Mobile"
				// followed by the defaultText string.
				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
					String callIconCode = c_2.p("selectCallIcon", "1");
					icon.setImageDrawable(ContactUtils.getCallIcon(getActivity(), ContactUtils.getCallIconColor(), callIconCode));
					icon.setVisibility(View.VISIBLE);
					if (1 == phone.getPrimaryFlag() || 1 == phone.getSuperPrimaryFlag()) {
						typeStr += getString(R.string.defaultText);
					}
				}
				
				String blockCallStr = "";
				// A blocked number shows as the number, a space, and the block title in
				// parentheses. Other numbers show as they are.
				boolean blockFlag = ContactUtils.isBlockedNumber(phone.getNumber());
				if(blockFlag) {
					blockCallStr = "(" + getActivity().getString(R.string.blockCallTitle) + ")";
					blockCallStr = phone.getNumber() + " " + blockCallStr;
				} else {
					blockCallStr = phone.getNumber();
				}
				baseText.setText(blockCallStr);
				subText.setText(typeStr);
				phoneLayout.addView(baseLayout);
				
				// A divider follows every row, including the last one in the section.
				addDivider(phoneLayout, START_ADJUST);
			}
		}
		ArrayList emails = ContactUtils.toEmailList(contact.getEmails());

		// As with phones, the header, divider and layout are only made visible when there is at
		// least one entry. An empty list leaves the section as the layout defines it.
		if (emails.size() > 0) {
			TextView emailTitle = (TextView) mRootView.findViewById(R.id.email);
			emailTitle.setVisibility(View.VISIBLE);
			View devider = mRootView.findViewById(R.id.emailDivider);
			devider.setVisibility(View.VISIBLE);
			if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, emailTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, emailTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				emailTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, emailTitle, devider, R.color.deepskyblue);
			}
			
			ContactUtils.applyFont(emailTitle);
			
			LinearLayout emailLayout = (LinearLayout) mRootView.findViewById(R.id.emailLayout);
			emailLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < emails.size(); i++) {
				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				
				TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(baseText);
				
				TextView subText = (TextView) baseLayout.findViewById(R.id.subText);
				subText.setTextSize(ContactsApplication.getInstance().getFontSize());
				subText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(subText);
				
				final EmailEntry email = (EmailEntry) emails.get(i);
				// Tap code 10 handles the email action. The long press uses ValueLongClickListener
				// code 3 and, unlike phones, is also offered for a profile if isEditable allows
				// it.
				baseLayout.setOnClickListener(new ClickActionListener2(10, this, email));
				
				if(isEditable()) {
					baseLayout.setOnLongClickListener(new ValueLongClickListener(this, email, 3));
				}
				String typeStr = ContactUtils.getEmailTypeLabel(getActivity(), email.getType(), email.getLabel());
				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
					String mailIconCode = c_2.p("selectMailIcon", "1");
					icon.setImageDrawable(ContactUtils.getMailIcon(getActivity(), ContactUtils.getMailIconColor(), mailIconCode));
					icon.setVisibility(View.VISIBLE);
					
					// As with phones, only the first row can carry the default marker, so a
					// primary address further down shows no marker.
					if (1 == email.getPrimaryFlag() || 1 == email.getSuperPrimaryFlag()) {
						typeStr += getString(R.string.defaultText);
					}
				}

				baseText.setText(email.getAddress());
				
				subText.setText(typeStr);
				emailLayout.addView(baseLayout);
				addDivider(emailLayout, START_ADJUST);
			}
		}
		
		// IM
		ArrayList ims = ContactUtils.toImList(contact.getIms());
		// IM rows get no tap action, only a long press (code 0). The sub line shows the protocol
		// label built from the protocol and its custom name.
		if (ims.size() > 0) {
			TextView imTitle = (TextView) mRootView.findViewById(R.id.im);
			imTitle.setVisibility(View.VISIBLE);

			View devider = mRootView.findViewById(R.id.imDivider);
			devider.setVisibility(View.VISIBLE);
			
			if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, imTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, imTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				imTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, imTitle, devider, R.color.deepskyblue);
			}
			
			ContactUtils.applyFont(imTitle);
			
			LinearLayout imLayout = (LinearLayout) mRootView.findViewById(R.id.imLayout);
			imLayout.setVisibility(View.VISIBLE);
			for (int i = 0 ; i < ims.size(); i++) {

				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);

				ContactUtils.applyClickEffect(baseLayout);
				
				TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				TextView subText = (TextView) baseLayout.findViewById(R.id.subText);
				subText.setTextSize(ContactsApplication.getInstance().getFontSize());
				subText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				ContactUtils.applyFont(subText);
				final ImEntry im = (ImEntry) ims.get(i);
				
				if(isEditable()) {
					baseLayout.setOnLongClickListener(new ValueLongClickListener(this, im, 0));
				}
				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
					String imIconCode = c_2.p("selectImIcon", "1");
					icon.setImageDrawable(ContactUtils.getImIcon(getActivity(), ContactUtils.getImIconColor(), imIconCode));
					icon.setVisibility(View.VISIBLE);
				}
				baseText.setText(im.getData());
				subText.setText(ContactUtils.getImProtocolLabel(im.getProtocol(), im.getCustomProtocol()));
				imLayout.addView(baseLayout);
				addDivider(imLayout, START_ADJUST);
			}
		}
		
		// Address
		ArrayList addresses = ContactUtils.toAddressList(contact.getAddresses());
		if (addresses.size() > 0) {
			TextView addressTitle = (TextView) mRootView.findViewById(R.id.address);
			addressTitle.setVisibility(View.VISIBLE);
			View devider = mRootView.findViewById(R.id.addressDivider);
			devider.setVisibility(View.VISIBLE);
			
			if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, addressTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, addressTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				addressTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, addressTitle, devider, R.color.deepskyblue);
			}

			ContactUtils.applyFont(addressTitle);
			
			LinearLayout addressLayout = (LinearLayout) mRootView.findViewById(R.id.addressLayout);
			addressLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < addresses.size(); i++) {
				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item17, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				TextView baseText = (TextView) baseLayout.findViewById(R.id.subText);
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(baseText);
				
				TextView text = (TextView) baseLayout.findViewById(R.id.text1);
				text.setTextSize(ContactsApplication.getInstance().getFontSize());
				text.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
			
				ContactUtils.applyFont(text);
				TextView text3 = (TextView) baseLayout.findViewById(androidx.media.R.id.text2);
				text3.setTextSize(ContactsApplication.getInstance().getFontSize());
				text3.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				ContactUtils.applyFont(text3);
				final AddressEntry addr = (AddressEntry) addresses.get(i);
			
				String formattedAddressStr = null;
				// Uses the stored formatted address when present and otherwise builds one from the
				// address parts. The same string feeds the map tap, the long press and the row
				// text.
				if (TextUtils.isEmpty(addr.getFormattedAddress())) {
					
					// 構造化されていない住所を作成
					formattedAddressStr = ContactUtils.formatAddress(addr);
					
				} else {
					formattedAddressStr = addr.getFormattedAddress();
				}
				
				// GeoClickListener code 0 handles the address tap. The ringtone rows below use the
				// same listener with code 1.
				baseLayout.setOnClickListener(new GeoClickListener(this, formattedAddressStr, 0));
				
				if(isEditable()) {
					baseLayout.setOnLongClickListener(new ContactItemLongClickListener(this, formattedAddressStr, addr, 0));
				}

				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
					String mailIconCode = c_2.p("selectAddressIcon", "1");
					icon.setImageDrawable(ContactUtils.getAddressIcon(getActivity(), ContactUtils.getAddressIconColor(), mailIconCode));
					icon.setVisibility(View.VISIBLE);
				}
			 	text.setText(formattedAddressStr);
			 	// item17 has a third text line that address rows do not use, so it is GONE.
			 	text3.setVisibility(View.GONE);

			 	String typeStr = ContactUtils.getAddressTypeLabel(getActivity(), addr.getType(), addr.getLabel());
			 	baseText.setText(typeStr);
			 	addressLayout.addView(baseLayout);
			 	addDivider(addressLayout, START_ADJUST);
			}
		}
		
		ArrayList events = ContactUtils.toEventList(contact.getEvents());
	    if (events.size() > 0) {
	    	TextView eventTitle = (TextView) mRootView.findViewById(R.id.event);
	    	eventTitle.setVisibility(View.VISIBLE);
	    	View devider = mRootView.findViewById(R.id.eventDivider);
	    	devider.setVisibility(View.VISIBLE);
	    	
	    	if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, eventTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, eventTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				eventTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, eventTitle, devider, R.color.deepskyblue);
			}
	    	
	    	ContactUtils.applyFont(eventTitle);
	    	
	    	LinearLayout eventLayout = (LinearLayout) mRootView.findViewById(R.id.eventLayout);
	    	eventLayout.setVisibility(View.VISIBLE);
	    	
			for (int i = 0; i < events.size(); i++) {
				
				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(baseText);
				
				TextView subText = (TextView) baseLayout.findViewById(R.id.subText);
				subText.setTextSize(ContactsApplication.getInstance().getFontSize());
				subText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(subText);
				
				final EventEntry event = (EventEntry) events.get(i);
				
				String typeStr = ContactUtils.getEventTypeLabel(getActivity(), event.getType(), event.getLabel());
				
				// The tap listener gets the already-resolved type label together with the event,
				// so the action can reuse the shown label.
				baseLayout.setOnClickListener(new ContactEventClickListener(this, typeStr, event, 2));
				
				if(isEditable()) {
					baseLayout.setOnLongClickListener(new ContactItemLongClickListener(this, event, events, 1));
				}
				
				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
					String callIconCode = c_2.p("selectCalendaIcon", "1");
					icon.setImageDrawable(ContactUtils.getEventIcon(getActivity(), ContactUtils.getEventIconColor(), callIconCode));
					icon.setVisibility(View.VISIBLE);
				}
				
			 	String dateString = ContactUtils.formatDate(ContactUtils.parseEventDate(event.getStartDate()));
			 	
			 	if (3 == event.getType()) {
			 		int age = ContactUtils.calculateAge(event.getStartDate());
			 		if (age != 0) {
			 			dateString += "\u3000(" + age + getString(R.string.ageText) + ")";
			 		}
			 	}
			 	baseText.setText(dateString);
				subText.setText(typeStr);
				eventLayout.addView(baseLayout);
				
				addDivider(eventLayout, START_ADJUST);
			}
	    }
	    
	    // Memo
	    ArrayList notes = ContactUtils.toNoteList(contact.getNotes());
	    
	    // Notes are not pre-checked for size. Each note with non-empty text gets its own row, and
	    // the memo header appears only once such a note is found, so all-empty notes leave the
	    // section hidden.
	    for(int i = 0; i < notes.size(); i++) {
	    	
		 	final String notesStr = ((MemoEntry) notes.get(i)).getNote();
		 	if(notes.get(i) != null && !TextUtils.isEmpty(notesStr)) {
		 		TextView memoTitle = (TextView) mRootView.findViewById(R.id.memo);
		 		memoTitle.setVisibility(View.VISIBLE);
		 		View devider = mRootView.findViewById(R.id.memoDivider);
		 		devider.setVisibility(View.VISIBLE);
		 		
		 		if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
					ThemeUtils.applyThemeColor(this, R.color.deepskyblue, memoTitle, devider, R.color.deepskyblue);
				} else if (ThemeUtils.isThemeCode("1")) {
					ThemeUtils.applyThemeColor(this, R.color.pink, memoTitle, devider, R.color.pink);
				} else if (ThemeUtils.isCustomColorTheme()) {
					memoTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
					devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
				} else {
					ThemeUtils.applyThemeColor(this, R.color.deepskyblue, memoTitle, devider, R.color.deepskyblue);
				}
		 		
		 		ContactUtils.applyFont(memoTitle);
		 		
		 		LinearLayout memoLayout = (LinearLayout) mRootView.findViewById(R.id.memoLayout);
		 		memoLayout.setVisibility(View.VISIBLE);
		 		
		 		RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
		 		
		 		ContactUtils.applyClickEffect(baseLayout);
		 		TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
		 		baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
		 		baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
		 
		 		if(isEditable()) {
		 			// The memo long press gets the note text, the entry and code 2 of
		 			// ContactItemLongClickListener.
		 			baseLayout.setOnLongClickListener(new ContactItemLongClickListener(this, notesStr, notes.get(i), 2));
		 		}
				// Unlike the other sections, every memo row shows the icon, not just the first.
				ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
				String callIconCode = c_2.p("selectMemoIcon", "1");
				icon.setImageDrawable(ContactUtils.getMemoIcon(getActivity(), ContactUtils.getMemoIconColor(), callIconCode));
				
				icon.setVisibility(View.VISIBLE);
				
				LinearLayout baseLayout2 = (LinearLayout) baseLayout.findViewById(R.id.baseLayout);
				
				// Removing the sub line lets the memo text take the whole row.
				baseLayout2.removeView((TextView) baseLayout.findViewById(R.id.subText));
				
				baseText.setText(((MemoEntry) notes.get(i)).getNote());
				
				memoLayout.addView(baseLayout);
				addDivider(memoLayout, START_ADJUST);
				
		 		}
	    }
	    
       // URL
	   ArrayList websites = ContactUtils.toWebsiteList(contact.getWebsites());
		if (websites.size() > 0) {
			TextView websiteTitle = (TextView) mRootView.findViewById(R.id.website);
			websiteTitle.setVisibility(View.VISIBLE);
			View devider = mRootView.findViewById(R.id.websiteDivider);
			devider.setVisibility(View.VISIBLE);
			
			if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, websiteTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, websiteTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				websiteTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, websiteTitle, devider, R.color.deepskyblue);
			}
			
			ContactUtils.applyFont(websiteTitle);
			
			LinearLayout websiteLayout = (LinearLayout) mRootView.findViewById(R.id.websiteLayout);
			websiteLayout.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < websites.size(); i++) {
				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
				
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(baseText);
				
				TextView subText = (TextView) baseLayout.findViewById(R.id.subText);
				subText.setTextSize(ContactsApplication.getInstance().getFontSize());
				subText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(subText);
				
				final WebsiteEntry website = (WebsiteEntry) websites.get(i);

				// Tap code 6 handles the website action. The long press uses
				// ValueLongClickListener code 1.
				baseLayout.setOnClickListener(new ClickActionListener2(6, this, website));
				
				if(isEditable()) {
					baseLayout.setOnLongClickListener(new ValueLongClickListener(this, website, 1));
				}
				
				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
					String callIconCode = c_2.p("selectWebsiteIcon", "1");
					icon.setImageDrawable(ContactUtils.getWebsiteIcon(getActivity(), ContactUtils.getWebsiteIconColor(), callIconCode));
					icon.setVisibility(View.VISIBLE);
				}
				baseText.setText(website.getUrl());
				subText.setText(ContactUtils.getWebsiteTypeLabel(getActivity(), website.getType(), website.getLabel()));
				websiteLayout.addView(baseLayout);
				addDivider(websiteLayout, START_ADJUST);
			}
		}
		
		ArrayList orgs = ContactUtils.toOrganizationList(contact.getOrganizations());
		
		if (orgs.size() > 0) {
			TextView companyTitle = (TextView) mRootView.findViewById(R.id.organization);
			companyTitle.setVisibility(View.VISIBLE);
			View devider = mRootView.findViewById(R.id.organizationDivider);
			devider.setVisibility(View.VISIBLE);
			
			if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, companyTitle, devider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, companyTitle, devider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				companyTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, companyTitle, devider, R.color.deepskyblue);
			}
			
			ContactUtils.applyFont(companyTitle);
			
			LinearLayout orgsLayout = (LinearLayout) mRootView.findViewById(R.id.organizationLayout);
			orgsLayout.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < orgs.size(); i++) {
				
				RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item6, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				TextView subText = (TextView) baseLayout.findViewById(R.id.subText);
				subText.setTextSize(ContactsApplication.getInstance().getFontSize());
				subText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(subText);
				TextView baseText = (TextView) baseLayout.findViewById(R.id.text1);
				baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
				baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(baseText);
				TextView text = (TextView) baseLayout.findViewById(androidx.media.R.id.text2);
				text.setTextSize(ContactsApplication.getInstance().getFontSize());
				text.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(text);
				TextView text3 = (TextView) baseLayout.findViewById(R.id.text3);
				text3.setTextSize(ContactsApplication.getInstance().getFontSize());
				text3.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				
				ContactUtils.applyFont(text3);
				
				final OrganizationEntry org = (OrganizationEntry) orgs.get(i);
				
			 	// The long press gets the text from ContactEditFragment.buildOrganizationText,
			 	// while the row shows company, title and department on separate lines.
			 	String organizationStr = ContactEditFragment.buildOrganizationText(org);
				
				if(isEditable()) {
					baseLayout.setOnLongClickListener(new ContactItemLongClickListener(this, organizationStr, org, 3));
				}
				
				if (i == 0) {
					ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
			    	String callIconCode = c_2.p("selectOrganiIcon", "1");
					icon.setImageDrawable(ContactUtils.getOrganizationIcon(getActivity(), ContactUtils.getOrganizationIconColor(), callIconCode));
					icon.setVisibility(View.VISIBLE);
				}

				// A missing company, title or department shows as an empty line instead of leaving
				// the view's previous text.
				if (org.getCompany() == null) {
					baseText.setText("");
				} else {
					baseText.setText(org.getCompany());
				}
				if (org.getTitle() == null) {
					text.setText("");
				} else {
					text.setText(org.getTitle());
				}
				if (org.getDepartment() == null) {
					text3.setText("");
				} else {
					text3.setText(org.getDepartment());
				}
				
				String title = ContactUtils.getOrganizationTypeLabel(getActivity(), org.getType(), org.getLabel());
				subText.setText(title);
				orgsLayout.addView(baseLayout);
				addDivider(orgsLayout, START_ADJUST);
			}
		}
		
		// ここからGroup
		
		ArrayList groups = getGroupList();
		
		Map temp = new HashMap(); 
		
		String groupNameText = null;
		// With no groups the row shows the no-group title. It adds the phone-account label only
		// for a contact that onLoadFinished marked as new.
		if(groups == null || groups.isEmpty()) {
			groupNameText = getString(R.string.noGroupTitle);
			// 新規追加の場合のみ、携帯に保存されますの表示を加える
			if (isNewContact) {
				groupNameText += "(" +getString(R.string.account_phone)+ ")";
			}
			
		} else {
			int size = groups.size();
			StringBuilder groupNames = new StringBuilder();
			// Titles are joined with "," and no space, e.g. groups "Family" and "Work" give
			// "Family,Work". Each group's id is mapped to its source id in temp.
			for(int i = 0; i < size; i++) {
				groupNames.append(((DownloadState) groups.get(i)).getTitle());
				if (i != (size - 1)) {
					groupNames.append(",");
				} 
				DownloadState downloadState = ((DownloadState) groups.get(i));
				temp.put(downloadState.getId(), downloadState.getSourceId());
			}
			groupNameText = groupNames.toString();
		}
		
		TextView groupTitle = (TextView) mRootView.findViewById(R.id.group);
		View devider = mRootView.findViewById(R.id.groupDivider);
		
		if (ThemeUtils.isThemeCode("0")) {
			ThemeUtils.applyThemeColor(this, R.color.deepskyblue, groupTitle, devider, R.color.deepskyblue);
		} else if (ThemeUtils.isThemeCode("1")) {
			ThemeUtils.applyThemeColor(this, R.color.pink, groupTitle, devider, R.color.pink);
		} else if (ThemeUtils.isCustomColorTheme()) {
			groupTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
			devider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
		} else {
			ThemeUtils.applyThemeColor(this, R.color.deepskyblue, groupTitle, devider, R.color.deepskyblue);
		}
		
		ContactUtils.applyFont(groupTitle);
				
		LinearLayout groupsLayout = (LinearLayout) mRootView.findViewById(R.id.groupLayout);
		
		// A profile hides the group section with INVISIBLE, which keeps its space. For other
		// contacts only the layout is made visible here, and the title and divider keep their
		// layout visibility.
		if (isProfile) {
			groupTitle.setVisibility(View.INVISIBLE);
			devider.setVisibility(View.INVISIBLE);
			groupsLayout.setVisibility(View.INVISIBLE);
		} else {

			groupsLayout.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
		
		ContactUtils.applyClickEffect(baseLayout);
		
		if(isEditable()) {
			// Code 7 gets the resolved group list, so tapping the row can start editing groups.
			// Non-editable contacts get no tap action.
			baseLayout.setOnClickListener(new ClickActionListener2(7, this, groups));
		}
		ImageView icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
		String callIconCode = c_2.p("selectGroupIcon", "1");
		icon.setImageDrawable(ContactUtils.getGroupIcon(getActivity(), ContactUtils.getGroupIconColor(), callIconCode));
		icon.setVisibility(View.VISIBLE);

		TextView baseText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
		baseText.setTextSize(ContactsApplication.getInstance().getFontSize());
		baseText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
		baseText.setText(groupNameText);
		
		// The single text line fills the row height, because the sub line is removed just below.
		baseText.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		
		ContactUtils.applyFont(baseText);
		
		LinearLayout baseLayout2 = (LinearLayout) baseLayout.findViewById(R.id.baseLayout);
		
		baseLayout2.removeView((TextView) baseLayout.findViewById(R.id.subText));
		
		groupsLayout.addView(baseLayout);
		
		ArrayList ringtoneList = null;
		// One ringtone entry is built for each photo info, taking that info's ringtone name and
		// URI. Without photo infos there is no sound section at all.
		if (contact != null && contact.getPhotoInfos() != null && !contact.getPhotoInfos().isEmpty()) {
			ringtoneList = new ArrayList();
			for (int i = 0; i < contact.getPhotoInfos().size(); i++) {
				RingtoneEntry ringtoneEntry = new RingtoneEntry();
				ringtoneEntry.setName(contact.getPhotoInfos().get(i).getRingtoneName());
				ringtoneEntry.setUri(contact.getPhotoInfos().get(i).getRingtoneUri());
				ringtoneList.add(ringtoneEntry);
			}
		} 
	
       
        if(ringtoneList != null && ringtoneList.size() > 0) {
        	TextView soundTitle = (TextView) mRootView.findViewById(R.id.sound);
        	
			View soundDevider = mRootView.findViewById(R.id.soundDivider);
			if (ThemeUtils.isThemeCode("0")) {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, soundTitle, soundDevider, R.color.deepskyblue);
			} else if (ThemeUtils.isThemeCode("1")) {
				ThemeUtils.applyThemeColor(this, R.color.pink, soundTitle, soundDevider, R.color.pink);
			} else if (ThemeUtils.isCustomColorTheme()) {
				soundTitle.setTextColor(ContactsApplication.getInstance().getPrimaryColor());
				soundDevider.setBackgroundColor(ContactsApplication.getInstance().getPrimaryColor());
			} else {
				ThemeUtils.applyThemeColor(this, R.color.deepskyblue, soundTitle, soundDevider, R.color.deepskyblue);
			}
        	
        	ContactUtils.applyFont(soundTitle);
        	
    		for (int i = 0; i < ringtoneList.size(); i++) {
    			final RingtoneEntry ringtone = (RingtoneEntry) ringtoneList.get(i);
    		    String ringtoneName = ringtone.getName();
    		    String uri = ringtone.getUri();
    		    
    		    // The layout lookup and the profile check run on every pass, giving the same
    		    // result each time.
    		    LinearLayout ringtoneLayout = (LinearLayout) mRootView.findViewById(R.id.soundLayout);
    		    
    		    if (isProfile) {
    				soundTitle.setVisibility(View.INVISIBLE);
    				soundDevider.setVisibility(View.INVISIBLE);
    				ringtoneLayout.setVisibility(View.INVISIBLE);
    			} else {

    				ringtoneLayout.setVisibility(View.VISIBLE);
    			}
    		    
				baseLayout = (RelativeLayout) inflator.inflate(R.layout.item5, null);
				
				ContactUtils.applyClickEffect(baseLayout);
				
				// For editable contacts a tap opens the ringtone action with its URI
				// (GeoClickListener code 1), and a long press offers the name
				// (ValueLongClickListener code 2).
				if(isEditable()) {
					baseLayout.setOnClickListener(new GeoClickListener(this, uri, 1));
					baseLayout.setOnLongClickListener(new ValueLongClickListener(this, ringtoneName, 2));
				}
				icon = (ImageView) baseLayout.findViewById(androidx.media.R.id.icon);
				String ringtoneIconCode = c_2.p("selectSoundIcon", "1");
				icon.setImageDrawable(ContactUtils.getSoundIcon(getActivity(), ContactUtils.getSoundIconColor(), ringtoneIconCode));
				icon.setVisibility(View.VISIBLE);
				
				baseLayout2 = (LinearLayout) baseLayout.findViewById(R.id.baseLayout);
				
				baseLayout2.removeView((TextView) baseLayout.findViewById(R.id.subText));
				
				mRingtoneText = (TextView) baseLayout.findViewById(androidx.media.R.id.text);
				
				mRingtoneText.setTextSize(ContactsApplication.getInstance().getFontSize());
				mRingtoneText.setTextColor(ContactsApplication.getInstance().getBackgroundColor());
				// A null ringtone name shows the fixed English text "Default ringtone".
				mRingtoneText.setText(ringtoneName == null?"Default ringtone":ringtoneName);
				mRingtoneText.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mRingtoneText.getLayoutParams();
				// Adds a 10dp bottom margin under each ringtone row's text.
				params2.setMargins(0, 0, 0, ContactUtils.dpToPx(10, getActivity()));
				ringtoneLayout.addView(baseLayout);
			}
        }
	}
	
	public final void showNicknames() {
		// Joins the non-empty nicknames, each followed by one space. For example, "Taro", "" and
		// "T" give "Taro T ". A null or empty list clears the text.
		StringBuilder nickname = new StringBuilder();
		if (mNicknames != null && mNicknames.size() > 0) {
			for (int i = 0; i < mNicknames.size(); i++) {
				if (!TextUtils.isEmpty(((RawDataEntry) mNicknames.get(i)).name)) {
					nickname.append(((RawDataEntry) mNicknames.get(i)).name);
					nickname.append(" ");
				}
			}
			
		}
		TextView nicknameText = (TextView) mRootView.findViewById(R.id.nickname);
		nicknameText.setText(nickname.toString());
		// Nicknames use their own size and color from the app instance, not the row font size.
		nicknameText.setTextSize(ContactsApplication.getInstance().nicknameFontSize);
		nicknameText.setTextColor(ContactsApplication.getInstance().nicknameTextColor);

		ContactUtils.applyFontWithStyle(nicknameText, false);
	}
	 
	public final void applyStarState(boolean _starred, ImageView _starView) {
		// Marks the view selected, then colors it. Starred with a custom color theme uses
		// starColor, starred with theme "0" uses blue2, and with theme "1" pink. A starred view
		// under any other theme keeps its current filter, and an unstarred one has its drawable
		// tinted dark gray.
		_starView.setSelected(_starred);
		if (_starred && ThemeUtils.isCustomColorTheme()) {
			_starView.setColorFilter(ContactsApplication.getInstance().starColor, PorterDuff.Mode.SRC_IN);
		} else if (_starred && !ThemeUtils.isCustomColorTheme()){
			if (ThemeUtils.isThemeCode("0")) {
				_starView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.blue2), PorterDuff.Mode.SRC_IN);
			} else if (ThemeUtils.isThemeCode("1")) {
				_starView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.pink), PorterDuff.Mode.SRC_IN);
			}
		} else {
			ContactUtils.tintDrawable(_starView.getDrawable(), ContextCompat.getColor(getActivity(), R.color.darkGray));
		}
    }
	
    @Override
	public final void removePhoto() {
		// Clears the photo through the inherited savePhoto. Afterwards only placeholder codes "0"
		// and "1" reset the image; other codes leave the old image on screen.
		savePhoto(null, null);
		
        ImageView changePhotoView = (ImageView) mRootView.findViewById(R.id.photo);
        if (changePhotoView != null && "0".equals(mDefaultPicture2Code)) {
        	changePhotoView.setImageResource(R.drawable.ic_contact_picture_holo_light_small);
		} else if (changePhotoView != null && "1".equals(mDefaultPicture2Code)) {
			changePhotoView.setImageResource(R.drawable.ic_contact_picture_holo_dark_small);
		}
	}
	
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
		
		final int itemId = item.getItemId();
		// Only item 614 is handled. It opens the contact popup anchored on the activity's toolbar,
		// passing the profile flag and the live star state. Every item, handled or not, returns
		// true.
		if (itemId == 614) {
			boolean flag = false;
			if (contact != null) {
				flag = ContactUtils.isStarred(contact);
			}
			Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
			// The popup is shown through one handler, while a second one built with this fragment
			// and code 21 receives the chosen action.
			MultiActionHandler handler = new MultiActionHandler(null);
			handler.showContactPopup(getActivity(), toolbar, isProfile, flag, new MultiActionHandler(this, 21));
		} 
		return true;
	}
    
    public final ArrayList getGroupList() {
    	// Needs a non-null contact. A non-empty group list is passed through
    	// ContactUtils.resolveGroups; if that throws, the unresolved list is returned. A null or
    	// empty list is returned as it is.
    	ArrayList groups = contact.groups;
    	if (groups != null && groups.size() > 0) {
    		try {
    			groups = ContactUtils.resolveGroups(ContactsApplication.getInstance(), groups);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    	}
    	return groups;

    }
    
    public final void copyToClipboard() {
    	// Copies the display name plus a newline, then the first phone number. For example, "Taro"
    	// with first number "0123" gives "Taro\n0123". A null contact copies an empty string.
    	StringBuilder shareText = new StringBuilder();
    	if (contact != null) {
    		if (contact.displayName != null) {
    			shareText.append(contact.displayName+"\n");
    		}
    		if (contact.phones != null && contact.phones.size() > 0) {
    			if (contact.phones.get(0) != null) {
    				if (contact.phones.get(0).number != null) {
    					shareText.append(contact.phones.get(0).number);
    				}
    			}
    		}
    		
    	}
    	// Gets a handle to the clipboard service.
    	ClipboardManager clipboard = (ClipboardManager)
    	        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    	// Set the clipboard's primary clip.
    	clipboard.setPrimaryClip(ClipData.newPlainText(shareText.toString(), shareText.toString()));
        ContactUtils.showToast(getActivity(), shareText.toString());
    }
    
    public static void showCopyShareDialog(ContactDetailFragment fragment) {
    	// Offers copy at index 0 and share at index 1. ContactDeleteDialogListener code 2 receives
    	// the choice on this fragment, so the item order must match what that listener expects.
    	CharSequence[] items = new CharSequence[] {fragment.getString(R.string.copy), fragment.getString(R.string.share)};
    	CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0 , items);

    	AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(),
    			R.style.AppMaterialTheme_All));
    	builder.setDialogTitle(fragment.getString(R.string.selectDialogMess));
    	
    	builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ContactDeleteDialogListener(fragment, 2));
    	
    	builder.create().show();
    }
    
    public static void addDivider(LinearLayout layout, int margin) {
    	// Adds a one-pixel-high full-width view, inset by margin on both sides. It uses the
    	// application context and the app's divider color, so it needs no activity.
    	View divider = new View(ContactsApplication.getInstance());
    	divider.setBackgroundColor(ContactsApplication.getInstance().dividerColor);
    	ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    	params.setMargins(margin, 0, margin, 0);
    	layout.addView(divider, params);
    }
}
