/*
 * Holds the fixed game-type constants and turns a text name into one of them. Each constant keeps
 * the label it was built with, which toString returns and getValue compares against, so changing a
 * label changes which text matches.
 */
package enums;

public class GameTypeEnum
{
	private GameTypeEnum(String name)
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
	 * Compares the text against each label in turn, ignoring case, so "slayer" gives SLAYER and
	 * "king" gives KING_OF_THE_HILL. Text that matches no label, such as "King of the Hill", falls
	 * through to UNKNOWN. A null argument throws NullPointerException.
	 */
	public static GameTypeEnum getValue(String text)
	{
		GameTypeEnum returnVal = GameTypeEnum.UNKNOWN;
		
		if (text.equalsIgnoreCase(CTF.toString()))
		{
			returnVal = CTF;
		}
		else if (text.equalsIgnoreCase(SLAYER.toString()))
		{
			returnVal = SLAYER;
		}
		else if (text.equalsIgnoreCase(ODDBALL.toString()))
		{
			returnVal = ODDBALL;
		}
		else if (text.equalsIgnoreCase(KING_OF_THE_HILL.toString()))
		{
			returnVal = KING_OF_THE_HILL;
		}
		else if (text.equalsIgnoreCase(RACE.toString()))
		{
			returnVal = RACE;
		}
		
		return returnVal;
	}

	private final String name;
	public static final GameTypeEnum CTF = new GameTypeEnum("CTF");
	public static final GameTypeEnum SLAYER = new GameTypeEnum("Slayer");
	public static final GameTypeEnum ODDBALL = new GameTypeEnum("Oddball");
	public static final GameTypeEnum KING_OF_THE_HILL = new GameTypeEnum("King");
	public static final GameTypeEnum RACE = new GameTypeEnum("Race");
	public static final GameTypeEnum UNKNOWN = new GameTypeEnum("unknown");
}
