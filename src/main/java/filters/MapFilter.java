/*
 * Resolves the map name to an enum once; a server matches when its map name equals it with sense
 * true, or differs with sense false.
 */
package filters;

import enums.GameMapEnum;

import model.HaloFilter;
import model.HaloServer;

public class MapFilter extends HaloFilter {

	private GameMapEnum gameMap;

	public MapFilter(String mapName, boolean sense){
		this.gameMap = GameMapEnum.getValue(mapName);
	 	this.sense = sense;
	}

	public boolean match(HaloServer server) {
		if ( gameMap.equals(server.getMapName()) == sense) return true;
		return false;
	}
}
