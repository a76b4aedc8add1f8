import static org.junit.jupiter.api.Assertions.fail;

import controller.RefreshController;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import model.HaloBrowserModel;
import model.HaloServer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import standin.GameServer;

/**
 * The program as the start command runs it, once for all tests: the stand-in game servers of
 * stubs/servers, then HaloBrowser.main on its own thread in the repository root.
 */
final class Program {
  static final String LIVE_SERVERS = "127.0.0.2:2302\n127.0.0.3:2302\n127.0.0.4:2302\n127.0.0.5:2302\n127.0.0.6:2302\n";
  static Display display;
  static Shell window;
  static Thread mainThread;

  static synchronized void start() throws Exception {
    if (display != null) return;
    try (DirectoryStream<Path> settings = Files.newDirectoryStream(Path.of("stubs/servers"), "*.ini")) {
      for (Path file : settings) GameServer.serve(file);
    }
    xdotool("mousemove", "0", "0");  // no tooltip from a pointer resting on the table
    mainThread = new Thread(() -> HaloBrowser.main(new String[0]), "main");
    mainThread.setDaemon(true);
    mainThread.start();
    await(() -> HaloBrowserModel.getInstance() != null, "the model");
    display = Display.findDisplay(mainThread);
    await(() -> ui(() -> serverTable() != null), "the first query");
    window = ui(() -> display.getShells()[0]);
  }

  static <T> T ui(Callable<T> action) {
    Object[] result = new Object[1];
    RuntimeException[] failure = new RuntimeException[1];
    display.syncExec(() -> {
      try {
        result[0] = action.call();
      } catch (Exception e) {
        failure[0] = new RuntimeException(e);
      }
    });
    if (failure[0] != null) throw failure[0];
    @SuppressWarnings("unchecked") T value = (T) result[0];
    return value;
  }

  static void await(BooleanSupplier condition, String what) {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /** Waits until no thread is in this method, as when the work it started has ended or failed. */
  static void awaitNoThreadIn(String className, String method) {
    await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
        .noneMatch(frame -> frame.getClassName().equals(className) && frame.getMethodName().equals(method)), className + "." + method + " to end");
  }

  /** The first table in the window, the server table, once the servers are listed; else null. */
  static Table serverTable() {
    Shell shell = display.getShells()[0];
    return shell.isDisposed() ? null : firstTable(shell);
  }

  private static Table firstTable(Composite parent) {
    return (Table) controls(parent).stream().filter(control -> control instanceof Table).findFirst().orElse(null);
  }

  /** The controls below parent, depth first. */
  static List<Control> controls(Composite parent) {
    List<Control> controls = new ArrayList<>();
    for (Control child : parent.getChildren()) {
      controls.add(child);
      if (child instanceof Composite) controls.addAll(controls((Composite) child));
    }
    return controls;
  }

  /** Sets a property for this run of the program; null restores the value of HaloBrowser.ini. */
  static void set(String key, String value) {
    if (value == null) HaloBrowserModel.getInstance().getProperties().remove(key);
    else HaloBrowserModel.getInstance().getProperties().setProperty(key, value);
  }

  static String file(String text) throws IOException {
    Path file = Files.createTempFile("halobrowser", ".txt");
    file.toFile().deleteOnExit();
    Files.writeString(file, text);
    return file.toString();
  }

  /** Queries the answering stand-ins with these filters, as Refresh does, and returns the listed servers. */
  static List<HaloServer> query(String filters) throws IOException {
    set("ServerListFile", file(LIVE_SERVERS));
    set("FilterFile", file(filters));
    startQuery();
    return awaitQuery();
  }

  static void startQuery() {
    RefreshController.getInstance().initiateRefresh();
  }

  /** Waits until the query has ended and the window lists its servers. */
  static List<HaloServer> awaitQuery() {
    HaloBrowserModel model = HaloBrowserModel.getInstance();
    await(() -> !model.isQueryInProgress(), "the query");
    await(() -> ui(() -> {
      Table table = serverTable();
      return table != null && Arrays.equals(Arrays.stream(table.getItems()).map(TableItem::getData).toArray(), model.getServers().toArray());
    }), "the server table");
    return new ArrayList<>(model.getServers());
  }

  static List<String> names(List<HaloServer> servers) {
    return servers.stream().map(HaloServer::getHostName).toList();
  }

  /** Runs xdotool with these arguments and returns what it printed, or "" when it fails. */
  static String xdotool(String... arguments) throws IOException, InterruptedException {
    List<String> command = new ArrayList<>(List.of("timeout", "20", "xdotool"));
    command.addAll(List.of(arguments));
    Process process = new ProcessBuilder(command).start();
    String output = new String(process.getInputStream().readAllBytes()).trim();
    return process.waitFor() == 0 ? output : "";
  }

  /** Waits for a dialog, a window of the program other than the main one, and answers the newest with Return. */
  static void closeDialog() throws Exception {
    String[] dialog = new String[1];
    await(() -> (dialog[0] = newestDialog()) != null, "a dialog");
    xdotool("windowactivate", "--sync", dialog[0], "key", "Return");
    await(() -> !dialog[0].equals(newestDialog()), "the dialog to close");
  }

  private static String newestDialog() {
    try {
      String main = xdotool("search", "--name", "Halo Servers");
      return Arrays.stream(xdotool("search", "--onlyvisible", "--pid", String.valueOf(ProcessHandle.current().pid())).split("\n"))
          .filter(window -> !window.isEmpty() && !window.equals(main)).max(Comparator.comparingLong(Long::parseLong)).orElse(null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
