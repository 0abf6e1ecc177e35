/*
 * Adapts one of several kinds of list to Android list and spinner widgets, with the mode fixed at
 * construction deciding what data holds and how each override behaves. In display mode, data is a
 * wrapped SpinnerAdapter. Counts, items, ids, view types and observers are forwarded to it, and
 * its text views are restyled to the app's colour and font size. In the other modes, data is a
 * List of PrefixSettings, Attribute or AccountEntry rows, read by position, and null is returned
 * when the list is null or the position is out of range. getView inflates and binds a row layout
 * for each mode, casting host to the activity or fragment that mode expects.
 */
package jp.com.quavetia.common.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.common.view.ContactsxSpinner;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ActionClickListener3;
import jp.com.quavetia.contactsxpro.CallLogFragment;
import jp.com.quavetia.contactsxpro.CallLogItemViewHolder;
import jp.com.quavetia.contactsxpro.ClickActionListener2;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.MailFixedPhraseActivity;
import jp.com.quavetia.contactsxpro.MailRowHolder;
import jp.com.quavetia.contactsxpro.MainActivity;
import app.model.AccountEntry;
import app.model.Attribute;
import app.model.PrefixSettings;
import util.ContactUtils;

/**
 * Two constructors build it, and host and data are public so that a listener such as
 * PrefixDeleteListener can swap data and then call notifyDataSetChanged.
 */
public final class ContactsAdapter extends ArrayAdapter
{
	/**
	 * In MODE_NUMBER the rows are PrefixSettings under a PrefixActivity host; any mode value not
	 * listed here falls to the default branches, which treat rows as AccountEntry objects under a
	 * MainActivity host.
	 */
	private final static int MODE_NUMBER = 0;
	
    private final static int MODE_DISPLAY = 1;
    
    private final static int MODE_ENTRY = 2;

    private final static int MODE_PREFIX = 3;
	
	// selects which kind of list every method below serves
	public final int mode;
	
	/**
	 * host is the owner that rows are inflated from: a PrefixActivity, MailFixedPhraseActivity,
	 * CallLogFragment, MainActivity or ContactsxSpinner, depending on mode, and getView casts it
	 * to the type its mode expects.
	 */
	public final Object host;
	
	/**
	 * data is a List of row objects, or the wrapped SpinnerAdapter in display mode; it is not
	 * final, so the list can be replaced before notifyDataSetChanged is called.
	 */
	public Object data;
	
	/**
	 * The list goes both to ArrayAdapter and to data, so the superclass count used by MODE_ENTRY
	 * and the default mode matches data only while data still refers to that same list.
	 */
	public ContactsAdapter(Object host, Context context, ArrayList settings, int mode)
	{
		super(context, android.R.layout.simple_list_item_1, settings);
		this.mode = mode;
		this.host = host;
		this.data = settings;
	}
	
	/**
	 * Builds a display-mode adapter: ArrayAdapter is given items, but every overridden call reads
	 * the wrapped spinnerAdapter held in data instead.
	 */
	public ContactsAdapter (ContactsxSpinner spinner, Context context, CharSequence[] items, SpinnerAdapter spinnerAdapter)
	{
		super(context, android.R.layout.simple_spinner_item, items);
		this.mode = MODE_DISPLAY;
		this.host = spinner;
		this.data = spinnerAdapter;
	}
    
    /**
     * Must mirror registerDataSetObserver, otherwise an observer would be removed from a different
     * list than the one it was added to.
     */
    @Override
    public final void unregisterDataSetObserver (DataSetObserver observer)
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            ((SpinnerAdapter)data).unregisterDataSetObserver(observer);            
            break;
        default:
            super.unregisterDataSetObserver(observer);
            break;
        }
    }

    /**
     * In display mode, observers are attached to the wrapped adapter, so its own change
     * notifications reach the spinner; other modes use ArrayAdapter's observer list.
     */
    @Override
    public final void registerDataSetObserver (DataSetObserver observer)
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            ((SpinnerAdapter)data).registerDataSetObserver(observer);            
            break;
        default:
            super.registerDataSetObserver(observer);
            break;
        }
    }

    /**
     * Forwarding the view type count, and each position's type below, keeps convertView recycling
     * consistent with the views the wrapped adapter creates.
     */
    @Override
    public final int getViewTypeCount ()
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            return ((SpinnerAdapter)data).getViewTypeCount();            
        default:
            return super.getViewTypeCount();
        }
    }

    @Override
    public final long getItemId (int position)
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            return ((SpinnerAdapter)data).getItemId(position);            
        default:
            return super.getItemId(position);
        }
    }

    @Override
    public final int getItemViewType (int position)
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            return ((SpinnerAdapter)data).getItemViewType(position);            
        default:
            return super.getItemViewType(position);
        }
    }

    @Override
    public final boolean hasStableIds ()
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            return ((SpinnerAdapter)data).hasStableIds();            
        default:
            return super.hasStableIds();
        }
    }

    @Override
    public final boolean isEmpty ()
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            return ((SpinnerAdapter)data).isEmpty();            
        default:
            return super.isEmpty();
        }
    }

    /**
     * The wrapped drop-down view is cast straight to TextView and given the background colour as
     * its text colour, the app font size and the shared text style.
     */
    @Override
    public final View getDropDownView (int position, View convertView, ViewGroup parent)
    {
        switch(mode)
        {
        case MODE_DISPLAY:
            {
                TextView view = (TextView) ((SpinnerAdapter)data).getDropDownView(position, convertView, parent);
                view.setTextColor(ContactsApplication.getInstance().backgroundColor);
                view.setTextSize(ContactsApplication.getInstance().fontSize);
                ContactUtils.styleTextView(view, false);
                return view;
            }
        default:
            return super.getDropDownView(position, convertView, parent);
        }
    }

    /**
     * MODE_NUMBER and MODE_PREFIX count data and give 0 when it is null; MODE_ENTRY and the
     * default mode use ArrayAdapter's own count.
     */
    public final int getCount()
    {
        switch(mode)
        {
        case MODE_NUMBER:
            {
                List numbers = ((List)data);
                return (numbers == null)?0:numbers.size();
            }
        case MODE_DISPLAY:
            return ((SpinnerAdapter)data).getCount();
        case MODE_PREFIX:
            {
                List attributes = ((List)data);
                return (attributes == null)?0:attributes.size();
            }
        default:
            return super.getCount();
        }
    }

	/**
	 * Returns the row for position according to mode; in MODE_NUMBER a null list or an
	 * out-of-range position, such as 5 in a three-item list, gives null rather than an exception.
	 */
	@SuppressWarnings("unchecked")
    public final Object getItem(int position)
	{
        switch(mode)
        {
        case MODE_NUMBER:
            {
                List numbers = ((List)data);
                if ( numbers == null )
                {
                    return null;
                }
                else
                {
                    try
                    {
                        return (PrefixSettings)numbers.get(position);
                    }
                    catch(IndexOutOfBoundsException e)
                    {
                        return null;
                    }
                }
            }
        case MODE_PREFIX:
            return getPhrase(position);
        case MODE_ENTRY:
            return getEntry(position);
        case MODE_DISPLAY:
            return (CharSequence) ((SpinnerAdapter)data).getItem(position);
        default:
            return getEntry(position);
        }
	}
	
	/**
	 * Reads an AccountEntry from data by position; on a two-item list, position 2 throws
	 * IndexOutOfBoundsException, which is turned into null.
	 */
	public final AccountEntry getEntry(int position)
	{
		List entries = ((List)data);
		if ( entries == null )
		{
			return null;
		}
		else
		{
			try
			{
				return (AccountEntry)entries.get(position);
			}
			catch(IndexOutOfBoundsException e)
			{
				return null;
			}
		}
	}
	
    /**
     * Same null and range handling as getEntry, applied to Attribute rows.
     */
    public final Attribute getPhrase(int position)
    {
        List<Attribute> phrases = (List<Attribute>)data;
        if ( phrases == null )
        {
            return null;
        }
        else
        {
            try
            {
                return phrases.get(position);
            }
            catch(IndexOutOfBoundsException e)
            {
                return null;
            }
        }
    }

    /**
     * MODE_NUMBER and MODE_PREFIX reuse convertView and its tagged holder, MODE_ENTRY and the
     * default mode inflate a fresh layout on every call, and display mode delegates to the wrapped
     * adapter.
     */
    public final View getView(int position, View convertView, ViewGroup parent)
	{
        switch(mode)
        {
        case MODE_NUMBER:
            {
                View view = convertView;
                RowViewHolder viewHolder = null;
                // A new row is inflated only when there is nothing to recycle, and the holder
                // stored as its tag spares later binds the findViewById lookups.
                if (view == null)
                {
                    view = LayoutInflater.from((PrefixActivity)host).inflate(R.layout.item8, null);
                    viewHolder = new RowViewHolder();
                    viewHolder.title = (TextView) view.findViewById(R.id.text1);
                    viewHolder.title.setTextSize(ContactsApplication.getInstance().fontSize);
                    viewHolder.title.setTextColor(Color.BLACK);
                    ContactUtils.styleTextView(viewHolder.title, false);
                    viewHolder.subtitle = (TextView) view.findViewById(androidx.media.R.id.text2);
                    viewHolder.subtitle.setTextSize(ContactsApplication.getInstance().smallFontSize);
                    viewHolder.subtitle.setTextColor(Color.BLACK);
                    ContactUtils.styleTextView(viewHolder.subtitle, false);
                    view.setTag(viewHolder);
                }
                else
                {
                    // A recycled view already carries the RowViewHolder set in the inflate branch.
                    viewHolder = (RowViewHolder) convertView.getTag();
                }
                PrefixSettings entry = null;
                List number = (List)this.data;
                if ( number == null )
                {
                    entry = null;
                }
                else
                {
                    try
                    {
                        entry = (PrefixSettings)number.get(position);
                    }
                    catch(IndexOutOfBoundsException e)
                    {
                        entry = null;
                    }
                }
                viewHolder.title.setText(entry.name);
                // With a non-empty numberFixed, the subtitle labels and shows both numbers; when
                // numberFixed is null or empty, it shows number alone.
                if ( TextUtils.isEmpty(entry.numberFixed) == false )
                {
                    viewHolder.subtitle.setText("携帯：" + entry.number + "    固定：" + entry.numberFixed);
                }
                else
                {
                    viewHolder.subtitle.setText(entry.number);
                }
                ContactUtils.styleRow(view);
                return view;
            }
        case MODE_PREFIX:
            {
                View view = convertView;
                final MailRowHolder holder;
                if ( view == null )
                {
                    view = LayoutInflater.from((MailFixedPhraseActivity)this.host).inflate(R.layout.mail_fixed_phrase_row, null);
                    holder = new MailRowHolder();
                    holder.title = (TextView) view.findViewById(R.id.name);
                    holder.title.setTextSize(ContactsApplication.getInstance().fontSize);
                    holder.title.setTextColor(Color.BLACK);
                    ContactUtils.styleTextView(holder.title, false);
                    
                    // container is the delete area, whose click handler is set again on every
                    // bind.
                    holder.container = (LinearLayout) view.findViewById(R.id.deleteLayout);
                    final ImageView deleteButton = (ImageView) view.findViewById(R.id.delete);
                    // SRC_IN keeps the delete icon's shape and fills it with the contrast colour.
                    deleteButton.setColorFilter(ContactsApplication.getInstance().primaryContrastColor, PorterDuff.Mode.SRC_IN);
                    view.setTag(holder);
                }
                else
                {
                    holder = (MailRowHolder) view.getTag();
                }


                // Listeners are created on each bind rather than at inflate time, so a recycled
                // row acts on the attribute and position it now shows instead of those it showed
                // before.
                final Attribute attribute = getPhrase(position);
                holder.title.setText(attribute.name);
                final View.OnClickListener listener = new ClickActionListener2( 19, this, attribute );
                holder.container.setOnClickListener(listener);
                final View.OnClickListener listener2 = new ActionClickListener3( position, 2, this );
                view.setOnClickListener(listener2);
                ContactUtils.styleRow(view);
                return view;
            }
        case MODE_ENTRY:
            {
                final View view;
                final Fragment fragment = (CallLogFragment)this.host;
                // MODE_ENTRY ignores convertView and inflates item9 on each call, so the holder
                // tag is always new.
                view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item9, null);

                CallLogItemViewHolder viewHolder = null;
                viewHolder = new CallLogItemViewHolder();
                viewHolder.icon = (ImageView) view.findViewById(androidx.media.R.id.icon);
                viewHolder.title = (TextView) view.findViewById(R.id.name);
                viewHolder.subtitle = (TextView) view.findViewById(R.id.packageName);
                view.setTag(viewHolder);

                AccountEntry entry = getEntry(position);
                // The icon is loaded from the account's owning package; PackageManager.getDrawable
                // returns null when that resource cannot be loaded, which leaves the image empty.
                if ( entry.packageName != null )
                {
                    PackageManager pm = fragment.getActivity().getPackageManager();
                    viewHolder.icon.setImageDrawable(pm.getDrawable(entry.packageName, entry.iconRes, null));
                }

                viewHolder.title.setText(entry.accountName);
                // Device accounts hide the type subtitle and replace any package icon set above
                // with the device drawable, tinted in the primary colour.
                if ( ContactUtils.isDeviceAccount(entry.accountType, entry.accountName) == true )
                {
                    viewHolder.subtitle.setVisibility(View.GONE);

                    ImageView imageView = viewHolder.icon; 
                    final Context activity = fragment.getActivity();
                    int iconColor = ContactsApplication.getInstance().primaryColor;
                    Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), jp.com.quavetia.contactsx.R.drawable.device, activity.getTheme());
                    ContactUtils.tintDrawable(drawable, iconColor);
                    imageView.setImageDrawable(drawable);
                }
                else
                {
                    viewHolder.subtitle.setVisibility(View.VISIBLE);
                    // Other accounts show their type in parentheses, so a type of com.google
                    // becomes (com.google).
                    viewHolder.subtitle.setText("(" + entry.accountType + ")");
                }
                return view;
            }
        case MODE_DISPLAY:
            {
                // The wrapped view is restyled only when it is a TextView; any other kind of view
                // is returned unchanged.
                final View v = ((SpinnerAdapter)data).getView(position, convertView, parent);
                if ( v instanceof TextView )
                {
                    final TextView view = (TextView)v;
                    view.setTextColor(ContactsApplication.getInstance().backgroundColor);
                    view.setTextSize(ContactsApplication.getInstance().fontSize);
                    ContactUtils.styleTextView(view, false);
                }
                return v;
            }
        default:
            {
                final View view;
                CallLogItemViewHolder viewHolder = null;
                // The default branch expects a MainActivity host and, like MODE_ENTRY, inflates a
                // new row on every call.
                final MainActivity context = (MainActivity)this.host;
                view = LayoutInflater.from(context).inflate(R.layout.item9, null);
                
                viewHolder = new CallLogItemViewHolder();
                viewHolder.icon = (ImageView) view.findViewById(androidx.media.R.id.icon);
                viewHolder.title = (TextView) view.findViewById(R.id.name);
                viewHolder.subtitle = (TextView) view.findViewById(R.id.packageName);
                ContactUtils.styleItemView(view);
                view.setTag(viewHolder);
                
                AccountEntry entry = getEntry(position);
                // Device accounts get the tinted device icon with 2dp padding, and the default
                // account title in place of accountName.
                if ( ContactUtils.isDeviceAccount(entry.accountType, entry.accountName) == true )
                {
                    ImageView imageView = viewHolder.icon; 
                    int iconColor = ContactsApplication.getInstance().primaryColor;
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), jp.com.quavetia.contactsx.R.drawable.device, context.getTheme());
                    ContactUtils.tintDrawable(drawable, iconColor);
                    imageView.setImageDrawable(drawable);
                    int padding = ContactUtils.dpToPx(2, context);
                    viewHolder.icon.setPadding(padding, padding, padding, padding);
                    viewHolder.title.setText(context.getString(jp.com.quavetia.contactsx.R.string.account_type_default));
                    viewHolder.subtitle.setVisibility(View.GONE);
                }
                else
                {
                    // Icon padding is reset to 0 only when a package icon is loaded.
                    if ( entry.packageName != null )
                    {
                        PackageManager pm = context.getPackageManager();
                        viewHolder.icon.setImageDrawable(pm.getDrawable(entry.packageName, entry.iconRes, null));
                        viewHolder.icon.setPadding(0, 0, 0, 0);
                    }

                    viewHolder.title.setText(entry.accountName);
                    viewHolder.subtitle.setVisibility(View.VISIBLE);
                    viewHolder.subtitle.setText("(" + entry.accountType + ")");
                }
                ContactUtils.styleItemView(view);
                return view;
            }
        }
	}
}
