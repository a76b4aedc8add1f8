/*
 * Resolves the game-type name to an enum once; a server matches when its game type equals it with
 * sense true, or differs with sense false.
 */
package filters;

import enums.GameTypeEnum;

import model.HaloFilter;
import model.HaloServer;

public class GameTypeFilter extends HaloFilter {

	private GameTypeEnum gameType;	
	
	public GameTypeFilter(String gameType, boolean sense){
		this.sense = sense;
		this.gameType = GameTypeEnum.getValue(gameType);
	}

	public boolean match(HaloServer server) {
		if ( gameType.equals(server.getGameType()) == sense ) return true;
		return false;
	}
}
