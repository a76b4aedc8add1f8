/*
 * Checks the program as it comes up with the shipped settings, server list and filters, and two
 * ways it ends. The first test starts the shared program and reads the window on the display
 * thread: title, menus, count label, columns, row order, first row cells and row colours. The
 * other two tests run separate JVMs built from target/classes plus the test class path, one in an
 * empty temporary folder and one running ErrorInTheWindow, and check that each process ends by
 * itself.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** J1, J2, J4, J5: the first query, started by the program itself with the shipped files; J15, J16. */
@Order(1)
class StartTest {
  @Test
  void theFirstQueryListsTheShippedServers() throws Exception {
    Program.start();
    Program.ui(() -> {
      assertEquals("Halo Servers", Program.window.getText());
      assertArrayEquals(new String[] {"&File", "&Edit", "&Action", "&Help"},
          Arrays.stream(Program.window.getMenuBar().getItems()).map(MenuItem::getText).toArray());
      Table table = Program.serverTable();
      Label count = (Label) table.getParent().getChildren()[0];
      // Of the two servers filtered out, Locked King stays listed because of a matching player, so
      // 6 - 1 - 1 leaves four rows.
      assertEquals("6 servers listed; 1 did not respond and 2 were filtered out leaving:  4", count.getText());
      assertArrayEquals(new String[] {"Server", "# Players", "Map", "Game", "Team?", "R : B"},
          Arrays.stream(table.getColumns()).map(TableColumn::getText).toArray());
      TableItem[] rows = table.getItems();
      // FAVOR Map bloodgulch and FAVOR Game CTF AND TeamGame put Gulch CTF first; the rest by map,
      // the rejected Locked King last; Locked Race is rejected and leaves.
      assertEquals("[Gulch CTF, Damnation Slayer, Hang em Oddball, Locked King]",
          Arrays.toString(Arrays.stream(rows).map(row -> row.getText(0)).toArray()));
      // The first row's cells: players as current/maximum, map, game type, team flag, and the
      // score cell.
      assertArrayEquals(new String[] {"Gulch CTF", "3/16", "Blood Gulch", "CTF", "Y", "2 : 1  (3)"},
          new String[] {rows[0].getText(0), rows[0].getText(1), rows[0].getText(2), rows[0].getText(3), rows[0].getText(4), rows[0].getText(5)});
      // PLAYERS Ali* finds Alice (green), PLAYERS 'Zed' finds Zed on the rejected server (yellow).
      assertEquals(new RGB(192, 255, 192), rows[0].getBackground().getRGB());
      assertEquals(new RGB(255, 255, 128), rows[3].getBackground().getRGB());
      // A row with no player match keeps the table's own background.
      assertEquals(table.getBackground(), rows[1].getBackground());
      return null;
    });
  }

  /** Starts a program of the build in its own JVM. */
  static ProcessBuilder java(String mainClass) {
    // The child runs on the same Java installation as the tests.
    String java = System.getProperty("java.home") + "/bin/java";
    // target/classes comes first, so the build's classes are found before anything else on the
    // test class path.
    return new ProcessBuilder(java, "-cp", new File("target/classes").getAbsolutePath() + File.pathSeparator
        + System.getProperty("java.class.path"), mainClass);
  }

  @Test
  void aMissingSettingsFileIsReportedAndTheProgramEnds() throws Exception {
    // An empty temporary folder as working directory means no settings file beside the program.
    Process process = java("HaloBrowser").directory(Files.createTempDirectory("halobrowser").toFile()).start();
    try (BufferedReader errors = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
      String line;
      // Reads the error stream until the report appears or the stream ends; reading it also keeps
      // the child from blocking on a full pipe.
      while ((line = errors.readLine()) != null && !line.contains("default properties file not found")) { }
      assertTrue(line != null, "no report on the error stream");
      // The report alone is not enough: the process must also end within 20 seconds.
      assertTrue(process.waitFor(20, TimeUnit.SECONDS), "the program goes on");
    } finally {
      // Kills a child left running after a failed check; on a process that has already ended it
      // does nothing.
      process.destroyForcibly();
    }
  }

  @Test
  void anErrorInTheWindowEndsTheProgram() throws Exception {
    // Output is discarded so no pipe can fill; only the exit value 0, which ErrorInTheWindow gives
    // once the program thread has ended, is checked.
    Process process = java("ErrorInTheWindow").redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
    try {
      assertTrue(process.waitFor(30, TimeUnit.SECONDS) && process.exitValue() == 0, "the program goes on");
    } finally {
      process.destroyForcibly();
    }
  }
}
