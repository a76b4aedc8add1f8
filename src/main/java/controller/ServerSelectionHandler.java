/*
 * Links table selection to the model: selecting a row records its server and shows its details,
 * and a default selection (double click or Enter) launches it.
 */
package controller;

import model.HaloBrowserModel;
import model.HaloServer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class ServerSelectionHandler extends SelectionAdapter {

    public void widgetSelected(SelectionEvent e) {
        // Each row's data must be a server, or the cast fails.
        HaloBrowserModel.getInstance(null).setSelectedServer((HaloServer) e.item.getData());
        HaloBrowserModel.getInstance(null).displaySelectedServerDetails();
    }

    public void widgetDefaultSelected(SelectionEvent unused) {
        LaunchController.getInstance().launch();
    }

}
