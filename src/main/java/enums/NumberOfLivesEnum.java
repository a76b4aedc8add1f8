/*
 * Maps an index from 0 to 3 onto a lives count, so 2 gives 3; any other index throws.
 */
package enums;

public class NumberOfLivesEnum
{
	/**
	 * No constructor necessary
	 */
	private NumberOfLivesEnum()
	{
	}

	public static int toInt(int numberOfLives)
	{
		return numLives[numberOfLives];
	}

	private static final int[] numLives = new int[]{0, 1, 3, 5};
}
