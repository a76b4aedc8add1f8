package enums;

/**
 * Different types of subtypes of race games
 */
public class RaceGameSubtypeEnum
{
	/**
	 * Construct an enum
	 */
	private RaceGameSubtypeEnum(String name)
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
	public static RaceGameSubtypeEnum getValue(int position)
	{
		// Never returned, because positions outside 0 to 2 throw IllegalArgumentException.
		RaceGameSubtypeEnum returnVal = RaceGameSubtypeEnum.UNKNOWN;
		
		// Case numbers must follow the item order of the pull-down menu.
		switch (position)
		{
			case 0 : returnVal = NORMAL; break;
			case 1 : returnVal = ANY_ORDER; break;
			case 2 : returnVal = RALLY; break;
			default : throw new IllegalArgumentException("Invalid Race 'game type' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static RaceGameSubtypeEnum getValue(String text)
	{
		// Exact, case-sensitive match, so "any order" gives UNKNOWN. Null text throws
		// NullPointerException.
		RaceGameSubtypeEnum returnVal = RaceGameSubtypeEnum.UNKNOWN;
		
		if (text.equals(NORMAL.toString()))
		{
			returnVal = NORMAL;
		}
		else if (text.equals(ANY_ORDER.toString()))
		{
			returnVal = ANY_ORDER;
		}
		else if (text.equals(RALLY.toString()))
		{
			returnVal = RALLY;
		}
		
		return returnVal;
	}

	// static instances of the enum
	private final String name;
	public static final RaceGameSubtypeEnum NORMAL = new RaceGameSubtypeEnum("Normal");
	public static final RaceGameSubtypeEnum ANY_ORDER = new RaceGameSubtypeEnum("Any Order");
	public static final RaceGameSubtypeEnum RALLY = new RaceGameSubtypeEnum("Rally");
	/**
	 * Reached only through unmatched text; no menu position maps to it.
	 */
	public static final RaceGameSubtypeEnum UNKNOWN = new RaceGameSubtypeEnum("unknown");
}
