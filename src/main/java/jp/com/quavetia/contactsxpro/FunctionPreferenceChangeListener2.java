/*
 * Checks a change to one of the title bar list preferences before it is saved. It builds a title
 * through ContactUtils.buildTitleBarTitle from the new value and the current values of the five
 * other lists. When titleBarRequired is false and that title comes out empty, it shows a warning
 * dialog and rejects the change. In every other case the change is accepted. The fragment supplies
 * the activity and the warning strings.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public final class FunctionPreferenceChangeListener2 implements Preference.OnPreferenceChangeListener{

    public final boolean titleBarRequired;
    public final PreferenceActivity.PreferenceFunctionFragment fragment;
    public final ListPreference primaryPreference;
    public final ListPreference secondaryPreference;
    public final ListPreference thirdPreference;
    public final ListPreference fourthPreference;
    public final ListPreference fifthPreference;

    public FunctionPreferenceChangeListener2(
        PreferenceActivity.PreferenceFunctionFragment fragment
        ,ListPreference primaryPreference
        ,ListPreference secondaryPreference
        ,ListPreference thirdPreference
        ,ListPreference fourthPreference
        ,ListPreference fifthPreference
        ,boolean titleBarRequired
    ){
        super();
        this.fragment = fragment;
        this.primaryPreference = primaryPreference;
        this.secondaryPreference = secondaryPreference;
        this.thirdPreference = thirdPreference;
        this.fourthPreference = fourthPreference;
        this.fifthPreference = fifthPreference;
        this.titleBarRequired = titleBarRequired;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, Object newValue) {
        // newValue must be a String, or the cast throws. Each of the five stored lists must be
        // non-null.
        String result = ContactUtils.buildTitleBarTitle(
            this.fragment.getActivity(),
            (String)newValue,
            this.primaryPreference.getValue(),
            this.secondaryPreference.getValue(),
            this.thirdPreference.getValue(),
            this.fourthPreference.getValue(),
            this.fifthPreference.getValue()
        );
        // When titleBarRequired is true, even an empty title is accepted.
        if(!this.titleBarRequired){
            if(TextUtils.isEmpty(result)){
                // Rejecting the change makes the preference keep its old value, so the stored
                // choices never produce an empty title here.
                ContactUtils.showWarningDialog(
                    this.fragment.getActivity(),
                    this.fragment.getString(R.string.showTitleBarWarningTitle),
                    this.fragment.getString(R.string.showTitleBarWarningMess)
                );
                return false;//no save
            }
        }
        return true;//save
    }
}
