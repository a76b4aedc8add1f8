/*
 * Holds the fixed vehicle-set constants and offers two lookups. The first takes a position from 0
 * to 8 and throws for any other number. The second takes text, strips one pair of surrounding
 * quotes and matches it against the labels ignoring case. Only the text lookup can return UNKNOWN.
 */
package enums;

/**
 * Different sets of vehicles available
 */
public class VehicleSetEnum
{
	/**
	 * Construct an enum
	 */
	private VehicleSetEnum(String theVehicleSet)
	{
		vehicleSet = theVehicleSet;
	}

	/**
	 * @return name of the vehicle set
	 */
	public String toString()
	{
		return vehicleSet;
	}

	/**
	 * @param position position in pull-down menu
	 * @return appropriate enum
	 */
	public static VehicleSetEnum getValue(int position)
	{
		// The default case throws, so this starting value is never returned from this method.
		VehicleSetEnum returnVal = VehicleSetEnum.UNKNOWN;

		// Positions follow the constants' declaration order, so 5 gives ROCKET_WARTHOGS.
		switch (position)
		{
			case 0 : returnVal = DEFAULT; break;
			case 1 : returnVal = NONE; break;
			case 2 : returnVal = WARTHOGS; break;
			case 3 : returnVal = GHOSTS; break;
			case 4 : returnVal = SCORPIONS; break;
			case 5 : returnVal = ROCKET_WARTHOGS; break;
			case 6 : returnVal = BANSHEES; break;
			case 7 : returnVal = GUN_TURRETS; break;
			case 8 : returnVal = CUSTOM; break;
			default : throw new IllegalArgumentException("Invalid 'vehicle set' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static VehicleSetEnum getValue(String text)
	{
		VehicleSetEnum returnVal = VehicleSetEnum.UNKNOWN;
		
		// Quoted input drops its first and last characters, so "'Rocket Warthogs'" becomes "Rocket
		// Warthogs". The last character is dropped even when it is not a quote: "'Ghosts" becomes
		// "Ghost" and yields UNKNOWN. A lone "'" makes substring(1, 0) throw
		// StringIndexOutOfBoundsException.
		if (text.startsWith("'"))
		{
			text = text.substring(1, text.length() - 1);
		}
		
		// Matching ignores case, so "gun turrets" gives GUN_TURRETS. Input that reaches the end of
		// the chain without a match stays UNKNOWN.
		if (text.equalsIgnoreCase(DEFAULT.toString()))
		{
			returnVal = DEFAULT;
		}
		else if (text.equalsIgnoreCase(NONE.toString()))
		{
			returnVal = NONE;
		}
		else if (text.equalsIgnoreCase(WARTHOGS.toString()))
		{
			returnVal = WARTHOGS;
		}
		else if (text.equalsIgnoreCase(GHOSTS.toString()))
		{
			returnVal = GHOSTS;
		}
		else if (text.equalsIgnoreCase(SCORPIONS.toString()))
		{
			returnVal = SCORPIONS;
		}
		else if (text.equalsIgnoreCase(ROCKET_WARTHOGS.toString()))
		{
			returnVal = ROCKET_WARTHOGS;
		}
		else if (text.equalsIgnoreCase(BANSHEES.toString()))
		{
			returnVal = BANSHEES;
		}
		else if (text.equalsIgnoreCase(GUN_TURRETS.toString()))
		{
			returnVal = GUN_TURRETS;
		}
		else if (text.equalsIgnoreCase(CUSTOM.toString()))
		{
			returnVal = CUSTOM;
		}
		
		return returnVal;
	}

	/**
	 * This is the label that toString returns and the text lookup compares against.
	 */
	private final String vehicleSet;
	public static final VehicleSetEnum DEFAULT = new VehicleSetEnum("Default");
	public static final VehicleSetEnum NONE = new VehicleSetEnum("None");
	public static final VehicleSetEnum WARTHOGS = new VehicleSetEnum("Warthogs");
	public static final VehicleSetEnum GHOSTS = new VehicleSetEnum("Ghosts");
	public static final VehicleSetEnum SCORPIONS = new VehicleSetEnum("Scorpions");
	public static final VehicleSetEnum ROCKET_WARTHOGS = new VehicleSetEnum("Rocket Warthogs");
	public static final VehicleSetEnum BANSHEES = new VehicleSetEnum("Banshees");
	public static final VehicleSetEnum GUN_TURRETS = new VehicleSetEnum("Gun Turrets");
	public static final VehicleSetEnum CUSTOM = new VehicleSetEnum("Custom");
	public static final VehicleSetEnum UNKNOWN = new VehicleSetEnum("unknown");
}
