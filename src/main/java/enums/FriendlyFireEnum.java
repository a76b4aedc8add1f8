/*
 * Friendly fire settings: four known values plus UNKNOWN, each with a display name. They are found
 * from a numeric index or from text that may be wrapped in single quotes, and the private
 * constructor limits them to these instances.
 */
package enums;

public class FriendlyFireEnum {
    private final String name;

    private FriendlyFireEnum(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public static final FriendlyFireEnum OFF = new FriendlyFireEnum("Off");
    public static final FriendlyFireEnum ON = new FriendlyFireEnum("On");
    public static final FriendlyFireEnum SHIELDS_ONLY = new FriendlyFireEnum("Shields Only");
    public static final FriendlyFireEnum EXPLOSIVES_ONLY = new FriendlyFireEnum("Explosives Only");
    public static final FriendlyFireEnum UNKNOWN = new FriendlyFireEnum("unknown");

    /**
     * Indexes 0 to 3 map in declaration order (Off, On, Shields Only, Explosives Only); anything
     * else throws IllegalArgumentException.
     */
    public static FriendlyFireEnum getValue(int index) {
        FriendlyFireEnum returnVal = FriendlyFireEnum.UNKNOWN;

        switch (index) {
            case 0: returnVal = OFF; break;
            case 1: returnVal = ON; break;
            case 2: returnVal = SHIELDS_ONLY; break;
            case 3: returnVal = EXPLOSIVES_ONLY; break;
            default: throw new IllegalArgumentException("Invalid 'friendly fire' value: " + index);
        }

        return returnVal;
    }

    public static FriendlyFireEnum getValue(String s) {
        FriendlyFireEnum returnVal = FriendlyFireEnum.UNKNOWN;

        // Text starting with a quote loses its first and last characters, so "'Shields Only'"
        // becomes "Shields Only"; the last character is dropped even if it is not a quote, and a
        // lone quote makes substring throw.
        if (s.startsWith("'")) {
            s = s.substring(1, s.length() - 1);
        }

        // Case is ignored, and text that matches nothing, including empty text, gives UNKNOWN.
        if (s.equalsIgnoreCase(OFF.toString())) { returnVal = OFF; }
        else if (s.equalsIgnoreCase(ON.toString())) { returnVal = ON; }
        else if (s.equalsIgnoreCase(SHIELDS_ONLY.toString())) { returnVal = SHIELDS_ONLY; }
        else if (s.equalsIgnoreCase(EXPLOSIVES_ONLY.toString())) { returnVal = EXPLOSIVES_ONLY; }

        return returnVal;
    }

}
