package local.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains a stream on its own thread and prints each line tagged with the stream's type, so a
 * child process never blocks on a full pipe.
 */
public class StreamGobbler extends Thread {
  private InputStream stream;
  private String type;

  public StreamGobbler(InputStream stream, String type) {
    this.stream = stream;
    this.type = type;
  }

  public void run() {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      String line;
      while ((line = reader.readLine()) != null)
        System.out.println(type + "> " + line);
    } catch (IOException e) { e.printStackTrace(); }
  }
}
