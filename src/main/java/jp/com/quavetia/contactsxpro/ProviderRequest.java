/*
 * Mutable holder with no behavior bundling a content URI, values, selection, arguments, extra and
 * payload objects, and a QueryHandler.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentValues;
import android.net.Uri;

public final class ProviderRequest {
   public QueryHandler callback;
   public ContentValues values;
   public Object extra;
   public Object payload;
   public Uri uri;
   public String selection;
   public String[] selectionArgs;
}
