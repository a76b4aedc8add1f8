package de.susebox.jtopas;

/**
 * Stand-in for jtopas' TokenizerException: the input could not be read or the position moved out
 * of it.
 */
public class TokenizerException extends Exception {
  public TokenizerException(Throwable cause) {
    super(cause);
  }
}
