/*
 * Matches a server when its classic flag equals the sense given at construction.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class ClassicFilter extends HaloFilter {

	public ClassicFilter(boolean sense){ this.sense = sense; }

	public boolean match(HaloServer server) {
		if (server.isClassic() == sense) return true;
		return false;
	}
}
