/*
 * Launches the selected server: it stops the periodic refresh, shows 0 in the view's refresh-time
 * field and asks the model to launch its selected server.
 */
package controller;

import model.HaloBrowserModel;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import view.HaloBrowserView;

public class LaunchController extends SelectionAdapter {
    private static LaunchController instance = null;

    private LaunchController() {
    } // Cannot be instantiated

    public static LaunchController getInstance() {
        if (instance == null) {
            instance = new LaunchController();
        }
        return instance;
    }

    /**
     * Selection events go through launch(), which the table's default-selection handler also calls
     * directly.
     */
    public void widgetSelected(SelectionEvent unused) {
        launch();
    }

    public void launch() {
        // Refresh is cancelled first because initiateRefresh clears the selected server, which a
        // timed query could do before the launch.
        RefreshController.getInstance().cancel();
        // Shows 0, matching the period that cancel() just reset.
        HaloBrowserView.getInstance(null, null, null, null).setRefreshTime(0);
        HaloBrowserModel.getInstance(null).launchSelected();
    }

}
