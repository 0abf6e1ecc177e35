/*
 * Lists the dial prefixes read by ContactUtils.loadPrefixes in a ContactsAdapter and reloads them
 * on each resume, so an order changed on the reorder screen shows on return. A tap builds a
 * three-entry dialog whose choice goes to BlockDialogClickListener in mode 3, and the add button
 * goes to ClickActionListener in mode 2. The toolbar menu builds a one-entry popup whose action is
 * a MultiActionHandler in mode 13. Both static helpers set the same set of dialog views, so
 * calling either one fully replaces what the other showed.
 */
package jp.com.quavetia.common.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import app.action.MultiActionHandler;
import app.contacts.dialog.AdBannerHelper;
import app.dialog.AlertDialogBuilder;
import app.model.Marker;
import app.model.PrefixSettings;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import util.ContactUtils;

/**
 * The dial prefixes (prefix.db PREFIX): the list, the add button (ClickActionListener 2), a tap on
 * a row for edit / copy / delete (BlockDialogClickListener 3) and the toolbar menu that opens the
 * reorder screen (MultiActionHandler 13). The static helpers switch the prefix dialog between a
 * single prefix and one divided between mobile and fixed-line numbers.
 */
public class PrefixActivity extends ContactsxStackActivity implements AdapterView.OnItemClickListener {

    /**
     * onResume checks this for null before it swaps in fresh data.
     */
    public ContactsAdapter adapter = null;
    public ListView listView = null;

    /**
     * Dialog state of a divided prefix: the fixed-line prefix field and the zero-removal boxes show
     * (the boxes only in Japanese), the exclusion box hides; fixedNumber fills the fixed-line field.
     */
    public static void setupDividedPrefix(PrefixActivity activity, String fixedNumber, TextView numberName, EditText number2, LinearLayout fixedPrefixLayout,
                                          CheckBox divideBox, CheckBox exclusionBox, CheckBox remove0FixedBox, CheckBox remove0MobileBox) {
        // The language is read on each call, so the zero-removal boxes follow the current setting.
        boolean japanese = ContactsApplication.getInstance().isJapanese;
        divideBox.setChecked(true);
        numberName.setText(activity.getString(R.string.prefixMobileNumberLabel));
        // Both helpers write fixedNumber into number2, so the value survives while the fixed-line
        // layout is hidden and reappears when the prefix is divided again.
        number2.setText(fixedNumber);
        fixedPrefixLayout.setVisibility(View.VISIBLE);
        // In the divided state the exclusion box is hidden whatever the language.
        exclusionBox.setVisibility(View.GONE);
        remove0FixedBox.setVisibility(japanese ? View.VISIBLE : View.GONE);
        remove0MobileBox.setVisibility(japanese ? View.VISIBLE : View.GONE);
    }

    /**
     * Dialog state of a single prefix: the fixed-line field and the zero-removal boxes hide, the
     * exclusion box shows (only in Japanese).
     */
    public static void setupUndividedPrefix(PrefixActivity activity, String fixedNumber, TextView numberName, EditText number2, LinearLayout fixedPrefixLayout,
                                            CheckBox divideBox, CheckBox exclusionBox, CheckBox remove0FixedBox, CheckBox remove0MobileBox) {
        boolean japanese = ContactsApplication.getInstance().isJapanese;
        divideBox.setChecked(false);
        numberName.setText(activity.getString(R.string.prefixNumberLabel));
        number2.setText(fixedNumber);
        fixedPrefixLayout.setVisibility(View.GONE);
        // Only the undivided state can show the exclusion box, and only in Japanese; the
        // zero-removal boxes are always hidden here.
        exclusionBox.setVisibility(japanese ? View.VISIBLE : View.GONE);
        remove0FixedBox.setVisibility(View.GONE);
        remove0MobileBox.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefix_list);
        ContactUtils.setupWindow(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ContactUtils.setupToolbar(this, toolbar);
        ContactUtils.setActivityTitle(this, getString(R.string.prefixListTitle));

        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        listView = (ListView) findViewById(R.id.list);
        // The first load here is followed by a second one in onResume when the screen starts.
        adapter = new ContactsAdapter(this, this, ContactUtils.loadPrefixes(), 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ImageView addButton = (ImageView) findViewById(R.id.addButton);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.add_button, getTheme());
        ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
        addButton.setBackground(drawable);
        Drawable plus = ResourcesCompat.getDrawable(getResources(), R.drawable.plus, getTheme());
        ContactUtils.tintDrawable(plus, ContactsApplication.getInstance().highlightTextColor);
        ((ImageView) findViewById(R.id.whitePlus)).setBackground(plus);
        addButton.setOnClickListener(new ClickActionListener(this, 2));

        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner(baseLayout, (RelativeLayout) findViewById(R.id.secondBaseLayout), ContactUtils.getBackgroundColor());
        }
    }

    /** The order may have changed on the reorder screen. */
    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // The adapter's data is replaced in place and notified, so the list keeps its adapter
            // and listeners.
            adapter.data = ContactUtils.loadPrefixes();
            adapter.notifyDataSetChanged();
        }
    }

    /** A tap on a prefix: edit (0), copy the number (1) or delete (2). */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PrefixSettings settings = (PrefixSettings) adapter.getItem(position);
        // A position with no prefix behind it ignores the tap.
        if (settings == null) {
            return;
        }
        // The entries' positions are the indexes the listener receives: edit first, copy second,
        // delete third.
        CharSequence[] items = new CharSequence[]{
                getString(R.string.editTitle, getString(R.string.prefixName)),
                getString(R.string.copy),
                getString(R.string.deleteTitle, getString(R.string.prefixName))
        };
        // The themed wrapper gives the dialog the app's material style.
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
        builder.setTitle(settings.name);
        builder.setItems(items, new BlockDialogClickListener(this, settings, 3));
        builder.create().show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ContactUtils.createOptionsMenu(this, menu);
        return true;
    }

    /** The toolbar menu (614): a popup with the reorder entry. */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu id goes to the default handling.
        if (item.getItemId() != 614) {
            return super.onOptionsItemSelected(item);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The handler that builds the popup rows is made without an owner; the action it runs is
        // the second handler, made with this activity and mode 13, put in its object field.
        MultiActionHandler menuAction = new MultiActionHandler(null);
        menuAction.object = new MultiActionHandler(this, 13);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_menu_layout, null);
        CardView cardView = (CardView) popupLayout.findViewById(R.id.baseLayout);
        // The card takes the accent color, like the app's other popups.
        cardView.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
        LinearLayout itemLayout = (LinearLayout) popupLayout.findViewById(R.id.secondBaseLayout);
        // The last argument makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ArrayList<Marker> markers = new ArrayList<>();
        markers.add(new Marker(R.drawable.ic_reorder, getString(R.string.rearrange), 0));
        // The single Rearrange marker becomes the one row of itemLayout.
        menuAction.addMenuItems(inflater, markers, popupWindow, itemLayout);
        popupWindow.setAnimationStyle(R.style.DropDownDown);
        // Gravity 53 is TOP | RIGHT, as the other toolbar popups.
        popupWindow.showAtLocation(toolbar, 53, 0, 0);
        // Returning true marks the menu item as handled.
        return true;
    }
}
