/*
 * Callback that delivers a List result through a single method.
 */
package jp.com.quavetia.contactsxpro;

import java.util.List;

public interface ListResultCallback3 {
    void onResult(List list);
}
