/*
 * Shows a small borderless popup below the pointer while it hovers over a table row, holding that
 * row's server host name. One listener handles three event types: a hover opens the popup if none
 * is open, and a mouse move or disposal closes it, so at most one popup exists at a time. Each
 * row's data must be a server object.
 */
package controller;

import java.util.List;

import model.HaloBrowserModel;
import model.HaloServer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class MouseTrackHandler implements Listener {
    private List servers;
    /**
     * The open popup, or null when none is shown; it is kept between events so a later move or
     * dispose can close it.
     */
    private Shell tooltip = null;

    public MouseTrackHandler(HaloBrowserModel model) {
        servers = model.getServers();
    }

    public void handleEvent(Event e) {
        switch (e.type) {
        case SWT.MouseMove:
        // Falls through, so moving and disposal both close the popup.
        case SWT.Dispose:
            if (tooltip != null) {
                tooltip.dispose();
                tooltip = null;
            }
            break;
        case SWT.MouseHover:
            // Ignores further hovers while a popup is already open.
            if (tooltip == null) {
                Point p = new Point(e.x, e.y);
                Table serverList = (Table) e.widget;
                // Null when the point lies outside every row, such as below the last one, and then
                // no popup opens.
                TableItem row = serverList.getItem(p);
                if (row != null) {
                    HaloServer server = (HaloServer) row.getData();
                    tooltip = new Shell(row.getDisplay(), SWT.ON_TOP | SWT.NO_TRIM);
                    Label label = new Label(tooltip, SWT.WRAP);
                    label.setText("tooltip\n" + server.getHostName());
                    tooltip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                    // Converts table-relative coordinates to screen coordinates because the popup
                    // shell is placed on the display; it appears 20 pixels below the pointer.
                    p = serverList.toDisplay(p);
                    tooltip.setLocation(p.x, p.y + 20);
                    tooltip.setLayout(new FillLayout());
                    tooltip.setVisible(true);
                    tooltip.pack();
                    tooltip.open();
                }
            }
            break;
        }
    }
}
