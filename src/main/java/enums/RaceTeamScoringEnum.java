package enums;

/**
 * Different team scoring methods of race games
 */
public class RaceTeamScoringEnum
{
	/**
	 * Construct an enum
	 */
	private RaceTeamScoringEnum(String name)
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
	public static RaceTeamScoringEnum getValue(int position)
	{
		// Never returned, because positions outside 0 to 2 throw IllegalArgumentException.
		RaceTeamScoringEnum returnVal = RaceTeamScoringEnum.UNKNOWN;
		
		// Case numbers must follow the item order of the pull-down menu.
		switch (position)
		{
			case 0 : returnVal = MINIMUM; break;
			case 1 : returnVal = MAXIMUM; break;
			case 2 : returnVal = SUM; break;
			default : throw new IllegalArgumentException("Invalid Race 'team scoring method' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static RaceTeamScoringEnum getValue(String text)
	{
		// Exact, case-sensitive match, so "sum" gives UNKNOWN. Null text throws
		// NullPointerException.
		RaceTeamScoringEnum returnVal = RaceTeamScoringEnum.UNKNOWN;
		
		if (text.equals(MINIMUM.toString()))
		{
			returnVal = MINIMUM;
		}
		else if (text.equals(MAXIMUM.toString()))
		{
			returnVal = MAXIMUM;
		}
		else if (text.equals(SUM.toString()))
		{
			returnVal = SUM;
		}
		
		return returnVal;
	}

	// static instances of the enum
	private final String name;
	public static final RaceTeamScoringEnum MINIMUM = new RaceTeamScoringEnum("Minimum");
	public static final RaceTeamScoringEnum MAXIMUM = new RaceTeamScoringEnum("Maximum");
	public static final RaceTeamScoringEnum SUM = new RaceTeamScoringEnum("Sum");
	/**
	 * Reached only through unmatched text; no menu position maps to it.
	 */
	public static final RaceTeamScoringEnum UNKNOWN = new RaceTeamScoringEnum("unknown");
}
