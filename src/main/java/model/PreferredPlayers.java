/*
 * Singleton list of player-name patterns from PLAYERS lines. add turns each name into
 * regular-expression form, and markPlayerMatches flags a server once for each pattern that
 * hasPlayer accepts.
 */
package model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreferredPlayers
{
    private List preferredPlayerStrings = new ArrayList();
    private static PreferredPlayers instance = null;


    public static PreferredPlayers getInstance()
    {
        if (instance == null)
            instance = new PreferredPlayers();
        return instance;
    }


    public static void disposeInstance()
    {
        instance = null;
    }


    public void add(String player)
    {
	// Strips the first and last characters when the name starts with a quote. For example,
	// 'Sn*per' becomes Sn*per, and the next step turns it into Sn.*per.
	if (player.startsWith("'"))
	{
	    player = player.substring(1, player.length() - 1);
	}
	player = player.replaceAll("\\*", ".*");
        preferredPlayerStrings.add(player);
    }


    public void markPlayerMatches(HaloServer server)
    {
        Iterator i = preferredPlayerStrings.iterator();

        while (i.hasNext())
        {
            if (server.hasPlayer((String)i.next()))
		server.markPlayerMatch();
        }
    }
}
