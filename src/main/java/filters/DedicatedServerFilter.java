/*
 * Matches a server whose dedicated-server flag equals sense, so sense false selects non-dedicated
 * servers.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class DedicatedServerFilter extends HaloFilter {

	public DedicatedServerFilter(boolean sense){ this.sense = sense; }

	public boolean match(HaloServer server) {
		if (server.isDedicatedServer() == sense) return true;
		return false;
	}

}
