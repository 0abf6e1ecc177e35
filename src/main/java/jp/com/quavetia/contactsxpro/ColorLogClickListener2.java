/*
 * Logs the values of nine color resources, each passed through TestFragment.formatColor, whenever
 * the preference is clicked; each line is written at debug level under the tag LogOutput with its
 * printed label.
 */
package jp.com.quavetia.contactsxpro;

import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

public final class ColorLogClickListener2 implements Preference.OnPreferenceClickListener {
   public final PreferenceActivity.TestFragment fragment;

   public ColorLogClickListener2(PreferenceActivity.TestFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      // Colors are resolved through the fragment's activity, which getActivity returns only while
      // the fragment is attached.
      Fragment fragment = this.fragment;
      Log.d("LogOutput", "blue2: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.blue2)));
      // Labels are printed as written, so the line labelled pink reports the pink2 resource.
      Log.d("LogOutput", "pink: "+ PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.pink2)));
      Log.d("LogOutput", "red: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.red)));
      Log.d("LogOutput", "purple: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.purple)));
      Log.d("LogOutput", "green: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.green)));
      Log.d("LogOutput", "yellow: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.yellow)));
      Log.d("LogOutput", "orange: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.orange)));
      Log.d("LogOutput", "brown: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.brown)));
      Log.d("LogOutput", "lightGrey: " + PreferenceActivity.TestFragment.formatColor(ContextCompat.getColor(fragment.getActivity(), R.color.lightGrey)));
      // Returning false reports the click as unhandled, so the preference's own click handling
      // still runs.
      return false;
   }
}
