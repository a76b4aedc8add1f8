package enums;

/**
 * Different types of speed for oddballs
 */
public class OddballSpeedEnum
{
	/**
	 * Construct an enum
	 */
	private OddballSpeedEnum(String name)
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
	 * @return appropriate enum
	 */
	public static OddballSpeedEnum getValue(int position)
	{
		// Never returned, because positions outside 0 to 2 throw IllegalArgumentException.
		OddballSpeedEnum returnVal = OddballSpeedEnum.UNKNOWN;
		
		// Case numbers must follow the pull-down menu's item order, slowest first.
		switch (position)
		{
			case 0 : returnVal = SLOW; break;
			case 1 : returnVal = NORMAL; break;
			case 2 : returnVal = FAST; break;
			default : throw new IllegalArgumentException("Invalid Oddball 'speed' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static OddballSpeedEnum getValue(String text)
	{
		// Case-sensitive match on display name. Unmatched text gives UNKNOWN, and null throws
		// NullPointerException.
		OddballSpeedEnum returnVal = OddballSpeedEnum.UNKNOWN;
		
		if (text.equals(SLOW.toString()))
		{
			returnVal = SLOW;
		}
		else if (text.equals(NORMAL.toString()))
		{
			returnVal = NORMAL;
		}
		else if (text.equals(FAST.toString()))
		{
			returnVal = FAST;
		}
		
		return returnVal;
	}

	// static instances of the enum
	private final String name;
	public static final OddballSpeedEnum SLOW = new OddballSpeedEnum("Slow");
	public static final OddballSpeedEnum NORMAL = new OddballSpeedEnum("Normal");
	public static final OddballSpeedEnum FAST = new OddballSpeedEnum("Fast");
	/**
	 * No menu position maps here; only unmatched text returns it.
	 */
	public static final OddballSpeedEnum UNKNOWN = new OddballSpeedEnum("unknown");
}
