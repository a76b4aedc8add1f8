/*
 * Maps an index from 0 to 5 onto a time value, so 4 gives 300; any other index throws.
 */
package enums;

public class OffenseDefenseTimeEnum
{
	/**
	 * No constructor necessary
	 */
	private OffenseDefenseTimeEnum()
	{
	}

	public static int toInt(int index)
	{
		return time[index];
	}

	private static final int[] time = new int[]{0, 60, 120, 180, 300, 600};
}
