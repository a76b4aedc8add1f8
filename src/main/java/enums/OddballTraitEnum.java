package enums;

/**
 * Different types of traits for oddball games
 */
public class OddballTraitEnum
{
	/**
	 * Construct an enum
	 */
	private OddballTraitEnum(String name)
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
	public static OddballTraitEnum getValue(int position)
	{
		// Never returned, because positions outside 0 to 3 throw IllegalArgumentException.
		OddballTraitEnum returnVal = OddballTraitEnum.UNKNOWN;
		
		// Case numbers must follow the pull-down menu order, with NONE at position 0.
		switch (position)
		{
			case 0 : returnVal = NONE; break;
			case 1 : returnVal = INVISIBLE; break;
			case 2 : returnVal = EXTRA_DAMAGE; break;
			case 3 : returnVal = DAMAGE_RESISTANT; break;
			default : throw new IllegalArgumentException("Invalid Oddball 'trait' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static OddballTraitEnum getValue(String text)
	{
		// Case-sensitive: "Extra Damage" matches but "extra damage" gives UNKNOWN. Null text
		// throws NullPointerException.
		OddballTraitEnum returnVal = OddballTraitEnum.UNKNOWN;
		
		if (text.equals(NONE.toString()))
		{
			returnVal = NONE;
		}
		else if (text.equals(INVISIBLE.toString()))
		{
			returnVal = INVISIBLE;
		}
		else if (text.equals(EXTRA_DAMAGE.toString()))
		{
			returnVal = EXTRA_DAMAGE;
		}
		else if (text.equals(DAMAGE_RESISTANT.toString()))
		{
			returnVal = DAMAGE_RESISTANT;
		}
		
		return returnVal;
	}

	// static instances of the enum
	private final String name;
	public static final OddballTraitEnum NONE = new OddballTraitEnum("None");
	public static final OddballTraitEnum INVISIBLE = new OddballTraitEnum("Invisible");
	public static final OddballTraitEnum EXTRA_DAMAGE = new OddballTraitEnum("Extra Damage");
	public static final OddballTraitEnum DAMAGE_RESISTANT = new OddballTraitEnum("Damage Resistant");
	/**
	 * No menu position maps here; only unmatched text returns it.
	 */
	public static final OddballTraitEnum UNKNOWN = new OddballTraitEnum("unknown");
}
