import model.HaloBrowserModel;

import org.eclipse.swt.widgets.Display;

/** The program as the start command runs it, with an event whose handling fails; exits once the program has ended. */
final class ErrorInTheWindow {
  public static void main(String[] args) throws Exception {
    Thread main = new Thread(() -> HaloBrowser.main(args), "main");
    main.start();
    while (HaloBrowserModel.getInstance() == null) Thread.sleep(50);  // the display is made by then
    Display.findDisplay(main).asyncExec(() -> {
      throw new IllegalStateException("an event whose handling fails");
    });
    main.join();
    System.exit(0);
  }
}
