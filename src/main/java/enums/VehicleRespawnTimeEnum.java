/*
 * Maps an index from 0 to 6 onto a respawn value, so 6 gives 300; any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package enums;

public class VehicleRespawnTimeEnum
{
	/**
	 * No constructor necessary
	 */
	private VehicleRespawnTimeEnum()
	{
	}

	public static int toInt(int index)
	{
		return respawnTime[index];
	}

	private static final int[] respawnTime = new int[]{0, 30, 60, 90, 120, 180, 300};
}
