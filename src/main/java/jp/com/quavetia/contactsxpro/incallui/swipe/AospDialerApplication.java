/*
 * Concrete dialer application whose component initialization does nothing.
 */
package jp.com.quavetia.contactsxpro.incallui.swipe;

public class AospDialerApplication extends DialerApplication {

  @Override
  public final void initComponent() {}
}
