/*
 * Runs the contact search screen in picker mode. onCreate turns pickerMode on and refreshes the
 * application's searchFunction; onCreateView colors the layout, reads the picker arguments and
 * fills the keyword box with INPUT_STRING, filtering at once. onViewCreated then supplies the
 * contact list, either from the application's cached accounts or through a background
 * ContactTaskRunnable. It also adds an optional banner above the search bar and turns off the
 * list's gestures and index.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.action.MultiActionHandler;
import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class ContactSearchFragment extends ContactSearchFragment2 {
	public static final int DEFAULT_INDEX = 0;
	public boolean pickShimeji = false;
	public String inputString = null;
	/**
	 * Set in onViewCreated when a background load is queued. Because onViewCreated runs after
	 * onCreateView, it can only affect a later onCreateView on the same instance.
	 */
	public boolean awaitingContacts = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pickerMode = true;
		ContactsApplication.getInstance().searchFunction = com.bumptech.glide.c_2.p("searchFunction", "0");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// All view setup is skipped when the superclass created no root view.
		if (rootView != null) {
			RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
			baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
			ContactsApplication.getInstance().showDivider = com.bumptech.glide.c_2.q("showDivider", false);
			if (getArguments() != null) {
				pickShimeji = getArguments().getBoolean("CONTACT_PICKER_SHIMEJI");
				inputString = getArguments().getString("INPUT_STRING");
				getArguments().getBoolean("pickBlockCallNumber");
				getArguments().getBoolean("pickCallTimerNumber");
			}
			showSearchLayout();
			// A non-empty INPUT_STRING is put in the keyword box with the cursor at its end, then
			// filtered right away unless a load is pending.
			if (!TextUtils.isEmpty(inputString)) {
				keywordView.setText(inputString);
				keywordView.setSelection(inputString.length());
				if (!awaitingContacts) {
					filterContacts(inputString);
				}
			}
		}
		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A null or empty cache queues a ContactTaskRunnable whose handler is a MultiActionHandler
		// with code 22; otherwise the cached list becomes allItems and loadContacts runs at once.
		if (ContactsApplication.getInstance().cachedAccounts == null || ContactsApplication.getInstance().cachedAccounts.isEmpty()) {
			awaitingContacts = true;
			if (ContactsApplication.getInstance() != null) {
				ContactTaskRunnable task = new ContactTaskRunnable(new MultiActionHandler(this, 22));
				ContactsApplication.getInstance().executor.submit(task);
			}
		} else {
			allItems = ContactsApplication.getInstance().cachedAccounts;
			loadContacts();
		}
		if (AdBannerHelper.isAdEnabled()) {
			ViewGroup baseLayout = (RelativeLayout) view.findViewById(R.id.baseLayout);
			View searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
			AdAppCompatActivity activity = (AdAppCompatActivity) getActivity();
			FragmentActivity fragmentActivity = getActivity();
			View listLayout = this.listView;
			// The banner is added only when isFinishConfirmed() holds. The list is placed above
			// the banner and the banner above the search layout, so from top to bottom they stack
			// as list, banner, search bar.
			if (ContactUtils.isFinishConfirmed()) {
				AdView bannerView;
				if (baseLayout != null) {
					int adViewId = View.generateViewId();
					AdSize size = AdBannerHelper.getAdSize(fragmentActivity, baseLayout);
					// The banner height is the ad height in dp converted to px, falling back to 50
					// dp when there is no size or its height is 0.
					int adHeight = size != null && size.getHeight() != 0 ? ContactUtils.dpToPx(size.getHeight(), fragmentActivity)
							: ContactUtils.dpToPx(50, fragmentActivity);
					((RelativeLayout.LayoutParams) listLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, adViewId);
					bannerView = new AdView(fragmentActivity);
					bannerView.setId(adViewId);
					bannerView.setBackgroundColor(ContactUtils.getAdBackgroundColor());
					bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					bannerView.setMinimumHeight(adHeight);
					bannerView.setAdSize(size);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
					params.addRule(RelativeLayout.ABOVE, searchLayout.getId());
					baseLayout.addView(bannerView, params);
					bannerView.loadAd(new AdRequest.Builder().build());
				} else {
					bannerView = null;
				}
				activity.adView = bannerView;
			}
		}
		// The list's gestures and index are turned off for this screen, and a new layout pass is
		// requested.
		if (listView != null) {
			listView.gestureEnabled = false;
			listView.indexerShown = false;
			listView.requestLayout();
		}
	}
}
