/*
 * Shows one contact's details. onCreateView builds the toolbar, photo header, list and an optional
 * bottom banner, reads the fragment arguments and starts loader 0. onCreateLoader creates a
 * ContactDataLoader from contactUri, isProfile and noFilter, and onLoadFinished turns the loaded
 * map into the photo, the collapsing title texts, the star icon and the adapter's rows. onCreate
 * registers a ReloadContentObserver on the contacts URI, and onDestroy unregisters it. The
 * options-menu handler acts on the contact field that onLoadFinished sets, and the star state
 * lives in savePending, which getStarDrawable reads to pick the icon.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.action.MultiActionHandler;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.view.CollapsingToolbarLayout;
import contacts.loader.ContactDataLoader;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import app.model.ShareInfo;
import app.model.DownloadState;
import app.model.StringPair;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;
import app.layout.CollapsingTextHelper;

/**
 * Acts as its own LoaderCallbacks, so the loader started in onCreateView delivers its result to
 * onLoadFinished below.
 */
public class ContactDetailFragment2 extends ContactEditFragment implements LoaderManager.LoaderCallbacks {
	/**
	 * Loader id passed to initLoader in onCreateView.
	 */
	public static final int DEFAULT_INDEX = 0;
	/**
	 * Set in onCreateLoader; onLoadFinished drops results once it reports isReset, and onDestroy
	 * clears it.
	 */
	public ContactDataLoader loader = null;
	public View rootView = null;

	/**
	 * Registered on the contacts URI in onCreate and unregistered in onDestroy.
	 */
	public ReloadContentObserver observer = null;
	/** The NO_FILTER argument: data of raw contacts in hidden accounts is shown too. */
	public boolean noFilter = false;
	/**
	 * Read from the HAS_DATA argument; when false, a loading indicator is shown before the loader
	 * starts.
	 */
	public boolean hasData = false;
	public ImageView photo;
	public ContactListAdapter4 adapter = null;
	/**
	 * Rows for the adapter; a new list is built on each load and assigned to adapter.items, so
	 * both refer to the same object.
	 */
	public ArrayList items = null;
	public RecyclerView recyclerView;
	public CollapsingToolbarLayout collapsingToolbar = null;
	public Toolbar toolbar = null;
	/**
	 * Menu item 12, set only for a non-profile contact; it is null for the profile, or when
	 * addMenuItem returns null because item 12 already existed.
	 */
	public MenuItem starredItem = null;
	public CoordinatorLayout baseLayout = null;

	/**
	 * A geo URI with the address as its query opens a map app; if no activity handles it,
	 * startActivity throws and a not-found message is shown instead.
	 */
	public static void showLocation(ContactDetailFragment2 fragment, String address) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + address));
			fragment.startActivity(intent);
		} catch (Exception e) {
			ContactUtils.showActivityNotFound();
			e.printStackTrace();
		}
	}

	/**
	 * Adds an always-visible action item whose order equals its id, so id 13 sorts after 12. It
	 * returns null and adds nothing when the menu is null or already holds that id, so repeated
	 * calls do not duplicate items.
	 */
	public static MenuItem addMenuItem(Menu menu, int id, String title, Drawable icon) {
		MenuItem menuItem = null;
		if (menu != null && menu.findItem(id) == null) {
			menuItem = menu.add(0, id, id, title);
			menuItem.setIcon(icon);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return menuItem;
	}

	/**
	 * The DATA entry of the loaded map becomes the fragment's contact, and the photo, title texts,
	 * star state and rows are built from it before the adapter is refreshed; null data changes
	 * nothing.
	 */
	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		// A result from a reset loader is ignored so stale data is not shown.
		if (this.loader != null && this.loader.isReset()) {
			return;
		}
		if (data != null) {
			Map map = (Map) data;
			this.contact = (AccountEntry2) map.get("DATA");
			// A non-profile contact with no visible accounts sets hasPendingChanges and shows a
			// toast.
			ArrayList ops = ContactUtils.getVisibleAccounts(getActivity(), this.contact.id);
			if (!isProfile && ops.isEmpty()) {
				hasPendingChanges = true;
				ContactUtils.showToast(getActivity(), getString(R.string.contactInInvisibleAccount));
			}
			// A stored photo URI wins. Otherwise defaultPicture picks the placeholder: 0 is the
			// light image, 1 the dark one, and 2 or 3 a profile image on profileColor or the app's
			// primary color. Any other value leaves the image as it was.
			String photoUri = ContactUtils.getPhotoUri(this.contact);
			if (!TextUtils.isEmpty(photoUri)) {
				this.photo.setImageURI(Uri.parse(photoUri));
			} else {
				if (photo != null && "0".equals(defaultPicture)) {
					photo.setImageResource(R.drawable.ic_contact_picture_holo_light);
				} else if (photo != null && "1".equals(defaultPicture)) {
					photo.setImageResource(R.drawable.ic_contact_picture_holo_dark);
				} else if (photo != null && "2".equals(defaultPicture)) {
					photo.setImageResource(R.drawable.profile_man6);
					photo.setBackgroundColor(profileColor);
				} else if (photo != null && "3".equals(defaultPicture)) {
					photo.setImageResource(R.drawable.profile_man6);
					photo.setBackgroundColor(ContactsApplication.getInstance().primaryColor);
				}
			}
			collapsingToolbar.setBackgroundColor(ContactsApplication.getInstance().highlightColor);
			isEditing = true;
			String subTitle = null;
			// Only in Japanese, the subtitle is the phonetic family name followed by the given
			// name, with a null part read as empty; elsewhere subTitle stays null.
			if (ContactsApplication.getInstance().isJapanese) {
				subTitle = this.contact.phoneticFamilyName == null ? "" : this.contact.phoneticFamilyName;
				subTitle += (this.contact.phoneticGivenName == null ? "" : this.contact.phoneticGivenName);
			}
			ArrayList genres = ContactUtils.buildNicknameList(this.contact.nicknames);
			String title = this.contact.displayName;
			// Non-empty nickname names are joined with a space after each, so nicknames A and B
			// give "A B " with a trailing space.
			StringBuilder nicknameBuilder = new StringBuilder();
			if (genres.size() > 0) {
				for (int i = 0; i < genres.size(); i++) {
					if (!TextUtils.isEmpty(((RawDataEntry) genres.get(i)).name)) {
						nicknameBuilder.append(((RawDataEntry) genres.get(i)).name);
						nicknameBuilder.append(" ");
					}
				}
			}
			String nicknames = nicknameBuilder.toString();
			int textColor = ContactsApplication.getInstance().highlightTextColor;
			CollapsingTextHelper titleHelper = collapsingToolbar.collapsingTextHelper;
			// The title, subtitle and nicknames are the three text sources of the collapsing
			// title, all painted in highlightTextColor.
			if (titleHelper != null) {
				titleHelper.pendingTextSource = title;
				titleHelper.tempTextSource1 = subTitle;
				titleHelper.tempTextSource2 = nicknames;
				titleHelper.expandedPaint.setColor(textColor);
				titleHelper.secondaryPaint.setColor(textColor);
				titleHelper.tertiaryPaint.setColor(textColor);
				// the cached title bitmap has to be rebuilt with the new texts
				Bitmap bitmap = titleHelper.textBitmap;
				if (bitmap != null) {
					bitmap.recycle();
					titleHelper.textBitmap = null;
				}
				titleHelper.recalculate();
			}
			// The starred flag is kept in savePending, which getStarDrawable reads to choose the
			// filled or the outline star.
			if (!isProfile) {
				savePending = ContactUtils.isStarred(this.contact);
				if (starredItem != null) {
					starredItem.setIcon(getStarDrawable());
				}
			}
			// Rows are appended in a fixed order from phones, emails, ims, addresses, events,
			// memos, websites and organizations; a non-profile contact then also gets a group row
			// and a ringtone row.
			items = new ArrayList();
			ArrayList o = ContactUtils.buildImageItems(this.contact.phones);
			for (int i = 0; i < o.size(); i++) {
				items.add(o.get(i));
			}
			ArrayList f = ContactUtils.buildFolderItems(this.contact.emails);
			for (int i = 0; i < f.size(); i++) {
				items.add(f.get(i));
			}
			ArrayList m = ContactUtils.buildFileItems(this.contact.ims);
			for (int j = 0; j < m.size(); j++) {
				items.add(m.get(j));
			}
			ArrayList k = ContactUtils.buildChildItems(this.contact.addresses);
			for (int i = 0; i < k.size(); i++) {
				items.add(k.get(i));
			}
			ArrayList w = ContactUtils.buildLinkItems(this.contact.events);
			for (int i = 0; i < w.size(); i++) {
				items.add(w.get(i));
			}
			ArrayList iw = ContactUtils.buildQueueItems(this.contact.memos);
			for (int i = 0; i < iw.size(); i++) {
				items.add(iw.get(i));
			}
			ArrayList history = ContactUtils.buildHistoryItems(this.contact.websites);
			for (int i = 0; i < history.size(); i++) {
				items.add(history.get(i));
			}
			ArrayList book = ContactUtils.buildBookmarkItems(this.contact.organizations);
			for (int i = 0; i < book.size(); i++) {
				items.add(book.get(i));
			}
			if (!isProfile) {
				// Groups are resolved through resolveSourceEntries; if that throws, the unresolved
				// list is added instead.
				ArrayList e = this.contact.groups;
				if (e != null) {
					e.size();
					try {
						e = ContactUtils.resolveSourceEntries(ContactsApplication.getInstance(), e);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					items.add(e);
				} else {
					// With no groups, an empty list is still added so the group row exists. A
					// single raw account with a null account name also sets isNewContact.
					ArrayList list1 = ContactUtils.getRawAccounts(getActivity(), this.contact.id);
					ArrayList list2 = new ArrayList();
					if (list1.size() == 1 && ((AccountEntry) list1.get(0)).accountName == null && ((AccountEntry) list1.get(0)).accountName == null) {
						isNewContact = true;
					}
					items.add(list2);
				}
				// The ringtone row takes its name and uri from the first playlist entry only; with
				// no playlists, an empty RingtoneEntry is still added as the last row.
				RingtoneEntry share = new RingtoneEntry();
				if (this.contact != null) {
					if (this.contact.playlists != null && !this.contact.playlists.isEmpty()) {
						share.name = this.contact.playlists.get(0).share;
						share.uri = this.contact.playlists.get(0).host;
					}
				}
				items.add(share);
			}
			adapter.items = items;
			adapter.notifyDataSetChanged();
			if (baseLayout != null) {
				ContactUtils.refreshLayout(baseLayout);
			}
		}
	}

	/**
	 * Builds the loader from contactUri, isProfile and noFilter, so onCreateView must read those
	 * arguments before it calls initLoader; the id and args are not used.
	 */
	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		loader = new ContactDataLoader(getActivity(), contactUri, 0L, isProfile, noFilter);
		return loader;
	}

	/**
	 * Left empty; onLoadFinished checks isReset on the loader itself.
	 */
	@Override
	public final void onLoaderReset(Loader loader) {
	}

	/**
	 * Clears the saved photo through savePhoto(null, null) and shows the light or dark placeholder
	 * when defaultPicture is 0 or 1; for any other value the image view is left unchanged.
	 */
	@Override
	public final void removePhoto() {
		savePhoto(null, null);
		if (photo != null && "0".equals(defaultPicture)) {
			photo.setImageResource(R.drawable.ic_contact_picture_holo_light);
		} else if (photo != null && "1".equals(defaultPicture)) {
			photo.setImageResource(R.drawable.ic_contact_picture_holo_dark);
		}
	}

	/**
	 * Both menus get add (10), edit (11) and share (13). Only a non-profile contact gets star item
	 * 12, which is kept so its icon can follow the starred state; it starts as the untinted
	 * no-star drawable until onLoadFinished sets the real one.
	 */
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (isProfile) {
			addMenuItem(menu, 10, getString(R.string.addContact), getTintedDrawable(R.drawable.ic_add));
			addMenuItem(menu, 11, getString(R.string.editContact), getTintedDrawable(R.drawable.ic_edit));
			addMenuItem(menu, 13, getString(R.string.share), getTintedDrawable(R.drawable.ic_share));
			ContactUtils.addCommonMenuItems(getActivity(), menu);
		} else {
			addMenuItem(menu, 10, getString(R.string.addContact), getTintedDrawable(R.drawable.ic_add));
			addMenuItem(menu, 11, getString(R.string.editContact), getTintedDrawable(R.drawable.ic_edit));
			Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_starred, getActivity().getTheme());
			starredItem = addMenuItem(menu, 12, getString(R.string.addStarred), d);
			addMenuItem(menu, 13, getString(R.string.share), getTintedDrawable(R.drawable.ic_share));
			ContactUtils.addCommonMenuItems(getActivity(), menu);
		}
	}

	/**
	 * A Handler on the main looper is given to the reload observer, which is registered on the
	 * contacts URI; onDestroy unregisters it.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		ContactUtils.setStatusBarColor(getActivity(), android.R.color.transparent);
		observer = new ReloadContentObserver(this, new Handler(Looper.getMainLooper()), 0);
		ContactUtils.registerContentObserver(getActivity(), observer, ContactsContract.Contacts.CONTENT_URI);
	}

	/**
	 * Views are set up first, then the arguments are read, then the loader starts. That order
	 * matters because onCreateLoader reads contactUri, isProfile and noFilter.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.contact_detail, container, false);
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		toolbar.setTitleMarginStart(ContactUtils.dpToPx(10, getActivity()));
		if (toolbar != null) {
			ContactUtils.tintDrawable(toolbar.getOverflowIcon(), ContactsApplication.getInstance().highlightTextColor);
		}
		// The cast requires the toolbar to sit in a FrameLayout. Its top margin equals the status
		// bar height because onCreate makes the status bar transparent.
		ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
		flp.setMargins(0, ContactUtils.getStatusBarHeight(getActivity()), 0, 0);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		ContactUtils.applyThemeColor(getActivity(), ContactsApplication.getInstance().highlightColor);
		AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
		appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
		photo = (ImageView) rootView.findViewById(R.id.photo);
		// The photo's height is set to the screen width.
		photo.getLayoutParams().height = ContactsApplication.getInstance().getScreenWidth();
		ContactUtils.setTransitionName(photo, getString(R.string.trans_name));
		photo.setOnClickListener(new ClickActionListener(this, 5));
		collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.ctbl);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		ContactUtils.setupRecyclerView(recyclerView);
		baseLayout = (CoordinatorLayout) rootView.findViewById(R.id.baseLayout);
		// A non-zero BOTTOM_NAV_HEIGHT pads the base layout at the bottom by that amount.
		final int bottomNavHeight = getArguments().getInt("BOTTOM_NAV_HEIGHT");
		if (bottomNavHeight != 0 && baseLayout != null) baseLayout.setPadding(0, 0, 0, bottomNavHeight);
		if (AdBannerHelper.isAdEnabled()) {
			FragmentActivity activity = getActivity();
			ViewGroup adParent = baseLayout;
			View contentView = recyclerView;
			int adBackgroundColor = ContactUtils.getAdBackgroundColor();
			if (ConsentManager.canShowAds()) {
				AdView bannerView;
				if (AdBannerHelper.isAdEnabled() && adParent != null) {
					// The banner height is the ad size's height in dp, converted to px; with no
					// size, or a height of 0, it falls back to 50 dp.
					AdSize size = AdBannerHelper.getAdSize(activity, adParent);
					int adHeight;
					if (size != null && size.getHeight() != 0) {
						adHeight = ContactUtils.dpToPx(size.getHeight(), activity);
					} else {
						adHeight = ContactUtils.dpToPx(50, activity);
					}
					int adViewId = View.generateViewId();
					bannerView = new AdView(activity);
					bannerView.setId(adViewId);
					bannerView.setBackgroundColor(adBackgroundColor);
					bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					bannerView.setMinimumHeight(adHeight);
					bannerView.setAdSize(size);
					// Full width and wrap-content height; gravity 80 is Gravity.BOTTOM, so the
					// banner sits at the bottom of the CoordinatorLayout.
					CoordinatorLayout.LayoutParams adParams = new CoordinatorLayout.LayoutParams(-1, -2);
					adParams.gravity = 80;
					adParent.addView(bannerView, adParams);
					// keep the list content clear of the banner at the bottom
					if (contentView != null && !(contentView instanceof ViewPager2)) {
						contentView.setVisibility(View.VISIBLE);
						contentView.setPadding(0, 0, 0, adHeight);
					}
					bannerView.loadAd(new AdRequest.Builder().build());
				} else {
					bannerView = null;
				}
				// Stored in adView, or null when there is no base layout to hold the banner.
				adView = bannerView;
			}
		}
		// The adapter starts on an empty list, which onLoadFinished later replaces.
		items = new ArrayList();
		adapter = new ContactListAdapter4(this, items);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		contactUri = getArguments().getString("URI");
		isProfile = getArguments().getBoolean("PROFILE_FLAG");
		isPreferenceMode = getArguments().getBoolean("PREFERENCE_FLAG");
		getArguments().getBoolean("IS_GROUP_MEMBER");
		getArguments().getString("ACCOUNT_TYPE");
		getArguments().getString("ACCOUNT_NAME");
		noFilter = getArguments().getBoolean("NO_FILTER");
		CoordinatorLayout baseLayout = (CoordinatorLayout) rootView.findViewById(R.id.baseLayout);
		// Preference mode uses a plain highlightTextColor background; otherwise the
		// contactDetailBackgroundImg background image is applied.
		if (isPreferenceMode) {
			baseLayout.setBackgroundColor(ContactsApplication.getInstance().highlightTextColor);
		} else {
			ContactUtils.setBackgroundImage("contactDetailBackgroundImg", baseLayout, true);
		}
		hasData = getArguments().getBoolean("HAS_DATA");
		if (hasData) {
			getArguments().getString("FURIGANA_SEI");
			getArguments().getString("FURIGANA_NA");
		}
		if (!hasData) {
			ContactUtils.showLoading(getActivity(), baseLayout);
		}
		// initLoader can throw IllegalStateException; it is caught and logged, and the view is
		// returned without starting a load.
		try {
			LoaderManager.getInstance(this).initLoader(DEFAULT_INDEX, null, this);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * The observer is unregistered only while the activity and its resolver are available;
	 * references to the loader, root view, URI, observer and contact are then dropped.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (getActivity() != null) {
			ContentResolver resolver = getActivity().getContentResolver();
			if (resolver != null) {
				resolver.unregisterContentObserver(observer);
				observer = null;
			}
		}
		loader = null;
		rootView = null;
		contactUri = null;
		observer = null;
		contact = null;
	}

	/**
	 * When savePending is true, returns a filled star tinted highlightTextColor; otherwise an
	 * outline star tinted dark gray.
	 */
	public final Drawable getStarDrawable() {
		Drawable d;
		if (savePending) {
			d = ResourcesCompat.getDrawable(getResources(), R.drawable.star, null);
			ContactUtils.tintDrawable(d, ContactsApplication.getInstance().highlightTextColor);
		} else {
			d = ResourcesCompat.getDrawable(getResources(), R.drawable.star_normal, null);
			ContactUtils.tintDrawable(d, ContextCompat.getColor(ContactsApplication.getInstance(), R.color.darkGray));
		}
		return d;
	}

	/**
	 * Item 614 opens a popup of contact actions anchored on the toolbar, passing the current
	 * starred state. Other ids run their matching action, and every id, known or not, returns
	 * true.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 614) {
			Toolbar view = (Toolbar) (getActivity().findViewById(R.id.toolbar));
			boolean pending = contact != null && ContactUtils.isStarred(contact);
			new MultiActionHandler(null).showContactPopup(getActivity(), view, isProfile, pending, new MultiActionHandler(this, 20));
			return true;
		}
		switch (item.getItemId()) {
			case 4:
				copyContactInfo();
				break;
			case 12:
				// The star, edit and add actions run only when isEditable() allows; after
				// saveRawContacts the icon is rebuilt from savePending.
				if (isEditable()) {
					saveRawContacts();
					item.setIcon(getStarDrawable());
				}
				break;
			case 11:
				if (isEditable()) {
					showSelectEditMenu();
				}
				break;
			case 10:
				if (isEditable()) {
					showAddDataMenu();
				}
				break;
			case 6:
				ContactUtils.mobileSearch(getActivity(), contact);
				break;
			case 7:
				ContactUtils.webSearch(getActivity(), contact);
				break;
			case 8:
				ContactUtils.sendContact(getActivity(), contact);
				break;
			case 9:
				ContactUtils.exportContact(getActivity(), contact);
				break;
			// Ids 13 and 3 both share the contact.
			case 13:
			case 3:
				ContactUtils.shareContact(getActivity(), contactUri, contact);
				break;
			case 5:
				photo.getDrawable();
				ContactUtils.selectPhoto(getActivity(), contact, contactUri, isProfile);
				break;
			case 0:
				saveRawContacts();
				break;
			// Delete first asks for confirmation in a dialog themed through a ContextThemeWrapper,
			// built only when a contact is loaded.
			case 2:
				if (contact != null) {
					Context context = new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All);
					AlertDialogBuilder builder = new AlertDialogBuilder(context);
					builder.setTitle(getString(R.string.deleteContactPrompt));
					builder.setMessage(getString(R.string.confirmDeleteText, contact.displayName));
					builder.setPositiveButton("OK", new IndexedNoOpDialogClickListener(3)).setNegativeButton(getString(R.string.noCallText), new IndexedNoOpDialogClickListener(2));
					final AlertDialog alert = builder.create();
					alert.setOnShowListener(new DialogShowListener(this, alert, 1));
					alert.show();
				}
				break;
			case 1:
				showEditAccountChooser();
				break;
			// Only with exactly one raw account is the contact removed from every group that
			// loadGroups returns. One delete per group targets group-membership Data rows of that
			// raw contact whose data1 equals the entry's downloadedBytes value. The batch runs on
			// the app executor through BackgroundTask; with more than one account, a toast is
			// shown instead.
			case 999:
				List ops = ContactUtils.getRawAccounts(getActivity(), this.contact.id);
				if (ops.size() == 1) {
					AccountEntry head = (AccountEntry) ops.get(0);
					HashMap contactMap = ContactUtils.loadGroups(getActivity(), true, true);
					ArrayList contactList = ContactUtils.resolveSourceEntries(ContactsApplication.getInstance(), ContactUtils.extractGroupEntries((List) contactMap.get("DATA")));
					if ((List) contactMap.get("DATA") != null && ((List) contactMap.get("DATA")).size() > 0) {
						ArrayList contentProviderOperations = new ArrayList();
						for (int i = 0; i < contactList.size(); i++) {
							ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("mimetype = ? AND raw_contact_id = ? AND data1 = ?", new String[]{"vnd.android.cursor.item/group_membership", String.valueOf(head.rawContactId), String.valueOf(((DownloadState) contactList.get(i)).downloadedBytes)});
							ContentProviderOperation operation = builder.build();
							contentProviderOperations.add(operation);
						}
						if (ContactsApplication.getInstance() != null) {
							BackgroundTask task = new BackgroundTask(contentProviderOperations);
							ContactsApplication.getInstance().executor.submit(task);
						}
					}
				} else {
					ContactUtils.showToast(ContactsApplication.getInstance(), "アカウントが複数あります");
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Copies the display name plus a newline, then the first phone number, to the clipboard and
	 * shows the same text in a toast; name "Name" and number "555" give "Name\n555". With no
	 * contact loaded, the copied text is empty.
	 */
	public final void copyContactInfo() {
		StringBuilder builder = new StringBuilder();
		if (contact != null) {
			if (contact.displayName != null) {
				builder.append(contact.displayName + "\n");
			}
			if (contact.phones != null && contact.phones.size() > 0 && contact.phones.get(0) != null && contact.phones.get(0).number != null) {
				builder.append(contact.phones.get(0).number);
			}
		}
		ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(builder.toString(), builder.toString());
		clipboardManager.setPrimaryClip(clip);
		ContactUtils.showToast(getActivity(), builder.toString());
	}

	/**
	 * Loads a drawable and tints it highlightTextColor, the same color used for the toolbar
	 * overflow icon.
	 */
	public final Drawable getTintedDrawable(int id) {
		Drawable d = ResourcesCompat.getDrawable(getResources(), id, null);
		ContactUtils.tintDrawable(d, ContactsApplication.getInstance().highlightTextColor);
		return d;
	}
}
