/*
 * Splits the source's whole text, read on the first nextToken call, into tokens by moving one
 * index. setSource resets that index.
 */
package de.susebox.jtopas;

import java.io.IOException;

/**
 * Stand-in for jtopas' StandardTokenizer. Whitespace and line comments are skipped; a quoted
 * string is one token; a line end always ends a word; any other run of characters up to
 * whitespace, a separator or a comment is a word, of type Token.KEYWORD when it is a keyword.
 */
public class StandardTokenizer implements Tokenizer {
  private StandardTokenizerProperties properties = new StandardTokenizerProperties();
  private ReaderSource source;
  private String text;
  private int position;
  private boolean endReturned;

  public void setTokenizerProperties(TokenizerProperties properties) {
    this.properties = (StandardTokenizerProperties) properties;
  }

  public void setSource(ReaderSource source) {
    this.source = source;
    text = null;
    position = 0;
    endReturned = false;
  }

  public Token nextToken() throws TokenizerException {
    if (text == null) {
      try {
        text = source.readAll();
      } catch (IOException e) {
        throw new TokenizerException(e);
      }
    }
    skipWhitespacesAndComments();
    if (position >= text.length()) {
      endReturned = true;
      return new Token(Token.EOF, "");
    }
    int start = position;
    for (String[] string : properties.strings) {
      if (text.startsWith(string[0], position)) {
        position += string[0].length();
        while (position < text.length() && !text.startsWith(string[1], position))
          position += text.startsWith(string[2], position) ? string[2].length() + 1 : 1;
        position = Math.min(text.length(), position + string[1].length());
        return new Token(Token.STRING, text.substring(start, position));
      }
    }
    if (properties.separators.indexOf(text.charAt(position)) >= 0) {
      position++;
      return new Token(Token.SEPARATOR, text.substring(start, position));
    }
    if (text.charAt(position) == '\n') {
      position++;
    } else {
      while (position < text.length() && !endsWord()) position++;
    }
    String word = text.substring(start, position);
    return new Token(properties.isKeyword(word) ? Token.KEYWORD : Token.NORMAL, word);
  }

  public boolean hasMoreToken() {
    return !endReturned;
  }

  public void setReadPositionRelative(int offset) {
    // Moving past either end is clamped here, unlike jtopas, which throws a TokenizerException.
    position = Math.max(0, Math.min(text.length(), position + offset));
    if (offset < 0) endReturned = false;
  }

  private void skipWhitespacesAndComments() {
    while (position < text.length()) {
      if (properties.whitespaces.indexOf(text.charAt(position)) >= 0) {
        position++;
      } else if (startsComment()) {
        while (position < text.length() && text.charAt(position) != '\n') position++;
      } else {
        return;
      }
    }
  }

  private boolean startsComment() {
    for (String comment : properties.lineComments)
      if (text.startsWith(comment, position)) return true;
    return false;
  }

  private boolean endsWord() {
    char c = text.charAt(position);
    return c == '\n' || properties.whitespaces.indexOf(c) >= 0 || properties.separators.indexOf(c) >= 0 || startsComment();
  }
}
