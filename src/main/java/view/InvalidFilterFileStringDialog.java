package view;

import constants.Constants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/*******************************************************************************
 * This class is an implementation of the singleton pattern. It is invoked
 * by the HaloBrowserView to report the presence of an invalid string in the
 * filter file.
 *******************************************************************************/
public class InvalidFilterFileStringDialog {

  /****************************************************************************/
  /** Satisfy the singleton pattern: the unique instance of the dialog.        */
  /****************************************************************************/
  private static InvalidFilterFileStringDialog instance = null;

  /****************************************************************************/
  /** Keep construction private to ensure the singleton pattern.               */
  /****************************************************************************/
  private InvalidFilterFileStringDialog() {}

  /****************************************************************************/
  /** Grant access to, and automatically create, the single instance.          */
  /****************************************************************************/
  public static InvalidFilterFileStringDialog getInstance(){
    if (instance == null){
      instance = new InvalidFilterFileStringDialog();
    }
    return instance;
  }

  public void display(String s) {
    // Display.getCurrent() is null off the SWT thread, so this must be called on that thread; the
    // box is parented to the display's first shell.
    MessageBox message = new MessageBox(Display.getCurrent().
                                          getShells()[0],
                                        SWT.ICON_ERROR|SWT.OK);
    message.setText(Constants.ERROR_DIALOG_TITLE);
    // For s = "abc" the message reads: Error in filters file; do not understand "abc".
    message.setMessage(new StringBuffer()
                          .append("Error in filters file; do not understand \"")
                          .append(s)
                          .append("\"")
                          .toString()
    );

    // open() blocks until the user dismisses the box.
    message.open();
  }
}
