/*
 * Lists organization groups loaded by ContactsLoader (mode 3), filters them by a typed keyword,
 * and opens the members of a tapped group in OrganiListMemberActivity. The loader's result map
 * carries the groups under "DATA". onLoadFinished stores them in dataList, points the adapter at
 * that same list, then submits a ContactTaskRunnable with a ResultApplier to the application's
 * executor. applyFilter and clearMatchHighlights are static and work on the DirectoryItem objects
 * in dataList, writing a match's start into depth and its end into count; adapter.items may hold a
 * filtered subset of those same objects. Before the member screen opens, onClick reads the
 * members' name rows again so they carry current names, phonetic names, photos and lookup URIs.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contacts.loader.ContactsLoader;
import contacts.loader.DataUris;
import jp.com.quavetia.contactsx.R;
import app.model.ContactEntry2;
import app.model.ContactListHolder;
import app.model.DirectoryItem;
import recycler.InsetsHelper;
import recycler.InsetsHelperBuilder;
import app.contacts.dialog.ActivityCallback;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.InsetsListener;
import jp.com.quavetia.contactsxpro.ThemeUtils;

/**
 * Row taps arrive in onClick, which treats the tapped view's id as a position in adapter.items.
 */
public class OrganiListFragment extends AdFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {

	public static final int DEFAULT_MODE = 0;

	public View rootView = null;

	public ContactsLoader loader = null;

    public AutoCompleteTextView keywordInput = null;
	public TextView notFoundView = null;

	/**
	 * Every group from the latest load; filtering builds a new list for adapter.items and leaves
	 * this one whole.
	 */
	public List dataList = null;
	public Map resultMap;
	public Map selectionMap;
	public RecyclerView recyclerView;
	public OrganiListAdapter adapter;
	/**
	 * True when the fragment is opened with the "pickMailFixedPhraseList" argument; a tapped
	 * group's member screen is then started for a result.
	 */
	public boolean pickMode = false;

	public String query = "";

	public OrganiListFragment (){}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The adapter gets a list before any view exists; onCreateView builds it again over the
		// same dataList for the view it creates.
		dataList = new ArrayList();
		adapter = new OrganiListAdapter(this,(ArrayList)dataList);

        // Size 10 is applied first, then replaced by 35, 45 or 55 for the texts "0", "1" and "2";
        // any other text keeps 10. With the fallback "1" the size ends at 45.
        ContactUtils.applyIndexerSize(10, getActivity());
        String indexText = com.bumptech.glide.c_2.p("indexerSize", "1");
        if("0".equals(indexText)){
            ContactUtils.applyIndexerSize(35, getActivity());
        }else if("1".equals(indexText)){
            ContactUtils.applyIndexerSize(45, getActivity());
        }else if("2".equals(indexText)){
            ContactUtils.applyIndexerSize(55, getActivity());
        }

		Bundle args = getArguments();
		// With no arguments, or without that key, Bundle.getBoolean falls back to false and the
		// list runs in normal mode.
		if(args!= null){
			pickMode = args.getBoolean("pickMailFixedPhraseList");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.organi_list, container, false);

		recyclerView = rootView.findViewById(R.id.listView1);
		RelativeLayout baseLayout = rootView.findViewById(R.id.baseLayout);
		RelativeLayout topLayout = rootView.findViewById(R.id.topLayout);
		// With ads on, adPosition "1" places the banner above topLayout; any other value hands
		// baseLayout and the list to loadAd.
		if(ThemeUtils.isAdEnabled()){
			if("1".equals(ContactsApplication.getInstance().adPosition)){
				ThemeUtils.addBannerAboveView(getActivity(), topLayout, baseLayout, ContactUtils.getBannerSize());
			}else{
				loadAd(getActivity(), baseLayout, recyclerView, ContactUtils.getBannerSize());
			}
		}

		String indexPosition = com.bumptech.glide.c_2.p("indexerPosition", "0");

		// "companyListBackgroundImg" is also the key, and file name, of this screen's row on the
		// background image settings page, so a picture chosen there shows here.
		topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
		ContactUtils.applyBackgroundImage("companyListBackgroundImg", topLayout, true);

		// Both branches add the same divider drawable between rows and differ only in its tint:
		// the app's dividerColor or the listDivider resource colour.
		if(ContactsApplication.getInstance().showDivider){
			if(com.google.android.gms.internal.ads.a_2.q() && ContactsApplication.getInstance().customColor5Enabled){
				Drawable divDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
				ContactUtils.tintDrawable(divDrawable, ContactsApplication.getInstance().dividerColor);
				DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
				dividerItemDecoration.setDrawable(divDrawable);
				recyclerView.addItemDecoration(dividerItemDecoration);
			}else{
				Drawable divDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
				ContactUtils.tintDrawable(divDrawable, ContextCompat.getColor(getActivity(), R.color.listDivider));
				DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
				dividerItemDecoration.setDrawable(divDrawable);
				recyclerView.addItemDecoration(dividerItemDecoration);
			}
		}

        notFoundView = rootView.findViewById(R.id.notFoundText);
		if(com.google.android.gms.internal.ads.a_2.q()){
			notFoundView.setTextColor(ContactsApplication.getInstance().backgroundColor);
		}else{
			notFoundView.setTextColor(Color.BLACK);
		}
		ContactUtils.configureText(notFoundView, false);

    	keywordInput =  rootView.findViewById(R.id.keyword);
		// With a threshold of 1 the field offers completions from the first typed character.
		keywordInput.setThreshold(1);
		ContactUtils.setupKeywordInput(keywordInput);
		keywordInput.addTextChangedListener(new SearchTextWatcher(this, 7));

		ImageView searchClearButton = rootView.findViewById(R.id.delete);
		ContactUtils.setupSearchIcon(searchClearButton);
		// The clear icon and the search icon share one listener class, told apart by the number 0
		// or 1.
		searchClearButton.setOnClickListener(
				new SearchFieldClickListener(OrganiListFragment.this, 0));

		ImageView filterButton = rootView.findViewById(R.id.searchButton);
		ContactUtils.setupSearchIcon(filterButton);
		filterButton.setOnClickListener(
				new SearchFieldClickListener(OrganiListFragment.this, 1));

		ContactUtils.applyLayoutStyle(getActivity(), baseLayout);


		// Setting itemClickListener to this fragment routes row taps to onClick.
		adapter = new OrganiListAdapter(this,dataList);
		adapter.itemClickListener = this;
		LinearLayoutManager lm = new LinearLayoutManager(getActivity()); 
		// setHasFixedSize tells the RecyclerView that its own size does not change with its
		// content, so item changes skip a full re-layout.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(lm);
		recyclerView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		InsetsHelperBuilder builder = new InsetsHelperBuilder(recyclerView);
		builder.configure();
		final InsetsHelper insetsHelper = builder.build();

		// Window insets that reach the list are handed to InsetsListener together with the helper
		// built from the list.
		recyclerView.setOnApplyWindowInsetsListener(new InsetsListener(recyclerView,insetsHelper));

		try {
			// Loader id 0 calls onCreateLoader the first time and reuses the running loader when
			// the view is created again; an IllegalStateException is printed and view setup goes
			// on.
			LoaderManager.getInstance(this).initLoader(0, null, this);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		char[] charTable = ContactUtils.charTable;
		try {
			ActivityCallback callback = (ActivityCallback) context;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		char[] charTable = ContactUtils.charTable;
	}


	@Override
	public final void onClick(View v) {


		// After a search, adapter.items is the filtered list, so the group is looked up there and
		// not in dataList.
		DirectoryItem dirBean = (DirectoryItem) adapter.items.get(v.getId());

		List<ContactEntry2> itemList = dirBean.children;
		
		String selection = null;
		// One placeholder per member plus one for the MIME type. With three members the selection
		// reads "(lookup=? OR lookup=? OR lookup=?) AND mimetype=?", and args holds the three
		// lookup keys followed by StructuredName.CONTENT_ITEM_TYPE.
		String [] args = new String[itemList.size()+1];
		StringBuilder sb = new StringBuilder();

		sb.append("(");
		for(int i=0;i<itemList.size();i++){
			// Members before the last add "lookup=? OR "; the last closes the parenthesis, adds
			// the MIME type condition and fills args[i + 1].
			if(i!=itemList.size()-1){
				sb.append("lookup=? OR ");
				args[i] = String.valueOf(itemList.get(i).lookupKey);
			}else{
				sb.append("lookup=?) AND mimetype=?");
				args[i] = String.valueOf(itemList.get(i).lookupKey);
				args[i+1] = StructuredName.CONTENT_ITEM_TYPE;
			}
		}

		selection = sb.toString();

		HashMap<String,ContactEntry2> tempMap = new HashMap<String,ContactEntry2>(); 

		// For StructuredName rows, data1 is the display name, data7 the phonetic given name and
		// data9 the phonetic family name; the indexes read below follow this column order.
		String [] columns = new String[]{"_id", "lookup", "data7", "data9", "data1",
				"photo_thumb_uri", "raw_contact_id"};
		Cursor cursor = getActivity().getContentResolver().query(DataUris.dataUri, columns, selection, args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {

					long id = cursor.getLong(0);
					String lookupKey = cursor.getString(1);
					
					String phoneticFamilyName = cursor.getString(3);
					phoneticFamilyName = ContactUtils.cleanValue(phoneticFamilyName);
					
					String phoneticGivenName = cursor.getString(2);
					phoneticGivenName = ContactUtils.cleanValue(phoneticGivenName);
					
					String name = cursor.getString(4);
					
					String photoThumbnailUri = cursor.getString(5);

					long contactId = cursor.getLong(6);
					
					Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);

					ContactEntry2 entry = new ContactEntry2();
					entry.displayName = name;
					entry.phoneticFamilyName = phoneticFamilyName;
					entry.phoneticGivenName = phoneticGivenName;
					entry.photoThumbUri = photoThumbnailUri;
					if(lookupUri!=null){
						entry.lookupUri = lookupUri.toString();
					}
					
					// Keyed by lookup key, so when several name rows share one key, the row read
					// last wins.
					tempMap.put(lookupKey, entry);
				}
			} finally {
				cursor.close();
			}
		}


		// Members without a returned row keep the values they already had.
		for(int i = 0; i < itemList.size() ; i++){
			ContactEntry2 memb = tempMap.get(itemList.get(i).lookupKey);
			if(memb!=null){
				itemList.get(i).displayName = memb.displayName;
				itemList.get(i).phoneticFamilyName = memb.phoneticFamilyName;
				itemList.get(i).phoneticGivenName = memb.phoneticGivenName;
				itemList.get(i).lookupUri = memb.lookupUri;
				itemList.get(i).photoThumbUri = memb.photoThumbUri;
			}
		}
		
		Intent intent = new Intent(getActivity(), OrganiListMemberActivity.class);
		// The member list and the group name travel as the extras "NAME_BEAN_LIST" and
		// "COMPANY_NAME".
		intent.putExtra("NAME_BEAN_LIST",(ArrayList)itemList);
		intent.putExtra("COMPANY_NAME",dirBean.name);

		// In pick mode the screen starts through startActivityLauncher, whose callback finishes
		// the host activity whatever result comes back.
		if(pickMode){
			intent.putExtra("pickMailFixedPhraseList",pickMode);
			startActivityLauncher.launch(intent);
		}else{
			// Large screens get a plain fade; other screens get a shared-element transition from
			// the view R.id.name under the name trans_name5.
			if(ContactUtils.isLargeScreen()){
				startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}else{
				View fromView2 = rootView.findViewById(R.id.name);
				ActivityOptionsCompat options2 = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), fromView2, getString(R.string.trans_name5));
				ContextCompat.startActivity(getActivity(),intent, options2.toBundle());
			}
		}
	}

    /**
     * As a field initializer it registers when the fragment is constructed, before it is created,
     * as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> startActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),result -> getActivity().finish());

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {

        // Kept in the field so onLoadFinished can ignore results that arrive after a reset.
        loader = new ContactsLoader(getActivity(), 3);
	
		return loader;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {

		Map res = (Map)data;
        // Data delivered by a reset loader is dropped without touching the list.
        if (this.loader != null && this.loader.isReset()) {
        	return;
        }
		//カーソルデータの更新
		if(res!=null){
			// adapter.items and dataList become the same list, so a filter that was shown is
			// replaced by the full load.
			dataList = (List)res.get("DATA");
			if(adapter!=null){
				adapter.items = dataList;
				adapter.notifyDataSetChanged();
			}
				// An empty load shows notFoundOrganiText; an empty filter result shows
				// notFoundText instead.
				if(dataList==null || dataList.size() == 0){
					notFoundView.setText(getString(R.string.notFoundOrganiText));
					notFoundView.setVisibility(View.VISIBLE);
				}else{
                    notFoundView.setVisibility(View.GONE);
				}

			if(this.rootView!=null){
				 RelativeLayout view = (RelativeLayout) this.rootView.findViewById(R.id.baseLayout);
				 if(null != view){
                     ContactUtils.hideLoading(view);
				 }
			}

			// In Japanese the holder carries the sizes stored under "J_LIST_SIZE" and
			// "O_LIST_SIZE" along with the list, and the task runs with mode 0. Other languages
			// pass only the list, with ResultApplier mode 1. Either way the work is submitted to
			// the application's executor.
			if (ContactsApplication.getInstance().isJapanese) {
				ContactListHolder holder = new ContactListHolder();

				holder.count = (Integer)res.get("J_LIST_SIZE");
				holder.previousCount = (Integer)res.get("O_LIST_SIZE");
				holder.contacts = dataList;

				if (ContactsApplication.getInstance() != null) {
					ContactTaskRunnable task = new ContactTaskRunnable(holder,
							new ResultApplier(this, 0), 0);
					ContactsApplication.getInstance().executor.submit(task);
				}
			} else {
				if (ContactsApplication.getInstance() != null) {
					ContactListHolder holder = new ContactListHolder();

					holder.contacts = dataList;

					ContactTaskRunnable task = new ContactTaskRunnable(holder,
							new ResultApplier(this, 1));
					ContactsApplication.getInstance().executor.submit(task);
				}
			}
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {

	}

	/**
	 * Sets depth and count back to 0 on every loaded group; a null dataList does nothing.
	 */
	public static void clearMatchHighlights(OrganiListFragment fragment) {
		if (fragment.dataList == null) {
			return;
		}
		for (int index = 0; index < fragment.dataList.size(); index++) {
			DirectoryItem item = (DirectoryItem) fragment.dataList.get(index);
			item.depth = 0;
			item.count = 0;
		}
	}

	/**
	 * Keeps the groups whose normalized name contains the normalized keyword, storing the match
	 * start in depth and its exclusive end in count. With the normalized name "abcdef" and filter
	 * "cd", indexOf gives 2, so depth is 2 and count 4. An empty filter matches every group at
	 * position 0, which gives depth 0 and count 0.
	 */
	public static void applyFilter(OrganiListFragment fragment, String keyword) {
		List groups = fragment.dataList;
		String searchFunction = ContactsApplication.getInstance().searchFunction;
		List resultItems;
		if (groups == null) {
			resultItems = null;
		} else {
			resultItems = new ArrayList();
			// Name and keyword both go through ContactUtils.normalizeText, so matching follows
			// whatever that method folds.
			String filter = ContactUtils.normalizeText(keyword);
			for (int index = 0; index < groups.size(); index++) {
				String normalizedName = ContactUtils.normalizeText(((DirectoryItem) groups.get(index)).name);
				int matchIndex = normalizedName.indexOf(filter);
				if (matchIndex > -1) {
					((DirectoryItem) groups.get(index)).depth = matchIndex;
					((DirectoryItem) groups.get(index)).count = filter.length() + matchIndex;
					resultItems.add(groups.get(index));
				} else {
					((DirectoryItem) groups.get(index)).depth = 0;
					((DirectoryItem) groups.get(index)).count = 0;
				}
			}
			// Only the matches are sorted, by SortComparator mode 0; dataList keeps its order.
			Collections.sort(resultItems, new SortComparator(0));
		}
		// A null dataList gives null here, so the adapter gets null items along with the not-found
		// text.
		if (resultItems == null || resultItems.size() == 0) {
			fragment.notFoundView.setText(fragment.getString(R.string.notFoundText));
			fragment.notFoundView.setVisibility(View.VISIBLE);
            fragment.adapter.items = resultItems;
			fragment.adapter.notifyDataSetChanged();

		}else{
			fragment.notFoundView.setVisibility(View.GONE);
            fragment.adapter.items = resultItems;
			fragment.adapter.notifyDataSetChanged();
		}

		// The list scrolls back to the top after every filter change.
		fragment.recyclerView.smoothScrollToPosition(0);
	}

}
