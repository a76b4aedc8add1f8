package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a game server: a UDP server that answers every query with a status reply built
 * from its settings file, one "key=value" a line. "address" is the ip:port it binds, "players"
 * lists name:score:team (0 red, 1 blue) separated by commas, "red" and "blue" are the team
 * scores; every other line is sent as a key/value pair in file order, then numplayers, the
 * players between "team_" and "team_t", and the team scores.
 * Usage: java standin.GameServer SETTINGS...
 */
public class GameServer {
  public static void main(String[] args) throws Exception {
    for (String settings : args) serve(Path.of(settings));
    Thread.currentThread().join();
  }

  /** Binds the settings' address and answers queries on a daemon thread until the socket closes. */
  public static DatagramSocket serve(Path settings) throws IOException {
    Map<String, String> values = new LinkedHashMap<>();
    for (String line : Files.readAllLines(settings)) {
      int equals = line.indexOf('=');
      if (equals > 0 && !line.startsWith("#")) values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
    }
    String[] address = values.remove("address").split(":");
    DatagramSocket socket = new DatagramSocket(new InetSocketAddress(address[0], Integer.parseInt(address[1])));
    byte[] reply = reply(values);
    Thread thread = new Thread(() -> {
      byte[] query = new byte[64];
      while (!socket.isClosed()) {
        try {
          DatagramPacket packet = new DatagramPacket(query, query.length);
          socket.receive(packet);
          socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
        } catch (IOException e) {
          if (!socket.isClosed()) e.printStackTrace();
        }
      }
    }, "game server " + settings.getFileName());
    thread.setDaemon(true);
    thread.start();
    return socket;
  }

  private static byte[] reply(Map<String, String> values) {
    String players = values.remove("players");
    String red = values.remove("red");
    String blue = values.remove("blue");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes(new byte[5]);
    values.forEach((key, value) -> field(out, key, value));
    String[] entries = players == null || players.isEmpty() ? new String[0] : players.split(",");
    field(out, "numplayers", String.valueOf(entries.length));
    field(out, "team_");
    for (String entry : entries) field(out, entry.split(":"));
    field(out, "team_t", "Red", red, "Blue", blue);
    return out.toByteArray();
  }

  private static void field(ByteArrayOutputStream out, String... texts) {
    for (String text : texts) {
      out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
      out.write(0);
    }
  }
}
