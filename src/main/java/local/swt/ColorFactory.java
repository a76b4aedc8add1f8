/*
 * Declares a public class with no fields, constructors or methods.
 */
package local.swt;

public class ColorFactory {
}
