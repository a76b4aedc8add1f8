/*
 * Holds settings read directly by StandardTokenizer through package-level fields.
 */
package de.susebox.jtopas;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for jtopas' StandardTokenizerProperties. It knows no parse flags: keywords always
 * match ignoring case.
 */
public class StandardTokenizerProperties implements TokenizerProperties {
  String whitespaces = "";
  String separators = "";
  List<String> lineComments = new ArrayList<>();
  List<String[]> strings = new ArrayList<>();
  List<String> keywords = new ArrayList<>();

  /**
   * Ignored here, unlike jtopas, which stores the flags.
   */
  public void setParseFlags(int flags) {
  }

  public void setWhitespaces(String whitespaces) {
    this.whitespaces = whitespaces;
  }

  public void addLineComment(String start) {
    lineComments.add(start);
  }

  public void addString(String start, String end, String escape) {
    strings.add(new String[] {start, end, escape});
  }

  public void setSeparators(String separators) {
    this.separators = separators;
  }

  public void addKeyword(String keyword) {
    keywords.add(keyword);
  }

  boolean isKeyword(String word) {
    for (String keyword : keywords)
      if (keyword.equalsIgnoreCase(word)) return true;
    return false;
  }
}
