package enums;

/**
 * Different types of subtypes of oddball games
 */
public class OddballGameSubtypeEnum
{
	/**
	 * Construct an enum
	 */
	private OddballGameSubtypeEnum(String name)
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
	public static OddballGameSubtypeEnum getValue(int position)
	{
		// Never returned, because positions outside 0 to 2 throw IllegalArgumentException.
		OddballGameSubtypeEnum returnVal = OddballGameSubtypeEnum.UNKNOWN;

		// Case numbers must follow the item order of the pull-down menu.
		switch (position)
		{
			case 0 : returnVal = NORMAL; break;
			case 1 : returnVal = REVERSE_TAG; break;
			case 2 : returnVal = JUGGERNAUT; break;
			default : throw new IllegalArgumentException("Invalid Oddball 'game type' value: " + position);
		}

		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static OddballGameSubtypeEnum getValue(String text)
	{
		// Exact, case-sensitive match, so "reverse tag" gives UNKNOWN. Null text throws
		// NullPointerException.
		OddballGameSubtypeEnum returnVal = OddballGameSubtypeEnum.UNKNOWN;

		if (text.equals(NORMAL.toString()))
		{
			returnVal = NORMAL;
		}
		else if (text.equals(REVERSE_TAG.toString()))
		{
			returnVal = REVERSE_TAG;
		}
		else if (text.equals(JUGGERNAUT.toString()))
		{
			returnVal = JUGGERNAUT;
		}
		
		return returnVal;
	}

	// static instances of the enum
	private final String name;
	public static final OddballGameSubtypeEnum NORMAL = new OddballGameSubtypeEnum("Normal");
	public static final OddballGameSubtypeEnum REVERSE_TAG = new OddballGameSubtypeEnum("Reverse Tag");
	public static final OddballGameSubtypeEnum JUGGERNAUT = new OddballGameSubtypeEnum("Juggernaut");
	/**
	 * Reached only through unmatched text; no menu position maps to it.
	 */
	public static final OddballGameSubtypeEnum UNKNOWN = new OddballGameSubtypeEnum("unknown");
}
