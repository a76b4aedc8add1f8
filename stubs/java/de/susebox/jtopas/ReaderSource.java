package de.susebox.jtopas;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for jtopas' ReaderSource: the text a tokenizer reads, taken from a Reader.
 */
public class ReaderSource {
  private Reader reader;

  public ReaderSource(Reader reader) {
    this.reader = reader;
  }

  String readAll() throws IOException {
    StringBuilder text = new StringBuilder();
    char[] buffer = new char[4096];
    for (int n; (n = reader.read(buffer)) != -1; ) text.append(buffer, 0, n);
    return text.toString();
  }
}
