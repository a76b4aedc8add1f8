/*
 * Closes the window in focus by disposing the shell that is active on the event's display; one
 * instance is created lazily.
 */
package controller;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class ExitController extends SelectionAdapter {
    private static ExitController instance = null;

    private ExitController() {
    } // Cannot be instantiated

    public static ExitController getInstance() {
        if (instance == null) {
            instance = new ExitController();
        }
        return instance;
    }

    public void widgetSelected(SelectionEvent e) {
        // Needs a non-null event and an active shell on its display.
        e.display.getActiveShell().dispose();
    }

}
