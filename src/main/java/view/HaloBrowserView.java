/*
 * Builds and refreshes the SWT window of a server browser: an in-progress screen while a query
 * runs, then a table of servers, and a detail pane for the server picked in that table. A single
 * instance observes HaloBrowserModel; update() may be called off the UI thread, so it only sets a
 * flag and posts this object through display.asyncExec, and run() later does the widget work on
 * the UI thread. Filter-error reports take the same route through two synchronized queues, which
 * every run() drains at its end. getInstance with the controllers must be called first, then
 * initialize() on the UI thread, then runEventLoop(), which blocks until the window closes.
 * Several methods find widgets by their position among a parent's children, so the order in which
 * controls are created is part of the contract.
 */
package view;

import constants.Constants;

import controller.LaunchController;
import controller.MouseTrackHandler;
import controller.RefreshController;
import controller.ServerSelectionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import local.swt.Table;

import model.HaloBrowserModel;
import model.HaloServer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/*******************************************************************************
 * This class is an implementation of the singleton pattern that provides the
 * View functionality for the HaloBrowser application.
 * @see model.HaloBrowserModel
 *******************************************************************************/
public class HaloBrowserView implements Observer, Runnable{
  /**
   * Settings handed to the Menu and SoundPlayer singletons when this view first obtains them.
   */
  private Properties properties;

  /****************************************************************************/
  /** The single HaloBrowserView instance.                                    */
  /****************************************************************************/
  private static HaloBrowserView instance = null;

  /****************************************************************************/
  /** The data associated with the view                                       */
  /****************************************************************************/
  private HaloBrowserModel model;

  /****************************************************************************/
  /** Event handlers to deal with user input                                   */
  /****************************************************************************/
  private RefreshController       refreshHandler;
  private LaunchController        launchButtonHandler;
  /**
   * Selection listener added to each new server table built in displayServers_internal, so every
   * rebuilt table reports to the same handler.
   */
  private ServerSelectionHandler  selectionHandler;

  /****************************************************************************/
  /** Access to the SWT structures of the screen                               */
  /****************************************************************************/
  private Display display;
  /**
   * The first shell of the current display, found in initialize(); every screen is rebuilt inside
   * it.
   */
  private Shell   window;
  /**
   * Holds the server table side and the button pane; set to null whenever clearOutWindow disposes
   * the window contents, and rebuilt only by displayServers_internal.
   */
  private Composite topPane    = null;
  /**
   * Created by setupDetailPane on the first selection after the window was cleared, then reused
   * and refreshed in place.
   */
  private Composite detailPane = null;
  
  /****************************************************************************/
  /** Flags used to communicate with the SWT event handler thread.             */
  /****************************************************************************/
  private boolean doDisplayInProgressState = false;
  /**
   * Each flag is set by the thread that wants a screen change and cleared by run() on the UI
   * thread just before that screen is drawn.
   */
  private boolean doDisplayServers         = false;
  private boolean doDisplayDetails         = false;
  /**
   * Queues of filter strings waiting for a dialog; other threads add to them while run() removes
   * from the front on the UI thread, hence the synchronized wrappers.
   */
  private List unsupportedFilterReport = Collections.synchronizedList(new ArrayList());
  private List invalidFilterFileStringReport = Collections.synchronizedList(new ArrayList());
  
  /****************************************************************************/
  /** Colors used in the display.                                             */
  /****************************************************************************/
  private Color red          = new Color(display, 255,   0,   0);
  /**
   * Red and blue are player-row backgrounds in the players table, with white text on top; white is
   * also the background for players on neither team.
   */
  private Color blue         = new Color(display,   0,   0, 255);
  private Color white        = new Color(display, 255, 255, 255);
  /**
   * Row backgrounds in the server table: pale green marks a server with a player match that is not
   * rejected, medium yellow one that is rejected.
   */
  private Color mediumYellow = new Color(display, 255, 255, 128);
  private Color paleGreen    = new Color(display, 192, 255, 192);
  
  /****************************************************************************/
  /** Set up the view.                                                        */
  /** Satisfy the singleton pattern.                                          */
  /** The controllers are passed in via constructor injection, and the view   */
  /**   registers itself as an observer of the model.                         */
  /*****************************************************************************/
  private HaloBrowserView(Properties properties,
                          RefreshController refresh, 
                          LaunchController launch, 
                          ServerSelectionHandler server_selection
  ){
    if (refreshHandler == null){
      this.properties          = properties;
      this.refreshHandler      = refresh;
      this.launchButtonHandler = launch;
      this.selectionHandler    = server_selection;
      // Fetches the shared model singleton; the view reads its counts, servers and flags in
      // update() and in the display methods.
      model = HaloBrowserModel.getInstance(null);
      // From here on, each notifyObservers call of the model runs update() on the notifying
      // thread, which need not be the UI thread.
      model.addObserver(this);
    }
  }

  /****************************************************************************/
  /** See HaloBrowserView(), above.                                           */
  /****************************************************************************/
  public synchronized static HaloBrowserView getInstance(
                      Properties          properties,
                      RefreshController         refresh, 
                      LaunchController          launch, 
                      ServerSelectionHandler    server_selection
  ){
    // Only the first call builds the view; later calls return that instance and ignore their
    // arguments, so the controllers given first stay in use.
    if (instance == null){
      instance = new HaloBrowserView(properties,
                                     refresh, 
                                     launch, 
                                     server_selection
      );
    }

    return instance;
  }

  /****************************************************************************/
  /** See HaloBrowserView(), above.  If the instance has not been defined     */
  /** that is an error.                                                       */
  /****************************************************************************/
  public synchronized static HaloBrowserView getInstance(){
    // Meant for callers that run after the view was built; with assertions disabled, a call made
    // earlier returns null instead of stopping here.
    assert instance != null;

    return instance;
  }

  /****************************************************************************/
  /** Set up the SWT data structures.                                         */
  /****************************************************************************/
  public void  initialize(){

    // Display.getCurrent returns null off a UI thread, so initialize() has to run on the thread
    // that owns the display.
    display = Display.getCurrent();
    assert display != null;

    // Takes the first shell already created on the display; no window is created here.
    window = display.getShells()[0];
    assert window != null;

    window.setText("Halo Servers");

    // Creates the Menu singleton with the settings before any screen code calls the no-argument
    // Menu.getInstance().
    Menu.getInstance(properties);
    // Only queues the in-progress screen; it is drawn once the event loop starts dispatching,
    // after the window opens below.
    displayInProgressState();
    window.open();
  }

  /****************************************************************************/
  /** The SWT event handling loop - should never return until exiting.        */
  /****************************************************************************/
  public void runEventLoop(){
    try{
      // Runs queued asyncExec work, including run(), between OS events, and sleeps when nothing is
      // pending.
      while (! window.isDisposed() ) {
        if (!display.readAndDispatch()) {
          display.sleep();
        }
      }
    }
    catch (Exception e){
      // An error ends the loop, and the program ends with the display
      e.printStackTrace();
    }
    // Reached when the window is closed or an exception left the loop; the display is freed in
    // both cases.
    display.dispose();
  }

  /****************************************************************************/
  /** Handle the update call from the model.                                  */
  /****************************************************************************/
  public void update(Observable observable, Object a){
    // A running query takes precedence: if both flags hold, the in-progress screen is queued, and
    // the result screen waits for a notification after the query has ended.
    if (model.isQueryInProgress()){
      displayInProgressState();
    }
    else if (model.isUpdatedQueryAvailable()){
      displayServers();
    }

    // Checked on its own, so one notification can queue both a screen redraw and the details of
    // the current selection.
    if (model.isAServerSelected()){
      displayDetails();
    }
  }

  /****************************************************************************/
  /** Remove all of the control elements from the main window - the shell.    */
  /****************************************************************************/
  private void clearOutWindow(){
    // Disposes every child, including the separator, the table and the detail pane, so any widget
    // reference kept from before is invalid afterwards.
    Control[] controls = window.getChildren();
    for (int i=0;  i<controls.length; ++i ){
      controls[i].dispose();
    }

    // Nulling the panes makes setupDetailPane build a fresh detail pane instead of touching a
    // disposed one.
    topPane    = null;
    detailPane = null;

    // A horizontal line across the top, stretched to the full width by its left and right
    // attachments; it becomes the shell's first child.
    Label separator = new Label(window, SWT.SEPARATOR | SWT.HORIZONTAL);

    FormData separatorLayoutData = new FormData();
    separatorLayoutData.top      = new FormAttachment(  0,  0);
    separatorLayoutData.left     = new FormAttachment(  0,  0);
    separatorLayoutData.right    = new FormAttachment(100,  0);
    separator.setLayoutData(separatorLayoutData);
  }

  /****************************************************************************/
  /** Display a message saying that the polling is in progress.               */
  /****************************************************************************/
  private void displayInProgressState(){
    // The flag tells run() which screen to draw; asyncExec may be called from any thread and
    // queues one run() call.
    doDisplayInProgressState = true;
    display.asyncExec(this);
  }

  /****************************************************************************/
  /** Display the result of the poll - the table of servers.                  */
  /****************************************************************************/
  private void displayServers(){
    doDisplayServers = true;

    display.asyncExec(this);
  }

  /****************************************************************************/
  /** Display the detail page for the selected server.                        */
  /**                                                                         */
  /** On the SWT event handling thread the details are displayed directly;    */
  /** otherwise the display is updated via a call to display.asyncExec.       */
  /****************************************************************************/
  private void displayDetails(){

    // SWT widgets may only be used from the thread that owns the display, so only that thread
    // draws at once and any other hands the work over.
    if (Thread.currentThread() == display.getThread()){
      displayDetails_internal();
    }
    else{
      doDisplayDetails = true;
      display.asyncExec(this);
    }
  }


  /****************************************************************************/
  /** Respond to the SWT event handler thread.                                */
  /****************************************************************************/
  public void run(){
    // Handles at most one screen change per call, in this order of preference; every asyncExec
    // queues its own run(), so a second flag set meanwhile is picked up by a later call.
    if (doDisplayInProgressState){
      doDisplayInProgressState = false;
      displayInProgressState_internal();
    }
    else if (doDisplayServers){
      doDisplayServers = false;
      displayServers_internal();
    }
    else if (doDisplayDetails){
      doDisplayDetails = false;
      // Enables the launch button before the details are drawn; displayDetails_internal enables it
      // too, along with the menu command.
      ButtonPane.getInstance().enableLaunchButton();
      displayDetails_internal();
    }

    // Shows one dialog per queued string, oldest first, until the queue is empty; this drain runs
    // on every call, whichever flag triggered it.
    while (unsupportedFilterReport.size() != 0){
      reportUnsupportedFilter_internal(
        (String) unsupportedFilterReport.remove(0)
      );
    }

    while (invalidFilterFileStringReport.size() != 0){
      reportInvalidFilterFileString_internal(
        (String) invalidFilterFileStringReport.remove(0)
      );
    }
  }

  /****************************************************************************/
  /** Display the in-progress state.                                           */
  /****************************************************************************/
  private void displayInProgressState_internal(){

    // No server can be chosen during a query, so the action menu and launch command stay off until
    // displayServers_internal and displayDetails_internal turn them on again.
    Menu.getInstance().disableActionMenu();
    Menu.getInstance().disableLaunchCommand();

    clearOutWindow();
    FormLayout layout = new FormLayout();
    window.setLayout(layout);

    Label text = new Label(window, SWT.NONE);
    // For example, with 12 answers so far the label reads "Server query in progress..." and then
    // "Number of responses: 12" on a second line.
    text.setText(new StringBuffer()
                   .append("Server query in progress...\n")
                   .append("Number of responses: ")
                   .append(model.getNumResponses()).toString()
    );
    // The 20-pixel insets on all four sides keep a margin between the text and the window edge.
    FormData textLayoutData = new FormData();
    textLayoutData.top    = new FormAttachment(  0,  20);
    textLayoutData.left   = new FormAttachment(  0,  20);
    textLayoutData.bottom = new FormAttachment(100, -20);
    textLayoutData.right  = new FormAttachment(100, -20);
    text.setLayoutData(textLayoutData);

    // pack sets the shell to its preferred size for the label and margins, so the window shrinks
    // from any earlier, larger table screen.
    window.pack();
    window.layout(false);
  }

  /****************************************************************************/
  /** Display the result of a server polling.  It is assumed that no one is   */
  /** trying to update the GUI - that is taken care of by the run method.     */
  /****************************************************************************/
  private void displayServers_internal(){
    clearOutWindow();  // Get rid of the previous top pane

    // Actions become available once a result is on screen; the launch command waits until a server
    // is selected.
    Menu.getInstance().enableActionMenu();

    FormLayout layout = new FormLayout();
    window.setLayout(layout);


    /**************************************************************************/
    /** Set up the top Composite -- one grid row, which will have two grid    */
    /** columns.  The server selection table goes into the left cell and the  */
    /** launch button is in the right cell.                                   */
    /**************************************************************************/
    topPane = new Composite(window, SWT.NONE);
    topPane.setLayout(new GridLayout());
			((GridLayout) topPane.getLayout()).numColumns = 2;
    // Only top, left and right are attached, so the pane spans the window width and takes its
    // height from its contents.
    FormData topPaneLayoutData = new FormData();
    topPaneLayoutData.left   = new FormAttachment(  0,  0);
    topPaneLayoutData.top    = new FormAttachment(  0,  0);
    topPaneLayoutData.right  = new FormAttachment(100,  0);
    
    /**************************************************************************/
    /** Fill the left cell with the table.                                    */
    /**************************************************************************/
    Composite leftSide = new Composite(topPane, SWT.NONE);
    // The label is created first and the table second; displayDetails_internal finds the table as
    // child 1 of this composite, and setRefreshTime lays out this composite as child 0 of topPane.
    leftSide.setLayout(new GridLayout());
 

  Label label = new Label(leftSide, SWT.NONE);
    // Uses servers in the list, that count minus the responses for the silent ones, then the
    // filtered count. With 50 listed, 42 responses, 1 filtered and 41 kept, the text is "50
    // servers listed; 8 did not respond and 1 was filtered out leaving:  41".
    String labelText =
             new StringBuffer()
                    .append(model.getNumServersInList())              // Queried
                    .append(" servers listed; ")                      
                    .append(model.getNumServersInList() - 
                            model.getNumResponses()) // Didn't respond
                    .append(" did not respond and ")                
                    .append(model.getNumServersFiltered()).toString();
    // Singular verb only for exactly one filtered server; zero and every other count take "were".
    labelText += (1 == model.getNumServersFiltered())?" was":" were";
    labelText += " filtered out leaving:  " + model.getServers().size();
    label.setText(labelText);
    label.setLayoutData(new GridData());

    // Single selection, so getSelection in displayDetails_internal returns at most one row.
    Table resultList=
        new Table(leftSide,
                  SWT.SINGLE 
                  | SWT.FULL_SELECTION
                  | SWT.BORDER 
    );
    resultList.setLinesVisible(true);
    resultList.setHeaderVisible(true);
    
    // Each row's summary strings are shown in this column order.
    String[] titles = {"Server", "# Players", "Map", "Game",
                       "Team?", "R : B"
                      };
    for (int i=0; i<titles.length; i++){
      new TableColumn(resultList, SWT.CENTER).setText(titles[i]);
    }

		  // Only the server name column is left-aligned; the other columns stay centered as
		  // created.
		  resultList.getColumn(0).setAlignment(SWT.LEFT);

    GridData listLayoutData = new GridData();
    // Room for one row more than there are servers, capped by Constants.MAX_ROWS_DISPLAYED. With 3
    // servers and a larger cap, item height 18, border 2 and header 20, the hint is 4 * (18 + 2) +
    // 20 = 100 pixels.
    listLayoutData.heightHint = 
                    Math.min(Constants.MAX_ROWS_DISPLAYED,1 + model.getServers().size())
                      * (resultList.getItemHeight() + resultList.getBorderWidth())
                      + resultList.getHeaderHeight();
    resultList.setLayoutData(listLayoutData);

    // Add the controller as a listener to the selection event of the table
    resultList.addSelectionListener(selectionHandler);
    // The host name tooltip shows while the pointer rests on a row
    MouseTrackHandler tooltipHandler = new MouseTrackHandler(model);
    // One handler object gets hover and move events for the host-name tooltip, and is also told
    // when the table is disposed, which the next clearOutWindow does.
    resultList.addListener(SWT.MouseHover, tooltipHandler);
    resultList.addListener(SWT.MouseMove, tooltipHandler);
    resultList.addListener(SWT.Dispose, tooltipHandler);

    /**************************************************************************/
    /** Place the launch button, in the right cell.                           */
    /**************************************************************************/
    ButtonPane.getInstance().build(topPane); // This adds the button
    // Extra width the button pane asks for beyond the computed layout; it is added to both the
    // window and topPane sizes below.
    int addedWidth = ButtonPane.getInstance().getHorizontalAdjustment();

    Iterator serverIterator = model.getServers().iterator();
                
    // Rows follow the model's iteration order; nothing is sorted here.
    while (serverIterator.hasNext()){
      TableItem row = new TableItem(resultList, SWT.NONE);
      HaloServer server = (HaloServer) serverIterator.next();
      row.setText(server.getSummaryInfo());
      // Storing the server on its row lets displayDetails_internal map the selected row back to
      // the server object.
      row.setData(server);

      // The players-found sound is requested once for each matching server, so several matches
      // request it several times during one build.
      if (server.hasPlayerMatch()){
        SoundPlayer.getInstance(properties).playPlayersFoundSound();
          
          if (!server.isRejected()){
            row.setBackground(paleGreen);
          }
          else{
            row.setBackground(mediumYellow);
          }
      }
    }

    // Size  the columns so they're just wide enough for the contents
    for (int i=0; i<titles.length; i++){
      // Packed after the rows exist, so each column fits its longest cell as well as its title.
      resultList.getColumn(i).pack();
    }

    leftSide.pack();

    // The preferred size, with the button's extra width added on top.
    Point tmpSize = window.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    // The window gets its preferred size widened by the button pane's adjustment, and topPane then
    // gets the same extra width so the button cell has room.
    window.setSize(tmpSize.x + addedWidth, tmpSize.y); 

    tmpSize = topPane.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    topPane.setSize(tmpSize.x + addedWidth, tmpSize.y); 

    // Redo the bounds since the structure may have gotten wider
    ButtonPane.getInstance().adjustBounds();

    // Lays out the table side again at its new size without flushing cached sizes.
    leftSide.layout(false);

    // Exactly one closing sound plays: query done when at least one server survived the filters,
    // no servers otherwise.
    if (model.getServers().size() > 0){
      SoundPlayer.getInstance(properties).playQueryDoneSound();
    }
    else{
      SoundPlayer.getInstance(properties).playNoServersSound();
    }

  }

  /****************************************************************************/
  /** Set up the detailPane information displayed when a server is selected   */
  /****************************************************************************/
  private void setupDetailPane(){
    // Only create it the first time, then only update it
      if (null == detailPane){
      // Children are created in a fixed order: 0 title label, 1 server info, 2 character info, 3
      // players, 4 team count label, 5 game info, 6 user info, 7 rules, 8 vehicle info.
      // displayDetails_internal and the reset in the else branch use these positions, so a new
      // control must go at the end or the indices must change with it.
      detailPane = new Composite(window, SWT.BORDER);
      detailPane.setLayout(new FormLayout());
      FormData detailPaneLayoutData = new FormData();
        detailPaneLayoutData.left  = new FormAttachment(0, 0);
        // Placed 10 pixels below topPane, so topPane must exist when the pane is built.
        detailPaneLayoutData.top   = new FormAttachment(topPane, 10);
      detailPane.setLayoutData(detailPaneLayoutData);

        Label label = new Label(detailPane, SWT.NONE);
        label.setText("Game details:");
        FormData labelLayoutData = new FormData();
        labelLayoutData.top  = new FormAttachment(0, 3);
        labelLayoutData.left = new FormAttachment(0, 3);
        label.setLayoutData(labelLayoutData);

      // Column 0 holds the fixed row names set here; displayDetails_internal fills column 1 with
      // values, one per row in the same order.
      Table serverInfo = new Table(detailPane, SWT.BORDER
                                                  | SWT.MULTI
                                                  | SWT.FULL_SELECTION
      );
        new TableColumn(serverInfo, SWT.LEFT).setText("Server Info");
        new TableColumn(serverInfo, SWT.CENTER).setText("");
        serverInfo.setLinesVisible(true);
        serverInfo.setHeaderVisible(true);

         new TableItem(serverInfo, SWT.NONE).setText("Hostname");
         new TableItem(serverInfo, SWT.NONE).setText("IP Address");
         new TableItem(serverInfo, SWT.NONE).setText("Port");
         new TableItem(serverInfo, SWT.NONE).setText("Halo Version");
         new TableItem(serverInfo, SWT.NONE).setText("Password?");
         new TableItem(serverInfo, SWT.NONE).setText("Dedicated?");
         new TableItem(serverInfo, SWT.NONE).setText("Auto Team Balance?");

         serverInfo.getColumn(0).pack();

         FormData serverInfoLayoutData = new FormData();
         serverInfoLayoutData.top  = new FormAttachment(label, 3);
         serverInfoLayoutData.left = new FormAttachment(0, 3);
         serverInfo.setLayoutData(serverInfoLayoutData);

        // Top edge lined up with serverInfo, 10 pixels to its right.
        Table characterInfo = new Table(detailPane, SWT.BORDER
                                                       | SWT.MULTI
                                                       | SWT.FULL_SELECTION
      );
         new TableColumn(characterInfo, SWT.RIGHT).setText("Character Info");
         new TableColumn(characterInfo, SWT.CENTER).setText("");
         characterInfo.setLinesVisible(true);
         characterInfo.setHeaderVisible(true);

         new TableItem(characterInfo, SWT.NONE).setText("# Lives");
         new TableItem(characterInfo, SWT.NONE).setText("Friendly Fire");
         new TableItem(characterInfo, SWT.NONE).setText("Friendly Fire Penalty");
         new TableItem(characterInfo, SWT.NONE).setText("Infinite Grenades?");
         new TableItem(characterInfo, SWT.NONE).setText("Invisible?");
         new TableItem(characterInfo, SWT.NONE).setText("Max. Health");
         new TableItem(characterInfo, SWT.NONE).setText("Odd Man Out?");
         new TableItem(characterInfo, SWT.NONE).setText("Respawn Time");
         new TableItem(characterInfo, SWT.NONE).setText("Respawn Time Growth");
         new TableItem(characterInfo, SWT.NONE).setText("Shields?");
         new TableItem(characterInfo, SWT.NONE).setText("Starting Eqpt");
         new TableItem(characterInfo, SWT.NONE).setText("Suicide Penalty");
         new TableItem(characterInfo, SWT.NONE).setText("Weapon Set");
         characterInfo.getColumn(0).pack();

         FormData characterInfoLayoutData = new FormData();
         characterInfoLayoutData.top   = new FormAttachment(serverInfo, 0, SWT.TOP);
         characterInfoLayoutData.left  = new FormAttachment(serverInfo, 10);
         characterInfo.setLayoutData(characterInfoLayoutData);

      // Starts without rows; one row per player is added on each selection, after the else branch
      // below has cleared the old rows.
      Table playersInfo = new Table(detailPane, SWT.BORDER
                                                   | SWT.MULTI
                                                   | SWT.FULL_SELECTION
      );
         new TableColumn(playersInfo, SWT.LEFT).setText("Name");
         new TableColumn(playersInfo, SWT.CENTER).setText("Score");
         playersInfo.setLinesVisible(true);
         playersInfo.setHeaderVisible(true);

         // Stretches from 10 pixels right of characterInfo to 3 pixels inside the pane's right
         // edge.
         FormData playersInfoLayoutData = new FormData();
         playersInfoLayoutData.top   = new FormAttachment(serverInfo, 0, SWT.TOP);
         playersInfoLayoutData.right = new FormAttachment(100, -3);
       playersInfoLayoutData.left  = new FormAttachment(characterInfo, 10);
         playersInfo.setLayoutData(playersInfoLayoutData);

         // Holds the blue and red counts for team games and stays empty otherwise; it starts
         // directly below the players table.
         Label teamCountLabel = new Label(detailPane, SWT.NONE);
         teamCountLabel.setText("");
         FormData teamCountLabelLayoutData = new FormData();
         teamCountLabelLayoutData.top   = new FormAttachment(playersInfo, 0);
         teamCountLabelLayoutData.left  = new FormAttachment(playersInfo, 0, SWT.LEFT);
         teamCountLabel.setLayoutData(teamCountLabelLayoutData);
         teamCountLabel.pack();

       // The second row of tables starts 10 pixels below serverInfo, at the left edge.
       Table gi = new Table(detailPane, SWT.BORDER
                                            | SWT.MULTI
                                            | SWT.FULL_SELECTION
      );
         new TableColumn(gi, SWT.RIGHT).setText("Game Info");
         new TableColumn(gi, SWT.CENTER).setText("");
         gi.setLinesVisible(true);
         gi.setHeaderVisible(true);

         new TableItem(gi, SWT.NONE).setText("Map");
         new TableItem(gi, SWT.NONE).setText("Game");
         new TableItem(gi, SWT.NONE).setText("Classic?");
         new TableItem(gi, SWT.NONE).setText("Team Game?");
         new TableItem(gi, SWT.NONE).setText("Max Players");
         new TableItem(gi, SWT.NONE).setText("# of Players");
         new TableItem(gi, SWT.NONE).setText("Score To Win");
         new TableItem(gi, SWT.NONE).setText("Red Score");
         new TableItem(gi, SWT.NONE).setText("Blue Score");
         gi.getColumn(0).pack();

         FormData gifd = new FormData();
         gifd.left  = new FormAttachment(0, 3);
         gifd.top   = new FormAttachment(serverInfo, 10);
         gi.setLayoutData(gifd);

      // Right edge sits 10 pixels left of the players table, top edge 10 pixels below
      // characterInfo.
      Table ui = new Table(detailPane, SWT.BORDER
                                           | SWT.MULTI
                                           | SWT.FULL_SELECTION
      );
         new TableColumn(ui, SWT.LEFT).setText("User Info");
         new TableColumn(ui, SWT.CENTER).setText("");
         ui.setLinesVisible(true);
         ui.setHeaderVisible(true);

         new TableItem(ui, SWT.NONE).setText("Objective Indicator");
         new TableItem(ui, SWT.NONE).setText("Entities on Radar");
         new TableItem(ui, SWT.NONE).setText("Friend Indicators?");
         ui.getColumn(0).pack();

         FormData uifd = new FormData();
         uifd.right   = new FormAttachment(playersInfo, -10);
         uifd.top     = new FormAttachment(characterInfo, 10);
         ui.setLayoutData(uifd);

         // Has no fixed rows and one column with empty header text; displayDetails_internal sets
         // the header from the game type and refills the rows each time.
         Table ri = new Table(detailPane, SWT.BORDER
                                              | SWT.MULTI
                                              | SWT.FULL_SELECTION
      );
         new TableColumn(ri, SWT.CENTER).setText("");
         ri.setLinesVisible(true);
         ri.setHeaderVisible(true);
         ri.getColumn(0).pack();

         FormData rifd = new FormData();
         rifd.left  = new FormAttachment(0, 3);
         rifd.top   = new FormAttachment(gi, 10);
         ri.setLayoutData(rifd);

      // Stacked 10 pixels below the user info table with the same right edge.
      Table vi = new Table(detailPane, SWT.BORDER
                                           | SWT.MULTI
                                           | SWT.FULL_SELECTION
      );
         new TableColumn(vi, SWT.RIGHT).setText("Vehicle Info");
         new TableColumn(vi, SWT.CENTER).setText("");
         vi.setLinesVisible(true);
         vi.setHeaderVisible(true);

         new TableItem(vi, SWT.NONE).setText("Vehicle Respawn Time");
         new TableItem(vi, SWT.NONE).setText("Red Vehicles");
         new TableItem(vi, SWT.NONE).setText("Blue Vehicles");
         vi.getColumn(0).pack();

         FormData vifd = new FormData();
         vifd.right   = new FormAttachment(playersInfo, -10);
         vifd.top     = new FormAttachment(ui, 10);
         vi.setLayoutData(vifd);
    }
    else{
      ((Table)detailPane.getChildren()[3]).removeAll();
      ((Label)detailPane.getChildren()[4]).setText("");
    }
  }

  /****************************************************************************/
  /** Display the details of the selected server.  It is assumed that no one  */
  /** is trying to update the GUI - that is taken care of by the run method.  */
  /****************************************************************************/
  private void displayDetails_internal(){
    // Reaches the table by position: child 0 of topPane is the left composite, and its child 1 is
    // the table, after the count label.
    Table resultList = 
     (Table) ((Composite) topPane.getChildren()[0]).getChildren()[1];
    
    TableItem[] items = resultList.getSelection();
 
    // Requires a selected row; update() comes here only when the model reports a selected server,
    // and with single selection items[0] is the only row.
    HaloServer server = (HaloServer) items[0].getData();

    ButtonPane.getInstance().enableLaunchButton();
    Menu.getInstance().enableLaunchCommand();
    // Builds the pane on first use, or clears the players table and team label so they can be
    // refilled below.
    setupDetailPane();
    Control[] children = detailPane.getChildren();

    // Walks children 1 to 8, skipping the title label at 0 and, below, the team label at 4.
    for (int tableIndex=1; 
             tableIndex<children.length; 
             tableIndex++){

          String[] infoStrings = null;

        // After 3 the index jumps from 4 to 5, so the label is never cast to a Table; the loop's
        // own increment then goes on to 6.
        if (4 == tableIndex){
          tableIndex++;  // Skip the label
        }

          // Tables 1, 2, 5, 6 and 8 take their strings here and use the general branch; 3 and 7
          // build their rows in their own branches instead.
          switch(tableIndex){
                case 1:
              infoStrings = server.getServerInfo();
              break;

              case 2: 
              infoStrings = server.getCharacterInfo();
              break;
      
              case 5:
              infoStrings = server.getGameInfo();
              break;

              case 6:
              infoStrings = server.getUserInfo();
              break;

              case 8:
              infoStrings = server.getVehicleInfo();
              break;
          }

      org.eclipse.swt.widgets.Table tmpTable = (Table) children[tableIndex];
      // Special handling
      if (3 == tableIndex){
        // Players
          int numBlue = 0;
          int numRed  = 0;
          // The players table was emptied in setupDetailPane, so the i-th new item is item i, and
          // getItem(i) styles the row just added.
          for (int i=0; i<server.getNumPlayers(); i++){
            infoStrings = server.getPlayerInfo(i);
            (new TableItem(tmpTable, SWT.NONE)).setText(infoStrings);
            tmpTable.getItem(i).setForeground(white);
            // The third string of a player's info is the team; a player on "Blue" gets a blue row
            // with white text and raises numBlue by one.
            if (infoStrings[2].equals("Blue")){
              numBlue++;
              tmpTable.getItem(i).setBackground(blue);
            }
            else if (infoStrings[2].equals("Red")){
              numRed++;
              tmpTable.getItem(i).setBackground(red);
            }
            else{
              // No team: white background with the default text colour, so the name can be read
              tmpTable.getItem(i).setBackground(white);
              // null undoes the white text set above, giving back the default foreground.
              tmpTable.getItem(i).setForeground(null);
            }
          }
          tmpTable.getColumn(0).pack();

          // Counts are shown only for team games; otherwise the label keeps the empty text from
          // the reset.
          if (server.isTeamGame()){
            ((Label) children[tableIndex+1]).setText(
                                       new StringBuffer()
                                              .append("# Blue players: ")
                                               .append(numBlue)
                                               .append("\n# Red players: ")
                                               .append(numRed)
                                               .toString()
            );  
            // The label moves to 10 pixels below the players table, replacing the attachment
            // directly under it made when the pane was built.
            FormData labelLayoutData = new FormData();
            labelLayoutData.top  = new FormAttachment(tmpTable, 10);
            labelLayoutData.left = new FormAttachment(tmpTable, 0, SWT.LEFT);
            ((Label) children[tableIndex+1]).setLayoutData(labelLayoutData);
            ((Label) children[tableIndex+1]).pack();
          }
      }
      else if (7 == tableIndex){
        // Rules
          tmpTable = (Table) children[tableIndex];
          // The header becomes the game type followed by " Rules".
          tmpTable.getColumn(0).setText(
            new StringBuffer().append(server.getGameType())
                              .append(" Rules").toString()
          );
        // Unlike the players table, this one is not cleared in setupDetailPane, so the old rules
        // are removed here before one row per rule string is added.
        tmpTable.removeAll();
          infoStrings = server.getRuleInfo();
          for (int i=0; i<infoStrings.length; ++i){
            (new TableItem(tmpTable, SWT.CENTER)).setText(0, infoStrings[i]);
          }
          tmpTable.getColumn(0).setAlignment(SWT.CENTER);
          tmpTable.getColumn(0).pack();
          tmpTable.getColumn(0).setAlignment(SWT.CENTER);
      }
      else{
        // Fills column 1 of the rows made in setupDetailPane; the array may not be longer than
        // that table's row count, for example at most 7 server info strings.
        for (int i=0; i<infoStrings.length; i++){
          tmpTable.getItem(i).setText(1, infoStrings[i]);
        }

        }

      // Column 0 was packed when built or in a branch above; only the value columns are resized to
      // the new text.
      for (int i=1; i<tmpTable.getColumnCount(); i++){
        tmpTable.getColumn(i).pack();
      }

      // Sizes the table itself to its new columns and rows.
      tmpTable.pack();
    }

    // The pane is packed to its tables' new sizes before topPane and the window are measured.
    detailPane.pack();

    // topPane and then the window are resized to fit, each widened by the button pane's
    // adjustment, as in displayServers_internal.
    int addedWidth = ButtonPane.getInstance().getHorizontalAdjustment();
    Point tmpSize = topPane.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    topPane.setSize(tmpSize.x + addedWidth, tmpSize.y); 
    tmpSize = window.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    window.setSize(tmpSize.x + addedWidth, tmpSize.y); 
    ButtonPane.getInstance().adjustBounds();
    detailPane.layout(true);
  }

  /****************************************************************************/
  /** Delegate the refresh time to the ButtonPane.                            */
  /****************************************************************************/
  public void setRefreshTime(int time_s){
    // Requires topPane, which exists from displayServers_internal until the next clearOutWindow;
    // its child 0, the left composite, is laid out again after the time changes.
    ButtonPane.getInstance().setRefreshTime(time_s);
    ((Composite)topPane.getChildren()[0]).layout(false);
  }

  /****************************************************************************/
  /** Report an unsupported filter by showing a dialog.                       */
  /****************************************************************************/
  public void reportUnsupportedFilter(String filterString){
    // Shows the dialog at once on the UI thread; from any other thread the string is queued and
    // run() shows it later.
    if (Thread.currentThread() == display.getThread()){
      reportUnsupportedFilter_internal(filterString);
    }
    else{
      unsupportedFilterReport.add(filterString);
      display.asyncExec(this);
    }
  }

  /****************************************************************************/
  /** Show the dialog for the unsupported filter.                              */
  /****************************************************************************/
  private void reportUnsupportedFilter_internal(String filterString){
    UnsupportedFilterDialog.getInstance().display(filterString);
  }

  /****************************************************************************/
  /** Report an invalid filter-file string.                                   */
  /****************************************************************************/
  public void reportInvalidFilterFileString(String s){
    if (Thread.currentThread() == display.getThread()){
      reportInvalidFilterFileString_internal(s);
    }
    else{
      // A synchronized list locks on itself, so this block holds the same lock as the list's own
      // methods while adding the string and queuing run().
      synchronized(invalidFilterFileStringReport){
        invalidFilterFileStringReport.add(s);
        display.asyncExec(this);
      }
    }
  }

  /****************************************************************************/
  /** Show the dialog box reporting an invalid filter-file string.            */
  /****************************************************************************/
  private void reportInvalidFilterFileString_internal(String s){
    InvalidFilterFileStringDialog.getInstance().display(s);
  }
}
