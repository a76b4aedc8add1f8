/*
 * Holds the fixed weapon-set constants and offers two lookups. The first takes a position from 0
 * to 12 and throws IllegalArgumentException for any other number. The second takes text, strips
 * one pair of surrounding quotes and compares it against each label ignoring case, returning
 * UNKNOWN when nothing matches. Each constant's label is shared by toString and the text lookup.
 */
package enums;

/**
 * Different sets of weapons available
 */
public class WeaponSetEnum
{
	/**
	 * Construct an enum
	 */
	private WeaponSetEnum(String name)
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
	 * @param text text to look for
	 * @return appropriate enum
	 */
	public static WeaponSetEnum getValue(String text)
	{
		// This stays the result when the text matches no label, for example "Snipers".
		WeaponSetEnum returnVal = UNKNOWN;

		// Only a leading quote triggers the strip, and then the last character is removed as well.
		// So "'Plasma'" becomes "Plasma", while "Plasma'" is left as it is and yields UNKNOWN. A
		// lone "'" throws StringIndexOutOfBoundsException from substring(1, 0).
		if (text.startsWith("'"))
		{
			text = text.substring(1, text.length() - 1);
		}
		
		// The checks run in declaration order and stop at the first label equal to the text
		// ignoring case. Since every label differs, the order does not change the result.
		if (text.equalsIgnoreCase(NORMAL.toString()))
		{
			returnVal = NORMAL;
		}
		else if (text.equalsIgnoreCase(PISTOLS.toString()))
		{
			returnVal = PISTOLS;
		}
		else if (text.equalsIgnoreCase(RIFLES.toString()))
		{
			returnVal = RIFLES;
		}
		else if (text.equalsIgnoreCase(PLASMA.toString()))
		{
			returnVal = PLASMA;
		}
		else if (text.equalsIgnoreCase(SNIPER.toString()))
		{
			returnVal = SNIPER;
		}
		else if (text.equalsIgnoreCase(NO_SNIPING.toString()))
		{
			returnVal = NO_SNIPING;
		}
		else if (text.equalsIgnoreCase(ROCKET_LAUNCHERS.toString()))
		{
			returnVal = ROCKET_LAUNCHERS;
		}
		else if (text.equalsIgnoreCase(SHOTGUNS.toString()))
		{
			returnVal = SHOTGUNS;
		}
		else if (text.equalsIgnoreCase(SHORT_RANGE.toString()))
		{
			returnVal = SHORT_RANGE;
		}
		else if (text.equalsIgnoreCase(HUMAN.toString()))
		{
			returnVal = HUMAN;
		}
		else if (text.equalsIgnoreCase(COVENANT.toString()))
		{
			returnVal = COVENANT;
		}
		else if (text.equalsIgnoreCase(CLASSIC.toString()))
		{
			returnVal = CLASSIC;
		}
		else if (text.equalsIgnoreCase(HEAVY_WEAPONS.toString()))
		{
			returnVal = HEAVY_WEAPONS;
		}
		
		return returnVal;
	}

	/**
	 * @param position position in pull-down menu
	 * @return appropriate enum
	 */
	public static WeaponSetEnum getValue(int position)
	{
		// The default case throws, so UNKNOWN is never returned by this position lookup.
		WeaponSetEnum returnVal = UNKNOWN;

		// Positions follow the constants' declaration order, so 10 gives COVENANT and 12 gives
		// HEAVY_WEAPONS.
		switch (position)
		{
			case 0 : returnVal = NORMAL; break;
			case 1 : returnVal = PISTOLS; break;
			case 2 : returnVal = RIFLES; break;
			case 3 : returnVal = PLASMA; break;
			case 4 : returnVal = SNIPER; break;
			case 5 : returnVal = NO_SNIPING; break;
			case 6 : returnVal = ROCKET_LAUNCHERS; break;
			case 7 : returnVal = SHOTGUNS; break;
			case 8 : returnVal = SHORT_RANGE; break;
			case 9 : returnVal = HUMAN; break;
			case 10 : returnVal = COVENANT; break;
			case 11 : returnVal = CLASSIC; break;
			case 12 : returnVal = HEAVY_WEAPONS; break;
			default : throw new IllegalArgumentException("Invalid 'weapon set' value: " + position);
		}
		
		return returnVal;
	}

	/**
	 * This label is returned by toString and is what the text lookup matches against.
	 */
	private final String name;
	public static final WeaponSetEnum NORMAL = new WeaponSetEnum("Normal");
	public static final WeaponSetEnum PISTOLS = new WeaponSetEnum("Pistols");
	public static final WeaponSetEnum RIFLES = new WeaponSetEnum("Rifles");
	public static final WeaponSetEnum PLASMA = new WeaponSetEnum("Plasma");
	/**
	 * The label is "Sniper Rifle" rather than the constant's name, and text lookups must use this
	 * label.
	 */
	public static final WeaponSetEnum SNIPER = new WeaponSetEnum("Sniper Rifle");
	public static final WeaponSetEnum NO_SNIPING = new WeaponSetEnum("No Sniping");
	public static final WeaponSetEnum ROCKET_LAUNCHERS = new WeaponSetEnum("Rocket Launchers");
	public static final WeaponSetEnum SHOTGUNS = new WeaponSetEnum("Shotguns");
	public static final WeaponSetEnum SHORT_RANGE = new WeaponSetEnum("Short Range");
	public static final WeaponSetEnum HUMAN = new WeaponSetEnum("Human");
	public static final WeaponSetEnum COVENANT = new WeaponSetEnum("Covenant");
	public static final WeaponSetEnum CLASSIC = new WeaponSetEnum("Classic");
	public static final WeaponSetEnum HEAVY_WEAPONS = new WeaponSetEnum("Heavy Weapons");
	/**
	 * The text lookup returns this for unrecognised input, and the position lookup never does.
	 */
	public static final WeaponSetEnum UNKNOWN = new WeaponSetEnum("unknown");
}
