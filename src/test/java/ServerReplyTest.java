/*
 * Checks how replies from the game servers of stubs/servers are read into HaloServer fields, and
 * how the map, weapon, vehicle and game type lookups treat names. A single query whose filter text
 * is only a comment runs before all tests, so every answering server is listed, and the results
 * are indexed by host name for the checks that read them. Two tests change the server list
 * themselves, and one of them starts two extra servers from temporary settings files. Both
 * settings this class touches are removed again after all its tests.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import enums.GameMapEnum;
import enums.GameTypeEnum;
import enums.VehicleSetEnum;
import enums.WeaponSetEnum;

import java.net.DatagramSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import model.HaloBrowserModel;
import model.HaloServer;

import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.GameServer;

/** J2, J7: how HaloServer reads the replies of the stand-ins of stubs/servers. */
@Order(3)
class ServerReplyTest {
  /**
   * Listed servers keyed by host name; Collectors.toMap throws if two servers share a name, which
   * would fail setup.
   */
  static Map<String, HaloServer> servers;

  @BeforeAll
  static void query() throws Exception {
    Program.start();
    // A comment-only filter file rejects nothing, so all five answering servers are in the map.
    servers = Program.query("# no rules\n").stream().collect(Collectors.toMap(HaloServer::getHostName, Function.identity()));
  }

  @AfterAll
  static void restoreSettings() {
    Program.set("ServerListFile", null);
    Program.set("FilterFile", null);
  }

  @Test
  void playerFlagsAreDecoded() {
    // Damnation Slayer's character settings in the order getCharacterInfo returns them; the Locked
    // Race checks below read single entries, 9 and 12, of the same array.
    assertArrayEquals(new String[] {"3", "On", "0", "Y", "Y", "150", "N", "0", "0", "Y", "Custom", "0", "Plasma"},
        servers.get("Damnation Slayer").getCharacterInfo());
    assertArrayEquals(new String[] {"Radar", "All", "Y"}, servers.get("Gulch CTF").getUserInfo());
    assertArrayEquals(new String[] {"30", "Ghosts", "Ghosts"}, servers.get("Hang em Oddball").getVehicleInfo());
    // Entry 6 of the server details of Hang em Oddball.
    assertEquals("Y", servers.get("Hang em Oddball").getServerInfo()[6]);
    assertArrayEquals(new String[] {"0", "Warthogs", "Ghosts"}, servers.get("Locked Race").getVehicleInfo());
    assertEquals("N", servers.get("Locked Race").getCharacterInfo()[9]);
    assertEquals("Rifles", servers.get("Locked Race").getCharacterInfo()[12]);
  }

  @Test
  void gameFlagsAreDecodedByGameType() {
    // The rule descriptions depend on the game type: CTF, Slayer, Oddball, King and Race servers
    // each yield their own list.
    assertEquals("[CTF, Flag must be home to score, Flag can be returned by touching it, Two flags]",
        List.of(servers.get("Gulch CTF").getRuleInfo()).toString());
    assertEquals("[All kills count, No 'death bonus', No 'kill penalty']", List.of(servers.get("Damnation Slayer").getRuleInfo()).toString());
    assertEquals("[Normal Oddball, 1 'balls', Random placement, Speed when 'it': Normal, Trait when 'it': Cause Extra Damage, Trait when not 'it': Damage Resistant]",
        List.of(servers.get("Hang em Oddball").getRuleInfo()).toString());
    assertEquals("[Crazy King]", List.of(servers.get("Locked King").getRuleInfo()).toString());
    assertEquals("[Reach your flags in order, Team gets highest player's score]", List.of(servers.get("Locked Race").getRuleInfo()).toString());
  }

  @Test
  void playersAndScoresAreRead() {
    HaloServer ctf = servers.get("Gulch CTF");
    assertEquals("[Alice, 2, Red] [Bob, 1, Blue] [Carol, 0, Red]",
        List.of(ctf.getPlayerInfo(0)) + " " + List.of(ctf.getPlayerInfo(1)) + " " + List.of(ctf.getPlayerInfo(2)));
    assertEquals("[Dave, 12, ]", List.of(servers.get("Damnation Slayer").getPlayerInfo(0)).toString());
    // Team Oddball and King scores are times: team ones scaled from the reply, all shown as m:ss.
    assertEquals("3:00 : 1:30  (5)", servers.get("Hang em Oddball").getSummaryInfo()[5]);
    assertEquals("0:00 : 0:00  (2)", servers.get("Locked King").getSummaryInfo()[5]);
    // CTF scores are counts, not times, so they stay plain numbers with red first and blue second.
    assertEquals("2 : 1  (3)", ctf.getSummaryInfo()[5]);
  }

  @Test
  void shortRepliesAndUnknownMapsAreNotRead() throws Exception {
    // Two extra servers on addresses absent from the main list: one replies with only a few keys,
    // the other names a map no lookup knows.
    DatagramSocket shortReply = GameServer.serve(Path.of(Program.file(
        "address=127.0.0.7:2302\nhostname=Short\nmapname=bloodgulch\nplayers=\nred=0\nblue=0\n")));
    DatagramSocket unknownMap = GameServer.serve(Path.of(Program.file(String.join("\n", "address=127.0.0.8:2302",
        "hostname=Nowhere", "gamever=1", "hostport=2302", "maxplayers=16", "password=0", "mapname=nowhere", "dedicated=1",
        "gamemode=openplaying", "classic=0", "gametype=CTF", "teamplay=1", "fraglimit=3", "player_flags=0,0", "game_flags=0",
        "players=Ann:1:0", "red=0", "blue=0"))));
    try {
      Program.set("ServerListFile", Program.file("127.0.0.7:2302\n127.0.0.8:2302\n"));
      Program.startQuery();
      List<HaloServer> read = Program.awaitQuery();
      // Both replies count as responses, even though the short one is not read into fields.
      assertEquals(2, HaloBrowserModel.getInstance().getNumResponses());
      // The short reply leaves the host name unset, while the unknown map's server keeps its name
      // but gets game type UNKNOWN and no second summary entry.
      assertNull(read.get(0).getHostName());
      assertEquals("Nowhere", read.get(1).getHostName());
      assertSame(GameTypeEnum.UNKNOWN, read.get(1).getGameType());
      assertNull(read.get(1).getSummaryInfo()[1]);
    } finally {
      // Closing in finally frees both sockets even when an assertion fails.
      shortReply.close();
      unknownMap.close();
    }
  }

  @Test
  void aQueryEndsWhenAServerCannotBeAskedOrTheListIsMissing() throws Exception {
    Program.set("ServerListFile", Program.file("127.0.0.2:0\n\n127.0.0.3:2302\n"));  // port 0: the send fails
    Program.startQuery();
    // The query still ends after the failed send and lists only the server at 127.0.0.3.
    assertEquals("[Damnation Slayer]", Program.names(Program.awaitQuery()).toString());
    // A list file that does not exist gives an empty listing rather than a query that never ends.
    Program.set("ServerListFile", "no such list.txt");
    Program.startQuery();
    assertEquals(List.of(), Program.awaitQuery());
    // The count label, first child of the table's parent, reports zero for every figure.
    assertEquals("0 servers listed; 0 did not respond and 0 were filtered out leaving:  0",
        Program.ui(() -> ((Label) Program.serverTable().getParent().getChildren()[0]).getText()));
  }

  @Test
  void namesAreLookedUpIgnoringCaseAndQuotes() {
    // Lookups ignore case and strip single quotes; an unknown map name falls back to OTHER, an
    // unknown weapon set gives UNKNOWN, and a vehicle set number out of range throws.
    assertSame(GameMapEnum.BLOOD_GULCH, GameMapEnum.getValue("'Blood Gulch'"));
    assertSame(GameMapEnum.CHIRON_TL34, GameMapEnum.getValue("PUTPUT"));
    assertSame(GameMapEnum.OTHER, GameMapEnum.getValue("nowhere"));
    assertSame(WeaponSetEnum.SNIPER, WeaponSetEnum.getValue("'sniper rifle'"));
    assertSame(WeaponSetEnum.UNKNOWN, WeaponSetEnum.getValue("Sniper"));
    assertSame(GameTypeEnum.KING_OF_THE_HILL, GameTypeEnum.getValue("king"));
    assertThrows(IllegalArgumentException.class, () -> VehicleSetEnum.getValue(9));
  }
}
