/*
 * Copies the chosen answer-call method, as a string, into the "answerCallMethod" key, and returns
 * true so the preference also keeps the new value.
 */
package jp.com.quavetia.contactsxpro;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.bumptech.glide.c_2;

public final class AnswerMethodChangeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference p, Object newValue) {
            String v = String.valueOf(newValue);
            SharedPreferences.Editor editor = c_2.h().edit();
            editor.putString("answerCallMethod", v);
            // commit writes synchronously, before the handler returns.
            editor.commit();
            return true;
        }
    }
