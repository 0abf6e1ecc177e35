/*
 * Links a search box's focus to PreferenceActivity's shared static fragmentManager. Gaining focus
 * replaces mainLayout with a SearchableFragment using a fade and a back-stack entry, unless one is
 * already shown. Losing focus acts only while isBackInFocusChange is set. It then pops one
 * back-stack entry, or, with an empty stack, reloads preferences, starts MainActivity on the saved
 * tab and finishes this activity.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import jp.com.quavetia.contactsx.R;

public final class PreferenceFocusListener implements View.OnFocusChangeListener{
    public final PreferenceActivity activity;
    public PreferenceFocusListener(PreferenceActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View view, boolean focus) {
        if(focus){
            // This check keeps repeated focus gains from stacking several search fragments.
            if(!(PreferenceActivity.fragmentManager.findFragmentById(R.id.mainLayout)
                instanceof PreferenceActivity.SearchableFragment)){
                PreferenceActivity.SearchableFragment newFragment =
                    new PreferenceActivity.SearchableFragment();
                FragmentTransaction ft = PreferenceActivity.fragmentManager.beginTransaction();
                ft.setCustomAnimations(
                    android.R.anim.fade_in
                    , android.R.anim.fade_out
                );
                // The back-stack entry is what the later popBackStack on focus loss returns from.
                ft.addToBackStack(null);
                ft.replace(R.id.mainLayout, newFragment).commit();
            }
        }
        if(!focus){
            if(PreferenceActivity.isBackInFocusChange){
                if(PreferenceActivity.fragmentManager.getBackStackEntryCount()>0){
                    if(PreferenceActivity.fragmentManager.getBackStackEntryCount()==1){
                        PreferenceActivity.isBackInFocusChange = true;
                    }
                    PreferenceActivity.fragmentManager.popBackStack();
                }else{
                    // The flags are cleared and the preferences reloaded before MainActivity
                    // starts, so it opens with the current settings.
                    this.activity.clearChangeFlag();
                    ContactsApplication.getInstance().loadPreferences();
                    Intent intent = new Intent(PreferenceActivity.activity, MainActivity.class);
                    // Opens MainActivity without a transition animation, carrying the current tab
                    // in the TAB extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("TAB", this.activity.tab);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        }
    }
}
