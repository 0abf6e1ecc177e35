/*
 * Runs one of two steps on a ContactSearchFragment2's keywordView, chosen by action: 0 shows the
 * soft keyboard for it, any other value installs a FocusChangeListener with code 2 and then
 * requests focus.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public final class FocusAndKeyboardRunnable implements Runnable {
	
    public final int action;
    public final ContactSearchFragment2 fragment;

	/**
	 * @param fragment
	 * @param action 0 shows the soft keyboard, otherwise the keyword view is focused
	 */
    public FocusAndKeyboardRunnable(final ContactSearchFragment2 fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
    switch (action) {
	    case 0:
	        // Skipped when the fragment has no activity, since the input method service comes from
	        // it.
	        if (fragment.getActivity() != null) {
	            final InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(fragment.keywordView, 0);
	        }
	        
	        break;
        default:
    		// The listener is set before requestFocus so it receives the focus change this call
    		// causes.
    		if(fragment.keywordView != null){
        		fragment.keywordView.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        		fragment.keywordView.requestFocus();
        	}
            break;
    }
    }
}
