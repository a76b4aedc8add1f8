/*
 * Matches servers whose shields setting equals sense; sense false selects servers with shields
 * off.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class ShieldsFilter extends HaloFilter {
	
	public ShieldsFilter(boolean sense){ this.sense = sense;}
	
	public boolean match(HaloServer server) {
		if (server.getShields() == sense) return true;
		return false;
	}
}
