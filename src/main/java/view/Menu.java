package view;

import constants.Constants;

import controller.AboutHandler;
import controller.ExitController;
import controller.LaunchController;
import controller.OpenFileHandler;
import controller.RefreshController;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * We do not actually create an instance using Eclipse's Menu class. Instead we
 * create an instance of this class, which initializes the Eclipse Menu object
 * upon construction.
 */
public class Menu
{
   /** Used by the Singleton design pattern */
   private static Menu instance = null;

   private org.eclipse.swt.widgets.Menu menu;

   /** Action menu; disabled when a refresh operation is in progress */
   private MenuItem actionItem;

   /** "Launch" action; disabled when "refresh" is in progress */
   private MenuItem launch;

   /** Constructs menu object upon demand. */
   private Menu(Properties properties)
   {
      MenuItem item;
      org.eclipse.swt.widgets.Menu submenu;

      // The first shell of the default display becomes the owner of the menu bar, so at least one
      // shell must exist before the first getInstance(Properties) call.
      Shell window = Display.getDefault().getShells()[0];

      // create File menu

      menu = new org.eclipse.swt.widgets.Menu(window, SWT.BAR);
      window.setMenuBar(menu);

      item = new MenuItem(menu, SWT.CASCADE);
      item.setText("&File");
      submenu = new org.eclipse.swt.widgets.Menu(window, SWT.DROP_DOWN);
      item.setMenu(submenu);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("E&xit\t^Q");
      // The "^Q" after the tab is only label text; this call binds Ctrl+Q, and the two must be
      // kept in step by hand.
      item.setAccelerator(SWT.CTRL | 'Q');
      item.addSelectionListener(ExitController.getInstance());

      // create Edit menu

      item = new MenuItem(menu, SWT.CASCADE);
      item.setText("&Edit");
      submenu = new org.eclipse.swt.widgets.Menu(window, SWT.DROP_DOWN);
      item.setMenu(submenu);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("Server &List");
      item.setData(Constants.PROPERTIES_FILE);
      item.addSelectionListener(OpenFileHandler.getInstance());
      // This replaces the data set above, so the item carries the file name from the
      // ServerListFile property.
      item.setData(properties.getProperty(Constants.SERVER_LIST_FILE_KEY));

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("&Filters");
      item.addSelectionListener(OpenFileHandler.getInstance());
      item.setData(properties.getProperty(Constants.FILTER_FILE_KEY));

      item = new MenuItem(submenu, SWT.SEPARATOR);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("&Settings");
      item.addSelectionListener(OpenFileHandler.getInstance());
      item.setData(Constants.PROPERTIES_FILE);

      // create Action menu

      actionItem = new MenuItem(menu, SWT.CASCADE);
      actionItem.setText("&Action");
      submenu = new org.eclipse.swt.widgets.Menu(window, SWT.DROP_DOWN);
      actionItem.setMenu(submenu);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("&Refresh\tF5");
      item.setAccelerator(SWT.F5);
      item.addSelectionListener(RefreshController.getInstance());

      // Launch is kept separately so it can be disabled on its own while Refresh stays available.
      launch = new MenuItem(submenu, SWT.PUSH);
      launch.setText("&Launch\t^L");
      launch.setAccelerator(SWT.CTRL | 'L');
      launch.addSelectionListener(LaunchController.getInstance());

      // create Help menu

      item = new MenuItem(menu, SWT.CASCADE);
      item.setText("&Help");
      submenu = new org.eclipse.swt.widgets.Menu(window, SWT.DROP_DOWN);
      item.setMenu(submenu);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("&Help\tF1");
      item.setAccelerator(SWT.F1);
      item.addSelectionListener(OpenFileHandler.getInstance());
      item.setData(Constants.HELP_FILE);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("&License Info");
      item.addSelectionListener(OpenFileHandler.getInstance());
      item.setData(Constants.LICENSE_FILE);

      item = new MenuItem(submenu, SWT.SEPARATOR);

      item = new MenuItem(submenu, SWT.PUSH);
      item.setText("&About HaloBrowser");
      item.addSelectionListener(AboutHandler.getInstance());
   }

   /** Factory method --if the Singleton hasn't been instantiated yet, does so. */
   public static Menu getInstance(Properties properties)
   {
      if (instance == null)
      {
         // Only the first call builds the menu; later calls ignore their properties argument.
         instance = new Menu(properties);
      }
      return instance;
   }

   /** Returns the menu object */
   public static Menu getInstance()
   {
      // getInstance(Properties) must have been called first; with assertions off this returns null
      // instead of failing here.
      assert instance != null;
      return instance;
   }

   /**
    * Disables the action menu, so that the user can't start a new query during
    * the refresh process
    */
   public void disableActionMenu()
   {
      actionItem.setEnabled(false);
   }

   /**
    * Enables the action menu, so that the user can start a new query
    */
   public void enableActionMenu()
   {
      actionItem.setEnabled(true);
   }

   /** Disables "launch" action in the menu */
   public void disableLaunchCommand()
   {
      launch.setEnabled(false);
   }

   /** Enables "launch" action in the menu */
   public void enableLaunchCommand()
   {
      launch.setEnabled(true);
   }
}
