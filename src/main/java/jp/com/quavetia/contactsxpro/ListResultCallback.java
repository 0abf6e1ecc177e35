/*
 * Callback that receives a finished list of results as one raw ArrayList.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;

public interface ListResultCallback {
    void onListReady(ArrayList arrayList);
}
