package controller;

import java.io.IOException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Item;

/** Generic controller for opening (with the Windows shell) a file whose location is specified by the menu item's data */
public class OpenFileHandler extends SelectionAdapter {
    private static OpenFileHandler instance = null;

    private OpenFileHandler() {
    } // Cannot be instantiated

    public static OpenFileHandler getInstance() {
        if (instance == null) {
            instance = new OpenFileHandler();
        }
        return instance;
    }

    /**
     * The item's data is appended to a shell START command. The source must be an Item, and the
     * launched process is not waited on.
     */
    public void widgetSelected(SelectionEvent e) {
        try {
            Runtime.getRuntime().exec("CMD /C START /B " + ((Item) e.getSource()).getData());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
