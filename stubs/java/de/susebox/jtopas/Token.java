package de.susebox.jtopas;

/**
 * Stand-in for jtopas' Token (no package registry serves jtopas): one token's type and text.
 */
public class Token {
  /** The end of the input; its text is empty. */
  public static final int EOF = -1;
  public static final int KEYWORD = 1;
  /** Any word that is not a keyword. */
  public static final int NORMAL = 2;
  /** A quoted value, quotes included. */
  public static final int STRING = 3;
  public static final int SEPARATOR = 4;

  private int type;
  private String image;

  Token(int type, String image) {
    this.type = type;
    this.image = image;
  }

  public int getType() {
    return type;
  }

  public String getImage() {
    return image;
  }
}
