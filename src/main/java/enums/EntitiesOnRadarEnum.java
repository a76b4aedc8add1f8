/*
 * Fixed set of radar settings, each carrying a display name, with lookups from a numeric index or
 * from a case-insensitive name. The constructor is private, so only these five instances exist and
 * callers can compare them with ==.
 */
package enums;

public class EntitiesOnRadarEnum {
    private final String name;

    private EntitiesOnRadarEnum(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }


    public static final EntitiesOnRadarEnum NONE = new EntitiesOnRadarEnum("None");
    public static final EntitiesOnRadarEnum ALL = new EntitiesOnRadarEnum("All");
    public static final EntitiesOnRadarEnum UNDEFINED = new EntitiesOnRadarEnum("undefined");
    public static final EntitiesOnRadarEnum TEAMMATES = new EntitiesOnRadarEnum("Teammates");
    public static final EntitiesOnRadarEnum UNKNOWN = new EntitiesOnRadarEnum("unknown");


    /**
     * Maps 0 to NONE, 1 to ALL, 2 to UNDEFINED and 3 to TEAMMATES; any other index throws
     * IllegalArgumentException, so this method never returns UNKNOWN.
     */
    public static EntitiesOnRadarEnum getValue(int index) {
        EntitiesOnRadarEnum returnVal = UNKNOWN;

        switch (index) {
            case 0: returnVal = NONE; break;
            case 1: returnVal = ALL; break;
            case 2: returnVal = UNDEFINED; break;
            case 3: returnVal = TEAMMATES; break;
            default: throw new IllegalArgumentException("Invalid 'radar' value: " + index);
        }

        return returnVal;
    }

    /**
     * Compares with the display names ignoring case, so "all" gives ALL; text matching none of
     * them gives UNKNOWN, and null input throws NullPointerException.
     */
    public static EntitiesOnRadarEnum getValue(String s) {
        EntitiesOnRadarEnum returnVal = UNKNOWN;

        if (s.equalsIgnoreCase(NONE.toString())) { returnVal = NONE; }
        else if (s.equalsIgnoreCase(ALL.toString())) { returnVal = ALL; }
        else if (s.equalsIgnoreCase(UNDEFINED.toString())) { returnVal = UNDEFINED; }
        else if (s.equalsIgnoreCase(TEAMMATES.toString())) { returnVal = TEAMMATES; }

        return returnVal;
    }

}
