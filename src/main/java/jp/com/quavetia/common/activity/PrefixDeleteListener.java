/*
 * Deletes the PREFIX row whose _ID equals id when the dialog is clicked, then reloads every prefix
 * into the activity's adapter. The reload runs whether or not the delete succeeded, and any other
 * failure is only printed.
 */
package jp.com.quavetia.common.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.database.PrefixDatabase;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import app.model.PrefixSettings;
import util.ContactUtils;

public final class PrefixDeleteListener implements DialogInterface.OnClickListener
{
	public final PrefixActivity activity;
	
	public final int id;
	
	public PrefixDeleteListener(PrefixActivity activity, int id)
	{
		super();
		this.activity = activity;
		this.id = id;
	}

	/**
	 * which is not consulted, so whichever button this listener is attached to performs the
	 * delete.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			ContactsApplication application = ContactsApplication.getInstance();
			String sql = "DELETE FROM PREFIX WHERE _ID=" + id;
			SQLiteDatabase db = PrefixDatabase.getInstance(application).getWritableDatabase();
			try
			{
				db.execSQL(sql);
			}
			catch(Exception e)
			{
				// a failed delete is ignored; the list is reloaded below
			}
			ArrayList<PrefixSettings> settings = ContactUtils.loadPrefixes( );
            final ContactsAdapter adapter = activity.adapter;
			// data is replaced before notifyDataSetChanged, so the redraw reads the reloaded
			// prefixes.
			adapter.data = settings;
			adapter.notifyDataSetChanged();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
