package local.util;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets only digits into a text field: any insertion holding another character is refused.
 */
public class NumericTextEnforcer implements VerifyListener {
  public void verifyText(VerifyEvent e) {
    e.doit = e.text.matches("[0-9]*");
  }
}
