package controller;

import constants.Constants;

import local.util.TimerTask;

import model.HaloBrowserModel;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

import view.HaloBrowserView;

/**
 * One shared instance serves the refresh button, the refresh text field and the timer callback.
 */
public class RefreshController extends TimerTask implements SelectionListener, FocusListener {
    private static RefreshController instance = null;
    private int period_s = Constants.DEFAULT_REFRESH_PERIOD_s;

    private RefreshController() {
        // Arms the timer with a zero period, the same value an empty refresh field produces.
        schedulePeriodic(0);  // initialize the timer
    }  // Cannot be instantiated

    public static RefreshController getInstance() {
        if (instance == null) {
            instance = new RefreshController();
        }
        return instance;
    }

    public int getRefreshTime() {
        return period_s;
    }

    public void initiateRefresh() {
        // Skipped while a query is running, so timer ticks and button presses never start
        // overlapping queries.
        if (!HaloBrowserModel.getInstance(null).isQueryInProgress()) {
            HaloBrowserModel.getInstance(null).setSelectedServer(null);  // so that whatever is selected now doesn't get launched
            HaloBrowserModel.getInstance(null).performQuery();
        }
    }

    public void widgetSelected(SelectionEvent unused) {  // For the refresh button
        initiateRefresh();
    }

    public void widgetDefaultSelected(SelectionEvent unused) {
    }

    public void focusGained(FocusEvent e) {  // For the refresh TextField
        ((Text) e.widget).selectAll();  // so that the user can start typing and the existing value will be replaced
    }

    public void focusLost(FocusEvent e) {  // For the refresh TextField
        String s = ((Text) e.widget).getText();
        // Only the empty string is mapped; any other text must parse as an int.
        if (s.equals("")) s = "0";  // to prevent NumberFormatException
        period_s = Integer.parseInt(s);

        // Seconds to milliseconds: entering 45 schedules 45000.
        schedulePeriodic(period_s * 1000);
        HaloBrowserView.getInstance(null, null, null, null).setRefreshTime(period_s);  // display the value that was entered
    }

    /* TimerTask callback */
    public void performTask() {
        initiateRefresh();
    }

    public void cancel() {
        // Reset before cancelling so getRefreshTime reports 0 afterwards.
        period_s = 0;
        super.cancel();
    }

}
