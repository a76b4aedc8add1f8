package de.susebox.jtopas;

/**
 * Stand-in for jtopas' Tokenizer: reads tokens one by one from a source.
 */
public interface Tokenizer {
  void setTokenizerProperties(TokenizerProperties properties);

  void setSource(ReaderSource source);

  /** Returns the next token, or a token of type Token.EOF once the input is used up. */
  Token nextToken() throws TokenizerException;

  /** False once the end of the input has been returned. */
  boolean hasMoreToken();

  /** Moves the read position by offset characters; -n steps back over a token of n characters. */
  void setReadPositionRelative(int offset);
}
