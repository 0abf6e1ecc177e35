/*
 * Collects string values per key in valuesByKey, creating each key's collection the first time
 * that key is added.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class ContactDataMap {
    public Object data;
    public Object tag;
    public Object value;
    public Object extra;
    public Object valuesByKey;
    public Object adapter;

    public ContactDataMap() {
        // Only this constructor creates valuesByKey; addValue needs it, so instances built with
        // the adapter constructor cannot take values.
        this.valuesByKey = new HashMap();
    }

    public final void addValue(String str, String str2) {
        Collection arrayList;
        if (((Map) this.valuesByKey).containsKey(str)) {
            arrayList = (Collection) ((Map) this.valuesByKey).get(str);
        } else {
            // "TYPE" values are kept without duplicates
            if (str.equals("TYPE")) {
                arrayList = new HashSet();
            } else {
                // Other keys keep insertion order and duplicates: adding "1" twice under one key
                // gives two entries, while under TYPE it gives one.
                arrayList = new ArrayList();
            }
            ((Map) this.valuesByKey).put(str, arrayList);
        }
        arrayList.add(str2);
    }

    public ContactDataMap(IconGroupAdapter iconGroupAdapter) {
        this.adapter = iconGroupAdapter;
    }
}
