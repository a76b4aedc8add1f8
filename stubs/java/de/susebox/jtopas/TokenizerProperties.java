package de.susebox.jtopas;

/**
 * Stand-in for jtopas' TokenizerProperties: what a tokenizer skips, joins and recognises.
 */
public interface TokenizerProperties {
  void setParseFlags(int flags);

  /** The characters skipped between tokens. */
  void setWhitespaces(String whitespaces);

  /** Text from this start to the end of the line is skipped. */
  void addLineComment(String start);

  /** Text from start to end, where escape keeps the next character, is one token. */
  void addString(String start, String end, String escape);

  /** Each of these characters is a token of its own and ends a word. */
  void setSeparators(String separators);

  /** A word equal to this one, ignoring case, is a token of type Token.KEYWORD. */
  void addKeyword(String keyword);
}
