/*
 * Builds and runs the screen for entering a new contact. onCreateView inflates the layout and puts
 * a new empty AccountEntry2 in the inherited contact field. It also creates a fresh list for each
 * kind of data, loads the type-value arrays, and colors the account bar, save bar and star from
 * ContactsApplication. Each add…Row method inflates one row and fills it from its entry when the
 * entry already holds data, and the methods that take a list append the entry to it first. The
 * entry, the row and the section title are then handed to listener objects. Type spinners start at
 * position DEFAULT_ROW_INDEX for empty entries; otherwise the stored type is turned into a label,
 * or for a custom type the entry's label is selected or appended as the last choice. The group,
 * custom-label and date dialogs are opened from here, and onDestroy recycles the typed arrays and
 * resets the view and data fields.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.RawDataEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import app.model.ShareInfo;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import app.dialog.AlertDialogBuilder;
import ui.MemoRemoveClickListener;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.ThemeUtils;

/**
 * Besides its own fields, the code reads and writes contact, isProfile, isPreferenceMode,
 * titleView, photoUri, selectedPhotoUri, profileColor and showContactsGroup, which come from
 * ContactEditFragment or its ancestors.
 */
public class AddContactFragment extends ContactEditFragment {

	/**
	 * Zero, used in three roles: the first spinner position and first typed-array slot for an
	 * empty row, a plain 0 passed to several listener constructors, and the bound in size checks
	 * such as groups.size() > DEFAULT_ROW_INDEX. When a custom label is appended, getCount() -
	 * DEFAULT_ROW_INDEX - 1 picks the last item, e.g. 6 - 0 - 1 = 5. Changing the value changes
	 * all of these uses at once.
	 */
	public static final int DEFAULT_ROW_INDEX = 0;

	public View rootView = null;
	public LinearLayout profileLayout = null;
	public ImageView photoView = null;

	/**
	 * One value array per typed kind, obtained in onCreateView. The slot at DEFAULT_ROW_INDEX is
	 * parsed with Integer.parseInt to give the type of an empty entry, so that slot must hold a
	 * decimal integer string. All seven are recycled in onDestroy.
	 */
	public TypedArray phoneValues = null;
	public TypedArray emailValues = null;
	public TypedArray eventValues = null;
	public TypedArray organiValues = null;
	public TypedArray addressValues = null;
	public TypedArray websiteValues = null;
	public TypedArray imValues = null;
	/**
	 * Raw lists created empty in onCreateView and set to null in onDestroy. The add…Row methods
	 * append to whichever list the caller passes, and onReceive reuses index 0 of soundFields,
	 * creating it when the list is empty.
	 */
	public ArrayList phoneFields = null;
	public ArrayList emailFields = null;
	public ArrayList eventFields = null;
	public ArrayList organiFields = null;
	public ArrayList addressFields = null;
	public ArrayList websiteFields = null;
	public ArrayList nicknameFields = null;
	public ArrayList groupFields = null;
	public ArrayList soundFields = null;
	public ArrayList imFields = null;
	public ArrayList photoList = null;
	/**
	 * Holds the picked image as bytes from ContactUtils.bitmapToBytes. It is set in onReceive only
	 * when a bitmap was decoded, together with photoChanged.
	 */
	public byte[] photoBytes = null;

	public FrameLayout saveLayout = null;
	public ImageButton saveButton = null;
	public TextView saveText = null;
	public ImageView starIcon = null;

	public EditText lastNameEdit = null;
	public EditText firstNameEdit = null;
	public EditText furiganaLastNameEdit = null;
	public EditText furiganaFirstNameEdit = null;
	public EditText middleNameEdit = null;

	public TextView addPhoneButton = null;
	public TextView addEmailButton = null;
	public TextView addEventButton = null;
	public TextView addOrganiButton = null;
	public TextView addGroupButton = null;
	public TextView addAddressButton = null;
	public TextView addWebsiteButton = null;
	public TextView addImButton = null;
	public TextView addMemoButton = null;
	public TextView addNicknameButton = null;

	public RelativeLayout accountLayout = null;
	public RelativeLayout titleBarLayout = null;
	public TextView accountTypeView = null;
	public TextView accountNameView = null;
	public TextView accountDefaultText = null;
	public ImageView accountIconView = null;
	public ImageView accountDivider = null;

	public ArrayList accountList = null;
	/**
	 * Turns true in onReceive once a decoded image has been converted to bytes; onDestroy resets
	 * it, along with lastSaveTime.
	 */
	public boolean photoChanged = false;
	public long lastSaveTime = 0L;
	public String accountTypeValue = null;
	public String accountNameValue = null;
	public Drawable photoDrawable = null;
	/**
	 * Set when the account shown is the device's default one, whose type and name give way to a
	 * fixed label.
	 */
	public boolean defaultAccount = false;

	public AddContactFragment() {
		new Handler(Looper.getMainLooper());
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		// The superclass runs first; its returned view is dropped, and this fragment inflates and
		// returns its own root below.
		super.onCreateView(inflater, container, savedInstanceState);

		// Preferences are loaded before any ContactsApplication color or language flag is read in
		// the rest of this method.
		ContactUtils.loadSettingsPreferences(getActivity());
		// A new empty AccountEntry2 is created each time the view is built; onDestroy clears it to
		// null.
		contact = new AccountEntry2();

		phoneFields = new ArrayList();
		emailFields = new ArrayList();
		eventFields = new ArrayList();
		organiFields = new ArrayList();
		addressFields = new ArrayList();
		websiteFields = new ArrayList();
		nicknameFields = new ArrayList();
		groupFields = new ArrayList();
		soundFields = new ArrayList();
		imFields = new ArrayList();
		photoList = new ArrayList();

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself, and a view can have only one parent.
		rootView =
				inflater.inflate(
						R.layout.add_contact, container, false);
		starIcon =
				rootView.findViewById(
						R.id.star);
		// The star starts unselected with the normal drawable; SRC_IN paints its opaque pixels
		// dark gray while keeping the drawable's alpha shape.
		starIcon.setSelected(false);
		starIcon.setImageResource(
				R.drawable.star_normal);

		starIcon.setColorFilter(
				ContextCompat.getColor(
						getActivity(), R.color.darkGray),
				PorterDuff.Mode.SRC_IN);
		ContactUtils.setTouchFeedback(
				starIcon);

		ScrollView baseLayout =
				rootView.findViewById(
						R.id.baseLayout);

		// In profile preference mode the title text color fills the background, otherwise the
		// normal background color. loadAd below gets the same color in each case, so the ad area
		// matches.
		if (isProfile && isPreferenceMode) {

			baseLayout.setBackgroundColor(
					ContactsApplication.getInstance().titleTextColor);
		} else {

			baseLayout.setBackgroundColor(
					ContactsApplication.getInstance().backgroundColor);
		}

		ContactUtils.applyScrollEffect(baseLayout);

		if (ThemeUtils.isAdEnabled()) {

			RelativeLayout topLayout =
					rootView.findViewById(
							R.id.topLayout);

			if (isProfile && isPreferenceMode) {
				loadAd(getActivity(), topLayout, baseLayout,
						ContactsApplication.getInstance().titleTextColor);
			} else {
				loadAd(getActivity(), topLayout, baseLayout,
						ContactsApplication.getInstance().backgroundColor);
			}
		}

		saveLayout =
				rootView.findViewById(
						R.id.saveLayout);
		saveButton =
				rootView.findViewById(
						R.id.save);
		ContactUtils.setTouchFeedback(
				saveButton);
		saveText =
				rootView.findViewById(
						R.id.saveText);

		lastNameEdit =
				rootView.findViewById(
						R.id.sei);
		firstNameEdit =
				rootView.findViewById(
						R.id.mei);

		// Only one locale branch runs. Japanese layouts get the two furigana fields plus a
		// TextAppendWatcher on each name field, 0 for the last name and 1 for the first name.
		// Other layouts get only the middle-name field. The fields of the branch not taken stay
		// null, so code using them must check the locale or test for null.
		if (ContactsApplication.getInstance().isJapanese) {

			furiganaLastNameEdit =
					rootView.findViewById(
							R.id.furiganaSei);

			lastNameEdit.addTextChangedListener(
					new TextAppendWatcher(this, 0));
			furiganaFirstNameEdit =
					rootView.findViewById(
							R.id.furiganaMei);

			firstNameEdit.addTextChangedListener(
					new TextAppendWatcher(this, 1));
		} else {

			middleNameEdit =
					rootView.findViewById(
							R.id.middleName);
		}

		addPhoneButton =
				rootView.findViewById(
						R.id.addPhone);
		addEmailButton =
				rootView.findViewById(
						R.id.addEmail);
		addEventButton =
				rootView.findViewById(
						R.id.addEvent);
		addOrganiButton =
				rootView.findViewById(
						R.id.addOrgani);
		addGroupButton =
				rootView.findViewById(
						R.id.addGroup);

		addAddressButton =
				rootView.findViewById(
						R.id.addAddress);
		addWebsiteButton =
				rootView.findViewById(
						R.id.addWebsite);
		addImButton =
				rootView.findViewById(
						R.id.addIm);
		addMemoButton =
				rootView.findViewById(
						R.id.addMemo);
		addNicknameButton =
				rootView.findViewById(
						R.id.addNickname);

		accountLayout =
				rootView.findViewById(
						R.id.accountLayout);
		ContactUtils.setTouchFeedback(
				accountLayout);

		titleBarLayout =
				rootView.findViewById(
						R.id.titleBarLayout);
		accountTypeView =
				rootView.findViewById(
						R.id.accountTitle);
		accountNameView =
				rootView.findViewById(
						R.id.accountName);
		accountDefaultText =
				rootView.findViewById(
						R.id.accountNameCenter);
		accountIconView =
				rootView.findViewById(
						R.id.accountImg);
		accountDivider =
				rootView.findViewById(
						R.id.downArrow);
		// The inherited titleView is bound to the view with id sound; showSoundRow later writes
		// the joined sound names into it.
		titleView =
				rootView.findViewById(
						R.id.sound);

		profileLayout =
				rootView.findViewById(
						R.id.profileLayout);
		ContactUtils.setTouchFeedback(
				profileLayout);

		photoView =
				rootView.findViewById(
						android.R.id.icon);

		// Each obtainTypedArray here is paired with a recycle in onDestroy; adding another array
		// here needs a matching recycle there.
		phoneValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editPhoneNumberValues);
		emailValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editEmailValues);
		eventValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editEventValues);
		organiValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editOrgValues);
		addressValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editAddressValues);
		websiteValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editWebSiteValues);
		imValues =
				getResources()
						.obtainTypedArray(
								R.array.
										editIMValues);

		// The account list is fetched once per view creation and dropped in onDestroy.
		accountList =
				ContactUtils.getAccountList(
						getActivity());

		titleBarLayout.setBackgroundColor(
				ContactsApplication.getInstance().titleBarColor);

		accountTypeView.setTextColor(
				ContactsApplication.getInstance().titleTextColor);

		ContactUtils.setTextStyle(
				accountTypeView, false);

		accountNameView.setTextColor(
				ContactsApplication.getInstance().titleTextColor);

		ContactUtils.setTextStyle(
				accountNameView, false);

		accountDefaultText.setTextColor(
				ContactsApplication.getInstance().titleTextColor);

		ContactUtils.setTextStyle(
				accountDefaultText, false);

		accountDivider.setColorFilter(
				ContactsApplication.getInstance().titleTextColor);

		saveText.setTextColor(
				ContactsApplication.getInstance().titleTextColor);

		ContactUtils.setTextStyle(
				saveText, false);

		saveButton.setBackgroundColor(
				ContactsApplication.getInstance().titleBarColor);

		// The vertical-line drawable is fetched with the activity theme and tinted with the title
		// text color before it becomes the save area background, so it is never drawn untinted.
		Drawable saveLayoutBg =
				ResourcesCompat.getDrawable(
						getResources(),
						R.drawable.vertically_line,
						getActivity().getTheme());
		ContactUtils.tintDrawable(
				saveLayoutBg,
				ContactsApplication.getInstance().titleTextColor);
		saveLayout.setBackground(saveLayoutBg);

		// The star uses FavoriteClickListener with 1; showSoundRow builds the same listener class
		// with 0 for the sound button.
		starIcon.setOnClickListener(
				new FavoriteClickListener(this, 1));

		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The null checks allow for onDestroy running when onCreateView never obtained the arrays;
		// after recycle the arrays must not be read again.
		if (phoneValues != null) {
			phoneValues.recycle();
		}
		if (emailValues != null) {
			emailValues.recycle();
		}
		if (eventValues != null) {
			eventValues.recycle();
		}
		if (organiValues != null) {
			organiValues.recycle();
		}
		if (addressValues != null) {
			addressValues.recycle();
		}
		if (websiteValues != null) {
			websiteValues.recycle();
		}
		if (imValues != null) {
			imValues.recycle();
		}

		// These view, list and photo fields go back to null or their defaults, and onCreateView
		// builds the views and lists again. A callback that arrives after this point finds them
		// null.
		rootView = null;
		profileColor = 0;
		photoView = null;
		contact = null;
		phoneFields = null;
		emailFields = null;
		eventFields = null;
		organiFields = null;
		addressFields = null;
		websiteFields = null;
		nicknameFields = null;
		groupFields = null;
		soundFields = null;
		imFields = null;
		photoList = null;
		photoBytes = null;
		saveButton = null;
		starIcon = null;
		lastNameEdit = null;
		firstNameEdit = null;
		furiganaLastNameEdit = null;
		furiganaFirstNameEdit = null;
		middleNameEdit = null;
		addPhoneButton = null;
		addEmailButton = null;
		addEventButton = null;
		addOrganiButton = null;
		addGroupButton = null;
		addAddressButton = null;
		addWebsiteButton = null;
		addImButton = null;
		addMemoButton = null;
		addNicknameButton = null;
		accountLayout = null;
		accountTypeView = null;
		accountNameView = null;
		accountIconView = null;
		selectedPhotoUri = null;
		titleView = null;
		accountList = null;
		photoChanged = false;
		lastSaveTime = 0L;
		accountTypeValue = null;
		accountNameValue = null;
		photoDrawable = null;
	}

	/**
	 * Handles a returned picture. The URI comes from the intent's data when present, otherwise
	 * from the inherited photoUri. Its string form is stored in the first soundFields entry, the
	 * image is decoded into photoView, and its bytes are kept for saving.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {

		ShareInfo soundEntry;
		// Index 0 of soundFields is reused, and a ShareInfo is created and added first only when
		// the list is empty, so repeated calls overwrite the same entry instead of adding more.
		if (soundFields.isEmpty()) {

			soundEntry = new ShareInfo();
			soundFields.add(soundEntry);
		} else {
			soundEntry =
					(ShareInfo) soundFields.get(0);
		}

		Uri uri = null;
		if (intent != null &&
				intent.getData() != null) {
			uri = intent.getData();
		} else {
			uri = photoUri;
		}

		// With no intent data and a null photoUri, uri stays null and the stored string is left
		// unchanged.
		if (uri != null) {
			soundEntry.password =
					uri.toString();
		}

		// The URI is picked again by the same rule, so it equals the one chosen above.
		if (intent != null &&
				intent.getData() != null) {
			uri = intent.getData();
		} else {
			uri = photoUri;
		}

		InputStream is;
		Bitmap img = null;
		// Only FileNotFoundException is caught, and it leaves img null; any other exception from
		// opening or decoding the stream leaves this method.
		try {
			if (uri != null) {
				is = getActivity()
						.getContentResolver()
						.openInputStream(uri);

				img = BitmapFactory.decodeStream(
						new BufferedInputStream(is));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Width and height are read before setImageBitmap and written back to the layout params,
		// so the view keeps its current pixel size rather than following its layout rules. A null
		// img clears the picture.
		int viewHeight =
				photoView.getHeight();
		int viewWidth =
				photoView.getWidth();
		photoView.setImageBitmap(img);
		photoView.getLayoutParams()
				.height = viewHeight;
		photoView.getLayoutParams()
				.width = viewWidth;

		// Bytes and the changed flag are set only for a decoded bitmap; if the conversion throws,
		// the error is printed and both keep their earlier values.
		if (img != null) {
			try {
				photoBytes =
						ContactUtils.bitmapToBytes(img);

				photoChanged = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The Japanese form focuses the last-name field; any other case, including a missing
	 * ContactsApplication instance, focuses the first-name field.
	 */
	public final void focusNameField() {

		if (ContactsApplication.getInstance() != null &&
				ContactsApplication.getInstance().isJapanese) {
			lastNameEdit.requestFocus();
		} else {
			firstNameEdit.requestFocus();
		}
	}

	/**
	 * The entry is added to list before anything else, even when it is null, and the new row goes
	 * to the end of rootLayout. A null entry gets no pre-filled values, but the listeners are
	 * still built with it.
	 */
	public final void addPhoneRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final PhoneEntry phoneEntry) {

		list.add(phoneEntry);

		// Inflated with no parent, so the layout_ attributes on the row's root are not applied,
		// and rootLayout gives it default params when addView attaches it.
		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_phone, null);

		ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		Spinner phoneNumberTypeSpinner =
				childLayout.findViewById(
						R.id.phoneSpinner);

		final ImageView removeButton =
				childLayout.findViewById(
						R.id.removePhone);

		final EditText phoneNumberEdit =
				childLayout.findViewById(
						R.id.phone);

		if (phoneEntry != null) {

			// An empty number marks a new row: the spinner is set to the first position, and the
			// entry's type becomes the integer at index 0 of phoneValues.
			if (TextUtils.isEmpty(
					phoneEntry.number)) {

				phoneNumberTypeSpinner
						.setSelection(DEFAULT_ROW_INDEX);

				phoneEntry.type =
						Integer.parseInt(
								phoneValues
										.getString(
												DEFAULT_ROW_INDEX));
			} else {

				ArrayAdapter<String> phoneNumberTypeAdapter =
						(ArrayAdapter<String>)
								phoneNumberTypeSpinner.getAdapter();

				// Type 0 is handled as custom, and the label is first looked up among the
				// spinner's current items. If it is absent, a new adapter is built from the
				// non-empty display entries plus the label (empty string when null), and the last
				// item is selected. For example, seven non-empty entries plus the label give count
				// 8 and selection 8 - 0 - 1 = 7.
				if (phoneEntry.type == 0) {

					int phoneEntryIndex =
							phoneNumberTypeAdapter
									.getPosition(phoneEntry.label);

					if (phoneEntryIndex == -1) {

						phoneNumberTypeAdapter =
								new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_item);
						phoneNumberTypeAdapter.setDropDownViewResource(
								android.R.layout.simple_spinner_dropdown_item);

						TypedArray phoneNumberTypeArray =
								getResources()
										.obtainTypedArray(
												R.array.
														editPhoneNumberEntries);

						for (int i = 0;
								i < phoneNumberTypeArray.length(); i++) {

							if (!TextUtils.isEmpty(
									phoneNumberTypeArray.
											getString(i))) {
								phoneNumberTypeAdapter
										.add(
												phoneNumberTypeArray
														.getString(i));
							}
						}

						String nameString =
								phoneEntry.label;
						if (nameString == null) {
							nameString = "";
						}
						phoneNumberTypeAdapter
								.add(nameString);
						phoneNumberTypeSpinner
								.setAdapter(phoneNumberTypeAdapter);
						phoneNumberTypeSpinner
								.setSelection(
										phoneNumberTypeAdapter.getCount() -
												DEFAULT_ROW_INDEX - 1);

						phoneNumberTypeArray.recycle();
					} else {

						phoneNumberTypeSpinner
								.setSelection(phoneEntryIndex);
					}
				} else {

					// A built-in type is turned into its display text and selected by position;
					// ArrayAdapter.getPosition returns -1 when that text is not one of the
					// adapter's items.
					String phoneEntryTypeName =
							ContactUtils.getPhoneTypeLabel(
									getActivity(),
									phoneEntry.type, phoneEntry.label);

					phoneNumberTypeSpinner
							.setSelection(
									phoneNumberTypeAdapter
											.getPosition(
													phoneEntryTypeName));
				}

				// The text is set before the EditTextWatcher is attached below, so filling the row
				// from the entry is not reported to that watcher. The section title is made
				// visible only for a row that arrived with a number.
				phoneNumberEdit.setText(
						phoneEntry.number);

				titleView.setVisibility(View.VISIBLE);
			}
		}

		// The integer arguments differ by row kind and by listener class.
		// SpinnerSelectionListener2 gets 6 phone, 0 email, 1 event, 2 organization, 3 address, 4
		// website, 5 IM. EditTextWatcher gets 5 phone, 0 email, 2 website, 3 IM, 4 nickname, and
		// the event row uses the overload without one.
		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						phoneEntry, layoutInflater,
						phoneNumberTypeSpinner, 6);
		phoneNumberTypeSpinner.setOnItemSelectedListener(
				selectionListener);

		TextWatcher editTextWatcher =
				new EditTextWatcher(
						phoneNumberEdit, phoneEntry,
						childLayout, rootLayout,
						titleView, 5);
		phoneNumberEdit.addTextChangedListener(
				editTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		// RowRemoveClickListener2 gets 0 phone, 1 email, 3 website, 4 IM, 5 nickname, and the
		// event row uses the overload without one. SpinnerClickListener gets 0 phone, 1 email, 2
		// event, 3 organization, 4 address, 5 website, 6 IM.
		RowRemoveClickListener2 rowRemoveClickListener =
				new RowRemoveClickListener2(
						this,
						childLayout,
						rootLayout,
						phoneNumberEdit, phoneEntry, titleView, list,
						DEFAULT_ROW_INDEX);
		removeButton.setOnClickListener(
				rowRemoveClickListener);

		ContactUtils.setTouchFeedback(
				spinnerButton);
		SpinnerClickListener spinnerClickListener =
				new SpinnerClickListener(
						phoneNumberTypeSpinner,
						DEFAULT_ROW_INDEX);
		spinnerButton.setOnClickListener(
				spinnerClickListener);

		// Inserting at getChildCount() appends, so rows appear in the same order as their entries
		// were added to list.
		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		// The focus listener is attached before requestFocus, so the focus gained by the new row
		// reaches EditTextFocusListener.
		bindFocusListener(phoneNumberEdit);
		phoneNumberEdit.requestFocus();
	}

	/**
	 * The sound button took the focus from a text row, so the soft keyboard is closed.
	 */
	public final void onFocusGained() {
		ContactUtils.hideKeyboard(rootView);
	}

	/**
	 * A view holds a single focus-change listener, so calling this again on the same EditText
	 * replaces the earlier EditTextFocusListener.
	 */
	public final void bindFocusListener(
			EditText currentFocus) {

		currentFocus.setOnFocusChangeListener(
				new EditTextFocusListener(
						this, currentFocus,
						DEFAULT_ROW_INDEX));
	}

	/**
	 * Follows the same steps as addPhoneRow, except that emailEntry is read without a null check,
	 * so it must not be null. The section title's visibility is also left unchanged here.
	 */
	public final void addEmailRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final EmailEntry emailEntry) {

		list.add(emailEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_email, null);

		ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		View removeButton =
				childLayout.findViewById(
						R.id.removePhone);

		EditText emailEdit =
				childLayout.findViewById(
						R.id.email);
		Spinner emailTypeSpinner =
				childLayout.findViewById(
						R.id.emailSpinner);

		if (TextUtils.isEmpty(
				emailEntry.address)) {

			emailTypeSpinner.setSelection(DEFAULT_ROW_INDEX);
			emailEntry.type =
					Integer.parseInt(
							emailValues.
									getString(DEFAULT_ROW_INDEX));
		} else {

			ArrayAdapter<String> emailTypeAdapter =
					(ArrayAdapter<String>)
							emailTypeSpinner.getAdapter();

			// Type 0 is custom, as in the phone row: a matching existing label is selected;
			// otherwise the label is appended to a rebuilt adapter of non-empty entries and the
			// last position is chosen.
			if (emailEntry.type == 0) {

				int emailTypeIndex =
						emailTypeAdapter
								.getPosition(emailEntry.label);

				if (emailTypeIndex == -1) {

					emailTypeAdapter =
							new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item);
					emailTypeAdapter.
							setDropDownViewResource(
									android.R.layout.simple_spinner_dropdown_item);

					TypedArray emailTypeArray =
							getResources().
									obtainTypedArray(
											R.array.
													editEmailEntries);

					for (int i = 0; i < emailTypeArray.length(); i++) {

						if (!TextUtils.isEmpty(emailTypeArray.getString(i))) {
							emailTypeAdapter.add(emailTypeArray.getString(i));
						}
					}

					String nameString =
							emailEntry.label;

					if (nameString == null) {
						nameString = "";
					}

					emailTypeAdapter.add(nameString);
					emailTypeSpinner.setAdapter(emailTypeAdapter);
					emailTypeSpinner.setSelection(
							emailTypeAdapter.getCount() -
									DEFAULT_ROW_INDEX - 1);

					emailTypeArray.recycle();
				} else {
					emailTypeSpinner.setSelection(emailTypeIndex);
				}
			} else {

				String emailEntryTypeName =
						ContactUtils.getEmailTypeLabel(
								getActivity(),
								emailEntry.type, emailEntry.label);
				emailTypeSpinner.setSelection(
						emailTypeAdapter.getPosition(emailEntryTypeName));
			}
			emailEdit.setText(emailEntry.address);
		}

		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						emailEntry, layoutInflater,
						emailTypeSpinner, 0);
		emailTypeSpinner.setOnItemSelectedListener(selectionListener);

		TextWatcher editTextWatcher =
				new EditTextWatcher(
						emailEdit, emailEntry,
						childLayout, rootLayout,
						titleView, 0);
		emailEdit.addTextChangedListener(editTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		RowRemoveClickListener2 rowRemoveClickListener =
				new RowRemoveClickListener2(
						this,
						childLayout,
						rootLayout,
						emailEdit, emailEntry, titleView, list,
						1);
		removeButton.setOnClickListener(rowRemoveClickListener);

		ContactUtils.setTouchFeedback(
				spinnerButton);
		SpinnerClickListener spinnerClickListener =
				new SpinnerClickListener(
						emailTypeSpinner, 1);
		spinnerButton.setOnClickListener(
				spinnerClickListener);
		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		bindFocusListener(emailEdit);

		emailEdit.requestFocus();
	}

	/**
	 * Unlike the other text rows, the date sits in a TextView that eventButton fills through a
	 * picker dialog. Focus is handled with TextFocusListener rather than bindFocusListener.
	 */
	public final void addEventRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final EventEntry eventEntry) {

		list.add(eventEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_event, null);

		final ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		View removeButton =
				childLayout.findViewById(
						R.id.removeEvent);

		final TextView eventEdit =
				childLayout.findViewById(
						R.id.event);

		ImageButton eventButton =
				childLayout.findViewById(
						R.id.eventButton);

		Spinner eventTypeSpinner =
				childLayout.findViewById(
						R.id.eventSpinner);

		if (eventEntry != null) {

			if (TextUtils.isEmpty(
					eventEntry.date)) {

				eventTypeSpinner.
						setSelection(DEFAULT_ROW_INDEX);

				eventEntry.type =
						Integer.parseInt(
								eventValues.getString(DEFAULT_ROW_INDEX));

				// Both the empty branch and the filled branch set valueTextColor, so the date text
				// has the same color either way.
				eventEdit.setTextColor(
						ContactsApplication.getInstance().valueTextColor);

			} else {

				ArrayAdapter<String> eventTypeAdapter =
						(ArrayAdapter<String>)
								eventTypeSpinner.getAdapter();
				// Type 0 rebuilds the adapter straight away, without first searching the current
				// items for the label as the phone and email rows do; the label always ends up as
				// the last, selected item.
				if (eventEntry.type == 0) {

					eventTypeAdapter =
							new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item);
					eventTypeAdapter.setDropDownViewResource(
							android.R.layout.simple_spinner_dropdown_item);

					TypedArray eventTypeArray =
							getResources().
									obtainTypedArray(R.array
											.editEventEntries);

					for (int i = 0; i < eventTypeArray.length(); i++) {

						if (!TextUtils.isEmpty(eventTypeArray.getString(i))) {
							eventTypeAdapter.add(eventTypeArray.getString(i));
						}
					}

					String nameString =
							eventEntry.label;
					if (nameString == null) {
						nameString = "";
					}
					eventTypeAdapter.add(nameString);
					eventTypeSpinner.setAdapter(eventTypeAdapter);
					eventTypeSpinner.setSelection(
							eventTypeAdapter.getCount() -
									DEFAULT_ROW_INDEX - 1);

					eventTypeArray.recycle();
				} else {

					String eventTypeName =
							ContactUtils.getEventTypeLabel(
									getActivity(),
									eventEntry.type, eventEntry.label);
					eventTypeSpinner.setSelection(
							eventTypeAdapter.getPosition(eventTypeName));
				}

				// The stored date is split on hyphens and each part parsed. For example,
				// 1990-05-17 gives {1990, 5, 17} and then cal.set(1990, 4, 17), since Calendar
				// months count from 0. Fewer than three parts leaves cal null, and formatDate then
				// receives null.
				Calendar cal = null;
				int[] date = null;
				try {

					if (eventEntry.date != null) {

						String days[] =
								eventEntry.date.split("-");

						date = new int[days.length];

						for (int i = 0; i < days.length; i++) {
							date[i] = Integer.parseInt(days[i]);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (date != null && date.length >= 3) {
						cal = Calendar.getInstance();
						cal.set(date[0], date[1] - 1, date[2]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				eventEdit.setText(
						ContactUtils.formatDate(cal));

				eventEdit.setTextColor(
						ContactsApplication.getInstance().valueTextColor);
			}
		}

		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						eventEntry, layoutInflater,
						eventTypeSpinner, 1);
		eventTypeSpinner.setOnItemSelectedListener(selectionListener);

		EditTextWatcher editTextWatcher =
				new EditTextWatcher(
						eventEdit, eventEntry,
						childLayout, rootLayout,
						titleView);

		eventEdit.addTextChangedListener(editTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		RowRemoveClickListener2 rowRemoveClickListener =
				new RowRemoveClickListener2(
						this,
						childLayout,
						rootLayout,
						eventEdit, eventEntry, titleView, list);
		removeButton.setOnClickListener(rowRemoveClickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		// Focus is requested before TextFocusListener is attached, so that listener sees only
		// later focus changes of this field, not this first one.
		eventEdit.requestFocus();

		eventEdit.setOnFocusChangeListener(
				new TextFocusListener(
						this, eventEdit, eventEntry));

		ContactUtils.setTouchFeedback(
				eventButton);
		// The picker button gets ContactEventClickListener with this TextView, the entry and 0;
		// showDatePickerDialog takes the same view and entry.
		ContactEventClickListener clickListener =
				new ContactEventClickListener(
						this, eventEdit, eventEntry, 0);
		eventButton.setOnClickListener(clickListener);

		ContactUtils.setTouchFeedback(
				spinnerButton);
		SpinnerClickListener spinnerClickListener =
				new SpinnerClickListener(
						eventTypeSpinner, 2);
		spinnerButton.setOnClickListener(
				spinnerClickListener);
	}

	/**
	 * An organization row edits three parts of one entry, and ContactUtils.hasOrganizationData
	 * decides whether the entry counts as empty. Removal uses RowRemoveClickListener, which gets
	 * all three EditTexts. The row is added with addView and no index, which also puts it last.
	 */
	public final void addOrganiRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final OrganizationEntry organizationEntry) {

		list.add(organizationEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_organi, null);

		ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		View removeButton =
				childLayout.findViewById(
						R.id.removeOrgani);

		EditText organiEdit =
				childLayout.findViewById(
						R.id.company);

		EditText organiDepartmentEdit =
				childLayout.findViewById(
						R.id.department);
		EditText organiTitleEdit =
				childLayout.findViewById(
						R.id.position);
		Spinner organiTypeSpinner =
				childLayout.findViewById(
						R.id.organiSpinner);

		if (organizationEntry != null) {

			if (!ContactUtils.hasOrganizationData(
					organizationEntry)) {

				organiTypeSpinner.
						setSelection(DEFAULT_ROW_INDEX);

				organizationEntry.type =
						Integer.parseInt(
								organiValues.getString(DEFAULT_ROW_INDEX));
			} else {

				ArrayAdapter<String> organiTypeAdapter =
						(ArrayAdapter<String>)
								organiTypeSpinner.getAdapter();
				// Type 0 always rebuilds the adapter with the label appended last and selected, as
				// in the event row.
				if (organizationEntry.type == 0) {

					organiTypeAdapter =
							new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item);
					organiTypeAdapter.setDropDownViewResource(
							android.R.layout.simple_spinner_dropdown_item);

					TypedArray organiTypeArray =
							getResources().
									obtainTypedArray(R.array
											.editOrgEntries);

					for (int i = 0;
							i < organiTypeArray.length(); i++) {

						if (!TextUtils.isEmpty(organiTypeArray.getString(i))) {
							organiTypeAdapter.add(organiTypeArray.getString(i));
						}
					}

					String nameString =
							organizationEntry.label;
					if (nameString == null) {
						nameString = "";
					}
					organiTypeAdapter.add(nameString);
					organiTypeSpinner.setAdapter(organiTypeAdapter);
					organiTypeSpinner.setSelection(
							organiTypeAdapter.getCount() -
									DEFAULT_ROW_INDEX - 1);

					organiTypeArray.recycle();
				} else {

					String organiTypeName =
							ContactUtils.getOrganizationTypeLabel(
									getActivity(),
									organizationEntry.type, organizationEntry.label);
					organiTypeSpinner.setSelection(
							organiTypeAdapter.getPosition(organiTypeName));
				}

				// Each part is set only when it is non-empty, so an absent part leaves its field
				// at the layout default.
				if (!TextUtils.isEmpty(organizationEntry.company)) {
					organiEdit.setText(organizationEntry.company);
				}
				if (!TextUtils.isEmpty(organizationEntry.department)) {
					organiDepartmentEdit.setText(organizationEntry.department);
				}
				if (!TextUtils.isEmpty(organizationEntry.title)) {
					organiTitleEdit.setText(organizationEntry.title);
				}
			}
		}

		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						organizationEntry, layoutInflater,
						organiTypeSpinner, 2);
		organiTypeSpinner.setOnItemSelectedListener(selectionListener);

		ContactUtils.setTouchFeedback(
				removeButton);
		RowRemoveClickListener rowRemoveClickListener =
				new RowRemoveClickListener(
						childLayout,
						rootLayout,
						organiEdit, organiDepartmentEdit, organiTitleEdit,
						organizationEntry, titleView, list);
		removeButton.setOnClickListener(rowRemoveClickListener);

		// FieldTextWatcher gets the part index (0 company, 1 department, 2 title) and a final 0.
		// bindAddressWatcher passes 1 in that last place, with part indexes 0 to 5.
		FieldTextWatcher fieldTextWatcher =
				new FieldTextWatcher(
						this, organiEdit, organizationEntry,
						DEFAULT_ROW_INDEX, titleView,
						DEFAULT_ROW_INDEX);
		organiEdit.addTextChangedListener(fieldTextWatcher);

		fieldTextWatcher =
				new FieldTextWatcher(
						this, organiDepartmentEdit,
						organizationEntry, 1, titleView,
						DEFAULT_ROW_INDEX);
		organiDepartmentEdit.addTextChangedListener(fieldTextWatcher);

		fieldTextWatcher =
				new FieldTextWatcher(
						this, organiTitleEdit,
						organizationEntry, 2, titleView,
						DEFAULT_ROW_INDEX);
		organiTitleEdit.addTextChangedListener(fieldTextWatcher);

		ContactUtils.setTouchFeedback(
				spinnerButton);

		SpinnerClickListener spinnerClickListener =
				new SpinnerClickListener(
						organiTypeSpinner, 3);
		spinnerButton.setOnClickListener(spinnerClickListener);

		rootLayout.addView(childLayout);

		bindFocusListener(organiEdit);
		organiEdit.requestFocus();
	}

	/**
	 * Groups are not added to a list. The row shows the names from accountEntry2.groups and opens
	 * the selection dialog on a tap, or right after the row is attached when autoDialog is true.
	 */
	public final void addGroupRow(
			LayoutInflater layoutInflater,
			final LinearLayout rootLayout,
			final TextView titleView,
			AccountEntry2
					accountEntry2,
			boolean autoDialog) {

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_group, null);

		ImageView removeButton =
				childLayout.findViewById(
						R.id.removeGroup);

		final TextView groupEdit =
				childLayout.findViewById(
						R.id.group);
		groupEdit.setTextColor(
				ContactsApplication.getInstance().textColor);

		ContactUtils.setTextStyle(
				groupEdit, false);

		StringBuilder groupTitleStringBuilder =
				new StringBuilder();

		ArrayList groupEntryList = null;
		if (accountEntry2 != null) {
			groupEntryList =
					accountEntry2.groups;
		}

		// Names come from each DownloadState's url field and are joined with commas and no spaces,
		// so groups A, B, C give A,B,C. With no groups, or a null accountEntry2, the text keeps
		// its layout default.
		if (groupEntryList != null &&
				groupEntryList.size() > DEFAULT_ROW_INDEX) {
			for (int i = 0; i < groupEntryList.size(); i++) {

				groupTitleStringBuilder.
						append(((DownloadState)
								groupEntryList.get(i)).url);

				if (i != groupEntryList.size() - 1) {
					groupTitleStringBuilder.append(",");
				}
			}
			groupEdit.setText(
					groupTitleStringBuilder.toString());
		}

		ContactUtils.setTouchFeedback(
				removeButton);
		// Two GroupRowClickListener instances are built through different constructors, told apart
		// by argument order: one for the remove button and one for tapping the group text.
		GroupRowClickListener clickListener =
				new GroupRowClickListener(
						this, titleView, groupEdit,
						accountEntry2, rootLayout, childLayout);
		removeButton.setOnClickListener(clickListener);

		GroupRowClickListener addImageClickListener =
				new GroupRowClickListener(
						this, groupEdit,
						rootLayout, titleView, childLayout, accountEntry2);
		groupEdit.setOnClickListener(addImageClickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		groupEdit.requestFocus();

		// The dialog opens after addView, so the row is already in rootLayout when the dialog's
		// listeners work on it.
		if (autoDialog) {
			showGroupSelectDialog(
					groupEdit, rootLayout, titleView,
					childLayout, accountEntry2);
		}
	}

	/**
	 * An address is shown either as one formatted text field or as six part fields, depending on
	 * whether a non-empty formatted string can be obtained from the entry.
	 */
	public final void addAddressRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final AddressEntry addressEntry) {

		list.add(addressEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_address, null);

		ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		View removeButton =
				childLayout.findViewById(
						R.id.removeAddress);

		EditText addressPostcodeEdit =
				childLayout.findViewById(
						R.id.postCode);

		EditText addressCountryEdit =
				childLayout.findViewById(
						R.id.country);

		EditText addressPrefectureEdit =
				childLayout.findViewById(
						R.id.region);

		EditText addressCityEdit =
				childLayout.findViewById(
						R.id.city);

		EditText addressAddressEdit =
				childLayout.findViewById(
						R.id.street);

		EditText addressNeighborhoodEdit =
				childLayout.findViewById(
						R.id.neighborhood);

		Spinner addressTypeSpinner =
				childLayout.findViewById(
						R.id.addressSpinner);

		if (addressEntry != null) {

			// ContactUtils.hasAddressData decides whether the entry is empty; an empty entry gets
			// spinner position 0 and the type from index 0 of addressValues.
			boolean isEmpty = true;
			if (ContactUtils.hasAddressData(
					addressEntry)) {
				isEmpty = false;
			}

			if (isEmpty) {

				addressTypeSpinner.setSelection(DEFAULT_ROW_INDEX);

				addressEntry.type =
						Integer.parseInt(
								addressValues.getString(DEFAULT_ROW_INDEX));
			} else {

				ArrayAdapter<String> addressTypeAdapter =
						(ArrayAdapter<String>)
								addressTypeSpinner.getAdapter();

				if (addressEntry.type == 0) {

					addressTypeAdapter =
							new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item);
					addressTypeAdapter.setDropDownViewResource(
							android.R.layout.simple_spinner_dropdown_item);

					TypedArray addressTypeArray =
							getResources().
									obtainTypedArray(R.array
											.editAddressEntries);
					for (int i = 0; i < addressTypeArray.length(); i++) {

						if (!TextUtils.isEmpty(addressTypeArray.getString(i))) {
							addressTypeAdapter.add(addressTypeArray.
									getString(i));
						}
					}

					String nameString =
							addressEntry.label;
					if (nameString == null) {
						nameString = "";
					}
					addressTypeAdapter.
							add(nameString);
					addressTypeSpinner.
							setAdapter(addressTypeAdapter);
					addressTypeSpinner.
							setSelection(
									addressTypeAdapter.getCount() -
											DEFAULT_ROW_INDEX - 1);

					addressTypeArray.recycle();
				} else {

					String addressTypeName =
							ContactUtils.getAddressTypeLabel(
									getActivity(),
									addressEntry.type, addressEntry.label);
					addressTypeSpinner.setSelection(
							addressTypeAdapter.getPosition(addressTypeName));
				}

				// A stored formattedAddress is used when present; when it is empty,
				// ContactUtils.formatAddress builds one from the parts. The six part fields are
				// filled instead only when both are empty.
				String contentStr =
						addressEntry.formattedAddress;
				if (TextUtils.isEmpty(contentStr)) {
					contentStr =
							ContactUtils.formatAddress(
									addressEntry);
				}

				if (!TextUtils.isEmpty(contentStr)) {

					EditText addressNameEdit =
							childLayout.findViewById(
									R.id.formattedAddress);

					// The formatted field gets FieldTextWatcher2 with index 0, and the part fields
					// are hidden. Japanese layouts keep postcode and country INVISIBLE so they
					// still take up space, other layouts keep only the street INVISIBLE, and the
					// remaining fields are GONE.
					addressNameEdit.setVisibility(View.VISIBLE);
					addressNameEdit.setText(
							contentStr);
					addressNameEdit.addTextChangedListener(
							new FieldTextWatcher2(
									addressNameEdit,
									addressEntry,
									DEFAULT_ROW_INDEX));

					if (ContactsApplication.getInstance().isJapanese) {
						addressPostcodeEdit.setVisibility(View.INVISIBLE);
						addressCountryEdit.setVisibility(View.INVISIBLE);
						addressPrefectureEdit.setVisibility(View.GONE);
						addressCityEdit.setVisibility(View.GONE);
						addressNeighborhoodEdit.setVisibility(View.GONE);
						addressAddressEdit.setVisibility(View.GONE);
					} else {
						addressPostcodeEdit.setVisibility(View.GONE);
						addressCountryEdit.setVisibility(View.GONE);
						addressPrefectureEdit.setVisibility(View.GONE);
						addressCityEdit.setVisibility(View.GONE);
						addressNeighborhoodEdit.setVisibility(View.GONE);
						addressAddressEdit.setVisibility(View.INVISIBLE);
					}
				} else {

					if (!TextUtils.isEmpty(
							addressEntry.postalCode)) {
						addressPostcodeEdit.setText(
								addressEntry.postalCode);
					}
					if (!TextUtils.isEmpty(
							addressEntry.country)) {
						addressCountryEdit.setText(
								addressEntry.country);
					}
					if (!TextUtils.isEmpty(
							addressEntry.region)) {
						addressPrefectureEdit.setText(
								addressEntry.region);
					}
					if (!TextUtils.isEmpty(
							addressEntry.city)) {
						addressCityEdit.setText(
								addressEntry.city);
					}
					if (!TextUtils.isEmpty(
							addressEntry.street)) {
						addressAddressEdit.setText(
								addressEntry.street);
					}
					// In this branch only the neighborhood field changes visibility: shown with
					// its value when present, GONE otherwise.
					if (!TextUtils.isEmpty(
							addressEntry.neighborhood)) {
						addressNeighborhoodEdit.
								setVisibility(View.VISIBLE);
						addressNeighborhoodEdit.setText(
								addressEntry.neighborhood);
					} else {
						addressNeighborhoodEdit.
								setVisibility(View.GONE);
					}
				}
			}
		}

		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						addressEntry, layoutInflater,
						addressTypeSpinner, 3);
		addressTypeSpinner.setOnItemSelectedListener(selectionListener);

		// All six part fields get a watcher, even when hidden, with part index 0 postcode, 1
		// country, 2 region, 3 city, 4 street, 5 neighborhood, the same numbering setAddressField
		// uses.
		bindAddressWatcher(
				addressPostcodeEdit, titleView,
				addressEntry, 0);

		bindAddressWatcher(
				addressCountryEdit, titleView,
				addressEntry, 1);
		bindAddressWatcher(
				addressPrefectureEdit, titleView,
				addressEntry, 2);
		bindAddressWatcher(
				addressCityEdit, titleView,
				addressEntry, 3);
		bindAddressWatcher(
				addressAddressEdit, titleView,
				addressEntry, 4);
		bindAddressWatcher(
				addressNeighborhoodEdit, titleView,
				addressEntry, 5);

		ContactUtils.setTouchFeedback(
				removeButton);
		// ClearRowClickListener gets the six part fields together with the entry, the title and
		// the list.
		ClearRowClickListener clickListener =
				new ClearRowClickListener(
						childLayout,
						rootLayout,
						addressPostcodeEdit,
						addressCountryEdit,
						addressPrefectureEdit,
						addressCityEdit,
						addressAddressEdit,
						addressNeighborhoodEdit,
						addressEntry, titleView, list);
		removeButton.setOnClickListener(clickListener);

		ContactUtils.setTouchFeedback(
				spinnerButton);
		SpinnerClickListener spinnerOnClickListener =
				new SpinnerClickListener(
						addressTypeSpinner, 4);
		spinnerButton.setOnClickListener(spinnerOnClickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		// Non-Japanese layouts, and the case with no ContactsApplication instance, focus the
		// street field; Japanese layouts focus the postcode. Only the focused field gets
		// bindFocusListener.
		if (ContactsApplication.getInstance() == null ||
				!ContactsApplication.getInstance().isJapanese) {

			bindFocusListener(addressAddressEdit);
			addressAddressEdit.requestFocus();
		} else {

			bindFocusListener(addressPostcodeEdit);
			addressPostcodeEdit.requestFocus();
		}
	}

	/**
	 * Attaches a FieldTextWatcher with the part index and 1 as the last argument, where the
	 * organization fields pass 0 there.
	 */
	public final void bindAddressWatcher(
			EditText editText,
			TextView titleView,
			AddressEntry addressEntry,
			int type) {

		TextWatcher fieldTextWatcher =
				new FieldTextWatcher(
						this, editText,
						addressEntry, type,
						titleView, 1);
		editText.addTextChangedListener(
				fieldTextWatcher);
	}

	public final void addWebsiteRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final WebsiteEntry websiteEntry) {

		list.add(websiteEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_website, null);

		ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		View removeButton =
				childLayout.findViewById(
						R.id.removeWebsite);

		EditText websiteEdit =
				childLayout.findViewById(
						R.id.website);

		Spinner websiteTypeSpinner =
				childLayout.findViewById(
						R.id.websiteSpinner);

		if (websiteEntry != null) {

			if (TextUtils.isEmpty(
					websiteEntry.url)) {

				websiteTypeSpinner.setSelection(DEFAULT_ROW_INDEX);
				websiteEntry.type =
						Integer.parseInt(
								websiteValues.
										getString(DEFAULT_ROW_INDEX));

				websiteEdit.setText(
						"https://");
			} else {

				ArrayAdapter<String> websiteTypeAdapter =
						(ArrayAdapter<String>)
								websiteTypeSpinner.getAdapter();
				// Type 0 rebuilds the adapter with the label appended last and selected, as for
				// events and organizations.
				if (websiteEntry.type == 0) {

					websiteTypeAdapter =
							new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item);
					websiteTypeAdapter.setDropDownViewResource(
							android.R.layout.simple_spinner_dropdown_item);

					TypedArray websiteTypeArray =
							getResources().
									obtainTypedArray(R.array
											.editWebSiteEntries);
					for (int i = 0; i < websiteTypeArray.length(); i++) {
						if (!TextUtils.isEmpty(websiteTypeArray.getString(i))) {
							websiteTypeAdapter.add(websiteTypeArray.getString(i));
						}
					}

					String nameString =
							websiteEntry.label;
					if (nameString == null) {
						nameString = "";
					}
					websiteTypeAdapter.add(nameString);
					websiteTypeSpinner.setAdapter(websiteTypeAdapter);
					websiteTypeSpinner.setSelection(
							websiteTypeAdapter.getCount() -
									DEFAULT_ROW_INDEX - 1);

					websiteTypeArray.recycle();
				} else {

					String websiteTypeName =
							ContactUtils.getWebsiteTypeLabel(
									getActivity(),
									websiteEntry.type, websiteEntry.label);
					websiteTypeSpinner.setSelection(
							websiteTypeAdapter.getPosition(websiteTypeName));
				}

				websiteEdit.setText(
						websiteEntry.url);
			}
		}

		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						websiteEntry, layoutInflater,
						websiteTypeSpinner, 4);
		websiteTypeSpinner.setOnItemSelectedListener(selectionListener);

		TextWatcher editTextWatcher =
				new EditTextWatcher(
						websiteEdit, websiteEntry,
						childLayout, rootLayout,
						titleView, 2);
		websiteEdit.addTextChangedListener(editTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		RowRemoveClickListener2 rowRemoveClickListener =
				new RowRemoveClickListener2(
						this,
						childLayout,
						rootLayout,
						websiteEdit, websiteEntry, titleView, list, 3);
		removeButton.setOnClickListener(rowRemoveClickListener);

		ContactUtils.setTouchFeedback(
				spinnerButton);
		SpinnerClickListener spinnerOnClickListener =
				new SpinnerClickListener(
						websiteTypeSpinner, 5);
		spinnerButton.setOnClickListener(spinnerOnClickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		bindFocusListener(websiteEdit);
		websiteEdit.requestFocus();
	}

	/**
	 * IM rows keep the choice in protocol rather than type, with customLabel as the custom text;
	 * an empty entry takes its protocol from index 0 of imValues.
	 */
	public final void addImRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final ImEntry imEntry) {

		list.add(imEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_im, null);

		ImageView spinnerButton =
				childLayout.findViewById(
						R.id.dropDown);
		spinnerButton.setColorFilter(
				ContactsApplication.getInstance().textColor);

		View removeButton =
				childLayout.findViewById(
						R.id.removeIm);

		EditText imEdit =
				childLayout.findViewById(
						R.id.im);

		Spinner imTypeSpinner =
				childLayout.findViewById(
						R.id.imSpinner);

		if (imEntry != null) {

			if (TextUtils.isEmpty(
					imEntry.data)) {

				imTypeSpinner.setSelection(DEFAULT_ROW_INDEX);

				imEntry.protocol =
						Integer.parseInt(
								imValues.
										getString(DEFAULT_ROW_INDEX));
			} else {

				ArrayAdapter<String> imTypeAdapter =
						(ArrayAdapter<String>) imTypeSpinner.getAdapter();

				// -1 marks a custom protocol
				if (imEntry.protocol == -1) {

					// For the custom protocol the label is always appended to a rebuilt adapter
					// and selected as the last item, without first searching the current items.
					imTypeAdapter =
							new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item);
					imTypeAdapter.
							setDropDownViewResource(
									android.R.layout.simple_spinner_dropdown_item);

					TypedArray imTypeArray =
							getResources().
									obtainTypedArray(R.array
											.editIMEntries);

					for (int i = 0; i < imTypeArray.length(); i++) {

						if (!TextUtils.isEmpty(imTypeArray.getString(i))) {
							imTypeAdapter.add(imTypeArray.getString(i));
						}
					}

					String nameString =
							imEntry.customLabel;
					if (nameString == null) {
						nameString = "";
					}
					imTypeAdapter.add(nameString);
					imTypeSpinner.setAdapter(imTypeAdapter);
					imTypeSpinner.setSelection(
							imTypeAdapter.getCount() -
									DEFAULT_ROW_INDEX - 1);

					imTypeArray.recycle();
				} else {

					// getImProtocolLabel takes no Context, unlike the other label lookups used
					// here.
					String imTypeName =
							ContactUtils.getImProtocolLabel(
									imEntry.protocol, imEntry.customLabel);
					imTypeSpinner.setSelection(
							imTypeAdapter.getPosition(imTypeName));
				}

				imEdit.setText(
						imEntry.data);
			}
		}

		SpinnerSelectionListener2 selectionListener =
				new SpinnerSelectionListener2(
						this,
						imEntry, layoutInflater,
						imTypeSpinner, 5);
		imTypeSpinner.setOnItemSelectedListener(selectionListener);

		TextWatcher fieldTextWatcher =
				new EditTextWatcher(
						imEdit, imEntry,
						childLayout, rootLayout,
						titleView, 3);
		imEdit.addTextChangedListener(
				fieldTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		RowRemoveClickListener2 rowRemoveClickListener =
				new RowRemoveClickListener2(
						this,
						childLayout,
						rootLayout,
						imEdit, imEntry, titleView, list, 4);
		removeButton.setOnClickListener(rowRemoveClickListener);

		ContactUtils.setTouchFeedback(
				spinnerButton);
		SpinnerClickListener spinnerOnClickListener =
				new SpinnerClickListener(
						imTypeSpinner, 6);
		spinnerButton.setOnClickListener(
				spinnerOnClickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		bindFocusListener(imEdit);
		imEdit.requestFocus();
	}

	/**
	 * A single memo row bound to accountEntry2 itself rather than to a list; only the first memo's
	 * note is shown. accountEntry2 must be non-null because its memos field is read directly.
	 */
	public final void addMemoRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			AccountEntry2 accountEntry2) {

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_memo, null);

		View removeButton =
				childLayout.findViewById(
						R.id.removeMemo);

		EditText memoEdit =
				childLayout.findViewById(
						R.id.memo);

		if (accountEntry2.memos != null &&
				!accountEntry2.memos.isEmpty() &&
				!TextUtils.isEmpty(
								accountEntry2.memos.
										get(DEFAULT_ROW_INDEX).note)) {
			memoEdit.setText(
							accountEntry2.memos.
									get(DEFAULT_ROW_INDEX).note);
		}

		// FieldTextWatcher2 gets the whole AccountEntry2 with index 1, whereas the address row
		// passes an AddressEntry with index 0.
		FieldTextWatcher2 fieldTextWatcher =
				new FieldTextWatcher2(
						memoEdit, accountEntry2,
						1);
		memoEdit.addTextChangedListener(fieldTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		MemoRemoveClickListener clickListener =
				new MemoRemoveClickListener(
						childLayout,
						rootLayout,
						memoEdit, accountEntry2, titleView);
		removeButton.setOnClickListener(clickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		bindFocusListener(memoEdit);
		memoEdit.requestFocus();
	}

	/**
	 * Nickname rows keep their text in RawDataEntry.name and have no type spinner. A null entry
	 * only skips the pre-fill; it is still added to list and passed to the listeners.
	 */
	public final void addNicknameRow(
			LayoutInflater layoutInflater,
			LinearLayout rootLayout,
			TextView titleView,
			final ArrayList list,
			final RawDataEntry nicknameEntry) {

		list.add(nicknameEntry);

		final LinearLayout childLayout =
				(LinearLayout)
						layoutInflater.inflate(
								R.layout.add_nickname, null);

		View removeButton =
				childLayout.findViewById(
						R.id.removeNickname);

		EditText nicknameEdit =
				childLayout.findViewById(
						R.id.nickname);

		if (nicknameEntry != null &&
				!TextUtils.isEmpty(
						nicknameEntry.name)) {
			nicknameEdit.setText(
					nicknameEntry.name);
		}

		TextWatcher editTextWatcher =
				new EditTextWatcher(
						nicknameEdit, nicknameEntry,
						childLayout, rootLayout,
						titleView, 4);
		nicknameEdit.addTextChangedListener(editTextWatcher);

		ContactUtils.setTouchFeedback(
				removeButton);
		RowRemoveClickListener2 rowRemoveClickListener =
				new RowRemoveClickListener2(
						this,
						childLayout,
						rootLayout,
						nicknameEdit, nicknameEntry,
						titleView, list, 5);
		removeButton.
				setOnClickListener(rowRemoveClickListener);

		rootLayout.addView(childLayout,
				rootLayout.getChildCount());

		bindFocusListener(nicknameEdit);
		nicknameEdit.requestFocus();
	}

	/**
	 * Writes the sound names of accountEntry2 into the inherited titleView and wires the remove
	 * and sound buttons found in childLayout.
	 */
	public final void showSoundRow(
			View childLayout,
			final AccountEntry2
					accountEntry2) {

		StringBuilder soundNamesStringBuilder =
				new StringBuilder();
		if (accountEntry2 != null &&
				accountEntry2.playlists != null &&
				!accountEntry2.playlists.isEmpty()) {

			for (int i = 0;
					i < accountEntry2.playlists.size(); i++) {

				// A name is appended only when its playlist item has both share and host. A
				// newline follows every item except the last, whether or not that item's name was
				// appended, so items A, one without a host, and C give A, an empty line, then C.
				if (accountEntry2.playlists.get(i) != null &&
						!TextUtils.
								isEmpty(
												accountEntry2.playlists.
														get(i).share) &&
						!TextUtils.
								isEmpty(
												accountEntry2.playlists.
														get(i).host)) {
					soundNamesStringBuilder.
							append(
											accountEntry2.playlists.
													get(i).share);
				}

				if (i != accountEntry2.playlists.size() - 1) {
					soundNamesStringBuilder.append("\n");
				}
			}
		}

		String soundStr =
				soundNamesStringBuilder.toString();

		// The text color is set only when there are names; the default-name branch leaves the
		// color as it was.
		if (!TextUtils.isEmpty(soundStr)) {
			titleView.setText(
					soundStr);
			titleView.setTextColor(
					ContactsApplication.getInstance().textColor);
		} else {
			titleView.setText(
					getString(
							R.string.defaultSoundName));
		}

		ImageButton soundButton =
				childLayout.findViewById(
						R.id.soundButton);
		ImageView removeButton =
				childLayout.findViewById(
						R.id.removeSound);

		TextView soundTitleView =
				childLayout.findViewById(
						R.id.soundTitle);
		soundTitleView.setTextColor(
				ContactsApplication.getInstance().textColor);

		ContactUtils.setTouchFeedback(
				removeButton);
		// The remove button gets ClickActionListener2 with action 1 and the entry. The sound
		// button gets FocusChangeListener with 0 and FavoriteClickListener with 0, where the star
		// uses 1.
		ClickActionListener2 removeClickListener =
				new ClickActionListener2(
						1, this, accountEntry2);
		removeButton.setOnClickListener(removeClickListener);

		ContactUtils.setTouchFeedback(
				soundButton);
		FocusChangeListener focusChangeListener =
				new FocusChangeListener(
						this, 0);
		soundButton.setOnFocusChangeListener(
				focusChangeListener);

		FavoriteClickListener clickListener =
				new FavoriteClickListener(
						this, 0);
		soundButton.setOnClickListener(clickListener);
	}

	/**
	 * Queries the groups of the account shown in the title bar, marks the ones already on
	 * accountEntry2, and shows them in a checklist dialog that cannot be cancelled. Nothing is
	 * shown when the query returns no data.
	 */
	public final void showGroupSelectDialog(
			final TextView groupEdit,
			final LinearLayout rootLayout,
			final TextView titleView,
			final LinearLayout childLayout,
			final AccountEntry2 accountEntry2) {

		HashMap selectedMap =
				new HashMap<>();

		ArrayList selectedGroups = null;

		String accountType = null;
		String accountName = null;

		if (accountEntry2 != null) {
			selectedGroups = accountEntry2.groups;
		}

		if (selectedGroups != null &&
				selectedGroups.size() > DEFAULT_ROW_INDEX) {

			for (int i = 0; i < selectedGroups.size(); i++) {

				// Groups already chosen are keyed by downloadedBytes, with rowId as the value;
				// that key is what links a fetched group to a chosen one below.
				selectedMap.put(
						((DownloadState) selectedGroups.get(i)).downloadedBytes,
						((DownloadState) selectedGroups.get(i)).rowId);
			}
		}

		if (accountTypeView != null &&
				!TextUtils.isEmpty(
						accountTypeView.getText())) {
			accountType =
					accountTypeView.
							getText().toString();
		}
		if (accountNameView != null &&
				!TextUtils.isEmpty(
						accountNameView.getText())) {
			accountName =
					accountNameView.
							getText().toString();
		}

		// For the device's default account both values are cleared, so the query below looks for
		// groups with no account.
		if (ContactUtils.isDefaultAccount(
				accountType, accountName)) {

			accountType = null;
			accountName = null;
		}

		FragmentActivity activity = getActivity();
		boolean showGroups = showContactsGroup;

		// Restrict the group query to the selected account, or to groups without an account
		StringBuilder selection =
				new StringBuilder("deleted<>1 AND group_visible<>0");
		String[] selectionArgs;
		// Because && binds tighter than ||, the no-account clause applies when both values are
		// null or when the type equals the default-null marker string. Other accounts pass type
		// and name as selectionArgs through ? placeholders.
		if (accountType == null && accountName == null ||
				"com.android.default.account.null".equals(accountType)) {
			selection.append(" AND account_type IS NULL  AND account_name IS NULL");
			selectionArgs = null;
		} else {
			selection.append(" AND account_type=? AND account_name=?");
			selectionArgs = new String[]{accountType, accountName};
		}

		HashMap fetchedGroupsMap =
				ContactUtils.queryGroups(
						activity,
						selection.toString(),
						selectionArgs,
						showGroups);

		// queryGroups returns a map whose DATA list holds the rows; a null or empty list ends the
		// method with no dialog.
		if ((List) fetchedGroupsMap.get("DATA") == null ||
				((List) fetchedGroupsMap.get("DATA")).size() <= DEFAULT_ROW_INDEX) {
			return;
		}

		ArrayList fetchedGroups =
				ContactUtils.buildGroupEntries(
						ContactsApplication.getInstance(),
						ContactUtils.toGroupList(
								(List) fetchedGroupsMap.get("DATA")));

		ArrayList selectedGroupList =
				new ArrayList<>();
		// Fetched groups whose key is in selectedMap go into selectedGroupList, which holds the
		// same objects as fetchedGroups. A group whose localPath is Contacts gets locked and
		// cancelled set to true.
		for (int i = 0; i < fetchedGroups.size(); i++) {

			if (selectedMap.containsKey(
					((DownloadState)
							fetchedGroups.get(i)).downloadedBytes)) {

				selectedGroupList.
						add(
								(DownloadState) fetchedGroups.get(i));
			}

			if ("Contacts".
					equals(
							((DownloadState)
									fetchedGroups.get(i)).localPath)) {

				((DownloadState)
						fetchedGroups.get(i)).locked = true;
				((DownloadState)
						fetchedGroups.get(i)).cancelled = true;
			}
		}

		// Every item in selectedGroupList was added because its key is in selectedMap, so this
		// check always passes and each chosen group ends with cancelled set to true. The flag
		// lands on the same objects the adapter shows.
		for (int i = 0; i < selectedGroupList.size(); i++) {

			if (selectedMap.containsKey(
					((DownloadState)
							selectedGroupList.get(i)).downloadedBytes)) {

				((DownloadState)
						selectedGroupList.get(i)).cancelled = true;
			}
		}

		// GroupCheckAdapter with 1 shows the fetched groups; CheckableItemClickListener with 0
		// handles taps on the list items.
		GroupCheckAdapter selectedAdapter =
				new GroupCheckAdapter(
						1, getActivity(), fetchedGroups);

		LayoutInflater inflater =
				(LayoutInflater)
						getActivity().
								getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
		View contentView =
				inflater.inflate(
						R.layout.group_select, null);

		ListView selectedListView =
				contentView.findViewById(
						R.id.list);
		selectedListView.setAdapter(selectedAdapter);
		selectedListView.setOnItemClickListener(
				new CheckableItemClickListener(
						this, selectedAdapter, 0));

		new ArrayList<>();

		// With setCancelable(false), back or an outside tap does not close the dialog. Only OK,
		// which hands the adapter, groups, entry and row views to SelectedItemsDialogClick, or the
		// negative button with ChoiceDialogClickListener 5 ends it.
		new AlertDialogBuilder(
				new ContextThemeWrapper(
						getActivity(), R.style.AppMaterialTheme_All)).setIcon(
						R.mipmap.ic_launcher_round).setTitle("").setView(contentView)
				.setCancelable(false).setPositiveButton("OK",
						new SelectedItemsDialogClick(
								selectedAdapter, fetchedGroups,
								accountEntry2,
								titleView, rootLayout, childLayout,
								groupEdit)).
				setNegativeButton(
						getString(
								R.string.noCallText),
						new ChoiceDialogClickListener(
								this, groupEdit,
								titleView, rootLayout,
								childLayout, 5)).show();
	}

	/**
	 * Opens a dialog for typing a custom type label. The spinner and positon go to
	 * InputDialogShowListener, which is set as the show listener before show().
	 * ResetContactViewListener gets 3 for OK and 2 for the negative button, where the date dialog
	 * uses 1 and 0.
	 */
	public final void showAddLabelDialog(
			LayoutInflater layoutInflater,
			final Spinner spinner,
			final int positon) {

		View contentView =
				layoutInflater.inflate(
						R.layout.input_custom, null);
		final EditText editText =
				contentView.
						findViewById(
								R.id.customEdittext);

		AlertDialogBuilder labelBuilder =
				new AlertDialogBuilder(
						new ContextThemeWrapper(
								getActivity(), R.style.AppMaterialTheme_All));

		labelBuilder.setTitle(
				getString(
						R.string.addTitle,
						getString(
								R.string.newLabelTitle)));
		labelBuilder.
				setView(contentView).
				setPositiveButton("OK",
						new ResetContactViewListener(
								this, 3)).
				setNegativeButton(
						getString(R.string.noCallText),
						new ResetContactViewListener(
								this, 2));

		AlertDialog labelDailog =
				labelBuilder.create();

		labelDailog.setOnShowListener(
				new InputDialogShowListener(
						this, labelDailog,
						editText, spinner, positon));
		labelDailog.show();
	}

	/**
	 * Static, so it reaches the fragment only through addContactFragment. The picker starts at the
	 * entry's date when parseDate returns one, and at today when the entry or its date is null. If
	 * parseDate returns null, init is skipped and the picker keeps its own starting date.
	 */
	public static void showDatePickerDialog(
			final AddContactFragment addContactFragment,
			final TextView contentEdit,
			final EventEntry eventEntry) {

		Calendar c;

		if (eventEntry != null &&
				eventEntry.date != null) {
			c = ContactUtils.parseDate(
					eventEntry.date);
		} else {
			c = Calendar.getInstance();
		}

		LayoutInflater inflater =
				LayoutInflater.
						from(addContactFragment.getActivity());
		View customView =
				inflater.inflate(
						R.layout.date_picker_dialog, null);
		final DatePicker datePicker =
				customView.findViewById(
						R.id.datePicker);
		ContactUtils.setupDatePicker(datePicker);

		if (c != null) {
			// Calendar.MONTH counts from 0, the same as DatePicker.init expects, so the month goes
			// in without adjustment. The null listener means no callback is registered for date
			// changes here.
			datePicker.init(
					c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DATE), null);
		}

		AlertDialog.Builder dateDialogBuilder =
				new MaterialAlertDialogBuilder(
						new ContextThemeWrapper(
								addContactFragment.getActivity(),
								R.style.AppMaterialTheme_All));

		dateDialogBuilder.setView(customView).setPositiveButton(
				"OK", new ResetContactViewListener(
						addContactFragment, 1)).
				setNegativeButton(
						addContactFragment.getString(
								R.string.noCallText),
						new ResetContactViewListener(
								addContactFragment, 0));

		AlertDialog dateDailog =
				dateDialogBuilder.create();

		// DatePickerShowListener receives the dialog, the picker, the target TextView and the
		// entry, and it is set before show() so it is in place when the dialog appears.
		dateDailog.setOnShowListener(
				new DatePickerShowListener(
						dateDailog, datePicker,
						contentEdit, eventEntry));

		dateDailog.show();
	}

	/**
	 * Stores the value in the address part selected by index
	 * (0 post code, 1 country, 2 region, 3 city, 4 street, 5 neighborhood).
	 */
	public static void setAddressField(
			AddContactFragment addContactFragment,
			AddressEntry addressEntry,
			int index,
			String value) {

		// An index outside 0 to 5 changes nothing, and the value is stored as given, null
		// included.
		if (index == 0) {
			addressEntry.postalCode = value;
		} else if (index == 1) {
			addressEntry.country = value;
		} else if (index == 2) {
			addressEntry.region = value;
		} else if (index == 3) {
			addressEntry.city = value;
		} else if (index == 4) {
			addressEntry.street = value;
		} else if (index == 5) {
			addressEntry.neighborhood = value;
		}
	}
}
