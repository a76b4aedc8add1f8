/*
 * Builds an SWT control panel holding a Refresh button, a "Refresh every … secs" row with a
 * numeric text field, and Launch and Exit buttons, each wired to a controller singleton. The
 * single shared instance first lays the panel out on a temporary shell with the widest allowed
 * value, records the widget bounds and disposes that shell. Then build creates the live widgets on
 * the real parent, replacing the same fields. adjustBounds must come after build: it widens the
 * live row by the room the 999 width has over the current value.
 */
package view;

import constants.Constants;

import controller.ExitController;
import controller.LaunchController;
import controller.RefreshController;

import local.util.NumericTextEnforcer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ButtonPane {
	/**
	 * Created on the first getInstance call, whose constructor already opens a Shell on the
	 * default Display, so that first call must run where SWT widgets may be created.
	 */
	private static ButtonPane instance = null;
	
	private Composite pane;
	/**
	 * These bounds come from the temporary 999 layout, not from the live widgets that build later
	 * puts in the fields.
	 */
	private Rectangle paneBounds;
	
	private Button refreshButton;
	private Rectangle refreshBounds;
	
	private Composite refreshTimeComposite;
	private Rectangle refreshTimeBounds;
	private Label leftLabel;
	private Rectangle leftLabelBounds;
	private Text text;
	private Rectangle textBounds;
	private Label rightLabel;
	private Rectangle rightLabelBounds;
	
	private Button launchButton;
	private Rectangle launchBounds;
	private Button exitButton;
	private Rectangle exitBounds;
	
	/**
	 * getHorizontalAdjustment sets this and adjustWidth and shiftHorizontal read it, so it is
	 * stale until adjustBounds recomputes it.
	 */
	private int widthAdjustment;

	
	private ButtonPane() {
		saveBounds();
	}
	
	public static ButtonPane getInstance() {
		if(instance == null) {
			instance = new ButtonPane();
		}
		return instance;
	}

	/*****************************
	 * 	    Adjust width
	 *****************************/
	
	/* lays the pane out on a throwaway shell with the widest refresh time (999) and records the bounds */
	private void saveBounds() {
		Shell tmpShell = new Shell(Display.getDefault());
		// With three digits the text is set to 999, the widest value the text limit allows. All
		// saved bounds are measured at that width.
		build_internal(tmpShell, (int) Math.pow(10,Constants.REFRESH_TIME_DIGITS)-1);
		pane.pack();
		paneBounds = pane.getBounds();
		refreshBounds = refreshButton.getBounds();
		refreshTimeBounds = refreshTimeComposite.getBounds();
		// Indexes 0, 1 and 2 follow the order build_internal creates them in: left label, text
		// field, right label.
		leftLabelBounds = refreshTimeComposite.getChildren()[0].getBounds();
		textBounds = refreshTimeComposite.getChildren()[1].getBounds();
		rightLabelBounds = refreshTimeComposite.getChildren()[2].getBounds();
		launchBounds = launchButton.getBounds();
		exitBounds = exitButton.getBounds();
		// Disposing the shell also disposes the widgets the fields still point to, so they are
		// unusable until build replaces them.
		tmpShell.dispose();
	}
	
	/* returns the adjustment to be performed on all widths in the pane */
	public int getHorizontalAdjustment() {
		// After build this is the live field, so the result reflects the value it currently shows.
		Point potentialSize = refreshTimeComposite.getChildren()[1].computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// This is the room the current value leaves free of the 999 width, which the callers add so
		// that three digits still fit. For example, a saved width of 30 and a preferred width of 22
		// give 8.
		widthAdjustment = textBounds.width - potentialSize.x;
		return widthAdjustment; 
	}
	
	public void adjustBounds() {
		// This must come first, because the helpers below read the widthAdjustment it stores.
		getHorizontalAdjustment();
		adjustWidth(pane);
		adjustWidth(refreshTimeComposite);
		// With an adjustment of 8, the pane, the row and the text each grow 8 wide, and "secs"
		// moves 8 right so it still sits after the wider field.
		shiftHorizontal(rightLabel);
		adjustWidth(text);
		pane.redraw();
	}
	
	private void adjustWidth(Control control) {
		Rectangle bounds = control.getBounds();
		bounds.width += widthAdjustment;
		control.setBounds(bounds);
	}
	
	private void shiftHorizontal(Control control) {
		Rectangle bounds = control.getBounds();
		bounds.x += widthAdjustment;
		control.setBounds(bounds);
	}
	
	
	
	/*****************************
	 *        Construction 
	 *****************************/
	
	public void build(Composite parent) {
		// The live layout is sized for the current interval, not for 999, so adjustBounds is
		// needed afterwards to leave room for the widest value.
		build_internal(parent, RefreshController.getInstance().getRefreshTime());
		pane.pack();
	}
	
	private void build_internal(Composite parent, int refreshTime) {
		pane = new Composite(parent, SWT.NONE);
		pane.setLayout(new GridLayout());
		
		refreshButton = new Button(pane,SWT.PUSH);
		refreshButton.setText("Refresh");
		refreshButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		refreshButton.addSelectionListener(RefreshController.getInstance());
		
		refreshTimeComposite = new Composite(pane,SWT.NONE);
		refreshTimeComposite.setLayout(new GridLayout(3,false));
		leftLabel = new Label(refreshTimeComposite, SWT.NONE);
		leftLabel.setText("Refresh every");
		text = new Text(refreshTimeComposite,SWT.BORDER);
		text.setEditable(true);
		text.setText(Integer.toString(refreshTime));
		// The limit uses the same digit count that saveBounds uses to size the field.
		text.setTextLimit(Constants.REFRESH_TIME_DIGITS);
		text.setOrientation(SWT.RIGHT_TO_LEFT);
		text.addVerifyListener(new NumericTextEnforcer());
		text.addFocusListener(RefreshController.getInstance());
		rightLabel = new Label(refreshTimeComposite, SWT.NONE);
		rightLabel.setText("secs");
		
		launchButton = new Button(pane,SWT.PUSH);
		launchButton.setText("Launch");
		// Launch stays disabled until enableLaunchButton is called.
		launchButton.setEnabled(false);
		launchButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		launchButton.addSelectionListener(LaunchController.getInstance());
		
		exitButton = new Button(pane,SWT.PUSH);
		exitButton.setText("Exit");
		exitButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		exitButton.addSelectionListener(ExitController.getInstance());
	}
	
	public void setRefreshTime(int time_s) {
		// Only the text changes here; the field keeps its current width, and nothing re-runs
		// adjustBounds.
		text.setText(Integer.toString(time_s));
	}
	
	public void enableLaunchButton() {
		launchButton.setEnabled(true);
	}
}
