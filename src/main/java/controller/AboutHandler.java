/*
 * Shows the About box. The single handler is created lazily; when it is selected, it opens an
 * information dialog on the active shell with the version, credits and acknowledgements.
 */
package controller;

import constants.Constants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class AboutHandler extends SelectionAdapter {
    private static AboutHandler instance = null;

    private AboutHandler() {
    } // Cannot be instantiated

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AboutHandler getInstance() {
        if (instance == null) {
            instance = new AboutHandler();
        }
        return instance;
    }

    public void widgetSelected(SelectionEvent unused) {
        // The parent is the shell active on the current thread's display, and the dialog offers
        // only an OK button.
        MessageBox aboutDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_INFORMATION | SWT.OK);
        // Only the version comes from Constants; the rest of the text is fixed.
        aboutDialog.setMessage("HaloBrowser " + Constants.VERSION + "\n\n" + "(c) Copyright 2004.  All rights reserved.\n\n" + "Visit http://www.halobrowser.example/Halo\n\n"
                + "This product includes software from:\n" + "- Eclipse, http://www.eclipse.org/\n"
                + "- jodd, http://jodd.sourceforge.net/\n" + "- jtopas, http://jtopas.sourceforge.net/\n\n"
                + "Additional thanks to the Halo Client module in POE for showing how info is\n"
                + "encoded into the 'player' and 'game' flag fields of the server query response.\n"
                + "POE:  http://search.cpan.org/~author1/POE-0.29/lib/POE.pm\n"
                + "Halo Client:  http://search.cpan.org/~author2/POE-Component-Client-Halo-0.2/");

        // The dialog is modal, and its return value is ignored.
        aboutDialog.open();
    }

}
