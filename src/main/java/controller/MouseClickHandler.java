/*
 * Launches the model's selected server on a double click; single presses do nothing.
 */
package controller;

import model.HaloBrowserModel;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

public class MouseClickHandler extends MouseAdapter {
    /**
     * Model given at construction and used for every double click.
     */
    private HaloBrowserModel model;

    public MouseClickHandler(HaloBrowserModel model) {
        this.model = model;
    }

    public void mouseDoubleClick(MouseEvent unused) {
        model.launchSelected();
    }

    public void mouseDown(MouseEvent unused) {
    }
}
