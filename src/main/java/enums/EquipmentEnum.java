/*
 * Two equipment settings plus UNKNOWN, each with a display name, found from an index or a name.
 */
package enums;

public class EquipmentEnum {
    private final String name;

    private EquipmentEnum(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public static final EquipmentEnum CUSTOM = new EquipmentEnum("Custom");
    public static final EquipmentEnum GENERIC = new EquipmentEnum("Generic");
    public static final EquipmentEnum UNKNOWN = new EquipmentEnum("unknown");

    /**
     * 0 gives CUSTOM and 1 gives GENERIC; any other index throws IllegalArgumentException rather
     * than returning UNKNOWN.
     */
    public static EquipmentEnum getValue(int index) {
        EquipmentEnum returnVal = UNKNOWN;

        switch (index) {
            case 0: returnVal = CUSTOM; break;
            case 1: returnVal = GENERIC; break;
            default: throw new IllegalArgumentException("Invalid 'equipment' value: " + index);
        }

        return returnVal;
    }

    /**
     * Unlike the radar and friendly fire lookups, this match is case-sensitive: "Custom" matches,
     * while "custom" gives UNKNOWN.
     */
    public static EquipmentEnum getValue(String s) {
        EquipmentEnum returnVal = UNKNOWN;

        if (s.equals(CUSTOM.toString())) returnVal = CUSTOM;
        else if (s.equals(GENERIC.toString())) returnVal = GENERIC;

        return returnVal;
    }

}
