/*
 * Callback that receives one raw List through onResult; the element type is left to callers.
 */
package jp.com.quavetia.contactsxpro;

import java.util.List;

public interface ResultCallback2 {
    void onResult(List list);
}
