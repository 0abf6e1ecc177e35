/*
 * Declares one no-argument callback, onDone, for signalling completion.
 */
package jp.com.quavetia.contactsxpro;

public interface DoneCallback {
   void onDone();
}
