/*
 * Matches servers whose infinite-grenades setting equals sense, so sense false selects servers
 * without them.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class InfiniteGrenadesFilter extends HaloFilter {

	public InfiniteGrenadesFilter(boolean sense){
		this.sense = sense;
	}

	public boolean match(HaloServer server) {
		if (server.getInfiniteGrenades() == sense) return true;
		return false;
	}
}
