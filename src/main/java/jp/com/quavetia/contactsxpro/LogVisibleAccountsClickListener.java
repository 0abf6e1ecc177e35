/*
 * Reads the newline-separated visible account types and names from the VISIBLE_ACCOUNT shared
 * preferences and pairs them by position. Only pairs where both parts are non-empty are kept. Gson
 * turns the kept pairs into JSON, which is passed to c_2.t under the key visibleAccountBean. Each
 * pair is also logged under the tag LogOutput. If either stored string is missing or empty,
 * nothing is passed on or logged.
 */
package jp.com.quavetia.contactsxpro;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.c_2;

public final class LogVisibleAccountsClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceActivity.TestFragment fragment;

    public LogVisibleAccountsClickListener(PreferenceActivity.TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Mode 0 is Context.MODE_PRIVATE. PreferenceActivity.activity must be set before any click
        // reaches here.
        SharedPreferences sharedPreferences = PreferenceActivity.activity.getSharedPreferences("VISIBLE_ACCOUNT", 0);
        String visibleAccountTypes = sharedPreferences.getString("visibleAccountType", null);
        String visibleAccountNames = sharedPreferences.getString("visibleAccountName", null);
        HashMap<String, String> accountMap = new HashMap<>();
        accountMap.put("visibleAccountType", visibleAccountTypes);
        accountMap.put("visibleAccountName", visibleAccountNames);

        if (!TextUtils.isEmpty(visibleAccountTypes) && !TextUtils.isEmpty(visibleAccountNames)) {
            // split drops trailing empty strings, so "a\nb\n" gives two types, not three.
            String[] typeArray = visibleAccountTypes.split("\n");
            // Types and names are matched by position; a missing name counts as empty.
            String[] nameArray = visibleAccountNames.split("\n");
            ArrayList<HashMap<String, String>> accountList = new ArrayList<>();

            for (int i = 0; i < typeArray.length; i++) {
                String type = typeArray[i];
                String name = i < nameArray.length ? nameArray[i] : "";
                // Example: types "a\nb" and names "x" give the pairs (a, x) and (b, empty). The
                // second pair is skipped, which leaves one entry.
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
                    continue;
                }
                HashMap<String, String> item = new HashMap<>();
                item.put("visibleAccountBeanType", type);
                item.put("visibleAccountBeanName", name);
                accountList.add(item);
            }

            // Each entry is a map holding visibleAccountBeanType and visibleAccountBeanName. If
            // every pair was skipped, the empty list still becomes "[]" and is passed on.
            String json = new Gson().toJson(accountList);
            c_2.t("visibleAccountBean", json);

            for (int i = 0; i < accountList.size(); i++) {
                Log.d("LogOutput", "Type: " + accountList.get(i).get("visibleAccountBeanType")
                        + "  Name: " + accountList.get(i).get("visibleAccountBeanName"));
            }
        }
        // Returning false leaves the click to the preference's default handling.
        return false;
    }
}
