package enums;

/**
 * Different types of objective indicator
 */
public class ObjectiveIndicatorEnum
{
	/**
	 * Construct an enum
	 */
	private ObjectiveIndicatorEnum(String name)
	{
		this.name = name;
	}

	/**
	 * @return name of enum
	 */
	public String toString()
	{
		return name;
	}

	/**
	 * @param position position in pull-down menu
	 * @return the appropriate enum
	 */
	public static ObjectiveIndicatorEnum getValue(int position)
	{
		// Never returned, because every position outside 0 to 2 throws below.
		ObjectiveIndicatorEnum returnVal = ObjectiveIndicatorEnum.UNKNOWN;
		
		// Case numbers must match the item order of the pull-down menu.
		switch (position)
		{
			case 0 : returnVal = RADAR; break;
			case 1 : returnVal = NAV_POINTS; break;
			case 2 : returnVal = NONE; break;
			default : throw new IllegalArgumentException("Invalid 'objective indicator' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static ObjectiveIndicatorEnum getValue(String text)
	{
		// Exact, case-sensitive match on display names. Other text gives UNKNOWN, and null throws
		// NullPointerException.
		ObjectiveIndicatorEnum returnVal = ObjectiveIndicatorEnum.UNKNOWN;
		
		if (text.equals(NONE.toString()))
		{
			returnVal = NONE;
		}
		else if (text.equals(RADAR.toString()))
		{
			returnVal = RADAR;
		}
		else if (text.equals(NAV_POINTS.toString()))
		{
			returnVal = NAV_POINTS;
		}
		
		return returnVal;
	}

	// static instances of the enum
	private final String name;
	public static final ObjectiveIndicatorEnum RADAR = new ObjectiveIndicatorEnum("Radar");
	public static final ObjectiveIndicatorEnum NAV_POINTS = new ObjectiveIndicatorEnum("Nav Points");
	public static final ObjectiveIndicatorEnum NONE = new ObjectiveIndicatorEnum("None");
	/**
	 * Returned only for unmatched text; no menu position maps to it.
	 */
	public static final ObjectiveIndicatorEnum UNKNOWN = new ObjectiveIndicatorEnum("unknown");
}
