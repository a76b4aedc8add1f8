/*
 * Maps an index from 0 to 3 onto 0, 5, 10 or 15, so 1 gives 5; any other index throws.
 */
package enums;

public class RespawnGrowthEnum
{
	/**
	 * No constructor necessary
	 */
	private RespawnGrowthEnum()
	{
	}

	public static int toInt(int index)
	{
		return respawnTime[index];
	}

	private static final int[] respawnTime = new int[]{0, 5, 10, 15};
}
