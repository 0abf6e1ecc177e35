/*
 * Shows the members of one company in an indexed list that can be searched by keyword and, in pick
 * mode, multi-selected. onCreate reads the company name and member names from the arguments, posts
 * the names to the application's executor with a ContactListUpdateListener, and builds the
 * adapter. onCreateView builds the toolbar, search box, banner and optional button row, and
 * onViewCreated then attaches the adapter that onCreate made. The static helpers work on a passed
 * instance: groupAndSortMembers orders a raw list into Japanese, other and symbol groups,
 * filterMembers narrows memberList to a keyword and records each match range, and resetMatches
 * clears those ranges. Taps either open ContactDetailActivity or toggle a member's checked flag,
 * and onActionSelected either queries email addresses for all members or checks them all.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.action.MultiActionHandler;
import jp.com.quavetia.common.view.DetectsSoftKeyboardRelativeLayout;
import jp.com.quavetia.common.view.IndexableListView;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.KeyboardVisibilityListener;
import app.model.ContactEntry2;
import app.model.Marker;
import holder.ListHolder;
import app.contacts.dialog.ActivityCallback;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

/**
 * All state is held in public fields, and the static helpers below read and change it through
 * their instance argument rather than through this.
 */
public class CompanyMemberFragment extends AdListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, 
ResultCallback, KeyboardVisibilityListener {

    /**
     * Created in onCreate and attached in onViewCreated. filterMembers and action 28 replace its
     * items through setItems, and onItemClick indexes those items by the tapped position.
     */
    public ContactListAdapter adapter;
    
    /**
     * Assigned only in onViewCreated, so it is null before then; onResult and
     * onKeyboardVisibilityChanged check for null, but filterMembers does not check before its
     * final call.
     */
    public IndexableListView listView; 
    /**
     * Stays null when the host context is not an ActivityCallback, and it is passed as it is to
     * showIndexerFor when the keyboard closes.
     */
    public ActivityCallback listener;
    public View rootView=null;
    public String companyName;
    public TextView notFoundView=null;
    /**
     * The full, unfiltered list that every filter pass starts from. filterMembers never reassigns
     * it; only the adapter's items change, while the entries themselves get new match ranges.
     */
    public ArrayList memberList=null;

    public boolean showPhoto=false;
    public String defaultPicture="0";

    /**
     * Static, so the last scroll offset is shared by every instance of this fragment, not kept per
     * list.
     */
    public static int scrollY;
    public Map<String, Integer> matchStartMap=null;
    public Map<String, Integer> matchEndMap=null;
    public AutoCompleteTextView keywordView=null;
    public String keyword="";

    public String indexerPosition=null;

    /**
     * Always 10dp after onCreate, converted through dpToPx.
     */
    public int indexerMargin=0;
    /**
     * 35, 45 or 55dp depending on the stored size choice, and 0 for any other value.
     */
    public int indexerSize=0;
    public boolean imageCircle=false;
    public int defaultColor=R.integer.default_profile_color_gray;
    public Toolbar toolbar=null;
    public int profileImageSize=0;

    /**
     * Read from the arguments in onCreateView and false when there are none. It switches
     * onItemClick between toggling and opening details, and it switches the menu popup.
     */
    public boolean pickMailMode=false;
    /**
     * Changed only in onItemClick, by one per toggle; action 28 checks every member without
     * updating this count.
     */
    public int selectedCount=0;
    /**
     * Non-null only in pick mode, which is why onItemClick checks it before setting the label.
     */
    public Button okButton=null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        char[] chars=ContactUtils.charTable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        char[] chars=ContactUtils.charTable;
        try {
            // A host that does not implement ActivityCallback leaves listener null rather than
            // failing the attach.
            listener=(ActivityCallback) context;
        } catch (ClassCastException e) { }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
        showPhoto=com.bumptech.glide.c_2.q("dispPhoto", true);
        defaultPicture=com.bumptech.glide.c_2.p("defaultPicture", "0");
        com.bumptech.glide.c_2.q("listSize", false);
        imageCircle=com.bumptech.glide.c_2.q("imageCircle", false);
        defaultColor=com.bumptech.glide.c_2.o(R.integer.default_profile_color_gray, "key_test_color7");
        String sizeSetting=com.bumptech.glide.c_2.p("profileImgInListSize", "0");
        // Integer.parseInt throws NumberFormatException if the stored value is not a decimal
        // integer, so only numeric strings are valid for this setting.
        this.profileImageSize=ContactUtils.getProfileImageSize(getActivity(), Integer.parseInt(sizeSetting));
        
        // Unlike onCreateView, this requires non-null arguments. NAME_BEAN_LIST feeds the
        // background task, and COMPANY_NAME later becomes the toolbar title and the source name
        // for the mail intent.
        ArrayList memberNameList=(ArrayList) getArguments().getSerializable("NAME_BEAN_LIST");
        companyName=getArguments().getString("COMPANY_NAME");

        // Both branches post the member list to the shared executor. The Japanese locale uses
        // listener mode 2 and the extra argument 0; others use mode 3.
        if (ContactsApplication.getInstance().isJapanese) {
            if (ContactsApplication.getInstance()!=null) {
                ListHolder holder=new ListHolder(5);
                holder.items=memberNameList;
                ContactsApplication.getInstance().executor.submit(new ContactTaskRunnable(holder, new ContactListUpdateListener(this, 2), 0));
            }
        } else {
            ListHolder holder=new ListHolder(5);
            holder.items=memberNameList;
            ContactsApplication.getInstance().executor.submit(new ContactTaskRunnable(holder, new ContactListUpdateListener(this, 3)));
        }

        // The adapter is handed memberList as it is at this moment; later results reach it through
        // setItems.
        this.adapter=new ContactListAdapter(this, ContactsApplication.getInstance(), this.memberList);
        this.indexerMargin=ContactUtils.dpToPx(10, getActivity());
        String size=com.bumptech.glide.c_2.p("indexerSize", "1");
        // Any stored size other than "0", "1" or "2" leaves indexerSize at 0.
        if ("0".equals(size)) {
            // For example, the default "1" selects the middle value, 45dp, passed through dpToPx
            // like the margin above.
            this.indexerSize=ContactUtils.dpToPx(35, getActivity());
        } else if ("1".equals(size)) {
            this.indexerSize=ContactUtils.dpToPx(45, getActivity());
        } else if ("2".equals(size)) {
            this.indexerSize=ContactUtils.dpToPx(55, getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Arguments may be absent here; in that case pickMailMode keeps its false default.
        if (getArguments()!=null) {
            pickMailMode=getArguments().getBoolean("pickMailFixedPhraseList", false);
        }
        // The root view is kept in a field, because every later lookup in this method goes through
        // it.
        this.rootView=inflater.inflate(R.layout.organi_list_member, container, false);
        toolbar=(Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ContactUtils.setTitle(getActivity(), companyName);
        ContactUtils.setTransitionName(ContactUtils.getTitleView(toolbar), getString(R.string.trans_name5));
        ContactUtils.setupToolbar(getActivity(), toolbar);

        DetectsSoftKeyboardRelativeLayout mainLayout=(DetectsSoftKeyboardRelativeLayout) this.rootView.findViewById(R.id.baseLayout);
        // Registers this fragment so that the layout calls onKeyboardVisibilityChanged.
        mainLayout.setListener(this);
        RelativeLayout topLayout=(RelativeLayout) this.rootView.findViewById(R.id.topLayout) ;
        // This local listView hides the field, which is still null at this point because it is
        // first set in onViewCreated.
        if (AdBannerHelper.isAdEnabled()) {
            IndexableListView listView=(IndexableListView) rootView.findViewById(android.R.id.list);
            // When adPosition is "1", the banner goes into the top layout; otherwise it is placed
            // above the tabs only when isFinishConfirmed is true, and only that path stores it in
            // adView.
            if ("1".equals(ContactsApplication.getInstance().adPosition)) {
                AdBannerHelper.addBannerAtTop(getActivity(), topLayout, mainLayout, ContactUtils.getAdType());
            } else {
                FragmentActivity activity=getActivity();
                int adType=ContactUtils.getAdType();
                if (ContactUtils.isFinishConfirmed()) {
                    adView=AdBannerHelper.addBannerAboveTabs(activity, mainLayout, listView, adType);
                }
            }
        }

        indexerPosition=com.bumptech.glide.c_2.p("indexerPosition", "0");
        // Three of the four branches give the top layout a plain white background; only the
        // a_2.q() branch applies the stored companyMemberListBackgroundImg image.
        if (com.google.android.gms.internal.ads.a_2.r("0")) {
            topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (com.google.android.gms.internal.ads.a_2.q()) {
            ContactUtils.setBackgroundImage("companyMemberListBackgroundImg", topLayout, true);
        } else {
            topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        notFoundView=(TextView) this.rootView.findViewById(R.id.notFoundText);
        // The empty-result text uses the application's backgroundColor value as its text colour.
        notFoundView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(notFoundView, false);

        keywordView=this.rootView.findViewById(R.id.keyword);
        // With a threshold of 1, the AutoCompleteTextView can offer suggestions after a single
        // typed character.
        keywordView.setThreshold(1);
        ContactUtils.setupSearchBox(keywordView);
        keywordView.addTextChangedListener(new SearchTextWatcher(this, 8));

        ImageView imgView=(ImageView) this.rootView.findViewById(R.id.delete);
        ContactUtils.applyIconStyle(imgView);
        // One listener class serves all four buttons, and the second argument tells them apart: 0
        // for delete, 1 for search, 2 for cancel and 3 for OK.
        imgView.setOnClickListener(new ContactPickerClickListener(this, 0));
        imgView=(ImageView) this.rootView.findViewById(R.id.searchButton);
        ContactUtils.applyIconStyle(imgView);
        imgView.setOnClickListener(new ContactPickerClickListener(this, 1));
        ContactUtils.setupKeyboard(getActivity(), mainLayout);

        // In pick mode the company title is replaced by the fixed-phrase title, and the hidden OK
        // and cancel row is shown.
        if (pickMailMode) {
            ContactUtils.setTitle(getActivity(), getString(R.string.addMailFixedPhraseTitle));
            LinearLayout buttonLayout=(LinearLayout) this.rootView.findViewById(R.id.buttonLayout);
            ViewGroup.LayoutParams params=buttonLayout.getLayoutParams();
            params.height=ContactUtils.dpToPx(60, getActivity());
            okButton=(Button) buttonLayout.findViewById(R.id.ok);
            Button cancel=(Button) buttonLayout.findViewById(R.id.cancel);

            ContactUtils.styleButtons(getActivity(), null, okButton, cancel);
            // The button row height is set to 60dp and then overwritten with 50dp after styling,
            // so 50dp is the value that stays.
            params=buttonLayout.getLayoutParams();
            params.height=ContactUtils.dpToPx(50, getActivity());
            buttonLayout.setVisibility(View.VISIBLE);

            cancel.setOnClickListener(new ContactPickerClickListener(this, 2));
            okButton.setOnClickListener(new ContactPickerClickListener(this, 3));
        }

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must already exist from onCreate, and the inflated layout must contain
        // android.R.id.list for getListView to succeed.
        setListAdapter(this.adapter);

        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        // The cast assumes the list in the layout is an IndexableListView; this is the only place
        // the field is set.
        listView=(IndexableListView) getListView();
        listView.setFastScrollEnabled(true);
        listView.setScrollViewCallbacks(this);
        // A false showDivider removes dividers entirely. With showDivider true, a 1px divider in
        // dividerColor is set only when a_2.q() is true; otherwise the list keeps its default
        // divider.
        if (!ContactsApplication.getInstance().showDivider) {
            listView.setDivider(null);
        } else if (com.google.android.gms.internal.ads.a_2.q()) {
            listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
            listView.setDividerHeight(1);
        }
    }

    @Override
    public void onResult(ScrollDirection direction) {
        // If the list does not exist yet, scrollY keeps its previous value, and that stale value
        // is what the toolbar update receives.
        if (listView!=null) {
            scrollY=listView.getCurrentScrollY();
        }
        if (ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.updateToolbarOnScroll((AppCompatActivity) getActivity(), direction, scrollY);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is filled entirely by ContactUtils.createOptionsMenu with the inflater argument
        // left unused, so the items depend on the activity.
        ContactUtils.createOptionsMenu(getActivity(), menu);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // In pick mode, a tap toggles the member's checked flag and keeps selectedCount in step
        // with it. The OK label shows that count, for example "OK(3)".
        if (pickMailMode) {
            // The size check skips taps whose position is past the adapter's current items.
            if (adapter!=null && adapter.items!=null && adapter.items.size()>position) {
                ContactEntry2 member=adapter.items.get(position);
                member.checked=!member.checked;
                adapter.notifyDataSetChanged();
                if (member.checked) {
                    // For example, starting from 0, checking two members and then unchecking one
                    // leaves selectedCount at 1, and the label reads "OK(1)".
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                if (okButton!=null) {
                    okButton.setText("OK("+selectedCount+")");
                }
            }
        } else {
            // Outside pick mode the position is used without a bounds check, and the shared icon
            // view becomes the scene-transition element.
            ContactEntry2 member=this.adapter.items.get(position);

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(),
                    view.findViewById(android.R.id.icon),   // The view which starts the transition
                    getString(R.string.trans_name)    // The transitionName of the view we’re transitioning to
                    );

            // The detail screen gets the member's lookupUri under "URI" and a NO_FILTER flag set
            // to true.
            Intent intent=new Intent(getActivity(), ContactDetailActivity.class);
            intent.putExtra("URI", member.lookupUri);
            intent.putExtra("NO_FILTER", true);
            // The options bundle carries the scene transition, so the tapped row's icon animates
            // into the detail screen.
            ContextCompat.startActivity(getActivity(), intent, options.toBundle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Returning false reports the long press as not handled; no long-press action exists here.
        return false;
    }

    /**
     * While searching, the index overlay is hidden; when the search ends, it is shown again
     * through listener.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean stateChanged) {
        if (stateChanged) {
            if (listView!=null) {
                // Clearing indexerShown alone would not change the screen, so invalidate forces
                // the list to redraw without the index.
                listView.indexerShown=false;
                listView.invalidate();
            }
        } else {
            if (listView!=null) {
                listView.showIndexerFor(listener);
                listView.invalidate();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String transOperation;
        MultiActionHandler handler=null;
        // Only item id 614 is acted on, but true is returned for every id, so every menu selection
        // counts as handled here.
        switch (item.getItemId()) {
        case 614:
            Toolbar toolbarActionbar=(Toolbar) getActivity().findViewById(R.id.toolbar);
            getActivity();
            handler=new MultiActionHandler(null);
            // Pick mode shows the handler's select-all popup with listener mode 0; otherwise a
            // custom popup is built with listener mode 1 stored on the handler.
            if (pickMailMode) {
                handler.showSelectAllPopup(getActivity(), toolbarActionbar, new ContactListUpdateListener(this, 0));
            } else {
                FragmentActivity activity=getActivity();
                handler.object=new ContactListUpdateListener(this, 1);
                toolbarActionbar.getContext();
                LayoutInflater layoutInflator=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout=(LinearLayout) layoutInflator.inflate(R.layout.popup_menu_layout, null);

                CardView titleCardview=(CardView) layout.findViewById(R.id.baseLayout);
                int accentColor=ContactsApplication.getInstance().accentColorValue;
                // The popup's title card takes the application's accent colour.
                titleCardview.setCardBackgroundColor(accentColor);

                LinearLayout menuLayout=(LinearLayout) layout.findViewById(R.id.secondBaseLayout);
                // The fourth argument makes the popup focusable, so it takes touch and key focus
                // while it is shown.
                PopupWindow popup=new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                ArrayList<Marker> items=new ArrayList<Marker>();
                transOperation=activity.getString(R.string.popupGroupMailText);
                // The single entry carries 1, the same value that onActionSelected handles as case
                // 1, which builds a group mail.
                items.add(new Marker(R.drawable.groupmail, transOperation, 1));

                handler.addMenuItems(layoutInflator, items, popup, menuLayout);
                popup.setAnimationStyle(R.anim.rollup);
                popup.setAnimationStyle(R.style.DropDownDown);
                // Anchored to the toolbar's window at the top-right corner with no offset.
                popup.showAtLocation(toolbarActionbar, Gravity.TOP|Gravity.RIGHT, 0, 0);
            }
            break;
        }
        return true;
    }

    /**
     * A non-empty keyword hides the index overlay before filtering. This assumes listView,
     * notFoundView and adapter already exist, because the selection reset at the end is not
     * null-checked.
     */
    public static void filterMembers(CompanyMemberFragment instance, String keyword) {
        List servicePersonList=null;
        if (!TextUtils.isEmpty(keyword) && instance.listView!=null) {
            instance.listView.indexerShown=false;
            instance.listView.invalidate();
        }

        // Filtering always starts from the full memberList, not from the current adapter items, so
        // each keystroke's result does not depend on the one before.
        servicePersonList=instance.memberList;
        servicePersonList=filter(servicePersonList, keyword);
        // An empty or null result makes the not-found text visible.
        onPersonListUpdated(instance, servicePersonList);

        // Jumps back to the top of the list after every filter pass.
        instance.listView.setSelectionAfterHeaderView();
    }

    private static void onPersonListUpdated(CompanyMemberFragment instance, List servicePersonList) {
        // Null and empty results both show notFoundView, and the adapter is given the same list
        // either way, even when it is null.
        if (servicePersonList==null || servicePersonList.size()==0) {
            instance.notFoundView.setVisibility(View.VISIBLE);
            instance.adapter.setItems(servicePersonList);
        } else {
            instance.notFoundView.setVisibility(View.GONE);
            instance.adapter.setItems(servicePersonList);
        }
    }

    /**
     * Matching tries three sources in turn: the display name, then the family plus given phonetic
     * name, then the alternative name plus alternative phonetic name. A member is added only once,
     * for the first source that matches, and only that source's match range is written. A null
     * list returns null, not an empty list.
     */
    private static List filter(List items, String query) {
        String queryn=null;
        String pattern=null;
        ArrayList fitems=null;
        int index1=-1;
        // searchFunction is read once per call, so a change made during the loop has no effect
        // until the next filter pass.
        String searchFunction=ContactsApplication.getInstance().searchFunction;
        
        if (items==null) {
            fitems=null;
        } else {
            fitems=new ArrayList();
            // The query goes through the same normalizeForSearch step as every pattern, so both
            // sides are compared in one form.
            queryn=ContactUtils.normalizeForSearch(query);
            for (int i=0;i<items.size();i++) {
                // If the normalised query is empty, indexOf returns 0 for every name, so every
                // member matches here with a range from 0 to 0.
                pattern=ContactUtils.normalizeForSearch(ContactUtils.toSearchName(((ContactEntry2) items.get(i)).displayName));
                // The match end is start plus query length. For example, the query "ab" found at
                // index 3 stores 3 to 5.
                index1=pattern.indexOf(queryn);
                if (index1>-1) {
                    ((ContactEntry2) items.get(i)).displayNameStart=index1;
                    ((ContactEntry2) items.get(i)).nameEnd=queryn.length()+index1;
                    fitems.add(items.get(i));
                } else {
                    index1=-1;

                    // A null phonetic part counts as empty, so one missing part does not drop the
                    // other; for example, family "yamada" with no given name gives the pattern
                    // "yamada".
                    pattern=(((ContactEntry2) items.get(i)).phoneticFamilyName!=null
                            ?((ContactEntry2) items.get(i)).phoneticFamilyName:"")
                            +(((ContactEntry2) items.get(i)).phoneticGivenName!=null
                            ?((ContactEntry2) items.get(i)).phoneticGivenName:"");
                    if (!TextUtils.isEmpty(pattern)) {
                        pattern=ContactUtils.normalizeForSearch(pattern);
                        index1=pattern.indexOf(queryn);
                    }

                    // When searchFunction is "1", a phonetic match counts only as a prefix at
                    // index 0; when it is "0", it counts anywhere. With any other value the
                    // phonetic source never matches and the alternative name is tried.
                    if ((("1".equals(searchFunction) && index1==0)
                            || ("0".equals(searchFunction) && index1!=-1))) {
                        ((ContactEntry2) items.get(i)).subtitleStart=index1;
                        ((ContactEntry2) items.get(i)).subtitleEnd=queryn.length()+index1;
                        fitems.add(items.get(i));
                    } else {
                        index1=-1;
                        // The alternative name and alternative phonetic name are joined with no
                        // separator, and a null part is skipped.
                        StringBuilder sb=new StringBuilder();
                        if (((ContactEntry2) items.get(i)).altName!=null) {
                            sb.append(((ContactEntry2) items.get(i)).altName);
                        }
                        if (((ContactEntry2) items.get(i)).altPhoneticName!=null) {
                            sb.append(((ContactEntry2) items.get(i)).altPhoneticName);
                        }
                        pattern=sb.toString();
                        if (!TextUtils.isEmpty(pattern)) {
                            pattern=ContactUtils.normalizeForSearch(pattern);
                            index1=pattern.indexOf(queryn);
                        }
                        if (index1!=-1) {
                            ((ContactEntry2) items.get(i)).detailStart=index1;
                            ((ContactEntry2) items.get(i)).detailEnd=queryn.length()+index1;
                            fitems.add(items.get(i));
                        }
                    }
                }
            }
            // Filtered results are re-sorted, so their order does not depend on the order of the
            // input list.
            Collections.sort(fitems, new SortComparator(2));
        }
        return fitems;
    }

    /**
     * All match ranges are reset to 0 to 0, so stale highlights from an earlier keyword do not
     * carry over.
     */
    public static void resetMatches(CompanyMemberFragment instance) {
        // A null memberList leaves nothing to reset and the method simply returns.
        if (instance.memberList!=null) {
            for (int i=0;i<instance.memberList.size();i++) {
                ((ContactEntry2) instance.memberList.get(i)).displayNameStart=0;
                ((ContactEntry2) instance.memberList.get(i)).nameEnd=0;
                ((ContactEntry2) instance.memberList.get(i)).subtitleStart=0;
                ((ContactEntry2) instance.memberList.get(i)).subtitleEnd=0;
                ((ContactEntry2) instance.memberList.get(i)).detailStart=0;
                ((ContactEntry2) instance.memberList.get(i)).detailEnd=0;
            }
        }
    }

    // Builds each member's sort key and orders the list; returns it with the sizes of its groups.
    public static HashMap groupAndSortMembers(ContactsApplication application, ArrayList list) {
        // The list must not be null. Every member's label is overwritten on each call, so earlier
        // labels never survive.
        for (int i=0;i<list.size();i++) {
            ContactEntry2 member=(ContactEntry2) list.get(i);
            // For example, phonetic family "abe" and given "ken" give "abeken" before normalising,
            // and the display name is ignored.
            StringBuilder sb=new StringBuilder();
            if (member.phoneticFamilyName!=null) {
                sb.append(member.phoneticFamilyName);
            }
            // The full sort key is built for every member before any partitioning, because the
            // group tests below read only the first character of sortKey.
            if (member.phoneticGivenName!=null) {
                sb.append(member.phoneticGivenName);
            }
            if (sb.length()==0 && !TextUtils.isEmpty(member.displayName)) {
                sb.append(member.displayName.replaceAll(" ", "").replaceAll("\u3000", ""));
            }
            // Phonetic family plus given name is preferred; the display name, with ASCII and
            // ideographic spaces stripped, is used only when both phonetic parts are null or
            // empty. The key is then normalised, converted and upper-cased in the application
            // locale.
            member.label=ContactUtils.toSortKey(ContactUtils.normalizeForSearch(sb.toString()))
                    .toUpperCase(ContactUtils.getLocale(application));
            ContactUtils.getIndexChar(((ContactEntry2) list.get(i)).label);
        }
        // Symbol-led keys are pulled out first, so a key starting with a symbol is never counted
        // in the Japanese group even if it would also pass that test.
        ArrayList symbolList=new ArrayList();
        for (int i=0;i<list.size();i++) {
            // Null or empty labels fail both this test and the Japanese one, so those members end
            // up in the other group.
            if (((ContactEntry2) list.get(i)).label!=null && !TextUtils.isEmpty(((ContactEntry2) list.get(i)).label)
                    && ContactUtils.isSymbolChar(((ContactEntry2) list.get(i)).label.charAt(0))) {
                symbolList.add((ContactEntry2) list.get(i));
            }
        }
        // removeAll uses equals, so any other entry equal to a removed one also leaves the list.
        list.removeAll(symbolList);
        // Each group is sorted with its own comparator: 3 for symbols, 4 for Japanese and 1 for
        // the rest.
        Collections.sort(symbolList, new SortComparator(3));
        ArrayList japaneseList=new ArrayList();
        for (int i=0;i<list.size();i++) {
            if (((ContactEntry2) list.get(i)).label!=null && !TextUtils.isEmpty(((ContactEntry2) list.get(i)).label)
                    && ContactUtils.isJapaneseChar(((ContactEntry2) list.get(i)).label.charAt(0))) {
                japaneseList.add((ContactEntry2) list.get(i));
            }
        }
        list.removeAll(japaneseList);
        // The group size is taken before the groups are merged back, because afterwards the
        // boundaries are no longer visible in the list.
        int japaneseSize=japaneseList.size();
        Collections.sort(japaneseList, new SortComparator(4));
        // Whatever is left after removing symbol and Japanese entries, including null or empty
        // keys, forms the other group.
        int otherSize=list.size();
        Collections.sort(list, new SortComparator(1));
        // Final order is Japanese entries, then the other group, then symbols; J_LIST_SIZE and
        // O_LIST_SIZE give the first two boundaries. For example, 3 Japanese, 5 other and 2 symbol
        // entries give DATA of 10 items with sizes 3 and 5. The input list itself is reordered and
        // also returned.
        list.addAll(0, japaneseList);
        list.addAll(symbolList);
        HashMap map=new HashMap();
        map.put("DATA", list);
        map.put("J_LIST_SIZE", japaneseSize);
        map.put("O_LIST_SIZE", otherSize);
        return map;
    }

    /**
     * Handles action ids 1 and 28; any other id does nothing, and true is returned for every id.
     */
    public boolean onActionSelected(int actionId) {
        switch (actionId) {
        case 1:
            Activity emailList=this.getActivity();
            // The selection has one placeholder per member plus one for the MIME type. For
            // example, 2 members give "(k=? OR k=?) AND mimetype=?" with 3 arguments. A null or
            // empty memberList sends no query.
            if (memberList==null || memberList.isEmpty()) {
                break;
            }
            // One slot per member for its lookup key, plus a final slot for the email MIME type.
            String[] body=new String[memberList.size()+1];
            StringBuilder o=new StringBuilder();
            o.append("(");
            for (int i=0;i<memberList.size();i++) {
                if (i!=memberList.size()-1) {
                    o.append(ContactsContract.CommonDataKinds.Email.LOOKUP_KEY).append("=? ").append("OR").append(" ");
                    // String.valueOf turns a null lookupKey into the text "null", so no query
                    // argument is ever null.
                    body[i]=String.valueOf(((ContactEntry2) memberList.get(i)).lookupKey);
                } else {
                    o.append(ContactsContract.CommonDataKinds.Email.LOOKUP_KEY).append("=?)");
                    o.append(" AND ").append(ContactsContract.Data.MIMETYPE).append("=?");
                    body[i]=String.valueOf(((ContactEntry2) memberList.get(i)).lookupKey);
                    body[i+1]=ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
                }
            }

            String[] selectionArgs;
            // Only the lookup key and the address are requested, and only column 1, the address,
            // is read back.
            String[] statuses=new String[2];
            statuses[0]=ContactsContract.CommonDataKinds.Email.LOOKUP_KEY;
            statuses[1]=ContactsContract.CommonDataKinds.Email.ADDRESS;
            Uri uri=ContactsContract.CommonDataKinds.Email.CONTENT_URI;

            Cursor cursor=getActivity().getContentResolver().query(uri, statuses, o.toString(), body, null);
            if (cursor!=null) {
                // The address array is sized from the cursor count and filled by cursor position,
                // so each row lands at its own index.
                selectionArgs=new String[cursor.getCount()];
                try {
                    while (cursor.moveToNext()) {
                        selectionArgs[cursor.getPosition()]=cursor.getString(1);
                    }
                } finally {
                    cursor.close();
                }
            } else {
                // When the query returns no cursor, the mail intent is started with a null address
                // array.
                selectionArgs=null;
            }

            // The company name is passed as both of the last two arguments of startMailIntent.
            String sourceName=this.companyName;
            ContactUtils.startMailIntent(emailList, selectionArgs, 3, sourceName, sourceName);
            break;
        // Every non-null member is marked checked, and the adapter is given the whole unfiltered
        // member list.
        case 28:
            // With a null memberList, neither the checked flags nor the adapter change.
            if (this.memberList!=null) {
                for (int i=0;i<memberList.size();i++) {
                    ContactEntry2 member=(ContactEntry2) memberList.get(i);
                    if (member!=null) {
                        member.checked=true;
                    }
                }
                List items=this.memberList;
                if (adapter!=null) {
                    adapter.setItems(items);
                }
            }
            break;
        }
        return true;
    }

}
