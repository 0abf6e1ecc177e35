/*
 * Shows the members of a contact group or of a folder of groups, together with the actions on
 * them. onCreateView reads the fragment arguments into fields, chooses between a layout with a
 * horizontal strip of group tabs and one with a floating add button, and starts the first load.
 * Members arrive through the LoaderManager callbacks, where onCreateLoader builds a
 * GroupMembersLoader from groupId and the id lists under loader id 0, restarted by onResume and
 * restartLoader2. Tasks submitted to the application executor also return results, through
 * IndexListener under different mode numbers. onLoadFinished stores the result in allItems,
 * refreshes the adapter, the counts and the child-group cache, writes the single-group cache and
 * queues index building. The options popup lists Marker entries whose codes handleMenuAction later
 * carries out, using fields such as rootView5, the button views and groupIdList that onCreateView
 * set.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.action.MultiActionHandler;
import contacts.loader.GroupMembersLoader;
import app.database.IndexGroupCacheDatabase;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsxpro.PagedRequest;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.CacheSnapshot;
import app.model.Marker;
import util.ContactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import jp.com.quavetia.contactsx.R;

/**
 * Shows the members of one contact group, or of a folder of groups when groupIdList is non-empty,
 * either with a horizontal strip of group tabs or with a single floating add button.
 */
public class GroupMemberFragment extends ContactListFragment implements LoaderManager.LoaderCallbacks, ResultCallback, Counter {
   /**
    * Shared by every instance because it is static, so the last scroll offset survives the
    * fragment being recreated, and getCount hands this same value back. A value of -1 means no
    * offset has been recorded yet.
    */
   public static int lastScrollY = -1;
   /**
    * Taken from IS_READ_ONLY; when set, the floating add button is not offered in the layout
    * without tabs.
    */
   public boolean isReadOnly;
   /**
    * Taken from IS_GROUP_SHORTCUT; when true, a non-empty GROUP_IDS array may replace groupIdList
    * and the floating add button stays hidden.
    */
   public boolean isGroupShortcut;
   /**
    * Root of the inflated layout, null until onCreateView; setMenuGroupVisible and
    * handleMenuAction dereference it without a check, so they rely on the view already existing.
    */
   public View rootView5 = null;
   /**
    * Read from the ID argument. It is used as loader input, as the key of the per-group cache and
    * of the shortcuts, and as the value each tab's groupid is compared with.
    */
   public long groupId = 0L;
   /**
    * A non-empty list means the screen shows a folder of groups rather than one group. This
    * switches off the add-member entry and the per-group cache write, and it picks the folder
    * index cache over a direct member load.
    */
   public ArrayList groupIdList = null;
   /**
    * This list is used in place of groupIdList only when groupId is -1, the new or ungrouped case.
    */
   public ArrayList allGroupIdList = null;
   /**
    * Read from FOLDER_ID; it selects which folder index cache IndexCacheLoader reads.
    */
   public long folderId = 0L;
   /**
    * Bound only in the layout without tabs; in tab mode addButtonLayout and whitePlus stay null.
    */
   public FrameLayout addButtonLayout = null;
   /**
    * Shared by both layouts: in tab mode it is the add tab's groupIcon image, otherwise it is the
    * floating add button.
    */
   public ImageView addButton = null;
   public ImageView whitePlus = null;
   /**
    * These two sizes come from the loader result. They are passed on to the index builder only
    * when the application runs in Japanese; otherwise zeros are sent.
    */
   public int jListSize = 0;
   public int oListSize = 0;
   /**
    * Exists only in tab mode, where it is added to groupList before any parent tab;
    * handleMenuAction touches it only after checking isGroupTabMode.
    */
   public RelativeLayout addGroupTab = null;
   /**
    * The default is overwritten in onCreateView before isGroupTabMode is first called.
    */
   public boolean showAnotherGroupTab = true;
   /**
    * Stroke and fill color for the tabs. In the folder case of tab mode no branch assigns it, so
    * it stays 0 while the parent tabs are still built.
    */
   public int groupColor = 0;
   public boolean scrolledToFolder = false;
   /** Whether the group shown is the -1 (no group) entry; set by the group tabs on selection. */
   public boolean newGroup = false;
   /**
    * The add tab's caption; it keeps the layout's text unless a tab's groupid matches groupId.
    */
   public TextView groupNameView = null;
   public HorizontalScrollView groupListScrollView = null;
   /**
    * Used as dialog text, as the shortcut name, as the TITLE extra for the add-member screen and
    * as the start value of the shortcut-name dialogs.
    */
   public String groupTitle = "";
   /**
    * iconNo and iconColor come from the arguments and are passed only to the shortcut variants,
    * codes 17 and 18.
    */
   public int iconNo = 0;
   public int iconColor = 0;
   /**
    * The count view of the tab whose groupid equals groupId; if no tab matches, it stays null and
    * count updates are skipped.
    */
   public TextView countView = null;
   /**
    * It is compared with equals against the child group maps in onLoadFinished, so a match
    * requires the same keys and values, not the same object.
    */
   public HashMap parentGroupMap = null;
   /**
    * From CHILDREN_LIST. Each element is null or an ArrayList of child-group HashMaps, read for
    * groupid, parentgroupid and count.
    */
   public ArrayList childrenList = null;
   public Drawable cachedDrawable = null;
   /**
    * The number given to each callback tells the two launchers apart, so the callback can route
    * the result to the right handler.
    */
   public final ActivityResultLauncher contactsLauncher = this.registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), new RingtonePickResultCallback(this, 0));
   /**
    * Registering in field initializers runs while the fragment is constructed, which meets the
    * rule that activity-result launchers be registered before the fragment is created.
    */
   public final ActivityResultLauncher shortcutLauncher = this.registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), new RingtonePickResultCallback(this, 1));

   /**
    * The id is a long joined into the SQL text, so only a number can reach the statement. Any
    * failure is swallowed, so a stale cache row may remain.
    */
   public static void deleteGroupCache(ContactsApplication application, long id) {
      // Example: id 42 gives DELETE FROM INDEX_GROUP_CACHE WHERE GROUP_ID=42, and the ungrouped id
      // -1 gives GROUP_ID=-1.
      String sql = "DELETE FROM INDEX_GROUP_CACHE WHERE GROUP_ID=" + id;
      // The database is opened outside the try block, so an error there reaches the caller; only
      // an execSQL failure is swallowed.
      SQLiteDatabase db = IndexGroupCacheDatabase.getInstance(application).getWritableDatabase();

      try {
         db.execSQL(sql);
      } catch (Exception e) {
         // a failed cache cleanup is ignored
      }
   }

   /**
    * Tags each RelativeLayout child with its own child index. The add tab, if it is a child, takes
    * part in the count, which is why the group tabs start from 1.
    */
   public static void tagGroupTabs(GroupMemberFragment fragment, LinearLayout layout) {
      if (layout != null) {
         // Example: with children add tab, tab A and tab B, all RelativeLayouts, the tags become
         // 0, 1 and 2; a child of another type gets no tag but still uses up an index.
         for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RelativeLayout) {
               layout.getChildAt(i).setTag(R.string.groupTabKeyNum, Integer.valueOf(i));
            }
         }
      }
   }

   /**
    * Gives the add button a 50dp height again after it was collapsed to 0. It must be called only
    * after the button views were bound, which happens only outside tab mode.
    */
   public static void showAddButton(GroupMemberFragment fragment) {
      // The button layout and the button both need the height back, because the collapsing branch
      // in onCreateView set both to 0.
      int height = ContactUtils.dpToPx(50, fragment.getActivity());
      fragment.addButtonLayout.getLayoutParams().height = height;
      fragment.addButtonLayout.setVisibility(View.VISIBLE);
      fragment.addButton.getLayoutParams().height = height;
      fragment.addButton.setVisibility(View.VISIBLE);
      ImageView plus = fragment.whitePlus;
      if (plus != null) {
         plus.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Null and empty both count as no items; the class uses this to tell a folder, which has a
    * non-empty groupIdList, from a single group.
    */
   public static boolean hasItems(ArrayList list) {
      return list != null && !list.isEmpty();
   }

   /**
    * Reloads the members from outside the lifecycle. If the fragment is detached or the executor
    * refuses the work, the error is only logged and the reload is skipped.
    */
   public final void restartLoader2() {
      try {
         // Id 0 is the same one onResume uses, so the running load is replaced and onCreateLoader
         // builds a new loader from the current fields.
         LoaderManager.getInstance(this).restartLoader(0, null, this);
      } catch (IllegalStateException e) {
         e.printStackTrace();
      } catch (RejectedExecutionException e) {
         e.printStackTrace();
      }
   }

   public final void setMenuGroupVisible(boolean visible) {
      // The toolbar is searched inside this fragment's own root, while onOptionsItemSelected looks
      // it up in the activity.
      Toolbar toolbar = (Toolbar) this.rootView5.findViewById(R.id.toolbar);
      if (toolbar != null) {
         Menu menu = toolbar.getMenu();
         if (menu != null) {
            // Menu group 0 holds this fragment's actions. It is hidden while a selection mode with
            // OK and Cancel buttons is active.
            menu.setGroupVisible(0, visible);
         }
      }
   }

   public final void updateAdapterList(List list) {
      // adapter is null until the base class sets it, and the update is then skipped.
      if (this.adapter != null) {
         this.adapter.setItems(list);
      }
   }

   /**
    * The current scroll offset is captured first, so the restore call receives the latest position
    * rather than an older one.
    */
   @Override
   public final void onResult(ScrollDirection info) {
      // Without a list view, the previous static value is passed on unchanged.
      if (this.listView != null) {
         lastScrollY = this.listView.getCurrentScrollY();
      }

      ContactUtils.restoreScrollPosition((AppCompatActivity) this.getActivity(), info, lastScrollY);
   }

   @Override
   public final int getCount() {
      return lastScrollY;
   }

   @Override
   public final boolean hasSearchMode() {
      return false;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Picker mode later turns the menu off again in onCreateView.
      this.setHasOptionsMenu(true);
   }

   @Override
   public final Loader onCreateLoader(int id, Bundle bundle) {
      // An id of -1 is the new or ungrouped case, so the list of all group ids is used instead of
      // this group's list.
      if (this.groupId == -1L) {
         this.loader = new GroupMembersLoader(this.getActivity(), this.groupId, this.allGroupIdList);
      } else {
         this.loader = new GroupMembersLoader(this.getActivity(), this.groupId, this.groupIdList);
      }

      // Kept in the loader field so onLoadFinished can drop results after a reset. The id and
      // bundle are ignored, so every restart is built from the current groupId and lists.
      return this.loader;
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // No options menu is built for the -1 group.
      if (!this.isNewGroup()) {
         ContactUtils.setupMenu(this.getActivity(), menu);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // The base view it returns is not used; rootView5, inflated below, is what this method
      // returns.
      super.onCreateView(inflater, container, bundle);
      // These flags must be read before isGroupTabMode is called, because that method depends on
      // both of them.
      this.showAnotherGroupTab = com.bumptech.glide.c_2.q("showAnotherGroupTab", false);
      // getArguments must be non-null here. A missing boolean key reads as false, so a plain
      // launch is neither a shortcut nor read-only.
      this.isGroupShortcut = this.getArguments().getBoolean("IS_GROUP_SHORTCUT");
      com.bumptech.glide.c_2.q("groupIconColor", false);
      if (this.isGroupTabMode()) {
         // group_member holds the tab strip and group_member2 the floating add button; later
         // lookups assume the matching layout, so the choice is made once per view creation.
         this.rootView5 = inflater.inflate(R.layout.group_member, container, false);
      } else {
         this.rootView5 = inflater.inflate(R.layout.group_member2, container, false);
      }

      // Missing int keys read as 0, and a missing TITLE reads as null.
      this.iconNo = this.getArguments().getInt("ICON_NO");
      this.iconColor = this.getArguments().getInt("ICON_COLOR");
      this.isReadOnly = this.getArguments().getBoolean("IS_READ_ONLY");
      this.groupTitle = this.getArguments().getString("TITLE");
      this.starred = this.getArguments().getBoolean("favorites");
      if (this.isReadOnly) {
         // The read-only marker becomes part of the title, so later uses of the title also carry
         // it, including the shortcut names and dialogs.
         this.groupTitle = this.groupTitle + this.getString(R.string.readOnlyText);
      }

      this.groupId = this.getArguments().getLong("ID");
      // A missing GROUP_ID_LIST leaves null, which hasItems treats as a single group.
      this.groupIdList = (ArrayList) this.getArguments().getSerializable("GROUP_ID_LIST");
      // For a shortcut, a non-empty GROUP_IDS array replaces the list from GROUP_ID_LIST. A
      // missing or empty array leaves that list as it was.
      if (this.isGroupShortcut) {
         long[] groupIds = this.getArguments().getLongArray("GROUP_IDS");
         if (groupIds != null && groupIds.length > 0) {
            this.groupIdList = new ArrayList<>();
            for (long id : groupIds) {
               this.groupIdList.add(Long.valueOf(id));
            }
         }
      }

      // Both layouts must contain baseLayout, since its background is set on every path below.
      RelativeLayout baseLayout = (RelativeLayout) this.rootView5.findViewById(R.id.baseLayout);
      ContactUtils.applyLayoutTheme(this.getActivity(), baseLayout);
      this.accountType = this.getArguments().getString("ACCOUNT_TYPE");
      this.accountName = this.getArguments().getString("ACCOUNT_NAME");
      this.allGroupIdList = (ArrayList) this.getArguments().getSerializable("GROUP_ALL_ID_LIST");
      this.folderId = this.getArguments().getLong("FOLDER_ID");
      // Missing picker keys read as false, so picker mode is on only when one of the three picker
      // arguments is true.
      this.pickerMode = this.getArguments().getBoolean("CONTACT_PICKER");
      boolean shimejiGroupPicker = this.getArguments().getBoolean("CONTACT_PICKER_SHIMEJI_GROUP");
      boolean blockCallGroupPicker = this.getArguments().getBoolean("pickBlockCallNumberGroup");
      ArrayList parentList = (ArrayList) this.getArguments().getSerializable("PARENT_LIST");
      this.childrenList = (ArrayList) this.getArguments().getSerializable("CHILDREN_LIST");
      boolean childrenFlag = this.getArguments().getBoolean("CHILDREN_FLAG");
      // Both of the specialized pickers turn on the general picker mode, which hides the options
      // menu and the add controls.
      if (shimejiGroupPicker || blockCallGroupPicker) {
         this.pickerMode = true;
      }

      if (this.pickerMode) {
         this.setHasOptionsMenu(false);
      }

      this.emptyView = (TextView) this.rootView5.findViewById(R.id.notFoundText);
      this.applyTextColor(this.emptyView);
      // tabHeight is 60dp converted to pixels; the add tab is at least that wide, and each parent
      // tab at least twice that.
      int tabHeight = ContactUtils.dpToPx(60, this.getActivity());
      if (this.isGroupTabMode()) {
         // children is the same list object as childrenList; it is handed to every tab's click
         // listener and searched for the parent folder below.
         ArrayList children = this.childrenList;
         // The add tab is inflated with no parent and is added to groupList further down, after
         // the styling is done.
         this.addGroupTab = (RelativeLayout) inflater.inflate(R.layout.group_tab_add, null);
         this.addGroupTab.setMinimumWidth(tabHeight);
         this.addButton = (ImageView) this.addGroupTab.findViewById(R.id.groupIcon);
         this.groupNameView = (TextView) this.addGroupTab.findViewById(R.id.groupName);
         this.groupNameView.setGravity(Gravity.CENTER_HORIZONTAL);
         // This padding is in raw pixels, not dp.
         this.groupNameView.setPadding(10, 0, 10, 0);
         ContactUtils.styleTabLayout((RelativeLayout) this.addGroupTab.findViewById(R.id.groupTabLayout2));
         this.groupListScrollView = (HorizontalScrollView) this.rootView5.findViewById(R.id.groupListScrollView);
         // When viewing a folder, the strip of tabs is hidden and given a height of 0, so it takes
         // no space; only the background colour is set.
         if (hasItems(this.groupIdList) && !this.isNewGroup()) {
            this.addGroupTab.setVisibility(View.GONE);
            this.groupListScrollView.setVisibility(View.INVISIBLE);
            this.groupListScrollView.getLayoutParams().height = 0;
            if (com.google.android.gms.internal.ads.a_2.r("0")) {
               baseLayout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
               baseLayout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            } else {
               baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
            }
         } else {
            if (com.google.android.gms.internal.ads.a_2.r("0")) {
               this.groupColor = ContextCompat.getColor(this.getActivity(), R.color.blue2);
               GradientDrawable border = new GradientDrawable();
               border.setStroke(1, this.groupColor);
               border.setColor(Color.parseColor("#F2F2F2"));
               LayerDrawable background = new LayerDrawable(new Drawable[]{border});
               // The inset of -1 on the left shifts the bordered layer one pixel to the left, so
               // the left stroke is drawn outside the view, and neighbouring tabs do not show a
               // doubled border between them.
               background.setLayerInset(0, -1, 0, 0, 0);
               this.addGroupTab.setBackground(background);
               this.addButton.setImageResource(R.drawable.ic_group_add);
               this.addButton.setColorFilter(this.groupColor, PorterDuff.Mode.SRC_IN);
               baseLayout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
               this.groupColor = ContextCompat.getColor(this.getActivity(), R.color.pink);
               GradientDrawable border = new GradientDrawable();
               border.setStroke(1, this.groupColor);
               border.setColor(Color.parseColor("#F2F2F2"));
               LayerDrawable background = new LayerDrawable(new Drawable[]{border});
               background.setLayerInset(0, -1, 0, 0, 0);
               this.addGroupTab.setBackground(background);
               this.addButton.setImageResource(R.drawable.ic_group_add);
               this.addButton.setColorFilter(this.groupColor, PorterDuff.Mode.SRC_IN);
               baseLayout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            } else {
               this.groupColor = ContactsApplication.getInstance().primaryColor;
               GradientDrawable border = new GradientDrawable();
               border.setStroke(1, this.groupColor);
               border.setColor(ContactsApplication.getInstance().textColor);
               LayerDrawable background = new LayerDrawable(new Drawable[]{border});
               background.setLayerInset(0, -1, 0, 0, 0);
               this.addGroupTab.setBackground(background);
               this.addButton.setImageResource(R.drawable.ic_group_add);
               this.addButton.setColorFilter(this.groupColor, PorterDuff.Mode.SRC_IN);
               ContactUtils.applyBackgroundImage("groupMemberListScreenBackgroundImg", baseLayout, true);
            }

            // The -1 group and picker mode both hide the add tab. The click listeners are still
            // attached, but a view that is GONE receives no clicks.
            this.reducedMenu = this.isNewGroup();
            if (!this.reducedMenu && !this.pickerMode) {
               this.addGroupTab.setVisibility(View.VISIBLE);
            } else {
               this.addGroupTab.setVisibility(View.GONE);
            }

            // Action 0 is the add tab's code for GroupMemberActionListener; the floating button
            // uses 3, and the fixed-phrase OK and Cancel buttons use 1 and 2. LongClickDispatcher
            // takes 0 here and 1 for the floating button.
            this.addGroupTab.setOnClickListener(new GroupMemberActionListener(this, 0));
            this.addGroupTab.setOnLongClickListener(new LongClickDispatcher(this, 0));
         }

         // Members are loaded here only when no index has been built yet. Folders go through the
         // folder index cache; a single group is loaded directly.
         Map currentIndex = this.indexMap;
         if (currentIndex == null || currentIndex.isEmpty()) {
            if (hasItems(this.groupIdList)) {
               // The result comes back through IndexListener mode 2, and folderId picks which
               // cached folder index is read.
               IndexCacheLoader cacheLoader = new IndexCacheLoader(this.folderId, new IndexListener(this, 2));
               ContactsApplication.getInstance().executor.submit(cacheLoader);
            } else {
               // This path submits an IndexGroupLoader that answers through IndexListener mode 3.
               this.loadGroupMembers();
            }
         }

         LinearLayout groupList = (LinearLayout) this.rootView5.findViewById(R.id.groupList);
         // Rule 14 is RelativeLayout.CENTER_HORIZONTAL. These params are handed to a LinearLayout,
         // so the rule takes no effect there.
         RelativeLayout.LayoutParams addTabParams = new RelativeLayout.LayoutParams(ContactUtils.dpToPx(150, this.getActivity()), tabHeight);
         addTabParams.addRule(14);
         groupList.addView(this.addGroupTab, addTabParams);
         // These params are kept for the child tabs that the click listener opens. The child tabs
         // are 5dp shorter than the top-level tabs.
         RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ContactUtils.dpToPx(150, this.getActivity()),
            tabHeight - ContactUtils.dpToPx(5, this.getActivity()));
         childParams.addRule(14);
         if (parentList != null) {
            for (int i = 0; i < parentList.size(); i++) {
               // Each parentList entry is a HashMap. Its optional keys groupfolderid, iconNo and
               // iconColor must hold Integer values and groupid a Long, or these casts throw
               // ClassCastException.
               HashMap tabData = (HashMap) parentList.get(i);
               RelativeLayout tab = (RelativeLayout) inflater.inflate(R.layout.group_tab, null);
               // Parent tabs are at least twice as wide as the add tab's minimum.
               tab.setMinimumWidth(tabHeight * 2);
               // The number starts at i + 1 because the add tab sits at position 0 in groupList.
               tab.setTag(R.string.groupTabKeyNum, Integer.valueOf(i + 1));
               ImageView tabIcon = (ImageView) tab.findViewById(R.id.groupIcon);
               TextView tabName = (TextView) tab.findViewById(R.id.groupName);
               TextView tabCount = (TextView) tab.findViewById(R.id.count);
               // A missing folder id becomes -1, which marks the entry as a plain group and not a
               // folder.
               int tabFolderId = tabData.get("groupfolderid") != null ? ((Integer) tabData.get("groupfolderid")).intValue() : -1;
               int tabIconNo;
               if (tabData.get("iconNo") != null) {
                  tabIconNo = (Integer) tabData.get("iconNo");
               } else {
                  tabIconNo = 0;
               }

               int tabIconColor;
               if (tabData.get("iconColor") != null) {
                  tabIconColor = (Integer) tabData.get("iconColor");
                  // The colour is stored in the view's untagged slot, separate from the keyed
                  // tags.
                  tab.setTag(Integer.valueOf(tabIconColor));
               } else {
                  tabIconColor = 0;
               }

               long tabGroupId;
               if (tabData.get("groupid") != null) {
                  tabGroupId = (Long) tabData.get("groupid");
               } else {
                  tabGroupId = 0L;
               }

               // WRAP_CONTENT lets a tab grow with its title, but it never gets narrower than its
               // minimum width.
               LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight);
               if (tabData.get("title") != null) {
                  tabName.setText((String) tabData.get("title"));
               }

               tabName.setGravity(8);
               tabName.setPadding(20, 0, 20, 0);
               GradientDrawable border = new GradientDrawable();
               border.setStroke(1, this.groupColor);
               // When no groupid is present, tabGroupId is 0, so this branch matches only when the
               // current groupId is also 0.
               if (this.groupId == tabGroupId) {
                  // the tab of the group being shown
                  this.countView = tabCount;
                  // The add tab's caption names the group being shown. It is set only when that
                  // group's tab appears in parentList.
                  this.groupNameView.setText(this.getString(R.string.addGroupButtonText, (String) tabData.get("title")));
                  this.groupNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                  ContactUtils.applyTextStyle(this.groupNameView, false);
                  if (tabFolderId != -1) {
                     // A matching folder tab gets only the folder icon here, with no groupId tag,
                     // no count text and no fill.
                     tabIcon.setImageResource(R.drawable.folder);
                  } else {
                     // This unboxes groupid with no null check. A non-folder entry without a
                     // groupid would therefore throw here, even though tabGroupId had fallen back
                     // to 0 above.
                     if (((Long) tabData.get("groupid")).longValue() == -1L) {
                        tabIcon.setImageResource(R.drawable.ic_no_group);
                     } else {
                        tabIcon.setImageResource(this.getGroupIconRes(tabIconNo));
                     }

                     tabIcon.setColorFilter(ContactsApplication.getInstance().textColor, PorterDuff.Mode.SRC_IN);
                     // The matching tab is filled with groupColor instead of the bordered layer
                     // the other tabs receive, which marks it as the one shown.
                     tab.setBackgroundColor(this.groupColor);
                     tab.setTag(R.string.groupId, Long.valueOf(tabGroupId));
                     tabName.setTextColor(ContactsApplication.getInstance().backgroundColor);
                     ContactUtils.applyTextStyle(tabName, false);
                     if (tabData.get("count") != null) {
                        tabCount.setText(String.valueOf(tabData.get("count")));
                     }

                     tabCount.setTextColor(ContactsApplication.getInstance().backgroundColor);
                     ContactUtils.applyTextStyle(tabCount, false);
                  }

                  View scrollView = this.groupListScrollView;
                  // The scroll waits for a posted runnable, so it runs after layout, when the
                  // tab's position is known.
                  scrollView.post(new ContactTaskRunnable(this, 17, scrollView, tab));
               } else {
                  if (tabFolderId != -1) {
                     tabIcon.setImageResource(R.drawable.folder);
                     // Folder tabs carry the Integer groupFolderId tag and group tabs the Long
                     // groupId tag; the folder search below looks only at the first.
                     tab.setTag(R.string.groupFolderId, Integer.valueOf(tabFolderId));
                  } else {
                     if (((Long) tabData.get("groupid")).longValue() == -1L) {
                        tabIcon.setImageResource(R.drawable.ic_no_group);
                        // The ungrouped entry always gets a light grey icon, whatever colour was
                        // stored for it.
                        tabIconColor = this.getResources().getColor(R.color.lightGrey, null);
                     } else {
                        tabIcon.setImageResource(this.getGroupIconRes(tabIconNo));
                     }

                     tab.setTag(R.string.groupId, Long.valueOf(tabGroupId));
                     if (tabData.get("count") != null) {
                        tabCount.setText(String.valueOf(tabData.get("count")));
                     }
                  }

                  // The icon is tinted with a colour that contrasts with the entry's own colour,
                  // so it stays visible against it.
                  tabIcon.setColorFilter(ContactUtils.getContrastColor(tabIconColor), PorterDuff.Mode.SRC_IN);
                  border.setColor(ContactsApplication.getInstance().textColor);
                  tabName.setTextColor(ContactsApplication.getInstance().backgroundColor);
                  tabCount.setTextColor(this.groupColor);
                  ContactUtils.applyTextStyle(tabCount, false);
                  ContactUtils.applyTextStyle(tabName, false);
                  LayerDrawable background = new LayerDrawable(new Drawable[]{border});
                  background.setLayerInset(0, -1, 0, 0, 0);
                  tab.setBackground(background);
               }

               // Each listener captures its position i in parentList and this tab's own views, so
               // a click knows which entry it belongs to. groupList, children, inflater, tabHeight
               // and childParams let it add child tabs to the strip.
               tab.setOnClickListener(new GroupItemClickListener3(this, tabFolderId, tab, groupList, children, inflater, tabHeight,
                  childParams, parentList, i, tabIcon, tabName, tabCount));
               // Parent tabs get LinearLayout parameters, unlike the add tab, which was added with
               // RelativeLayout ones.
               groupList.addView(tab, tabParams);
            }

            // This method is run only when childrenFlag is set. It finds the folder that holds the
            // current group and clicks it, so the folder opens already expanded.
            int parentGroupId = -1;
            if (childrenFlag) {
               // find the folder that contains the current group and open it
               search:
               for (int i = 0; i < children.size(); i++) {
                  if (children.get(i) != null && ((ArrayList) children.get(i)).size() > 0) {
                     ArrayList childGroups = (ArrayList) children.get(i);
                     for (int j = 0; j < childGroups.size(); j++) {
                        HashMap child = (HashMap) childGroups.get(j);
                        if (child.get("groupid") != null && this.groupId == ((Long) child.get("groupid")).longValue()
                           && child.get("parentgroupid") != null) {
                           // The parent id is read as an Integer, matching the Integer stored
                           // under the groupFolderId tag, so the two can be compared.
                           parentGroupId = (Integer) child.get("parentgroupid");
                           break search;
                        }
                     }
                  }
               }

               View folderTab = null;
               // The add tab has no groupFolderId tag, so the search passes over it.
               for (int i = 0; i < groupList.getChildCount(); i++) {
                  // Every child is cast to RelativeLayout. Groups are matched to a folder tab only
                  // when the tab carries a folder id tag, which only folder tabs do.
                  View child = (RelativeLayout) groupList.getChildAt(i);
                  if (child != null && child.getTag(R.string.groupFolderId) != null
                     && parentGroupId == ((Integer) child.getTag(R.string.groupFolderId)).intValue()) {
                     folderTab = (RelativeLayout) groupList.getChildAt(i);
                     break;
                  }
               }

               if (folderTab != null) {
                  // Set before the click, so the click handler can tell this automatic open apart
                  // from a tap by the user.
                  this.scrolledToFolder = true;
                  // performClick runs the tab's GroupItemClickListener3 at once, on this thread,
                  // while onCreateView is still running.
                  folderTab.performClick();
               }
            }
         }
      } else {
         this.addButtonLayout = (FrameLayout) this.rootView5.findViewById(R.id.addButtonLayout);
         this.addButton = (ImageView) this.rootView5.findViewById(R.id.addButton);
         this.whitePlus = (ImageView) this.rootView5.findViewById(R.id.whitePlus);
         // Outside tab mode the same rule applies: the -1 group counts as a reduced menu.
         this.reducedMenu = this.isNewGroup();
         // The floating add button is shown only for a single group that can be edited, outside
         // every picker mode and outside shortcuts.
         if (!this.reducedMenu
            && !this.pickerMode
            && !hasItems(this.groupIdList)
            && !this.isReadOnly
            && !this.isGroupShortcut
            && !this.pickFixedPhraseList) {
            ContactUtils.tintDrawable(this.whitePlus.getBackground(), ContactsApplication.getInstance().highlightTextColor);
            Drawable addBackground = ResourcesCompat.getDrawable(this.getResources(), R.drawable.add_button, this.getActivity().getTheme());
            ContactUtils.tintDrawable(addBackground, ContactsApplication.getInstance().primaryColor);
            this.addButton.setBackground(addBackground);
            ContactUtils.applyTheme(this.addButton, ContactsApplication.getInstance().primaryColor,
               ContactsApplication.getInstance().primaryContrastColor);
            ContactUtils.applyBackgroundImage("groupMemberListScreenBackgroundImg", baseLayout, true);
            this.addButton.setOnClickListener(new GroupMemberActionListener(this, 3));
            this.addButton.setOnLongClickListener(new LongClickDispatcher(this, 1));
         } else {
            if (com.google.android.gms.internal.ads.a_2.r("0")) {
               baseLayout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
               baseLayout.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            } else {
               ContactUtils.applyBackgroundImage("groupMemberListScreenBackgroundImg", baseLayout, true);
            }

            // In fixed-phrase pick mode the screen starts directly in selection mode, with OK and
            // Cancel buttons, and the add button is hidden but still takes its space.
            if (this.pickFixedPhraseList) {
               this.setMenuGroupVisible(false);
               this.selectMode = true;
               // selectMode is set before notifyDataSetChanged, so the rows are rebound already in
               // selection mode; handleMenuAction case 11 keeps the same order.
               this.adapter.notifyDataSetChanged();
               ContactUtils.showMessage(this.getActivity(), this.getString(R.string.addMailFixedPhraseTitle));
               View buttonLayout = (LinearLayout) this.rootView5.findViewById(R.id.buttonLayout);
               buttonLayout.getLayoutParams().height = ContactUtils.dpToPx(60, this.getActivity());
               this.okButton = (Button) buttonLayout.findViewById(R.id.ok);
               Button cancelButton = (Button) buttonLayout.findViewById(R.id.cancel);
               ContactUtils.setupButtons(this.getActivity(), null, this.okButton, cancelButton);
               buttonLayout.setVisibility(View.VISIBLE);
               this.addButton.setVisibility(View.INVISIBLE);
               ImageView plus = this.whitePlus;
               if (plus != null) {
                  plus.setVisibility(View.INVISIBLE);
               }

               // OK and Cancel here use GroupMemberActionListener codes 1 and 2, while member
               // removal uses SelectionActionListener instead.
               this.okButton.setOnClickListener(new GroupMemberActionListener(this, 1));
               cancelButton.setOnClickListener(new GroupMemberActionListener(this, 2));
            } else {
               // Otherwise the button area is collapsed to a height of 0, so the list can use the
               // space.
               this.addButtonLayout.getLayoutParams().height = 0;
               this.addButtonLayout.setVisibility(View.INVISIBLE);
               this.addButton.getLayoutParams().height = 0;
               this.addButton.setVisibility(View.INVISIBLE);
               ImageView plus = this.whitePlus;
               if (plus != null) {
                  plus.setVisibility(View.INVISIBLE);
               }
            }
         }

         // This is the same index check as in tab mode, repeated because this branch builds a
         // different layout.
         Map currentIndex = this.indexMap;
         if (currentIndex == null || currentIndex.isEmpty()) {
            if (hasItems(this.groupIdList)) {
               IndexCacheLoader cacheLoader = new IndexCacheLoader(this.folderId, new IndexListener(this, 2));
               ContactsApplication.getInstance().executor.submit(cacheLoader);
            } else {
               this.loadGroupMembers();
            }
         }
      }

      return this.rootView5;
   }

   @Override
   public final void onLoadFinished(Loader loader, Object data) {
      // The result map carries DATA, the list of items, along with J_LIST_SIZE and O_LIST_SIZE.
      // Those two are unboxed without a null check whenever DATA is non-empty.
      Map result = (Map) data;
      if (loader != null) {
         Loader current = this.loader;
         // Results that arrive after this fragment's loader was reset are dropped.
         if (current == null || !current.isReset()) {
            if (result != null && (List) result.get("DATA") != null && ((List) result.get("DATA")).size() != 0) {
               this.emptyView.setVisibility(View.GONE);
            } else {
               this.hideEmptyText();
               this.emptyView.setVisibility(View.VISIBLE);
            }

            // A null result, a missing DATA key and an empty list all take the else branch, which
            // clears allItems.
            if (result != null && (List) result.get("DATA") != null && ((List) result.get("DATA")).size() > 0) {
               // allItems becomes the list from the result map itself, so later changes such as
               // the checked flags in case 28 act on that same list.
               this.allItems = (List) result.get("DATA");
               this.jListSize = (Integer) result.get("J_LIST_SIZE");
               this.oListSize = (Integer) result.get("O_LIST_SIZE");
               // The indexer is hidden before the new list is set and shown again for the listener
               // afterwards, so it is redrawn for the new items.
               this.hideIndexer();
               List items = this.allItems;
               if (items != null) {
                  this.updateAdapterList(items);
                  this.listView.showIndexerFor(this.listener);
                  this.listView.requestLayout();
               } else {
                  this.jListSize = 0;
                  this.oListSize = 0;
                  this.updateAdapterList(items);
               }

               if (this.isGroupTabMode()) {
                  TextView count = this.countView;
                  if (count != null) {
                     // Example: a result of 12 members sets the current tab's count text to 12.
                     count.setText(String.valueOf(this.allItems.size()));
                     // The cached child group that equals parentGroupMap gets the fresh count, so
                     // the folder's child tab shows the same number when it is opened again.
                     if (this.childrenList != null && this.parentGroupMap != null) {
                        // keep the member count of the matching child group in sync
                        for (int i = 0; i < this.childrenList.size(); i++) {
                           if (this.childrenList.get(i) != null) {
                              ArrayList childGroups = (ArrayList) this.childrenList.get(i);
                              if (childGroups != null) {
                                 for (int j = 0; j < childGroups.size(); j++) {
                                    if (childGroups.get(j) != null) {
                                       HashMap childGroup = (HashMap) childGroups.get(j);
                                       if (childGroup != null && childGroup.equals(this.parentGroupMap)) {
                                          childGroup.put("count", this.allItems.size());
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               this.hideEmptyText();
            } else {
               if (this.isGroupTabMode()) {
                  TextView count = this.countView;
                  if (count != null) {
                     count.setText("0");
                  }
               }

               // An empty or null result clears the list, so the index builders below receive null
               // as their items.
               this.allItems = null;
               this.updateAdapterList(null);
            }

            // Only a single group, not a folder, writes its members back to the per-group cache.
            // The group id is passed in the misses field.
            if (!hasItems(this.groupIdList) && ContactsApplication.getInstance() != null) {
               // values is null after an empty result, and that null is what the cache task
               // receives.
               CacheSnapshot indexData = new CacheSnapshot();
               indexData.values = this.allItems;
               indexData.misses = this.groupId;
               ContactDbTask task = new ContactDbTask(indexData, 4);
               // The task runs on the executor, and this method does not wait for it.
               ContactsApplication.getInstance().executor.submit(task);
            }

            // In Japanese, the J and O sizes are passed so the index can be split. Every other
            // language uses 0 and 0.
            if (ContactsApplication.getInstance().isJapanese) {
               if (ContactsApplication.getInstance() != null) {
                  PagedRequest config = new PagedRequest(this.jListSize, this.oListSize, this.allItems);
                  // The Japanese path uses IndexListener mode 4 and the extra argument 0, the
                  // other path uses mode 5, so the two paths report back under different modes.
                  GroupUpdater updater = new GroupUpdater(config, new IndexListener(this, 4), 0);
                  ContactsApplication.getInstance().executor.submit(updater);
               }
            } else if (ContactsApplication.getInstance() != null) {
               PagedRequest config = new PagedRequest(0, 0, this.allItems);
               GroupUpdater updater = new GroupUpdater(config, new IndexListener(this, 5));
               ContactsApplication.getInstance().executor.submit(updater);
            }
         }
      }
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // 614 is the id of the menu item that opens the group actions popup.
      if (item.getItemId() == 614) {
         Toolbar toolbar = (Toolbar) this.getActivity().findViewById(R.id.toolbar);
         MultiActionHandler handler = new MultiActionHandler(null);
         if (this.pickFixedPhraseList) {
            // Fixed-phrase pick mode replaces the whole group menu with the select-all popup.
            handler.showSelectAllPopup(this.getActivity(), toolbar, new IndexListener(this, 0));
         } else {
            FragmentActivity activity = this.getActivity();
            // For folders the add-to-group entry is left out, and the folder shortcut is offered
            // instead of the group shortcut.
            boolean isFolder = hasItems(this.groupIdList);
            handler.object = new IndexListener(this, 1);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_layout, null);
            ((CardView) popupView.findViewById(R.id.baseLayout)).setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
            LinearLayout itemLayout = (LinearLayout) popupView.findViewById(R.id.secondBaseLayout);
            // The last argument makes the popup focusable, so it takes key input such as Back
            // while it is shown.
            PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Example: a single group gets eight entries: mail, SMS, sound, add, remove, mail
            // shortcut, SMS shortcut and group shortcut. A folder gets seven, without add and with
            // the folder shortcut, code 27, last.
            ArrayList menuItems = new ArrayList<>();
            String text = activity.getString(R.string.popupGroupMailText);
            // The third argument of each Marker is the action code that handleMenuAction receives,
            // for example 1 for mail, 5 for SMS and 11 for removing members.
            menuItems.add(new Marker(R.drawable.groupmail, text, 1));
            text = activity.getString(R.string.popupGroupSMSText);
            menuItems.add(new Marker(R.drawable.groupsms, text, 5));
            text = activity.getString(R.string.groupSound);
            menuItems.add(new Marker(R.drawable.ic_sound, text, 12));
            if (!isFolder) {
               text = activity.getString(R.string.addToGroup);
               menuItems.add(new Marker(R.drawable.ic_add, text, 16));
            }

            text = activity.getString(R.string.removeFromGroup);
            menuItems.add(new Marker(R.drawable.ic_delete_menu, text, 11));
            text = activity.getString(R.string.groupMailShortcutText);
            menuItems.add(new Marker(R.drawable.ic_shortcut, text, 17));
            text = activity.getString(R.string.groupSMShortcutText);
            menuItems.add(new Marker(R.drawable.ic_shortcut, text, 18));
            if (isFolder) {
               text = activity.getString(R.string.addGroupFolderShortcutMenu);
               menuItems.add(new Marker(R.drawable.folder, text, 27));
            } else {
               text = activity.getString(R.string.addGroupShortcutMenu);
               menuItems.add(new Marker(R.drawable.group_default_icon, text, 19));
            }

            handler.addMenuItems(layoutInflater, menuItems, popup, itemLayout);
            // The second call replaces the first, so the DropDownDown style is the one that takes
            // effect.
            popup.setAnimationStyle(R.anim.rollup);
            popup.setAnimationStyle(R.style.DropDownDown);
            // Gravity 53 is TOP | RIGHT, so the popup is anchored to the top right corner of the
            // toolbar.
            popup.showAtLocation(toolbar, 53, 0, 0);
         }
      }

      // Every item returns true, so a selection is never passed on to other handlers.
      return true;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The members are reloaded each time the fragment becomes visible again, so edits made in
      // other screens show up. If the fragment is not yet ready, the error is only logged.
      try {
         // Restarting under id 0 calls onCreateLoader again, so the new load uses the current
         // groupId and lists.
         LoaderManager.getInstance(this).restartLoader(0, null, this);
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      if (this.listView != null) {
         this.listView.setScrollViewCallbacks(this);
      }

      // Only single groups start this updater. For them keys is null or empty, since folders are
      // skipped by this check.
      if (ContactsApplication.getInstance() != null && !hasItems(this.groupIdList)) {
         CacheSnapshot indexData = new CacheSnapshot();
         // groupId travels in misses, the same field the cache write in onLoadFinished uses; the
         // updater reports through IndexListener mode 6.
         indexData.misses = this.groupId;
         indexData.keys = this.groupIdList;
         GroupUpdater updater = new GroupUpdater(indexData, new IndexListener(this, 6));
         ContactsApplication.getInstance().executor.submit(updater);
      }

      // This call runs in addition to the loads started in onCreateView, so the group index loader
      // can be submitted twice.
      this.loadGroupMembers();
   }

   /**
    * Carries out the action code of a popup menu entry. Every code returns true, including codes
    * it does not know.
    */
   public final boolean handleMenuAction(int action) {
      switch (action) {
         case 1: {
            // favorites use a fixed pseudo group id
            long shortcutGroupId = !this.starred ? this.groupId : -4L;
            // Code 1 passes false, null and zeros, while code 17 passes true with the title, icon
            // number and icon color; codes 5 and 18 differ the same way.
            ContactUtils.openShortcut(this.getActivity(), this.allItems, false, null, 0, 0, shortcutGroupId, this.groupTitle);
            return true;
         }
         case 5:
            ContactUtils.createShortcut(this.getActivity(), this.allItems, false, null, 0, 0);
            return true;
         case 11: {
            // In tab mode the strip is set to GONE with a height of 0, so the selection list can
            // use the full height.
            if (this.isGroupTabMode()) {
               this.addGroupTab.setVisibility(View.GONE);
               this.groupListScrollView.setVisibility(View.GONE);
               this.groupListScrollView.getLayoutParams().height = 0;
            }

            this.setMenuGroupVisible(false);
            this.selectMode = true;
            this.adapter.notifyDataSetChanged();
            ContactUtils.showMessage(this.getActivity(), this.getString(R.string.removeGroupMemberTitle, this.groupTitle));
            LinearLayout buttonLayout = (LinearLayout) this.rootView5.findViewById(R.id.buttonLayout);
            // The button bar is opened to 60dp from its collapsed height, as in the fixed-phrase
            // path.
            buttonLayout.getLayoutParams().height = ContactUtils.dpToPx(60, this.getActivity());
            this.okButton = (Button) buttonLayout.findViewById(R.id.ok);
            Button cancelButton = (Button) buttonLayout.findViewById(R.id.cancel);
            ContactUtils.setupButtons(this.getActivity(), null, this.okButton, cancelButton);
            buttonLayout.setVisibility(View.VISIBLE);
            if (this.isGroupTabMode()) {
               this.addGroupTab.setVisibility(View.INVISIBLE);
            } else {
               this.addButton.setVisibility(View.INVISIBLE);
               ImageView plus = this.whitePlus;
               if (plus != null) {
                  plus.setVisibility(View.INVISIBLE);
               }
            }

            // Both buttons get buttonLayout along with their codes, 0 for OK and 1 for Cancel.
            this.okButton.setOnClickListener(new SelectionActionListener(this, buttonLayout, 0));
            cancelButton.setOnClickListener(new SelectionActionListener(this, buttonLayout, 1));
            return true;
         }
         case 12: {
            // Example: index 2 in this array is the notification sound entry, since the dialog
            // lists the four labels in this order.
            String[] soundTypes = new String[]{this.getString(R.string.selectRingtone), this.getString(R.string.selectAlarm),
               this.getString(R.string.selectNotification), this.getString(R.string.selectMusic)};
            MaterialAlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.getActivity(), R.style.AppMaterialTheme_All));
            MultiLayoutArrayAdapter soundAdapter = new MultiLayoutArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, soundTypes, -1, 0);
            builder.setAdapter(soundAdapter, null);
            // The layout resource is passed where a checked index is expected, so the initial
            // selection comes from that number.
            builder.setSingleChoiceItems(soundAdapter, R.layout.simple_list_item, new GroupDialogListener(this, 0)).show();
            return true;
         }
         case 16: {
            Intent intent = new Intent(this.getActivity(), AddGroupMemberActivity.class);
            // These extras are the keys the add-member activity receives; CONTACT_ID_LIST is null
            // when allItems is null.
            intent.putExtra("ID", this.groupId);
            intent.putExtra("ACCOUNT_TYPE", this.accountType);
            intent.putExtra("ACCOUNT_NAME", this.accountName);
            // The current members are passed so the add screen can tell which contacts are already
            // in the group.
            intent.putExtra("CONTACT_ID_LIST", this.collectContactIds());
            intent.putExtra("TITLE", this.groupTitle);
            // The scene transition is built from the activity with no shared elements.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.getActivity());
            ContextCompat.startActivity(this.getActivity(), intent, options.toBundle());
            return true;
         }
         case 17: {
            long shortcutGroupId = !this.starred ? this.groupId : -4L;
            ContactUtils.openShortcut(this.getActivity(), this.allItems, true, this.groupTitle, this.iconNo, this.iconColor,
               shortcutGroupId, this.groupTitle);
            return true;
         }
         case 18:
            ContactUtils.createShortcut(this.getActivity(), this.allItems, true, this.groupTitle, this.iconNo, this.iconColor);
            return true;
         case 19: {
            View inputView = LayoutInflater.from(this.getActivity()).inflate(R.layout.input_custom, null);
            EditText nameEdit = (EditText) inputView.findViewById(R.id.customEdittext);
            nameEdit.setText(this.groupTitle);
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.getActivity(), R.style.AppMaterialTheme_All));
            builder.setTitle(this.getString(R.string.editTitle, this.getString(R.string.shortcutNameHint)));
            builder.setView(inputView).setPositiveButton("OK", new SaveDialogClickListener(this, nameEdit, 0))
               .setNegativeButton(this.getString(R.string.noCallText), new GroupDialogListener(this, 2));
            // The dialog is created but not yet shown, so its window exists for the soft input
            // call.
            Dialog dialog = builder.create();
            // Soft input mode 4 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together
            // with the name dialog.
            dialog.getWindow().setSoftInputMode(4);
            dialog.show();
            ContactUtils.showKeyboard(this.getActivity(), nameEdit);
            return true;
         }
         case 27: {
            View inputView = LayoutInflater.from(this.getActivity()).inflate(R.layout.input_custom, null);
            EditText nameEdit = (EditText) inputView.findViewById(R.id.customEdittext);
            nameEdit.setText(this.groupTitle);
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.getActivity(), R.style.AppMaterialTheme_All));
            builder.setTitle(this.getString(R.string.editTitle, this.getString(R.string.shortcutNameHint)));
            // The last argument of each listener, 1 here and 0 in the group case, tells the folder
            // shortcut apart from the single-group shortcut.
            builder.setView(inputView).setPositiveButton("OK", new SaveDialogClickListener(this, nameEdit, 1))
               .setNegativeButton(this.getString(R.string.noCallText), new GroupDialogListener(this, 1));
            Dialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(4);
            dialog.show();
            ContactUtils.showKeyboard(this.getActivity(), nameEdit);
            return true;
         }
         case 28:
            // select all members
            if (this.allItems != null) {
               for (int i = 0; i < this.allItems.size(); i++) {
                  CallLogEntry entry = this.allItems.get(i);
                  if (entry != null) {
                     // Items are marked through the checked field, and the adapter is then rebound
                     // so the selected state is drawn.
                     entry.checked = true;
                  }
               }

               this.updateAdapterList(this.allItems);
            }
            return true;
         default:
            return true;
      }
   }

   /**
    * Maps each member's contact id to its membership row id, as the add-member screen expects. A
    * duplicate key keeps the last value. Returns null when there are no items.
    */
   public final HashMap collectContactIds() {
      HashMap ids;
      if (this.allItems != null) {
         ids = new HashMap<>();
         for (int i = 0; i < this.allItems.size(); i++) {
            // Example: entries with contactId 7 and groupDataId 30, then contactId 7 and
            // groupDataId 31, leave the map holding 7 mapped to 31.
            ids.put(this.allItems.get(i).contactId, this.allItems.get(i).groupDataId);
         }
      } else {
         ids = null;
      }

      return ids;
   }

   /**
    * 0 means no custom icon, so the default group icon is used.
    */
   public final int getGroupIconRes(int icon) {
      // Example: 0 gives group_default_icon, while 5 is resolved by ContactUtils.getIconRes(5,
      // activity).
      if (icon == 0) {
         return R.drawable.group_default_icon;
      }

      return ContactUtils.getIconRes(icon, this.getActivity());
   }

   public final void hideEmptyText() {
      // Before onCreateView, or when baseLayout is missing, nothing happens.
      View root = this.rootView5;
      if (root != null) {
         RelativeLayout layout = (RelativeLayout) root.findViewById(R.id.baseLayout);
         if (layout != null) {
            ContactUtils.clearLayout(layout);
         }
      }
   }

   /**
    * After the cached members are shown (GroupUpdater mode 8): the empty text and, in tab mode,
    * the current tab's count follow the list.
    */
   public final void updateViews() {
      // A null list counts as 0 members, so the empty text is shown and the tab count reads 0.
      int size = this.allItems != null ? this.allItems.size() : 0;
      if (this.emptyView != null) {
         this.emptyView.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
      }
      if (this.isGroupTabMode() && this.countView != null) {
         this.countView.setText(String.valueOf(size));
      }
   }

   /**
    * An id of -1 stands for the new or ungrouped case, and it is treated as "new" throughout this
    * class.
    */
   public final boolean isNewGroup() {
      return this.groupId == -1L;
   }

   /**
    * A group shortcut always uses the layout without tabs, whatever the tab setting is.
    */
   public final boolean isGroupTabMode() {
      // Example: tabs enabled and not a shortcut gives tab mode; a shortcut gives false even with
      // tabs enabled.
      return this.showAnotherGroupTab && !this.isGroupShortcut;
   }

   public final void loadGroupMembers() {
      // Called from onCreateView when a single group has no index yet, and from onViewCreated; the
      // result returns through IndexListener mode 3.
      if (ContactsApplication.getInstance() != null) {
         IndexGroupLoader groupLoader = new IndexGroupLoader(this.groupId, new IndexListener(this, 3));
         ContactsApplication.getInstance().executor.submit(groupLoader);
      }
   }

   @Override
   public final void onLoaderReset(Loader loader) {
   }
}
