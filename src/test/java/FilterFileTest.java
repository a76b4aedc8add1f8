/*
 * Checks how a filter file decides which of the five answering servers the window lists, and in
 * what order. Each check writes the filter text to a temporary file and points FilterFile and
 * ServerListFile at such files through Program.query. It then runs a refresh and compares the host
 * names of the listed servers. All tests share the one running program that Program.start
 * launches, so both settings this class changes are removed again once its tests are done.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import model.HaloServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * J3-J6: the filter file, read by FilterFileParser on every query of the answering stand-ins.
 * Without FAVOR rules the servers come in map order: Blood Gulch, Damnation, Hang em High,
 * Icefields, Rat Race.
 */
@Order(2)
class FilterFileTest {
  /**
   * Every host name in the order the servers come when no rule rejects or favours any, for checks
   * where the filters should leave all five listed.
   */
  static final String ALL = "[Gulch CTF, Damnation Slayer, Hang em Oddball, Locked King, Locked Race]";

  @BeforeAll
  static void start() throws Exception {
    // Program.start returns at once when the program already runs, so whichever test class comes
    // first starts it and the rest reuse it.
    Program.start();
  }

  @AfterAll
  static void restoreSettings() {
    // Both keys are set by the query helper during these tests; removing them hands the later test
    // classes the shipped server list and filters again.
    Program.set("ServerListFile", null);
    Program.set("FilterFile", null);
  }

  static String kept(String filters) throws Exception {
    // Renders the listed host names with List.toString, for example "[Gulch CTF]", so they compare
    // directly with the expected strings in the rows below.
    return Program.names(Program.query(filters)).toString();
  }

  /**
   * The '|' delimiter separates rule from expected list, because both columns contain commas or
   * spaces; each row is one independent query on the same five servers.
   */
  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
      "REQUIRE Classic                 | [Damnation Slayer]",
      "REQUIRE DedicatedServer         | [Gulch CTF, Hang em Oddball, Locked King, Locked Race]",
      "FORBID FriendlyFire On          | [Gulch CTF, Hang em Oddball, Locked King, Locked Race]",
      "REQUIRE Game CTF                | [Gulch CTF]",
      "FORBID InfiniteGrenades         | [Gulch CTF, Hang em Oddball, Locked King, Locked Race]",
      "REQUIRE Invisibility            | [Damnation Slayer]",
      "REQUIRE Map 'Hang em High'      | [Hang em Oddball]",
      "REQUIRE MaxHealth 150           | [Damnation Slayer]",
      "REQUIRE NumberOfLives 1         | [Hang em Oddball]",
      "FORBID Password                 | [Gulch CTF, Damnation Slayer, Hang em Oddball]",
      "REQUIRE Radar All               | [Gulch CTF, Hang em Oddball]",
      "REQUIRE NOT Shields             | [Locked Race]",
      "FORBID TeamGame                 | [Damnation Slayer, Locked King]",
      "REQUIRE Vehicles Ghosts         | [Hang em Oddball, Locked Race]",
      "FORBID Vehicles Warthogs        | [Damnation Slayer, Hang em Oddball, Locked King]",
      "REQUIRE Version 01.00.09.0620   | [Gulch CTF, Damnation Slayer, Hang em Oddball, Locked King]",
      "FORBID Version 01.00.09.0620    | [Locked Race]",
      "REQUIRE Weapons Plasma          | [Damnation Slayer]",
      "REQUIRE Weaponset Plasma        | [Damnation Slayer]",
      "REQUIRE NumPlayers Min 3        | [Gulch CTF]",
      "REQUIRE NumPlayers Open 9       | [Gulch CTF, Damnation Slayer, Locked Race]",
      "REQUIRE NumPlayers Allowed 12   | [Damnation Slayer, Hang em Oddball, Locked King]",
      "REQUIRE NumPlayers Max 0        | [Locked Race]",
      "REQUIRE NumPlayers Min 1 AND Max 2 | [Damnation Slayer, Hang em Oddball, Locked King]",
      "FORBID Map NOT bloodgulch       | [Gulch CTF]",
      "REQUIRE Map bloodgulch AND Game CTF | [Gulch CTF]",
      "REQUIRE TeamGame AND NOT Password | [Gulch CTF, Hang em Oddball]",
      "FORBID TeamGame AND Password    | [Gulch CTF, Damnation Slayer, Hang em Oddball, Locked King]",
      "require map 'blood gulch' # a comment | [Gulch CTF]",
  })
  void eachRuleRejectsTheServersItShould(String rule, String kept) throws Exception {
    // The newline ends the single rule line as it would end a line in a file.
    assertEquals(kept, kept(rule + "\n"));
  }

  @Test
  void favouredServersComeFirstAndTiesGoByMap() throws Exception {
    // Locked King matches two FAVOR rules (Map icefields, Game King) and Locked Race one (Game
    // Race); the favoured pair still go by map, Icefields before Rat Race, and the other three
    // keep map order.
    assertEquals("[Locked King, Locked Race, Gulch CTF, Damnation Slayer, Hang em Oddball]",
        kept("FAVOR Map icefields\nFAVOR Game King\nFAVOR Game Race\n"));
    // An AND rule favours only servers matching both parts: Gulch CTF, Hang em Oddball and Locked
    // Race move up, and Damnation Slayer and Locked King follow.
    assertEquals("[Gulch CTF, Hang em Oddball, Locked Race, Damnation Slayer, Locked King]",
        kept("FAVOR TeamGame AND DedicatedServer\n"));
  }

  @Test
  void aMatchingPlayerKeepsARejectedServer() throws Exception {
    // FORBID Password alone leaves only three servers, as its CSV row shows; here Locked King
    // stays listed because a PLAYERS pattern finds a player on it, while Locked Race still leaves.
    List<HaloServer> servers = Program.query("FORBID Password\nPLAYERS 'Z*'\nPLAYERS Eve\n");
    assertEquals("[Gulch CTF, Damnation Slayer, Hang em Oddball, Locked King]", Program.names(servers).toString());
    // One flag per listed server: Damnation Slayer and Locked King each have a player matching one
    // of the two patterns.
    assertEquals("[false, true, false, true]", servers.stream().map(HaloServer::hasPlayerMatch).toList().toString());
    // Kept for its player, Locked King is still marked rejected.
    assertTrue(servers.get(3).isRejected());
  }

  @Test
  void aDeletedRuleNoLongerApplies() throws Exception {
    assertEquals("[Gulch CTF]", kept("REQUIRE Game CTF\n"));
    // Run after a narrowing rule, a file holding only a comment lists all five again, so no rule
    // from the earlier query is carried over.
    assertEquals(ALL, kept("# no rules\n"));
  }

  @Test
  void mistakesAreReportedAndTheRestStillApplies() throws Exception {
    // The files are set here rather than through Program.query, because the error dialogs must be
    // answered between starting the query and awaiting it.
    Program.set("ServerListFile", Program.file(Program.LIVE_SERVERS));
    Program.set("FilterFile", Program.file("Hello\nREQUIRE Foo bar\nFORBID Password AND Foo bar\nFAVOR Foo bar\n"
        + "REQUIRE MaxHealth lots\nREQUIRE NumPlayers Min few\nREQUIRE TeamGame\n"));
    Program.startQuery();
    // Six of the seven lines are mistakes, each expected to raise one dialog that is answered with
    // Return; only REQUIRE TeamGame is valid, and it leaves the three team servers.
    for (int dialog = 0; dialog < 6; dialog++) Program.closeDialog();
    assertEquals("[Gulch CTF, Hang em Oddball, Locked Race]", Program.names(Program.awaitQuery()).toString());
  }

  @Test
  void withoutAFilterFileNoServerIsRejected() throws Exception {
    Program.set("ServerListFile", Program.file(Program.LIVE_SERVERS));
    // A path to no file means there is no filter file at all.
    Program.set("FilterFile", "no such filters.txt");
    Program.startQuery();
    assertEquals(ALL, Program.names(Program.awaitQuery()).toString());
  }
}
