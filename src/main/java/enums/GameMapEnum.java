/*
 * The known maps, each pairing an internal name with a real name for display, plus OTHER for
 * anything unrecognised. getValue turns text into a constant by comparing it, ignoring case, with
 * both names of each map in declaration order. The constructor is private, so the constants below
 * are the only instances and callers can compare them with ==.
 */
package enums;

public class GameMapEnum {
    /**
     * Identifier accepted by getValue; it can differ widely from the real name, such as
     * BeaverCreek for Battle Creek.
     */
    private final String internalName;
    /**
     * Readable name, also accepted by getValue.
     */
    private final String realName;

    private GameMapEnum(String internalName, String realName) {
        this.internalName = internalName;
        this.realName = realName;
    }

    public String toString() {
        // Returns a fixed error text instead of a map name, so concatenating a map into a string
        // shows that text; use toRealString or toInternalString for output.
        return "ERROR, THIS SHOULD NEVER BE CALLED!";
    }

    public String toInternalString() {
        return internalName;
    }

    public String toRealString() {
        return realName;
    }

    public static final GameMapEnum BATTLE_CREEK = new GameMapEnum("BeaverCreek", "Battle Creek");
    public static final GameMapEnum BLOOD_GULCH = new GameMapEnum("bloodgulch", "Blood Gulch");
    public static final GameMapEnum BOARDING_ACTION = new GameMapEnum("boardingaction", "Boarding Action");
    public static final GameMapEnum CAROUSEL = new GameMapEnum("carousel", "Carousel");
    public static final GameMapEnum CHILL_OUT = new GameMapEnum("chillout", "Chill Out");
    public static final GameMapEnum CHIRON_TL34 = new GameMapEnum("putput", "Chiron TL-34");
    public static final GameMapEnum DAMNATION = new GameMapEnum("damnation", "Damnation");
    public static final GameMapEnum DANGER_CANYON = new GameMapEnum("dangercanyon", "Danger Canyon");
    public static final GameMapEnum DEATH_ISLAND = new GameMapEnum("deathisland", "Death Island");
    public static final GameMapEnum DERELICT = new GameMapEnum("derelict", "Derelict");
    public static final GameMapEnum GEPHYROPHOBIA = new GameMapEnum("gephyrophobia", "Gephyrophobia");
    public static final GameMapEnum HANG_EM_HIGH = new GameMapEnum("hangemhigh", "Hang em High");
    public static final GameMapEnum ICEFIELDS = new GameMapEnum("icefields", "Icefields");
    public static final GameMapEnum INFINITY = new GameMapEnum("infinity", "Infinity");
    public static final GameMapEnum LONGEST = new GameMapEnum("longest", "Longest");
    public static final GameMapEnum PRISONER = new GameMapEnum("prisoner", "Prisoner");
    public static final GameMapEnum RATRACE = new GameMapEnum("ratrace", "Rat Race");
    public static final GameMapEnum SIDEWINDER = new GameMapEnum("sidewinder", "Sidewinder");
    public static final GameMapEnum TIMBERLAND = new GameMapEnum("timberland", "Timberland");
    public static final GameMapEnum WIZARD = new GameMapEnum("wizard", "Wizard");

    /**
     * Fallback for text that names no map; both of its names are "other", and getValue never
     * compares against them, returning it only through its default.
     */
    public static final GameMapEnum OTHER = new GameMapEnum("other", "other");


    /**
     * Returns OTHER when nothing matches, such as for "Gulch", since only whole strings are
     * compared; null input throws NullPointerException at startsWith.
     */
    public static GameMapEnum getValue(String s) {
        GameMapEnum returnVal = OTHER;

        // Quoted text loses its first and last characters, so "'Blood Gulch'" becomes "Blood
        // Gulch"; the last character goes even if it is not a quote.
        if (s.startsWith("'")) {
            s = s.substring(1, s.length() - 1);
        }

        // Each test tries the internal name and then the real name, so "bloodgulch", "BLOODGULCH"
        // and "blood gulch" all give BLOOD_GULCH, while "Blood-Gulch" gives OTHER. No name belongs
        // to two maps, so the order of the tests does not change the result; a new map needs its
        // own branch here as well as a constant.
        if (s.equalsIgnoreCase(BATTLE_CREEK.toInternalString()) || s.equalsIgnoreCase(BATTLE_CREEK.toRealString())) { returnVal = BATTLE_CREEK; }
        else if (s.equalsIgnoreCase(BLOOD_GULCH.toInternalString()) || s.equalsIgnoreCase(BLOOD_GULCH.toRealString())) { returnVal = BLOOD_GULCH; }
        else if (s.equalsIgnoreCase(BOARDING_ACTION.toInternalString()) || s.equalsIgnoreCase(BOARDING_ACTION.toRealString())) { returnVal = BOARDING_ACTION; }
        else if (s.equalsIgnoreCase(CAROUSEL.toInternalString()) || s.equalsIgnoreCase(CAROUSEL.toRealString())) { returnVal = CAROUSEL; }
        else if (s.equalsIgnoreCase(CHILL_OUT.toInternalString()) || s.equalsIgnoreCase(CHILL_OUT.toRealString())) { returnVal = CHILL_OUT; }
        else if (s.equalsIgnoreCase(CHIRON_TL34.toInternalString()) || s.equalsIgnoreCase(CHIRON_TL34.toRealString())) { returnVal = CHIRON_TL34; }
        else if (s.equalsIgnoreCase(DAMNATION.toInternalString()) || s.equalsIgnoreCase(DAMNATION.toRealString())) { returnVal = DAMNATION; }
        else if (s.equalsIgnoreCase(DANGER_CANYON.toInternalString()) || s.equalsIgnoreCase(DANGER_CANYON.toRealString())) { returnVal = DANGER_CANYON; }
        else if (s.equalsIgnoreCase(DEATH_ISLAND.toInternalString()) || s.equalsIgnoreCase(DEATH_ISLAND.toRealString())) { returnVal = DEATH_ISLAND; }
        else if (s.equalsIgnoreCase(DERELICT.toInternalString()) || s.equalsIgnoreCase(DERELICT.toRealString())) { returnVal = DERELICT; }
        else if (s.equalsIgnoreCase(GEPHYROPHOBIA.toInternalString()) || s.equalsIgnoreCase(GEPHYROPHOBIA.toRealString())) { returnVal = GEPHYROPHOBIA; }
        else if (s.equalsIgnoreCase(HANG_EM_HIGH.toInternalString()) || s.equalsIgnoreCase(HANG_EM_HIGH.toRealString())) { returnVal = HANG_EM_HIGH; }
        else if (s.equalsIgnoreCase(ICEFIELDS.toInternalString()) || s.equalsIgnoreCase(ICEFIELDS.toRealString())) { returnVal = ICEFIELDS; }
        else if (s.equalsIgnoreCase(INFINITY.toInternalString()) || s.equalsIgnoreCase(INFINITY.toRealString())) { returnVal = INFINITY; }
        else if (s.equalsIgnoreCase(LONGEST.toInternalString()) || s.equalsIgnoreCase(LONGEST.toRealString())) { returnVal = LONGEST; }
        else if (s.equalsIgnoreCase(PRISONER.toInternalString()) || s.equalsIgnoreCase(PRISONER.toRealString())) { returnVal = PRISONER; }
        else if (s.equalsIgnoreCase(RATRACE.toInternalString()) || s.equalsIgnoreCase(RATRACE.toRealString())) { returnVal = RATRACE; }
        else if (s.equalsIgnoreCase(SIDEWINDER.toInternalString()) || s.equalsIgnoreCase(SIDEWINDER.toRealString())) { returnVal = SIDEWINDER; }
        else if (s.equalsIgnoreCase(TIMBERLAND.toInternalString()) || s.equalsIgnoreCase(TIMBERLAND.toRealString())) { returnVal = TIMBERLAND; }
        else if (s.equalsIgnoreCase(WIZARD.toInternalString()) || s.equalsIgnoreCase(WIZARD.toRealString())) { returnVal = WIZARD; }

        return returnVal;
    }

}
