package view;

import constants.Constants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class UnsupportedFilterDialog
{
   private static UnsupportedFilterDialog instance = null;

   /** constructs a dialog object; used for the Singleton pattern */
   private UnsupportedFilterDialog()
   {
      //nothing to do
   }

   /** Singleton pattern: factory method */
   public static UnsupportedFilterDialog getInstance()
   {
      if (instance == null)
      {
         instance = new UnsupportedFilterDialog();
      }
      return instance;
   }

   /**
    * Displays the error dialog.
    */
   public void display(String filterType)
   {
      // Display.getCurrent() only returns a display on the SWT UI thread, so this must be called
      // from that thread.
      MessageBox dialog = new MessageBox(Display.getCurrent().getShells()[0],
         SWT.ICON_ERROR | SWT.OK);
      dialog.setText(Constants.ERROR_DIALOG_TITLE);
      dialog.setMessage(
         "Error in filters file; filter type \""
         + filterType + "\" is not supported");
      // The dialog is modal, so this blocks until the user presses OK.
      dialog.open();
   }
}
