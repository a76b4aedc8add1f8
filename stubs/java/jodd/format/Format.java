package jodd.format;

/**
 * Stand-in for jodd's Format (no served jodd version has this class): C-style formatting of one
 * integer, handed on to String.format.
 */
public class Format {
  public static String sprintf(String format, int value) {
    return String.format(format, value);
  }
}
