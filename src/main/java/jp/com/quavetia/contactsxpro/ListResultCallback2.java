/*
 * Receives an untyped ArrayList once a producer has a list result.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;

public interface ListResultCallback2 {
    void onResult(ArrayList list);
}
