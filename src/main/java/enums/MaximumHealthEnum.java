/*
 * Maps an index from 0 to 5 onto a health value, so 2 gives 150; any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package enums;

public class MaximumHealthEnum
{
	/**
	 * No constructor necessary
	 */
	private MaximumHealthEnum()
	{
	}

	public static int toInt(int maxHealth)
	{
		return health[maxHealth];
	}

	private static final int[] health = new int[]{50, 100, 150, 200, 300, 400};
}
