/*
 * Drives the window of the shared running program as a person would, by sending SWT events to its
 * widgets on the display thread. It checks what follows: server details, new queries, the periodic
 * refresh, launching the game client, sounds, the Edit and Help commands, tooltips and Exit. Tests
 * run in their @Order sequence because each leaves state the next relies on, such as the refresh
 * time, the settings and a program still running; Exit comes last because it ends the program. A
 * model observer added before all tests counts started queries, and several tests compare that
 * count before and after an action.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controller.RefreshController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import model.HaloBrowserModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** J7-J15: what a person does in the window, on the answering stand-ins and the shipped filters. Exit comes last. */
@Order(4)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WindowTest {
  /**
   * Incremented on the thread that notifies the model and read on the test thread, so it is
   * atomic.
   */
  static final AtomicInteger queries = new AtomicInteger();

  @BeforeAll
  static void start() throws Exception {
    Program.start();
    HaloBrowserModel model = HaloBrowserModel.getInstance();
    // Each query starts with no responses yet.
    model.addObserver((observable, unused) -> {
      // A notice counts only while a query runs and nothing has answered yet, so notices after the
      // first response arrives add nothing for the same query.
      if (model.isQueryInProgress() && model.getNumResponses() == 0) queries.incrementAndGet();
    });
    // A first query on the five answering servers, so the tests begin from their listing.
    Program.set("ServerListFile", Program.file(Program.LIVE_SERVERS));
    Program.startQuery();
    Program.awaitQuery();
  }

  @AfterAll
  static void restoreSettings() {
    Program.set("ServerListFile", null);
  }

  static Button button(String text) {
    // orElseThrow fails the test at once when no button carries this text.
    return (Button) Program.ui(() -> Program.controls(Program.window).stream()
        .filter(control -> control instanceof Button && ((Button) control).getText().equals(text)).findFirst().orElseThrow());
  }

  /** The "Refresh every" field, or null while a query is in progress. */
  static Text refreshField() {
    // Walks the widgets, so it must run on the display thread; callers wrap it in Program.ui.
    return (Text) Program.controls(Program.window).stream().filter(control -> control instanceof Text).findFirst().orElse(null);
  }

  static MenuItem menuItem(int menu, int item) {
    // Positions are zero-based: (2, 0) is the first item of the third menu, &Action, of the bar
    // &File, &Edit, &Action, &Help.
    return Program.ui(() -> Program.window.getMenuBar().getItem(menu).getMenu().getItem(item));
  }

  static void select(int row, int event) {
    Program.ui(() -> {
      Table table = Program.serverTable();
      // setSelection fires no listeners, so the event is sent afterwards, with item naming the row
      // as a real click would.
      table.setSelection(row);
      Event selection = new Event();
      selection.item = table.getItem(row);
      table.notifyListeners(event, selection);
      return null;
    });
  }

  static void click(Widget control) {
    Program.ui(() -> {
      // Buttons and menu items both react to Selection, so one empty event serves for either.
      control.notifyListeners(SWT.Selection, new Event());
      return null;
    });
  }

  /** Types into the refresh field, once the servers are shown, and leaves it; returns what the field then shows. */
  static String enterRefreshTime(String text) {
    String[] shown = new String[1];
    // Retried until the field exists, since it is absent while a query runs; FocusOut is sent
    // because that is when the entry is taken, and the text read back shows what was accepted.
    Program.await(() -> Program.ui(() -> {
      Text field = refreshField();
      if (field == null) return false;
      field.setText(text);
      field.notifyListeners(SWT.FocusOut, new Event());
      shown[0] = field.getText();
      return true;
    }), "the refresh field");
    return shown[0];
  }

  static int queriesDuring(long milliseconds) throws InterruptedException {
    // Samples the counter before and after sleeping, so only queries started within the window are
    // counted.
    int before = queries.get();
    Thread.sleep(milliseconds);
    return queries.get() - before;
  }

  @Test
  @Order(1)
  void selectingAServerShowsItsDetails() {
    // Row 0 is Gulch CTF, which the shipped filters put first.
    select(0, SWT.Selection);
    Program.ui(() -> {
      // The details pane is the window's third child; its controls come depth first, so the
      // indexes below follow that layout, with the player table at 3 and the team count label at
      // 4.
      List<Control> details = Program.controls((Composite) Program.window.getChildren()[2]);
      assertEquals("Game details:", ((Label) details.get(0)).getText());
      assertEquals("Gulch CTF", ((Table) details.get(1)).getItem(0).getText(1));
      Table players = (Table) details.get(3);
      assertEquals("Alice Bob Carol", Arrays.stream(players.getItems()).map(item -> item.getText(0)).collect(Collectors.joining(" ")));
      // Player rows take their team colour: Alice red, Bob blue.
      assertEquals(new RGB(255, 0, 0), players.getItem(0).getBackground().getRGB());
      assertEquals(new RGB(0, 0, 255), players.getItem(1).getBackground().getRGB());
      assertEquals("# Blue players: 1\n# Red players: 2", ((Label) details.get(4)).getText());
      assertEquals("CTF Rules", ((Table) details.get(7)).getColumn(0).getText());
      assertEquals("Warthogs", ((Table) details.get(8)).getItem(1).getText(1));
      assertTrue(button("Launch").isEnabled());
      return null;
    });
  }

  @Test
  @Order(2)
  void refreshAndActionRefreshStartANewQuery() throws Exception {
    Program.set("ServerListFile", null);  // the shipped list, whose silent server keeps the query going for 5 s
    int before = queries.get();
    click(button("Refresh"));
    // Waiting for the progress label makes sure the new query has begun; otherwise awaitQuery
    // could return at once on the previous, finished one.
    Program.await(() -> Program.ui(() -> Program.controls(Program.window).stream().anyMatch(control -> control instanceof Label
        && ((Label) control).getText().startsWith("Server query in progress...\nNumber of responses: "))), "the query in progress");
    Program.awaitQuery();
    Program.set("ServerListFile", Program.file(Program.LIVE_SERVERS));
    // Action > Refresh on the answering list; with the button click before it, exactly two queries
    // must have started.
    click(menuItem(2, 0));
    Program.awaitQuery();
    assertEquals(before + 2, queries.get());
  }

  @Test
  @Order(3)
  void theRefreshFieldTakesDigitsAndQueriesEveryPeriod() throws Exception {
    // The whole text "1x" is refused, not just its letter, so the field keeps 0.
    assertEquals("0", enterRefreshTime("1x"));
    assertEquals("1", enterRefreshTime("1"));
    int before = queries.get();
    // A period of 1 must start at least two queries with no clicks.
    Program.await(() -> queries.get() >= before + 2, "two refreshes");
    // An empty field is shown as 0 and stops the timer; once the query in flight ends, three
    // seconds pass with none started.
    assertEquals("0", enterRefreshTime(""));
    Program.awaitQuery();
    assertEquals(0, queriesDuring(3000));
  }

  @Test
  @Order(4)
  void launchStopsTheRefreshAndStartsTheGameClient() throws Exception {
    Path folder = Files.createTempDirectory("halobrowser");
    Files.createDirectory(folder.resolve("the game"));
    // A backslash is no path separator on this system, so the copy is a file named the
    // game\halo.exe in the folder, not a file inside the game.
    Path client = Files.copy(Path.of("stubs/bin/halo"), folder.resolve("the game\\halo.exe"));
    client.toFile().setExecutable(true);
    Program.set("PathToHalo", folder.resolve("the game").toString());
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Both streams go to one buffer, since client output tagged OUTPUT> and launch errors are both
    // printed; the originals are put back in finally.
    System.setOut(new PrintStream(printed, true));
    System.setErr(new PrintStream(printed, true));
    try {
      // A non-zero refresh time first, so the check below shows that Launch set it back to 0.
      enterRefreshTime("30");
      select(1, SWT.Selection);
      click(button("Launch"));
      String started = "OUTPUT> game client started in " + folder.resolve("the game") + " with: -connect 127.0.0.3:2302 -console -nojoystick -novideo";
      Program.await(() -> printed.toString().contains(started), "the game client");
      assertEquals(0, RefreshController.getInstance().getRefreshTime());
      assertEquals("0", Program.ui(() -> refreshField().getText()));
      select(1, SWT.DefaultSelection);  // Enter or a double click on the row
      // The line occurs twice only after a second launch, so its first and last positions then
      // differ.
      Program.await(() -> printed.toString().indexOf(started) != printed.toString().lastIndexOf(started), "the second launch");
      Program.set("PathToHalo", folder.resolve("no game").toString());
      select(1, SWT.DefaultSelection);
      // ProcessBuilder reports a program it cannot start with an IOException whose message begins
      // Cannot run program.
      Program.await(() -> printed.toString().contains("Cannot run program"), "the failed launch");
      // Waiting until no thread is in HaloServer.launch keeps the failing launch from printing
      // into the buffer after the streams are restored.
      Program.awaitNoThreadIn("model.HaloServer", "launch");
    } finally {
      System.setOut(out);
      System.setErr(err);
      // Removing PathToHalo makes the value from the settings file apply again.
      Program.set("PathToHalo", null);
    }
  }

  /** The names of the sound files this process has open. */
  static Set<String> openSounds() {
    // Linux lists each open descriptor as a link under /proc/self/fd; its target is the open file.
    try (Stream<Path> descriptors = Files.list(Path.of("/proc/self/fd"))) {
      return descriptors.map(descriptor -> {
        try {
          return Files.readSymbolicLink(descriptor).getFileName().toString();
        } catch (IOException gone) {
          // A descriptor can close between listing and reading, and it is then dropped as an empty
          // name.
          return "";
        }
      }).filter(name -> name.endsWith(".wav")).collect(Collectors.toSet());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  static void awaitSounds(String filters, String... sounds) throws Exception {
    // Waiting for no open sound before the query means the sounds found afterwards belong to this
    // query alone.
    Program.await(() -> {
      System.gc();  // closes the sound files of earlier queries
      return openSounds().isEmpty();
    }, "the earlier sounds to close");
    Program.query(filters);
    Program.await(() -> openSounds().containsAll(List.of(sounds)), String.join(", ", sounds));
  }

  @Test
  @Order(5)
  void soundsTellHowTheQueryEnded() throws Exception {
    // PLAYERS Ali* finds Alice, so the found-players sound plays alongside the done sound.
    awaitSounds("PLAYERS Ali*\n", "querydone.wav", "playersfound.wav");
    // No listed server runs a map called wizard, so nothing is listed.
    awaitSounds("REQUIRE Map wizard\n", "noservers.wav");
    // A sound file that cannot be read is reported, and its player ends
    Path sound = Path.of("sounds/noservers.wav");
    Path away = Path.of("target/noservers.wav");
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setErr(new PrintStream(printed, true));
    // Moved out of the sounds folder, the file cannot be read for this query, and the error report
    // must name it.
    Files.move(sound, away);
    try {
      Program.query("REQUIRE Map wizard\n");
      Program.await(() -> printed.toString().contains("noservers.wav"), "the report of the missing sound");
      // Waiting for SoundPlayer.run to end shows the player stops after the failure, and keeps it
      // from printing after the error stream is restored.
      Program.awaitNoThreadIn("view.SoundPlayer", "run");
    } finally {
      Files.move(away, sound);
      System.setErr(err);
    }
    // Back to the shipped filters, with one more listing for the tests that follow.
    Program.set("FilterFile", null);
    Program.startQuery();
    Program.awaitQuery();
  }

  @Test
  @Order(6)
  void editAndHelpHandTheirFilesToTheShell() throws Exception {
    File log = new File("target/cmd.log");
    // Deleting the log first means the five lines counted come from these clicks alone.
    log.delete();
    // Edit items 0, 1 and 3 and Help items 0 and 1; the pause between clicks keeps the log in
    // click order.
    for (MenuItem item : new MenuItem[] {menuItem(1, 0), menuItem(1, 1), menuItem(1, 3), menuItem(3, 0), menuItem(3, 1)}) {
      click(item);
      Thread.sleep(300);
    }
    // The log can exist before all its lines are written, so the line count is awaited too.
    Program.await(() -> log.exists() && log.length() > 0 && lines(log).size() == 5, "five shell requests");
    assertEquals(List.of("CMD /C START /B servers.txt: opened servers.txt", "CMD /C START /B filters.txt: opened filters.txt",
        "CMD /C START /B HaloBrowser.ini: opened HaloBrowser.ini", "CMD /C START /B docs/help.html: opened docs/help.html",
        "CMD /C START /B LICENSE.TXT: opened LICENSE.TXT"), lines(log));
    // Help item 3 opens a dialog; asyncExec is used because syncExec would wait for the dialog to
    // close and block the test thread that must close it.
    Program.display.asyncExec(() -> menuItem(3, 3).notifyListeners(SWT.Selection, new Event()));
    Program.closeDialog();
    // A shell that cannot be started is reported, and the window goes on
    File shell = new File("stubs/bin/CMD");
    MenuItem serverList = menuItem(1, 0);
    AtomicBoolean handled = new AtomicBoolean();
    // Removing execute permission from stubs/bin/CMD makes the shell command fail to start.
    shell.setExecutable(false, false);
    try {
      Program.display.asyncExec(() -> {
        serverList.notifyListeners(SWT.Selection, new Event());
        // Set only if the menu handler returns normally, showing the failure was handled inside
        // it.
        handled.set(true);
      });
      Program.await(handled::get, "the window to go on");
    } finally {
      // Restored in finally so later runs find CMD executable again.
      shell.setExecutable(true, false);
    }
  }

  static List<String> lines(File file) {
    try {
      return Files.readAllLines(file.toPath());
    } catch (IOException e) {
      return List.of();
    }
  }

  @Test
  @Order(7)
  void restingOnAServerShowsItsHostName() {
    Program.ui(() -> {
      Table table = Program.serverTable();
      Rectangle row = table.getItem(1).getBounds();
      Event hover = new Event();
      // The hover point is 5 pixels into row 1 and halfway down it, where the table finds
      // Damnation Slayer.
      hover.x = row.x + 5;
      hover.y = row.y + row.height / 2;
      table.notifyListeners(SWT.MouseHover, hover);
      // The tooltip is any shell besides the main window.
      Shell tooltip = Arrays.stream(Program.display.getShells()).filter(shell -> shell != Program.window).findFirst().orElseThrow();
      assertEquals("tooltip\nDamnation Slayer", ((Label) tooltip.getChildren()[0]).getText());
      table.notifyListeners(SWT.MouseMove, new Event());
      // Checked at once on the same display thread, right after the move.
      assertTrue(tooltip.isDisposed());
      return null;
    });
  }

  @Test
  @Order(8)
  void exitClosesTheWindowAndEndsTheProgram() throws Exception {
    // Brings the main window, found by its title, to the front before Exit is pressed.
    Program.xdotool("windowactivate", "--sync", Program.xdotool("search", "--name", "Halo Servers"));
    click(button("Exit"));
    // The main thread runs HaloBrowser.main, so its end means the program has ended.
    Program.await(() -> !Program.mainThread.isAlive(), "the program to end");
    assertTrue(Program.window.isDisposed());
  }
}
