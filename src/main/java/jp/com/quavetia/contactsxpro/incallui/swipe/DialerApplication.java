package jp.com.quavetia.contactsxpro.incallui.swipe;

import android.app.Application;

import component.ComponentProvider;

/**
 * Base class for dialer application implementations. Dialer application classes are expected to
 * extend this class.
 */
public abstract class DialerApplication extends Application implements ComponentProvider {

  /**
   * Volatile so the double-checked read in PawSecretCodeListener sees a value written under the
   * lock by another thread.
   */
  public volatile Object componentCache;

  /** Loads the root component for the application. */
  public abstract void initComponent();
}
