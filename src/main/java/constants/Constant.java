/*
 * Empty class implementing Constants, so its fields are reachable as inherited members.
 */
package constants;

public class Constant implements Constants {
}
