/*
 * Starts the program: it creates an SWT display, reads the settings file, and creates the model,
 * the refresh controller and the view, passing the settings to the model and view. It then starts
 * one refresh, runs the view's event loop and, after the loop, cancels the refresh timer.
 * Controllers later fetch the model and view with null arguments, so these creation calls must
 * come first.
 */
import constants.Constants;
import controller.LaunchController;
import controller.RefreshController;
import controller.ServerSelectionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import model.HaloBrowserModel;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import view.HaloBrowserView;

public class HaloBrowser {
    /**
     * Holds the file's values only as defaults, so getProperty finds them but the table itself
     * starts empty; only loadProperties sets it.
     */
    private static Properties properties;

    public static void main(final String[] args) {
        try {
            new Shell(new Display());  // create the default display before anything else
            loadProperties();

            HaloBrowserModel.getInstance(properties);
            RefreshController refreshHandler = RefreshController.getInstance();
            HaloBrowserView view = HaloBrowserView.getInstance(properties, refreshHandler, LaunchController.getInstance(), new ServerSelectionHandler());
            view.initialize();

            Thread.sleep(100);

            // Calls the refresh button's handler directly; it ignores its event, so null is
            // accepted and the first server query starts.
            refreshHandler.widgetSelected(null);

            view.runEventLoop();

            // Stops the periodic refresh and sets its period back to 0 once the event loop has
            // returned.
            refreshHandler.cancel();
        } catch (Exception e) {
            // Startup and loop failures are only printed, after which main returns.
            e.printStackTrace();
        }
    }

    /**
     * Reads the settings file from the working directory into a defaults table; exits with status
     * 1 if the file is absent (after printing a message) or cannot be read.
     */
    private static void loadProperties() {
        Properties defaultProperties = new Properties();
        try {
            /* Try external default properties file */
            if (!(new File(Constants.PROPERTIES_FILE).exists())) {
                System.err.println("ERROR:  default properties file not found!");
                System.err.println("Exiting...");
                System.err.println("");
                // Thrown only to reach the handler below, which exits without printing a stack
                // trace.
                throw new FileNotFoundException();
            }
            FileInputStream in = new FileInputStream(Constants.PROPERTIES_FILE);
            defaultProperties.load(in);
            in.close();
            // Lookups fall back to the values read from the file. On a missing or unreadable file,
            // the exception is caught below and the program ends.
            properties = new Properties(defaultProperties);
        } catch (FileNotFoundException e1) {
            System.exit(1);
        } catch (IOException e2) {
            e2.printStackTrace();
            System.exit(1);
        }
    }
}
