/*
 * Maps a penalty index from 0 to 3 to a respawn time of 0, 5, 10 or 15; the class has no
 * instances.
 */
package enums;

public class FriendlyFirePenaltyEnum {
    private static final int[] respawnTime;

    static {
        respawnTime = new int[4];
        respawnTime[0] = 0;
        respawnTime[1] = 5;
        respawnTime[2] = 10;
        respawnTime[3] = 15;
    }

    private FriendlyFirePenaltyEnum() {
    }

    public static int toInt(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return respawnTime[index];
    }

}
